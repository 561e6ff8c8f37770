/*
 * Modal base dialog with a before/after preview, a column of sliders and OK/Cancel buttons.
 * Subclasses register sliders with addAdjustSlider, then call createSliders and pack. Each slider
 * change runs the subclass filter from the preview's small source crop into its destination image
 * and repaints. The dialog is also the preview's listener, so clicking the preview reruns the same
 * filter. OK or Cancel records the choice and disposes the dialog, and the caller then reads
 * applyIt.
 */
package fenvaza.kati.gui.imageenhancer;

import fenvaza.common.CenterDialog;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class ImageEnhanceDialog extends CenterDialog implements ActionListener, previewListener, ChangeListener {

    previewPanel preview;
    JButton okButton, cancelButton;

    /**
     * Holds AdjustSlider objects in registration order, and createSliders lays them out in that
     * order.
     */
    Vector sliders = new Vector();
    JPanel sliderPanel;
    private boolean apply = false;
    
    public ImageEnhanceDialog(String title, JFrame f, BufferedImage src) {
	super(f);
	setModal(true);
	setTitle(title);
	getContentPane().setLayout(new BorderLayout());
	preview = new previewPanel(src, this);
	getContentPane().add(preview, "North");
	sliderPanel = new JPanel();
	getContentPane().add(sliderPanel, "Center");

	JPanel okpanel = new JPanel();
	okButton = new JButton("OK");
	okButton.addActionListener(this);
	okpanel.add(okButton);
	cancelButton = new JButton("Cancel");
	cancelButton.addActionListener(this);
	okpanel.add(cancelButton);
	getContentPane().add(okpanel, "South");
	pack();
    }
    /**
     * Must come before createSliders, because sliders added later are never laid out.
     */
    protected void addAdjustSlider(AdjustSlider slider) {
	sliders.add(slider);
	slider.addChangeListener(this);
    }

    protected void createSliders() {
	// One column, with one row per registered slider.
	GridLayout grid = new GridLayout(sliders.size(), 1);
	sliderPanel.setLayout(grid);
	for (int i = 0; i < sliders.size(); i++)
	    sliderPanel.add((AdjustSlider)sliders.get(i));
    }

    /**
     * Does nothing by default, so without an override the after image stays an unfiltered copy.
     */
    public void filter(BufferedImage src, BufferedImage dest) {
    }
    public void actionPerformed(ActionEvent e) {
	// Any other source, meaning Cancel, clears the flag.
	if (e.getSource() == okButton)
	    apply = true;
	else
	    apply = false;
	dispose();
    }
    /**
     * A modal dialog's show call blocks until dispose, so this is read after the dialog closes.
     */
    public boolean applyIt() {
	return apply;
    }
    public void stateChanged(ChangeEvent e) {
	// Only the preview-sized crops are filtered here, never the full source image.
	filter(preview.getSourceImage(), preview.getDestImage());
	preview.previewupdate();
    }
}
