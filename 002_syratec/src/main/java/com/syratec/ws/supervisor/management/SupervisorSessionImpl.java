/*
 * Serves a supervisor's web-service calls by validating arguments, checking permission flags and
 * forwarding each request to one remote CCExtendedSupervisorSession, turning remote failures into
 * service exceptions. Statistics calls, station and monitoring calls, and chat and user-list calls
 * each pass through their own single-permit fair semaphore, so calls within one group run one at a
 * time while the groups can overlap. Statistics follow a fixed order: setSessionParameters
 * subscribes and stores the view settings, getStatistics returns a full snapshot and records its
 * columns and timestamp per statistic type in a ServiceState, and getStatisticsUpdate long-polls
 * for changes to those columns only when given that timestamp. The stat and chat counters grow on
 * every request for a permit, which lets a long poll that holds the permit notice a newer caller
 * and return null early. Campaign commands resolve the campaign name to an id and hold the
 * helper's campaign lock around the remote call.
 */
package com.syratec.ws.supervisor.management;

import com.syratec.cc.interfaces.AgentGroupFullValue;
import com.syratec.cc.interfaces.AgentStateValue;
import com.syratec.cc.interfaces.AutodialCampaignSuppressedException;
import com.syratec.cc.interfaces.CCExtendedSupervisorSession;
import com.syratec.cc.interfaces.CampaignDoesNotExistException;
import com.syratec.cc.interfaces.CampaignException;
import com.syratec.cc.interfaces.CanNotCreateCampaignMgrInstanceException;
import com.syratec.cc.interfaces.DialResult;
import com.syratec.cc.interfaces.IllegalCampaignStateException;
import com.syratec.cc.interfaces.MonitorAgentException;
import com.syratec.cc.interfaces.MonitorType;
import com.syratec.cc.interfaces.ProhibitedDialingModeException;
import com.syratec.cc.interfaces.RoledId;
import com.syratec.cc.interfaces.TimeRange;
import com.syratec.cc.interfaces.UserLimits;
import com.syratec.cc.interfaces.UserSkillLevelValue;
import com.syratec.cc.interfaces.WSChatMsg;
import com.syratec.cc.interfaces.WSChatMsgs;
import com.syratec.cc.interfaces.WsStatisticsException;
import com.syratec.cc.jms.ChatException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.spi.UserRoledId;
import com.syratec.cc.spi.WSBroadcastType;
import com.syratec.cc.stats.StatsObjectType;
import com.syratec.cc.stats.ws.ChangedStatsInfo;
import com.syratec.cc.stats.ws.ObjectValue;
import com.syratec.inf.interfaces.NameNotFoundException;
import com.syratec.inf.station.StationInfo;
import com.syratec.telecom.CodecProfile;
import com.syratec.util.FieldAppender;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;
import com.syratec.validators.ObjectNameValidator;
import com.syratec.ws.admin.service.Versions;
import com.syratec.ws.campaign.CampaignNotFoundException;
import com.syratec.ws.campaign.CampaignState;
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
import com.syratec.ws.exceptions.ServerExceptionFactory;
import com.syratec.ws.exceptions.ServiceUnavailableException;
import com.syratec.ws.exceptions.SessionClosedException;
import com.syratec.ws.exceptions.TransitException;
import com.syratec.ws.exceptions.UserAlreadyLoggedInException;
import com.syratec.ws.management.AbstractSessionImpl;
import com.syratec.ws.management.limits.DomainCommonLimits;
import com.syratec.ws.management.monitor.DomainStatisticType;
import com.syratec.ws.permissions.Permissions;
import com.syratec.ws.permissions.PermissionsHelper;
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
import com.syratec.ws.supervisor.management.monitor.WebSupervisorStatisticsHolder;
import com.syratec.ws.supervisor.service.BroadcastType;
import com.syratec.ws.supervisor.service.CodecParameters;
import com.syratec.ws.supervisor.service.ConnectStationResult;
import com.syratec.ws.supervisor.service.ItemUpdate;
import com.syratec.ws.supervisor.service.MonitoringMode;
import com.syratec.ws.supervisor.service.MonitoringSupervisor;
import com.syratec.ws.supervisor.service.RollingPeriod;
import com.syratec.ws.supervisor.service.Row;
import com.syratec.ws.supervisor.service.StationParameters;
import com.syratec.ws.supervisor.service.StatisticType;
import com.syratec.ws.supervisor.service.Statistics;
import com.syratec.ws.supervisor.service.StatisticsRange;
import com.syratec.ws.supervisor.service.StatisticsUpdate;
import com.syratec.ws.supervisor.service.ViewSettings;
import com.syratec.ws.supervisor.service.WSAgentGroup;
import com.syratec.ws.supervisor.service.WSChatMessage;
import com.syratec.ws.supervisor.service.WSChatMessageType;
import com.syratec.ws.supervisor.service.WSChatMessages;
import com.syratec.ws.supervisor.service.WSRoledId;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.LocalizedValidator;
import com.syratec.ws.validators.ObjectValidator;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import gnu.trove.set.hash.THashSet;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import javax.ejb.ObjectNotFoundException;

/**
 * Construction makes one remote call to read the extents flags; closeSession logs the remote
 * session out but clears no field, so the object keeps its session reference afterwards.
 */
public class SupervisorSessionImpl extends AbstractSessionImpl implements SupervisorSession {
    /**
     * Bookkeeping for one statistic type, read and written only while statSemaphore is held;
     * getStatisticsUpdate checks its three preconditions against these fields.
     */
    private static final class ServiceState {
        /**
         * wsKeys the client received from the last successful getStatistics, in that response's
         * column order; update cells for any other column are dropped.
         */
        final LinkedHashSet<String> columnNames = new LinkedHashSet<String>();
        /**
         * True only between a successful getStatistics and the next reset; while false,
         * getStatisticsUpdate throws StatisticsNotRequestedException.
         */
        boolean statsRequested = false;
        /**
         * Milliseconds of the last snapshot or of the last returned update, 0 after a reset. The
         * client must echo it as previousTimestamp, so once an update returns a newer value the
         * older one is rejected.
         */
        long lastTimestamp = 0;
        /**
         * Armed by a successful getStatistics and cleared by the failure and view-change resets;
         * while false, getStatisticsUpdate throws ConfigurationChangedException.
         */
        boolean lastChangeAllowed = false;
    }

    private final Logger log;
    /**
     * Remote session that the operations forward to; it is assigned once and never replaced.
     */
    private final CCExtendedSupervisorSession session;
    private final String sessionId;
    /**
     * Built once from the remote extents flags and reused by every argument check, so a later
     * change of that flag does not affect this object.
     */
    private final ValidationFlags validationFlags;
    private final ObjectValidator objectValidator;
    /**
     * Supplies station, campaign, disposition and domain lookups plus the common access check that
     * most public methods run first.
     */
    private final SupervisorSessionHelper helper;
    /**
     * One entry per StatisticType, filled in the constructor and never changed in size, so get
     * returns a state for any non-null type.
     */
    private final Map<StatisticType, ServiceState> serviceStates;
    /**
     * Each semaphore has one fair permit: calls within a group are served in arrival order, while
     * the statistics, monitoring and chat groups do not block each other.
     */
    private final Semaphore statSemaphore = new Semaphore(1, true);
    private final Semaphore monitorSemaphore = new Semaphore(1, true);
    private final Semaphore chatSemaphore = new Semaphore(1, true);
    /**
     * Counts every request for the statistics permit, including requests still waiting; a long
     * poll compares it with its own snapshot to see that a newer caller is queued.
     */
    private final AtomicInteger statCounter = new AtomicInteger(0);
    /**
     * Same role as statCounter, for the chat permit, read by receiveMessages.
     */
    private final AtomicInteger chatCounter = new AtomicInteger(0);

    /**
     * Null until setSessionParameters succeeds, and set back to null by statistics failures;
     * volatile because checkSessionParameters reads it without holding any semaphore.
     */
    private volatile ViewSettings viewSettings = null;

    /**
     * Reads the remote extents flags once to choose the validation mode, then creates one empty
     * ServiceState per statistic type; a failing remote call aborts construction with
     * ServiceUnavailableException.
     */
    public SupervisorSessionImpl(VccSupervisorSessionContext vccSessionContext, DomainCommonLimits limits,
                                 Logger log, String sessionId) throws ServiceUnavailableException {
        this.session = vccSessionContext.getVccSession();
        this.log = log;

        try {
            // Bit 50 of the extents flags is passed as the unicode argument of ValidationFlags.
            boolean unicode = FlagsUtil.isSet(session.getExtentsFlags(), 50);
            this.validationFlags = new ValidationFlags(unicode);
        } catch (RuntimeException | RemoteException e) {
            throw new ServiceUnavailableException("Failed to perform remote call", e);
        }
        this.objectValidator = ObjectValidator.instance(validationFlags);
        this.helper = new SupervisorSessionHelper(vccSessionContext, limits, log);

        // Capacity is sized to the number of statistic types filled in just below.
        serviceStates = new HashMap<StatisticType, ServiceState>(StatisticType.values().length);
        for (StatisticType statisticType : StatisticType.values()) {
            serviceStates.put(statisticType, new ServiceState());
        }

        this.sessionId = sessionId;
    }

