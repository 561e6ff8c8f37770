/*
 * Root of the counting model: an ordered list of CountDocument images and a parallel list of
 * CountPanelListInfo settings, where panel index i in the settings matches point list i in every
 * document. The add, remove and move panel operations update both lists together so that alignment
 * holds, while count works on the document chosen by selectDocument. The add, remove, move and
 * count methods call setChanged, which forwards the flag to the ProjectChangeListener. Selection,
 * listeners and paths are transient and must be set again after loading.
 */
package fenvaza.kati.doc;

import fenvaza.kati.gui.ProjectChangeListener;
import fenvaza.kati.io.LoadProject;

import java.awt.Color;
import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class CountProject implements Serializable {

	static final long serialVersionUID = 5630647902163101766L;

	/**
	 * プロジェクト名
	 */
	private String name;

	/**
	 * 画像ファイルのリスト。
	 * 1要素がひとつの画像ファイルに対応。
	 */
	private ArrayList documents;


	/**
	 * Panel settings, one per panel; its size is the number of point lists each new CountDocument
	 * gets.
	 */
	private ArrayList countpanellistinfos;

	/**
	 * Set by selectDocument and cleared whenever any document is removed.
	 */
	private transient CountDocument current_document;

	/**
	 * プロジェクトに変更を加えたか否か
	 */
	private transient boolean changed = false;

	static final transient int DEFAULT_COUNT_NUMBER = 3; 

	
	//////////////////////////////////////////////////
	// transient members
	//////////////////////////////////////////////////
	
	private transient String savepath;

	/**
	 * Only one listener of each kind is kept; a second add replaces the first.
	 */
	private transient DocumentListener dl;

	private transient ProjectChangeListener pcl;

	private transient File currentdir;

	/**
	 * Titles and colors pair up by index, and addCountPanelListInfo cycles through the ten of
	 * them.
	 */
	static final transient String[] titles = {
											"Red", "Blue", "Green", "Magenta",
											"Cyan", "Black", "Pink", "Orange",
											"Yellow", "White"};

	static final transient Color[] colors = {
											Color.RED, Color.BLUE, Color.GREEN,
											Color.MAGENTA, Color.CYAN,
											Color.BLACK, Color.PINK,
											Color.ORANGE, Color.YELLOW,
											Color.WHITE};

	public CountProject() {
		documents = new ArrayList();
		countpanellistinfos = new ArrayList();
		for (int i=0; i<DEFAULT_COUNT_NUMBER; i++) {
			addCountPanelListInfo(i);
		}
	}

	public void addDocumentListener(DocumentListener dl) {
		this.dl = dl;
	}

	public void addProjectChangeListener(ProjectChangeListener pcl) {
		this.pcl = pcl;
	}


	/**
	 * カレントドキュメントのcountpanel番のパネルでp地点をカウントする
	 */
	public void count(Point p, int countpanel) {
		// The project is marked changed even when no document is selected and nothing gets
		// counted.
		setChanged(true);
		if (current_document == null) return;

		getCurrentDocument().count(p, countpanel);
		// Reports the panel's new total, e.g. a third point in panel 1 sends setCount(3, 1).
		if (dl != null && countpanel != -1) {
			dl.setCount(getCurrentDocument(). getPointList(countpanel).size(), countpanel);
		}
	}

	public void addDocument(String f) {
		addDocument(new File(f));
	}

	public void addDocument(File imagefile) {
		// One empty point list per existing panel keeps the panel indices aligned.
		CountDocument cd = new CountDocument(countpanellistinfos.size(), imagefile);
		addDocument(cd);
	}

	public void addDocument(CountDocument cd) {
		setChanged(true);
		documents.add(cd);
	}

	public void removeDocument(CountDocument cd) {
		setChanged(true);
		// The selection is cleared even when a different document is removed, so callers must
		// select again.
		current_document = null;
		documents.remove(cd);
	}

	public void removeDocument(int doc_num) {
		setChanged(true);
		current_document = null;
		documents.remove(doc_num);
	}

	public void moveDocument(int doc_num, int to_index) {
		// Only to_index is range-checked. Moving index 0 to 2 in [A,B,C] gives [B,C,A].
		if (to_index < 0 || to_index >= documents.size()) {
			return;
		}
		Object doc = documents.remove(doc_num);
		documents.add(to_index, doc);
		setChanged(true);
	}

	public ArrayList getDocuments() {
		return documents;
	}

	public ArrayList getCountPanelListInfos() {
		return countpanellistinfos;
	}


	public CountPanelListInfo getCountPanelListInfo(int i) {
		return (CountPanelListInfo)countpanellistinfos.get(i);
	}
	
	

	/**
	 * パネルを動かす.
	 * 全てのドキュメントで順序を入れ替える
	 * @param from
	 * @param to
	 */
	public void moveCountPanelList(int from, int to) {
		if (to < 0 || to >= countpanellistinfos.size()) {
			return;
		}
		// The same remove-then-insert move is applied to each document's point lists so that panel
		// i stays matched.
		Object countpanel = countpanellistinfos.remove(from);
		countpanellistinfos.add(to, countpanel);

		Iterator it = documents.iterator();
		while (it.hasNext()) {

			CountDocument cd = (CountDocument) it.next();
			ArrayList al = cd.getCountList();
			Object count = al.remove(from);
			al.add(to, count);
		}
		setChanged(true);
	}

	public CountDocument getCountDocument(int doc_num) {
		if (doc_num < 0 || doc_num >= getDocuments().size()) {
			return null;
		}
		return (CountDocument)documents.get(doc_num);
	}

	public int getCountDocumentSize() {
		return documents.size();
	}


	public CountDocument getCurrentDocument() {
		return current_document;
	}

	/**
	 * Identity search; returns -1 when no document is selected.
	 */
	public int getCurrentDocumentID() {
		Iterator it = documents.iterator();
		int i = 0;
		while (it.hasNext()) {
			if (it.next() == current_document) return i;
			i++;
		}
		return -1;
	}

	public PointList getPointList(int i) {
		return getCurrentDocument().getPointList(i);
	}

	/**
	 * 全ての画像から削除
	 * @param i
	 */
	public void removePointList(int i) {
		countpanellistinfos.remove(i);
		Iterator it = documents.iterator();
		while (it.hasNext()) {
			CountDocument cd = (CountDocument)it.next();
			cd.removePointList(i);
		}
		setChanged(true);
	}

	/**
	 * 全ての画像に追加
	 */
	public void addPointList() {
		Iterator it = documents.iterator();
		while (it.hasNext()) {
			CountDocument cd = (CountDocument)it.next();
			cd.addPointList();
		}
		// Documents get their new list first; the new panel's title and color come from its index,
		// e.g. index 3 gives Magenta.
		addCountPanelListInfo(countpanellistinfos.size());
	}

	void addCountPanelListInfo(int i) {
		int sel = i % titles.length;
		countpanellistinfos.add(
			new CountPanelListInfo(titles[sel], colors[sel]));
		setChanged(true);
	}

	public int getPointListSize() {
		return countpanellistinfos.size();
	}


	public void setName(String t) {
		name = t;
	}

	public String getName() {
		return name;
	}

	/**
	 * 保存パスをセット.
	 * @param s 保存先のパス
	 */
	public void setSavePath(String s) {
		savepath = s;
		File f = new File(s);
		// The project name is derived from the save file through LoadProject.
		setName(LoadProject.getNameWithoutExtension(f));
	}

	/**
	 * 保存パスを取得
	 */
	public String getSavePath() {
		return savepath;
	}


	public void setCurrentDirectory(File f) {
		currentdir = f;
	}

	public File getCurrentDirectory() {
		return currentdir;
	}

	public int unselectDocument() {
		current_document = null;
		return 0;
	}

	/**
	 * An out-of-range index clears the selection and returns false instead of throwing.
	 */
	public boolean selectDocument(int sel) throws IOException {
		if (sel < 0 || sel >= documents.size()) {
			current_document = null;
			return false;
		}

		current_document = (CountDocument)documents.get(sel);

		return true;
	}

	/**
	 * @return カレントドキュメントの画像ファイル.
	 * カレントドキュメントがnullの時はnullを返す.
	 */
	public File getCurrentImageFile() {
		if (getCurrentDocument() != null)
			return getCurrentDocument().getImageFile();
		else return null;
	}


	public boolean isChanged() {
		return changed;
	}

	/**
	 * Each call notifies the listener, even when the flag does not change.
	 */
	public void setChanged(boolean t) {
		changed = t;
		if (pcl != null) {
			pcl.projectChanged(changed);
		}
	}


}
