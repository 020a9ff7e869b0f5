/*
 * Lays out a sortable table of a disposition's CCF entries with two columns: the full name of each
 * entry's destination CAV and its reporting value. Names come from
 * AdminObjectUtils.getCavFullValue and fall back to UserFormatConstants.UNKNOWN_STRING when no CAV
 * is found. The value column formats through CAVTranslator with the number format and a formatter
 * cache. For entries with no CCF source, it first looks for the entry with the same destination
 * CAV in the domain disposition.
 */
package com.syratec.cc.ui.admin.node.dispositions;

import com.syratec.cc.datatype.common.formatter.Formatter;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.DispositionCCFFullValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.common.CAVTranslator;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.UserFormatConstants;
import com.syratec.ui.tables.BaseEasyTableModelData;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.Getter;
import com.syratec.util.ValueTranslator;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;

class CavTableModelData extends BaseEasyTableModelData<DispositionCCFFullValue> {

    /**
     * Source of the values shown for entries whose CCF source is null.
     */
    private final PDDispositionFullValue domainDisposition;
    private final PhoneUtils.NumberFormat nf;

    protected CavTableModelData(JTable table, PDDispositionFullValue domainDisposition,  PhoneUtils.NumberFormat nf) {
        this.domainDisposition = domainDisposition;
        // The sort key of a row is the CAV full name, or the unknown string, so sorting matches
        // the text of the first column.
        ColumnedTableSorter<DispositionCCFFullValue> sorter = ColumnedTableSorter.create(new ValueTranslator<DispositionCCFFullValue, Object>() {
            @Override
            public Object translate(DispositionCCFFullValue value) {
                CAVFullValue cav = AdminObjectUtils.getCavFullValue(value.getDestinationCavId());
                return cav == null ? UserFormatConstants.UNKNOWN_STRING : cav.getFullName();
            }
        });
        this.nf = nf;
        setup(table, sorter);
        // Sets the sorting status of the first column once the table is set up.
        sorter.setSortingStatus(0, 1);
    }

    @Override
    protected void createColumns() {
        // Column widths are 50 for the CAV name and 100 for the value.
        addColumn(50, new FieldColumn());
        addColumn(100, new ValueColumn(domainDisposition, nf));
    }

    private static final class FieldColumn extends TextColumnDescription<DispositionCCFFullValue> {
        public FieldColumn() {
            super(Strings.CAPTION_REPORTING_COLUMN, new Getter<DispositionCCFFullValue, String>() {

                public String get(DispositionCCFFullValue obj) {
                    CAVFullValue cav = AdminObjectUtils.getCavFullValue(obj.getDestinationCavId());
                    return cav == null ? UserFormatConstants.UNKNOWN_STRING : cav.getFullName();
                }
            });
        }
    }

    private static final class ValueColumn extends TextColumnDescription<DispositionCCFFullValue> {
        public ValueColumn(final PDDispositionFullValue domainDisposition, final PhoneUtils.NumberFormat nf) {
            super(Strings.CAPTION_CAV_OR_VALUE, new Getter<DispositionCCFFullValue, String>() {
                // One cache per column instance, shared by every row it renders and keyed by a
                // Long.
                private final Map<Long, Formatter> formattersCache = new HashMap<Long, Formatter>();

                public String get(DispositionCCFFullValue obj) {
                    // For an entry with no CCF source, such as a new placeholder, the value of the
                    // domain disposition's entry for the same destination CAV is shown. If there
                    // is no such entry, the loop finds nothing and the entry's own value is
                    // formatted.
                    if (obj.getCCFSource() == null) {
                        for (DispositionCCFFullValue ccfFullValue : domainDisposition.getCCFFulls()) {
                            if (ccfFullValue.getDestinationCavId() == obj.getDestinationCavId()) {
                                return CAVTranslator.getReportingFieldValue(ccfFullValue, formattersCache, nf);
                            }
                        }
                    }
                    return CAVTranslator.getReportingFieldValue(obj, formattersCache, nf);
                }
            });
        }
    }

}
