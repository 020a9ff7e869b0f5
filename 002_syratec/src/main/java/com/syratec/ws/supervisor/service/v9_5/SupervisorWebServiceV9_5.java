/*
 * Declares the v9_5 supervisor web service contract. It covers view settings, statistics snapshots
 * and updates, station login and agent monitoring, chat and broadcast messages, campaign control,
 * and lookups of the caller's skills, groups, permissions and disposition names. Every method
 * carries an @Operation tag with an OperationType and lists its failures in a throws clause.
 * Permissions come back as this package's SupervisorPermission, whose convert methods map to and
 * from the v11 types. getApiVersions is the only method that declares java.rmi.RemoteException.
 */
package com.syratec.ws.supervisor.service.v9_5;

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
 * Every method declares SessionClosedException, InvalidAccountException,
 * UserAlreadyLoggedInException and ServiceUnavailableException. The lists differ after those four,
 * so catch blocks must follow each method's own clause.
 */
public interface SupervisorWebServiceV9_5
{
	
	// ================== configure supervisor view ========================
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
	 * Takes the same ViewSettings type that getSessionParameters returns, so settings can be read,
	 * changed and written back. Unlike that getter and the statistics calls below, it does not
	 * declare SessionNotInitializedException. It does declare MissedArgumentException and
	 * IncorrectArgumentException.
	 */
	@Operation(OperationType.QUERY_STAT)
	void setSessionParameters(ViewSettings sessionParameters) throws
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

	// ================== statistics =======================================

	@Operation(OperationType.QUERY_STAT)
	Statistics getStatistics(StatisticType statisticType, Row settings) throws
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
	 * Returns a StatisticsUpdate rather than the Statistics of getStatistics, and takes a row key
	 * column ID and a long timestamp in place of a Row. It is the only method tagged
	 * QUERY_CHANGED_STAT. It is also the only one declaring StatisticsNotRequestedException,
	 * UnknownTimestampException and ConfigurationChangedException.
	 */
	@Operation(OperationType.QUERY_CHANGED_STAT)
	StatisticsUpdate getStatisticsUpdate(StatisticType statisticType, long rowKeyColumnID, long timestamp) throws
			SessionClosedException,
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
	 * Returns a Row, the same type getStatistics takes as its settings argument. Its throws clause
	 * matches getStatistics except for UnknownColumnException, which only getStatistics declares.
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

	// ================== management =======================================

	@Operation(OperationType.MODIFY)
	StationParameters loginStation(String stationName, boolean useSoftPhone, String campaignName, Integer skillId) throws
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
	 * Takes no arguments and returns a ConnectStationResult, not the StationParameters that
	 * loginStation returns. It declares StationNotLoggedInException and is the only method
	 * declaring ReconnectStationException.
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
	 * Takes an agent name plus a MonitoringMode. It declares StationNotLoggedInException,
	 * AgentNotFoundException and AgentMonitorException; only stopMonitoring shares the last one.
	 */
	@Operation(OperationType.MODIFY)
	void startMonitoring(String agentName, MonitoringMode monitoringMode) throws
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
	 * Takes only the agent name, with no MonitoringMode, and declares exactly the same exceptions
	 * as startMonitoring.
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
	 * Returns MonitoringSupervisor entries for one agent. Like the monitoring calls, it declares
	 * StationNotLoggedInException and AgentNotFoundException, but it does not declare
	 * AgentMonitorException.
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

