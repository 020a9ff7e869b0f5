package com.syratec.ws.supervisor.service.v10;

import com.syratec.ws.admin.service.Versions;
import com.syratec.ws.campaign.CampaignNotFoundException;
import com.syratec.ws.campaign.CampaignStateUpdateException;
import com.syratec.ws.campaign.WrongCampaignStateException;
import com.syratec.ws.campaign.WrongCampaignTypeException;
import com.syratec.ws.disposition.DispositionNotFoundException;
import com.syratec.ws.exceptions.AccessDisallowedException;
import com.syratec.ws.exceptions.ConcurrentModificationException;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.InvalidAccountException;
import com.syratec.ws.exceptions.MissedArgumentException;
import com.syratec.ws.exceptions.OperationsLimitExceededException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServiceUnavailableException;
import com.syratec.ws.exceptions.SessionClosedException;
import com.syratec.ws.exceptions.UserAlreadyLoggedInException;
import com.syratec.ws.exceptions.UserLimitReachedException;
import com.syratec.ws.management.limits.Operation;
import com.syratec.ws.management.limits.OperationType;
import com.syratec.ws.supervisor.exceptions.AgentMonitorException;
import com.syratec.ws.supervisor.exceptions.AgentNotFoundException;
import com.syratec.ws.supervisor.exceptions.ConfigurationChangedException;
import com.syratec.ws.supervisor.exceptions.ReconnectStationException;
import com.syratec.ws.supervisor.exceptions.SessionNotInitializedException;
import com.syratec.ws.supervisor.exceptions.StationNotFoundException;
import com.syratec.ws.supervisor.exceptions.StationNotLoggedInException;
import com.syratec.ws.supervisor.exceptions.StatisticsNotRequestedException;
import com.syratec.ws.supervisor.exceptions.UnknownColumnException;
import com.syratec.ws.supervisor.exceptions.UnknownTimestampException;
import com.syratec.ws.supervisor.exceptions.WSChatException;
import com.syratec.ws.supervisor.management.WSSkill;
import com.syratec.ws.supervisor.management.WSUserLimits;
import com.syratec.ws.supervisor.management.WSUserRoledId;
import com.syratec.ws.supervisor.service.BroadcastType;
import com.syratec.ws.supervisor.service.ConnectStationResult;
import com.syratec.ws.supervisor.service.MonitoringMode;
import com.syratec.ws.supervisor.service.MonitoringSupervisor;
import com.syratec.ws.supervisor.service.Row;
import com.syratec.ws.supervisor.service.StationParameters;
import com.syratec.ws.supervisor.service.StatisticType;
import com.syratec.ws.supervisor.service.Statistics;
import com.syratec.ws.supervisor.service.StatisticsUpdate;
import com.syratec.ws.supervisor.service.ViewSettings;
import com.syratec.ws.supervisor.service.WSAgentGroup;
import com.syratec.ws.supervisor.service.WSChatMessages;
import com.syratec.ws.supervisor.service.WSRoledId;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;

/**
 * <p>
 * Supervisor's session can be in one of two states: 1. 'not initialized' -
 * session just created by a call to loginSession() (the statistics data
 * collection is inactive, though) 2. 'initialized' - after first call of
 * setSessionParameters() or reconnectStation() method (the data patch updating
 * is activated report server will be clearing data related to any columns added
 * or removed since previous call to setSessionParameters() or getStatistic()).
 * </p>
 * <p>
 * For all methods of WebService if an operation isn't allowed for the current
 * session state then the non-recoverable SessionNotInitializedException is
 * thrown - the developer have to recreate the session by calling login and
 * invoke setSessionParameters(). For setSessionParameters() method the
 * IncorrectArgumentException is thrown if appropriate.
 * </p>
 */
public interface SupervisorWebServiceV10 {

    /**
     * Returns current settings for the session.
     *
     * @return all the session parameters
     * @throws SessionClosedException         if session was closed
     * @throws InvalidAccountException        when there is no valid account in the session
     * @throws UserAlreadyLoggedInException   if session for same user is already open.
     * @throws ServiceUnavailableException    if the proxy server disconnected from web
     *                                        service due to database reliability problems.
     * @throws OperationsLimitExceededException if the number of operations exceeded the limit defined in user permission.
     * @throws AccessDisallowedException      if access IP was disallowed.
     * @throws ServerException                if server encounters an error
     * @throws UserLimitReachedException      if Max number of users has been reached*
     */
    @Operation(OperationType.QUERY)
    ViewSettings getSessionParameters() throws
            SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            SessionNotInitializedException,
            UserLimitReachedException;

    /**
     * Sets view settings and activate statistics.
     * Activates statistic data collection and apply provided settings.
     *
     * @param settings parameter settings to set.
     * @throws SessionClosedException         if session was closed
     * @throws InvalidAccountException        when there is no valid account in the session
     * @throws UserAlreadyLoggedInException   if session for same user is already open.
     * @throws ServiceUnavailableException    if the proxy server disconnected from web
     *                                        service due to database reliability problems.
     * @throws OperationsLimitExceededException if the number of operations exceeded the limit.
     * @throws AccessDisallowedException      if access IP was disallowed.
     * @throws ServerException                if server encounters an error
     * @throws IncorrectArgumentException      if provided settings are invalid
     * @throws MissedArgumentException        if settings are not provided
     * @throws UserLimitReachedException      if Max number of users has been reached*
     */
    @Operation(OperationType.QUERY_STAT)
    void setSessionParameters(ViewSettings settings) throws
            SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            IncorrectArgumentException,
            MissedArgumentException,
            UserLimitReachedException;

