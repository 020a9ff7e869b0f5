package com.syratec.ws.supervisor.service.v13;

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
import com.syratec.ws.permissions.SupervisorPermission;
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

import javax.jws.WebService;

/**
 * The name and targetNamespace in this annotation set the WSDL port type name and namespace that
 * generated client stubs are bound to, so changing either breaks every client built against the
 * published contract.
 */
@WebService(name = "SupervisorWebService", targetNamespace = "http://service.supervisor.ws.syratec.com/")
public interface SupervisorWebServiceV13 {

	/**
	* Retrieves supervisor session parameters.
	* @return supervisor session parameters.
 	* @throws com.syratec.ws.exceptions.InvalidAccountException All sessions for this user is closed.
	* @throws com.syratec.ws.exceptions.ServiceUnavailableException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException Limit for this operation was reached for this account.
	 * @throws com.syratec.ws.exceptions.UserLimitReachedException Limit for this operation was reached for user.

	 * @throws com.syratec.ws.exceptions.AccessDisallowedException Access to this service was blocked for this account, user or session.
	 * @throws com.syratec.ws.exceptions.ServerException Server internal error, try this call later.
	 * @throws SessionClosedException Supervisor session is closed.
	 * @throws com.syratec.ws.supervisor.exceptions.SessionNotInitializedException Supervisor session was not initialized. Use <code>setSessionParameters</code>
	 */
	@Operation(OperationType.QUERY) 
	public ViewSettings getSessionParameters()
				throws SessionClosedException, InvalidAccountException, 
					UserAlreadyLoggedInException, ServiceUnavailableException, 
					OperationsLimitExceededException, AccessDisallowedException, ServerException,
					SessionNotInitializedException, UserLimitReachedException;

	/**
	 * Sets supervisor session parameters.
	 *
	 * @param sessionParameters supervisor session parameters.
	* @throws com.syratec.ws.exceptions.InvalidAccountException All sessions for this user is closed.
	* @throws com.syratec.ws.exceptions.ServiceUnavailableException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException Limit for this operation was reached for this account.
	 * @throws com.syratec.ws.exceptions.UserLimitReachedException Limit for this operation was reached for user.

	 * @throws com.syratec.ws.exceptions.AccessDisallowedException Access to this service was blocked for this account, user or session.
	 * @throws com.syratec.ws.exceptions.ServerException Server internal error, try this call later.
	 * @throws com.syratec.ws.exceptions.IncorrectArgumentException
	 * @throws SessionClosedException Supervisor session is closed.
	 * @throws MissedArgumentException
	 */
	@Operation(OperationType.QUERY_STAT)
	public void setSessionParameters(ViewSettings sessionParameters)
				throws SessionClosedException, InvalidAccountException, 
					UserAlreadyLoggedInException, ServiceUnavailableException, 
					OperationsLimitExceededException, AccessDisallowedException, 
					ServerException, IncorrectArgumentException, MissedArgumentException, UserLimitReachedException;

	/**
	 * Retrieves statistics. Depending on statistic type, statistics may contain or may not contain
	 * row details. For detailed statistics updates, use <code>getStatisticsUpdate</code> method.
	 *
	 * @param statisticType statistic type.
	 * @param columns names of the columns to retrieve.
	 * @param includeDetails specifies if statistics should include details about calls and agents.
	 * @return statistics.
	 * @throws com.syratec.ws.exceptions.InvalidAccountException All sessions for this user is closed.
	* @throws com.syratec.ws.exceptions.ServiceUnavailableException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException Limit for this operation was reached for this account.
	 * @throws com.syratec.ws.exceptions.UserLimitReachedException Limit for this operation was reached for user.

	 * @throws com.syratec.ws.exceptions.AccessDisallowedException Access to this service was blocked for this account, user or session.
	 * @throws com.syratec.ws.exceptions.ServerException Server internal error, try this call later.
	 * @throws SessionClosedException Supervisor session is closed.
	 * @throws com.syratec.ws.exceptions.IncorrectArgumentException
	 * @throws MissedArgumentException
	 * @throws SessionNotInitializedException
	 */
	@Operation(OperationType.QUERY_STAT) 
	public Statistics getStatistics(StatisticType statisticType, Row columns, Boolean includeDetails)
				throws SessionClosedException, InvalidAccountException, 
					UserAlreadyLoggedInException, ServiceUnavailableException, 
					OperationsLimitExceededException, AccessDisallowedException, 
					ServerException, IncorrectArgumentException, MissedArgumentException, UnknownColumnException,
					SessionNotInitializedException, UserLimitReachedException;

