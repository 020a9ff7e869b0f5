/*
 * Holds timer settings and an attempts count for a disposition type, all as nullable wrappers.
 * validate checks nothing, so any combination, including all nulls, passes.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class DispositionTypeParams  implements Validatable{
    private Timer timer;
    private Boolean useTimer;
    private Boolean allowTimerChange;
    /**
     * A Byte limits attempts to -128..127, and validate does not check the range.
     */
    private Byte attempts;

    public void setUseTimer(Boolean useTimer) {
        this.useTimer = useTimer;
    }

    /**
     * Writes allowTimerChange, while the accessor pair exposes it under the property name
     * allowChangeTimer.
     */
    public void setAllowChangeTimer(Boolean allowChangeTimer) {
        this.allowTimerChange = allowChangeTimer;
    }

    public Boolean isUseTimer() {
        return useTimer;
    }

    public Boolean isAllowChangeTimer() {
        return allowTimerChange;
    }

    public void setAttempts(Byte attempts) {
        this.attempts = attempts;
    }

    public Byte getAttempts() {
        return attempts;
    }

    public void setTimer(Timer timer) {
        this.timer = timer;
    }

    public Timer getTimer() {
        return timer;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
    }
}
