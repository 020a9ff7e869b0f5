/*
 * Declares the remote operations an administrator session offers on top of CCAdminSession, which
 * it extends. It covers lookups by id, by name or by name pattern; create, save and remove calls
 * for auth profiles, CAV groups, domain schedules and IVR scripts; locking objects by id; and a
 * generic query hook that takes a function instead of a fixed call. Many calls take an ObjectType
 * so that one method serves many object kinds. Every method declares RemoteException except
 * checkObjectExists(ObjectType, String).
 */
package com.syratec.cc.interfaces;

import com.syratec.cc.conf.auth.AuthProfileValue;
import com.syratec.cc.conf.auth.validation.error.AuthProfileDoesNotExistException;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.helper.SerializableFunction;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.NameNotFoundException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.ReasonCodeType;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.inf.interfaces.ReportNotFoundForUserException;
import com.syratec.inf.interfaces.StationGroupValue;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.ivr.common.ScriptException;
import com.syratec.ivr.scheduler.domain.DomainScheduleException;
import com.syratec.ivr.scheduler.domain.DomainScheduleValue;
import com.syratec.scheduler.sum.ImportResult;
import com.syratec.util.Pair;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

/**
 * Administrator session with the calls that the REST admin API makes on top of the admin client's.
 */
public interface CCExtendedAdminSession extends CCAdminSession {

    CRMFieldInfoLight getContactField(Long fieldId) throws RemoteException, ObjectNotFoundException;

    /**
     * Resolves the disposition id from the given string; a failed match is declared as
     * NameNotFoundException.
     */
    Long getDispositionId(String rightValue) throws RemoteException, NameNotFoundException;

    /**
     * Takes the same string identifier as wsGetScheduleResult and returns a Boolean wrapper, not a
     * primitive.
     */
    Boolean wsIsScheduleRunning(String identifier) throws RemoteException;

    ImportResult wsGetScheduleResult(String identifier) throws RemoteException;

    AgentGroupFullValue getAgentGroup(Long objectId) throws RemoteException, ObjectNotFoundException;

    /**
     * Unlike getAgentGroup, declares no ObjectNotFoundException, only RemoteException.
     */
    ANIGroupValue getAniGroup(Long objectId) throws RemoteException;

    /** The reason code with the name, of the type given. */
    ReasonCodeLightValue getReasonCode(String name, ReasonCodeType type) throws RemoteException, NameNotFoundException;

    Collection<StationGroupValue> getStationGroups() throws RemoteException, FinderException;

    /**
     * Returns the new profile's id as a primitive long. Update and remove also declare
     * AuthProfileDoesNotExistException, but create does not.
     */
    long createAuthProfile(AuthProfileValue newItem) throws RemoteException, ServerUnavailableException, AuthProfileValidationException;

    void updateAuthProfile(AuthProfileValue candidate) throws RemoteException, ServerUnavailableException, AuthProfileValidationException, AuthProfileDoesNotExistException;

    void removeAuthProfile(Long id) throws RemoteException, ServerUnavailableException, AuthProfileValidationException, AuthProfileDoesNotExistException;

    PDListValue getList(Long objectId) throws RemoteException, FinderException;

    /**
     * Returns the new group's id. Both create and save declare NameUniquenessException, so a name
     * clash is reported on either path.
     */
    Long createCAVGroup(CAVGroupValue newItem) throws RemoteException, NameUniquenessException;

    void saveCAVGroup(CAVGroupValue candidate) throws RemoteException, NameUniquenessException, ObjectNotFoundException;

    /**
     * Removes a CAV group by id. It declares RemovingObjectIsInUseException as well as
     * ObjectNotFoundException.
     */
    void removeCallVariableGroup(Long objectId) throws RemoteException, RemovingObjectIsInUseException, ObjectNotFoundException;

    /**
     * The return type is plain Object, so callers must cast it according to the ObjectType they
     * passed.
     */
    Object getObjectById(ObjectType objectType, long id) throws RemoteException, ObjectNotFoundException;

    Collection<NamedIdObject<Long>> getObjectsByNamePattern(ObjectType objectType, String name) throws RemoteException, ObjectNotFoundException;

