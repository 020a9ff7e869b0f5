/*
 * Table model with two text columns over TranscriptFileNameItem. The first column (width 50) shows
 * the type name. The value column (width 100) shows the raw value for DirectoryDelimiter and
 * Constant items and the display text for every other type.
 */
package com.syratec.cc.ui.admin.config.export;

import com.syratec.cc.interfaces.TranscriptFileNameItem;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.ui.tables.BaseEasyTableModelData;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.Getter;

import javax.swing.JTable;

public class TranscriptsExportTableModelData extends BaseEasyTableModelData<TranscriptFileNameItem>
{

    public TranscriptsExportTableModelData(JTable table)
    {
        setup(table);
    }

    @Override
    protected void createColumns()
    {
        addColumn(50, TextColumnDescription.create(Strings.TEXT_TYPE, new Getter<TranscriptFileNameItem, String>()
        {

            public String get(TranscriptFileNameItem p) throws RuntimeException
            {
                return p.getType().getName();
            }
        }));

        addColumn(100, TextColumnDescription.create(com.syratec.cc.ui.i18n.admin.Strings.TEXT_VALUE, new Getter<TranscriptFileNameItem, String>()
        {

            public String get(TranscriptFileNameItem value) throws RuntimeException
            {
                // For example, a Constant item with value "abc" shows "abc", while any other type
                // shows its getDisplay text, not its value.
                switch (value.getType())
                {
                    case DirectoryDelimiter:
                    case Constant:
                        return value.getValue();
                    default:
                        return value.getDisplay();
                }
            }
        }));
    }

}
