/*
 * Opens and runs audio conferences on one board through native calls, and tracks each conference's
 * participants, coach and pupil roles, and extra DSP channels. createConference opens a native
 * conference, records it in active and adds the first participant with addToConference.
 * deleteConference removes every participant and then closes the conference natively. Each native
 * call runs while synchronized on the board and only while the board is active. Work on one
 * conference holds that conference's reentrant lock, so addToConference can call
 * removeFromConference and changeConfereeRole on the same thread without blocking itself.
 */
package com.syratec.telecom.ac;

import com.syratec.telecom.Channel;
import com.syratec.telecom.ChannelListener;
import com.syratec.telecom.ChannelRegistrar;
import com.syratec.telecom.ChannelShutdownState;
import com.syratec.telecom.ConferenceChannel;
import com.syratec.telecom.ac.tasks.ShutdownNotificationTask;
import com.syratec.telecom.interfaces.ChannelMode;
import com.syratec.telecom.interfaces.ConferenceChannelProvider;
import com.syratec.telecom.interfaces.TelecomConstants;
import com.syratec.telecom.interfaces.TelecomException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.jboss.logging.Logger;

/**
 * Conference channel support by AC.
 */
public final class ConferenceChannelImpl implements ConferenceChannel {
	private static final Logger log = Logger.getLogger(ConferenceChannelImpl.class);
	/* currently in used conferences IDs, KEY - AC conference id, value - conference info */
	private Map<Integer, ACConferenceInfo> active = new ConcurrentHashMap<Integer, ACConferenceInfo>();

	private ConferenceChannelProvider confProvider = null;
	private String regGroup = null;
	/**
	 * Stays -1 when the constructor cannot generate an id, and getRegisterId then returns -1.
	 */
	private long regId = -1;

	/** Maps all conferenced channels for setting roles */
	protected Map<ACChannel, ConfereeRole> channelRoles = new ConcurrentHashMap<ACChannel, ConfereeRole>();
	/**
	 * Holds at most one coach and one pupil (listener) per conference id; changeConfereeRole
	 * refuses a second one and switches coaching on only when both entries exist.
	 */
	private Map<Integer, ACChannel> coachChannel = new ConcurrentHashMap<Integer, ACChannel>();
	private Map<Integer, ACChannel> listenerChannel = new ConcurrentHashMap<Integer, ACChannel>();

	// GUID
	private Map<Integer, String> idToCallId = new ConcurrentHashMap<Integer, String>();

	/**
	 * High-water mark of resources in use, computed as total minus available;
	 * updateMaxResourceUsed raises it and resetMaxResourceUsed restarts it.
	 */
	private AtomicInteger maxAdditionalResourceUsed = new AtomicInteger(0);

	// partent board
	protected ACBoard board = null;

	private final String name;
	private final List<ChannelListener> channelListeners = new ArrayList<ChannelListener>();
	/**
	 * Set by gracefullShutdown; once it is true, getAvailableResourceCount reports 0.
	 */
	private boolean gracefullShutdownFlag;

	/************* native methods ******************/
	protected native static int acOpenConference(int boardType, long boardHandle, Object confInfo);

	/**
	 * All native calls here run under synchronized(board) and only while the board is active.
	 * acOpenConference returns the conference id or a negative value, and
	 * acAddConferenceParticipant returns the participant handle or a negative value;
	 * deleteConference does not inspect the result of acCloseConference.
	 */
	protected native static int acCloseConference(int conferenceId);

	protected native static int acChangeConferenceParameters(int boardType, int conferenceId, Object confInfo);

	protected native static int acAddConferenceParticipant(int boardType, int conferenceId, long channelHandle,
			Object participant, int src);

	protected native static int acChangeConferenceParticipantParameters(int boardType, long participantHandle,
			Object participant);

	protected native static int acDeleteConferenceParticipant(int participantHandle);

	/**
	 * changeConfereeRole passes enable as 1 when it takes coaching off and as 0 when it switches
	 * coaching on.
	 */
	protected native static int acCoachConferenceParticipant(long coachHandle, long listenerHandle, int enable);

	/** get call ID associated with conference */
	public String getCallId(int conferenceId) {
		// Returns null for an id with no recorded call id, for example before createConference
		// stores one or after deleteConference removes it.
		return idToCallId.get(conferenceId);
	}

	ConferenceChannelImpl(ACBoard board, String name, ConferenceChannelProvider confProvider) {
		this.board = board;
		this.name = name + ":CONF";
		this.confProvider = confProvider;
		// A failure is only logged and regId stays -1, so construction does not throw for this
		// reason.
		try {
			this.regId = ACUtils.generateRegId(board.getBoardId(), 4, 0);
		} catch (TelecomException e) {
			log.error(this.getLogId(-1) + " can not generate regId", e);
		}
	}

