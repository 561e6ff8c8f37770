/*
 * Modal dialog for hue, saturation and brightness shifts, each set by a −100 to 100 slider and
 * scaled into a filter factor.
 */
package fenvaza.kati.gui.imageenhancer;

import com.jhlabs.image.HSBAdjustFilter;

import fenvaza.kati.gui.Res;

import java.awt.image.BufferedImage;

import javax.swing.JFrame;

public class HSBEnhanceDialog extends ImageEnhanceDialog {

    AdjustSlider s_sat, s_hue, s_bri;

    private boolean apply = false;
    
    public HSBEnhanceDialog(JFrame f, BufferedImage src) {
	super(Res.getString("hsb"), f, src);
	s_sat = new AdjustSlider(Res.getString("sat"), -100, 100, 0);
	s_hue = new AdjustSlider(Res.getString("hue"), -100, 100, 0);
	s_bri = new AdjustSlider(Res.getString("bri"), -100, 100, 0);
	// The order of these calls sets the top-to-bottom row order in the slider grid.
	addAdjustSlider(s_sat);
	addAdjustSlider(s_hue);
	addAdjustSlider(s_bri);
	createSliders();
	pack();
    }
    public void filter(BufferedImage src, BufferedImage dest) {
	HSBAdjustFilter hsbfilter = new HSBAdjustFilter();
	// Dividing by 100 gives −1.0 to 1.0, and the starting value 0 gives 0.0.
	hsbfilter.setHFactor(s_hue.getValue()/100f);
	hsbfilter.setSFactor(s_sat.getValue()/100f);
	hsbfilter.setBFactor(s_bri.getValue()/100f);
	hsbfilter.filter(src, dest);
    }
}
