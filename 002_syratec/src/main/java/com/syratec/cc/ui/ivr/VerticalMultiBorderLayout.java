/*
 * Lays out a container like a border layout in which any number of components can stack at the top
 * and bottom edges. Adding files each component into one of two lists or three slots, and both the
 * size methods and layoutContainer read them: stacked rows are summed or cut off first, and the
 * west, center and east components share what remains. List changes, sizing and layout run under
 * the AWT tree lock.
 */
package com.syratec.cc.ui.ivr;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.List;

/**
 * A border layout in which several components may be placed at "North" (stacked downwards in the
 * order added) or at "South" (stacked upwards); "West", "East" and "Center" hold one component
 * each, and a component added without a place goes to the center.
 */
class VerticalMultiBorderLayout implements LayoutManager2 {

    /**
     * Horizontal gap between neighbouring west, center and east components; vgap follows each
     * visible stacked row.
     */
    private final int hgap;
    private final int vgap;

    /**
     * North rows go top down in the order added; south rows go bottom up, so the first south one
     * added ends up lowest.
     */
    private final List<Component> north = new ArrayList<Component>();
    private final List<Component> south = new ArrayList<Component>();
    private Component west;
    private Component east;
    private Component center;

    VerticalMultiBorderLayout(int hgap, int vgap) {
        this.hgap = hgap;
        this.vgap = vgap;
    }

    @Override
    public void addLayoutComponent(Component comp, Object constraints) {
        synchronized (comp.getTreeLock()) {
            // Removing first lets a re-added component change places, and keeps it from appearing
            // twice in a list or in two places at once.
            removeLayoutComponent(comp);
            // Null means center; any other constraint is compared by its toString, so both the
            // BorderLayout constants and their page and line aliases work.
            String place = constraints == null ? BorderLayout.CENTER : constraints.toString();
            if (BorderLayout.NORTH.equals(place) || BorderLayout.PAGE_START.equals(place)) {
                north.add(comp);
            } else if (BorderLayout.SOUTH.equals(place) || BorderLayout.PAGE_END.equals(place)) {
                south.add(comp);
            } else if (BorderLayout.WEST.equals(place) || BorderLayout.LINE_START.equals(place)) {
                west = comp;
            } else if (BorderLayout.EAST.equals(place) || BorderLayout.LINE_END.equals(place)) {
                east = comp;
            } else if (BorderLayout.CENTER.equals(place)) {
                center = comp;
            } else {
                // Any other place is rejected rather than ignored.
                throw new IllegalArgumentException("Unknown constraint: " + constraints);
            }
        }
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
        addLayoutComponent(comp, name);
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        synchronized (comp.getTreeLock()) {
            north.remove(comp);
            south.remove(comp);
            if (comp == west) {
                west = null;
            }
            if (comp == east) {
                east = null;
            }
            if (comp == center) {
                center = null;
            }
        }
    }

    private Dimension layoutSize(Container target, boolean preferred) {
        synchronized (target.getTreeLock()) {
            // Height is the tallest middle component plus each visible stacked row and one vgap
            // per row: middle 100, one north row 20 and vgap 5 give 125 before insets. Width is
            // the widest of the middle band and each row.
            Dimension dim = new Dimension(0, 0);
            int middleWidth = 0;
            int middleHeight = 0;
            for (Component c : new Component[] {west, center, east}) {
                if (c != null && c.isVisible()) {
                    Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                    // The gap is added only after some width is counted: west 50 and center 100
                    // with hgap 4 give 50 + 100 + 4 = 154.
                    middleWidth += d.width + (middleWidth > 0 ? hgap : 0);
                    middleHeight = Math.max(middleHeight, d.height);
                }
            }
            dim.width = middleWidth;
            dim.height = middleHeight;
            for (Component c : stacked()) {
                if (c.isVisible()) {
                    Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                    dim.width = Math.max(dim.width, d.width);
                    dim.height += d.height + vgap;
                }
            }
            Insets insets = target.getInsets();
            dim.width += insets.left + insets.right;
            dim.height += insets.top + insets.bottom;
            return dim;
        }
    }

    private List<Component> stacked() {
        List<Component> all = new ArrayList<Component>(north);
        all.addAll(south);
        return all;
    }

    @Override
    public Dimension preferredLayoutSize(Container target) {
        return layoutSize(target, true);
    }

    @Override
    public Dimension minimumLayoutSize(Container target) {
        return layoutSize(target, false);
    }

    @Override
    public Dimension maximumLayoutSize(Container target) {
        // No upper limit in either direction.
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public void layoutContainer(Container target) {
        synchronized (target.getTreeLock()) {
            // Space is taken from the edges inward: height 300 with no insets, a north row 30
            // high, a south row 40 high and vgap 5 leave the band from y 35 to y 255 for west,
            // center and east.
            Insets insets = target.getInsets();
            int top = insets.top;
            int bottom = target.getHeight() - insets.bottom;
            int left = insets.left;
            int right = target.getWidth() - insets.right;

            for (Component c : north) {
                if (c.isVisible()) {
                    int h = c.getPreferredSize().height;
                    c.setBounds(left, top, right - left, h);
                    top += h + vgap;
                }
            }
            for (Component c : south) {
                if (c.isVisible()) {
                    int h = c.getPreferredSize().height;
                    c.setBounds(left, bottom - h, right - left, h);
                    bottom -= h + vgap;
                }
            }
            if (west != null && west.isVisible()) {
                int w = west.getPreferredSize().width;
                west.setBounds(left, top, w, bottom - top);
                left += w + hgap;
            }
            if (east != null && east.isVisible()) {
                int w = east.getPreferredSize().width;
                east.setBounds(right - w, top, w, bottom - top);
                right -= w + hgap;
            }
            if (center != null && center.isVisible()) {
                center.setBounds(left, top, right - left, bottom - top);
            }
        }
    }

    @Override
    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    @Override
    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    /**
     * Nothing is cached between calls, so there is nothing to drop.
     */
    @Override
    public void invalidateLayout(Container target) {
    }
}
