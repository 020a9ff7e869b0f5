/*
 * Carries an outcome as a Result category, an optional message and a mutable report string, and is
 * Serializable. Each Result constant pairs an ok flag, an internal flag and fallback text.
 * resultMessage prefers the explicit message over that text. copyOf and the copy constructor
 * duplicate all three fields, and copyOf passes null through.
 */
package com.syratec.inf.dc;

import com.syratec.util.StrUtils;

import java.io.Serializable;

public class SumResourceData implements Serializable {

    public enum Result {

        //@formatter:off
        EXCELLENT(true, false, "successful without import problems"),
        SUCCESS(true, false, "successful with import problems"),
        CANCELLED(false, false, "schedule cancelled by user"),
        CONFIG_ERROR(false, false, "schedule configuration error"),
        FILE_ERROR(false, false, "file processing error"),
        IMPORT_ERROR(false, false, "data consistency error"),
        INTERNAL_FILE_ERROR(false, true, "internal file processing error"),
        INTERNAL_IMPORT_ERROR(false, true, "internal data import error"),
        INTERNAL_ERROR(false, true, "internal error"),
        SYSTEM_RECOVERY(false, true, "recovered after system faillure");
        //@formatter:on

        public final boolean ok;
        /**
         * internal is true only for the last four constants, and ok only for EXCELLENT and
         * SUCCESS.
         */
        public final boolean internal;
        public final String friendlyName;

        private Result(final boolean ok, final boolean internal, final String friendlyName) {
            this.ok = ok;
            this.internal = internal;
            this.friendlyName = friendlyName;
        }

    }

    private static final long serialVersionUID = 1L;

    public final Result result;

    public final String message;

    private String report;

    public SumResourceData(final Result result, final String message) {
        this.result = result;
        this.message = message;
    }

    public static SumResourceData copyOf(final SumResourceData instance) {
        return instance  == null ? null : new SumResourceData(instance);
    }

    public SumResourceData(final SumResourceData instance) {
        this(instance.result, instance.message);
        // report is not a constructor argument, so it is copied after delegating to the
        // two-argument constructor; the copy refers to the same String.
        this.report = instance.report;
    }

    public String resultMessage() {
        // When StrUtils.isBlank reports the message blank, the result's friendlyName is returned
        // instead, so a blank CANCELLED result yields "schedule cancelled by user".
        return StrUtils.isBlank(message) ? result.friendlyName : message;
    }

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }

    @Override
    public String toString() {
        return "[result: " +  result + "; message: " +  message + "; report: " +  report + "]";
    }

}
