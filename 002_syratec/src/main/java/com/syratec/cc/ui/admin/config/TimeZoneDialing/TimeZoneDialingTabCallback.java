/*
 * Connects the tab to its host, which supplies the two starting values and receives both chosen
 * values on save.
 */
package com.syratec.cc.ui.admin.config.TimeZoneDialing;

import com.syratec.cc.interfaces.StateDialingRule;
import com.syratec.cc.interfaces.TimeZoneAssignment;

public interface TimeZoneDialingTabCallback {
	TimeZoneAssignment getTimeZoneAssignment();
	StateDialingRule getStateDialingRule();
	
	void saveSettings(TimeZoneAssignment tzAssignment, StateDialingRule stateDialingRule);
}
