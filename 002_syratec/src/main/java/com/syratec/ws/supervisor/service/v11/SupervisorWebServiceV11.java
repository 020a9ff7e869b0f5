package com.syratec.ws.supervisor.service.v11;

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
 * Supervisor API.
 */
public interface SupervisorWebServiceV11
{    
    /**
     * Get settings configured for session.
     * @return current session properties
     */
    @Operation(OperationType.QUERY)
    public ViewSettings getSessionParameters() 
    throws SessionClosedException, InvalidAccountException, 
    UserAlreadyLoggedInException, ServiceUnavailableException, 
    OperationsLimitExceededException, AccessDisallowedException, 
    ServerException, SessionNotInitializedException, UserLimitReachedException;
    
    /**
     * Set session properties. 
     * All columns in viewSettings should be configured in Supervisor UI beforehand. 
     * Actual views are not changed, but user, which logged in, should have all 
     * corresponding columns checked "Show in View" in the Supervisor configurations.
     * 
     * @param viewSettings specifies session properties to set
     */
    @Operation(OperationType.QUERY_STAT)
    public void setSessionParameters(ViewSettings viewSettings) 
    throws SessionClosedException, InvalidAccountException, 
    UserAlreadyLoggedInException, ServiceUnavailableException, 
    OperationsLimitExceededException, AccessDisallowedException, 
    ServerException, IncorrectArgumentException, MissedArgumentException,
    UserLimitReachedException;

    /********************* Statistics **********************/
    
    /**
     * Returns current skills' statistics values. 
     *  
     * @param resetDataOnly (true | false | null) if true updates will contain
     * only rows which values changed from time of last getStatsUpdate call, if false all changed rows are sent. Optional parameter.
     * @return statistics snapshot
     */
    @Operation(OperationType.QUERY_STAT)
    public Statistics getStatistics(StatisticType type, Row lastRow, Boolean resetDataOnly) 
    throws SessionClosedException, InvalidAccountException, 
    UserAlreadyLoggedInException, ServiceUnavailableException, 
    OperationsLimitExceededException, AccessDisallowedException, 
    ServerException, IncorrectArgumentException, MissedArgumentException,
    UnknownColumnException, SessionNotInitializedException,UserLimitReachedException;
    
    /**
     * Returns only updates to statistics values. 
     * If updates are small and applicable to previous snapshot – new updates (since previous getStatsUpdates(..) call) will be returned. 
     * If updates are large – then new snapshot with all statistics values is returned.
     * 
     * @param type snapshot statistics type
     * @param fromVersion last update (snapshot) version - snapshot version can be got from last getStatistics or getStatisticsUpdate call
     * @param resetRowsAndNotify (true | false | null) - rows and optional notification fileds (if attached) 
     * will be reset at every update to those marked as reset on server side. During single response only  
     * values changed since last update or snapshot request will be returned. Optional parameter.
     * @return statistics update
     */
    @Operation(OperationType.QUERY_CHANGED_STAT)
    public StatisticsUpdate getStatisticsUpdate(StatisticType type, long fromVersion, long maxDelayInSeconds, Boolean resetRowsAndNotify) 
    throws SessionClosedException, InvalidAccountException, 
    UserAlreadyLoggedInException, ServiceUnavailableException, 
    OperationsLimitExceededException, AccessDisallowedException, 
    ServerException, IncorrectArgumentException, MissedArgumentException,
    UnknownTimestampException, SessionNotInitializedException, 
    StatisticsNotRequestedException, ConfigurationChangedException, UserLimitReachedException;
    
    /**
     * Return list of columns included into skill statistics. 
     * List is empty if no columns are configured for the session.
     * @return list of statistics columns
     */
    @Operation(OperationType.QUERY_STAT)
    public Row getColumnNames(StatisticType type) 
    throws SessionClosedException, InvalidAccountException, 
    UserAlreadyLoggedInException, ServiceUnavailableException, 
    OperationsLimitExceededException, AccessDisallowedException, 
    ServerException, IncorrectArgumentException, MissedArgumentException,
    SessionNotInitializedException,UserLimitReachedException;    
    
    /********************* STATION APPROACH **********************/

