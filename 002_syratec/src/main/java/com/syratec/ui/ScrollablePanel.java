/*
 * Lets a scroll pane scroll this panel vertically by one row's height and by whole pages, while
 * the panel always takes the viewport's width, so no horizontal scrolling occurs.
 */
package com.syratec.ui;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/**
 * Panel of a number of equal rows that scrolls a row at a time and fills the viewport's width.
 */
public class ScrollablePanel extends JPanel implements Scrollable {

    private static final long serialVersionUID = 1L;

    private final int rows;

    public ScrollablePanel(int rows) {
        // At least 1, so the row height below never divides by zero.
        this.rows = Math.max(rows, 1);
    }

    @Override
    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    @Override
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        if (orientation == SwingConstants.VERTICAL) {
            // The row height is the preferred height over rows, e.g. 300 / 10 = 30 pixels; at
            // least 1, so a scroll always moves.
            return Math.max(getPreferredSize().height / rows, 1);
        }
        return 10;
    }

    @Override
    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        return orientation == SwingConstants.VERTICAL ? visibleRect.height : visibleRect.width;
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        return true;
    }

    @Override
    public boolean getScrollableTracksViewportHeight() {
        return false;
    }
}
