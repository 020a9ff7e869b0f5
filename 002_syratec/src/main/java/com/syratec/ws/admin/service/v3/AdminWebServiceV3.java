/*
 * Declares the remote administration contract of a call-center system. It covers batch and
 * single-record imports into dialing lists, contact records and campaign dispositions, plus
 * create, read, modify and delete calls for lists, users, skills, do-not-call numbers, campaigns,
 * prompts, reports, reason codes, agent groups, profiles, IVR scripts, call variables, contact
 * fields, web connectors, dialing rules, configuration and voicemail greetings. Each method
 * carries an @Operation tag from the limits package that names its OperationType: QUERY, MODIFY,
 * UPLOAD, UPLOAD_SINGLE, ASYNC_UPLOAD, REPORT or RETRIEVE_REPORT. Long-running work is split into
 * a start call and follow-up calls: batch imports return an ImportIdentifier that isImportRunning
 * and the three result getters accept, and runReport returns a String while the report polling and
 * retrieval methods take a String reportId.
 */
package com.syratec.ws.admin.service.v3;

import com.syratec.ws.admin.exceptions.AddRecordToListException;
import com.syratec.ws.admin.exceptions.AdminSessionClosedException;
import com.syratec.ws.admin.exceptions.CantModifyObjectException;
import com.syratec.ws.admin.exceptions.CrmFieldNotFoundException;
import com.syratec.ws.admin.exceptions.DNISNotFoundException;
import com.syratec.ws.admin.exceptions.DialProfileNotFoundException;
import com.syratec.ws.admin.exceptions.ExtensionAlreadyInUseException;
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
import com.syratec.ws.admin.exceptions.LogoutReasonCodeNotFoundException;
import com.syratec.ws.admin.exceptions.MissedOsLoginException;
import com.syratec.ws.admin.exceptions.NICELicencesExceededException;
import com.syratec.ws.admin.exceptions.NotReadyReasonCodeNotFoundException;
import com.syratec.ws.admin.exceptions.PromptAlreadyExistsException;
import com.syratec.ws.admin.exceptions.PromptCantBeDeletedException;
import com.syratec.ws.admin.exceptions.PromptNotFoundException;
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
import com.syratec.ws.admin.service.AgentAuditReportCriteria;
import com.syratec.ws.admin.service.AgentGroup;
import com.syratec.ws.admin.service.CallLogReportCriteria;
import com.syratec.ws.admin.service.Campaign;
import com.syratec.ws.admin.service.CampaignFilterCriterion;
import com.syratec.ws.admin.service.CampaignProfileFilter;
import com.syratec.ws.admin.service.CampaignProfileInfo;
import com.syratec.ws.admin.service.CannedReport;
import com.syratec.ws.admin.service.ContactField;
import com.syratec.ws.admin.service.ContactsLookupResult;
import com.syratec.ws.admin.service.CrmCriteriaGrouping;
import com.syratec.ws.admin.service.CrmLookupCriteria;
import com.syratec.ws.admin.service.CustomReportCriteria;
import com.syratec.ws.admin.service.Disposition;
import com.syratec.ws.admin.service.DispositionCount;
import com.syratec.ws.admin.service.FtpImportSettings;
import com.syratec.ws.admin.service.ImportData;
import com.syratec.ws.admin.service.ImportIdentifier;
import com.syratec.ws.admin.service.IvrScriptDef;
import com.syratec.ws.admin.service.ListInfo;
import com.syratec.ws.admin.service.ListState;
import com.syratec.ws.admin.service.OrderByField;
import com.syratec.ws.admin.service.ReasonCode;
import com.syratec.ws.admin.service.ReasonCodeType;
import com.syratec.ws.admin.service.RecordData;
import com.syratec.ws.admin.service.ReportRowData;
import com.syratec.ws.admin.service.ReportTimeCriteria;
import com.syratec.ws.admin.service.ScriptParameterValue;
import com.syratec.ws.admin.service.Skill;
import com.syratec.ws.admin.service.SkillInfo;
import com.syratec.ws.admin.service.UserSkill;
import com.syratec.ws.admin.service.v11.UserHasNoRequiredRolesException;
import com.syratec.ws.admin.service.v11.UserRoleType;
import com.syratec.ws.admin.service.v4.CallVariable;
import com.syratec.ws.admin.service.v4.CallVariablesGroup;
import com.syratec.ws.admin.service.v4.CrmImportResult;
import com.syratec.ws.admin.service.v4.DispositionsImportResult;
import com.syratec.ws.admin.service.v4.InboundCampaign;
import com.syratec.ws.admin.service.v4.ListImportResult;
import com.syratec.ws.admin.service.v4.PromptInfo;
import com.syratec.ws.admin.service.v4.UserGeneralInfo;
import com.syratec.ws.admin.service.v4.VCCConfiguration;
import com.syratec.ws.admin.service.v4.WebConnector;
import com.syratec.ws.admin.service.v9_3.DialingRule;
import com.syratec.ws.admin.service.v9_3.TtsInfo;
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
 * Most methods declare AdminSessionClosedException, InvalidAccountException,
 * UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException and
 * AccessDisallowedException ahead of their domain exceptions, so a caller needs session,
 * availability and limit handling on nearly any call. Methods that take a namePattern and return a
 * collection declare InvalidRegexpPatternException alongside the usual argument exceptions.
 */
public interface AdminWebServiceV3 {

    // methods of imports

