/*
 * Gives a report's time window as start and end calendars. start is required. A missing end stands
 * for the current time, supplied by getEndReal, which validate uses so that an open-ended window
 * is checked up to now.
 */
package com.syratec.ws.admin.service;

import com.syratec.util.FieldAppender;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Java representation of class ReportTimeCriteria
 */
public class ReportTimeCriteria implements Validatable {

    private Calendar start;
    private Calendar end;

    public ReportTimeCriteria() {

    }

    public void setEnd(Calendar end) {
        this.end = end;
    }

    public void setStart(Calendar start) {
        this.start = start;
    }

    public Calendar getEnd() {
        return this.end;
    }

    public Calendar getStart() {
        return this.start;
    }

    public Calendar getEndReal() {
        // When end is null, returns a new GregorianCalendar on each call, set to the current time
        // in the default time zone; the stored end stays null.
        return end != null ? end : new GregorianCalendar();
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        Calendar startDate = getStart();
        Calendar endDate = getEndReal();
        CommonValidators.checkNotNull(startDate, "time.start");
        // Example: a start of yesterday with no end is checked as the range from yesterday to now.
        CommonValidators.checkIsValidDateRange(startDate, endDate, "time.start - time.end");
    }
}
