package com.syratec.inf.cleanup;

import com.syratec.inf.interfaces.DataRetentionType;

import java.io.Serializable;

/**
 * The retention period of one kind of data of a domain.
 */
public class DataRetentionTypeSettingValue implements Serializable {
    private static final long serialVersionUID = 1L;

    private final DataRetentionType type;
    /**
     * Boxed Integer, so the period may be null.
     */
    private final Integer retentionPeriodDays;
    private final boolean readOnly;

    /**
     * Immutable once built: every field is final and there are no setters.
     */
    public DataRetentionTypeSettingValue(DataRetentionType type, Integer retentionPeriodDays, boolean readOnly) {
        this.type = type;
        this.retentionPeriodDays = retentionPeriodDays;
        this.readOnly = readOnly;
    }

    public DataRetentionType getType() {
        return type;
    }

    public Integer getRetentionPeriodDays() {
        return retentionPeriodDays;
    }

    /** Whether the period is fixed and can not be changed for the domain. */
    public boolean isReadOnly() {
        return readOnly;
    }
}