	/**
	 * Retrieves statistics updates.
	 * @param statisticType statistic type.
	 * @param timestampAdded retrieve records with timestamps after this until
	 * @param timestampDeleted this specified
	 * @return statistics updates.
	 * @throws com.syratec.ws.exceptions.InvalidAccountException All sessions for this user is closed.
	* @throws com.syratec.ws.exceptions.ServiceUnavailableException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException Limit for this operation was reached for this account.
	 * @throws com.syratec.ws.exceptions.UserLimitReachedException Limit for this operation was reached for user.

	 * @throws com.syratec.ws.exceptions.AccessDisallowedException Access to this service was blocked for this account, user or session.
	 * @throws com.syratec.ws.exceptions.ServerException Server internal error, try this call later.
	 * @throws SessionClosedException Supervisor session is closed.
	 * @throws com.syratec.ws.exceptions.IncorrectArgumentException
	 * @throws MissedArgumentException
	 * @throws UnknownTimestampException
	 * @throws SessionNotInitializedException
	 * @throws StatisticsNotRequestedException
	 * @throws ConfigurationChangedException
	 */
	@Operation(OperationType.QUERY_CHANGED_STAT)
	public StatisticsUpdate getStatisticsUpdate(StatisticType statisticType,
												long timestampAdded,
												long timestampDeleted,
												Boolean includeDetails)
				throws SessionClosedException, InvalidAccountException,
					UserAlreadyLoggedInException, ServiceUnavailableException, 
					OperationsLimitExceededException, AccessDisallowedException, 
					ServerException, IncorrectArgumentException, MissedArgumentException, UnknownTimestampException,
					SessionNotInitializedException, StatisticsNotRequestedException, ConfigurationChangedException, UserLimitReachedException;

	/**
	 * Retrieves names of all columns for specified statistic type.
	 *
	 * @param statisticType statistic type.
	 * @return
	 * @throws com.syratec.ws.exceptions.InvalidAccountException All sessions for this user is closed.
	* @throws com.syratec.ws.exceptions.ServiceUnavailableException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException Limit for this operation was reached for this account.
	 * @throws com.syratec.ws.exceptions.UserLimitReachedException Limit for this operation was reached for user.

	 * @throws com.syratec.ws.exceptions.AccessDisallowedException Access to this service was blocked for this account, user or session.
	 * @throws com.syratec.ws.exceptions.ServerException Server internal error, try this call later.
	 * @throws SessionClosedException Supervisor session is closed.
	 * @throws com.syratec.ws.exceptions.IncorrectArgumentException
	 * @throws MissedArgumentException
	 * @throws SessionNotInitializedException
	 */
	@Operation(OperationType.QUERY_STAT)
	public Row getColumnNames(StatisticType statisticType)
				throws SessionClosedException, InvalidAccountException, 
					UserAlreadyLoggedInException, ServiceUnavailableException, 
					OperationsLimitExceededException, AccessDisallowedException, 
					ServerException, IncorrectArgumentException, MissedArgumentException,
					SessionNotInitializedException, UserLimitReachedException;

	/**
	 *
	 * @param supervisorPhoneNumber
	 * @param useManualDialing specifies how the system should dial the number: manual or automated. 
	 * 					If true, supervisor should dial number by itself. 
	 * 					If false, supervisor's phone will be dialed by the system.
	 * @param prefix
	 * @param systemDialingTimeout
	 * @return station parameters.
	* @throws com.syratec.ws.exceptions.InvalidAccountException All sessions for this user is closed.
	* @throws com.syratec.ws.exceptions.ServiceUnavailableException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException Limit for this operation was reached for this account.
	 * @throws com.syratec.ws.exceptions.UserLimitReachedException Limit for this operation was reached for user.

	 * @throws com.syratec.ws.exceptions.AccessDisallowedException Access to this service was blocked for this account, user or session.
	 * @throws com.syratec.ws.exceptions.ServerException Server internal error, try this call later.
	 * @throws SessionClosedException Supervisor session is closed.
	 * @throws com.syratec.ws.exceptions.IncorrectArgumentException
	 * @throws MissedArgumentException
	 * @throws StationNotFoundException
	 */
	@Operation(OperationType.MODIFY)
	public StationParameters loginStation(String supervisorPhoneNumber,
										  boolean useManualDialing,
		 								  String prefix,
										  Integer systemDialingTimeout)
				throws SessionClosedException, InvalidAccountException, 
					UserAlreadyLoggedInException, ServiceUnavailableException, 
					OperationsLimitExceededException, AccessDisallowedException, 
					ServerException, IncorrectArgumentException, MissedArgumentException,
					StationNotFoundException,  UserLimitReachedException;
	
	/**
	 * 
	 * @return connect station result.
	* @throws com.syratec.ws.exceptions.InvalidAccountException All sessions for this user is closed.
	* @throws com.syratec.ws.exceptions.ServiceUnavailableException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException Limit for this operation was reached for this account.
	 * @throws com.syratec.ws.exceptions.UserLimitReachedException Limit for this operation was reached for user.

	 * @throws com.syratec.ws.exceptions.AccessDisallowedException Access to this service was blocked for this account, user or session.
	 * @throws com.syratec.ws.exceptions.ServerException Server internal error, try this call later.
	 * @throws SessionClosedException Supervisor session is closed.
	 * @throws com.syratec.ws.supervisor.exceptions.StationNotLoggedInException Station was not logged in. Login station via <code>loginStation</code> method
	 * @throws com.syratec.ws.supervisor.exceptions.ReconnectStationException Station was logged in the different voice mode.
	 */
	@Operation(OperationType.MODIFY)
	public ConnectStationResult reconnectStation()
				throws SessionClosedException, InvalidAccountException, 
					UserAlreadyLoggedInException, ServiceUnavailableException, 
					OperationsLimitExceededException, AccessDisallowedException, 
					ServerException, StationNotLoggedInException, ReconnectStationException,
					UserLimitReachedException;
	
