/*
 * Modal about box with an image on the left and four text rows on the right, closed by its OK
 * button. The setters fill the rows and also keep their text in data. Clicking the image swaps
 * rows 1 to 3 between that stored text and details of the running Java system, and row 0 never
 * changes.
 */
package fenvaza.common;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class aboutDialog extends CenterDialog implements ActionListener{
  JButton okButton;
  JLabel imgLabel;
  JLabel[] labels = new JLabel[4];
  String[] data = new String[4];
  /**
   * True while rows 1 to 3 show the stored texts, so the first click switches them to the system
   * properties.
   */
  boolean showVer = true;

  public aboutDialog(JFrame frame) {
    super(frame);
    this.setModal(true);
    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    this.getContentPane().setLayout(new BorderLayout(0, 0));
    
    this.setTitle("About...");

		JPanel westPanel = new JPanel();
		imgLabel = new JLabel();
		imgLabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				changeLabels();
			}
		});
		
		westPanel.add(imgLabel);
		this.getContentPane().add(westPanel, BorderLayout.WEST);
		
		JPanel centerPanel = new JPanel();
    centerPanel.setLayout(new GridLayout(4, 1));
    for (int i=0; i < labels.length; i++) {
    	labels[i] = new JLabel("");
    	labels[i].setHorizontalAlignment(JLabel.CENTER);
    	centerPanel.add(labels[i]);
    }
    this.getContentPane().add(centerPanel, BorderLayout.EAST);
    
    JPanel southPanel = new JPanel();
    okButton = new JButton("OK");
    okButton.addActionListener(this);
    southPanel.add(okButton);
    this.getContentPane().add(southPanel, BorderLayout.SOUTH);
  }
  
  void changeLabels(){
  	if (!showVer) {
  		for (int i=1; i<4; i++) labels[i].setText(data[i]);
    	showVer = true;
  	} else {
  		labels[1].setText("Running on " + System.getProperty("os.name"));
  		labels[2].setText("JavaVM: " + System.getProperty("java.vendor"));
  		labels[3].setText("Java version: " + System.getProperty("java.version"));
    	showVer = false;
  	}
  	// Repacking fits the dialog to the new label widths and recentres it over the frame.
  	this.pack();
  }
  
  public void setImage(BufferedImage img) {
    imgLabel.setIcon(new ImageIcon(img));
  }
  
  public void setSoft(String info) {
  	data[0] = info;
    labels[0].setText(data[0]);
  }
  
  public void setVer(String info) {
  	// Adds a prefix, so setVer("1.2") shows "version 1.2".
  	data[1] = "version " + info;
    labels[1].setText(data[1]);
  }
  
  public void setCopyright(String info) {
  	data[2] = info;
    labels[2].setText(info);
  }
  
  public void setCopyright2(String info) {
  	data[3] = info;
    labels[3].setText(info);
  }
  
  public void actionPerformed(ActionEvent ae) {
    this.dispose();
  }
}
