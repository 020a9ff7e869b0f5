package com.syratec.cc.ui.admin.vivr.textbuilder;

import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.DefaultColumnDescription;

import javax.swing.JTable;

class AttributeTableModelData extends DataSourcedTableModelData<CustomAttributeValue> {

    /**
     * Each entry in this array is the width of one column, and its length also fixes the column
     * count at 2.
     */
    private static final int[] COL_WIDTH = {50, 50};

    /**
     * Constructs new table model data object.
     *
     * @param table JTable to associate with the model.
     * @param source Table data source.
     */
    protected AttributeTableModelData(JTable table, BaseAdminTableDataSource<CustomAttributeValue> source)
    {
        super(source);
        setup(table, COL_WIDTH);
    }

    /**
     * Returns the number of table columns.
     *
     * @return the number of table columns.
     */
    @Override 
    public int getColumnCount()
    {
        // The column count is derived from COL_WIDTH, so createColumnDescription must handle
        // exactly indexes 0..length-1.
        return COL_WIDTH.length;
    }

    /**
     * Creates new column description object according to the
     * column index provided. Every time a new object of this
     * type is created.
     *
     * @return column description object to describe the column.
     */
    @Override 
    public ColumnDescription<CustomAttributeValue> createColumnDescription(int col)
    {
        // A new description object is created on every call, with no caching. Any index outside 0
        // or 1 throws.
        ColumnDescription<CustomAttributeValue> descr;
        switch (col) {
        case 0:
            descr = new AttributeColumn();
            break;
        case 1:
            descr = new ValueColumn();
            break;
        default:
            throw new IllegalArgumentException("Uknown column index: " + col);
        }
        return descr;
    }

    // -----------------------------------------------------------------
    // Inner classes
    // -----------------------------------------------------------------

    private static class AttributeColumn extends DefaultColumnDescription<CustomAttributeValue, String> {

        /**
         * Constructs new column description object.
         *
         */
        public AttributeColumn() {
            super(Strings.TEXT_CUSTOM_TAG_ATTRIBUTE);
        }

        /**
         * Returns data object value casted to proper type.
         *
         * @param o data object to represent in the column.
         * @return casted value to use in the table.
         */
        @Override
        public String translate(CustomAttributeValue o)
        {
            return o.getName();
        }
    }

    /**
     * The second column shows the attribute value.
     */
    private static class ValueColumn extends DefaultColumnDescription<CustomAttributeValue, String> {

        ValueColumn()
        {
            super(Strings.TEXT_CUSTOM_TAG_VALUE);
        }

        /**
         * Returns data object value casted to proper type.
         *
         * @param o data object to represent in the column.
         * @return casted value to use in the table.
         */
        @Override
        public String translate(CustomAttributeValue o)
        {
            return o.getValue();
        }
    }
}
