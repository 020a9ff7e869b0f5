/*
 * Lets a controller register the listener that receives the dialog's edited values.
 */
package com.syratec.cc.ui.admin.config.toolkit.view;

import com.syratec.cc.ui.admin.config.toolkit.DesktopToolkitDialogEventListener;

public interface DesktopToolkitDialogView {
    void setListener(DesktopToolkitDialogEventListener listener);
}