	public String getRegisterGroup() {
		return regGroup;
	}

	/**
	 * Any lookup failure, including id -1 or an unknown id, is rethrown as TelecomException. The
	 * lock returned is the same reentrant lock that deleteConference, addToConference and the role
	 * methods take, so a caller that holds it blocks those methods on other threads.
	 */
	public Lock getConferenceLock(int confId) throws TelecomException {
		ACConferenceInfo confInfo = null;
		try {
			confInfo = getConferenceInfo(confId);
			return confInfo.getConferenceLock();
		} catch (Exception e) {
			throw new TelecomException("no conference with id=" + confId + " exists", e);
		}
	}

	/**
	 * The group is stored before the provider is contacted, so getRegisterGroup returns it even
	 * when the provider is null and only an error is logged.
	 */
	public void register(ChannelRegistrar cr, String regGroup) {
		this.regGroup = regGroup;
		log.debug(getLogId(-1) + " Register conference channel to register group " + this.regGroup
				+ " to conference provider " + confProvider);
		if (confProvider != null)
			confProvider.addConferenceChannel(this);
		else
			log.error(getLogId(-1) + " Couldn't register conference channel in conference provider");
	}

	public void unregister(ChannelRegistrar cr) {
		if (confProvider != null)
			confProvider.removeConferenceChannel(this);
		else
			log.error(getLogId(-1) + " Couldn't unregister conference channel in conference provider");
	}

	/**
	 * Does nothing; conferences are closed only by reset, shutdown or deleteConference.
	 */
	public void release(ChannelRegistrar cr) {

	}

	/**
	 * Builds a log prefix from the board's short identifier. For an id of 0 or more it appends the
	 * call id, or NO ID when none is stored, which is the case while createConference adds the
	 * first participant.
	 */
	private String getLogId(int conferenceid) {
		String logId = "<" + board.getShortIdentifier() + "/conf> ";
		if (conferenceid >= 0) {
			logId += " CallID: [";
			String guid = idToCallId.get(conferenceid);
			if (guid != null)
				logId += guid + "]";
			else
				logId += "NO ID]";
		}
		return logId;
	}

	/**
	 * Compares boards by identity; any channel that is neither this class nor an ACChannel counts
	 * as not colocated.
	 */
	public boolean isColocatedWith(Channel chan) {
		if (chan instanceof ConferenceChannelImpl) {
			return this.board == (((ConferenceChannelImpl) chan).board);
		}
		if (chan instanceof ACChannel) {
			return this.board == (((ACChannel) chan).board);
		}
		return false;
	}

	protected int close() {
		// The keys are copied first because deleteConference removes entries from active during
		// the loop. The method returns 0 whatever happens to each deletion.
		Set<Integer> conferenceIds = new HashSet<Integer>(active.keySet());
		for (Integer conferenceId : conferenceIds) {
			deleteConference(conferenceId);
		}
		return 0;
	}

	@Override
	public String getChannelName() {
		return name;
	}

	@Override
	public Long getRegisterId() {
		return regId;
	}

	/**
	 * Bridging is not supported on the conference channel, and these four overrides always return
	 * -1.
	 */
	@Override
	public synchronized int bridge(Channel bridgeTo) {
		return -1;
	}

	@Override
	public synchronized int bridge(Channel bridgeTo, boolean fullDuplex) {
		return -1;
	}

	@Override
	public synchronized int breakBridge(Channel bridgeTo) {
		return -1;
	}

	@Override
	public synchronized int breakBridge(Channel bridgeTo, boolean fullDuplex) {
		return -1;
	}

	@Override
	public int stop() {
		return 0;
	}

	@Override
	public int reset() {
		close();
		return 0;
	}

	@Override
	public void shutdown() {
		// Listeners are sent the END notification before the conferences are closed.
		notifyChannelShutdown(ChannelShutdownState.END);
		close();
	}