    /**
     * Gets the current statistics for the specified statistic type.
     *
     * @param statisticType statistic type to retrieve
     * @param columnNames   column names for values to retrieve
     * @param returnDispositionNames   return disposition names
     * @return statistics elements' values. Each Row contains a set of values corresponding the provided column names.
     * @throws MissedArgumentException      if statistic type is not provided
     * @throws IncorrectArgumentException    if specified statistic type is unknown
     * @throws AccessDisallowedException    if user doesn't have permissions for this operation
     * @throws SessionClosedException       if session was closed
     * @throws InvalidAccountException      when there is no valid account in the session
     * @throws UserAlreadyLoggedInException if session for same user is already open.
     * @throws ServiceUnavailableException  if the proxy server disconnected from web
     *                                      service due to database reliability problems.
     * @throws ServerException              if server encounters an error
     * @throws UnknownColumnException       if custom column names are invalid
     * @throws SessionNotInitializedException if session is not initialized
     */
    @Operation(OperationType.QUERY_STAT)
    Statistics getStatistics(
            StatisticType statisticType, Row columnNames, Boolean returnDispositionNames) throws
            SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            IncorrectArgumentException,
            MissedArgumentException,
            UnknownColumnException,
            SessionNotInitializedException,
            UserLimitReachedException;

    /**
     * Gets changed since previous call to the service elements' values for specified view and statistic type.
     * If previous call to the <code>getSessionParameters()</code> or <code>getStatistic()</code> for given view
     * and statistic type return with exception then updates must contain information for all elements.
     * <p/>
     * Statistic data update is a fast operation which returns changed data from statistic cache to the client.
     * In the case when client failed and repeated getStatisticUpdate() call with the same timestamp the cache must
     * return the same set of data like before: all data must be returned but not only differences since the timestamp.
     * To ensure this condition the client provides two timestamps: currentTimestamp and previousTimestamp.
     * Statistics server compares these timestamps with timestamps stored in the cache and returns:
     * <p/>
     * - data changed between previousTimestamp and currentTimestamp in case when the previousTimestamp
     * equal to the previous call currentTimestamp.
     * <p/>
     * - the chanted data and data changed between previousTimestamp and the previous call currentTimestamp
     * in the case when the previousTimestamp does not equal the previous call currentTimestamp.
     *
     * @param statisticType    statistic type to retrieve
     * @param currentTimestamp timestamp used in previous invocation of the method for provided view and statistics type
     * @param previousTimestamp timestamp received in response for last current timestamp update
     * @param returnDispositionNames return disposition names
     * @throws ConfigurationChangedException cannot parse provided timestamp
     * @throws UnknownTimestampException     returned if provided timestamp does not match any timestamp which was provided by this service to client before
     * @throws SessionClosedException         if session was closed
     * @throws InvalidAccountException        when there is no valid account in the session
     * @throws UserAlreadyLoggedInException   if session for same user is already open.
     * @throws ServiceUnavailableException    if the proxy server disconnected from web
     *                                        service due to database reliability problems.
     * @throws OperationsLimitExceededException if the number of operations exceeded the limit.
     * @throws AccessDisallowedException      if access IP was disallowed.
     * @throws ServerException                if server encounters an error
     * @throws IncorrectArgumentException      if provided settings are invalid
     * @throws MissedArgumentException        if requires arguments are not provided
     * @throws UnknownTimestampException      if provided timestamps are invalid
     * @throws SessionNotInitializedException if session is not initialized
     * @throws StatisticsNotRequestedException if view is not activated
     * @throws UserLimitReachedException      if Max number of users has been reached*
     */
    @Operation(OperationType.QUERY_CHANGED_STAT)
    StatisticsUpdate getStatisticsUpdate(StatisticType statisticType, long previousTimestamp,
                                         long currentTimestamp, Boolean returnDispositionNames)
            throws SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            IncorrectArgumentException,
            MissedArgumentException,
            UnknownTimestampException,
            SessionNotInitializedException,
            StatisticsNotRequestedException,
            ConfigurationChangedException,
            UserLimitReachedException;

    /**
     * Retrieves description of all columns from the view.
     *
     * @param statisticType StatisticType for which columns to be retrieved
     * @return statistic type elements' names
     * @throws MissedArgumentException      if statistic type is not provided
     * @throws IncorrectArgumentException    if specified statistic type is unknown
     * @throws AccessDisallowedException    if user doesn't have permissions for this operation
     * @throws SessionClosedException       if session was closed
     * @throws InvalidAccountException      when there is no valid account in the session
     * @throws UserAlreadyLoggedInException if session for same user is already open.
     * @throws ServiceUnavailableException  if the proxy server disconnected from web
     *                                      service due to database reliability problems.
     * @throws ServerException              if server encounters an error
     * @throws SessionNotInitializedException if session is not initialized
     */
    @Operation(OperationType.QUERY_STAT)
    Row getColumnNames(StatisticType statisticType) throws
            SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            IncorrectArgumentException,
            MissedArgumentException,
            SessionNotInitializedException,
            UserLimitReachedException;

