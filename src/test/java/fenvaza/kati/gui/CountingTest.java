/*
 * Drives a MainGUI set up by KatiTestCase through the same handlers the menus, buttons and mouse
 * use, and checks the project, the shown image, the counts and the painted page. Each test builds
 * a project of white PNG images, then presses on the page or clicks buttons and menu items,
 * answering dialogs through the helper methods. The checks rely on the new project's panels, where
 * panel 0 is titled Red and panel 1 draws in blue.
 */
package fenvaza.kati.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;

import org.junit.Test;

/**
 * Images and counting.
 */
public class CountingTest extends KatiTestCase {

	@Test
	public void addedImagesAreListedAndTheFirstIsShown() throws Exception {
		gui.newProject("test");
		File a = image("a.png", 40, 30);
		File b = image("b.png", 20, 10);
		// The add-image menu item opens a chooser; both files are picked and the first becomes the
		// shown image.
		choose(() -> item("add_img").doClick(), a, b);
		assertEquals(2, gui.projectManager.list.getModel().getSize());
		assertEquals(0, gui.project.getCurrentDocumentID());
		assertEquals(40, gui.imageManager.getCurrentImage().getWidth());
		// Adding images also sets the project's directory to the folder they came from.
		assertEquals(tmp.getRoot(), gui.project.getCurrentDirectory());
	}

	@Test
	public void prevAndNextShowTheImagesAndAnUnreadableOneIsReported() throws Exception {
		File bad = tmp.newFile("bad.png");
		// A file with a png name but text content, so reading it fails.
		Files.writeString(bad.toPath(), "no image");
		project(image("a.png", 40, 30), image("b.png", 20, 10), bad);
		// On the first image there is no previous one.
		assertFalse(gui.projectManager.prev.isEnabled());
		gui.projectManager.next.doClick();
		assertEquals(1, gui.project.getCurrentDocumentID());
		assertEquals(20, gui.imageManager.getCurrentImage().getWidth());
		// At 100% the page's preferred size equals the image size.
		assertEquals(new Dimension(20, 10), gui.pagePanel.getPreferredSize());
		assertEquals(Res.getString("message.readimage"), gui.statusLabel.getText());
		gui.projectManager.next.doClick();
		// The unreadable image leaves no image, reports its name on the status line and, being
		// last, disables next.
		assertNull(gui.imageManager.getCurrentImage());
		assertEquals(Res.getString("cannotreadimage") + "bad.png", gui.statusLabel.getText());
		assertFalse(gui.projectManager.next.isEnabled());
		gui.projectManager.prev.doClick();
		assertEquals(1, gui.project.getCurrentDocumentID());
		// Index 3 lies past the three documents: no document, no image and counts of zero.
		gui.selectDocument(3);
		assertNull(gui.project.getCurrentDocument());
		assertNull(gui.imageManager.getCurrentImage());
		assertEquals("0", panel(0).countField.getText());
	}

	@Test
	public void imagesMoveUpAndAreRemovedAfterAsking() throws Exception {
		project(image("a.png", 40, 30), image("b.png", 20, 10));
		gui.projectManager.list.setSelectedIndex(1);
		// Moving the second image up swaps the order.
		gui.projectManager.b_up.doClick();
		assertEquals("b.png", gui.project.getCountDocument(0).toString());
		gui.projectManager.list.setSelectedIndex(0);
		// Deleting asks first; answering yes removes the first image and shows the other.
		assertEquals(Res.getString("message.deldoc"), answer(() -> gui.projectManager.b_delete.doClick(), JOptionPane.YES_OPTION));
		assertEquals(1, gui.project.getCountDocumentSize());
		assertEquals("a.png", gui.project.getCurrentDocument().toString());
	}

	@Test
	public void zoomRescalesAndClicksStillCountAtImageCoordinates() throws Exception {
		project(image("a.png", 40, 30));
		gui.zoomBox.setSelectedItem("200%");
		// At 200% the 40 by 30 image needs 80 by 60.
		assertEquals(new Dimension(80, 60), gui.pagePanel.getPreferredSize());
		// Screen (30, 20) divided by 2 gives image point (15, 10).
		press(30, 20, MouseEvent.BUTTON1);
		assertEquals(new Point(15, 10), gui.project.getPointList(0).get(0));
		// x = 81 lies past the 80-pixel width, so no count is added.
		press(81, 20, MouseEvent.BUTTON1);
		assertEquals(1, gui.project.getPointList(0).size());
		// The detail menu item hides the zoom bar.
		item("detail").doClick();
		assertFalse(gui.zoomBar.isVisible());
	}

