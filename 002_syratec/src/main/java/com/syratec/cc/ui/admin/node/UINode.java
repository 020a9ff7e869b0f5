/*
 * A node that supplies its own component, icon and popup menu.
 */
package com.syratec.cc.ui.admin.node;

import javax.swing.Icon;
import javax.swing.JComponent;

public interface UINode extends PopupMenuNode {

    JComponent getUI();

    Icon getIcon(boolean opened);
}