    /**
     * Login as a station.
     *
     * @param name                 station name
     * @param isInbound            inbound or outbound station
     * @param phone                phone number of the supervisor
     * @param numberOfKeypadDigits number of keypad buttons
     * @throws MissedArgumentException      if name of the station is not provided
     * @throws IncorrectArgumentException    if provided station name is incorrect
     * @throws AccessDisallowedException    if inbound or outbound station access is disabled for the user
     * @throws StationNotFoundException     if provided station was not found or it's not assigned to the user
     * @throws SessionClosedException       if session was closed
     * @throws InvalidAccountException      when there is no valid account in the session
     * @throws UserAlreadyLoggedInException if session for same user is already open.
     * @throws ServiceUnavailableException  if the proxy server disconnected from web
     *                                      service due to database reliability problems.
     * @throws OperationsLimitExceededException if the number of operations exceeded the limit.
     * @throws ServerException              if server encounters an error
     * @throws UserLimitReachedException    if Max number of users has been reached*
     */
    @Operation(OperationType.MODIFY)
    StationParameters loginStation(String name, boolean isInbound, String phone,
                                   Integer numberOfKeypadDigits) throws
            SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            IncorrectArgumentException,
            MissedArgumentException,
            StationNotFoundException,
            UserLimitReachedException;

    /**
     * Connect to phone.
     * <p/>
     * This method reconnects supervisor to the phone configuration.
     * It may be the original headset station or another phone, depending
     * on what configuration parameter will be apply to the connection.
     *
     * @throws SessionClosedException       if session was closed
     * @throws InvalidAccountException      when there is no valid account in the session
     * @throws UserAlreadyLoggedInException if session for same user is already open.
     * @throws ServiceUnavailableException  if the proxy server disconnected from web
     *                                      service due to database reliability problems.
     * @throws OperationsLimitExceededException if the number of operations exceeded the limit.
     * @throws ServerException              if server encounters an error
     * @throws StationNotLoggedInException  Station should be logged in to call this method
     * @throws ReconnectStationException    if phone should be reconnected via the recorder
     * @throws UserLimitReachedException    if Max number of users has been reached
     */
    @Operation(OperationType.MODIFY)
    ConnectStationResult reconnectStation() throws
            SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            StationNotLoggedInException,
            ReconnectStationException,
            UserLimitReachedException;

    /**
     * <p>
     * Start monitoring of a given agent.
     * </p>
     *
     * @param agentName      monitored agent user name
     * @param monitoringMode monitoringMode to apply
     * @throws MissedArgumentException      if either agent or monitoring mode is not provided
     * @throws IncorrectArgumentException    if monitoring mode is either disabled for the supervisor account or invalid
     * @throws AccessDisallowedException    if Call Monitoring, or Whisper Monitor, or Barge In Monitor permissions are not granted
     * @throws AgentNotFoundException       if the agent specified for call monitoring isn't found or not allowed to be monitored
     * @throws StationNotLoggedInException  if the supervisor isn't logged in as a station
     * @throws AgentMonitorException        if the agent, specified for call monitoring isn't currently calling
     * @throws SessionClosedException       if session was closed
     * @throws InvalidAccountException      when there is no valid account in the session
     * @throws UserAlreadyLoggedInException if session for same user is already open.
     * @throws ServiceUnavailableException  if the proxy server disconnected from web
     *                                      service due to database reliability problems.
     * @throws OperationsLimitExceededException if the number of operations exceeded the limit.
     * @throws ServerException              if server encounters an error
     * @throws UserLimitReachedException    if Max number of users has been reached*
     */
    @Operation(OperationType.MODIFY)
    void startMonitoring(String agentName,
                         MonitoringMode monitoringMode) throws
            SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            IncorrectArgumentException,
            MissedArgumentException,
            StationNotLoggedInException,
            AgentMonitorException,
            AgentNotFoundException,
            UserLimitReachedException;

    /**
     * Stop monitoring of the given agent.
     *
     * @param agentName monitored agent user name
     * @throws MissedArgumentException      if either agent is not provided
     * @throws IncorrectArgumentException    if agent specified or monitoring mode invalid
     * @throws AccessDisallowedException    if Call Monitoring, or Whisper Monitor, or Barge In Monitor permissions are not granted
     * @throws AgentNotFoundException       if the agent specified for call monitoring isn't found
     * @throws StationNotLoggedInException  if the supervisor isn't logged in as a station
     * @throws AgentMonitorException        if the agent, specified for call monitoring isn't currently calling
     * @throws SessionClosedException       if session was closed
     * @throws InvalidAccountException      when there is no valid account in the session
     * @throws UserAlreadyLoggedInException if session for same user is already open.
     * @throws ServiceUnavailableException  if the proxy server disconnected from web
     *                                      service due to database reliability problems.
     * @throws OperationsLimitExceededException if the number of operations exceeded the limit.
     * @throws ServerException              if server encounters an error
     * @throws UserLimitReachedException    if Max number of users has been reached*
     */
    @Operation(OperationType.MODIFY)
    void stopMonitoring(String agentName) throws
            SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            IncorrectArgumentException,
            MissedArgumentException,
            StationNotLoggedInException,
            AgentMonitorException,
            AgentNotFoundException,
            UserLimitReachedException;