	@Override
	public int createConference(Channel ch, ConfereeRole role, String callid, boolean generateSignal) {
		int confHandle = -1;
		// When generateSignal is false, signal generation is set to 0. The same object is passed
		// to the native open call and then stored in active as this conference's state.
		ACConferenceInfo confInfo = new ACConferenceInfo(generateSignal);

		synchronized (board) {
			if (board.isBoardActive()) {
				// The handle that comes back is the conference id for all later calls and the key
				// in active and idToCallId.
				confHandle = acOpenConference(board.boardType, board.boardHandle, confInfo);
			} else {
				log.error(board + " openConference error: board is closed");
			}
		}

		if (confHandle < 0) {
			log.info("could not create conference rv=" + confHandle);
			return -1;
		}

		// A duplicate handle is only logged, and the put below replaces the existing entry.
		if (active.containsKey(confHandle)) {
			log.error(name + " already contains conference " + confHandle);
		}
		active.put(confHandle, confInfo);

		// If the first participant cannot be added, deleteConference closes the native conference
		// again, so the caller gets -1 and no entry stays in active.
		if (0 > addToConference(confHandle, ch, role)) {
			log.info("could not add conferee on conference creation" + confHandle);
			deleteConference(confHandle);
			return -1;
		}

		updateMaxResourceUsed();

		// The call id is stored only after the first participant has been added, so log lines
		// written during that add show NO ID.
		idToCallId.put(confHandle, callid);

		return confHandle;
	}

	/**
	 * Raises the mark to the current usage when that is larger. For example, 16 resources with 10
	 * free gives 6, which replaces a stored 4 but not a stored 8. synchronized keeps the compare
	 * and the set together across callers of this method.
	 */
	synchronized private void updateMaxResourceUsed() {
		if (maxAdditionalResourceUsed.intValue() < (getResourceCount() - getAvailableResourceCount())) {
			maxAdditionalResourceUsed.set(getResourceCount() - getAvailableResourceCount());
		}
	}

	@Override
	public int deleteConference(int conferenceId) {
		ACConferenceInfo confInfo = null;
		try {
			confInfo = getConferenceInfo(conferenceId);
			// Holding the conference lock keeps other threads from adding or changing participants
			// while the conference is taken down.
			confInfo.lock();
			if (confInfo.getParticipants() != null) {
				// The map is copied because removeFromConference deletes entries from the live
				// participant map during the loop.
				Map<Channel, ACParticipantInfo> participants = new HashMap<Channel, ACParticipantInfo>(
						confInfo.getParticipants());
				for (Channel channel : participants.keySet()) {
					removeFromConference(conferenceId, channel);
				}
			}
			// The entry is dropped from active and idToCallId before the native close, so the id
			// is gone locally even when the board is offline.
			active.remove(conferenceId);
			idToCallId.remove(conferenceId);

			synchronized (board) {
				if (board.isBoardActive()) {
					acCloseConference(conferenceId);
				} else {
					log.error(this.getLogId(conferenceId) + " deleteConference error: board is closed");
				}
			}
		} catch (Exception ex) {
			// Every exception, including one for an unknown id, is only logged, and the method
			// returns 0 in every case.
			log.error(this.getLogId(conferenceId) + " Exception on delete conference " + conferenceId, ex);
		} finally {
			if (confInfo != null) {
				confInfo.unlock();
			}
		}
		return 0;
	}

	private ACConferenceInfo getConferenceInfo(int conferenceId) throws TelecomException {
		// Id -1 is rejected explicitly; any other unknown id fails at the map lookup below.
		if (conferenceId == -1) {
			throw new TelecomException("Invalid conference Id ");
		}

		ACConferenceInfo confInfo = active.get(conferenceId);
		if (confInfo == null) {
			throw new TelecomException("Can't find conference by id=" + conferenceId);
		}
		return confInfo;
	}

