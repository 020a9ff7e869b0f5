/*
 * Lists comparison operators in a combo box whose renderer shows each one as the text
 * ExpressionTranslator gives for it under a value type; the items themselves stay CompareOperator
 * values. The constructor that takes only operators renders them as for LONG values.
 */
package com.syratec.cc.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

import com.syratec.cc.ui.common.expression.ExpressionTranslator;
import com.syratec.util.CompareOperator;

/**
 * A combo box of comparison operators, shown by their texts.
 */
public class CompareOperatorComboBox extends JComboBox<CompareOperator> {

    /** All operators, shown as for the given kind of value. */
    public CompareOperatorComboBox(ExpressionTranslator.TYPE type) {
        this(CompareOperator.values(), type);
    }

    public CompareOperatorComboBox(CompareOperator[] operators) {
        this(operators, ExpressionTranslator.TYPE.LONG);
    }

    /**
     * Both public constructors end here; type is final so the anonymous renderer can capture it.
     */
    private CompareOperatorComboBox(CompareOperator[] operators, final ExpressionTranslator.TYPE type) {
        super(operators);
        setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                // Values that are not operators, such as null for an empty selection, go to the
                // default renderer unchanged.
                Object text = value instanceof CompareOperator
                        ? ExpressionTranslator.translateType((CompareOperator) value, type) : value;
                return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            }
        });
    }
}
