/*
 * Lets a file chooser show folders and files whose extension equals the given one, ignoring case,
 * with a description from the caller; the main window uses it for .kati projects.
 */
package fenvaza.kati.io;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * ディレクトリと、指定された拡張子のファイルを受け入れるフィルタです。
 */
public class ImageFileFilter extends FileFilter{
	String ext;
	String description;

	public ImageFileFilter(String ext, String description){
		this.ext = ext;
		this.description = description;
	}

	public boolean accept(File f){
		return f.isDirectory() || ext.equalsIgnoreCase(fenvaza.common.imagedialog.ImageFileFilter.getExtension(f));
	}

	public String getDescription(){
		return description;
	}
}
