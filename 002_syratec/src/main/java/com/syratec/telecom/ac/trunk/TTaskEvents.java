/*
 * Maps each trunk request type to a shared group of board event codes that can finish that
 * request, each code tagged with the result it stands for. getTaskEvents picks the group, and the
 * caller checks incoming events with contains and turns a match into OK or ERROR with
 * getResultForEvent. The groups are static singletons filled once in the static block, so every
 * caller asking for the same request type sees the same set.
 */
package com.syratec.telecom.ac.trunk;

import com.syratec.telecom.ac.ACTrunk.TTaskResult;
import com.syratec.telecom.ac.ACUtils;
import com.syratec.telecom.interfaces.TelecomException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Helper class for {@link TrunkStateHandler} to track various trunk events
 * related to some operation and the result each of them means.
 * 
 */
public class TTaskEvents {

	/**
	 * Request 10100 depends on protocol: 0 selects the delete group and any other value the
	 * configure group. Several request types share a group: 10107 and 10108 both yield the
	 * performance group, and 10102 and 10159 the restart group.
	 */
	public static TTaskEvents getTaskEvents(int requestType, int protocol) throws TelecomException {
		switch (requestType) {
		case 10100:
			if (protocol == 0) {
				return tDeleteTrunkEvents;
			} else {
				return tConfigureTrunkEvents;
			}
		case 10101:
			return tStopTrunkEvents;
		case 10102:
			return tRestartTrunkEvents;
		case 10103:
			return tConfigureTrunkEvents;
		case 10104:
			return tQueryTrunkStatusEvents;
		case 10105:
			return tQueryTrunkDCHannelStatusEvents;
		case 10106:
			return tQueryBChannelStatusEvents;
		case 10107:
			return tQueryTrunkPerformanceEvents;
		case 10108:
			return tQueryTrunkPerformanceEvents;
		case 10150:
			return tSetBChannelInServiceEvents;
		case 10151:
			return tSetBChannelInMaintenanceEvents;
		case 10152:
			return tSetBChannelOutOfServiceEvents;
		case 10159:
			return tRestartTrunkEvents;
		default:
			// Unknown request types fail at once instead of returning an empty group.
			throw new TelecomException(" wrong request: " + requestType);
		}
	};

	// Groups of events for each operation
	public static final TTaskEvents tStopTrunkEvents = new TTaskEvents("STOP TRUNK");
	/**
	 * These field initializers run before the static block below because they appear first in the
	 * class; in the reverse order addEvent would be called on null.
	 */
	public static final TTaskEvents tStartTrunkEvents = new TTaskEvents("START TRUNK");
	public static final TTaskEvents tConfigureTrunkEvents = new TTaskEvents("CONFIGURE TRUNK");
	public static final TTaskEvents tDeleteTrunkEvents = new TTaskEvents("DELETE TRUNK");
	public static final TTaskEvents tRestartTrunkEvents = new TTaskEvents("RESTART TRUNK");
	public static final TTaskEvents tQueryTrunkStatusEvents = new TTaskEvents("QUERY TRUNK STATUS");
	public static final TTaskEvents tQueryTrunkDCHannelStatusEvents = new TTaskEvents("QUERY TRUNK DCHANNEL STATUS");
	public static final TTaskEvents tQueryBChannelStatusEvents = new TTaskEvents("QUERY BCHANNELS STATUS");
	public static final TTaskEvents tQueryTrunkPerformanceEvents = new TTaskEvents("QUERY TRUNK PERFORMANCE");
	public static final TTaskEvents tSetBChannelInServiceEvents = new TTaskEvents("SET BCHANNEL IN SERVICE");
	public static final TTaskEvents tSetBChannelOutOfServiceEvents = new TTaskEvents("SET BCHANNEL OUT OF SERVICE");
	public static final TTaskEvents tSetBChannelInMaintenanceEvents = new TTaskEvents("SET BCHANNEL MAINTENANCE STATE");

