/*
 * Supplies the list model, selection mode and renderer for one script-list view mode.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import javax.swing.ListCellRenderer;
import javax.swing.ListModel;

interface ScriptPanelStrategy {
    ListModel getListModel();
    int getListSelectionMode();
    ListCellRenderer getListCellRenderer();
}