	@Override
	public int addToConference(int conferenceId, Channel channel, ConfereeRole role) {
		if (log.isDebugEnabled())
			log.debug(this.getLogId(conferenceId) + "Adding to conference " + conferenceId + " participant on channel "
					+ channel);
		ACConferenceInfo confInfo = null;
		ACParticipantInfo participant = null;
		int rv = -1;
		ACChannel acc = null;
		try {
			// A non-ACChannel is rejected before any lock is taken, so confInfo stays null and the
			// finally block has nothing to unlock.
			if (!(channel instanceof ACChannel)) {
				throw new TelecomException("Invalid participant");
			}
			confInfo = getConferenceInfo(conferenceId);
			confInfo.lock(); // lock this conference before getting info				

			participant = confInfo.getParticipantInfo(channel);
			// Re-adding a channel that is already a participant first removes it. The lock is
			// reentrant, so the nested removeFromConference can take it again on this thread.
			if (participant != null) {
				log.warn(this.getLogId(conferenceId) + " readding " + channel.getChannelName() + " to conference");
				if (0 != removeFromConference(conferenceId, channel))
					throw new TelecomException("Participant " + participant + " is already in conference id="
							+ conferenceId + ", can not remove before readd");
				participant = null;
			}
			if ((confInfo.getMaxParticipants() + 1) > 64) { // 64 - hardcoded max num of conference participants
				throw new TelecomException("Max participant in conference exceeded");
			}

			// add acchannel to conference
			acc = (ACChannel) channel;

			DspChannelImpl dsp = null;

			ChannelMode mode = acc.getMode();

			// PSTN channels and channels on another board join through a DSP taken from this board
			// and bridged to them. An RTP channel on this board joins directly, after its receive
			// side is taken out of idle.
			if (mode == ChannelMode.PSTN || acc.getBoard() != board) {
				// allocate additional dsp for this participant
				try {
					dsp = (DspChannelImpl) ACDriver.getMediaChannel(board.getAnyBoardChannel(), true,
							TelecomConstants.emptyCapabilities, ChannelMode.DSP);
				} catch (NoSuchElementException nse) {
					throw new TelecomException(nse.toString());
				}
				if (dsp == null) {
					throw new TelecomException("Cannot get DSP for conference");
				}
				log.debug(this.getLogId(conferenceId) + " Use extra DSP resource " + dsp + " (handle "
						+ dsp.chanHandle + ") for participant");
				// A failed bridge releases the DSP here, because participant does not exist yet
				// and the catch block releases only a DSP it can reach through participant.
				if (0 != directBridge(dsp, acc)) {
					ACDriver.releaseMediaChannel(dsp);
					throw new TelecomException("Can not make bridge with additional DSP");
				}
			} else if (mode == ChannelMode.RTP && acc.getBoard() == board) {
				acc.unidleRx();
			}
			participant = new ACParticipantInfo(dsp);
			// Type 2 marks a silent participant; getSpeakersNumber counts only participants whose
			// type is not 2.
			if (role == ConfereeRole.SILENT_ROLE) {
				participant.setParticipantType(2);
			}

			// The height grows one step at a time and only when the conference is full. For
			// example, with the initial height 3 and 3 participants it becomes 4 before the native
			// add. If the native change fails, the height is set back and the add is aborted.
			if (confInfo.getNumParticipants() == confInfo.getMaxParticipants()) {
				// change conference height first
				rv = -1;
				confInfo.incMaxParticipants();
				synchronized (board) {
					if (board.isBoardActive()) {
						rv = acChangeConferenceParameters(board.boardType, conferenceId, confInfo);
						board.processSendCommandResponce(rv);
					} else {
						log.error(board + " changeConferenceParameters error: board is closed");
					}
				}
				if (rv != 0) {
					confInfo.decMaxParticipants();
					throw new TelecomException("Could not change conference parameters to add new participant");
				}
			}
			// The native add gets the extra DSP when one was allocated, and otherwise the
			// participant's own channel.
			DspChannelImpl pdsp = (DspChannelImpl) ((dsp != null) ? dsp : acc);
			// A handle of -1 means the channel must be reopened before the board can use it.
			if (pdsp.getChanHandle() == -1) {
				// this is probably a dsp channel in IDLE state
				log.debug(this.getLogId(conferenceId) + " reopening " + pdsp.getChannelName());
				rv = pdsp.reopen();
				if (rv != 0) {
					throw new TelecomException("Could not add new participant to conference "
							+ this.getLogId(conferenceId) + "  - reopening " + pdsp.getChannelName() + " error");
				}
			}

			// call acAddConferenceParticipant using DSP channel
			synchronized (board) {
				rv = -1;
				if (board.isBoardActive()) {
					// src is 0 for a channel in DSP mode and 1 otherwise.
					int src = (pdsp.getMode() == ChannelMode.DSP) ? 0 : 1;
					rv = acAddConferenceParticipant(board.boardType, conferenceId, pdsp.getChanHandle(), participant,
							src);
					board.processSendCommandResponce(rv);
				} else {
					log.error(board + "AddConferenceParticipant error: board is closed");
				}
			}

			// A result of 0 or more is the participant handle and is stored below.
			if (rv < 0) {
				throw new TelecomException("Could not add new participant to conference");
			}
			// add success, fixup left
			participant.setParticipantHandle(rv);
			confInfo.addParticipant(channel, participant);

			//for rx/tx bridging
			acc.setConferenceMode(this, conferenceId);

			// The coach and pupil roles need the native coaching setup, which changeConfereeRole
			// performs once the participant is recorded. Other roles are only stored in
			// channelRoles.
			if (role == ConfereeRole.COACH_ROLE || role == ConfereeRole.PUPIL_ROLE)
				changeConfereeRole(conferenceId, channel, role);
			channelRoles.put(acc, role);
			log.debug(this.getLogId(conferenceId) + " Participant " + participant + " on channel " + channel
					+ " has been added to conference");

			updateMaxResourceUsed();
			BridgedChannelImpl.onAddToConference(this, conferenceId, acc);

		} catch (TelecomException ex) {
			log.error(this.getLogId(conferenceId) + " Exception to add participant " + channel + " into conference "
					+ conferenceId, ex);
			if (acc != null && acc.getMode() == ChannelMode.RTP && acc.getBoard() == board) {
				acc.idleRx();
			}

			if (participant != null && participant.getAdditionalDsp() != null) {
				DspChannelImpl dsp = participant.getAdditionalDsp();
				breakDirectBridge(dsp, (ACChannel) channel);
				ACDriver.releaseMediaChannel(dsp);
			}
			if (confInfo != null && confInfo.getMaxParticipants() > confInfo.getNumParticipants()
					&& confInfo.getMaxParticipants() > 3) {
				confInfo.decMaxParticipants();
				synchronized (board) {
					if (board.isBoardActive()) {
						rv = acChangeConferenceParameters(board.boardType, conferenceId, confInfo);
						board.processSendCommandResponce(rv);
					} else {
						log.error(board + "ChangeConferenceParameters error: board is closed");
					}
				}
			}
		} finally {
			if (confInfo != null) {
				confInfo.unlock();
			}
		}
		// A participant that was created but never added still has its initial handle -1, so such
		// failures return -1.
		return (participant == null) ? -1 : participant.getParticipantHandle();
	}

