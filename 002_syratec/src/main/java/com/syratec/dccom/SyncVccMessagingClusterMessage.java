package com.syratec.dccom;

import java.io.Serializable;

/**
 * Tells the hosts of a data center to reload the messaging cluster settings of a provider.
 */
public class SyncVccMessagingClusterMessage implements Serializable {

    /**
     * Fixed; sending and receiving hosts must agree on it to deserialize the message.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Final fields: a message cannot change after it is built.
     */
    private final Long providerId;
    private final String source;

    public SyncVccMessagingClusterMessage(Long providerId, String source) {
        this.providerId = providerId;
        this.source = source;
    }

    public Long getProviderId() {
        return providerId;
    }

    /**
     * The application that sent the message.
     */
    public String getSource() {
        return source;
    }

    @Override
    public String toString() {
        return "SyncVccMessagingClusterMessage[providerId=" + providerId + ", source=" + source + "]";
    }
}
