/*
 * Declares the administrative web service contract that JAX-WS publishes. Its methods cover list
 * and contact imports, users, skills, DNC numbers, campaigns, dispositions, prompts, reports,
 * reason codes, groups, profiles, IVR scripts, call variables, contact fields, web connectors,
 * dialing rules, configuration, greetings, locales and speed dial numbers. Import methods come in
 * three forms, taking CSV text, ImportData or FtpImportSettings; the first two return an
 * ImportIdentifier, which isImportRunning and the get...ImportResult methods accept. Report
 * retrieval is split the same way: runReport returns a String, and the reportId methods declare
 * UnknownIdentifierException and ResultIsNotReadyException.
 */
package com.syratec.ws.admin.service.v13;

import com.syratec.scheduler.sum.service.CrmImportResult;
import com.syratec.scheduler.sum.service.DispositionsImportResult;
import com.syratec.scheduler.sum.service.ListImportResult;
import com.syratec.ws.admin.exceptions.AddRecordToListException;
import com.syratec.ws.admin.exceptions.AdminSessionClosedException;
import com.syratec.ws.admin.exceptions.AuthProfileNotFoundException;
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
import com.syratec.ws.admin.exceptions.UserHasNoRequiredRolesException;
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
import com.syratec.ws.admin.service.CrmDeleteSettings;
import com.syratec.ws.admin.service.CrmLookupCriteria;
import com.syratec.ws.admin.service.CrmUpdateSettings;
import com.syratec.ws.admin.service.CustomReportCriteria;
import com.syratec.ws.admin.service.DialingRule;
import com.syratec.ws.admin.service.Disposition;
import com.syratec.ws.admin.service.DispositionCount;
import com.syratec.ws.admin.service.DispositionsUpdateSettings;
import com.syratec.ws.admin.service.FtpImportSettings;
import com.syratec.ws.admin.service.ImportData;
import com.syratec.ws.admin.service.ImportIdentifier;
import com.syratec.ws.admin.service.InboundCampaign;
import com.syratec.ws.admin.service.IvrIcons;
import com.syratec.ws.admin.service.IvrScriptDef;
import com.syratec.ws.admin.service.IvrScriptOwnership;
import com.syratec.ws.admin.service.ListDeleteSettings;
import com.syratec.ws.admin.service.ListInfo;
import com.syratec.ws.admin.service.ListState;
import com.syratec.ws.admin.service.ListUpdateSettings;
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
import com.syratec.ws.admin.service.UserGeneralInfo;
import com.syratec.ws.admin.service.UserInfo;
import com.syratec.ws.admin.service.UserProfile;
import com.syratec.ws.admin.service.UserRoleType;
import com.syratec.ws.admin.service.UserRoles;
import com.syratec.ws.admin.service.UserSkill;
import com.syratec.ws.admin.service.VCCConfiguration;
import com.syratec.ws.admin.service.Versions;
import com.syratec.ws.admin.service.WebConnector;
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
import javax.jws.WebService;

@WebService(name = "AdminWebService", targetNamespace = "http://service.admin.ws.syratec.com/")
public interface AdminWebServiceV13 {

    /**
     * UPLOAD operation that takes the records as one CSV string, along with the target list name
     * and ListUpdateSettings. It returns an ImportIdentifier instead of a result, and that
     * identifier is the type isImportRunning and the get...ImportResult methods take. Its throws
     * clause lists ImportRecordsCountLimitExceededException but not InvalidImportDataException,
     * which the ImportData form declares.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier addToListCsv(
            String listName,
            ListUpdateSettings updateSettings,
            String csvData) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException,
            ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException,
            AuthProfileNotFoundException;

    /**
     * Same list name and ListUpdateSettings as addToListCsv, but the records arrive as a
     * structured ImportData object instead of CSV text. That difference is why
     * InvalidImportDataException appears here and not in the CSV variant. It also returns an
     * ImportIdentifier to be passed to the polling methods.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier addToList(String listName, ListUpdateSettings updateSettings, ImportData importData) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException,
            InvalidImportDataException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException,
            AuthProfileNotFoundException;

    /**
     * FTP variant of the list add: it takes FtpImportSettings and returns void, so no
     * ImportIdentifier is handed back for polling. Its throws clause instead carries
     * ScheduleNotFoundException, ScheduleOperationFailedException and ImportInProgressException,
     * and it drops ImportRecordsCountLimitExceededException, which the CSV and ImportData forms
     * declare.
     */
    @Operation(OperationType.UPLOAD)
    void addToListFtp(String listName, ListUpdateSettings updateSettings, FtpImportSettings importSettings) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ListNotFoundException, ConcurrentModificationException,
            MissedArgumentException, IncorrectArgumentException,
            ScheduleNotFoundException, ScheduleOperationFailedException,
            ImportInProgressException, ServerException, CrmFieldNotFoundException,
            AuthProfileNotFoundException;

    /**
     * CSV-text counterpart of deleteFromList, driven by ListDeleteSettings instead of
     * ListUpdateSettings. Apart from the settings type, its signature and throws clause mirror
     * addToListCsv, including the returned ImportIdentifier and the absence of
     * InvalidImportDataException.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteFromListCsv(
            String listName,
            ListDeleteSettings deleteSettings,
            String csvData) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException,
            ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException,
            AuthProfileNotFoundException;

    /**
     * Removes by structured ImportData and returns an ImportIdentifier. Like addToList, it adds
     * InvalidImportDataException to the failures declared by its CSV sibling. The settings object
     * is ListDeleteSettings, the same type that deleteFromListCsv, deleteFromListFtp,
     * deleteRecordFromList and asyncDeleteRecordsFromList take.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteFromList(
            String listName,
            ListDeleteSettings deleteSettings,
            ImportData importData) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException,
            InvalidImportDataException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException,
            AuthProfileNotFoundException;

    /**
     * FTP form of the list delete. Like addToListFtp it returns void and declares the
     * schedule-related exceptions and ImportInProgressException, so a caller cannot poll it
     * through the ImportIdentifier methods.
     */
    @Operation(OperationType.UPLOAD)
    void deleteFromListFtp(
            String listName,
            ListDeleteSettings deleteSettings,
            FtpImportSettings ftpSettings) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ListNotFoundException, ConcurrentModificationException,
            MissedArgumentException, IncorrectArgumentException,
            ScheduleNotFoundException, ScheduleOperationFailedException,
            ImportInProgressException, ServerException, CrmFieldNotFoundException,
            AuthProfileNotFoundException;

    /**
     * Takes no record data at all: only the list name, a CRM identifier field name, a current
     * campaign name and a CallbackFormat. It still returns an ImportIdentifier. Its throws clause
     * is shorter than the other list uploads and lists neither CrmFieldNotFoundException nor
     * ImportRecordsCountLimitExceededException nor AuthProfileNotFoundException.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteAllFromList(
            String listName,
            String crmIdentifierFieldName,
            String currentCampaignName,
            CallbackFormat callbackFormat) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException;

    /**
     * CRM-side counterpart of the list uploads. It takes CrmUpdateSettings and CSV text with no
     * list or campaign name, so the target is whatever the settings describe. It returns an
     * ImportIdentifier and, as a CSV form, omits InvalidImportDataException.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateContactsCsv(CrmUpdateSettings updateSettings, String csvData) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException,
            AuthProfileNotFoundException;

    /**
     * ImportData form of updateContactsCsv. It returns an ImportIdentifier and adds
     * InvalidImportDataException for structurally bad input. The same CrmUpdateSettings type also
     * drives updateContactsFtp, updateCrmRecord and asyncUpdateCrmRecords.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateContacts(
            CrmUpdateSettings updateSettings,
            ImportData importData) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, InvalidImportDataException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException,
            CrmFieldNotFoundException, AuthProfileNotFoundException;

    /**
     * FTP form of the contact update. It returns void, so there is no identifier for polling, and
     * declares ScheduleNotFoundException, ScheduleOperationFailedException and
     * ImportInProgressException like the other FTP uploads.
     */
    @Operation(OperationType.UPLOAD)
    void updateContactsFtp(CrmUpdateSettings updateSettings, FtpImportSettings importSettings) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, IncorrectArgumentException,
            MissedArgumentException, ScheduleNotFoundException,
            ScheduleOperationFailedException, ImportInProgressException,
            ServerException, CrmFieldNotFoundException,
            AuthProfileNotFoundException;

    /**
     * Synchronous QUERY that returns a ContactsLookupResult directly for the given
     * CrmLookupCriteria, with no ImportIdentifier step. CrmFieldNotFoundException in its throws
     * clause is the declared failure for criteria that name an unknown CRM field.
     */
    @Operation(OperationType.QUERY)
    ContactsLookupResult getContactRecords(CrmLookupCriteria lookupCriteria) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, IncorrectArgumentException,
            MissedArgumentException, CrmFieldNotFoundException, ServerException;

