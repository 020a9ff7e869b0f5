package com.syratec.telecom.interfaces;

import com.syratec.telecom.Channel;
import com.syratec.telecom.ConferenceChannel;
import com.syratec.telecom.ConferenceChannelNotFoundException;

import java.util.Collection;

/**
 * Conference operations; the int results are codes such as ErrorCodes.SUCCESS or
 * ErrorCodes.FAILURE, not exceptions.
 */
public interface ConferenceService {

	/**
	 * Get a collection of all conference channels available on this host.
	 * @return
	 */
	Collection getConferenceChannels();

	/**
	 * Get a collection of all conference channels created in conference
	 * resource on this host.
	 * @return
	 */
	Collection getConferenceChannelsInUse();

	/**
	 * Reset the maximum number of used conference resources.
	 * @return
	 */
	int resetMaxResourceUsed();

	/**
	 * Delete the conference.
	 *
	 * @param conferenceId
	 *
	 * @return ErrorCodes.SUCCESS (if successful)
	 *         ErrorCodes.FAILURE (if unsuccessfully)
	 */
	int deleteConference(int conferenceId);

	/**
	 * Delete all activated conference resources.
	 */
	void deleteConferences();

	/**
	 * Adds the channel to conference.
	 *
	 * @param conferenceId
	 * @param remote
	 * @param role
	 *
	 * @return ErrorCodes.SUCCESS (if successful)
	 *         ErrorCodes.FAILURE (if unsuccessfully)
	 */
	int addToConference(int conferenceId, Channel remote, ConferenceChannel.ConfereeRole role);

	/**
	 * Remove the channel from conference.
	 *
	 * @param conferenceId
	 * @param remote
	 */
	int removeFromConference(int conferenceId, Channel remote);

	/*
	 * Gets channel role in conference.
	 *
	 * @param conferenceId
	 * @param remote
	 *
	 * @return (EXISTS_PASSIVE or EXISTS_ACTIVE)
	 */
	ConferenceChannel.ConfereeRole getParticipantRole(int conferenceId, Channel remote);

	/**
	 * Get channel register id from conference resource.
	 *
	 * @param conferenceChannelId
	 *
	 * @return Channel Register ID
	 *
	 * @throws ConferenceChannelNotFoundException
	 */
	long getConfChannelRegId(long conferenceChannelId)
	throws ConferenceChannelNotFoundException;

	/**
	 * Get board id of the conference.
	 *
	 * @param confrceId
	 */
	int getBoardId(int confrceId);

	/**
	 * Allocates new conference resource from internal resource pool.
	 * 
	 * @param boardId
	 * @param channel
	 * @param role
	 * @param billingGroupStr
	 * 
	 */
	int createConference(int boardId, Channel channel, ConferenceChannel.ConfereeRole role,
			String billingGroupStr, boolean activate);

}