    /**
     * Guards the statistics, chat and user-info calls: they fail with
     * SessionNotInitializedException until setSessionParameters has succeeded, and again after a
     * statistics failure clears the settings.
     */
    private void checkSessionParameters() throws SessionNotInitializedException {
        if (viewSettings == null) {
            throw new SessionNotInitializedException();
        }
    }

    /**
     * Fetches the permission flags from the remote session on every check instead of caching them,
     * so a changed flag takes effect on the next call; a remote failure is rethrown through
     * TransitException.wrap.
     */
    private void checkAllowed(int bit) throws AccessDisallowedException {
        boolean flags[] = null;
        try {
            flags = session.getFlags();
            if (FlagsUtil.isNotSet(flags, bit)) {
                throw new AccessDisallowedException("You do not have permissions to perform this request");
            }
        } catch (RemoteException ex) {
            throw TransitException.wrap(ex);
        }
    }

    @Override
    public ViewSettings getSessionParameters() throws ServerException, SessionNotInitializedException {
        checkSessionParameters();
        return viewSettings;
    }

    /**
     * Subscribes the remote session to statistics for the chosen range, rolling period, time zone
     * and shift start, then resets every statistic type, so each type must be fetched again with
     * getStatistics before updates are allowed. Range and period are converted before the permit
     * is requested, so a missing or unsupported value fails without touching any state. Requesting
     * the permit also bumps statCounter, which makes a long poll in progress return null within
     * one nap and let this call through.
     */
    @Override
    public void setSessionParameters(ViewSettings viewSettings) throws ServerException, IncorrectArgumentException,
                                                                       MissedArgumentException {
        validateArgument(viewSettings, "viewSettings", false);
        // For example CurrentDay becomes TimeRange.DAY, and Minutes15 becomes 15 * 60000 = 900000
        // ms.
        TimeRange timeRange = statisticsRangeToTimeRange(viewSettings.getStatisticsRange());
        long rollPeriod = rollingPeriodToLong(viewSettings.getRollingPeriod());

        acquireStatSemaphore();
        try {
            session.statisticsSubscribe(timeRange, rollPeriod, viewSettings.getTimeZone(), viewSettings.getShiftStart());
            // Stored only after the subscription succeeded, so a failing subscribe never leaves
            // the new settings visible.
            this.viewSettings = viewSettings;
            // ViewSucceed clears columns and timestamps of all types, since snapshots taken under
            // the previous subscription no longer match it.
            resetServiceState(StandardServiceState.ViewSucceed, null);
        } catch(Exception e) {
            // drop the view settings so that further statistics requests must be preceded by setSessionParameters
            this.viewSettings = null;
            resetServiceState(StandardServiceState.ViewFailed, null);
            throw TransitException.wrap(e);
        } finally {
            releaseStatSemaphore();
        }
    }

    /**
     * Requires flag bit 26 for the agent-related types and bit 29 for the campaign-related ones;
     * any other type passes without an extra check.
     */
    private void checkIsAllowedStaticType(StatisticType statisticType) throws AccessDisallowedException {
        switch(statisticType) {
            case ACDStatus:
            case AgentState:
            case AgentStatistics:
                checkAllowed(26);
                break;
            case CampaignState:
            case InboundCampaignStatistics:
            case OutboundCampaignManager:
            case OutboundCampaignStatistics:
            case AutodialCampaignStatistics:
                checkAllowed(29);
                break;
        }
    }

    /**
     * Returns every column the remote session reports for the type, translated to wsKeys and
     * sorted with the name column first, without changing the recorded ServiceState. Access,
     * argument, session and permission checks all run before the permit is requested, so a
     * rejected call never waits behind a long poll.
     */
    @Override
    public Row getColumnNames(StatisticType statisticType) throws ServerException, IncorrectArgumentException, MissedArgumentException, SessionNotInitializedException, AccessDisallowedException {
        helper.checkAccess();

        validateArgument(statisticType, "statisticType", false);

        checkSessionParameters();

        checkIsAllowedStaticType(statisticType);

        StatsObjectType type = FieldTranslator.statisticTypeToStatsObjectType(statisticType);

        acquireStatSemaphore();
        try {
            Set<String> values = session.getStatisticsFields(type);
            // A null field set is treated as an internal fault rather than as an empty column
            // list.
            if (values == null) {
                throw ServerExceptionFactory.internalFault("VCC getStatisticsFields() returned null");
            }

            String nameFieldName = FieldTranslator.objectTypeNameField(statisticType);
            // For example remote fields that translate to Total, abandoned and the name field come
            // back as the name field, abandoned, Total, because sorting ignores case and puts the
            // name field first.
            Set<String> columns = getAllCols(statisticType, values, nameFieldName);
            Row columnNames = new Row();
            columnNames.setValues(new ArrayList<String>(columns));
            return columnNames;
        } catch (Exception e) {
            throw TransitException.wrap(e);
        } finally {
            releaseStatSemaphore();
        }
    }

    /**
     * Fetches a full snapshot for one statistic type, builds one Row per object with cells in
     * column order, and records the final column list and a fresh timestamp in that type's
     * ServiceState so getStatisticsUpdate can follow. A null or value-less columnNames asks for
     * every column; otherwise the name field is appended when missing. A WsStatisticsException
     * invalidates the whole view and forces setSessionParameters again, while any other failure
     * resets only this type.
     */
    @Override
    public Statistics getStatistics(
        StatisticType statisticType,
        Row columnNames,
        Boolean showOnlyMySkills
    ) throws ServerException, IncorrectArgumentException, MissedArgumentException, UnknownColumnException, SessionNotInitializedException, AccessDisallowedException {
        helper.checkAccess();

        validateArgument(statisticType, "statisticType", false);
        // columnNames is optional; a null is replaced by an empty Row below.
        validateArgument(columnNames, "columnNames", true);

        checkSessionParameters();

        checkIsAllowedStaticType(statisticType);

        StatsObjectType type = FieldTranslator.statisticTypeToStatsObjectType(statisticType);

        // A null flag is read as false and passed on to the remote fetch.
        if (showOnlyMySkills == null) {
            showOnlyMySkills = false;
        }

        acquireStatSemaphore();
        try {
            List<ObjectValue> values = session.getFullStatistics(type, showOnlyMySkills);
            if (values == null) {
                throw ServerExceptionFactory.internalFault("VCC getFullStatistics() returned null");
            }

            if (columnNames == null) {
                columnNames = new Row();
            }

            // convertToRows also rewrites columnNames with the final column list, which is why
            // this same Row is then recorded and returned.
            List<Row> rows = convertToRows(statisticType, values, columnNames);

            ServiceState serviceState = serviceStates.get(statisticType);
            // Arms getStatisticsUpdate for this type with the returned columns and stamps the
            // current time; the client must pass that timestamp to its first update call.
            resetServiceState(serviceState, StandardServiceState.StatsSucceed, columnNames);

            Statistics result = new Statistics(statisticType, columnNames, rows, serviceState.lastTimestamp);

            // Counts the rows returned.
            countDownloadSize("getStatistics", result.getData().size());

            return result;
        } catch (WsStatisticsException e) {
            // the session parameters have to be set again after this
            this.viewSettings = null;
            // Every statistic type is reset together with the view settings, so each needs
            // setSessionParameters and then getStatistics again.
            resetServiceState(StandardServiceState.StatsFailed, null);
            throw new SessionNotInitializedException();
        } catch (Exception e) {
            // the state is fully invalid right now, so reset it
            resetServiceState(statisticType, StandardServiceState.StatsFailed, null);
            // An UnknownColumnException from convertToRows also ends up here, leaving this type
            // unrequested.
            throw TransitException.wrap(e);
        } finally {
            releaseStatSemaphore();
        }
    }

