/*
 * Exercises count panels and the dialogs around them on projects built from generated images. It
 * covers adding, moving and deleting panels, the panel editor's OK and cancel, contrast and HSB
 * adjustment, image export, and the count and coordinate tables. Modal dialogs are handled from
 * the test thread: run starts the action and returns a latch, waitFor finds the dialog the action
 * opened, and changes go through SwingUtilities.invokeAndWait before the test awaits the latch.
 * Results are checked on the project model, the panel widgets, the panel menu, the status label,
 * the written files and the clipboard.
 */
package fenvaza.kati.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fenvaza.common.imagedialog.ImageFileFilter;
import fenvaza.kati.gui.imageenhancer.ContrastEnhanceDialog;
import fenvaza.kati.gui.imageenhancer.HSBEnhanceDialog;
import fenvaza.kati.gui.imageenhancer.ImageEnhanceDialog;
import fenvaza.kati.gui.result.CoordinateDialog;
import fenvaza.kati.gui.result.CountDialog;

import java.awt.Color;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.Test;

/**
 * Panels, image adjustment and export, count data and coordinates.
 */
public class PanelTest extends KatiTestCase {

	@Test
	public void panelsAreAddedMovedWithTheirPointsAndDeletedButNotTheLast() throws Exception {
		project(image("a.png", 40, 30));
		// buttons[0] adds a fourth panel and selects it as index 3. Its menu item sits at position
		// 6, and the editor test finds panel 0 at position 3, so panel items start at menu index
		// 3.
		gui.editor.buttons[0].doClick();
		assertEquals(4, gui.project.getPointListSize());
		assertEquals(3, gui.countPanelPanel.getSelectedInt());
		assertEquals("Magenta", ((JMenuItem) gui.menu.m_panel.getMenuComponent(6)).getText());
		// The point is counted on the new, selected panel. buttons[1] then moves the panel up one
		// place with its point, so Magenta ends at index 2 with one point and stays selected.
		press(5, 5, MouseEvent.BUTTON1);
		gui.editor.buttons[1].doClick();
		assertEquals("Magenta", gui.project.getCountPanelListInfo(2).getTitle());
		assertEquals(1, gui.project.getPointList(2).size());
		assertEquals("1", panel(2).countField.getText());
		assertEquals(2, gui.countPanelPanel.getSelectedInt());
		String question = Res.getString("alert.deletepanel.0") + "Magenta" + Res.getString("alert.deletepanel.1");
		// The question puts the panel title between two resource strings; answering yes removes
		// Magenta, so Green moves back to index 2, which stays selected.
		assertEquals(question, answer(() -> gui.editor.buttons[4].doClick(), JOptionPane.YES_OPTION));
		assertEquals(3, gui.project.getPointListSize());
		assertEquals("Green", panel(2).radioButton.getText());
		assertEquals(2, gui.countPanelPanel.getSelectedInt());
		// Removing two lists directly leaves a single panel, so delete only shows the last-panel
		// notice and the count stays at 1.
		gui.project.removePointList(2);
		gui.project.removePointList(1);
		assertEquals(Res.getString("alert.lastpanel"), answer(() -> gui.editor.buttons[4].doClick(), JOptionPane.OK_OPTION));
		assertEquals(1, gui.project.getPointListSize());
	}

