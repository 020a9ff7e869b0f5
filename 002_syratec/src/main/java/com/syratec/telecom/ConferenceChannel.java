package com.syratec.telecom;

/**
 * A conference mixing resource that is registered like other channels.
 */
public interface ConferenceChannel extends RegisterChannel {
	/**
	 * Roles set who hears whom in the mix, such as a coach and a pupil.
	 */
	enum ConfereeRole {
		REGULAR_ROLE,
		SILENT_ROLE,
		COACH_ROLE, // aka "hearer"
		PUPIL_ROLE  // aka "speaker"
	}
	
	/**
	 * Establishes a conference call with participants originated from the 
	 * specified channels.
	 * @param channel is a channel originating the conference call
	 * @param role specifies the participant's role
	 * @param coachPupil string in "coach,pupil" format coach and pupil specify ids of participants on each side
	 * @param withRecording indicates weather to recording this conference call
	 * @return If nonnegative - conference ID to be used for adding channels,
	 *  either a negative error code, in the latter case, all additional resources allocated for this
	 *  call are deallocated.
	 */
	public int createConference(Channel channel, ConfereeRole role, String coachPupil, boolean withRecording);
	
	/**
	 * Removes a conference call. Notice that the conference call will be automatically
	 * removed if only one participant detaches
	 * @param conferenceId id of the conference call
	 * @return a nonnegative value to indicate success
	 */
	public int deleteConference(int conferenceId);
	
	/**
	 * Adds a channel to the conference
	 * @param conferenceId id of the conference call
	 * @param person the channel to be added
	 * @return conferee ID, which uniquely identifies the participant in conference mix, if 
	 * nonnegative, or a negative error code.
	 */
	public int addToConference(int conferenceId, Channel person, ConfereeRole role);
	
	/**
	 * Changes conferee's role
	 * @param conferenceId id of the conference call
	 * @return conferee ID, which uniquely identifies the participant in conference mix, if 
	 * nonnegative, or a negative error code.
	 */
	public int changeConfereeRole(int conferenceId, Channel person, ConfereeRole role);
	
	/**
	 * Gets role of the conferee
	 * @param person channel
	 * @return role of the conferee
	 */
	public ConfereeRole getParticipantRole(Channel person);
	
	/**
	 * Removes a participant from the conference call
	 * @param conferenceId id of the conference call
	 * @param confereeId conferee's Id
	 * @return a nonnegative value to indicate success
	 */
	public int removeFromConference(int conferenceId, Channel confereeId);
	
	/**
	 * Returns the number of channels available for creation of new conferences
	 * @return a non-negative value to indicate the actual number of available conferencing
	 * channels	 
	 */
	public int getAvailableResourceCount();
	/**
     * Returns the number of configured channels available for creation of new conferences
     * @return a non-negative value to indicate the actual number of available conferencing
     * channels     
     */
    public int getResourceCount();

    /**
     * Returns the maximum number of channels used from last resetMaxResourceUsed call or 
     * from the beggining of last board restart
     * @return a non-negative value to indicate the maximum number of channels
     */
    public int getMaxResourceUsed();

    /**
     * Resets the maximum number of channels used value to 0.  
     * @return previous value of maximum number of channels
     */
    public int resetMaxResourceUsed();
}
