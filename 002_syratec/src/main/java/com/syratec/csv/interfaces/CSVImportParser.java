package com.syratec.csv.interfaces;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Vector;

/**
 * Reads CSV records into rows of values.
 */
public interface CSVImportParser {

    /**
     * Reads the next record into the row; empty fields become null.
     *
     * @return false at the end of the input
     */
    boolean importCSV(BufferedReader in, Vector<String> row) throws IOException;
}