	/**
	 * Get participant role.
	 * Returns null if the channel is not an ACChannel or has no recorded role.
	 */
	public ConfereeRole getParticipantRole(Channel channel) {
		if (!(channel instanceof ACChannel))
			return null;
		ACChannel ac = (ACChannel) channel;
		return channelRoles.get(ac);
	}

	/* change conferee role: 
	   need to disable listener side coaching prior to calling acChangeConferenceParticipantParameters */
	@Override
	public int changeConfereeRole(int conferenceId, Channel channel, ConfereeRole role) {
		ACConferenceInfo confInfo = null;
		ACParticipantInfo participant = null;
		// A non-ACChannel is rejected before any conference lock is taken.
		if (!(channel instanceof ACChannel)) {
			log.error(board + ": can not change role of " + channel + "(not ACChannel instance)");
			return -1;
		}
		try {
			ACChannel acc = (ACChannel) channel;
			int participantHandle = -1;
			// A failed lookup and a missing participant both return -1. When the lock was taken
			// here, the outer finally releases it.
			try {
				confInfo = getConferenceInfo(conferenceId);
				confInfo.lock();
				participant = confInfo.getParticipantInfo(channel);
				if (participant == null) {
					log.error(board + ": Could not find " + acc + " participant in conference id=" + conferenceId);
					return -1;
				}
				participantHandle = participant.getParticipantHandle();
			} catch (Exception e) {
				log.error(board + ": error getting conference participant info for " + acc);
				return -1;
			}

			if (role != ConfereeRole.COACH_ROLE && role != ConfereeRole.PUPIL_ROLE) { // need to take off coach
				// Coaching is undone only for a channel that is currently coach or pupil. When
				// both a coach and a listener exist, the board is told to stop coaching before
				// either map entry is cleared, and the channel is then recorded as regular.
				if (channelRoles.get(acc) == ConfereeRole.COACH_ROLE
						|| channelRoles.get(acc) == ConfereeRole.PUPIL_ROLE) {
					if (listenerChannel.get(conferenceId) != null && coachChannel.get(conferenceId) != null) {
						int coachHandle = confInfo.getParticipantInfo(coachChannel.get(conferenceId))
								.getParticipantHandle();
						int listenerHandle = confInfo.getParticipantInfo(listenerChannel.get(conferenceId))
								.getParticipantHandle();
						int rv = -1;
						synchronized (board) {
							if (board.isBoardActive()) {
								rv = acCoachConferenceParticipant(coachHandle, listenerHandle, 1);
								board.processSendCommandResponce(rv);
								if (rv < 0) {
									return -1;
								}
							} else {
								log.error(board + " CoachConferenceParticipant error: board is closed");
							}
						}
					}
					if (channelRoles.get(acc) == ConfereeRole.COACH_ROLE)
						coachChannel.remove(conferenceId);
					else if (channelRoles.get(acc) == ConfereeRole.PUPIL_ROLE)
						listenerChannel.remove(conferenceId);
					channelRoles.put(acc, ConfereeRole.REGULAR_ROLE);
				}

				// Any target role other than coach or pupil resets the participant's parameters to
				// the defaults, keeping type 2 when the recorded role is SILENT_ROLE. The method
				// returns from inside this branch, and it returns 0 also when the board is
				// inactive.
				ACParticipantInfo defParticipant = new ACParticipantInfo(null);

				if (channelRoles.get(acc) == ConfereeRole.SILENT_ROLE)
					defParticipant.setParticipantType(2);

				int rv = -1;
				synchronized (board) {
					if (board.isBoardActive()) {
						rv = acChangeConferenceParticipantParameters(board.boardType, participantHandle,
								defParticipant);
						board.processSendCommandResponce(rv);
						if (rv < 0) {
							return -1;
						}
					} else {
						log.error(board + " ChangeConferenceParticipantParameters error: board is closed");
					}
					return 0;
				}
			}
			// A conference may have only one coach and one pupil; a second request returns -1
			// without changing any role.
			if (role == ConfereeRole.COACH_ROLE) {
				if (coachChannel.get(conferenceId) != null) {
					log.error(this.getLogId(conferenceId) + " Coach channel already exists in this conference!");
					return -1;
				}
				coachChannel.put(conferenceId, acc);
			} else if (role == ConfereeRole.PUPIL_ROLE) {
				if (listenerChannel.get(conferenceId) != null) {
					return -1;
				}
				listenerChannel.put(conferenceId, acc);
			}

			//need to terminate SILENT ROLE (disable mute)
			if (channelRoles.get(acc) == ConfereeRole.SILENT_ROLE) {
				int rv = -1;
				ACParticipantInfo regularParticipant = new ACParticipantInfo(null);
				synchronized (board) {
					if (board.isBoardActive()) {
						rv = acChangeConferenceParticipantParameters(board.boardType, participantHandle,
								regularParticipant);
						board.processSendCommandResponce(rv);
						if (rv < 0) {
							return -1;
						}
					} else {
						log.error(board + " ChangeConferenceParticipantParameters error: board is closed");
					}
				}
			}

			//all participants are set - now how about enabling side listening
			if (coachChannel.get(conferenceId) != null && listenerChannel.get(conferenceId) != null) {
				int rv = -1;
				// Coaching is switched on with the native participant handles of both the coach
				// and the listener.
				int coachHandle = confInfo.getParticipantInfo(coachChannel.get(conferenceId)).getParticipantHandle();
				int listenerHandle = confInfo.getParticipantInfo(listenerChannel.get(conferenceId))
						.getParticipantHandle();
				synchronized (board) {
					if (board.isBoardActive()) {
						rv = acCoachConferenceParticipant(coachHandle, listenerHandle, 0);
						board.processSendCommandResponce(rv);
						if (rv < 0) {
							return -1;
						}
					} else {
						log.error(board + " CoachConferenceParticipant error: board is closed");
					}
				}
			}
			// The role is recorded only after every native step has succeeded.
			channelRoles.put(acc, role);
			return 0;
		} finally {
			if (confInfo != null) {
				confInfo.unlock();
			}
		}
	}