	/**
	 * 
	 * @param agentUserName
	 * @param monitoringMode monitoring mode.
	* @throws com.syratec.ws.exceptions.InvalidAccountException All sessions for this user is closed.
	* @throws com.syratec.ws.exceptions.ServiceUnavailableException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException Limit for this operation was reached for this account.
	 * @throws com.syratec.ws.exceptions.UserLimitReachedException Limit for this operation was reached for user.

	 * @throws com.syratec.ws.exceptions.AccessDisallowedException Access to this service was blocked for this account, user or session.
	 * @throws com.syratec.ws.exceptions.ServerException Server internal error, try this call later.
	 * @throws SessionClosedException Supervisor session is closed.
	 * @throws com.syratec.ws.exceptions.IncorrectArgumentException
	 * @throws MissedArgumentException
	 * @throws StationNotLoggedInException
	 * @throws com.syratec.ws.supervisor.exceptions.AgentMonitorException
	 * @throws AgentNotFoundException
	 */
	@Operation(OperationType.MODIFY)
	public void startMonitoring(String agentUserName, MonitoringMode monitoringMode)
				throws SessionClosedException, InvalidAccountException, 
					UserAlreadyLoggedInException, ServiceUnavailableException, 
					OperationsLimitExceededException, AccessDisallowedException, 
					ServerException, IncorrectArgumentException, MissedArgumentException,
					StationNotLoggedInException, AgentMonitorException, AgentNotFoundException, UserLimitReachedException;

	/**
	 * 
	 * @param agentUserName
	* @throws com.syratec.ws.exceptions.InvalidAccountException All sessions for this user is closed.
	* @throws com.syratec.ws.exceptions.ServiceUnavailableException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException Limit for this operation was reached for this account.
	 * @throws com.syratec.ws.exceptions.UserLimitReachedException Limit for this operation was reached for user.

	 * @throws com.syratec.ws.exceptions.AccessDisallowedException Access to this service was blocked for this account, user or session.
	 * @throws com.syratec.ws.exceptions.ServerException Server internal error, try this call later.
	 * @throws SessionClosedException Supervisor session is closed.
	 * @throws com.syratec.ws.exceptions.IncorrectArgumentException
	 * @throws MissedArgumentException
	 * @throws StationNotLoggedInException
	 * @throws com.syratec.ws.supervisor.exceptions.AgentMonitorException
	 * @throws AgentNotFoundException
	 */
	@Operation(OperationType.MODIFY)
	public void stopMonitoring(String agentUserName)
				throws SessionClosedException, InvalidAccountException, 
					UserAlreadyLoggedInException, ServiceUnavailableException, 
					OperationsLimitExceededException, AccessDisallowedException, 
					ServerException, IncorrectArgumentException, MissedArgumentException,
					StationNotLoggedInException, AgentMonitorException, AgentNotFoundException, UserLimitReachedException;

	/**
	 * 
	 * @param agentUserName
	 * @return
	* @throws com.syratec.ws.exceptions.InvalidAccountException All sessions for this user is closed.
	* @throws com.syratec.ws.exceptions.ServiceUnavailableException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException Limit for this operation was reached for this account.
	 * @throws com.syratec.ws.exceptions.UserLimitReachedException Limit for this operation was reached for user.

	 * @throws com.syratec.ws.exceptions.AccessDisallowedException Access to this service was blocked for this account, user or session.
	 * @throws com.syratec.ws.exceptions.ServerException Server internal error, try this call later.
	 * @throws SessionClosedException Supervisor session is closed.
	 * @throws com.syratec.ws.exceptions.IncorrectArgumentException
	 * @throws MissedArgumentException
	 * @throws StationNotLoggedInException
	 * @throws AgentNotFoundException
	 */
	@Operation(OperationType.QUERY)
	public Collection<MonitoringSupervisor> getMonitoringSupervisors(String agentUserName)
				throws SessionClosedException, InvalidAccountException, 
					UserAlreadyLoggedInException, ServiceUnavailableException, 
					OperationsLimitExceededException, AccessDisallowedException, 
					ServerException, IncorrectArgumentException, MissedArgumentException,
					StationNotLoggedInException, AgentNotFoundException, UserLimitReachedException;
	
