/*
 * Receives the dialog's submitted flag and two URLs, and returns whether the submit succeeded.
 */
package com.syratec.cc.ui.admin.config.toolkit;

public interface DesktopToolkitDialogEventListener {

    boolean updateModel(boolean enabled, String jsUrl, String cssUrl);

}
