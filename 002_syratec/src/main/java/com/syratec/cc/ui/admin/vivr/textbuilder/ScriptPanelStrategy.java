/*
 * Supplies what ScriptPanel installs on its list: the list model, the selection mode and the cell
 * renderer.
 */
package com.syratec.cc.ui.admin.vivr.textbuilder;

import javax.swing.ListCellRenderer;
import javax.swing.ListModel;

interface ScriptPanelStrategy
{
    ListModel getListModel();

    int getListSelectionMode();

    ListCellRenderer getListCellRenderer();
}