	/**
	 * <p>
	 * Creates new chat session.
	 * </p>
	 * 
	 * @return id of the created chat session
	 * @throws WSChatException
	 * @throws com.syratec.ws.exceptions.InvalidAccountException All sessions for this user is closed.
	* @throws com.syratec.ws.exceptions.ServiceUnavailableException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException Limit for this operation was reached for this account.
	 * @throws com.syratec.ws.exceptions.UserLimitReachedException Limit for this operation was reached for user.

	 * @throws com.syratec.ws.exceptions.AccessDisallowedException Access to this service was blocked for this account, user or session.
	 * @throws com.syratec.ws.exceptions.ServerException Server internal error, try this call later.
	 * @throws com.syratec.ws.exceptions.SessionClosedException Supervisor session is closed.
	 * @throws SessionNotInitializedException
	 */
	@Operation(OperationType.MODIFY)
	public String createChatSession()
				throws SessionClosedException, InvalidAccountException, 
					UserAlreadyLoggedInException, ServiceUnavailableException, 
					OperationsLimitExceededException, AccessDisallowedException, 
					ServerException, WSChatException,
					SessionNotInitializedException, UserLimitReachedException;
	
	/**
	 * <p>
	 * Closes chat session by given id for all participants.
	 * </p>
	 * 
	 * @param chatId Id of the chat session.
	 * @throws WSChatException
	 * @throws com.syratec.ws.exceptions.InvalidAccountException All sessions for this user is closed.
	* @throws com.syratec.ws.exceptions.ServiceUnavailableException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException Limit for this operation was reached for this account.
	 * @throws com.syratec.ws.exceptions.UserLimitReachedException Limit for this operation was reached for user.

	 * @throws com.syratec.ws.exceptions.AccessDisallowedException Access to this service was blocked for this account, user or session.
	 * @throws com.syratec.ws.exceptions.ServerException Server internal error, try this call later.
	 * @throws com.syratec.ws.exceptions.SessionClosedException Supervisor session is closed.
	 * @throws SessionNotInitializedException
	 * @throws com.syratec.ws.exceptions.MissedArgumentException
	 * @throws com.syratec.ws.exceptions.IncorrectArgumentException
	 */
	@Operation(OperationType.MODIFY)
	public void closeChatSession(String chatId)
				throws SessionClosedException, InvalidAccountException, 
					UserAlreadyLoggedInException, ServiceUnavailableException, 
					OperationsLimitExceededException, AccessDisallowedException, 
					ServerException, WSChatException,
					SessionNotInitializedException, MissedArgumentException,
					IncorrectArgumentException, UserLimitReachedException;

	/**
	 * <p>
	 * Creates message inviting specified agent to specified chat session.
	 * </p>
	 *
	 * @param chatId Id of the chat session.
	 * @param user account to be invited.
	 * @throws WSChatException
	 * @throws com.syratec.ws.exceptions.InvalidAccountException All sessions for this user is closed.
	* @throws com.syratec.ws.exceptions.ServiceUnavailableException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException Limit for this operation was reached for this account.
	 * @throws com.syratec.ws.exceptions.UserLimitReachedException Limit for this operation was reached for user.

	 * @throws com.syratec.ws.exceptions.AccessDisallowedException Access to this service was blocked for this account, user or session.
	 * @throws com.syratec.ws.exceptions.ServerException Server internal error, try this call later.
	 * @throws com.syratec.ws.exceptions.SessionClosedException Supervisor session is closed.
	 * @throws com.syratec.ws.exceptions.MissedArgumentException
	 * @throws com.syratec.ws.exceptions.IncorrectArgumentException
	 * @throws SessionNotInitializedException
	 */
	@Operation(OperationType.MODIFY)
	public void sendChatInvite(String chatId, WSRoledId user)
				throws SessionClosedException, InvalidAccountException, 
					UserAlreadyLoggedInException, ServiceUnavailableException, WSChatException, 
					SessionNotInitializedException, ServiceUnavailableException, 
					OperationsLimitExceededException, AccessDisallowedException, 
					ServerException, MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;
	
	/**
	 * <p>
	 * Removes specified participant from specified chat session.
	 * </p>
	 * 
	 * @param id Id of the chat session.
	 * @param user account to be removed, can be null, in this case supervisor will leave chat.
	 * @throws WSChatException
	 * @throws com.syratec.ws.exceptions.InvalidAccountException All sessions for this user is closed.
	* @throws com.syratec.ws.exceptions.ServiceUnavailableException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException Limit for this operation was reached for this account.
	 * @throws com.syratec.ws.exceptions.UserLimitReachedException Limit for this operation was reached for user.

	 * @throws com.syratec.ws.exceptions.AccessDisallowedException Access to this service was blocked for this account, user or session.
	 * @throws com.syratec.ws.exceptions.ServerException Server internal error, try this call later.
	 * @throws com.syratec.ws.exceptions.SessionClosedException Supervisor session is closed.
	 * @throws SessionNotInitializedException
	 * @throws com.syratec.ws.exceptions.MissedArgumentException
	 * @throws com.syratec.ws.exceptions.IncorrectArgumentException
	 */
	@Operation(OperationType.MODIFY)
	public void removeUserFromChat(String id, WSRoledId user)
				throws SessionClosedException, InvalidAccountException,
					UserAlreadyLoggedInException, ServiceUnavailableException,
					OperationsLimitExceededException, AccessDisallowedException, 
					ServerException, WSChatException, SessionNotInitializedException,
					MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

