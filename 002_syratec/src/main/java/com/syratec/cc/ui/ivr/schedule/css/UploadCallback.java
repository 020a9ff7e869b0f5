/*
 * Receives the bytes to persist; failures surface as UploadModelException.
 */
package com.syratec.cc.ui.ivr.schedule.css;

public interface UploadCallback {

    void save(byte[] content) throws UploadModelException;
}
