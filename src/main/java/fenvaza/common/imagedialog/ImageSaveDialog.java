/*
 * File chooser that saves a BufferedImage in any format the installed ImageIO writers offer. The
 * constructor lists one ImageFileFilter per writer MIME type and attaches an ImageOptionPane as
 * accessory, which propertyChange keeps in step with the selected filter. Once the user approves a
 * file, export completes its extension and asks before overwriting. It then writes the image with
 * the pane's parameters or with plain ImageIO, and records the directory and filter in static
 * fields so the next dialog reopens there.
 */
package fenvaza.common.imagedialog;

import fenvaza.kati.gui.Res;
import fenvaza.kati.gui.StatusListener;

import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.spi.IIORegistry;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 *  BufferedImageを画像として保存するためのダイアログです。
 */
public class ImageSaveDialog extends JFileChooser implements PropertyChangeListener {
	    
	private static final IIORegistry theRegistry = IIORegistry.getDefaultInstance();
	/**
	 * Shared by every instance and updated only by a finished export. It is null at first, which
	 * lets JFileChooser start in its default directory.
	 */
	private static File curDir = null;
	private static FileFilter curFilter = null;
	
	BufferedImage saveImage;
	ImageOptionPane optionPane;
	StatusListener sl;
	
	/**
	 * ImageSaveDialogを {@link java.awt.image.BufferedImage BufferedImage}
	 * を指定させずに生成します。
	 */
	public ImageSaveDialog() {
		this(curDir, null);
	}
	
 	/**
   * ImageSaveDialogを指定された {@link java.awt.image.BufferedImage BufferedImage}
   * とともに生成します。
   * @param img 保存したい {@link java.awt.image.BufferedImage BufferedImage}
   */
  public ImageSaveDialog(BufferedImage img) {
  	this(curDir, img);
  }
  
  /**
   * ImageSaveDialogを指定された {@link java.awt.image.BufferedImage BufferedImage}
   * とともに生成します。
   * @param path ダイアログの初期表示パスです。
   * @param img 保存したい {@link java.awt.image.BufferedImage BufferedImage}
   */
  public ImageSaveDialog(String path, BufferedImage img) {
  	this(new File(path), img);
  }
  
  /**
   * 保存したい {@link java.awt.image.BufferedImage BufferedImage}
   * とともに生成します。
   * @param current ダイアログの初期表示ディレクトリです。
   * @param img 保存したい {@link java.awt.image.BufferedImage BufferedImage}
   */
  public ImageSaveDialog(File current, BufferedImage img) {
  	super(current);
  	saveImage = img;
  	
    Iterator iter = theRegistry.getServiceProviders(javax.imageio.spi.ImageWriterSpi.class, true);
    Map map = new HashMap();
    while (iter.hasNext()) {
    	ImageWriterSpi spi = (ImageWriterSpi)iter.next();
    	// Keyed by first MIME type, so writers that share one collapse to the last one iterated,
    	// and each filter ends up with a distinct MIME type.
    	map.put(spi.getMIMETypes()[0], spi);
    }
    
   	Set set = map.keySet();
   	Iterator it = set.iterator();
   	// HashMap order decides the order of the filters in the chooser.
   	while (it.hasNext()) {
   			ImageWriterSpi spi = (ImageWriterSpi)map.get(it.next());
   			this.addChoosableFileFilter(new ImageFileFilter(spi));
   	}
   	
   	// Removing the accept-all filter leaves only ImageFileFilter entries, which the casts in this
   	// class rely on.
   	this.setAcceptAllFileFilterUsed(false);
   	
   	optionPane = new ImageOptionPane(map);
   	this.setAccessory(optionPane);
   	// Registered before the remembered filter is restored, so that setFileFilter call also
   	// switches the option card.
   	this.addPropertyChangeListener(javax.swing.JFileChooser.FILE_FILTER_CHANGED_PROPERTY, this);
   	
   	// The remembered filter belongs to an earlier dialog, so its format is chosen among the new ones.
   	FileFilter[] filters = this.getChoosableFileFilters();
   	for (int i = 0; i < filters.length; i++) {
   		if (curFilter != null && ((ImageFileFilter)filters[i]).mime.equals(((ImageFileFilter)curFilter).mime)) this.setFileFilter(filters[i]);
   	}
   	// Shows the card for whatever filter is current, which also covers the case where nothing was
   	// restored.
   	optionPane.show(((ImageFileFilter)this.getFileFilter()).mime);
  }
  
  /**
   * 保存したい {@link java.awt.image.BufferedImage BufferedImage}を指定します。
   * @param img 保存したい {@link java.awt.image.BufferedImage BufferedImage}
   */
  public void setImage(BufferedImage img) {
  	saveImage = img;
  }
  
  /** 
   * ステータスリスナを設定します。
   * 指定されたステータスリスナには、保存が終わったことを
   * 知らせるメッセージが送られます。
   */
  public void addStatusListener(StatusListener sl) {
  	this.sl = sl;
  }

  /**
   * 画像として保存します。
   */
  public void export() throws IOException {
    
  	// Requires a selected file, so call this only after the user has approved one.
  	String filename = this.getSelectedFile().getAbsolutePath();
  	ImageFileFilter filter = (ImageFileFilter)this.getFileFilter();
  	ImageWriterSpi spi = filter.getImageWriterSpi();
  	ImageWriter writer = spi.createWriterInstance();
  	// The extension is added before the existence check, so the overwrite prompt tests the name
  	// that is actually written.
  	filename = filter.addExtension(filename);
  	File file = new File(filename);
  	if (file.exists()) {
  		int ret = JOptionPane.showConfirmDialog(this, 
  			Res.getString("alert.overwrite"), 
  			Res.getString("alert.overwrite.title"), 
  			JOptionPane.YES_NO_OPTION);
  		// Choosing No or closing the prompt cancels.
  		if (ret != JOptionPane.YES_OPTION) throw new IOException("Canceled by user.");
  		// The output stream below does not truncate, so the old file goes first.
  		file.delete();
  	}
  	ImageOutputStream output = ImageIO.createImageOutputStream(file);
  	writer.setOutput(output);
  	// Non-null only for a format with an option pane, which is JPEG.
  	ImageWriteParam param = optionPane.getImageWriteParam(filter.mime);
  	if (param != null) {
  		writer.write(null, new IIOImage(saveImage, null, null), param);
  		output.flush();
  		output.close();
  		writer.dispose();
  	} else {
  		// Without a pane, ImageIO.write picks its own writer by format name, and a false result
  		// becomes an IOException once the stream is closed.
  		boolean written = ImageIO.write(saveImage, spi.getFormatNames()[0], file);
  		output.flush();
  		output.close();
  		writer.dispose();
  		if (!written) throw new IOException(spi.getFormatNames()[0] + ": no writer for this image.");
  	}
  	// 情報をためておく
  	curDir = this.getCurrentDirectory();
  	curFilter = this.getFileFilter();
  	// Reported only on success, because a cancel or a write failure throws before this point.
  	sl.setStatus(filename + Res.getString("exported"));
  }
 
  /**
   * フィルタが変更されたときに、対応するオプションパネルを表示します。
   */
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt != null) {
			// Only filter changes are registered, so the new value is the newly chosen filter.
			ImageFileFilter filter = (ImageFileFilter)evt.getNewValue();
			if (filter != null) optionPane.show(filter.mime);
		}
	}
}