    /**
     * Long-polls the remote session for changes to one statistic type and returns them as cell
     * updates plus added and removed object names, or null when nothing relevant changed before
     * the timeout or when another statistics call queued up meanwhile. The caller must have called
     * getStatistics for this type and must pass back the exact timestamp of the last snapshot or
     * update. The statistics permit is held for the whole wait, so other statistics calls of this
     * object wait until the poll ends.
     */
    @Override
    public StatisticsUpdate getStatisticsUpdate(
        StatisticType statisticType,
        long previousTimestamp,
        long longPollingTimeout,
        Boolean showOnlyMySkills
    ) throws ServerException, IncorrectArgumentException, MissedArgumentException, UnknownTimestampException, SessionNotInitializedException, StatisticsNotRequestedException, ConfigurationChangedException, AccessDisallowedException {
        helper.checkAccess();

        validateArgument(statisticType, "statisticType", false);

        checkSessionParameters();

        checkIsAllowedStaticType(statisticType);

        // Same null default as in getStatistics; the flag is passed to each fetch of changes.
        if (showOnlyMySkills == null) {
            showOnlyMySkills = false;
        }

        acquireStatSemaphore();
        try {
            // Read after acquireStatSemaphore already incremented the counter for this call, so
            // any further increment means a later statistics call is waiting for the permit.
            int myCount = statCounter.get();

            ServiceState serviceState = serviceStates.get(statisticType);
            // These three precondition failures are thrown outside the inner try, so they leave
            // the recorded state untouched and the client can retry with the right timestamp.
            if (!serviceState.statsRequested) {
                throw new StatisticsNotRequestedException();
            }
            if (!serviceState.lastChangeAllowed) {
                throw new ConfigurationChangedException();
            }
            // For example, if getStatistics stamped 1000 and an update then stamped 4000, only
            // 4000 is accepted next; sending 1000 again throws UnknownTimestampException.
            if (serviceState.lastTimestamp != previousTimestamp) {
                throw new UnknownTimestampException();
            }

            StatsObjectType type = FieldTranslator.statisticTypeToStatsObjectType(statisticType);

            // Long polling mechanism
            // send an answer when either enough time has passed or when there is a change
            boolean first = true;
            // Example: if a client asks for 60000 ms while the maximum is 30000, the check time
            // 5000 and the frequency 10, the poll ends after 30000 ms, fetches about every 5000
            // ms, and checks the counter every 500 ms in between.
            longPollingTimeout = Math.min(longPollingTimeout, SupervisorWsProperties.statsMaxPollingTimeout.get());
            long timeToCheckChanges = Math.min(
                longPollingTimeout, SupervisorWsProperties.statsChangesCheckTime.get());
            int semaphorePerChangesCheckFrequency = SupervisorWsProperties.statsSemaphoreCheckFrequency.get();
            // Integer division: a frequency larger than the check time in milliseconds gives naps
            // of 0 ms, so the counter checks of a round then follow each other without pause.
            long timeToCheckSemaphore = timeToCheckChanges / semaphorePerChangesCheckFrequency;
            // The deadline is fixed from the clamped timeout before the first fetch, so time spent
            // in remote calls counts against it.
            long maxTimeToWait = System.currentTimeMillis() + longPollingTimeout;
            try {
                while (true) {
                    // The first round fetches at once; only later rounds wait.
                    if (first) {
                        first = false;
                    } else {
                        // if another statistics request has arrived the counter is not the same
                        // as when we started, return null as would do for no change
                        try {
                            // Returning here still runs the outer finally, which hands the permit
                            // to the queued call; the response is counted as an empty download.
                            for (int i = 0; i < semaphorePerChangesCheckFrequency; i++) {
                                if (myCount != statCounter.get()) {
                                    countDownloadSize("getStatisticsUpdate", 0);
                                    return null;
                                }
                                Thread.sleep(timeToCheckSemaphore);
                            }
                            // Checked once more after the last nap, so a caller that arrived
                            // during it is not held up by another remote fetch.
                            if (myCount != statCounter.get()) {
                                countDownloadSize("getStatisticsUpdate", 0);
                                return null;
                            }
                        } catch(InterruptedException e) {
                            // do nothing, just skip to checking the timeout
                        }
                    }

                    // A null result means the remote session has nothing to report for this round.
                    ChangedStatsInfo changes = session.getStatisticsChanges(type, showOnlyMySkills);
                    if (changes != null) {
                        // chaged data coming to WS layer have vccKeys in it
                        // it is necessary to translate vccKeys into wsKeys for comparison with columnNames
                        Set<String> columnNames = serviceStates.get(statisticType).columnNames;
                        List<ItemUpdate> rows = convertToUpdates(statisticType, changes.changedData, columnNames);
                        // A poll ends only when a recorded column changed or objects were added or
                        // removed; changes confined to other columns keep it waiting.
                        if (!rows.isEmpty() || !changes.removedNames.isEmpty() || !changes.addedNames.isEmpty()) {
                            Row deleted = new Row(new ArrayList<String>(changes.removedNames));
                            Row added   = new Row(new ArrayList<String>(changes.addedNames));
                            // The new timestamp replaces the one the client sent, so the client's
                            // next call must use this value; previousTimestamp is returned
                            // alongside it.
                            serviceState.lastTimestamp = System.currentTimeMillis();
                            StatisticsUpdate result = new StatisticsUpdate(
                                statisticType, new Row(new ArrayList<String>(columnNames)), rows, deleted, added,
                                serviceState.lastTimestamp, previousTimestamp
                            );

                            if (result.getDataUpdate() != null) {
                                countDownloadSize("getStatisticsUpdate", result.getDataUpdate().size());
                            }

                            return result;
                        }
                    }

                    // Checked after each fetch, so even a zero or negative timeout performs one
                    // fetch before returning null.
                    if (maxTimeToWait <= System.currentTimeMillis()) {
                        // maximum time has passed already, but there was no change
                        countDownloadSize("getStatisticsUpdate", 0);
                        return null;
                    }
                }
            } catch (WsStatisticsException e) {
                // As in getStatistics, every statistic type is reset along with the view settings.
                viewSettings = null; // the session parameters have to be set again after this
                resetServiceState(StandardServiceState.StatsFailed, null);
                throw new SessionNotInitializedException();
            } catch(Exception e) {
                // Any other failure, including one while converting the changes, resets only this
                // type, so the next update call gets StatisticsNotRequestedException until
                // getStatistics runs again.
                resetServiceState(serviceState, StandardServiceState.StatsFailed, null);
                throw TransitException.wrap(e);
            }
        } finally {
            releaseStatSemaphore();
        }
    }

    /**
     * Builds the connection parameters for the named station: both SIP proxies from the remote
     * session, the station's password, and its codec settings converted by TypesConverter. It
     * needs no prior setSessionParameters and runs under the monitoring permit. An
     * ObjectNotFoundException becomes StationNotFoundException, while a missing station info or
     * codec profile is thrown as a ServerException that passes through the generic catch.
     */
    @Override
    public StationParameters loginStation(
        String stationName,
        boolean _unused,
        String appType,
        Integer _idleTimeOut
    ) throws ServerException, IncorrectArgumentException, MissedArgumentException, StationNotFoundException, AccessDisallowedException {
        helper.checkAccess();

        validateArgument(stationName, "stationName", false);

        acquireMonitorSemaphore();
        try {
            String sipProxy = session.getSipProxy();
            String backupSipProxy = session.getBackupSipProxy();
            StationInfo stationInfo = session.getStationInfo(stationName);
            if (stationInfo == null) {
                throw new ServerException("Station info is null");
            }

            CodecProfile codecProfile = stationInfo.codecProfile;
            if (codecProfile == null) {
                throw new ServerException("Station's codec profile is null");
            }
            CodecParameters codecParameters = TypesConverter.toCodecParameters(codecProfile);
            StationParameters stationParameters =
                    new StationParameters(stationName, sipProxy, backupSipProxy, stationInfo.password.getValue(),
                                          codecParameters);
            return stationParameters;
        } catch(ObjectNotFoundException e) {
            throw new StationNotFoundException(stationName);
        } catch(Exception e) {
            throw TransitException.wrap(e);
        } finally {
            releaseMonitorSemaphore();
        }
    }

    /**
     * Reconnects or restarts the station that the helper reports for this session, after checking
     * that it is logged in, and turns the remote dial event into a DialResult. A result that is
     * not connected is thrown as ReconnectStationException carrying the converted problem, and it
     * then passes through TransitException.wrap like the other failures.
     */
    @Override
    public ConnectStationResult reconnectStation() throws ServerException, StationNotLoggedInException, ReconnectStationException, AccessDisallowedException {
        helper.checkAccess();
        acquireMonitorSemaphore();
        try {
            String stationName = helper.getStationName();
            helper.checkStationLoggedIn(stationName);

            DialResult result;
            // The dbgReconnectInsteadOfRestart property selects reconnectStation; otherwise the
            // station is restarted.
            if (SupervisorWsProperties.dbgReconnectInsteadOfRestart.get()) {
                result = DialResult.getDialResultByDialEvent(session.reconnectStation());
            } else {
                result = DialResult.getDialResultByDialEvent(session.restartStation());
            }

            if (!result.isConnected()) {
                throw new ReconnectStationException(stationName, TypesConverter.toConnectStationProblem(result));
            }

            return TypesConverter.toConnectStationResult(result);
        } catch(Exception e) {
            throw TransitException.wrap(e);
        } finally {
            releaseMonitorSemaphore();
        }
    }

