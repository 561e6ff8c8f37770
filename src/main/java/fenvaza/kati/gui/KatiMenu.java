/*
 * Builds the main window's menu bar from parallel arrays of resource keys and accelerators, sends
 * every item's events to one shared ActionListener, and afterwards lets the frame adjust its
 * state. Item labels come from Res.getString, so unless a command is set explicitly the listener
 * sees the label text as the action command. Look-and-feel items instead carry "LookAndFeel:" plus
 * the look-and-feel name. The panel submenu starts empty and is rebuilt by makePanelMenu whenever
 * the panel list changes, and selectPanelMenu depends on that rebuilt layout. setEnabledForProject
 * toggles menus and File items according to whether a project is open.
 */
package fenvaza.kati.gui;

import fenvaza.kati.doc.CountPanelListInfo;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * メインフレームのメニューバー
 */
public class KatiMenu extends JMenuBar {

	/**
	 * Platform menu shortcut modifier from the AWT toolkit, e.g. Ctrl on most systems or Command
	 * on macOS.
	 */
	final int SHORTCUT_MASK = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();

	// メニューの種類
	final String[] mis_file = {
		 "about"		 , "-"
		,"new_pro"		,"close_pro"		,"-"
		,"load_pro"		,"save_pro"			,"save_pro_as"		,"-"
		,"quit"
		};
	/**
	 * Parallel to mis_file by index, separators included, so item i gets accelerator
	 * mis_file_key[i]; null means no shortcut, and a shorter array would throw in the constructor
	 * loop.
	 */
	final KeyStroke[] mis_file_key = {
		  null			 , null
		, KeyStroke.getKeyStroke(KeyEvent.VK_N, SHORTCUT_MASK)		, KeyStroke.getKeyStroke(KeyEvent.VK_W, SHORTCUT_MASK)		, null
		, KeyStroke.getKeyStroke(KeyEvent.VK_O, SHORTCUT_MASK)		, KeyStroke.getKeyStroke(KeyEvent.VK_S, SHORTCUT_MASK)	, null	, null
		, KeyStroke.getKeyStroke(KeyEvent.VK_Q, SHORTCUT_MASK)
		};

	/**
	 * Indexed by position among m_file's menu components, separators included, so it must follow
	 * mis_file one to one; true marks close_pro, save_pro and save_pro_as (indexes 3, 6, 7), which
	 * setEnabledForProject ties to having a project.
	 */
	final boolean[] m_file_false_without_project =
		 {false,false
		 ,false,true,false
		 ,false,true,true,false
		 ,false
		};


	final String[] mis_edit = {
		 "undo",		 "-"
		, "enhancecolor"		,"hsb"
		};
	final KeyStroke[] mis_edit_key = {
		  KeyStroke.getKeyStroke(KeyEvent.VK_Z, SHORTCUT_MASK),null
		, null,null
		};

	final String[] mis_pro = {
		 "-"
		,"add_img"		,"export_img"		,"-"
		,"showcountdata"
		};

	final KeyStroke[] mis_pro_key = {
		  null
		, KeyStroke.getKeyStroke(KeyEvent.VK_A, SHORTCUT_MASK)	, KeyStroke.getKeyStroke(KeyEvent.VK_I, SHORTCUT_MASK)		, null
		, KeyStroke.getKeyStroke(KeyEvent.VK_R, SHORTCUT_MASK)
		};

	final String[] mis_win = {"detail"};
	/**
	 * One check box per mis_win entry, created checked in the constructor.
	 */
	JCheckBoxMenuItem[] cbm = new JCheckBoxMenuItem[mis_win.length];

	/**
	 * Read once when the class loads; mi_lf[i] is always the menu item for lf[i].
	 */
	static final UIManager.LookAndFeelInfo[] lf = UIManager.getInstalledLookAndFeels();
	JRadioButtonMenuItem[] mi_lf = new JRadioButtonMenuItem[lf.length];
	ButtonGroup lafMenuGroup = new ButtonGroup();

	final String[] mis_option = {"detailsetting"};

	// メニュー
	JMenu m_file;
	JMenu m_edit;
	JMenu m_win;
	JMenu m_panel;
	JMenu m_look;
	JMenu m_pro;
	JMenu m_option;
	ActionListener al;

