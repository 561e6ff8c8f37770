package fenvaza.kati.gui;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts a MainGUI as main does, with no settings file, and answers the modal dialogs that its handlers open.
 */
public abstract class KatiTestCase {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	MainGUI gui;

	@Before
	public void startMainGUI() {
		MainGUI.INIFILE.delete();
		gui = new MainGUI();
	}

	@After
	public void disposeWindows() {
		for (Window w : Window.getWindows()) w.dispose();
	}

	/** A white PNG image file. */
	File image(String name, int w, int h) throws Exception {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, w, h);
		File f = new File(tmp.getRoot(), name);
		ImageIO.write(img, "png", f);
		return f;
	}

	/** A new project "test" with the given images, the first one shown. */
	void project(File... images) {
		gui.newProject("test");
		for (File f : images) gui.project.addDocument(f);
		gui.projectManager.update();
		gui.selectDocument(0);
	}

	/** Presses a mouse button on the image area at screen point (x, y). */
	void press(int x, int y, int button) {
		int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
		gui.pagePanel.dispatchEvent(new MouseEvent(gui.pagePanel, MouseEvent.MOUSE_PRESSED, 0, mask, x, y, 1, false, button));
	}

	CountPanel panel(int i) {
		return (CountPanel) gui.countPanelPanel.count_panels.get(i);
	}

	/** The KatiMenu item whose text is the resource key's. */
	JMenuItem item(String key) {
		for (int i = 0; i < gui.menu.getMenuCount(); i++) {
			for (Component c : gui.menu.getMenu(i).getMenuComponents()) {
				if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(Res.getString(key))) return (JMenuItem) c;
			}
		}
		return null;
	}

	/** Starts task on the event thread; the latch opens when it has ended. */
	CountDownLatch run(Runnable task) {
		CountDownLatch done = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> {
			try {
				task.run();
			} finally {
				done.countDown();
			}
		});
		return done;
	}

	/** Waits for a shown window that is or holds a component of type, and returns that component. */
	<T> T waitFor(Class<T> type) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && !find(w, type).isEmpty()) return find(w, type).get(0);
			}
			Thread.sleep(50);
		}
		fail("no " + type.getSimpleName() + " shown");
		return null;
	}

	/** Runs task, answers the option pane it shows with option, waits for task to end and returns the pane's message. */
	String answer(Runnable task, int option) throws Exception {
		CountDownLatch done = run(task);
		JOptionPane pane = waitFor(JOptionPane.class);
		SwingUtilities.invokeAndWait(() -> pane.setValue(option));
		assertTrue(done.await(10, TimeUnit.SECONDS));
		return pane.getMessage().toString();
	}

	/** Runs task, lets pick set up the file chooser it shows, approves it and waits for task to end. */
	void choose(Runnable task, Consumer<JFileChooser> pick) throws Exception {
		CountDownLatch done = run(task);
		JFileChooser chooser = waitFor(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			pick.accept(chooser);
			chooser.approveSelection();
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
	}

	void choose(Runnable task, File... files) throws Exception {
		choose(task, chooser -> {
			if (chooser.isMultiSelectionEnabled()) chooser.setSelectedFiles(files);
			else chooser.setSelectedFile(files[0]);
		});
	}

	static <T> List<T> find(Component c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(c)) found.add(type.cast(c));
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) found.addAll(find(child, type));
		}
		return found;
	}
}