    /**
     * Associate session with supervisor station specified by stationName. 
     * Set of connection parameters needed to connect user to supervisor UI
     * are returned. Call reconnectStation to refresh or get a new association and connector. 
     * Calling loginStation for same session with different station 
     * automatically frees the first station.
     * 
     * Call to this method is not needed to use session statistics functions – 
     * if a station needed at a later time we can call loginStation at that time. 
     * To get statistics fresh for a short time period, it makes no sense to call loginStation.
     * 
     * 
     * @param stationName station to login to
     * @param tryOtherStations specify to use other free station 
     * if specified cannot be used.
     * @param stationData specifies station connection parameters, such as 
     * IP Address, user login. It is forwarded to snapshot station 
     * application via jnlp connector. This data can be checked and used 
     * in snapshot station application, for example, to check access rights, 
     * transfer call to some user. To use this parameter station recording 
     * should be turned on for the account.
     * 
     *
     * @return station connection parameters
     */
    @Operation(OperationType.MODIFY)
    public StationParameters loginStation(String stationName, boolean tryOtherStations, String stationData, Integer connectorTimeoutMs) 
    throws SessionClosedException, InvalidAccountException, 
    UserAlreadyLoggedInException, ServiceUnavailableException, 
    OperationsLimitExceededException, AccessDisallowedException, 
    ServerException, IncorrectArgumentException, 
    MissedArgumentException, StationNotFoundException, UserLimitReachedException;
    
    /**
     * Reconnect to station. Call to reconnect extends the station reservation.
     *  
     * @return a set of connection parameters: eventually new or the specified previously
     */
    @Operation(OperationType.MODIFY)
    public ConnectStationResult reconnectStation() 
    throws SessionClosedException, InvalidAccountException, 
    UserAlreadyLoggedInException, ServiceUnavailableException, 
    OperationsLimitExceededException, AccessDisallowedException, 
    ServerException, StationNotLoggedInException, ReconnectStationException, UserLimitReachedException;;

    /**
     * Force user or agent station to monitor some call, specified by agent name.
     * 
     * @param agentUsername agent username
     * @param monitoringMode One of: listen-barge-in-whisper / monitor / whisper / barge-in
     */
    @Operation(OperationType.MODIFY)
    public void startMonitoring(String agentUsername, MonitoringMode monitoringMode) 
    throws SessionClosedException, InvalidAccountException, 
    UserAlreadyLoggedInException, ServiceUnavailableException, 
    OperationsLimitExceededException, AccessDisallowedException, 
    ServerException, IncorrectArgumentException, MissedArgumentException,
    StationNotLoggedInException, AgentMonitorException, AgentNotFoundException, UserLimitReachedException;
    
    /**
     * Stop monitoring for specified agent.
     * 
     * @param agentUsername agent username
     */
    @Operation(OperationType.MODIFY)
    public void stopMonitoring(String agentUsername) 
    throws SessionClosedException, InvalidAccountException, 
    UserAlreadyLoggedInException, ServiceUnavailableException, 
    OperationsLimitExceededException, AccessDisallowedException, 
    ServerException, IncorrectArgumentException, MissedArgumentException,
    StationNotLoggedInException, AgentMonitorException, AgentNotFoundException, UserLimitReachedException;

    /**
     * Get list of supervisors, who monitor specified agent. Returned list may
     * contain virtual supervisor – Call Audit, – not from authenticated user virtual domain.
     *  
     * @param agentUsername username of agent
     * @return collection of monitoring supervisors
     */
    @Operation(OperationType.QUERY)
    public Collection<MonitoringSupervisor> getMonitoringSupervisors(String agentUsername) 
    throws SessionClosedException, InvalidAccountException, 
    UserAlreadyLoggedInException, ServiceUnavailableException, 
    OperationsLimitExceededException, AccessDisallowedException, 
    ServerException, IncorrectArgumentException, MissedArgumentException,
    StationNotLoggedInException, AgentNotFoundException, UserLimitReachedException;


    /********************* CHAT **********************/

    /**
     * Create chat session. Chat session identifies by alphanumeric identifier. Created session is always
     * an open session. 
     * 
     * @return chat session identifier
     */
    @Operation(OperationType.MODIFY)
    public String createChatSession() 
    throws SessionClosedException, InvalidAccountException, 
    UserAlreadyLoggedInException, ServiceUnavailableException, 
    OperationsLimitExceededException, AccessDisallowedException, 
    ServerException, WSChatException, SessionNotInitializedException,UserLimitReachedException;

