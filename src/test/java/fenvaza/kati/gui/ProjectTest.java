/*
 * Checks the project lifecycle: create, save under a chosen name, reopen one whose image has
 * moved, refuse files that are not projects or that hold a foreign class, and close. Each test
 * drives MainGUI through menu items or its methods and answers questions with answer or choose.
 * Each then checks both the project model and what the controls, title and status label show. When
 * the image path stored in a project is gone, opening asks for it through NoFileDialog, which the
 * test fills in from the event thread.
 */
package fenvaza.kati.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fenvaza.kati.doc.CountProject;
import fenvaza.kati.doc.KatiPoint;
import fenvaza.kati.io.LoadProject;
import fenvaza.kati.io.SaveProject;

import java.awt.Point;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * New, save, open and close a project.
 */
public class ProjectTest extends KatiTestCase {

	@Test
	public void newProjectHasThreePanelsAndTurnsTheControlsOn() throws Exception {
		// Cancelling the name prompt creates nothing, so the project stays null.
		assertEquals(Res.getString("message.inputnew"), answer(() -> item("new_pro").doClick(), JOptionPane.CANCEL_OPTION));
		assertNull(gui.project);
		gui.newProject("Sample");
		// A new project gets the Red, Blue and Green panels with the first one selected, and " *"
		// in the title marks it as unsaved.
		assertEquals("Red", gui.project.getCountPanelListInfo(0).getTitle());
		assertEquals("Blue", gui.project.getCountPanelListInfo(1).getTitle());
		assertEquals("Green", gui.project.getCountPanelListInfo(2).getTitle());
		assertEquals(3, gui.countPanelPanel.count_panels.size());
		assertEquals(0, gui.countPanelPanel.getSelectedInt());
		assertTrue(gui.editor.buttons[0].isEnabled());
		assertTrue(gui.menu.m_pro.isEnabled());
		assertTrue(gui.projectManager.b_add.isEnabled());
		assertEquals(Res.getString("soft") + " - Sample *", gui.getTitle());
		assertEquals(Res.getString("message.new"), gui.statusLabel.getText());
	}

	@Test
	public void saveAsAddsTheExtensionAndAsksBeforeOverwriting() throws Exception {
		project(image("a.png", 40, 30));
		// The chosen name "p" has no extension, so the save adds .kati; saving clears the changed
		// flag and the " *" in the title.
		choose(() -> item("save_pro_as").doClick(), new File(tmp.getRoot(), "p"));
		File saved = new File(tmp.getRoot(), "p.kati");
		assertTrue(saved.exists());
		assertEquals(saved.getAbsolutePath(), gui.project.getSavePath());
		assertFalse(gui.project.isChanged());
		assertEquals(Res.getString("soft") + " - p", gui.getTitle());
		assertEquals(saved.getAbsolutePath() + Res.getString("message.saved"), gui.statusLabel.getText());
		// The element starts as true, so a false can only come from confirmOverwrite after the no
		// answer; for a file that does not exist, it returns true without a question.
		boolean[] overwrite = {true};
		assertEquals(Res.getString("alert.overwrite"), answer(() -> overwrite[0] = MainGUI.confirmOverwrite(gui, saved), JOptionPane.NO_OPTION));
		assertFalse(overwrite[0]);
		assertTrue(MainGUI.confirmOverwrite(gui, new File(tmp.getRoot(), "new.kati")));
	}

