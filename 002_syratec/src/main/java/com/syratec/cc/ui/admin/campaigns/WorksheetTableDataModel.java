/*
 * Shows a campaign's worksheet questions in a two-column Swing table, one row per question. The
 * first column renders the question name, and the second renders a localized description built
 * from the question's data type, view type and multiset restriction. Rows come from the table data
 * source passed to the constructor, and the model wires itself to the given table during
 * construction with one width per column. Both columns hand the whole question object to their
 * renderer, and both report every pair of questions as equal in compare.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.datatype.common.formatter.DataTypeTranslator;
import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.FieldViewType;
import com.syratec.cc.interfaces.PDQuestionValue;
import com.syratec.cc.ui.admin.datatype.ViewTypeTranslator;
import com.syratec.cc.ui.common.crmfieldtype.TypedComponentFactory;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.cc.ui.tables.TableDataSource;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.ui.NoHTMLTableCellRenderer;
import com.syratec.ui.tables.BaseColumnDescription;
import com.syratec.ui.tables.ColumnDescription;

import java.text.MessageFormat;

import javax.swing.JTable;

class WorksheetTableDataModel extends DataSourcedTableModelData<PDQuestionValue> {
    /**
     * One preferred width per column; its length also fixes the column count, so adding a column
     * means adding a width here and a case in createColumnDescription.
     */
    private final static int[] COL_WIDTH = {50, 50};

    protected WorksheetTableDataModel(TableDataSource<PDQuestionValue> dataSource, JTable table) {
        super(dataSource);
        setup(table, COL_WIDTH);
    }

    /**
     * Maps a column index to a new description: 0 is the name and 1 is the type; any other index
     * throws, with the message giving the valid column count.
     */
    public ColumnDescription<PDQuestionValue> createColumnDescription(int i) {
        switch (i) {
            case 0:
                return new NameColumn();
            case 1:
                return new TypeColumn();
            default:
                throw new IndexOutOfBoundsException("cols count: " + COL_WIDTH.length + " index: " + i);
        }
    }

    public int getColumnCount() {
        return COL_WIDTH.length;
    }

    public static class NameColumn extends BaseColumnDescription<PDQuestionValue> {

        public NameColumn() {
            super(Strings.COLUMN_WORKSHEETS_TABLE_NAME, new Renderer());
        }

        public int compare(PDQuestionValue o1, PDQuestionValue o2) {
            return 0;
        }

        private static class Renderer extends NoHTMLTableCellRenderer {

            public void setValue(Object value) {
                // The cell value is the row's question object itself, so it is cast rather than
                // read as text.
                this.setText(((PDQuestionValue) value).getName());
            }
        }
    }

    public static class TypeColumn extends BaseColumnDescription<PDQuestionValue> {

        public TypeColumn() {
            super(Strings.COLUMN_WORKSHEETS_TABLE_TYPE, new Renderer());
        }

        public int compare(PDQuestionValue o1, PDQuestionValue o2) {
            return 0;
        }

        private static class Renderer extends NoHTMLTableCellRenderer {
            public void setValue(Object value) {
                PDQuestionValue q = (PDQuestionValue) value;
                CRMFieldDataType dataType = q.getDataType();
                FieldViewType viewType = q.getViewType();
                // A question counts as multiset when its field restrictions hold at least one
                // MULTISET value; only the BUTTONS case uses this.
                boolean multiset = !TypedComponentFactory.getRestrictionValues(q.getFieldRestrictions(), CRMFieldRestrictionType.MULTISET).isEmpty();
                String dataTypeStr = dataType != null ? DataTypeTranslator.translate(dataType) : com.syratec.cc.ui.i18n.common.Strings.TEXT_INFO;
                // The view type's own translation is used only by the default branch; the named
                // view types get fixed labels below.
                String viewTypeStr = viewType != null ? ViewTypeTranslator.translate(viewType) : "";
                String text;
                // A missing data type wins over any view type and shows the info text.
                if (dataType == null) {
                    text = com.syratec.cc.ui.i18n.common.Strings.TEXT_INFO;
                } else if (viewType == null) {
                    text = dataTypeStr;
                } else {
                    // Single-line and multi-line views put the data type first, while the choice
                    // views put the view label first. For example, BUTTONS with a MULTISET
                    // restriction gives the check-box label followed by the data type in
                    // parentheses, and without that restriction it gives the radio-button label
                    // instead.
                    switch (viewType) {
                        case SINGLE_LINE:
                            text = MessageFormat.format("{0} ({1})", dataTypeStr, com.syratec.cc.ui.i18n.common.Strings.TEXT_VIEW_TYPE_SINGLE_LINE);
                            break;
                        case MULTI_LINE:
                            text = MessageFormat.format("{0} ({1})", dataTypeStr, com.syratec.cc.ui.i18n.common.Strings.TEXT_VIEW_TYPE_MULTILINE);
                            break;
                        case BUTTONS:
                            if (multiset) {
                                text = MessageFormat.format("{0} ({1})", com.syratec.cc.ui.i18n.common.Strings.TEXT_VIEW_TYPE_CHECK_BOXES, dataTypeStr);
                            } else {
                                text = MessageFormat.format("{0} ({1})", com.syratec.cc.ui.i18n.common.Strings.TEXT_VIEW_TYPE_RADIO_BUTTONS, dataTypeStr);
                            }
                            break;
                        case COMBOBOX:
                            text = MessageFormat.format("{0} ({1})", com.syratec.cc.ui.i18n.common.Strings.TEXT_VIEW_TYPE_COMBO_BOX, dataTypeStr);
                            break;
                        case LIST:
                            text = MessageFormat.format("{0} ({1})", com.syratec.cc.ui.i18n.common.Strings.TEXT_VIEW_TYPE_LIST, dataTypeStr);
                            break;
                        default:
                            text = MessageFormat.format("{0} ({1})", viewTypeStr, dataTypeStr);
                            break;
                    }
                }

                this.setText(text);
            }
        }
    }
}
