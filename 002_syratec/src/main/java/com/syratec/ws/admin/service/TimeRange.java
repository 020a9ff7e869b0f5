/*
 * Holds the start and stop hour and minute as bytes, and validate checks that each lies within its
 * own bound pair; the start and stop times are never compared with each other.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

/**
 * Time of day a dialing rule applies to, from start to stop (hour 0-23, minute 0-59).
 */
public class TimeRange implements Validatable {

    /**
     * Primitive bytes default to 0, so a new TimeRange runs from 00:00 to 00:00 and passes
     * validate as it is.
     */
    private byte startHour;
    private byte startMinute;
    private byte stopHour;
    private byte stopMinute;

    public TimeRange() {
    }

    public byte getStartHour() {
        return startHour;
    }

    public void setStartHour(byte startHour) {
        this.startHour = startHour;
    }

    public byte getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(byte startMinute) {
        this.startMinute = startMinute;
    }

    public byte getStopHour() {
        return stopHour;
    }

    public void setStopHour(byte stopHour) {
        this.stopHour = stopHour;
    }

    public byte getStopMinute() {
        return stopMinute;
    }

    public void setStopMinute(byte stopMinute) {
        this.stopMinute = stopMinute;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // The checks run in order: start hour, start minute, stop hour, stop minute, and each call
        // is given its field's label. A start after the stop, e.g. 22:00 to 02:00, still passes,
        // because no check compares them.
        CommonValidators.checkRange(getStartHour(), "TimeRange.startHour", (byte) 0, (byte) 23);
        CommonValidators.checkRange(getStartMinute(), "TimeRange.startMinute", (byte) 0, (byte) 59);
        CommonValidators.checkRange(getStopHour(), "TimeRange.stopHour", (byte) 0, (byte) 23);
        CommonValidators.checkRange(getStopMinute(), "TimeRange.stopMinute", (byte) 0, (byte) 59);
    }
}
