/*
 * Holds one PointList of counted points per count panel for one image file, indexed by panel
 * number. CountProject creates it with one list per existing panel and keeps those indices aligned
 * when panels are added, removed or moved. The count method appends a point to the chosen panel's
 * list.
 */
package fenvaza.kati.doc;

import java.awt.Point;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class CountDocument implements Serializable {


	static final long serialVersionUID = -6567459076970647524L;

	private File file;

	private ArrayList list = new ArrayList();


	public CountDocument(int panel_num) {
		this(panel_num, null);
	}

	public CountDocument(int panel_num, File f) {
		for (int i=0; i<panel_num; i++) {
			addPointList();
		}
		file = f;
	}
	
	public void addPointList() {
		PointList pl = new PointList();
		getCountList().add(pl);
	}
	
	public void removePointList(int i) {
		getCountList().remove(i);
	}
	

	public void count(Point p, int count_panel_num) {
		// -1 means no panel is selected, so the point is dropped.
		if (count_panel_num == -1) return;
		PointList pl = (PointList)list.get(count_panel_num);
		pl.add(p);
	}

	public Iterator getIterator() {
		return list.iterator();
	}

	public ArrayList getCountList() {
		return list;
	}

	public PointList getPointList(int count_panel_num) {
		return (PointList)list.get(count_panel_num);
	}

	public void setPointList(PointList pl, int count_panel_num) {
		list.set(count_panel_num, pl);
	}

	public void setImageFile(File f) {
		file = f;
	}
	
	public void setImageFile(String f) {
		file = new File(f);
	}

	public File getImageFile() {
		return file;
	}

	public String toString() {
		return getImageFile().getName();
	}
}
