/*
 * Builds the fixed transition table for one trunk: for each of seven states, a map from event type
 * code to the state the trunk moves to next. Each per-state map starts as a copy of
 * MonitoringRequests, which supplies six shared entries, and then adds or overrides state-specific
 * ones. In every state, 10004 maps back to that same state. Codes missing from a state's map have
 * no entry, so get returns null for them.
 */
package com.syratec.telecom.ac.trunk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Per state: AC event type code -> next trunk state
public final class TrunkTransitions 
	extends ConcurrentHashMap<TrunkState, Map<Integer, TrunkState>> {
	
	
	private static final long serialVersionUID = -6257022592678385371L;
	
	public TrunkTransitions() {
		
		// Holds the entries shared by all states: 10104 and 320 keep the given state, while 10141,
		// 10142, 10120 and 10121 lead to STOPPED.
		class MonitoringRequests extends ConcurrentHashMap<Integer, TrunkState> {

			private static final long serialVersionUID = 1L;
			
			MonitoringRequests(TrunkState state) {
				put(10104, state);
				put(320, state);
				put(10141, TrunkState.STOPPED);
				put(10142, TrunkState.STOPPED);
				put(10120, TrunkState.STOPPED);
				put(10121, TrunkState.STOPPED);
			}
		};
	
		// Reused as a temporary by each block; only its entries outlive the block, copied into the
		// per-state map.
		Map<Integer, TrunkState> req;
		{
			// From IDLE, 10111 leads to OUT_OF_SERVICE and 10140 and 10122 lead to STARTED, while
			// 352 and 10105 keep IDLE.
			req = new MonitoringRequests(TrunkState.IDLE);
			Map<Integer,TrunkState> idle = new ConcurrentHashMap<Integer, TrunkState>();
			// putAll runs first, so any later put with the same key replaces the shared entry.
			idle.putAll(req);
			idle.put(10101, TrunkState.MAINTENANCE);
			idle.put(10102, TrunkState.MAINTENANCE);
			idle.put(10110, TrunkState.CHANNEL_MAINTENANCE);
			idle.put(10111, TrunkState.OUT_OF_SERVICE);
			idle.put(352, TrunkState.IDLE);
			idle.put(10140, TrunkState.STARTED);
			idle.put(10105, TrunkState.IDLE);
			idle.put(10122, TrunkState.STARTED);
			idle.put(10004, TrunkState.IDLE);
			put(TrunkState.IDLE, idle);
			idle = null;
			req = null;
		}
		
		{
			// From STARTED, 10159 and 10123 lead to CHANNEL_MAINTENANCE, while 10106 to 10108 keep
			// STARTED; in IN_SERVICE, by contrast, 10106 moves to CHANNEL_MAINTENANCE.
			req = new MonitoringRequests(TrunkState.STARTED);
			Map<Integer,TrunkState> started = new ConcurrentHashMap<Integer, TrunkState>();
			started.putAll(req);
			started.put(10101, TrunkState.MAINTENANCE);
			started.put(10102, TrunkState.MAINTENANCE);
			started.put(10110, TrunkState.CHANNEL_MAINTENANCE);
			started.put(10111, TrunkState.OUT_OF_SERVICE);
			started.put(352, TrunkState.STARTED);
			started.put(10140, TrunkState.STARTED);
			started.put(10105, TrunkState.STARTED);
			started.put(10106, TrunkState.STARTED);
			started.put(10107, TrunkState.STARTED);
			started.put(10108, TrunkState.STARTED);
			started.put(10159, TrunkState.CHANNEL_MAINTENANCE);
			started.put(10122, TrunkState.STARTED);
			started.put(10123, TrunkState.CHANNEL_MAINTENANCE);
			started.put(10004, TrunkState.STARTED);
			put(TrunkState.STARTED, started);
			started = null;
			req = null;
		}
		
		{
			// STOPPED is the only state with an entry for 10100, which leads to MAINTENANCE. Here
			// 10111 keeps STOPPED instead of leading to OUT_OF_SERVICE, and 10101 and 10110 have
			// no entry.
			req = new MonitoringRequests(TrunkState.STOPPED);
			Map<Integer,TrunkState> stopped = new ConcurrentHashMap<Integer, TrunkState>();
			stopped.putAll(req);
			stopped.put(10100, TrunkState.MAINTENANCE);
			stopped.put(10102, TrunkState.MAINTENANCE);
			stopped.put(10140, TrunkState.STARTED);
			stopped.put(10122, TrunkState.STARTED);
			stopped.put(10111, TrunkState.STOPPED);
			stopped.put(10004, TrunkState.STOPPED);
			put(TrunkState.STOPPED, stopped);
			stopped = null;
			req = null;
		}

		{
			// From IN_SERVICE, 10122 falls back to STARTED, and 10150 to 10152 and 10159 lead to
			// CHANNEL_MAINTENANCE. 10155 to 10157, 10160 and 78 keep IN_SERVICE.
			req = new MonitoringRequests(TrunkState.IN_SERVICE);
			Map<Integer,TrunkState> inService = new ConcurrentHashMap<Integer, TrunkState>();
			inService.putAll(req);
			inService.put(10111, TrunkState.OUT_OF_SERVICE);
			inService.put(10101, TrunkState.MAINTENANCE);
			inService.put(10102, TrunkState.MAINTENANCE);
			inService.put(10110, TrunkState.CHANNEL_MAINTENANCE);
			inService.put(352, TrunkState.IN_SERVICE);
			inService.put(10140, TrunkState.IN_SERVICE);
			inService.put(10105, TrunkState.IN_SERVICE);
			inService.put(10106, TrunkState.CHANNEL_MAINTENANCE);
			inService.put(10107, TrunkState.IN_SERVICE);
			inService.put(10108, TrunkState.IN_SERVICE);
			inService.put(10159, TrunkState.CHANNEL_MAINTENANCE);
			inService.put(10150, TrunkState.CHANNEL_MAINTENANCE);
			inService.put(10152, TrunkState.CHANNEL_MAINTENANCE);
			inService.put(10151, TrunkState.CHANNEL_MAINTENANCE);
			inService.put(10155, TrunkState.IN_SERVICE);
			inService.put(10157, TrunkState.IN_SERVICE);
			inService.put(10156, TrunkState.IN_SERVICE);
			inService.put(10122, TrunkState.STARTED);
			inService.put(10160, TrunkState.IN_SERVICE);
			inService.put(78, TrunkState.IN_SERVICE);
			inService.put(10004, TrunkState.IN_SERVICE);
			put(TrunkState.IN_SERVICE, inService);
			inService = null;
			req = null;
		}
		
		{
			// Here 10101 leads to STOPPED, whereas IDLE, STARTED, IN_SERVICE and
			// CHANNEL_MAINTENANCE map it to MAINTENANCE. 10122 also keeps OUT_OF_SERVICE instead
			// of leading to STARTED.
			req = new MonitoringRequests(TrunkState.OUT_OF_SERVICE);
			Map<Integer,TrunkState> ooService = new ConcurrentHashMap<Integer, TrunkState>();
			ooService.putAll(req);
			ooService.put(10111, TrunkState.OUT_OF_SERVICE);
			ooService.put(10110, TrunkState.CHANNEL_MAINTENANCE);
			ooService.put(10102, TrunkState.MAINTENANCE);
			ooService.put(10101, TrunkState.STOPPED);
			ooService.put(352, TrunkState.OUT_OF_SERVICE);
			ooService.put(10140, TrunkState.OUT_OF_SERVICE);
			ooService.put(10105, TrunkState.OUT_OF_SERVICE);
			ooService.put(10107, TrunkState.OUT_OF_SERVICE);
			ooService.put(10108, TrunkState.OUT_OF_SERVICE);
			ooService.put(10122, TrunkState.OUT_OF_SERVICE);
			ooService.put(10004, TrunkState.OUT_OF_SERVICE);
			put(TrunkState.OUT_OF_SERVICE, ooService);
			ooService = null;
			req = null;
		}

		{
			// From MAINTENANCE, 10123 leads to STARTED and 10130 and 10126 lead to STOPPED; no
			// other state has an entry for 10130 or 10126. 10122 stays in MAINTENANCE.
			req = new MonitoringRequests(TrunkState.MAINTENANCE);
			Map<Integer,TrunkState> maintenance = new ConcurrentHashMap<Integer, TrunkState>();
			maintenance.putAll(req);
			maintenance.put(10110, TrunkState.CHANNEL_MAINTENANCE);
			maintenance.put(10111, TrunkState.OUT_OF_SERVICE);
			maintenance.put(10102, TrunkState.MAINTENANCE);
			// These repeat the shared entries with the same target, STOPPED.
			maintenance.put(10120, TrunkState.STOPPED);
			maintenance.put(10121, TrunkState.STOPPED);
			maintenance.put(10122, TrunkState.MAINTENANCE);
			maintenance.put(10123, TrunkState.STARTED);
			maintenance.put(352, TrunkState.MAINTENANCE);
			maintenance.put(10105, TrunkState.MAINTENANCE);
			maintenance.put(10106, TrunkState.CHANNEL_MAINTENANCE);
			
			maintenance.put(10159, TrunkState.CHANNEL_MAINTENANCE);
			maintenance.put(10150, TrunkState.CHANNEL_MAINTENANCE);
			maintenance.put(10152, TrunkState.CHANNEL_MAINTENANCE);
			maintenance.put(10151, TrunkState.CHANNEL_MAINTENANCE);

			// Unlike in IN_SERVICE, these events take a trunk in maintenance to
			// CHANNEL_MAINTENANCE.
			maintenance.put(10155, TrunkState.CHANNEL_MAINTENANCE);
			maintenance.put(10157, TrunkState.CHANNEL_MAINTENANCE);
			maintenance.put(10156, TrunkState.CHANNEL_MAINTENANCE);
			
			maintenance.put(10130, TrunkState.STOPPED);
			maintenance.put(10126, TrunkState.STOPPED);
			maintenance.put(10004, TrunkState.MAINTENANCE);
			put(TrunkState.MAINTENANCE, maintenance);
			maintenance = null;
			req = null;
		}

		{
			// From CHANNEL_MAINTENANCE, 352 and 10160 return to IN_SERVICE, and 10120 repeats the
			// shared STOPPED entry. 10110 and 10122 have no entry here.
			req = new MonitoringRequests(TrunkState.CHANNEL_MAINTENANCE);
			Map<Integer,TrunkState> channel_maintenance = new ConcurrentHashMap<Integer, TrunkState>();
			channel_maintenance.putAll(req);
			channel_maintenance.put(10111, TrunkState.OUT_OF_SERVICE);
			channel_maintenance.put(10102, TrunkState.MAINTENANCE);
			channel_maintenance.put(10101, TrunkState.MAINTENANCE);
			channel_maintenance.put(352, TrunkState.IN_SERVICE);
			channel_maintenance.put(78, TrunkState.CHANNEL_MAINTENANCE);
			channel_maintenance.put(10159, TrunkState.CHANNEL_MAINTENANCE);
			channel_maintenance.put(10140, TrunkState.CHANNEL_MAINTENANCE);
			channel_maintenance.put(10105, TrunkState.CHANNEL_MAINTENANCE);
			channel_maintenance.put(10106, TrunkState.CHANNEL_MAINTENANCE);
			channel_maintenance.put(10155, TrunkState.CHANNEL_MAINTENANCE);
			channel_maintenance.put(10157, TrunkState.CHANNEL_MAINTENANCE);
			channel_maintenance.put(10156, TrunkState.CHANNEL_MAINTENANCE);
			channel_maintenance.put(10150, TrunkState.CHANNEL_MAINTENANCE);
			channel_maintenance.put(10152, TrunkState.CHANNEL_MAINTENANCE);
			channel_maintenance.put(10151, TrunkState.CHANNEL_MAINTENANCE);
			channel_maintenance.put(10160, TrunkState.IN_SERVICE);
			channel_maintenance.put(10120, TrunkState.STOPPED);
			channel_maintenance.put(10004, TrunkState.CHANNEL_MAINTENANCE);
			put(TrunkState.CHANNEL_MAINTENANCE, channel_maintenance);
			channel_maintenance = null;
			req = null;
		}
	}
}
