/*
 * Static-only factory that builds a JMS consumer by pairing an AdminBroadcastMessenger with the
 * fixed message type 100.
 */
package com.syratec.messenger.admin;

import com.syratec.messenger.JmsMessageConsumer;
import com.syratec.messenger.MethodMessageConsumer;

/**
 * Creates consumers for admin broadcast notifications
 */
public final class AdminBroadcastNotificationConsumer {
    private static final int MESSAGE_TYPE = 100;

    private AdminBroadcastNotificationConsumer() {
    }

    public static JmsMessageConsumer createMessageConsumer(AdminBroadcastMessenger messenger) {
        // admin notification consumer
        return new MethodMessageConsumer(messenger, MESSAGE_TYPE);
    }
}
