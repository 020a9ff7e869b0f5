/*
 * Holds three heartbeat settings as nullable wrappers, so an unset value stays distinct from false
 * or zero. The constructor stores each one as given, and the setters replace them one at a time.
 */
package com.syratec.sat.heartbeatconfig;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

/**
 * The heartbeat settings of admin, agent or supervisor clients; null values mean the defaults.
 */
@AutoCoverage
public class HeartbeatConfigItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean checkHeartbeatPong;

    private Integer heartbeatPongTimeoutMSec;

    private Boolean vccConfigHasHighPriority;

    /**
     * No argument is checked: a zero or negative timeout, or pong checking off while a timeout is
     * set, is stored as it is.
     */
    public HeartbeatConfigItem(Boolean checkHeartbeatPong, Integer heartbeatPongTimeoutMSec, Boolean vccConfigHasHighPriority) {
        this.checkHeartbeatPong = checkHeartbeatPong;
        this.heartbeatPongTimeoutMSec = heartbeatPongTimeoutMSec;
        this.vccConfigHasHighPriority = vccConfigHasHighPriority;
    }

    public Boolean getCheckHeartbeatPong() {
        return checkHeartbeatPong;
    }

    public void setCheckHeartbeatPong(Boolean checkHeartbeatPong) {
        this.checkHeartbeatPong = checkHeartbeatPong;
    }

    public Integer getHeartbeatPongTimeoutMSec() {
        return heartbeatPongTimeoutMSec;
    }

    public void setHeartbeatPongTimeoutMSec(Integer heartbeatPongTimeoutMSec) {
        this.heartbeatPongTimeoutMSec = heartbeatPongTimeoutMSec;
    }

    public Boolean getVccConfigHasHighPriority() {
        return vccConfigHasHighPriority;
    }

    public void setVccConfigHasHighPriority(Boolean vccConfigHasHighPriority) {
        this.vccConfigHasHighPriority = vccConfigHasHighPriority;
    }

    @Override
    public String toString() {
        // Prints every setting and shows unset ones as null, e.g.
        // HeartbeatConfigItem(checkHeartbeatPong=true, heartbeatPongTimeoutMSec=null,
        // vccConfigHasHighPriority=false).
        return "HeartbeatConfigItem(checkHeartbeatPong=" + checkHeartbeatPong + ", heartbeatPongTimeoutMSec="
                + heartbeatPongTimeoutMSec + ", vccConfigHasHighPriority=" + vccConfigHasHighPriority + ")";
    }
}
