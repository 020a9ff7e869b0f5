/*
 * A two-column table model for one unified communication system's field values. The first column
 * shows each field's name, taken from a map keyed by field id. The second shows its value and can
 * be edited. Each row is checked against the id of the system's boolean field. That one row gets a
 * fixed caption, a checkbox renderer and a checkbox editor, and every other row uses plain text.
 * The constructor builds a table sorter and installs the model on the given table through setup.
 */
package com.syratec.cc.ui.admin.config.unifiedcommunication;

import com.syratec.cc.interfaces.UnifiedCommunication;
import com.syratec.cc.interfaces.UnifiedCommunicationFieldValue;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.constants.client.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.BaseCellEditor;
import com.syratec.ui.tables.BaseColumnDescription;
import com.syratec.ui.tables.BaseTable;
import com.syratec.ui.tables.BooleanCellEditorEx;
import com.syratec.ui.tables.BooleanTableCellRenderer;
import com.syratec.ui.tables.CellEditorChoiser;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.ui.tables.TranslatedValueRenderer;
import com.syratec.util.Getter;
import com.syratec.util.Setter;
import com.syratec.util.SetterGetter;
import com.syratec.util.ValueTranslator;

import java.awt.Component;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang.StringUtils;

@SuppressWarnings("unchecked")
class FieldTableModelData extends DataSourcedTableModelData<UnifiedCommunicationFieldValue> {

    /**
     * The number of entries also sets the column count, so a third column needs a width here and a
     * case in createColumnDescription.
     */
    private static final int[] COL_WIDTH = {300, 300};

    /**
     * Maps field id to field name for the name column.
     */
    private final Map<Long, String> fieldMap;
    /**
     * The id of the field shown as a checkbox. It is null when the system has none, and then no
     * row is treated as boolean.
     */
    private final Long booleanFieldValueId;

    private final ValueTranslator<UnifiedCommunicationFieldValue, String> nameValueTranslator =
            new ValueTranslator<UnifiedCommunicationFieldValue, String>() {
                @Override
                public String translate(UnifiedCommunicationFieldValue value) {
                    if (isBooleanField(value)) {
                        return com.syratec.cc.ui.i18n.admin.Strings.TEXT_USE_SELECTED_UNIFIED_COMMUNICATION_SYSTEM;
                    }
                    String name = fieldMap.get(value.getUnifiedCommunicationFieldId());
                    // A field id that is not in the map shows as an empty string.
                    return name == null ? "" : name;
                }
            };

    public FieldTableModelData(BaseTable<UnifiedCommunicationFieldValue> table,
                               FieldsTableDataSource dataSource,
                               UnifiedCommunication uc) {
        super(dataSource);
        fieldMap = Utils.getUcFields(uc);
        // Both lookups are assigned before setup, which is given the table and the column widths.
        this.booleanFieldValueId = Utils.getBooleanFieldValueId(uc);
        final ColumnedTableSorter<Object> tableSorter = new ColumnedTableSorter<>();
        tableSorter.setTable(table);
        setup(table, COL_WIDTH, tableSorter);
    }

    public int getColumnCount() {
        return COL_WIDTH.length;
    }

    public ColumnDescription<UnifiedCommunicationFieldValue> createColumnDescription(int i) {
        switch (i) {
        case 0:
            return new NameColumnDescription();
        case 1:
            return new ValueColumnDescription();
        }
        // Any index other than 0 or 1 returns null; getColumnCount only allows those two.
        return null;
    }

    private boolean isBooleanField(UnifiedCommunicationFieldValue value) {
        return booleanFieldValueId != null && value.getUnifiedCommunicationFieldId() == booleanFieldValueId;
    }

    class NameColumnDescription extends SimpleColumnDescription<UnifiedCommunicationFieldValue, String> {
        public NameColumnDescription() {
            // A null editor leaves the name column read-only.
            super(UIConstants.COLUMN_NAME, nameValueTranslator, new NameValueRenderer(), (TableCellEditor) null);
        }
    }

