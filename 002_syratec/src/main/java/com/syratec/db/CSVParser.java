package com.syratec.db;

/**
 * The CSV parser under the name the database import and export code uses; it is
 * {@link com.syratec.csv.CSVParser}, so {@code CSVParser.LineMode} is the same type under both
 * names.
 */
public class CSVParser extends com.syratec.csv.CSVParser {

    public CSVParser() {
        super();
    }

    /**
     * Passes everything on unchanged, so behaviour and LineMode are those of the csv parser.
     */
    public CSVParser(String csvDelim, String quotedDelim, LineMode lineMode) {
        super(csvDelim, quotedDelim, lineMode);
    }
}
