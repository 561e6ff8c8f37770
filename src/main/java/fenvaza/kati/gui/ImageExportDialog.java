package fenvaza.kati.gui;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Dialog for exporting a image
 */
public class ImageExportDialog extends JDialog{
 /**
  * コンストラクタ
  * 
  * @param f 親フレーム
  */ 
  public ImageExportDialog( JFrame f  ){
  }
}
