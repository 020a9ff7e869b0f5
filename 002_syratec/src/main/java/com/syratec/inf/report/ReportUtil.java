package com.syratec.inf.report;

import com.syratec.inf.report.interfaces.ReportExecutionMonitor;
import com.syratec.inf.report.interfaces.ReportResultNotFoundException;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the report runs by task id so their results can be fetched later, and maps time zone ids
 * to the time zone names that the reporting tools use.
 */
public final class ReportUtil {

    /**
     * Concurrent, so register and getReportResults can run on different threads. Registering a
     * task id a second time replaces the earlier run.
     */
    private static final Map<String, ReportExecutionMonitor> RUNS = new ConcurrentHashMap<String, ReportExecutionMonitor>();

    private static final Map<String, String> WINDOWS_TIME_ZONES;

    static {
        // Only these zone ids are mapped. Any other id has no entry.
        Map<String, String> zones = new HashMap<String, String>();
        zones.put("Pacific/Honolulu", "Hawaiian Standard Time");
        zones.put("America/Anchorage", "Alaskan Standard Time");
        zones.put("America/Los_Angeles", "Pacific Standard Time");
        zones.put("America/Phoenix", "US Mountain Standard Time");
        zones.put("America/Denver", "Mountain Standard Time");
        zones.put("America/Chicago", "Central Standard Time");
        zones.put("America/New_York", "Eastern Standard Time");
        zones.put("America/Halifax", "Atlantic Standard Time");
        zones.put("America/St_Johns", "Newfoundland Standard Time");
        zones.put("America/Sao_Paulo", "E. South America Standard Time");
        zones.put("UTC", "UTC");
        zones.put("Europe/London", "GMT Standard Time");
        zones.put("Europe/Berlin", "W. Europe Standard Time");
        zones.put("Europe/Paris", "Romance Standard Time");
        zones.put("Europe/Warsaw", "Central European Standard Time");
        zones.put("Europe/Kiev", "FLE Standard Time");
        zones.put("Europe/Moscow", "Russian Standard Time");
        zones.put("Asia/Jerusalem", "Israel Standard Time");
        zones.put("Asia/Dubai", "Arabian Standard Time");
        zones.put("Asia/Kolkata", "India Standard Time");
        zones.put("Asia/Shanghai", "China Standard Time");
        zones.put("Asia/Manila", "Singapore Standard Time");
        zones.put("Asia/Tokyo", "Tokyo Standard Time");
        zones.put("Australia/Sydney", "AUS Eastern Standard Time");
        zones.put("Pacific/Auckland", "New Zealand Standard Time");
        // Unmodifiable, so callers of getWindowsTimeZones cannot change the shared table.
        WINDOWS_TIME_ZONES = Collections.unmodifiableMap(zones);
    }

    private ReportUtil() {
    }

    /** Keeps a run so that {@link #getReportResults(String)} finds it by its task id. */
    public static void register(ReportExecutionMonitor monitor) throws RemoteException {
        // The task id comes from a remote call, which can throw RemoteException. A null id makes
        // ConcurrentHashMap throw NullPointerException.
        RUNS.put(monitor.getReportTaskId(), monitor);
    }

    /**
     * The run of the task id.
     *
     * @throws ReportResultNotFoundException when no run has the id
     */
    public static ReportExecutionMonitor getReportResults(String reportTaskId) throws ReportResultNotFoundException {
        // The null check is needed because ConcurrentHashMap.get throws on a null key. A null id
        // therefore ends in the same not-found exception as an unknown one.
        ReportExecutionMonitor monitor = reportTaskId == null ? null : RUNS.get(reportTaskId);
        if (monitor == null) {
            throw new ReportResultNotFoundException("No report result " + reportTaskId);
        }
        return monitor;
    }

    /** The reporting tools' time zone names by time zone id. */
    public static Map<String, String> getWindowsTimeZones() {
        return WINDOWS_TIME_ZONES;
    }
}
