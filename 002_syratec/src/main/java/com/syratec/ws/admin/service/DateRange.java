/*
 * Describes the days a dialing rule covers, either as a set of weekdays or as a start and end
 * date.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.Date;
import java.util.Set;

/**
 * Days a dialing rule applies to: either days of the week or a start and end date.
 */
public class DateRange implements Validatable {

    private Set<DayOfWeek> daysOfWeek;
    private Date startDate;
    private Date endDate;

    public DateRange() {
    }

    public Set<DayOfWeek> getDaysOfWeek() {
        return daysOfWeek;
    }

    public void setDaysOfWeek(Set<DayOfWeek> daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * The date checks run only when no weekdays are given, and a null set counts the same as an
     * empty one. For example, days {MONDAY} with both dates null passes, while an empty set with a
     * null start date fails on startDate. When weekdays are present, the dates are not examined at
     * all.
     */
    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        if (getDaysOfWeek() == null || getDaysOfWeek().isEmpty()) {
            CommonValidators.checkNotNull(getStartDate(), "DateRange.startDate");
            CommonValidators.checkNotNull(getEndDate(), "DateRange.endDate");
            CommonValidators.checkIsValidRange(getStartDate(), getEndDate(), "DateRange.startDate - DateRange.endDate");
        }
    }
}
