/*
 * Table data for filename pattern items, with two text columns. The narrow type column shows the
 * item kind reported by FilenamePatternItemTypeExtractor. The wide value column shows the text
 * produced by FilenamePatternToUIString. Both columns get their text by visiting the item.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings.delivery;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.inf.recording.export.interfaces.FilenamePatternItem;
import com.syratec.ui.tables.BaseEasyTableModelData;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.Getter;

import javax.swing.JTable;

public class FilenamePatternTableModelData extends BaseEasyTableModelData<FilenamePatternItem> {

    /**
     * One extractor is reused for every row, so result() must be read straight after accept,
     * before another item is visited.
     */
    private final FilenamePatternItemTypeExtractor typeExtractor = new FilenamePatternItemTypeExtractor();

    public FilenamePatternTableModelData(JTable table) {
        setup(table);
    }

    protected void createColumns() {
        addColumn(10, TextColumnDescription.create(Strings.TEXT_TYPE, new Getter<FilenamePatternItem, String>() {
            @Override
            public String get(FilenamePatternItem item) {
                item.accept(typeExtractor);
                return typeExtractor.result().toString();
            }
        }));

        addColumn(200, TextColumnDescription.create(com.syratec.cc.ui.i18n.admin.Strings.TEXT_VALUE, new Getter<FilenamePatternItem, String>() {
            @Override
            public String get(FilenamePatternItem item) {
                // A new converter per cell, since its result builds up across visits.
                FilenamePatternToUIString toString = new FilenamePatternToUIString();
                item.accept(toString);
                return toString.result();
            }
        }));
    }
}