    /** The objects of the type with the given ids; ObjectsNotFoundException names the ids that do not exist. */
    Collection<NamedIdObject<Long>> getObjectsByIds(ObjectType objectType, Collection<Long> ids) throws RemoteException, ObjectsNotFoundException;

    IvrScriptValue getIvrScript(Long scriptId) throws RemoteException, ObjectNotFoundException, AccessDeniedException;

    /**
     * Answers by a boolean and declares no checked exceptions. The overload below returns void and
     * reports missing ids through ObjectsNotFoundException instead.
     */
    boolean checkObjectExists(ObjectType objectType, String objectName);

    void checkObjectExists(ObjectType objectType, Collection<Long> ids) throws RemoteException, ObjectsNotFoundException;

    /**
     * The result map is keyed by the given names. NameNotFoundException is declared for names that
     * cannot be resolved.
     */
    Map<String, Long> getIdsByNames(ObjectType objectType, Collection<String> collection) throws RemoteException, NameNotFoundException;

    /**
     * Locks one object by id and returns a string lock reference. That reference, not the id, is
     * what unlockObject takes.
     */
    String lockObject(Long id, ObjectType objectType) throws RemoteException, IsNotLockOwnerException, ObjectAlreadyLockedException;

    void unlockObject(String lockRef, ObjectType objectType) throws RemoteException;

    /**
     * The batch forms work on ids directly and return no lock reference, so unlocking goes through
     * unlockObjects with the same ids.
     */
    void lockObjects(ObjectType objectType, Collection<Long> ids) throws RemoteException, ObjectAlreadyLockedException;

    void unlockObjects(ObjectType objectType, Collection<Long> ids) throws RemoteException;

    Collection<ConnectorValue> getClassicConnectors() throws RemoteException;

    Collection<AdvancedConnectorValue> getAdvancedConnectors() throws RemoteException;

    LocaleValue getDomainLocale() throws RemoteException;

    LocaleValue getLocale(Long objectId) throws RemoteException, ObjectNotFoundException;

    DomainScheduleValue createDomainSchedule(DomainScheduleValue newItem) throws RemoteException, DomainScheduleException;

    /**
     * Returns a DomainScheduleValue, unlike updateDomainSchedule, which returns void.
     */
    DomainScheduleValue removeDomainSchedule(Long objectId) throws RemoteException, DomainScheduleException;

    DomainScheduleValue getDomainSchedule(Long objectId) throws RemoteException, DomainScheduleException;

    void updateDomainSchedule(DomainScheduleValue candidate) throws RemoteException, DomainScheduleException;

    /**
     * The result is a map keyed by the script ids passed in the set. getIvrScriptOwnerships uses
     * the same shape.
     */
    Map<Long, IvrScriptIconValue> getIvrScriptIconsMap(Set<Long> set) throws RemoteException;

    Map<Long, ObjectOwnershipValue> getIvrScriptOwnerships(Set<Long> set) throws RemoteException;

    Long getUserId() throws RemoteException;

    String getUsername() throws RemoteException;

    IvrScriptValue createIvrScript(IvrScriptValue newItem) throws RemoteException, CreateException, ScriptException;

    UnifiedCommunication getUnifiedCommunication(Long objectId) throws RemoteException, UniComException;

    /**
     * Takes the unified communication's id and an object id, and returns the field paired with its
     * value for that object.
     */
    Pair<UnifiedCommunicationField, UnifiedCommunicationFieldValue> getUnifiedCommunicationsFieldValue(Long uniComId, Long objectId) throws RemoteException, UniComException;

    RemoteBlockFile getUserGreeting(Long userId) throws RemoteException, FieldIsNotDefinedException, FinderException;

    /**
     * Takes a set of report ids for one user, while removeCannedReport takes a single report id.
     * Both declare ReportNotFoundForUserException.
     */
    void setCannedReportsForUser(Long userId, Set<Long> set) throws RemoteException, ReportNotFoundForUserException;

    void removeCannedReport(Long userId, Long reportId) throws RemoteException, ReportNotFoundForUserException;

    UserValue getUser(Long userId) throws RemoteException, ObjectNotFoundException;

    /** Runs the query on the server against this session and returns its result. */
    <R> R queryDataSource(SerializableFunction<CCExtendedAdminSession, R> query) throws RemoteException;
}
