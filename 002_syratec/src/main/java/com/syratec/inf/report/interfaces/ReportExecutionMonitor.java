package com.syratec.inf.report.interfaces;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Follows a report run on the server and gives its result.
 */
public interface ReportExecutionMonitor extends Remote {

    /** The id by which the run can be found again. */
    String getReportTaskId() throws RemoteException;

    /**
     * Each call is a remote call, so the state is as of that call and may change right after.
     */
    ReportExecutionState getState() throws RemoteException;

    /**
     * The result of a finished run.
     *
     * @param partIndex which part of a result split into parts, 0 for the first
     * @param format the format wanted, or null for the one the run was made in
     */
    ReportResultFileContainer getResult(int partIndex, ReportFormats format) throws RemoteException;
}
