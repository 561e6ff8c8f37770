/*
 * Remembers only the last point added to a point list; undo removes that point from that list once
 * and then forgets both.
 */
package fenvaza.kati.undo;

import fenvaza.kati.doc.PointList;

import java.awt.Point;

public class UndoManager{
	Point point;
	PointList plist;
	public UndoManager(){}

	public void set(PointList list, Point point){
		this.point = point;
		this.plist = list;
	}

	public void undo(){
		if(plist != null){
			plist.remove(point);
			reset();
		}
	}

	public void reset(){
		point = null;
		plist = null;
	}

	public boolean canUndo(){
		return point != null;
	}
}
