package com.syratec.cc.ui.admin.crm.export;

import com.syratec.cc.ui.admin.crm.CRMIterator;
import com.syratec.csv.CSVGetValueException;
import com.syratec.csv.SimpleCSVExportHandler;
import com.syratec.csv.interfaces.CSVExportParser;
import com.syratec.csv.interfaces.FieldValueGetter;
import com.syratec.db.CSVParser;
import com.google.common.annotations.VisibleForTesting;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Vector;

/**
 * Utility class that saves CRM record into CSV format using configuration.
 */
public class TXTExporter {

    /**
     * Destination file that will contain the export result.
     */
    private File file;

    private String charsetName;

    private CRMIterator crmIterator;

    private FieldValueGetter<List<String>>[] getters;

    private CSVExportParser csv;

    private boolean writeHeader;

    /**
     * Default writer factory; a field rather than a direct constructor call so tests can replace
     * how the output file is opened.
     */
    private WriterFactory writerFactory = (file, charsetName) -> new PrintWriter(file, charsetName);

    /**
     * The factory method for TXTCRMIterator object.
     */
    private TXTCRMIteratorFactory txtCRMIteratorFactory = (file, charsetName, crmIterator, getters, writeHeader) ->
            new TXTCRMIterator(this.file, this.charsetName, this.crmIterator, this.getters, this.writeHeader);

    /**
     * The factory method for SimpleCSVExportHandler object.
     */
    private SimpleCSVExportHandlerFactory simpleCSVExportHandlerFactory = (crmIterator, getters, writer) ->
            new SimpleCSVExportHandler<List<String>>(crmIterator, getters, writer);

    /**
     * Saves CRM record into CSV format using configuration with the default parser.
     *
     * @param file              - destination file.
     * @param charsetName       - CSV file charset.
     * @param crmIterator       - CRM Iterator.
     * @param getters           - field value getters.
     * @throws TXTException - if export process fails.
     */
    public static void doExport(File file, String charsetName, CRMIterator crmIterator, FieldValueGetter<List<String>>[] getters) throws TXTException {
        doExport(file, charsetName, crmIterator, getters, new CSVParser());
    }

    /**
     * Saves CRM record into CSV format using configuration with user's parser.
     *
     * @param file              - destination file.
     * @param charsetName       - CSV file charset.
     * @param crmIterator       - CRM Iterator.
     * @param getters           - field value getters.
     * @param csv               - CSV parser.
     * @throws TXTException - if export process fails.
     */
    public static void doExport(File file, String charsetName, CRMIterator crmIterator,
                                FieldValueGetter<List<String>>[] getters, CSVExportParser csv) throws TXTException {
        doExport(file, charsetName, crmIterator, getters, csv, true);
    }

    /**
     * Saves CRM record into CSV format using configuration with user's parser.
     *
     * @param file              - destination file.
     * @param charsetName       - CSV file charset.
     * @param crmIterator       - CRM Iterator.
     * @param getters           - field value getters.
     * @param csv               - CSV parser.
     * @param writeHeader       - insert field names in the first CSV header row.
     * @throws TXTException - if export process fails.
     */
    public static void doExport(File file, String charsetName, CRMIterator crmIterator,
                                FieldValueGetter<List<String>>[] getters, CSVExportParser csv,
                                boolean writeHeader) throws TXTException {
        new TXTExporter(file, charsetName, crmIterator, getters, csv, writeHeader)
                .export();
    }

    /**
     * Create TXTExporter.
     *
     * @param file              - destination file.
     * @param charsetName       - CSV file charset.
     * @param crmIterator       - CRM Iterator.
     * @param getters           - field value getters.
     * @param csv               - CSV parser.
     * @param writeHeader       - insert field names in the first CSV header row.
     */
    private TXTExporter(File file, String charsetName, CRMIterator crmIterator, FieldValueGetter<List<String>>[] getters,
                        CSVExportParser csv, boolean writeHeader) {

        this.file = file;
        this.charsetName = charsetName;
        this.crmIterator = crmIterator;
        this.getters = getters;
        this.csv = csv;
        this.writeHeader = writeHeader;
    }

    /**
     * Do the export.
     *
     * @throws TXTException           - if export fails.
     */
    @VisibleForTesting
    void export() throws TXTException {
        // Counts rows handed out by the iterator, so a value-getter failure can report which row
        // it came from.
        int line = 0;
        // The writer is opened before the iterator and closed after it, because try-with-resources
        // closes in reverse order of opening.
        try(PrintWriter writer = writerFactory.get(file, charsetName)) {
            SimpleCSVExportHandler<List<String>> handler = simpleCSVExportHandlerFactory.get(crmIterator, getters, writer);

            // prepare vector for all values
            Vector<String> row = new Vector<>(getters.length);
            // Pre-fills one empty slot per getter so the set(i, ...) calls below can index every
            // position; set on an empty Vector would throw.
            for (int i = 1; i <= getters.length; i++) {
                row.add("");
            }

            // The iterator receives writeHeader, so any header row comes from it rather than being
            // written here.
            try(TXTCRMIterator txtIterator = txtCRMIteratorFactory.get(file, charsetName, crmIterator, getters, writeHeader)) {
                while (txtIterator.hasNext()) {
                    ++line;
                    List<String> item = txtIterator.next();
                    // build the array of String values according to field getters
                    int i = 0;
                    // Reuses the same row for every record; each getter overwrites its own column,
                    // so no value carries over between records.
                    for (FieldValueGetter<List<String>> getter : getters) {
                        row.set(i++, getter.getFieldValue(item));
                    }

                    // convert to CSV string
                    String rowCSV = csv.exportCSV(row);
                    // A null CSV string means the row is skipped and nothing is written for it.
                    if (rowCSV != null) {
                        handler.processExportedRow(rowCSV);
                    }
                }
            }
        } catch (CSVGetValueException e) {
            // Attaches the 1-based row number: a failure on the third record reports line 3.
            e.setLine(line);
            throw new TXTException(e);
        } catch (Exception e) {
            // Every other failure, including I/O and charset errors from opening the writer, is
            // wrapped the same way without a line number.
            throw new TXTException(e);
        }
    }

    /**
     * Sets the field value getters.
     *
     * @param getters - field value getters.
     */
    protected void setGetters(FieldValueGetter<List<String>>[] getters) {
        this.getters = getters;
    }

    @VisibleForTesting
    interface TXTCRMIteratorFactory {
        TXTCRMIterator get(final File file, final String charsetName, final CRMIterator crmIterator, final FieldValueGetter<List<String>>[] getters, final boolean writeHeader) throws CSVGetValueException, IOException;
    }

    @VisibleForTesting
    interface SimpleCSVExportHandlerFactory {
        SimpleCSVExportHandler<List<String>> get(final CRMIterator crmIterator, final FieldValueGetter<List<String>>[] getters, final PrintWriter writer);
    }

    @VisibleForTesting
    interface WriterFactory {
        PrintWriter get(File file, String charsetName) throws FileNotFoundException, UnsupportedEncodingException;
    }

    /**
     * Leaves every field null except the factories; export() on such an instance fails unless the
     * fields are set first.
     */
    public TXTExporter() {
    }
}
