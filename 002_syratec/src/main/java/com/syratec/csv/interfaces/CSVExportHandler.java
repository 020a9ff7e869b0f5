package com.syratec.csv.interfaces;

import java.util.Vector;

import com.syratec.csv.CSVException;

/**
 * The source and the destination of a CSV export: it gives the header and the rows, and takes
 * each finished CSV line.
 */
public interface CSVExportHandler<T> {

    /**
     * The column captions.
     */
    Vector<String> getHeader();

    /**
     * Checked before each nextRow; false ends the export.
     */
    boolean hasNextRow();

    /**
     * The values of the next exported item, one per column.
     */
    Vector<String> nextRow() throws CSVException;

    /**
     * Called with the header first, then with one line per item, each without a line end.
     */
    void processExportedRow(String csvRow) throws CSVException;
}