    /**
     * CSV deletion on the CRM side, driven by CrmDeleteSettings. It returns an ImportIdentifier
     * and, like the other CSV forms, omits InvalidImportDataException.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteFromContactsCsv(CrmDeleteSettings deleteSettings, String csvData) throws
        AdminSessionClosedException, InvalidAccountException,
        UserAlreadyLoggedInException, ServiceUnavailableException,
        ConcurrentModificationException, IncorrectArgumentException,
        ImportRecordsCountLimitExceededException, ServerException,
        OperationsLimitExceededException,
        AccessDisallowedException, MissedArgumentException,
        CrmFieldNotFoundException, AuthProfileNotFoundException;

    /**
     * ImportData form of the CRM delete. It returns an ImportIdentifier and adds
     * InvalidImportDataException to what deleteFromContactsCsv declares.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteFromContacts(
            CrmDeleteSettings deleteSettings,
            ImportData importData) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, InvalidImportDataException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException,
            CrmFieldNotFoundException, AuthProfileNotFoundException;

    /**
     * FTP form of the CRM delete. It returns void and declares the schedule exceptions plus
     * ImportInProgressException in place of the record-count limit.
     */
    @Operation(OperationType.UPLOAD)
    void deleteFromContactsFtp(CrmDeleteSettings deleteSettings, FtpImportSettings importSettings) throws
            AdminSessionClosedException, InvalidAccountException,
                UserAlreadyLoggedInException, ServiceUnavailableException,
                OperationsLimitExceededException, AccessDisallowedException,
                ConcurrentModificationException, IncorrectArgumentException,
                MissedArgumentException, ScheduleNotFoundException,
                ScheduleOperationFailedException, ImportInProgressException,
                ServerException, CrmFieldNotFoundException,
                AuthProfileNotFoundException;

    /**
     * Disposition upload as CSV text scoped to one campaign by name. Besides
     * CampaignNotFoundException it declares WrongCampaignTypeException, so the named campaign must
     * be of a type the server accepts for this call. It returns an ImportIdentifier for polling.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateDispositionsCsv(
            String campaignName,
            DispositionsUpdateSettings updateSettings,
            String csvData) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            CampaignNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException,
            WrongCampaignTypeException, CrmFieldNotFoundException,
            AuthProfileNotFoundException;

    /**
     * ImportData form of updateDispositionsCsv. Same campaign scoping and
     * WrongCampaignTypeException, plus InvalidImportDataException for malformed structured data.
     * It returns an ImportIdentifier.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateDispositions(String campaignName, DispositionsUpdateSettings updateSettings, ImportData importData) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            CampaignNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException,
            InvalidImportDataException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, WrongCampaignTypeException,
            CrmFieldNotFoundException, AuthProfileNotFoundException;

    /**
     * FTP form of the disposition upload. It returns void and declares the schedule exceptions,
     * ImportInProgressException and CampaignNotFoundException.
     */
    @Operation(OperationType.UPLOAD)
    void updateDispositionsFtp(
            String campaignName,
            DispositionsUpdateSettings updateSettings,
            FtpImportSettings importSettings) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, IncorrectArgumentException,
            MissedArgumentException, ScheduleNotFoundException,
            ScheduleOperationFailedException, ImportInProgressException,
            ServerException, CampaignNotFoundException, CrmFieldNotFoundException,
            AuthProfileNotFoundException;

    /**
     * UPLOAD_SINGLE operation for one RecordData that returns a ListImportResult directly, the
     * same type getListImportResult returns, so no polling is needed. Unlike the bulk forms it
     * declares InternalImportException and ImportCancelledException, and it has no record-count
     * limit exception.
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    ListImportResult addRecordToList(
            String listName,
            ListUpdateSettings updateSettings,
            RecordData recordData) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, InvalidImportDataException,
            InternalImportException, ImportCancelledException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException,
            AuthProfileNotFoundException;

    /**
     * Single-record counterpart of deleteFromList. It returns ListImportResult synchronously and
     * declares the same InternalImportException and ImportCancelledException pair as
     * addRecordToList.
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    ListImportResult deleteRecordFromList(
            String listName,
            ListDeleteSettings deleteSettings,
            RecordData recordData) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, InvalidImportDataException,
            InternalImportException, ImportCancelledException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException,
            AuthProfileNotFoundException;

    /**
     * Single-record CRM update that returns CrmImportResult directly, the type getCrmImportResult
     * also returns. It takes no list name; the target comes from CrmUpdateSettings.
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    CrmImportResult updateCrmRecord(
            CrmUpdateSettings updateSettings,
            RecordData recordData) throws
            AdminSessionClosedException, InvalidAccountException,
                UserAlreadyLoggedInException, ServiceUnavailableException,
                ConcurrentModificationException, IncorrectArgumentException,
                InvalidImportDataException, InternalImportException, ImportCancelledException,
                ServerException, OperationsLimitExceededException,
                AccessDisallowedException, MissedArgumentException,
                CrmFieldNotFoundException, AuthProfileNotFoundException;

    /**
     * ASYNC_UPLOAD form of the list add. The extra Collection of notCalledNumbers is the only
     * parameter of this kind in the import group, and the method is the only list upload that also
     * declares CampaignNotFoundException. It returns an ImportIdentifier and declares both
     * InternalImportException and ImportRecordsCountLimitExceededException.
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    ImportIdentifier asyncAddRecordsToList(
            String listName,
            ListUpdateSettings updateSettings,
            ImportData importData,
            Collection<String> notCalledNumbers
            ) throws AdminSessionClosedException,
                    InvalidAccountException,
                    UserAlreadyLoggedInException,
                    ServiceUnavailableException,
                    ListNotFoundException,
                    ConcurrentModificationException,
                    IncorrectArgumentException,
                    InvalidImportDataException,
                    InternalImportException,
                    ImportRecordsCountLimitExceededException,
                    ServerException,
                    OperationsLimitExceededException,
                    AccessDisallowedException,
                    MissedArgumentException,
                    CrmFieldNotFoundException,
                    CampaignNotFoundException,
                    AuthProfileNotFoundException;


    /**
     * ASYNC_UPLOAD delete from a list. It returns an ImportIdentifier and shares the async failure
     * set: InvalidImportDataException, InternalImportException and
     * ImportRecordsCountLimitExceededException.
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    ImportIdentifier asyncDeleteRecordsFromList(
            String listName,
            ListDeleteSettings deleteSettings,
            ImportData importData) throws AdminSessionClosedException,
                    InvalidAccountException,
                    UserAlreadyLoggedInException,
                    ServiceUnavailableException,
                    ListNotFoundException,
                    ConcurrentModificationException,
                    IncorrectArgumentException,
                    InvalidImportDataException,
                    InternalImportException,
                    ImportRecordsCountLimitExceededException,
                    ServerException,
                    OperationsLimitExceededException,
                    AccessDisallowedException,
                    MissedArgumentException,
                    CrmFieldNotFoundException,
                    AuthProfileNotFoundException;

    /**
     * ASYNC_UPLOAD version of the CRM update. It returns an ImportIdentifier instead of the
     * CrmImportResult that updateCrmRecord returns directly.
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    ImportIdentifier asyncUpdateCrmRecords(
            CrmUpdateSettings updateSettings,
            ImportData importData) throws AdminSessionClosedException,
                    InvalidAccountException,
                    UserAlreadyLoggedInException,
                    ServiceUnavailableException,
                    ConcurrentModificationException,
                    IncorrectArgumentException,
                    InvalidImportDataException,
                    InternalImportException,
                    ImportRecordsCountLimitExceededException,
                    ServerException,
                    OperationsLimitExceededException,
                    AccessDisallowedException,
                    MissedArgumentException,
                    CrmFieldNotFoundException,
                    AuthProfileNotFoundException;

    /**
     * ASYNC_UPLOAD disposition upload for a named campaign. It returns an ImportIdentifier and,
     * like the other disposition imports, declares CampaignNotFoundException and
     * WrongCampaignTypeException.
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    ImportIdentifier asyncUpdateCampaignDispositions(
            String campaignName,
            DispositionsUpdateSettings updateSettings,
            ImportData importData) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            CampaignNotFoundException, ConcurrentModificationException,
            ServerException, AccessDisallowedException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, InvalidImportDataException,
            InternalImportException, MissedArgumentException,
            WrongCampaignTypeException, CrmFieldNotFoundException,
            AuthProfileNotFoundException;

    /**
     * Takes an ImportIdentifier returned by one of the upload methods and reports whether that
     * import is still running. The timeout is a boxed Long, so the Java signature allows null.
     * UnknownIdentifierException is the declared failure for an identifier the server does not
     * recognise.
     */
    @Operation(OperationType.QUERY)
    boolean isImportRunning(
            ImportIdentifier importId,
            Long timeout) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            UnknownIdentifierException, ServerException,
            OperationsLimitExceededException,
            AccessDisallowedException, IncorrectArgumentException,
            MissedArgumentException;


