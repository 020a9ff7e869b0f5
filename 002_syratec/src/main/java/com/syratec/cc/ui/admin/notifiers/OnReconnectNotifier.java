/*
 * A stateless notifier that calls onReconnect on the ReconnectEventListener passed to notify.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.ui.admin.notificator.ReconnectEventListener;

public class OnReconnectNotifier extends ReconnectEventNotifier {
    public void notify(ReconnectEventListener listener) {
        listener.onReconnect();
    }
}
