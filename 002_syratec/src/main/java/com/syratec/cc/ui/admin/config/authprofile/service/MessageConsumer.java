/*
 * Adds success reporting to ErrorConsumer, so one receiver handles both outcomes.
 */
package com.syratec.cc.ui.admin.config.authprofile.service;

public interface MessageConsumer extends ErrorConsumer {
    void onSuccess(Object source, String title, String message);
}
