package com.syratec.cc.ui.ivr.modules.query;

import com.syratec.ui.tables.Five9Table;

import java.awt.Component;
import java.awt.Font;
import java.util.List;

import javax.swing.table.TableCellRenderer;

/**
 * Table of request parameters whose cells in one column are written in italics when the
 * parameter takes its value from a variable, and in bold when it holds a constant.
 */
class ItalicBoldTable extends Five9Table {

    private final List<RequestParameter> parameters;
    private final int column;

    /**
     * @param parameters the parameters shown, looked up by name
     * @param column     the model column whose font follows the kind of value
     */
    ItalicBoldTable(List<RequestParameter> parameters, int column) {
        this.parameters = parameters;
        this.column = column;
    }

    /**
     * Fonts are changed on the component returned by the renderer, after super has set it up for
     * this cell.
     */
    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int viewColumn) {
        Component component = super.prepareRenderer(renderer, row, viewColumn);
        // Compared in model columns so the styled column stays right after the user moves columns.
        if (convertColumnIndexToModel(viewColumn) == column) {
            // The row is converted to the model so sorting does not pair a cell with another row's
            // parameter; model column 0 holds the parameter.
            RequestParameter parameter = findParameter(getModel().getValueAt(convertRowIndexToModel(row), 0));
            // A parameter without a value keeps the renderer's font.
            if (parameter != null && parameter.getValue() != null) {
                int style = parameter.getValue().isVariableSelected() ? Font.ITALIC : Font.BOLD;
                component.setFont(component.getFont().deriveFont(style));
            }
        }
        return component;
    }

    private RequestParameter findParameter(Object rowValue) {
        if (!(rowValue instanceof RequestParameter)) {
            return null;
        }
        String name = ((RequestParameter) rowValue).getName();
        for (RequestParameter parameter : parameters) {
            if (parameter.getName().equals(name)) {
                return parameter;
            }
        }
        // With no parameter of that name in the list, the row's own parameter decides the font.
        return (RequestParameter) rowValue;
    }
}
