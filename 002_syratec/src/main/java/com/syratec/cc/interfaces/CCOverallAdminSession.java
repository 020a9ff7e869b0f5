/*
 * Adds name-based lookups to CCExtendedAdminSession for campaigns, users, skills, dispositions,
 * dial profiles, prompts, scripts, profiles, groups, call variables and contact fields. It also
 * adds immediate import tasks, campaign list queries and locking an object by name. Most
 * single-object lookups take a name and declare NameNotFoundException. The pattern-taking lookups
 * return collections and declare only RemoteException. Every call declares RemoteException.
 */
package com.syratec.cc.interfaces;

import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMLookupResult;
import com.syratec.inf.interfaces.DisabledCRMFieldValueUsedException;
import com.syratec.inf.interfaces.NameNotFoundException;
import com.syratec.inf.interfaces.UserDetailsDto;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.inf.report.interfaces.ReportRepository;
import com.syratec.scheduler.sum.ImportResult;
import com.syratec.scheduler.sum.SumAppClasses;
import com.syratec.util.Pair;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

/**
 * Administrator session with the calls that the SOAP admin web service makes on top of the REST API's.
 */
public interface CCOverallAdminSession extends CCExtendedAdminSession {

    /**
     * Locks an object by name and type and returns a String. It declares the same pair of lock
     * exceptions as CCUserSession.updateObjectLock, which addresses the object by id instead.
     */
    String lockObject(String objectName, ObjectType objectType) throws RemoteException, ObjectAlreadyLockedException, IsNotLockOwnerException, NameNotFoundException;

    LocaleValue getLocale(String localeName) throws RemoteException, NameNotFoundException;

    PDCampaignValue getCampaign(String campaignName) throws RemoteException, NameNotFoundException;

    UserValue getUser(String userName) throws RemoteException, NameNotFoundException, ObjectNotFoundException;

    Collection<UserValue> getUsers(String userNamePattern) throws RemoteException;

    UserGroupFullValue getSkill(String skillName) throws RemoteException, NameNotFoundException, SkillCountLimitException;

    Collection<UserGroupFullValue> getSkills(String userNamePattern) throws RemoteException;

    PDDispositionFullValue getDisposition(String dispositionName) throws RemoteException, NameNotFoundException;

    Long getCampaignId(String campaignName) throws RemoteException, NameNotFoundException;

    Long getListId(String listName) throws RemoteException, NameNotFoundException;

    /**
     * One of two overloads. By Long id it returns a DialProfileValue and declares
     * ObjectNotFoundException. By name, in the next method, it returns a DialProfileFullValue and
     * declares NameNotFoundException and DisabledCRMFieldValueUsedException.
     */
    DialProfileValue getDialProfile(Long id) throws RemoteException, ObjectNotFoundException;

    DialProfileFullValue getDialProfile(String profileName) throws RemoteException, NameNotFoundException, DisabledCRMFieldValueUsedException;

    Long getDialProfileId(String profileName) throws RemoteException, NameNotFoundException;

    IvrScriptValue getIvrScript(String ivrScriptName) throws RemoteException, NameNotFoundException;

    PromptValue getPromptValue(String promptName) throws RemoteException, NameNotFoundException;

    Collection<LanguagePromptLightValue> getPromptsByNamePattern(String userNamePattern) throws RemoteException;

    SumAppClasses.SumSchedule getSumSchedule(String scheduleName) throws RemoteException, NameNotFoundException;

    int getCampaignState(String campaignName) throws RemoteException, NameNotFoundException;

    UserProfileFullValue getUserProfile(String profileName) throws RemoteException, NameNotFoundException;

    AgentGroupFullValue getAgentGroup(String groupName) throws RemoteException, NameNotFoundException;

    Long getAgentGroupId(String agentGroupName) throws RemoteException, NameNotFoundException;

    Long getUserProfileId(String userProfileName) throws RemoteException, NameNotFoundException;

    CAVGroupValue getCallVariableGroup(String groupName) throws RemoteException, NameNotFoundException;

    CRMFieldInfoLight getContactField(String fieldName) throws RemoteException, NameNotFoundException;

    UserDetailsDto getUserDetails() throws RemoteException;

    CRMLookupResult getCRMRecordsByCriteria(CrmCriteriaExt criteria, Object value, int limit) throws RemoteException;

    /**
     * Runs the task on the given data and returns its ImportResult. Only this variant declares
     * ImportCancelledException; executeAsyncImmediateTask returns a String instead and does not
     * declare it.
     */
    ImportResult executeImmediateTask(SumAppClasses.SumTask task, String[][] importData) throws RemoteException, InternalImportException, ImportCancelledException, IncorrectImportDataException;

    String executeAsyncImmediateTask(SumAppClasses.SumTask task, String[][] values) throws RemoteException, InternalImportException, IncorrectImportDataException;

    PhoneUtils.NumberFormat getNumberFormatByShortCountryName(String cc) throws RemoteException;

    /**
     * Takes a campaign name, disposition names and a Date range, where the supervisor session's
     * version takes ids and long times. Both declare IllegalCampaignStateException.
     */
    void resetCampaignDispositions(String campaignName, Collection<String> dispositions, Date after, Date before) throws RemoteException, NameNotFoundException, IllegalCampaignStateException;

    Collection<PDCampaignValue> getCampaigns(String campaignNamePattern, Integer campaignBit) throws RemoteException;

    Map<String, UserValue> getUsersByNames(Collection<String> addAgents) throws RemoteException, NameNotFoundException, FinderException;

    Collection<DialProfileFullValue> getDialProfiles() throws RemoteException;

    Collection<IvrScriptValue> getIvrScripts() throws RemoteException;

    Collection<CAVFullValue> getCallVariablesFromGroup(String groupName) throws RemoteException, NameNotFoundException;

    /**
     * Removal also declares RemovingObjectIsInUseException, on top of the name lookup failure.
     */
    void removeCallVariableGroup(String name) throws RemoteException, NameNotFoundException, RemovingObjectIsInUseException;

    /**
     * A call variable is looked up by its name within a group. The call also declares
     * MaxCCFCountException.
     */
    CAVFullValue getCallVariable(String name, String group) throws RemoteException, NameNotFoundException, ObjectNotFoundException, MaxCCFCountException;

    String[] getNumberNames() throws RemoteException;

    Set<String> getValidConnetorFieldNames() throws RemoteException, FinderException;

    ConnectorValue getClassicConnector(String name) throws RemoteException, FinderException;

    boolean skillHasGreeting(String skillName) throws RemoteException, FieldIsNotDefinedException, FinderException;

    void setLocaleId(Long id) throws RemoteException;

    ReportRepository getReportRepository() throws RemoteException;

    /**
     * Pairs each list of the named campaign with its state in a Pair.
     */
    Collection<Pair<PDListValue, PDListStateValue>> getCampaignLists(String name) throws RemoteException;

    String getListName(Long pDListId) throws RemoteException;

    boolean userHasGreeting(Long id) throws RemoteException, FieldIsNotDefinedException;
}
