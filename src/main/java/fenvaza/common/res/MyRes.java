/*
 * Default English UI strings, returned by key through ListResourceBundle when no locale-specific
 * bundle matches.
 */
package fenvaza.common.res;

import java.util.ListResourceBundle;

public class MyRes extends ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Each key here also appears in MyRes_ja.
	 */
	static final Object[][] contents = {
		{"imagedialog.jpeg.config",		"JPEG Config"},
		{"imagedialog.compression",		"Compression"},
		{"imagedialog.progressive",		"Progressive"},
		{"imagedialog.nooption",		"No option available"},
		{"font",						"font:"}
	};
}