    /**
     * Get all supervisor names that are watching agent.
     *
     * @param agentName monitored agent user name
     * @throws MissedArgumentException      if either agent is not provided
     * @throws IncorrectArgumentException    if agent is invalid
     * @throws AccessDisallowedException    if Call Monitoring, or Whisper Monitor, or Barge In Monitor permissions are not granted
     * @throws AgentNotFoundException       if the agent specified for call monitoring isn't found
     * @throws StationNotLoggedInException  if the supervisor isn't logged in as a station
     * @throws SessionClosedException       if session was closed
     * @throws InvalidAccountException      when there is no valid account in the session
     * @throws UserAlreadyLoggedInException if session for same user is already open.
     * @throws ServiceUnavailableException  if the proxy server disconnected from web service due to database reliability problems.
     * @throws OperationsLimitExceededException if the number of operations exceeded the limit.
     * @throws ServerException              if server encounters an error
     * @throws UserLimitReachedException    if Max number of users has been reached*
     */
    @Operation(OperationType.QUERY)
    Collection<MonitoringSupervisor> getMonitoringSupervisors(String agentName) throws
            SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            IncorrectArgumentException,
            MissedArgumentException,
            StationNotLoggedInException,
            AgentNotFoundException,
            UserLimitReachedException;

    /**
     * Create chat session.
     *
     * @return Chat session ID
     * @throws SessionClosedException         if session was closed
     * @throws InvalidAccountException        when there is no valid account in the session
     * @throws UserAlreadyLoggedInException   if session for same user is already open.
     * @throws ServiceUnavailableException    if the proxy server disconnected from web
     *                                        service due to database reliability problems.
     * @throws OperationsLimitExceededException if the number of operations exceeded the limit.
     * @throws AccessDisallowedException      if access IP was disallowed.
     * @throws ServerException                if server encounters an error
     * @throws WSChatException                if access to the imputed service or method is denied
     * @throws SessionNotInitializedException if session is not initialized
     * @throws UserLimitReachedException      if Max number of users has been reached*
     */
    @Operation(OperationType.MODIFY)
    String createChatSession() throws
            SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            WSChatException,
            SessionNotInitializedException,
            UserLimitReachedException;

    /**
     * Close chat session and notify all chat participants.
     *
     * @param chatID chat id returned by <code>createChatSession</code>
     * @throws MissedArgumentException        if chat ID is not provided
     * @throws IncorrectArgumentException      if chat ID is invalid
     * @throws SessionClosedException         if session was closed
     * @throws InvalidAccountException        when there is no valid account in the session
     * @throws UserAlreadyLoggedInException   if session for same user is already open.
     * @throws ServiceUnavailableException    if the proxy server disconnected from web
     *                                        service due to database reliability problems.
     * @throws OperationsLimitExceededException if the number of operations exceeded the limit.
     * @throws AccessDisallowedException      if access IP was disallowed.
     * @throws ServerException                if server encounters an error
     * @throws WSChatException                if access to the imputed service or method is denied
     * @throws SessionNotInitializedException if session is not initialized
     * @throws UserLimitReachedException      if Max number of users has been reached*
     */
    @Operation(OperationType.MODIFY)
    void closeChatSession(String chatID) throws
            SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            WSChatException,
            SessionNotInitializedException,
            MissedArgumentException,
            IncorrectArgumentException,
            UserLimitReachedException;

    /**
     * Invite user to chat conversation.
     *
     * @param chatID        chat id returned by <code>createChatSession</code>
     * @param participantID user ID returned by <code>loginAgent</code> or <code>loginSupervisor</code>
     * @throws SessionClosedException         if session was closed
     * @throws InvalidAccountException        when there is no valid account in the session
     * @throws UserAlreadyLoggedInException   if session for same user is already open.
     * @throws ServiceUnavailableException    if the proxy server disconnected from web
     *                                        service due to database reliability problems.
     * @throws OperationsLimitExceededException if the number of operations exceeded the limit.
     * @throws AccessDisallowedException      if access IP was disallowed.
     * @throws ServerException                if server encounters an error
     * @throws WSChatException                if access to the imputed service or method is denied
     * @throws SessionNotInitializedException if session is not initialized
     * @throws UserLimitReachedException      if Max number of users has been reached*
     */
    @Operation(OperationType.MODIFY)
    void sendChatInvite(String chatID,
                        WSRoledId participantID) throws
            SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            WSChatException,
            SessionNotInitializedException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            MissedArgumentException,
            IncorrectArgumentException,
            UserLimitReachedException;