	/**
	 * <p>
	 * Sends the chat message.
	 * </p>
	 * 
	 * @param id Id of the chat session.
	 * @param message message text.
	 * @throws WSChatException
	 * @throws com.syratec.ws.exceptions.InvalidAccountException All sessions for this user is closed.
	* @throws com.syratec.ws.exceptions.ServiceUnavailableException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException Limit for this operation was reached for this account.
	 * @throws com.syratec.ws.exceptions.UserLimitReachedException Limit for this operation was reached for user.

	 * @throws com.syratec.ws.exceptions.AccessDisallowedException Access to this service was blocked for this account, user or session.
	 * @throws com.syratec.ws.exceptions.ServerException Server internal error, try this call later.
	 * @throws com.syratec.ws.exceptions.SessionClosedException Supervisor session is closed.
	 * @throws SessionNotInitializedException
	 * @throws com.syratec.ws.exceptions.MissedArgumentException
	 * @throws com.syratec.ws.exceptions.IncorrectArgumentException
	 */
	@Operation(OperationType.MODIFY)
	public void sendMsgToChat(String id, String message)
				throws SessionClosedException, InvalidAccountException, 
					UserAlreadyLoggedInException, ServiceUnavailableException, 
					OperationsLimitExceededException, AccessDisallowedException, 
					ServerException, WSChatException, SessionNotInitializedException,
					MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

	/**
	 * <p>
	 * Reads new messages from the server starting from the last message id.
	 * </p>
	 *
	 * @param chatId Id of the chat session.
	 * @param lastMessageId Id of the last message retrieved by client.
	 * @return new messages and roster changes.
	* @throws com.syratec.ws.exceptions.InvalidAccountException All sessions for this user is closed.
	* @throws com.syratec.ws.exceptions.ServiceUnavailableException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException Limit for this operation was reached for this account.
	 * @throws com.syratec.ws.exceptions.UserLimitReachedException Limit for this operation was reached for user.

	 * @throws com.syratec.ws.exceptions.AccessDisallowedException Access to this service was blocked for this account, user or session.
	 * @throws com.syratec.ws.exceptions.ServerException Server internal error, try this call later.
	 * @throws com.syratec.ws.exceptions.SessionClosedException Supervisor session is closed.
	 * @throws SessionNotInitializedException
	 */

	@Operation(OperationType.MODIFY)
	public WSChatMessages receiveMessages(long chatId,  long lastMessageId)
				throws SessionClosedException, InvalidAccountException,
					UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException,
					AccessDisallowedException, ServerException,
					SessionNotInitializedException,  UserLimitReachedException;

	/**
	 * <p>
	 * Sends accept invitation message to the chat session with given id.
	 * </p>
	 * 
	 * @param chatId Id of the chat session.
	 * @param isAccept true if accept invitation, false - if rejected.
	 * @throws WSChatException
	 * @throws com.syratec.ws.exceptions.InvalidAccountException All sessions for this user is closed.
	* @throws com.syratec.ws.exceptions.ServiceUnavailableException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException Limit for this operation was reached for this account.
	 * @throws com.syratec.ws.exceptions.UserLimitReachedException Limit for this operation was reached for user.

	 * @throws com.syratec.ws.exceptions.AccessDisallowedException Access to this service was blocked for this account, user or session.
	 * @throws com.syratec.ws.exceptions.ServerException Server internal error, try this call later.
	 * @throws com.syratec.ws.exceptions.SessionClosedException Supervisor session is closed.
	 * @throws SessionNotInitializedException
	 * @throws com.syratec.ws.exceptions.MissedArgumentException
	 * @throws com.syratec.ws.exceptions.IncorrectArgumentException
	 */
	@Operation(OperationType.MODIFY)
	public void acceptChatInvite(String chatId, boolean isAccept)
				throws SessionClosedException, InvalidAccountException,
					UserAlreadyLoggedInException, ServiceUnavailableException,
					OperationsLimitExceededException, AccessDisallowedException, 
					ServerException, WSChatException, SessionNotInitializedException,
					MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

	/**
	 * Gets list of all logged in users.
	 *
	 * @return collection of users.
	 * @throws com.syratec.ws.exceptions.InvalidAccountException All sessions for this user is closed.
	* @throws com.syratec.ws.exceptions.ServiceUnavailableException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException Limit for this operation was reached for this account.
	 * @throws com.syratec.ws.exceptions.UserLimitReachedException Limit for this operation was reached for user.

	 * @throws com.syratec.ws.exceptions.AccessDisallowedException Access to this service was blocked for this account, user or session.
	 * @throws com.syratec.ws.exceptions.ServerException Server internal error, try this call later.
	 * @throws com.syratec.ws.exceptions.SessionClosedException Supervisor session is closed.
	 * @throws SessionNotInitializedException
	 */
	@Operation(OperationType.MODIFY)
	public Collection<WSUserRoledId> getLoggedInUsers()
				throws SessionClosedException, InvalidAccountException,
					UserAlreadyLoggedInException, ServiceUnavailableException,
					OperationsLimitExceededException, AccessDisallowedException, 
					ServerException, SessionNotInitializedException, UserLimitReachedException;

