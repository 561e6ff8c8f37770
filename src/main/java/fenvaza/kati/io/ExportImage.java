/*
 * Saves one BufferedImage to a file through ImageIO in the format set by setFormat, png unless
 * changed, then reports the path to the status listener, which must have been added first.
 * addExportableFilters lets a file chooser offer only those of bmp, jpg, tiff and png that appear
 * in ImageIO's reader format names.
 */
package fenvaza.kati.io;

import fenvaza.kati.gui.Res;
import fenvaza.kati.gui.StatusListener;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

public class ExportImage{
	BufferedImage image;
	StatusListener statusListener;
	String format = "png";
	static String[] formats = new String[]{"bmp", "jpg", "tiff", "png"};
	static String[] available_formats = ImageIO.getReaderFormatNames();
	

	public ExportImage(BufferedImage image){
		this.image = image;
	}

	public void setFormat(String f){
		format = f;
	}

	public void addStatusListener(StatusListener listener){
		this.statusListener = listener;
	}

	public void export(File file)throws IOException{
		// ImageIO.write returns false when no writer handles the format, and that is turned into
		// an IOException so callers see the failure.
		if (!ImageIO.write(image, format, file)) throw new IOException(format + ": no writer for this image.");
		statusListener.setStatus(new StringBuffer(file.getAbsolutePath()).append(Res.getString("exported")).toString());
	}

	public static void addExportableFilters(JFileChooser fc){
		fc.setAcceptAllFileFilterUsed(false);
		// only offer the preferred formats that ImageIO knows about
		for(int i=0;i<formats.length;i++){
			for(int j=0;j<available_formats.length;j++){
				if(formats[i].equals(available_formats[j])){
					fc.addChoosableFileFilter(new ImageFileFilter(formats[i], formats[i]));
					break;
				}
			}
		}
	}
}
