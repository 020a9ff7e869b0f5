package com.syratec.cc.ui.ivr.autoexport.service;

/**
 * Methods in this service will be EDT. It is expected that concrete implementations are handing
 * request so that calling clients not become unresponsive (e.g. are forbidden from performing heavyweight
 * operations to save data to disk or over network)
 *
 * @param <T> arbitrary data to accept from client and to store in backed repository
 */
public interface AutoExportService<T> {
    /**
     * Does not throw for failure: outcomes go to the handler, including an export already in
     * progress.
     */
    public void exportData(T data, AutoExportHandler<T> autoExportHandler);

    public void clearExportedData();

    /**
     * Reads the repository directly on the calling thread.
     */
    public T getExportedData();
}
