/*
 * Holds the time zone assignment and state dialing rule edited on the tab, together with a flag
 * recording whether either has changed. The flag is set only when a setter receives a different
 * value. save() does nothing, so the settings are passed on through the tab's callback instead.
 */
package com.syratec.cc.ui.admin.config.TimeZoneDialing;

import com.syratec.cc.interfaces.StateDialingRule;
import com.syratec.cc.interfaces.TimeZoneAssignment;
import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;

public class TimeZoneDialingModel extends AbstractDialogModel {

	private TimeZoneAssignment tzAssignment;
	private StateDialingRule stateDialingRule;
	/**
	 * Once set, this flag is never cleared; changing from PHONE_NUMBER to
	 * POSTCODE_THEN_PHONE_NUMBER and back still leaves it true.
	 */
	private boolean changed;

	public TimeZoneDialingModel(TimeZoneAssignment tzAssignment, StateDialingRule stateDialingRule) {
		this.tzAssignment = tzAssignment;
		this.stateDialingRule = stateDialingRule;

		this.changed = false;
	}

	public TimeZoneAssignment getTzAssignment() {
		return tzAssignment;
	}

	public void setTzAssignment(TimeZoneAssignment tzAssignment) {
		// Compares by identity; setting the same constant again leaves changed untouched.
		if (this.tzAssignment != tzAssignment) {
			this.tzAssignment = tzAssignment;
			this.changed = true;
		}
	}

	public StateDialingRule getStateDialingRule() {
		return stateDialingRule;
	}

	public void setStateDialingRule(StateDialingRule stateDialingRule) {
		if (this.stateDialingRule != stateDialingRule) {
			this.stateDialingRule = stateDialingRule;
			this.changed = true;
		}
	}

	public boolean areSettingsChanged() {
		return changed;
	}

	@Override
	public void save() throws ModelException {
	}

}
