/*
 * Wraps one ImageWriterSpi as a file-chooser filter, taking its suffixes, its first format name
 * and its first MIME type. The save dialog uses accept and getDescription to list files. It uses
 * addExtension to complete the chosen name, and getImageWriterSpi and mime to pick the writer.
 */
package fenvaza.common.imagedialog;

import java.io.File;

import javax.imageio.spi.ImageWriterSpi;
import javax.swing.filechooser.FileFilter;

/**
 * 指定されたImageWriterSpiを用いた画像のフィルタです。
 */
public class ImageFileFilter extends FileFilter{
	
	String[] ext;
	String des;
	String mime;
	ImageWriterSpi spi;
	
	public ImageFileFilter(ImageWriterSpi spi) {
		this.spi = spi;
		ext = spi.getFileSuffixes();
		des = spi.getFormatNames()[0];
		mime = spi.getMIMETypes()[0];
	}
	
	/**
	 * このフィルタが内包する{@link javax.imageio.spi.ImageWriterSpi ImageWriterSpi} を返します。
	 * @return {@link javax.imageio.spi.ImageWriterSpi ImageWriterSpi} を返します。
	 */
	public ImageWriterSpi getImageWriterSpi() {return spi;}
	
	/** 
	 * ファイルの拡張子を付与します。Writerによる拡張子を確認し、既にファイル名がその拡張子でない場合はつけます。拡張子が既にあると判断されたときは
	 * ファイル名をそのまま返します。
	 * @return 拡張子がファイル名に付加されたものを返します。
	 */
	public String addExtension(String filename) {
		StringBuffer newfilename = new StringBuffer(filename);
		for (int i = 0; i < ext.length; i++) {
			if (filename.endsWith("." + ext[i])) break;
			// Appends the first suffix only after every suffix has failed to match. With suffixes
			// jpg and jpeg, "a.png" becomes "a.png.jpg" while "a.jpeg" is kept. The match is
			// case-sensitive.
			if (i == ext.length - 1) newfilename.append("." + ext[0]); 
		}
		return newfilename.toString();
	}
	
	/**
	 * このフィルタによって受け入れられるかどうかを判定します。
	 *
	 * @param f 判定対象となるファイルです。
	 * @return 対処のファイルが受け入れられるかどうかを返します。
	 */
	public boolean accept(File f) {
	    // Directories are accepted so the user can still browse into them.
	    if(f.isDirectory()) return true;
	    
	    String extension = getExtension(f);
	    if(extension != null) {
	    	for (int i = 0; i < ext.length; i++) {
	    		if (ext[i].equals(extension))
	        		return true;
	    	}
	        return false;
	    }
	    return false;
	}
	
	/**
	 * このフィルタの説明文を返します。
	 *
	 * @return このフィルタの説明文です。
	 */
	public String getDescription() {
		StringBuffer str = new StringBuffer(des);
		if (ext != null && ext.length > 0) {
			str.append(" (");
			for (int j = 0; j < ext.length; j++) {
				if (j != 0) str.append(",");
				// With format JPEG and suffixes jpg and jpeg, this yields "JPEG (*.jpg,*.jpeg)".
				str.append("*." + ext[j]);
			}
			str.append(")");
		}
		return str.toString();
	}
	
	/**
	 * ファイルの拡張子を取得します。
	 *
	 * @param f 拡張子を解析したいファイルです。
	 * @return ファイルの拡張子です。拡張子がない場合はnullを返します。
	 */
	public static String getExtension(File f) {
 	String ext = null;
    String name = f.getName();
    int i = name.lastIndexOf('.');
    // Needs a dot that is neither first nor last, so ".profile" and "a." give null while
    // "Photo.JPG" gives "jpg".
    if (i > 0 &&  i < name.length() - 1) {
        ext = name.substring(i + 1).toLowerCase();
    }
    return ext;
  }
}
