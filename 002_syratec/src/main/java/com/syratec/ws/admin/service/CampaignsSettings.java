/*
 * Holds campaign-wide switches for priority, ratio and graceful agent state transitions, plus the
 * delay used by graceful transitions. The three Boolean switches may stay null, and validate never
 * looks at them; only the delay is range-checked.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class CampaignsSettings implements Validatable {

	private Boolean priorityEnabled;
	private Boolean ratioEnabled;
	private Boolean gracefulAgentStateTransitionModeEnabled;
	/**
	 * Starts at 30, so a freshly built instance passes validation even if the delay is never set.
	 */
	private Integer gracefulAgentStateTransitionDelay = 30;

	public CampaignsSettings() {
	}

	public Boolean getPriorityEnabled() {
		return priorityEnabled;
	}

	public void setPriorityEnabled(Boolean priorityEnabled) {
		this.priorityEnabled = priorityEnabled;
	}

	public Boolean getRatioEnabled() {
		return ratioEnabled;
	}

	public void setRatioEnabled(Boolean ratioEnabled) {
		this.ratioEnabled = ratioEnabled;
	}

    public Boolean getGracefulAgentStateTransitionModeEnabled() {
        return gracefulAgentStateTransitionModeEnabled;
    }

    public void setGracefulAgentStateTransitionModeEnabled(Boolean gracefulAgentStateTransitionModeEnabled) {
        this.gracefulAgentStateTransitionModeEnabled = gracefulAgentStateTransitionModeEnabled;
    }

    public Integer getGracefulAgentStateTransitionDelay() {
        return gracefulAgentStateTransitionDelay;
    }

    public void setGracefulAgentStateTransitionDelay(Integer gracefulAgentStateTransitionDelay) {
        this.gracefulAgentStateTransitionDelay = gracefulAgentStateTransitionDelay;
    }

    @Override
	public void validate(ValidationFlags flags) throws ValidationException {
		// A null delay, possible after setGracefulAgentStateTransitionDelay(null), skips the check
		// entirely. Otherwise the delay must fall within 0 to 59, and the error names the field
		// using the runtime class name, so a subclass reports its own name.
		if(gracefulAgentStateTransitionDelay != null) {
	        CommonValidators.checkRange(gracefulAgentStateTransitionDelay, getClass().getSimpleName() + ".gracefulAgentStateTransitionDelay",
	                0, 59);
			
		}
	}
	
}
