/*
 * Drives the main window through JUnit: starting it through main, reading and writing the settings
 * file, switching look and feel, the about dialog, quitting, and centring dialogs. Each test works
 * on the inherited gui window and checks its public fields, the title or the status. Several tests
 * write MainGUI.INIFILE or read it back as Properties. The exit test expects that file not to
 * exist until quit writes it.
 */
package fenvaza.kati.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fenvaza.common.CenterDialog;
import fenvaza.common.aboutDialog;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.synth.SynthUI;

import org.junit.Test;

/**
 * The start, the settings file and dialog, look and feel, about and exit.
 */
public class MainWindowTest extends KatiTestCase {

	@Test
	public void startOpensTheWindowWithItsPartsAndNothingForAProject() {
		// The inherited window is disposed first so that it is no longer showing, and the search
		// below can only find the window that main builds.
		gui.dispose();
		MainGUI.main(new String[0]);
		MainGUI started = null;
		// Frame.getFrames returns every frame the application has made, so the loop keeps a
		// showing MainGUI and skips disposed ones.
		for (Frame f : Frame.getFrames()) {
			if (f instanceof MainGUI && f.isShowing()) started = (MainGUI) f;
		}
		assertNotNull(started);
		assertSame(started.menu, started.getJMenuBar());
		assertTrue(started.projectManager.isShowing());
		assertTrue(started.countPanelPanel.isShowing());
		assertTrue(started.editor.isShowing());
		assertTrue(started.pagePanel.isShowing());
		assertTrue(started.zoomBar.isShowing());
		assertTrue(started.statusLabel.isShowing());
		// With no project loaded, the project and edit menus, every editor button and the add
		// button stay disabled, and the title is only the software name.
		assertFalse(started.menu.m_pro.isEnabled());
		assertFalse(started.menu.m_edit.isEnabled());
		for (JButton b : started.editor.buttons) assertFalse(b.isEnabled());
		assertFalse(started.projectManager.b_add.isEnabled());
		assertEquals(Res.getString("soft"), started.getTitle());
	}

	@Test
	public void settingsAreReadAtStartAndASoundTypeThatIsNoNumberStopsIt() throws Exception {
		// These are the defaults while no settings file has been written: ask before delete,
		// anti-aliased markers and a visible zoom bar.
		assertTrue(gui.askWhenDelete);
		assertTrue(MarkerPainter.antiAlias);
		assertTrue(gui.zoomBar.isVisible());
		// The file uses properties lines; detail=false both hides the zoom bar and unticks the
		// check box menu item cbm[0].
		Files.writeString(MainGUI.INIFILE.toPath(), "askwhendelete=false\nantiAliasMarkers=false\ndetail=false\n");
		// The constructor reads the file, so the new window shows the values at once; antiAlias is
		// static on MarkerPainter, so it changes for every window.
		MainGUI read = new MainGUI();
		assertFalse(read.askWhenDelete);
		assertFalse(MarkerPainter.antiAlias);
		assertFalse(read.zoomBar.isVisible());
		assertFalse(read.menu.cbm[0].isSelected());
		// soundtype must parse as an integer, and "loud" makes the constructor throw
		// NumberFormatException out to the caller.
		Files.writeString(MainGUI.INIFILE.toPath(), "soundtype=loud\n");
		try {
			new MainGUI();
			fail("a soundtype that is no number must stop the start");
		} catch (NumberFormatException e) {
			// main shows alert.cannotrun and ends
		}
	}

	@Test
	public void settingsDialogOkAppliesAndWritesTheFile() throws Exception {
		// setSettings reads the dialog's check boxes directly, so no OK press is needed before it
		// is called.
		SettingDialog d = new SettingDialog(gui.prop, gui);
		d.cbx_sound.setSelected(true);
		d.cbx_confirm.setSelected(false);
		d.cbx_antialias.setSelected(false);
		gui.setSettings(d);
		assertTrue(gui.soundPlayer.isSoundOn());
		assertFalse(gui.askWhenDelete);
		assertFalse(MarkerPainter.antiAlias);
		// Reading the file back shows that setSettings also stores the values; soundtype is still
		// "0" because the test never changed it.
		Properties written = new Properties();
		written.load(new FileInputStream(MainGUI.INIFILE));
		assertEquals("true", written.getProperty("soundon"));
		assertEquals("0", written.getProperty("soundtype"));
		assertEquals("false", written.getProperty("askwhendelete"));
		assertEquals("false", written.getProperty("antiAliasMarkers"));
	}

