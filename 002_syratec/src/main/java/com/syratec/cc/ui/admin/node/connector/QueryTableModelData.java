/*
 * Builds a three-column table model over a QueryTableDataSource: parameter name and value as text
 * columns, plus a boolean column for the URL flag. Each column reads and writes QueryArgument
 * fields directly through a SetterGetter, and the URL column can be edited only when the model was
 * created for the POST method.
 */
package com.syratec.cc.ui.admin.node.connector;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.ui.tables.BooleanColumnDescription;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.SetterGetter;

import javax.swing.JTable;

class QueryTableModelData extends DataSourcedTableModelData<QueryArgument> {
    /**
     * The length of this array also sets the column count. Adding a column therefore needs both a
     * width here and a new case in createColumnDescription.
     */
    private static final int[] COL_WIDTH = new int[] { 40, 40, 20 };

    private final boolean postMethod;

    QueryTableModelData(JTable table, QueryTableDataSource tableDataSource, boolean postMethod) {
        super(tableDataSource);
        this.postMethod = postMethod;
        @SuppressWarnings("unchecked")
        ColumnedTableSorter<QueryArgument> sorter = ColumnedTableSorter.create();
        // Column 0's sorting status is set before setup receives the sorter.
        sorter.setSortingStatus(0, 1);
        setup(table, COL_WIDTH, sorter);
    }

    public int getColumnCount() {
        return COL_WIDTH.length;
    }

    public ColumnDescription<QueryArgument> createColumnDescription(int i) {
        switch (i) {
        case 0:
            return new TextColumnDescription<QueryArgument>(Strings.TEXT_PARAMETER_NAME,
                    new SetterGetter<QueryArgument, String>() {
                        public String get(QueryArgument query) throws RuntimeException {
                            // Cells read and write the argument's fields directly, so an edit in a
                            // cell changes the QueryArgument object itself.
                            return query.name;
                        }

                        public void set(QueryArgument query, String value) throws RuntimeException {
                            query.name = value;
                        }
                    });
        case 1:
            return new TextColumnDescription<QueryArgument>(Strings.TEXT_VALUE, new SetterGetter<QueryArgument, String>() {
                public String get(QueryArgument query) throws RuntimeException {
                    return query.value;
                }

                public void set(QueryArgument query, String value) throws RuntimeException {
                    query.value = value;
                }
            });
        case 2:
            return new BooleanColumnDescription<QueryArgument>(com.syratec.cc.ui.i18n.common.Strings.TEXT_URL,
                    new SetterGetter<QueryArgument, Boolean>() {
                        public Boolean get(QueryArgument query) throws RuntimeException {
                            return query.inURL;
                        }

                        public void set(QueryArgument query, Boolean value) throws RuntimeException {
                            query.inURL = value;
                        }
                    }) {
                @Override
                public boolean isEditable(QueryArgument t) {
                    // When postMethod is false, the URL flag is shown but cannot be changed.
                    return postMethod;
                }
            };
        }
        // Any index other than 0, 1 or 2 yields null, so callers must stay below getColumnCount().
        return null;
    }
}