    /**
     * Flag bit 31 is required for Silence, 56 for BargeIn and 57 for Whispering; any other mode
     * passes without a check.
     */
    private void checkCanMonitorCalls(MonitoringMode monitoringMode) throws AccessDisallowedException {
        switch(monitoringMode) {
            case Silence:
                checkAllowed(31);
                break;
            case BargeIn:
                checkAllowed(56);
                break;
            case Whispering:
                checkAllowed(57);
                break;
        }
    }

    /**
     * Starts monitoring the named agent in the requested mode. The mode's permission is checked
     * before the monitoring permit is requested, and the station must be logged in before the
     * remote call; a remote monitoring refusal becomes AgentMonitorException with its message, and
     * an unknown agent becomes AgentNotFoundException.
     */
    @Override
    public void startMonitoring(
        String agentName,
        MonitoringMode monitoringMode
    ) throws ServerException, IncorrectArgumentException, MissedArgumentException, StationNotLoggedInException, AgentMonitorException, AgentNotFoundException, AccessDisallowedException {
        helper.checkAccess();
        
        validateArgument(agentName, "agentName", false);
        validateArgument(monitoringMode, "monitoringMode", false);
        
        checkCanMonitorCalls(monitoringMode);

        acquireMonitorSemaphore();
        try {
            helper.checkStationLoggedIn();
            session.monitorAgent(agentName, TypesConverter.toMonitorType(monitoringMode));
        } catch (MonitorAgentException e) {
            throw new AgentMonitorException(agentName, e.getMessage());
        } catch (NameNotFoundException e) {
            throw new AgentNotFoundException(agentName);
        } catch(Exception e) {
            throw TransitException.wrap(e);
        } finally {
            releaseMonitorSemaphore();
        }
    }

    /**
     * Stops monitoring by sending MonitorType.OFF through the same remote call that starts it;
     * unlike startMonitoring no mode permission is checked, and the exception mapping is the same.
     */
    @Override
    public void stopMonitoring(
        String agentName
    ) throws ServerException, IncorrectArgumentException, MissedArgumentException, StationNotLoggedInException, AgentMonitorException, AgentNotFoundException, AccessDisallowedException {
        helper.checkAccess();
        validateArgument(agentName, "agentName", false);

        acquireMonitorSemaphore();
        try {
            helper.checkStationLoggedIn();
            session.monitorAgent(agentName, MonitorType.OFF);
        } catch (MonitorAgentException e) {
            throw new AgentMonitorException(agentName, e.getMessage());
        } catch (NameNotFoundException e) {
            throw new AgentNotFoundException(agentName);
        } catch (Exception e) {
            throw TransitException.wrap(e);
        } finally {
            releaseMonitorSemaphore();
        }
    }

    /**
     * Lists who is monitoring the named agent and in which mode, read from the agent's state
     * value. Supervisor ids are resolved to names in one batch call; entries whose MonitorType has
     * no MonitoringMode are left out, and an id missing from the name map yields a supervisor with
     * a null name.
     */
    @Override
    @Permissions(31)
    public Collection<MonitoringSupervisor> getMonitoringSupervisors(
        String agentName
    ) throws ServerException, IncorrectArgumentException, MissedArgumentException, StationNotLoggedInException, AgentNotFoundException, AccessDisallowedException {
        helper.checkAccess();
        validateArgument(agentName, "agentName", false);

        acquireMonitorSemaphore();
        try {
            helper.checkStationLoggedIn();

            AgentStateValue asv = session.getAgentStateValue(agentName);
            if (asv == null) {
                throw new ServerException("Agent state value is null");
            }

            Map<Long, MonitorType> monitors = asv.getMonitoringSupervisors();
            if (monitors == null) {
                throw new ServerException("Monitoring supervisors are null");
            }

            Collection<MonitoringSupervisor> result = new ArrayList<MonitoringSupervisor>();
            // The name lookup is skipped when nobody is monitoring, which gives an empty list.
            if (monitors.size() > 0) {
                // The key set is copied into a new HashSet before it is passed to the remote call.
                Map<Long, String> supNames = session.getNamesByIds(ObjectType.USER, new HashSet<>(monitors.keySet()));
                for (Map.Entry<Long, MonitorType> monitor : monitors.entrySet()) {
                    MonitoringMode mode = TypesConverter.toMonitoringMode(monitor.getValue());
                    if (mode != null) {
                        result.add(new MonitoringSupervisor(supNames.get(monitor.getKey()), mode));
                    }
                }
            }
            return result;
        } catch (NameNotFoundException e) {
            throw new AgentNotFoundException(agentName);
        } catch(Exception e) {
            throw TransitException.wrap(e);
        } finally {
            releaseMonitorSemaphore();
        }
    }

    // state transitions applied to the per statistic type service states
    private static enum StandardServiceState {
        /**
         * ViewFailed, ViewSucceed and StatsFailed all clear a state in the same way; only
         * StatsSucceed arms it for updates.
         */
        ViewFailed,
        ViewSucceed,
        StatsFailed,
        StatsSucceed
    }

    /**
     * Resets the state of one statistic type.
     */
    private void resetServiceState(StatisticType statisticType, StandardServiceState sss, Row columnNames) {
        resetServiceState(serviceStates.get(statisticType), sss, columnNames);
    }

    /**
     * Resets the states of all statistic types, as done when the whole view changes or fails.
     */
    private void resetServiceState(StandardServiceState sss, Row columnNames) {
        for (ServiceState serviceState : serviceStates.values()) {
            resetServiceState(serviceState, sss, columnNames);
        }
    }

    /**
     * Applies one transition to a state. Clearing sets statsRequested and lastChangeAllowed to
     * false and the timestamp to 0; StatsSucceed replaces the column set with the given Row's
     * values and stamps the current time in milliseconds.
     */
    private static void resetServiceState(ServiceState serviceState, StandardServiceState sss, Row columnNames) {
        switch (sss) {
        case ViewFailed:
        case ViewSucceed:
        case StatsFailed:
            serviceState.columnNames.clear();
            serviceState.lastChangeAllowed = false;
            serviceState.lastTimestamp = 0;
            serviceState.statsRequested = false;
            break;
        case StatsSucceed:
            serviceState.columnNames.clear();
            // A null Row leaves the column set empty, so later updates can report added and
            // removed names but no cells.
            if (columnNames != null) {
                serviceState.columnNames.addAll(columnNames.getValues());
            }
            serviceState.lastChangeAllowed = true;
            serviceState.lastTimestamp = System.currentTimeMillis();
            serviceState.statsRequested = true;
            break;
        }
    }

    /**
     * Maps the client's StatisticsRange onto the remote TimeRange one to one; null is a missing
     * argument, and the default branch rejects any value not listed with
     * IncorrectArgumentException.
     */
    private static TimeRange statisticsRangeToTimeRange(StatisticsRange range) throws MissedArgumentException, IncorrectArgumentException {
        if (range == null) {
            throw new MissedArgumentException("viewSettings.statisticsRange");
        }

        switch(range) {
            case RollingHour:
                return TimeRange.HOUR;
            case CurrentDay:
                return TimeRange.DAY;
            case CurrentWeek:
                return TimeRange.WEEK;
            case CurrentMonth:
                return TimeRange.MONTH;
            case Lifetime:
                return TimeRange.LIFE;
            case CurrentShift:
                return TimeRange.SHIFT;
            default:
                throw new IncorrectArgumentException("Unsupported viewSettings.statisticsRange value \"" + range.toString() + "\"");

        }
    }

    /**
     * Converts a RollingPeriod into milliseconds: for example Hours2 gives 2 * 3600000 = 7200000.
     * Today is a fixed 24 hours, 86400000 ms, not the rest of the calendar day.
     */
    private static long rollingPeriodToLong(RollingPeriod period) throws MissedArgumentException, IncorrectArgumentException {
        // One minute in milliseconds; HOURS is then 3600000.
        final long MINUTES = 60 * 1000;
        final long HOURS = 60 * MINUTES;

        if (period == null) {
            throw new MissedArgumentException("viewSettings.rollingPeriod");
        }

        switch(period) {
            case Minutes5:
                return 5 * MINUTES;
            case Minutes10:
                return 10 * MINUTES;
            case Minutes15:
                return 15 * MINUTES;
            case Minutes30:
                return 30 * MINUTES;
            case Hour1:
                return 1 * HOURS;
            case Hours2:
                return 2 * HOURS;
            case Hours3:
                return 3 * HOURS;
            case Today:
                return 24 * HOURS;
            default:
                throw new IncorrectArgumentException("Unsupported viewSettings.rollingPeriod value \"" + period.toString() + "\"");
        }
    }