	private int removeChannelFromConference(int conferenceId, Channel channel) {
		int rv = -1;
		ACConferenceInfo confInfo = null;
		try {
			confInfo = getConferenceInfo(conferenceId);
			confInfo.lock();
			// Any coach or pupil role is cleared first. A result of -1 stops the removal while the
			// board is active, but when the board is offline the removal continues so that local
			// state is still cleaned up.
			rv = changeConfereeRole(conferenceId, channel, ConfereeRole.REGULAR_ROLE);
			if (rv == -1) {
				if (board.isBoardActive())
					return rv;
				//else - will clean participant while board offline 
			}

			ACParticipantInfo participant = null;
			ACChannel acc = (ACChannel) channel;
			participant = confInfo.getParticipantInfo(channel);
			if (participant == null) {
				throw new TelecomException("Could not find participant to remove from conference");
			}

			// The participant is dropped from the local map before the native delete, so it is
			// gone locally even when the board is offline.
			confInfo.delParticipant(channel);
			synchronized (board) {
				if (board.isBoardActive()) {
					rv = acDeleteConferenceParticipant(participant.getParticipantHandle());
					board.processSendCommandResponce(rv);
					log.debug(this.getLogId(conferenceId) + " Participant " + participant + " on channel " + channel
							+ " has been removed from conference, rv=" + rv);
				} else {
					log.error(board + " ChangeConferenceParticipantParameters error: board is closed");
				}
			}
			// An extra DSP is unbridged from the participant's channel and given back to the
			// driver.
			DspChannelImpl dsp = participant.getAdditionalDsp();
			if (dsp != null) {
				rv = breakDirectBridge(dsp, acc);
				board.processSendCommandResponce(rv);
				ACDriver.releaseMediaChannel(dsp);
				if (log.isDebugEnabled()) {
					log.debug(this.getLogId(conferenceId) + " Free extra DSP resource " + dsp + " (handle "
							+ dsp.chanHandle + ") by participant");
				}
			}
			// The channel leaves conference mode and its receive side is put back to idle.
			acc.clearConferenceMode();
			acc.idleRx();
			// Each removal lowers the height by one, but never below the initial 3; for example, a
			// height of 5 becomes 4.
			if (confInfo.getMaxParticipants() > 3) {
				confInfo.decMaxParticipants();
				synchronized (board) {
					if (board.isBoardActive()) {
						rv = acChangeConferenceParameters(board.boardType, conferenceId, confInfo);
						board.processSendCommandResponce(rv);
					} else {
						log.error(board + " ChangeConferenceParameters error: board is closed");
					}
				}
			}
		} catch (TelecomException ex) {
			log.error(this.getLogId(conferenceId) + " Exception on remove participant " + channel
					+ " from the conference " + conferenceId, ex);
			// Errors are logged, and rv is returned with whatever value it holds at that point.
			return rv;
		} finally {
			if (confInfo != null) {
				confInfo.unlock();
			}
		}
		// On success, rv holds the result of the last native step that ran, which is the height
		// change when one happened.
		return rv;
	}

