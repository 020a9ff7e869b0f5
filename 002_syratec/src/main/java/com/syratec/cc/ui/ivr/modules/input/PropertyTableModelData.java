/*
 * Describes a three-column table of grammar properties: an applicability checkbox, the property
 * name and its displayed value. Rows come from the data source given to the constructor. The value
 * column consults the input dialog model so that a property bound to a variable shows that
 * variable rather than its constant.
 */
package com.syratec.cc.ui.ivr.modules.input;

import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.ivr.common.speechreco.Property;
import com.syratec.ui.tables.BooleanColumnDescription;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.DefaultColumnDescription;
import com.syratec.ui.tables.ToolTipColumnDescription;
import com.syratec.util.SetterGetter;
import com.syratec.util.ValueTranslator;

import javax.swing.JTable;

class PropertyTableModelData
    extends DataSourcedTableModelData<Property> {
    /**
     * Column widths in order; the array length is also the column count, so a new column needs
     * both a width here and a case in createColumnDescription.
     */
    private static final int[] COL_WIDTH = { 50, 100, 200 };
    private final InputDialogModel model;

    protected PropertyTableModelData(JTable table, BaseAdminTableDataSource<Property> dataSource,
            InputDialogModel model) {
        super(dataSource);
        this.model = model;
        setup(table, COL_WIDTH);
    }

    public int getColumnCount() {
        return COL_WIDTH.length;
    }

    public ColumnDescription<Property> createColumnDescription(int i) {
        switch (i) {
        case 0:
            return new ApplColumn();
        case 1:
            return new PropNameColumn();
        case 2:
            return new ValueColumn(model);
        default:
            // Any index outside 0 to 2 is rejected, with the column count and index in the
            // message.
            throw new IndexOutOfBoundsException("cols count: "
                    + COL_WIDTH.length + " index: " + i);
        }
    }

    private static class ApplColumn
        extends BooleanColumnDescription<Property> {
        /**
         * The checkbox reads and writes the property's enabled flag, so ticking it changes the
         * Property object directly.
         */
        public ApplColumn() {
            super(com.syratec.cc.ui.i18n.admin.Strings.COLUMN_APPLICABLE,
                    new SetterGetter<Property, Boolean>() {
                        @Override
                        public Boolean get(Property obj)
                            throws RuntimeException {
                            return obj.isEnabled();
                        }

                        @Override
                        public void set(Property obj, Boolean value)
                            throws RuntimeException {
                            obj.setEnabled(value);
                        }
                    });
        }
    }

    private static class PropNameColumn
        extends ToolTipColumnDescription<Property, String> {
        public PropNameColumn() {
            // Shows the property name as text through the translator below.
            super(Strings.TEXT_PROPERTY, new ValueTranslator<Property, String>() {
                @Override
                public String translate(Property value) {
                    return value.getName();
                }
            });
        }
    }

    private static class ValueColumn extends DefaultColumnDescription<Property, String> {
        private final InputDialogModel model;

        ValueColumn(InputDialogModel model) {
            super(Strings.TEXT_VALUE);
            this.model = model;
        }
        
        /**
         * One translator is shared by every value column and keeps only its last result, so
         * translate reads it right after accept.
         */
        private static final PropertyValueTranslator TRANSLATOR = new PropertyValueTranslator();
        
        @Override
        public String translate(Property value) {
            // Get text from converter (accept method of property visitor) 
            value.accept(TRANSLATOR);
            // Holds the text set by the visit method for this property's concrete type.
            String result = TRANSLATOR.getResult();
            // A property bound to a variable shows the variable instead of the constant
            String variable = model.getGrammar().getVariableForProperty(value.getType());
            return variable != null ? variable : result;
        }
    }
}
