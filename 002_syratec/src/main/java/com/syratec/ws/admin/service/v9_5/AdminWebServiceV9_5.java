/*
 * Declares the remote administration contract as one interface, covering list and contact-record
 * imports, users, skills, campaigns, dispositions, prompts, reports, reason codes, agent groups,
 * profiles, IVR scripts, call variables, contact fields, web connectors, dialing rules,
 * configuration, voicemail greetings and locale settings. Each method carries an @Operation
 * annotation that files it under an OperationType, and lists in its throws clause the failures a
 * caller must be ready for. Bulk import methods return an ImportIdentifier, the same type that
 * isImportRunning and the three get*ImportResult methods accept, so one identifier links starting,
 * checking and collecting an import. runReport returns a String in the same way, and
 * isReportRunning, getReportResult and getReportResultCsv take that String as reportRunIdentifier.
 * The interface holds no state, so any further ordering rules live in the implementation.
 */
package com.syratec.ws.admin.service.v9_5;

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
import com.syratec.ws.admin.service.IvrScriptDef;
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
 * Methods declared here are implicitly public and abstract. An implementing class must define each
 * one, and its throws clauses may be narrower than those below but never broader. UserGeneralInfo,
 * UserInfo, UserRoles and UserProfile are used without an import, so Java resolves them within
 * this interface's own package.
 */
public interface AdminWebServiceV9_5 {

