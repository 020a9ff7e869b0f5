/*
 * Imports contact records from delimited text on a daemon worker thread. start launches run, which
 * parses the callback's reader with Commons CSV, skips the leading lines, turns each remaining
 * line into a record through fillRecord and hands it to the listener as processed or failed.
 * fillRecord maps source columns to contact fields, converts each value with the field's formatter
 * and validator, and then applies record-level checks. The only state shared between threads is
 * the cancelled flag, which cancel sets and the worker polls. A run ends by calling completed,
 * cancelled or failed.
 */
package com.syratec.cc.dataimport;

import com.syratec.cc.datatype.common.formatter.Formatter;
import com.syratec.cc.datatype.common.formatter.FormatterFactory;
import com.syratec.cc.datatype.common.formatter.FormatterUtils;
import com.syratec.cc.datatype.common.validator.ValidatorFactory;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.csv.CSVException;
import com.syratec.csv.CSVParser;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMRecordValue;

import java.io.FileNotFoundException;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;
import org.apache.log4j.Logger;

/**
 * Reads contact records from a delimited text source on a thread of its own: maps the source
 * columns to contact fields, converts and checks each value, and tells the listener of each
 * record that is accepted or rejected.
 */
public class CRMImporter {
    private static final Logger LOG = Logger.getLogger(CRMImporter.class);

    /** The most characters the values of one record may have in all. */
    public static final int CRM_DATA_LENGTH_LIMIT = 65535;

    /** What the importer needs to know of the source and the target fields. */
    public interface Callback {
        String getDelimiter();

        CSVParser.LineMode getLineMode();

        Reader getSourceReader() throws UnsupportedEncodingException, FileNotFoundException;

        Collection<? extends MappingItem> getMapping();

        boolean hasHeader();

        int linesToSkip();

        boolean areEmptyNumbersAllowed();

        DataTypeErrorProcessing getDataTypeErrorProcessing(String fieldName);

        CRMFieldInfoLight getCrmField(String fieldName);
    }

    /** Told of the import's progress; a listener may stop the import by throwing. */
    public interface Listener {
        void completed();

        void failed(Throwable error);

        void cancelled();

        void recordProcessed(CRMRecordValue record, int lineNumber) throws CSVException;

        void recordFailed(CRMRecordValue record, int lineNumber, CRMRecordValidateException e) throws CSVException;
    }

    private final String dispositionAttribute;
    private final Set<String> dispositions;
    private final Callback callback;
    private final Listener listener;
    private final TimeZone timeZone;
    private final PhoneUtils.NumberFormat nf;
    /**
     * Volatile, so the worker sees a cancel made from another thread without further locking.
     */
    private volatile boolean cancelled;
    private Thread thread;

    /**
     * @param dispositionAttribute the record attribute that the disposition column fills, or null
     * @param dispositions the known dispositions
     * @param timeZone the zone of dates with times in the source
     * @param nf the phone number format of the source
     */
    public CRMImporter(String dispositionAttribute, Set<String> dispositions, Callback callback, Listener listener,
                       TimeZone timeZone, PhoneUtils.NumberFormat nf) {
        this.dispositionAttribute = dispositionAttribute;
        this.dispositions = dispositions;
        this.callback = callback;
        this.listener = listener;
        this.timeZone = timeZone;
        this.nf = nf;
    }

