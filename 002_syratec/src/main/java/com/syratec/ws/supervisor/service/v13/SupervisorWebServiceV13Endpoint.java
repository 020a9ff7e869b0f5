/*
 * Exposes the version-13 supervisor SOAP operations: session settings, statistics, station and
 * monitoring, chat and broadcast, campaigns, permissions and versions. Each method passes its
 * arguments unchanged to a SupervisorSession from the inherited session(). Only
 * setSessionParameters passes attributes, worked out from its ViewSettings by sessionAttributes;
 * the other methods call the no-argument session(), and closeSession calls doCloseSession instead.
 * The statistics holder and a new session manager service go to the base class at construction,
 * and the injected WebServiceContext goes back to it through getWsContext. Each method may declare
 * no checked exception that its SupervisorWebServiceV13 counterpart lacks.
 */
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
import com.syratec.ws.permissions.SupervisorPermission;
import com.syratec.ws.service.AbstractWebServiceEndpoint;
import com.syratec.ws.service.LogAccess;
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
import com.syratec.ws.supervisor.management.SupervisorSession;
import com.syratec.ws.supervisor.management.SupervisorSessionAttributes;
import com.syratec.ws.supervisor.management.SupervisorSessionManagerService;
import com.syratec.ws.supervisor.management.WSSkill;
import com.syratec.ws.supervisor.management.WSUserLimits;
import com.syratec.ws.supervisor.management.WSUserRoledId;
import com.syratec.ws.supervisor.management.monitor.WebSupervisorStatisticsHolder;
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

import javax.annotation.Resource;
import javax.jws.WebService;
import javax.xml.ws.WebServiceContext;

/**
 * The SOAP endpoint of the supervisor web service, version 13: each call is handed to the caller's
 * supervisor session (the user name is the one the web container authenticated), and goes through
 * {@link AbstractWebServiceEndpoint#logAccess} (see {@link LogAccess}). A supervisor session is
 * opened by {@link #setSessionParameters}, with the attributes its view settings carry.
 */
@LogAccess
@WebService(
        serviceName = "SupervisorWebService",
        portName = "SupervisorWebServicePort",
        targetNamespace = "http://service.supervisor.ws.syratec.com/",
        endpointInterface = "com.syratec.ws.supervisor.service.v13.SupervisorWebServiceV13")