	//============== chat methods =========================================
	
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
	 * The chat id is a String, the same type createChatSession returns. sendChatInvite,
	 * removeUserFromChat, sendMsgToChat and acceptChatInvite take their id the same way.
	 */
	@Operation(OperationType.MODIFY)
	void closeChatSession(String id) throws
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
	 * Names the user with a WSRoledId, the same type that removeUserFromChat and sendInfoMessage
	 * take.
	 */
	@Operation(OperationType.MODIFY)
	void sendChatInvite(String id, WSRoledId user) throws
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
	 * Takes the same (id, WSRoledId) pair as sendChatInvite and declares the same set of
	 * exceptions.
	 */
	@Operation(OperationType.MODIFY)
	void removeUserFromChat(String id, WSRoledId user) throws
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
	 * Targets one chat by its String id. sendBroadcastMessages and sendInfoMessage instead take a
	 * BroadcastType with a long id, or a WSRoledId.
	 */
	@Operation(OperationType.MODIFY)
	void sendMsgToChat(String id, String msg) throws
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
	 * Selects by a fromTimestamp/toTimestamp pair of longs rather than by chat id, and returns a
	 * single WSChatMessages. Unlike the other chat calls, it declares no WSChatException. Like
	 * createChatSession, it declares no argument exceptions.
	 */
	@Operation(OperationType.MODIFY)
	WSChatMessages receiveMessages(long fromTimestamp, long toTimestamp) throws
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
	 * The boolean accept is passed in the same call as the id, so one call answers an invite
	 * either way.
	 */
	@Operation(OperationType.MODIFY)
	void acceptChatInvite(String id, boolean accept) throws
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
	 * Returns WSUserRoledId values from the management package, not the WSRoledId type that the
	 * chat and info-message calls take.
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
	 * Returns WSSkill objects. loginStation takes a skill as a boxed Integer skillId, which its
	 * signature allows to be null.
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
	 * Returns WSAgentGroup objects and declares the same exceptions as getMySkillsIds.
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
	 * The target id here is a long paired with a BroadcastType, not the String chat id. It
	 * declares WSChatException and the argument exceptions like the chat-session calls.
	 */
	@Operation(OperationType.MODIFY)
	void sendBroadcastMessages(BroadcastType broadcastType, long id, String msg) throws 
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
	 * Targets one user by WSRoledId and declares exactly the same exceptions as
	 * sendBroadcastMessages.
	 */
	@Operation(OperationType.MODIFY)
	void sendInfoMessage(WSRoledId user, String msg) throws 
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
	 * Like getUserLimits, it declares only the session, account, service and user-limit failures.
	 * It omits OperationsLimitExceededException, AccessDisallowedException and ServerException,
	 * which most other methods list.
	 */
	@Operation(OperationType.QUERY)
	void closeSession() throws 
			InvalidAccountException, 
			UserAlreadyLoggedInException, 
			ServiceUnavailableException, 
			SessionClosedException, 
			UserLimitReachedException;
	
	/**
	 * Returns a WSUserLimits. Its throws clause matches closeSession's.
	 */
	@Operation(OperationType.QUERY)
	WSUserLimits getUserLimits() throws 
			InvalidAccountException, 
			UserAlreadyLoggedInException, 
			ServiceUnavailableException, 
			SessionClosedException, 
			UserLimitReachedException; 


	/**
	 * This and the four campaign calls after it take a campaign name String. Each declares
	 * ConcurrentModificationException and CampaignNotFoundException, which no earlier method
	 * lists. None declares UserLimitReachedException or SessionNotInitializedException.
	 */
	@Operation(OperationType.MODIFY)
	void startCampaign(String campaignName) throws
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
	 * Same parameter and same throws clause as startCampaign.
	 */
	@Operation(OperationType.MODIFY)
	void stopCampaign(String campaignName) throws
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
	 * The contract gives it the same parameter and the same declared failures as stopCampaign, so
	 * callers handle both alike.
	 */
	@Operation(OperationType.MODIFY)
	void forceStopCampaign(String campaignName) throws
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
	 * Declares the startCampaign set plus WrongCampaignTypeException, which no other method
	 * declares.
	 */
	@Operation(OperationType.MODIFY)
	void resetCampaign(String campaignName) throws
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
	 * Besides the campaign name, it takes a collection of disposition Strings and a
	 * dateFrom/dateTo pair of java.util.Date. In place of the CampaignStateUpdateException of the
	 * other campaign calls, it declares WrongCampaignStateException and
	 * DispositionNotFoundException.
	 */
	@Operation(OperationType.MODIFY)
	void resetCampaignDispositions(
			String campaignName, 
			Collection<String> dispositions, 
			Date dateFrom, 
			Date dateTo) throws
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
	 * 
	 * @return permissions for current user
	 * @throws SessionClosedException
	 * @throws InvalidAccountException
	 * @throws UserAlreadyLoggedInException
	 * @throws ServiceUnavailableException
	 * @throws OperationsLimitExceededException
	 * @throws AccessDisallowedException
	 * @throws ServerException
	 * @throws SessionNotInitializedException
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
	 * Returns a Collection<String>, the same type resetCampaignDispositions takes for its
	 * dispositions argument. Like getMyPermissions above, it declares
	 * SessionNotInitializedException and UserLimitReachedException but no argument exceptions.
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
	 * Returns API versions
	 * 
	 * @return list of versions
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
