/*
 * Lets a file chooser show folders and files whose extension ImageIO has a reader for, asking
 * ImageIO again on each call.
 */
package fenvaza.kati.io;

import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.filechooser.FileFilter;

/**
 * ディレクトリと、ImageIOが読める画像ファイルを受け入れるフィルタです。
 */
public class AvailableImageFileFilter extends FileFilter{

	/**
	 * ImageIOが読める画像ファイルの拡張子を返します。
	 */
	public static String[] getAvailableFormats(){
		return ImageIO.getReaderFileSuffixes();
	}

	public boolean accept(File f){
		// The extension must match a reader suffix exactly as ImageIO lists it.
		return f.isDirectory() || Arrays.asList(getAvailableFormats()).contains(fenvaza.common.imagedialog.ImageFileFilter.getExtension(f));
	}

	/**
	 * e.g. "*.jpg,*.png"
	 */
	public String getDescription(){
		String[] ext = getAvailableFormats();
		StringBuffer str = new StringBuffer();
		for(int i=0;i<ext.length;i++){
			if(i != 0) str.append(",");
			str.append("*." + ext[i]);
		}
		return str.toString();
	}
}
