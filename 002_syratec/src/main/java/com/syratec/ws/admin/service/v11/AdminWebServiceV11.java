/*
 * Declares the remote administration contract for a configuration service. It covers bulk and
 * single-record changes to dialing lists, contact records and campaign dispositions, and create,
 * read, modify and delete operations for users, skills, campaigns, prompts, reports, reason codes,
 * profiles, IVR scripts, call variables, contact fields, web connectors, dialing rules, locales
 * and speed dial numbers. Each method carries an @Operation tag naming its kind: UPLOAD,
 * UPLOAD_SINGLE, ASYNC_UPLOAD, QUERY, MODIFY, REPORT or RETRIEVE_REPORT. Long work is split across
 * calls. Batch and async uploads return an ImportIdentifier that isImportRunning and the three
 * get*ImportResult readers accept, and reports use a String reportId that isReportRunning,
 * getReportResult and getReportResultCsv take. Pattern queries can raise
 * InvalidRegexpPatternException.
 */
package com.syratec.ws.admin.service.v11;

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
import com.syratec.ws.admin.service.SpeedDialNumber;
import com.syratec.ws.admin.service.TtsInfo;
import com.syratec.ws.admin.service.UserSkill;
import com.syratec.ws.admin.service.VCCConfiguration;
import com.syratec.ws.admin.service.Versions;
import com.syratec.ws.admin.service.WebConnector;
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
 * Implementations must supply every operation below, and callers learn of failures only through
 * the declared checked exceptions, so adding an exception to a throws clause forces every caller
 * to handle it. UserInfo, UserGeneralInfo, UserProfile, UserRoles, UserRoleType and
 * UserHasNoRequiredRolesException are used without imports, so they resolve from this interface's
 * own package. The ContactField and VCCConfiguration names used bare refer to the imported service
 * types; the V2 methods near the end spell out the v2.types package in full to use different types
 * of the same name.
 */
public interface AdminWebServiceV11 {

    /**
     * Batch-adds the records held in the csvData string to the list named listName, shaped by a
     * ListUpdateSettings. addToList and addToListFtp take the same records as ImportData or
     * through FTP instead. Instead of a result it returns an ImportIdentifier, which the caller
     * passes to isImportRunning to wait and then to getListImportResult.
     * ImportRecordsCountLimitExceededException stops a batch whose record count is over the limit,
     * so a caller with a large CSV may need to split it into several calls.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier addToListCsv(String listName, ListUpdateSettings settings,
            String csvData) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ListNotFoundException,
            ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Same list add as addToListCsv, but the records arrive as structured ImportData rather than a
     * CSV string. That is why InvalidImportDataException appears here and not on the CSV form. The
     * returned ImportIdentifier follows the same route through isImportRunning and
     * getListImportResult, and ListNotFoundException means the list must already exist, for
     * example by an earlier createList.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier addToList(String listName, ListUpdateSettings settings,
            ImportData importData) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ListNotFoundException,
            ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException,
            InvalidImportDataException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException;

    /**
     * FTP form of the list add. The return type is void, so no ImportIdentifier comes back and
     * isImportRunning can't be used to follow this job. Its throws clause adds
     * ScheduleNotFoundException, ScheduleOperationFailedException and ImportInProgressException,
     * which the CSV and ImportData forms don't declare. It drops
     * ImportRecordsCountLimitExceededException, which those forms do declare.
     */
    @Operation(OperationType.UPLOAD)
    void addToListFtp(String listName, ListUpdateSettings settings,
            FtpImportSettings ftpSettings) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException,
            AccessDisallowedException, ListNotFoundException,
            ConcurrentModificationException, MissedArgumentException,
            IncorrectArgumentException, ScheduleNotFoundException,
            ScheduleOperationFailedException, ImportInProgressException,
            ServerException, CrmFieldNotFoundException;

    /**
     * Removal counterpart of addToListCsv: the records in csvData are taken out of listName as
     * ListDeleteSettings directs. It returns an ImportIdentifier on the same polling route as the
     * add path, isImportRunning and then getListImportResult, and it declares the same
     * record-count limit exception, so a large delete batch may have to be split as well.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteFromListCsv(String listName,
            ListDeleteSettings settings, String csvData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException;

    /**
     * ImportData form of the list delete. As with addToList, the structured input brings in
     * InvalidImportDataException on top of the CSV form's failures. The ImportIdentifier it
     * returns goes to isImportRunning and getListImportResult, and ListNotFoundException is raised
     * when listName names no existing list.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteFromList(String listName,
            ListDeleteSettings settings, ImportData importData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException,
            ImportRecordsCountLimitExceededException,
            InvalidImportDataException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException;

    /**
     * FTP form of the list delete. Like addToListFtp it returns nothing to poll and declares the
     * schedule exceptions and ImportInProgressException. Callers that drive several FTP jobs
     * against the same list may therefore see ImportInProgressException and must retry later
     * rather than expect a queue.
     */
    @Operation(OperationType.UPLOAD)
    void deleteFromListFtp(String listName, ListDeleteSettings settings,
            FtpImportSettings ftpSettings) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException,
            AccessDisallowedException, ListNotFoundException,
            ConcurrentModificationException, MissedArgumentException,
            IncorrectArgumentException, ScheduleNotFoundException,
            ScheduleOperationFailedException, ImportInProgressException,
            ServerException, CrmFieldNotFoundException;

    /**
     * Takes no record payload: besides listName the only inputs are fieldCrmId, recordIdValue and
     * a CallbackFormat. It still returns an ImportIdentifier, so completion is tracked with
     * isImportRunning and read with getListImportResult. Unlike the other list uploads it declares
     * neither ImportRecordsCountLimitExceededException nor CrmFieldNotFoundException, so callers
     * need no branch for either here.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteAllFromList(String listName,
            String fieldCrmId, String recordIdValue, CallbackFormat type)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException;

    /**
     * Bulk contact update from a CSV string, driven only by CrmUpdateSettings and not tied to any
     * list or campaign name. The returned ImportIdentifier is accepted by isImportRunning and by
     * getCrmImportResult. That reader yields a CrmImportResult, the same type updateCrmRecord
     * returns for a single record, so the batch and single paths report in one shape.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateContactsCsv(CrmUpdateSettings settings, String csvData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException;

    /**
     * ImportData form of the contact update. It adds InvalidImportDataException for a malformed
     * structure and otherwise keeps the CSV form's limits and field checks. The ImportIdentifier
     * it returns is followed with isImportRunning and read with getCrmImportResult, as on the CSV
     * path.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateContacts(CrmUpdateSettings settings, ImportData importData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException,
            InvalidImportDataException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException;

    /**
     * FTP form of the contact update. It is void like the other FTP methods and carries the same
     * schedule and ImportInProgressException failures. No ListNotFoundException appears because no
     * list name is involved; the target is set wholly by CrmUpdateSettings.
     */
    @Operation(OperationType.UPLOAD)
    void updateContactsFtp(CrmUpdateSettings settings, FtpImportSettings ftpSettings)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, IncorrectArgumentException,
            MissedArgumentException, ScheduleNotFoundException,
            ScheduleOperationFailedException, ImportInProgressException,
            ServerException, CrmFieldNotFoundException;

    /**
     * Synchronous contact query: a CrmLookupCriteria goes in and a ContactsLookupResult comes back
     * directly, with no ImportIdentifier or polling step. CrmFieldNotFoundException sits beside
     * the usual argument checks. ConcurrentModificationException is declared even though this is a
     * QUERY, so a read can fail while another change is under way.
     */
    @Operation(OperationType.QUERY)
    ContactsLookupResult getContactRecords(CrmLookupCriteria lookupCriteria)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, IncorrectArgumentException,
            MissedArgumentException, CrmFieldNotFoundException, ServerException;

    /**
     * Removes contact records named in a CSV string as CrmDeleteSettings directs. It mirrors
     * updateContactsCsv: same limit and field exceptions, and an ImportIdentifier to pass to
     * isImportRunning and getCrmImportResult rather than an immediate result.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteFromContactsCsv(CrmDeleteSettings settings, String csvData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException;

    /**
     * ImportData form of the contact delete, adding InvalidImportDataException for bad structured
     * input. Its ImportIdentifier follows the same isImportRunning then getCrmImportResult route
     * as the other contact batches.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteFromContacts(CrmDeleteSettings settings, ImportData importData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException,
            InvalidImportDataException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException;

    /**
     * FTP form of the contact delete. It returns nothing and declares the schedule failures plus
     * ImportInProgressException, matching updateContactsFtp, so the same retry handling applies to
     * both.
     */
    @Operation(OperationType.UPLOAD)
    void deleteFromContactsFtp(CrmDeleteSettings settings, FtpImportSettings ftpSettings)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, IncorrectArgumentException,
            MissedArgumentException, ScheduleNotFoundException,
            ScheduleOperationFailedException, ImportInProgressException,
            ServerException, CrmFieldNotFoundException;

