/*
 * Wraps a titled border, blanks its title and paints a check box at its top left instead. The box
 * is not a child of the bordered component, so the border listens for mouse events on that
 * component and forwards those over the painted box to it. paintBorder records the box bounds that
 * the listener methods test, so forwarding starts only after the first paint.
 */
package com.syratec.cc.ui.ivr.common;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * A titled border whose title is a check box: the box is painted where the title goes, and clicks
 * on it reach the box, so it can switch the bordered panel's content on and off.
 */
public class CheckBoxTitledBorder implements Border, MouseListener, MouseMotionListener {

    private static final int OFFSET = 5;

    private final JCheckBox checkBox;
    private final JComponent container;
    private final Border border;
    private Rectangle rect;
    private boolean mouseEntered;

    public CheckBoxTitledBorder(JCheckBox checkBox, JComponent container, TitledBorder border) {
        this.checkBox = checkBox;
        this.container = container;
        border.setTitle("");
        this.border = border;
        container.addMouseListener(this);
        container.addMouseMotionListener(this);
    }

    public JCheckBox getCheckBox() {
        return checkBox;
    }

    @Override
    public boolean isBorderOpaque() {
        return true;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Insets borderInsets = border.getBorderInsets(c);
        Insets insets = getBorderInsets(c);
        // Moves the wrapped border down by half the extra top inset so its line runs through the
        // box's middle: border top 2 and a box 22 high give inset 22 and a shift of 10.
        int temp = (insets.top - borderInsets.top) / 2;
        border.paintBorder(c, g, x, y + temp, width, height - temp);
        Dimension size = checkBox.getPreferredSize();
        rect = new Rectangle(OFFSET, 0, size.width, size.height);
        // Paints the box into the border's graphics as a stamp, without adding it to the
        // component.
        SwingUtilities.paintComponent(g, checkBox, (JComponent) c, rect);
    }

    @Override
    public Insets getBorderInsets(Component c) {
        Dimension size = checkBox.getPreferredSize();
        Insets insets = border.getBorderInsets(c);
        // The top inset is at least the box height, so content never overlaps the box.
        insets.top = Math.max(insets.top, size.height);
        return insets;
    }

    /**
     * Passes a mouse event over the painted check box on to the box, in its own coordinates.
     */
    private void dispatchEvent(MouseEvent me) {
        if (rect != null && rect.contains(me.getX(), me.getY())) {
            // Coordinates are made relative to the box: a click at (12, 8) with the box at x 5
            // arrives at (7, 8).
            checkBox.dispatchEvent(new MouseEvent(checkBox, me.getID(), me.getWhen(), me.getModifiersEx(),
                    me.getX() - rect.x, me.getY() - rect.y, me.getClickCount(), me.isPopupTrigger(), me.getButton()));
            if (!checkBox.isValid()) {
                container.repaint();
            }
        }
    }

    @Override
    public void mouseClicked(MouseEvent me) {
        dispatchEvent(me);
    }

    @Override
    public void mouseEntered(MouseEvent me) {
        dispatchEvent(me);
    }

    @Override
    public void mouseExited(MouseEvent me) {
        if (mouseEntered) {
            // Exit is forwarded only after mouseMoved saw the pointer inside the box, and the flag
            // is reset first.
            mouseEntered = false;
            dispatchEvent(me);
        }
    }

    @Override
    public void mousePressed(MouseEvent me) {
        dispatchEvent(me);
    }

    @Override
    public void mouseReleased(MouseEvent me) {
        dispatchEvent(me);
        // Repaints after every release, so a toggled box shows its new state.
        container.repaint();
    }

    @Override
    public void mouseDragged(MouseEvent me) {
        dispatchEvent(me);
    }

    @Override
    public void mouseMoved(MouseEvent me) {
        boolean inside = rect != null && rect.contains(me.getX(), me.getY());
        if (inside != mouseEntered) {
            mouseEntered = inside;
            container.repaint();
        }
        dispatchEvent(me);
    }
}