    /**
     * Eject user from chat conversation.
     *
     * @param chatID        chat id returned by <code>createChatSession</code>
     * @param participantID user ID returned by <code>loginAgent</code> or <code>loginSupervisor</code>
     * @throws IncorrectArgumentException      if the participant could not be removed from the conversation
     * @throws SessionClosedException         if session was closed
     * @throws InvalidAccountException        when there is no valid account in the session
     * @throws UserAlreadyLoggedInException   if session for same user is already open.
     * @throws ServiceUnavailableException    if the proxy server disconnected from web
     *                                        service due to database reliability problems.
     * @throws OperationsLimitExceededException if the number of operations exceeded the limit.
     * @throws AccessDisallowedException      if access IP was disallowed.
     * @throws ServerException                if server encounters an error
     * @throws WSChatException                if access to the imputed service or method is denied
     * @throws SessionNotInitializedException if session is not initialized
     * @throws MissedArgumentException        if arguments are not provided
     * @throws UserLimitReachedException      if Max number of users has been reached*
     */
    @Operation(OperationType.MODIFY)
    void removeUserFromChat(String chatID,
                            WSRoledId participantID) throws
            SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            WSChatException,
            SessionNotInitializedException,
            MissedArgumentException,
            IncorrectArgumentException,
            UserLimitReachedException;

    /**
     * Send message to all chat participants.
     *
     * @param chatID chat id returned by <code>createChatSession</code>
     * @param msg    message to send
     * @throws MissedArgumentException        if arguments are not provided
     * @throws IncorrectArgumentException      in case the message can not be sent
     * @throws SessionClosedException         if session was closed
     * @throws InvalidAccountException        when there is no valid account in the session
     * @throws UserAlreadyLoggedInException   if session for same user is already open.
     * @throws ServiceUnavailableException    if the proxy server disconnected from web
     *                                        service due to database reliability problems.
     * @throws OperationsLimitExceededException if the number of operations exceeded the limit.
     * @throws AccessDisallowedException      if access IP was disallowed.
     * @throws ServerException                if server encounters an error
     * @throws WSChatException                if access to the imputed service or method is denied
     * @throws SessionNotInitializedException if session is not initialized
     * @throws UserLimitReachedException      if Max number of users has been reached*
     */
    @Operation(OperationType.MODIFY)
    void sendMsgToChat(String chatID,
                       String msg) throws
            SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            WSChatException,
            SessionNotInitializedException,
            MissedArgumentException,
            IncorrectArgumentException,
            UserLimitReachedException;

    /**
     * Cyclic long poll method for synchronous receiving new messages.
     *
     * @param startFromID ID of starting message. Prefer to use -1 value as this
     *                    thread will get all messages from create session time
     * @param waitForSec  gets new messages or waits if they are before
     *                    starting this method. Use 60 as recommended value
     * @return chat messages
     * @throws SessionClosedException         if session was closed
     * @throws InvalidAccountException        when there is no valid account in the session
     * @throws UserAlreadyLoggedInException   if session for same user is already open.
     * @throws ServiceUnavailableException    if the proxy server disconnected from web
     *                                        service due to database reliability problems.
     * @throws OperationsLimitExceededException if the number of operations exceeded the limit.
     * @throws AccessDisallowedException      if access IP was disallowed.
     * @throws ServerException                if server encounters an error
     * @throws SessionNotInitializedException if session is not initialized
     * @throws UserLimitReachedException      if Max number of users has been reached*
     */
    @Operation(OperationType.MODIFY)
    WSChatMessages receiveMessages(long startFromID,
                                   long waitForSec) throws
            SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            SessionNotInitializedException,
            UserLimitReachedException;

    /**
     * Accept or decline chat invite.
     *
     * @param chatID chat id returned by <code>createChatSession</code>
     * @param join   flag which corresponds join or decline action
     * @throws MissedArgumentException        if arguments are not provided
     * @throws IncorrectArgumentException      in case the message can not be sent
     * @throws SessionClosedException         if session was closed
     * @throws InvalidAccountException        when there is no valid account in the session
     * @throws UserAlreadyLoggedInException   if session for same user is already open.
     * @throws ServiceUnavailableException    if the proxy server disconnected from web
     *                                        service due to database reliability problems.
     * @throws OperationsLimitExceededException if the number of operations exceeded the limit.
     * @throws AccessDisallowedException      if access IP was disallowed.
     * @throws ServerException                if server encounters an error
     * @throws WSChatException                if access to the imputed service or method is denied
     * @throws SessionNotInitializedException if session is not initialized
     * @throws UserLimitReachedException      if Max number of users has been reached*
     */
    @Operation(OperationType.MODIFY)
    void acceptChatInvite(String chatID,
                          boolean join) throws
            SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            WSChatException,
            SessionNotInitializedException,
            MissedArgumentException,
            IncorrectArgumentException,
            UserLimitReachedException;

