/*
 * Option pane for JPEG output. A slider sets the compression quality and a check box sets
 * progressive mode, and both write straight into one ImageWriteParam that getWriteParam hands to
 * the save dialog.
 */
package fenvaza.common.imagedialog;

import fenvaza.common.res.Res;

import javax.imageio.ImageWriteParam;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * JPEG形式のイメージライタに設定を与えるためのJPanelです。
 */
public class JpegPane extends FormatPane {
	/**
	 * Static, so every JpegPane shares one parameter object and a new pane opens with the last
	 * chosen settings.
	 */
	static ImageWriteParam param;
	JSlider slider;
	JCheckBox checkBox;
	
	public JpegPane() {
		super("image/jpeg");
		if (param == null) {
			param = writer.getDefaultWriteParam();
			// Explicit mode must be set before setCompressionQuality, which the slider calls.
			param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		}
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.setBorder(new TitledBorder(Res.getString("imagedialog.jpeg.config")));
		slider = new JSlider(0, 100, (int)(param.getCompressionQuality() * 100));
		slider.setPaintLabels(true);
		slider.setPaintTicks(true);
		slider.setPaintTrack(true);
		slider.setMajorTickSpacing(20);
		slider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// A slider value of 75 becomes quality 0.75.
				param.setCompressionQuality((float)slider.getValue() / 100);
			}
		});
		add(new JLabel(Res.getString("imagedialog.compression")));
		add(slider);
		
		checkBox = new JCheckBox(Res.getString("imagedialog.progressive"), param.getProgressiveMode() == ImageWriteParam.MODE_DEFAULT);
		
		checkBox.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// Checked means MODE_DEFAULT, which lets the writer produce progressive output;
				// unchecked disables it.
				int mode = checkBox.isSelected() ? ImageWriteParam.MODE_DEFAULT : ImageWriteParam.MODE_DISABLED;
				param.setProgressiveMode(mode);
			}
		});
		add(checkBox);
	}
	
	/**
	 * あまりよくないことをしていますが、
	 * staticな描き込みを使うことにします。
	 */
	public ImageWriteParam getWriteParam() {
		return param;
	}
}
