/*
 * Keeps an ordered list of schedule entries whose first element is a default entry, built in the
 * constructor to cover every day round the clock. The time zone is stored as an ID and passed to
 * every entry when it changes or when an entry is added. Most mutators notify registered listeners
 * afterwards. The autodial flag turns the default entry's text channels off or on.
 * checkArgumentsMatch validates entry parameters against a modified script.
 */
package com.syratec.ivr.scheduler;

import com.syratec.ivr.common.ArgumentMismatchException;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.TypeMismatchException;
import com.syratec.ivr.common.VariableAbsentException;
import com.syratec.ivr.common.VariableNotInputException;
import com.syratec.ivr.scheduler.domain.DomainScheduleValue;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.Variable;
import com.syratec.ivr.variables.VariableException;
import com.syratec.util.Getter;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class IvrSchedule {
	
	/**
	 * Index 0 is the default entry; removeEntry(int) and the move methods refuse to touch it, but
	 * removeEntry(ScheduleEntry) and the list returned by getEntries do not guard it.
	 */
	@XmlElementWrapper
	@XmlElementRef
	private ArrayList<ScheduleEntry> entries; 

	/**
	 * getTimeZone builds a new TimeZone from this ID on each call; Java's TimeZone.getTimeZone
	 * returns GMT for an ID it doesn't recognise.
	 */
	private String timeZoneID;

	/**
	 * Guarded by synchronizing on the list itself; not written to XML.
	 */
	@XmlTransient
    private final ArrayList<IvrScheduleListener> listeners = new ArrayList<IvrScheduleListener>();

	/**
	 * Not written to XML, so it is false after unmarshalling until setAutodial is called.
	 */
	@XmlTransient
	private boolean isAutodial = false; 
	
	/**
	 * timeZoneID is set before createDefaultEntry because the default interval takes its zone from
	 * getTimeZone.
	 */
	public IvrSchedule() {
		entries = new ArrayList<ScheduleEntry>();
		timeZoneID = TimeZone.getDefault().getID();
		createDefaultEntry();
	}
	
	public void addIvrScheduleListener(IvrScheduleListener listener) {
		synchronized(listeners) {
			if (!listeners.contains(listener))
				listeners.add(listener);
		}
	}
	
	public void removeIvrScheduleListener(IvrScheduleListener listener) {
		synchronized(listeners) {
			if (listeners.contains(listener)) {
				listeners.remove(listener);
			}
		}
	}
	
	/**
	 * Copies the list under the lock and calls listeners outside it, so a listener may add or
	 * remove listeners during its callback without a ConcurrentModificationException.
	 */
	private void notifyListeners() {
		IvrScheduleListener[] array;
		synchronized(listeners) {
			array = listeners.toArray(new IvrScheduleListener[listeners.size()]);
		}
		for (IvrScheduleListener listener: array) {
			listener.onScheduleUpdated();
		}
	}
	
	
	@XmlTransient
	public TimeZone getTimeZone() {
		return TimeZone.getTimeZone(timeZoneID);
	}
	
	/**
	 * A null timeZone throws a NullPointerException at getID before any entry changes.
	 */
	public void setTimeZone(TimeZone timeZone) {
		this.timeZoneID = timeZone.getID();
		for (ScheduleEntry entry : entries) {
			entry.setTimeZone(timeZone);
		}
		notifyListeners();
	}
	
	/** When this flag is set, the text channels of the default entry are disabled, otherwise enabled */
	public boolean isAutodial() {
		return isAutodial;
	}
	
	/** When this flag is set, the text channels of the default entry are disabled, otherwise enabled */
	public void setAutodial(boolean isAutodial) {
		this.isAutodial = isAutodial;
		// If the list is empty, getDefaultEntry throws, the exception is ignored and the flag is
		// still stored.
		try {
			ScheduleEntry defaultEntry = getDefaultEntry();
			enableTextChannels(defaultEntry, !isAutodial);
		} catch(Exception e) {
		}
	}
	
	/**
	 * A null ID is ignored without notifying listeners.
	 */
	public void setTimeZone(String timeZoneID) {
		if (timeZoneID != null) {
			setTimeZone(TimeZone.getTimeZone(timeZoneID));
		}
	}
	
	/**
	 * Appends at the end and gives the entry the schedule's current zone.
	 */
	public void addEntry(ScheduleEntry entry) {
		entries.add(entry);
		entry.setTimeZone(getTimeZone());
		notifyListeners();
	}

	/**
	 * Listeners are notified only when the entry was present.
	 */
	public void removeEntry(ScheduleEntry entry) {
		if (entries.contains(entry)) {
			entries.remove(entry);
			notifyListeners();
		}
	}
	
	/**
	 * Valid indexes are 1 to size-1; index 0 is rejected as the default.
	 */
	public void removeEntry(int index) throws Exception {
		if (index < 0 || index >= entries.size()) {
			throw new Exception("index " + index + " is out of range");
		}
		//1st element is default 
		if (index == 0) {
			throw new Exception("Cannot remove default schedule entry");
		}
		entries.remove(index);
		notifyListeners();
	}
	
	/**
	 * Swaps the entry with the one after it: with size 4, index 1 is removed and reinserted at 2.
	 * The last index returns without notifying.
	 */
	public void moveEntryUp(int index) throws Exception {
		if (index < 0 || index >= entries.size()) {
			throw new Exception("index " + index + " is out of range");
		}
		//1st element is default 
		if (index == 0) {
			throw new Exception("Cannot move default schedule entry");
		}
		if (index == entries.size() - 1) 
			return; //silently skipping
		ScheduleEntry entry = entries.remove(index);
		entries.add(index + 1, entry);
		notifyListeners();
	}
	
	/**
	 * Swaps the entry with the one before it, so index 2 is the lowest allowed; index 2 goes to 1
	 * and never displaces the default at 0.
	 */
	public void moveEntryDown(int index) throws Exception {
		if (index < 0 || index >= entries.size()) {
			throw new Exception("index " + index + " is out of range");
		}
		//1st element is default and must stay first, so neither it nor the 2nd one can move down
		if (index < 2) {
			throw new Exception("Cannot move default schedule entry");
		}
		ScheduleEntry entry = entries.remove(index);
		entries.add(index - 1, entry);
		notifyListeners();
	}
	
	public ScheduleEntry getEntry(int index) throws Exception {
		if (index < 0 || index >= entries.size()) {
			throw new Exception("index " + index + " is out of range");
		}
		return entries.get(index);
	}
	
	public ScheduleEntry getDefaultEntry() throws Exception {
		// No range check: on an empty list ArrayList.get throws IndexOutOfBoundsException.
		return entries.get(0);
	}

	public List<ScheduleEntry> getEntries() {
		// Returns the live list; changes made through it bypass listener notification and time
		// zone propagation.
		return entries;
	}
	
	public int getIndex(ScheduleEntry entry) {
		return entries.indexOf(entry);
	}

	public int getSize() {
		return entries.size();
	}
	
	/**
	 * Voice is always enabled; text channels follow !isAutodial, which is false during
	 * construction, so they start enabled.
	 */
	private void createDefaultEntry() {
		ScheduleEntry defaultEntry = new ScheduleEntry();
		defaultEntry.setName("Default");
		DaysOfWeek allDaysRoundClock = new DaysOfWeek();
		allDaysRoundClock.setTimeZone(getTimeZone());
		allDaysRoundClock.setAllDay(true);
		allDaysRoundClock.setEveryDay();
		defaultEntry.setInterval(allDaysRoundClock);
		defaultEntry.setVoiceChannelEnabled(true);
		enableTextChannels(defaultEntry, !isAutodial);
		entries.add(defaultEntry);
	}

	/**
	 * Sets all seven text-type channel flags to the same value; voice is left unchanged.
	 */
	private static void enableTextChannels(ScheduleEntry defaultEntry, final boolean value) {
		defaultEntry.setVisualChannelEnabled(value);
		defaultEntry.setEmailChannelEnabled(value);
		defaultEntry.setEmailOffline3rdPartyEnabled(value);
		defaultEntry.setChatChannelEnabled(value);
		defaultEntry.setChatOnline3rdPartyEnabled(value);
		defaultEntry.setSmsChannelEnabled(value);
		defaultEntry.setCaseChannelEnabled(value);
	}

	/**
	 * Collects problems into exceptions instead of throwing. Only entries whose used script ID
	 * equals scriptId are checked. For each parameter it reports the first failing check, in this
	 * order: the variable is missing, the variable is not input, or the value type differs from
	 * the variable type. A null value skips the type check.
	 */
	public void checkArgumentsMatch(IVRScript modifiedScript, 
									Long scriptId, String scriptName, 
									List<ArgumentMismatchException> exceptions,
									Getter<Long, DomainScheduleValue> domainScheduleGetter) {
		if (scriptId == null) {
			throw new IllegalArgumentException("Cannot check script with NULL id");
		}
		for (ScheduleEntry entry : entries) {
			Long usedScriptId = entry.getUsedIvrScriptId(domainScheduleGetter);
			if (usedScriptId == null) {
				continue;
			}
			// check only scripts with the given id
			if (usedScriptId.equals(scriptId)) {
				for (String varName: entry.getParameters().keySet()) {
					Value val = entry.getParameters().get(varName);
					Variable variable;
					try {
						variable = modifiedScript.getVariable(varName);
					} catch (VariableException ve) {
						exceptions.add(new VariableAbsentException(varName, null, scriptName));
						continue;
					}
					if (!variable.isInput()) {
						exceptions.add(new VariableNotInputException(varName, null, scriptName));
						continue;
					}
					if (val != null && variable.getType() != val.getType()) {
						exceptions.add(new TypeMismatchException(varName, null, scriptName, val.getType()));
					}
				}
			}
		}
	}

}
