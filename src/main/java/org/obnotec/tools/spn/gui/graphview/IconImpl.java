package org.obnotec.tools.spn.gui.graphview;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Icon of a place whose marking has no icon of its own: the image with the marking text written
 * over it. The text is the icon's description; its leading spaces move it right.
 */
public class IconImpl extends ImageIcon {

    /**
     * @param location Image of the icon.
     * @param text Text written over the image.
     */
    public IconImpl(URL location, String text) {
        super(location, text);
    }

    @Override
    public synchronized void paintIcon(Component c, Graphics g, int x, int y) {
        super.paintIcon(c, g, x, y);
        g.setColor(Color.BLACK);
        FontMetrics metrics = g.getFontMetrics();
        g.drawString(getDescription(), x, y + (getIconHeight() + metrics.getAscent() - metrics.getDescent()) / 2);
    }
}
