/*
 * Static lookup of localized UI strings from the MyRes bundles.
 */
package fenvaza.common.res;

import java.util.ResourceBundle;

public class Res {
	static ResourceBundle res =
		ResourceBundle.getBundle("fenvaza.common.res.MyRes");

	public static String getString(String key) {
		return res.getString(key);
	}
}
