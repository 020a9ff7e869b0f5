package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.TimeZone;
import java.util.function.Predicate;

/**
 * Value object of the contact-centre server: recording file name item.
 */
public class RecordingFileNameItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private RecordingPathMatterId type;
    private String constantValue;
    private Predicate<OBJECT> timeZone;
    private String value;
    private Object arg2;
    private RecordingPathMatterId domainItem;

    public RecordingFileNameItem() {
    }

    public RecordingFileNameItem(RecordingPathMatterId type, String value, Predicate<OBJECT> timeZone) {
        this.type = type;
        this.value = value;
        this.timeZone = timeZone;
    }

    public RecordingFileNameItem(RecordingPathMatterId type, String value, Object arg2) {
        this.type = type;
        this.value = value;
        this.arg2 = arg2;
    }

    public RecordingFileNameItem(RecordingPathMatterId domainItem, Object arg2, Object arg22) {
        this.domainItem = domainItem;
        this.arg2 = arg2;
        this.arg22 = arg22;
    }

    public RecordingFileNameItem(RecordingPathMatterId domainItem, Object arg2, TimeZone arg22) {
        this.domainItem = domainItem;
        this.arg2 = arg2;
        this.arg22 = arg22;
    }

    public RecordingPathMatterId getType() {
        return type;
    }

    public String getConstantValue() {
        return constantValue;
    }

    public Predicate<OBJECT> getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(Predicate<OBJECT> timeZone) {
        this.timeZone = timeZone;
    }

    //@@MANUAL nested OBJECT
}
