package com.syratec.cc.ui.ivr.autoexport.service;

/**
 * Simple interface that hears about results of an auto export that was made by {@link AutoExportService}.
 * This allows to handle failure cases not by means of exceptions.
 *
 * @param <T> arbitrary data type
 */
public interface AutoExportHandler<T> {
    /**
     * Called after call to {@link AutoExportService#exportData(Object, AutoExportHandler)} completes.
     * Usually used to notify users that waiting is over and some result may be available.
     */
    void done();

    /**
     *
     * @param data data that client requested to export
     */
    void onExportSuccess(T data);

    /**
     * Receives either a service error or the exception thrown while saving, unwrapped from
     * ExecutionException.
     */
    void onExportFailure(Throwable cause);

    /**
     * Handler for callers that ignore the outcome of an export. All three callbacks are empty.
     */
    enum NoopExportHandler implements AutoExportHandler<Object> {
        INSTANCE;

        @Override
        public void done() {

        }

        @Override
        public void onExportSuccess(Object data) {

        }

        @Override
        public void onExportFailure(Throwable e) {

        }
    }
}
