/*
 * Runs reports from the session's report repository and fetches their results. executeReport finds
 * the handler's folder and report by name and release, lets the handler rewrite the criteria, and
 * starts a low-priority CSV run, returning the task id; getReportResult and isReportRunning look a
 * task up by that id and poll its state until READY or a time limit, and the three-argument
 * executeReport chains start and fetch. Failures become ServerException or TransitException, and
 * the CANCELLED, CLOSED and ERROR stages are raised as faults rather than treated as finished.
 */
package com.syratec.ws.admin.management.reports;

import com.syratec.cc.interfaces.CCOverallAdminSession;
import com.syratec.inf.ejb.Release;
import com.syratec.inf.report.ReportUtil;
import com.syratec.inf.report.interfaces.ReportCriteria;
import com.syratec.inf.report.interfaces.ReportDef;
import com.syratec.inf.report.interfaces.ReportExecutionMonitor;
import com.syratec.inf.report.interfaces.ReportExecutionStages;
import com.syratec.inf.report.interfaces.ReportFolderDef;
import com.syratec.inf.report.interfaces.ReportFolderNotFoundException;
import com.syratec.inf.report.interfaces.ReportFormats;
import com.syratec.inf.report.interfaces.ReportPriorityType;
import com.syratec.inf.report.interfaces.ReportRepository;
import com.syratec.inf.report.interfaces.ReportResultFileContainer;
import com.syratec.inf.report.interfaces.ReportResultNotFoundException;
import com.syratec.util.Logger;
import com.syratec.ws.admin.exceptions.ReportNotFoundException;
import com.syratec.ws.admin.exceptions.UnknownIdentifierException;
import com.syratec.ws.admin.management.AdminSessionHelper;
import com.syratec.ws.admin.management.AdminWsProperties;
import com.syratec.ws.exceptions.ResultIsNotReadyException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServerExceptionFactory;
import com.syratec.ws.exceptions.TransitException;
import com.syratec.ws.utils.CommonUtils;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class ReportExecutor {
    private final Logger log;

    private final CCOverallAdminSession session;

    private final AdminSessionHelper helper;

    /**
     * Session and logger are taken from the helper once; the helper itself is also handed to each
     * ReportHandler in executeReport.
     */
    public ReportExecutor(AdminSessionHelper helper) {
        this.helper = helper;
        this.session = helper.session;
        this.log = helper.log;
    }

    /**
     * Starts the report without waiting and returns the repository's task id, which
     * getReportResult and isReportRunning accept later.
     */
    public String executeReport(ReportHandler handler, int rowsLimit) throws ServerException, TransitException {
        final ReportRepository repo = getReportRepository();
        // Helper and repository are set on the handler before any of its other methods are called
        // here.
        handler.setHelper(helper);
        handler.setRepository(repo);

        final ReportDef report = getReport(repo, handler);
        final long reportId = report.getId();
        // handler.getTime() must return a value with a start calendar, since its time zone ID is
        // read before any criteria work and passed to getReportCriteriaList.
        final String timezoneId = handler.getTime().getStart().getTimeZone().getID();

        final Collection<ReportCriteria> criteria;
        try {
            // Any failure while applying criteria, checked or not, is logged and wrapped as a
            // TransitException.
            criteria = handler.applyCriteria(repo, repo.getReportCriteriaList(reportId, timezoneId));
        } catch (Exception e) {
            log.warn("Failed to apply criteria: ", e);
            throw TransitException.wrap(e);
        }
        final ReportExecutionMonitor reportMonitor;
        try {
            // Asks for CSV output at LOW priority, capped by the caller's rowsLimit.
            reportMonitor = repo.runReport(reportId, criteria, null, ReportFormats.CSV, true, null, rowsLimit, ReportPriorityType.LOW);
        } catch (Exception e) {
            throw ServerExceptionFactory.internalFault(e, "Unable to execute report \"" + handler.reportName() + '"');
        }
        try {
            return reportMonitor.getReportTaskId();
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex, "Unable to complete report execution");
        }
    }

    /**
     * An id the repository does not know becomes UnknownIdentifierException, with the id passed
     * through CommonUtils.encodeId in the message; any other lookup failure becomes an internal
     * fault.
     */
    private ReportExecutionMonitor getReportMonitor(final String reportId) throws UnknownIdentifierException, ServerException {
        try {
            return ReportUtil.getReportResults(reportId);
        } catch (ReportResultNotFoundException ex) {
            log.info("Failed to get ReportExecutionMonitor for reportId: " + reportId, ex);
            throw new UnknownIdentifierException("Unknown report resultID = " + CommonUtils.encodeId(reportId), ex);
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex, "Failed to get ReportExecutionMonitor for taskId = " + reportId);
        }
    }

    /**
     * WARNING!
     * You will not get report result if report not finished execution
     *
     * @param <Output> ReportResultsProcessor TYPE
     * @see #getReportMonitor(String)
     */
    public <Output> Output getReportResult(final String reportId, ReportResultProcessor<Output> processor, final long timeout, final int rowsLimit) throws ServerException, UnknownIdentifierException, ResultIsNotReadyException {
        final ReportExecutionMonitor reportMonitor = getReportMonitor(reportId);

        // Poll interval in milliseconds, since it is passed to Thread.sleep; timeout separately
        // bounds the total wait, also in milliseconds.
        final long sleepTimeout = AdminWsProperties.reportRefreshTimeout.get();
        waitForReportCompletion(reportMonitor, sleepTimeout, timeout);

        // The state is read again after the wait; a report still running at the deadline gives
        // ResultIsNotReadyException, so the caller can try again later with the same id.
        if (reportRunning(reportMonitor)) {
            throw new ResultIsNotReadyException();
        }

        final ReportResultFileContainer reportResult;
        try {
            // getResult is called with 0 and null; row limiting is left to processor.process,
            // which receives rowsLimit.
            reportResult = reportMonitor.getResult(0, null);
        } catch (Exception e) {
            throw ServerExceptionFactory.internalFault(e, "Unable to get report result for reportId: " + reportId);
        }
        final Output result = processor.process(reportResult, rowsLimit, log);
        return result;
    }

    /**
     * Blocking form: starts the report, then waits up to reportMaxTimeToWait seconds, converted to
     * milliseconds, e.g. a setting of 60 gives a 60000 ms limit.
     */
    public <Output> Output executeReport(ReportHandler handler, ReportResultProcessor<Output> processor, int rowsLimit) throws ServerException, TransitException {
        final String reportId = executeReport(handler, rowsLimit);
        final long maxTimeout = AdminWsProperties.reportMaxTimeToWait.get() * 1000L;
        final Output result;
        try {
            result = getReportResult(reportId, processor, maxTimeout, rowsLimit);
        } catch (Exception ex) {
            // Every failure here, including ResultIsNotReadyException once the wait has run out,
            // becomes a generic internal fault naming the handler.
            throw ServerExceptionFactory.internalFault("Failed to get report result: " + handler.toString());
        }
        // A processor that returns null is also treated as a failure, so this overload never
        // returns null.
        if (result == null) {
            throw ServerExceptionFactory.internalFault("Failed to get report result for report: " + handler.toString());
        }
        return result;
    }

    /**
     * Loops while the report is running and no more than maxTimeout ms have passed, reading the
     * state before each sleep so a finished report costs no sleep; e.g. 500 ms polling with a 2000
     * ms limit reads the state at about 0, 500, 1000, 1500, 2000 and 2500 ms, so the wait can pass
     * the limit by one interval. A terminal failure stage throws out of reportRunning and ends the
     * wait at once.
     */
    private void waitForReportCompletion(final ReportExecutionMonitor reportMonitor, final long sleepTimeout, final long maxTimeout) throws ServerException {
        /* wait for report to be generated */
        final long timestamp = System.currentTimeMillis();
        while (reportRunning(reportMonitor) && ((System.currentTimeMillis() - timestamp) <= maxTimeout)) {
            if (log.isDebugEnabled()) {
                log.debug("Wait for " + sleepTimeout + " msec for report completion");
            }
            try {
                Thread.sleep(sleepTimeout);
            } catch (InterruptedException e) {
                log.warn("Report wait interrupted, aborting");
                // The interrupt flag is restored before failing so code further up the stack can
                // still see it.
                Thread.currentThread().interrupt();
                throw ServerExceptionFactory.internalFault("Report thread is interrupted");
            }
        }
    }

    /**
     * READY means finished and returns false; CANCELLED, CLOSED and ERROR throw, ERROR carrying
     * the report's own state message; every other stage counts as still running and returns true.
     */
    private static boolean reportRunning(final ReportExecutionMonitor reportMonitor) throws ServerException {
        final ReportExecutionStages stage;
        final String msg;
        try {
            stage = reportMonitor.getState().getStage();
            msg = reportMonitor.getState().getMessage();
        } catch (Exception e) {
            // Any failure while reading the state becomes an internal fault.
            throw ServerExceptionFactory.internalFault("Unable to retrieve report state");
        }
        switch (stage) {
            case CANCELLED:
                throw ServerExceptionFactory.internalFault("Report is cancelled");
            case CLOSED:
                throw ServerExceptionFactory.internalFault("Report is closed");
            case ERROR:
                throw ServerExceptionFactory.internalFault(msg);
            case READY:
                return false;
        }
        return true;
    }


    /**
     * Does not wait when timeout is 0 or negative; otherwise waits up to timeout ms, reading the
     * state back to back because the poll interval passed is 0, then reports whether the task is
     * still running.
     */
    public boolean isReportRunning(final String reportId, final long timeout) throws ServerException, UnknownIdentifierException {
        final ReportExecutionMonitor monitor = getReportMonitor(reportId);
        if (timeout > 0) {
            waitForReportCompletion(monitor, 0, timeout);
        }
        return reportRunning(monitor);
    }

    @VisibleForTesting
    ReportDef getReport(ReportRepository repo, ReportHandler handler) throws TransitException {
        final String folderName = handler.reportFolderName();
        final String reportName = handler.reportName();
        // Stays -1 until a folder is chosen, so the error log in the ReportFolderNotFoundException
        // branch shows -1 when no folder id was obtained yet.
        long folderId = -1;
        try {
            final Collection<ReportFolderDef> folders = repo.getReportFolderList();
            if (folders == null) {
                // Thrown inside the try, so it leaves through the generic catch below and reaches
                // the caller wrapped by TransitException.wrap, as do the ReportNotFoundException
                // throws.
                throw ServerExceptionFactory.internalFault("Report repository has not folders");
            }
            // Collects the releases of same-named folders only for the debug message; because the
            // loop stops at the first accepted folder, it holds just the releases seen up to that
            // point.
            Set<Release> releasesOfFoldersWithRequestedName = new HashSet<>();
            ReportFolderDef reportFolder = null;
            for (ReportFolderDef folder : folders) {
                if (!folderName.equals(folder.getName())) continue;
                Release folderRelease = folder.getRelease();
                releasesOfFoldersWithRequestedName.add(folderRelease);
                if (handler.isValidRelease(folderRelease)) {
                    reportFolder = folder;
                    break;
                }
            }
            if (reportFolder == null) {
                log.debug("No folder with name '" + folderName + "' AND required release found. Report handler class is " + handler.getClass().getSimpleName() + ". Searched in " + folders.size() + " folder(s), found " + releasesOfFoldersWithRequestedName.size() + " folder(s) with the same name but another releases: " + releasesOfFoldersWithRequestedName);
                throw new ReportNotFoundException(folderName, reportName);
            }
            folderId = reportFolder.getId();

            Collection<ReportDef> reports = repo.getReportsFromFolder(folderId);
            if (reports == null) {
                log.debug("Folder '" + reportFolder.getName() + "' for " + reportFolder.getRelease() + " has no reports");
                throw new ReportNotFoundException(folderName, reportName);
            }

            for (ReportDef report : reports) {
                if (reportName.equals(report.getName())) {
                    log.debug("Folder '" + reportFolder.getName() + "' for " + reportFolder.getRelease() + ": found report with name '" + reportName + '\'');
                    return report;
                }
            }
            log.debug("Folder '" + reportFolder.getName() + "' for " + reportFolder.getRelease() + " has no report with name '" + reportName + "' (total reports: " + reports.size() + ')');
            throw new ReportNotFoundException(folderName, reportName);

        } catch (ReportFolderNotFoundException e) {
            log.error("Impossible: no folder with just obtained id " + folderId + " found!");
            throw TransitException.wrap(new ReportNotFoundException(folderName, reportName));
        } catch (Exception e) {
            throw TransitException.wrap(e);
        }
    }

    /**
     * Any failure obtaining the repository from the session becomes an internal fault;
     * executeReport calls this before touching the handler.
     */
    private ReportRepository getReportRepository() throws ServerException {
        try {
            return session.getReportRepository();
        } catch (Exception e) {
            throw ServerExceptionFactory.internalFault(e, "Failed to get report repository");
        }
    }

}
