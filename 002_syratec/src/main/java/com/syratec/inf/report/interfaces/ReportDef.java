package com.syratec.inf.report.interfaces;

import java.io.Serializable;

/**
 * A report that can be run: its id and name.
 */
public class ReportDef implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Primitive, so a report always has an id. It is the key that getReportCriteriaList and
     * runReport take.
     */
    private final long id;
    private final String name;

    public ReportDef(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