	public int removeFromConference(int conferenceId, Channel channel) {
		log.debug(this.getLogId(conferenceId) + "Removing from conference " + conferenceId
				+ " participant on channel " + channel);
		int rv = removeChannelFromConference(conferenceId, channel);
		if (channel instanceof BridgedChannelImpl) {
			// BridgedChannelImpl is told of the removal when the result matches the board state: a
			// success while the board is active, or a failure while the board is offline and the
			// native calls could not run.
			if ((rv < 0 && !board.isBoardActive()) || (rv >= 0 && board.isBoardActive())) {
				BridgedChannelImpl.onRemoveFromConference((BridgedChannelImpl) channel);
			}
		}
		return rv;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("AC " + board.getShortIdentifier() + " conference channel \n");
		sb.append("total conference: " + active.size() + " \n");
		sb.append("Free extra DSP resources: " + board.getAvailableResourceCount() + " \n");
		return sb.toString();
	}

	@Override
	public int getAvailableResourceCount() {
		// After gracefullShutdown has run, no free resources are reported.
		if (gracefullShutdownFlag)
			return 0;
		return board.getAvailableResourceCount();
	}

	@Override
	public int getResourceCount() {
		return board.getResourceCount();
	}

	/**
	 * Channels on the same board are joined by one full-duplex internal bridge. Otherwise each
	 * side's transmit is bridged to the other, first to second and then second to first, and a
	 * failure of the first leg is undone.
	 */
	private static int directBridge(ACChannel first, ACChannel second) {
		int rv = -1;
		if (first == null || second == null) {
			log.error("cannot bridge channels " + first + " and " + second);
			return rv;
		}
		log.debug("bridging directly " + first.getChannelName() + "<==>" + second.getChannelName());

		if (first.isColocatedWith(second)) {
			rv = first.bridgeInternal(second, true);
		} else {
			rv = first.bridgeTxToChannel(second);
			if (rv == 0) {
				rv = second.bridgeTxToChannel(first);
			} else {
				// clean up on error
				first.breakTxBridgeToChannel(second);
				log.error("error bridging " + first.getChannelName() + " to " + second.getChannelName());
			}
		}
		return rv;
	}

	/**
	 * Tears down both transmit legs even when the first one fails; across boards, the returned
	 * value reflects only the second leg.
	 */
	private static int breakDirectBridge(ACChannel first, ACChannel second) {
		int rv = -1;
		if (first == null || second == null) {
			log.error("cannot break bridges on channels " + first + " and " + second);
			return rv;
		}
		log.debug("breaking direct bridge " + first.getChannelName() + "<==>" + second.getChannelName());
		if (first.isColocatedWith(second)) {
			rv = first.breakInternalBridge(second, true);
		} else {
			rv = first.breakTxBridgeToChannel(second);
			if (rv != 0) {
				log.error("error breaking bridge between " + first.getChannelName() + " and " + second.getChannelName());
			}
			rv = second.breakTxBridgeToChannel(first);
			if (rv != 0) {
				log.error("error breaking bridge between " + first.getChannelName() + " and " + second.getChannelName());
			}
		}
		return rv;
	}

	/**
	 * Per-participant values passed to the native add and change calls: the handle, which is -1
	 * until the native add returns one, type 1 for regular or 2 for silent, and the optional extra
	 * DSP that links a PSTN or other-board channel.
	 */
	private class ACParticipantInfo {

		private DspChannelImpl additionalDsp = null;
		private int participantHandle = -1;
		private int participantType = 1; /*REGULAR*/
		private int inputGain = -1;
		private int outputGain = -1;
		private int testToneEnable = -1;

		ACParticipantInfo(DspChannelImpl additionalDsp) {
			this.additionalDsp = additionalDsp;
		}

