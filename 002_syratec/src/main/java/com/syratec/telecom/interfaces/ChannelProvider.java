package com.syratec.telecom.interfaces;

import com.syratec.telecom.RegisterChannel;

import java.util.List;

/**
 * Registry and lifecycle control for the channels of the boards this provider owns; most
 * operations are keyed by board name plus a channel id or trunk number.
 */
public interface ChannelProvider {

    /**
     * ChannelGroupType enum - used to distinguish between channel groups used for billing
     * purposes and channel groups going to different voice response units used for
     * Automated Dialer success
     */

    public enum ChannelGroupType {

        /** channel is in a group used for billing */
        BILLING,
        /** channel is in a group going to a particular voice response unit */
        REGISTER

    } // ChannelGroupType enum

    /**
     * Tells whether this provider owns the named board; callers use it to route board operations
     * to the right provider.
     */
    public boolean boardBelongToProvider(String boardName);

    /** Get registered channels for given board name.
     *
     * @param boardName the board name
     * @return list of registered channels for given board
     * @throws TelecomException
     *             <li>if board is not found
     *             <li>if specified channel id is not maintained by this channel provider
     */
    public List<RegisterChannel> getChannelsForBoard(String boardName) throws
            TelecomException;

    /**
     * Get registered channels for all trunks belonging to the given board
     *
     * @param boardName the board name
     * @param trunkNum trunk number on the board
     * @return list of registered channels for all given trunks in this board
     * @throws TelecomException
     *             <li>if board or trunk are not found
     *             <li>if any channel belonging in a given trunk is not maintained by this channel provider
     */
    public List<RegisterChannel> getChannelsForTrunk(String boardName, int trunkNum)
            throws TelecomException;

    /** Get registered channel by channel id.
     *
     * @param boardName
     * @param channelId
     * @return requested channel
     * @throws TelecomException
     *             <li>if board is not found
     *             <li>if specified channel id is not present on given board
     *             <li>if specified channel id is not maintained by this channel provider
     */
    public RegisterChannel getChannelById(String boardName, int channelId)
            throws TelecomException;

    /** Get number of channels on given board.
     *
     * @param boardName the board name
     * @return number of available cuircuits
     * @throws TelecomException if invalid board specified
     */
    public int getNumChannelsForBoard(String boardName) throws TelecomException;


    /**
     * Remove channel from register.
     *
     * @param boardName the board name
     * @param channelId the channel id
     *
     * @return unregistered channel
     */
    public RegisterChannel unregisterChannel(String boardName, int channelId);


    /** Unregister channel from register.
     *
     * @param channel the channel
     */
    public void unregisterChannel(RegisterChannel channel);

    /** Register channel on the board ... if it is not already existing
     *
     * @param channel the channel
     * @param boardName the board name
     * @param channelId the channel id
     */
    public void registerChannel(RegisterChannel channel, String boardName, int channelId);

    /**  Start all channels on board
     *
     * @param boardName the board name
     * @throws TelecomException
     */
    public void startBoard(String boardName) throws TelecomException;

    /**  Halt and restart board
     *
     * @param boardName the board name
     * @throws TelecomException
     */
    public void restartBoard(String boardName) throws TelecomException;

    /**  StopNow channels on board - unregister
     *
     * @param boardName the board name
     * @param hard - hard disconnect calls currently on board (if false only do the success ones)
     * @throws TelecomException
     */
    public void shutdownBoard(String boardName, boolean hard) throws TelecomException;

    /**  Stop all channels gracefully, making sure no one dies
     *
     * @param boardName the board name
     * @throws TelecomException
     */
    public void gracefulShutdownBoard(String boardName) throws TelecomException;

    /**  Start all channels on a trunk/stack
     *
     * @param boardName the board name
     * @param trunkNum trunk number (stack)
     * @throws TelecomException
     */
    public void startTrunk(String boardName, int trunkNum) throws TelecomException;

    /**  Halt and restart a trunk
     *
     * @param boardName the board name
     * @param trunkNum trunk number
     * @throws TelecomException
     */
    public void restartTrunk(String boardName, int trunkNum) throws TelecomException;

    /**  StopNow channels on a trunk - unregister
     *
     * @param boardName the board name
     * @param trunkNum trunk number
     * @throws TelecomException
     */
    public void shutdownTrunk(String boardName, int trunkNum) throws TelecomException;

    /**  Stop all channels on a trunk gracefully, making sure no one dies
     *
     * @param boardName the board name
     * @param trunkNum trunk number
     * @throws TelecomException
     */
    public void gracefulShutdownTrunk(String boardName, int trunkNum) throws TelecomException;

    /** Start a single channel.
     *
     * @param boardName
     * @param channelId
     * @throws TelecomException
     */
    public void startChannel(String boardName, int channelId) throws TelecomException;

    /** Halt and restart the channel.
     *
     * @param boardName
     * @param channelId
     * @throws TelecomException
     */
    public void restartChannel(String boardName, int channelId) throws TelecomException;

    /**  StopNow a channel - unregister
     *
     * @param boardName
     * @param channelId
     * @throws TelecomException
     */
    public void shutdownChannel(String boardName, int channelId) throws TelecomException;

    /**  Block a channel making sure no one dies
     *
     * @param boardName
     * @param channelId
     * @throws TelecomException
     */
    public void gracefulShutdownChannel(String boardName, int channelId) throws TelecomException;

    /**
     * Halt and restart the channel.
     *
     * @param registerChannel register channel
     *
     * @throws TelecomException
     */
    public void restartChannel(RegisterChannel registerChannel) throws TelecomException;

    /**
     * StopNow the channel
     *
     * @param registerChannel register channel
     *
     * @throws TelecomException
     */
    public void shutdownChannel(RegisterChannel registerChannel) throws TelecomException;

    /**
     * RegisterChannel reassignment (for use by platform initialization with success)
     *
     * @param channel register channel
     *
     * @throws TelecomException
     */
    public void reAssignChannel(RegisterChannel channel) throws TelecomException;

    /**
     * ChannelProvider group reassignment
     *
     * @throws TelecomException
     */
    public void reAssignChannels() throws TelecomException;

    /** Get all register channels defined for a given group.
     *
     * @param groupType
     * @param groupName
     * @return list of channels in group
     * @throws TelecomException
     */
    public List<RegisterChannel> getChannelsByGroup(ChannelGroupType groupType, String groupName) throws TelecomException;

    /** Start all channels in a group.
     *
     * @param groupType
     * @param groupName
     * @throws TelecomException
     */
    public void startChannelsByGroup(ChannelGroupType groupType, String groupName) throws TelecomException;

    /** Get status event for reported pstn net cause.
    *
    * @param boardName
    * @param netCause
    * @return code for netCause
    */
    public int dialEventByPstnNetCause(String boardName, int netCause);

    /** Used to perform certain operations (ACBoardOperationType) that supported
     * by board
     *
     * @param boardName
     * @param operation
     * @param channelId
     */
    public void performBoardOperation(String boardName, ACBoardOperationType operation,
            int channelId, List<String> arg) throws TelecomException;

} // ChannelProvider interface class
