/*
 * Keeps a dialog centred over the frame or dialog it was built with, recentring it each time pack
 * resizes it.
 */
package fenvaza.common;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 *　ウィンドウの中央に表示するダイアログです。
 */
public class CenterDialog extends JDialog { 
	
	Window parent;

	public CenterDialog(JFrame frame) {
		super(frame);
		parent = frame;
	}
	
	public CenterDialog(JDialog dialog) {
		super(dialog);
		parent = dialog;
	}
	
	/**
	 * 位置・大きさを設定し、中央に持ってきます。
	 */
	public void pack() {
		super.pack();
		moveToCenter();
	}
	
	/**
	 * ウィンドウの中央に表示します。
	 */
	public void moveToCenter() {
		// With a parent at x=100 that is 800 wide and a 200-wide dialog, this gives 100 + (800 -
		// 200) / 2 = 400.
		int x = parent.getX() + (parent.getWidth() - this.getWidth()) / 2;
		int y = parent.getY() + (parent.getHeight() - this.getHeight()) / 2;
		this.setLocation(x, y);
	}
}
