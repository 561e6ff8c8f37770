/*
 * A labelled horizontal slider with a read-only text field beside it that always shows the
 * slider's current integer value. The panel listens to its own slider to keep the field in step,
 * and outside change listeners are attached directly to the inner slider.
 */
package fenvaza.kati.gui.imageenhancer;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class AdjustSlider extends JPanel implements ChangeListener {
    JSlider slider;
    JLabel titleLabel;
    JTextField textField;

    AdjustSlider(String label, int min, int max, int current) {
	setLayout(new BorderLayout());	
	add(new JLabel(label), "North");
	slider = new JSlider(JSlider.HORIZONTAL, min, max, current);
	slider.addChangeListener(this);
	// Minor ticks every 10 and major ticks every 50, so a 0–200 range is labelled 0, 50, 100, 150,
	// 200.
	slider.setMinorTickSpacing(10);
	slider.setMajorTickSpacing(50);
	slider.setPaintTicks(true);
	slider.setPaintLabels(true);
	add(slider, "Center");
	textField = new JTextField(3);
	textField.setEditable(false);
	add(textField, "East");
	// No change event fires for the starting value, so the field is filled once here.
	setText();
    }

    public int getValue() {
	return slider.getValue();
    }
    public void addChangeListener(ChangeListener lis) {
	slider.addChangeListener(lis);
    }
    public void removeChangeListener(ChangeListener lis) {
	slider.removeChangeListener(lis);
    }

    public void stateChanged(ChangeEvent e) {
	setText();
    }
    
    void setText() {
	textField.setText(new StringBuffer().append(slider.getValue()).toString());
    }
}
