/*
 * Supplies the context menu for a node; implementations may return null.
 */
package com.syratec.cc.ui.admin.node;

import javax.swing.JPopupMenu;

public interface PopupMenuNode {
    
    JPopupMenu getPopupMenu();
}
