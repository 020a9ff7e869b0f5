/*
 * Declares a large administrative remote API as one Java interface. Its calls create, read, modify
 * and delete lists, contacts, users, skills, campaigns, dispositions, prompts, reason codes,
 * profiles, IVR scripts, call variables, contact fields, web connectors and dialing rules, and
 * they run reports and bulk imports. Each method carries an @Operation annotation naming its
 * OperationType. Nearly all methods declare the same base checked exceptions for session, account,
 * service, access, operation limits and server errors, then add exceptions tied to the objects
 * involved. Bulk imports return an ImportIdentifier that the result getters and isImportRunning
 * accept, and runReport's String return matches the reportId that the RETRIEVE_REPORT getters
 * take.
 */
package com.syratec.ws.admin.service.v10_1;

import com.syratec.ws.admin.exceptions.AddRecordToListException;
import com.syratec.ws.admin.exceptions.AdminSessionClosedException;
import com.syratec.ws.admin.exceptions.CantModifyObjectException;
import com.syratec.ws.admin.exceptions.CrmFieldNotFoundException;
import com.syratec.ws.admin.exceptions.DNISNotFoundException;
import com.syratec.ws.admin.exceptions.DialProfileNotFoundException;
import com.syratec.ws.admin.exceptions.ExtensionAlreadyInUseException;
import com.syratec.ws.admin.exceptions.ExtensionsOutOfRangeException;
import com.syratec.ws.admin.exceptions.ImportCancelledException;
import com.syratec.ws.admin.exceptions.ImportInProgressException;
import com.syratec.ws.admin.exceptions.ImportRecordsCountLimitExceededException;
import com.syratec.ws.admin.exceptions.InternalImportException;
import com.syratec.ws.admin.exceptions.InvalidDateRangeException;
import com.syratec.ws.admin.exceptions.InvalidImportDataException;
import com.syratec.ws.admin.exceptions.InvalidUserDataException;
import com.syratec.ws.admin.exceptions.IvrScriptNotFoundException;
import com.syratec.ws.admin.exceptions.ListAlreadyExistsException;
import com.syratec.ws.admin.exceptions.ListCantBeRemovedException;
import com.syratec.ws.admin.exceptions.ListNotFoundException;
import com.syratec.ws.admin.exceptions.LocaleNotFoundException;
import com.syratec.ws.admin.exceptions.LogoutReasonCodeNotFoundException;
import com.syratec.ws.admin.exceptions.MaxPlayFileCountForSkillExceededException;
import com.syratec.ws.admin.exceptions.MissedOsLoginException;
import com.syratec.ws.admin.exceptions.NICELicencesExceededException;
import com.syratec.ws.admin.exceptions.NotReadyReasonCodeNotFoundException;
import com.syratec.ws.admin.exceptions.PromptAlreadyExistsException;
import com.syratec.ws.admin.exceptions.PromptCantBeDeletedException;
import com.syratec.ws.admin.exceptions.PromptNotFoundException;
import com.syratec.ws.admin.exceptions.PromptWithTheLanguageNotFoundException;
import com.syratec.ws.admin.exceptions.ReasonCodeCountLimitExceededException;
import com.syratec.ws.admin.exceptions.ReasonCodeNotFoundException;
import com.syratec.ws.admin.exceptions.ReportNotFoundException;
import com.syratec.ws.admin.exceptions.ScheduleNotFoundException;
import com.syratec.ws.admin.exceptions.ScheduleOperationFailedException;
import com.syratec.ws.admin.exceptions.SkillAlreadyExistsException;
import com.syratec.ws.admin.exceptions.SkillCantBeDeletedException;
import com.syratec.ws.admin.exceptions.SkillNotFoundException;
import com.syratec.ws.admin.exceptions.TooManyExtensionsException;
import com.syratec.ws.admin.exceptions.TooManyItemsException;
import com.syratec.ws.admin.exceptions.TooManyUsersException;
import com.syratec.ws.admin.exceptions.TtsGenerationFailedException;
import com.syratec.ws.admin.exceptions.UnknownIdentifierException;
import com.syratec.ws.admin.exceptions.UserAlreadyExistsException;
import com.syratec.ws.admin.exceptions.UserAlreadyHasSkillException;
import com.syratec.ws.admin.exceptions.UserCantBeDeletedException;
import com.syratec.ws.admin.exceptions.UserDoesntHaveSkillException;
import com.syratec.ws.admin.exceptions.UserNotFoundException;
import com.syratec.ws.admin.exceptions.WavFileUploadFailedException;
import com.syratec.ws.admin.exceptions.WrongPromptTypeException;
import com.syratec.ws.admin.service.AdminConfigTranslation;
import com.syratec.ws.admin.service.AgentAuditReportCriteria;
import com.syratec.ws.admin.service.AgentGroup;
import com.syratec.ws.admin.service.AutodialCampaign;
import com.syratec.ws.admin.service.CallLogReportCriteria;
import com.syratec.ws.admin.service.CallVariable;
import com.syratec.ws.admin.service.CallVariablesGroup;
import com.syratec.ws.admin.service.CallbackFormat;
import com.syratec.ws.admin.service.Campaign;
import com.syratec.ws.admin.service.CampaignFilterCriterion;
import com.syratec.ws.admin.service.CampaignProfileFilter;
import com.syratec.ws.admin.service.CampaignProfileInfo;
import com.syratec.ws.admin.service.CampaignStrategies;
import com.syratec.ws.admin.service.CannedReport;
import com.syratec.ws.admin.service.ContactField;
import com.syratec.ws.admin.service.ContactsLookupResult;
import com.syratec.ws.admin.service.CrmCriteriaGrouping;
import com.syratec.ws.admin.service.CrmLookupCriteria;
import com.syratec.ws.admin.service.CustomReportCriteria;
import com.syratec.ws.admin.service.DialingRule;
import com.syratec.ws.admin.service.Disposition;
import com.syratec.ws.admin.service.DispositionCount;
import com.syratec.ws.admin.service.FtpImportSettings;
import com.syratec.ws.admin.service.ImportData;
import com.syratec.ws.admin.service.ImportIdentifier;
import com.syratec.ws.admin.service.InboundCampaign;
import com.syratec.ws.admin.service.IvrIcons;
import com.syratec.ws.admin.service.IvrScriptDef;
import com.syratec.ws.admin.service.IvrScriptOwnership;
import com.syratec.ws.admin.service.ListInfo;
import com.syratec.ws.admin.service.ListState;
import com.syratec.ws.admin.service.ListUpdateSimpleSettings;
import com.syratec.ws.admin.service.OrderByField;
import com.syratec.ws.admin.service.OutboundCampaign;
import com.syratec.ws.admin.service.PromptInfo;
import com.syratec.ws.admin.service.ReasonCode;
import com.syratec.ws.admin.service.ReasonCodeType;
import com.syratec.ws.admin.service.RecordData;
import com.syratec.ws.admin.service.ReportRowData;
import com.syratec.ws.admin.service.ReportTimeCriteria;
import com.syratec.ws.admin.service.ScriptParameterValue;
import com.syratec.ws.admin.service.Skill;
import com.syratec.ws.admin.service.SkillInfo;
import com.syratec.ws.admin.service.TtsInfo;
import com.syratec.ws.admin.service.UserSkill;
import com.syratec.ws.admin.service.VCCConfiguration;
import com.syratec.ws.admin.service.Versions;
import com.syratec.ws.admin.service.WebConnector;
import com.syratec.ws.admin.service.v11.UserHasNoRequiredRolesException;
import com.syratec.ws.admin.service.v11.UserRoleType;
import com.syratec.ws.admin.service.v12.CrmDeleteSettings;
import com.syratec.ws.admin.service.v12.CrmImportResult;
import com.syratec.ws.admin.service.v12.CrmUpdateSettings;
import com.syratec.ws.admin.service.v12.DispositionsImportResult;
import com.syratec.ws.admin.service.v12.DispositionsUpdateSettings;
import com.syratec.ws.admin.service.v12.ListDeleteSettings;
import com.syratec.ws.admin.service.v12.ListImportResult;
import com.syratec.ws.admin.service.v12.ListUpdateSettings;
import com.syratec.ws.campaign.CampaignAlreadyExistsException;
import com.syratec.ws.campaign.CampaignNotFoundException;
import com.syratec.ws.campaign.CampaignState;
import com.syratec.ws.campaign.CampaignStateUpdateException;
import com.syratec.ws.campaign.CampaignType;
import com.syratec.ws.campaign.CommonCampaignException;
import com.syratec.ws.campaign.DNISAlreadyAssignedException;
import com.syratec.ws.campaign.DNISIsNotAssignedException;
import com.syratec.ws.campaign.DispositionAlreadyAssignedException;
import com.syratec.ws.campaign.DispositionIsNotAssignedException;
import com.syratec.ws.campaign.ListAlreadyAssignedException;
import com.syratec.ws.campaign.ListIsNotAssignedException;
import com.syratec.ws.campaign.SkillAlreadyAssignedException;
import com.syratec.ws.campaign.SkillIsNotAssignedException;
import com.syratec.ws.campaign.WrongCampaignStateException;
import com.syratec.ws.campaign.WrongCampaignTypeException;
import com.syratec.ws.campaign.WrongDialingModeException;
import com.syratec.ws.campaign.WrongListDialingMode;
import com.syratec.ws.disposition.DispositionAlreadyExistsException;
import com.syratec.ws.disposition.DispositionNotAllowedException;
import com.syratec.ws.disposition.DispositionNotFoundException;
import com.syratec.ws.exceptions.AccessDisallowedException;
import com.syratec.ws.exceptions.ConcurrentModificationException;
import com.syratec.ws.exceptions.ExecutionRestrictionException;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.InvalidAccountException;
import com.syratec.ws.exceptions.InvalidRegexpPatternException;
import com.syratec.ws.exceptions.IvrScriptOwnershipNotFoundException;
import com.syratec.ws.exceptions.MissedArgumentException;
import com.syratec.ws.exceptions.ObjectAlreadyExistsException;
import com.syratec.ws.exceptions.ObjectInUseException;
import com.syratec.ws.exceptions.ObjectNotFoundException;
import com.syratec.ws.exceptions.ObjectsCountLimitExceededException;
import com.syratec.ws.exceptions.OperationsLimitExceededException;
import com.syratec.ws.exceptions.ResultIsNotReadyException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServiceUnavailableException;
import com.syratec.ws.exceptions.UserAlreadyLoggedInException;
import com.syratec.ws.management.limits.Operation;
import com.syratec.ws.management.limits.OperationType;

