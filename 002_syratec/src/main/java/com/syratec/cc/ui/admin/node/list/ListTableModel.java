/*
 * Provides a read-only Swing table model whose column names are CRM field names. getValueAt turns
 * each stored database value into display text through a CRMFieldFormatter. A formatter is cached
 * per column name and built on first use from the CRM field found by that name and the
 * administrator's phone number format. removeColumn drops a column's identifier and its cell in
 * every row.
 */
package com.syratec.cc.ui.admin.node.list;

import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.crm.CRMNode;
import com.syratec.inf.interfaces.CRMFieldInfoLight;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class ListTableModel extends DefaultTableModel {

    private final CCAdministrator administrator;

    /**
     * Formatters are never evicted. A column keeps the phone number format that was current when
     * its first non-null value was read.
     */
    private final HashMap<String, CRMNode.CRMFieldFormatter> columnFormatters =
            new HashMap<String, CRMNode.CRMFieldFormatter>();

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /**
     * Removes a column identifier and shrinks the column count to match. The column's cell is
     * removed from every row.
     */
    public void removeColumn(Object column) {
        // The index is looked up before the identifier is removed, so each row loses the cell at
        // the matching position. If the identifier is unknown, the rows are left as they are.
        int index = columnIdentifiers.indexOf(column);
        if (index >= 0) {
            for (Object row : dataVector) {
                ((Vector<?>)row).remove(index);
            }
        }
        columnIdentifiers.remove(column);
        setColumnCount(columnIdentifiers.size());
        fireTableStructureChanged();
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object value = super.getValueAt(row, column);
        // Null cells return before any formatter lookup, so a column holding only nulls never gets
        // a formatter built.
        if (value == null) {
            return null;
        }

        final String name = getColumnName(column);

        if (columnFormatters.containsKey(name)) {
            return columnFormatters.get(name).dbToUI(value.toString());
        }

        // findByName may not find a field for this column name. Its result is passed to the new
        // formatter as it is.
        CRMFieldInfoLight crmField =
                administrator.getObjectsCache().getCRMFields().findByName(name);
        columnFormatters.put(
                name, new CRMNode.CRMFieldFormatter(
                crmField, administrator.getPersonalInfo().getPhoneNumberFormat()));

        return columnFormatters.get(name).dbToUI(value.toString());
    }

    public ListTableModel(CCAdministrator aAdministrator) {
        administrator = aAdministrator;
    }

}