		public DspChannelImpl getAdditionalDsp() {
			return additionalDsp;
		}

		public int getParticipantType() {
			return participantType;
		}

		public int getParticipantHandle() {
			return participantHandle;
		}

		public int getInputGain() {
			return inputGain;
		}

		public int getOutputGain() {
			return outputGain;
		}

		public int getTestTone() {
			return testToneEnable;
		}

		public void setParticipantType(int newParticipantType) {
			participantType = newParticipantType;
		}

		public void setParticipantHandle(int newParticipantHandle) {
			participantHandle = newParticipantHandle;
		}

		public String toString() {
			return "participantHandle=" + participantHandle
					+ ((additionalDsp != null) ? ", use addition dsp " + additionalDsp : ", no additional dsp")
					+ " type=" + participantType;
		}
	}

	/**
	 * Per-conference parameters passed to the native open and change calls, together with the
	 * participant map keyed by the caller's Channel and the reentrant lock that serialises work on
	 * this conference. The height starts at 3 and changes only through incMaxParticipants and
	 * decMaxParticipants.
	 */
	private class ACConferenceInfo {

		private AtomicInteger maxParticipants = new AtomicInteger(3);
		private int maxSpeakers = 3;
		private int agcEnable = 1;
		private int noiseSuppressionEnable = 1;
		private int signalGenerationEnable = 1;

		private final Lock lock = new ReentrantLock();
		private Map<Channel, ACParticipantInfo> participants = new ConcurrentHashMap<Channel, ACParticipantInfo>();

		public void lock() {
			lock.lock();
		}

		public void unlock() {
			lock.unlock();
		}

		public final Lock getConferenceLock() {
			return lock;
		}

		public ACConferenceInfo(boolean generateSignal) {
			if (!generateSignal) {
				signalGenerationEnable = 0;
			}
		}

		public void addParticipant(Channel channel, ACParticipantInfo participant) {
			participants.put(channel, participant);
		}

		public void delParticipant(Channel channel) {
			participants.remove(channel);
		}

		public ACParticipantInfo getParticipantInfo(Channel channel) {
			return participants.get(channel);
		}

		public Map<Channel, ACParticipantInfo> getParticipants() {
			return participants;
		}

		public int getNumParticipants() {
			return (participants != null) ? participants.size() : 0;
		}

		public int getMaxParticipants() {
			return maxParticipants.get();
		}

		public int getMaxSpeakers() {
			return maxSpeakers;
		}

		/**
		 * Counts participants whose type is not 2, so silent participants are left out.
		 */
		public int getSpeakersNumber() {
			int speakers = 0;
			for (ACParticipantInfo participant : participants.values()) {
				if (participant.getParticipantType() != 2) {
					speakers++;
				}
			}
			return speakers;
		}

		public int getAgcEnable() {
			return agcEnable;
		}

		public int getNoiseSuppression() {
			return noiseSuppressionEnable;
		}

		public int getSignalGeneration() {
			return signalGenerationEnable;
		}

		public void incMaxParticipants() {
			maxParticipants.incrementAndGet();
		}

		public void decMaxParticipants() {
			maxParticipants.decrementAndGet();
		}

	}

	@Override
	public int getMaxResourceUsed() {
		return maxAdditionalResourceUsed.intValue();
	}

	@Override
	public int resetMaxResourceUsed() {
		int maxUsed = getMaxResourceUsed();
		// Returns the previous mark and restarts it at the current usage. For example, a mark of 9
		// with 16 total and 12 free returns 9 and leaves 4.
		maxAdditionalResourceUsed.set(getResourceCount() - getAvailableResourceCount());
		return maxUsed;
	}

	@Override
	public void allocateResources(ChannelMode mode) {
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public void addChannelListener(ChannelListener listener) {
		synchronized (channelListeners) {
			// A listener that is already registered is not added a second time.
			if (!channelListeners.contains(listener)) {
				channelListeners.add(listener);
			}
		}
	}

	@Override
	public void removeChannelListener(ChannelListener listener) {
		synchronized (channelListeners) {
			channelListeners.remove(listener);
		}
	}

	@Override
	public int getBoardId() {
		return board.getBoardId();
	}

	void notifyChannelShutdown(ChannelShutdownState state) {
		// The task receives the live listener list and is queued through board.sendEvent.
		ShutdownNotificationTask notifyEvent = new ShutdownNotificationTask(state, channelListeners);
		board.sendEvent(notifyEvent);
	}

	void gracefullShutdown() {
		// Listeners are sent START before the flag is set; after that the channel reports no free
		// resources.
		notifyChannelShutdown(ChannelShutdownState.START);
		gracefullShutdownFlag = true;
	}

}
