/*
 * Notifier that calls only onExtentsFlagsChanged; it does not deliver virtual extents flag
 * changes.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.ui.admin.notificator.ExtentsFlagsListener;

public class OnExtentsFlagsChangedNotifier extends ExtentsFlagsNotifier {

    @Override
    public void notify(ExtentsFlagsListener listener) {
        listener.onExtentsFlagsChanged();
    }

}