    /**
     * Return all logged in Agents and Supervisors.
     *
     * @return all users id and name
     * @throws SessionClosedException         if session was closed
     * @throws InvalidAccountException        when there is no valid account in the session
     * @throws UserAlreadyLoggedInException   if session for same user is already open.
     * @throws ServiceUnavailableException    if the proxy server disconnected from web
     *                                        service due to database reliability problems.
     * @throws OperationsLimitExceededException if the number of operations exceeded the limit.
     * @throws AccessDisallowedException      if access IP was disallowed.
     * @throws ServerException                if server encounters an error
     * @throws SessionNotInitializedException if session is not initialized
     * @throws UserLimitReachedException      if Max number of users has been reached
     */
    @Operation(OperationType.MODIFY)
    Collection<WSUserRoledId> getLoggedInUsers() throws
            SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            SessionNotInitializedException,
            UserLimitReachedException;

    /**
     * Get my skill ids.
     *
     * @return ids and names of skill assigned to supervisor
     * @throws SessionClosedException         if session was closed
     * @throws InvalidAccountException        when there is no valid account in the session
     * @throws UserAlreadyLoggedInException   if session for same user is already open.
     * @throws ServiceUnavailableException    if the proxy server disconnected from web
     *                                        service due to database reliability problems.
     * @throws OperationsLimitExceededException if the number of operations exceeded the limit.
     * @throws AccessDisallowedException      if access IP was disallowed.
     * @throws ServerException                if server encounters an error
     * @throws SessionNotInitializedException if session is not initialized
     * @throws UserLimitReachedException      if Max number of users has been reached
     */
    @Operation(OperationType.MODIFY)
    Collection<WSSkill> getMySkillsIds() throws
            SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            SessionNotInitializedException,
            UserLimitReachedException;

    /**
     * Returns all agent groups that can be viewed by the Supervisor and are allowed by the IP
     *
     * @return the ids and names of agent groups accessible by the Supervisor
     * @throws SessionClosedException         if session was closed
     * @throws InvalidAccountException        when there is no valid account in the session
     * @throws UserAlreadyLoggedInException   if session for same user is already open.
     * @throws ServiceUnavailableException    if the proxy server disconnected from web
     *                                        service due to database reliability problems.
     * @throws OperationsLimitExceededException if the number of operations exceeded the limit.
     * @throws AccessDisallowedException      if access IP was disallowed.
     * @throws ServerException                if server encounters an error
     * @throws SessionNotInitializedException if session is not initialized
     * @throws UserLimitReachedException      if Max number of users has been reached
     */
    @Operation(OperationType.MODIFY)
    Collection<WSAgentGroup> getMyGroupIds() throws
            SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            SessionNotInitializedException,
            UserLimitReachedException;

    /**
     * Broadcast message for set of users.
     *
     * @param broadcastType broadcast type: for current skill, current agent group or tenant-wide
     * @param agentGroupId  if broadcast type is current agent group we need to send group id
     * @param msg           message text
     * @throws MissedArgumentException        must by broadcast type and to values
     * @throws IncorrectArgumentException      if arguments are invalid
     * @throws SessionClosedException         if session was closed
     * @throws InvalidAccountException        when there is no valid account in the session
     * @throws UserAlreadyLoggedInException   if session for same user is already open.
     * @throws ServiceUnavailableException    if the proxy server disconnected from web
     *                                        service due to database reliability problems.
     * @throws OperationsLimitExceededException if the number of operations exceeded the limit.
     * @throws AccessDisallowedException      if access IP was disallowed.
     * @throws ServerException                if server encounters an error
     * @throws WSChatException                if access to the imputed service or method is denied
     * @throws SessionNotInitializedException if session is not initialized
     * @throws UserLimitReachedException      if Max number of users has been reached
     */
    @Operation(OperationType.MODIFY)
    void sendBroadcastMessages(BroadcastType broadcastType,
                               long agentGroupId,
                               String msg) throws
            SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            WSChatException,
            SessionNotInitializedException,
            MissedArgumentException,
            IncorrectArgumentException,
            UserLimitReachedException;

    /**
     * Sends an info message to specified Supervisor or Agent
     *
     * @param to  receiver user id and role
     * @param msg message.
     * @throws MissedArgumentException        if either receiver or message are not provided
     * @throws IncorrectArgumentException      if the receiver id or role is invalid
     * @throws SessionClosedException         if session was closed
     * @throws InvalidAccountException        when there is no valid account in the session
     * @throws UserAlreadyLoggedInException   if session for same user is already open.
     * @throws ServiceUnavailableException    if the proxy server disconnected from web
     *                                        service due to database reliability problems.
     * @throws OperationsLimitExceededException if the number of operations exceeded the limit.
     * @throws AccessDisallowedException      if access IP was disallowed.
     * @throws ServerException                if server encounters an error
     * @throws WSChatException                if the receiver is disallowed to chat with the specified agent
     * @throws SessionNotInitializedException if session is not initialized
     * @throws UserLimitReachedException      if Max number of users has been reached
     */
    @Operation(OperationType.MODIFY)
    void sendInfoMessage(WSRoledId to,
                         String msg) throws
            SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            WSChatException,
            SessionNotInitializedException,
            MissedArgumentException,
            IncorrectArgumentException,
            UserLimitReachedException;