	@Test
	public void leftClickCountsOnTheSelectedPanelAndDrawsItsMarker() throws Exception {
		project(image("a.png", 40, 30));
		// Panel 1 is selected, so the count lands in list 1 only.
		gui.countPanelPanel.select(1);
		press(20, 15, MouseEvent.BUTTON1);
		assertEquals(new Point(20, 15), gui.project.getPointList(1).get(0));
		assertEquals("1", panel(1).countField.getText());
		assertEquals("0", panel(0).countField.getText());
		assertTrue(gui.project.isChanged());
		// Panel 1's marker at (20, 15) paints the pixel at (15, 15) blue on the white image.
		assertEquals(Color.BLUE.getRGB(), page().getRGB(15, 15));
		// With no panel selected, a press counts nothing.
		gui.countPanelPanel.bg.clearSelection();
		press(30, 15, MouseEvent.BUTTON1);
		assertEquals(1, gui.project.getPointList(1).size());
	}

	/** The image area as it is painted; markers are drawn without antialiasing so their colour is exact. */
	BufferedImage page() {
		MarkerPainter.setAntiAlias(false);
		// Sized by hand because the panel is painted off screen at its preferred size.
		gui.pagePanel.setSize(gui.pagePanel.getPreferredSize());
		BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		gui.pagePanel.paint(img.getGraphics());
		return img;
	}

	@Test
	public void soundPlayerFindsItsDefaultSound() {
		SoundPlayer player = new SoundPlayer();
		// With the default sound type and an empty path, the player uses its DEFAULTSOUNDURL.
		player.setSound(true, SoundPlayer.DEFAULT, "");
		assertNotNull(player.DEFAULTSOUNDURL);
		assertEquals(player.DEFAULTSOUNDURL, player.clipurl);
	}

	@Test
	public void panelIsChosenByItsRadioButtonOrThePanelMenu() throws Exception {
		project(image("a.png", 40, 30));
		panel(1).radioButton.doClick();
		// Panel 1 maps to menu component 4, so panel items start at component 3, and component 5
		// selects panel 2.
		assertTrue(((JRadioButtonMenuItem) gui.menu.m_panel.getMenuComponent(4)).isSelected());
		((JRadioButtonMenuItem) gui.menu.m_panel.getMenuComponent(5)).doClick();
		assertEquals(2, gui.countPanelPanel.getSelectedInt());
	}

	@Test
	public void hiddenMarkersAreNeitherDrawnNorDeleted() throws Exception {
		project(image("a.png", 40, 30));
		// Deletion skips the question so the right click acts at once.
		gui.askWhenDelete = false;
		press(20, 15, MouseEvent.BUTTON1);
		// Hiding panel 0's markers leaves the page white and puts its marker out of reach for
		// deletion.
		panel(0).markerToggle.doClick();
		assertEquals(Color.WHITE.getRGB(), page().getRGB(15, 15));
		press(20, 15, MouseEvent.BUTTON3);
		assertEquals(1, gui.project.getPointList(0).size());
	}

	@Test
	public void rightClickDeletesTheNearestMarkerAfterAsking() throws Exception {
		project(image("a.png", 40, 30));
		press(10, 10, MouseEvent.BUTTON1);
		press(14, 10, MouseEvent.BUTTON1);
		String question = Res.getString("message.delpoint1") + "Red" + Res.getString("message.delpoint2") + 2 + Res.getString("message.delpoint3");
		// The nearer second marker is offered, and No keeps both.
		assertEquals(question, answer(() -> press(13, 10, MouseEvent.BUTTON3), JOptionPane.NO_OPTION));
		assertEquals(2, gui.project.getPointList(0).size());
		gui.askWhenDelete = false;
		// (30, 25) is far from both markers, so nothing is removed.
		press(30, 25, MouseEvent.BUTTON3);
		assertEquals(2, gui.project.getPointList(0).size());
		// The same click without the question removes the second marker.
		press(13, 10, MouseEvent.BUTTON3);
		assertEquals(1, gui.project.getPointList(0).size());
		assertEquals(new Point(10, 10), gui.project.getPointList(0).get(0));
		assertEquals("1", panel(0).countField.getText());
	}

	@Test
	public void undoTakesBackTheLastCountOnce() throws Exception {
		project(image("a.png", 40, 30));
		press(10, 10, MouseEvent.BUTTON1);
		press(20, 20, MouseEvent.BUTTON1);
		// Undo removes only the last count.
		item("undo").doClick();
		assertEquals(1, gui.project.getPointList(0).size());
		assertEquals(new Point(10, 10), gui.project.getPointList(0).get(0));
		assertEquals("1", panel(0).countField.getText());
		// A second undo finds nothing to take back and shows a message.
		assertEquals(Res.getString("message.noundo"), answer(() -> item("undo").doClick(), JOptionPane.OK_OPTION));
		assertEquals(1, gui.project.getPointList(0).size());
	}
}
