/*
 * Stand-in for the contact-centre server (not in this repository): its report repository.
 * See ContactCentreServer.
 */
package com.syratec.standin.ccserver;

import com.syratec.inf.ejb.Release;
import com.syratec.inf.report.ReportUtil;
import com.syratec.inf.report.interfaces.CriteriaType;
import com.syratec.inf.report.interfaces.RepFieldType;
import com.syratec.inf.report.interfaces.ReportCriteria;
import com.syratec.inf.report.interfaces.ReportDef;
import com.syratec.inf.report.interfaces.ReportExecutionMonitor;
import com.syratec.inf.report.interfaces.ReportExecutionStages;
import com.syratec.inf.report.interfaces.ReportExecutionState;
import com.syratec.inf.report.interfaces.ReportFolderDef;
import com.syratec.inf.report.interfaces.ReportFolderNotFoundException;
import com.syratec.inf.report.interfaces.ReportFormats;
import com.syratec.inf.report.interfaces.ReportPriorityType;
import com.syratec.inf.report.interfaces.ReportRepository;
import com.syratec.inf.report.interfaces.ReportResultFileContainer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The reports that the settings name (report.FOLDER/REPORT=VALUE): VALUE is a CSV file, whose
 * first line is the report's columns and whose other lines are the rows the server holds for it,
 * or else the list of the columns (no rows). Each folder is there in every release. A report's
 * one criterion is its time period; a run is done at once and answers the columns and rows.
 */
final class ReportStore implements ReportRepository {

    private static final class Report {
        final long id;
        final String name;
        final String value;

        Report(long id, String name, String value) {
            this.id = id;
            this.name = name;
            this.value = value;
        }
    }

    private final Map<Long, ReportFolderDef> folders = new LinkedHashMap<>();
    private final Map<Long, List<Report>> reports = new LinkedHashMap<>();

    /** @param settings the reports, by "FOLDER/REPORT" */
    ReportStore(Map<String, String> settings) {
        Map<String, List<String[]>> byFolder = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : settings.entrySet()) {
            int slash = e.getKey().lastIndexOf('/');
            if (slash > 0) {
                byFolder.computeIfAbsent(e.getKey().substring(0, slash), f -> new ArrayList<>())
                        .add(new String[] {e.getKey().substring(slash + 1), e.getValue()});
            }
        }
        long id = 1;
        for (Map.Entry<String, List<String[]>> folder : byFolder.entrySet()) {
            for (Release release : Release.values()) {
                long folderId = id++;
                folders.put(folderId, new ReportFolderDef(folderId, folder.getKey(), release));
                List<Report> inFolder = new ArrayList<>();
                for (String[] report : folder.getValue()) {
                    inFolder.add(new Report(id++, report[0], report[1]));
                }
                reports.put(folderId, inFolder);
            }
        }
    }

    @Override
    public Collection<ReportFolderDef> getReportFolderList() {
        return new ArrayList<>(folders.values());
    }

    @Override
    public Collection<ReportDef> getReportsFromFolder(long folderId) throws ReportFolderNotFoundException {
        List<Report> inFolder = reports.get(folderId);
        if (inFolder == null) {
            throw new ReportFolderNotFoundException("no report folder " + folderId);
        }
        List<ReportDef> defs = new ArrayList<>();
        for (Report report : inFolder) {
            defs.add(new ReportDef(report.id, report.name));
        }
        return defs;
    }

    @Override
    public Collection<ReportCriteria> getReportCriteriaList(long reportId, String timeZoneId) {
        return new ArrayList<>(Collections.singletonList(new ReportCriteria("Time Period", CriteriaType.TIME_PERIOD, null)));
    }

    @Override
    public Map<Long, String> getListCriteriaMap(RepFieldType fieldType) {
        return new LinkedHashMap<>();
    }

    @Override
    public ReportExecutionMonitor runReport(long reportId, Collection<ReportCriteria> criteria, String reportName, ReportFormats format,
            boolean waitForResult, TimeZone timeZone, int rowsLimit, ReportPriorityType priority) {
        for (List<Report> inFolder : reports.values()) {
            for (Report report : inFolder) {
                if (report.id == reportId) {
                    return new Run(UUID.randomUUID().toString(), csv(report.value));
                }
            }
        }
        return new Run(UUID.randomUUID().toString(), null);
    }

    /** The report's CSV: the file that the value names, else the columns that it lists. */
    private static byte[] csv(String value) {
        Path file = Paths.get(value);
        try {
            if (Files.isRegularFile(file)) {
                return Files.readAllBytes(file);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return (value + "\n").getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A finished run. It goes to the caller by value and is known there by its task id, as the
     * callers look runs up (ReportUtil).
     */
    static final class Run implements ReportExecutionMonitor, Serializable {
        private static final long serialVersionUID = 1L;

        private final String id;
        private final byte[] result;

        Run(String id, byte[] result) {
            this.id = id;
            this.result = result;
        }

        @Override
        public String getReportTaskId() {
            return id;
        }

        @Override
        public ReportExecutionState getState() {
            return result == null ? new ReportExecutionState(ReportExecutionStages.ERROR, "the report's data cannot be read")
                    : new ReportExecutionState(ReportExecutionStages.READY, null);
        }

        @Override
        public ReportResultFileContainer getResult(int partIndex, ReportFormats format) {
            return new ReportResultFileContainer(result == null ? new byte[0] : result);
        }

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            in.defaultReadObject();
            ReportUtil.register(this);
        }
    }
}
