/*
 * Table cell renderer for a cell holding a list of object ids. It looks each id up in the given
 * ObjectStorage and shows the names joined by CON_SPACE_PLUS_SPACE.
 */
package com.syratec.cc.ui.admin;

import com.syratec.cc.objects.ObjectStorage;
import com.syratec.constants.client.admin.nt.GenericConstants;

import java.awt.Component;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class DispositionCountRenderer
    extends DefaultTableCellRenderer {

    private final ObjectStorage<?> storage;

    public DispositionCountRenderer(final ObjectStorage<?> storage) {
        super();
        this.storage = storage;
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
                                                   final boolean hasFocus, final int row, final int column) {
        // The superclass call applies selection and focus styling, and its text is then replaced
        // below. For a null value, DefaultTableCellRenderer sets empty text, and that empty text
        // stays.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        @SuppressWarnings("unchecked")
        List<Long> list = (List<Long>) value;

        if (list != null) {
            final StringBuilder buf = new StringBuilder();
            Iterator<Long> i = list.iterator();
            while (i.hasNext()) {
                buf.append(storage.getName(i.next()));
                // The separator is added only between names, so ids 3, 7 give "name3" + separator
                // + "name7", with nothing trailing.
                if (i.hasNext()) {
                    buf.append(GenericConstants.CON_SPACE_PLUS_SPACE);
                }
            }
            setText(buf.toString());
        }

        return this;
    }
}
