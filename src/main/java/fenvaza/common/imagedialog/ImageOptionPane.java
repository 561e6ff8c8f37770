/*
 * Card panel that shows the option pane for the MIME type of the chosen save format, or a
 * no-options label when the format has none. Cards are named by MIME type, and getImageWriteParam
 * returns null for any MIME type without a pane.
 */
package fenvaza.common.imagedialog;

import fenvaza.common.res.Res;

import java.awt.CardLayout;
import java.util.Map;

import javax.imageio.ImageWriteParam;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ImageOptionPane extends JPanel {
	
	CardLayout cardLayout;
	FormatPane[] formatPanes = {
		new JpegPane()
	};

	/**
	 * ImageOptionPaneを構築します。
	 */
	public ImageOptionPane() {
		this(null);
	}
	
	public ImageOptionPane(Map spimap) {
		super();
		cardLayout = new CardLayout();
		setLayout(cardLayout);
		
		// Added first, so cardLayout.first in show falls back to this label.
		add("null", getNullPane());
		// JpegPane is the only entry in formatPanes, so only image/jpeg gets a card of its own.
		for (int i = 0; i < formatPanes.length; i++) add(formatPanes[i].mime, formatPanes[i]);
	}
	
	/**
	 * 指定されたMIME形式のイメージライタ設定パネルを表示します。
	 * @param mime MIME形式です。
	 */
	public void show(String mime) {
		for (int i = 0; i < formatPanes.length; i++) {
			if (formatPanes[i].mime.equals(mime)) {
				cardLayout.show(this, mime);
				return;
			}
		}
		cardLayout.first(this);
	}
	
	/**
	 * 何もないことを示すパネルを返します。
	 * @return 何もないことを示すJComponentを返します。
	 */
	public JComponent getNullPane() {
		return new JLabel(Res.getString("imagedialog.nooption"));
	}
		
	/**
	 * 現在のイメージライタパラメータを返します。
	 * @param mime イメージライタのMIMEタイプです。
	 * @return 現在有効なイメージライタパラメータを返します。
	 */
	public ImageWriteParam getImageWriteParam(String mime) {
		for (int i = 0; i < formatPanes.length; i++) {
			if (formatPanes[i].mime.equals(mime)) {
				return formatPanes[i].getWriteParam();
			}
		}
		return null;
	}
}