    class NameValueRenderer extends TranslatedValueRenderer<UnifiedCommunicationFieldValue, String> {
        public NameValueRenderer() {
            super(nameValueTranslator);
            // HTML is enabled so that names can hold markup.
            UIUtils.enableHTML(this, true);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // The renderer takes the width of column 0 so that its preferred height is worked out
            // for that width. If a row is 20 high and the text needs 36, that row becomes 36.
            setSize(table.getColumnModel().getColumn(0).getWidth(), (int) getPreferredSize().getHeight());
            final int height = getHeight();
            // The row height is set only when it differs, which avoids resetting it on every
            // repaint.
            if (table.getRowHeight(row) != height) {
                table.setRowHeight(row, height);
            }
            return component;
        }
    }

    class ValueColumnDescription extends BaseColumnDescription<UnifiedCommunicationFieldValue> {
        public ValueColumnDescription() {
            super(Strings.CAPTION_FIELD_VALUE,
                    new TranslatedValueRenderer<UnifiedCommunicationFieldValue, String>(TRANSLATOR) {
                        @Override
                        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                            UnifiedCommunicationFieldValue field = (UnifiedCommunicationFieldValue) value;
                            if (field != null && booleanFieldValueId != null && field.getUnifiedCommunicationFieldId() == booleanFieldValueId) {
                                // The boolean field's row is drawn as a checkbox; any other row
                                // shows its raw value text.
                                return BOOL_RENDERER.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                            } else {
                                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                            }
                        }
                    },
                    new ValueCellEditorChoiser());
        }

        @Override
        public int compare(UnifiedCommunicationFieldValue o1, UnifiedCommunicationFieldValue o2) {
            // Sorting this column orders rows by field id, not by value text: ids 5 and 3 sort as
            // 3 and then 5.
            return Long.compare(o1.getUnifiedCommunicationFieldId(), o2.getUnifiedCommunicationFieldId());
        }

    }

    class ValueCellEditorChoiser implements CellEditorChoiser<UnifiedCommunicationFieldValue> {

        /**
         * The text editor reads and writes the value string unchanged.
         */
        TableCellEditor textEditor =
                new BaseCellEditor(new JTextField(), new SetterGetter<UnifiedCommunicationFieldValue, String>() {
                    @Override
                    public String get(UnifiedCommunicationFieldValue field) {
                        return field.getValue();
                    }

                    @Override
                    public void set(UnifiedCommunicationFieldValue field, String value) {
                        field.setValue(value);
                    }
                });

        TableCellEditor boolEditor = new BooleanCellEditorEx(new Getter<UnifiedCommunicationFieldValue, Boolean>() {
            @Override
            public Boolean get(UnifiedCommunicationFieldValue obj) {
                String value = obj.getValue();
                // Only "true", in any case, counts as checked. "TRUE" gives true; "yes", blank or
                // null give false.
                return StringUtils.isNotBlank(value) && "true".equalsIgnoreCase(value);
            }
        }, new Setter<UnifiedCommunicationFieldValue, Boolean>() {
            @Override
            public void set(UnifiedCommunicationFieldValue obj, Boolean value) {
                // Always stores lowercase "true" or "false", which the getter and BOOL_RENDERER
                // both read back.
                obj.setValue(value ? "true" : "false");
            }
        });

        @Override
        public TableCellEditor getCellEditor(UnifiedCommunicationFieldValue value) {
            // The editor is chosen for each row, so only the boolean field's row gets the checkbox
            // editor.
            return isBooleanField(value) ? boolEditor : textEditor;
        }
    }

    private static final ValueTranslator<UnifiedCommunicationFieldValue, String> TRANSLATOR = new ValueTranslator<UnifiedCommunicationFieldValue, String>() {
        @Override
        public String translate(UnifiedCommunicationFieldValue value) {
            return value.getValue();
        }
    };

    private static final TableCellRenderer BOOL_RENDERER =
            new BooleanTableCellRenderer(new Getter<UnifiedCommunicationFieldValue, Boolean>() {
                @Override
                public Boolean get(UnifiedCommunicationFieldValue obj) {
                    // A null value renders as unchecked, because equalsIgnoreCase returns false
                    // for null.
                    return "true".equalsIgnoreCase(obj.getValue());
                }
            });
}
