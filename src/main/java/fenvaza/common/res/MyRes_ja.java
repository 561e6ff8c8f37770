/*
 * Japanese strings for the same five keys as MyRes, chosen by ResourceBundle for Japanese locales,
 * with MyRes as its parent.
 */
package fenvaza.common.res;

import java.util.ListResourceBundle;

public class MyRes_ja extends ListResourceBundle {
	public Object[][] getContents() { return contents; }

	static final Object[][] contents = {
		{"imagedialog.jpeg.config",		"JPEG設定"},
		{"imagedialog.compression",		"圧縮率"},
		{"imagedialog.progressive",		"プログレッシブ"},
		{"imagedialog.nooption",		"オプションはありません"},
		{"font",						"フォント："}
	};
}
