package com.syratec.inf.interfaces;

import java.io.Serializable;

/**
 * How a client checks that its connection to the server is alive: whether it waits for the
 * replies to its heartbeats, how long, and whether this setting wins over the server-wide one.
 */
public class UserHeartbeatConfigValue implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The fields are final and unchecked, so each may be null; the object cannot change after it
     * is built.
     */
    private final Boolean checkHeartbeatPong;
    private final Integer heartbeatPongTimeoutMSec;
    private final Boolean vccConfigHasHighPriority;

    /**
     * Values are kept as given; nothing here picks between this setting and the server-wide one.
     */
    public UserHeartbeatConfigValue(Boolean checkHeartbeatPong, Integer heartbeatPongTimeoutMSec,
            Boolean vccConfigHasHighPriority) {
        this.checkHeartbeatPong = checkHeartbeatPong;
        this.heartbeatPongTimeoutMSec = heartbeatPongTimeoutMSec;
        this.vccConfigHasHighPriority = vccConfigHasHighPriority;
    }

    public Boolean getCheckHeartbeatPong() {
        return checkHeartbeatPong;
    }

    public Integer getHeartbeatPongTimeoutMSec() {
        return heartbeatPongTimeoutMSec;
    }

    public Boolean getVccConfigHasHighPriority() {
        return vccConfigHasHighPriority;
    }
}
