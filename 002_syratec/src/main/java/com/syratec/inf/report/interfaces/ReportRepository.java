package com.syratec.inf.report.interfaces;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;
import java.util.TimeZone;

/**
 * The reports of a domain on the server: folders, reports, their criteria, and runs.
 */
public interface ReportRepository extends Remote {

    /**
     * Each folder's id is the key that getReportsFromFolder takes.
     */
    Collection<ReportFolderDef> getReportFolderList() throws RemoteException;

    /**
     * An unknown folder id ends in ReportFolderNotFoundException, which is separate from a remote
     * failure.
     */
    Collection<ReportDef> getReportsFromFolder(long folderId) throws RemoteException, ReportFolderNotFoundException;

    /** The criteria of the report, with times in the zone of the given id. */
    Collection<ReportCriteria> getReportCriteriaList(long reportId, String timeZoneId) throws RemoteException;

    /** The values a list criterion of the given kind can take: names by id. */
    Map<Long, String> getListCriteriaMap(RepFieldType fieldType) throws RemoteException;

    /**
     * Starts a run of the report.
     *
     * @param reportName the name to give the result, or null for the report's own
     * @param waitForResult whether the result is to be kept for fetching
     * @param timeZone the zone of the times in the result, or null for the domain's
     * @param rowsLimit the most rows the result may have
     */
    ReportExecutionMonitor runReport(long reportId, Collection<ReportCriteria> criteria, String reportName,
            ReportFormats format, boolean waitForResult, TimeZone timeZone, int rowsLimit, ReportPriorityType priority)
            throws RemoteException;
}
