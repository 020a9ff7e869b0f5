/*
 * When run, hands one shutdown state to each channel listener in list order, on whichever thread
 * executes it.
 */
package com.syratec.telecom.ac.tasks;

import com.syratec.telecom.ChannelListener;
import com.syratec.telecom.ChannelShutdownState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShutdownNotificationTask implements Runnable {
    final ChannelShutdownState shutdownState;
    final List<ChannelListener> channelListeners;

    public ShutdownNotificationTask(ChannelShutdownState shutdownState, List<ChannelListener> channelListeners) {
        this.shutdownState = shutdownState;
        // The list is copied at construction, so later changes to the caller's list do not change
        // who is notified; a listener that throws stops the rest.
        this.channelListeners = new CopyOnWriteArrayList<ChannelListener>(channelListeners);
    }

    public void run() {
        for (ChannelListener listener : channelListeners) {
            listener.onChannelShutdown(shutdownState);
        }
    }
}
