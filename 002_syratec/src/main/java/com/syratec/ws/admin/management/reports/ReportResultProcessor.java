/*
 * Turns a report result's stream into either plain CSV text or a header-plus-records structure,
 * capping how many rows are read. Each processor is a lazily created shared instance whose process
 * method passes the container's stream to one of two private readers. Both readers close the
 * reader, and with it the stream, when done, warn past a configurable size threshold, and turn any
 * failure into an internal-fault ServerException.
 */
package com.syratec.ws.admin.management.reports;

import com.syratec.inf.report.interfaces.ReportResultFileContainer;
import com.syratec.util.Logger;
import com.syratec.util.SystemPropertiesOrganizer;
import com.syratec.ws.admin.service.Record;
import com.syratec.ws.admin.service.ReportRowData;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServerExceptionFactory;
import com.syratec.ws.utils.CustomeCSVParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public abstract class ReportResultProcessor<Output> {

    /**
     * Process the report result stream and create corresponding output from it
     */
    public abstract Output process(ReportResultFileContainer reportResult, int recordsLimit, Logger log) throws ServerException;

    public static class ReportResultStringProcessor extends ReportResultProcessor<String> {

        private static ReportResultStringProcessor instance_ = null;

        /**
         * Created on the first call and returned on every later one; the constructor is protected,
         * so subclasses can still make their own.
         */
        public static ReportResultStringProcessor instance() {
            return instance_ != null ? instance_ : (instance_ = new ReportResultStringProcessor());
        }

        protected ReportResultStringProcessor() {}

        @Override
        public String process(ReportResultFileContainer reportResult, int recordsLimit, Logger log) throws ServerException{
             // Every line in the text is followed by '\n', including the last, whatever line
             // endings the stream used.
             return readCsvStream(reportResult.getFtpStream(), recordsLimit, log).toString();
        }
    }

    public static class ReportResultRowDataProcessor extends ReportResultProcessor<ReportRowData> {

        private static ReportResultRowDataProcessor instance_ = null;

        public static ReportResultRowDataProcessor instance() {
            return instance_ != null ? instance_ : (instance_ = new ReportResultRowDataProcessor());
        }

        protected ReportResultRowDataProcessor() {}

        @Override
        public ReportRowData process(ReportResultFileContainer reportResult, int recordsLimit, Logger log) throws ServerException {
            return parseCsvStream(reportResult.getFtpStream(), recordsLimit, log);
        }
    }

    private static StringBuilder readCsvStream(InputStream is, int recordsLimit, Logger log) throws ServerException {
        final StringBuilder result = new StringBuilder();
        // The reader decodes with the platform default charset, since InputStreamReader is built
        // without one.
        BufferedReader in = null;
        try {
            String line;
            in = new BufferedReader(new InputStreamReader(is));

            int lineNumber = 0;
            while ((line = in.readLine()) != null) {
                if (lineNumber > recordsLimit) {
                    log.info("Report records limit (" + recordsLimit + ") is reached. The rest of report is ignored.");
                    break;
                }
                result.append(line);
                result.append('\n');
                lineNumber++;
            }
            if (lineNumber > BIG_REPORT_WARN_CSV_LINES) {
                log.warn("Big report CSV: " + lineNumber + " lines");
            }

            return result;
        } catch (IOException e) {
            throw ServerExceptionFactory.internalFault(e, "IOException reading CSV stream");
        } catch (Exception e) {
            throw ServerExceptionFactory.internalFault(e, "Exception reading CSV stream");
        } finally {
            // A close failure is only logged, so it never replaces the returned result or an
            // exception already thrown.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    log.error("failure while closing buffer reader", e);
                }
            }
        }
    }

    private static ReportRowData parseCsvStream(InputStream is, int recordsLimit, Logger log) throws ServerException {
        final ReportRowData result = new ReportRowData();
        final CustomeCSVParser parser = new CustomeCSVParser();
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(is));

            // columnsCount comes from the header row only and stays 0 for an empty stream; it
            // feeds only the size warning.
            int columnsCount = 0;
            {
                final Vector<String> row = new Vector<String>();
                if (parser.importCSV(in, row)) {
                    List<String> values = new ArrayList<String>(row);
                    result.setHeader(new Record(values));
                    columnsCount = row.size();
                    row.clear();
                }
            }

            // Starting at 1 keeps exactly recordsLimit data records: with a limit of 2, records 1
            // and 2 are added and the third stops the loop.
            int lineNumber = 1;
            final Vector<String> row = new Vector<String>();
            while(parser.importCSV(in, row)) {
                if (lineNumber > recordsLimit) {
                    log.info("Report records limit (" + recordsLimit + ") is reached. The rest of report is ignored.");
                    break;
                }
                // Values are copied into a new list because the same vector is cleared and
                // refilled for every row.
                List<String> values = new ArrayList<String>(row);
                Record record = new Record(values);
                result.getRecords().add(record);
                row.clear();
                lineNumber++;
            }

            // lineNumber is one more than the records kept, and the element figure multiplies it
            // by the header's column count.
            if (lineNumber > BIG_REPORT_WARN_XML_LINES) {
                log.warn("Big report XML: " + lineNumber + " lines. Columns: " + columnsCount
                        + ". Elements:" + (lineNumber * columnsCount));
            }
            return result;
        } catch (IOException e) {
            throw ServerExceptionFactory.internalFault(e, "IOException reading CSV stream");
        } catch (Exception e) {
            throw ServerExceptionFactory.internalFault(e, "Exception parsing CSV stream");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    log.error("failure while closing buffer reader", e);
                }
            }
        }
    }

    /**
     * Both thresholds are read once at class load from system properties, defaulting to 50001 text
     * lines and 5001 parsed rows.
     */
    public static final int BIG_REPORT_WARN_CSV_LINES = new SystemPropertiesOrganizer.IntegerProperty("five9.ws.report.warn.csv.lines", 50001).get();
    public static final int BIG_REPORT_WARN_XML_LINES = new SystemPropertiesOrganizer.IntegerProperty("five9.ws.report.warn.xml.lines", 5001).get();
}
