package com.syratec.ui;

import javax.swing.DefaultListCellRenderer;

/**
 * List cell renderer that shows text literally, never as HTML.
 */
public class NoHTMLListCellRenderer extends DefaultListCellRenderer {

    private static final long serialVersionUID = 1L;

    public NoHTMLListCellRenderer() {
        // Text starting with <html> is shown as written, not rendered.
        putClientProperty("html.disable", Boolean.TRUE);
    }
}
