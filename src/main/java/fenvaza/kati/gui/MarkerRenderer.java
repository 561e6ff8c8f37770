/*
 * Renders combo or list entries as marker shapes instead of text. Each cell value is matched
 * against MarkerPainter.MARKER_NAMES, and the matching index becomes the shape that paintComponent
 * draws. The label is reused for every cell, so the shape is the only per-cell state.
 */
package fenvaza.kati.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class MarkerRenderer extends JLabel implements ListCellRenderer {

	/**
	 * Kept between cells, so a value that matches no name repeats the previous cell's shape.
	 */
	int marker = 0;

	public MarkerRenderer() {
		setOpaque(true);
		setHorizontalAlignment(CENTER);
		setVerticalAlignment(CENTER);
	}

	public Component getListCellRendererComponent(
		JList list,
		Object value,
		int index,
		boolean isSelected,
		boolean cellHasFocus) {

		if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		} else {
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}

		setPreferredSize(new Dimension(20, 20));
		for (int i = 0; i < MarkerPainter.MARKER_NAMES.length; i++) {
			if (value.equals(MarkerPainter.MARKER_NAMES[i]))
				marker = i;
		}

		return this;
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Draws a 10-pixel marker centered in the 20x20 cell set as the preferred size.
		MarkerPainter.drawMarker((Graphics2D) g, 10, 10, marker, 10);
	}
}
