/*
 * Checks that a BaseTable wired through BaseListTableModelData and a ColumnedTableSorter asks the
 * column's editor chooser about the item of the model row behind a view row. A one-column string
 * model holds a and b, the sorter reverses them, and the first view row must then get the editor
 * chosen for b.
 */
package com.syratec.ui.tables;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.util.ValueTranslator;

import java.util.Arrays;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import org.junit.jupiter.api.Test;

/**
 * The client's columned table behind a sorter.
 */
class BaseTableTest {

    @Test
    void sortedRowIsEditedWithItsOwnEditor() {
        final TableCellEditor editorB = new DefaultCellEditor(new JTextField());
        final SimpleColumnDescription<String, String> column = new SimpleColumnDescription<String, String>("Name",
                new ValueTranslator<String, String>() {
                    @Override
                    public String translate(String value) {
                        return value;
                    }
                }, null, new CellEditorChoiser<String>() {
                    @Override
                    public TableCellEditor getCellEditor(String item) {
                        // Only "b" can be edited.
                        return "b".equals(item) ? editorB : null;
                    }
                });
        BaseListTableModelData<String> data = new BaseListTableModelData<String>() {
            @Override
            public int getColumnCount() {
                return 1;
            }

            @Override
            public ColumnDescription<String> createColumnDescription(int columnIndex) {
                return column;
            }
        };
        BaseTable<String> table = BaseTable.create();
        ColumnedTableSorter<String> sorter = ColumnedTableSorter.create();
        // Table, a null second argument and the sorter are linked before any values are loaded;
        // updateValues then fills rows a and b in model order.
        data.setup(table, null, sorter);
        data.updateValues(Arrays.asList("a", "b"));
        // Descending order on column 0 puts b at view row 0 while its model index stays 1.
        // isCellEditable, getCellEditor and editCellAt must all convert that view index before
        // consulting the chooser.
        sorter.setSortingStatus(0, ColumnedTableSorter.DESCENDING);

        // "b" is shown first now, and is the inner model's second row.
        assertTrue(table.isCellEditable(0, 0));
        assertSame(editorB, table.getCellEditor(0, 0));
        assertTrue(table.editCellAt(0, 0));
    }
}
