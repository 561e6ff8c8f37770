/*
 * List of counted points that is also a Swing ListModel, so a list view can show it directly.
 * Removals notify listeners before the element is removed, and adds fire no event. getElementAt
 * returns numbered text, not the points themselves.
 */
package fenvaza.kati.doc;

import java.awt.Point;
import java.util.ArrayList;

import javax.swing.ListModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class PointList extends ArrayList implements ListModel {

	
	
	
	static final long serialVersionUID = -7549442987870297943L;
	
	protected EventListenerList listenerList = new EventListenerList();

	public PointList() {

	}
	
	public PointList(String title) {
		
	}

	/**
	 * Listeners are told before the element leaves, so during the callback they still see the old
	 * size.
	 */
	public Object remove(int i) {
		fireIntervalRemoved(this, i, i);
		return super.remove(i);
	}
	
	/**
	 * Removing by Point reports a whole-contents change because no index is looked up, and it
	 * fires even when the point is absent.
	 */
	public boolean remove(Point p) {
		fireIntervalRemovedAll(this);
		return super.remove(p);
	}
	
	public void clear() {
		if (size() > 0) fireIntervalRemoved(this, 0, size() - 1);
		super.clear();
	}
	
	public int getSize() {
		return size();
	}
	
	/**
	 * One-based label with the point's text, e.g. index 0 holding a KatiPoint at 4,5 gives "1: 4,
	 * 5".
	 */
	public Object getElementAt(int index) {
		return new StringBuffer()
			.append(index + 1).append(": ")
			.append(get(index).toString()).toString();
	}

	public void addListDataListener(ListDataListener l) {
		listenerList.add(ListDataListener.class, l);
	}

	public void removeListDataListener(javax.swing.event.ListDataListener l) {
		listenerList.remove(ListDataListener.class, l);
	}

	/**
	 * このリストに追加されたリスナーをすべて削除します。
	 */
	public void removeListDataListeners() {
		listenerList = new EventListenerList();
	}

	protected void fireIntervalRemoved(Object source, int index0, int index1) {
		Object[] listeners = listenerList.getListenerList();
		ListDataEvent e = null;
		// EventListenerList stores class and listener in pairs, so the loop steps by two from the
		// end and builds the event only once.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == javax.swing.event.ListDataListener.class) {
			if (e == null) {
				e = new ListDataEvent(source,
					ListDataEvent.INTERVAL_REMOVED, index0, index1);
			}
			((ListDataListener) listeners[i + 1]).intervalRemoved(e);
			}
		}
	}
	
	protected void fireIntervalRemovedAll(Object source) {
		Object[] listeners = listenerList.getListenerList();
		ListDataEvent e = null;
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == javax.swing.event.ListDataListener.class) {
			if (e == null) {
				e = new ListDataEvent(source,
					ListDataEvent.CONTENTS_CHANGED, 0, 0);
			}
			((ListDataListener) listeners[i + 1]).contentsChanged(e);
			}
		}
	}
	
}
