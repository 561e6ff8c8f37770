/*
 * Shows a fixed-size crop of a source image twice, side by side with an arrow between them. The
 * left box shows the crop as it is, and the right box shows it after filtering. Clicking either
 * box recentres the crop on the clicked point, copies it into both images and asks the listener to
 * refilter into the right-hand one. The shared state is the crop pair img/afterimg and the crop
 * offset xx/yy.
 */
package fenvaza.kati.gui.imageenhancer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class previewPanel extends JPanel implements MouseListener {
    static final byte COMPARE_MODE = 0;
    static final byte SINGLE_MODE = 1;

    previewListener listener;
    byte mode;
    BufferedImage source, img, afterimg;
    /**
     * xx and yy are the crop's top-left corner in source-image coordinates.
     */
    int xx = 0, yy = 0;
    int ww, hh;

    /**
     * These are the frame rectangles, one pixel larger than the image on each side. They are used
     * both for drawing borders and for hit-testing clicks, and they are only set in compare mode.
     */
    Rectangle pr, ar;

    public previewPanel(BufferedImage im, previewListener listener) {
	this(im, 150, 150, listener, COMPARE_MODE);
    }

    public previewPanel(BufferedImage im, int w, int h, previewListener listener, byte m) {
	this.listener = listener;
	this.source = im;
	mode = m;
	ww = w; hh = h;
	img = new BufferedImage(ww, hh, BufferedImage.TYPE_INT_RGB);
	afterimg = new BufferedImage(ww, hh, BufferedImage.TYPE_INT_RGB);
	setLayout(new FlowLayout(FlowLayout.CENTER));
	if (mode == COMPARE_MODE) {
	    makeLittleImage(source, xx, yy, w, h);
	    // The crop is drawn at (10,10), so a frame at (9,9) sized ww+2 surrounds it. The after
	    // image at ww+50 gets its frame at ww+49.
	    pr = new Rectangle(9, 9, ww+2, hh+2);
	    ar = new Rectangle(ww+49, 9, ww+2, hh+2);
	    // With the default 150×150 crop this is 360×170.
	    setPreferredSize(new Dimension(w*2+60, h+20));
	    this.addMouseListener(this);
	}
    }
    public void paintComponent(Graphics g) {
	super.paintComponent(g);
	g.setColor(Color.black);
	g.drawRect(pr.x, pr.y, pr.width-1, pr.height-1);
	g.drawRect(ar.x, ar.y, ar.width-1, ar.height-1);
	g.drawImage(img, 10, 10, this);
	// These three lines draw an arrow at mid-height in the gap between the two boxes.
	g.drawLine(ww+20, hh/2+10, ww+40, hh/2+10);
	g.drawLine(ww+40, hh/2+10, ww+30, hh/2);
	g.drawLine(ww+40, hh/2+10, ww+30, hh/2+20);	
	// The clip keeps the after image inside its ww×hh box.
	g.clipRect(ww+50, 10, ww, hh);
	g.drawImage(afterimg, ww+50, 10, this);
    }

    /**
     * Drawing at (−x,−y) puts source pixel (x,y) at the crop's origin. Filling first covers any
     * area the source does not reach. Both images receive the same crop, so the after image
     * matches the before image until filtered.
     */
    public void makeLittleImage(BufferedImage image, int x, int y, int w, int h) {
	xx = x; yy = y;
	ww = w; hh = h;
	img.getGraphics().fillRect(0, 0, ww, hh);
	img.getGraphics().drawImage(image, -x, -y, this);
	afterimg.getGraphics().fillRect(0, 0, ww, hh);
	afterimg.getGraphics().drawImage(image, -x, -y, this);
    }

    /**
     * Overwrites the after image with the unfiltered crop and returns it.
     */
    public BufferedImage getPreviewImage() {
	afterimg.getGraphics().drawImage(img, 0, 0, this);
	return afterimg;
    }

    public BufferedImage getSourceImage() {
	return img;
    }

    public BufferedImage getDestImage() {
	return afterimg;
    }
    
    public void previewupdate() {
	repaint();
    }

    public void dispose() {
	img.flush();
	afterimg.flush();
	img = null;
	afterimg = null;
    }
    public void mouseEntered(MouseEvent me) {}
    public void mouseExited(MouseEvent me) {}
    public void mouseClicked(MouseEvent me) {
	Point cP = me.getPoint();
	if (pr.contains(cP)) {
	    // Converts the click to box-local coordinates, which include the one-pixel border.
	    cP.translate(-pr.x, -pr.y);
	} else if (ar.contains(cP)) { 
	    cP.translate(-ar.x, -ar.y);
	} else
	    return;
	
	if (mode == COMPARE_MODE) {
	    // Example with a 150×150 crop at offset (0,0): a local click at (100,40) gives a new
	    // offset of (25,−35), centring the clicked point. Negative offsets are allowed.
	    makeLittleImage(source, xx+cP.x-ww/2, yy+cP.y-hh/2, ww, hh);
	    // makeLittleImage has just reset the after image, so the filter is reapplied to the new
	    // crop.
	    listener.filter(getSourceImage(), getDestImage());
	}else if (mode == SINGLE_MODE) {
	}
	repaint();
    }
    public void mousePressed(MouseEvent me) {
    }
    public void mouseReleased(MouseEvent me) {
    }
   
}
