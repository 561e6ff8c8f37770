/*
 * Modal dialog for picking a font family and size, centred over its parent dialog. A caller sets
 * the starting choice with setFont and shows the dialog. Once it closes, the caller reads doApply
 * to learn whether OK was pressed and getFont for the chosen font.
 */
package fenvaza.common;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 *  フォント選択用のダイアログです。
 */
public class FontDialog extends CenterDialog implements ActionListener {
  
  JButton okButton;
  JButton cancelButton;
  JComboBox fontBox;
  JComboBox sizeBox;
  
  String[] sizes = {"6", "8", "10", "12", "14", "16", "18", "24", "32", "36", "42", "70"};
  
  /**
   * Starts false, so closing the window without pressing a button leaves the choice unapplied.
   */
  boolean apply = false;
  
  public FontDialog(JDialog parent) {
    super(parent);
    this.setModal(true);
    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    this.getContentPane().setLayout(new BorderLayout());
    
    JPanel main = new JPanel();
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    fontBox = new JComboBox(ge.getAvailableFontFamilyNames());
    main.add(fontBox);
    sizeBox = new JComboBox(sizes);
    main.add(sizeBox);
    this.getContentPane().add(main, BorderLayout.CENTER);

	  JPanel okPanel = new JPanel();
	  okButton = new JButton("OK");
    cancelButton = new JButton("Cancel");
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    okPanel.add(okButton);
    okPanel.add(cancelButton);
	  this.getContentPane().add(okPanel, BorderLayout.SOUTH);
    // Packing last sizes the dialog to its content and, through CenterDialog, centres it over the
    // parent.
    this.pack();
  }
  
  public void actionPerformed(ActionEvent e) {
  	if (e.getSource() == okButton) {
    	this.setApply(true);
    	this.dispose();
    } else if (e.getSource() == cancelButton) {
    	this.setApply(false);
    	this.dispose();
    }
  }
  
   /**
    * applyフラグを変更します。
    * @param value applyフラグの値です。
   */
  public void setApply(boolean value) {
  	apply = value;
  }
  
   /**
    * 選択されたフォントを適用するかどうかを返します。
   */
  public boolean doApply() {
  	return apply;
  }
  
  public Font getFont() {
  	// Always builds a plain font, whatever style was passed to setFont, and parses the size text,
  	// so "14" gives a 14-point font.
  	return new Font((String)fontBox.getSelectedItem(), Font.PLAIN, Integer.parseInt((String)sizeBox.getSelectedItem()));
  }
  
  public void setFont(Font f) {
  	fontBox.setSelectedItem(f.getFamily());
  	// On this uneditable combo box, a size not in the list, such as 11, leaves the current size
  	// selected.
  	sizeBox.setSelectedItem("" + f.getSize());
  }
 
}
