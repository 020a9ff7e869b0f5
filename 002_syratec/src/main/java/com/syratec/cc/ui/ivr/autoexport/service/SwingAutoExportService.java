/*
 * Saves data to an AutoExportRepository on a SwingWorker background thread and reports the outcome
 * to an AutoExportHandler. Only one save runs at a time. A request that arrives before the
 * previous worker has finished is rejected through onExportFailure instead of being queued. When
 * the worker finishes, its done() calls the handler's done() first, then either onExportSuccess
 * with the saved data or onExportFailure with the cause. Clearing and loading go straight to the
 * repository on the caller's thread.
 */
package com.syratec.cc.ui.ivr.autoexport.service;

import com.syratec.cc.ui.ivr.autoexport.repository.AutoExportRepository;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.apache.commons.lang.Validate;

public class SwingAutoExportService<T> implements AutoExportService<T>, AutoCloseable {
    /**
     * The latest worker, or null before the first export; it serves as the busy flag.
     */
    private       Worker<T> worker;
    private final AutoExportRepository<T> autoExportRepository;

    private SwingAutoExportService(AutoExportRepository<T> autoExportRepository) {
        this.autoExportRepository = autoExportRepository;
    }

    public static <T> SwingAutoExportService<T> create(AutoExportRepository<T> autoExportRepository) {
        Validate.notNull(autoExportRepository, "dataRepository");

        return new SwingAutoExportService<T>(autoExportRepository);
    }

    @Override
    public void exportData(T data, AutoExportHandler<T> autoExportHandler) {
        Validate.notNull(data, "request");
        Validate.notNull(autoExportHandler, "autoExportHandler");

        // isDone is true after completion, failure or cancellation, so only a save that is still
        // running blocks a new one.
        if (worker != null && !worker.isDone()) {
            autoExportHandler.onExportFailure(AutoExportException.exportAlreadyInProgress());

            return;
        }

        // A new worker is needed for each export because a SwingWorker executes only once.
        worker = new Worker<T>(data, autoExportHandler, autoExportRepository);
        worker.execute();
    }

    @Override
    public void clearExportedData() {
        autoExportRepository.removeData();
    }

    @Override
    public T getExportedData() {
        return autoExportRepository.loadData();
    }

    @Override
    public void close() throws Exception {
        if (worker != null && !worker.isDone()) {
            // Cancelling with interruption lets a blocking save be interrupted.
            worker.cancel(true);
        }
    }

    private static class Worker<T> extends SwingWorker<T, Void> {
        private final T                        data;
        private final AutoExportHandler<T>       autoExportHandler;
        private final AutoExportRepository<T> autoExportRepository;

        private Worker(T data, AutoExportHandler<T> autoExportHandler, AutoExportRepository<T> autoExportRepository) {
            this.data = data;
            this.autoExportHandler = autoExportHandler;
            this.autoExportRepository = autoExportRepository;
        }

        @Override
        protected T doInBackground() {
            // Runs off the event thread. An exception from saveData reaches done() wrapped in an
            // ExecutionException.
            autoExportRepository.saveData(data);

            // Returning the input lets done() hand the same object to onExportSuccess.
            return data;
        }

        @Override
        protected void done() {
            // SwingWorker calls done() on the event thread. The handler hears done() before the
            // success or failure callback.
            autoExportHandler.done();

            try {
                // get() does not block here, because the background work has already ended.
                autoExportHandler.onExportSuccess(get());
            } catch (InterruptedException ignored) {
                autoExportHandler.onExportFailure(AutoExportException.exportInterrupted());
            } catch (ExecutionException e) {
                // The wrapper is unwrapped so that the handler sees the repository's own
                // exception.
                Throwable cause = e.getCause();

                autoExportHandler.onExportFailure(cause);
            }

            super.done();
        }
    }
}