    /**
     * Takes the rows as a single CSV string and applies them to the list named by listName,
     * steered by ListUpdateSettings. The returned ImportIdentifier can be handed to
     * isImportRunning and then getListImportResult. addToList and addToListFtp take the same
     * settings type and differ only in how the rows arrive.
     */
    @Operation(value = OperationType.UPLOAD)
    ImportIdentifier addToListCsv(String listName, ListUpdateSettings settings, String csvData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Same contract as addToListCsv, but the rows come as structured ImportData. For that reason
     * this method also declares InvalidImportDataException, which the CSV form does not. The
     * ImportIdentifier it returns feeds the same isImportRunning and getListImportResult calls.
     */
    @Operation(value = OperationType.UPLOAD)
    ImportIdentifier addToList(String listName, ListUpdateSettings settings, ImportData importData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, InvalidImportDataException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Returns void, so unlike the CSV and ImportData variants it gives the caller no
     * ImportIdentifier to pass on. Instead of ImportRecordsCountLimitExceededException it declares
     * ScheduleNotFoundException, ScheduleOperationFailedException and ImportInProgressException.
     * The source of the rows is described by FtpImportSettings.
     */
    @Operation(value = OperationType.UPLOAD)
    void addToListFtp(String listName, ListUpdateSettings settings, FtpImportSettings ftpSettings) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ListNotFoundException, ConcurrentModificationException, MissedArgumentException, IncorrectArgumentException, ScheduleNotFoundException, ScheduleOperationFailedException, ImportInProgressException, ServerException, CrmFieldNotFoundException;

    /**
     * Removal counterpart of addToListCsv. The settings type is ListDeleteSettings instead of
     * ListUpdateSettings, and the throws clause holds the same set. The returned ImportIdentifier
     * is again the handle for isImportRunning and getListImportResult.
     */
    @Operation(value = OperationType.UPLOAD)
    ImportIdentifier deleteFromListCsv(String listName, ListDeleteSettings settings, String csvData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Removal counterpart of addToList. Taking ImportData brings InvalidImportDataException into
     * the throws clause, as it does for the other ImportData-based methods in this interface.
     */
    @Operation(value = OperationType.UPLOAD)
    ImportIdentifier deleteFromList(String listName, ListDeleteSettings settings, ImportData importData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, InvalidImportDataException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * FTP removal counterpart of addToListFtp. It has the same void return and the same schedule
     * and in-progress exceptions, so this call returns no identifier or result object.
     */
    @Operation(value = OperationType.UPLOAD)
    void deleteFromListFtp(String listName, ListDeleteSettings settings, FtpImportSettings ftpSettings) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ListNotFoundException, ConcurrentModificationException, MissedArgumentException, IncorrectArgumentException, ScheduleNotFoundException, ScheduleOperationFailedException, ImportInProgressException, ServerException, CrmFieldNotFoundException;

    /**
     * Takes no row data, only the list name and where to report back: callbackUrl, callbackEmail
     * and a CallbackFormat. With no records to parse, it declares neither
     * ImportRecordsCountLimitExceededException nor CrmFieldNotFoundException, both of which the
     * row-based list methods carry. It still returns an ImportIdentifier.
     */
    @Operation(value = OperationType.UPLOAD)
    ImportIdentifier deleteAllFromList(String listName, String callbackUrl, String callbackEmail, CallbackFormat callbackFormat) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Works on contact records rather than on a named list. It takes no list name and does not
     * declare ListNotFoundException. CrmUpdateSettings steers the update, and the returned
     * ImportIdentifier matches the parameter type of getCrmImportResult.
     */
    @Operation(value = OperationType.UPLOAD)
    ImportIdentifier updateContactsCsv(CrmUpdateSettings settings, String csvData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * ImportData form of updateContactsCsv, with InvalidImportDataException added for the
     * structured input. The returned identifier goes to isImportRunning and getCrmImportResult
     * like the CSV form's.
     */
    @Operation(value = OperationType.UPLOAD)
    ImportIdentifier updateContacts(CrmUpdateSettings settings, ImportData importData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, InvalidImportDataException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * FTP form of the contact update. It returns void, and like the other FTP methods it declares
     * the schedule exceptions and ImportInProgressException instead of the record-count limit.
     */
    @Operation(value = OperationType.UPLOAD)
    void updateContactsFtp(CrmUpdateSettings settings, FtpImportSettings ftpSettings) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException, IncorrectArgumentException, MissedArgumentException, ScheduleNotFoundException, ScheduleOperationFailedException, ImportInProgressException, ServerException, CrmFieldNotFoundException;

    /**
     * The one QUERY in this import block. It takes CrmLookupCriteria and returns a
     * ContactsLookupResult directly, with no identifier involved. It declares
     * CrmFieldNotFoundException alongside the argument exceptions.
     */
    @Operation(value = OperationType.QUERY)
    ContactsLookupResult getContactRecords(CrmLookupCriteria lookupCriteria) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException, IncorrectArgumentException, MissedArgumentException, CrmFieldNotFoundException, ServerException;

    /**
     * Contact removal fed by CSV text. CrmDeleteSettings takes the place of CrmUpdateSettings, and
     * the throws clause matches updateContactsCsv.
     */
    @Operation(value = OperationType.UPLOAD)
    ImportIdentifier deleteFromContactsCsv(CrmDeleteSettings settings, String csvData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Contact removal fed by ImportData. It returns an ImportIdentifier whose type matches
     * getCrmImportResult's parameter.
     */
    @Operation(value = OperationType.UPLOAD)
    ImportIdentifier deleteFromContacts(CrmDeleteSettings settings, ImportData importData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, InvalidImportDataException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * FTP contact removal. It returns void and declares the same schedule and in-progress
     * exceptions as updateContactsFtp.
     */
    @Operation(value = OperationType.UPLOAD)
    void deleteFromContactsFtp(CrmDeleteSettings settings, FtpImportSettings ftpSettings) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException, IncorrectArgumentException, MissedArgumentException, ScheduleNotFoundException, ScheduleOperationFailedException, ImportInProgressException, ServerException, CrmFieldNotFoundException;

    /**
     * Scoped to a campaign by campaignName, so it adds CampaignNotFoundException and
     * WrongCampaignTypeException to the usual import exceptions. The returned ImportIdentifier
     * matches the parameter of getDispositionsImportResult.
     */
    @Operation(value = OperationType.UPLOAD)
    ImportIdentifier updateDispositionsCsv(String campaignName, DispositionsUpdateSettings settings, String csvData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, CampaignNotFoundException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, WrongCampaignTypeException, CrmFieldNotFoundException;

    /**
     * ImportData form of updateDispositionsCsv. It keeps the campaign exceptions and adds
     * InvalidImportDataException.
     */
    @Operation(value = OperationType.UPLOAD)
    ImportIdentifier updateDispositions(String campaignName, DispositionsUpdateSettings settings, ImportData importData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, CampaignNotFoundException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, InvalidImportDataException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, WrongCampaignTypeException, CrmFieldNotFoundException;

    /**
     * FTP form for campaign dispositions, returning void. Its throws clause includes
     * CampaignNotFoundException but not WrongCampaignTypeException, which the CSV and ImportData
     * forms declare.
     */
    @Operation(value = OperationType.UPLOAD)
    void updateDispositionsFtp(String campaignName, DispositionsUpdateSettings settings, FtpImportSettings ftpSettings) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException, IncorrectArgumentException, MissedArgumentException, ScheduleNotFoundException, ScheduleOperationFailedException, ImportInProgressException, ServerException, CampaignNotFoundException, CrmFieldNotFoundException;

    /**
     * Tagged UPLOAD_SINGLE rather than UPLOAD, and returns a ListImportResult directly instead of
     * an ImportIdentifier, so there is no follow-up call. In place of
     * ImportRecordsCountLimitExceededException it declares InternalImportException and
     * ImportCancelledException.
     */
    @Operation(value = OperationType.UPLOAD_SINGLE)
    ListImportResult addRecordToList(String listName, ListUpdateSettings settings, RecordData recordData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, InvalidImportDataException, InternalImportException, ImportCancelledException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Single-record removal from a list. Like addRecordToList, it returns a ListImportResult
     * directly and declares the internal and cancelled import exceptions.
     */
    @Operation(value = OperationType.UPLOAD_SINGLE)
    ListImportResult deleteRecordFromList(String listName, ListDeleteSettings settings, RecordData recordData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, InvalidImportDataException, InternalImportException, ImportCancelledException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Single-record contact update. It returns a CrmImportResult, the same type getCrmImportResult
     * yields for bulk imports.
     */
    @Operation(value = OperationType.UPLOAD_SINGLE)
    CrmImportResult updateCrmRecord(CrmUpdateSettings settings, RecordData recordData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ConcurrentModificationException, IncorrectArgumentException, InvalidImportDataException, InternalImportException, ImportCancelledException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Tagged ASYNC_UPLOAD and returns an ImportIdentifier. It is the only list-add method here
     * that also takes a Collection<String> of duplicateFields, and it declares both
     * InternalImportException and ImportRecordsCountLimitExceededException.
     */
    @Operation(value = OperationType.ASYNC_UPLOAD)
    ImportIdentifier asyncAddRecordsToList(String listName, ListUpdateSettings settings, ImportData importData, Collection<String> duplicateFields) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, InvalidImportDataException, InternalImportException, ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException, CampaignNotFoundException;

    /**
     * ASYNC_UPLOAD removal from a list using ImportData. Its identifier goes to isImportRunning
     * and getListImportResult.
     */
    @Operation(value = OperationType.ASYNC_UPLOAD)
    ImportIdentifier asyncDeleteRecordsFromList(String listName, ListDeleteSettings settings, ImportData importData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, InvalidImportDataException, InternalImportException, ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * ASYNC_UPLOAD contact update. It returns an ImportIdentifier typed for getCrmImportResult.
     */
    @Operation(value = OperationType.ASYNC_UPLOAD)
    ImportIdentifier asyncUpdateCrmRecords(CrmUpdateSettings settings, ImportData importData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ConcurrentModificationException, IncorrectArgumentException, InvalidImportDataException, InternalImportException, ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * ASYNC_UPLOAD disposition update for one campaign. Like its synchronous siblings, it declares
     * CampaignNotFoundException and WrongCampaignTypeException alongside the import exceptions.
     */
    @Operation(value = OperationType.ASYNC_UPLOAD)
    ImportIdentifier asyncUpdateCampaignDispositions(String campaignName, DispositionsUpdateSettings settings, ImportData importData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, CampaignNotFoundException, ConcurrentModificationException, ServerException, AccessDisallowedException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, InvalidImportDataException, InternalImportException, MissedArgumentException, WrongCampaignTypeException, CrmFieldNotFoundException;

    /**
     * Takes an ImportIdentifier from any of the import-starting methods and a boxed Long waitTime.
     * The boxed type lets a caller pass null, and how null or zero is treated is left to the
     * implementation. Unlike the get*ImportResult methods, it does not declare
     * ResultIsNotReadyException.
     */
    @Operation(value = OperationType.QUERY)
    boolean isImportRunning(ImportIdentifier identifier, Long waitTime) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, UnknownIdentifierException, ServerException, OperationsLimitExceededException, AccessDisallowedException, IncorrectArgumentException, MissedArgumentException;

    /**
     * Collects the ListImportResult for an identifier. It declares both UnknownIdentifierException
     * and ResultIsNotReadyException, so callers must be prepared for either when fetching.
     */
    @Operation(value = OperationType.QUERY)
    ListImportResult getListImportResult(ImportIdentifier identifier) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, UnknownIdentifierException, ServerException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, ResultIsNotReadyException;

    /**
     * CRM counterpart of getListImportResult. It returns a CrmImportResult and has the same two
     * identifier-related exceptions.
     */
    @Operation(value = OperationType.QUERY)
    CrmImportResult getCrmImportResult(ImportIdentifier identifier) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, UnknownIdentifierException, ServerException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, ResultIsNotReadyException;

    /**
     * Disposition counterpart. It returns a DispositionsImportResult for an identifier from one of
     * the updateDispositions methods.
     */
    @Operation(value = OperationType.QUERY)
    DispositionsImportResult getDispositionsImportResult(ImportIdentifier identifier) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, UnknownIdentifierException, ServerException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, ResultIsNotReadyException;

    /**
     * Takes only a name, with ListAlreadyExistsException covering a clash. The same kind of String
     * is what the list methods above take as listName.
     */
    @Operation(value = OperationType.MODIFY)
    void createList(String name) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, ListAlreadyExistsException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Returns a Collection for a single name argument and declares InvalidRegexpPatternException,
     * which points to the argument being matched as a pattern. The same shape repeats in the other
     * plural getters such as getUsersInfo, getSkills and getDispositions.
     */
    @Operation(value = OperationType.QUERY)
    Collection<ListInfo> getListsInfo(String listName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ServerException, OperationsLimitExceededException, InvalidRegexpPatternException, AccessDisallowedException, MissedArgumentException;

    /**
     * Besides ListNotFoundException, it declares ListCantBeRemovedException, so finding the list
     * is not enough for a delete to succeed.
     */
    @Operation(value = OperationType.MODIFY)
    void deleteList(String listName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, ConcurrentModificationException, ListNotFoundException, ListCantBeRemovedException, AccessDisallowedException, IncorrectArgumentException, MissedArgumentException, ServerException;

    /**
     * Returns UserGeneralInfo for one exact name. It declares UserNotFoundException and
     * ExecutionRestrictionException, which the plural getUsersGeneralInfo does not.
     */
    @Operation(value = OperationType.QUERY)
    UserGeneralInfo getUserGeneralInfo(String userName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, UserNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException;

    /**
     * Returns the fuller UserInfo for one user. createUser and modifyUser also hand back this
     * type.
     */
    @Operation(value = OperationType.QUERY)
    UserInfo getUserInfo(String userName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, UserNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException;

    /**
     * Pattern-based plural form of getUserGeneralInfo. It swaps UserNotFoundException for
     * InvalidRegexpPatternException, so no match yields a collection rather than an exception as
     * far as the signature shows.
     */
    @Operation(value = OperationType.QUERY)
    Collection<UserGeneralInfo> getUsersGeneralInfo(String userName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, InvalidRegexpPatternException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Plural, pattern-based form of getUserInfo, with the same exception trade as
     * getUsersGeneralInfo.
     */
    @Operation(value = OperationType.QUERY)
    Collection<UserInfo> getUsersInfo(String userName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, InvalidRegexpPatternException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Takes and returns UserInfo. It has the longest throws clause in the interface, covering
     * capacity and extension limits (TooManyUsersException, TooManyExtensionsException,
     * ExtensionAlreadyInUseException), skills, roles and locale lookups.
     */
    @Operation(value = OperationType.MODIFY)
    UserInfo createUser(UserInfo userInfo) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, UserAlreadyExistsException, TooManyUsersException, TooManyExtensionsException, InvalidUserDataException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, SkillNotFoundException, ExtensionAlreadyInUseException, ExecutionRestrictionException, NICELicencesExceededException, MissedOsLoginException, UserHasNoRequiredRolesException, LocaleNotFoundException;

    /**
     * UserCantBeDeletedException sits beside UserNotFoundException, so an existing user can still
     * be refused.
     */
    @Operation(value = OperationType.MODIFY)
    void deleteUser(String userName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, UserNotFoundException, UserCantBeDeletedException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException;

    /**
     * Takes the general fields, a UserRoles value and a collection of UserRoleType separately, yet
     * returns a whole UserInfo. CantModifyObjectException is declared in addition to the lookup
     * and licence exceptions.
     */
    @Operation(value = OperationType.MODIFY)
    UserInfo modifyUser(UserGeneralInfo userGeneralInfo, UserRoles roles, Collection<UserRoleType> userRoleTypes) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, UserNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CantModifyObjectException, ExecutionRestrictionException, ExtensionAlreadyInUseException, NICELicencesExceededException, MissedOsLoginException, LocaleNotFoundException;

    /**
     * Takes the user name, a collection of CannedReport values and a collection of category names.
     * It returns the updated UserInfo and adds ObjectNotFoundException to the user exceptions.
     */
    @Operation(value = OperationType.MODIFY)
    UserInfo modifyUserCannedReports(String userName, Collection<CannedReport> reportsToModify, Collection<String> categoriesToModify) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, UserNotFoundException, ServerException, OperationsLimitExceededException, MissedArgumentException, AccessDisallowedException, CantModifyObjectException, ExecutionRestrictionException, ExtensionAlreadyInUseException, UserHasNoRequiredRolesException, ObjectNotFoundException;

    /**
     * Returns a Skill. getSkillInfo takes the same name and returns a SkillInfo, and modifySkill
     * takes a Skill but returns a SkillInfo.
     */
    @Operation(value = OperationType.QUERY)
    Skill getSkill(String skillName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, SkillNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * SkillInfo form of getSkill, with identical parameters and exceptions.
     */
    @Operation(value = OperationType.QUERY)
    SkillInfo getSkillInfo(String skillName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, SkillNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Pattern-based plural of getSkill. It declares InvalidRegexpPatternException in place of
     * SkillNotFoundException.
     */
    @Operation(value = OperationType.QUERY)
    Collection<Skill> getSkills(String skillName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, InvalidRegexpPatternException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Pattern-based plural of getSkillInfo.
     */
    @Operation(value = OperationType.QUERY)
    Collection<SkillInfo> getSkillsInfo(String skillName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, InvalidRegexpPatternException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Takes and returns a SkillInfo. It is the skill method that declares UserNotFoundException
     * and ObjectsCountLimitExceededException, the latter for a count limit on created objects.
     */
    @Operation(value = OperationType.MODIFY)
    SkillInfo createSkill(SkillInfo skill) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, SkillAlreadyExistsException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, UserNotFoundException, ObjectsCountLimitExceededException;

    /**
     * Accepts a Skill but returns a SkillInfo. Callers that start from getSkill get the SkillInfo
     * form back.
     */
    @Operation(value = OperationType.MODIFY)
    SkillInfo modifySkill(Skill skill) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, SkillNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * SkillCantBeDeletedException is declared alongside SkillNotFoundException.
     */
    @Operation(value = OperationType.MODIFY)
    void deleteSkill(String skillName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, SkillNotFoundException, SkillCantBeDeletedException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Returns plain String names. Those are the same kind of value that addSkillAudioFile and
     * removeSkillAudioFile take as audioFileName.
     */
    @Operation(value = OperationType.QUERY)
    Collection<String> getSkillAudioFiles(String skillName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, SkillNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Attaches one audioFileName to a skill. Beyond the skill exceptions, it declares
     * PromptNotFoundException and MaxPlayFileCountForSkillExceededException.
     */
    @Operation(value = OperationType.MODIFY)
    void addSkillAudioFile(String skillName, String audioFileName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, SkillNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, PromptNotFoundException, MaxPlayFileCountForSkillExceededException;

    /**
     * Detaches one audioFileName from a skill. Its throws clause mirrors addSkillAudioFile's.
     */
    @Operation(value = OperationType.MODIFY)
    void removeSkillAudioFile(String skillName, String audioFileName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, SkillNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, PromptNotFoundException, MaxPlayFileCountForSkillExceededException;

    /**
     * A single UserSkill value carries both sides of the pairing, which is why both
     * UserNotFoundException and SkillNotFoundException appear. UserAlreadyHasSkillException covers
     * an existing pairing.
     */
    @Operation(value = OperationType.MODIFY)
    void userSkillAdd(UserSkill userSkill) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, UserNotFoundException, SkillNotFoundException, UserAlreadyHasSkillException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Uses the same UserSkill argument as userSkillAdd. UserDoesntHaveSkillException replaces the
     * already-has case.
     */
    @Operation(value = OperationType.MODIFY)
    void userSkillRemove(UserSkill userSkill) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, UserNotFoundException, SkillNotFoundException, UserDoesntHaveSkillException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Changes an existing pairing and declares the same not-present exception as userSkillRemove.
     */
    @Operation(value = OperationType.MODIFY)
    void userSkillModify(UserSkill userSkill) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, UserNotFoundException, SkillNotFoundException, UserDoesntHaveSkillException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Takes a collection of phone numbers and returns a collection of Strings.
     * TooManyItemsException caps how many numbers one call may carry.
     */
    @Operation(value = OperationType.QUERY)
    Collection<String> checkDncForNumbers(Collection<String> phoneNumbers) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, TooManyItemsException;

    /**
     * Returns an int rather than a collection. Of the three DNC methods, only this one declares
     * ExecutionRestrictionException.
     */
    @Operation(value = OperationType.MODIFY)
    int addNumbersToDnc(Collection<String> phoneNumbers) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException, TooManyItemsException;

    /**
     * Same shape as addNumbersToDnc, returning an int and capped by TooManyItemsException.
     */
    @Operation(value = OperationType.MODIFY)
    int removeNumbersFromDnc(Collection<String> phoneNumbers) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, TooManyItemsException;

    /**
     * Takes the current and new names. Besides the lookup and name-clash exceptions, it declares
     * WrongCampaignStateException, so a rename can depend on the campaign's current state.
     */
    @Operation(value = OperationType.MODIFY)
    void renameCampaign(String campaignName, String newCampaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignAlreadyExistsException, WrongCampaignStateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, CommonCampaignException;

    /**
     * Declares WrongCampaignStateException and ImportInProgressException. It is the campaign
     * method that carries the import-in-progress case.
     */
    @Operation(value = OperationType.MODIFY)
    void deleteCampaign(String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, WrongCampaignStateException, MissedArgumentException, ImportInProgressException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Creates from a full OutboundCampaign value. The throws clause names each referenced object
     * kind that may be missing: IVR script, dial profile, prompt, reason code and disposition.
     */
    @Operation(value = OperationType.MODIFY)
    void createOutboundCampaign(OutboundCampaign campaign) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignAlreadyExistsException, MissedArgumentException, IvrScriptNotFoundException, DialProfileNotFoundException, PromptNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ReasonCodeNotFoundException, ServerException, DispositionNotFoundException, CommonCampaignException;

    /**
     * Takes the same OutboundCampaign type as createOutboundCampaign. It adds
     * CampaignNotFoundException and WrongCampaignTypeException for a name that exists under
     * another type.
     */
    @Operation(value = OperationType.MODIFY)
    void modifyOutboundCampaign(OutboundCampaign campaign) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, WrongCampaignTypeException, MissedArgumentException, DialProfileNotFoundException, IvrScriptNotFoundException, PromptNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ReasonCodeNotFoundException, DispositionNotFoundException, ServerException, CommonCampaignException;

    /**
     * Returns an OutboundCampaign. It declares WrongCampaignTypeException, so a campaign name
     * alone does not guarantee this getter succeeds.
     */
    @Operation(value = OperationType.QUERY)
    OutboundCampaign getOutboundCampaign(String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, WrongCampaignTypeException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Creates from an AutodialCampaign. Unlike the outbound create, it declares
     * SkillNotFoundException and no PromptNotFoundException.
     */
    @Operation(value = OperationType.MODIFY)
    void createAutodialCampaign(AutodialCampaign campaign) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignAlreadyExistsException, MissedArgumentException, DialProfileNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ReasonCodeNotFoundException, SkillNotFoundException, IvrScriptNotFoundException, DispositionNotFoundException, ServerException, CommonCampaignException;

    /**
     * Modifies an AutodialCampaign with the same lookup exceptions as its create, plus
     * CampaignNotFoundException and WrongCampaignTypeException.
     */
    @Operation(value = OperationType.MODIFY)
    void modifyAutodialCampaign(AutodialCampaign campaign) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, DialProfileNotFoundException, WrongCampaignTypeException, OperationsLimitExceededException, SkillNotFoundException, ReasonCodeNotFoundException, AccessDisallowedException, IvrScriptNotFoundException, DispositionNotFoundException, ServerException, CommonCampaignException;

    /**
     * Returns an AutodialCampaign for the name, with the same type check as the other typed
     * campaign getters.
     */
    @Operation(value = OperationType.QUERY)
    AutodialCampaign getAutodialCampaign(String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, WrongCampaignTypeException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Creates from an InboundCampaign. It declares prompt, IVR script, reason code, disposition
     * and dial profile lookups.
     */
    @Operation(value = OperationType.MODIFY)
    void createInboundCampaign(InboundCampaign campaign) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignAlreadyExistsException, MissedArgumentException, DialProfileNotFoundException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, IvrScriptNotFoundException, ReasonCodeNotFoundException, DispositionNotFoundException, ServerException, CommonCampaignException;

    /**
     * Modify counterpart of createInboundCampaign, adding the not-found and wrong-type campaign
     * exceptions.
     */
    @Operation(value = OperationType.MODIFY)
    void modifyInboundCampaign(InboundCampaign campaign) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, DialProfileNotFoundException, WrongCampaignTypeException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, IvrScriptNotFoundException, ServerException, DispositionNotFoundException, ReasonCodeNotFoundException, CommonCampaignException;

    /**
     * Returns an InboundCampaign, with WrongCampaignTypeException for a name held by another
     * campaign type.
     */
    @Operation(value = OperationType.QUERY)
    InboundCampaign getInboundCampaign(String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, WrongCampaignTypeException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Takes only the campaign name. CampaignStateUpdateException is the failure specific to this
     * state-changing group.
     */
    @Operation(value = OperationType.MODIFY)
    void startCampaign(String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Same signature and exceptions as startCampaign.
     */
    @Operation(value = OperationType.MODIFY)
    void stopCampaign(String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Same signature and exceptions as stopCampaign.
     */
    @Operation(value = OperationType.MODIFY)
    void forceStopCampaign(String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * The one state-changing call in this group that also declares WrongCampaignTypeException.
     */
    @Operation(value = OperationType.MODIFY)
    void resetCampaign(String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, WrongCampaignTypeException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Takes a campaign name, not a list name, and declares no state-update exception.
     */
    @Operation(value = OperationType.MODIFY)
    void resetListPosition(String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Takes a boxed Long mask alongside the name, so null can be passed. It returns a
     * CampaignState, the only campaign-state type used in this interface.
     */
    @Operation(value = OperationType.QUERY)
    CampaignState getCampaignState(String campaignName, Long mask) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, CampaignNotFoundException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Takes disposition names and a from/to pair of Dates. InvalidDateRangeException covers a bad
     * pair, and WrongCampaignStateException a campaign in the wrong state.
     */
    @Operation(value = OperationType.MODIFY)
    void resetCampaignDispositions(String campaignName, Collection<String> dispositionNames, Date lastCallTimeFrom, Date lastCallTimeTo) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, WrongCampaignStateException, InvalidDateRangeException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, DispositionNotFoundException;

    /**
     * The boxed Boolean defaultDisposition can be null. DispositionNotAllowedException and
     * WrongDialingModeException sit beside the plain not-found and already-assigned cases.
     */
    @Operation(value = OperationType.MODIFY)
    void addDispositionsToCampaign(String campaignName, Collection<String> dispositionNames, Boolean defaultDisposition) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, WrongCampaignTypeException, DispositionNotFoundException, DispositionAlreadyAssignedException, DispositionNotAllowedException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, WrongDialingModeException, CommonCampaignException;

    /**
     * Besides DispositionIsNotAssignedException, it declares ObjectInUseException, so an assigned
     * disposition can still be refused removal.
     */
    @Operation(value = OperationType.MODIFY)
    void removeDispositionsFromCampaign(String campaignName, Collection<String> dispositionNames) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, DispositionIsNotAssignedException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, ObjectInUseException, CommonCampaignException;

    /**
     * Assigns skills by name, with separate exceptions for an unknown skill and one already
     * assigned.
     */
    @Operation(value = OperationType.MODIFY)
    void addSkillsToCampaign(String campaignName, Collection<String> skillNames) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, SkillNotFoundException, SkillAlreadyAssignedException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, CommonCampaignException;

    /**
     * Removes skills by name, declaring both SkillIsNotAssignedException and
     * SkillNotFoundException.
     */
    @Operation(value = OperationType.MODIFY)
    void removeSkillsFromCampaign(String campaignName, Collection<String> skillNames) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, SkillIsNotAssignedException, MissedArgumentException, SkillNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ServerException, CommonCampaignException;

    /**
     * Takes ListState values, not bare names, so the per-list settings travel with the add. It
     * also declares WrongCampaignTypeException.
     */
    @Operation(value = OperationType.MODIFY)
    void addListsToCampaign(String campaignName, Collection<ListState> lists) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, ListNotFoundException, ListAlreadyAssignedException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, WrongCampaignTypeException, CommonCampaignException;

    /**
     * Takes bare list names, unlike addListsToCampaign, which takes ListState values.
     */
    @Operation(value = OperationType.MODIFY)
    void removeListsFromCampaign(String campaignName, Collection<String> listNames) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, ListIsNotAssignedException, ListNotFoundException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, CommonCampaignException;

    /**
     * Returns the ListState values, the same type that addListsToCampaign and modifyCampaignLists
     * accept.
     */
    @Operation(value = OperationType.QUERY)
    Collection<ListState> getListsForCampaign(String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Takes ListState values like addListsToCampaign. It declares ListIsNotAssignedException where
     * the add declares ListAlreadyAssignedException.
     */
    @Operation(value = OperationType.MODIFY)
    void modifyCampaignLists(String campaignName, Collection<ListState> lists) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, ListNotFoundException, ListIsNotAssignedException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, CommonCampaignException;

    /**
     * Assigns DNIS entries by name. WrongCampaignTypeException is declared, so not every campaign
     * accepts them.
     */
    @Operation(value = OperationType.MODIFY)
    void addDNISToCampaign(String campaignName, Collection<String> dnisNames) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, DNISNotFoundException, DNISAlreadyAssignedException, OperationsLimitExceededException, AccessDisallowedException, WrongCampaignTypeException, ServerException, CommonCampaignException;

    /**
     * Removal counterpart of addDNISToCampaign, with DNISIsNotAssignedException for entries not
     * attached.
     */
    @Operation(value = OperationType.MODIFY)
    void removeDNISFromCampaign(String campaignName, Collection<String> dnisNames) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, DNISNotFoundException, DNISIsNotAssignedException, OperationsLimitExceededException, AccessDisallowedException, WrongCampaignTypeException, ServerException, CommonCampaignException;

    /**
     * Returns the DNIS names attached to one campaign. getDNISList below returns names without a
     * campaign argument.
     */
    @Operation(value = OperationType.QUERY)
    Collection<String> getCampaignDNISList(String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, WrongCampaignTypeException, ServerException;

    /**
     * Takes a schedule name, a collection of ScriptParameterValue and two boxed Booleans that may
     * be null. IvrScriptNotFoundException and WrongCampaignTypeException are its specific
     * failures.
     */
    @Operation(value = OperationType.MODIFY)
    void setDefaultIVRSchedule(String campaignName, String scheduleName, Collection<ScriptParameterValue> params, Boolean modifySchedule, Boolean resetCallsAtMidnight) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, IvrScriptNotFoundException, WrongCampaignTypeException, ServerException, CommonCampaignException;

    /**
     * Creates from a Disposition value, with DispositionAlreadyExistsException for a clash.
     */
    @Operation(value = OperationType.MODIFY)
    void createDisposition(Disposition disposition) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, DispositionAlreadyExistsException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Takes the same Disposition type as createDisposition, failing with
     * DispositionNotFoundException instead.
     */
    @Operation(value = OperationType.MODIFY)
    void modifyDisposition(Disposition disposition) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, DispositionNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Declares both the not-found and already-exists disposition exceptions, one for each name
     * argument.
     */
    @Operation(value = OperationType.MODIFY)
    void renameDisposition(String dispositionName, String newDispositionName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, DispositionAlreadyExistsException, DispositionNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Returns one Disposition by exact name.
     */
    @Operation(value = OperationType.QUERY)
    Disposition getDisposition(String name) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, DispositionNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Pattern-based plural, with InvalidRegexpPatternException in place of a not-found case.
     */
    @Operation(value = OperationType.QUERY)
    Collection<Disposition> getDispositions(String dispositionName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, InvalidRegexpPatternException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Removes by name. Unlike removeDispositionsFromCampaign, it declares no in-use exception.
     */
    @Operation(value = OperationType.MODIFY)
    void removeDisposition(String dispositionName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, DispositionNotFoundException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Takes metadata in PromptInfo and audio through a javax.activation DataHandler.
     * WavFileUploadFailedException covers a failed upload, and PromptAlreadyExistsException a name
     * clash.
     */
    @Operation(value = OperationType.MODIFY)
    void addPromptWav(PromptInfo promptInfo, DataHandler fileData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptAlreadyExistsException, WavFileUploadFailedException, ServerException;

    /**
     * Same parameters and exceptions as addPromptWav. The two differ only by name in this
     * declaration.
     */
    @Operation(value = OperationType.MODIFY)
    void addPromptWavInline(PromptInfo promptInfo, DataHandler fileData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptAlreadyExistsException, WavFileUploadFailedException, ServerException;

    /**
     * Modify form taking PromptInfo and a DataHandler. WrongPromptTypeException is declared, so a
     * prompt created another way cannot be changed through it.
     */
    @Operation(value = OperationType.MODIFY)
    void modifyPromptWavInline(PromptInfo promptInfo, DataHandler fileData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, WrongPromptTypeException, WavFileUploadFailedException, ServerException;

    /**
     * Same parameters and exceptions as modifyPromptWavInline.
     */
    @Operation(value = OperationType.MODIFY)
    void modifyPromptWav(PromptInfo promptInfo, DataHandler fileData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, WrongPromptTypeException, WavFileUploadFailedException, ServerException;

    /**
     * Takes PromptInfo and TtsInfo instead of audio data, with TtsGenerationFailedException as its
     * specific failure.
     */
    @Operation(value = OperationType.MODIFY)
    void addPromptTTS(PromptInfo promptInfo, TtsInfo ttsInfo) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptAlreadyExistsException, TtsGenerationFailedException, ServerException;

    /**
     * TTS modify, combining TtsGenerationFailedException with WrongPromptTypeException.
     */
    @Operation(value = OperationType.MODIFY)
    void modifyPromptTTS(PromptInfo promptInfo, TtsInfo ttsInfo) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, TtsGenerationFailedException, WrongPromptTypeException, ServerException;

    /**
     * Returns a single PromptInfo by exact name.
     */
    @Operation(value = OperationType.QUERY)
    PromptInfo getPrompt(String promptName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, ServerException;

    /**
     * Takes no arguments, unlike the pattern-based plural getters, yet still declares the argument
     * exceptions.
     */
    @Operation(value = OperationType.QUERY)
    Collection<PromptInfo> getPrompts() throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * PromptCantBeDeletedException is declared beside PromptNotFoundException.
     */
    @Operation(value = OperationType.MODIFY)
    void deletePrompt(String promptName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, PromptCantBeDeletedException, ServerException;

    /**
     * Narrows deletion to one language of a prompt. PromptWithTheLanguageNotFoundException covers
     * a missing language when the prompt itself exists.
     */
    @Operation(value = OperationType.MODIFY)
    void deleteLanguagePrompt(String promptName, String language) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, PromptWithTheLanguageNotFoundException, ServerException;

    /**
     * Takes a boxed Boolean loadDialer that may be null and returns plain DNIS names. No campaign
     * is involved.
     */
    @Operation(value = OperationType.QUERY)
    Collection<String> getDNISList(Boolean loadDialer) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Tagged REPORT. Combines ReportTimeCriteria with AgentAuditReportCriteria and returns
     * ReportRowData, with lookups for users and two kinds of reason code.
     */
    @Operation(value = OperationType.REPORT)
    ReportRowData getAgentAuditReport(ReportTimeCriteria timeCriteria, AgentAuditReportCriteria agentCriteria) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, UserNotFoundException, LogoutReasonCodeNotFoundException, NotReadyReasonCodeNotFoundException;

    /**
     * Same inputs and exceptions as getAgentAuditReport, but the result is a CSV String.
     */
    @Operation(value = OperationType.REPORT)
    String getAgentAuditReportCsv(ReportTimeCriteria timeCriteria, AgentAuditReportCriteria agentCriteria) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, UserNotFoundException, LogoutReasonCodeNotFoundException, NotReadyReasonCodeNotFoundException;

    /**
     * Tagged REPORT. The criteria can reference users, campaigns, lists, dispositions and skills,
     * each with its own not-found exception.
     */
    @Operation(value = OperationType.REPORT)
    ReportRowData getCallLogReport(ReportTimeCriteria timeCriteria, CallLogReportCriteria callLogCriteria) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, UserNotFoundException, CampaignNotFoundException, ListNotFoundException, DispositionNotFoundException, SkillNotFoundException;

    /**
     * CSV String form of getCallLogReport, with identical inputs and exceptions.
     */
    @Operation(value = OperationType.REPORT)
    String getCallLogReportCsv(ReportTimeCriteria timeCriteria, CallLogReportCriteria callLogCriteria) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, UserNotFoundException, CampaignNotFoundException, ListNotFoundException, DispositionNotFoundException, SkillNotFoundException;

    /**
     * Returns a String rather than report data. That String matches the reportRunIdentifier
     * parameter of isReportRunning, getReportResult and getReportResultCsv.
     */
    @Operation(value = OperationType.REPORT)
    String runReport(String folderName, String reportName, CustomReportCriteria reportCriteria) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, ReportNotFoundException, ObjectNotFoundException;

    /**
     * Tagged RETRIEVE_REPORT. Takes the identifier from runReport and declares
     * ResultIsNotReadyException and UnknownIdentifierException.
     */
    @Operation(value = OperationType.RETRIEVE_REPORT)
    String getReportResultCsv(String reportRunIdentifier) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, UnknownIdentifierException, ResultIsNotReadyException;

    /**
     * ReportRowData form of getReportResultCsv, with the same identifier exceptions.
     */
    @Operation(value = OperationType.RETRIEVE_REPORT)
    ReportRowData getReportResult(String reportRunIdentifier) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, UnknownIdentifierException, ResultIsNotReadyException;

    /**
     * Takes a primitive long timeout, so unlike isImportRunning's boxed waitTime it cannot be
     * null. It does not declare ResultIsNotReadyException.
     */
    @Operation(value = OperationType.QUERY)
    boolean isReportRunning(String reportRunIdentifier, long timeout) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, UnknownIdentifierException;

    /**
     * Uses the generic ObjectAlreadyExistsException rather than a reason-code-specific one.
     * ReasonCodeCountLimitExceededException caps how many can exist.
     */
    @Operation(value = OperationType.MODIFY)
    void createReasonCode(ReasonCode reasonCode) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, MissedArgumentException, ConcurrentModificationException, ObjectAlreadyExistsException, ReasonCodeCountLimitExceededException, ExecutionRestrictionException;

    /**
     * Replaces a reason code from the new value, failing with the generic ObjectNotFoundException.
     */
    @Operation(value = OperationType.MODIFY)
    void modifyReasonCode(ReasonCode newReasonCode) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, MissedArgumentException, ObjectNotFoundException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Looks up by name alone. getReasonCodeByType adds a ReasonCodeType, so the same name can be
     * distinguished per type.
     */
    @Operation(value = OperationType.QUERY)
    ReasonCode getReasonCode(String name) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Typed form of getReasonCode, with identical exceptions.
     */
    @Operation(value = OperationType.QUERY)
    ReasonCode getReasonCodeByType(String name, ReasonCodeType type) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Name-only delete. deleteReasonCodeByType narrows it with a ReasonCodeType.
     */
    @Operation(value = OperationType.MODIFY)
    void deleteReasonCode(String name) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Typed form of deleteReasonCode.
     */
    @Operation(value = OperationType.MODIFY)
    void deleteReasonCodeByType(String name, ReasonCodeType type) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Takes and returns an AgentGroup. It declares both already-exists and not-found cases, plus
     * UserHasNoRequiredRolesException.
     */
    @Operation(value = OperationType.MODIFY)
    AgentGroup createAgentGroup(AgentGroup newGroup) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException, ObjectNotFoundException, UserHasNoRequiredRolesException, ServerException;

    /**
     * Takes the new group value and two lists of user names, one to add and one to remove, so
     * membership changes ride along with the update.
     */
    @Operation(value = OperationType.MODIFY)
    void modifyAgentGroup(AgentGroup newGroup, List<String> addUsers, List<String> removeUsers) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, MissedArgumentException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, UserHasNoRequiredRolesException, ServerException, ConcurrentModificationException;

    /**
     * Deletes by name, with the generic not-found exception.
     */
    @Operation(value = OperationType.MODIFY)
    void deleteAgentGroup(String groupName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, MissedArgumentException, IncorrectArgumentException, OperationsLimitExceededException, ObjectNotFoundException, AccessDisallowedException, ConcurrentModificationException, ServerException;

    /**
     * Pattern-based plural returning a List rather than a Collection.
     */
    @Operation(value = OperationType.QUERY)
    List<AgentGroup> getAgentGroups(String groupName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, MissedArgumentException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, InvalidRegexpPatternException;

    /**
     * Exact-name lookup returning one AgentGroup.
     */
    @Operation(value = OperationType.QUERY)
    AgentGroup getAgentGroup(String groupName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, MissedArgumentException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Returns one UserProfile. Like getUserInfo, it declares ExecutionRestrictionException.
     */
    @Operation(value = OperationType.QUERY)
    UserProfile getUserProfile(String profileName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ConcurrentModificationException, ServerException, ExecutionRestrictionException;

    /**
     * Pattern-based plural of getUserProfile.
     */
    @Operation(value = OperationType.QUERY)
    Collection<UserProfile> getUserProfiles(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException;

    /**
     * Creates and returns a UserProfile. It carries the same licence, OS-login and locale
     * exceptions as createUser.
     */
    @Operation(value = OperationType.MODIFY)
    UserProfile createUserProfile(UserProfile profileToCreate) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException, ServerException, ObjectNotFoundException, ExecutionRestrictionException, NICELicencesExceededException, MissedOsLoginException, LocaleNotFoundException;

    /**
     * Takes a whole UserProfile and returns nothing. Its licence and locale exceptions match
     * createUserProfile.
     */
    @Operation(value = OperationType.MODIFY)
    void modifyUserProfile(UserProfile profileToModify) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ConcurrentModificationException, ServerException, ExecutionRestrictionException, NICELicencesExceededException, MissedOsLoginException, LocaleNotFoundException;

    /**
     * Takes two name lists: copySkills and removeSkills.
     */
    @Operation(value = OperationType.MODIFY)
    void modifyUserProfileSkills(String profileName, List<String> copySkills, List<String> removeSkills) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException, ObjectNotFoundException, ServerException, ExecutionRestrictionException, NICELicencesExceededException;

    /**
     * Takes two lists of user names, add and remove, like modifyAgentGroup. It declares
     * MissedOsLoginException in addition.
     */
    @Operation(value = OperationType.MODIFY)
    void modifyUserProfileUserList(String profileName, List<String> addUsers, List<String> removeUsers) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException, ObjectNotFoundException, ServerException, ExecutionRestrictionException, NICELicencesExceededException, MissedOsLoginException;

    /**
     * Besides the not-found case, it declares ObjectInUseException, so a profile still referenced
     * can be refused.
     */
    @Operation(value = OperationType.MODIFY)
    void deleteUserProfile(String profileName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectInUseException, ObjectNotFoundException, ServerException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Creates and returns a CampaignProfileInfo. It declares ObjectNotFoundException as well as
     * the already-exists case.
     */
    @Operation(value = OperationType.MODIFY)
    CampaignProfileInfo createCampaignProfile(CampaignProfileInfo profileToCreate) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException, ServerException, ConcurrentModificationException, ObjectNotFoundException;

    /**
     * Replaces a campaign profile from a CampaignProfileInfo value.
     */
    @Operation(value = OperationType.MODIFY)
    void modifyCampaignProfile(CampaignProfileInfo campaignProfile) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Pattern-based plural returning CampaignProfileInfo values.
     */
    @Operation(value = OperationType.QUERY)
    Collection<CampaignProfileInfo> getCampaignProfiles(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException;

    /**
     * Takes two lists of DispositionCount, add and remove. getCampaignProfileDispositions returns
     * the same element type.
     */
    @Operation(value = OperationType.MODIFY)
    void modifyCampaignProfileDispositions(String profileName, List<DispositionCount> add, List<DispositionCount> remove) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Returns DispositionCount values for a profile name.
     */
    @Operation(value = OperationType.QUERY)
    List<DispositionCount> getCampaignProfileDispositions(String name) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Takes a CrmCriteriaGrouping plus CampaignFilterCriterion collections to add and remove.
     * Grouping and membership change in one call.
     */
    @Operation(value = OperationType.MODIFY)
    void modifyCampaignProfileCrmCriteria(String profileName, CrmCriteriaGrouping grouping, Collection<CampaignFilterCriterion> add, Collection<CampaignFilterCriterion> remove) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Takes OrderByField entries and a list of limitFields names. getCampaignProfileFilter returns
     * the combined CampaignProfileFilter.
     */
    @Operation(value = OperationType.MODIFY)
    void modifyCampaignProfileFilterOrder(String profileName, List<OrderByField> orderByFields, List<String> limitFields) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Returns the CampaignProfileFilter built up by the two modify calls above.
     */
    @Operation(value = OperationType.QUERY)
    CampaignProfileFilter getCampaignProfileFilter(String profileName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Declares ObjectInUseException beside the not-found case.
     */
    @Operation(value = OperationType.MODIFY)
    void deleteCampaignProfile(String profileName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException, ObjectInUseException;

    /**
     * Takes a name pattern and a CampaignType. The throws clause lists the argument exceptions
     * first, but the order in a throws clause has no effect.
     */
    @Operation(value = OperationType.QUERY)
    Collection<Campaign> getCampaigns(String namePattern, CampaignType campaignType) throws IncorrectArgumentException, InvalidRegexpPatternException, MissedArgumentException, AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Returns CampaignStrategies for one campaign. WrongListDialingMode appears in its throws
     * clause next to WrongCampaignTypeException.
     */
    @Operation(value = OperationType.QUERY)
    CampaignStrategies getCampaignStrategies(String campaignName) throws IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, WrongCampaignTypeException, ServerException, AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, WrongListDialingMode;

    /**
     * Writes back a CampaignStrategies value. It adds CommonCampaignException and
     * ObjectNotFoundException to the getter's exceptions.
     */
    @Operation(value = OperationType.MODIFY)
    void setCampaignStrategies(String campaignName, CampaignStrategies campaignStrategies) throws IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, WrongCampaignTypeException, ServerException, AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, CommonCampaignException, WrongListDialingMode, ObjectNotFoundException;

    /**
     * Takes only a name and returns an IvrScriptDef.
     */
    @Operation(value = OperationType.MODIFY)
    IvrScriptDef createIVRScript(String scriptName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException, ServerException, ConcurrentModificationException;

    /**
     * ObjectInUseException is declared, so a script still referenced can be refused.
     */
    @Operation(value = OperationType.MODIFY)
    void deleteIVRScript(String scriptName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException, ObjectInUseException;

    /**
     * Replaces a script from an IvrScriptDef, the type createIVRScript returns.
     */
    @Operation(value = OperationType.MODIFY)
    void modifyIVRScript(IvrScriptDef script) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Pattern-based plural of IvrScriptDef values.
     */
    @Operation(value = OperationType.QUERY)
    Collection<IvrScriptDef> getIVRScripts(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, ConcurrentModificationException, InvalidRegexpPatternException;

    /**
     * Takes a group name and a description. modifyCallVariablesGroup has the same two parameters.
     */
    @Operation(value = OperationType.MODIFY)
    void createCallVariablesGroup(String callVariablesGroupName, String description) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, ConcurrentModificationException, ObjectAlreadyExistsException;

    /**
     * Declares ObjectInUseException beside the not-found case.
     */
    @Operation(value = OperationType.MODIFY)
    void deleteCallVariablesGroup(String callVariablesGroupName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, ConcurrentModificationException, ObjectNotFoundException, ObjectInUseException;

    /**
     * Pattern-based plural of CallVariablesGroup values.
     */
    @Operation(value = OperationType.QUERY)
    Collection<CallVariablesGroup> getCallVariableGroups(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException;

    /**
     * Same two String parameters as createCallVariablesGroup, with not-found in place of
     * already-exists.
     */
    @Operation(value = OperationType.MODIFY)
    void modifyCallVariablesGroup(String callVariablesGroupName, String description) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, ConcurrentModificationException, ObjectNotFoundException;

    /**
     * Declares both already-exists and not-found cases, so the CallVariable's group must already
     * exist.
     */
    @Operation(value = OperationType.MODIFY)
    void createCallVariable(CallVariable variable) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, ConcurrentModificationException, ObjectAlreadyExistsException, ObjectNotFoundException;

    /**
     * Replaces a variable from a CallVariable value.
     */
    @Operation(value = OperationType.MODIFY)
    void modifyCallVariable(CallVariable variable) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, ConcurrentModificationException, ObjectNotFoundException;

    /**
     * Identifies the variable by group name and variable name. A variable is addressed within its
     * group.
     */
    @Operation(value = OperationType.MODIFY)
    void deleteCallVariable(String callVariablesGroupName, String callVariableName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, ConcurrentModificationException, ObjectNotFoundException;

    /**
     * Takes the group name and a name pattern. ObjectNotFoundException appears next to
     * InvalidRegexpPatternException.
     */
    @Operation(value = OperationType.QUERY)
    Collection<CallVariable> getCallVariables(String callVariablesGroupName, String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException, ObjectNotFoundException;

    /**
     * Creates from the imported ContactField type. ObjectsCountLimitExceededException caps how
     * many fields exist.
     */
    @Operation(value = OperationType.MODIFY)
    void createContactField(ContactField field) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException, ObjectsCountLimitExceededException, ExecutionRestrictionException, ServerException, ConcurrentModificationException;

    /**
     * Replaces a field from a ContactField value.
     */
    @Operation(value = OperationType.MODIFY)
    void modifyContactField(ContactField field) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ConcurrentModificationException, ServerException;

    /**
     * Pattern-based plural of ContactField values.
     */
    @Operation(value = OperationType.QUERY)
    Collection<ContactField> getContactFields(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException;

    /**
     * Deletes by name and declares ObjectInUseException and ExecutionRestrictionException.
     */
    @Operation(value = OperationType.MODIFY)
    void deleteContactField(String fieldName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ConcurrentModificationException, ObjectInUseException, ServerException, ExecutionRestrictionException;

    /**
     * Declares ObjectNotFoundException beside the already-exists case, so a WebConnector can
     * reference other objects.
     */
    @Operation(value = OperationType.MODIFY)
    void createWebConnector(WebConnector webConnector) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException, ObjectNotFoundException, ConcurrentModificationException, ServerException;

    /**
     * Replaces a connector from a WebConnector value.
     */
    @Operation(value = OperationType.MODIFY)
    void modifyWebConnector(WebConnector webConnector) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ConcurrentModificationException, ServerException;

    /**
     * Pattern-based plural of WebConnector values.
     */
    @Operation(value = OperationType.QUERY)
    Collection<WebConnector> getWebConnectors(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException;

    /**
     * Declares ObjectInUseException beside the not-found case.
     */
    @Operation(value = OperationType.MODIFY)
    void deleteWebConnector(String name) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ObjectInUseException, ServerException, ConcurrentModificationException;

    /**
     * Takes the rules and a separate collection of rule names together. It declares no not-found
     * or already-exists exception.
     */
    @Operation(value = OperationType.MODIFY)
    void setDialingRules(Collection<DialingRule> rules, Collection<String> ruleNames) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException, ServerException;

    /**
     * Pattern-based read of DialingRule values.
     */
    @Operation(value = OperationType.QUERY)
    Collection<DialingRule> getDialingRules(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException;

    /**
     * The only configuration write declaring ExtensionsOutOfRangeException. The V2 form below
     * lacks it.
     */
    @Operation(value = OperationType.MODIFY)
    void modifyVCCConfiguration(VCCConfiguration configuration) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException, ObjectNotFoundException, ServerException, ExtensionsOutOfRangeException;

    /**
     * Takes no arguments and declares no argument exceptions.
     */
    @Operation(value = OperationType.QUERY)
    VCCConfiguration getVCCConfiguration() throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Takes audio as a DataHandler. Beyond the service exceptions, it declares
     * java.text.ParseException and java.rmi.RemoteException, which callers must also handle.
     */
    @Operation(value = OperationType.MODIFY)
    void setSkillVoicemailGreeting(String skillName, DataHandler greeting) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, WavFileUploadFailedException, InvalidImportDataException, ObjectNotFoundException, ServerException, ParseException, RemoteException;

    /**
     * Returns the greeting as a DataHandler. Along with RemoteException, it declares
     * javax.ejb.FinderException.
     */
    @Operation(value = OperationType.QUERY)
    DataHandler getSkillVoicemailGreeting(String skillName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ServerException, OperationsLimitExceededException, MissedArgumentException, AccessDisallowedException, ObjectNotFoundException, RemoteException, FinderException, ConcurrentModificationException;

    /**
     * User form of setSkillVoicemailGreeting, with the same DataHandler input and the same
     * ParseException and RemoteException.
     */
    @Operation(value = OperationType.MODIFY)
    void setUserVoicemailGreeting(String userName, DataHandler greeting) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, WavFileUploadFailedException, InvalidImportDataException, ObjectNotFoundException, ServerException, ParseException, RemoteException;

    /**
     * User form of getSkillVoicemailGreeting, also declaring FinderException and RemoteException.
     */
    @Operation(value = OperationType.QUERY)
    DataHandler getUserVoicemailGreeting(String userName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ServerException, OperationsLimitExceededException, MissedArgumentException, AccessDisallowedException, ObjectNotFoundException, RemoteException, FinderException, ConcurrentModificationException;

    /**
     * UPLOAD_SINGLE with a ListUpdateSimpleSettings argument and a void return, so the outcome is
     * not reported through a result object. Failures arrive through AddRecordToListException and
     * RemoteException.
     */
    @Operation(value = OperationType.UPLOAD_SINGLE)
    void addRecordToListSimple(String listName, ListUpdateSimpleSettings settings, RecordData recordData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, RemoteException, MissedArgumentException, IncorrectArgumentException, CrmFieldNotFoundException, AddRecordToListException, ServerException, OperationsLimitExceededException, AccessDisallowedException;

    /**
     * Takes no arguments and returns a Versions value. It declares RemoteException and the
     * argument exceptions.
     */
    @Operation(value = OperationType.QUERY)
    Versions getApiVersions() throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, RemoteException, MissedArgumentException, IncorrectArgumentException, ServerException, OperationsLimitExceededException, AccessDisallowedException;

    /**
     * Uses the fully qualified ContactField name because the simple name ContactField is already
     * imported. Java does not allow two types with the same simple name to be imported into one
     * file.
     */
    @Operation(value = OperationType.MODIFY)
    void createContactFieldV2(com.syratec.ws.admin.service.v2.types.ContactField field) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException, ObjectsCountLimitExceededException, ExecutionRestrictionException, ServerException, ConcurrentModificationException;

    /**
     * Modify form for the fully qualified ContactField type. Its exceptions match
     * modifyContactField.
     */
    @Operation(value = OperationType.MODIFY)
    void modifyContactFieldV2(com.syratec.ws.admin.service.v2.types.ContactField field) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ConcurrentModificationException, ServerException;

    /**
     * Pattern-based plural returning the fully qualified ContactField type.
     */
    @Operation(value = OperationType.QUERY)
    Collection<com.syratec.ws.admin.service.v2.types.ContactField> getContactFieldsV2(String fieldName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException;

    /**
     * Writes the fully qualified VCCConfiguration type. Unlike modifyVCCConfiguration, it declares
     * no ExtensionsOutOfRangeException.
     */
    @Operation(value = OperationType.MODIFY)
    void modifyVCCConfigurationV2(com.syratec.ws.admin.service.v2.types.VCCConfiguration configuration) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException, ObjectNotFoundException, ServerException;

    /**
     * Returns the fully qualified VCCConfiguration type and has the same exceptions as
     * getVCCConfiguration.
     */
    @Operation(value = OperationType.QUERY)
    com.syratec.ws.admin.service.v2.types.VCCConfiguration getVCCConfigurationV2() throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Returns locale names as Strings. setLocale and the translation methods take those Strings.
     */
    @Operation(value = OperationType.QUERY)
    Collection<String> getAvailableLocales() throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Takes no arguments and returns one locale String.
     */
    @Operation(value = OperationType.QUERY)
    String getLocale() throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * LocaleNotFoundException covers a String not among the known locales.
     */
    @Operation(value = OperationType.MODIFY)
    void setLocale(String locale) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, LocaleNotFoundException, MissedArgumentException, IncorrectArgumentException;

    /**
     * Returns the AdminConfigTranslation entries for one locale, with LocaleNotFoundException for
     * an unknown one.
     */
    @Operation(value = OperationType.QUERY)
    Collection<AdminConfigTranslation> getConfigurationTranslations(String locale) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, LocaleNotFoundException, MissedArgumentException, IncorrectArgumentException;

    /**
     * Takes a locale and a collection of AdminConfigTranslation, and returns a collection of the
     * same type. Its exceptions match getConfigurationTranslations.
     */
    @Operation(value = OperationType.MODIFY)
    Collection<AdminConfigTranslation> updateConfigurationTranslations(String locale, Collection<AdminConfigTranslation> adminConfigTranslations) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException, LocaleNotFoundException, MissedArgumentException, IncorrectArgumentException;
}
