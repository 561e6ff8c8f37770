/*
 * Panel with a label and two combo boxes for choosing a font family and point size, read back as a
 * plain font by getSelectedFont.
 */
package fenvaza.common;

import fenvaza.common.res.Res;

import java.awt.Font;
import java.awt.GraphicsEnvironment;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FontPanel extends JPanel {
  
  JComboBox fontBox;
  JComboBox sizeBox;
  
  /**
   * Unlike the dialog's list, this one begins with 0, which stays selected until setSelectedFont
   * chooses another size.
   */
  String[] sizes = {"0", "6", "8", "10", "12", "14", "16", "18", "24", "32", "36", "42", "70"};
  
  public FontPanel() {
  	add(new JLabel(Res.getString("font")));
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    fontBox = new JComboBox(ge.getAvailableFontFamilyNames());
    add(fontBox);
    sizeBox = new JComboBox(sizes);
    add(sizeBox);
  }
  
  public Font getSelectedFont() {
  	return new Font((String)fontBox.getSelectedItem(), Font.PLAIN, Integer.parseInt((String)sizeBox.getSelectedItem()));
  }
  
  public void setSelectedFont(Font f) {
  	// A null font leaves both boxes as they are.
  	if (f != null) {
  		fontBox.setSelectedItem(f.getFamily());
  		sizeBox.setSelectedItem("" + f.getSize());
  	}
  }
 
}
