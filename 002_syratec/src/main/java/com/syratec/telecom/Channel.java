/*
 * Declares what a channel offers: bridging to and unbridging from another channel with an optional
 * synchronous mode, reset and stop, resource allocation per ChannelMode, listener registration and
 * shutdown.
 */
package com.syratec.telecom;

import com.syratec.telecom.interfaces.ChannelMode;

public interface Channel {

    void shutdown();

    String getChannelName();

    int bridge(Channel channel);

    int bridge(Channel channel, boolean syncMode);

    int breakBridge(Channel channel);

    int breakBridge(Channel channel, boolean syncMode);

    int reset();

    int stop();

    boolean isColocatedWith(Channel channel);

    void allocateResources(ChannelMode codecType);

    void releaseResources();
    
    void addChannelListener(ChannelListener channelListener);
    
    void removeChannelListener(ChannelListener channelListener);
    
    int getBoardId();

}
