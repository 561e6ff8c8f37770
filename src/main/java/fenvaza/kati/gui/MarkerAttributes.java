/*
 * Mutable holder for how a marker is drawn: its size, color, font, stroke and an int shape code.
 * Each value has a plain getter and setter with no checks, so until a setter is called the numbers
 * stay 0 and the objects stay null.
 */
package fenvaza.kati.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;

public class MarkerAttributes{

	private int		drawSize;	// 描画マーカーサイズ
	private Color	color;		// 描画マーカー色
	private Font	font;		// 描画文字フォント
	private Stroke	stroke;		// 描画マーカーの線
	private int		markerShape;	// 描画マーカーのタイプ

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public int getDrawSize() {
		return drawSize;
	}

	public void setDrawSize(int drawSize) {
		this.drawSize = drawSize;
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public int getMarkerShape() {
		return markerShape;
	}

	public void setMarkerShape(int markerShape) {
		this.markerShape = markerShape;
	}

	public Stroke getStroke() {
		return stroke;
	}

	public void setStroke(Stroke stroke) {
		this.stroke = stroke;
	}
}