    /**
     * Keeps the client's column order, drops repeats and appends the name field at the end if it
     * was not asked for; for example [b, a, b] becomes [b, a, name field].
     */
    private static LinkedHashSet<String> getCols(Row columnNames, String nameFieldName) {
        LinkedHashSet<String> result = new LinkedHashSet<String>(columnNames.getValues());
        if (!result.contains(nameFieldName)) {
            result.add(nameFieldName);
        }
        return result;
    }

    /**
     * Builds the full column list from the remote field names. Plain names are translated from
     * vccKey to wsKey and dropped with a warning when no translation exists; names starting with
     * '*' are disposition columns, kept under their bare name only if the helper knows the
     * disposition. For statistic types with dispositions, every name from
     * helper.getDispositionsNames(true) is added even if no object reported it. A null or empty
     * field set yields only the name field.
     */
    private Set<String> getAllCols(StatisticType type, Set<String> fields, final String nameFieldName) {
        if (fields == null || fields.isEmpty()) {
            return Collections.singleton(nameFieldName);
        } else {
            if (!fields.contains(nameFieldName)) {
                // Only logged; the column list is still built.
                log.error("getAllCols: stats don't have mandatory \"" + nameFieldName + "\" column");
            }

            Map<String, String> vccToWs = FieldTranslator.instance().vccToWs(type);

            // we are sorting columns by name in case insensitive but "name" field always goes first
            Set<String> result = new TreeSet<String>(new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    int result = o1.compareToIgnoreCase(o2);
                    if (nameFieldName.equals(o1)) {
                        return result == 0 ? 0 : -1;
                    } else if (nameFieldName.equals(o2)) {
                        return +1;
                    } else {
                        return result != 0 ? result : o1.compareTo(o2);
                    }
                }
            });

            if (isStatWithDispositions(type)) {
                result.addAll(helper.getDispositionsNames(true));
            }