	static {

		// ACTION:STOP
		tStopTrunkEvents.addEvent(10120, TTaskResult.OK);
		tStopTrunkEvents.addEvent(10126, TTaskResult.ERROR);

		// ACTION:START
		tStartTrunkEvents.addEvent(10123, TTaskResult.OK);
		tStartTrunkEvents.addEvent(10129, TTaskResult.ERROR);
		tStartTrunkEvents.addEvent(10130, TTaskResult.ERROR);

		// ACTION:CONFIGURE
		tConfigureTrunkEvents.addEvent(10122, TTaskResult.OK);
		tConfigureTrunkEvents.addEvent(10128, TTaskResult.ERROR);

		// ACTION: DELETE
		tDeleteTrunkEvents.addEvent(10121, TTaskResult.OK);
		tDeleteTrunkEvents.addEvent(10127, TTaskResult.ERROR);
		tDeleteTrunkEvents.addEvent(10130, TTaskResult.ERROR);

		// ACTION: RESTART
		tRestartTrunkEvents.addEvent(78, TTaskResult.OK);

		// ACTION: QUERY PERFORMANCE
		tQueryTrunkPerformanceEvents.addEvent(320, TTaskResult.OK);

		// ACTION: QUERY STATUS
		tQueryTrunkStatusEvents.addEvent(10140, TTaskResult.OK);
		tQueryTrunkStatusEvents.addEvent(10141, TTaskResult.OK);
		tQueryTrunkStatusEvents.addEvent(10142, TTaskResult.OK);

		// ACTION: QUERY DCHANNEL STATUS
		tQueryTrunkDCHannelStatusEvents.addEvent(10110, TTaskResult.OK);
		tQueryTrunkDCHannelStatusEvents.addEvent(10111, TTaskResult.OK);

		// ACTION: QUERY BCHANNEL STATUS
		tQueryBChannelStatusEvents.addEvent(352, TTaskResult.OK);

		// ACTION: SET BCHANNEL IN SERVICE
		tSetBChannelInServiceEvents.addEvent(10155, TTaskResult.OK);
		tSetBChannelInServiceEvents.addEvent(10157, TTaskResult.ERROR);
		tSetBChannelInServiceEvents.addEvent(10156, TTaskResult.ERROR);

		// ACTION: SET BCHANNEL OUT OF SERVICE
		tSetBChannelOutOfServiceEvents.addEvent(10155, TTaskResult.ERROR);
		// The same code means different outcomes in different groups: 10157 is OK here but ERROR
		// in the in-service and maintenance groups, so results must be read from the group in use.
		tSetBChannelOutOfServiceEvents.addEvent(10157, TTaskResult.OK);
		tSetBChannelOutOfServiceEvents.addEvent(10156, TTaskResult.ERROR);

		// ACTION: SET BCHANNEL IN MAINTENANCE STATE
		tSetBChannelInMaintenanceEvents.addEvent(10155, TTaskResult.ERROR);
		tSetBChannelInMaintenanceEvents.addEvent(10157, TTaskResult.ERROR);
		tSetBChannelInMaintenanceEvents.addEvent(10156, TTaskResult.OK);
	}

	/**
	 * events holds the membership and eventResults the outcome for each member; addEvent keeps the
	 * two in step.
	 */
	private Set<Integer> events = new HashSet<Integer>();

	private Map<Integer, TTaskResult> eventResults = new HashMap<Integer, TTaskResult>();
	private final String taskName;

	public TTaskEvents(String name) {
		this.taskName = name;
	};

	@Override
	public String toString() {
		String reply = "Task:" + taskName + ", Events:";
		// This iterates a HashSet, so the order of events in the text is unspecified.
		for (Integer i : events) {
			reply += " " + ACUtils.boardMsgToString(i);
		}
		return reply;
	}

	public void addEvent(int eventType, TTaskResult result) {
		// Only the first registration of a code counts: adding 10155 again with a different result
		// keeps the original result.
		if (events.add(eventType)) {
			eventResults.put(eventType, result);
		}
	}

	/**
	 * This empties a group shared by every caller of getTaskEvents, not a private copy.
	 */
	public void clear() {
		events.clear();
		eventResults.clear();
	}

	public boolean contains(int eventType) {
		return events.contains(eventType);
	}

	/**
	 * Codes outside the group report ERROR rather than null.
	 */
	public TTaskResult getResultForEvent(int eventType) {
		if (events.contains(eventType)) {
			return eventResults.get(eventType);
		}
		return TTaskResult.ERROR;
	}
}