public class SupervisorWebServiceV13Endpoint
        extends AbstractWebServiceEndpoint<SupervisorSession, SupervisorSessionAttributes>
        implements SupervisorWebServiceV13 {

    @Resource
    private WebServiceContext wsContext;

    public SupervisorWebServiceV13Endpoint() {
        // Runs when a LogAccess resolver creates its single instance, so the
        // SupervisorSessionManagerService made here serves every call that resolver routes; the
        // statistics holder is the shared static instance.
        super(WebSupervisorStatisticsHolder.instance, new SupervisorSessionManagerService());
    }

    @Override
    protected WebServiceContext getWsContext() {
        // The field is private to this subclass, so the base class reaches the request context
        // only through this override.
        return wsContext;
    }

    @Override
    public ViewSettings getSessionParameters() throws
            SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, SessionNotInitializedException, UserLimitReachedException {
        // Reads back the settings stored by an earlier setSessionParameters on the caller's
        // session; it declares SessionNotInitializedException, which setSessionParameters itself
        // does not.
        return session().getSessionParameters();
    }

    @Override
    public void setSessionParameters(ViewSettings sessionParameters) throws
            SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, IncorrectArgumentException, MissedArgumentException,
            UserLimitReachedException {
        // The attributes are worked out before the session is looked up, so a null argument still
        // yields the default attributes. This method declares IncorrectArgumentException because
        // sessionAttributes declares it.
        session(sessionAttributes(sessionParameters)).setSessionParameters(sessionParameters);
    }

    @Override
    public Statistics getStatistics(StatisticType statisticType, Row columns, Boolean includeDetails) throws
            SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, IncorrectArgumentException, MissedArgumentException,
            UnknownColumnException, SessionNotInitializedException, UserLimitReachedException {
        // columns is a Row used as a list of column names. UnknownColumnException is declared only
        // by this statistics call.
        return session().getStatistics(statisticType, columns, includeDetails);
    }

    @Override
    public StatisticsUpdate getStatisticsUpdate(StatisticType statisticType, long timestampAdded, long timestampDeleted, Boolean includeDetails) throws
            SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, IncorrectArgumentException, MissedArgumentException,
            UnknownTimestampException, SessionNotInitializedException, StatisticsNotRequestedException,
            ConfigurationChangedException, UserLimitReachedException {
        // Both timestamps are primitive longs and can never be null, unlike includeDetails.
        // UnknownTimestampException, StatisticsNotRequestedException and
        // ConfigurationChangedException are declared only by this method.
        return session().getStatisticsUpdate(statisticType, timestampAdded, timestampDeleted, includeDetails);
    }

    @Override
    public Row getColumnNames(StatisticType statisticType) throws
            SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, IncorrectArgumentException, MissedArgumentException,
            SessionNotInitializedException, UserLimitReachedException {
        // The column names come back as a Row, the same type getStatistics takes as its columns
        // argument.
        return session().getColumnNames(statisticType);
    }

    @Override
    public StationParameters loginStation(String supervisorPhoneNumber, boolean useManualDialing, String prefix, Integer systemDialingTimeout) throws
            SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, IncorrectArgumentException, MissedArgumentException,
            StationNotFoundException, UserLimitReachedException {
        // systemDialingTimeout is an Integer and may arrive null, while useManualDialing is a
        // primitive boolean. StationNotFoundException is declared only by this method.
        return session().loginStation(supervisorPhoneNumber, useManualDialing, prefix, systemDialingTimeout);
    }

    @Override
    public ConnectStationResult reconnectStation() throws
            SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, StationNotLoggedInException, ReconnectStationException,
            UserLimitReachedException {
        // With no arguments, this call declares neither argument exception nor
        // SessionNotInitializedException; its own failures are StationNotLoggedInException and
        // ReconnectStationException.
        return session().reconnectStation();
    }

    @Override
    public void startMonitoring(String agentUserName, MonitoringMode monitoringMode) throws
            SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, IncorrectArgumentException, MissedArgumentException,
            StationNotLoggedInException, AgentMonitorException, AgentNotFoundException,
            UserLimitReachedException {
        // startMonitoring, stopMonitoring and getMonitoringSupervisors all declare
        // StationNotLoggedInException and AgentNotFoundException; only the start and stop calls
        // also declare AgentMonitorException.
        session().startMonitoring(agentUserName, monitoringMode);
    }

    @Override
    public void stopMonitoring(String agentUserName) throws
            SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, IncorrectArgumentException, MissedArgumentException,
            StationNotLoggedInException, AgentMonitorException, AgentNotFoundException,
            UserLimitReachedException {
        // Only the agent's user name is passed; the monitoring mode given to startMonitoring is
        // not repeated.
        session().stopMonitoring(agentUserName);
    }

    @Override
    public Collection<MonitoringSupervisor> getMonitoringSupervisors(String agentUserName) throws
            SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, IncorrectArgumentException, MissedArgumentException,
            StationNotLoggedInException, AgentNotFoundException, UserLimitReachedException {
        // This call declares no AgentMonitorException, unlike startMonitoring and stopMonitoring.
        return session().getMonitoringSupervisors(agentUserName);
    }

    @Override
    public String createChatSession() throws
            SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, WSChatException, SessionNotInitializedException,
            UserLimitReachedException {
        // The chat id comes back as a String, the same type closeChatSession, sendChatInvite and
        // acceptChatInvite take, whereas receiveMessages takes a long.
        return session().createChatSession();
    }

    @Override
    public void closeChatSession(String chatId) throws
            SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, WSChatException, SessionNotInitializedException,
            MissedArgumentException, IncorrectArgumentException, UserLimitReachedException {
        // The chat id string is passed on as received; MissedArgumentException and
        // IncorrectArgumentException are among the declared failures.
        session().closeChatSession(chatId);
    }

    @Override
    public void sendChatInvite(String chatId, WSRoledId user) throws
            SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, WSChatException, SessionNotInitializedException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            MissedArgumentException, IncorrectArgumentException, UserLimitReachedException {
        // user is a WSRoledId whose role is null if its constructor got an unknown role name; this
        // method forwards it without looking at it.
        session().sendChatInvite(chatId, user);
    }

    @Override
    public void removeUserFromChat(String id, WSRoledId user) throws
            SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, WSChatException, SessionNotInitializedException,
            MissedArgumentException, IncorrectArgumentException, UserLimitReachedException {
        // The chat id parameter is named id here rather than chatId, and it is forwarded like the
        // others.
        session().removeUserFromChat(id, user);
    }

    @Override
    public void sendMsgToChat(String id, String message) throws
            SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, WSChatException, SessionNotInitializedException,
            MissedArgumentException, IncorrectArgumentException, UserLimitReachedException {
        // Both the chat id and the message text go to the session unchanged.
        session().sendMsgToChat(id, message);
    }

    @Override
    public WSChatMessages receiveMessages(long chatId, long lastMessageId) throws
            SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, SessionNotInitializedException, UserLimitReachedException {
        // Both ids are primitive longs. This chat call alone declares no WSChatException and no
        // argument exceptions.
        return session().receiveMessages(chatId, lastMessageId);
    }

    @Override
    public void acceptChatInvite(String chatId, boolean isAccept) throws
            SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, WSChatException, SessionNotInitializedException,
            MissedArgumentException, IncorrectArgumentException, UserLimitReachedException {
        // A single call covers both answers: isAccept true or false goes to the same session
        // method.
        session().acceptChatInvite(chatId, isAccept);
    }

    @Override
    public Collection<WSUserRoledId> getLoggedInUsers() throws
            SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, SessionNotInitializedException, UserLimitReachedException {
        // The result holds WSUserRoledId values from the management package, not the WSRoledId
        // type that sendChatInvite and sendInfoMessage take.
        return session().getLoggedInUsers();
    }

    @Override
    public Collection<WSSkill> getMySkillsIds() throws
            SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, SessionNotInitializedException, UserLimitReachedException {
        // Each WSSkill carries a Long id and a name.
        return session().getMySkillsIds();
    }

    @Override
    public Collection<WSAgentGroup> getMyGroupIds() throws
            SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, SessionNotInitializedException, UserLimitReachedException {
        // Each WSAgentGroup carries a Long id and a name.
        return session().getMyGroupIds();
    }

    @Override
    public void sendBroadcastMessages(BroadcastType type, long selectId, String message) throws
            SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, WSChatException, SessionNotInitializedException,
            MissedArgumentException, IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, UserLimitReachedException {
        // type and selectId are passed on together unchanged; selectId is a primitive long, so it
        // always has a value.
        session().sendBroadcastMessages(type, selectId, message);
    }

    @Override
    public void sendInfoMessage(WSRoledId user, String message) throws
            SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, WSChatException, SessionNotInitializedException,
            MissedArgumentException, IncorrectArgumentException, UserLimitReachedException {
        // The message goes to one WSRoledId directly rather than to a chat id.
        session().sendInfoMessage(user, message);
    }

    @Override
    public void closeSession() throws
            InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
            SessionClosedException, UserLimitReachedException {
        // Only this method goes to doCloseSession instead of session(). It declares no
        // ServerException and no OperationsLimitExceededException.
        doCloseSession();
    }

    @Override
    public WSUserLimits getUserLimits() throws
            InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
            SessionClosedException, UserLimitReachedException {
        // It declares the same short list of exceptions as closeSession, but gets the session
        // through session().
        return session().getUserLimits();
    }

    @Override
    public void startCampaign(String name) throws
            SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException {
        // The campaign calls take the campaign name; none of them declares
        // SessionNotInitializedException or UserLimitReachedException.
        session().startCampaign(name);
    }

    @Override
    public void stopCampaign(String name) throws
            SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException {
        // It declares the same exceptions as startCampaign.
        session().stopCampaign(name);
    }

    @Override
    public void forceStopCampaign(String name) throws
            SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException {
        // It declares exactly what stopCampaign declares and differs only in the session method it
        // calls.
        session().forceStopCampaign(name);
    }

    @Override
    public void resetCampaign(String name) throws
            SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException,
            WrongCampaignTypeException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException {
        // To the list that the start and stop calls declare, this adds WrongCampaignTypeException.
        session().resetCampaign(name);
    }

    @Override
    public void resetCampaignDispositions(String name, Collection<String> dispositions, Date from, Date till) throws
            SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, WrongCampaignStateException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            DispositionNotFoundException {
        // The names, the collection of dispositions and the two Date bounds are passed through as
        // given. This call declares WrongCampaignStateException and DispositionNotFoundException
        // instead of CampaignStateUpdateException.
        session().resetCampaignDispositions(name, dispositions, from, till);
    }

    @Override
    public Collection<SupervisorPermission> getMyPermissions() throws
            SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, SessionNotInitializedException, UserLimitReachedException {
        // It returns the caller's SupervisorPermission values as the session reports them.
        return session().getMyPermissions();
    }

    @Override
    public Collection<String> getDispositionsNames() throws
            SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, SessionNotInitializedException, UserLimitReachedException {
        // The names come back as Strings, the form resetCampaignDispositions takes in its
        // dispositions argument.
        return session().getDispositionsNames();
    }

    @Override
    public Versions getApiVersions() throws
            SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, RemoteException, MissedArgumentException,
            IncorrectArgumentException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException {
        // This is the only method here that declares java.rmi.RemoteException. It omits
        // SessionNotInitializedException and UserLimitReachedException.
        return session().getApiVersions();
    }

    /**
     * The session attributes that the view settings carry.
     */
    private static SupervisorSessionAttributes sessionAttributes(ViewSettings settings) throws IncorrectArgumentException {
        // A null ViewSettings maps to the shared DEFAULT_ATTRIBUTES constant instead of failing on
        // the getters below.
        if (settings == null) {
            return SupervisorSessionAttributes.DEFAULT_ATTRIBUTES;
        }
        // Only three settings are copied: the force-logout flag, the app type and the idle
        // timeout. No other field of ViewSettings affects the attributes.
        return new SupervisorSessionAttributes(
                settings.isForceLogoutSession(), settings.getAppType(), settings.getIdleTimeOut());
    }
}