            for (String fieldName : fields) {
                if (fieldName == null) {
                    log.warn("getAllCols: stat has null field name");
                } else if (fieldName.startsWith("*")) {
                    String disp = fieldName.substring(1);
                    if (helper.getDispositionsNames(false).contains(disp)) {
                        result.add(disp);
                    } else if ("[Deleted]".equals(disp)) {
                        log.trace("getAllCols: the [Deleted] dispostion is ignored");
                    } else {
                        log.debug("getAllCols: the " + disp + " dispostion is not found. Ignore column.");
                    }
                } else {
                    String wsFieldName = vccToWs.get(fieldName);
                    if (wsFieldName == null) {
                        log.warn("getAllCols: no wsKey for vccKey '" + fieldName + "' found");
                    } else {
                        result.add(wsFieldName);
                    }
                }
            }
            return result;
        }
    }

    /**
     * True for the four statistic types whose rows carry disposition columns; only these get
     * disposition names added and show 0 for a missing disposition cell.
     */
    private static boolean isStatWithDispositions(StatisticType type) {
        switch (type) {
        case AgentStatistics:
        case InboundCampaignStatistics:
        case OutboundCampaignStatistics:
        case AutodialCampaignStatistics:
            return true;
        }

        return false;
    }

    /**
     * Collects the union of keys over all objects plus the name field and hands it to the
     * field-based overload; an empty object list passes null there, giving only the name field.
     */
    private Set<String> getAllCols(StatisticType type, List<ObjectValue> stats, String nameFieldName) {
        Set<String> set = null;
        if (!stats.isEmpty()) {
            set = new THashSet<String>();
            for (ObjectValue stat : stats) {
                set.addAll(stat.object.keySet());
            }
            // Added so the name field is among the collected keys even when no object lists it.
            set.add(nameFieldName);
        }
        return getAllCols(type, set, nameFieldName);
    }

    /**
     * Builds one Row per object with a cell per column. A column whose wsKey maps to the name
     * field takes the object's name, other mapped columns take the object's value under the
     * vccKey, a '*'-prefixed key holds a disposition value, and a known disposition missing from
     * the object is shown as 0. Any other column aborts the whole conversion with
     * UnknownColumnException. The chosen column list is finally written back into columnNames.
     */
    private List<Row> convertToRows(StatisticType type, List<ObjectValue> stats, Row columnNames) throws UnknownColumnException {
        if (stats == null) {
            return Collections.emptyList();
        }

        String nameFieldName = FieldTranslator.objectTypeNameField(type);

        Map<String, String> wsToVcc = FieldTranslator.instance().wsToVcc(type);
        // A Row without a value list means all columns, taken from the objects' own keys;
        // otherwise the client's list plus the name field is used.
        Set<String> columns = columnNames.getValues() != null ?
                getCols(columnNames, nameFieldName) :
                getAllCols(type, stats, nameFieldName);
        if (log.isTraceEnabled()) {
            log.debug("convertToRows: stats for statistic type " + type + " and columns " + columns + ": " + stats);
        }
        List<Row> result = new ArrayList<Row>(stats.size());
        for (ObjectValue stat : stats) {
            List<String> target = new ArrayList<String>(columns.size());
            for (String wsKey : columns) {
                String vccKey = wsToVcc.get(wsKey);
                if (vccKey != null) {
                    if (vccKey.equals(nameFieldName)) {
                        target.add(stat.objectName);
                    } else {
                        // An object lacking the key gives a null cell, so all rows keep the same
                        // length.
                        target.add(stat.object.get(vccKey));
                    }
                } else if (stat.object.containsKey("*" + wsKey)) {
                    target.add(stat.object.get("*" + wsKey));
                } else if (isStatWithDispositions(type) && helper.getDispositionsNames(false).contains(wsKey)) {
                    // For example a Sale disposition known to the helper but absent from one
                    // agent's data shows 0 for that agent.
                    target.add("0");
                } else {
                    // Thrown on the first unknown column of the first object, so no partial rows
                    // are returned.
                    throw new UnknownColumnException(wsKey);
                }
            }
            result.add(new Row(target));
        }

        // The response header then matches the cell order of every row, including an appended name
        // field.
        columnNames.setValues(new ArrayList<String>(columns));

        if (log.isTraceEnabled()) {
            log.debug("convertToRows: resulting stats: " + rowsToString(result));
        }

        return result;
    }

    /**
     * Flattens changed objects into one ItemUpdate per changed cell, keeping only cells whose
     * column is in the recorded set. Keys starting with '*' are compared by their bare name, other
     * keys are translated to wsKeys first. For example object A with {*Sale=3, k=5}, where k
     * translates to Calls and the recorded columns are {Calls, Sale}, yields A:Sale=3 and
     * A:Calls=5.
     */
    private List<ItemUpdate> convertToUpdates(StatisticType type, List<ObjectValue> stats, Set<String> columnNames) {
        if (stats == null) {
            return null;
        }

        Map<String, String> vccToWs = FieldTranslator.instance().vccToWs(type);
        List<ItemUpdate> result = new ArrayList<ItemUpdate>(stats.size() * 2);
        if (log.isTraceEnabled()) {
            log.debug("convertToUpdates: changed stats for statistic type " + type + " and columns " + columnNames + ": " + stats);
        }
        for (ObjectValue stat : stats) {
            String name = stat.objectName;
            // Updates cannot be tied to an object without a name, so such objects are skipped.
            if (name == null) {
                log.error("convertToUpdates: stat name is null");
                continue;
            }

            for (Map.Entry<String, String> item : stat.object.entrySet()) {
                String vccKey = item.getKey();
                if (vccKey == null) {
                    log.warn("convertToUpdates: vccKey is null");
                    continue;
                }

                String value = item.getValue();
                if (vccKey.charAt(0) == '*') {
                    vccKey = vccKey.substring(1);
                    if (columnNames.contains(vccKey)) {
                        result.add(new ItemUpdate(name, vccKey, value));
                    }
                } else {
                    String wsKey = vccToWs.get(vccKey);
                    if (wsKey == null) {
                        // An untranslatable key is logged and skipped instead of failing the poll.
                        log.warn("convertToUpdates: no wsKey for vccKey '" + vccKey + "' found");
                    } else {
                        if (columnNames.contains(wsKey)) {
                            result.add(new ItemUpdate(name, wsKey, value));
                        }
                    }
                }
            }
        }

        if (log.isTraceEnabled()) {
            log.debug("convertToUpdates: resulting updates: " + itemUpdatesToString(result));
        }

        return result;
    }

    /**
     * These helpers render rows and updates for trace logging only; a row renders as its values
     * list or <null>.
     */
    private static String rowToString(Row row) {
        return row != null && row.getValues() != null ? row.getValues().toString() : "<null>";
    }

    private static String rowsToString(Collection<Row> rows) {
        FieldAppender fa = new FieldAppender(", ", "", "{", "}");
        for (Row row : rows) {
            fa.appendValue(rowToString(row));
        }
        return fa.toString();
    }

    private static String itemUpdateToString(ItemUpdate item) {
        // Renders name:column=value, for example A:Calls=5.
        return item == null ? "<null>" : String.format("%s:%s=%s", item.getObjectName(), item.getColumnName(), item.getColumnValue());
    }

    private static String itemUpdatesToString(Collection<ItemUpdate> items) {
        FieldAppender fa = new FieldAppender(", ", "", "{", "}");
        for (ItemUpdate item : items) {
            fa.appendValue(itemUpdateToString(item));
        }
        return fa.toString();
    }

    /**
     * Feeds the domain's total and average download-size statistics with the record count of one
     * response. Any Throwable is logged and swallowed, so this bookkeeping cannot fail the request
     * it measures.
     */
    private void countDownloadSize(String operationName, long numOfRecords) {
        try {
            WebSupervisorStatisticsHolder statsHolder = WebSupervisorStatisticsHolder.instance;
            statsHolder.countDomainStatistic(
                    helper.getDomainName(), DomainStatisticType.TOT_SIZE_OF_DOWNLOAD, operationName, numOfRecords);
            statsHolder.countDomainStatistic(
                    helper.getDomainName(), DomainStatisticType.AVG_SIZE_OF_DOWNLOAD, operationName, numOfRecords);
        } catch (Throwable ex) {
            log.error("Exception while counting download size", ex);
        }
    }

    /**
     * Creates a chat on the remote session and returns its id. Like the other chat calls it needs
     * setSessionParameters to have succeeded, runs under the chat permit, and turns ChatException
     * into WSChatException with the same message.
     */
    @Override
    public String createChatSession() throws ServerException, SessionNotInitializedException, WSChatException, AccessDisallowedException {
        helper.checkAccess();
        checkSessionParameters();

        acquireChatSemaphore();
        try {
            return session.createChatSession();
        } catch (ChatException e) {
            throw new WSChatException(e.getMessage());
        } catch (Exception e) {
            throw TransitException.wrap(e);
        } finally {
            releaseChatSemaphore();
        }
    }

    /**
     * Closes the chat with the given id.
     */
    @Override
    public void closeChatSession(String chatId) throws ServerException, SessionNotInitializedException, WSChatException, MissedArgumentException, IncorrectArgumentException, AccessDisallowedException {
        helper.checkAccess();

        validateArgument(chatId, "chatId", false);

        checkSessionParameters();

        acquireChatSemaphore();
        try {
            session.closeChatSession(chatId);
        } catch (ChatException e) {
            throw new WSChatException(e.getMessage());
        } catch (Exception e) {
            throw TransitException.wrap(e);
        } finally {
            releaseChatSemaphore();
        }
    }

    /**
     * Invites a user into a chat. The user must currently be logged in with the same id and role,
     * which checkUserExistence verifies under the chat permit just before the invite; the role is
     * sent in its string form.
     */
    @Override
    public void sendChatInvite(
        String chatId,
        WSRoledId user
    ) throws ServerException, SessionNotInitializedException, WSChatException, MissedArgumentException, IncorrectArgumentException, AccessDisallowedException {
        helper.checkAccess();

        validateArgument(chatId, "chatId", false);
        validateArgument(user, "user", false);

        checkSessionParameters();

        acquireChatSemaphore();
        try {
            checkUserExistence(user);
            session.sendChatInvite(chatId, user.getUserId(), user.getRole().toString());
        } catch (ChatException e) {
            throw new WSChatException(e.getMessage());
        } catch (Exception e) {
            throw TransitException.wrap(e);
        } finally {
            releaseChatSemaphore();
        }
    }

    /**
     * Removes a user from a chat, with the same logged-in check and role conversion as
     * sendChatInvite.
     */
    @Override
    public void removeUserFromChat(
        String chatId,
        WSRoledId user
    ) throws ServerException, SessionNotInitializedException, WSChatException, MissedArgumentException, IncorrectArgumentException, AccessDisallowedException {
        helper.checkAccess();

        validateArgument(chatId, "chatId", false);
        validateArgument(user, "user", false);

        checkSessionParameters();

        acquireChatSemaphore();
        try {
            checkUserExistence(user);
            session.removeUserFromChat(chatId, user.getUserId(), user.getRole().toString());
        } catch (ChatException e) {
            throw new WSChatException(e.getMessage());
        } catch (Exception e) {
            throw TransitException.wrap(e);
        } finally {
            releaseChatSemaphore();
        }
    }

    /**
     * Posts text to a chat. Requesting the chat permit bumps chatCounter, so a receiveMessages
     * poll in progress returns null within one nap and lets the send through.
     */
    @Override
    public void sendMsgToChat(
        String chatId,
        String text
    ) throws ServerException, SessionNotInitializedException, WSChatException, MissedArgumentException, IncorrectArgumentException, AccessDisallowedException {
        helper.checkAccess();

        validateArgument(chatId, "chatId", false);
        validateArgument(text, "text", false);

        checkSessionParameters();

        acquireChatSemaphore();
        try {
            session.sendMsgToChat(chatId, text);
        } catch (ChatException e) {
            throw new WSChatException(e.getMessage());
        } catch (Exception e) {
            throw TransitException.wrap(e);
        } finally {
            releaseChatSemaphore();
        }
    }

    /**
     * Long-polls for chat messages newer than previousTimestamp with the same round structure as
     * getStatisticsUpdate, but with the chat properties and chatCounter. The timestamp goes
     * straight to the remote session and the result carries the remote timestamp, so nothing is
     * recorded locally. It returns null on timeout or when any other chat call, a send included,
     * is queued; unlike getStatisticsUpdate, it counts no download size.
     */
    @Override
    public WSChatMessages receiveMessages(long previousTimestamp, long longPollingTimeout) throws ServerException, SessionNotInitializedException, AccessDisallowedException {
        helper.checkAccess();
        
        checkSessionParameters();

        acquireChatSemaphore();
        try {
            // Snapshot taken after this call's own increment, as in getStatisticsUpdate.
            int myCount = chatCounter.get();
            boolean first = true;
            longPollingTimeout = Math.min(
                longPollingTimeout, SupervisorWsProperties.chatMaxPollingTimeout.get());
            long timeToCheckChanges = Math.min(
                longPollingTimeout, SupervisorWsProperties.chatChangesCheckTime.get());
            int semaphorePerChangesCheckFrequency = SupervisorWsProperties.chatSemaphoreCheckFrequency.get();
            // Example: with a chat check time of 2000 ms and a frequency of 4, the loop naps 500
            // ms four times between fetches.
            long timeToCheckSemaphore = timeToCheckChanges / semaphorePerChangesCheckFrequency;
            long maxTimeToWait = System.currentTimeMillis() + longPollingTimeout;
            try {
                while (true) {
                    if (first) {
                        first = false;
                    } else {
                        try {
                            for (int i = 0; i < semaphorePerChangesCheckFrequency; i++) {
                                if (myCount != chatCounter.get()) {
                                    return null;
                                }
                                Thread.sleep(timeToCheckSemaphore);
                            }
                            if (myCount != chatCounter.get()) {
                                return null;
                            }
                        } catch(InterruptedException e) {
                        }
                    }

                    WSChatMsgs msgs = session.receiveMessages(previousTimestamp);
                    // Both a null result and an empty message list keep the poll waiting.
                    if (msgs != null && (msgs.getMessages() != null && !msgs.getMessages().isEmpty())) {
                        return new WSChatMessages(msgs.getTimestamp(), convertMsgs(msgs.getMessages()));
                    }

                    // The deadline is checked after each fetch, so a zero timeout still performs
                    // one fetch.
                    if (maxTimeToWait <= System.currentTimeMillis()) {
                        return null; // maximum time has passed already, but there was no messages
                    }
                }
            } catch(Exception e) {
                throw TransitException.wrap(e);
            }
        } finally {
            releaseChatSemaphore();
        }
    }

    /**
     * Converts the messages one by one, keeping their order.
     */
    private static List<WSChatMessage> convertMsgs(Collection<WSChatMsg> col) {
        List<WSChatMessage> res = new ArrayList<WSChatMessage>();
        for (WSChatMsg msg : col) {
            res.add(convertMsg(msg));
        }
        return res;
    }

    /**
     * Copies timestamp, type, sender, chat id, text and participants into the service form; sender
     * and participants stay null when null.
     */
    private static WSChatMessage convertMsg(WSChatMsg msg) {
        return new WSChatMessage(msg.getTimestamp(), WSChatMessageType.convert(msg.getType()), converRolledId(msg.getFrom()), msg.getChatId(), msg.getText(),
            convertParticipants(msg.getParticipants()));
    }

    /**
     * Null stays null; otherwise each participant is converted in order.
     */
    private static Collection<WSRoledId> convertParticipants(Collection<RoledId> participants) {
        if (participants == null) {
            return null;
        }
        Collection<WSRoledId> result = new ArrayList<WSRoledId>();
        for (RoledId id : participants) {
            result.add(converRolledId(id));
        }
        return result;
    }

    /**
     * Converts a remote RoledId into its service form, passing null through.
     */
    private static WSRoledId converRolledId(RoledId id) {
        return id == null ? null : new WSRoledId(id.getUserId(), id.getRole());
    }

    @Override
    public void acceptChatInvite(
        String chatId,
        boolean accepted
    ) throws ServerException, SessionNotInitializedException, WSChatException, MissedArgumentException, IncorrectArgumentException, AccessDisallowedException {
        helper.checkAccess();

        validateArgument(chatId, "chatId", false);

        checkSessionParameters();

        acquireChatSemaphore();
        try {
            session.acceptChatInvite(chatId, accepted);
        } catch (ChatException e) {
            throw new WSChatException(e.getMessage());
        } catch (Exception e) {
            throw TransitException.wrap(e);
        } finally {
            releaseChatSemaphore();
        }
    }

    /**
     * Lists the users currently logged in, each with its name and roled id. It shares the chat
     * permit, so it also increments chatCounter and ends a running receiveMessages poll.
     */
    @Override
    public Collection<WSUserRoledId> getLoggedInUsers() throws ServerException, SessionNotInitializedException, AccessDisallowedException {
        helper.checkAccess();
        checkSessionParameters();

        acquireChatSemaphore();
        try {
            try {
                Collection<UserRoledId> ids = session.getLoggedInUsers();
                Collection<WSUserRoledId> result = new ArrayList<WSUserRoledId>();
                for (UserRoledId id : ids) {
                    result.add(new WSUserRoledId(id.getName(), converRolledId(id.getRoledId())));
                }
                return result;
            } catch(Exception e) {
                throw TransitException.wrap(e);
            }
        } finally {
            releaseChatSemaphore();
        }
    }

    /**
     * Returns the caller's skills as id and name pairs taken from the remote UserSkillLevelValue
     * list, under the chat permit.
     */
    @Override
    public Collection<WSSkill> getMySkillsIds() throws ServerException, SessionNotInitializedException, AccessDisallowedException {
        helper.checkAccess();
        checkSessionParameters();

        acquireChatSemaphore();
        try {
            try {
                Collection<UserSkillLevelValue> skills = session.getMySkillsIds();
                Collection<WSSkill> result = new ArrayList<WSSkill>();
                for (UserSkillLevelValue skill : skills) {
                    result.add(new WSSkill(skill.getUserGroupId(), skill.getUserGroupName()));
                }

                return result;
            } catch(Exception e) {
                throw TransitException.wrap(e);
            }
        } finally {
            releaseChatSemaphore();
        }
    }

    /**
     * Returns the caller's agent groups as id and name pairs, under the chat permit.
     */
    @Override
    public Collection<WSAgentGroup> getMyGroupIds() throws ServerException, SessionNotInitializedException, AccessDisallowedException {
        helper.checkAccess();
        checkSessionParameters();

        acquireChatSemaphore();
        try {
            try {
                Collection<AgentGroupFullValue> groups = session.getMyGroupIds();
                Collection<WSAgentGroup> result = new ArrayList<WSAgentGroup>();
                for (AgentGroupFullValue gr : groups) {
                    result.add(new WSAgentGroup(gr.getId(), gr.getName()));
                }

                return result;
            } catch(Exception e) {
                throw TransitException.wrap(e);
            }
        } finally {
            releaseChatSemaphore();
        }
    }

    /**
     * Broadcasts text to the target chosen by type and specId. The type is converted by its
     * ordinal, so BroadcastType's constant order must stay aligned with WSBroadcastType's
     * numbering; reordering either enum would send to a different target.
     */
    @Override
    public void sendBroadcastMessages(
        BroadcastType type,
        long specId,
        String text
    ) throws ServerException, SessionNotInitializedException, WSChatException, MissedArgumentException, IncorrectArgumentException, AccessDisallowedException {
        helper.checkAccess();
        validateArgument(type, "type", false);
        validateArgument(text, "text", false);

        checkSessionParameters();

        acquireChatSemaphore();
        try {
            session.sendBroadcastMessages(WSBroadcastType.convert(type.ordinal()), specId, text);
        } catch (ChatException e) {
            throw new WSChatException(e.getMessage());
        } catch (Exception e) {
            throw TransitException.wrap(e);
        } finally {
            releaseChatSemaphore();
        }
    }

    /**
     * Sends an info message to one user, who must be logged in with the given id and role.
     */
    @Override
    public void sendInfoMessage(
        WSRoledId user,
        String text
    ) throws ServerException, SessionNotInitializedException, WSChatException, MissedArgumentException, IncorrectArgumentException, AccessDisallowedException {
        helper.checkAccess();
        validateArgument(user, "user", false);
        validateArgument(text, "text", false);

        checkSessionParameters();

        acquireChatSemaphore();
        try {
            checkUserExistence(user);
            session.sendInfoMessage(user.getUserId(), user.getRole().toString(), text);
        } catch (ChatException e) {
            throw new WSChatException(e.getMessage());
        } catch (Exception e) {
            throw TransitException.wrap(e);
        } finally {
            releaseChatSemaphore();
        }
    }

    /**
     * Fetches the logged-in users and scans them for a RoledId equal to the requested id and role
     * string; the first match returns. When none matches it throws IncorrectArgumentException
     * naming the requested RoledId, and remote failures reach the caller's generic catch.
     */
    private void checkUserExistence(WSRoledId user) throws RemoteException, IncorrectArgumentException {
        Collection<UserRoledId> ids = session.getLoggedInUsers();
        RoledId userId = new RoledId(user.getUserId(), user.getRole().toString());
        for (UserRoledId id : ids) {
            if (id.getRoledId().equals(userId)) {
                return;
            }
        }
        
        throw new IncorrectArgumentException("The " + userId.toString() + " user is not logged in or doesn't exist");
    }

    /**
     * Starts the named campaign. The name is resolved to an id and the helper's lock for that id
     * is taken before the try, so the finally unlocks only a lock that was actually taken. A state
     * conflict is reported with the campaign's current state, a prohibited dialing mode or
     * suppressed autodial campaign as IncorrectArgumentException, and other campaign errors as
     * CampaignStateUpdateException.
     */
    @Override
    @Permissions(138)
    public void startCampaign(String campaignName) throws IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, ServerException, MissedArgumentException, AccessDisallowedException {
        helper.checkAccess();

        validateArgument(campaignName, "campaignName", false);

        Long campaignId = helper.getCampaignId(campaignName);
        helper.lockCampaign(campaignId);
        try {
            session.startCampaign(campaignId);
        } catch(IllegalCampaignStateException ex) {
            // The numeric state carried by the exception is turned into a CampaignState for the
            // message.
            throw new CampaignStateUpdateException(campaignName, "Illegal campaign state " + CampaignState.getCampaignState(ex.getCampaignState()));
        } catch (ProhibitedDialingModeException ex) {
            throw new IncorrectArgumentException(ex.getMessage());
        } catch (AutodialCampaignSuppressedException ex) {
            throw new IncorrectArgumentException(ex.getMessage());
        } catch(CampaignException ex) {
            throw new CampaignStateUpdateException(campaignName, ex.getMessage());
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockCampaign(campaignId);
        }
    }

    /**
     * Stops the named campaign under the same lock and exception mapping as startCampaign, without
     * the dialing-mode cases.
     */
    @Override
    @Permissions(139)
    public void stopCampaign(String campaignName) throws IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, ServerException, MissedArgumentException, AccessDisallowedException {
        helper.checkAccess();

        validateArgument(campaignName, "campaignName", false);

        Long campaignId = helper.getCampaignId(campaignName);
        helper.lockCampaign(campaignId);
        try {
            session.stopCampaign(campaignId);
        } catch (IllegalCampaignStateException ex) {
            throw new CampaignStateUpdateException(campaignName, "Illegal campaign state " + CampaignState.getCampaignState(ex.getCampaignState()));
        } catch (CampaignException ex) {
            throw new CampaignStateUpdateException(campaignName, ex.getMessage());
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockCampaign(campaignId);
        }
    }

    /**
     * Force-stops the named campaign; locking and exception mapping match stopCampaign.
     */
    @Override
    @Permissions(139)
    public void forceStopCampaign(String campaignName) throws IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, ServerException, MissedArgumentException, AccessDisallowedException {
        helper.checkAccess();

        validateArgument(campaignName, "campaignName", false);

        Long campaignId = helper.getCampaignId(campaignName);
        helper.lockCampaign(campaignId);
        try {
            session.forceStopCampaign(campaignId);
        } catch (IllegalCampaignStateException ex) {
            throw new CampaignStateUpdateException(campaignName, "Illegal campaign state " + CampaignState.getCampaignState(ex.getCampaignState()));
        } catch (CampaignException ex) {
            throw new CampaignStateUpdateException(campaignName, ex.getMessage());
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockCampaign(campaignId);
        }
    }

    /**
     * Resets the named campaign under the campaign lock. CampaignDoesNotExistException from the
     * remote call becomes CampaignNotFoundException, while a failure to create the campaign
     * manager instance or an illegal state becomes CampaignStateUpdateException.
     */
    @Override
    @Permissions(140)
    public void resetCampaign(String campaignName) throws IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, ServerException, MissedArgumentException, WrongCampaignTypeException, AccessDisallowedException {
        helper.checkAccess();

        validateArgument(campaignName, "campaignName", false);

        Long campaignId = helper.getCampaignId(campaignName);
        helper.lockCampaign(campaignId);
        try {
            session.resetCampaign(campaignId);
        } catch(CampaignDoesNotExistException ex) {
            throw new CampaignNotFoundException(campaignName);
        } catch(CanNotCreateCampaignMgrInstanceException ex) {
            throw new CampaignStateUpdateException(campaignName, ex.getMessage());
        } catch(IllegalCampaignStateException ex) {
            throw new CampaignStateUpdateException(campaignName, "Illegal campaign state "+CampaignState.getCampaignState(ex.getCampaignState()));
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockCampaign(campaignId);
        }
    }

    /**
     * Resets the given dispositions of a campaign within a time window. Null bounds default to the
     * current time, and the window is validated before the campaign lock is taken, so a bad range
     * never locks anything. Disposition names are converted to ids inside the try; an unknown name
     * surfaces as DispositionNotFoundException, and an illegal campaign state as
     * WrongCampaignStateException expecting NOT_RUNNING.
     */
    @Override
    @Permissions(141)
    public void resetCampaignDispositions(String campaignName, Collection<String> dispositions, Date after, Date before) throws IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, WrongCampaignStateException, MissedArgumentException, ServerException, DispositionNotFoundException, AccessDisallowedException {
        helper.checkAccess();

        validateArgument(campaignName, "campaignName", false);
        validateArgument(dispositions, "dispositions", false);

        // With both bounds null, after is created first and before a moment later, so after never
        // exceeds before and the range check passes.
        if (after == null) {
            after = new Date();
        }
        if (before == null) {
            before = new Date();
        }

        LocalizedValidator.validateRange(after, before, "schedule period");

        Long campaignId = helper.getCampaignId(campaignName);
        helper.lockCampaign(campaignId);
        try {
            // Bounds are passed as milliseconds since the epoch.
            session.resetCampaignDispositions(campaignId, helper.dispositionsNames2Ids(dispositions), after.getTime(), before.getTime(), null, null);
        } catch(NameNotFoundException e) {
            throw new DispositionNotFoundException(e.getName());
        } catch (IllegalCampaignStateException ex) {
            throw new WrongCampaignStateException(campaignName, CampaignState.NOT_RUNNING, CampaignState.getCampaignState(ex.getCampaignState()));
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockCampaign(campaignId);
        }
    }

    /**
     * Waits for a permit; an interrupt becomes an internal fault. Each caller acquires before its
     * try block, so a failed wait never reaches the finally that would release a permit not held.
     */
    private static void acquireSemaphore(Semaphore semaphore) throws ServerException {
        try {
            semaphore.acquire();
        } catch(InterruptedException e) {
            throw ServerExceptionFactory.internalFault(e);
        }
    }

    private static void releaseSemaphore(Semaphore semaphore) {
        semaphore.release();
    }

    private void acquireStatSemaphore() throws ServerException {
        // Bumped before waiting, so a long poll holding the permit sees the newcomer at its next
        // counter check instead of only after its own timeout.
        statCounter.incrementAndGet();
        acquireSemaphore(statSemaphore);
    }

    private void releaseStatSemaphore() {
        releaseSemaphore(statSemaphore);
    }

    /**
     * No counter here, since no monitoring call waits in a loop that would need to see queued
     * callers.
     */
    private void acquireMonitorSemaphore() throws ServerException {
        acquireSemaphore(monitorSemaphore);
    }

    private void releaseMonitorSemaphore() {
        releaseSemaphore(monitorSemaphore);
    }

    private void acquireChatSemaphore() throws ServerException {
        // Bumped before waiting, as for statistics, so any chat call ends a running
        // receiveMessages poll early.
        chatCounter.incrementAndGet();
        acquireSemaphore(chatSemaphore);
    }

    private void releaseChatSemaphore() {
        releaseSemaphore(chatSemaphore);
    }

    /**
     * Returns supervisor and mobile limits with the current logged-in counts from the remote
     * session; it runs without access check, session-parameter check or permit.
     */
    @Override
    public WSUserLimits getUserLimits() throws InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, SessionClosedException {
        try {
            UserLimits ul = session.getUserLimits();
            return new WSUserLimits(ul.getSupervisorLimit(),
                    ul.getMobileLimit(),
                    ul.getSupervisorsLoggedin(),
                    ul.getMobileLoggedin());
        } catch (Exception e) {
            throw TransitException.wrap(e);
        }
    }

    /**
     * Logs out the remote session; a failure is only logged, so closing never throws, and no local
     * state or permit is touched.
     */
    @Override
    public void closeSession() {
        try {
            session.logout(0);
        } catch (Exception e) {
            log.warn("unable to close remote session gracefully", e);
        }
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Builds the supervisor permission list from a fresh read of the remote flags.
     */
    @Override
    public Collection<SupervisorPermission> getMyPermissions() throws SessionNotInitializedException, AccessDisallowedException {
        helper.checkAccess();
        checkSessionParameters();
        
        try {
            PermissionsHelper permHelper = new PermissionsHelper(session.getFlags());
            return permHelper.getSupervisorsPermissions();
        } catch (Exception e) {
            throw TransitException.wrap(e);
        }
    }

    /**
     * Returns helper.getDispositionsNames(true) directly, without taking any permit.
     */
    @Override
    public Collection<String> getDispositionsNames() throws SessionNotInitializedException, AccessDisallowedException {
        helper.checkAccess();
        checkSessionParameters();

        return helper.getDispositionsNames(true);
    }

    @Override
    public Versions getApiVersions() throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, RemoteException, MissedArgumentException, IncorrectArgumentException, ServerException, OperationsLimitExceededException, AccessDisallowedException {
		return null;
    }

    // -----------------------------------------------------------------------------------------------------------------
    //	Arguments validation
    // -----------------------------------------------------------------------------------------------------------------

    private void validateArgument(Object argument, String argumentName, boolean isOptional) throws MissedArgumentException, IncorrectArgumentException {
        // Delegates to LocalizedValidator with this object's validation flags; isOptional is true
        // only where the method itself replaces a null, as for columnNames.
        LocalizedValidator.validateArgument(argument, argumentName, isOptional, validationFlags);
    }

    private <T extends Collection<?>> void validateArgument(T argument, String argumentName, boolean isOptional)
        throws MissedArgumentException, IncorrectArgumentException {
        // Collection overload, chosen at compile time for collection arguments such as
        // dispositions.
        LocalizedValidator.validateArgument(argument, argumentName, isOptional, validationFlags);
    }

    private void checkNameString(String string, String valueName) throws ValidationException {
        CommonValidators.checkNameString(string, valueName, validationFlags);
    }

    private void checkNameString(String objectName, String valueName, ObjectNameValidator validator) throws ValidationException {
        CommonValidators.checkNameString(objectName, valueName, validator);
    }
}
