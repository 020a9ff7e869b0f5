package com.syratec.cc.interfaces;

import com.syratec.ivr.scheduler.ScheduleEntry;

/**
 * Thrown by the server when schedule entry.
 */
public class ScheduleEntryException extends Exception {

    private static final long serialVersionUID = 1L;

    public ScheduleEntryException() {
    }

    public ScheduleEntryException(String message) {
        super(message);
    }

    public static ScheduleEntryException nameIsEmpty(ScheduleEntry entry) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }

    public static ScheduleEntryException ivrScriptNotSelected(ScheduleEntry entry) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }

    //@@MANUAL nested Visitor

    public static class ScheduleEntryHasUnsupportedModulesInIvrException extends ScheduleEntryException {

        private static final long serialVersionUID = 1L;

        public ScheduleEntryHasUnsupportedModulesInIvrException(String message) {
            super(message);
        }
    }

    public static class ScheduleEntryIvrScriptNotSelectedException extends ScheduleEntryException {

        private static final long serialVersionUID = 1L;

        public ScheduleEntryIvrScriptNotSelectedException(String message) {
            super(message);
        }
    }

    public static class ScheduleEntryNameIsEmptyException extends ScheduleEntryException {

        private static final long serialVersionUID = 1L;

        public ScheduleEntryNameIsEmptyException(String message) {
            super(message);
        }
    }
}