    /**
     * Bulk disposition update for the campaign named campaignName from a CSV string.
     * CampaignNotFoundException and WrongCampaignTypeException mean the campaign must exist and be
     * of a type this call accepts. The returned ImportIdentifier is accepted by isImportRunning
     * and by getDispositionsImportResult, the reader typed for DispositionsImportResult.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateDispositionsCsv(String campaignName, DispositionsUpdateSettings settings, String csvData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            CampaignNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, WrongCampaignTypeException, CrmFieldNotFoundException;

    /**
     * ImportData form of the disposition update. It declares the same campaign checks as
     * updateDispositionsCsv and adds InvalidImportDataException for malformed input. Its
     * ImportIdentifier goes through isImportRunning and getDispositionsImportResult.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateDispositions(String campaignName, DispositionsUpdateSettings settings,
    		ImportData importData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            CampaignNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException,
            ImportRecordsCountLimitExceededException,
            InvalidImportDataException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, WrongCampaignTypeException, CrmFieldNotFoundException;

    /**
     * FTP form of the disposition update. It declares CampaignNotFoundException but, unlike the
     * CSV and ImportData forms, lists no WrongCampaignTypeException. Like the other FTP methods it
     * returns nothing and can fail with the schedule exceptions or ImportInProgressException.
     */
    @Operation(OperationType.UPLOAD)
    void updateDispositionsFtp(String campaignName, DispositionsUpdateSettings settings,
    		FtpImportSettings ftpSettings)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, IncorrectArgumentException,
            MissedArgumentException, ScheduleNotFoundException,
            ScheduleOperationFailedException, ImportInProgressException,
            ServerException, CampaignNotFoundException, CrmFieldNotFoundException;

    /**
     * Single-record add: the ListImportResult comes back from this call itself, with no
     * ImportIdentifier to poll, which matches its UPLOAD_SINGLE tag. It declares
     * InternalImportException and ImportCancelledException, which the batch forms don't, but not
     * the record-count limit, since only one RecordData is sent.
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    ListImportResult addRecordToList(String listName, ListUpdateSettings settings,
            RecordData recordData) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ListNotFoundException,
            ConcurrentModificationException, IncorrectArgumentException,
            InvalidImportDataException, InternalImportException,
            ImportCancelledException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Single-record counterpart of deleteFromList. It returns ListImportResult at once and shares
     * addRecordToList's failure set, including InternalImportException and
     * ImportCancelledException. Callers must be ready for the call to end cancelled rather than
     * with a result.
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    ListImportResult deleteRecordFromList(String listName, ListDeleteSettings settings,
            RecordData recordData) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ListNotFoundException,
            ConcurrentModificationException, IncorrectArgumentException,
            InvalidImportDataException, InternalImportException,
            ImportCancelledException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Single-record contact update returning a CrmImportResult directly. It is the type
     * getCrmImportResult yields for the batch contact uploads, so one result handler can serve
     * both paths. No list or campaign is named; the target comes from CrmUpdateSettings and the
     * RecordData.
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    CrmImportResult updateCrmRecord(CrmUpdateSettings settings,
            RecordData recordData) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ConcurrentModificationException,
            IncorrectArgumentException, InvalidImportDataException,
            InternalImportException, ImportCancelledException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException,
            CrmFieldNotFoundException;

    /**
     * Asynchronous list add tagged ASYNC_UPLOAD that returns an ImportIdentifier for
     * isImportRunning and getListImportResult. It is the only list upload that takes a collection
     * of campaignNames, which is why it alone among them also declares CampaignNotFoundException.
     * It declares both the record-count limit and InternalImportException.
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    ImportIdentifier asyncAddRecordsToList(String listName, ListUpdateSettings settings,
    		ImportData importData, Collection<String> campaignNames)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, InvalidImportDataException,
            InternalImportException, ImportRecordsCountLimitExceededException,
             ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException,
            CrmFieldNotFoundException, CampaignNotFoundException;

    /**
     * Asynchronous list delete. It takes no campaign names, unlike asyncAddRecordsToList, and so
     * declares no CampaignNotFoundException. Its ImportIdentifier is followed through
     * isImportRunning and read with getListImportResult.
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    ImportIdentifier asyncDeleteRecordsFromList(String listName, ListDeleteSettings settings,
    		ImportData importData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, InvalidImportDataException,
            InternalImportException, ImportRecordsCountLimitExceededException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException,
            CrmFieldNotFoundException;

    /**
     * Asynchronous contact update returning an ImportIdentifier for isImportRunning and
     * getCrmImportResult. Its exceptions match asyncDeleteRecordsFromList minus
     * ListNotFoundException, since no list is named.
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    ImportIdentifier asyncUpdateCrmRecords(CrmUpdateSettings settings,
    		ImportData importData) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ConcurrentModificationException,
            IncorrectArgumentException, InvalidImportDataException,
            InternalImportException, ImportRecordsCountLimitExceededException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException,
            CrmFieldNotFoundException;

    /**
     * Asynchronous disposition update for one campaign; the ImportIdentifier goes to
     * isImportRunning and getDispositionsImportResult. It declares the campaign existence and type
     * checks. Unlike the other async uploads, its throws clause lists no
     * OperationsLimitExceededException, so callers catching per exception need no branch for that
     * one here.
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    ImportIdentifier asyncUpdateCampaignDispositions(String campaignName,
    		DispositionsUpdateSettings settings, ImportData importData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            CampaignNotFoundException, ConcurrentModificationException,
            ServerException, AccessDisallowedException,
            IncorrectArgumentException,
            ImportRecordsCountLimitExceededException,
            InvalidImportDataException, InternalImportException,
            MissedArgumentException, WrongCampaignTypeException, CrmFieldNotFoundException;

    /**
     * Tells whether the import behind importIdentifier is still running; the ImportIdentifier
     * comes from one of the batch or async uploads above. msTimeout is a boxed Long, so the
     * signature allows null. UnknownIdentifierException is raised for an identifier the service
     * doesn't recognise, for example one never issued.
     */
    @Operation(OperationType.QUERY)
    boolean isImportRunning(ImportIdentifier importIdentifier,
            Long msTimeout) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, UnknownIdentifierException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, IncorrectArgumentException,
            MissedArgumentException;

    /**
     * Reads the outcome of a list import. It declares ResultIsNotReadyException, so calling it
     * while isImportRunning still returns true can fail. Callers should poll isImportRunning until
     * it returns false first, and then fetch the ListImportResult once.
     */
    @Operation(OperationType.QUERY)
    ListImportResult getListImportResult(ImportIdentifier importIdentifier)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            UnknownIdentifierException, ServerException,
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException,
            ResultIsNotReadyException;

    /**
     * Reads the outcome of a contact import, yielding the same CrmImportResult type as
     * updateCrmRecord. Like getListImportResult it can raise ResultIsNotReadyException before the
     * job ends and UnknownIdentifierException for an identifier it doesn't know.
     */
    @Operation(OperationType.QUERY)
    CrmImportResult getCrmImportResult(ImportIdentifier importIdentifier)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            UnknownIdentifierException, ServerException,
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException,
            ResultIsNotReadyException;
    
    /**
     * Reads the outcome of a disposition import started by updateDispositions*, or
     * asyncUpdateCampaignDispositions. The same not-ready and unknown-identifier rules apply as
     * for the other two result readers.
     */
    @Operation(OperationType.QUERY)
    DispositionsImportResult getDispositionsImportResult(ImportIdentifier importIdentifier)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            UnknownIdentifierException, ServerException,
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException,
            ResultIsNotReadyException;

    /**
     * Creates an empty named list; records are added afterwards through the addToList* or
     * addRecordToList* methods. A name already in use raises ListAlreadyExistsException rather
     * than being merged with the existing list.
     */
    @Operation(OperationType.MODIFY)
    void createList(String listName) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, ListAlreadyExistsException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;

