/*
 * A stateless notifier that calls onVirtualExtentsFlagsChanged on the ExtentsFlagsListener passed
 * to notify.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.ui.admin.notificator.ExtentsFlagsListener;

public class OnVirtualExtentsFlagsChangedNotifier extends ExtentsFlagsNotifier {
    public void notify(ExtentsFlagsListener listener) {
        listener.onVirtualExtentsFlagsChanged();
    }
}
