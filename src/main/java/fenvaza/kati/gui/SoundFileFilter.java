/*
 * Lets a file chooser show folders and files whose extension is one of the listed sound
 * extensions, taken from the file by the shared image dialog extension helper.
 */
package fenvaza.kati.gui;

import fenvaza.common.imagedialog.ImageFileFilter;

import java.io.File;
import java.util.Arrays;

import javax.swing.filechooser.FileFilter;

/**
 * ディレクトリと、SoundPlayerが再生できるサウンドファイルを受け入れるフィルタ
 */
public class SoundFileFilter extends FileFilter{
	static final String[] ext={"wav","au","aif","aiff","mid"};

	public boolean accept(File f){
		return f.isDirectory() || Arrays.asList(ext).contains(ImageFileFilter.getExtension(f));
	}

	public String getDescription(){
		return Res.getString("sound")+" (*.wav,*.au,*.aif,*.aiff,*.mid)";
	}
}
