package com.syratec.cc.utils;

import com.syratec.cc.interfaces.PDQuestionValue;
import com.syratec.inf.interfaces.CRMFieldDataType;

import java.util.List;
import java.util.Map;

/**
 * Brings worksheet questions saved by older versions to the current form. The version of a
 * question is kept in its options under {@link #VERSION_OPTION}; questions saved before version 2
 * have none and no data type, and were free-text questions.
 */
public final class WorksheetConverter {

    public static final String VERSION_OPTION = "version";
    public static final int LATEST_VERSION = 2;

    private WorksheetConverter() {
    }

    /** Converts the questions in place. */
    public static void convertWorksheetToLatestVersion(List<PDQuestionValue> questions) {
        for (PDQuestionValue question : questions) {
            Map<String, Object> options = question.getOptions();
            Object version = options.get(VERSION_OPTION);
            // Version 2 and later are skipped, so running the conversion twice changes nothing. A
            // version stored as anything but a number counts as old and is converted.
            if (version instanceof Number && ((Number) version).intValue() >= LATEST_VERSION) {
                continue;
            }
            // Only a missing type is set; a question that already has one keeps it.
            if (question.getDataType() == null) {
                question.setDataType(CRMFieldDataType.STRING);
            }
            // The options map must not be null and must be writable.
            options.put(VERSION_OPTION, LATEST_VERSION);
        }
    }
}
