package com.syratec.telecom.interfaces;

import com.syratec.telecom.ConferenceChannel;

/**
 * Support for conferencing media channels.
 */
public interface ConferenceChannelProvider extends ConferenceService {

	/**
	 * Add conference channel to register.
	 * @param confChannel
	 */
	void addConferenceChannel(ConferenceChannel confChannel);

	/**
	 * Remove conference channel from register.
	 * @param confChannel
	 */
	void removeConferenceChannel(ConferenceChannel confChannel);

}
