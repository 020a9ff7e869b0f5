/*
 * Holds the query arguments behind a table and calls update() after every change so the table can
 * refresh.
 */
package com.syratec.cc.ui.admin.node.connector;

import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class QueryTableDataSource extends BaseAdminTableDataSource<QueryArgument> {
    private List<QueryArgument> values = new ArrayList<QueryArgument>();

    public Collection<QueryArgument> getValues() {
        return values;
    }

    public void setValues(List<QueryArgument> values) {
        // The caller's list is stored directly, not copied, so later add and remove calls modify
        // that same list.
        this.values = values;
        update();
    }

    public void add(QueryArgument query) {
        values.add(query);
        update();
    }

    public void remove(Collection<QueryArgument> values) {
        this.values.removeAll(values);
        update();
    }

}
