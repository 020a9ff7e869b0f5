/*
 * Maps each trunk state to the handler that reacts to board events while the trunk is in that
 * state; the constructor builds one handler per state for a single trunk. Each handler inherits
 * the shared event pipeline from TrunkStateHandlerHelper and adds only its state's extra reactions
 * in onEvent. The idle and maintenance handlers add nothing. In-service and channel maintenance
 * forward events 10155 to 10157 through dispatchBChannelEvent. Out-of-service and stopped also
 * unregister the trunk's channels on entering their state.
 */
package com.syratec.telecom.ac.trunk;

import com.syratec.telecom.ac.ACChannel;
import com.syratec.telecom.ac.ACTrunk;
import com.syratec.telecom.ac.data.ACEvent;
import com.syratec.telecom.interfaces.TelecomException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TrunkStateHandlers extends ConcurrentHashMap<TrunkState, TrunkStateHandler>{

	private static final long serialVersionUID = -170590198499935412L;
	
	static class IdleStateHandler extends TrunkStateHandlerHelper {

		IdleStateHandler(ACTrunk acTrunk) {
			super(acTrunk);
		}

		@Override
		void onEvent(ACEvent ace) throws TelecomException {
		}
	}
	
	static class StartedStateHandler extends TrunkStateHandlerHelper {

		StartedStateHandler(ACTrunk acTrunk) {
			super(acTrunk);
		}
		
		@Override
		void onEvent(ACEvent ace) throws TelecomException {
			log.info(getTrunk().getLogId() + " processing event " + ace.eventToStr());
			switch(ace.getType()) {
			case 10122:
				log.info(getTrunk().getLogId() + " checking deleted channels on trunk start");

				// Channels are created only in connect mode. Any exception is logged and
				// swallowed, so handling of the start event goes on.
				if(getTrunk().board.isConnectMode()) {
					log.info(getTrunk().getLogId() + " creating missed channels for trunk");
					try {
						// Passes the trunk config and the channel config that the board parameters
						// hold for this trunk id.
						getTrunk().createTrunkChannels(getTrunk().board.getBoardParams().getTrunkCfgs().get(getTrunk().getTrunkId()), getTrunk().board.getBoardParams().getChannelTrunksCfg(getTrunk().getTrunkId()));
					} catch(Exception e) {
						log.warn(getTrunk().getLogId() + " error setting autorestart parameters");
					}
				}
				break;
			}
		}
	}
	
	static class InServiceStateHandler extends TrunkStateHandlerHelper {

		InServiceStateHandler(ACTrunk acTrunk) {
			super(acTrunk);
		}

		@Override
		void onEvent(ACEvent ace) throws TelecomException {
			switch(ace.getType()) {
			case 78:
				// Channels are registered again only when the maintenance method is RESTART. An
				// int var 1 of -1 leaves the channel null, and null is what gets passed.
				if (getTrunk().getMaintenanceMethod() == ACTrunk.MaintenanceMethod.RESTART) {
					ACChannel acc = null;
					if (ace.getIntVars()[1] != -1) {
						acc = getTrunk().findChannelByBChannel(ace.getIntVars()[1]);
					}
					getTrunk().registerTrunkChannels(acc);
				}
				break;
			case 352:
				getTrunk().processBchannelsStatusUpdate(ace);
				break;
			case 10155:
			case 10156:
			case 10157:
				// Int var 1 selects the target, and the whole event is passed along with it.
				getTrunk().dispatchBChannelEvent(ace.getIntVars()[1], ace);
				break;
			}
		}
	}
	
	static class OutOfServiceStateHandler extends TrunkStateHandlerHelper {

		OutOfServiceStateHandler(ACTrunk acTrunk) {
			super(acTrunk);
		}
		
		@Override
		public void onEnterState() {
			// Passes null to unregisterTrunkChannels each time this state is entered.
			getTrunk().unregisterTrunkChannels(null);
		}
		
		@Override
		void onEvent(ACEvent ace) throws TelecomException {
			switch(ace.getType()) {
			case 10111:
				// Counting happens only with automatic restart enabled. Once the count reaches
				// ACTrunk.MAX_DOWN_COUNT, a maintenance restart runs and the count goes back to 0.
				// For example, with a limit of 3, the third 10111 event triggers the restart.
				if (getTrunk().getAutomaticTrunkRestart()) {
					getTrunk().downStatusCount.getAndIncrement();
					log.debug(getTrunk().getLogId() + "board: " + getTrunk().board.getBoardName() + " trunk " + getTrunk().getTrunkId() + " down status count: " + getTrunk().downStatusCount);
					if (getTrunk().downStatusCount.get() >= ACTrunk.MAX_DOWN_COUNT) {
						log.info(getTrunk().getLogId() + "board: " + getTrunk().board.getBoardName() + " trunk " + getTrunk().getTrunkId() + " down status count exceeded maximum " + ACTrunk.MAX_DOWN_COUNT + " and will be restarted!");
						getTrunk().performMaintenanceRestart();
						getTrunk().downStatusCount.set(0);
					}
				}
			}
		}
	}
	
	static class StoppedStateHandler extends TrunkStateHandlerHelper {
		StoppedStateHandler(ACTrunk acTrunk) {
			super(acTrunk);
		}

		@Override
		public void onEnterState() {
			getTrunk().unregisterTrunkChannels(null);
		}

		@Override
		void onEvent(ACEvent ace) throws TelecomException {
			switch(ace.getType()) {
			case 10120:
				getTrunk().shutdownTrunkChannels();
				break;
			case 10126:
				log.warn(getTrunk().getLogId() + " retrieving trunk status to process TRUNK_TRAFFIC_STOPPED_FAILED error");
				// Both trunk status and D-channel status are fetched again, each with false.
				getTrunk().retrieveTrunkStatus(false);
				getTrunk().retrieveDChannelStatus(false);
				break;
			}
		}
	}
	
	static class MaintenanceStateHandler extends TrunkStateHandlerHelper {
		MaintenanceStateHandler(ACTrunk trunk) {
			super(trunk);
		}

		@Override
		void onEvent(ACEvent ace) {
		}
	}

	static class ChannelMaintenanceStateHandler extends TrunkStateHandlerHelper {
		
		ChannelMaintenanceStateHandler(ACTrunk acTrunk) {
			super(acTrunk);
		}

		@Override
		void onEvent(ACEvent ace) throws TelecomException {
			switch(ace.getType()) {
			case 10110:
				// Counts built up by 10111 events while out of service start over from zero after
				// this event.
				getTrunk().downStatusCount.set(0);
				getTrunk().channelsMaintenance();
				break;
			case 10155:
			case 10156:
			case 10157:
				getTrunk().dispatchBChannelEvent(ace.getIntVars()[1], ace);
				break;
			}
		}
	}
	
	/**
	 * Every handler receives the same trunk, so all of them share its operations map and log id.
	 */
	public TrunkStateHandlers(ACTrunk acTrunk, Map<Long, TrunkOperation> ops) {
		put(TrunkState.IDLE, new IdleStateHandler(acTrunk));
		put(TrunkState.STARTED, new StartedStateHandler(acTrunk));
		put(TrunkState.STOPPED, new StoppedStateHandler(acTrunk));
		put(TrunkState.IN_SERVICE, new InServiceStateHandler(acTrunk));
		put(TrunkState.OUT_OF_SERVICE, new OutOfServiceStateHandler(acTrunk));
		put(TrunkState.MAINTENANCE, new MaintenanceStateHandler(acTrunk));
		put(TrunkState.CHANNEL_MAINTENANCE, new ChannelMaintenanceStateHandler(acTrunk));
	}
}
