/*
 * Point whose toString prints only the coordinates, e.g. (3, 7) becomes "3, 7".
 */
package fenvaza.kati.doc;

import java.awt.Point;

public class KatiPoint extends Point {
	
	
	
	
	static final long serialVersionUID = -761394392074676555L;
	
	public KatiPoint(Point p) {
		super(p);
	}
	
	public KatiPoint(int x, int y) {
		super(x, y);
	}
	
	public String toString() {
		return new StringBuffer(String.valueOf(x))
			.append(", ").append(y).toString();
	}
	
	
}
