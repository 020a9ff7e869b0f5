/*
 * Sets up the association table with a ColumnedTableSorter and two text columns: the ANI as
 * stored, and the area codes joined into one string.
 */
package com.syratec.cc.ui.admin.anis;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.tables.BaseEasyTableModelData;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.DefaultColumnDescription;
import com.syratec.util.StrUtils;

import javax.swing.JTable;

class LocalANIsTableModelData extends BaseEasyTableModelData<ANIAssociation> {
    public LocalANIsTableModelData(JTable table) {
        this.setup(table, new ColumnedTableSorter());
    }

    protected void createColumns() {
        this.addColumn(200, new ANIColumn());
        this.addColumn(400, new AreaCodesColumn());
    }

    private static class AreaCodesColumn extends DefaultColumnDescription<ANIAssociation, String> {
        public AreaCodesColumn() {
            super(Strings.TEXT_ASSOCIATED_AREA_CODES);
        }

        public String translate(ANIAssociation value) {
            // Joins every area code of the association into one cell, with the localized separator
            // text between codes.
            return StrUtils.join(value.areaCodes, com.syratec.cc.ui.i18n.admin.nt.Strings.TEXT_AREA_CODE_SEPARATOR);
        }
    }

    private static class ANIColumn extends DefaultColumnDescription<ANIAssociation, String> {
        public ANIColumn() {
            super(Strings.TEXT_ANI);
        }

        public String translate(ANIAssociation value) {
            // Shows the stored ani field without any formatting.
            return value.ani;
        }
    }
}