    /**
     * Close chat session. Makes session unavailable to create or subscribe to. 
     * Active subscriptions (for other users) are unsubscribed from this chat. 
     * Supervisor receives the following message on successful chat close operation: 
     * “Chat with %name% closed successfully”. 
     * Agent receives following message:  “%name% left the chat”
     * 
     * @param chatSessionId chat session identifier
     */
    @Operation(OperationType.MODIFY)
    public void closeChatSession(String chatSessionId) 
    throws SessionClosedException, InvalidAccountException, 
    UserAlreadyLoggedInException, ServiceUnavailableException, 
    OperationsLimitExceededException, AccessDisallowedException, 
    ServerException, WSChatException, SessionNotInitializedException,
    MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;
    
    /**
     * Invite agent or supervisor to participate in a chat session.  If user was invited 
     * earlier – nothing happens. “Pending…” message in chat window is displayed 
     * from this call. Agent or supervisor receives following message 
     * on accepting chat invite: “%name% has joined the chat”.
     * If agent declines invite, supervisor receives following message: “Agent declined request”.
     * 
     * @param chatSessionId chat session id to which user is invited 
     * @param user agent or supervisor 
     * to invite
     */
    @Operation(OperationType.MODIFY)
    public void sendChatInvite(String chatSessionId, WSRoledId user) 
    throws SessionClosedException, InvalidAccountException, 
    UserAlreadyLoggedInException, ServiceUnavailableException, 
    WSChatException, SessionNotInitializedException, ServiceUnavailableException, 
    OperationsLimitExceededException, AccessDisallowedException, ServerException,
    MissedArgumentException, IncorrectArgumentException,UserLimitReachedException;    

    /**
     * Remove agent or supervisor from chat session.
     * Agent receives following message: “%name% removed you from the chat”.
     * 
     * @param chatSessionId chat session id from which user is removed
     * @param user user id
     */
    @Operation(OperationType.MODIFY)
    public void removeUserFromChat(String chatSessionId, WSRoledId user) 
    throws SessionClosedException, InvalidAccountException, 
    UserAlreadyLoggedInException, ServiceUnavailableException, 
    OperationsLimitExceededException, AccessDisallowedException, 
    ServerException, WSChatException, SessionNotInitializedException,
    MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

    /**
     * Send message to chat session. Message is posted as string
     * 
     * @param chatSessionId chat session id to which message is sent
     * @param messageText message text
     */
    @Operation(OperationType.MODIFY)
    public void sendMsgToChat(String chatSessionId, String messageText) 
    throws SessionClosedException, InvalidAccountException, 
    UserAlreadyLoggedInException, ServiceUnavailableException, 
    OperationsLimitExceededException, AccessDisallowedException, 
    ServerException, WSChatException, SessionNotInitializedException,
    MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

    /**
     * Receive any messages for any chats, to which user is a member (subscribed).
     * 
     * If no messages for current user are found, receiveMessages waits for messages to arrive.
     * 
     * If timeoutInSeconds parameter is not set (or 0) waiting for messages is infinite. 
     * If timeoutInSeconds is set receiveMessages returns list of messages (or empty list)
     * after a timeout.
     * 
     * If user was sent a chat invite then the following notification 
     * yellow bar (as with any other message) will arrive: “You are invited to the chat %name%. 
     * Click to Accept or Decline”. Accept or decline invite by calling acceptChatInvite.
     * 
     * If request fails (application error, exception, timeout, etc) then message retransmission cache is cleared and 
     * no delivery confirmation is needed.
     * 
     * @param timeoutInSeconds optional timeout. If no messages found within this timeout – empty result is returned. 
     * Should be set to greater than zero number for agents. 
     */
    @Operation(OperationType.MODIFY)
    public WSChatMessages receiveMessages(long timeoutInSeconds, long maxChatMessageSize) 
    throws SessionClosedException, InvalidAccountException, 
    UserAlreadyLoggedInException, ServiceUnavailableException, 
    OperationsLimitExceededException, AccessDisallowedException, 
    ServerException, SessionNotInitializedException,UserLimitReachedException;

