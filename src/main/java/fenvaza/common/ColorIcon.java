/*
 * Paints a 10 by 10 square filled with the component's foreground colour at the position it is
 * given.
 */
package fenvaza.common;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * 部品の前景色で塗った小さな四角を描くアイコンです。
 */
public class ColorIcon implements Icon {

	public void paintIcon(Component c, Graphics g, int x, int y) {
		g.setColor(c.getForeground());
		g.fillRect(x, y, getIconWidth(), getIconHeight());
	}

	public int getIconWidth() {
		return 10;
	}

	public int getIconHeight() {
		return 10;
	}
}
