package com.syratec.csv;

import com.syratec.csv.interfaces.CSVExportHandler;
import com.syratec.csv.interfaces.CSVExportParser;

/**
 * Runs a CSV export: the header line, then one line per item.
 */
public final class CSVExporter {

    private CSVExporter() {
    }

    /**
     * Exports with the default CSV format.
     */
    public static <T> void doExport(CSVExportHandler<T> handler) throws CSVException {
        doExport(handler, new CSVParser());
    }

    /**
     * @throws CSVException when a value cannot be read or a line cannot be written; a value
     *         failure carries the 1-based line of its item
     */
    public static <T> void doExport(CSVExportHandler<T> handler, CSVExportParser parser) throws CSVException {
        // The header line is always written first, so an export with no items still gives a
        // one-line result.
        handler.processExportedRow(parser.exportCSV(handler.getHeader()));
        int line = 0;
        while (handler.hasNextRow()) {
            line++;
            try {
                handler.processExportedRow(parser.exportCSV(handler.nextRow()));
            } catch (CSVParsingException e) {
                // Only parsing failures get a line; other CSVExceptions, such as a failed write,
                // pass through without one.
                e.setLine(line);
                throw e;
            }
        }
    }
}