	@Test
	public void openBringsTheProjectBackAndFindsAMovedImage() throws Exception {
		File a = image("a.png", 40, 30);
		project(a);
		// A point at (5,6) on panel 0 and a new title for panel 1 are set before saving, so both
		// must come back on open.
		press(5, 6, 1);
		gui.project.getCountPanelListInfo(1).setTitle("Cells");
		File f = new File(tmp.getRoot(), "p.kati");
		assertTrue(gui.saveProject(f));
		assertTrue(gui.closeProject(""));
		// Moving a.png leaves the path stored in the project pointing at nothing.
		File moved = new File(tmp.newFolder("moved"), "a.png");
		assertTrue(a.renameTo(moved));

		// openProject runs off the test thread because it waits on the NoFileDialog that asks for
		// the image.
		CountDownLatch done = run(() -> gui.openProject(f));
		NoFileDialog d = waitFor(NoFileDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			d.pathField.setText(moved.getPath());
			d.okButton.doClick();
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
		// The entered path replaces the stored one. The title, point, count, 40-pixel width and
		// single list entry come back, the current directory is the project file's folder, and the
		// opened project counts as unchanged.
		assertEquals(moved.getPath(), gui.project.getCountDocument(0).getImageFile().getPath());
		assertEquals("Cells", gui.project.getCountPanelListInfo(1).getTitle());
		assertEquals("Cells", panel(1).radioButton.getText());
		assertEquals(new Point(5, 6), gui.project.getPointList(0).get(0));
		assertEquals("1", panel(0).countField.getText());
		assertEquals(40, gui.imageManager.getCurrentImage().getWidth());
		assertEquals(1, gui.projectManager.list.getModel().getSize());
		assertEquals(tmp.getRoot(), gui.project.getCurrentDirectory());
		assertFalse(gui.project.isChanged());
		assertEquals("p.kati" + Res.getString("message.loaded"), gui.statusLabel.getText());
	}

	@Test
	public void aFileThatIsNoProjectIsNamedAndNotOpened() throws Exception {
		File notes = tmp.newFile("notes.kati");
		Files.writeString(notes.toPath(), "no project");
		// The alert is the file name followed by the cannot-load text, and no project is set.
		assertEquals("notes.kati" + Res.getString("alert.cannotload"), answer(() -> gui.openProject(notes), JOptionPane.OK_OPTION));
		assertNull(gui.project);
	}

	@Test
	public void loadLetsThePointListsThroughButNoOtherOutsideClass() throws Exception {
		// A project is built without the window, with one point at (3,4) on panel 2 of its only
		// document, then saved and loaded back through SaveProject and LoadProject.
		CountProject p = new CountProject();
		p.addDocument(new File("x.png"));
		p.selectDocument(0);
		p.count(new KatiPoint(3, 4), 2);
		File f = tmp.newFile("p.kati");
		new SaveProject(f, MainGUI.VERSION).save(p);
		assertEquals(new Point(3, 4), new LoadProject(f).load().getCountDocument(0).getPointList(2).get(0));

		// This file has the same header, "kati" as UTF and the version as a float, but a
		// DefaultListModel as its object. Load must refuse it with InvalidClassException naming
		// that class, so a valid header does not let any serialisable class through.
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f));
		out.writeUTF("kati");
		out.writeFloat(MainGUI.VERSION);
		out.writeObject(new DefaultListModel());
		out.close();
		try {
			new LoadProject(f).load();
			fail("a class from outside the project must be refused");
		} catch (InvalidClassException e) {
			assertEquals("javax.swing.DefaultListModel", e.classname);
		}
	}

	@Test
	public void closeAsksForAChangedProjectAndTurnsTheControlsOff() throws Exception {
		project(image("a.png", 40, 30));
		// Cancel keeps the project; the no answer below closes it without saving.
		assertEquals(Res.getString("alert.save?"), answer(() -> item("close_pro").doClick(), JOptionPane.CANCEL_OPTION));
		assertNotNull(gui.project);
		answer(() -> item("close_pro").doClick(), JOptionPane.NO_OPTION);
		// After closing, the image, panels, panel menu items and list are gone, the controls are
		// off and the title is plain.
		assertNull(gui.project);
		assertNull(gui.imageManager.getCurrentImage());
		assertEquals(0, gui.countPanelPanel.getComponentCount());
		assertFalse(gui.editor.buttons[0].isEnabled());
		assertFalse(gui.menu.m_pro.isEnabled());
		assertEquals(0, gui.menu.m_panel.getMenuComponentCount());
		assertFalse(gui.projectManager.b_add.isEnabled());
		assertFalse(gui.projectManager.next.isEnabled());
		assertEquals(0, gui.projectManager.list.getModel().getSize());
		assertEquals(Res.getString("soft"), gui.getTitle());
	}
}
