/*
 * Callback used by the preview to refilter its crop after a click.
 */
package fenvaza.kati.gui.imageenhancer;

import java.awt.image.BufferedImage;

public interface previewListener {
    public void filter(BufferedImage src, BufferedImage dest);
}
