package com.syratec.csv.interfaces;

import java.io.PrintWriter;
import java.util.Vector;

/**
 * Turns rows of values into CSV lines.
 */
public interface CSVExportParser {

    /**
     * The row as one CSV line, without the line end.
     */
    String exportCSV(Vector<?> row);

    /**
     * Writes the row as one CSV line with its line end.
     */
    void writeCSVRow(Vector<?> row, PrintWriter out);
}
