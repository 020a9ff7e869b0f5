/*
 * Receives a failure together with its source and a title for reporting it.
 */
package com.syratec.cc.ui.admin.config.authprofile.service;

public interface ErrorConsumer {
    void onError(Object source, String title, Exception exception);
}