    /** Starts the import on a new thread. */
    public synchronized void start() {
        // The thread field is never cleared, so an importer can run only once, even after its
        // first run has ended.
        if (thread != null) {
            throw new IllegalStateException("import is started already");
        }
        thread = new Thread(this::run, "CRMImporter");
        // As a daemon thread, a running import does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    /** Asks the import to stop; the listener is told when it has. */
    public void cancel() {
        cancelled = true;
    }

    private void run() {
        // The reader is closed on every exit, including the early return on cancel and any
        // failure.
        try (Reader reader = callback.getSourceReader()) {
            CSVFormat format = CSVFormat.DEFAULT.builder().setDelimiter(callback.getDelimiter())
                    .setIgnoreEmptyLines(false).build();
            Iterator<CSVRecord> records = format.parse(reader).iterator();
            // For example, linesToSkip 2 with a header skips the first three records, and the
            // first record imported is numbered 4.
            int skip = callback.linesToSkip() + (callback.hasHeader() ? 1 : 0);
            int lineNumber = 0;
            while (records.hasNext()) {
                // Checked once per record, so after a cancel the record in progress finishes
                // first.
                if (cancelled) {
                    listener.cancelled();
                    return;
                }
                CSVRecord line = records.next();
                lineNumber++;
                if (lineNumber <= skip) {
                    continue;
                }
                List<String> columns = new ArrayList<String>(line.size());
                for (String column : line) {
                    columns.add(column);
                }
                CRMRecordValue record = new CRMRecordValue();
                try {
                    fillRecord(record, columns, lineNumber);
                    listener.recordProcessed(record, lineNumber);
                } catch (CRMRecordValidateException e) {
                    // The record passed here holds whatever fields were set before the failure. A
                    // CSVException from either listener method leaves the loop and ends the whole
                    // import through failed.
                    listener.recordFailed(record, lineNumber, e);
                }
            }
            if (cancelled) {
                listener.cancelled();
            } else {
                listener.completed();
            }
        } catch (Throwable e) {
            LOG.warn("import failed", e);
            listener.failed(e);
        }
    }

    private void fillRecord(CRMRecordValue record, List<String> columns, int lineNumber) throws CRMRecordValidateException {
        // A line whose columns are all null or blank is rejected before any mapping is looked at.
        boolean empty = true;
        for (String column : columns) {
            if (column != null && !column.trim().isEmpty()) {
                empty = false;
                break;
            }
        }
        if (empty) {
            throw new EmptyRecordException(lineNumber);
        }

        int validFields = 0;
        int numbers = 0;
        int validNumbers = 0;
        int totalLength = 0;
        CRMRecordValidateException firstFailure = null;
        for (MappingItem item : callback.getMapping()) {
            SourceField source = item.getSourceField();
            if (source == null || source == SourceField.NULL_SOURCE_FIELD) {
                continue;
            }
            // Source indexes count from 1. An index past the end of this line gives null, so a
            // short line is treated as blank there, e.g. index 5 on a three-column line.
            int index = source.getIndex() - 1;
            String value = index >= 0 && index < columns.size() ? columns.get(index) : null;
            String fieldName = item.getCrmFieldName();

            // The disposition column skips field conversion. Its raw value is checked against the
            // known set, unless that set is null, and it counts toward neither validFields nor
            // totalLength. An unknown disposition rejects the whole record.
            if (dispositionAttribute != null && dispositionAttribute.equals(fieldName)) {
                if (value != null && !value.isEmpty()) {
                    if (dispositions != null && !dispositions.contains(value)) {
                        throw new InvalidDispositionException(lineNumber, value);
                    }
                    record.setField(dispositionAttribute, value);
                }
                continue;
            }

            CRMFieldInfoLight field = callback.getCrmField(fieldName);
            if (field == null) {
                continue;
            }
            boolean isNumber = field.getDataType() == CRMFieldDataType.PHONE;
            // Blank values are skipped before counting, so a phone field with a blank cell does
            // not count as a number.
            if (value == null || value.trim().isEmpty()) {
                continue;
            }
            if (isNumber) {
                numbers++;
            }
            try {
                String dbValue = toDBValue(field, value.trim());
                if (dbValue != null) {
                    record.setField(fieldName, dbValue);
                    totalLength += dbValue.length();
                    validFields++;
                    if (isNumber) {
                        validNumbers++;
                    }
                }
            } catch (ValidateException e) {
                // Only REPORT_AS_ERROR rejects the record at once; any other setting drops this
                // field and keeps the first such failure for the no-valid-fields check.
                DataTypeException failure = new DataTypeException(lineNumber, fieldName, e);
                if (callback.getDataTypeErrorProcessing(fieldName) == DataTypeErrorProcessing.REPORT_AS_ERROR) {
                    throw failure;
                }
                if (firstFailure == null) {
                    firstFailure = failure;
                }
            }
        }

        // Checked after all fields, on the converted lengths; e.g. values of 40000 and 30000
        // characters total 70000, which exceeds 65535.
        if (totalLength > CRM_DATA_LENGTH_LIMIT) {
            throw new CRMDataLengthException(lineNumber, totalLength, CRM_DATA_LENGTH_LIMIT);
        }
        // A record whose mapped values are all blank, with no failures, passes this check.
        if (validFields == 0 && firstFailure != null) {
            throw new NoValidFieldsException(lineNumber, firstFailure);
        }
        if (!callback.areEmptyNumbersAllowed()) {
            // numbers counts phone values that were present, and validNumbers counts those that
            // converted to a non-null value, so a record whose phone values all failed under a
            // non-rejecting setting fails the second check.
            if (numbers == 0) {
                throw new MissedPhoneNumberException(lineNumber);
            }
            if (validNumbers == 0) {
                throw new NoValidPhoneNumberException(lineNumber);
            }
        }
    }

    private String toDBValue(CRMFieldInfoLight field, String value) throws ValidateException {
        // A formatter is built for each value from the field's type and restrictions. The UI text
        // is converted to its stored form, that stored form is then validated, and a
        // ValidateException from either step reaches fillRecord.
        Formatter<?> formatter = FormatterFactory.create(field.getDataType(), field.getRestrictions(), timeZone, null, nf);
        String dbValue = FormatterUtils.convertFromUIToDB(formatter, value);
        ValidatorFactory.create(field.getDataType(), field.getRestrictions(), nf).validate(dbValue);
        return dbValue;
    }
}
