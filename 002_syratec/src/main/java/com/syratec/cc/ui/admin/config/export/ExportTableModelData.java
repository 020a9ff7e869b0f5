/*
 * Table model for the recording file-name pattern with two text columns: the translated type of
 * each part, and its value, which is shown only for Constant parts and left blank for every other
 * type. ExportTableController refills it through updateValues whenever ExportTabModel changes.
 */
package com.syratec.cc.ui.admin.config.export;

import com.syratec.cc.interfaces.RecordingPathMatterId;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.ui.tables.BaseEasyTableModelData;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.Getter;

import javax.swing.JTable;

public class ExportTableModelData extends BaseEasyTableModelData<RecordingFileNamePart> {

    public ExportTableModelData(JTable table) {
        setup(table);
    }

    protected void createColumns() {
        addColumn(50, TextColumnDescription.create(Strings.TEXT_TYPE, new Getter<RecordingFileNamePart,
                String>() {
            @Override
            public String get(RecordingFileNamePart part) throws RuntimeException {
                return RecordingFileNameTranslator.getType(part.getType());
            }
        }));
        addColumn(100, TextColumnDescription.create(com.syratec.cc.ui.i18n.admin.Strings.TEXT_VALUE, new Getter<RecordingFileNamePart,
                String>() {
            @Override
            public String get(RecordingFileNamePart part) throws RuntimeException {
                return part.getType() == RecordingPathMatterId.Constant ? part.getValue() : "";
            }
        }));
    }

}
