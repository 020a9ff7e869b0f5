/*
 * Callback with no arguments, fired through Notificator's reconnect proxy.
 */
package com.syratec.cc.ui.admin.notificator;

public interface ReconnectEventListener {
    void onReconnect();
}
