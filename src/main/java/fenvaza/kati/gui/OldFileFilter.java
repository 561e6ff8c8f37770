/*
 * Lets a file chooser show folders and only files whose name equals the given one exactly; that
 * name is also the description.
 */
package fenvaza.kati.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * ディレクトリと、見つからなくなったファイルと同じ名前のファイルを受け入れるフィルタ
 */
public class OldFileFilter extends FileFilter{
	String filename;

	public OldFileFilter(String filename){
		this.filename=filename;
	}

	public boolean accept(File f){
		return f.isDirectory() || f.getName().equals(filename);
	}

	public String getDescription(){
		return filename;
	}
}