	@Test
	public void editorOkAppliesAndCancelPutsThePointsBack() throws Exception {
		project(image("a.png", 40, 30));
		press(10, 10, MouseEvent.BUTTON1);
		press(20, 20, MouseEvent.BUTTON1);
		// The editor gets the panel's info object and the project's own point list, so deletions
		// made in the editor show up in the project at once.
		CountPanelEditor ed = new CountPanelEditor(gui, gui.project.getCountPanelListInfo(0), gui.pagePanel, gui.project.getPointList(0));
		ed.titleField.setText("Cells");
		ed.sizeSpinner.setValue(20);
		ed.markerCombo.setSelectedIndex(MarkerPainter.CROSS);
		// OK must be pressed before editPanel, which reads the outcome from the editor and then
		// applies the title, size and marker to the model, the radio button and the menu item at
		// index 3.
		ed.ok.doClick();
		gui.editPanel(ed, 0);
		assertEquals("Cells", gui.project.getCountPanelListInfo(0).getTitle());
		assertEquals(20, gui.project.getCountPanelListInfo(0).getMarkerSize());
		assertEquals(MarkerPainter.CROSS, gui.project.getCountPanelListInfo(0).getMarker());
		assertEquals("Cells", panel(0).radioButton.getText());
		assertEquals("Cells", ((JMenuItem) gui.menu.m_panel.getMenuComponent(3)).getText());

		ed = new CountPanelEditor(gui, gui.project.getCountPanelListInfo(0), gui.pagePanel, gui.project.getPointList(0));
		// Deleting the selected first point (10,10) moves (20,20) to the front; delete all empties
		// the list, and a further delete with nothing selected leaves it at zero.
		ed.list.setSelectedIndex(0);
		ed.deleteButton.doClick();
		assertEquals(new Point(20, 20), gui.project.getPointList(0).get(0));
		ed.deleteAllButton.doClick();
		ed.deleteButton.doClick();
		assertEquals(0, gui.project.getPointList(0).size());
		// After cancel, editPanel puts back the two points the editor started with, even though
		// the deletions had already emptied the project's list.
		ed.cancel.doClick();
		gui.editPanel(ed, 0);
		assertEquals(2, gui.project.getPointList(0).size());
		assertEquals("2", panel(0).countField.getText());
	}

	@Test
	public void contrastAndHsbChangeTheShownImage() throws Exception {
		// Without a project, the enhance menu item only shows the no-image message.
		assertEquals(Res.getString("message.noimage"), answer(() -> item("enhancecolor").doClick(), JOptionPane.OK_OPTION));
		project(image("a.png", 40, 30));
		ImageEnhanceDialog contrast = new ContrastEnhanceDialog(gui, gui.imageManager.getCurrentImage());
		// Slider 1 of the contrast dialog at 50 gives a red of 127 at pixel (5,5); the exact value
		// depends on the pixels of the generated a.png.
		assertEquals(127, enhance(contrast, 1, 50));
		ImageEnhanceDialog hsb = new HSBEnhanceDialog(gui, gui.imageManager.getCurrentImage());
		// Moving slider 2 of the HSB dialog to -50 must bring red at (5,5) below 200.
		assertTrue(enhance(hsb, 2, -50) < 200);
	}

	/** Moves slider i of the dialog to value, presses OK and returns the red of a pixel of the adjusted image. */
	int enhance(ImageEnhanceDialog d, int i, int value) {
		// The slider is chosen by its position in the order find returns, and OK is found by its
		// label.
		find(d, JSlider.class).get(i).setValue(value);
		for (JButton b : find(d, JButton.class)) {
			if (b.getText().equals("OK")) b.doClick();
		}
		// The old image is kept to show that enhance installs a new image object rather than
		// changing the old one in place.
		BufferedImage before = gui.imageManager.getCurrentImage();
		gui.enhance(d);
		assertTrue(before != gui.imageManager.getCurrentImage());
		return new Color(gui.imageManager.getCurrentImage().getRGB(5, 5)).getRed();
	}

	@Test
	public void exportWritesTheImageWithItsMarkers() throws Exception {
		// Before a project exists, export only shows the no-image alert.
		assertEquals(Res.getString("alert.noimage"), answer(() -> item("export_img").doClick(), JOptionPane.OK_OPTION));
		project(image("a.png", 40, 30));
		// A filled rectangle marker paints the pixel under the point, so (20,15) in the written
		// file must read strongly red; loose bounds let jpg compression shift the colour.
		gui.project.getCountPanelListInfo(0).setMarker(MarkerPainter.FILLED_RECT);
		press(20, 15, MouseEvent.BUTTON1);
		for (String format : new String[] {"png", "jpg"}) {
			File written = export(format);
			assertEquals(written.getAbsolutePath() + Res.getString("exported"), gui.statusLabel.getText());
			Color marker = new Color(ImageIO.read(written).getRGB(20, 15));
			assertTrue(marker.getRed() > 180 && marker.getGreen() < 90 && marker.getBlue() < 90);
		}
		// After the loop, out.jpg exists. Appending 1000 zero bytes and exporting again with yes
		// to the overwrite question must restore the first size, which shows the file was replaced
		// and not extended.
		File jpg = new File(tmp.getRoot(), "out.jpg");
		long size = jpg.length();
		Files.write(jpg.toPath(), new byte[1000], StandardOpenOption.APPEND);
		export("jpg", JOptionPane.YES_OPTION);
		assertEquals(size, jpg.length());
		// For wbmp, the status label must not end with the exported message.
		export("wbmp");
		assertFalse(gui.statusLabel.getText().endsWith(Res.getString("exported")));
	}

