package com.syratec.cc.ui.admin.campaigns.lists;

import java.util.function.Function;

import javax.swing.table.DefaultTableCellRenderer;

import com.syratec.cc.interfaces.PDListStateValue;

/**
 * Renders a cell of the campaign's lists table with the text that the function gives for the
 * row's list.
 */
class ListTableCellRenderer extends DefaultTableCellRenderer {

    private final Function<PDListStateValue, String> textFunction;

    ListTableCellRenderer(Function<PDListStateValue, String> textFunction) {
        this.textFunction = textFunction;
    }

    @Override
    protected void setValue(Object value) {
        // Values that are not lists are shown by toString(); a null value gives an empty cell.
        setText(value instanceof PDListStateValue ? textFunction.apply((PDListStateValue) value)
                : value == null ? "" : value.toString());
    }
}
