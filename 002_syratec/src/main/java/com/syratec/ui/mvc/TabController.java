package com.syratec.ui.mvc;

import javax.swing.JPanel;

/**
 * One tab of a tabbed dialog: its title and its panel.
 */
public interface TabController {

    String getTitle();

    /**
     * Read when the tab is added and later to find its index.
     */
    JPanel getPanel();
}
