/*
 * Defines the table layout for basic parameters. One column shows the name under a caller-supplied
 * title, and the other shows the parameter's value parts joined by ConnectorUrlConverter into the
 * same text form the dialog editor uses. The constructor stores the title first and then
 * configures the given table with a sorter.
 */
package com.syratec.cc.ui.admin.node.connector;

import com.syratec.cc.interfaces.AdvancedConnectorSettings.BasicParameter;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.BaseEasyTableModelData;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import javax.swing.JTable;

public class BasicParameterTableModelData extends BaseEasyTableModelData<BasicParameter>
{
    private static final Logger LOG = new Logger(BasicParameterTableModelData.class);
    private final String valueTitle;

    public BasicParameterTableModelData(JTable table, String valueTitle)
    {
        LOG.entering("<init>", table);

        this.valueTitle = valueTitle;
        ColumnedTableSorter<BasicParameter> sorter = ColumnedTableSorter.create();
        sorter.setSortingStatus(0, 1);
        table.setTransferHandler(UIUtils.DUMMY_TRANSFER_HANDLER);
        setup(table, sorter);
    }

    @Override
    protected void createColumns()
    {
        addColumn(0, TextColumnDescription.create(valueTitle, new Getter<BasicParameter, String>()
        {
            public String get(BasicParameter parameter)
            {
                return parameter.getName();
            }
        }));

        addColumn(0, TextColumnDescription.create(Strings.TEXT_VALUE_VARIABLE, new Getter<BasicParameter, String>()
        {
            public String get(BasicParameter parameter)
            {
                // The parts are joined with the converter used by the dialog, so the cell text
                // matches what the editor shows.
                return ConnectorUrlConverter.varConstValuesToString(parameter.getValues());
            }
        }));
    }
}