    /**
     * Returns the ListImportResult for an ImportIdentifier. ResultIsNotReadyException in its
     * throws clause means calling this before the import finishes is an error, not a blocking
     * wait, so callers poll isImportRunning first.
     */
    @Operation(OperationType.QUERY)
    ListImportResult getListImportResult(ImportIdentifier importId) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            UnknownIdentifierException, ServerException, IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, ResultIsNotReadyException;


    /**
     * CRM counterpart of getListImportResult: returns CrmImportResult for an identifier and
     * declares the same UnknownIdentifierException and ResultIsNotReadyException pair.
     */
    @Operation(OperationType.QUERY)
    CrmImportResult getCrmImportResult(
            ImportIdentifier importId) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, UnknownIdentifierException, ServerException,
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, ResultIsNotReadyException;

    /**
     * Returns DispositionsImportResult for an identifier, with the same not-ready and
     * unknown-identifier failures as the other result getters. No upload method in this interface
     * returns DispositionsImportResult directly.
     */
    @Operation(OperationType.QUERY)
    DispositionsImportResult getDispositionsImportResult(
            ImportIdentifier importId) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, UnknownIdentifierException, ServerException,
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, ResultIsNotReadyException;

    /**
     * MODIFY operation that takes only a name and returns nothing. ListAlreadyExistsException is
     * the declared failure for a name already in use.
     */
    @Operation(OperationType.MODIFY)
    void createList(String listName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            ListAlreadyExistsException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException;

    /**
     * Returns a ListInfo for each list matching namePattern. InvalidRegexpPatternException is
     * declared for the pattern argument; unlike most other queries, IncorrectArgumentException is
     * not in this clause.
     */
    @Operation(OperationType.QUERY)
    Collection<ListInfo> getListsInfo(
            String namePattern) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, ServerException,
            OperationsLimitExceededException,
            InvalidRegexpPatternException, AccessDisallowedException, MissedArgumentException;

    /**
     * Removes a list by name. ListCantBeRemovedException is listed separately from
     * ListNotFoundException, so an existing list can still be refused.
     */
    @Operation(OperationType.MODIFY)
    void deleteList(String listName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, ConcurrentModificationException,
            ListNotFoundException, ListCantBeRemovedException, AccessDisallowedException,
            IncorrectArgumentException, MissedArgumentException, ServerException;

    /**
     * Returns the UserGeneralInfo subset for one user. getUserInfo returns the wider UserInfo type
     * with the same failure set, including ExecutionRestrictionException.
     */
    @Operation(OperationType.QUERY)
    UserGeneralInfo getUserGeneralInfo(String userName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, UserNotFoundException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, ExecutionRestrictionException;

    /**
     * Single-user lookup returning UserInfo, the type that createUser takes and that createUser,
     * modifyUser and modifyUserCannedReports return.
     */
    @Operation(OperationType.QUERY)
    UserInfo getUserInfo(String userName) throws
        AdminSessionClosedException, InvalidAccountException,
        UserAlreadyLoggedInException, ServiceUnavailableException,
        IncorrectArgumentException, UserNotFoundException, ServerException,
        OperationsLimitExceededException,
        AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException;

    /**
     * Pattern query returning UserGeneralInfo for each match. Unlike the single-user getters it
     * declares InvalidRegexpPatternException and not UserNotFoundException or
     * ExecutionRestrictionException.
     */
    @Operation(OperationType.QUERY)
    Collection<UserGeneralInfo> getUsersGeneralInfo(String namePattern) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, InvalidRegexpPatternException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;

    /**
     * Pattern query returning the full UserInfo for each match, with the same failure set as
     * getUsersGeneralInfo.
     */
    @Operation(OperationType.QUERY)
    Collection<UserInfo> getUsersInfo(
            String namePattern) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, InvalidRegexpPatternException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;

    /**
     * Takes a UserInfo and returns a UserInfo, so the caller gets the stored form back. Its throws
     * clause is among the longest here: user and extension limits, ExtensionAlreadyInUseException,
     * InvalidUserDataException, SkillNotFoundException, MissedOsLoginException,
     * UserHasNoRequiredRolesException and LocaleNotFoundException among them.
     */
    @Operation(OperationType.MODIFY)
    UserInfo createUser(
            UserInfo userInfo) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            UserAlreadyExistsException, TooManyUsersException,
            TooManyExtensionsException, InvalidUserDataException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, SkillNotFoundException,
            ExtensionAlreadyInUseException, ExecutionRestrictionException,
            NICELicencesExceededException, MissedOsLoginException,
            UserHasNoRequiredRolesException, LocaleNotFoundException;

    /**
     * Deletes a user by name. UserCantBeDeletedException is declared next to
     * UserNotFoundException, so an existing user may still be refused.
     */
    @Operation(OperationType.MODIFY)
    void deleteUser(
            String userName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            UserNotFoundException, UserCantBeDeletedException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException;

    /**
     * Takes the general info, a UserRoles object and a separate Collection of UserRoleType, and
     * returns the resulting UserInfo. CantModifyObjectException and ExtensionAlreadyInUseException
     * are among its declared failures.
     */
    @Operation(OperationType.MODIFY)
    UserInfo modifyUser(
            UserGeneralInfo userInfo,
            UserRoles userRoles,
            Collection<UserRoleType> roleTypes) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            UserNotFoundException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, CantModifyObjectException,
            ExecutionRestrictionException, ExtensionAlreadyInUseException,
            NICELicencesExceededException, MissedOsLoginException, LocaleNotFoundException;

    /**
     * Existing canned reports are passed as CannedReport objects, while reports to add are passed
     * only as String names. It returns the updated UserInfo and declares ObjectNotFoundException
     * and UserHasNoRequiredRolesException among its failures.
     */
    @Operation(OperationType.MODIFY)
    UserInfo modifyUserCannedReports(
            String userName,
            Collection<CannedReport> existingReports,
            Collection<String> reportsToAdd) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            UserNotFoundException, ServerException, OperationsLimitExceededException,
            MissedArgumentException, AccessDisallowedException,
            CantModifyObjectException, ExecutionRestrictionException,
            ExtensionAlreadyInUseException, UserHasNoRequiredRolesException, ObjectNotFoundException;

    /**
     * Returns a Skill by name. getSkillInfo returns the SkillInfo type for the same name with the
     * same failures.
     */
    @Operation(OperationType.QUERY)
    Skill getSkill(String skillName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, SkillNotFoundException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Returns a SkillInfo, the type createSkill takes and returns and modifySkill returns.
     */
    @Operation(OperationType.QUERY)
    SkillInfo getSkillInfo(String skillName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, SkillNotFoundException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Pattern query returning Skill objects. getSkillsInfo is its SkillInfo counterpart.
     */
    @Operation(OperationType.QUERY)
    Collection<Skill> getSkills(String namePattern) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, InvalidRegexpPatternException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException;

    /**
     * Pattern query returning SkillInfo objects, with InvalidRegexpPatternException for the
     * pattern.
     */
    @Operation(OperationType.QUERY)
    Collection<SkillInfo> getSkillsInfo(String namePattern) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, InvalidRegexpPatternException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;

    /**
     * Takes a SkillInfo and returns a SkillInfo. It declares UserNotFoundException and
     * ObjectsCountLimitExceededException as well as SkillAlreadyExistsException.
     */
    @Operation(OperationType.MODIFY)
    SkillInfo createSkill(
            SkillInfo skillInfo) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            SkillAlreadyExistsException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, UserNotFoundException,
            ObjectsCountLimitExceededException;

    /**
     * Takes a Skill but returns a SkillInfo, so input and output types differ.
     * SkillNotFoundException is the declared failure for an unknown skill.
     */
    @Operation(OperationType.MODIFY)
    SkillInfo modifySkill(
            Skill skill) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            SkillNotFoundException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;

    /**
     * Deletes a skill by name. SkillCantBeDeletedException is declared separately from
     * SkillNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void deleteSkill(
            String skillName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            SkillNotFoundException, SkillCantBeDeletedException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException;

    /**
     * Returns the audio file names attached to a skill as plain Strings. addSkillAudioFile and
     * removeSkillAudioFile take the same kind of String.
     */
    @Operation(OperationType.QUERY)
    Collection<String> getSkillAudioFiles(
            String skillName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            SkillNotFoundException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;

    /**
     * Attaches a prompt, named by String, to a skill. PromptNotFoundException and
     * MaxPlayFileCountForSkillExceededException are its distinctive declared failures.
     */
    @Operation(OperationType.MODIFY)
    void addSkillAudioFile(
            String skillName,
            String prompt) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            SkillNotFoundException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException,
            PromptNotFoundException, MaxPlayFileCountForSkillExceededException;

    /**
     * Removes the named prompt from the skill. Its throws clause matches addSkillAudioFile.
     */
    @Operation(OperationType.MODIFY)
    void removeSkillAudioFile(
            String skillName,
            String prompt) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            SkillNotFoundException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException,
            PromptNotFoundException, MaxPlayFileCountForSkillExceededException;

    /**
     * Takes a UserSkill and declares UserAlreadyHasSkillException, so adding a user-skill pair
     * that already exists is a failure, not a no-op.
     */
    @Operation(OperationType.MODIFY)
    void userSkillAdd(
            UserSkill userSkill) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            UserNotFoundException, SkillNotFoundException,
            UserAlreadyHasSkillException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Removes a UserSkill pairing. UserDoesntHaveSkillException is its declared failure when the
     * pairing is absent.
     */
    @Operation(OperationType.MODIFY)
    void userSkillRemove(
            UserSkill userSkill) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            UserNotFoundException, SkillNotFoundException,
            UserDoesntHaveSkillException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Changes an existing UserSkill pairing. Like userSkillRemove it declares
     * UserDoesntHaveSkillException, so the pairing must already exist.
     */
    @Operation(OperationType.MODIFY)
    void userSkillModify(
            UserSkill userSkill) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            UserNotFoundException, SkillNotFoundException,
            UserDoesntHaveSkillException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException;

    /**
     * QUERY that takes a Collection of numbers and returns a Collection of Strings.
     * TooManyItemsException bounds how many numbers one call may carry.
     */
    @Operation(OperationType.QUERY)
    Collection<String> checkDncForNumbers(Collection<String> numbers) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, TooManyItemsException;

    /**
     * Returns an int count and declares TooManyItemsException for oversized input. Unlike
     * checkDncForNumbers and removeNumbersFromDnc it also declares ExecutionRestrictionException.
     */
    @Operation(OperationType.MODIFY)
    int addNumbersToDnc(Collection<String> numbers) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, ExecutionRestrictionException, TooManyItemsException;

    /**
     * Takes the numbers under the parameter name phones and returns an int count.
     * TooManyItemsException applies here as in the other DNC calls.
     */
    @Operation(OperationType.MODIFY)
    int removeNumbersFromDnc(
            Collection<String> phones) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, TooManyItemsException;

    /**
     * Renames a campaign. CampaignAlreadyExistsException covers a clash with the new name, and
     * WrongCampaignStateException means the campaign's current state can block it.
     */
    @Operation(OperationType.MODIFY)
    void renameCampaign(String campaignName, String newCampaignName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignAlreadyExistsException,
            WrongCampaignStateException, MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, CommonCampaignException;

    /**
     * Deletes a campaign by name. Among the campaign methods it alone declares
     * ImportInProgressException, alongside WrongCampaignStateException.
     */
    @Operation(OperationType.MODIFY)
    void deleteCampaign(
            String campaignName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, WrongCampaignStateException,
            MissedArgumentException, ImportInProgressException,
            OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Takes an OutboundCampaign. Its declared failures name the objects it may reference: IVR
     * script, dial profile, prompt, reason code and disposition, plus
     * CampaignAlreadyExistsException and CommonCampaignException.
     */
    @Operation(OperationType.MODIFY)
    void createOutboundCampaign(
            OutboundCampaign campaign) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignAlreadyExistsException, MissedArgumentException,
            IvrScriptNotFoundException, DialProfileNotFoundException,
            PromptNotFoundException, OperationsLimitExceededException,
            AccessDisallowedException, ReasonCodeNotFoundException,
            ServerException, DispositionNotFoundException, CommonCampaignException;

    /**
     * Takes the same OutboundCampaign type as createOutboundCampaign, but fails with
     * CampaignNotFoundException and WrongCampaignTypeException instead of
     * CampaignAlreadyExistsException. The campaign must therefore exist and be of the outbound
     * type.
     */
    @Operation(OperationType.MODIFY)
    void modifyOutboundCampaign(
            OutboundCampaign campaign) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, WrongCampaignTypeException,
            MissedArgumentException, DialProfileNotFoundException,
            IvrScriptNotFoundException, PromptNotFoundException,
            OperationsLimitExceededException, AccessDisallowedException,
            ReasonCodeNotFoundException, DispositionNotFoundException,
            ServerException, CommonCampaignException;

    /**
     * Returns an OutboundCampaign. WrongCampaignTypeException means asking for a campaign of
     * another type fails instead of returning a partial object.
     */
    @Operation(OperationType.QUERY)
    OutboundCampaign getOutboundCampaign(
            String campaignName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, WrongCampaignTypeException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Takes an AutodialCampaign. Compared with the outbound create it declares
     * SkillNotFoundException and drops PromptNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void createAutodialCampaign(
            AutodialCampaign campaign) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignAlreadyExistsException, MissedArgumentException,
            DialProfileNotFoundException, OperationsLimitExceededException,
            AccessDisallowedException, ReasonCodeNotFoundException, SkillNotFoundException,
            IvrScriptNotFoundException, DispositionNotFoundException,
            ServerException, CommonCampaignException;

    /**
     * Modify form for AutodialCampaign. It requires an existing campaign of the matching type, and
     * its referenced-object failures match createAutodialCampaign.
     */
    @Operation(OperationType.MODIFY)
    void modifyAutodialCampaign(
            AutodialCampaign campaign) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            DialProfileNotFoundException, WrongCampaignTypeException,
            OperationsLimitExceededException, SkillNotFoundException,
            ReasonCodeNotFoundException, AccessDisallowedException,
            IvrScriptNotFoundException, DispositionNotFoundException,
            ServerException, CommonCampaignException;

    /**
     * Returns an AutodialCampaign and declares WrongCampaignTypeException for a campaign of
     * another type.
     */
    @Operation(OperationType.QUERY)
    AutodialCampaign getAutodialCampaign(
            String campaignName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            WrongCampaignTypeException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Takes an InboundCampaign. It declares PromptNotFoundException and IvrScriptNotFoundException
     * but, unlike the autodial create, not SkillNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void createInboundCampaign(
            InboundCampaign campaign) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignAlreadyExistsException, MissedArgumentException,
            DialProfileNotFoundException, OperationsLimitExceededException,
            AccessDisallowedException, PromptNotFoundException,
            IvrScriptNotFoundException, ReasonCodeNotFoundException,
            DispositionNotFoundException, ServerException, CommonCampaignException;

    /**
     * Modify form for InboundCampaign. It requires an existing inbound campaign and declares the
     * same referenced-object failures as its create.
     */
    @Operation(OperationType.MODIFY)
    void modifyInboundCampaign(
            InboundCampaign campaign) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            DialProfileNotFoundException, WrongCampaignTypeException,
            OperationsLimitExceededException, AccessDisallowedException,
            PromptNotFoundException, IvrScriptNotFoundException,
            ServerException, DispositionNotFoundException, ReasonCodeNotFoundException,
            CommonCampaignException;

    /**
     * Returns an InboundCampaign. WrongCampaignTypeException covers a name that belongs to another
     * campaign type.
     */
    @Operation(OperationType.QUERY)
    InboundCampaign getInboundCampaign(String campaignName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            WrongCampaignTypeException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Takes only a name. CampaignStateUpdateException is the declared failure when the state
     * change cannot be applied.
     */
    @Operation(OperationType.MODIFY)
    void startCampaign(
            String campaignName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Same signature and failures as startCampaign and forceStopCampaign; only the operation name
     * differs.
     */
    @Operation(OperationType.MODIFY)
    void stopCampaign(String campaignName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Shares startCampaign's and stopCampaign's signature and CampaignStateUpdateException, so at
     * this level it differs only by operation name.
     */
    @Operation(OperationType.MODIFY)
    void forceStopCampaign(String campaignName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Like the start and stop calls it declares CampaignStateUpdateException, and it also declares
     * WrongCampaignTypeException, so not every campaign type accepts it.
     */
    @Operation(OperationType.MODIFY)
    void resetCampaign(
            String campaignName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignStateUpdateException,
            MissedArgumentException, WrongCampaignTypeException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Takes a campaign name, not a list name. Unlike the start, stop and reset calls, its throws
     * clause has no state-related exception.
     */
    @Operation(OperationType.MODIFY)
    void resetListPosition(
            String campaignName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Returns the CampaignState for a campaign. The boxed Long timeout may be null through the
     * Java interface.
     */
    @Operation(OperationType.QUERY)
    CampaignState getCampaignState(String campaignName, Long timeout) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, CampaignNotFoundException,
            MissedArgumentException, ConcurrentModificationException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * Takes a campaign, a Collection of disposition names and a startDate and endDate pair.
     * InvalidDateRangeException is declared for a bad pair, and WrongCampaignStateException and
     * DispositionNotFoundException are also declared.
     */
    @Operation(OperationType.MODIFY)
    void resetCampaignDispositions(
            String campaignName,
            Collection<String> dispositionNames,
            Date startDate,
            Date endDate) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, WrongCampaignStateException,
            InvalidDateRangeException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, DispositionNotFoundException;

    /**
     * Assigns dispositions by name. The boxed Boolean flag can be null through the Java interface.
     * Declared failures include DispositionAlreadyAssignedException,
     * DispositionNotAllowedException and WrongDialingModeException.
     */
    @Operation(OperationType.MODIFY)
    void addDispositionsToCampaign(
            String campaignName,
            Collection<String> dispositionNames,
            Boolean dontCallDispositions) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, WrongCampaignTypeException,
            DispositionNotFoundException, DispositionAlreadyAssignedException,
            DispositionNotAllowedException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            WrongDialingModeException, CommonCampaignException;

    /**
     * Removes dispositions by name. DispositionIsNotAssignedException and ObjectInUseException are
     * both declared, so a disposition that is assigned can still be refused.
     */
    @Operation(OperationType.MODIFY)
    void removeDispositionsFromCampaign(
            String campaignName,
            Collection<String> dispositionNames) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, DispositionIsNotAssignedException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, ObjectInUseException,
            CommonCampaignException;

    /**
     * Assigns skills by name. SkillAlreadyAssignedException makes a repeated assignment a failure.
     */
    @Operation(OperationType.MODIFY)
    void addSkillsToCampaign(
            String campaignName,
            Collection<String> skillNames) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, SkillNotFoundException,
            SkillAlreadyAssignedException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            CommonCampaignException;

    /**
     * Removes skills by name. SkillIsNotAssignedException and SkillNotFoundException separate an
     * unassigned skill from a nonexistent one.
     */
    @Operation(OperationType.MODIFY)
    void removeSkillsFromCampaign(
            String campaignName,
            Collection<String> skillNames) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, SkillIsNotAssignedException,
            MissedArgumentException, SkillNotFoundException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            CommonCampaignException;

    /**
     * Lists are added as ListState objects, while removeListsFromCampaign takes plain names.
     * ListAlreadyAssignedException and WrongCampaignTypeException are declared.
     */
    @Operation(OperationType.MODIFY)
    void addListsToCampaign(
            String campaignName,
            Collection<ListState> listsToAdd) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, ListNotFoundException,
            ListAlreadyAssignedException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            WrongCampaignTypeException, CommonCampaignException;

    /**
     * Removes lists by name. ListIsNotAssignedException is declared next to ListNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void removeListsFromCampaign(
            String campaignName,
            Collection<String> listNames) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, ListIsNotAssignedException,
            ListNotFoundException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            CommonCampaignException;

    /**
     * Returns a ListState for each list attached to the campaign. This is the same type
     * addListsToCampaign and modifyCampaignLists take, so values can be read, edited and sent
     * back.
     */
    @Operation(OperationType.QUERY)
    Collection<ListState> getListsForCampaign(
            String campaignName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Takes ListState values for lists that must already be assigned; ListIsNotAssignedException
     * is declared for any that are not.
     */
    @Operation(OperationType.MODIFY)
    void modifyCampaignLists(
            String campaignName,
            Collection<ListState> listStates) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, ListNotFoundException,
            ListIsNotAssignedException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            CommonCampaignException;

    /**
     * Assigns DNIS strings to a campaign. DNISNotFoundException, DNISAlreadyAssignedException and
     * WrongCampaignTypeException are all declared.
     */
    @Operation(OperationType.MODIFY)
    void addDNISToCampaign(
            String campaignName,
            Collection<String> dnisToAdd) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            DNISNotFoundException, DNISAlreadyAssignedException,
            OperationsLimitExceededException,
            AccessDisallowedException, WrongCampaignTypeException, ServerException,
            CommonCampaignException;

    /**
     * Removes DNIS strings. It declares DNISIsNotAssignedException for one not attached to the
     * campaign.
     */
    @Operation(OperationType.MODIFY)
    void removeDNISFromCampaign(
            String campaignName,
            Collection<String> dnisToRemove) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            DNISNotFoundException, DNISIsNotAssignedException,
            OperationsLimitExceededException, AccessDisallowedException,
            WrongCampaignTypeException, ServerException, CommonCampaignException;

    /**
     * Returns a campaign's DNIS strings. WrongCampaignTypeException is declared, so the call is
     * tied to certain campaign types.
     */
    @Operation(OperationType.QUERY)
    Collection<String> getCampaignDNISList(
            String campaignName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException, WrongCampaignTypeException,
            ServerException;

    /**
     * Takes a campaign, a schedule name, a Collection of ScriptParameterValue and two boxed
     * Boolean flags. IvrScriptNotFoundException is the declared failure for an unknown schedule
     * name.
     */
    @Operation(OperationType.MODIFY)
    void setDefaultIVRSchedule(
            String campaignName,
            String iVRScheduleName,
            Collection<ScriptParameterValue> values,
            Boolean allowOverride,
            Boolean allowCopy) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            IvrScriptNotFoundException, WrongCampaignTypeException,
            ServerException, CommonCampaignException;

    /**
     * Takes a Disposition object. DispositionAlreadyExistsException is declared for a duplicate.
     */
    @Operation(OperationType.MODIFY)
    void createDisposition(
            Disposition disposition) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, DispositionAlreadyExistsException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Takes the same Disposition type as createDisposition, but DispositionNotFoundException is
     * declared instead of the already-exists failure.
     */
    @Operation(OperationType.MODIFY)
    void modifyDisposition(
            Disposition disposition) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, DispositionNotFoundException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Takes the current and the new name. Both DispositionNotFoundException and
     * DispositionAlreadyExistsException are declared, covering an unknown source and an occupied
     * target.
     */
    @Operation(OperationType.MODIFY)
    void renameDisposition(
            String dispositionName,
            String newDispositionName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, DispositionAlreadyExistsException,
            DispositionNotFoundException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Returns one Disposition by name, failing with DispositionNotFoundException.
     */
    @Operation(OperationType.QUERY)
    Disposition getDisposition(
            String dispositionName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, DispositionNotFoundException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Pattern query over dispositions, declaring InvalidRegexpPatternException for the pattern.
     */
    @Operation(OperationType.QUERY)
    Collection<Disposition> getDispositions(
            String namePattern) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            InvalidRegexpPatternException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Removes a disposition by name. Its throws clause has no in-use exception, unlike
     * removeDispositionsFromCampaign.
     */
    @Operation(OperationType.MODIFY)
    void removeDisposition(
            String dispositionName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            DispositionNotFoundException, ConcurrentModificationException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Uploads a prompt as PromptInfo plus a javax.activation DataHandler carrying the WAV content.
     * PromptAlreadyExistsException and WavFileUploadFailedException are the distinctive declared
     * failures.
     */
    @Operation(OperationType.MODIFY)
    void addPromptWav(
            PromptInfo promptInfo,
            DataHandler wavFile) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptAlreadyExistsException,
            WavFileUploadFailedException, ServerException;

    /**
     * Same parameters and declared failures as addPromptWav, so the two differ only in operation
     * name here.
     */
    @Operation(OperationType.MODIFY)
    void addPromptWavInline(
            PromptInfo promptInfo,
            DataHandler wavFile) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptAlreadyExistsException,
            WavFileUploadFailedException, ServerException;

    /**
     * Modify form taking a DataHandler. PromptNotFoundException and WrongPromptTypeException are
     * declared, so the prompt must exist and be of a kind this call accepts.
     */
    @Operation(OperationType.MODIFY)
    void modifyPromptWavInline(
            PromptInfo promptInfo,
            DataHandler wavFile) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptNotFoundException, WrongPromptTypeException,
            WavFileUploadFailedException, ServerException;

    /**
     * Same parameters and failures as modifyPromptWavInline; only the operation name differs.
     */
    @Operation(OperationType.MODIFY)
    void modifyPromptWav(
            PromptInfo promptInfo,
            DataHandler wavFile) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptNotFoundException,
            WrongPromptTypeException, WavFileUploadFailedException, ServerException;

    /**
     * Creates a prompt from TtsInfo instead of a file. TtsGenerationFailedException replaces the
     * WAV upload failure.
     */
    @Operation(OperationType.MODIFY)
    void addPromptTTS(
            PromptInfo promptInfo,
            TtsInfo ttsInfo) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptAlreadyExistsException,
            TtsGenerationFailedException, ServerException;

    /**
     * Modify form of addPromptTTS. It declares PromptNotFoundException and
     * WrongPromptTypeException next to TtsGenerationFailedException.
     */
    @Operation(OperationType.MODIFY)
    void modifyPromptTTS(
            PromptInfo promptInfo,
            TtsInfo ttsInfo) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptNotFoundException,
            TtsGenerationFailedException, WrongPromptTypeException,
            ServerException;

    /**
     * Returns PromptInfo for one name. This is the same type the prompt create and modify calls
     * take.
     */
    @Operation(OperationType.QUERY)
    PromptInfo getPrompt(
            String promptName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptNotFoundException, ServerException;

    /**
     * Takes no arguments and returns PromptInfo for the prompts as a Collection; there is no name
     * pattern here, unlike most collection queries in this interface.
     */
    @Operation(OperationType.QUERY)
    Collection<PromptInfo> getPrompts() throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Deletes a prompt by name. PromptCantBeDeletedException is declared separately from
     * PromptNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void deletePrompt(
            String promptName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptNotFoundException,
            PromptCantBeDeletedException, ServerException;

    /**
     * Takes a prompt name and a language name. PromptWithTheLanguageNotFoundException covers a
     * prompt that exists without that language.
     */
    @Operation(OperationType.MODIFY)
    void deleteLanguagePrompt(
            String promptName,
            String languageName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptNotFoundException,
            PromptWithTheLanguageNotFoundException, ServerException;

    /**
     * Returns DNIS strings across the account, not for one campaign. The boxed Boolean activeOnly
     * may be null through the Java interface.
     */
    @Operation(OperationType.QUERY)
    Collection<String> getDNISList(
            Boolean activeOnly) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * REPORT operation returning ReportRowData directly, with no report identifier step. It
     * declares UserNotFoundException and two reason-code not-found exceptions for criteria naming
     * unknown objects.
     */
    @Operation(OperationType.REPORT)
    ReportRowData getAgentAuditReport(
            ReportTimeCriteria timeCriteria,
            AgentAuditReportCriteria reportCriteria) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            UserNotFoundException, LogoutReasonCodeNotFoundException, NotReadyReasonCodeNotFoundException;

    /**
     * Same inputs and declared failures as getAgentAuditReport, but the result comes back as one
     * CSV String instead of ReportRowData.
     */
    @Operation(OperationType.REPORT)
    String getAgentAuditReportCsv(
            ReportTimeCriteria timeCriteria,
            AgentAuditReportCriteria reportCriteria) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            UserNotFoundException, LogoutReasonCodeNotFoundException, NotReadyReasonCodeNotFoundException;

    /**
     * Returns ReportRowData directly. Its declared failures name each kind of object the criteria
     * can refer to: user, campaign, list, disposition and skill.
     */
    @Operation(OperationType.REPORT)
    ReportRowData getCallLogReport(
            ReportTimeCriteria timeCriteria,
            CallLogReportCriteria reportCriteria) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            UserNotFoundException, CampaignNotFoundException, ListNotFoundException,
            DispositionNotFoundException, SkillNotFoundException;

    /**
     * CSV-String form of getCallLogReport, with identical parameters and throws clause.
     */
    @Operation(OperationType.REPORT)
    String getCallLogReportCsv(
            ReportTimeCriteria timeCriteria,
            CallLogReportCriteria reportCriteria) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            UserNotFoundException, CampaignNotFoundException, ListNotFoundException,
            DispositionNotFoundException, SkillNotFoundException;

    /**
     * Takes a report type name, a folder name and CustomReportCriteria and returns a String. This
     * is the start of the report flow whose reportId is later passed to isReportRunning and the
     * getReportResult methods. ReportNotFoundException and ObjectNotFoundException are declared.
     */
    @Operation(OperationType.REPORT)
    String runReport(
            String reportTypeName,
            String folderName,
            CustomReportCriteria reportCriteria) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ReportNotFoundException, ObjectNotFoundException;

    /**
     * RETRIEVE_REPORT operation returning the result as CSV text. It declares
     * UnknownIdentifierException and ResultIsNotReadyException, so calling it before the report
     * finishes is an error.
     */
    @Operation(OperationType.RETRIEVE_REPORT)
    String getReportResultCsv(
            String reportId) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            UnknownIdentifierException, ResultIsNotReadyException;

    /**
     * ReportRowData counterpart of getReportResultCsv, with the same unknown-identifier and
     * not-ready failures.
     */
    @Operation(OperationType.RETRIEVE_REPORT)
    ReportRowData getReportResult(
            String reportId) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            UnknownIdentifierException, ResultIsNotReadyException;


    /**
     * Takes the reportId and a primitive long timeout. Unlike isImportRunning's boxed Long, the
     * Java signature here cannot carry null, so callers always supply a value.
     */
    @Operation(OperationType.QUERY)
    boolean isReportRunning(
            String reportId,
            long timeout) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            UnknownIdentifierException;

    /**
     * Takes a ReasonCode. ObjectAlreadyExistsException, ReasonCodeCountLimitExceededException and
     * ExecutionRestrictionException are its distinctive declared failures.
     */
    @Operation(OperationType.MODIFY)
    void createReasonCode(
            ReasonCode reasonCode) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, MissedArgumentException,
            ConcurrentModificationException, ObjectAlreadyExistsException,
            ReasonCodeCountLimitExceededException, ExecutionRestrictionException;

    /**
     * Takes the same ReasonCode type as createReasonCode, with ObjectNotFoundException declared
     * instead of the already-exists and count-limit failures.
     */
    @Operation(OperationType.MODIFY)
    void modifyReasonCode(
            ReasonCode reasonCode) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException,
            MissedArgumentException, ObjectNotFoundException,
            ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Looks up by name alone; getReasonCodeByType narrows the lookup with a ReasonCodeType.
     */
    @Operation(OperationType.QUERY)
    ReasonCode getReasonCode(
            String reasonCodeName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException, ServerException,
            MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Name plus ReasonCodeType form of getReasonCode, with the same throws clause.
     */
    @Operation(OperationType.QUERY)
    ReasonCode getReasonCodeByType(
            String reasonCodeName,
            ReasonCodeType reasonCodeType) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException, ServerException,
            MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Deletes by name alone; deleteReasonCodeByType adds the ReasonCodeType qualifier.
     */
    @Operation(OperationType.MODIFY)
    void deleteReasonCode(
            String reasonCodeName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException, ServerException,
            MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Name plus ReasonCodeType form of deleteReasonCode.
     */
    @Operation(OperationType.MODIFY)
    void deleteReasonCodeByType(
            String reasonCodeName,
            ReasonCodeType reasonCodeType) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException, ServerException,
            MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Takes and returns an AgentGroup. ObjectAlreadyExistsException, ObjectNotFoundException and
     * UserHasNoRequiredRolesException are all declared.
     */
    @Operation(OperationType.MODIFY)
    AgentGroup createAgentGroup(
            AgentGroup group) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectAlreadyExistsException, ObjectNotFoundException,
            UserHasNoRequiredRolesException, ServerException;

    /**
     * Membership changes are passed as two separate Lists of user names to add and to remove,
     * alongside the AgentGroup itself. UserHasNoRequiredRolesException is declared as in
     * createAgentGroup.
     */
    @Operation(OperationType.MODIFY)
    void modifyAgentGroup(
            AgentGroup group,
            List<String> usersToAdd,
            List<String> usersToRemove) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            MissedArgumentException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, UserHasNoRequiredRolesException,
            ServerException, ConcurrentModificationException;

    /**
     * Deletes an agent group by name, failing with ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void deleteAgentGroup(
            String groupName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            MissedArgumentException, IncorrectArgumentException,
            OperationsLimitExceededException, ObjectNotFoundException,
            AccessDisallowedException, ConcurrentModificationException, ServerException;

    /**
     * Returns a List, not a Collection, of AgentGroup for the pattern, and declares
     * InvalidRegexpPatternException.
     */
    @Operation(OperationType.QUERY)
    List<AgentGroup> getAgentGroups(
            String namePattern) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            MissedArgumentException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, InvalidRegexpPatternException;

    /**
     * Returns one AgentGroup by name, failing with ObjectNotFoundException.
     */
    @Operation(OperationType.QUERY)
    AgentGroup getAgentGroup(
            String groupName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            MissedArgumentException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException,
            ConcurrentModificationException;


    /**
     * Returns one UserProfile by name. ExecutionRestrictionException is declared alongside
     * ObjectNotFoundException.
     */
    @Operation(OperationType.QUERY)
    UserProfile getUserProfile(
            String profileName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ConcurrentModificationException, ServerException,
            ExecutionRestrictionException;

    /**
     * Pattern query over user profiles, declaring InvalidRegexpPatternException.
     */
    @Operation(OperationType.QUERY)
    Collection<UserProfile> getUserProfiles(
            String namePattern) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException;

    /**
     * Takes and returns a UserProfile. It declares ObjectAlreadyExistsException,
     * ObjectNotFoundException, MissedOsLoginException and LocaleNotFoundException among others.
     */
    @Operation(OperationType.MODIFY)
    UserProfile createUserProfile(
            UserProfile profile) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectAlreadyExistsException, ServerException, ObjectNotFoundException,
            ExecutionRestrictionException, NICELicencesExceededException,
            MissedOsLoginException, LocaleNotFoundException;

    /**
     * Modify form for UserProfile. It declares ObjectNotFoundException instead of the
     * already-exists failure and keeps the OS-login and locale failures.
     */
    @Operation(OperationType.MODIFY)
    void modifyUserProfile(
            UserProfile profile) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ConcurrentModificationException, ServerException,
            ExecutionRestrictionException, NICELicencesExceededException,
            MissedOsLoginException, LocaleNotFoundException;

    /**
     * Skill changes are sent as two Lists of names, added and removed, so the caller passes only
     * the differences, not the full set.
     */
    @Operation(OperationType.MODIFY)
    void modifyUserProfileSkills(
            String profileName,
            List<String> addedSkills,
            List<String> removedSkills) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, ObjectNotFoundException, ServerException,
            ExecutionRestrictionException, NICELicencesExceededException;

    /**
     * User membership is changed through added and removed name Lists, in the same difference
     * style as modifyUserProfileSkills. MissedOsLoginException is also declared here.
     */
    @Operation(OperationType.MODIFY)
    void modifyUserProfileUserList(
            String profileName,
            List<String> addedUsers,
            List<String> removedUsers) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, ObjectNotFoundException, ServerException,
            ExecutionRestrictionException, NICELicencesExceededException,
            MissedOsLoginException;

    /**
     * Deletes a user profile by name. ObjectInUseException is declared for a profile that is still
     * referenced.
     */
    @Operation(OperationType.MODIFY)
    void deleteUserProfile(
            String profileName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectInUseException, ObjectNotFoundException, ServerException,
            ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Takes and returns a CampaignProfileInfo. It declares ObjectAlreadyExistsException and
     * ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    CampaignProfileInfo createCampaignProfile(
            CampaignProfileInfo profileInfo) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectAlreadyExistsException, ServerException,
            ConcurrentModificationException, ObjectNotFoundException;

    /**
     * Modify form taking CampaignProfileInfo and returning nothing.
     */
    @Operation(OperationType.MODIFY)
    void modifyCampaignProfile(
            CampaignProfileInfo profileInfo) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Pattern query returning CampaignProfileInfo for each match.
     */
    @Operation(OperationType.QUERY)
    Collection<CampaignProfileInfo> getCampaignProfiles(
            String namePattern) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException;

    /**
     * Sends dispositions as added and removed Lists of DispositionCount.
     * getCampaignProfileDispositions returns the same element type.
     */
    @Operation(OperationType.MODIFY)
    void modifyCampaignProfileDispositions(
            String profileName,
            List<DispositionCount> added,
            List<DispositionCount> removed) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Returns a List of DispositionCount for a profile; its parameter is named name here, not
     * profileName as in the modify calls.
     */
    @Operation(OperationType.QUERY)
    List<DispositionCount> getCampaignProfileDispositions(
            String name) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Takes a CrmCriteriaGrouping plus added and removed Collections of CampaignFilterCriterion,
     * so criteria are changed by difference.
     */
    @Operation(OperationType.MODIFY)
    void modifyCampaignProfileCrmCriteria(
            String profileName,
            CrmCriteriaGrouping criteriaGrouping,
            Collection<CampaignFilterCriterion> added,
            Collection<CampaignFilterCriterion> removed) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Ordering is sent as a List of OrderByField, while removals are a List of Strings, so the two
     * parameters use different element types.
     */
    @Operation(OperationType.MODIFY)
    void modifyCampaignProfileFilterOrder(
            String profileName,
            List<OrderByField> orderBy,
            List<String> removed) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Returns a profile's CampaignProfileFilter, the read side of the criteria and order modify
     * calls.
     */
    @Operation(OperationType.QUERY)
    CampaignProfileFilter getCampaignProfileFilter(
            String profileName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Deletes a campaign profile. ObjectInUseException is declared for a profile still in use.
     */
    @Operation(OperationType.MODIFY)
    void deleteCampaignProfile(
            String profileName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException,
            ObjectInUseException;


    /**
     * Returns Campaign objects matching a name pattern, filtered by a CampaignType argument.
     */
    @Operation(OperationType.QUERY)
    Collection<Campaign> getCampaigns(
            String namePattern,
            CampaignType type) throws
            IncorrectArgumentException, InvalidRegexpPatternException,
            MissedArgumentException, AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Returns CampaignStrategies for a named campaign. WrongCampaignTypeException and
     * WrongListDialingMode are both declared.
     */
    @Operation(OperationType.QUERY)
    CampaignStrategies getCampaignStrategies(
            String name) throws
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            WrongCampaignTypeException, ServerException, AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            WrongListDialingMode;

    /**
     * Write side of getCampaignStrategies. It adds CommonCampaignException and
     * ObjectNotFoundException to the same type and dialing-mode failures.
     */
    @Operation(OperationType.MODIFY)
    void setCampaignStrategies(
            String name,
            CampaignStrategies strategies) throws
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            WrongCampaignTypeException, ServerException, AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            CommonCampaignException, WrongListDialingMode, ObjectNotFoundException;

    /**
     * Takes only a script name and returns the created IvrScriptDef. ObjectAlreadyExistsException
     * is declared for a duplicate name.
     */
    @Operation(OperationType.MODIFY)
    IvrScriptDef createIVRScript(
            String scriptName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectAlreadyExistsException, ServerException, ConcurrentModificationException;


    /**
     * Deletes an IVR script by name. ObjectInUseException is declared for a script still
     * referenced.
     */
    @Operation(OperationType.MODIFY)
    void deleteIVRScript(
            String scriptName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException,
            ObjectInUseException;

    /**
     * Takes the IvrScriptDef returned by createIVRScript or getIVRScripts. ObjectNotFoundException
     * is declared for an unknown script.
     */
    @Operation(OperationType.MODIFY)
    void modifyIVRScript(
            IvrScriptDef script) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Pattern query returning IvrScriptDef objects.
     */
    @Operation(OperationType.QUERY)
    Collection<IvrScriptDef> getIVRScripts(
            String namePattern) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException, InvalidRegexpPatternException;

    /**
     * Takes a group name and a description as plain strings. ObjectAlreadyExistsException is
     * declared for a duplicate name.
     */
    @Operation(OperationType.MODIFY)
    void createCallVariablesGroup(
            String groupName,
            String groupDescription) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException,
            ObjectAlreadyExistsException;

    /**
     * Deletes a call variable group. ObjectInUseException is declared next to
     * ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void deleteCallVariablesGroup(
            String groupName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException,
            ObjectNotFoundException, ObjectInUseException;

    /**
     * Pattern query returning CallVariablesGroup objects.
     */
    @Operation(OperationType.QUERY)
    Collection<CallVariablesGroup> getCallVariableGroups(
            String namePattern) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException;

    /**
     * Takes the same name and description pair as createCallVariablesGroup. With no separate
     * new-name parameter, the name selects the group and only the description is supplied anew.
     */
    @Operation(OperationType.MODIFY)
    void modifyCallVariablesGroup(
            String groupName,
            String groupDescription) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException,
            ObjectNotFoundException;

    /**
     * Takes a CallVariable. Both ObjectAlreadyExistsException and ObjectNotFoundException are
     * declared, the latter covering a reference the variable makes to something missing.
     */
    @Operation(OperationType.MODIFY)
    void createCallVariable(
            CallVariable var) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException,
            ObjectAlreadyExistsException,
            ObjectNotFoundException;

    /**
     * Modify form for CallVariable, failing with ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void modifyCallVariable(
            CallVariable var) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException,
            ObjectNotFoundException;

    /**
     * A variable is addressed by its group name and its own name together, so the same varName may
     * need its group to resolve.
     */
    @Operation(OperationType.MODIFY)
    void deleteCallVariable(
            String groupName,
            String varName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException,
            ObjectNotFoundException;

    /**
     * Lists variables of one group by pattern. ObjectNotFoundException is declared for an unknown
     * group name.
     */
    @Operation(OperationType.QUERY)
    Collection<CallVariable> getCallVariables(
            String groupName,
            String namePattern) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException, ObjectNotFoundException;

    /**
     * Takes a ContactField. ObjectsCountLimitExceededException and ExecutionRestrictionException
     * are declared beside the duplicate failure.
     */
    @Operation(OperationType.MODIFY)
    void createContactField(
            ContactField field) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectAlreadyExistsException, ObjectsCountLimitExceededException,
            ExecutionRestrictionException, ServerException, ConcurrentModificationException;

    /**
     * Modify form for ContactField, failing with ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void modifyContactField(
            ContactField field) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ConcurrentModificationException,
            ServerException;

    /**
     * Pattern query returning ContactField objects of the type imported at the top of the file.
     */
    @Operation(OperationType.QUERY)
    Collection<ContactField> getContactFields(
            String namePattern) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException;

    /**
     * Deletes a contact field. Both ObjectInUseException and ExecutionRestrictionException are
     * declared.
     */
    @Operation(OperationType.MODIFY)
    void deleteContactField(
            String fieldName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ConcurrentModificationException,
            ObjectInUseException, ServerException, ExecutionRestrictionException;

    /**
     * Takes a WebConnector. ObjectAlreadyExistsException and ObjectNotFoundException are both
     * declared.
     */
    @Operation(OperationType.MODIFY)
    void createWebConnector(
            WebConnector con) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectAlreadyExistsException, ObjectNotFoundException,
            ConcurrentModificationException, ServerException;

    /**
     * Modify form for WebConnector, failing with ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void modifyWebConnector(
            WebConnector con) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ConcurrentModificationException,
            ServerException;

    /**
     * Pattern query returning WebConnector objects.
     */
    @Operation(OperationType.QUERY)
    Collection<WebConnector> getWebConnectors(
            String namePattern) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException;

    /**
     * Deletes a web connector by name. ObjectInUseException is declared for a connector still
     * referenced.
     */
    @Operation(OperationType.MODIFY)
    void deleteWebConnector(
            String name) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ObjectInUseException,
            ServerException, ConcurrentModificationException;

    /**
     * Takes a Collection of DialingRule and a Collection of campaign names together, so rules and
     * their target campaigns travel in one call.
     */
    @Operation(OperationType.MODIFY)
    void setDialingRules(
            Collection<DialingRule> rules,
            Collection<String> campaigns) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, ServerException;

    /**
     * Pattern query returning DialingRule objects.
     */
    @Operation(OperationType.QUERY)
    Collection<DialingRule> getDialingRules(
            String namePattern) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException;

    /**
     * Takes a VCCConfiguration. ExtensionsOutOfRangeException is declared next to
     * ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void modifyVCCConfiguration(
            VCCConfiguration vccConfiguration) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, ObjectNotFoundException, ServerException, ExtensionsOutOfRangeException;

    /**
     * Takes no arguments and returns the VCCConfiguration; its throws clause has no
     * argument-related exceptions.
     */
    @Operation(OperationType.QUERY)
    VCCConfiguration getVCCConfiguration() throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * Takes a skill name and a DataHandler with the greeting. Besides the admin exceptions it
     * declares java.text.ParseException and java.rmi.RemoteException, which Java callers of this
     * interface must handle as checked exceptions.
     */
    @Operation(OperationType.MODIFY)
    void setSkillVoicemailGreeting(
            String skillName,
            DataHandler greetingFile) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, WavFileUploadFailedException,
            InvalidImportDataException, ObjectNotFoundException, ServerException, ParseException, RemoteException;

    /**
     * Returns the greeting as a DataHandler. Its throws clause includes javax.ejb.FinderException
     * and RemoteException, both checked, next to ObjectNotFoundException.
     */
    @Operation(OperationType.QUERY)
    DataHandler getSkillVoicemailGreeting(
            String skillName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ServerException,
            OperationsLimitExceededException, MissedArgumentException,
            AccessDisallowedException, ObjectNotFoundException, RemoteException,
            FinderException, ConcurrentModificationException;

    /**
     * User-name counterpart of setSkillVoicemailGreeting with the same DataHandler input and the
     * same checked ParseException and RemoteException.
     */
    @Operation(OperationType.MODIFY)
    void setUserVoicemailGreeting(
            String userName,
            DataHandler greetingFile) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, WavFileUploadFailedException,
            InvalidImportDataException, ObjectNotFoundException, ServerException, ParseException, RemoteException;

    /**
     * User-name counterpart of getSkillVoicemailGreeting, returning a DataHandler and declaring
     * FinderException and RemoteException.
     */
    @Operation(OperationType.QUERY)
    DataHandler getUserVoicemailGreeting(
            String userName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ServerException,
            OperationsLimitExceededException, MissedArgumentException,
            AccessDisallowedException, ObjectNotFoundException, RemoteException,
            FinderException, ConcurrentModificationException;


    /**
     * Single-record list add taking ListUpdateSimpleSettings. It returns void, unlike
     * addRecordToList's ListImportResult. AddRecordToListException and RemoteException are
     * declared, and ListNotFoundException is not.
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    void addRecordToListSimple(
            String listName,
            ListUpdateSimpleSettings settings,
            RecordData recordData) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, RemoteException,
            MissedArgumentException, IncorrectArgumentException, CrmFieldNotFoundException,
            AddRecordToListException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException;

    /**
     * Takes no arguments and returns a Versions object. RemoteException is declared as a checked
     * exception.
     */
    @Operation(OperationType.QUERY)
    Versions getApiVersions() throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, RemoteException,
            MissedArgumentException, IncorrectArgumentException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException;

    /**
     * Takes com.syratec.ws.admin.service.v2.types.ContactField, fully qualified because the simple
     * name ContactField is already imported from another package. Its throws clause matches
     * createContactField.
     */
    @Operation(OperationType.MODIFY)
    void createContactFieldV2(
            com.syratec.ws.admin.service.v2.types.ContactField field) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectAlreadyExistsException, ObjectsCountLimitExceededException,
            ExecutionRestrictionException, ServerException, ConcurrentModificationException;

    /**
     * Modify form taking the v2.types ContactField, with the same failures as modifyContactField.
     */
    @Operation(OperationType.MODIFY)
    void modifyContactFieldV2(
            com.syratec.ws.admin.service.v2.types.ContactField field) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ConcurrentModificationException,
            ServerException;

    /**
     * Returns v2.types ContactField objects for the pattern; the element type differs from
     * getContactFields even though the failures match.
     */
    @Operation(OperationType.QUERY)
    Collection<com.syratec.ws.admin.service.v2.types.ContactField> getContactFieldsV2(
            String namePattern) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException;


    /**
     * Takes the VCCConfiguration from the v2.types package, named in full to avoid the imported
     * VCCConfiguration.
     */
    @Operation(OperationType.MODIFY)
    void modifyVCCConfigurationV2(
            com.syratec.ws.admin.service.v2.types.VCCConfiguration vccConfiguration) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, ObjectNotFoundException, ServerException;

    /**
     * Returns the v2.types VCCConfiguration; callers must use the fully qualified type.
     */
    @Operation(OperationType.QUERY)
    com.syratec.ws.admin.service.v2.types.VCCConfiguration getVCCConfigurationV2() throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * Takes no arguments and returns locale names as Strings. These are the kind of value
     * setLocale and the translation calls take.
     */
    @Operation(OperationType.QUERY)
    Collection<String> getAvailableLocales() throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * Returns the current locale name as a single String.
     */
    @Operation(OperationType.QUERY)
    String getLocale() throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * Takes a locale name. LocaleNotFoundException is declared for a name the server does not
     * know.
     */
    @Operation(OperationType.MODIFY)
    void setLocale(
            String localeName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, LocaleNotFoundException, MissedArgumentException,
            IncorrectArgumentException;

    /**
     * Returns the AdminConfigTranslation entries for one locale; LocaleNotFoundException applies
     * to the name.
     */
    @Operation(OperationType.QUERY)
    Collection<AdminConfigTranslation> getConfigurationTranslations(
            String localeName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, LocaleNotFoundException, MissedArgumentException,
            IncorrectArgumentException;

    /**
     * Sends a Collection of AdminConfigTranslation for a locale and returns a Collection of the
     * same type.
     */
    @Operation(OperationType.MODIFY)
    Collection<AdminConfigTranslation> updateConfigurationTranslations(
            String localeName,
            Collection<AdminConfigTranslation> sharedTranslations) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, LocaleNotFoundException, MissedArgumentException,
            IncorrectArgumentException;

    /**
     * Returns the IvrIcons for a named script, failing with ObjectNotFoundException.
     */
    @Operation(OperationType.QUERY)
    IvrIcons getIvrIcons(
            String scriptName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException, ServerException;

    /**
     * Replaces a script's IvrIcons with the given object.
     */
    @Operation(OperationType.MODIFY)
    void setIvrIcons(
            String scriptName,
            IvrIcons icons) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException, ServerException;

    /**
     * Takes only the script name and clears its icons.
     */
    @Operation(OperationType.MODIFY)
    void removeIvrIcons(
            String scriptName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException, ServerException;

    /**
     * Returns IvrScriptOwnership. IvrScriptOwnershipNotFoundException is declared separately from
     * ObjectNotFoundException, so a known script may still lack an ownership record.
     */
    @Operation(OperationType.QUERY)
    IvrScriptOwnership getIvrScriptOwnership(
            String scriptName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException, ServerException,
            IvrScriptOwnershipNotFoundException;

    /**
     * Takes a script name and a boxed Boolean owned flag, which the Java signature lets be null.
     */
    @Operation(OperationType.MODIFY)
    void setIvrScriptOwnership(
            String scriptName,
            Boolean owned) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException, ServerException;

    /**
     * Clears a script's ownership record by script name.
     */
    @Operation(OperationType.MODIFY)
    void removeIvrScriptOwnership(
            String scriptName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException, ServerException;

    /**
     * Takes no arguments and returns SpeedDialNumber objects; no pattern is accepted.
     */
    @Operation(OperationType.QUERY)
    Collection<SpeedDialNumber> getSpeedDialNumbers() throws
        AdminSessionClosedException, InvalidAccountException,
        UserAlreadyLoggedInException, ServiceUnavailableException,
        OperationsLimitExceededException, AccessDisallowedException,
        ServerException;

    /**
     * Takes the name, number and description as three Strings and returns the created
     * SpeedDialNumber.
     */
    @Operation(OperationType.MODIFY)
    SpeedDialNumber createSpeedDialNumber(
            String name,
            String number,
            String description) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, MissedArgumentException, IncorrectArgumentException;

    /**
     * The parameter is named namePattern, but the throws clause does not include
     * InvalidRegexpPatternException, unlike the pattern queries.
     */
    @Operation(OperationType.MODIFY)
    void removeSpeedDialNumber(
            String namePattern) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, MissedArgumentException,
            IncorrectArgumentException;
}
