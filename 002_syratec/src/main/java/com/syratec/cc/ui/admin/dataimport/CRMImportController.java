/*
 * Runs a CSV import of CRM records from a local file and reports the outcome to a UI Listener. The
 * constructor wires a CRMImporter to two inner classes. CRMImporterCallback supplies the
 * delimiter, reader, field mapping and error rules. CRMImporterListener receives each valid or
 * failed record, checks it against a record cap and an estimated memory budget, and forwards
 * results. Changes to the shared items and failures lists, progress updates and final
 * notifications are posted to the Swing event thread with invokeLater. startImport is called after
 * construction, and cancelling the progress dialog cancels the importer.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.dataimport.CRMImporter;
import com.syratec.cc.dataimport.CRMRecordValidateException;
import com.syratec.cc.dataimport.DataTypeErrorProcessing;
import com.syratec.cc.dataimport.MappingItem;
import com.syratec.cc.dataimport.SourceField;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.csv.CSVException;
import com.syratec.db.CSVParser;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMRecordValue;
import com.syratec.scheduler.sum.SumUiProperties;
import com.syratec.ui.ProgressController;
import com.syratec.util.Logger;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

final class CRMImportController {
    /**
     * Checked only in completed(). More than 50,000 valid records flags the result with
     * LimitFactor.RECORDS_COUNT, but it never stops the import.
     */
    public static final int RECORDS_LIMIT = 50_000;
    private static final Logger LOG = new Logger(CRMImportController.class);
    /**
     * Minimum gap in milliseconds between progress message refreshes, compared with
     * progressUpdateTimestamp.
     */
    private static final long PROGRESS_UPDATE_PERIOD = 500;
    /**
     * Estimated byte overheads for the memory budget. A failure costs 16 bytes plus 2 per message
     * character. A record costs 1400 bytes plus 2 per character of its fields.
     */
    private static final long ADDITIONAL_MEM_USAGE_PER_FAILURE = 16;
    private static final long ADDITIONAL_MEM_USAGE_PER_RECORD = 1400;
    private final SourceField dispositionSourceField;
    private final boolean areEmptyNumbersAllowed;
    private final DataImportModel dataImportModel;
    private final Listener listener;
    private final CRMImporter importer;
    private final ProgressController progress;
    /**
     * Time of the last shown progress message. It starts at 0, so the first updateProgress call
     * always passes the throttle.
     */
    private long progressUpdateTimestamp;

    CRMImportController(SourceField dispositionSourceField, Set<String> dispositions, boolean areEmptyNumbersAllowed,
                               DataImportModel dataImportModel, JFrame progressParent, Listener listener, PhoneUtils.NumberFormat nf) {
        super();
        LOG.entering("<init>", new Object[] {dispositionSourceField, dispositions, areEmptyNumbersAllowed, dataImportModel, progressParent, listener});
        final TimeZone domainTimeZone = CCAdministratorSPIImpl.getInstance().getDomainConfig().getDefaultTimeZone();
        SumUiProperties sumProperties = CCAdministratorSPIImpl.getInstance().getSumUiProperties();
        this.dispositionSourceField = dispositionSourceField;
        this.areEmptyNumbersAllowed = areEmptyNumbersAllowed;
        this.dataImportModel =dataImportModel;
        this.listener = listener;
        // With no disposition column, the importer gets a null attribute name. Without
        // SumUiProperties the record cap is Integer.MAX_VALUE, so only the memory budget can stop
        // the import early.
        this.importer = new CRMImporter(dispositionSourceField == null ? null : RealTimeUpdateController.ATTR_DISPOSITION,
            dispositions, new CRMImporterCallback(),
            new CRMImporterListener(sumProperties == null ? Integer.MAX_VALUE : sumProperties.getMaxRealtimeLinesCount()), domainTimeZone, nf);
        progress = new ProgressController(progressParent, new ProgressController.Listener() {
            @Override
            public void cancelled(ProgressController dialog) {
                LOG.entering("cancelled", new Object[] {dialog});
                // Only asks the importer to stop. Closing the dialog and notifying the listener
                // happen in CRMImporterListener.cancelled.
                importer.cancel();
            }
        });
    }

    public void startImport() {
        LOG.entering("startImport", new Object[0]);
        try {
            // Only real-time sources are accepted. Any other source is reported through
            // listener.failed by the catch below, like any other startup error.
            if (!dataImportModel.getSource().isRealTime()) {
                throw new IllegalStateException("illegal data source: " + dataImportModel.getSource());
            }
            // Shows a zero-count message before the dialog appears. The throttle lets it through
            // because the timestamp is still 0.
            updateProgress(0, 0);
            progress.show();
            importer.start();
        } catch (Throwable e) {
            // The raw exception message, which may be null, is passed on as the failure text.
            LOG.error("startImport failed", e);
            listener.failed(e.getMessage());
        }
    }

    /**
     * Picks one of three messages. For example, 120 valid and 5 invalid gives SOME_INVALID with
     * arguments 125 and 5, and 0/0 gives ALL_VALID with 0. Calls within 500 ms of the last shown
     * message are dropped.
     */
    private void updateProgress(long validRecords, long invalidRecords) {
        if (System.currentTimeMillis() - progressUpdateTimestamp >= PROGRESS_UPDATE_PERIOD) {
            if (invalidRecords == 0) {
                progress.setProgressMessage(Strings.TEXT_PROCESSED_RECORDS_ALL_VALID, new Object[] {validRecords + invalidRecords});
            } else if (validRecords == 0) {
                progress.setProgressMessage(Strings.TEXT_PROCESSED_RECORDS_ALL_INVALID, new Object[] {validRecords + invalidRecords});
            } else {
                progress.setProgressMessage(Strings.TEXT_PROCESSED_RECORDS_SOME_INVALID, new Object[] {validRecords + invalidRecords, invalidRecords});
            }
            progressUpdateTimestamp = System.currentTimeMillis();
        }
    }

    private final class CRMImporterCallback implements CRMImporter.Callback {
        @Override
        public String getDelimiter() {
            // CUSTOM uses the delimiter the user typed; every other type supplies its own.
            return dataImportModel.getDelimiterType() == DelimiterType.CUSTOM ? dataImportModel.getCustomDelimiter() : dataImportModel.getDelimiterType().getDelimiter();
        }

        @Override
        public CSVParser.LineMode getLineMode() {
            return CSVParser.LineMode.UNILINE;
        }

        @Override
        public Reader getSourceReader() throws UnsupportedEncodingException, FileNotFoundException {
            // Decodes the whole file once with a strict UTF-8 decoder, then reopens it. If
            // decoding succeeds, the file is reopened as UTF-8. Otherwise it is reopened as
            // ISO-8859-1, which maps every byte, so the second read cannot fail on decoding. A
            // missing file throws FileNotFoundException from the first open, and the failed()
            // handler maps that to ERR_FILE_DOESNT_EXIST.
            boolean utf8Validated;
            {
                CharsetDecoder charsetDecoder = StandardCharsets.UTF_8.newDecoder();
                // REPORT makes bad bytes throw CharacterCodingException instead of being replaced
                // silently, which is what the validity check relies on.
                charsetDecoder.onMalformedInput(CodingErrorAction.REPORT);
                charsetDecoder.onUnmappableCharacter(CodingErrorAction.REPORT);
                final int BUFFER_SIZE = 1024 * 1024;
                FileInputStream istream = new FileInputStream(dataImportModel.getLocalFileName());
                BufferedInputStream in = new BufferedInputStream(istream);
                Reader inputReader = new InputStreamReader(in, charsetDecoder);

                // read the whole file once to check whether it is valid UTF-8
                CharBuffer buffer = null;
                try {
                    buffer = CharBuffer.allocate(BUFFER_SIZE);
                    int n;
                    do {
                        n = inputReader.read(buffer);
                        // Resets the position so the next read overwrites the same 1 MiB buffer.
                        // The decoded text is discarded; only whether it decodes matters.
                        buffer.rewind();
                    } while (n != -1);
                    utf8Validated = true;
                } catch (CharacterCodingException e) {
                    utf8Validated = false;
                } catch (IOException e) {
                    // Any other read error also falls back to ISO-8859-1. A lasting problem then
                    // shows up when the file is reopened.
                    utf8Validated = false;
                } finally {
                    try {
                        // Each close is wrapped separately so one failure does not skip the
                        // others.
                        inputReader.close();
                    } catch (IOException e) {
                        // ignore
                    }
                    try {
                        in.close();
                    } catch (IOException e) {
                        // ignore
                    }
                    try {
                        istream.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
            Charset chs = utf8Validated ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1;
            return new InputStreamReader(new FileInputStream(dataImportModel.getLocalFileName()), chs);
        }

        @Override
        public Collection<? extends MappingItem> getMapping() {
            // Works on a copy, so adding the disposition entry leaves the model's mapping list
            // unchanged.
            Collection<MappingItem> mapping = new ArrayList<>(dataImportModel.getMappingItems());
            if (dispositionSourceField != null) {
                mapping.add(new DispositionMappingItem(dispositionSourceField));
            }
            return mapping;
        }

        @Override
        public boolean hasHeader() {
            return dataImportModel.hasHeader();
        }

        @Override
        public int linesToSkip() {
            return 0;
        }

        @Override
        public boolean areEmptyNumbersAllowed() {
            return areEmptyNumbersAllowed;
        }

        @Override
        public DataTypeErrorProcessing getDataTypeErrorProcessing(String fieldName) {
            // Key fields always report type errors as record errors, whatever the model's setting.
            if (dataImportModel.isCRMFieldKey(fieldName)) return DataTypeErrorProcessing.REPORT_AS_ERROR;
            return dataImportModel.getDataTypeErrorProcessing();
        }

        @Override
        public CRMFieldInfoLight getCrmField(String fieldName) {
            return AdminObjectUtils.getObjectsCache().getCRMFields().findByName(fieldName);
        }
    }

    /**
     * itemsCount and failuresCount are updated on the thread that calls recordProcessed and
     * recordFailed. The items and failures lists are touched only inside invokeLater runnables, so
     * the counters can run ahead of the list sizes.
     */
    private final class CRMImporterListener implements CRMImporter.Listener {
        private final long MAX_MEMORY = Runtime.getRuntime().maxMemory();
        // TODO update this value when available memory on server changes
        private final long MEMORY_USAGE_LIMIT = (long) ((MAX_MEMORY - CCAdministratorSPIImpl.getInstance().getUsedMemoryAfterStart()) * 0.8);
        private final List<CRMRecordValue> items = new ArrayList<>();
        private final List<Failure> failures = new ArrayList<>();
        /**
         * Running estimate built from the per-record and per-failure constants, not measured heap
         * use.
         */
        private long usedMemory = 0;  // TODO initialize with memory allocated by list item above
        private int itemsCount = 0;
        private int failuresCount = 0;
        private int sumItemsMaxRecordsCount;

        public CRMImporterListener(int sumItemsMaxRecordsCount) {
            this.sumItemsMaxRecordsCount = sumItemsMaxRecordsCount;
        }

        @Override
        public void completed() {
            LOG.entering("completed", new Object[0]);
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // Runs after all earlier record runnables because invokeLater keeps order, so
                    // the lists are complete here. The limit factor is null unless valid records
                    // exceeded RECORDS_LIMIT.
                    updateProgress(items.size(), failures.size());
                    progress.close();
                    listener.completed(items, failures, itemsCount > RECORDS_LIMIT ? LimitFactor.RECORDS_COUNT : null);
                }
            });
        }

        @Override
        public void failed(final Throwable error) {
            LOG.entering("failed", new Object[] {error});
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    progress.close();
                    // A limit thrown from recordProcessed or recordFailed arrives here. It is
                    // treated as a partial success: the records gathered so far are passed on with
                    // the limit factor.
                    if (error instanceof CSVRecordsLimitException) {
                        listener.completed(items, failures, ((CSVRecordsLimitException) error).getLimitFactor());
                    } else if (error instanceof FileNotFoundException) {
                        listener.failed(MessageFormat.format(Messages.ERR_FILE_DOESNT_EXIST, new Object[] {dataImportModel.getLocalFileName()}));
                    } else {
                        listener.failed(Utils.getExceptionDescription(error));
                    }
                }
            });
        }

        @Override
        public void cancelled() {
            LOG.entering("cancelled", new Object[0]);
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    progress.close();
                    listener.cancelled();
                }
            });
        }

        @Override
        public void recordProcessed(final CRMRecordValue record, int lineNumber) throws CSVRecordsLimitException {
            // For example, fields totalling 300 characters add 1400 + 600 = 2,000 bytes. Memory is
            // checked before the record cap, so MEMORY wins when both are exceeded.
            increaseMemoryUsage(ADDITIONAL_MEM_USAGE_PER_RECORD + record.getFieldsTotalLength() * 2L);
            // The counter increments before the comparison. With a cap of 1,000, the 1,001st valid
            // record throws RECORDS_COUNT_SUM and is never added to items.
            if (++itemsCount > sumItemsMaxRecordsCount) {
                throw new CSVRecordsLimitException(LimitFactor.RECORDS_COUNT_SUM);
            }
            SwingUtilities.invokeLater(
                new Runnable() {
                    @Override
                    public void run() {
                        items.add(record);
                        updateProgress(items.size(), failures.size());
                    }
                });
        }

        @Override
        public void recordFailed(CRMRecordValue record, int lineNumber, CRMRecordValidateException e) throws CSVRecordsLimitException {
            // Uses the exception's line number rather than the lineNumber argument. The message is
            // translated first because its length feeds the memory estimate. Failures have no
            // count cap, only the memory budget.
            final Failure failure = new Failure(e.getLineNumber(), CRMRecordValidateExceptionTranslator.translate(e));
            increaseMemoryUsage(failure.getMemoryUsage());
            failuresCount++;
            SwingUtilities.invokeLater(
                new Runnable() {
                    @Override
                    public void run() {
                        failures.add(failure);
                        updateProgress(items.size(), failures.size());
                    }
                });
        }

        /**
         * The increment stays added even when the limit is exceeded and the exception is thrown.
         */
        private void increaseMemoryUsage(long increment) throws CSVRecordsLimitException {
            usedMemory += increment;
            if (usedMemory > MEMORY_USAGE_LIMIT) {
                LOG.debug("Import is limited because of high memory usage. MAX_MEMORY = "+
                        MAX_MEMORY + "; UsedMemoryAfterStart: "+CCAdministratorSPIImpl.getInstance().getUsedMemoryAfterStart()+"; MEMORY_USAGE_LIMIT = "+MEMORY_USAGE_LIMIT+"; usedMemory = "+usedMemory+
                        "; valid records count = "+itemsCount+"; invalid records count = "+failuresCount);
                throw new CSVRecordsLimitException(LimitFactor.MEMORY);
            }
        }
    }

    /**
     * Carries the LimitFactor that stopped the import to the failed() handler.
     */
    private static final class CSVRecordsLimitException extends CSVException {
        private final LimitFactor limitFactor;

        CSVRecordsLimitException(LimitFactor limitFactor) {
            super();
            this.limitFactor = limitFactor;
        }

        public LimitFactor getLimitFactor() {
            return limitFactor;
        }
    }

    /**
     * Extra mapping entry that binds the chosen source column to the disposition attribute. It
     * cannot be rebound.
     */
    private static final class DispositionMappingItem implements MappingItem {
        private final SourceField sourceField;

        public DispositionMappingItem(SourceField sourceField) {
            this.sourceField = sourceField;
        }

        @Override
        public String getCrmFieldName() {
            return RealTimeUpdateController.ATTR_DISPOSITION;
        }

        @Override
        public SourceField getSourceField() {
            return sourceField;
        }

        @Override
        public void setSourceField(SourceField sourceField) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * RECORDS_COUNT marks a finished import that exceeded RECORDS_LIMIT. MEMORY and
     * RECORDS_COUNT_SUM stop the import early.
     */
    public static enum LimitFactor {
        RECORDS_COUNT, MEMORY, RECORDS_COUNT_SUM
    }

    public static final class Failure {
        private final int lineNumber;
        private final String message;

        private Failure(int lineNumber, String message) {
            this.lineNumber = lineNumber;
            this.message = message;
        }

        public int getLineNumber() {
            return lineNumber;
        }

        public String getMessage() {
            return message;
        }

        public long getMemoryUsage() {
            // For example, a 40-character message costs 16 + 80 = 96 bytes, and a null message
            // costs 16.
            return ADDITIONAL_MEM_USAGE_PER_FAILURE + 2 * (message == null ? 0 : message.length());
        }
    }

    /**
     * The listener gets its calls on the event thread, except when startImport fails, which calls
     * failed on the caller's thread. A null limitFactor in completed means no limit was hit.
     */
    public static interface Listener {
        void cancelled();
        void failed(String errorMessage);
        void completed(List<CRMRecordValue> items, List<Failure> failures, LimitFactor limitFactor);
    }
}
