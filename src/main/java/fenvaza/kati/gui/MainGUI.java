/*
 * Builds the main window and routes menu, button and mouse actions to the open CountProject, to
 * the count panels that count into it and to the page that shows the current image. A project
 * comes in through setProject on new or open, and leaves through closeProject on close, open or
 * exit. closeProject resets the panels, menus, image, undo and title to the empty state, and the
 * constructor calls it so the window starts that way. Page clicks become image coordinates that
 * count into the selected panel's point list, while removals of points (a delete or an undo) go
 * through pointsChanged to refresh counts, mark the project changed and repaint. Settings live in
 * prop, which is read from the settings file at start and written back after the settings dialog
 * and on quit.
 */
package fenvaza.kati.gui;

import fenvaza.common.aboutDialog;
import fenvaza.common.imagedialog.ImageSaveDialog;
import fenvaza.kati.doc.CountDocument;
import fenvaza.kati.doc.CountPanelListInfo;
import fenvaza.kati.doc.CountProject;
import fenvaza.kati.doc.KatiPoint;
import fenvaza.kati.doc.PointList;
import fenvaza.kati.gui.imageenhancer.ContrastEnhanceDialog;
import fenvaza.kati.gui.imageenhancer.HSBEnhanceDialog;
import fenvaza.kati.gui.imageenhancer.ImageEnhanceDialog;
import fenvaza.kati.gui.result.CountDialog;
import fenvaza.kati.io.ImageFileFilter;
import fenvaza.kati.io.LoadProject;
import fenvaza.kati.io.SaveProject;
import fenvaza.kati.undo.UndoManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * メインフレーム。各部品をつなぎ、メニューとボタンの処理を行う。
 */
public class MainGUI extends JFrame implements ActionListener, ProjectListener, ProjectChangeListener, StatusListener{

	/**
	 * プロジェクトファイルに書き込むバージョン。Aboutにも表示する。
	 */
	static final float VERSION = 1.0f;

	/**
	 * 設定ファイル。作業ディレクトリに置く。
	 */
	static final File INIFILE = new File("katikati.ini");

	/**
	 * Zoom choices; the selected string goes to imageManager.setScale, and 100% is selected at
	 * start.
	 */
	static final String[] scales = {"25%", "50%", "75%", "100%", "150%", "200%", "300%", "400%"};

	/**
	 * Backed by the defaults from loadSettings, so getProperty returns a default for any key the
	 * file lacks.
	 */
	Properties prop;
	/**
	 * Copied from askwhendelete by applySettings; when false, a right click deletes a marker
	 * without a confirm dialog.
	 */
	boolean askWhenDelete;
	SoundPlayer soundPlayer = new SoundPlayer();
	/**
	 * Holds the last count for undo; it is cleared when the image, the panels or the project
	 * change.
	 */
	UndoManager undoManager = new UndoManager();
	/**
	 * Null while no project is open; clickPage and drawMarkers return early in that case.
	 */
	CountProject project;

	KatiMenu menu;
	ProjectManager projectManager = new ProjectManager();
	CountPanelPanel countPanelPanel = new CountPanelPanel();
	CountPanelPanelEditor editor;
	ImageManager imageManager;
	PagePanel pagePanel = new PagePanel();
	JToolBar zoomBar = new JToolBar();
	JComboBox zoomBox = new JComboBox(scales);
	JLabel statusLabel = new JLabel(" ");