	/** Exports the shown image as out.format through the menu, answering each question that follows with answers, and returns the file. */
	File export(String format, int... answers) throws Exception {
		// The menu click goes through run so the test thread stays free to fill in the file
		// chooser it opens; the latch counts down when the action returns.
		CountDownLatch done = run(() -> item("export_img").doClick());
		JFileChooser chooser = waitFor(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			// The filter that accepts a name with the wanted extension is selected. The file is
			// named just "out", so the returned path relies on the exporter adding the extension.
			for (FileFilter f : chooser.getChoosableFileFilters()) {
				if (((ImageFileFilter) f).accept(new File("x." + format))) chooser.setFileFilter(f);
			}
			chooser.setSelectedFile(new File(tmp.getRoot(), "out"));
			chooser.approveSelection();
		});
		// Each expected question is answered in order by setting the value of the next option
		// pane.
		for (int answer : answers) {
			JOptionPane pane = waitFor(JOptionPane.class);
			SwingUtilities.invokeAndWait(() -> pane.setValue(answer));
		}
		// The export must finish within 10 seconds, or the assertion fails.
		assertTrue(done.await(10, TimeUnit.SECONDS));
		return new File(tmp.getRoot(), "out." + format);
	}

	@Test
	public void countDataIsShownCopiedAndExported() throws Exception {
		// Image a gets two Red points and, after panel 2 is selected, one Green point at (7,8);
		// image b gets none.
		project(image("a.png", 40, 30), image("b.png", 20, 10));
		press(5, 5, MouseEvent.BUTTON1);
		press(6, 6, MouseEvent.BUTTON1);
		gui.countPanelPanel.select(2);
		press(7, 8, MouseEvent.BUTTON1);
		run(() -> item("showcountdata").doClick());
		CountDialog d = waitFor(CountDialog.class);
		d.copyAll();
		// Copying all gives a tab-separated header with an empty first cell, then one row per
		// image with its counts in panel order Red, Blue, Green.
		assertEquals("\tRed\tBlue\tGreen\na\t2\t0\t1\nb\t0\t0\t0\n", clipboard());
		JTable table = find(d, JTable.class).get(0);
		// Row 2 copies image b and row 1 is image a, so the table's row 0 is the title row.
		table.setRowSelectionInterval(2, 2);
		d.copySelectedRows();
		assertEquals("b\t0\t0\t0\n", clipboard());
		File csv = new File(tmp.getRoot(), "counts.csv");
		// The saved CSV holds the same rows with commas instead of tabs.
		choose(() -> d.save(), csv);
		assertEquals(",Red,Blue,Green\na,2,0,1\nb,0,0,0\n", Files.readString(csv.toPath()));
		assertEquals(csv.getAbsolutePath() + Res.getString("exported"), gui.statusLabel.getText());

		table.setRowSelectionInterval(1, 1);
		// Showing coordinates for row 1 lists image a by point number with x and y per panel;
		// cells stay empty where a panel has fewer points.
		run(() -> d.performOriginalAction(new ActionEvent(d, 0, Res.getString("showCoords"))));
		CoordinateDialog coords = waitFor(CoordinateDialog.class);
		assertEquals("a,Red(x),Red(y),Blue(x),Blue(y),Green(x),Green(y)\n1,5,5,,,7,8\n2,6,6,,,,\n", coords.getTableData(","));
		// The dialog is disposed on the event thread so it does not stay open after the test.
		SwingUtilities.invokeAndWait(() -> coords.dispose());
	}

	/**
	 * The clipboard is read as a string, so the cast and getData fail if it holds no text.
	 */
	String clipboard() throws Exception {
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}
}
