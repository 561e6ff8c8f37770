/*
 * Modal dialog that adjusts contrast and brightness with two 0–200 sliders, turning each value
 * into a library filter factor.
 */
package fenvaza.kati.gui.imageenhancer;

import com.jhlabs.image.ContrastFilter;

import fenvaza.kati.gui.Res;

import java.awt.image.BufferedImage;

import javax.swing.JFrame;

public class ContrastEnhanceDialog extends ImageEnhanceDialog {

    AdjustSlider c_slider = new AdjustSlider(Res.getString("contrast"), 0, 200, 100);
    AdjustSlider b_slider = new AdjustSlider(Res.getString("brightness"), 0, 200, 100);
    
    public ContrastEnhanceDialog(JFrame f, BufferedImage src) {
	super(Res.getString("enhancecolor"), f, src);
	addAdjustSlider(c_slider);
	addAdjustSlider(b_slider);
	createSliders();
	pack();
    }

    public void filter(BufferedImage src, BufferedImage dest) {
	ContrastFilter cfilter = new ContrastFilter();
	// Dividing by 100 maps 0–200 to 0.0–2.0, so the starting value 100 becomes 1.0.
	cfilter.setContrast(c_slider.getValue()/100f);
	cfilter.setBrightness(b_slider.getValue()/100f);
	cfilter.filter(src, dest);
    }
}
