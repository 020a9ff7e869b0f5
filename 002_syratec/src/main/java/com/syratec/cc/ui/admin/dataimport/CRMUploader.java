/*
 * Uploads a CRM data file on a background thread. The thread gets the file from a FileProducer,
 * asks the admin to add a real-time schedule that returns an upload target, sends the file while a
 * timer reports progress, then asks the server to process it. Listener calls go through a proxy
 * made by SwingInvokerProxy. cancel() sets the thread's interrupt flag, which is checked between
 * steps, and cancels any upload already under way. Each run ends by calling done, cancelled or
 * failed, and the producer's file is always released.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.interfaces.ScheduleCreationException;
import com.syratec.cc.interfaces.ScheduleInvalidCrmFieldException;
import com.syratec.cc.interfaces.ScheduleValidationException;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.common.mediaFile.MediaFileUI;
import com.syratec.cc.ui.common.mediaFile.MediaFileUIImpl;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.UploadFile;
import com.syratec.scheduler.sum.SumAppClasses;
import com.syratec.ui.SwingInvokerProxy;
import com.syratec.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

public class CRMUploader {

    private static final Logger LOG = new Logger(CRMUploader.class);
    /**
     * The limit is in megabytes. checkFileLength multiplies it by 1024*1024, so the byte limit is
     * 262,144,000.
     */
    private static final long MAX_CRM_FILE_SIZE_MB = 250L;

    private final CCAdministrator admin;
    private final SumAppClasses.SumSchedule schedule;
    private final FileProducer fileProducer;
    private final CRMUploader.Listener listener;
    /**
     * Created once in the constructor, and a Java Thread can be started only once, so calling
     * upload() a second time on the same instance throws IllegalThreadStateException.
     */
    private final Thread uploadTask;

    /**
     * Volatile because the upload thread writes it and cancel() reads it from another thread. It
     * stays null until the upload target exists, so an early cancel only interrupts.
     */
    private volatile MediaFileUI uploader = null;

    public CRMUploader(CCAdministrator admin,
                       SumAppClasses.SumSchedule schedule,
                       FileProducer fileProdicer,
                       CRMUploader.Listener listener) {

        LOG.entering("<init>", admin, schedule, fileProdicer, listener);

        this.admin = admin;
        this.schedule = schedule;
        this.fileProducer = fileProdicer;
        this.listener = SwingInvokerProxy.createProxy(listener, Listener.class);
        this.uploadTask = new UploadTask();
    }

    public void upload() {
        LOG.entering("upload");

        uploadTask.start();
    }

    public void cancel() {
        LOG.entering("cancel");

        // The interrupt flag only affects the checks between steps in UploadTask.run. Cancelling
        // the uploader deals with a transfer that has already started.
        uploadTask.interrupt();

        if (uploader != null) {
            uploader.cancel();
        }
    }

    private void uploadFile(final MediaFileUI uploader, File file)
            throws FileIsTooBigException, CRMUploaderException, InterruptedException {
        LOG.entering("uploadFile", uploader, file);

        // Runs before the timer starts. A too-big file throws FileIsTooBigException out of this
        // method, and run() reports it as a failure.
        checkFileLength(file);

        final Timer progressTimer = new Timer("progress timer");
        try {
            // The timer's own thread first fires after 500 ms and then every 500 ms, forwarding
            // the uploader's progress to the listener.
            progressTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    listener.updateProgress(uploader.getProgress());
                }
            }, 500, 500);

            uploader.upload(file);
        } catch (FileNotFoundException e) {
            throw new CRMUploaderException(MessageFormat.format(Messages.ERR_FILE_DOESNT_EXIST, file.getName()), e);
        } catch (InterruptedException e) {
            throw e;
        } catch (Throwable e) {
            throw new CRMUploaderException(Utils.getExceptionDescription(e), e);
        } finally {
            // Stops the timer thread on every exit path, including errors.
            progressTimer.cancel();
        }

        // Final report after the timer stops, so the listener sees the finished progress even for
        // an upload shorter than 500 ms.
        listener.updateProgress(uploader.getProgress());
    }

    private UploadFile getUploadFile()
            throws RemoteException, ScheduleValidationException, ScheduleCreationException, ScheduleInvalidCrmFieldException {
        LOG.entering("getUploadFile");

        // Registering the schedule returns the UploadFile that supplies both the upload interface
        // and the later execute call.
        return admin.addRealTimeSchedule(schedule);
    }

    public static void checkFileLength(File file) throws FileIsTooBigException {
        // File.length() returns 0 for a file that does not exist, so a missing file passes this
        // check and fails later with FileNotFoundException.
        if (file.length() > MAX_CRM_FILE_SIZE_MB * 1024 * 1024) {
            throw new FileIsTooBigException(file.getName());
        }
    }

    public static class FileIsTooBigException extends KnownException {

        public FileIsTooBigException(String fileName) {
            // The message receives the file name and the limit in megabytes.
            super(MessageFormat.format(Messages.ERR_MAX_CRM_FILE_SIZE, fileName, MAX_CRM_FILE_SIZE_MB));
        }
    }

    public static interface Listener {

        void done();

        void cancelled();

        void failed(Throwable e);

        void updateProgressMessage(String message);

        void updateProgress(double progressValue);
    }

    public static interface FileProducer {

        File getFile() throws KnownException;

        void releaseFile();
    }

    private static class CRMUploaderException extends Exception {

        public CRMUploaderException(String message) {
            super(message);
        }

        public CRMUploaderException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private class UploadTask extends Thread {

        private final Logger LOG = new Logger(UploadTask.class);

        @Override
        public void run() {
            LOG.entering("run");

            try {
                // isInterrupted() reads the flag without clearing it. Throwing
                // InterruptedException here sends control to the cancelled branch.
                if (isInterrupted()) {
                    throw new InterruptedException();
                }

                listener.updateProgressMessage(Strings.TEXT_CREATING_TEMP_FILE);

                File file = fileProducer.getFile();

                if (isInterrupted()) {
                    throw new InterruptedException();
                }

                listener.updateProgressMessage(Strings.TEXT_ASKING_SERVER_FOR_UPLOAD);

                UploadFile uploadFile = getUploadFile();

                if (isInterrupted()) {
                    throw new InterruptedException();
                }

                // Stored in the field so that cancel(), running on another thread, can reach the
                // transfer.
                uploader = new MediaFileUIImpl(uploadFile.getUploadInterface());

                if (isInterrupted()) {
                    throw new InterruptedException();
                }

                listener.updateProgressMessage(Strings.TEXT_UPLOADING_DATA_FOR_UPDATE);
                uploadFile(uploader, file);

                if (isInterrupted()) {
                    throw new InterruptedException();
                }

                listener.updateProgressMessage(Strings.TEXT_ASKING_SERVER_TO_PROCESS_FILE);
                // There is no interrupt check after this call, so once processing has been
                // requested a later cancel does not stop done() from being called.
                uploadFile.execute();

                listener.done();
            } catch (InterruptedException e) {
                LOG.debug("upload cancelled");
                LOG.trace("upload cancelled", e);
                listener.cancelled();
            } catch (Throwable e) {
                LOG.error("UploadTask failure", e);
                listener.failed(e);
            } finally {
                // Runs after every outcome, including a cancel that came before any file was
                // produced.
                fileProducer.releaseFile();
            }
        }
    }
}
