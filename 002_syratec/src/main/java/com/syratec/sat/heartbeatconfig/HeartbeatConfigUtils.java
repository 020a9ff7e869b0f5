package com.syratec.sat.heartbeatconfig;

import com.syratec.inf.interfaces.UserHeartbeatConfigValue;

/**
 * Converts heartbeat settings between the stored value and the page's item.
 */
public final class HeartbeatConfigUtils {

    private HeartbeatConfigUtils() {
    }

    /** The item of a stored value; a null value gives an item of defaults. */
    public static HeartbeatConfigItem convert(UserHeartbeatConfigValue value) {
        // Each field is copied as is, nulls included.
        return value == null ? new HeartbeatConfigItem(null, null, null)
                : new HeartbeatConfigItem(value.getCheckHeartbeatPong(), value.getHeartbeatPongTimeoutMSec(), value.getVccConfigHasHighPriority());
    }
}
