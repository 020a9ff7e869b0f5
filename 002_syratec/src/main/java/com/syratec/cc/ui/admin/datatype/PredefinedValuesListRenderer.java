/*
 * Renders each SetItem in a JList as a panel holding one label anchored to the top left. Every
 * call sets the label text through a transformer built for the data type and number format, copies
 * the list's selection or normal colors, and returns the same panel for every cell.
 */
package com.syratec.cc.ui.admin.datatype;

import com.syratec.cc.datatype.common.formatter.SetItem;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.ui.UIConstants;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import org.apache.commons.collections15.Transformer;

public class PredefinedValuesListRenderer extends JPanel implements ListCellRenderer {
    private final JLabel text = new JLabel();
    private final Transformer<SetItem, String> valueTransformer;

    public PredefinedValuesListRenderer(CRMFieldDataType type, PhoneUtils.NumberFormat nf) {
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        c.insets = UIConstants.SMALL_INSETS;
        c.weightx = 1;
        add(text, c);
        setBackground(SystemColor.window);
        // Built once, so every cell is formatted for the type and number format given to the
        // constructor.
        valueTransformer = SetItem.createUITransformer(type, nf);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        text.setText(translateValue(value));
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
            text.setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
            text.setForeground(list.getForeground());
        }
        return this;
    }

    protected String translateValue(Object value) {
        // A null cell renders as empty text; any other value must be a SetItem for the cast to
        // succeed.
        return value == null ? "" : valueTransformer.transform((SetItem) value);
    }

}
