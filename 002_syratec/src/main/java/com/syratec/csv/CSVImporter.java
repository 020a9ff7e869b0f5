package com.syratec.csv;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Vector;

import com.syratec.csv.interfaces.CSVImportParser;

/**
 * Reads CSV input.
 */
public final class CSVImporter {

    private CSVImporter() {
    }

    /**
     * The column names of the first record, or null for empty input.
     */
    public static Vector<String> readHeader(BufferedReader in, CSVImportParser parser) throws CSVReadException {
        // A fresh row on each call; the parser fills it.
        Vector<String> row = new Vector<String>();
        try {
            // The parser returns false at the end of input, so empty input gives null, not an
            // empty header.
            return parser.importCSV(in, row) ? row : null;
        } catch (IOException e) {
            throw new CSVReadException("cannot read CSV header: " + e.getMessage(), e);
        }
    }
}