    /**
     * Closes current session.
     * After calling this method all other methods will fail until new session has been established.
     *
     * @throws InvalidAccountException        when there is no valid account in the session
     * @throws UserAlreadyLoggedInException   if session for same user is already open.
     * @throws ServiceUnavailableException    if the proxy server disconnected from web
     *                                        service due to database reliability problems.
     * @throws SessionClosedException         if session was closed
     * @throws UserLimitReachedException      if the user has reached the authentication count limit
     */
    @Operation(OperationType.QUERY)
    void closeSession() throws
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            SessionClosedException,
            UserLimitReachedException;

    /**
     * Return current user limit parameters.
     *
     * @return current user limits values
     * @throws InvalidAccountException      when there is no valid account in the session
     * @throws UserAlreadyLoggedInException if session for same user is already open.
     * @throws ServiceUnavailableException  if the proxy server disconnected from web
     *                                      service due to database reliability problems.
     * @throws SessionClosedException       if session was closed
     * @throws UserLimitReachedException    if the user has reached the authentication count limit
     */
    @Operation(OperationType.QUERY)
    WSUserLimits getUserLimits() throws
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            SessionClosedException,
            UserLimitReachedException;

    /**
     * Starts specified campaign.
     *
     * @param campaign campaign to start
     * @throws MissedArgumentException         if the specified campaign name is missing
     * @throws IncorrectArgumentException if the specified campaign name is invalid
     * @throws CampaignNotFoundException       if the specified campaign is not found
     * @throws CampaignStateUpdateException    if the specified campaign state is incorrect for the operation
     * @throws ConcurrentModificationException if the specified campaign was modified in the UI by another user
     * @throws SessionClosedException          if session was closed
     * @throws InvalidAccountException         when there is no valid account in the session
     * @throws UserAlreadyLoggedInException    if session for same user is already open.
     * @throws ServiceUnavailableException     if the proxy server disconnected from web
     *                                         service due to database reliability problems.
     * @throws OperationsLimitExceededException if the number of operations exceeded the limit.
     * @throws AccessDisallowedException       if access IP was disallowed.
     * @throws ServerException                 if server encounters an error
     */
    @Operation(OperationType.MODIFY)
    void startCampaign(String campaign) throws
            SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            ConcurrentModificationException,
            CampaignNotFoundException,
            CampaignStateUpdateException,
            MissedArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException;

    /**
     * Stops specified campaign.
     *
     * @param campaign campaign to stop
     * @throws MissedArgumentException         if the specified campaign name is missing
     * @throws IncorrectArgumentException if the specified campaign name is invalid
     * @throws CampaignNotFoundException       if the specified campaign is not found
     * @throws CampaignStateUpdateException    if the specified campaign state is incorrect for the operation
     * @throws ConcurrentModificationException if the specified campaign was modified in the UI by another user
     * @throws SessionClosedException          if session was closed
     * @throws InvalidAccountException         when there is no valid account in the session
     * @throws UserAlreadyLoggedInException    if session for same user is already open.
     * @throws ServiceUnavailableException     if the proxy server disconnected from web
     *                                         service due to database reliability problems.
     * @throws OperationsLimitExceededException if the number of operations exceeded the limit.
     * @throws AccessDisallowedException       if access IP was disallowed.
     * @throws ServerException                 if server encounters an error
     */
    @Operation(OperationType.MODIFY)
    void stopCampaign(String campaign) throws
            SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            ConcurrentModificationException,
            CampaignNotFoundException,
            CampaignStateUpdateException,
            MissedArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException;

    /**
     * Forcefully stops specified campaign.
     *
     * @param campaign campaign to stop
     * @throws MissedArgumentException         if the specified campaign name is missing
     * @throws IncorrectArgumentException if the specified campaign name is invalid
     * @throws CampaignNotFoundException       if the specified campaign is not found
     * @throws CampaignStateUpdateException    if the specified campaign state is incorrect for the operation
     * @throws ConcurrentModificationException if the specified campaign was modified in the UI by another user
     * @throws SessionClosedException          if session was closed
     * @throws InvalidAccountException         when there is no valid account in the session
     * @throws UserAlreadyLoggedInException    if session for same user is already open.
     * @throws ServiceUnavailableException     if the proxy server disconnected from web
     *                                         service due to database reliability problems.
     * @throws OperationsLimitExceededException if the number of operations exceeded the limit.
     * @throws AccessDisallowedException       if access IP was disallowed.
     * @throws ServerException                 if server encounters an error
     */
    @Operation(OperationType.MODIFY)
    void forceStopCampaign(String campaign) throws
            SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            ConcurrentModificationException,
            CampaignNotFoundException,
            CampaignStateUpdateException,
            MissedArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException;

