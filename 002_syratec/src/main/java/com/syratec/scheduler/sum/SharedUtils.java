package com.syratec.scheduler.sum;

import java.io.IOException;
import java.io.PrintWriter;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;

/**
 * Helpers that the scheduled import and export jobs and the web services share.
 */
public final class SharedUtils {

    private SharedUtils() {
    }

    /** A line of data could not be written. */
    public static class DataExportException extends Exception {
        private static final long serialVersionUID = 1L;

        /**
         * 0 when the failure came before any row.
         */
        private final int line;

        public DataExportException(int line, String message, Throwable cause) {
            super(message, cause);
            this.line = line;
        }

        /** The line that failed, counting from 1. */
        public int getLine() {
            return line;
        }
    }

    /** Writes rows as comma separated values, quoting where needed, one row a line. */
    public static void dataToCsv(String[][] data, PrintWriter writer) throws DataExportException {
        CSVPrinter printer;
        try {
            printer = new CSVPrinter(writer, CSVFormat.DEFAULT);
        } catch (IOException e) {
            throw new DataExportException(0, e.getMessage(), e);
        }
        for (int i = 0; i < data.length; i++) {
            if (data[i] == null) {
                // A null row stops the export; rows before it were already given to the printer.
                throw new DataExportException(i + 1, "Row is missing", null);
            }
            try {
                printer.printRecord((Object[]) data[i]);
            } catch (IOException e) {
                throw new DataExportException(i + 1, e.getMessage(), e);
            }
        }
        try {
            // Flushed but not closed, so the caller's writer stays open.
            printer.flush();
        } catch (IOException e) {
            // Failures after the loop are reported at the last line, 0 for no rows.
            throw new DataExportException(data.length, e.getMessage(), e);
        }
        // PrintWriter hides I/O errors, so checkError is how a failed write shows up.
        if (writer.checkError()) {
            throw new DataExportException(data.length, "Cannot write data", null);
        }
    }
}
