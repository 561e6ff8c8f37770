/*
 * Timer action that marks a point on a panel with shrinking XOR circles, stopping the timer given
 * to setTimer after ten ticks.
 */
package fenvaza.kati.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.Timer;

class showLocationAction extends AbstractAction{
	JPanel canvas;
	int i=10;
	Point p;
	Timer timer;
	float scale;
	boolean draw=true;
	public showLocationAction(JPanel panel, Point point, float scale){
		canvas=panel;
		p=point;
		this.scale=scale;
	}
	public void setTimer(Timer t){
		timer=t;
	}
	public void setDraw(boolean b){
		draw=b;
	}
	public void actionPerformed(ActionEvent ae){
		Graphics g=canvas.getGraphics();
		g.setXORMode(Color.gray);
		// The first tick has nothing to erase; later ticks erase the previous circle by drawing it
		// again in XOR mode.
		if(i!=10){
			// The circle's diameter is i*10 and it is centred on the scaled point; i=9 gives a
			// 90-pixel circle offset by 45.
			g.fillOval((int)(-i*5+p.getX()*scale),
					   (int)(-i*5+p.getY()*scale),i*10,i*10);
		}
		i--;
		if(draw){
			g.fillOval((int)(-i*5+p.getX()*scale),
					   (int)(-i*5+p.getY()*scale),i*10,i*10);
		}
		g.dispose();
		if(i==0){
			timer.stop();
		}
	}
}
