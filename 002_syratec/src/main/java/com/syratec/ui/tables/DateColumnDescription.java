/*
 * Builds a column description for a Date read from each row object. The renderer formats the date
 * with the given format and leaves the cell blank for a null row or date. The translator returns
 * the raw Date, so sorting follows time rather than the formatted text. The same format instance
 * serves every cell of the column.
 */
package com.syratec.ui.tables;

import com.syratec.util.Getter;
import com.syratec.util.ValueTranslator;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.table.TableCellRenderer;

/**
 * Column of a date, shown in the given format and sorted by time.
 */
public final class DateColumnDescription {

    private DateColumnDescription() {
    }

    public static <T> SimpleColumnDescription<T, Date> create(String title, final DateFormat format,
            final Getter<T, Date> getter) {
        TableCellRenderer renderer = new BaseStringTableCellRenderer<T>() {
            private static final long serialVersionUID = 1L;

            @Override
            protected void doSetValue(T value) {
                Date date = value == null ? null : getter.get(value);
                setText(date == null ? "" : format.format(date));
            }
        };
        return new SimpleColumnDescription<T, Date>(title, new ValueTranslator<T, Date>() {
            @Override
            public Date translate(T value) {
                return getter.get(value);
            }
        }, renderer);
    }
}
