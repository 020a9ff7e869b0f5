package com.syratec.cc.ui.common;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Lays out fields in lines by their widths, given in percent of a line: a field goes on the
 * current line while the widths on it add up to no more than 100, otherwise it starts a new
 * line.
 */
public final class Layouter {

    /** The full width of a line, in percent. */
    public static final int LINE_WIDTH = 100;

    /** A field to lay out: its component, the label above it and its width in percent. */
    public static class ComponentDescriptor {
        private final JComponent component;
        private final String name;
        private final int width;

        public ComponentDescriptor(JComponent component, String name, Integer width) {
            this.component = component;
            this.name = name;
            this.width = normalize(width);
        }

        public JComponent getComponent() {
            return component;
        }

        public String getName() {
            return name;
        }

        public int getWidth() {
            return width;
        }
    }

    private Layouter() {
    }

    /** The line of each field, counted from 0, in the order of the widths. */
    public static List<Integer> getLineIndexes(Collection<Integer> widths) {
        List<Integer> result = new ArrayList<Integer>(widths.size());
        int line = 0;
        int used = 0;
        for (Integer width : widths) {
            int w = normalize(width);
            if (used > 0 && used + w > LINE_WIDTH) {
                line++;
                used = 0;
            }
            used += w;
            result.add(line);
        }
        return result;
    }

    /** The width for a field added after these: what is left on the last line, or a full line. */
    public static int getNextWidth(Collection<Integer> widths) {
        int used = 0;
        for (Integer width : widths) {
            int w = normalize(width);
            // Follows the same rule as getLineIndexes. For example, 60 then 50 leaves 50 as the
            // next width. With 50 and 50 nothing is left, so a full line of 100 is returned. No
            // widths also gives 100.
            used = used > 0 && used + w > LINE_WIDTH ? w : used + w;
        }
        int left = LINE_WIDTH - used;
        return left > 0 ? left : LINE_WIDTH;
    }

    /** A panel with the fields laid out in lines, each with its label above it. */
    public static JPanel createPanel(Collection<ComponentDescriptor> descriptors) {
        JPanel panel = new JPanel(new GridBagLayout());
        List<Integer> widths = new ArrayList<Integer>();
        for (ComponentDescriptor descriptor : descriptors) {
            widths.add(descriptor.getWidth());
        }
        List<Integer> lines = getLineIndexes(widths);
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 3, 2, 3);
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        int column = 0;
        int line = -1;
        int i = 0;
        for (ComponentDescriptor descriptor : descriptors) {
            if (lines.get(i) != line) {
                line = lines.get(i);
                column = 0;
            }
            c.gridx = column;
            // A line spans 100 grid columns, so a field of width 30 takes 30 of them.
            c.gridwidth = descriptor.getWidth();
            // Extra horizontal space is shared in proportion to the widths.
            c.weightx = descriptor.getWidth() / (double) LINE_WIDTH;
            // Each line uses two grid rows: the labels on the even row and the components on the
            // odd row below.
            c.gridy = 2 * line;
            panel.add(new JLabel(descriptor.getName() == null ? "" : descriptor.getName()), c);
            c.gridy = 2 * line + 1;
            panel.add(descriptor.getComponent(), c);
            column += descriptor.getWidth();
            i++;
        }
        // The filler below the last line takes all extra height, so the fields stay at the top.
        // With no fields, line is still -1 and the filler sits in row 0.
        c.gridx = 0;
        c.gridy = 2 * (line + 1);
        c.gridwidth = LINE_WIDTH;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        panel.add(new JPanel(), c);
        return panel;
    }

    /**
     * Null, zero or negative widths mean a full line, and widths above 100 are capped. For
     * example, 150 becomes 100 and -5 becomes 100.
     */
    private static int normalize(Integer width) {
        if (width == null || width <= 0) {
            return LINE_WIDTH;
        }
        return Math.min(width, LINE_WIDTH);
    }
}
