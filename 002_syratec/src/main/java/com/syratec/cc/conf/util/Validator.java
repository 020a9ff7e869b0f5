/*
 * Checks the transition time of one settings object against the bounds held in
 * GracefulAgentStateTransitionSettingsUtils. min and max each return this, so they can be chained,
 * and the first bound that is broken throws an exception carrying the offending time.
 */
package com.syratec.cc.conf.util;

import com.syratec.cc.interfaces.GracefulAgentStateTransitionSettings;
import com.syratec.cc.interfaces.GracefulAgentStateTransitionTimeoutOutOfRangeException;

/**
 * Checks the bounds of the graceful agent state transition timeout.
 */
class Validator {

    private final GracefulAgentStateTransitionSettings settings;

    Validator(GracefulAgentStateTransitionSettings settings) {
        this.settings = settings;
    }

    Validator min() throws GracefulAgentStateTransitionTimeoutOutOfRangeException {
        // Both bounds are inclusive: a time equal to MIN_TRANSITION_TIMEOUT passes.
        if (settings.getTransitionTime() < GracefulAgentStateTransitionSettingsUtils.MIN_TRANSITION_TIMEOUT) {
            throw new GracefulAgentStateTransitionTimeoutOutOfRangeException(settings.getTransitionTime());
        }
        return this;
    }

    Validator max() throws GracefulAgentStateTransitionTimeoutOutOfRangeException {
        if (settings.getTransitionTime() > GracefulAgentStateTransitionSettingsUtils.MAX_TRANSITION_TIMEOUT) {
            throw new GracefulAgentStateTransitionTimeoutOutOfRangeException(settings.getTransitionTime());
        }
        return this;
    }
}
