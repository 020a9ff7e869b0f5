package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.CRMLookupResult;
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
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

/**
 * Administrator session with the calls that the SOAP admin web service makes on top of the REST API's.
 */
public interface CCOverallAdminSession extends CCExtendedAdminSession {

    PDCampaignValue getCampaign(String campaignName) throws RemoteException, NameNotFoundException;

    Collection<UserValue> getUsers(String userNamePattern) throws RemoteException;

    UserGroupFullValue getSkill(String skillName) throws RemoteException, NameNotFoundException, SkillCountLimitException;

    Collection<UserGroupFullValue> getSkills(String userNamePattern) throws RemoteException;

    PDDispositionFullValue getDisposition(String dispositionName) throws RemoteException, NameNotFoundException;

    Long getCampaignId(String campaignName) throws RemoteException, NameNotFoundException;

    Long getListId(String listName) throws RemoteException, NameNotFoundException;

    DialProfileFullValue getDialProfile(Long id) throws RemoteException, ObjectNotFoundException, NameNotFoundException, DisabledCRMFieldValueUsedException;

    Long getDialProfileId(String profileName) throws RemoteException, NameNotFoundException;

    PromptValue getPromptValue(String promptName) throws RemoteException, NameNotFoundException;

    Object getPromptsByNamePattern(String userNamePattern) throws RemoteException;

    SumAppClasses.SumSchedule getSumSchedule(String scheduleName) throws RemoteException, NameNotFoundException;

    int getCampaignState(String campaignName) throws RemoteException, NameNotFoundException;

    UserProfileFullValue getUserProfile(String profileName) throws RemoteException, NameNotFoundException;

    Long getAgentGroupId(String agentGroupName) throws RemoteException, NameNotFoundException;

    Long getUserProfileId(String userProfileName) throws RemoteException, NameNotFoundException;

    CAVGroupValue getCallVariableGroup(String groupName) throws RemoteException, NameNotFoundException;

    UserDetailsDto getUserDetails() throws RemoteException;

    CRMLookupResult getCRMRecordsByCriteria(CrmCriteriaExt criteria, Object value, int limit) throws RemoteException;

    ImportResult executeImmediateTask(SumAppClasses.SumTask task, String[][] importData) throws RemoteException, InternalImportException, ImportCancelledException, IncorrectImportDataException;

    String executeAsyncImmediateTask(SumAppClasses.SumTask task, String[][] values) throws RemoteException, InternalImportException, IncorrectImportDataException;

    PhoneUtils.NumberFormat getNumberFormatByShortCountryName(String cc) throws RemoteException;

    void resetCampaignDispositions(String campaignName, Collection<String> dispositions, Date after, Date before) throws RemoteException, NameNotFoundException, IllegalCampaignStateException;

    Collection<PDCampaignValue> getCampaigns(String campaignNamePattern, Integer campaignBit) throws RemoteException;

    void removePrompt(String promptName) throws RemoteException, RemovingObjectIsInUseException, RemovingObjectIsInUseByCampaignDispositionException, RemoveException;

    Map<String, UserValue> getUsersByNames(List<String> addAgents) throws NameNotFoundException;

    Collection<DialProfileFullValue> getDialProfiles() throws RemoteException;

    Collection<IvrScriptValue> getIvrScripts() throws RemoteException;

    Collection<CAVFullValue> getCallVariablesFromGroup(String groupName) throws RemoteException, NameNotFoundException;

    CAVFullValue getCallVariable(String name, String group) throws RemoteException, NameNotFoundException, ObjectNotFoundException, MaxCCFCountException;

    String[] getNumberNames() throws RemoteException;

    Set<String> getValidConnetorFieldNames() throws RemoteException, FinderException;

    boolean skillHasGreeting(String skillName) throws RemoteException, FieldIsNotDefinedException;

    ReportRepository getReportRepository() throws RemoteException;

    Collection<Pair<PDListValue, PDListStateValue>> getCampaignLists(String name) throws RemoteException;

    String getListName(Long pDListId) throws RemoteException;

    boolean userHasGreeting(Long id) throws RemoteException, FieldIsNotDefinedException;
}