	/**
	 * Gets list of assigned skills to current agent.
	 *
	 * @return collection of assigned skills.
	 * @throws com.syratec.ws.exceptions.InvalidAccountException All sessions for this user is closed.
	* @throws com.syratec.ws.exceptions.ServiceUnavailableException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException Limit for this operation was reached for this account.
	 * @throws com.syratec.ws.exceptions.UserLimitReachedException Limit for this operation was reached for user.

	 * @throws com.syratec.ws.exceptions.AccessDisallowedException Access to this service was blocked for this account, user or session.
	 * @throws com.syratec.ws.exceptions.ServerException Server internal error, try this call later.
	 * @throws com.syratec.ws.exceptions.SessionClosedException Supervisor session is closed.
	 * @throws SessionNotInitializedException
	 */
	@Operation(OperationType.MODIFY)
	public Collection<WSSkill> getMySkillsIds()
				throws SessionClosedException, InvalidAccountException,
					UserAlreadyLoggedInException, ServiceUnavailableException,
					OperationsLimitExceededException, AccessDisallowedException, 
					ServerException, SessionNotInitializedException, UserLimitReachedException;

	/**
	 * Gets list of agent groups to which current agent is assigned.
	 *
	 * @return
	 * @throws com.syratec.ws.exceptions.InvalidAccountException All sessions for this user is closed.
	* @throws com.syratec.ws.exceptions.ServiceUnavailableException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException Limit for this operation was reached for this account.
	 * @throws com.syratec.ws.exceptions.UserLimitReachedException Limit for this operation was reached for user.

	 * @throws com.syratec.ws.exceptions.AccessDisallowedException Access to this service was blocked for this account, user or session.
	 * @throws com.syratec.ws.exceptions.ServerException Server internal error, try this call later.
	 * @throws com.syratec.ws.exceptions.SessionClosedException Supervisor session is closed.
	 * @throws SessionNotInitializedException
	 */
	@Operation(OperationType.MODIFY)
	public Collection<WSAgentGroup> getMyGroupIds()
				throws SessionClosedException, InvalidAccountException,
					UserAlreadyLoggedInException, ServiceUnavailableException,
					OperationsLimitExceededException, AccessDisallowedException, 
					ServerException, SessionNotInitializedException, UserLimitReachedException;

	/**
	 * <p>
	 * Sends agents broadcast message depending on broadcast type.
	 * </p>
	 *
	 * @param type broadcast type.
	 * @param selectId skill or group ID.
	 * @param message The message to be sent.
	 * @throws WSChatException
	 * @throws com.syratec.ws.exceptions.InvalidAccountException All sessions for this user is closed.
	* @throws com.syratec.ws.exceptions.ServiceUnavailableException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException Limit for this operation was reached for this account.
	 * @throws com.syratec.ws.exceptions.UserLimitReachedException Limit for this operation was reached for user.

	 * @throws com.syratec.ws.exceptions.AccessDisallowedException Access to this service was blocked for this account, user or session.
	 * @throws com.syratec.ws.exceptions.ServerException Server internal error, try this call later.
	 * @throws com.syratec.ws.exceptions.SessionClosedException Supervisor session is closed.
	 * @throws SessionNotInitializedException
	 * @throws com.syratec.ws.exceptions.MissedArgumentException
	 * @throws com.syratec.ws.exceptions.IncorrectArgumentException
	 */
	@Operation(OperationType.MODIFY)
	public void sendBroadcastMessages(BroadcastType type, long selectId, String message)
			throws SessionClosedException, InvalidAccountException,
				  UserAlreadyLoggedInException, ServiceUnavailableException, WSChatException,
				  SessionNotInitializedException, MissedArgumentException, IncorrectArgumentException,
				  OperationsLimitExceededException, AccessDisallowedException, ServerException, UserLimitReachedException;

	/**
	 * <p>
	 * Sends user info message to given user.
	 * </p>
	 * 
	 * @param user Id of the user that will receive this message.
	 * @param message text of the message.
	 * @throws WSChatException
	 * @throws com.syratec.ws.exceptions.InvalidAccountException All sessions for this user is closed.
	* @throws com.syratec.ws.exceptions.ServiceUnavailableException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException Limit for this operation was reached for this account.
	 * @throws com.syratec.ws.exceptions.UserLimitReachedException Limit for this operation was reached for user.

	 * @throws com.syratec.ws.exceptions.AccessDisallowedException Access to this service was blocked for this account, user or session.
	 * @throws com.syratec.ws.exceptions.ServerException Server internal error, try this call later.
	 * @throws com.syratec.ws.exceptions.SessionClosedException Supervisor session is closed.
	 * @throws SessionNotInitializedException
	 * @throws com.syratec.ws.exceptions.MissedArgumentException
	 * @throws com.syratec.ws.exceptions.IncorrectArgumentException
	 */
	@Operation(OperationType.MODIFY)
	public void sendInfoMessage(WSRoledId user, String message)
				throws SessionClosedException, InvalidAccountException,
					UserAlreadyLoggedInException, ServiceUnavailableException,
					OperationsLimitExceededException, AccessDisallowedException, 
					ServerException, WSChatException, SessionNotInitializedException,
					MissedArgumentException, IncorrectArgumentException, UserLimitReachedException;

