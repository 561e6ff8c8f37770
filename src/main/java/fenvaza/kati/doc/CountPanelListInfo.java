/*
 * Display settings for one count panel: title, marker color, marker kind and size, and marker
 * font, serialized with the project.
 */
package fenvaza.kati.doc;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

public class CountPanelListInfo implements Serializable {
	
	
	

	static final long serialVersionUID = -2930598176533143308L;

	private String title;

	private Color color;

	private int marker = 1;
	
	private int marker_size = 10;
	
	private Font markerFont;

	/**
	 * Static, so it is not serialized; only markerFont is saved, and a null markerFont means this
	 * shared default.
	 */
	private static final transient Font defaultFont = 
	new Font("Dialog", Font.PLAIN, 12);

	public CountPanelListInfo(String title, Color color) {
		this.title = title;
		this.color = color;
	}
	
	public void setColor(Color c) {
		color = c;
	}
	
	public Color getColor() {
		return color;
	}
	
	public void setMarker(int m) {
		marker = m;
	}
	
	public void setMarkerSize(int ms) {
		marker_size = ms;
	}

	public int getMarker() {
		return marker;
	}
	
	public int getMarkerSize() {
		return marker_size;
	}
	
	public void setTitle(String t) {
		title = t;
	}
	
	public String getTitle() {
		return title;
	}
	
	/**
	 * Returns the default font until setMarkerFont gets a non-null font; passing null restores the
	 * default.
	 */
	public Font getMarkerFont() {
		if (markerFont == null) {
			return defaultFont;
		}
		return markerFont;
	}
	
	public void setMarkerFont(Font markerFont) {
		this.markerFont = markerFont;	
	}
}
