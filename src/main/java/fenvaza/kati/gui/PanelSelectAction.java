/*
 * Maps a panel menu item's 1-based numeric action command to the 0-based index passed to the held
 * panel's select.
 */
package fenvaza.kati.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * メニューでパネルを選べるようにするリスナ
 */
class PanelSelectAction extends AbstractAction {

	CountPanelPanel cpl;

	public PanelSelectAction(CountPanelPanel pl){
		this.cpl = pl;
	}

	public void actionPerformed(ActionEvent ae) {
		// A command that is not an integer throws NumberFormatException.
		cpl.select(Integer.parseInt(ae.getActionCommand())-1);
	}
}