import java.rmi.RemoteException;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.activation.DataHandler;
import javax.ejb.FinderException;

/**
 * Has no fields or default methods, so an implementing class must supply every method. Java lets
 * an implementation declare fewer checked exceptions per method than are listed here, but not
 * broader ones, so callers coded against this interface must still catch each listed type.
 */
public interface AdminWebServiceV10_1 {

    /**
     * A single RecordData goes in, and a ListImportResult comes straight back, the same type
     * getListImportResult yields for an ImportIdentifier, so no identifier is involved. Like
     * addRecordToList and updateCrmRecord, it declares ImportCancelledException, which the bulk
     * list uploads do not.
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    ListImportResult deleteRecordFromList(String listName, ListDeleteSettings settings, RecordData record) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, InvalidImportDataException, InternalImportException, ImportCancelledException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Single-record form of the contact update: takes CrmUpdateSettings and one RecordData and
     * returns a CrmImportResult, the type getCrmImportResult otherwise yields. No list is named,
     * so ListNotFoundException is absent and CrmFieldNotFoundException is the lookup exception
     * declared.
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    CrmImportResult updateCrmRecord(CrmUpdateSettings settings, RecordData record) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ConcurrentModificationException, IncorrectArgumentException, InvalidImportDataException, InternalImportException, ImportCancelledException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Accepts an ImportIdentifier, the type the list upload methods such as addToList and
     * asyncAddRecordsToList return, and yields a ListImportResult. ResultIsNotReadyException and
     * UnknownIdentifierException are declared on top of the base set, so a polling caller must
     * handle both; isImportRunning takes the same identifier type.
     */
    @Operation(OperationType.QUERY)
    ListImportResult getListImportResult(ImportIdentifier importId) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, UnknownIdentifierException, ServerException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, ResultIsNotReadyException;

    /**
     * Contact-side twin of getListImportResult: takes an ImportIdentifier, the type returned by
     * updateContacts, updateContactsCsv, deleteFromContacts, deleteFromContactsCsv and
     * asyncUpdateCrmRecords, and returns a CrmImportResult with the same declared not-ready and
     * unknown-identifier exceptions.
     */
    @Operation(OperationType.QUERY)
    CrmImportResult getCrmImportResult(ImportIdentifier importId) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, UnknownIdentifierException, ServerException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, ResultIsNotReadyException;

    /**
     * Returns a DispositionsImportResult for an ImportIdentifier; updateDispositions,
     * updateDispositionsCsv and asyncUpdateCampaignDispositions are the disposition imports that
     * hand out that identifier type. The throws clause matches the other two result getters
     * exactly.
     */
    @Operation(OperationType.QUERY)
    DispositionsImportResult getDispositionsImportResult(ImportIdentifier importId) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, UnknownIdentifierException, ServerException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, ResultIsNotReadyException;

    /**
     * FTP-sourced list upload taking the list name, ListUpdateSettings and FtpImportSettings and
     * returning void, so unlike addToList no ImportIdentifier comes back to poll. It declares
     * ScheduleNotFoundException, ScheduleOperationFailedException and ImportInProgressException,
     * which the CSV and ImportData variants do not, so callers switching between them must handle
     * the extra cases.
     */
    @Operation(OperationType.UPLOAD)
    void addToListFtp(String listName, ListUpdateSettings settings, FtpImportSettings ftpSettings) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ListNotFoundException, ConcurrentModificationException, MissedArgumentException, IncorrectArgumentException, ScheduleNotFoundException, ScheduleOperationFailedException, ImportInProgressException, ServerException, CrmFieldNotFoundException;

    /**
     * Mirror of addToListFtp with ListDeleteSettings in place of ListUpdateSettings; the declared
     * exceptions are identical, schedule and import-in-progress ones included, and it too returns
     * nothing.
     */
    @Operation(OperationType.UPLOAD)
    void deleteFromListFtp(String listName, ListDeleteSettings settings, FtpImportSettings ftpSettings) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ListNotFoundException, ConcurrentModificationException, MissedArgumentException, IncorrectArgumentException, ScheduleNotFoundException, ScheduleOperationFailedException, ImportInProgressException, ServerException, CrmFieldNotFoundException;

    /**
     * Takes no record data at all: only the list name, a report e-mail, a callback URL and a
     * CallbackFormat. It returns an ImportIdentifier, so its outcome is read later through the
     * identifier-based getters. It is tagged UPLOAD like the bulk uploads although it carries no
     * records, and it declares no CrmFieldNotFoundException.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteAllFromList(String listName, String reportEmail, String callbackUrl, CallbackFormat callbackFormat) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * FTP form of updateContacts, taking CrmUpdateSettings and FtpImportSettings and returning
     * void. Like the list FTP methods it adds the schedule and import-in-progress exceptions, but
     * with no list name it declares no ListNotFoundException.
     */
    @Operation(OperationType.UPLOAD)
    void updateContactsFtp(CrmUpdateSettings settings, FtpImportSettings ftpSettings) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException, IncorrectArgumentException, MissedArgumentException, ScheduleNotFoundException, ScheduleOperationFailedException, ImportInProgressException, ServerException, CrmFieldNotFoundException;

    /**
     * Lookup rather than import: takes CrmLookupCriteria and returns a ContactsLookupResult.
     * Though tagged QUERY it still declares ConcurrentModificationException and
     * CrmFieldNotFoundException, so read-only callers must handle both.
     */
    @Operation(OperationType.QUERY)
    ContactsLookupResult getContactRecords(CrmLookupCriteria criteria) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException, IncorrectArgumentException, MissedArgumentException, CrmFieldNotFoundException, ServerException;

    /**
     * Deletes contacts described by raw CSV text under CrmDeleteSettings and returns an
     * ImportIdentifier of the kind getCrmImportResult accepts. It declares
     * ImportRecordsCountLimitExceededException but, unlike deleteFromContacts, not
     * InvalidImportDataException.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteFromContactsCsv(CrmDeleteSettings settings, String csvData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Structured-data twin of deleteFromContactsCsv: the records arrive as ImportData instead of a
     * CSV string, and InvalidImportDataException joins the declared list.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteFromContacts(CrmDeleteSettings settings, ImportData importData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, InvalidImportDataException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * FTP form of the contact deletion with CrmDeleteSettings; returns void and declares exactly
     * the same exceptions as updateContactsFtp.
     */
    @Operation(OperationType.UPLOAD)
    void deleteFromContactsFtp(CrmDeleteSettings settings, FtpImportSettings ftpSettings) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException, IncorrectArgumentException, MissedArgumentException, ScheduleNotFoundException, ScheduleOperationFailedException, ImportInProgressException, ServerException, CrmFieldNotFoundException;

    /**
     * FTP form of updateDispositions, scoped to a campaign by name, so CampaignNotFoundException
     * joins the schedule and import-in-progress exceptions. WrongCampaignTypeException, which
     * updateDispositions and updateDispositionsCsv declare, is absent here.
     */
    @Operation(OperationType.UPLOAD)
    void updateDispositionsFtp(String campaignName, DispositionsUpdateSettings settings, FtpImportSettings ftpSettings) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException, IncorrectArgumentException, MissedArgumentException, ScheduleNotFoundException, ScheduleOperationFailedException, ImportInProgressException, ServerException, CampaignNotFoundException, CrmFieldNotFoundException;

    /**
     * Skill names arrive as a Collection<String>, a type that promises no order and allows
     * duplicates. Declares SkillNotFoundException, SkillAlreadyAssignedException and
     * CommonCampaignException on top of the base set.
     */
    @Operation(OperationType.MODIFY)
    void addSkillsToCampaign(String campaignName, Collection<String> skillNames) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, SkillNotFoundException, SkillAlreadyAssignedException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, CommonCampaignException;

