/*
 * Callback that receives a status text.
 */
package fenvaza.kati.gui;

public interface StatusListener{
	public void setStatus(String s);
}
