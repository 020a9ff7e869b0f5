package com.syratec.inf.report.interfaces;

import java.io.Serializable;

/**
 * The period of a report: its kind and, for a specified period, its start and end (epoch
 * milliseconds).
 */
public class TimeCriteria implements Serializable {
    private static final long serialVersionUID = 1L;

    private final TimeCriteriaType type;
    /**
     * Start and end matter only for SPECIFIED. Nothing here checks that start comes before end.
     */
    private final long start;
    private final long end;

    public TimeCriteria(TimeCriteriaType type, long start, long end) {
        this.type = type;
        this.start = start;
        this.end = end;
    }

    public TimeCriteriaType getType() {
        return type;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }
}
