/*
 * Parses an encoded column set of the form name::id1,id2 into a name and an unmodifiable list of
 * column ids. create is the parsing entry point and returns null when the separator is missing,
 * while the public constructor accepts values that are already split.
 */
package com.syratec.sat.dynamiccolumns;

import com.syratec.util.Logger;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ColumnsSet {

    private static final Logger LOG = new Logger(ColumnsSet.class);
    private String name;
    private List<String> columnIds;

    public static ColumnsSet create(String encodedSet) {
        LOG.entering("create", new Object[]{encodedSet});
        // For example "main::a,b,c" gives name "main" and ids [a, b, c]; a third ::-separated part
        // is ignored, and a null encodedSet throws NullPointerException.
        List<String> items = Arrays.asList(encodedSet.split("::"));
        // split drops trailing empty parts, so "main::" gives a single item and this returns null.
        if (items.size() < 2) {
            LOG.warn("invalid columns set");
            return null;
        }
        String name = items.get(0);
        List<String> columnIds = Collections.unmodifiableList(Arrays.asList(items.get(1).split(",")));

        return new ColumnsSet(name, columnIds);
    }

    public String getName() {
        return name;
    }

    public List<String> getColumnIds() {
        return columnIds;
    }

    public ColumnsSet(String name, List<String> columnIds) {
        this.name = name;
        this.columnIds = columnIds;
    }

    @Override
    public String toString() {
        return "ColumnsSet(name=" + getName() + ", columnIds=" + getColumnIds() + ")";
    }

}