	/**
	 * Close admin session binded to this current WSDL.
	 * 
	 * @throws InvalidAccountException All sessions for this user is closed.
	* @throws ServiceUnavailableException
	 * @throws UserLimitReachedException Limit for this operation was reached for user.

	 * @throws SessionClosedException Admin session is closed.
	 */
	@Operation(OperationType.QUERY)
	public void closeSession()
				throws InvalidAccountException, UserAlreadyLoggedInException, 
					ServiceUnavailableException, SessionClosedException, UserLimitReachedException;

	/**
	 * Get admin and supervisor limits for this user.
	 *
	 * @return set of limits.
	 * @throws InvalidAccountException All sessions for this user is closed.
	* @throws ServiceUnavailableException
	 * @throws UserLimitReachedException Limit for this operation was reached for user.

	 * @throws SessionClosedException Admin session is closed.
	 */
	@Operation(OperationType.QUERY)
	public WSUserLimits getUserLimits()
				throws InvalidAccountException, UserAlreadyLoggedInException, 
						ServiceUnavailableException, SessionClosedException, UserLimitReachedException;

	/**
	 * Starts campaign with given name.
	 * 
	 * @param name name of the campaign.
	 * @throws InvalidAccountException All sessions for this user is closed.
	* @throws ServiceUnavailableException
	 * @throws SessionClosedException Admin session is closed.
	 * @throws IncorrectArgumentException One of the arguments has incorrect value.
	 * @throws ConcurrentModificationException This campaign was modifies by another administrator. Try again.
	 * @throws CampaignNotFoundException Specified campaign was not found.
	 * @throws CampaignStateUpdateException This campaign cannot be started in this state. Stop it first.
	 * @throws com.syratec.ws.exceptions.MissedArgumentException
	 */
	@Operation(OperationType.MODIFY)
	public void startCampaign(String name)
				throws SessionClosedException, InvalidAccountException, 
						UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
						ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException,
						MissedArgumentException, OperationsLimitExceededException,
						AccessDisallowedException, ServerException;

	/**
	 * Stops campaign with given name.
	 * 
	 * @param name name of the campaign.
	 * @throws com.syratec.ws.exceptions.InvalidAccountException All sessions for this user is closed.
	* @throws com.syratec.ws.exceptions.ServiceUnavailableException
	 * @throws SessionClosedException Admin session is closed.
	 * @throws com.syratec.ws.exceptions.IncorrectArgumentException One of the arguments has incorrect value.
	 * @throws com.syratec.ws.exceptions.ConcurrentModificationException This campaign was modifies by another administrator. Try again.
	 * @throws com.syratec.ws.campaign.CampaignNotFoundException Specified campaign was not found.
	 * @throws CampaignStateUpdateException This campaign cannot be stopped in this state. Reset it first.
	 * @throws com.syratec.ws.exceptions.MissedArgumentException
	 */
	@Operation(OperationType.MODIFY)
	public void stopCampaign(String name)
				throws SessionClosedException, InvalidAccountException, 
						UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, 
						ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException,
						MissedArgumentException, OperationsLimitExceededException,
						AccessDisallowedException, ServerException;

	/**
	 * Stops campaign by setting its state to STOPPED.
	 * 
	 * @param name Name of campaign to force stop.
	 * @throws InvalidAccountException All sessions for this user is closed.
	* @throws ServiceUnavailableException
	 * @throws SessionClosedException Admin session is closed.
	 * @throws IncorrectArgumentException One of the arguments has incorrect value.
	 * @throws ConcurrentModificationException This campaign was modifies by another administrator. Try again.
	 * @throws CampaignNotFoundException Specified campaign was not found.
	 * @throws CampaignStateUpdateException Campaign is already stopped.
	 * @throws com.syratec.ws.exceptions.MissedArgumentException
	 */
	@Operation(OperationType.MODIFY)
	public void forceStopCampaign(String name)
				throws SessionClosedException, InvalidAccountException, 
						UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, 
						ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException,
						MissedArgumentException, OperationsLimitExceededException,
						AccessDisallowedException, ServerException;