    /**
     * Returns a ListInfo per list whose name matches namePattern. The pattern is treated as a
     * regular expression: a malformed one raises InvalidRegexpPatternException.
     * MissedArgumentException is declared, so a missing pattern can be rejected.
     */
    @Operation(OperationType.QUERY)
    Collection<ListInfo> getListsInfo(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ServerException, OperationsLimitExceededException,
            InvalidRegexpPatternException, AccessDisallowedException,
            MissedArgumentException;

    /**
     * Deletes a list by name. ListCantBeRemovedException is separate from ListNotFoundException,
     * so a list that exists can still be refused; callers may first need removeListsFromCampaign
     * for campaigns that hold it.
     */
    @Operation(OperationType.MODIFY)
    void deleteList(String listName) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException,
            ConcurrentModificationException, ListNotFoundException,
            ListCantBeRemovedException, AccessDisallowedException,
            IncorrectArgumentException, MissedArgumentException, ServerException;

    /**
     * Returns the UserGeneralInfo subset for one user, while getUserInfo returns the fuller
     * UserInfo. Both single-user reads declare ExecutionRestrictionException, which the
     * pattern-based getUsersGeneralInfo and getUsersInfo don't.
     */
    @Operation(OperationType.QUERY)
    UserGeneralInfo getUserGeneralInfo(String userName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, UserNotFoundException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException,
            ExecutionRestrictionException;

    /**
     * Returns the full UserInfo record, the same type createUser accepts and returns and
     * modifyUser returns. A name with no user behind it raises UserNotFoundException.
     */
    @Operation(OperationType.QUERY)
    UserInfo getUserInfo(String userName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, UserNotFoundException,
            ServerException, OperationsLimitExceededException, 
            AccessDisallowedException, MissedArgumentException, 
            ExecutionRestrictionException;

    /**
     * Pattern-based form of getUserGeneralInfo. It declares InvalidRegexpPatternException for a
     * bad pattern and neither UserNotFoundException nor ExecutionRestrictionException.
     */
    @Operation(OperationType.QUERY)
    Collection<UserGeneralInfo> getUsersGeneralInfo(String userNamePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, InvalidRegexpPatternException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;

    /**
     * Pattern-based form of getUserInfo, returning full UserInfo records. It has the same
     * exception set as getUsersGeneralInfo.
     */
    @Operation(OperationType.QUERY)
    Collection<UserInfo> getUsersInfo(String userNamePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, InvalidRegexpPatternException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;

    /**
     * Creates a user from a UserInfo and returns a UserInfo. Its failures cover a duplicate user,
     * the user and extension limits, a used extension, unknown skills, missing roles, NICE licence
     * limits, a missing OS login and an unknown locale. Callers should read back the returned
     * value rather than reuse the one they passed in.
     */
    @Operation(OperationType.MODIFY)
    UserInfo createUser(UserInfo userInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException, 
            UserAlreadyExistsException, TooManyUsersException,
            TooManyExtensionsException, InvalidUserDataException, 
            ServerException, OperationsLimitExceededException, 
            AccessDisallowedException, MissedArgumentException,
            SkillNotFoundException, ExtensionAlreadyInUseException, 
            ExecutionRestrictionException, NICELicencesExceededException,
            MissedOsLoginException, UserHasNoRequiredRolesException, 
            LocaleNotFoundException;

    /**
     * Deletes a user by name. UserCantBeDeletedException is separate from UserNotFoundException,
     * so an existing user can still be refused; ExecutionRestrictionException is declared as well.
     */
    @Operation(OperationType.MODIFY)
    void deleteUser(String userName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException, 
            UserNotFoundException, UserCantBeDeletedException, 
            ServerException, OperationsLimitExceededException, 
            AccessDisallowedException, MissedArgumentException, 
            ExecutionRestrictionException;

    /**
     * Updates a user from three parts: the UserGeneralInfo, the UserRoles and a collection of
     * UserRoleType values. It returns the resulting full UserInfo. It shares createUser's
     * extension, licence, OS-login and locale checks but adds CantModifyObjectException for a user
     * that may not be changed.
     */
    @Operation(OperationType.MODIFY)
    UserInfo modifyUser(UserGeneralInfo userInfo,
    		UserRoles userRoles, Collection<UserRoleType> userRoleTypes)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            UserNotFoundException, ServerException, OperationsLimitExceededException, 
            AccessDisallowedException, MissedArgumentException,
            CantModifyObjectException, ExecutionRestrictionException, 
            ExtensionAlreadyInUseException, NICELicencesExceededException, 
            MissedOsLoginException, LocaleNotFoundException;
    
    /**
     * Replaces a user's canned report and report folder assignments and returns the updated
     * UserInfo. ObjectNotFoundException and UserHasNoRequiredRolesException are declared, so an
     * unknown report or folder, or a user without the needed role, can stop the change.
     */
    @Operation(OperationType.MODIFY)
    UserInfo modifyUserCannedReports(String userName,
    		Collection<CannedReport> cannedReports, 
    		Collection<String> reportFolders)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            UserNotFoundException, ServerException, OperationsLimitExceededException, 
            MissedArgumentException, AccessDisallowedException, 
            CantModifyObjectException, ExecutionRestrictionException,
            ExtensionAlreadyInUseException, UserHasNoRequiredRolesException,
            ObjectNotFoundException;

    /**
     * Returns a Skill by name. getSkillInfo returns a SkillInfo instead; createSkill takes and
     * returns that type, while modifySkill takes a Skill but returns a SkillInfo.
     */
    @Operation(OperationType.QUERY)
    Skill getSkill(String skillName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, SkillNotFoundException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;

    /**
     * Returns the SkillInfo for one skill; SkillNotFoundException covers an unknown name.
     */
    @Operation(OperationType.QUERY)
    SkillInfo getSkillInfo(String skillName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, SkillNotFoundException,
            ServerException, OperationsLimitExceededException, 
            AccessDisallowedException, MissedArgumentException;

    /**
     * Pattern form of getSkill, returning Skill values for every matching name. A bad regular
     * expression raises InvalidRegexpPatternException.
     */
    @Operation(OperationType.QUERY)
    Collection<Skill> getSkills(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, InvalidRegexpPatternException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;

    /**
     * Pattern form of getSkillInfo, returning SkillInfo values.
     */
    @Operation(OperationType.QUERY)
    Collection<SkillInfo> getSkillsInfo(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, InvalidRegexpPatternException,
            ServerException, OperationsLimitExceededException, 
            AccessDisallowedException, MissedArgumentException;

    /**
     * Creates a skill from a SkillInfo and returns one back. It declares UserNotFoundException as
     * well as SkillAlreadyExistsException, and ObjectsCountLimitExceededException when the skill
     * count limit is reached.
     */
    @Operation(OperationType.MODIFY)
    SkillInfo createSkill(SkillInfo skillInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            SkillAlreadyExistsException, ServerException, OperationsLimitExceededException, 
            AccessDisallowedException, MissedArgumentException, UserNotFoundException,
            ObjectsCountLimitExceededException;

    /**
     * Modifies a skill. It takes a Skill but returns a SkillInfo, so callers keeping a local copy
     * should refresh it from the result.
     */
    @Operation(OperationType.MODIFY)
    SkillInfo modifySkill(Skill skillInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            SkillNotFoundException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;

    /**
     * Deletes a skill by name. SkillCantBeDeletedException is distinct from
     * SkillNotFoundException, so an existing skill can still be refused.
     */
    @Operation(OperationType.MODIFY)
    void deleteSkill(String skillName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            SkillNotFoundException, SkillCantBeDeletedException, 
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;

    /**
     * Returns the names of the audio files tied to a skill. These are the promptName values that
     * addSkillAudioFile and removeSkillAudioFile manage.
     */
    @Operation(OperationType.QUERY)
    Collection<String> getSkillAudioFiles(String skillName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            SkillNotFoundException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException;

    /**
     * Attaches an existing prompt, named by promptName, to a skill. PromptNotFoundException covers
     * an unknown prompt, and MaxPlayFileCountForSkillExceededException stops the add once the
     * skill is at its file limit.
     */
    @Operation(OperationType.MODIFY)
    void addSkillAudioFile(String skillName, String promptName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            SkillNotFoundException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, PromptNotFoundException,
            MaxPlayFileCountForSkillExceededException;

    /**
     * Detaches a prompt from a skill. Its throws clause matches addSkillAudioFile exactly,
     * including MaxPlayFileCountForSkillExceededException.
     */
    @Operation(OperationType.MODIFY)
    void removeSkillAudioFile(String skillName, String promptName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            SkillNotFoundException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, PromptNotFoundException,
            MaxPlayFileCountForSkillExceededException;

    /**
     * Grants the skill in a UserSkill to its user. Both the user and the skill must exist, and a
     * user who already has the skill raises UserAlreadyHasSkillException rather than being
     * silently updated.
     */
    @Operation(OperationType.MODIFY)
    void userSkillAdd(UserSkill userSkill)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            UserNotFoundException, SkillNotFoundException,
            UserAlreadyHasSkillException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException;

    /**
     * Takes a skill away from a user. UserDoesntHaveSkillException covers a pair that isn't
     * linked, so removing twice fails on the second call.
     */
    @Operation(OperationType.MODIFY)
    void userSkillRemove(UserSkill userSkill)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            UserNotFoundException, SkillNotFoundException,
            UserDoesntHaveSkillException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException;

    /**
     * Changes an existing user-skill link. It raises UserDoesntHaveSkillException when the link is
     * absent, so a new link must be made with userSkillAdd first.
     */
    @Operation(OperationType.MODIFY)
    void userSkillModify(UserSkill userSkill)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            UserNotFoundException, SkillNotFoundException,
            UserDoesntHaveSkillException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException;

    /**
     * Checks a batch of phone numbers against the DNC store and returns a collection of number
     * strings. TooManyItemsException bounds the batch size, so large sets need splitting into
     * several calls.
     */
    @Operation(OperationType.QUERY)
    Collection<String> checkDncForNumbers(Collection<String> phoneNumbers)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, TooManyItemsException;

    /**
     * Adds a batch of numbers to the DNC store and returns an int. Among the three DNC methods
     * only this one declares ExecutionRestrictionException; all three share the
     * TooManyItemsException batch limit.
     */
    @Operation(OperationType.MODIFY)
    int addNumbersToDnc(Collection<String> phoneNumbers)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, ExecutionRestrictionException,
            TooManyItemsException;

    /**
     * Removes a batch of numbers from the DNC store and returns an int. It has the same batch
     * limit as addNumbersToDnc.
     */
    @Operation(OperationType.MODIFY)
    int removeNumbersFromDnc(Collection<String> phoneNumbers)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, TooManyItemsException;

    /**
     * Renames a campaign. The new name must be free, or CampaignAlreadyExistsException is raised.
     * WrongCampaignStateException means the rename can also be refused because of the campaign's
     * current state.
     */
    @Operation(OperationType.MODIFY)
    void renameCampaign(String campaignName, String newCampaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignAlreadyExistsException,
            WrongCampaignStateException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, CommonCampaignException;

    /**
     * Deletes a campaign. Besides the state check it declares ImportInProgressException, so a
     * deletion can be refused while an import is still running.
     */
    @Operation(OperationType.MODIFY)
    void deleteCampaign(String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, WrongCampaignStateException,
            MissedArgumentException, ImportInProgressException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * Creates an outbound campaign. Every name it refers to must resolve: IVR script, dial
     * profile, prompt, reason code and disposition each have their own not-found exception.
     * CommonCampaignException covers other failures.
     */
    @Operation(OperationType.MODIFY)
    void createOutboundCampaign(OutboundCampaign campaign)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignAlreadyExistsException, MissedArgumentException,
            IvrScriptNotFoundException, DialProfileNotFoundException,
            PromptNotFoundException, OperationsLimitExceededException,
            AccessDisallowedException, ReasonCodeNotFoundException,
            ServerException, DispositionNotFoundException,
            CommonCampaignException;

    /**
     * Updates an outbound campaign. It checks the same references as createOutboundCampaign.
     * WrongCampaignTypeException is raised when the named campaign exists but isn't outbound.
     */
    @Operation(OperationType.MODIFY)
    void modifyOutboundCampaign(OutboundCampaign campaign)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, WrongCampaignTypeException,
            MissedArgumentException, DialProfileNotFoundException,
            IvrScriptNotFoundException, PromptNotFoundException,
            OperationsLimitExceededException, AccessDisallowedException,
            ReasonCodeNotFoundException, DispositionNotFoundException,
            ServerException, CommonCampaignException;

    /**
     * Reads an outbound campaign. Each typed getter (outbound, autodial, inbound) raises
     * WrongCampaignTypeException for a campaign of another type, so callers unsure of the type can
     * check getCampaigns first.
     */
    @Operation(OperationType.QUERY)
    OutboundCampaign getOutboundCampaign(String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, WrongCampaignTypeException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Creates an autodial campaign. Unlike the outbound and inbound creators it checks skill
     * references, and it raises no PromptNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void createAutodialCampaign(AutodialCampaign campaign)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignAlreadyExistsException, MissedArgumentException,
            DialProfileNotFoundException, OperationsLimitExceededException,
            AccessDisallowedException, ReasonCodeNotFoundException,
            SkillNotFoundException, IvrScriptNotFoundException,
            DispositionNotFoundException, ServerException, CommonCampaignException;

    /**
     * Updates an autodial campaign with the same references as createAutodialCampaign, plus
     * WrongCampaignTypeException for a campaign of another type.
     */
    @Operation(OperationType.MODIFY)
    void modifyAutodialCampaign(AutodialCampaign campaign)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            DialProfileNotFoundException, WrongCampaignTypeException,
            OperationsLimitExceededException, SkillNotFoundException,
            ReasonCodeNotFoundException, AccessDisallowedException,
            IvrScriptNotFoundException, DispositionNotFoundException,
            ServerException, CommonCampaignException;

    /**
     * Typed reader for autodial campaigns; see getOutboundCampaign for the type rule.
     */
    @Operation(OperationType.QUERY)
    AutodialCampaign getAutodialCampaign(String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            WrongCampaignTypeException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Creates an inbound campaign. It resolves prompt, IVR script, dial profile, reason code and
     * disposition references, but not skills.
     */
    @Operation(OperationType.MODIFY)
    void createInboundCampaign(InboundCampaign campaign)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignAlreadyExistsException, MissedArgumentException,
            DialProfileNotFoundException, OperationsLimitExceededException,
            AccessDisallowedException, PromptNotFoundException,
            IvrScriptNotFoundException, ReasonCodeNotFoundException,
            DispositionNotFoundException, ServerException, CommonCampaignException;

    /**
     * Updates an inbound campaign. It checks the same references as createInboundCampaign, plus
     * the campaign type.
     */
    @Operation(OperationType.MODIFY)
    void modifyInboundCampaign(InboundCampaign campaign)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            DialProfileNotFoundException, WrongCampaignTypeException,
            OperationsLimitExceededException, AccessDisallowedException,
            PromptNotFoundException, IvrScriptNotFoundException,
            ServerException, DispositionNotFoundException,
            ReasonCodeNotFoundException, CommonCampaignException;

    /**
     * Typed reader for inbound campaigns.
     */
    @Operation(OperationType.QUERY)
    InboundCampaign getInboundCampaign(String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            WrongCampaignTypeException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Starts a campaign. CampaignStateUpdateException is the shared failure for the start, stop,
     * force-stop and reset calls when the change of state can't be made.
     */
    @Operation(OperationType.MODIFY)
    void startCampaign(String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignStateUpdateException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Stops a campaign; it has the same failure set as startCampaign.
     */
    @Operation(OperationType.MODIFY)
    void stopCampaign(String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignStateUpdateException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Force-stops a campaign; its throws clause is the same as stopCampaign, so the two differ
     * only in what the implementation does.
     */
    @Operation(OperationType.MODIFY)
    void forceStopCampaign(String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignStateUpdateException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Resets a campaign. Among the state-change calls only this one declares
     * WrongCampaignTypeException, so some campaign types can't be reset.
     */
    @Operation(OperationType.MODIFY)
    void resetCampaign(String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignStateUpdateException,
            MissedArgumentException, WrongCampaignTypeException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * Takes a listName but declares CampaignNotFoundException and no ListNotFoundException.
     * Callers therefore should not expect a list-specific error when the name is unknown.
     */
    @Operation(OperationType.MODIFY)
    void resetListPosition(String listName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * Reads a campaign's CampaignState. timeout is a boxed Long, so the signature allows null,
     * unlike the primitive long that isReportRunning takes.
     */
    @Operation(OperationType.QUERY)
    CampaignState getCampaignState(String campaignName, Long timeout)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, CampaignNotFoundException,
            MissedArgumentException, ConcurrentModificationException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * Resets the named dispositions of a campaign within fromDate to toDate.
     * InvalidDateRangeException covers a bad range, and WrongCampaignStateException means the
     * campaign's state can block the reset.
     */
    @Operation(OperationType.MODIFY)
    void resetCampaignDispositions(String campaignName,
            Collection<String> names, Date fromDate, Date toDate)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, WrongCampaignStateException,
            InvalidDateRangeException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, DispositionNotFoundException;

    /**
     * Assigns dispositions to a campaign; dispositionFlag is a boxed Boolean, so the signature
     * allows null. Each name must exist and not already be assigned.
     * DispositionNotAllowedException and WrongDialingModeException add further refusals tied to
     * the campaign.
     */
    @Operation(OperationType.MODIFY)
    void addDispositionsToCampaign(String campaignName, Collection<String> names, Boolean dispositionFlag)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, WrongCampaignTypeException,
            DispositionNotFoundException, DispositionAlreadyAssignedException,
            DispositionNotAllowedException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, WrongDialingModeException,
            CommonCampaignException;

    /**
     * Unassigns dispositions. ObjectInUseException means an assigned disposition can still be
     * refused while in use, and DispositionIsNotAssignedException covers a name that wasn't
     * assigned.
     */
    @Operation(OperationType.MODIFY)
    void removeDispositionsFromCampaign(String campaignName,
            Collection<String> names) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, CampaignNotFoundException,
            DispositionIsNotAssignedException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ObjectInUseException, CommonCampaignException;

    /**
     * Assigns skills to a campaign. Unknown skills raise SkillNotFoundException, and skills
     * already assigned raise SkillAlreadyAssignedException.
     */
    @Operation(OperationType.MODIFY)
    void addSkillsToCampaign(String campaignName, Collection<String> names)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, SkillNotFoundException,
            SkillAlreadyAssignedException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, CommonCampaignException;

    /**
     * Unassigns skills. It declares both SkillNotFoundException and SkillIsNotAssignedException,
     * so an unknown name and an unassigned one fail differently.
     */
    @Operation(OperationType.MODIFY)
    void removeSkillsFromCampaign(String campaignName, Collection<String> names)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, SkillIsNotAssignedException,
            MissedArgumentException, SkillNotFoundException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, CommonCampaignException;

    /**
     * Attaches lists to a campaign as ListState entries; getListsForCampaign returns and
     * modifyCampaignLists takes the same type. WrongCampaignTypeException means only some campaign
     * types accept lists.
     */
    @Operation(OperationType.MODIFY)
    void addListsToCampaign(String campaignName,
            Collection<ListState> listStates) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, CampaignNotFoundException,
            ListNotFoundException, ListAlreadyAssignedException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException,
            WrongCampaignTypeException, CommonCampaignException;

    /**
     * Detaches lists from a campaign by name alone, rather than by ListState. Unknown and
     * unassigned lists fail with different exceptions.
     */
    @Operation(OperationType.MODIFY)
    void removeListsFromCampaign(String campaignName, Collection<String> listNames)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, ListIsNotAssignedException,
            ListNotFoundException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, CommonCampaignException;

    /**
     * Returns the campaign's lists as ListState entries, the same form addListsToCampaign and
     * modifyCampaignLists take.
     */
    @Operation(OperationType.QUERY)
    Collection<ListState> getListsForCampaign(String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * Changes the ListState of lists already attached to a campaign. A list not attached raises
     * ListIsNotAssignedException, so new lists must go through addListsToCampaign first.
     */
    @Operation(OperationType.MODIFY)
    void modifyCampaignLists(String campaignName, Collection<ListState> listStates)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, ListNotFoundException,
            ListIsNotAssignedException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, CommonCampaignException;

    /**
     * Assigns DNIS entries to a campaign; valid values are those getDNISList returns.
     * WrongCampaignTypeException means only some campaign types take DNIS entries.
     */
    @Operation(OperationType.MODIFY)
    void addDNISToCampaign(String campaignName, Collection<String> dnisList)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            DNISNotFoundException, DNISAlreadyAssignedException,
            OperationsLimitExceededException, AccessDisallowedException,
            WrongCampaignTypeException, ServerException,
            CommonCampaignException;

    /**
     * Unassigns DNIS entries. It mirrors addDNISToCampaign with DNISIsNotAssignedException in
     * place of the already-assigned case.
     */
    @Operation(OperationType.MODIFY)
    void removeDNISFromCampaign(String campaignName, Collection<String> dnisList)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            DNISNotFoundException, DNISIsNotAssignedException,
            OperationsLimitExceededException, AccessDisallowedException,
            WrongCampaignTypeException, ServerException,
            CommonCampaignException;

    /**
     * Returns the DNIS entries assigned to one campaign, as against getDNISList, which lists every
     * available DNIS.
     */
    @Operation(OperationType.QUERY)
    Collection<String> getCampaignDNISList(String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            WrongCampaignTypeException, ServerException;

    /**
     * Sets a campaign's default IVR schedule from a script name and parameter values.
     * notificationsEnabled and useDefaultCampaignSchedule are boxed Booleans, so the signature
     * allows null. An unknown script raises IvrScriptNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void setDefaultIVRSchedule(String campaignName, String ivrScriptName, Collection<ScriptParameterValue> scriptParameters,
    		Boolean notificationsEnabled, Boolean useDefaultCampaignSchedule)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            IvrScriptNotFoundException, WrongCampaignTypeException,
            ServerException, CommonCampaignException;

    /**
     * Creates a disposition; a name already in use raises DispositionAlreadyExistsException.
     */
    @Operation(OperationType.MODIFY)
    void createDisposition(Disposition disposition) 
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, DispositionAlreadyExistsException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * Updates a disposition. The Disposition itself carries the name to match, so renaming goes
     * through renameDisposition instead.
     */
    @Operation(OperationType.MODIFY)
    void modifyDisposition(Disposition disposition)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, DispositionNotFoundException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * Renames a disposition. It fails if the old name is unknown or the new name is taken.
     */
    @Operation(OperationType.MODIFY)
    void renameDisposition(String oldDispositionName, String newDispositionName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, DispositionAlreadyExistsException,
            DispositionNotFoundException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Reads one disposition by exact name, as against getDispositions, which matches a pattern.
     */
    @Operation(OperationType.QUERY)
    Disposition getDisposition(String name)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, DispositionNotFoundException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * Returns dispositions whose names match namePattern as a regular expression.
     */
    @Operation(OperationType.QUERY)
    Collection<Disposition> getDispositions(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            InvalidRegexpPatternException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Deletes a disposition by name. Unlike removeDispositionsFromCampaign it declares no
     * ObjectInUseException.
     */
    @Operation(OperationType.MODIFY)
    void removeDisposition(String dispositionName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            DispositionNotFoundException, ConcurrentModificationException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * Uploads a new WAV prompt from a DataHandler. addPromptWavInline has the same signature and
     * failures, so the two differ only in how the implementation takes the data.
     */
    @Operation(OperationType.MODIFY)
    void addPromptWav(PromptInfo promptInfo, DataHandler wavData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptAlreadyExistsException,
            WavFileUploadFailedException, ServerException;

    /**
     * Inline counterpart of addPromptWav, with an identical signature and exception set.
     */
    @Operation(OperationType.MODIFY)
    void addPromptWavInline(PromptInfo promptInfo, DataHandler wavData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptAlreadyExistsException,
            WavFileUploadFailedException, ServerException;

    /**
     * Replaces a prompt's WAV data inline. WrongPromptTypeException stops using this on a prompt
     * of another kind, such as one made by addPromptTTS.
     */
    @Operation(OperationType.MODIFY)
    void modifyPromptWavInline(PromptInfo promptInfo, DataHandler wavData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptNotFoundException,
            WrongPromptTypeException, WavFileUploadFailedException,
            ServerException;

    /**
     * Non-inline form of modifyPromptWavInline, with the same failures including
     * WrongPromptTypeException.
     */
    @Operation(OperationType.MODIFY)
    void modifyPromptWav(PromptInfo promptInfo, DataHandler wavData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptNotFoundException,
            WrongPromptTypeException, WavFileUploadFailedException,
            ServerException;

    /**
     * Creates a prompt from TtsInfo rather than WAV data. TtsGenerationFailedException covers a
     * failure to produce the audio.
     */
    @Operation(OperationType.MODIFY)
    void addPromptTTS(PromptInfo promptInfo, TtsInfo ttsInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptAlreadyExistsException,
            TtsGenerationFailedException, ServerException;

    /**
     * Updates a TTS prompt. WrongPromptTypeException guards against targeting a WAV prompt.
     */
    @Operation(OperationType.MODIFY)
    void modifyPromptTTS(PromptInfo promptInfo, TtsInfo ttsInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptNotFoundException,
            TtsGenerationFailedException, WrongPromptTypeException,
            ServerException;

    /**
     * Reads one prompt's PromptInfo by name; the same type the add and modify methods take.
     */
    @Operation(OperationType.QUERY)
    PromptInfo getPrompt(String name)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptNotFoundException,
            ServerException;

    /**
     * Returns every prompt; it has no name pattern, unlike most list queries here.
     */
    @Operation(OperationType.QUERY)
    Collection<PromptInfo> getPrompts()
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Deletes a prompt with all its languages. PromptCantBeDeletedException can refuse a prompt
     * that exists; deleteLanguagePrompt removes just one language.
     */
    @Operation(OperationType.MODIFY)
    void deletePrompt(String promptName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptNotFoundException,
            PromptCantBeDeletedException, ServerException;

    /**
     * Removes one language version of a prompt. PromptWithTheLanguageNotFoundException covers a
     * prompt that exists without that language.
     */
    @Operation(OperationType.MODIFY)
    void deleteLanguagePrompt(String promptName, String language)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptNotFoundException,
            PromptWithTheLanguageNotFoundException, ServerException;

    /**
     * Returns the available DNIS entries; includeCallerId is a boxed Boolean that widens or
     * narrows the set.
     */
    @Operation(OperationType.QUERY)
    Collection<String> getDNISList(Boolean includeCallerId) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * Runs the agent audit report synchronously, returning ReportRowData. Unknown users or logout
     * and not-ready reason codes named in the criteria raise their own exceptions.
     */
    @Operation(OperationType.REPORT)
    ReportRowData getAgentAuditReport(ReportTimeCriteria timeCriteria,
            AgentAuditReportCriteria criteria) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, UserNotFoundException,
            LogoutReasonCodeNotFoundException, NotReadyReasonCodeNotFoundException;

    /**
     * CSV form of getAgentAuditReport, with the same criteria and failures but the rows returned
     * as a single String.
     */
    @Operation(OperationType.REPORT)
    String getAgentAuditReportCsv(ReportTimeCriteria timeCriteria,
    		AgentAuditReportCriteria reportCriteria) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, UserNotFoundException,
            LogoutReasonCodeNotFoundException, NotReadyReasonCodeNotFoundException;

    /**
     * Runs the call log report. Every user, campaign, list, disposition or skill named in the
     * criteria must resolve, each with its own not-found exception.
     */
    @Operation(OperationType.REPORT)
    ReportRowData getCallLogReport(ReportTimeCriteria timeCriteria,
            CallLogReportCriteria reportCriteria) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, UserNotFoundException,
            CampaignNotFoundException, ListNotFoundException,
            DispositionNotFoundException, SkillNotFoundException;

    /**
     * CSV form of getCallLogReport.
     */
    @Operation(OperationType.REPORT)
    String getCallLogReportCsv(ReportTimeCriteria timeCriteria,
    		CallLogReportCriteria reportCriteria) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, UserNotFoundException,
            CampaignNotFoundException, ListNotFoundException,
            DispositionNotFoundException, SkillNotFoundException;

    /**
     * Starts a custom report by folder and report name and returns a String. Its results are read
     * with the reportId-based calls below, not from this return directly.
     */
    @Operation(OperationType.REPORT)
    String runReport(String folderName, String reportName,
    		CustomReportCriteria reportCriteria)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ReportNotFoundException, ObjectNotFoundException;

    /**
     * Fetches a finished report as CSV. ResultIsNotReadyException applies while the report is
     * still running, so callers should wait on isReportRunning first.
     */
    @Operation(OperationType.RETRIEVE_REPORT)
    String getReportResultCsv(String reportId)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, UnknownIdentifierException, ResultIsNotReadyException;

    /**
     * Row form of getReportResultCsv, with the same unknown-identifier and not-ready rules.
     */
    @Operation(OperationType.RETRIEVE_REPORT)
    ReportRowData getReportResult(String reportId)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, UnknownIdentifierException, ResultIsNotReadyException;

    /**
     * Tells whether the report identified by reportId is still running. timeout is a primitive
     * long, so it can't be null, unlike the Long timeouts of isImportRunning and getCampaignState.
     */
    @Operation(OperationType.QUERY)
    boolean isReportRunning(String reportId, long timeout)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, UnknownIdentifierException;
    
    /**
     * Creates a reason code. ReasonCodeCountLimitExceededException caps how many can exist, and
     * ObjectAlreadyExistsException covers a name in use.
     */
    @Operation(OperationType.MODIFY)
    void createReasonCode(ReasonCode reasonCode)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, MissedArgumentException,
            ConcurrentModificationException, ObjectAlreadyExistsException,
            ReasonCodeCountLimitExceededException, ExecutionRestrictionException;
    
    /**
     * Updates a reason code. The ReasonCode carries its own name; an unknown one raises
     * ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void modifyReasonCode(ReasonCode reasonCode)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, MissedArgumentException,
            ObjectNotFoundException, ConcurrentModificationException, ExecutionRestrictionException;
    
    /**
     * Reads a reason code by name alone; getReasonCodeByType adds a ReasonCodeType to pick among
     * codes.
     */
    @Operation(OperationType.QUERY)
    ReasonCode getReasonCode(String reasonCodeName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException, ServerException,
            MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;
    
    /**
     * Type-qualified lookup of a reason code by name and ReasonCodeType.
     */
    @Operation(OperationType.QUERY)
    ReasonCode getReasonCodeByType(String reasonCodeName, ReasonCodeType reasonCodeType)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException, ServerException,
            MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;
    
    /**
     * Deletes a reason code by name; deleteReasonCodeByType narrows the target with a
     * ReasonCodeType.
     */
    @Operation(OperationType.MODIFY)
    void deleteReasonCode(String reasonCodeName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException, ServerException,
            MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;
    
    /**
     * Type-qualified delete of a reason code.
     */
    @Operation(OperationType.MODIFY)
    void deleteReasonCodeByType(String reasonCodeName, ReasonCodeType reasonCodeType)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException, ServerException,
            MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;
    
    /**
     * Creates an agent group from a prototype and returns the stored group.
     * ObjectNotFoundException and UserHasNoRequiredRolesException cover members the group can't
     * take.
     */
    @Operation(OperationType.MODIFY)
    AgentGroup createAgentGroup(AgentGroup prototype) 
            throws AdminSessionClosedException, InvalidAccountException, 
            UserAlreadyLoggedInException, MissedArgumentException, 
            ServiceUnavailableException, IncorrectArgumentException, 
            OperationsLimitExceededException, AccessDisallowedException, 
            ObjectAlreadyExistsException, ObjectNotFoundException, 
            UserHasNoRequiredRolesException, ServerException;
    
    /**
     * Updates a group and changes its membership in one call, adding usersToAdd and removing
     * usersToRemove. Membership changes are applied as deltas rather than by replacing the list.
     */
    @Operation(OperationType.MODIFY)
    void modifyAgentGroup(AgentGroup item, List<String> usersToAdd, 
    		List<String> usersToRemove) 
            throws AdminSessionClosedException, InvalidAccountException, 
            UserAlreadyLoggedInException, ServiceUnavailableException, 
            MissedArgumentException, IncorrectArgumentException, 
            OperationsLimitExceededException, AccessDisallowedException, 
            ObjectNotFoundException, UserHasNoRequiredRolesException, 
            ServerException, ConcurrentModificationException;
    
    /**
     * Deletes an agent group by name.
     */
    @Operation(OperationType.MODIFY)
    void deleteAgentGroup(String itemName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            MissedArgumentException, IncorrectArgumentException,
            OperationsLimitExceededException, ObjectNotFoundException,
            AccessDisallowedException, ConcurrentModificationException, 
            ServerException;
    
    /**
     * Returns agent groups matching namePattern as a regular expression, as a List rather than the
     * Collection most finders use.
     */
    @Operation(OperationType.QUERY)
    List<AgentGroup> getAgentGroups(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            MissedArgumentException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, InvalidRegexpPatternException;
    
    /**
     * Reads one agent group by exact name.
     */
    @Operation(OperationType.QUERY)
    AgentGroup getAgentGroup(String itemName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            MissedArgumentException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;
    
    /**
     * Reads one UserProfile by name; ExecutionRestrictionException can refuse the read.
     */
    @Operation(OperationType.QUERY)
    UserProfile getUserProfile(String itemName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ConcurrentModificationException, ServerException,
            ExecutionRestrictionException;
    
    /**
     * Returns user profiles matching namePattern as a regular expression.
     */
    @Operation(OperationType.QUERY)
    Collection<UserProfile> getUserProfiles(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException;
    
    /**
     * Creates a user profile and returns the stored one. The licence, OS-login and locale checks
     * match those of createUser.
     */
    @Operation(OperationType.MODIFY)
    UserProfile createUserProfile(UserProfile prototype)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectAlreadyExistsException, ServerException, ObjectNotFoundException,
            ExecutionRestrictionException, NICELicencesExceededException,
            MissedOsLoginException, LocaleNotFoundException;
    
    /**
     * Updates a user profile, with the same licence, OS-login and locale checks as
     * createUserProfile.
     */
    @Operation(OperationType.MODIFY)
    void modifyUserProfile(UserProfile item)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ConcurrentModificationException, ServerException,
            ExecutionRestrictionException, NICELicencesExceededException,
            MissedOsLoginException, LocaleNotFoundException;
    
    /**
     * Adds and removes skills on a profile as two delta lists, toAdd and toRemove.
     * NICELicencesExceededException can stop the change.
     */
    @Operation(OperationType.MODIFY)
    void modifyUserProfileSkills(String profileName, List<String> toAdd, List<String> toRemove)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException,ObjectNotFoundException, ServerException,
            ExecutionRestrictionException, NICELicencesExceededException;
    
    /**
     * Adds and removes users on a profile as two delta lists. MissedOsLoginException here but not
     * in modifyUserProfileSkills means adding users can fail on a missing OS login.
     */
    @Operation(OperationType.MODIFY)
    void modifyUserProfileUserList(String profileName, List<String> toAdd, List<String> toRemove)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, ObjectNotFoundException, 
            ServerException, ExecutionRestrictionException,
            NICELicencesExceededException, MissedOsLoginException;
    
    /**
     * Deletes a user profile. ObjectInUseException can refuse one still in use.
     */
    @Operation(OperationType.MODIFY)
    void deleteUserProfile(String itemName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectInUseException, ObjectNotFoundException, ServerException, 
            ConcurrentModificationException, ExecutionRestrictionException;
    
    /**
     * Creates a campaign profile and returns the stored CampaignProfileInfo.
     */
    @Operation(OperationType.MODIFY)
    CampaignProfileInfo createCampaignProfile(CampaignProfileInfo prototype)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectAlreadyExistsException, ServerException, ConcurrentModificationException,
            ObjectNotFoundException;
    
    /**
     * Updates a campaign profile's CampaignProfileInfo. Its dispositions, CRM criteria and
     * ordering are changed through the dedicated modifyCampaignProfile* calls below.
     */
    @Operation(OperationType.MODIFY)
    void modifyCampaignProfile(CampaignProfileInfo item)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Returns campaign profiles matching namePattern as a regular expression.
     */
    @Operation(OperationType.QUERY)
    Collection<CampaignProfileInfo> getCampaignProfiles(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException;
    
    /**
     * Adds and removes DispositionCount entries on a campaign profile as delta lists.
     * getCampaignProfileDispositions reads the result back.
     */
    @Operation(OperationType.MODIFY)
    void modifyCampaignProfileDispositions(String profileName,
    		List<DispositionCount> toAdd,
    		List<DispositionCount> toRemove)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;
    
    /**
     * Returns a campaign profile's DispositionCount entries as a List.
     */
    @Operation(OperationType.QUERY)
    List<DispositionCount> getCampaignProfileDispositions(String profileName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;
    
    /**
     * Replaces the CrmCriteriaGrouping and adds or removes filter criteria on a campaign profile
     * in one call. getCampaignProfileFilter reads back the result.
     */
    @Operation(OperationType.MODIFY)
    void modifyCampaignProfileCrmCriteria(String profileName,
    		CrmCriteriaGrouping newCriteriaGrouping,
    		Collection<CampaignFilterCriterion> toAdd, 
    		Collection<CampaignFilterCriterion> toRemove)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;
    
    /**
     * Sets the profile's order-by fields from newOrder and clears the fields named in toClear.
     */
    @Operation(OperationType.MODIFY)
    void modifyCampaignProfileFilterOrder(String profileName, 
    		List<OrderByField> newOrder, List<String> toClear)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;
    
    /**
     * Reads a campaign profile's filter, the state shaped by the CRM criteria and filter order
     * calls.
     */
    @Operation(OperationType.QUERY)
    CampaignProfileFilter getCampaignProfileFilter(String profileName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;
            
    /**
     * Deletes a campaign profile. ObjectInUseException can refuse one still in use.
     */
    @Operation(OperationType.MODIFY)
    void deleteCampaignProfile(String itemName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException,
            ObjectInUseException;
    
    /**
     * Returns campaigns matching namePattern, filtered by CampaignType. Callers can use it to
     * learn a campaign's type before calling the typed getters.
     */
    @Operation(OperationType.QUERY)
    Collection<Campaign> getCampaigns(String namePattern, 
            CampaignType campaignType) throws IncorrectArgumentException, 
            InvalidRegexpPatternException, MissedArgumentException, 
            AdminSessionClosedException, InvalidAccountException, 
            UserAlreadyLoggedInException, ServiceUnavailableException, 
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;
    
    /**
     * Reads a campaign's CampaignStrategies. WrongListDialingMode joins WrongCampaignTypeException
     * as a refusal tied to the campaign's setup.
     */
    @Operation(OperationType.QUERY)
    CampaignStrategies getCampaignStrategies(String campaignName) 
    		throws IncorrectArgumentException, 
    		ConcurrentModificationException, CampaignNotFoundException, 
            MissedArgumentException, WrongCampaignTypeException, 
            ServerException, AdminSessionClosedException, 
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException,
            AccessDisallowedException, WrongListDialingMode;
    
    /**
     * Writes CampaignStrategies to a campaign, with the same type and list-dialing-mode checks as
     * getCampaignStrategies plus ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void setCampaignStrategies(String campaignName, CampaignStrategies strategies) 
    		throws IncorrectArgumentException, 
    		ConcurrentModificationException, CampaignNotFoundException, 
    		MissedArgumentException, WrongCampaignTypeException, 
    		ServerException, AdminSessionClosedException, 
    		InvalidAccountException, UserAlreadyLoggedInException,
    		ServiceUnavailableException, OperationsLimitExceededException,
    		AccessDisallowedException, CommonCampaignException, 
    		WrongListDialingMode, ObjectNotFoundException;
    
    /**
     * Creates an IVR script with just a name and returns its IvrScriptDef; the body is then set
     * through modifyIVRScript.
     */
    @Operation(OperationType.MODIFY)
    IvrScriptDef createIVRScript(String scriptName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectAlreadyExistsException, ServerException, ConcurrentModificationException;
    
    /**
     * Deletes an IVR script. ObjectInUseException can refuse one still referenced.
     */
    @Operation(OperationType.MODIFY)
    void deleteIVRScript(String scriptName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException,
            ObjectInUseException;
    
    /**
     * Replaces an IVR script from its IvrScriptDef, the same type createIVRScript returns.
     */
    @Operation(OperationType.MODIFY)
    void modifyIVRScript(IvrScriptDef scriptDef)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;
    
    /**
     * Returns IVR scripts matching namePattern as a regular expression.
     */
    @Operation(OperationType.QUERY)
    Collection<IvrScriptDef> getIVRScripts(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException, InvalidRegexpPatternException;
    
    /**
     * Creates a call variables group from a name and a description. Variables are added afterwards
     * with createCallVariable.
     */
    @Operation(OperationType.MODIFY)
    void createCallVariablesGroup(String name, String description)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException, ObjectAlreadyExistsException;
    
    /**
     * Deletes a call variables group. ObjectInUseException can refuse a group still in use.
     */
    @Operation(OperationType.MODIFY)
    void deleteCallVariablesGroup(String groupName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException,
            ObjectNotFoundException, ObjectInUseException;
    
    /**
     * Returns call variable groups matching namePattern as a regular expression.
     */
    @Operation(OperationType.QUERY)
    Collection<CallVariablesGroup> getCallVariableGroups(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException;
    
    /**
     * Updates a group's description, looked up by name; it takes the same two strings as
     * createCallVariablesGroup.
     */
    @Operation(OperationType.MODIFY)
    void modifyCallVariablesGroup(String name, String description)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException,
            ObjectNotFoundException;
    
    /**
     * Creates a call variable. ObjectNotFoundException covers a group it names that doesn't exist.
     */
    @Operation(OperationType.MODIFY)
    void createCallVariable(CallVariable prototype)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException,
            ObjectAlreadyExistsException, ObjectNotFoundException;
    
    /**
     * Updates a call variable from a CallVariable prototype.
     */
    @Operation(OperationType.MODIFY)
    void modifyCallVariable(CallVariable prototype)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException,
            ObjectNotFoundException;
    
    /**
     * Deletes a call variable, addressed by its group name and its own name together.
     */
    @Operation(OperationType.MODIFY)
    void deleteCallVariable(String groupName, String variableName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException,
            ObjectNotFoundException;
    
    /**
     * Returns the variables in groupName whose names match namePattern. An unknown group raises
     * ObjectNotFoundException.
     */
    @Operation(OperationType.QUERY)
    Collection<CallVariable> getCallVariables(String groupName, String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException, ObjectNotFoundException;
    
    /**
     * Creates a contact field. ObjectsCountLimitExceededException caps the number of fields, and
     * createContactFieldV2 takes the v2.types ContactField instead.
     */
    @Operation(OperationType.MODIFY)
    void createContactField(ContactField prototype)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectAlreadyExistsException, ObjectsCountLimitExceededException, 
            ExecutionRestrictionException, ServerException, ConcurrentModificationException;
    
    /**
     * Updates a contact field from the imported ContactField type; modifyContactFieldV2 is the
     * v2.types form.
     */
    @Operation(OperationType.MODIFY)
    void modifyContactField(ContactField prototype)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ConcurrentModificationException, ServerException;
    
    /**
     * Returns contact fields matching namePattern in the imported ContactField type;
     * getContactFieldsV2 returns the v2.types form.
     */
    @Operation(OperationType.QUERY)
    Collection<ContactField> getContactFields(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException;
    
    /**
     * Deletes a contact field. It can be refused with ObjectInUseException or
     * ExecutionRestrictionException.
     */
    @Operation(OperationType.MODIFY)
    void deleteContactField(String fieldName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ConcurrentModificationException, 
            ObjectInUseException, ServerException, ExecutionRestrictionException;
    
    /**
     * Creates a web connector. ObjectNotFoundException covers something the connector refers to
     * that is missing.
     */
    @Operation(OperationType.MODIFY)
    void createWebConnector(WebConnector prototype)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectAlreadyExistsException, ObjectNotFoundException, 
            ConcurrentModificationException, ServerException;
    
    /**
     * Updates a web connector from a WebConnector prototype.
     */
    @Operation(OperationType.MODIFY)
    void modifyWebConnector(WebConnector prototype)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ConcurrentModificationException, ServerException;
    
    /**
     * Returns web connectors matching namePattern as a regular expression.
     */
    @Operation(OperationType.QUERY)
    Collection<WebConnector> getWebConnectors(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException;
    
    /**
     * Deletes a web connector. ObjectInUseException can refuse one still in use.
     */
    @Operation(OperationType.MODIFY)
    void deleteWebConnector(String webConnectorName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ObjectInUseException, ServerException,
            ConcurrentModificationException;
    
    /**
     * Applies newRules and removes the rules named in toRemove in a single call, so adding and
     * deleting need no separate requests.
     */
    @Operation(OperationType.MODIFY)
    void setDialingRules(Collection<DialingRule> newRules, Collection<String> toRemove)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, ServerException;
    
    /**
     * Returns dialing rules whose names match ruleNamePattern as a regular expression.
     */
    @Operation(OperationType.QUERY)
    Collection<DialingRule> getDialingRules(String ruleNamePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException;
    
    /**
     * Writes the VCCConfiguration. ExtensionsOutOfRangeException is declared here but not on
     * modifyVCCConfigurationV2.
     */
    @Operation(OperationType.MODIFY)
    void modifyVCCConfiguration(VCCConfiguration data)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, ObjectNotFoundException, 
            ServerException, ExtensionsOutOfRangeException;
    
    /**
     * Reads the VCCConfiguration; it takes no arguments and so declares no argument exceptions.
     */
    @Operation(OperationType.QUERY)
    VCCConfiguration getVCCConfiguration()
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, 
            AccessDisallowedException, ServerException;
    
    /**
     * Uploads a skill's voicemail greeting as WAV data. The throws clause carries
     * java.text.ParseException and java.rmi.RemoteException through to callers alongside the
     * upload and data exceptions.
     */
    @Operation(OperationType.MODIFY)
    void setSkillVoicemailGreeting(String skillName, DataHandler wavData) 
            throws AdminSessionClosedException, InvalidAccountException, 
            UserAlreadyLoggedInException, ServiceUnavailableException, 
            IncorrectArgumentException, MissedArgumentException, 
            ConcurrentModificationException, OperationsLimitExceededException, 
            AccessDisallowedException, WavFileUploadFailedException, 
            InvalidImportDataException, ObjectNotFoundException, 
            ServerException, ParseException, RemoteException;
    
    /**
     * Returns a skill's voicemail greeting as a DataHandler. javax.ejb.FinderException and
     * RemoteException are declared, so callers must handle those library exceptions too.
     */
    @Operation(OperationType.QUERY)
    DataHandler getSkillVoicemailGreeting(String skillName) 
            throws AdminSessionClosedException, InvalidAccountException, 
            UserAlreadyLoggedInException, ServiceUnavailableException, 
            IncorrectArgumentException, ServerException, 
            OperationsLimitExceededException, MissedArgumentException, 
            AccessDisallowedException, ObjectNotFoundException, 
            RemoteException, FinderException, ConcurrentModificationException;
    
    /**
     * User counterpart of setSkillVoicemailGreeting, with the same exceptions.
     */
    @Operation(OperationType.MODIFY)
    void setUserVoicemailGreeting(String userName, DataHandler wavData) 
            throws AdminSessionClosedException, InvalidAccountException, 
            UserAlreadyLoggedInException, ServiceUnavailableException, 
            IncorrectArgumentException, MissedArgumentException, 
            ConcurrentModificationException, OperationsLimitExceededException, 
            AccessDisallowedException, WavFileUploadFailedException, 
            InvalidImportDataException, ObjectNotFoundException, 
            ServerException, ParseException, RemoteException;
    
    /**
     * User counterpart of getSkillVoicemailGreeting.
     */
    @Operation(OperationType.QUERY)
    DataHandler getUserVoicemailGreeting(String userName) 
            throws AdminSessionClosedException, InvalidAccountException, 
            UserAlreadyLoggedInException, ServiceUnavailableException, 
            IncorrectArgumentException, ServerException,
            OperationsLimitExceededException, MissedArgumentException, 
            AccessDisallowedException, ObjectNotFoundException, 
            RemoteException, FinderException, ConcurrentModificationException;
    
    /**
     * Adds one record to a list with ListUpdateSimpleSettings and returns nothing. All failures
     * arrive as exceptions, notably AddRecordToListException, rather than in a ListImportResult as
     * with addRecordToList.
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    void addRecordToListSimple(String listName, 
            ListUpdateSimpleSettings settings, RecordData recordData) 
            throws AdminSessionClosedException, InvalidAccountException, 
            UserAlreadyLoggedInException, ServiceUnavailableException, 
            RemoteException, MissedArgumentException, 
            IncorrectArgumentException,  CrmFieldNotFoundException, 
            AddRecordToListException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException;
    
    /**
     * Returns the service's Versions. It takes no arguments yet still declares
     * MissedArgumentException and IncorrectArgumentException.
     */
    @Operation(OperationType.QUERY)
    Versions getApiVersions() 
            throws AdminSessionClosedException, InvalidAccountException, 
            UserAlreadyLoggedInException, ServiceUnavailableException, 
            RemoteException, MissedArgumentException, IncorrectArgumentException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException;

    /**
     * createContactField using the v2.types ContactField, named in full to keep it apart from the
     * imported type of the same name.
     */
    @Operation(OperationType.MODIFY)
    void createContactFieldV2(com.syratec.ws.admin.service.v2.types.ContactField prototype)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException,
            ObjectsCountLimitExceededException, ExecutionRestrictionException, ServerException,
            ConcurrentModificationException;

    /**
     * v2.types form of modifyContactField.
     */
    @Operation(OperationType.MODIFY)
    void modifyContactFieldV2(com.syratec.ws.admin.service.v2.types.ContactField prototype)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
            ConcurrentModificationException, ServerException;

    /**
     * v2.types form of getContactFields, returning that package's ContactField values.
     */
    @Operation(OperationType.QUERY)
    Collection<com.syratec.ws.admin.service.v2.types.ContactField> getContactFieldsV2(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException,
            ServerException;

    /**
     * v2.types form of modifyVCCConfiguration; it lists no ExtensionsOutOfRangeException.
     */
    @Operation(OperationType.MODIFY)
    void modifyVCCConfigurationV2(com.syratec.ws.admin.service.v2.types.VCCConfiguration data)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException,
            ObjectNotFoundException, ServerException;

    /**
     * v2.types form of getVCCConfiguration.
     */
    @Operation(OperationType.QUERY)
    com.syratec.ws.admin.service.v2.types.VCCConfiguration getVCCConfigurationV2()
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * Returns the locale strings accepted by setLocale and the translation calls.
     */
    @Operation(OperationType.QUERY)

    Collection<String> getAvailableLocales()
        throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
        ServiceUnavailableException, OperationsLimitExceededException, 
                AccessDisallowedException, ServerException;
    
    /**
     * Returns the current locale string, settable with setLocale.
     */
    @Operation(OperationType.QUERY)

    String getLocale()
        throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
        ServiceUnavailableException, OperationsLimitExceededException, 
                AccessDisallowedException, ServerException;
    
    /**
     * Sets the current locale. LocaleNotFoundException covers a value outside getAvailableLocales.
     */
    @Operation(OperationType.MODIFY)

    void setLocale(String locale)
        throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
        ServiceUnavailableException, OperationsLimitExceededException, 
                AccessDisallowedException, ServerException, LocaleNotFoundException,
                MissedArgumentException, IncorrectArgumentException;
    
    /**
     * Returns the configuration translations for one locale; an unknown locale raises
     * LocaleNotFoundException.
     */
    @Operation(OperationType.QUERY)

    Collection<AdminConfigTranslation> getConfigurationTranslations(String locale)
        throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
        ServiceUnavailableException, OperationsLimitExceededException, 
                AccessDisallowedException, ServerException, LocaleNotFoundException,
                MissedArgumentException, IncorrectArgumentException;
    
    /**
     * Writes translations for a locale and returns a collection of AdminConfigTranslation values,
     * which callers can use instead of making a second read.
     */
    @Operation(OperationType.MODIFY)

    Collection<AdminConfigTranslation> updateConfigurationTranslations(String locale, Collection<AdminConfigTranslation> translations)
        throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
        ServiceUnavailableException, OperationsLimitExceededException, 
                AccessDisallowedException, ServerException, LocaleNotFoundException,
                MissedArgumentException, IncorrectArgumentException;
    
    /**
     * Reads the IvrIcons stored under a name; an unknown one raises ObjectNotFoundException.
     */
    @Operation(OperationType.QUERY)
    IvrIcons getIvrIcons(String name)
        throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, 
                ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, 
                ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException,
                                ObjectNotFoundException, ServerException;
    
    /**
     * Stores IvrIcons under a name; removeIvrIcons clears them.
     */
    @Operation(OperationType.MODIFY)
    void setIvrIcons(String name, IvrIcons icons)
        throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, 
                ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, 
                ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException,
                                ObjectNotFoundException, ServerException;
    
    /**
     * Clears the IvrIcons stored under a name.
     */
    @Operation(OperationType.MODIFY)

    void removeIvrIcons(String name)
        throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, 
                ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, 
                ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException,
                                ObjectNotFoundException, ServerException;
    
    /**
     * Reads the IvrScriptOwnership for a name. IvrScriptOwnershipNotFoundException is separate
     * from ObjectNotFoundException, so a missing ownership entry and a missing script fail
     * differently.
     */
    @Operation(OperationType.QUERY)

    IvrScriptOwnership getIvrScriptOwnership(String name)
        throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, 
                ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, 
                ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException,
                                ObjectNotFoundException, ServerException, IvrScriptOwnershipNotFoundException;
    
    /**
     * Sets ownership for a name; owned is a boxed Boolean, so the signature allows null.
     */
    @Operation(OperationType.MODIFY)

    void setIvrScriptOwnership(String name, Boolean owned)
        throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, 
                ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, 
                ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException,
                                ObjectNotFoundException, ServerException;
    
    /**
     * Removes the ownership entry for a name.
     */
    @Operation(OperationType.MODIFY)

    void removeIvrScriptOwnership(String name)
        throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, 
                ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, 
                ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException,
                                ObjectNotFoundException, ServerException;
    
    /**
     * Returns every speed dial number; there is no pattern argument.
     */
    @Operation(OperationType.QUERY)

    Collection<SpeedDialNumber> getSpeedDialNumbers()
        throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, 
                ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
                                ServerException;
    
    /**
     * Creates a speed dial number from number, description and category strings, and returns the
     * stored SpeedDialNumber.
     */
    @Operation(OperationType.MODIFY)

    SpeedDialNumber createSpeedDialNumber(String number, String description, String category)
        throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, 
                ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
                                ServerException, MissedArgumentException, IncorrectArgumentException;
    
    /**
     * Removes a speed dial number by name. Unlike most deletes here, it declares no not-found
     * exception.
     */
    @Operation(OperationType.MODIFY)

    void removeSpeedDialNumber(String name)
        throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, 
                ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
                                ServerException, MissedArgumentException, IncorrectArgumentException;
}