	@Test
	public void lookAndFeelSwitchesTheWindowAndIsKept() throws Exception {
		// This finds the index of Nimbus among the installed look and feels; the loop runs past
		// the end of the array if Nimbus is absent.
		int nimbus = 0;
		while (!KatiMenu.lf[nimbus].getName().equals("Nimbus")) nimbus++;
		try {
			gui.menu.mi_lf[nimbus].doClick();
			assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
			// The zoom box UI being a SynthUI shows that the existing components were updated, not
			// only the UIManager setting.
			assertTrue(gui.zoomBox.getUI() instanceof SynthUI);
			assertTrue(gui.menu.mi_lf[nimbus].isSelected());
			// quit stores the chosen look and feel, so a new window built after a reset to Metal
			// must bring Nimbus back and tick its menu item.
			assertTrue(gui.quit());
			UIManager.setLookAndFeel(new MetalLookAndFeel());
			MainGUI again = new MainGUI();
			assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
			assertTrue(again.menu.mi_lf[nimbus].isSelected());
		} finally {
			UIManager.setLookAndFeel(new MetalLookAndFeel());
		}
	}

	@Test
	public void aboutShowsNameAndVersionAndItsImageTogglesTheSystemLines() {
		aboutDialog d = gui.makeAboutDialog();
		assertTrue(texts(d).contains(Res.getString("soft")));
		assertTrue(texts(d).contains("version " + MainGUI.VERSION));
		JLabel image = null;
		// The label that carries an icon is taken as the image; if there were several, the last
		// one found would be used.
		for (JLabel l : find(d, JLabel.class)) {
			if (l.getIcon() != null) image = l;
		}
		// A click swaps the name and version lines for system lines such as the Java version, and
		// a second click swaps them back.
		image.dispatchEvent(new MouseEvent(image, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
		assertTrue(texts(d).contains("Java version: " + System.getProperty("java.version")));
		image.dispatchEvent(new MouseEvent(image, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
		assertTrue(texts(d).contains("version " + MainGUI.VERSION));
	}

	/**
	 * The list is rebuilt on each call, so after a click it shows the labels as they are now, in
	 * the order find returns them.
	 */
	List<String> texts(aboutDialog d) {
		List<String> texts = new ArrayList<String>();
		for (JLabel l : find(d, JLabel.class)) texts.add(l.getText());
		return texts;
	}

	@Test
	public void exitAsksToSaveAChangedProjectAndWritesTheSettings() throws Exception {
		// A new project counts as changed, so quit asks whether to save it.
		gui.newProject("test");
		// A one-element array lets the lambda store quit's result, because a lambda can only
		// capture effectively final locals.
		boolean[] quit = new boolean[1];
		// Cancel keeps the window open: quit returns false, the project stays and no settings file
		// is written yet.
		assertEquals(Res.getString("alert.save?"), answer(() -> quit[0] = gui.quit(), JOptionPane.CANCEL_OPTION));
		assertFalse(quit[0]);
		assertNotNull(gui.project);
		assertFalse(MainGUI.INIFILE.exists());
		// Answering no drops the project without saving it, and quit then writes the settings
		// file.
		answer(() -> quit[0] = gui.quit(), JOptionPane.NO_OPTION);
		assertTrue(quit[0]);
		assertNull(gui.project);
		assertTrue(MainGUI.INIFILE.exists());
	}

	@Test
	public void dialogsAreCentredOnTheirOwner() {
		// Worked example: an owner at (400,300) of size 400x300 has its centre at (600,450), so a
		// 100x50 dialog centred there starts at (600-50, 450-25) = (550,425).
		gui.setBounds(400, 300, 400, 300);
		CenterDialog d = new CenterDialog(gui);
		d.setSize(100, 50);
		d.moveToCenter();
		assertEquals(new Point(550, 425), d.getLocation());
	}
}
