/*
 * Collects a query result as a list of string-keyed records plus at most one error. Callers append
 * rows with addRecord, may set an error with addError, and check hasError before reading the code
 * and description, which are null when no error was set.
 */
package com.syratec.ivr.modules.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QueryResponseData {
    private List<Map<String, String>> data = new ArrayList<Map<String, String>>();

    private ErrorInfo errorInfo;

    public static class ErrorInfo {
        String code;
        String description;

        ErrorInfo(String code, String description) {
            this.code = code;
            this.description = description;
        }
    }

    public boolean hasError() {
        return errorInfo != null;
    }

    /**
     * Each call replaces any earlier error, so only the last code and description are kept.
     */
    public void addError(String errorCode, String error) {
        errorInfo = new ErrorInfo(errorCode, error);
    }

    public String getErrorCode() {
        return (errorInfo == null) ? null : errorInfo.code;
    }

    public String getErrorDescription() {
        return (errorInfo == null) ? null : errorInfo.description;
    }

    public List<Map<String, String>> getData() {
        return data;
    }

    public void addRecord(Map<String, String> rec) {
        data.add(rec);
    }

}
