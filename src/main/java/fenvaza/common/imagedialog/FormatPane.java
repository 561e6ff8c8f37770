/*
 * Base for option panels that each configure one image format, named by MIME type, and hand their
 * settings back as an ImageWriteParam.
 */
package fenvaza.common.imagedialog;

import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.swing.JPanel;

abstract public class FormatPane extends JPanel {
	
	/**
	 * ここに表示するイメージライタのMIME形式を指定します。
	 */
	String mime;
	ImageWriter writer;
	
	public FormatPane(String mime) {
		this.mime = mime;
		Iterator it = ImageIO.getImageWritersByMIMEType(mime);
		// Keeps the first writer ImageIO offers for the MIME type; if there is none, writer stays
		// null.
		if (it.hasNext()) this.writer = (ImageWriter)it.next();
	}
	
	/**
	 * このペインの設定値を初期設定値として、イメージライタに設定して返します。
	 * @return 設定されたイメージライタパラメータを返します。
	 */
	public abstract ImageWriteParam getWriteParam();
	
	/**
	 * このパネルに対応するMIME形式を返します。
	 * @return MIME形式です。
	 */
	public String getMime() {
		return mime;
	}

}