    /**
     * Inactive list: set all call statuses to "calling" and reset all records' list positions.
     * Calls Resettable: set all call statuses to "calling".
     *
     * @param campaign campaign to reset
     * @throws MissedArgumentException         if the specified campaign name is missing
     * @throws IncorrectArgumentException  if the specified campaign name is invalid
     * @throws CampaignNotFoundException       if the specified campaign is not found
     * @throws CampaignStateUpdateException    if the specified campaign state is incorrect for the operation
     * @throws ConcurrentModificationException if the specified campaign was modified in the UI by another user
     * @throws SessionClosedException          if session was closed
     * @throws InvalidAccountException         when there is no valid account in the session
     * @throws UserAlreadyLoggedInException    if session for same user is already open.
     * @throws ServiceUnavailableException     if the proxy server disconnected from web
     *                                         service due to database reliability problems.
     * @throws OperationsLimitExceededException if the number of operations exceeded the limit.
     * @throws AccessDisallowedException       if access IP was disallowed.
     * @throws ServerException                 if server encounters an error
     */
    @Operation(OperationType.MODIFY)
    void resetCampaign(String campaign) throws
            SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            ConcurrentModificationException,
            CampaignNotFoundException,
            CampaignStateUpdateException,
            MissedArgumentException,
            WrongCampaignTypeException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException;

    /**
     * Set records dispositions to Not Assigned and reset list position for inactive list campaigns.
     *
     * @param campaign     campaign to reset
     * @param dispositions list of selected dispositions
     * @param fromDate     the starting date for this operation (can be null)
     * @param toDate       the ending date for this operation (can be null)
     * @throws MissedArgumentException         if the specified campaign name is missing
     * @throws IncorrectArgumentException  if the specified campaign name is invalid
     * @throws CampaignNotFoundException       if the specified campaign is not found
     * @throws WrongCampaignStateException     if the specified campaign state is incorrect for the operation
     * @throws ConcurrentModificationException if the specified campaign was modified in the UI by another user
     * @throws DispositionNotFoundException    if the specified disposition is not found
     * @throws SessionClosedException          if session was closed
     * @throws InvalidAccountException         when there is no valid account in the session
     * @throws UserAlreadyLoggedInException    if session for same user is already open.
     * @throws ServiceUnavailableException     if the proxy server disconnected from web
     *                                         service due to database reliability problems.
     * @throws OperationsLimitExceededException if the number of operations exceeded the limit.
     * @throws AccessDisallowedException       if access IP was disallowed.
     * @throws ServerException                 if server encounters an error
     */
    @Operation(OperationType.MODIFY)
    void resetCampaignDispositions(String campaign, Collection<String> dispositions, Date fromDate, Date toDate)
            throws
            SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            ConcurrentModificationException,
            CampaignNotFoundException,
            WrongCampaignStateException,
            MissedArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            DispositionNotFoundException;

    /**
     * Gets permissions that are allowed for the supervisor's profile.
     *
     * @return all permissions granted to the supervisor profile
     * @throws SessionClosedException          if session was closed
     * @throws InvalidAccountException         when there is no valid account in the session
     * @throws UserAlreadyLoggedInException    if session for same user is already open.
     * @throws ServiceUnavailableException     if the proxy server disconnected from web
     *                                         service due to database reliability problems.
     * @throws OperationsLimitExceededException if the number of operations exceeded the limit.
     * @throws AccessDisallowedException       if access IP was disallowed.
     * @throws ServerException                 if server encounters an error
     * @throws SessionNotInitializedException  if session is not initialized
     * @throws UserLimitReachedException       if Max number of users has been reached
     */
    @Operation(OperationType.MODIFY)
    Collection<SupervisorPermission> getMyPermissions() throws
            SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            SessionNotInitializedException,
            UserLimitReachedException;

    /**
     * Returns names of all the dispositions.
     *
     * @return all dispositions names
     * @throws SessionClosedException          if session was closed
     * @throws InvalidAccountException         when there is no valid account in the session
     * @throws UserAlreadyLoggedInException    if session for same user is already open.
     * @throws ServiceUnavailableException     if the proxy server disconnected from web
     *                                         service due to database reliability problems.
     * @throws OperationsLimitExceededException if the number of operations exceeded the limit.
     * @throws AccessDisallowedException       if access IP was disallowed.
     * @throws ServerException                 if server encounters an error
     * @throws SessionNotInitializedException  if session is not initialized
     * @throws UserLimitReachedException       if Max number of users has been reached
     */
    @Operation(OperationType.MODIFY)
    Collection<String> getDispositionsNames() throws
            SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            SessionNotInitializedException,
            UserLimitReachedException;

    /**
     * Returns versions of the API.
     *
     * @return All available API versions
     * @throws SessionClosedException          if session was closed
     * @throws InvalidAccountException         when there is no valid account in the session
     * @throws UserAlreadyLoggedInException    if session for same user is already open.
     * @throws ServiceUnavailableException     if the proxy server disconnected from web
     *                                         service due to database reliability problems.
     * @throws RemoteException                 if a remote communication error occurs
     * @throws MissedArgumentException         if required arguments are not provided
     * @throws IncorrectArgumentException      if arguments are invalid
     * @throws ServerException                 if server encounters an error
     * @throws OperationsLimitExceededException if the number of operations exceeded the limit.
     * @throws AccessDisallowedException       if access IP was disallowed.
     */
    @Operation(OperationType.QUERY)
    Versions getApiVersions() throws
            SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            RemoteException,
            MissedArgumentException,
            IncorrectArgumentException,
            ServerException,
            OperationsLimitExceededException,
            AccessDisallowedException;
}
