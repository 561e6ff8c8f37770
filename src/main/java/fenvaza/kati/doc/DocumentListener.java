/*
 * Receives per-panel counts and titles; CountProject calls setCount after each count.
 */
package fenvaza.kati.doc;

import java.util.ArrayList;

public interface DocumentListener {
	void setCount(int count, int panel);
	void setTitle(String title, int panel);
	void setAllCounts(ArrayList counts);
}