    /**
     * Accepts or declines a chat invite. After accept bar is removed and user officialy joins the chat.
     * @param accept true if accepted, false otherwise
     */
    @Operation(OperationType.MODIFY)
    public void acceptChatInvite(String chatSessionId, boolean accept) 
    throws SessionClosedException, InvalidAccountException, 
    UserAlreadyLoggedInException, ServiceUnavailableException, 
    OperationsLimitExceededException, AccessDisallowedException, 
    ServerException, WSChatException, SessionNotInitializedException,
    MissedArgumentException, IncorrectArgumentException,UserLimitReachedException;
    
    /**
     * Get list of supervisors and agents currently logged in to supervisor. 
     * Returns en empty list, if current user is not a top supervisor, unless session
     * user is call-audit. Call-audit gets all users, returned in getLoggedInUsers 
     * command in Core Service, including user domains different from its own.
     * 
     * @return collection logged in users
     */
    @Operation(OperationType.MODIFY)
    public Collection<WSUserRoledId> getLoggedInUsers() 
    throws SessionClosedException, InvalidAccountException, 
    UserAlreadyLoggedInException, ServiceUnavailableException, 
    OperationsLimitExceededException, AccessDisallowedException, 
    ServerException, SessionNotInitializedException,UserLimitReachedException;    
    
    
    /********************* GROUPS *******************/
    
    /**
     * Fetch skills on which current user is granted, i.e. that could be used in filtering of 
     * statistics to present.
     */
    @Operation(OperationType.MODIFY)
    public Collection<WSSkill> getMySkillsIds() 
    throws SessionClosedException, InvalidAccountException, 
    UserAlreadyLoggedInException, ServiceUnavailableException, 
    OperationsLimitExceededException, AccessDisallowedException, 
    ServerException, SessionNotInitializedException,UserLimitReachedException;     

    /**
     * Get collection of agent groups which current user can use. 
     */
    @Operation(OperationType.MODIFY)
    public Collection<WSAgentGroup> getMyGroupIds()    
    throws SessionClosedException, InvalidAccountException, 
    UserAlreadyLoggedInException, ServiceUnavailableException, 
    OperationsLimitExceededException, AccessDisallowedException, 
    ServerException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * Broadcast message to user group.
     *   
     * @param broadcastType type of user group to broadcast message to
     * @param groupId id of the group to broadcast message to
     * @param message message to be sent
     */
    @Operation(OperationType.MODIFY)
    public void sendBroadcastMessages(BroadcastType broadcastType, long groupId, String message) 
    throws SessionClosedException, InvalidAccountException, 
    UserAlreadyLoggedInException, ServiceUnavailableException, 
    OperationsLimitExceededException, AccessDisallowedException, 
    ServerException, WSChatException, SessionNotInitializedException, 
    MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

    /**
     * Send info message to agent or supervisor. Message is displayed in yellow bar on agent or supervisor desktop
     *   
     * @param user user. Agent or supervisor.
     * @param message message to be sent
     */
    @Operation(OperationType.MODIFY)
    public void sendInfoMessage(WSRoledId user, String message) 
    throws SessionClosedException, InvalidAccountException, 
    UserAlreadyLoggedInException, ServiceUnavailableException, 
    OperationsLimitExceededException, AccessDisallowedException, 
    ServerException, WSChatException, SessionNotInitializedException, 
    MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

    /******************CHAT Finished*******************/
    
    /**
     * Close current session. All bound chats and running                                               
     * connections are closed. Statistics are not freed.                                                                                                      
     */
    @Operation(OperationType.QUERY)
    public void closeSession() 
    throws InvalidAccountException, UserAlreadyLoggedInException, 
    ServiceUnavailableException, SessionClosedException,UserLimitReachedException;

    /**
     * Get the limits set for the user of the current session.   
     *   
     * @return user limits
     */
    @Operation(OperationType.QUERY)
    public WSUserLimits getUserLimits() 
    throws InvalidAccountException, UserAlreadyLoggedInException, 
    ServiceUnavailableException, SessionClosedException,UserLimitReachedException;
    
    /**************************** CAMPAIGN ****************************/
    