	/**
	 * Resets campaign.
	 * 
	 * @param name Name of campaign.
	 * @throws InvalidAccountException All sessions for this user is closed.
	* @throws ServiceUnavailableException
	 * @throws SessionClosedException Admin session is closed.
	 * @throws IncorrectArgumentException One of the arguments has incorrect value.
	 * @throws ConcurrentModificationException This campaign was modifies by another administrator. Try again.
	 * @throws CampaignNotFoundException Specified campaign was not found.
	 * @throws CampaignStateUpdateException This campaign cannot be reset in its current state.Stop campaign first.
	 * @throws WrongCampaignTypeException This campaign cannot be reset for dispositions. It is probably dialerless.
	 * @throws com.syratec.ws.exceptions.MissedArgumentException
	 */
	@Operation(OperationType.MODIFY)
	public void resetCampaign(String name)
				throws SessionClosedException, InvalidAccountException,
						UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, 
						ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, 
						MissedArgumentException, WrongCampaignTypeException, OperationsLimitExceededException,
						AccessDisallowedException, ServerException;

	/**
	 * Resets dispositions for given campaign within given window of time.
	 * 
	 * @param name Name of the campaign.
	 * @param dispositions List of disposition names.
	 * @param from Start of time window.
	 * @param till End of time window.
	 * @throws com.syratec.ws.exceptions.InvalidAccountException All sessions for this user is closed.
	* @throws com.syratec.ws.exceptions.ServiceUnavailableException
	 * @throws com.syratec.ws.exceptions.SessionClosedException Admin session is closed.
	 * @throws com.syratec.ws.exceptions.IncorrectArgumentException One of the arguments has incorrect value.
	 * @throws com.syratec.ws.exceptions.ConcurrentModificationException This campaign was modifies by another administrator. Try again.
	 * @throws com.syratec.ws.campaign.CampaignNotFoundException Specified campaign was not found.
	 * @throws com.syratec.ws.campaign.WrongCampaignStateException
	 * @throws com.syratec.ws.exceptions.MissedArgumentException
	 * @throws DispositionNotFoundException
	 */
	@Operation(OperationType.MODIFY)
	public void resetCampaignDispositions(String name, Collection<String> dispositions, Date from, Date till)
				throws SessionClosedException, InvalidAccountException, 
						UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, 
						ConcurrentModificationException, CampaignNotFoundException,
						WrongCampaignStateException, MissedArgumentException, OperationsLimitExceededException,
						AccessDisallowedException, ServerException, DispositionNotFoundException;

	/**
	 * Returns list of permissions for current agent.
	 * @return
	 * @throws com.syratec.ws.exceptions.InvalidAccountException All sessions for this user is closed.
	* @throws com.syratec.ws.exceptions.ServiceUnavailableException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException Limit for this operation was reached for this account.
	 * @throws com.syratec.ws.exceptions.UserLimitReachedException Limit for this operation was reached for user.

	 * @throws com.syratec.ws.exceptions.AccessDisallowedException Access to this service was blocked for this account, user or session.
	 * @throws com.syratec.ws.exceptions.ServerException Server internal error, try this call later.
	 * @throws com.syratec.ws.exceptions.SessionClosedException Supervisor session is closed.
	 * @throws SessionNotInitializedException
	 */
	@Operation(OperationType.MODIFY)
	public Collection<SupervisorPermission> getMyPermissions()
				throws SessionClosedException, InvalidAccountException,
					UserAlreadyLoggedInException, ServiceUnavailableException,
					OperationsLimitExceededException, AccessDisallowedException, ServerException, SessionNotInitializedException, UserLimitReachedException;

	/**
	 * Returns list of all available dispositions names.
	 *
	 * @return
	 * @throws com.syratec.ws.exceptions.InvalidAccountException All sessions for this user is closed.
	* @throws com.syratec.ws.exceptions.ServiceUnavailableException
	 * @throws com.syratec.ws.exceptions.OperationsLimitExceededException Limit for this operation was reached for this account.
	 * @throws com.syratec.ws.exceptions.UserLimitReachedException Limit for this operation was reached for user.

	 * @throws com.syratec.ws.exceptions.AccessDisallowedException Access to this service was blocked for this account, user or session.
	 * @throws com.syratec.ws.exceptions.ServerException Server internal error, try this call later.
	 * @throws com.syratec.ws.exceptions.SessionClosedException Supervisor session is closed.
	 * @throws SessionNotInitializedException
	 */
	@Operation(OperationType.MODIFY)
	public Collection<String> getDispositionsNames()
				throws SessionClosedException, InvalidAccountException, 
					UserAlreadyLoggedInException, ServiceUnavailableException, 
					OperationsLimitExceededException, AccessDisallowedException, 
					ServerException, SessionNotInitializedException, UserLimitReachedException;

	/**
	 * Returns the list of supported API versions.
	 * @return
	 * @throws InvalidAccountException All sessions for this user is closed.
	* @throws ServiceUnavailableException
	 * @throws SessionClosedException Admin session is closed.
	 * @throws MissedArgumentException
	 * @throws IncorrectArgumentException
	 */
	@Operation(OperationType.QUERY)
	public Versions getApiVersions()
			throws SessionClosedException, InvalidAccountException,
				   UserAlreadyLoggedInException, ServiceUnavailableException, RemoteException, MissedArgumentException,
				   IncorrectArgumentException, ServerException, OperationsLimitExceededException, AccessDisallowedException;
}
