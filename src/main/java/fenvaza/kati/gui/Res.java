/*
 * Looks up UI text by key in the fenvaza.kati.gui.res.MyRes bundle, loaded once.
 */
package fenvaza.kati.gui;

import java.util.ResourceBundle;

public class Res{
	static ResourceBundle res=ResourceBundle.getBundle("fenvaza.kati.gui.res.MyRes");
	public static String getString(String s){
		return res.getString(s);
	}
}
