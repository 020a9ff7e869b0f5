package com.syratec.telecom.interfaces;

import com.syratec.telecom.ChannelListener;

/**
 * Conference service for the application side, which adds registration of listeners for conference
 * channel events.
 */
public interface ConferenceServiceApp extends ConferenceService {

	/**
	 * The parameter listener is used to register for receiving conference channel related events.
	 *
	 * param userData
	 * param listener
	 */
	void addConferenceListener(long userData,
                               ChannelListener listener);

	/**
	 * The parameter listener is used to unregister for receiving conference channel related events.
	 *
	 * param listener
	 */
	void removeConferenceListener(
                                  ChannelListener listener);

    /**
     * Tells whether at least one conference listener is registered, so event delivery can be
     * skipped when none is.
     */
    boolean isListenerPresent();
}
