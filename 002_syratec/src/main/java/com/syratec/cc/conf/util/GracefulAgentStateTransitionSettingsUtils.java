/*
 * Holds the allowed range, 0 to 59, and the default, 30, for a graceful agent state transition
 * timeout, and validates settings by chaining a Validator's min and then max checks.
 */
package com.syratec.cc.conf.util;

import com.syratec.cc.interfaces.GracefulAgentStateTransitionSettings;
import com.syratec.cc.interfaces.GracefulAgentStateTransitionTimeoutOutOfRangeException;

public class GracefulAgentStateTransitionSettingsUtils {
    public static final int MIN_TRANSITION_TIMEOUT     = 0;
    public static final int MAX_TRANSITION_TIMEOUT     = 59;
    public static final int DEFAULT_TRANSITION_TIMEOUT = 30;


    public static void validate(GracefulAgentStateTransitionSettings settings) throws GracefulAgentStateTransitionTimeoutOutOfRangeException {
        new Validator(settings).min().max();
    }

}