    @Operation(OperationType.UPLOAD)
    ImportIdentifier addToListCsv(
            String listName,
            ListUpdateSettings listUpdateSettings,
            String csvData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Takes structured ImportData instead of CSV text but otherwise mirrors addToListCsv. Of the
     * two, only this one declares InvalidImportDataException. It returns an ImportIdentifier that
     * can be passed to isImportRunning and getListImportResult.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier addToList(
            String listName,
            ListUpdateSettings listUpdateSettings,
            ImportData importData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, InvalidImportDataException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * The FTP variant of the list add returns void, so unlike the CSV and ImportData forms it
     * gives the caller no ImportIdentifier to poll. In place of the record-count limit exception
     * it declares ScheduleNotFoundException, ScheduleOperationFailedException and
     * ImportInProgressException.
     */
    @Operation(OperationType.UPLOAD)
    void addToListFtp(
            String listName,
            ListUpdateSettings listUpdateSettings,
            FtpImportSettings ftpSettings) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ListNotFoundException, ConcurrentModificationException, MissedArgumentException, IncorrectArgumentException, ScheduleNotFoundException, ScheduleOperationFailedException, ImportInProgressException, ServerException, CrmFieldNotFoundException;

    /**
     * Removal counterpart of addToListCsv: ListDeleteSettings replaces ListUpdateSettings, and the
     * records still arrive as CSV text. The ImportIdentifier it returns has the same type the list
     * add returns and the same getters accept.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteFromListCsv(
            String listName,
            ListDeleteSettings listDeleteSettings,
            String csvData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Structured-data form of the list removal. Like addToList it adds InvalidImportDataException
     * to the failures its CSV twin declares, and it also returns an ImportIdentifier.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteFromList(
            String listName,
            ListDeleteSettings listDeleteSettings,
            ImportData importData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, InvalidImportDataException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * FTP form of the list removal. It returns void and declares the same schedule and
     * ImportInProgressException failures as addToListFtp, with no record-count limit.
     */
    @Operation(OperationType.UPLOAD)
    void deleteFromListFtp(
            String listName,
            ListDeleteSettings listDeleteSettings,
            FtpImportSettings ftpSettings) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ListNotFoundException, ConcurrentModificationException, MissedArgumentException, IncorrectArgumentException, ScheduleNotFoundException, ScheduleOperationFailedException, ImportInProgressException, ServerException, CrmFieldNotFoundException;

    /**
     * Takes only the list name and a reason string, with no record data. For that reason it
     * declares neither ImportRecordsCountLimitExceededException nor CrmFieldNotFoundException, yet
     * it still returns an ImportIdentifier like the record-based list operations.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteAllFromList(
            String listName,
            String deleteReason) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Updates contact records without naming a list, which is why ListNotFoundException is absent
     * here. CrmUpdateSettings controls the update, and the ImportIdentifier it returns matches
     * what getCrmImportResult accepts.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateContactsCsv(
            CrmUpdateSettings crmUpdateSettings,
            String csvData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * ImportData form of the contact update. It differs from the CSV form only by the input type
     * and by declaring InvalidImportDataException.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateContacts(
            CrmUpdateSettings crmUpdateSettings,
            ImportData importData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, InvalidImportDataException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * FTP form of the contact update. It returns void and declares the schedule and
     * ImportInProgressException failures, with no record-count limit, matching the other FTP
     * methods.
     */
    @Operation(OperationType.UPLOAD)
    void updateContactsFtp(
            CrmUpdateSettings crmUpdateSettings,
            FtpImportSettings ftpSettings) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException, IncorrectArgumentException, MissedArgumentException, ScheduleNotFoundException, ScheduleOperationFailedException, ImportInProgressException, ServerException, CrmFieldNotFoundException;

    /**
     * The only QUERY in the import group. It takes a CrmLookupCriteria and returns a
     * ContactsLookupResult directly, so there is no identifier and no polling. It shares
     * CrmFieldNotFoundException with the contact imports.
     */
    @Operation(OperationType.QUERY)
    ContactsLookupResult getContactRecords(
            CrmLookupCriteria crmLookupCriteria) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException, IncorrectArgumentException, MissedArgumentException, CrmFieldNotFoundException, ServerException;

    /**
     * The second parameter is named importData but is a String, in the same position as csvData in
     * the other *Csv methods. CrmDeleteSettings drives the removal, and an ImportIdentifier comes
     * back.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteFromContactsCsv(CrmDeleteSettings crmDeleteSettings, String importData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Structured-data form of the contact deletion. It adds InvalidImportDataException to the CSV
     * form's exceptions and also returns an ImportIdentifier.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteFromContacts(CrmDeleteSettings crmDeleteSettings, ImportData importData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
            ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, InvalidImportDataException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * FTP form of the contact deletion. It returns void and carries the schedule and
     * ImportInProgressException failures shared by every FTP method here.
     */
    @Operation(OperationType.UPLOAD)
    void deleteFromContactsFtp(CrmDeleteSettings crmDeleteSettings, FtpImportSettings ftpSettings) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException, IncorrectArgumentException, MissedArgumentException, ScheduleNotFoundException, ScheduleOperationFailedException,
            ImportInProgressException, ServerException, CrmFieldNotFoundException;

    /**
     * Disposition updates are scoped to a campaign named by the first argument. They therefore
     * declare CampaignNotFoundException and WrongCampaignTypeException, which the list and contact
     * imports lack. The ImportIdentifier matches getDispositionsImportResult.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateDispositionsCsv(String campaignName, DispositionsUpdateSettings dispositionsUpdateSettings, String csvData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, CampaignNotFoundException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, WrongCampaignTypeException, CrmFieldNotFoundException;

    /**
     * ImportData form of the disposition update. It declares the same campaign exceptions as the
     * CSV form plus InvalidImportDataException.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateDispositions(String campaignName, DispositionsUpdateSettings dispositionsUpdateSettings, ImportData importData) throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, CampaignNotFoundException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, InvalidImportDataException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, WrongCampaignTypeException, CrmFieldNotFoundException;

    /**
     * FTP form of the disposition update. It returns void and declares CampaignNotFoundException
     * but not WrongCampaignTypeException, unlike the CSV and ImportData disposition methods.
     */
    @Operation(OperationType.UPLOAD)
    void updateDispositionsFtp(String campaignName, DispositionsUpdateSettings dispositionsUpdateSettings, FtpImportSettings ftpSettings) throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException, IncorrectArgumentException, MissedArgumentException,
            ScheduleNotFoundException, ScheduleOperationFailedException, ImportInProgressException, ServerException, CampaignNotFoundException, CrmFieldNotFoundException;

    /**
     * Adds one RecordData and returns a ListImportResult directly instead of an ImportIdentifier,
     * so no isImportRunning loop is needed. In place of the record-count limit it declares
     * InternalImportException and ImportCancelledException.
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    ListImportResult addRecordToList(
            String listName,
            ListUpdateSettings listUpdateSettings,
            RecordData recordData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, InvalidImportDataException, InternalImportException, ImportCancelledException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Single-record removal that mirrors addRecordToList. It takes ListDeleteSettings and returns
     * a ListImportResult immediately, with the same InternalImportException and
     * ImportCancelledException pair.
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    ListImportResult deleteRecordFromList(
            String listName,
            ListDeleteSettings listDeleteSettings,
            RecordData recordData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, InvalidImportDataException, InternalImportException, ImportCancelledException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Single-record contact update that returns a CrmImportResult directly, the same type
     * getCrmImportResult yields for batch updates. It declares no list exception because no list
     * name is passed.
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    CrmImportResult updateCrmRecord(
            CrmUpdateSettings crmUpdateSettings,
            RecordData recordData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ConcurrentModificationException, IncorrectArgumentException, InvalidImportDataException, InternalImportException, ImportCancelledException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Has the same arguments as addToList but is tagged ASYNC_UPLOAD, a separate OperationType. It
     * declares both InternalImportException and the record-count limit, and returns an
     * ImportIdentifier for polling.
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    ImportIdentifier asyncAddRecordsToList(
            String listName,
            ListUpdateSettings listUpdateSettings,
            ImportData importData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, InvalidImportDataException, InternalImportException, ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Asynchronous list removal. Its arguments match deleteFromList, it is tagged ASYNC_UPLOAD,
     * and it declares both InternalImportException and the record-count limit.
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    ImportIdentifier asyncDeleteRecordsFromList(
            String listName,
            ListDeleteSettings listDeleteSettings,
            ImportData importData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, InvalidImportDataException, InternalImportException, ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Asynchronous contact update. Its arguments match updateContacts, and it returns an
     * ImportIdentifier usable with isImportRunning and getCrmImportResult.
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    ImportIdentifier asyncUpdateCrmRecords(
            CrmUpdateSettings crmUpdateSettings,
            ImportData importData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ConcurrentModificationException, IncorrectArgumentException, InvalidImportDataException, InternalImportException, ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * The timeout is a boxed Long, so null is a legal argument, unlike the primitive long taken by
     * isReportRunning. The result getters declare ResultIsNotReadyException and this method does
     * not, so a caller typically checks here before fetching a result.
     */
    @Operation(OperationType.QUERY)
    boolean isImportRunning(
            ImportIdentifier importIdentifier,
            Long timeout) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, UnknownIdentifierException, ServerException, OperationsLimitExceededException, AccessDisallowedException, IncorrectArgumentException, MissedArgumentException;

    /**
     * Fetches the list result for an ImportIdentifier and declares ResultIsNotReadyException. It
     * pairs with the list add and delete methods that return an identifier.
     */
    @Operation(OperationType.QUERY)
    ListImportResult getListImportResult(
            ImportIdentifier importIdentifier) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, UnknownIdentifierException, ServerException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, ResultIsNotReadyException;

    /**
     * Fetches the CRM result for an ImportIdentifier. It shares its argument type with the other
     * two getters, so the compiler will not catch an identifier passed to the wrong getter.
     */
    @Operation(OperationType.QUERY)
    CrmImportResult getCrmImportResult(
            ImportIdentifier importIdentifier) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, UnknownIdentifierException, ServerException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, ResultIsNotReadyException;

    /**
     * Fetches the disposition result for an ImportIdentifier from updateDispositionsCsv or
     * updateDispositions. Its exception list matches the other result getters exactly.
     */
    @Operation(OperationType.QUERY)
    DispositionsImportResult getDispositionsImportResult(
            ImportIdentifier importIdentifier) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, UnknownIdentifierException, ServerException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, ResultIsNotReadyException;

    // methods of list management

    @Operation(OperationType.MODIFY)
    void createList(
            String listName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, ListAlreadyExistsException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Returns ListInfo entries whose names match namePattern. Unlike createList and deleteList, it
     * does not declare ConcurrentModificationException.
     */
    @Operation(OperationType.QUERY)
    Collection<ListInfo> getListsInfo(
            String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, ServerException, OperationsLimitExceededException, InvalidRegexpPatternException, AccessDisallowedException, MissedArgumentException;

    /**
     * Declares ListCantBeRemovedException separately from ListNotFoundException, so a caller can
     * tell a missing list apart from one the server refuses to remove.
     */
    @Operation(OperationType.MODIFY)
    void deleteList(
            String listName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, ConcurrentModificationException, ListNotFoundException, ListCantBeRemovedException, AccessDisallowedException, IncorrectArgumentException, MissedArgumentException, ServerException;

    // methods of user management

    @Operation(OperationType.QUERY)
    UserGeneralInfo getUserGeneralInfo(
            String userName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, UserNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException;

    /**
     * Takes the same argument as getUserGeneralInfo but returns UserInfo, the type createUser
     * accepts and returns and modifyUser returns.
     */
    @Operation(OperationType.QUERY)
    UserInfo getUserInfo(
            String userName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, UserNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException;

    /**
     * Pattern-based bulk lookup of UserGeneralInfo. Unlike the single-user getters it declares
     * neither UserNotFoundException nor ExecutionRestrictionException.
     */
    @Operation(OperationType.QUERY)
    Collection<UserGeneralInfo> getUsersGeneralInfo(
            String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, InvalidRegexpPatternException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Pattern-based bulk lookup returning full UserInfo. Its exception list matches
     * getUsersGeneralInfo.
     */
    @Operation(OperationType.QUERY)
    Collection<UserInfo> getUsersInfo(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, InvalidRegexpPatternException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Takes and returns a UserInfo and declares the longest exception list in the user group. This
     * covers user and extension count limits, extension conflicts, skill lookup, missing OS login,
     * licence count and role checks via UserHasNoRequiredRolesException.
     */
    @Operation(OperationType.MODIFY)
    UserInfo createUser(
            UserInfo userInfo) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, UserAlreadyExistsException, TooManyUsersException, TooManyExtensionsException, InvalidUserDataException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, SkillNotFoundException, ExtensionAlreadyInUseException, ExecutionRestrictionException, NICELicencesExceededException, MissedOsLoginException, UserHasNoRequiredRolesException;

    /**
     * Deletes by name and declares UserCantBeDeletedException separately from
     * UserNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void deleteUser(
            String userName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, UserNotFoundException, UserCantBeDeletedException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException;

    /**
     * Combines UserGeneralInfo with UserRoles and a collection of UserRoleType, and returns the
     * full UserInfo after the change. It declares CantModifyObjectException, but not the
     * UserHasNoRequiredRolesException that createUser declares.
     */
    @Operation(OperationType.MODIFY)
    UserInfo modifyUser(
            UserGeneralInfo userGeneralInfo,
            UserRoles userRoles,
            Collection<UserRoleType> userRoleTypes) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, UserNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CantModifyObjectException, ExecutionRestrictionException, ExtensionAlreadyInUseException,
            NICELicencesExceededException, MissedOsLoginException;

    /**
     * Reports are added as CannedReport objects but removed by name strings, so the two
     * collections use different key types. It declares ObjectNotFoundException in addition to the
     * user exceptions.
     */
    @Operation(OperationType.MODIFY)
    UserInfo modifyUserCannedReports(
            String userName,
            Collection<CannedReport> reportIdsToAdd,
            Collection<String> reportNamesToRemove) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, UserNotFoundException, ServerException, OperationsLimitExceededException, MissedArgumentException, AccessDisallowedException, CantModifyObjectException, ExecutionRestrictionException, ExtensionAlreadyInUseException, UserHasNoRequiredRolesException,
            ObjectNotFoundException;

    // methods of skill management

    @Operation(OperationType.QUERY)
    Skill getSkill(
            String skillName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, SkillNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Has the same argument and exceptions as getSkill but returns SkillInfo instead of Skill.
     */
    @Operation(OperationType.QUERY)
    SkillInfo getSkillInfo(
            String skillName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, SkillNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Pattern-based lookup returning Skill objects. It declares InvalidRegexpPatternException in
     * place of SkillNotFoundException.
     */
    @Operation(OperationType.QUERY)
    Collection<Skill> getSkills(
            String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, InvalidRegexpPatternException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Pattern-based lookup returning SkillInfo objects, with the same exceptions as getSkills.
     */
    @Operation(OperationType.QUERY)
    Collection<SkillInfo> getSkillsInfo(
            String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, InvalidRegexpPatternException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Takes and returns SkillInfo. It declares UserNotFoundException and
     * ObjectsCountLimitExceededException, which no other skill method here declares.
     */
    @Operation(OperationType.MODIFY)
    SkillInfo createSkill(
            SkillInfo skillInfo) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, SkillAlreadyExistsException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, UserNotFoundException, ObjectsCountLimitExceededException;

    /**
     * Takes a Skill but returns SkillInfo, so the input and output types differ, unlike
     * createSkill.
     */
    @Operation(OperationType.MODIFY)
    SkillInfo modifySkill(
            Skill skill) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, SkillNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Declares SkillCantBeDeletedException separately from SkillNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void deleteSkill(
            String skillName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, SkillNotFoundException, SkillCantBeDeletedException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Takes one UserSkill that carries the pairing and declares UserAlreadyHasSkillException, the
     * opposite case to the remove and modify calls.
     */
    @Operation(OperationType.MODIFY)
    void userSkillAdd(
            UserSkill addUserSkill) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, UserNotFoundException, SkillNotFoundException, UserAlreadyHasSkillException, ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException;

    /**
     * Takes one UserSkill and declares UserDoesntHaveSkillException for the pairing that is being
     * removed.
     */
    @Operation(OperationType.MODIFY)
    void userSkillRemove(
            UserSkill removeUserSkill) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, UserNotFoundException, SkillNotFoundException, UserDoesntHaveSkillException, ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException;

    /**
     * Declares the same UserDoesntHaveSkillException as userSkillRemove, and its exception list is
     * identical to the remove call's.
     */
    @Operation(OperationType.MODIFY)
    void userSkillModify(
            UserSkill modifiedUserSkill) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, UserNotFoundException, SkillNotFoundException, UserDoesntHaveSkillException, ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException;

    // methods of DNC management

    @Operation(OperationType.QUERY)
    Collection<String> checkDncForNumbers(
            Collection<String> checkedNumbers) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, TooManyItemsException;

    /**
     * Returns an int and declares TooManyItemsException for the numbers collection. Among the
     * three DNC methods, only this one declares ExecutionRestrictionException.
     */
    @Operation(OperationType.MODIFY)
    int addNumbersToDnc(
            Collection<String> numbersToAdd) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException, TooManyItemsException;

    /**
     * Returns an int like addNumbersToDnc, and declares TooManyItemsException but not
     * ExecutionRestrictionException.
     */
    @Operation(OperationType.MODIFY)
    int removeNumbersFromDnc(
            Collection<String> numbersToRemove) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, TooManyItemsException;


    // methods of Campaign Management

    @Operation(OperationType.MODIFY)
    void renameCampaign(
            String campaignName,
            String newCampaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignAlreadyExistsException, WrongCampaignStateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, CommonCampaignException;

    /**
     * Besides the campaign state exception, it declares ImportInProgressException, which none of
     * the other campaign methods declares.
     */
    @Operation(OperationType.MODIFY)
    void deleteCampaign(
            String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, WrongCampaignStateException, MissedArgumentException, ImportInProgressException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Takes an OutboundCampaign and declares not-found exceptions for every referenced object it
     * checks: IVR script, dial profile, prompt, reason code and disposition.
     */
    @Operation(OperationType.MODIFY)
    void createOutboundCampaign(
            OutboundCampaign outboundCampaign) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignAlreadyExistsException, MissedArgumentException, IvrScriptNotFoundException, DialProfileNotFoundException, PromptNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ReasonCodeNotFoundException, ServerException,
            DispositionNotFoundException, CommonCampaignException;

    /**
     * Takes the same OutboundCampaign type as createOutboundCampaign. It trades
     * CampaignAlreadyExistsException for CampaignNotFoundException and WrongCampaignTypeException.
     */
    @Operation(OperationType.MODIFY)
    void modifyOutboundCampaign(
            OutboundCampaign outboundCampaign) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, WrongCampaignTypeException, MissedArgumentException, DialProfileNotFoundException, IvrScriptNotFoundException, PromptNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ReasonCodeNotFoundException, DispositionNotFoundException,
            ServerException, CommonCampaignException;

    /**
     * Returns an OutboundCampaign. Each of the three typed getters declares
     * WrongCampaignTypeException, while getCampaigns accepts a CampaignType filter instead.
     */
    @Operation(OperationType.QUERY)
    OutboundCampaign getOutboundCampaign(
            String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, WrongCampaignTypeException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Takes an AutodialCampaign. Unlike outbound creation it declares SkillNotFoundException and
     * omits PromptNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void createAutodialCampaign(
            AutodialCampaign autodialCampaign) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignAlreadyExistsException, MissedArgumentException, DialProfileNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ReasonCodeNotFoundException, SkillNotFoundException, IvrScriptNotFoundException,
            DispositionNotFoundException, ServerException, CommonCampaignException;

    /**
     * Modifies an AutodialCampaign. It declares the same referenced-object exceptions as creation,
     * plus CampaignNotFoundException and WrongCampaignTypeException.
     */
    @Operation(OperationType.MODIFY)
    void modifyAutodialCampaign(
            AutodialCampaign autodialCampaign) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, DialProfileNotFoundException, WrongCampaignTypeException, OperationsLimitExceededException, SkillNotFoundException, ReasonCodeNotFoundException, AccessDisallowedException,
            IvrScriptNotFoundException, DispositionNotFoundException, ServerException, CommonCampaignException;

    /**
     * Returns an AutodialCampaign, with exceptions matching getOutboundCampaign.
     */
    @Operation(OperationType.QUERY)
    AutodialCampaign getAutodialCampaign(
            String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, WrongCampaignTypeException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Takes an InboundCampaign from the v4 package. Like outbound creation it declares
     * PromptNotFoundException, but it does not declare SkillNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void createInboundCampaign(
            InboundCampaign inboundCampaign) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignAlreadyExistsException, MissedArgumentException, DialProfileNotFoundException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, IvrScriptNotFoundException, ReasonCodeNotFoundException,
            DispositionNotFoundException, ServerException, CommonCampaignException;

    /**
     * Modifies an InboundCampaign. It declares the referenced-object exceptions of creation plus
     * CampaignNotFoundException and WrongCampaignTypeException.
     */
    @Operation(OperationType.MODIFY)
    void modifyInboundCampaign(
            InboundCampaign inboundCampaign) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, DialProfileNotFoundException, WrongCampaignTypeException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, IvrScriptNotFoundException,
            ServerException, DispositionNotFoundException, ReasonCodeNotFoundException, CommonCampaignException;

    /**
     * Returns an InboundCampaign, with the same exceptions as the other typed getters.
     */
    @Operation(OperationType.QUERY)
    InboundCampaign getInboundCampaign(
            String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, WrongCampaignTypeException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * State transition by campaign name. It declares CampaignStateUpdateException rather than
     * WrongCampaignStateException.
     */
    @Operation(OperationType.MODIFY)
    void startCampaign(
            String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Has the same signature and exception list as startCampaign.
     */
    @Operation(OperationType.MODIFY)
    void stopCampaign(
            String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * Has the same signature and exception list as stopCampaign; only the method name tells the
     * two apart.
     */
    @Operation(OperationType.MODIFY)
    void forceStopCampaign(
            String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * Unlike start and stop, it also declares WrongCampaignTypeException.
     */
    @Operation(OperationType.MODIFY)
    void resetCampaign(
            String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException,
            WrongCampaignTypeException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Declares no campaign state or type exception, only CampaignNotFoundException among the
     * campaign ones.
     */
    @Operation(OperationType.MODIFY)
    void resetListPosition(
            String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Returns a CampaignState. Like isImportRunning, it takes a boxed Long timeout that may be
     * null.
     */
    @Operation(OperationType.QUERY)
    CampaignState getCampaignState(
            String campaignName,
            Long timeout) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, CampaignNotFoundException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Takes disposition names and a Date range. It declares InvalidDateRangeException for the
     * dates and WrongCampaignStateException for the campaign.
     */
    @Operation(OperationType.MODIFY)
    void resetCampaignDispositions(
            String campaignName,
            Collection<String> dispositionNames,
            Date dateFrom,
            Date dateTo) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, WrongCampaignStateException, InvalidDateRangeException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, DispositionNotFoundException;

    /**
     * requireComments is a boxed Boolean, so null is a legal value. It declares
     * DispositionNotAllowedException and WrongDialingModeException in addition to the assignment
     * exceptions.
     */
    @Operation(OperationType.MODIFY)
    void addDispositionsToCampaign(
            String campaignName,
            Collection<String> dispositionNames,
            Boolean requireComments) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, WrongCampaignTypeException, DispositionNotFoundException, DispositionAlreadyAssignedException, DispositionNotAllowedException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException, WrongDialingModeException, CommonCampaignException;

    /**
     * Takes only names and declares ObjectInUseException, which the add counterpart does not.
     */
    @Operation(OperationType.MODIFY)
    void removeDispositionsFromCampaign(
            String campaignName,
            Collection<String> dispositionNames) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, DispositionIsNotAssignedException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException, ObjectInUseException, CommonCampaignException;

    /**
     * Takes skill names. It declares SkillNotFoundException and SkillAlreadyAssignedException.
     */
    @Operation(OperationType.MODIFY)
    void addSkillsToCampaign(
            String campaignName,
            Collection<String> skillNames) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, SkillNotFoundException, SkillAlreadyAssignedException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, CommonCampaignException;

    /**
     * Takes skill names. It declares SkillIsNotAssignedException as well as
     * SkillNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void removeSkillsFromCampaign(
            String campaignName,
            Collection<String> skillNames) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, SkillIsNotAssignedException, MissedArgumentException, SkillNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ServerException, CommonCampaignException;

    /**
     * Lists are added as ListState objects but removed by name in removeListsFromCampaign. Adding
     * also declares WrongCampaignTypeException.
     */
    @Operation(OperationType.MODIFY)
    void addListsToCampaign(
            String campaignName,
            Collection<ListState> lists) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, ListNotFoundException, ListAlreadyAssignedException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException,
            WrongCampaignTypeException, CommonCampaignException;

    /**
     * Takes plain list names, unlike the ListState objects accepted by the add and modify calls.
     */
    @Operation(OperationType.MODIFY)
    void removeListsFromCampaign(
            String campaignName,
            Collection<String> lists) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, ListIsNotAssignedException, ListNotFoundException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException, CommonCampaignException;

    /**
     * Returns ListState objects, the same type addListsToCampaign and modifyCampaignLists accept,
     * so the result can be edited and sent back.
     */
    @Operation(OperationType.QUERY)
    Collection<ListState> getListsForCampaign(
            String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Declares ListIsNotAssignedException, where addListsToCampaign declares
     * ListAlreadyAssignedException instead.
     */
    @Operation(OperationType.MODIFY)
    void modifyCampaignLists(
            String campaignName,
            Collection<ListState> lists) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, ListNotFoundException, ListIsNotAssignedException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, CommonCampaignException;

    /**
     * Takes DNIS strings. It declares DNISNotFoundException, DNISAlreadyAssignedException and
     * WrongCampaignTypeException.
     */
    @Operation(OperationType.MODIFY)
    void addDNISToCampaign(
            String campaignName,
            Collection<String> dnisSet) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, DNISNotFoundException, DNISAlreadyAssignedException, OperationsLimitExceededException, AccessDisallowedException, WrongCampaignTypeException, ServerException, CommonCampaignException;

    /**
     * Mirrors addDNISToCampaign, but declares DNISIsNotAssignedException in place of the
     * already-assigned case.
     */
    @Operation(OperationType.MODIFY)
    void removeDNISFromCampaign(
            String campaignName,
            Collection<String> dnisSet) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, DNISNotFoundException, DNISIsNotAssignedException, OperationsLimitExceededException, AccessDisallowedException, WrongCampaignTypeException, ServerException, CommonCampaignException;

    /**
     * Returns DNIS strings for one campaign and declares WrongCampaignTypeException. The
     * account-wide getDNISList takes a Boolean filter instead.
     */
    @Operation(OperationType.QUERY)
    Collection<String> getCampaignDNISList(
            String campaignName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, WrongCampaignTypeException, ServerException;

    /**
     * Keyed by IVR script and schedule names rather than a campaign name, yet it declares
     * CampaignNotFoundException and WrongCampaignTypeException. quietLog and quiet are boxed
     * Booleans that may be null.
     */
    @Operation(OperationType.MODIFY)
    void setDefaultIVRSchedule(
            String ivrScriptName,
            String scheduleName,
            Collection<ScriptParameterValue> parameters,
            Boolean quietLog,
            Boolean quiet) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, IvrScriptNotFoundException,
            WrongCampaignTypeException, ServerException, CommonCampaignException;

    // methods of dispositions management

    @Operation(OperationType.MODIFY)
    void createDisposition(
            Disposition disposition) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, DispositionAlreadyExistsException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Takes a whole Disposition and declares DispositionNotFoundException instead of the
     * already-exists case of createDisposition.
     */
    @Operation(OperationType.MODIFY)
    void modifyDisposition(
            Disposition disposition) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, DispositionNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Declares both DispositionAlreadyExistsException and DispositionNotFoundException, covering
     * newName and oldName respectively.
     */
    @Operation(OperationType.MODIFY)
    void renameDisposition(
            String oldName,
            String newName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, DispositionAlreadyExistsException, DispositionNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Returns a Disposition by name, with exceptions matching modifyDisposition.
     */
    @Operation(OperationType.QUERY)
    Disposition getDisposition(
            String dispositionName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, DispositionNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Pattern-based lookup of Disposition objects. It declares InvalidRegexpPatternException and
     * no ConcurrentModificationException.
     */
    @Operation(OperationType.QUERY)
    Collection<Disposition> getDispositions(
            String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, InvalidRegexpPatternException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Removes a disposition by name. Its exception list matches getDisposition.
     */
    @Operation(OperationType.MODIFY)
    void removeDisposition(
            String dispositionName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, DispositionNotFoundException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    // Methods of Prompt management

    @Operation(OperationType.MODIFY)
    void addPromptWav(
            PromptInfo promptInfo,
            DataHandler wavData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptAlreadyExistsException, WavFileUploadFailedException, ServerException;

    /**
     * Has the same parameter types and exception list as addPromptWav; the two differ only in
     * name.
     */
    @Operation(OperationType.MODIFY)
    void addPromptWavInline(
            PromptInfo promptInfo,
            DataHandler wavData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptAlreadyExistsException, WavFileUploadFailedException, ServerException;

    /**
     * Declares WrongPromptTypeException as well as PromptNotFoundException, unlike the add calls,
     * which declare PromptAlreadyExistsException.
     */
    @Operation(OperationType.MODIFY)
    void modifyPromptWavInline(
            PromptInfo promptInfo,
            DataHandler wavData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, WrongPromptTypeException,
            WavFileUploadFailedException, ServerException;

    /**
     * Has the same signature and exceptions as modifyPromptWavInline, and pairs with addPromptWav.
     */
    @Operation(OperationType.MODIFY)
    void modifyPromptWav(
            PromptInfo promptInfo,
            DataHandler wavData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, WrongPromptTypeException, WavFileUploadFailedException,
            ServerException;

    /**
     * Takes TtsInfo from the v9_3 package instead of WAV data. It declares
     * TtsGenerationFailedException where the WAV calls declare WavFileUploadFailedException.
     */
    @Operation(OperationType.MODIFY)
    void addPromptTTS(
            PromptInfo promptInfo,
            TtsInfo ttsInfo) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptAlreadyExistsException, TtsGenerationFailedException,
            ServerException;

    /**
     * TTS modify counterpart, declaring WrongPromptTypeException as the WAV modifies do.
     */
    @Operation(OperationType.MODIFY)
    void modifyPromptTTS(PromptInfo promptInfo,
                         TtsInfo ttsInfo) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, TtsGenerationFailedException,
            WrongPromptTypeException, ServerException;

    /**
     * Returns PromptInfo, the same type the add and modify calls take as their first argument.
     */
    @Operation(OperationType.QUERY)
    PromptInfo getPrompt(
            String promptName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, ServerException;

    /**
     * Declares PromptCantBeDeletedException separately from PromptNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void deletePrompt(
            String promptName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, PromptCantBeDeletedException,
            ServerException;

    /**
     * returnCampaignAssignedOnly is a boxed Boolean, so null is a legal argument. No
     * MissedArgumentException is declared here.
     */
    @Operation(OperationType.QUERY)
    Collection<String> getDNISList(Boolean returnCampaignAssignedOnly) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    // Report Management

    @Operation(OperationType.REPORT)
    ReportRowData getAgentAuditReport(
            ReportTimeCriteria reportTimeCriteria,
            AgentAuditReportCriteria reportCriteria) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, UserNotFoundException, LogoutReasonCodeNotFoundException, NotReadyReasonCodeNotFoundException;


    /**
     * Takes the same criteria as getAgentAuditReport but returns a String instead of
     * ReportRowData. Its exception list is identical.
     */
    @Operation(OperationType.REPORT)
    String getAgentAuditReportCsv(
            ReportTimeCriteria reportTimeCriteria,
            AgentAuditReportCriteria reportCriteria) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, UserNotFoundException, LogoutReasonCodeNotFoundException, NotReadyReasonCodeNotFoundException;

    /**
     * Takes CallLogReportCriteria and declares not-found exceptions for user, campaign, list,
     * disposition and skill.
     */
    @Operation(OperationType.REPORT)
    ReportRowData getCallLogReport(
            ReportTimeCriteria reportTimeCriteria,
            CallLogReportCriteria reportCriteria) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, UserNotFoundException, CampaignNotFoundException, ListNotFoundException, DispositionNotFoundException, SkillNotFoundException;

    /**
     * CSV String form of getCallLogReport, with the same criteria and exceptions.
     */
    @Operation(OperationType.REPORT)
    String getCallLogReportCsv(
            ReportTimeCriteria reportTimeCriteria,
            CallLogReportCriteria reportCriteria) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, UserNotFoundException, CampaignNotFoundException, ListNotFoundException, DispositionNotFoundException, SkillNotFoundException;

    /**
     * Identifies a report by folder and report name plus CustomReportCriteria and returns a
     * String. It declares ReportNotFoundException and ObjectNotFoundException.
     */
    @Operation(OperationType.REPORT)
    String runReport(
            String folderName,
            String reportName,
            CustomReportCriteria criteria) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, ReportNotFoundException, ObjectNotFoundException;

    /**
     * Tagged RETRIEVE_REPORT, not QUERY. It takes a String reportId and declares
     * ResultIsNotReadyException and UnknownIdentifierException.
     */
    @Operation(OperationType.RETRIEVE_REPORT)
    String getReportResultCsv(String reportId) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, UnknownIdentifierException, ResultIsNotReadyException;

    /**
     * ReportRowData form of getReportResultCsv, with the same argument and exceptions.
     */
    @Operation(OperationType.RETRIEVE_REPORT)
    ReportRowData getReportResult(
            String reportId) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, UnknownIdentifierException, ResultIsNotReadyException;

    /**
     * Unlike isImportRunning, the timeout here is a primitive long, so null cannot be passed. It
     * declares UnknownIdentifierException but no ResultIsNotReadyException.
     */
    @Operation(OperationType.QUERY)
    boolean isReportRunning(
            String reportId,
            long timeout) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, UnknownIdentifierException;


    // Methods of ReasonCode management

    @Operation(OperationType.MODIFY)
    void createReasonCode(
            ReasonCode reasonCode) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, MissedArgumentException, ConcurrentModificationException, ObjectAlreadyExistsException, ReasonCodeCountLimitExceededException, ExecutionRestrictionException;

    /**
     * Takes a whole ReasonCode and declares ObjectNotFoundException, unlike creation, which
     * declares ObjectAlreadyExistsException and ReasonCodeCountLimitExceededException.
     */
    @Operation(OperationType.MODIFY)
    void modifyReasonCode(
            ReasonCode reasonCode) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, MissedArgumentException, ObjectNotFoundException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Looks up by name only and declares ConcurrentModificationException even though it is a
     * QUERY.
     */
    @Operation(OperationType.QUERY)
    ReasonCode getReasonCode(
            String reasonCodeName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Like getReasonCode, but with a ReasonCodeType argument to pick among same-named codes of
     * different types.
     */
    @Operation(OperationType.QUERY)
    ReasonCode getReasonCodeByType(
            String reasonCodeName,
            ReasonCodeType reasonCodeType) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Deletes by name only. It pairs with getReasonCode the way deleteReasonCodeByType pairs with
     * getReasonCodeByType.
     */
    @Operation(OperationType.MODIFY)
    void deleteReasonCode(
            String reasonCodeName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Deletes by name and ReasonCodeType, with exceptions identical to deleteReasonCode.
     */
    @Operation(OperationType.MODIFY)
    void deleteReasonCodeByType(
            String reasonCodeName,
            ReasonCodeType reasonCodeType) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Takes and returns an AgentGroup. It declares both ObjectAlreadyExistsException and
     * ObjectNotFoundException, plus UserHasNoRequiredRolesException.
     */
    @Operation(OperationType.MODIFY)
    AgentGroup createAgentGroup(
            AgentGroup agentGroup) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException, ObjectNotFoundException, UserHasNoRequiredRolesException, ServerException;

    /**
     * Membership changes arrive as separate addedUsers and removedUsers name lists alongside the
     * AgentGroup itself.
     */
    @Operation(OperationType.MODIFY)
    void modifyAgentGroup(
            AgentGroup agentGroup,
            List<String> addedUsers,
            List<String> removedUsers) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, MissedArgumentException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, UserHasNoRequiredRolesException, ServerException, ConcurrentModificationException;

    /**
     * Deletes by name. Unlike deleteUserProfile and deleteCampaignProfile, it does not declare
     * ObjectInUseException.
     */
    @Operation(OperationType.MODIFY)
    void deleteAgentGroup(String name) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, MissedArgumentException, IncorrectArgumentException, OperationsLimitExceededException, ObjectNotFoundException, AccessDisallowedException, ConcurrentModificationException, ServerException;

    /**
     * Returns a List rather than the Collection used by most other pattern lookups.
     */
    @Operation(OperationType.QUERY)
    List<AgentGroup> getAgentGroups(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, MissedArgumentException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, InvalidRegexpPatternException;

    /**
     * Returns one AgentGroup by name and declares ObjectNotFoundException.
     */
    @Operation(OperationType.QUERY)
    AgentGroup getAgentGroup(String name) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, MissedArgumentException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Returns one UserProfile by name and declares ExecutionRestrictionException.
     */
    @Operation(OperationType.QUERY)
    UserProfile getUserProfile(String name) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ConcurrentModificationException, ServerException, ExecutionRestrictionException;

    /**
     * Pattern-based UserProfile lookup, with no ExecutionRestrictionException, unlike the single
     * getter.
     */
    @Operation(OperationType.QUERY)
    Collection<UserProfile> getUserProfiles(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException;

    /**
     * Takes and returns a UserProfile. It declares the licence and missing OS login exceptions
     * that createUser also declares.
     */
    @Operation(OperationType.MODIFY)
    UserProfile createUserProfile(UserProfile userProfile) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException, ServerException, ObjectNotFoundException, ExecutionRestrictionException, NICELicencesExceededException, MissedOsLoginException;

    /**
     * Takes a UserProfile and declares the same licence and OS login exceptions as creation.
     */
    @Operation(OperationType.MODIFY)
    void modifyUserProfile(UserProfile userProfile) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ConcurrentModificationException, ServerException, ExecutionRestrictionException, NICELicencesExceededException, MissedOsLoginException;

    /**
     * Skills are changed through added and removed name lists for the named profile. It declares
     * the licence exception but not MissedOsLoginException.
     */
    @Operation(OperationType.MODIFY)
    void modifyUserProfileSkills(String name, List<String> addedSkills, List<String> removedSkills) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException, ObjectNotFoundException, ServerException, ExecutionRestrictionException, NICELicencesExceededException;

    /**
     * Users are changed through added and removed name lists for the named profile. It declares
     * both the licence and the OS login exceptions.
     */
    @Operation(OperationType.MODIFY)
    void modifyUserProfileUserList(String name, List<String> addedUsers, List<String> removedUsers) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException, ObjectNotFoundException, ServerException, ExecutionRestrictionException, NICELicencesExceededException, MissedOsLoginException;

    /**
     * Declares ObjectInUseException separately from ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void deleteUserProfile(String name) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectInUseException, ObjectNotFoundException, ServerException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Takes and returns CampaignProfileInfo. It declares both ObjectAlreadyExistsException and
     * ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    CampaignProfileInfo createCampaignProfile(CampaignProfileInfo campaignProfileInfo) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException, ServerException, ConcurrentModificationException, ObjectNotFoundException;

    /**
     * Takes CampaignProfileInfo and declares ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void modifyCampaignProfile(CampaignProfileInfo campaignProfileInfo) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Pattern-based lookup returning CampaignProfileInfo objects.
     */
    @Operation(OperationType.QUERY)
    Collection<CampaignProfileInfo> getCampaignProfiles(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException;

    /**
     * Takes separate added and removed lists of DispositionCount for one profile.
     */
    @Operation(OperationType.MODIFY)
    void modifyCampaignProfileDispositions(String campaignProfileName, List<DispositionCount> addedDispositions, List<DispositionCount> removedDispositions) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Returns the DispositionCount list, the same element type modifyCampaignProfileDispositions
     * takes.
     */
    @Operation(OperationType.QUERY)
    List<DispositionCount> getCampaignProfileDispositions(String campaignProfileName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Takes a CrmCriteriaGrouping plus separate collections of CampaignFilterCriterion to add and
     * to remove.
     */
    @Operation(OperationType.MODIFY)
    void modifyCampaignProfileCrmCriteria(String campaignProfileName, CrmCriteriaGrouping crmCriteriaGrouping, Collection<CampaignFilterCriterion> criteriaToAdd, Collection<CampaignFilterCriterion> criteriaToRemove) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Takes a list of OrderByField and a list of filterLogicStatement strings. Both are ordered
     * List types rather than Collections.
     */
    @Operation(OperationType.MODIFY)
    void modifyCampaignProfileFilterOrder(String campaignProfileName, List<OrderByField> orderByFields, List<String> filterLogicStatement) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Returns one CampaignProfileFilter for the named profile.
     */
    @Operation(OperationType.QUERY)
    CampaignProfileFilter getCampaignProfileFilter(String campaignProfileName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Declares ObjectInUseException separately from ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void deleteCampaignProfile(String name) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException, ObjectInUseException;

    /**
     * Takes both a namePattern and a CampaignType filter. It lists IncorrectArgumentException and
     * the regex exception ahead of the session exceptions, unlike most methods.
     */
    @Operation(OperationType.QUERY)
    Collection<Campaign> getCampaigns(String namePattern, CampaignType type) throws IncorrectArgumentException, InvalidRegexpPatternException, MissedArgumentException, AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Creates from a name alone and returns the resulting IvrScriptDef.
     */
    @Operation(OperationType.MODIFY)
    IvrScriptDef createIVRScript(String scriptName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException, ServerException, ConcurrentModificationException;

    /**
     * Deletes by name and declares ObjectInUseException.
     */
    @Operation(OperationType.MODIFY)
    void deleteIVRScript(String scriptName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException, ObjectInUseException;

    /**
     * Takes a whole IvrScriptDef, the type createIVRScript returns, so the returned definition can
     * be edited and sent back.
     */
    @Operation(OperationType.MODIFY)
    void modifyIVRScript(IvrScriptDef ivrScript) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Pattern-based IvrScriptDef lookup that declares ConcurrentModificationException even though
     * it is a QUERY.
     */
    @Operation(OperationType.QUERY)
    Collection<IvrScriptDef> getIVRScripts(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, ConcurrentModificationException, InvalidRegexpPatternException;

    /**
     * Takes a name and a type, both as plain strings.
     */
    @Operation(OperationType.MODIFY)
    void createCallVariablesGroup(String name, String type) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, ConcurrentModificationException, ObjectAlreadyExistsException;

    /**
     * Deletes a group by name and declares ObjectInUseException.
     */
    @Operation(OperationType.MODIFY)
    void deleteCallVariablesGroup(String name) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, ConcurrentModificationException, ObjectNotFoundException, ObjectInUseException;

    /**
     * Pattern-based lookup returning CallVariablesGroup objects.
     */
    @Operation(OperationType.QUERY)
    Collection<CallVariablesGroup> getCallVariableGroups(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException;

    /**
     * Changes only the description of the named group.
     */
    @Operation(OperationType.MODIFY)
    void modifyCallVariablesGroup(String name, String description) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, ConcurrentModificationException, ObjectNotFoundException;

    /**
     * Declares ObjectNotFoundException as well as ObjectAlreadyExistsException.
     */
    @Operation(OperationType.MODIFY)
    void createCallVariable(CallVariable callVariable) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, ConcurrentModificationException, ObjectAlreadyExistsException, ObjectNotFoundException;

    /**
     * Takes a whole CallVariable and declares ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void modifyCallVariable(CallVariable callVariable) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, ConcurrentModificationException, ObjectNotFoundException;

    /**
     * A variable is identified by its group name plus its own name, so both are needed.
     */
    @Operation(OperationType.MODIFY)
    void deleteCallVariable(String groupName, String name) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, ConcurrentModificationException, ObjectNotFoundException;

    /**
     * Pattern lookup scoped to one group, declaring ObjectNotFoundException as well as the regex
     * exception.
     */
    @Operation(OperationType.QUERY)
    Collection<CallVariable> getCallVariables(String groupName, String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException, ObjectNotFoundException;

    /**
     * Takes the ContactField from the service package. It declares
     * ObjectsCountLimitExceededException and ExecutionRestrictionException.
     */
    @Operation(OperationType.MODIFY)
    void createContactField(ContactField contactField) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException, ObjectsCountLimitExceededException, ExecutionRestrictionException, ServerException, ConcurrentModificationException;

    /**
     * Takes a ContactField and declares ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void modifyContactField(ContactField contactField) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ConcurrentModificationException, ServerException;

    /**
     * Pattern-based lookup returning service-package ContactField objects.
     */
    @Operation(OperationType.QUERY)
    Collection<ContactField> getContactFields(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException;

    /**
     * Declares ObjectInUseException and ExecutionRestrictionException.
     */
    @Operation(OperationType.MODIFY)
    void deleteContactField(String name) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ConcurrentModificationException, ObjectInUseException, ServerException, ExecutionRestrictionException;

    /**
     * Takes a v4 WebConnector and declares both ObjectAlreadyExistsException and
     * ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void createWebConnector(WebConnector webConnector) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException, ObjectNotFoundException, ConcurrentModificationException, ServerException;

    /**
     * Takes a WebConnector and declares ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void modifyWebConnector(WebConnector webConnector) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ConcurrentModificationException, ServerException;

    /**
     * Pattern-based lookup returning WebConnector objects.
     */
    @Operation(OperationType.QUERY)
    Collection<WebConnector> getWebConnectors(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException;

    /**
     * Deletes by name and declares ObjectInUseException.
     */
    @Operation(OperationType.MODIFY)
    void deleteWebConnector(String name) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ObjectInUseException, ServerException, ConcurrentModificationException;

    /**
     * Takes a collection of DialingRule plus a collection of agent group names.
     */
    @Operation(OperationType.MODIFY)
    void setDialingRules(Collection<DialingRule> dialingRules, Collection<String> agentGroups) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException, ServerException;

    /**
     * Selects rules by an agentGroupsPattern and declares InvalidRegexpPatternException.
     */
    @Operation(OperationType.QUERY)
    Collection<DialingRule> getDialingRules(String agentGroupsPattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException;

    /**
     * Takes a v4 VCCConfiguration and declares ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void modifyVCCConfiguration(VCCConfiguration config) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException, ObjectNotFoundException, ServerException;

    /**
     * Takes no arguments and declares neither MissedArgumentException nor
     * IncorrectArgumentException.
     */
    @Operation(OperationType.QUERY)
    VCCConfiguration getVCCConfiguration() throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Takes the greeting as a DataHandler. It declares java.text.ParseException and
     * java.rmi.RemoteException besides the service exceptions.
     */
    @Operation(OperationType.MODIFY)
    void setSkillVoicemailGreeting(String skillName, DataHandler handler) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, WavFileUploadFailedException, InvalidImportDataException, ObjectNotFoundException, ServerException, ParseException, RemoteException;

    /**
     * Returns the greeting as a DataHandler and declares javax.ejb.FinderException and
     * RemoteException.
     */
    @Operation(OperationType.QUERY)
    DataHandler getSkillVoicemailGreeting(String skillName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ServerException, OperationsLimitExceededException, MissedArgumentException, AccessDisallowedException, ObjectNotFoundException, RemoteException, FinderException,
            ConcurrentModificationException;

    /**
     * User form of setSkillVoicemailGreeting, with the same parameter types and exceptions.
     */
    @Operation(OperationType.MODIFY)
    void setUserVoicemailGreeting(String userName, DataHandler handler) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, WavFileUploadFailedException, InvalidImportDataException, ObjectNotFoundException, ServerException, ParseException, RemoteException;

    /**
     * User form of getSkillVoicemailGreeting, with the same return type and exceptions.
     */
    @Operation(OperationType.QUERY)
    DataHandler getUserVoicemailGreeting(String userName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ServerException, OperationsLimitExceededException, MissedArgumentException, AccessDisallowedException, ObjectNotFoundException, RemoteException, FinderException,
            ConcurrentModificationException;

    /**
     * Tagged UPLOAD_SINGLE like addRecordToList, but returns void. It takes
     * ListUpdateSimpleSettings and declares AddRecordToListException and RemoteException.
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    void addRecordToListSimple(
            String listName,
            ListUpdateSimpleSettings simpleSettings,
            RecordData recordData) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, RemoteException, MissedArgumentException, IncorrectArgumentException, CrmFieldNotFoundException, AddRecordToListException, ServerException, OperationsLimitExceededException, AccessDisallowedException;

    /**
     * Uses the fully qualified v2.types ContactField because the simple name ContactField already
     * refers to the imported service-package type.
     */
    @Operation(OperationType.MODIFY)
    void createContactFieldV2(com.syratec.ws.admin.service.v2.types.ContactField contactField) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException, ObjectsCountLimitExceededException, ExecutionRestrictionException, ServerException, ConcurrentModificationException;

    /**
     * Takes the fully qualified v2.types ContactField and declares ObjectNotFoundException,
     * matching modifyContactField.
     */
    @Operation(OperationType.MODIFY)
    void modifyContactFieldV2(com.syratec.ws.admin.service.v2.types.ContactField contactField) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ConcurrentModificationException, ServerException;

    /**
     * Returns v2.types ContactField objects, with exceptions matching getContactFields.
     */
    @Operation(OperationType.QUERY)
    Collection<com.syratec.ws.admin.service.v2.types.ContactField> getContactFieldsV2(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException;

    /**
     * Takes the fully qualified v2.types VCCConfiguration, because the simple name is bound to the
     * imported v4 type.
     */
    @Operation(OperationType.MODIFY)
    void modifyVCCConfigurationV2(com.syratec.ws.admin.service.v2.types.VCCConfiguration config) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException, ObjectNotFoundException, ServerException;

    /**
     * Takes no arguments and returns the v2.types VCCConfiguration, with exceptions matching
     * getVCCConfiguration.
     */
    @Operation(OperationType.QUERY)
    com.syratec.ws.admin.service.v2.types.VCCConfiguration getVCCConfigurationV2() throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException;
}