    /**
     * Inverse of addSkillsToCampaign with the same argument shapes; it swaps
     * SkillAlreadyAssignedException for SkillIsNotAssignedException and keeps
     * SkillNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void removeSkillsFromCampaign(String campaignName, Collection<String> skillNames) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, SkillIsNotAssignedException, MissedArgumentException, SkillNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ServerException, CommonCampaignException;

    /**
     * Lists are passed as ListState objects rather than bare names, whereas
     * removeListsFromCampaign takes names only. Of the four campaign-list methods, only this one
     * declares WrongCampaignTypeException, next to ListAlreadyAssignedException.
     */
    @Operation(OperationType.MODIFY)
    void addListsToCampaign(String campaignName, Collection<ListState> lists) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, ListNotFoundException, ListAlreadyAssignedException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, WrongCampaignTypeException, CommonCampaignException;

    /**
     * Detaches lists identified by name only, declaring ListIsNotAssignedException and
     * ListNotFoundException besides CommonCampaignException.
     */
    @Operation(OperationType.MODIFY)
    void removeListsFromCampaign(String campaignName, Collection<String> listNames) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, ListIsNotAssignedException, ListNotFoundException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, CommonCampaignException;

    /**
     * Returns the ListState collection for a campaign, the same element type that
     * addListsToCampaign and modifyCampaignLists accept, so entries read here can be edited and
     * passed back. Declares ConcurrentModificationException despite the QUERY tag.
     */
    @Operation(OperationType.QUERY)
    Collection<ListState> getListsForCampaign(String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Takes the same Collection<ListState> as addListsToCampaign. It declares
     * ListIsNotAssignedException where that method declares ListAlreadyAssignedException, which
     * marks it as the call for lists already on the campaign.
     */
    @Operation(OperationType.MODIFY)
    void modifyCampaignLists(String campaignName, Collection<ListState> lists) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, ListNotFoundException, ListIsNotAssignedException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, CommonCampaignException;

    /**
     * Creates a list from a name alone; no records are taken, so records reach it through the
     * addToList family. Declares ListAlreadyExistsException.
     */
    @Operation(OperationType.MODIFY)
    void createList(String listName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, ListAlreadyExistsException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Filters by namePattern and declares InvalidRegexpPatternException alongside it; every other
     * namePattern lookup in the interface pairs the argument with that same exception.
     */
    @Operation(OperationType.QUERY)
    Collection<ListInfo> getListsInfo(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ServerException, OperationsLimitExceededException, InvalidRegexpPatternException, AccessDisallowedException, MissedArgumentException;

    /**
     * Declares ListCantBeRemovedException in addition to ListNotFoundException, so a deletion can
     * fail even for a list that is found. deleteAllFromList is the separate call that empties a
     * list's records.
     */
    @Operation(OperationType.MODIFY)
    void deleteList(String listName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, ConcurrentModificationException, ListNotFoundException, ListCantBeRemovedException, AccessDisallowedException, IncorrectArgumentException, MissedArgumentException, ServerException;

    /**
     * Returns UserGeneralInfo for one user, the same type modifyUser takes as its first argument,
     * so this is the read half of that edit. ExecutionRestrictionException is declared here but
     * not on the pattern-based getUsersGeneralInfo.
     */
    @Operation(OperationType.QUERY)
    UserGeneralInfo getUserGeneralInfo(String userName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, UserNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException;

    /**
     * Same input and throws clause as getUserGeneralInfo but returns UserInfo, the type createUser
     * accepts and that createUser, modifyUser and modifyUserCannedReports return.
     */
    @Operation(OperationType.QUERY)
    UserInfo getUserInfo(String userName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, UserNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException;

    /**
     * Pattern form of getUserGeneralInfo returning a collection. InvalidRegexpPatternException
     * takes the place of UserNotFoundException in its declared list.
     */
    @Operation(OperationType.QUERY)
    Collection<UserGeneralInfo> getUsersGeneralInfo(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, InvalidRegexpPatternException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Pattern form of getUserInfo with the same declared exceptions as getUsersGeneralInfo.
     */
    @Operation(OperationType.QUERY)
    Collection<UserInfo> getUsersInfo(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, InvalidRegexpPatternException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Takes and returns a UserInfo. It has the longest throws clause of the user methods: user and
     * extension counts, extension conflicts, skill lookup, required roles, locale lookup, OS login
     * and licence limits, so a caller wrapping it has many checked cases to map.
     */
    @Operation(OperationType.MODIFY)
    UserInfo createUser(UserInfo user) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, UserAlreadyExistsException, TooManyUsersException, TooManyExtensionsException, InvalidUserDataException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, SkillNotFoundException, ExtensionAlreadyInUseException, ExecutionRestrictionException, NICELicencesExceededException, MissedOsLoginException, UserHasNoRequiredRolesException, LocaleNotFoundException;

    /**
     * Declares UserCantBeDeletedException besides UserNotFoundException, so a found user can still
     * be refused, and ExecutionRestrictionException like the single-user getters.
     */
    @Operation(OperationType.MODIFY)
    void deleteUser(String userName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, UserNotFoundException, UserCantBeDeletedException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException;

    /**
     * Takes three separate pieces: UserGeneralInfo, UserRoles and a Collection<UserRoleType>.
     * Unlike createUser it does not declare UserHasNoRequiredRolesException, TooManyUsersException
     * or SkillNotFoundException, and it adds CantModifyObjectException.
     */
    @Operation(OperationType.MODIFY)
    UserInfo modifyUser(UserGeneralInfo userInfo, UserRoles roles, Collection<UserRoleType> roleTypes) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, UserNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CantModifyObjectException, ExecutionRestrictionException, ExtensionAlreadyInUseException, NICELicencesExceededException, MissedOsLoginException, LocaleNotFoundException;

    /**
     * Takes both a Collection<CannedReport> and a Collection<String> of report names for one user
     * and returns a UserInfo. It declares the generic ObjectNotFoundException, and also
     * ExtensionAlreadyInUseException even though no extension is passed in.
     */
    @Operation(OperationType.MODIFY)
    UserInfo modifyUserCannedReports(String userName, Collection<CannedReport> reports, Collection<String> reportNames) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, UserNotFoundException, ServerException, OperationsLimitExceededException, MissedArgumentException, AccessDisallowedException, CantModifyObjectException, ExecutionRestrictionException, ExtensionAlreadyInUseException, UserHasNoRequiredRolesException, ObjectNotFoundException;

    /**
     * Returns a Skill, the type modifySkill accepts. getSkillInfo instead returns SkillInfo, the
     * type createSkill accepts and that both createSkill and modifySkill return.
     */
    @Operation(OperationType.QUERY)
    Skill getSkill(String skillName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, SkillNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Same argument and declared exceptions as getSkill, returning SkillInfo instead.
     */
    @Operation(OperationType.QUERY)
    SkillInfo getSkillInfo(String skillName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, SkillNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Pattern form of getSkill; SkillNotFoundException is replaced by
     * InvalidRegexpPatternException in the declared list.
     */
    @Operation(OperationType.QUERY)
    Collection<Skill> getSkills(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, InvalidRegexpPatternException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Pattern form of getSkillInfo with the same declared exceptions as getSkills.
     */
    @Operation(OperationType.QUERY)
    Collection<SkillInfo> getSkillsInfo(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, InvalidRegexpPatternException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Takes and returns SkillInfo. It declares UserNotFoundException and
     * ObjectsCountLimitExceededException, neither of which modifySkill declares.
     */
    @Operation(OperationType.MODIFY)
    SkillInfo createSkill(SkillInfo skill) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, SkillAlreadyExistsException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, UserNotFoundException, ObjectsCountLimitExceededException;

    /**
     * Takes a Skill but returns a SkillInfo, so a caller reading back after a change receives the
     * other shape. Only SkillNotFoundException is added to the base and argument exceptions.
     */
    @Operation(OperationType.MODIFY)
    SkillInfo modifySkill(Skill skill) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, SkillNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Declares SkillCantBeDeletedException alongside SkillNotFoundException, the same
     * found-but-refused pairing that deleteUser and deleteList declare.
     */
    @Operation(OperationType.MODIFY)
    void deleteSkill(String skillName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, SkillNotFoundException, SkillCantBeDeletedException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Returns a Collection<String>; addSkillAudioFile and removeSkillAudioFile take a String
     * promptName for the same skill name. Declares ConcurrentModificationException despite the
     * QUERY tag.
     */
    @Operation(OperationType.QUERY)
    Collection<String> getSkillAudioFiles(String skillName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, SkillNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Links a prompt, given by name, to a skill. Declares PromptNotFoundException and
     * MaxPlayFileCountForSkillExceededException beyond SkillNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void addSkillAudioFile(String skillName, String promptName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, SkillNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, PromptNotFoundException, MaxPlayFileCountForSkillExceededException;

    /**
     * Declares the same exceptions as addSkillAudioFile, MaxPlayFileCountForSkillExceededException
     * included even for removal, so one handler can serve both calls.
     */
    @Operation(OperationType.MODIFY)
    void removeSkillAudioFile(String skillName, String promptName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, SkillNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, PromptNotFoundException, MaxPlayFileCountForSkillExceededException;

    /**
     * Takes a single UserSkill argument and declares UserNotFoundException, SkillNotFoundException
     * and UserAlreadyHasSkillException.
     */
    @Operation(OperationType.MODIFY)
    void userSkillAdd(UserSkill userSkill) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, UserNotFoundException, SkillNotFoundException, UserAlreadyHasSkillException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Inverse of userSkillAdd; UserDoesntHaveSkillException takes the place of
     * UserAlreadyHasSkillException.
     */
    @Operation(OperationType.MODIFY)
    void userSkillRemove(UserSkill userSkill) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, UserNotFoundException, SkillNotFoundException, UserDoesntHaveSkillException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Declares the same exceptions as userSkillRemove, including UserDoesntHaveSkillException, so
     * a modify shares the removal's failure cases.
     */
    @Operation(OperationType.MODIFY)
    void userSkillModify(UserSkill userSkill) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, UserNotFoundException, SkillNotFoundException, UserDoesntHaveSkillException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Takes and returns a Collection<String> of phone numbers. TooManyItemsException is declared
     * by all three DNC methods; as a QUERY this one, unlike addNumbersToDnc, does not declare
     * ExecutionRestrictionException.
     */
    @Operation(OperationType.QUERY)
    Collection<String> checkDncForNumbers(Collection<String> phoneNumbers) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, TooManyItemsException;

    /**
     * Returns a primitive int rather than void, so a value always comes back on success and it can
     * never be null. It is the only DNC method declaring ExecutionRestrictionException.
     */
    @Operation(OperationType.MODIFY)
    int addNumbersToDnc(Collection<String> phoneNumbers) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException, TooManyItemsException;

    /**
     * Same shape as addNumbersToDnc, also returning an int, but without
     * ExecutionRestrictionException in its throws clause.
     */
    @Operation(OperationType.MODIFY)
    int removeNumbersFromDnc(Collection<String> phoneNumbers) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, TooManyItemsException;

    /**
     * Takes the current and new name and declares CampaignNotFoundException,
     * CampaignAlreadyExistsException and WrongCampaignStateException, the last tying a rename to
     * the campaign's state.
     */
    @Operation(OperationType.MODIFY)
    void renameCampaign(String campaignName, String newName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignAlreadyExistsException, WrongCampaignStateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, CommonCampaignException;

    /**
     * Declares WrongCampaignStateException and ImportInProgressException. Outside the FTP imports,
     * no other method here declares the latter, and unlike the campaign edits it declares no
     * CommonCampaignException.
     */
    @Operation(OperationType.MODIFY)
    void deleteCampaign(String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, WrongCampaignStateException, MissedArgumentException, ImportInProgressException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Takes a whole OutboundCampaign and returns void. It declares not-found exceptions for IVR
     * scripts, dial profiles, prompts, reason codes and dispositions, so callers should create
     * those objects first or handle each failure.
     */
    @Operation(OperationType.MODIFY)
    void createOutboundCampaign(OutboundCampaign campaign) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignAlreadyExistsException, MissedArgumentException, IvrScriptNotFoundException, DialProfileNotFoundException, PromptNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ReasonCodeNotFoundException, ServerException, DispositionNotFoundException, CommonCampaignException;

    /**
     * Same dependency exceptions as createOutboundCampaign, with CampaignAlreadyExistsException
     * replaced by CampaignNotFoundException and WrongCampaignTypeException.
     */
    @Operation(OperationType.MODIFY)
    void modifyOutboundCampaign(OutboundCampaign campaign) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, WrongCampaignTypeException, MissedArgumentException, DialProfileNotFoundException, IvrScriptNotFoundException, PromptNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ReasonCodeNotFoundException, DispositionNotFoundException, ServerException, CommonCampaignException;

    /**
     * Returns the OutboundCampaign shape that create and modify accept. It declares
     * WrongCampaignTypeException, as do the autodial and inbound getters.
     */
    @Operation(OperationType.QUERY)
    OutboundCampaign getOutboundCampaign(String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, WrongCampaignTypeException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Differs from the outbound creation in its declared dependencies: SkillNotFoundException
     * appears and PromptNotFoundException does not.
     */
    @Operation(OperationType.MODIFY)
    void createAutodialCampaign(AutodialCampaign campaign) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignAlreadyExistsException, MissedArgumentException, DialProfileNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ReasonCodeNotFoundException, SkillNotFoundException, IvrScriptNotFoundException, DispositionNotFoundException, ServerException, CommonCampaignException;

    /**
     * Mirrors createAutodialCampaign with CampaignNotFoundException and WrongCampaignTypeException
     * in place of CampaignAlreadyExistsException.
     */
    @Operation(OperationType.MODIFY)
    void modifyAutodialCampaign(AutodialCampaign campaign) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, DialProfileNotFoundException, WrongCampaignTypeException, OperationsLimitExceededException, SkillNotFoundException, ReasonCodeNotFoundException, AccessDisallowedException, IvrScriptNotFoundException, DispositionNotFoundException, ServerException, CommonCampaignException;

    /**
     * Reads an AutodialCampaign by name with exactly the same declared exceptions as
     * getOutboundCampaign.
     */
    @Operation(OperationType.QUERY)
    AutodialCampaign getAutodialCampaign(String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, WrongCampaignTypeException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Declares PromptNotFoundException like the outbound creation and, unlike the autodial
     * creation, no SkillNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void createInboundCampaign(InboundCampaign campaign) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignAlreadyExistsException, MissedArgumentException, DialProfileNotFoundException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, IvrScriptNotFoundException, ReasonCodeNotFoundException, DispositionNotFoundException, ServerException, CommonCampaignException;

    /**
     * Modification form of createInboundCampaign, trading CampaignAlreadyExistsException for
     * CampaignNotFoundException and WrongCampaignTypeException.
     */
    @Operation(OperationType.MODIFY)
    void modifyInboundCampaign(InboundCampaign campaign) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, DialProfileNotFoundException, WrongCampaignTypeException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, IvrScriptNotFoundException, ServerException, DispositionNotFoundException, ReasonCodeNotFoundException, CommonCampaignException;

    /**
     * Third typed campaign getter; all three share one throws clause. getCampaigns, which takes a
     * CampaignType, is the lookup to use before picking one of them.
     */
    @Operation(OperationType.QUERY)
    InboundCampaign getInboundCampaign(String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, WrongCampaignTypeException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Takes only the campaign name. CampaignStateUpdateException is the declared state-change
     * failure, shared with stopCampaign, forceStopCampaign and resetCampaign.
     */
    @Operation(OperationType.MODIFY)
    void startCampaign(String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Same signature and throws clause as startCampaign and forceStopCampaign, so any difference
     * between stop and force-stop lies only in the implementation.
     */
    @Operation(OperationType.MODIFY)
    void stopCampaign(String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Its throws clause matches stopCampaign exactly, so callers can route both through the same
     * error handling.
     */
    @Operation(OperationType.MODIFY)
    void forceStopCampaign(String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Adds WrongCampaignTypeException to the start and stop exceptions, so the campaign type
     * enters this call in a way it does not for start or stop.
     */
    @Operation(OperationType.MODIFY)
    void resetCampaign(String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, WrongCampaignTypeException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Takes a campaign name, not a list name, and declares CampaignNotFoundException but no list
     * exception.
     */
    @Operation(OperationType.MODIFY)
    void resetListPosition(String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Takes a Long wrapper timestamp, so null is a legal argument whose meaning rests with the
     * implementation. isImportRunning also takes a Long, while isReportRunning takes a primitive
     * long that cannot be null.
     */
    @Operation(OperationType.QUERY)
    CampaignState getCampaignState(String campaignName, Long timestamp) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, CampaignNotFoundException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Takes disposition names and a startDate and endDate pair of java.util.Date.
     * InvalidDateRangeException is declared for that pair, along with WrongCampaignStateException
     * and DispositionNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void resetCampaignDispositions(String campaignName, Collection<String> dispositionNames, Date startDate, Date endDate) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, WrongCampaignStateException, InvalidDateRangeException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, DispositionNotFoundException;

    /**
     * One Boolean enabled flag covers the whole collection of names, and as a wrapper it may be
     * null. This is the widest campaign-disposition throws clause, adding
     * DispositionNotAllowedException and WrongDialingModeException.
     */
    @Operation(OperationType.MODIFY)
    void addDispositionsToCampaign(String campaignName, Collection<String> dispositionNames, Boolean enabled) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, WrongCampaignTypeException, DispositionNotFoundException, DispositionAlreadyAssignedException, DispositionNotAllowedException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, WrongDialingModeException, CommonCampaignException;

    /**
     * Declares DispositionIsNotAssignedException and ObjectInUseException but no
     * DispositionNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void removeDispositionsFromCampaign(String campaignName, Collection<String> dispositionNames) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, DispositionIsNotAssignedException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, ObjectInUseException, CommonCampaignException;

    /**
     * Takes DNIS values as a Collection<String>; getDNISList returns strings that can supply them.
     * Declares DNISNotFoundException, DNISAlreadyAssignedException and WrongCampaignTypeException.
     */
    @Operation(OperationType.MODIFY)
    void addDNISToCampaign(String campaignName, Collection<String> dnisList) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, DNISNotFoundException, DNISAlreadyAssignedException, OperationsLimitExceededException, AccessDisallowedException, WrongCampaignTypeException, ServerException, CommonCampaignException;

    /**
     * Inverse of addDNISToCampaign, with DNISIsNotAssignedException in place of
     * DNISAlreadyAssignedException.
     */
    @Operation(OperationType.MODIFY)
    void removeDNISFromCampaign(String campaignName, Collection<String> dnisList) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, DNISNotFoundException, DNISIsNotAssignedException, OperationsLimitExceededException, AccessDisallowedException, WrongCampaignTypeException, ServerException, CommonCampaignException;

    /**
     * Per-campaign read paired with the two DNIS methods above. Unlike getDNISList, which takes no
     * campaign, it declares WrongCampaignTypeException.
     */
    @Operation(OperationType.QUERY)
    Collection<String> getCampaignDNISList(String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, WrongCampaignTypeException, ServerException;

    /**
     * Takes a script name, a collection of ScriptParameterValue and two Boolean wrappers,
     * defaultSchedule and enabled, either of which may be null. Declares
     * IvrScriptNotFoundException and WrongCampaignTypeException.
     */
    @Operation(OperationType.MODIFY)
    void setDefaultIVRSchedule(String campaignName, String scriptName, Collection<ScriptParameterValue> parameters, Boolean defaultSchedule, Boolean enabled) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, IvrScriptNotFoundException, WrongCampaignTypeException, ServerException, CommonCampaignException;

    /**
     * Takes a Disposition and returns void. It declares DispositionAlreadyExistsException from the
     * disposition package rather than the generic ObjectAlreadyExistsException used by later
     * create calls.
     */
    @Operation(OperationType.MODIFY)
    void createDisposition(Disposition disposition) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, DispositionAlreadyExistsException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Takes the full Disposition and declares DispositionNotFoundException; the old-and-new-name
     * change goes through renameDisposition.
     */
    @Operation(OperationType.MODIFY)
    void modifyDisposition(Disposition disposition) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, DispositionNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Declares both DispositionNotFoundException and DispositionAlreadyExistsException, the same
     * not-found and already-exists pair renameCampaign declares for campaigns.
     */
    @Operation(OperationType.MODIFY)
    void renameDisposition(String dispositionName, String newName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, DispositionAlreadyExistsException, DispositionNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Returns the Disposition shape that createDisposition and modifyDisposition accept, so a
     * value can be read, edited and written back.
     */
    @Operation(OperationType.QUERY)
    Disposition getDisposition(String dispositionName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, DispositionNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Pattern lookup returning a collection of Disposition. Unlike getDisposition it declares
     * neither ConcurrentModificationException nor DispositionNotFoundException.
     */
    @Operation(OperationType.QUERY)
    Collection<Disposition> getDispositions(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, InvalidRegexpPatternException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Beyond the base and argument exceptions it declares only DispositionNotFoundException and
     * ConcurrentModificationException; unlike removeDispositionsFromCampaign it lists no
     * ObjectInUseException.
     */
    @Operation(OperationType.MODIFY)
    void removeDisposition(String dispositionName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, DispositionNotFoundException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Creates a prompt from a PromptInfo plus WAV audio passed as a javax.activation DataHandler,
     * the JavaBeans Activation wrapper for typed binary content. Declares
     * PromptAlreadyExistsException and WavFileUploadFailedException.
     */
    @Operation(OperationType.MODIFY)
    void addPromptWav(PromptInfo prompt, DataHandler wavData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptAlreadyExistsException, WavFileUploadFailedException, ServerException;

    /**
     * Identical signature and throws clause to addPromptWav; the two are told apart only by name
     * in this interface.
     */
    @Operation(OperationType.MODIFY)
    void addPromptWavInline(PromptInfo prompt, DataHandler wavData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptAlreadyExistsException, WavFileUploadFailedException, ServerException;

    /**
     * Modify form of the inline upload: PromptNotFoundException replaces
     * PromptAlreadyExistsException, and WrongPromptTypeException is added.
     */
    @Operation(OperationType.MODIFY)
    void modifyPromptWavInline(PromptInfo prompt, DataHandler wavData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, WrongPromptTypeException, WavFileUploadFailedException, ServerException;

    /**
     * Same signature and declared exceptions as modifyPromptWavInline.
     */
    @Operation(OperationType.MODIFY)
    void modifyPromptWav(PromptInfo prompt, DataHandler wavData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, WrongPromptTypeException, WavFileUploadFailedException, ServerException;

    /**
     * Creates a prompt from a TtsInfo instead of audio data; TtsGenerationFailedException takes
     * the place of WavFileUploadFailedException.
     */
    @Operation(OperationType.MODIFY)
    void addPromptTTS(PromptInfo prompt, TtsInfo tts) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptAlreadyExistsException, TtsGenerationFailedException, ServerException;

    /**
     * Declares PromptNotFoundException, TtsGenerationFailedException and WrongPromptTypeException,
     * matching the WAV modify calls with the TTS failure swapped in.
     */
    @Operation(OperationType.MODIFY)
    void modifyPromptTTS(PromptInfo prompt, TtsInfo tts) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, TtsGenerationFailedException, WrongPromptTypeException, ServerException;

    /**
     * Returns a PromptInfo by name, the type passed to the add and modify prompt calls;
     * PromptNotFoundException is declared.
     */
    @Operation(OperationType.QUERY)
    PromptInfo getPrompt(String promptName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, ServerException;

    /**
     * Takes no argument at all, unlike the namePattern getters, yet still declares
     * MissedArgumentException and IncorrectArgumentException.
     */
    @Operation(OperationType.QUERY)
    Collection<PromptInfo> getPrompts() throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Declares PromptCantBeDeletedException besides PromptNotFoundException, so a found prompt can
     * still be refused; addSkillAudioFile is one call that links prompt names to skills.
     */
    @Operation(OperationType.MODIFY)
    void deletePrompt(String promptName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, PromptCantBeDeletedException, ServerException;

    /**
     * Takes a prompt name and a language string. It declares
     * PromptWithTheLanguageNotFoundException in addition to PromptNotFoundException, so the two
     * lookups fail separately.
     */
    @Operation(OperationType.MODIFY)
    void deleteLanguagePrompt(String promptName, String language) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, PromptWithTheLanguageNotFoundException, ServerException;

    /**
     * Takes a Boolean activeOnly wrapper, so null is a possible argument. Declares neither
     * MissedArgumentException nor any not-found exception.
     */
    @Operation(OperationType.QUERY)
    Collection<String> getDNISList(Boolean activeOnly) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * REPORT call taking ReportTimeCriteria and AgentAuditReportCriteria and returning
     * ReportRowData directly, with no report identifier. Declares UserNotFoundException and two
     * reason-code not-found exceptions.
     */
    @Operation(OperationType.REPORT)
    ReportRowData getAgentAuditReport(ReportTimeCriteria timeCriteria, AgentAuditReportCriteria criteria) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, UserNotFoundException, LogoutReasonCodeNotFoundException, NotReadyReasonCodeNotFoundException;

    /**
     * Same inputs and throws clause as getAgentAuditReport, returning a String instead of
     * ReportRowData.
     */
    @Operation(OperationType.REPORT)
    String getAgentAuditReportCsv(ReportTimeCriteria timeCriteria, AgentAuditReportCriteria criteria) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, UserNotFoundException, LogoutReasonCodeNotFoundException, NotReadyReasonCodeNotFoundException;

    /**
     * Takes CallLogReportCriteria and declares not-found exceptions for users, campaigns, lists,
     * dispositions and skills.
     */
    @Operation(OperationType.REPORT)
    ReportRowData getCallLogReport(ReportTimeCriteria timeCriteria, CallLogReportCriteria criteria) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, UserNotFoundException, CampaignNotFoundException, ListNotFoundException, DispositionNotFoundException, SkillNotFoundException;

    /**
     * String-returning twin of getCallLogReport with the identical throws clause.
     */
    @Operation(OperationType.REPORT)
    String getCallLogReportCsv(ReportTimeCriteria timeCriteria, CallLogReportCriteria criteria) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, UserNotFoundException, CampaignNotFoundException, ListNotFoundException, DispositionNotFoundException, SkillNotFoundException;

    /**
     * Takes a folder name, a report name and CustomReportCriteria and returns a String. By type,
     * that String pairs with the reportId argument of getReportResult, getReportResultCsv and
     * isReportRunning. Declares ReportNotFoundException and ObjectNotFoundException.
     */
    @Operation(OperationType.REPORT)
    String runReport(String folderName, String reportName, CustomReportCriteria criteria) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, ReportNotFoundException, ObjectNotFoundException;

    /**
     * Tagged RETRIEVE_REPORT rather than REPORT. It declares UnknownIdentifierException and
     * ResultIsNotReadyException, so a caller that polls with isReportRunning must still handle
     * not-ready here.
     */
    @Operation(OperationType.RETRIEVE_REPORT)
    String getReportResultCsv(String reportId) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, UnknownIdentifierException, ResultIsNotReadyException;

    /**
     * Same reportId input and exceptions as getReportResultCsv, returning ReportRowData like the
     * direct report calls.
     */
    @Operation(OperationType.RETRIEVE_REPORT)
    ReportRowData getReportResult(String reportId) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, UnknownIdentifierException, ResultIsNotReadyException;

    /**
     * Takes a primitive long and returns a primitive boolean, so neither can be null, unlike the
     * Long that isImportRunning takes. Declares UnknownIdentifierException but not
     * ResultIsNotReadyException.
     */
    @Operation(OperationType.QUERY)
    boolean isReportRunning(String reportId, long timestamp) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, UnknownIdentifierException;

    /**
     * Uses the generic ObjectAlreadyExistsException and adds
     * ReasonCodeCountLimitExceededException. Every reason-code method in the interface declares
     * ExecutionRestrictionException.
     */
    @Operation(OperationType.MODIFY)
    void createReasonCode(ReasonCode reasonCode) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, MissedArgumentException, ConcurrentModificationException, ObjectAlreadyExistsException, ReasonCodeCountLimitExceededException, ExecutionRestrictionException;

    /**
     * Takes a whole ReasonCode and declares ObjectNotFoundException and
     * ConcurrentModificationException beyond the base set.
     */
    @Operation(OperationType.MODIFY)
    void modifyReasonCode(ReasonCode reasonCode) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, MissedArgumentException, ObjectNotFoundException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Looks up by name alone. getReasonCodeByType is the variant that also takes a ReasonCodeType,
     * and both declare the same exceptions.
     */
    @Operation(OperationType.QUERY)
    ReasonCode getReasonCode(String reasonCodeName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Name plus ReasonCodeType lookup with a throws clause identical to getReasonCode.
     */
    @Operation(OperationType.QUERY)
    ReasonCode getReasonCodeByType(String reasonCodeName, ReasonCodeType reasonCodeType) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Name-only deletion; it declares ObjectNotFoundException but no in-use exception, unlike
     * deleteUserProfile or deleteIVRScript.
     */
    @Operation(OperationType.MODIFY)
    void deleteReasonCode(String reasonCodeName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Typed form of deleteReasonCode, mirroring the getReasonCode and getReasonCodeByType pair
     * with the same exceptions.
     */
    @Operation(OperationType.MODIFY)
    void deleteReasonCodeByType(String reasonCodeName, ReasonCodeType reasonCodeType) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Takes and returns an AgentGroup. Declares ObjectAlreadyExistsException,
     * ObjectNotFoundException and UserHasNoRequiredRolesException, but not
     * ConcurrentModificationException.
     */
    @Operation(OperationType.MODIFY)
    AgentGroup createAgentGroup(AgentGroup agentGroup) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException, ObjectNotFoundException, UserHasNoRequiredRolesException, ServerException;

    /**
     * Membership changes travel as two List<String> deltas, usersToAdd and usersToRemove, next to
     * the AgentGroup itself. UserHasNoRequiredRolesException is declared as in createAgentGroup.
     */
    @Operation(OperationType.MODIFY)
    void modifyAgentGroup(AgentGroup agentGroup, List<String> usersToAdd, List<String> usersToRemove) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, MissedArgumentException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, UserHasNoRequiredRolesException, ServerException, ConcurrentModificationException;

    /**
     * Declares ObjectNotFoundException but no in-use exception.
     */
    @Operation(OperationType.MODIFY)
    void deleteAgentGroup(String agentGroupName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, MissedArgumentException, IncorrectArgumentException, OperationsLimitExceededException, ObjectNotFoundException, AccessDisallowedException, ConcurrentModificationException, ServerException;

    /**
     * Returns a List rather than a Collection, so the result has an index order. Declares
     * InvalidRegexpPatternException like the other pattern lookups.
     */
    @Operation(OperationType.QUERY)
    List<AgentGroup> getAgentGroups(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, MissedArgumentException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, InvalidRegexpPatternException;

    /**
     * Single-group read returning the AgentGroup shape that modifyAgentGroup takes; membership
     * edits then go through that method's two user lists.
     */
    @Operation(OperationType.QUERY)
    AgentGroup getAgentGroup(String agentGroupName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, MissedArgumentException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Returns a UserProfile by name and declares ExecutionRestrictionException, which the pattern
     * form getUserProfiles does not.
     */
    @Operation(OperationType.QUERY)
    UserProfile getUserProfile(String profileName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ConcurrentModificationException, ServerException, ExecutionRestrictionException;

    /**
     * Pattern lookup of UserProfile values; its declared list has no not-found exception.
     */
    @Operation(OperationType.QUERY)
    Collection<UserProfile> getUserProfiles(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException;

    /**
     * Takes and returns a UserProfile and declares the licences-exceeded, OS-login and locale
     * exceptions that createUser also declares.
     */
    @Operation(OperationType.MODIFY)
    UserProfile createUserProfile(UserProfile userProfile) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException, ServerException, ObjectNotFoundException, ExecutionRestrictionException, NICELicencesExceededException, MissedOsLoginException, LocaleNotFoundException;

    /**
     * Whole-object profile update with the same licence, OS-login and locale exceptions; skills
     * and users change through the two delta calls that follow.
     */
    @Operation(OperationType.MODIFY)
    void modifyUserProfile(UserProfile userProfile) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ConcurrentModificationException, ServerException, ExecutionRestrictionException, NICELicencesExceededException, MissedOsLoginException, LocaleNotFoundException;

    /**
     * Applies skill-name deltas, skillsToAdd and skillsToRemove, to the named profile. Declares
     * the licences-exceeded exception but not the OS-login or locale ones.
     */
    @Operation(OperationType.MODIFY)
    void modifyUserProfileSkills(String profileName, List<String> skillsToAdd, List<String> skillsToRemove) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException, ObjectNotFoundException, ServerException, ExecutionRestrictionException, NICELicencesExceededException;

    /**
     * Same delta shape for users; it declares the OS-login exception in addition to the
     * licences-exceeded one.
     */
    @Operation(OperationType.MODIFY)
    void modifyUserProfileUserList(String profileName, List<String> usersToAdd, List<String> usersToRemove) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException, ObjectNotFoundException, ServerException, ExecutionRestrictionException, NICELicencesExceededException, MissedOsLoginException;

    /**
     * Declares ObjectInUseException besides ObjectNotFoundException, so a found profile can still
     * be refused.
     */
    @Operation(OperationType.MODIFY)
    void deleteUserProfile(String profileName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectInUseException, ObjectNotFoundException, ServerException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Takes and returns a CampaignProfileInfo. Dispositions, CRM criteria and filter order are
     * changed by the separate modifyCampaignProfile calls further down.
     */
    @Operation(OperationType.MODIFY)
    CampaignProfileInfo createCampaignProfile(CampaignProfileInfo profile) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException, ServerException, ConcurrentModificationException, ObjectNotFoundException;

    /**
     * Whole-object update of a CampaignProfileInfo; ObjectNotFoundException is the declared
     * not-found case.
     */
    @Operation(OperationType.MODIFY)
    void modifyCampaignProfile(CampaignProfileInfo profile) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Pattern lookup returning CampaignProfileInfo values, the shape createCampaignProfile and
     * modifyCampaignProfile take.
     */
    @Operation(OperationType.QUERY)
    Collection<CampaignProfileInfo> getCampaignProfiles(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException;

    /**
     * Applies two List<DispositionCount> deltas to the named profile, rather than the bare name
     * lists used by the campaign disposition calls.
     */
    @Operation(OperationType.MODIFY)
    void modifyCampaignProfileDispositions(String profileName, List<DispositionCount> dispositionsToAdd, List<DispositionCount> dispositionsToRemove) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Returns the List<DispositionCount> that modifyCampaignProfileDispositions edits through its
     * add and remove lists.
     */
    @Operation(OperationType.QUERY)
    List<DispositionCount> getCampaignProfileDispositions(String profileName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Takes a CrmCriteriaGrouping together with add and remove collections of
     * CampaignFilterCriterion, so the grouping is set in the same call as the criterion deltas.
     */
    @Operation(OperationType.MODIFY)
    void modifyCampaignProfileCrmCriteria(String profileName, CrmCriteriaGrouping grouping, Collection<CampaignFilterCriterion> criteriaToAdd, Collection<CampaignFilterCriterion> criteriaToRemove) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Takes a List<OrderByField> and a List<String> of filterNames; both are ordered Java lists,
     * so their element order is carried into the call.
     */
    @Operation(OperationType.MODIFY)
    void modifyCampaignProfileFilterOrder(String profileName, List<OrderByField> orderByFields, List<String> filterNames) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Returns a CampaignProfileFilter for the named profile, the read side of the criteria and
     * order edits above.
     */
    @Operation(OperationType.QUERY)
    CampaignProfileFilter getCampaignProfileFilter(String profileName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Declares ObjectInUseException, like deleteUserProfile.
     */
    @Operation(OperationType.MODIFY)
    void deleteCampaignProfile(String profileName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException, ObjectInUseException;

    /**
     * Takes a CampaignType next to namePattern. Its throws clause lists the argument exceptions
     * first but holds the usual base set.
     */
    @Operation(OperationType.QUERY)
    Collection<Campaign> getCampaigns(String namePattern, CampaignType campaignType) throws IncorrectArgumentException, InvalidRegexpPatternException, MissedArgumentException, AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Declares WrongCampaignTypeException and WrongListDialingMode; the latter is imported as an
     * exception type although its name lacks the Exception suffix.
     */
    @Operation(OperationType.QUERY)
    CampaignStrategies getCampaignStrategies(String campaignName) throws IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, WrongCampaignTypeException, ServerException, AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, WrongListDialingMode;

    /**
     * Writes back a CampaignStrategies, the type getCampaignStrategies returns, and additionally
     * declares CommonCampaignException and ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void setCampaignStrategies(String campaignName, CampaignStrategies strategies) throws IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, WrongCampaignTypeException, ServerException, AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, CommonCampaignException, WrongListDialingMode, ObjectNotFoundException;

    /**
     * Creates a script from a name alone and returns an IvrScriptDef, the type modifyIVRScript
     * then takes.
     */
    @Operation(OperationType.MODIFY)
    IvrScriptDef createIVRScript(String scriptName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException, ServerException, ConcurrentModificationException;

    /**
     * Declares ObjectInUseException. IVR icons and ownership are managed by separate calls at the
     * end of the interface.
     */
    @Operation(OperationType.MODIFY)
    void deleteIVRScript(String scriptName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException, ObjectInUseException;

    /**
     * Takes an IvrScriptDef, the type createIVRScript and getIVRScripts return.
     */
    @Operation(OperationType.MODIFY)
    void modifyIVRScript(IvrScriptDef script) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Pattern lookup of IvrScriptDef values that declares ConcurrentModificationException as well
     * as the pattern exception.
     */
    @Operation(OperationType.QUERY)
    Collection<IvrScriptDef> getIVRScripts(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, ConcurrentModificationException, InvalidRegexpPatternException;

    /**
     * Takes a group name and a description as plain strings rather than an object;
     * modifyCallVariablesGroup has the same two-string shape.
     */
    @Operation(OperationType.MODIFY)
    void createCallVariablesGroup(String groupName, String description) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, ConcurrentModificationException, ObjectAlreadyExistsException;

    /**
     * Declares ObjectInUseException, so a found group can still be refused; deleteCallVariable
     * removes single variables by group and name.
     */
    @Operation(OperationType.MODIFY)
    void deleteCallVariablesGroup(String groupName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, ConcurrentModificationException, ObjectNotFoundException, ObjectInUseException;

    /**
     * Pattern lookup of CallVariablesGroup values.
     */
    @Operation(OperationType.QUERY)
    Collection<CallVariablesGroup> getCallVariableGroups(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException;

    /**
     * The group is identified by groupName and there is no argument for a new name, so this call
     * can change the description but not rename the group.
     */
    @Operation(OperationType.MODIFY)
    void modifyCallVariablesGroup(String groupName, String description) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, ConcurrentModificationException, ObjectNotFoundException;

    /**
     * Takes a CallVariable and declares ObjectNotFoundException besides
     * ObjectAlreadyExistsException.
     */
    @Operation(OperationType.MODIFY)
    void createCallVariable(CallVariable variable) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, ConcurrentModificationException, ObjectAlreadyExistsException, ObjectNotFoundException;

    /**
     * Whole-object update of a CallVariable, declaring ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void modifyCallVariable(CallVariable variable) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, ConcurrentModificationException, ObjectNotFoundException;

    /**
     * Needs both the group name and the variable name, so in this API a variable is addressed
     * within its group.
     */
    @Operation(OperationType.MODIFY)
    void deleteCallVariable(String groupName, String variableName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, ConcurrentModificationException, ObjectNotFoundException;

    /**
     * Takes a groupName plus a namePattern and declares ObjectNotFoundException, so the search is
     * confined to one named group.
     */
    @Operation(OperationType.QUERY)
    Collection<CallVariable> getCallVariables(String groupName, String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException, ObjectNotFoundException;

    /**
     * Declares ObjectsCountLimitExceededException and ExecutionRestrictionException besides
     * ObjectAlreadyExistsException; createContactFieldV2 has the identical throws clause for the
     * other ContactField type.
     */
    @Operation(OperationType.MODIFY)
    void createContactField(ContactField field) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException, ObjectsCountLimitExceededException, ExecutionRestrictionException, ServerException, ConcurrentModificationException;

    /**
     * Beyond the base and argument exceptions it declares only ObjectNotFoundException and
     * ConcurrentModificationException, matching modifyContactFieldV2.
     */
    @Operation(OperationType.MODIFY)
    void modifyContactField(ContactField field) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ConcurrentModificationException, ServerException;

    /**
     * Pattern lookup returning the ContactField imported at the top, not the type that
     * getContactFieldsV2 returns.
     */
    @Operation(OperationType.QUERY)
    Collection<ContactField> getContactFields(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException;

    /**
     * Declares ObjectInUseException and ExecutionRestrictionException besides
     * ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void deleteContactField(String fieldName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ConcurrentModificationException, ObjectInUseException, ServerException, ExecutionRestrictionException;

    /**
     * Declares ObjectNotFoundException besides ObjectAlreadyExistsException, so creating a
     * WebConnector can fail on a lookup as well as on a name clash.
     */
    @Operation(OperationType.MODIFY)
    void createWebConnector(WebConnector connector) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException, ObjectNotFoundException, ConcurrentModificationException, ServerException;

    /**
     * Whole-object update of a WebConnector.
     */
    @Operation(OperationType.MODIFY)
    void modifyWebConnector(WebConnector connector) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ConcurrentModificationException, ServerException;

    /**
     * Pattern lookup of WebConnector values.
     */
    @Operation(OperationType.QUERY)
    Collection<WebConnector> getWebConnectors(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException;

    /**
     * Declares ObjectInUseException besides ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void deleteWebConnector(String connectorName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ObjectInUseException, ServerException, ConcurrentModificationException;

    /**
     * Sets a collection of DialingRule together with a collection of campaign names in one call,
     * without declaring any not-found exception for those names.
     */
    @Operation(OperationType.MODIFY)
    void setDialingRules(Collection<DialingRule> rules, Collection<String> campaignNames) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException, ServerException;

    /**
     * Pattern lookup of DialingRule values.
     */
    @Operation(OperationType.QUERY)
    Collection<DialingRule> getDialingRules(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException;

    /**
     * Declares ExtensionsOutOfRangeException, which modifyVCCConfigurationV2 does not.
     */
    @Operation(OperationType.MODIFY)
    void modifyVCCConfiguration(VCCConfiguration configuration) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException, ObjectNotFoundException, ServerException, ExtensionsOutOfRangeException;

    /**
     * Takes no argument and declares only the base set, without IncorrectArgumentException or
     * MissedArgumentException.
     */
    @Operation(OperationType.QUERY)
    VCCConfiguration getVCCConfiguration() throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Single-record list add returning a ListImportResult directly; its throws clause matches
     * deleteRecordFromList exactly.
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    ListImportResult addRecordToList(String listName, ListUpdateSettings settings, RecordData record) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, InvalidImportDataException, InternalImportException, ImportCancelledException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * CSV-string upload to a list that returns an ImportIdentifier. It declares
     * ImportRecordsCountLimitExceededException but not InvalidImportDataException, which addToList
     * adds.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier addToListCsv(String listName, ListUpdateSettings settings, String csvData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Delete counterpart of addToListCsv, using ListDeleteSettings with the same declared
     * exceptions.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteFromListCsv(String listName, ListDeleteSettings settings, String csvData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * CSV form of updateContacts; returns an ImportIdentifier and declares the same exceptions as
     * deleteFromContactsCsv.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateContactsCsv(CrmUpdateSettings settings, String csvData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Campaign-scoped CSV import declaring CampaignNotFoundException and
     * WrongCampaignTypeException alongside the record-count limit.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateDispositionsCsv(String campaignName, DispositionsUpdateSettings settings, String csvData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, CampaignNotFoundException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, WrongCampaignTypeException, CrmFieldNotFoundException;

    /**
     * ImportData form of the list add. Like the CSV form it returns an ImportIdentifier, and it
     * adds InvalidImportDataException.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier addToList(String listName, ListUpdateSettings settings, ImportData importData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, InvalidImportDataException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * ASYNC_UPLOAD variant that, unlike addToList, also takes a Collection<String> of recordIds
     * and declares InternalImportException. No other list upload here declares
     * CampaignNotFoundException.
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    ImportIdentifier asyncAddRecordsToList(String listName, ListUpdateSettings settings, ImportData importData, Collection<String> recordIds) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, InvalidImportDataException, InternalImportException, ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException, CampaignNotFoundException;

    /**
     * ImportData form of list deletion, with the same declared exceptions as addToList.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteFromList(String listName, ListDeleteSettings settings, ImportData importData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, InvalidImportDataException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * ASYNC_UPLOAD form of deleteFromList. Unlike asyncAddRecordsToList it takes no recordIds and
     * declares no CampaignNotFoundException, but it keeps InternalImportException.
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    ImportIdentifier asyncDeleteRecordsFromList(String listName, ListDeleteSettings settings, ImportData importData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, InvalidImportDataException, InternalImportException, ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * ImportData contact update returning an ImportIdentifier, with InvalidImportDataException
     * added to the CSV form's exceptions.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateContacts(CrmUpdateSettings settings, ImportData importData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, InvalidImportDataException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * ASYNC_UPLOAD contact update taking the same inputs as updateContacts, with
     * InternalImportException added to the declared list.
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    ImportIdentifier asyncUpdateCrmRecords(CrmUpdateSettings settings, ImportData importData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ConcurrentModificationException, IncorrectArgumentException, InvalidImportDataException, InternalImportException, ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * ImportData disposition import scoped to a campaign; declares CampaignNotFoundException and
     * WrongCampaignTypeException like the CSV form.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateDispositions(String campaignName, DispositionsUpdateSettings settings, ImportData importData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, CampaignNotFoundException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, InvalidImportDataException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, WrongCampaignTypeException, CrmFieldNotFoundException;

    /**
     * ASYNC_UPLOAD disposition import taking the same inputs as updateDispositions and declaring
     * InternalImportException as well.
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    ImportIdentifier asyncUpdateCampaignDispositions(String campaignName, DispositionsUpdateSettings settings, ImportData importData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, CampaignNotFoundException, ConcurrentModificationException, ServerException, AccessDisallowedException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, InvalidImportDataException, InternalImportException, MissedArgumentException, WrongCampaignTypeException, CrmFieldNotFoundException;

    /**
     * Takes an ImportIdentifier and a Long timestamp and returns a primitive boolean. It declares
     * UnknownIdentifierException but not ResultIsNotReadyException, so polling through it, unlike
     * the result getters, has no not-ready case to handle.
     */
    @Operation(OperationType.QUERY)
    boolean isImportRunning(ImportIdentifier importId, Long timestamp) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, UnknownIdentifierException, ServerException, OperationsLimitExceededException, AccessDisallowedException, IncorrectArgumentException, MissedArgumentException;

    /**
     * Takes the greeting audio as a DataHandler and declares java.text.ParseException and
     * java.rmi.RemoteException directly. Callers must catch or rethrow these checked types as well
     * as the service exceptions.
     */
    @Operation(OperationType.MODIFY)
    void setSkillVoicemailGreeting(String skillName, DataHandler greeting) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, WavFileUploadFailedException, InvalidImportDataException, ObjectNotFoundException, ServerException, ParseException, RemoteException;

    /**
     * Returns the greeting as a DataHandler and declares javax.ejb.FinderException and
     * RemoteException, so callers compile against EJB and RMI exception types.
     */
    @Operation(OperationType.QUERY)
    DataHandler getSkillVoicemailGreeting(String skillName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ServerException, OperationsLimitExceededException, MissedArgumentException, AccessDisallowedException, ObjectNotFoundException, RemoteException, FinderException, ConcurrentModificationException;

    /**
     * User-scoped twin of setSkillVoicemailGreeting with the identical throws clause.
     */
    @Operation(OperationType.MODIFY)
    void setUserVoicemailGreeting(String userName, DataHandler greeting) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, WavFileUploadFailedException, InvalidImportDataException, ObjectNotFoundException, ServerException, ParseException, RemoteException;

    /**
     * User-scoped twin of getSkillVoicemailGreeting with the identical throws clause.
     */
    @Operation(OperationType.QUERY)
    DataHandler getUserVoicemailGreeting(String userName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ServerException, OperationsLimitExceededException, MissedArgumentException, AccessDisallowedException, ObjectNotFoundException, RemoteException, FinderException, ConcurrentModificationException;

    /**
     * Takes ListUpdateSimpleSettings and returns void, so unlike addRecordToList no
     * ListImportResult comes back. It declares AddRecordToListException and RemoteException, and
     * neither ListNotFoundException nor ConcurrentModificationException.
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    void addRecordToListSimple(String listName, ListUpdateSimpleSettings settings, RecordData record) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, RemoteException, MissedArgumentException, IncorrectArgumentException, CrmFieldNotFoundException, AddRecordToListException, ServerException, OperationsLimitExceededException, AccessDisallowedException;

    /**
     * Takes no argument and returns Versions, yet declares RemoteException and both argument
     * exceptions.
     */
    @Operation(OperationType.QUERY)
    Versions getApiVersions() throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, RemoteException, MissedArgumentException, IncorrectArgumentException, ServerException, OperationsLimitExceededException, AccessDisallowedException;

    /**
     * Takes the fully qualified ContactField from the types subpackage rather than the imported
     * one; the throws clause is identical to createContactField.
     */
    @Operation(OperationType.MODIFY)
    void createContactFieldV2(com.syratec.ws.admin.service.v2.types.ContactField field) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException, ObjectsCountLimitExceededException, ExecutionRestrictionException, ServerException, ConcurrentModificationException;

    /**
     * Update for that other ContactField type, matching modifyContactField's declared exceptions.
     */
    @Operation(OperationType.MODIFY)
    void modifyContactFieldV2(com.syratec.ws.admin.service.v2.types.ContactField field) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ConcurrentModificationException, ServerException;

    /**
     * Pattern lookup returning the subpackage ContactField type, so a caller using both getters
     * holds two distinct ContactField classes.
     */
    @Operation(OperationType.QUERY)
    Collection<com.syratec.ws.admin.service.v2.types.ContactField> getContactFieldsV2(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException;

    /**
     * Takes the subpackage VCCConfiguration and, unlike modifyVCCConfiguration, does not declare
     * ExtensionsOutOfRangeException.
     */
    @Operation(OperationType.MODIFY)
    void modifyVCCConfigurationV2(com.syratec.ws.admin.service.v2.types.VCCConfiguration configuration) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException, ObjectNotFoundException, ServerException;

    /**
     * Returns the subpackage VCCConfiguration; its base-only throws clause matches
     * getVCCConfiguration.
     */
    @Operation(OperationType.QUERY)
    com.syratec.ws.admin.service.v2.types.VCCConfiguration getVCCConfigurationV2() throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Returns a Collection<String>; setLocale and the two translation calls take a String
     * localeName and declare LocaleNotFoundException.
     */
    @Operation(OperationType.QUERY)
    Collection<String> getAvailableLocales() throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Returns a single String and declares only the base set.
     */
    @Operation(OperationType.QUERY)
    String getLocale() throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Declares LocaleNotFoundException together with both argument exceptions.
     */
    @Operation(OperationType.MODIFY)
    void setLocale(String localeName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, LocaleNotFoundException, MissedArgumentException, IncorrectArgumentException;

    /**
     * Returns AdminConfigTranslation values for a locale name, the same element type
     * updateConfigurationTranslations takes and returns.
     */
    @Operation(OperationType.QUERY)
    Collection<AdminConfigTranslation> getConfigurationTranslations(String localeName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, LocaleNotFoundException, MissedArgumentException, IncorrectArgumentException;

    /**
     * Returns a Collection<AdminConfigTranslation> rather than void, unlike most MODIFY calls in
     * the interface.
     */
    @Operation(OperationType.MODIFY)
    Collection<AdminConfigTranslation> updateConfigurationTranslations(String localeName, Collection<AdminConfigTranslation> translations) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, LocaleNotFoundException, MissedArgumentException, IncorrectArgumentException;

    /**
     * Returns IvrIcons for a script name; setIvrIcons and removeIvrIcons take the same script name
     * and declare the same exceptions.
     */
    @Operation(OperationType.QUERY)
    IvrIcons getIvrIcons(String scriptName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException;

    /**
     * Sets the IvrIcons for a script; ObjectNotFoundException is the declared not-found case.
     */
    @Operation(OperationType.MODIFY)
    void setIvrIcons(String scriptName, IvrIcons icons) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException;

    /**
     * Takes only the script name, with a throws clause identical to setIvrIcons.
     */
    @Operation(OperationType.MODIFY)
    void removeIvrIcons(String scriptName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException;

    /**
     * Declares IvrScriptOwnershipNotFoundException in addition to ObjectNotFoundException; the set
     * and remove ownership calls do not declare it.
     */
    @Operation(OperationType.QUERY)
    IvrScriptOwnership getIvrScriptOwnership(String scriptName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, IvrScriptOwnershipNotFoundException;

    /**
     * Takes a Boolean owned wrapper, so null is a possible argument whose handling rests with the
     * implementation.
     */
    @Operation(OperationType.MODIFY)
    void setIvrScriptOwnership(String scriptName, Boolean owned) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException;

    /**
     * Takes only the script name and declares the same exceptions as setIvrScriptOwnership.
     */
    @Operation(OperationType.MODIFY)
    void removeIvrScriptOwnership(String scriptName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException;
}
