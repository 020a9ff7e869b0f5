/*
 * Runs a CRM upload behind a progress dialog. The public constructors choose the file source:
 * either records are written to a temporary UTF-8 CSV file on first request, or a given file is
 * used as it is. Both kinds of source feed one CRMUploader. Its callbacks reach an inner listener,
 * wrapped in a logging proxy, that updates or closes the dialog and shows a completion, error or
 * cancel message before notifying the caller's listener. Cancelling the dialog cancels the
 * uploader.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.csv.CSVException;
import com.syratec.csv.CSVExporter;
import com.syratec.csv.SimpleCSVExportHandler;
import com.syratec.csv.interfaces.CSVExportHandler;
import com.syratec.csv.interfaces.FieldValueGetter;
import com.syratec.db.CSVParser;
import com.syratec.inf.interfaces.CRMRecordValue;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.scheduler.sum.SumAppClasses;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.ProgressController;
import com.syratec.ui.UIUtils;
import com.syratec.util.LoggedProxyFactory;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Collection;

public final class CRMUploaderController {

    private static final Logger LOG = new Logger(CRMUploaderController.class);

    /**
     * The delimiter used when writing records to the temporary CSV file.
     */
    public static final String CSV_DELIMITER = ",";
    /**
     * Prefix for File.createTempFile, which requires at least three characters.
     */
    private static final String TMP_FILE_PREFIX = "crm_to_upload";

    private final CRMUploader crmUploader;
    private final ProgressController progress;
    private final String dataUploadCompletedMessage;
    private final Component mainFrame;

    public CRMUploaderController(CCAdministrator admin,
                                 Window progressOwner,
                                 SumAppClasses.SumSchedule schedule,
                                 Collection<CRMRecordValue> records,
                                 Collection<FieldValueGetter<CRMRecordValue>> valueGetters,
                                 String dataUploadCompletedMessage,
                                 Listener listener) {
        this(admin, progressOwner, schedule, new CRMFileProducer(records, valueGetters), dataUploadCompletedMessage,
             listener);
    }

    public CRMUploaderController(CCAdministrator admin,
                                 Window progressOwner,
                                 SumAppClasses.SumSchedule schedule,
                                 File file,
                                 String dataUploadCompletedMessage,
                                 Listener listener) {
        this(admin, progressOwner, schedule, new SimpleFileProducer(file), dataUploadCompletedMessage, listener);
    }

    private CRMUploaderController(CCAdministrator admin,
                                  Window progressOwner,
                                  SumAppClasses.SumSchedule schedule,
                                  CRMUploader.FileProducer fileProfucer,
                                  String dataUploadCompletedMessage,
                                  Listener listener) {
        LOG.entering("<init>", admin, progressOwner, schedule, fileProfucer, listener);

        this.dataUploadCompletedMessage = dataUploadCompletedMessage;
        // The client frame is the parent of the completion dialog, while error and cancel messages
        // use progressOwner.
        this.mainFrame = admin.getClientFrame();

        // The cancel callback reads crmUploader, which is assigned later in this constructor. That
        // works because the field is read only when the user cancels, after construction has
        // finished.
        progress = new ProgressController(progressOwner, new ProgressController.Listener() {

            @Override
            public void cancelled(ProgressController dialog) {
                LOG.entering("cancelled", dialog);

                crmUploader.cancel();
            }
        });

        CRMUploader.Listener crmUploaderListener = new CRMUploaderListener(progressOwner, listener);
        // CRMUploader wraps this again in its invoker proxy, so each callback passes through that
        // proxy, then the logging proxy, then CRMUploaderListener.
        crmUploaderListener = LoggedProxyFactory.createLoggedProxy(crmUploaderListener, CRMUploader.Listener.class);

        crmUploader = new CRMUploader(admin, schedule, fileProfucer, crmUploaderListener);
    }

    public void upload() {
        // The dialog is shown before the upload thread starts, so the first progress messages have
        // a dialog to update.
        progress.show();
        crmUploader.upload();
    }

    public static interface Listener {

        void done();

        void failed();

        void cancelled();
    }

    private static final class CRMFileProducer implements CRMUploader.FileProducer {

        private static final Logger LOG = new Logger(CRMFileProducer.class);

        private final Collection<CRMRecordValue> records;
        /**
         * A copy of the getters is taken as an array, created as a raw FieldValueGetter array.
         */
        private final FieldValueGetter<CRMRecordValue>[] valueGetters;

        /**
         * Cached temporary file. It is null until the first getFile, so repeated calls reuse one
         * file and releaseFile can tell whether anything was created.
         */
        private File file;

        private CRMFileProducer(Collection<CRMRecordValue> records,
                                Collection<FieldValueGetter<CRMRecordValue>> valueGetters) {
            LOG.entering("<init>", records == null ? null : records.size(), valueGetters);

            this.records = records;
            // A null valueGetters throws NullPointerException here, while a null records is only
            // logged until the export runs.
            this.valueGetters = valueGetters.toArray(new FieldValueGetter[0]);
        }

        @Override
        public File getFile() throws KnownException {
            if (file == null) {
                file = createFile();
            }
            return file;
        }

        private File createFile() throws KnownException {
            LOG.entering("createFile");

            File file;
            try {
                // A null suffix makes createTempFile use ".tmp" in the default temporary
                // directory.
                file = File.createTempFile(TMP_FILE_PREFIX, null);
            } catch (IOException e) {
                throw new KnownException(MessageFormat.format(Messages.ERR_CANT_CREATE_TEMP_FILE, e.getMessage()), e);
            } catch (Throwable e) {
                throw new KnownException(MessageFormat.format(Messages.ERR_TMP_FILE_CREATION,
                                                              Utils.getExceptionDescription(e)), e);
            }
            LOG.debug("temporary file name: " + file.getPath());

            // Backup cleanup at JVM exit in case releaseFile never runs or its delete fails.
            file.deleteOnExit();

            PrintWriter printWriter = null;

            try {
                // This constructor can throw FileNotFoundException and
                // UnsupportedEncodingException, which are mapped to KnownException below.
                printWriter = new PrintWriter(file, "UTF-8");

                // Writes one CSV row per record, with one column per value getter in array order.
                CSVExportHandler<CRMRecordValue> exportHandler = new SimpleCSVExportHandler<CRMRecordValue>(records.iterator(),
                                                                                                            valueGetters,
                                                                                                            printWriter);
                CSVParser parser = new CSVParser();
                parser.setDelim(CRMUploaderController.CSV_DELIMITER);

                CSVExporter.doExport(exportHandler, parser);
            } catch (FileNotFoundException e) {
                throw new KnownException(MessageFormat.format(Messages.ERR_TMP_FILE_NOT_FOUND, file.getPath()), e);
            } catch (CSVException e) {
                throw new KnownException(MessageFormat.format(Messages.ERR_TMP_FILE_CREATION, e.getMessage()), e);
            } catch (UnsupportedEncodingException e) {
                throw new KnownException(MessageFormat.format(Messages.ERR_TMP_FILE_CREATION, e.getMessage()), e);
            } finally {
                // Closing in finally releases the file handle even when the export fails.
                if (printWriter != null) {
                    printWriter.close();
                }
            }
            return file;
        }

        @Override
        public void releaseFile() {
            if (file != null) {
                try {
                    LOG.debug("going to delete temporary file: " + file.getPath());
                    // File.delete() reports failure by returning false rather than throwing, so
                    // the catch only sees runtime errors such as SecurityException.
                    file.delete();
                } catch (Exception e) {
                    LOG.warn("releaseFile", e);
                }
            }
        }
    }

    /**
     * Hands back the caller's file unchanged. releaseFile does nothing because the file belongs to
     * the caller.
     */
    private static final class SimpleFileProducer implements CRMUploader.FileProducer {

        private static final Logger LOG = new Logger(SimpleFileProducer.class);

        private final File file;

        private SimpleFileProducer(File file) {
            LOG.entering("<init>", file);
            this.file = file;
        }

        @Override
        public File getFile() {
            return file;
        }

        @Override
        public void releaseFile() {
        }
    }

    /**
     * A non-static inner class, so it reaches the controller's progress dialog and mainFrame.
     */
    private final class CRMUploaderListener implements CRMUploader.Listener {

        private final CRMUploaderController.Listener listener;
        private final Component progressOwner;

        private CRMUploaderListener(Component progressOwner, Listener listener) {
            this.progressOwner = progressOwner;
            this.listener = listener;
        }

        @Override
        public void done() {
            // Each of the three ending callbacks closes the dialog first, then shows its message,
            // then notifies the caller's listener.
            progress.close();
            Five9OptionPane.showMessageDialog(mainFrame, dataUploadCompletedMessage);
            listener.done();
        }

        @Override
        public void failed(Throwable e) {
            progress.close();
            UIUtils.showErrorMessage(progressOwner, e);
            listener.failed();
        }

        @Override
        public void cancelled() {
            progress.close();
            Five9OptionPane.showWarningDialog(progressOwner, Messages.MSG_DATA_UPLOAD_CANCELLED);
            listener.cancelled();
        }

        @Override
        public void updateProgress(double progressValue) {
            // A value of zero or less is treated as unknown, so the bar turns indeterminate.
            // Otherwise the value is scaled to 0..1000; for example, 0.4567 becomes (int) 456.7,
            // which is 456.
            final boolean indeterminate = progressValue <= 0.0d;
            progress.setIndeterminate(indeterminate);
            if (!indeterminate) {
                progress.setMaximum(1000);
                progress.setValue((int) (1000 * progressValue));
            }
        }

        @Override
        public void updateProgressMessage(String message) {
            progress.setProgressMessage(message);
        }
    }
}
