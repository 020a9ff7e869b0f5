/*
 * Adapts an iterator and an array of column getters to CSVExportHandler so that
 * CSVExporter.doExport can drive the export. getHeader collects each getter's caption, nextRow
 * applies every getter to the next item in array order, and processExportedRow prints each
 * finished line to the writer.
 */
package com.syratec.csv;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

import com.syratec.csv.interfaces.CSVExportHandler;
import com.syratec.csv.interfaces.FieldValueGetter;

/**
 * Exports the items of an iterator, one column per getter, writing the lines to a writer.
 */
public class SimpleCSVExportHandler<T> implements CSVExportHandler<T> {

    private final Iterator<? extends T> items;
    private final FieldValueGetter<T>[] getters;
    private final PrintWriter writer;

    public SimpleCSVExportHandler(Iterator<? extends T> items, FieldValueGetter<T>[] getters, PrintWriter writer) {
        this.items = items;
        this.getters = getters;
        this.writer = writer;
    }

    @Override
    public Vector<String> getHeader() {
        Vector<String> header = new Vector<String>(getters.length);
        for (FieldValueGetter<T> getter : getters) {
            header.add(getter.getCSVCaption());
        }
        return header;
    }

    @Override
    public boolean hasNextRow() {
        return items.hasNext();
    }

    @Override
    public Vector<String> nextRow() throws CSVGetValueException {
        // Consumes the item, so hasNextRow must be checked first, as CSVExporter does. A getter's
        // CSVGetValueException propagates out, and CSVExporter then adds the line number.
        T item = items.next();
        Vector<String> row = new Vector<String>(getters.length);
        for (FieldValueGetter<T> getter : getters) {
            row.add(getter.getFieldValue(item));
        }
        return row;
    }

    @Override
    public void processExportedRow(String csvRow) {
        writer.println(csvRow);
    }
}