	/**
	 * soundtypeが数でない設定ファイルではNumberFormatExceptionを投げる。
	 */
	public MainGUI(){
		// Settings come first because applySettings and the later steps read prop; a non-numeric
		// soundtype throws from here into main.
		loadSettings();

		menu = new KatiMenu(this);
		setJMenuBar(menu);
		projectManager.addProjectListener(this);
		// Count panel actions come back to actionPerformed, where a command starting with "Panel:"
		// selects the matching panel menu item.
		countPanelPanel.addActionListenerToCountPanels(this);
		editor = new CountPanelPanelEditor(countPanelPanel, this);
		imageManager = new ImageManager(this);

		zoomBox.setSelectedItem("100%");
		zoomBox.addActionListener(this);
		zoomBox.setMaximumSize(zoomBox.getPreferredSize());
		zoomBar.add(new JLabel(Res.getString("detail")));
		zoomBar.add(zoomBox);

		// Only presses are handled, so a count happens on the press, not on release or click.
		pagePanel.addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent e){
				clickPage(e);
			}
		});

		JPanel top = new JPanel(new BorderLayout());
		top.add(zoomBar, BorderLayout.NORTH);
		top.add(countPanelPanel, BorderLayout.CENTER);
		top.add(editor, BorderLayout.EAST);
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(projectManager, BorderLayout.WEST);
		getContentPane().add(new JScrollPane(pagePanel), BorderLayout.CENTER);
		getContentPane().add(statusLabel, BorderLayout.SOUTH);

		// Closing the window goes through exit, so an unsaved project can still be saved or the
		// close cancelled.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				exit();
			}
		});

		// With no project yet, this only puts panels, menus, image and title into the empty state;
		// no dialog is shown, so the title argument is not used.
		closeProject(null);
		// Runs after the menu exists because these also set its check and radio items and store
		// the value back into prop.
		setZoomBarVisible(Boolean.valueOf(prop.getProperty("detail")).booleanValue());
		setLookAndFeel(prop.getProperty("lookandfeel"));
		setSize(900, 700);
	}

	public static void main(String[] args){
		try{
			// A bad soundtype value surfaces here as NumberFormatException, and the program ends
			// with status 1 after the alert.
			new MainGUI().setVisible(true);
		}catch(NumberFormatException e){
			JOptionPane.showMessageDialog(null, Res.getString("alert.cannotrun"));
			System.exit(1);
		}
	}

	public void actionPerformed(ActionEvent ae){
		String cmd = ae.getActionCommand();
		// Checked by source because the zoom box fires with its own command; the other commands
		// are compared with the localized menu texts from Res.
		if (ae.getSource() == zoomBox){
			imageManager.setScale((String)zoomBox.getSelectedItem());
			resizePage();
		} else if (cmd.startsWith("LookAndFeel:")){
			// The look and feel is taken from KatiMenu.lf at the index of the selected menu item.
			setLookAndFeel(KatiMenu.lf[menu.getSelectedLookAndFeelMenu()].getClassName());
		} else if (cmd.startsWith("Panel:")){
			menu.selectPanelMenu(countPanelPanel.getSelectedInt());
		} else if (cmd.equals(Res.getString("about"))){
			makeAboutDialog().setVisible(true);
		} else if (cmd.equals(Res.getString("new_pro"))){
			newProject();
		} else if (cmd.equals(Res.getString("close_pro"))){
			closeProject(Res.getString("alert.close.title"));
		} else if (cmd.equals(Res.getString("load_pro"))){
			openProject();
		} else if (cmd.equals(Res.getString("save_pro"))){
			saveProject(false);
		} else if (cmd.equals(Res.getString("save_pro_as"))){
			saveProject(true);
		} else if (cmd.equals(Res.getString("quit"))){
			exit();
		} else if (cmd.equals(Res.getString("undo"))){
			undo();
		} else if (cmd.equals(Res.getString("enhancecolor"))){
			enhance(false);
		} else if (cmd.equals(Res.getString("hsb"))){
			enhance(true);
		} else if (cmd.equals(Res.getString("add_img"))){
			projectManager.addImage();
		} else if (cmd.equals(Res.getString("export_img"))){
			exportImage();
		} else if (cmd.equals(Res.getString("showcountdata"))){
			// The count dialog reports through this window's status line.
			CountDialog d = new CountDialog(this, project);
			d.addStatusListener(this);
			d.pack();
			d.setVisible(true);
		} else if (cmd.equals(Res.getString("detail"))){
			setZoomBarVisible(menu.cbm[0].isSelected());
		} else if (cmd.equals(Res.getString("detailsetting"))){
			SettingDialog d = new SettingDialog(prop, this);
			d.setVisible(true);
			// Settings are taken only if the dialog reports they were applied; setSettings then
			// writes the file at once.
			if (d.isApplyed()) setSettings(d);
		} else if (cmd.equals(Res.getString("add"))){
			// The new panel goes last, so its index is the new size minus one; with 3 panels it
			// becomes index 3 and is selected.
			project.addPointList();
			panelsChanged(project.getPointListSize() - 1);
		} else if (cmd.equals(Res.getString("delete"))){
			deletePanel();
		} else if (cmd.equals(Res.getString("left"))){
			movePanel(-1);
		} else if (cmd.equals(Res.getString("right"))){
			movePanel(1);
		} else if (cmd.equals(Res.getString("m_edit"))){
			editPanel();
		} else {
			// マーカー表示切り替えボタン
			pagePanel.repaint();
		}
	}

	//////////////////////////////////////////////////
	// 設定
	//////////////////////////////////////////////////

	void loadSettings(){
		Properties defaults = new Properties();
		defaults.setProperty("soundon", "false");
		defaults.setProperty("soundtype", "0");
		defaults.setProperty("soundpath", "");
		defaults.setProperty("askwhendelete", "true");
		defaults.setProperty("antiAliasMarkers", "true");
		defaults.setProperty("detail", "true");
		// The default is the look and feel active at start, so a missing setting leaves it
		// unchanged.
		defaults.setProperty("lookandfeel", UIManager.getLookAndFeel().getClass().getName());
		// Loaded keys override the defaults, and store writes only the keys held directly, not the
		// defaults.
		prop = new Properties(defaults);
		try{
			FileInputStream in = new FileInputStream(INIFILE);
			prop.load(in);
			in.close();
		}catch(IOException e){
			// 設定ファイルが無いときは初期値を使う
		}
		// Also reached from setSettings; parseInt here throws NumberFormatException for a
		// non-numeric soundtype.
		applySettings();
	}

	void applySettings(){
		soundPlayer.setSound(Boolean.valueOf(prop.getProperty("soundon")).booleanValue(), Integer.parseInt(prop.getProperty("soundtype")), prop.getProperty("soundpath"));
		MarkerPainter.setAntiAlias(prop.getProperty("antiAliasMarkers"));
		askWhenDelete = Boolean.valueOf(prop.getProperty("askwhendelete")).booleanValue();
		// Repainted so a change to marker antialiasing shows at once.
		pagePanel.repaint();
	}

	void saveSettings(){
		try{
			FileOutputStream out = new FileOutputStream(INIFILE);
			prop.store(out, null);
			out.close();
		}catch(IOException e){
			setStatus(e.toString());
		}
	}

	/**
	 * 設定ダイアログの値を適用して、設定ファイルに書く。
	 */
	void setSettings(SettingDialog d){
		prop.setProperty("soundon", String.valueOf(d.getSoundOn()));
		prop.setProperty("soundtype", String.valueOf(d.getSoundType()));
		prop.setProperty("soundpath", d.getSoundPath());
		prop.setProperty("askwhendelete", String.valueOf(d.getConfirmDialogOn()));
		prop.setProperty("antiAliasMarkers", String.valueOf(d.getAntialiasOn()));
		applySettings();
		saveSettings();
	}

	void setLookAndFeel(String classname){
		try{
			// On failure the error goes to the status line, and the menu and stored setting keep
			// the old look and feel.
			UIManager.setLookAndFeel(classname);
		}catch(Exception e){
			setStatus(e.toString());
			return;
		}
		// Existing components keep their old UI delegates until the tree is updated.
		SwingUtilities.updateComponentTreeUI(this);
		menu.selectLookAndFeelMenu(classname);
		// Stored in prop only; it reaches the settings file with the next saveSettings.
		prop.setProperty("lookandfeel", classname);
	}

	void setZoomBarVisible(boolean b){
		zoomBar.setVisible(b);
		menu.setSelectedDetail(b);
		// Stored in prop only; it is written out with the next saveSettings.
		prop.setProperty("detail", String.valueOf(b));
	}

	aboutDialog makeAboutDialog(){
		aboutDialog d = new aboutDialog(this);
		// Draws a filled red marker of size 48 at the centre of a 64 by 64 transparent image for
		// the about box picture.
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.RED);
		MarkerPainter.drawMarker(g, 32, 32, MarkerPainter.FILLED_OVAL, 48);
		g.dispose();
		d.setImage(img);
		d.setSoft(Res.getString("soft"));
		d.setVer(String.valueOf(VERSION));
		d.pack();
		return d;
	}

	/**
	 * 変更されたプロジェクトの保存を尋ねてから終了する。
	 */
	void exit(){
		// quit returns false when the save question is cancelled, and then the program keeps
		// running.
		if (quit()) System.exit(0);
	}

	boolean quit(){
		// Settings are saved only after the project has closed, so a cancelled exit writes
		// nothing.
		if (!closeProject(Res.getString("alert.exit?"))) return false;
		saveSettings();
		return true;
	}

	public void setStatus(String s){
		statusLabel.setText(s);
	}

	/**
	 * 上書きしてよいか尋ねる。ファイルが無いときは尋ねずにtrue。
	 */
	public static boolean confirmOverwrite(Component parent, File f){
		// A missing file needs no question; otherwise only Yes allows the overwrite.
		if (!f.exists()) return true;
		return JOptionPane.showConfirmDialog(parent, Res.getString("alert.overwrite"), Res.getString("alert.overwrite.title"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

	//////////////////////////////////////////////////
	// プロジェクト
	//////////////////////////////////////////////////

	void setProject(CountProject p){
		project = p;
		project.addDocumentListener(countPanelPanel);
		project.addProjectChangeListener(this);
		projectManager.setProject(project);
		projectManager.update();
		editor.setEnabledForProject(true);
		menu.setEnabledForProject(true);
		// Rebuilds the count panels and the panel menu and selects the first panel.
		panelsChanged(0);
		// Sets the title from the project's current changed state.
		projectChanged(project.isChanged());
	}

	public void projectChanged(boolean update){
		// For a project named test with unsaved changes, the title is the soft string followed by
		// " - test *".
		setTitle(Res.getString("soft") + " - " + project.getName() + (update ? " *" : ""));
	}

	void newProject(){
		String name = JOptionPane.showInputDialog(this, Res.getString("message.inputnew"), Res.getString("message.inputnew.title"), JOptionPane.QUESTION_MESSAGE);
		// The name is asked first; cancelling the input leaves the current project open, and a
		// cancelled close drops the new name.
		if (name != null && closeProject(Res.getString("alert.close.title"))) newProject(name);
	}

	void newProject(String name){
		CountProject p = new CountProject();
		p.setName(name);
		setProject(p);
		setStatus(Res.getString("message.new"));
	}

	JFileChooser projectChooser(){
		// Starts in the project's current directory, or in the chooser's default directory when no
		// project is open.
		JFileChooser chooser = new JFileChooser(project == null ? null : project.getCurrentDirectory());
		// The extension filter is reused to show only .kati files.
		chooser.setFileFilter(new ImageFileFilter("kati", Res.getString("projectfilter")));
		return chooser;
	}

	/**
	 * @param as 保存先を尋ねるかどうか。保存先がまだ無いときは常に尋ねる。
	 * @return 保存したかどうか
	 */
	boolean saveProject(boolean as){
		String path = project.getSavePath();
		if (as || path == null){
			JFileChooser chooser = projectChooser();
			if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) return false;
			path = chooser.getSelectedFile().getAbsolutePath();
			// The extension is added before the overwrite check, so the checked file is the one
			// written; "data" becomes "data.kati".
			if (!path.endsWith(".kati")) path = path + ".kati";
			if (!confirmOverwrite(this, new File(path))) return false;
		}
		// Without a dialog, the stored save path is reused and no overwrite question is asked.
		return saveProject(new File(path));
	}

	boolean saveProject(File f){
		try{
			new SaveProject(f, VERSION).save(project);
		}catch(IOException e){
			setStatus(e.toString());
			// The save path and changed flag stay as they were, so a close that asked to save is
			// cancelled.
			return false;
		}
		// Saving under a new name makes that path the target of later plain saves.
		project.setSavePath(f.getAbsolutePath());
		project.setChanged(false);
		setStatus(f.getAbsolutePath() + Res.getString("message.saved"));
		return true;
	}

	void openProject(){
		JFileChooser chooser = projectChooser();
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) openProject(chooser.getSelectedFile());
	}

	void openProject(File f){
		CountProject p;
		try{
			// The file is loaded before the current project is closed, so a file that cannot be
			// read leaves the open project as it was.
			p = new LoadProject(f).load();
		}catch(Exception e){
			JOptionPane.showMessageDialog(this, f.getName() + Res.getString("alert.cannotload"));
			return;
		}
		// Cancelling the save question here discards the loaded project and keeps the current one.
		if (!closeProject(Res.getString("alert.close.title"))) return;
		Iterator it = p.getDocuments().iterator();
		while (it.hasNext()){
			CountDocument cd = (CountDocument)it.next();
			// Each document whose image file is gone gets a dialog to pick a replacement; without
			// one, its old path stays.
			if (!cd.getImageFile().exists()){
				NoFileDialog d = new NoFileDialog(this, cd);
				d.setVisible(true);
				if (d.isApply()) cd.setImageFile(d.getFilePath());
			}
		}
		setProject(p);
		// Set from the opened file, so a plain save writes back to it and choosers start beside
		// it.
		p.setSavePath(f.getAbsolutePath());
		p.setCurrentDirectory(f.getParentFile());
		selectDocument(0);
		// Cleared last, after the path replacements and the first image, so the opened project
		// starts with no unsaved changes.
		p.setChanged(false);
		setStatus(f.getName() + Res.getString("message.loaded"));
	}

	/**
	 * 変更されたプロジェクトは保存するか尋ねてから閉じる。
	 * @param title 確認ダイアログのタイトル
	 * @return 閉じたかどうか。キャンセルされたときはfalse
	 */
	boolean closeProject(String title){
		// Only a changed project asks; Yes saves through the normal save path and No discards the
		// changes.
		if (project != null && project.isChanged()){
			int ret = JOptionPane.showConfirmDialog(this, Res.getString("alert.save?"), title, JOptionPane.YES_NO_CANCEL_OPTION);
			// Cancel or closing the dialog keeps the project open and tells the caller to stop.
			if (ret == JOptionPane.CANCEL_OPTION || ret == JOptionPane.CLOSED_OPTION) return false;
			// A failed or cancelled save also keeps it open.
			if (ret == JOptionPane.YES_OPTION && !saveProject(false)) return false;
		}
		// From here the project, panels, menus, image, undo and title are reset.
		project = null;
		projectManager.setProject(null);
		projectManager.setNextButtonEnabled();
		countPanelPanel.setup(null);
		countPanelPanel.revalidate();
		countPanelPanel.repaint();
		editor.setEnabledForProject(false);
		menu.setEnabledForProject(false);
		menu.makePanelMenu(null, null);
		imageManager.reset();
		undoManager.reset();
		setTitle(Res.getString("soft"));
		// The page shrinks to the size imageManager gives after its reset.
		resizePage();
		return true;
	}

	//////////////////////////////////////////////////
	// 画像とカウント
	//////////////////////////////////////////////////

	public void selectDocument(int index){
		try{
			project.selectDocument(index);
			imageManager.setCurrentImage(project.getCurrentImageFile());
			setStatus(Res.getString("message.readimage"));
		}catch(IOException e){
			setStatus(e.getMessage());
		}catch(OutOfMemoryError e){
			// An image too large for memory is dropped and the user is told, so the page shows
			// nothing.
			imageManager.reset();
			JOptionPane.showMessageDialog(this, Res.getString("alert.memory"));
		}
		// Runs after either failure too, so the counts match the selected document, which may be
		// null.
		countPanelPanel.setAllCounts(project.getCurrentDocument());
		projectManager.setSelected(index);
		projectManager.setNextButtonEnabled();
		// Undo is cleared so a count on the previous image can't be taken back while another is
		// shown.
		undoManager.reset();
		resizePage();
	}

	void resizePage(){
		// The preferred size follows the scaled image so the scroll pane sizes its scroll bars to
		// it.
		pagePanel.setPreferredSize(imageManager.getScaledImageSize());
		pagePanel.revalidate();
		pagePanel.repaint();
	}

	void clickPage(MouseEvent e){
		float scale = imageManager.getScale();
		Dimension size = imageManager.getScaledImageSize();
		// Presses outside the scaled image are ignored; at 200% a 40 by 30 image is 80 by 60, so x
		// = 80 or more is outside.
		if (project == null || project.getCurrentDocument() == null || e.getX() >= size.width || e.getY() >= size.height) return;
		if (SwingUtilities.isLeftMouseButton(e)){
			// Screen to image coordinates by dividing by the scale and truncating; at 200%, (30,
			// 20) becomes (15, 10).
			count(new KatiPoint((int)(e.getX() / scale), (int)(e.getY() / scale)));
		} else if (SwingUtilities.isRightMouseButton(e)){
			// The screen point is passed unchanged because deletePoint scales the markers instead.
			deletePoint(e.getPoint());
		}
	}

	/**
	 * 選択中のパネルで画像座標pをカウントする。
	 */
	void count(KatiPoint p){
		int sel = countPanelPanel.getSelectedInt();
		// -1 means no panel is selected, and then the press counts nothing.
		if (sel == -1) return;
		project.count(p, sel);
		// Records the point and its list so undo can remove this count.
		undoManager.set(project.getPointList(sel), p);
		soundPlayer.play();
		pagePanel.repaint();
	}

	/**
	 * 表示中のマーカーのうち、画面座標clickに最も近く、マーカーの半径内にあるものを削除する。
	 */
	void deletePoint(Point click){
		float scale = imageManager.getScale();
		int panel = -1;
		int index = -1;
		double nearest = Double.MAX_VALUE;
		// Only panels whose markers are shown are searched, so hidden markers can't be deleted.
		for (int i=0; i<project.getPointListSize(); i++){
			if (!isMarkerVisible(i)) continue;
			PointList pl = project.getPointList(i);
			for (int j=0; j<pl.size(); j++){
				Point p = (Point)pl.get(j);
				// Distance in screen pixels between the click and the marker's scaled position.
				double d = click.distance(p.x * scale, p.y * scale);
				// A marker is hit within half its marker size, and the strict less keeps the first
				// found on a tie; with markers at (10, 10) and (14, 10) at 100%, a click at (13,
				// 10) is 3 and 1 away, so the second is chosen.
				if (d <= project.getCountPanelListInfo(i).getMarkerSize() / 2.0 && d < nearest){
					nearest = d;
					panel = i;
					index = j;
				}
			}
		}
		// No marker within reach: nothing happens.
		if (panel == -1) return;
		if (askWhenDelete){
			// The number shown is index plus one, the same number drawMarkers passes for that
			// marker.
			String message = Res.getString("message.delpoint1") + project.getCountPanelListInfo(panel).getTitle()
				+ Res.getString("message.delpoint2") + (index + 1) + Res.getString("message.delpoint3");
			if (JOptionPane.showConfirmDialog(this, message, "", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) return;
		}
		// The removal is not recorded in undoManager.
		project.getPointList(panel).remove(index);
		pointsChanged();
	}

	void undo(){
		if (!undoManager.canUndo()){
			JOptionPane.showMessageDialog(this, Res.getString("message.noundo"));
			return;
		}
		// Followed by the same refresh as a delete, since the point list changed.
		undoManager.undo();
		pointsChanged();
	}

	/**
	 * Shared refresh after points are removed: counts from the current document, the changed mark,
	 * then a repaint.
	 */
	void pointsChanged(){
		countPanelPanel.setAllCounts(project.getCurrentDocument());
		project.setChanged(true);
		pagePanel.repaint();
	}

	boolean isMarkerVisible(int i){
		// Index i is used both for the count panel here and for the project's point list i.
		return ((CountPanel)countPanelPanel.count_panels.get(i)).isMarkerVisible();
	}

	/**
	 * 表示中のパネルのマーカーを、倍率scaleで描く。
	 */
	void drawMarkers(Graphics g, float scale){
		// Nothing to draw without a project or a selected document.
		if (project == null || project.getCurrentDocument() == null) return;
		for (int i=0; i<project.getPointListSize(); i++){
			if (!isMarkerVisible(i)) continue;
			CountPanelListInfo info = project.getCountPanelListInfo(i);
			PointList pl = project.getPointList(i);
			// Each panel draws in its own colour and font.
			g.setColor(info.getColor());
			g.setFont(info.getMarkerFont());
			for (int j=0; j<pl.size(); j++){
				Point p = (Point)pl.get(j);
				// Markers are numbered from 1 in list order; positions are scaled and truncated,
				// so scale 1 puts them on image pixels for export.
				MarkerPainter.drawPoint(g, j + 1, (int)(p.x * scale), (int)(p.y * scale), info);
			}
		}
	}

	//////////////////////////////////////////////////
	// パネル
	//////////////////////////////////////////////////

	/**
	 * パネルの構成が変わったときに、パネルとメニューを作り直してselを選ぶ。
	 */
	void panelsChanged(int sel){
		countPanelPanel.setup(project);
		countPanelPanel.revalidate();
		countPanelPanel.repaint();
		// The panel menu gets fresh items from the current panel infos, each selecting its panel
		// through PanelSelectAction.
		menu.makePanelMenu(project.getCountPanelListInfos(), new PanelSelectAction(countPanelPanel));
		// The panel and its menu item are selected separately so both show sel.
		countPanelPanel.select(sel);
		menu.selectPanelMenu(sel);
		// Undo is cleared because the recorded list may have been removed or moved.
		undoManager.reset();
		pagePanel.repaint();
	}

	void deletePanel(){
		// A project keeps at least one panel.
		if (project.getPointListSize() == 1){
			JOptionPane.showMessageDialog(this, Res.getString("alert.lastpanel"));
			return;
		}
		int sel = countPanelPanel.getSelectedInt();
		String message = Res.getString("alert.deletepanel.0") + project.getCountPanelListInfo(sel).getTitle() + Res.getString("alert.deletepanel.1");
		if (JOptionPane.showConfirmDialog(this, message, Res.getString("alert.deletepanel.title"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) return;
		project.removePointList(sel);
		// Selection stays at the same index or drops to the last; deleting index 2 of 3 selects
		// index 1.
		panelsChanged(Math.min(sel, project.getPointListSize() - 1));
	}

	void movePanel(int step){
		int sel = countPanelPanel.getSelectedInt();
		project.moveCountPanelList(sel, sel + step);
		// Selection follows the moved panel, clamped to the valid range; moving panel 0 left
		// selects 0.
		panelsChanged(Math.max(0, Math.min(sel + step, project.getPointListSize() - 1)));
	}

	void editPanel(){
		int sel = countPanelPanel.getSelectedInt();
		CountDocument cd = project.getCurrentDocument();
		// The editor gets the current document's point list, or null when no image is selected,
		// and the page panel.
		CountPanelEditor ed = new CountPanelEditor(this, project.getCountPanelListInfo(sel), pagePanel, cd == null ? null : cd.getPointList(sel));
		ed.setModal(true);
		ed.setVisible(true);
		// The dialog is modal, so its result is read only after it closes.
		editPanel(ed, sel);
	}

	/**
	 * OKなら編集内容をパネルに適用し、キャンセルなら点を元に戻す。
	 */
	void editPanel(CountPanelEditor ed, int sel){
		CountDocument cd = project.getCurrentDocument();
		// On OK the edited title, colour, marker, marker size and font replace the panel's info,
		// and the panels are rebuilt.
		if (ed.apply){
			CountPanelListInfo info = project.getCountPanelListInfo(sel);
			info.setTitle(ed.getTitle());
			info.setColor(ed.getColor());
			info.setMarker(ed.getMarkerInt());
			info.setMarkerSize(ed.getMarkerSize());
			info.setMarkerFont(ed.getMarkerFont());
			panelsChanged(sel);
			project.setChanged(true);
		} else if (cd != null){
			// On cancel the list saved by the editor replaces the current one, dropping point
			// changes made while it was open.
			cd.setPointList(ed.getBackupPointList(), sel);
		}
		countPanelPanel.setAllCounts(cd);
		pagePanel.repaint();
	}

	//////////////////////////////////////////////////
	// 画像の調整と書き出し
	//////////////////////////////////////////////////

	void enhance(boolean hsb){
		BufferedImage img = imageManager.getCurrentImage();
		if (img == null){
			JOptionPane.showMessageDialog(this, Res.getString("message.noimage"));
			return;
		}
		// hsb picks the HSB dialog; otherwise the contrast one is used.
		ImageEnhanceDialog d = hsb ? new HSBEnhanceDialog(this, img) : new ContrastEnhanceDialog(this, img);
		d.setVisible(true);
		enhance(d);
	}

	void enhance(ImageEnhanceDialog d){
		// Nothing changes unless the dialog says to apply.
		if (!d.applyIt()) return;
		BufferedImage src = imageManager.getCurrentImage();
		// The filtered result goes into a new RGB image of the same size, which then replaces the
		// shown image; the image file itself is not written.
		BufferedImage dest = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_RGB);
		d.filter(src, dest);
		imageManager.setCurrentImage(dest);
		pagePanel.repaint();
	}

	void exportImage(){
		if (imageManager.getCurrentImage() == null){
			JOptionPane.showMessageDialog(this, Res.getString("alert.noimage"));
			return;
		}
		// The exported image carries the markers drawn at image scale.
		ImageSaveDialog d = new ImageSaveDialog(markedImage());
		d.addStatusListener(this);
		// Only an approved chooser exports; a write error shows on the status line.
		if (d.showSaveDialog(this) == JFileChooser.APPROVE_OPTION){
			try{
				d.export();
			}catch(IOException e){
				setStatus(e.getMessage());
			}
		}
	}

	/**
	 * 画像にマーカーを等倍で描き込んだ複製を返す。
	 */
	BufferedImage markedImage(){
		BufferedImage src = imageManager.getCurrentImage();
		// An RGB copy the size of the image, so alpha is dropped and the shown image stays
		// unmarked.
		BufferedImage img = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.drawImage(src, 0, 0, null);
		// Scale 1 places markers on image pixels whatever the zoom.
		drawMarkers(g, 1);
		g.dispose();
		return img;
	}

	/**
	 * 画像とマーカーを描くページパネル
	 */
	class PagePanel extends JPanel implements PaintListener{

		protected void paintComponent(Graphics g){
			super.paintComponent(g);
			// The image is stretched to the scaled size, and the markers are drawn over it at the
			// same scale.
			Dimension size = imageManager.getScaledImageSize();
			g.drawImage(imageManager.getCurrentImage(), 0, 0, size.width, size.height, this);
			drawMarkers(g, imageManager.getScale());
		}

		public void showLocation(Point p){
			// A timer fires the action every 50 ms; the action is given the timer it runs on.
			showLocationAction action = new showLocationAction(this, p, imageManager.getScale());
			Timer timer = new Timer(50, action);
			action.setTimer(timer);
			timer.start();
		}
	}
}
