/*
 * A JLabel base for script items that turns mouse clicks into item actions. A single right-click
 * opens a popup built from getActions, and a double left-click calls showDialog. Subclasses must
 * call initMouseListener, or clicks do nothing.
 */
package com.syratec.cc.ui.ivr;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

abstract class IVRScriptItemBase extends JLabel implements IVRScriptItem {
    protected void initMouseListener() {
        this.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if(e.getClickCount() == 1 && SwingUtilities.isRightMouseButton(e)) {
                    IVRScriptItemBase.this.showPopupMenu(e);
                } else if(e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
                    IVRScriptItemBase.this.showDialog();
                }

            }
        });
    }

    private void showPopupMenu(MouseEvent e) {
        JPopupMenu menu = this.createScriptItemMenu();
        // An item with no actions would otherwise show an empty popup, so no menu appears.
        if(menu.getComponentCount() != 0) {
            menu.show(e.getComponent(), e.getX(), e.getY());
        }

    }

    protected JPopupMenu createScriptItemMenu() {
        JPopupMenu menu = new JPopupMenu();

        for(Action action : this.getActions()) {
            menu.add(action);
        }

        return menu;
    }
}
