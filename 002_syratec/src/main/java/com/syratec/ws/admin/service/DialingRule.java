/*
 * Bean for a dialing rule: a name, a state, a date range, an optional time range, a fixed time
 * zone, a manual-call flag and a contact text. validate checks the name and then delegates to the
 * nested ranges, passing its flags along.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

/**
 * A domain dialing rule: where (state), when (dates, time of day) and for which calls it applies.
 */
public class DialingRule implements Validatable {

    private String name;
    private StateProvince state;
    private DateRange dateRange;
    private TimeRange timeRange;
    private String fixedTimeZone;
    private Boolean applyToManualCalls;
    private String contactText;

    public DialingRule() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public StateProvince getState() {
        return state;
    }

    public void setState(StateProvince state) {
        this.state = state;
    }

    public DateRange getDateRange() {
        return dateRange;
    }

    public void setDateRange(DateRange dateRange) {
        this.dateRange = dateRange;
    }

    public TimeRange getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(TimeRange timeRange) {
        this.timeRange = timeRange;
    }

    public String getFixedTimeZone() {
        return fixedTimeZone;
    }

    public void setFixedTimeZone(String fixedTimeZone) {
        this.fixedTimeZone = fixedTimeZone;
    }

    public Boolean getApplyToManualCalls() {
        return applyToManualCalls;
    }

    public void setApplyToManualCalls(Boolean applyToManualCalls) {
        this.applyToManualCalls = applyToManualCalls;
    }

    public String getContactText() {
        return contactText;
    }

    public void setContactText(String contactText) {
        this.contactText = contactText;
    }

    /**
     * Order matters here. The null check on dateRange must come before dateRange.validate, or a
     * missing range would raise a NullPointerException instead of a validation error. state,
     * fixedTimeZone, applyToManualCalls and contactText are not checked.
     */
    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        CommonValidators.checkNotEmpty(getName(), "DialingRule.name");
        CommonValidators.checkNotNull(getDateRange(), "DialingRule.dateRange");
        getDateRange().validate(flags);
        // The time range is optional. It is validated only when present.
        if (getTimeRange() != null) {
            getTimeRange().validate(flags);
        }
    }
}