    @Operation(OperationType.MODIFY)
    public void startCampaign(String campaignName) 
    throws SessionClosedException, InvalidAccountException, 
    UserAlreadyLoggedInException, ServiceUnavailableException, 
    IncorrectArgumentException, ConcurrentModificationException, 
    CampaignNotFoundException, CampaignStateUpdateException, 
    MissedArgumentException, OperationsLimitExceededException, 
    AccessDisallowedException, ServerException;
    
    /**
     * Stops the named campaign. It declares the same exceptions as startCampaign. Unlike most
     * calls in this interface, it does not declare UserLimitReachedException or
     * SessionNotInitializedException.
     */
    @Operation(OperationType.MODIFY)
    public void stopCampaign(String campaignName) 
    throws SessionClosedException, InvalidAccountException, 
    UserAlreadyLoggedInException, ServiceUnavailableException, 
    IncorrectArgumentException, ConcurrentModificationException, 
    CampaignNotFoundException, CampaignStateUpdateException, 
    MissedArgumentException, OperationsLimitExceededException, 
    AccessDisallowedException, ServerException;
    
    /**
     * Forced variant of stopCampaign. It shares stopCampaign's declared exceptions, so callers
     * cannot tell the two apart by their failure types.
     */
    @Operation(OperationType.MODIFY)
    public void forceStopCampaign(String campaignName) 
    throws SessionClosedException, InvalidAccountException, 
    UserAlreadyLoggedInException, ServiceUnavailableException, 
    IncorrectArgumentException, ConcurrentModificationException, 
    CampaignNotFoundException, CampaignStateUpdateException, 
    MissedArgumentException, OperationsLimitExceededException, 
    AccessDisallowedException, ServerException;
    
    /**
     * Resets the named campaign. Of the campaign calls, only this one declares
     * WrongCampaignTypeException, so the campaign's type, not only its state, can reject the call.
     */
    @Operation(OperationType.MODIFY)
    public void resetCampaign(String campaignName) 
    throws SessionClosedException, InvalidAccountException, 
    UserAlreadyLoggedInException, ServiceUnavailableException, 
    IncorrectArgumentException, ConcurrentModificationException, 
    CampaignNotFoundException, CampaignStateUpdateException, 
    MissedArgumentException, WrongCampaignTypeException, 
    OperationsLimitExceededException, AccessDisallowedException, 
    ServerException;
    
    /**
     * Resets dispositions of the named campaign within the fromDate..toDate range. This call
     * declares WrongCampaignStateException rather than CampaignStateUpdateException. It also
     * declares DispositionNotFoundException for names in dispositionNames that cannot be found.
     */
    @Operation(OperationType.MODIFY)
    public void resetCampaignDispositions(String campaignName, 
    		Collection<String> dispositionNames, Date fromDate, 
    		Date toDate) 
    throws SessionClosedException, InvalidAccountException, 
    UserAlreadyLoggedInException, ServiceUnavailableException, 
    IncorrectArgumentException, ConcurrentModificationException, 
    CampaignNotFoundException, WrongCampaignStateException, 
    MissedArgumentException, OperationsLimitExceededException, 
    AccessDisallowedException, ServerException, DispositionNotFoundException;

    /**************************** RIGHTS ****************************/    
    
    @Operation(OperationType.MODIFY)
    public Collection<SupervisorPermission> getMyPermissions() 
    throws SessionClosedException, InvalidAccountException, 
    UserAlreadyLoggedInException, ServiceUnavailableException, 
    OperationsLimitExceededException, AccessDisallowedException, 
    ServerException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * Returns disposition names, for example as candidates for resetCampaignDispositions.
     */
    @Operation(OperationType.MODIFY)
    public Collection<String> getDispositionsNames() 
    throws SessionClosedException, InvalidAccountException, 
    UserAlreadyLoggedInException, ServiceUnavailableException, 
    OperationsLimitExceededException, AccessDisallowedException, 
    ServerException, SessionNotInitializedException, UserLimitReachedException;

    /**
     * Returns the API versions. This is the only method here that declares RemoteException, so
     * callers must handle it in addition to the service exceptions.
     */
    @Operation(OperationType.QUERY)
    public Versions getApiVersions()
    throws SessionClosedException, InvalidAccountException,
    UserAlreadyLoggedInException, ServiceUnavailableException,
    RemoteException, MissedArgumentException,
    IncorrectArgumentException, ServerException,
    OperationsLimitExceededException, AccessDisallowedException;
        
}
