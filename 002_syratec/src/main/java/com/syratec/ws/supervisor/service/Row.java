package com.syratec.ws.supervisor.service;

import java.util.List;

/**
 * One row of a statistics table, or a list of column names.
 */
public class Row {

    private List<String> values;

    public Row() {
    }

    public Row(List<String> values) {
        // Keeps the list passed in, not a copy, so later changes to it show in the row.
        this.values = values;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
