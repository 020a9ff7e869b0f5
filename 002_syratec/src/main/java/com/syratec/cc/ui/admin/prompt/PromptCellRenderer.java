/*
 * Renders prompts in lists and tables with the named-object renderer, then adds a small icon from
 * the image cache and a tooltip for system prompts. A null list value is drawn as the "none"
 * string, with no icon and no tooltip.
 */
package com.syratec.cc.ui.admin.prompt;

import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.NamedObjectCellRenderer;
import com.syratec.cc.ui.admin.EjbValueUtils;
import com.syratec.constants.client.UserFormatConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.inf.interfaces.NamedObject;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JList;
import javax.swing.JTable;

public class PromptCellRenderer extends NamedObjectCellRenderer {
    @Override
    public Component getListCellRendererComponent(
            JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // super receives an anonymous NamedObject named NONE_STRING in place of a null value,
        // while tune still receives the null.
        super.getListCellRendererComponent(list, value != null ? value : new NamedObject() {
            @Override
            public String getName() {
                return UserFormatConstants.NONE_STRING;
            }
        }, index, isSelected, cellHasFocus);
        tune(value);
        return this;
    }

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        tune(value);
        return this;
    }

    private void tune(Object value) {
        // Non-null values must be PromptValue because of this cast.
        PromptValue pv = (PromptValue) value;
        setIcon(pv == null ? null : CCImageCache.getSingleton()
                .getIcon(EjbValueUtils.getIconResource(pv, CCImageCache.Size.SMALL, false)));
        if (pv != null && pv.isSystem()) {
            // The tooltip is built from getText(), the label text that super has already set for
            // this cell.
            setToolTipText(MessageFormat.format(UIConstants.TOOL_TIP_IS_SYSTEM_PROMPT, getText()));
        } else {
            setToolTipText(null);
        }
    }

    protected String getObjectText(Object value) {
        // null gives NONE_STRING; any other value must be a NamedObject and gives its name.
        String result = value == null ? UserFormatConstants.NONE_STRING : ((NamedObject) value).getName();
        return result;
    }
}