	public KatiMenu(ActionListener al){
		this.al = al;

		m_file = new JMenu(Res.getString("m_file"));
		m_edit = new JMenu(Res.getString("m_edit"));
		m_pro = new JMenu(Res.getString("m_pro"));
		m_win = new JMenu(Res.getString("m_win"));
		m_panel = new JMenu(Res.getString("m_panel"));
		m_look = new JMenu(Res.getString("m_look"));
		m_option = new JMenu(Res.getString("m_option"));

		// 上の大メニュー（File Edit Projectとか・・・）
		this.add(m_file);
		this.add(m_edit);
		this.add(m_pro);
		// The panel submenu is added before the Project loop runs, so it sits first in that menu,
		// ahead of its separator.
		m_pro.add(m_panel);
		this.add(m_win);
		this.add(m_option);
		m_option.add(m_look);

		// File
		for (int i=0; i<mis_file.length; i++){
			// A "-" entry becomes a separator but still uses a slot, keeping indexes aligned with
			// the key array and the enable flags.
			if (mis_file[i].equals("-"))
				m_file.addSeparator();
			else
				m_file.add(createMenuItem(mis_file[i], mis_file_key[i]));
		}


		// Edit
		for (int i=0; i<mis_edit.length; i++){
			if (mis_edit[i].equals("-"))
				m_edit.addSeparator();
			else
				m_edit.add(createMenuItem(mis_edit[i], mis_edit_key[i]));
		}

		// Project
		for (int i=0; i<mis_pro.length; i++){
			if (mis_pro[i].equals("-"))
				m_pro.addSeparator();
			else
				m_pro.add(createMenuItem(mis_pro[i], mis_pro_key[i]));
		}

		// Window
		for (int i=0; i<mis_win.length; i++){
			cbm[i] = new JCheckBoxMenuItem(Res.getString(mis_win[i]),true);
			cbm[i].addActionListener(al);
			m_win.add(cbm[i]);
		}

		// LookAndFeelMenu
		for (int i=0; i<lf.length; i++){

			mi_lf[i] = new JRadioButtonMenuItem(lf[i].getName(), false);
			// Explicit command such as "LookAndFeel:" followed by the look-and-feel name, so the
			// shared listener can tell these apart from label-based commands.
			mi_lf[i].setActionCommand(new StringBuffer("LookAndFeel:").append(lf[i].getName()).toString());
			// The group makes the look-and-feel items mutually exclusive; none is selected until a
			// select method is called.
			lafMenuGroup.add(mi_lf[i]);
			mi_lf[i].addActionListener(al);
			m_look.add(mi_lf[i]);
		}

		for (int i=0; i<mis_option.length; i++)
			m_option.add(createMenuItem(mis_option[i]));
	}

	JMenuItem createMenuItem(String item){
		return createMenuItem(item,null);
	}

	JMenuItem createMenuItem(String item,KeyStroke key){
		JMenuItem mi = new JMenuItem(Res.getString(item));
		// A null key leaves the item without an accelerator.
		mi.setAccelerator(key);
		mi.addActionListener(al);
		return mi;
	}


	// 引数で渡されたインデックス以外をfalseにする
	public void selectUIMenu(int ui_num){
		for (int i=0; i<mi_lf.length; i++)
			mi_lf[i].setSelected(i==ui_num);
	}


	/**
	 * パネルメニューを生成
	 */
	public void makePanelMenu(ArrayList list,AbstractAction aa) {
		// Clearing first lets repeated calls rebuild the submenu; with a null list or action it
		// stays empty.
		m_panel.removeAll();
		if(list==null || aa==null) return;

		Iterator it = list.iterator();
		ButtonGroup bg = new ButtonGroup();
		JRadioButtonMenuItem mi;
		CountPanelListInfo info;
		// Numbering is 1-based because the action command is this number, and PanelSelectAction
		// subtracts 1 to get the panel index.
		int i=1;

		// panel追加と削除メニュー
		p_add = new JMenuItem(Res.getString("add"));
		p_del = new JMenuItem(Res.getString("delete"));
		p_add.addActionListener(al);
		p_del.addActionListener(al);
		m_panel.add(p_add);
		m_panel.add(p_del);
		m_panel.addSeparator();

		// 一般パネル項目
		while(it.hasNext()){
			info = (CountPanelListInfo) it.next();
			mi = new JRadioButtonMenuItem(info.getTitle(), false);

			// Action command is the position as text, e.g. "3" for the third panel.
			mi.setActionCommand(new StringBuffer().append(i).toString());
			mi.addActionListener(aa);

			// ショートカット設定
			if(i<10){
				mi.setAccelerator(KeyStroke.getKeyStroke(String.valueOf(i)));
			}else if(i==10){
				mi.setAccelerator(KeyStroke.getKeyStroke("0"));
			}
			// A fresh group per rebuild keeps only the new panel items exclusive; none is selected
			// until selectPanelMenu.
			bg.add(mi);
			m_panel.add(mi);
			i++;
		}
	}

	JMenuItem p_add;
	JMenuItem p_del;

	public void selectPanelMenu(int i){
		// (p_add)+(p_del)+separator
		JRadioButtonMenuItem mi = (JRadioButtonMenuItem) m_panel.getMenuComponent(i+3);
		mi.setSelected(true);
	}

	/**
	 * LookAndFeelを選択
	 */
	public void selectLookAndFeelMenu(int i){
		mi_lf[i].setSelected(true);
	}

	/**
	 * LookAndFeelを選択
	 */
	public void selectLookAndFeelMenu(String classname){
		// Matches on the class name; when nothing matches, the current selection is left as it is.
		for(int i=0; i<lf.length; i++)
			if(lf[i].getClassName().equals(classname)){
				mi_lf[i].setSelected(true);
				return;
			}
	}

	/**
	 * LookAndFeelメニューの現在選択されているもののインデックスを検索
	 */
	public int getSelectedLookAndFeelMenu(){
		for(int i=0; i<mi_lf.length; i++)
			if(mi_lf[i].isSelected())
				return i;
		// Falls back to 0 when nothing is selected, which looks the same as the first entry being
		// selected.
		return 0;
	}

	/**
	 * 詳細メニューの有効無効の設定
	 */
	public void setSelectedDetail(boolean b){
		cbm[0].setSelected(b);
	}

	/**
	 * プロジェクトの有無をメニューに伝える
	 */
	public void setEnabledForProject(boolean b){

		//Fileメニュー
		Component[] cmp = m_file.getMenuComponents();
		// getMenuComponents includes separators, so cmp[i] lines up with the flag array; entries
		// flagged false are never touched and stay enabled.
		for(int i=0; i<cmp.length; i++)
			if(m_file_false_without_project[i])
				cmp[i].setEnabled(b);

		// プロジェクトメニュー
		m_pro.setEnabled(b);

		// イメージ編集メニュー(編集メニュー)
		m_edit.setEnabled(b);
	}
}
