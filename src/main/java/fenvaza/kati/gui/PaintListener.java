package fenvaza.kati.gui;

import java.awt.Point;

/**
 * イメージを描画してもらいたいクラスで実装
 */
public interface PaintListener {

	/**
	 * 再描画
	 */
	public void repaint();

	/**
	 * カーソルの座標を各パネルに通知
	 * @param p 通知するカーソルの座標
	 */
	public void showLocation(Point p);
}
