/*
 * Base for the read-only columns of the campaign list table: each column holds a fixed title and
 * one renderer that turns a list state into cell text through the function the subclass supplies.
 */
package com.syratec.cc.ui.admin.campaigns.lists;

import com.syratec.cc.interfaces.PDListStateValue;
import com.syratec.ui.tables.ColumnDescription;

import java.util.function.Function;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

abstract class CampaignListColumnDescription implements ColumnDescription<PDListStateValue> {
    private final String title;
    private DefaultTableCellRenderer cellRenderer;

    protected CampaignListColumnDescription(String columnName, Function<PDListStateValue, String> textFunction) {
        title = columnName;
        // One renderer instance is built per column and shared by every cell of that column.
        cellRenderer = new ListTableCellRenderer(textFunction);
    }

    public String getTitle() {
        return title;
    }

    @Override
    public TableCellRenderer getCellRenderer() {
        return cellRenderer;
    }

    /**
     * No cell in these columns can be edited, which is why getCellEditor offers no editor.
     */
    @Override
    public boolean isEditable(PDListStateValue t) {
        return false;
    }

    @Override
    public TableCellEditor getCellEditor(PDListStateValue t) {
        return null;
    }
}
