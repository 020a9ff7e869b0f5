/*
 * Holds a domain's retention period settings together with comments as a serializable pair whose
 * fields are set once in the constructor.
 */
package com.syratec.inf.cleanup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * The retention periods of a domain, with the comments that go with them.
 */
public class DomainRetentionPeriodsValue implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Collection<DataRetentionTypeSettingValue> periods;
    private final String comments;

    public DomainRetentionPeriodsValue(Collection<DataRetentionTypeSettingValue> periods, String comments) {
        // Copies the periods into a new list wrapped as unmodifiable, so later changes to the
        // caller's collection do not show here and getPeriods callers can not change it; a null
        // collection throws NullPointerException.
        this.periods = Collections.unmodifiableList(new ArrayList<DataRetentionTypeSettingValue>(periods));
        this.comments = comments;
    }

    public Collection<DataRetentionTypeSettingValue> getPeriods() {
        return periods;
    }

    public String getComments() {
        return comments;
    }
}
