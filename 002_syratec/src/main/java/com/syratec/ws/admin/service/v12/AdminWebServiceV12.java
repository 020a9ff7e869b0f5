/*
 * Declares the remote administration contract for lists, contact records, campaigns, users,
 * skills, prompts, reports, profiles and account configuration. Each method carries an @Operation
 * category from the limits package and declares the checked exceptions a client must handle. Bulk
 * data moves in three shapes: CSV-string or ImportData calls that return an ImportIdentifier; FTP
 * calls that return nothing and declare schedule and import-in-progress exceptions; and
 * single-record calls that return their result at once. An ImportIdentifier is later passed to
 * isImportRunning and to one of the three get*ImportResult calls. Reports follow the same pattern,
 * with runReport returning a String and the report polling and retrieval calls taking a String
 * reportEntityId.
 */
package com.syratec.ws.admin.service.v12;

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
import com.syratec.ws.admin.service.UserGeneralInfo;
import com.syratec.ws.admin.service.UserRoleType;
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

/**
 * Interface methods are implicitly public and abstract, so the explicit public on some
 * declarations changes nothing. Most methods declare the same group of exceptions:
 * AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
 * ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException and
 * ServerException. Each then adds its own object-specific exceptions. Types such as
 * ListUpdateSettings, UserInfo and UserProfile are not imported, so they resolve from this same
 * package.
 */
public interface AdminWebServiceV12 {

    /**
     * Takes a list name, ListUpdateSettings and the rows as one CSV string, and returns an
     * ImportIdentifier for later polling rather than a finished result. The
     * ConcurrentModificationException in this and later clauses is the imported
     * com.syratec.ws.exceptions type, not java.util's unchecked class, so callers must catch or
     * declare it.
     */
    @Operation(OperationType.UPLOAD)
    public ImportIdentifier addToListCsv(
            String listName,
            ListUpdateSettings importSettings,
            String csv)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            ListNotFoundException,

            ConcurrentModificationException,

            IncorrectArgumentException,

            ImportRecordsCountLimitExceededException,

            ServerException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            MissedArgumentException,
            
            CrmFieldNotFoundException;

    /**
     * Same request as addToListCsv, but the rows arrive as a structured ImportData object instead
     * of text. For that reason it also declares InvalidImportDataException, which the CSV form
     * does not. The returned ImportIdentifier is the value isImportRunning and getListImportResult
     * accept.
     */
    @Operation(OperationType.UPLOAD)
    public ImportIdentifier addToList(String listName, ListUpdateSettings importSettings, ImportData importData)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException, InvalidImportDataException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException,
            CrmFieldNotFoundException;

    /**
     * FTP form of the list add: it returns void, so the caller gets no ImportIdentifier to poll
     * with. It also declares ScheduleNotFoundException, ScheduleOperationFailedException and
     * ImportInProgressException, none of which appear on the CSV or ImportData forms. It does not
     * declare ImportRecordsCountLimitExceededException.
     */
    @Operation(OperationType.UPLOAD)
    public void addToListFtp(String listName, ListUpdateSettings simpleSettings, FtpImportSettings ftpImportSettings)
            throws
            AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ListNotFoundException,
            ConcurrentModificationException,
            MissedArgumentException,
            IncorrectArgumentException,
            ScheduleNotFoundException,
            ScheduleOperationFailedException,
            ImportInProgressException,
            ServerException,
            CrmFieldNotFoundException;

    /**
     * Removal counterpart of addToListCsv: it takes ListDeleteSettings in place of
     * ListUpdateSettings, with the same list name and CSV string. It returns an ImportIdentifier,
     * and its throws clause names exactly the same thirteen exceptions as addToListCsv, so one
     * handler fits both.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteFromListCsv(String listName, ListDeleteSettings importSettings, String csv)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            ListNotFoundException,

            ConcurrentModificationException,

            IncorrectArgumentException,

            ImportRecordsCountLimitExceededException,

            ServerException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            MissedArgumentException,
            
            CrmFieldNotFoundException;

    /**
     * ImportData form of the list delete. Its exception set matches addToList one for one,
     * including InvalidImportDataException for structured rows. The ImportIdentifier it returns
     * goes to the same polling and result calls as the add imports.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteFromList(String listName, ListDeleteSettings importSettings, ImportData importData)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException, InvalidImportDataException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException,
            CrmFieldNotFoundException;

    /**
     * FTP form of the list delete: it takes ListDeleteSettings plus FtpImportSettings and returns
     * nothing. Like addToListFtp, it declares the schedule exceptions and
     * ImportInProgressException instead of the record-count limit.
     */
    @Operation(OperationType.UPLOAD)
    void deleteFromListFtp(String listName, ListDeleteSettings simpleSettings, FtpImportSettings ftpImportSettings)
            throws
            AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ListNotFoundException,
            ConcurrentModificationException,
            MissedArgumentException,
            IncorrectArgumentException,
            ScheduleNotFoundException,
            ScheduleOperationFailedException,
            ImportInProgressException,
            ServerException,
            CrmFieldNotFoundException;

    /**
     * Carries no record data at all. Besides the list name, it passes a dncList name, a dncColumn
     * and a CallbackFormat, yet it still returns an ImportIdentifier to poll. Unlike the CSV
     * delete, it does not declare ImportRecordsCountLimitExceededException or
     * CrmFieldNotFoundException.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteAllFromList(
            String listName,
            String dncList,
            String dncColumn,
            CallbackFormat callbackFormat)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            ListNotFoundException,

            ConcurrentModificationException,

            IncorrectArgumentException,

            ServerException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            MissedArgumentException;

    /**
     * Contact-store counterpart of addToListCsv. It takes no list name, only CrmUpdateSettings and
     * a CSV string, so ListNotFoundException is absent from its clause. The contact import result
     * type, CrmImportResult, is what getCrmImportResult returns for an identifier.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateContactsCsv(CrmUpdateSettings importSettings, String csv)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            ConcurrentModificationException,

            IncorrectArgumentException,

            ImportRecordsCountLimitExceededException,

            ServerException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            MissedArgumentException,
            
            CrmFieldNotFoundException;

    /**
     * ImportData form of the contact update. It differs from updateContactsCsv only by the data
     * carrier and the added InvalidImportDataException. It returns an ImportIdentifier rather than
     * a CrmImportResult, so the outcome must be fetched afterwards.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateContacts(CrmUpdateSettings importSettings, ImportData importData)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, InvalidImportDataException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException,
            CrmFieldNotFoundException;

    /**
     * FTP form of the contact update. It returns void and declares ScheduleNotFoundException,
     * ScheduleOperationFailedException and ImportInProgressException alongside the usual session
     * and argument exceptions.
     */
    @Operation(OperationType.UPLOAD)
    void updateContactsFtp(CrmUpdateSettings simpleSettings, FtpImportSettings ftpImportSettings)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, IncorrectArgumentException, MissedArgumentException,
            ScheduleNotFoundException, ScheduleOperationFailedException, ImportInProgressException, ServerException,
            CrmFieldNotFoundException;

    /**
     * A QUERY-category call, unlike the UPLOAD calls around it. It takes a single
     * CrmLookupCriteria and returns a ContactsLookupResult directly, with no identifier or polling
     * step. Among the lookup calls here, it is the only one that declares
     * CrmFieldNotFoundException.
     */
    @Operation(OperationType.QUERY)
    public ContactsLookupResult getContactRecords(CrmLookupCriteria criteria)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ConcurrentModificationException,

            IncorrectArgumentException,

            MissedArgumentException,

            CrmFieldNotFoundException,
            
            ServerException;

    /**
     * Contact delete from a CSV string, driven by CrmDeleteSettings. It returns an
     * ImportIdentifier and declares the same twelve exceptions as updateContactsCsv, so error
     * handling for the two can be shared.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteFromContactsCsv(CrmDeleteSettings importSettings, String csv)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            ConcurrentModificationException,

            IncorrectArgumentException,

            ImportRecordsCountLimitExceededException,

            ServerException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            MissedArgumentException,
            
            CrmFieldNotFoundException;

    /**
     * ImportData form of the contact delete. It adds InvalidImportDataException to the CSV form's
     * exceptions and returns an ImportIdentifier for polling.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteFromContacts(CrmDeleteSettings importSettings, ImportData importData)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, InvalidImportDataException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException,
            CrmFieldNotFoundException;

    /**
     * FTP form of the contact delete. It takes CrmDeleteSettings and FtpImportSettings, returns
     * void, and carries the same schedule and import-in-progress exceptions as the other FTP
     * calls.
     */
    @Operation(OperationType.UPLOAD)
    void deleteFromContactsFtp(CrmDeleteSettings simpleSettings, FtpImportSettings ftpImportSettings)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, IncorrectArgumentException, MissedArgumentException,
            ScheduleNotFoundException, ScheduleOperationFailedException, ImportInProgressException, ServerException,
            CrmFieldNotFoundException;

    /**
     * Disposition import scoped to a campaign by name instead of a list. It therefore declares
     * CampaignNotFoundException and WrongCampaignTypeException where the list imports declare
     * ListNotFoundException. The outcome type for these imports is DispositionsImportResult, read
     * through getDispositionsImportResult.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateDispositionsCsv(
            String campaignName,
            DispositionsUpdateSettings importSettings,
            String csv)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            CampaignNotFoundException,

            ConcurrentModificationException,

            IncorrectArgumentException,

            ImportRecordsCountLimitExceededException,

            ServerException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            MissedArgumentException,

            WrongCampaignTypeException,
            
            CrmFieldNotFoundException;

    /**
     * ImportData form of the disposition import. It keeps the campaign-scoped exceptions of
     * updateDispositionsCsv, adds InvalidImportDataException, and returns an ImportIdentifier.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateDispositions(String campaignName, DispositionsUpdateSettings importSettings, ImportData importData)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, CampaignNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException, InvalidImportDataException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException,
            WrongCampaignTypeException, CrmFieldNotFoundException;

    /**
     * FTP form of the disposition import, returning void. It declares CampaignNotFoundException
     * and the schedule and import-in-progress exceptions, but not WrongCampaignTypeException, so a
     * handler written for it need not catch that type.
     */
    @Operation(OperationType.UPLOAD)
    void updateDispositionsFtp(String campaignName, DispositionsUpdateSettings simpleSettings,
            FtpImportSettings ftpImportSettings)
            throws
            AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ConcurrentModificationException,
            IncorrectArgumentException,
            MissedArgumentException,
            ScheduleNotFoundException,
            ScheduleOperationFailedException,
            ImportInProgressException,
            ServerException,
            CampaignNotFoundException,
            CrmFieldNotFoundException;

    /**
     * UPLOAD_SINGLE call: one RecordData goes in and a ListImportResult comes straight back. A
     * caller can use that result immediately, with no ImportIdentifier or polling step. It
     * declares InternalImportException and ImportCancelledException, and does not declare
     * ImportRecordsCountLimitExceededException, since only one record is sent.
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    ListImportResult addRecordToList(String listName, ListUpdateSettings importSettings, RecordData fields)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            ListNotFoundException,

            ConcurrentModificationException,

            IncorrectArgumentException,

            InvalidImportDataException,

            InternalImportException,

            ImportCancelledException,

            ServerException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            MissedArgumentException,
            
            CrmFieldNotFoundException;

    /**
     * Single-record delete from a list. It returns a ListImportResult at once and declares exactly
     * the same fifteen exceptions as addRecordToList.
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    ListImportResult deleteRecordFromList(String listName, ListDeleteSettings importSettings, RecordData recordData)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, InvalidImportDataException, InternalImportException, ImportCancelledException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException,
            CrmFieldNotFoundException;

    /**
     * Single-record contact update. It returns a CrmImportResult directly, the same type
     * getCrmImportResult yields for bulk imports. Because no list is named, ListNotFoundException
     * is absent from its clause.
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    CrmImportResult updateCrmRecord(CrmUpdateSettings importSettings, RecordData recordData)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ConcurrentModificationException, IncorrectArgumentException,
            InvalidImportDataException, InternalImportException, ImportCancelledException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException,
            CrmFieldNotFoundException;

    /**
     * ASYNC_UPLOAD category, separate from UPLOAD. It takes ImportData like addToList plus an
     * extra Collection<String> phoneFields, and returns an ImportIdentifier for polling. Among the
     * list-scoped uploads in this interface, it is the only one that also declares
     * CampaignNotFoundException.
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    public ImportIdentifier asyncAddRecordsToList(String listName, ListUpdateSettings importSettings, ImportData importData, Collection<String> phoneFields)

            throws AdminSessionClosedException,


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
            
            CampaignNotFoundException;

    /**
     * Async delete of ImportData records from a list. It has no phoneFields argument and does not
     * declare CampaignNotFoundException. It declares both InternalImportException and
     * ImportRecordsCountLimitExceededException.
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    ImportIdentifier asyncDeleteRecordsFromList(String listName, ListDeleteSettings importSettings, ImportData importData)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, InvalidImportDataException, InternalImportException,
            ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Async contact update from ImportData with CrmUpdateSettings. It returns an ImportIdentifier
     * rather than the CrmImportResult that updateCrmRecord returns synchronously.
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    ImportIdentifier asyncUpdateCrmRecords(CrmUpdateSettings importSettings, ImportData importData)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ConcurrentModificationException, IncorrectArgumentException,
            InvalidImportDataException, InternalImportException, ImportRecordsCountLimitExceededException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException,
            CrmFieldNotFoundException;

    /**
     * Async, campaign-scoped disposition import. It declares CampaignNotFoundException and
     * WrongCampaignTypeException like updateDispositionsCsv, plus InternalImportException from the
     * async family, and returns an ImportIdentifier.
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    ImportIdentifier asyncUpdateCampaignDispositions(String campaignName, DispositionsUpdateSettings importSettings,
            ImportData importData) throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, CampaignNotFoundException,
            ConcurrentModificationException, ServerException, AccessDisallowedException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, InvalidImportDataException, InternalImportException,
            MissedArgumentException, WrongCampaignTypeException, CrmFieldNotFoundException;

    /**
     * Takes an ImportIdentifier from any of the import calls and returns a primitive boolean. The
     * score parameter is a boxed Long, so a client may send null. By contrast, isReportRunning
     * takes a primitive long that cannot be null. It declares UnknownIdentifierException for the
     * identifier.
     */
    @Operation(OperationType.QUERY)
    public boolean isImportRunning(ImportIdentifier id, Long score)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            UnknownIdentifierException,

            ServerException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            IncorrectArgumentException,

            MissedArgumentException;

    /**
     * Returns the ListImportResult for an identifier, the same type addRecordToList and
     * deleteRecordFromList hand back synchronously. It declares ResultIsNotReadyException, and
     * isImportRunning exists beside it, so the workable order is to poll isImportRunning before
     * asking for the result.
     */
    @Operation(OperationType.QUERY)
    ListImportResult getListImportResult(ImportIdentifier id)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            UnknownIdentifierException,

            ServerException,

            IncorrectArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            MissedArgumentException,

            ResultIsNotReadyException;

    /**
     * Contact-import counterpart of getListImportResult. It takes an ImportIdentifier, returns a
     * CrmImportResult, and declares the same ResultIsNotReadyException and
     * UnknownIdentifierException pair.
     */
    @Operation(OperationType.QUERY)
    CrmImportResult getCrmImportResult(ImportIdentifier id)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            UnknownIdentifierException,

            ServerException,

            IncorrectArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            MissedArgumentException,

            ResultIsNotReadyException;

    /**
     * Returns the DispositionsImportResult for an identifier. No single-record call in this
     * interface returns this type, so disposition imports report their outcome only through this
     * call.
     */
    @Operation(OperationType.QUERY)
    DispositionsImportResult getDispositionsImportResult(ImportIdentifier id)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            UnknownIdentifierException,

            ServerException,

            IncorrectArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            MissedArgumentException,

            ResultIsNotReadyException;

    /**
     * MODIFY call that takes only a name. It declares ListAlreadyExistsException for an existing
     * name and returns nothing, so getListsInfo is how a caller reads the list back.
     */
    @Operation(OperationType.MODIFY)
    void createList(String listName)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            ListAlreadyExistsException,

            ServerException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            MissedArgumentException;

    /**
     * Pattern-based list query returning ListInfo objects. Every namePattern lookup in this
     * interface declares InvalidRegexpPatternException. This one, unlike most, does not declare
     * IncorrectArgumentException.
     */
    @Operation(OperationType.QUERY)
    Collection<ListInfo> getListsInfo(String namePattern)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            ServerException,

            OperationsLimitExceededException,

            InvalidRegexpPatternException,

            AccessDisallowedException,

            MissedArgumentException;

    /**
     * Deletes a list by name. ListNotFoundException and ListCantBeRemovedException are declared
     * separately, so a client can tell an absent list apart from one that exists but was refused.
     */
    @Operation(OperationType.MODIFY)
    void deleteList(String listName)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            OperationsLimitExceededException,

            ConcurrentModificationException,

            ListNotFoundException,

            ListCantBeRemovedException,

            AccessDisallowedException,

            IncorrectArgumentException,

            MissedArgumentException,

            ServerException;

    /**
     * Single-user lookup returning the smaller UserGeneralInfo type, imported from the service
     * package. It declares ExecutionRestrictionException, as getUserInfo does.
     */
    @Operation(OperationType.QUERY)
    UserGeneralInfo getUserGeneralInfo(String userName)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            UserNotFoundException,

            ServerException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            MissedArgumentException,

            ExecutionRestrictionException;

    /**
     * Single-user lookup returning UserInfo, the type createUser takes and returns and modifyUser
     * returns. It declares the same exceptions as getUserGeneralInfo.
     */
    @Operation(OperationType.QUERY)
    UserInfo getUserInfo(String userName)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            UserNotFoundException,

            ServerException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            MissedArgumentException,

            ExecutionRestrictionException;

    /**
     * Pattern-based form of getUserGeneralInfo. It declares InvalidRegexpPatternException, but not
     * the ExecutionRestrictionException that the single-user lookup declares.
     */
    @Operation(OperationType.QUERY)
    Collection<UserGeneralInfo> getUsersGeneralInfo(String namePattern)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            InvalidRegexpPatternException,

            ServerException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            MissedArgumentException;

    /**
     * Pattern-based form of getUserInfo, returning full UserInfo objects. Its exception set
     * matches getUsersGeneralInfo.
     */
    @Operation(OperationType.QUERY)
    Collection<UserInfo> getUsersInfo(String namePattern)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            InvalidRegexpPatternException,

            ServerException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            MissedArgumentException;

    /**
     * Takes a UserInfo and returns a UserInfo, so the caller gets the stored record back. It
     * declares 21 exceptions, covering user and extension counts, extension conflicts, unknown
     * skills, locale, OS login, roles and licences.
     */
    @Operation(OperationType.MODIFY)
    UserInfo createUser(UserInfo userInfo)

            throws
            AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            ConcurrentModificationException,
            UserAlreadyExistsException,
            TooManyUsersException,
            TooManyExtensionsException,
            InvalidUserDataException,
            ServerException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            MissedArgumentException,
            SkillNotFoundException,
            ExtensionAlreadyInUseException,
            ExecutionRestrictionException,
            NICELicencesExceededException,
            MissedOsLoginException,
            UserHasNoRequiredRolesException,
            LocaleNotFoundException;

    /**
     * Deletes a user by name. It declares UserNotFoundException and UserCantBeDeletedException as
     * distinct outcomes, plus ExecutionRestrictionException.
     */
    @Operation(OperationType.MODIFY)
    void deleteUser(String userName)

            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            ConcurrentModificationException,
            UserNotFoundException,
            UserCantBeDeletedException,
            ServerException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            MissedArgumentException,
            ExecutionRestrictionException;

    /**
     * Takes a UserGeneralInfo, a UserRoles and a third parameter named skills that is typed
     * Collection<UserRoleType>. It returns the resulting UserInfo. Besides the common group, it
     * declares CantModifyObjectException, ExtensionAlreadyInUseException,
     * NICELicencesExceededException, MissedOsLoginException and LocaleNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    UserInfo modifyUser(UserGeneralInfo userGeneralInfo, UserRoles userRoles, Collection<UserRoleType> skills)

            throws
            AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            ConcurrentModificationException,
            UserNotFoundException,
            ServerException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            MissedArgumentException,
            CantModifyObjectException,
            ExecutionRestrictionException,
            ExtensionAlreadyInUseException,
            NICELicencesExceededException,
            MissedOsLoginException,
            LocaleNotFoundException;

    /**
     * Takes a user name, a Collection<CannedReport> and a Collection<String> of user reports, and
     * returns the updated UserInfo. Besides UserNotFoundException, it declares
     * ObjectNotFoundException and UserHasNoRequiredRolesException.
     */
    @Operation(OperationType.MODIFY)
    UserInfo modifyUserCannedReports(String userName, Collection<CannedReport> cannedReports, Collection<String> userReports)

            throws
            AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            ConcurrentModificationException,
            UserNotFoundException,
            ServerException,
            OperationsLimitExceededException,
            MissedArgumentException,
            AccessDisallowedException,
            CantModifyObjectException,
            ExecutionRestrictionException,
            ExtensionAlreadyInUseException,
            UserHasNoRequiredRolesException,
            ObjectNotFoundException;

    /**
     * Returns the Skill type. getSkillInfo returns the separate SkillInfo type for the same name,
     * and modifySkill accepts a Skill as its input.
     */
    @Operation(OperationType.QUERY)
    Skill getSkill(String skillName)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            SkillNotFoundException,

            ServerException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            MissedArgumentException;

    /**
     * Returns SkillInfo, the type createSkill takes and returns and modifySkill returns. Its
     * exceptions are identical to getSkill's.
     */
    @Operation(OperationType.QUERY)
    SkillInfo getSkillInfo(String skillName)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            SkillNotFoundException,

            ServerException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            MissedArgumentException;

    /**
     * Pattern query returning Skill objects. It declares InvalidRegexpPatternException like the
     * other namePattern lookups.
     */
    @Operation(OperationType.QUERY)
    Collection<Skill> getSkills(String namePattern)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            InvalidRegexpPatternException,

            ServerException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            MissedArgumentException;

    /**
     * Pattern query returning SkillInfo objects, with the same exception set as getSkills.
     */
    @Operation(OperationType.QUERY)
    Collection<SkillInfo> getSkillsInfo(String namePattern)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            InvalidRegexpPatternException,

            ServerException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            MissedArgumentException;

    /**
     * Takes and returns a SkillInfo. Besides SkillAlreadyExistsException, it declares
     * UserNotFoundException and ObjectsCountLimitExceededException.
     */
    @Operation(OperationType.MODIFY)
    SkillInfo createSkill(SkillInfo skillInfo)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            SkillAlreadyExistsException,

            ServerException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            MissedArgumentException,

            UserNotFoundException,

            ObjectsCountLimitExceededException;

    /**
     * Takes the plainer Skill type but returns a SkillInfo, so a caller gets the richer form back
     * without a second lookup. It declares SkillNotFoundException for an unknown skill.
     */
    @Operation(OperationType.MODIFY)
    SkillInfo modifySkill(Skill skill)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            SkillNotFoundException,

            ServerException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            MissedArgumentException;

    /**
     * Deletes a skill by name. SkillNotFoundException and SkillCantBeDeletedException are declared
     * as separate outcomes.
     */
    @Operation(OperationType.MODIFY)
    void deleteSkill(String skillName)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            SkillNotFoundException,

            SkillCantBeDeletedException,

            ServerException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            MissedArgumentException;

    /**
     * QUERY call returning a Collection<String> for a skill. The strings are of the same type as
     * the fileName argument to addSkillAudioFile and removeSkillAudioFile. It declares
     * ConcurrentModificationException even though it is a read.
     */
    @Operation(OperationType.QUERY)
    Collection<String> getSkillAudioFiles(String skillName)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            SkillNotFoundException,

            ServerException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            MissedArgumentException;

    /**
     * Takes a skill name and a file name. Beyond SkillNotFoundException, it declares
     * PromptNotFoundException and MaxPlayFileCountForSkillExceededException.
     */
    @Operation(OperationType.MODIFY)
    void addSkillAudioFile(String skillName, String fileName)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            SkillNotFoundException,

            ServerException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            MissedArgumentException,

            PromptNotFoundException,

            MaxPlayFileCountForSkillExceededException;

    /**
     * Takes the same two strings as addSkillAudioFile and declares exactly the same exceptions,
     * MaxPlayFileCountForSkillExceededException included. Shared handling code therefore fits both
     * calls.
     */
    @Operation(OperationType.MODIFY)
    void removeSkillAudioFile(String skillName, String fileName)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            SkillNotFoundException,

            ServerException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            MissedArgumentException,

            PromptNotFoundException,

            MaxPlayFileCountForSkillExceededException;

    /**
     * Takes a single UserSkill object rather than separate names. It declares
     * UserNotFoundException, SkillNotFoundException and UserAlreadyHasSkillException as distinct
     * outcomes.
     */
    @Operation(OperationType.MODIFY)
    public void userSkillAdd(UserSkill userSkill)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            UserNotFoundException,

            SkillNotFoundException,

            UserAlreadyHasSkillException,

            ServerException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            MissedArgumentException;

    /**
     * Takes a UserSkill and declares UserDoesntHaveSkillException in place of the add call's
     * UserAlreadyHasSkillException.
     */
    @Operation(OperationType.MODIFY)
    public void userSkillRemove(UserSkill userSkill)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            UserNotFoundException,

            SkillNotFoundException,

            UserDoesntHaveSkillException,

            ServerException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            MissedArgumentException;

    /**
     * Takes a UserSkill and declares exactly the same exceptions as userSkillRemove, including
     * UserDoesntHaveSkillException.
     */
    @Operation(OperationType.MODIFY)
    public void userSkillModify(UserSkill userSkill)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            UserNotFoundException,

            SkillNotFoundException,

            UserDoesntHaveSkillException,

            ServerException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            MissedArgumentException;

    /**
     * Returns phone numbers from the specified set, which are in DNC
     */
    @Operation(OperationType.QUERY)
    public Collection<String> checkDncForNumbers(Collection<String> numbersToCheck)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ServerException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            MissedArgumentException,

            TooManyItemsException;

    /**
     * Takes a Collection<String> and returns an int. It declares TooManyItemsException, and it is
     * the only one of the three DNC calls that also declares ExecutionRestrictionException.
     */
    @Operation(OperationType.MODIFY)
    public int addNumbersToDnc(Collection<String> numbersToAdd)

            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            ServerException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            MissedArgumentException,
            ExecutionRestrictionException,
            TooManyItemsException;

    /**
     * Takes a Collection<String> and returns an int, like addNumbersToDnc. Its clause has no
     * ExecutionRestrictionException.
     */
    @Operation(OperationType.MODIFY)
    public int removeNumbersFromDnc(Collection<String> numbersToRemove)

            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            ServerException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            MissedArgumentException,
            TooManyItemsException;

    // ================
    // === Campaign ===
    // ================

    @Operation(OperationType.MODIFY)
    void renameCampaign(String oldName, String newName)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            CampaignNotFoundException,

            CampaignAlreadyExistsException,

            WrongCampaignStateException,

            MissedArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException,
    	    
    		CommonCampaignException;
    
    /**
     * Deletes a campaign by name. It declares WrongCampaignStateException and
     * ImportInProgressException, but not CommonCampaignException, which most other campaign
     * modifiers declare.
     */
    @Operation(OperationType.MODIFY)
    void deleteCampaign(String name)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            CampaignNotFoundException,

            WrongCampaignStateException,

            MissedArgumentException,

            ImportInProgressException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException;

    /**
     * Takes a whole OutboundCampaign. Besides CampaignAlreadyExistsException, it declares
     * not-found exceptions for IVR scripts, dial profiles, prompts, reason codes and dispositions,
     * one for each kind of object the campaign can name.
     */
    @Operation(OperationType.MODIFY)
    public void createOutboundCampaign(OutboundCampaign campaign)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            CampaignAlreadyExistsException,

            MissedArgumentException,

            IvrScriptNotFoundException,

            DialProfileNotFoundException,

            PromptNotFoundException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ReasonCodeNotFoundException,

            ServerException,

            DispositionNotFoundException,
            
            CommonCampaignException;

    /**
     * Takes an OutboundCampaign and declares CampaignNotFoundException and
     * WrongCampaignTypeException in place of the create call's CampaignAlreadyExistsException. It
     * keeps the same set of referenced-object not-found exceptions.
     */
    @Operation(OperationType.MODIFY)
    void modifyOutboundCampaign(OutboundCampaign campaign)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            CampaignNotFoundException,

            WrongCampaignTypeException,

            MissedArgumentException,

            DialProfileNotFoundException,

            IvrScriptNotFoundException,

            PromptNotFoundException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ReasonCodeNotFoundException,

            DispositionNotFoundException,

            ServerException,
            
            CommonCampaignException;

    /**
     * Returns an OutboundCampaign by name. It declares WrongCampaignTypeException in addition to
     * CampaignNotFoundException, so the lookup is tied to the outbound type.
     */
    @Operation(OperationType.QUERY)
    public OutboundCampaign getOutboundCampaign(String name)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            CampaignNotFoundException,

            WrongCampaignTypeException,

            MissedArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException;

    /**
     * Takes an AutodialCampaign. Compared with the outbound create, it declares
     * SkillNotFoundException and drops PromptNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void createAutodialCampaign(AutodialCampaign campaign)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            CampaignAlreadyExistsException,

            MissedArgumentException,

            DialProfileNotFoundException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ReasonCodeNotFoundException,

            SkillNotFoundException,

            IvrScriptNotFoundException,

            DispositionNotFoundException,

            ServerException,
            
            CommonCampaignException;

    /**
     * Takes an AutodialCampaign and declares the same referenced-object exceptions as
     * createAutodialCampaign. It replaces CampaignAlreadyExistsException with
     * CampaignNotFoundException and WrongCampaignTypeException.
     */
    @Operation(OperationType.MODIFY)
    void modifyAutodialCampaign(AutodialCampaign campaign)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            CampaignNotFoundException,

            MissedArgumentException,

            DialProfileNotFoundException,

            WrongCampaignTypeException,

            OperationsLimitExceededException,

            SkillNotFoundException,

            ReasonCodeNotFoundException,

            AccessDisallowedException,

            IvrScriptNotFoundException,

            DispositionNotFoundException,

            ServerException,
            
            CommonCampaignException;

    /**
     * Returns an AutodialCampaign by name and declares WrongCampaignTypeException alongside
     * CampaignNotFoundException.
     */
    @Operation(OperationType.QUERY)
    AutodialCampaign getAutodialCampaign(String name)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            CampaignNotFoundException,

            MissedArgumentException,

            WrongCampaignTypeException,

            OperationsLimitExceededException,

            AccessDisallowedException,
            
            ServerException;

    /**
     * Takes an InboundCampaign. It declares PromptNotFoundException like the outbound create, and
     * has no SkillNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void createInboundCampaign(InboundCampaign campaign)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            CampaignAlreadyExistsException,

            MissedArgumentException,

            DialProfileNotFoundException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            PromptNotFoundException,

            IvrScriptNotFoundException,

            ReasonCodeNotFoundException,

            DispositionNotFoundException,

            ServerException,
            
            CommonCampaignException;

    /**
     * Takes an InboundCampaign and declares CampaignNotFoundException and
     * WrongCampaignTypeException together with the prompt, IVR script, dial profile, reason code
     * and disposition not-found exceptions.
     */
    @Operation(OperationType.MODIFY)
    void modifyInboundCampaign(InboundCampaign campaign)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            CampaignNotFoundException,

            MissedArgumentException,

            DialProfileNotFoundException,

            WrongCampaignTypeException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            PromptNotFoundException,

            IvrScriptNotFoundException,

            ServerException,

            DispositionNotFoundException,

            ReasonCodeNotFoundException,
            
            CommonCampaignException;

    /**
     * Returns an InboundCampaign by name. Its exception set matches getAutodialCampaign.
     */
    @Operation(OperationType.QUERY)
    public InboundCampaign getInboundCampaign(String name)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            CampaignNotFoundException,

            MissedArgumentException,

            WrongCampaignTypeException,

            OperationsLimitExceededException,

            AccessDisallowedException,
            
            ServerException;

    /**
     * Takes a campaign name. It declares CampaignStateUpdateException, and its clause is identical
     * to stopCampaign's and forceStopCampaign's.
     */
    @Operation(OperationType.MODIFY)
    public void startCampaign(String campaignName)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            CampaignNotFoundException,

            CampaignStateUpdateException,

            MissedArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException;

    /**
     * Takes a campaign name and shares its full exception set with startCampaign and
     * forceStopCampaign.
     */
    @Operation(OperationType.MODIFY)
    public void stopCampaign(String campaignName)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            CampaignNotFoundException,

            CampaignStateUpdateException,

            MissedArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException;

    /**
     * Same signature and exceptions as stopCampaign. The two differ only by name and by whatever
     * the implementing service does.
     */
    @Operation(OperationType.MODIFY)
    public void forceStopCampaign(String campaignName)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            CampaignNotFoundException,

            CampaignStateUpdateException,

            MissedArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException;

    /**
     * Takes a campaign name. Unlike start and stop, it also declares WrongCampaignTypeException.
     */
    @Operation(OperationType.MODIFY)
    public void resetCampaign(String campaignName)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            CampaignNotFoundException,

            CampaignStateUpdateException,

            MissedArgumentException,

            WrongCampaignTypeException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException;

    /**
     * Takes a campaign name, not a list name. It declares no campaign state or type exception,
     * only CampaignNotFoundException beyond the common and argument ones.
     */
    @Operation(OperationType.MODIFY)
    public void resetListPosition(String campaignName)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            CampaignNotFoundException,

            MissedArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException;

    /**
     * Returns a CampaignState from the campaign package. The version parameter is a boxed Long, so
     * a client can pass null as well as a number.
     */
    @Operation(OperationType.QUERY)
    public CampaignState getCampaignState(String campaignName, Long version)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            CampaignNotFoundException,

            MissedArgumentException,

            ConcurrentModificationException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException;

    /**
     * Takes a campaign name, a Collection<String> of dispositions and two java.util.Date bounds.
     * It declares InvalidDateRangeException for the dates, and WrongCampaignStateException and
     * DispositionNotFoundException beside it.
     */
    @Operation(OperationType.MODIFY)
    public void resetCampaignDispositions(String campaignName, Collection<String> dispositions, Date campaignStartDate, Date campaignEndDate)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            CampaignNotFoundException,

            WrongCampaignStateException,

            InvalidDateRangeException,
            
            MissedArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException,
            
            DispositionNotFoundException;

    /**
     * Takes disposition names and a boxed Boolean enableOnDemand that may be sent as null. It
     * declares DispositionAlreadyAssignedException, DispositionNotAllowedException and
     * WrongDialingModeException alongside the campaign exceptions.
     */
    @Operation(OperationType.MODIFY)
    public void addDispositionsToCampaign(String campaignName, Collection<String> dispositions, Boolean enableOnDemand)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            CampaignNotFoundException,
            
            WrongCampaignTypeException,

            DispositionNotFoundException,

            DispositionAlreadyAssignedException,

            DispositionNotAllowedException,

            MissedArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException,

            WrongDialingModeException,
            
            CommonCampaignException;

    /**
     * Takes disposition names. It declares DispositionIsNotAssignedException and
     * ObjectInUseException, the second of which the add call does not have.
     */
    @Operation(OperationType.MODIFY)
    public void removeDispositionsFromCampaign(String campaignName, Collection<String> dispositions)

            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            ConcurrentModificationException,
            CampaignNotFoundException,
            DispositionIsNotAssignedException,
            MissedArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            ObjectInUseException,
            CommonCampaignException;

    /**
     * Takes skill names. It declares SkillNotFoundException and SkillAlreadyAssignedException as
     * separate outcomes.
     */
    @Operation(OperationType.MODIFY)
    public void addSkillsToCampaign(String campaignName, Collection<String> skills)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            CampaignNotFoundException,

            SkillNotFoundException,

            SkillAlreadyAssignedException,

            MissedArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException,
            
            CommonCampaignException;

    /**
     * Takes skill names and declares both SkillIsNotAssignedException and SkillNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void removeSkillsFromCampaign(String campaignName, Collection<String> skills)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            CampaignNotFoundException,

            SkillIsNotAssignedException,

            MissedArgumentException,

            SkillNotFoundException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException,
            
            CommonCampaignException;

    /**
     * Takes ListState objects rather than names, so each list arrives with its settings.
     * removeListsFromCampaign, by contrast, takes plain names. It declares
     * ListAlreadyAssignedException and WrongCampaignTypeException.
     */
    @Operation(OperationType.MODIFY)
    void addListsToCampaign(String campaignName, Collection<ListState> listSettings)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            CampaignNotFoundException,

            ListNotFoundException,

            ListAlreadyAssignedException,

            MissedArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException,

            WrongCampaignTypeException,
            
            CommonCampaignException;

    /**
     * Takes list names as strings. It declares ListIsNotAssignedException and
     * ListNotFoundException as separate outcomes.
     */
    @Operation(OperationType.MODIFY)
    public void removeListsFromCampaign(String campaignName, Collection<String> lists)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            CampaignNotFoundException,

            ListIsNotAssignedException,

            ListNotFoundException,

            MissedArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException,
            
            CommonCampaignException;

    /**
     * Returns a Collection<ListState>, the same element type that addListsToCampaign and
     * modifyCampaignLists accept. A client can therefore read the lists, change entries and send
     * them back.
     */
    @Operation(OperationType.QUERY)
    public Collection<ListState> getListsForCampaign(String campaignName)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            CampaignNotFoundException,

            MissedArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException;

    /**
     * Takes a Collection<ListState> and declares both ListNotFoundException and
     * ListIsNotAssignedException, alongside CommonCampaignException.
     */
    @Operation(OperationType.MODIFY)
    public void modifyCampaignLists(String campaignName, Collection<ListState> lists)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            CampaignNotFoundException,

            ListNotFoundException,

            ListIsNotAssignedException,

            MissedArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException,
            
            CommonCampaignException;

    /**
     * Takes a Collection<String> of DNIS values. It declares DNISNotFoundException,
     * DNISAlreadyAssignedException and WrongCampaignTypeException. getDNISList returns strings of
     * the same type.
     */
    @Operation(OperationType.MODIFY)
    public void addDNISToCampaign(String campaignName, Collection<String> dnisList)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            CampaignNotFoundException,

            MissedArgumentException,

            DNISNotFoundException,

            DNISAlreadyAssignedException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            WrongCampaignTypeException,

            ServerException,
            
            CommonCampaignException;

    /**
     * Takes DNIS strings and declares DNISIsNotAssignedException in place of the add call's
     * DNISAlreadyAssignedException.
     */
    @Operation(OperationType.MODIFY)
    public void removeDNISFromCampaign(String campaignName, Collection<String> dnisList)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            CampaignNotFoundException,

            MissedArgumentException,

            DNISNotFoundException,

            DNISIsNotAssignedException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            WrongCampaignTypeException,

            ServerException,
            
            CommonCampaignException;

    /**
     * Returns a Collection<String> of DNIS values for one campaign. It declares
     * WrongCampaignTypeException, as the DNIS add and remove calls do.
     */
    @Operation(OperationType.QUERY)
    public Collection<String> getCampaignDNISList(String campaignName)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            CampaignNotFoundException,

            MissedArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            WrongCampaignTypeException,

            ServerException;

    /**
     * Takes a campaign name, a script name, a Collection<ScriptParameterValue> and two boxed
     * Booleans, defaultScript and replaceParameters. Either Boolean can be sent as null. It
     * declares IvrScriptNotFoundException and WrongCampaignTypeException.
     */
    @Operation(OperationType.MODIFY)
    public void setDefaultIVRSchedule(String campaignName, String scriptName, Collection<ScriptParameterValue> parameters, Boolean defaultScript, Boolean replaceParameters)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            ConcurrentModificationException,

            CampaignNotFoundException,

            MissedArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            IvrScriptNotFoundException,

            WrongCampaignTypeException,

            ServerException,
            
            CommonCampaignException;

    // ======================
    // === Dispositions ===
    // ======================

    @Operation(OperationType.MODIFY)
    void createDisposition(Disposition disposition)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            MissedArgumentException,

            ConcurrentModificationException,

            DispositionAlreadyExistsException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException;

    /**
     * Takes a whole Disposition and declares DispositionNotFoundException. renameDisposition is
     * the call that takes separate old and new names.
     */
    @Operation(OperationType.MODIFY)
    void modifyDisposition(Disposition disposition)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            MissedArgumentException,

            ConcurrentModificationException,

            DispositionNotFoundException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException;

    /**
     * Takes oldName and newName. It declares both DispositionNotFoundException and
     * DispositionAlreadyExistsException, so either end of the rename can fail.
     */
    @Operation(OperationType.MODIFY)
    void renameDisposition(String oldName, String newName)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            MissedArgumentException,

            ConcurrentModificationException,

            DispositionAlreadyExistsException,

            DispositionNotFoundException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException;

    /**
     * Returns one Disposition by name, declaring DispositionNotFoundException.
     */
    @Operation(OperationType.QUERY)
    Disposition getDisposition(String name)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            MissedArgumentException,

            ConcurrentModificationException,

            DispositionNotFoundException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException;

    /**
     * Pattern query over dispositions. It declares InvalidRegexpPatternException but no not-found
     * exception, unlike the single-name getDisposition.
     */
    @Operation(OperationType.QUERY)
    Collection<Disposition> getDispositions(String namePattern)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            MissedArgumentException,

            InvalidRegexpPatternException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException;

    /**
     * Deletes a disposition by name. It declares DispositionNotFoundException but no in-use
     * exception.
     */
    @Operation(OperationType.MODIFY)
    void removeDisposition(String name)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            MissedArgumentException,

            DispositionNotFoundException,

            ConcurrentModificationException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException;

    // ==================
    // === Prompt API ===
    // ==================

    @Operation(OperationType.MODIFY)
    public void addPromptWav(PromptInfo promptInfo, DataHandler wavFile)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            MissedArgumentException,

            ConcurrentModificationException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            PromptAlreadyExistsException,

            WavFileUploadFailedException,

            ServerException;

    /**
     * Same parameters as addPromptWav, a PromptInfo plus a javax.activation DataHandler for the
     * audio. It declares the same twelve exceptions.
     */
    @Operation(OperationType.MODIFY)
    public void addPromptWavInline(PromptInfo promptInfo, DataHandler wavFile)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            MissedArgumentException,

            ConcurrentModificationException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            PromptAlreadyExistsException,

            WavFileUploadFailedException,

            ServerException;

    /**
     * Takes a PromptInfo and a DataHandler. It declares PromptNotFoundException and
     * WrongPromptTypeException in place of the add call's PromptAlreadyExistsException.
     */
    @Operation(OperationType.MODIFY)
    public void modifyPromptWavInline(PromptInfo promptInfo, DataHandler wavFile)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            MissedArgumentException,

            ConcurrentModificationException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            PromptNotFoundException,

            WrongPromptTypeException,

            WavFileUploadFailedException,

            ServerException;

    /**
     * Same signature and exceptions as modifyPromptWavInline.
     */
    @Operation(OperationType.MODIFY)
    public void modifyPromptWav(PromptInfo promptInfo, DataHandler wavFile)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            MissedArgumentException,

            ConcurrentModificationException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            PromptNotFoundException,

            WrongPromptTypeException,

            WavFileUploadFailedException,

            ServerException;

    /**
     * Takes a TtsInfo instead of a DataHandler. It declares TtsGenerationFailedException where the
     * WAV calls declare WavFileUploadFailedException.
     */
    @Operation(OperationType.MODIFY)
    public void addPromptTTS(PromptInfo promptInfo, TtsInfo ttsInfo)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            MissedArgumentException,

            ConcurrentModificationException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            PromptAlreadyExistsException,

            TtsGenerationFailedException,

            ServerException;

    /**
     * Takes PromptInfo and TtsInfo. It declares PromptNotFoundException,
     * TtsGenerationFailedException and WrongPromptTypeException.
     */
    @Operation(OperationType.MODIFY)
    public void modifyPromptTTS(PromptInfo promptInfo, TtsInfo ttsInfo)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            MissedArgumentException,

            ConcurrentModificationException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            PromptNotFoundException,

            TtsGenerationFailedException,

            WrongPromptTypeException,

            ServerException;

    /**
     * Returns one PromptInfo by name and declares PromptNotFoundException.
     */
    @Operation(OperationType.QUERY)
    public PromptInfo getPrompt(String name)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            MissedArgumentException,

            ConcurrentModificationException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            PromptNotFoundException,

            ServerException;

    /**
     * Takes no name or pattern argument, unlike the other collection queries, and returns a
     * Collection<PromptInfo>.
     */
    @Operation(OperationType.QUERY)
    public Collection<PromptInfo> getPrompts()

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            MissedArgumentException,

            ConcurrentModificationException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException;

    /**
     * Deletes a prompt by name. PromptNotFoundException and PromptCantBeDeletedException are
     * declared as distinct outcomes.
     */
    @Operation(OperationType.MODIFY)
    public void deletePrompt(String name)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            MissedArgumentException,

            ConcurrentModificationException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            PromptNotFoundException,

            PromptCantBeDeletedException,

            ServerException;

    /**
     * Takes a prompt name and a language name. It declares PromptWithTheLanguageNotFoundException
     * separately from PromptNotFoundException, so the two missing cases can be told apart.
     */
    @Operation(OperationType.MODIFY)
    public void deleteLanguagePrompt(String promptName, String languageName)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            MissedArgumentException,

            ConcurrentModificationException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            PromptNotFoundException,

            PromptWithTheLanguageNotFoundException,

            ServerException;

    /**
     * Takes a boxed Boolean subAccountPriority, which a client may send as null. It returns DNIS
     * strings of the same type addDNISToCampaign accepts.
     */
    @Operation(OperationType.QUERY)
    public Collection<String> getDNISList(Boolean subAccountPriority)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException;

    /**
     * REPORT call that returns a ReportRowData synchronously, with no entity id to poll. It
     * declares UserNotFoundException and two reason-code not-found exceptions for the criteria.
     */
    @Operation(OperationType.REPORT)
    public ReportRowData getAgentAuditReport(ReportTimeCriteria timeCriteria, AgentAuditReportCriteria reportCriteria)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            MissedArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException,

            UserNotFoundException,

            LogoutReasonCodeNotFoundException,

            NotReadyReasonCodeNotFoundException;

    /**
     * CSV form of getAgentAuditReport: same parameters and same exceptions, but the result comes
     * back as a String.
     */
    @Operation(OperationType.REPORT)
    public String getAgentAuditReportCsv(ReportTimeCriteria timeCriteria, AgentAuditReportCriteria reportCriteria)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            MissedArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException,

            UserNotFoundException,

            LogoutReasonCodeNotFoundException,

            NotReadyReasonCodeNotFoundException;

    /**
     * Returns a ReportRowData for a call log. It declares not-found exceptions for users,
     * campaigns, lists, dispositions and skills that the criteria can name.
     */
    @Operation(OperationType.REPORT)
    public ReportRowData getCallLogReport(ReportTimeCriteria timeCriteria, CallLogReportCriteria reportCriteria)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            MissedArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException,

            UserNotFoundException,

            CampaignNotFoundException,

            ListNotFoundException,

            DispositionNotFoundException,

            SkillNotFoundException;

    /**
     * CSV form of getCallLogReport, with identical parameters and exceptions and a String result.
     */
    @Operation(OperationType.REPORT)
    public String getCallLogReportCsv(ReportTimeCriteria timeCriteria, CallLogReportCriteria reportCriteria)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            MissedArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException,

            UserNotFoundException,

            CampaignNotFoundException,

            ListNotFoundException,

            DispositionNotFoundException,

            SkillNotFoundException;

    /**
     * Takes a folder name, a report name and CustomReportCriteria, and returns a String. The
     * polling and retrieval calls below take a String reportEntityId. It declares
     * ReportNotFoundException and ObjectNotFoundException.
     */
    @Operation(OperationType.REPORT)
    public String runReport(String folderName, String reportName, CustomReportCriteria criteria)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            MissedArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException,

            ReportNotFoundException,

            ObjectNotFoundException;

    /**
     * Tagged RETRIEVE_REPORT, a category separate from REPORT. It returns the result as a String
     * and declares UnknownIdentifierException and ResultIsNotReadyException.
     */
    @Operation(OperationType.RETRIEVE_REPORT)
    public String getReportResultCsv(String reportEntityId)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            MissedArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException,

            UnknownIdentifierException,

            ResultIsNotReadyException;

    /**
     * RETRIEVE_REPORT form that returns ReportRowData instead of CSV text. Its exceptions match
     * getReportResultCsv.
     */
    @Operation(OperationType.RETRIEVE_REPORT)
    public ReportRowData getReportResult(String reportEntityId)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            MissedArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException,

            UnknownIdentifierException,

            ResultIsNotReadyException;

    /**
     * QUERY call returning a primitive boolean. timepoint is a primitive long, so, unlike
     * isImportRunning's Long score, it can never be null. It declares UnknownIdentifierException
     * but not ResultIsNotReadyException.
     */
    @Operation(OperationType.QUERY)
    public boolean isReportRunning(String reportEntityId, long timepoint)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            MissedArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException,

            UnknownIdentifierException;

    /**
     * Takes a whole ReasonCode. It declares ObjectAlreadyExistsException and
     * ReasonCodeCountLimitExceededException, plus ExecutionRestrictionException.
     */
    @Operation(OperationType.MODIFY)
    public void createReasonCode(ReasonCode reasonCode)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException,

            MissedArgumentException,

            ConcurrentModificationException,

            ObjectAlreadyExistsException,

            ReasonCodeCountLimitExceededException,

            ExecutionRestrictionException;

    /**
     * Takes a ReasonCode and declares ObjectNotFoundException rather than a reason-code-specific
     * not-found type.
     */
    @Operation(OperationType.MODIFY)
    public void modifyReasonCode(ReasonCode reasonCode)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ServerException,

            MissedArgumentException,

            ObjectNotFoundException,

            ConcurrentModificationException,

            ExecutionRestrictionException;

    /**
     * Looks up a reason code by name alone. getReasonCodeByType adds a ReasonCodeType to the key.
     */
    @Operation(OperationType.QUERY)
    public ReasonCode getReasonCode(String name)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ObjectNotFoundException,

            ServerException,

            MissedArgumentException,

            ConcurrentModificationException,

            ExecutionRestrictionException;

    /**
     * Same as getReasonCode, with a ReasonCodeType as a second argument. The exception sets of the
     * two are identical.
     */
    @Operation(OperationType.QUERY)
    public ReasonCode getReasonCodeByType(String name, ReasonCodeType type)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ObjectNotFoundException,

            ServerException,

            MissedArgumentException,

            ConcurrentModificationException,

            ExecutionRestrictionException;

    /**
     * Deletes a reason code by name alone. deleteReasonCodeByType takes the type as well.
     */
    @Operation(OperationType.MODIFY)
    public void deleteReasonCode(String name)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ObjectNotFoundException,

            ServerException,

            MissedArgumentException,

            ConcurrentModificationException,

            ExecutionRestrictionException;

    /**
     * Deletes by name and ReasonCodeType, with the same exceptions as deleteReasonCode.
     */
    @Operation(OperationType.MODIFY)
    public void deleteReasonCodeByType(String name, ReasonCodeType type)

            throws AdminSessionClosedException,

            InvalidAccountException,

            UserAlreadyLoggedInException,

            ServiceUnavailableException,

            IncorrectArgumentException,

            OperationsLimitExceededException,

            AccessDisallowedException,

            ObjectNotFoundException,

            ServerException,

            MissedArgumentException,

            ConcurrentModificationException,

            ExecutionRestrictionException;

    /**
     * Takes and returns an AgentGroup. It declares both ObjectAlreadyExistsException and
     * ObjectNotFoundException, together with UserHasNoRequiredRolesException.
     */
    @Operation(OperationType.MODIFY)
    public AgentGroup createAgentGroup(AgentGroup group)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ObjectAlreadyExistsException,
            ObjectNotFoundException,
            UserHasNoRequiredRolesException,
            ServerException;

    /**
     * Takes the group plus two List<String> deltas, usersToAdd and usersToRemove, so membership
     * changes are sent as additions and removals rather than as a full replacement list.
     */
    @Operation(OperationType.MODIFY)
    public void modifyAgentGroup(AgentGroup group, List<String> usersToAdd, List<String> usersToRemove)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            MissedArgumentException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException,
            UserHasNoRequiredRolesException,
            ServerException,
            ConcurrentModificationException;

    /**
     * Deletes an agent group by name and declares ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void deleteAgentGroup(String name)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            MissedArgumentException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            ObjectNotFoundException,
            AccessDisallowedException, ConcurrentModificationException, ServerException;

    /**
     * Returns a List rather than a Collection, and declares InvalidRegexpPatternException for the
     * pattern.
     */
    @Operation(OperationType.QUERY)
    public List<AgentGroup> getAgentGroups(String namePattern)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            MissedArgumentException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            InvalidRegexpPatternException;

    /**
     * Returns one AgentGroup by name and declares ObjectNotFoundException and
     * ConcurrentModificationException.
     */
    @Operation(OperationType.QUERY)
    public AgentGroup getAgentGroup(String name)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            MissedArgumentException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ObjectNotFoundException,
            ServerException,
            ConcurrentModificationException;

    /**
     * Returns one UserProfile by name. It declares ExecutionRestrictionException, which
     * getUserProfiles does not.
     */
    @Operation(OperationType.QUERY)
    public UserProfile getUserProfile(String profileName)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ObjectNotFoundException,
            ConcurrentModificationException,
            ServerException, ExecutionRestrictionException;

    /**
     * Pattern query returning UserProfile objects; it declares InvalidRegexpPatternException.
     */
    @Operation(OperationType.QUERY)
    public Collection<UserProfile> getUserProfiles(String namePattern)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            InvalidRegexpPatternException,
            ServerException;

    /**
     * Takes and returns a UserProfile. It declares ObjectAlreadyExistsException,
     * ObjectNotFoundException, NICELicencesExceededException, MissedOsLoginException and
     * LocaleNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public UserProfile createUserProfile(UserProfile profile)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ObjectAlreadyExistsException,
            ServerException, ObjectNotFoundException,
            ExecutionRestrictionException,
            NICELicencesExceededException,
            MissedOsLoginException,
            LocaleNotFoundException;

    /**
     * Takes a UserProfile and returns nothing. It declares the licence, OS login and locale
     * exceptions that createUserProfile also declares.
     */
    @Operation(OperationType.MODIFY)
    public void modifyUserProfile(UserProfile profile)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ObjectNotFoundException,
            ConcurrentModificationException,
            ServerException,
            ExecutionRestrictionException,
            NICELicencesExceededException,
            MissedOsLoginException,
            LocaleNotFoundException;

    /**
     * Takes a profile name and two List<String> deltas for skills. It declares
     * NICELicencesExceededException but not MissedOsLoginException.
     */
    @Operation(OperationType.MODIFY)
    public void modifyUserProfileSkills(String profileName, List<String> skillsToAdd, List<String> skillsToRemove)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ConcurrentModificationException,
            ObjectNotFoundException,
            ServerException,
            ExecutionRestrictionException,
            NICELicencesExceededException;

    /**
     * Takes a profile name and two List<String> deltas for users. It declares both
     * NICELicencesExceededException and MissedOsLoginException.
     */
    @Operation(OperationType.MODIFY)
    public void modifyUserProfileUserList(String profileName, List<String> usersToAdd, List<String> usersToRemove)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ConcurrentModificationException,
            ObjectNotFoundException,
            ServerException,
            ExecutionRestrictionException,
            NICELicencesExceededException,
            MissedOsLoginException;

    /**
     * Deletes a profile by name. ObjectInUseException and ObjectNotFoundException are declared as
     * separate outcomes.
     */
    @Operation(OperationType.MODIFY)
    public void deleteUserProfile(String profileName)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ObjectInUseException,
            ObjectNotFoundException,
            ServerException,
            ConcurrentModificationException,
            ExecutionRestrictionException;

    /**
     * Takes and returns a CampaignProfileInfo. It declares ObjectAlreadyExistsException and
     * ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public CampaignProfileInfo createCampaignProfile(CampaignProfileInfo profile)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ObjectAlreadyExistsException,
            ServerException,
            ConcurrentModificationException,
            ObjectNotFoundException;

    /**
     * Takes a CampaignProfileInfo and declares ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void modifyCampaignProfile(CampaignProfileInfo profile)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ObjectNotFoundException,
            ServerException,
            ConcurrentModificationException;

    /**
     * Pattern query over campaign profiles; it declares InvalidRegexpPatternException.
     */
    @Operation(OperationType.QUERY)
    public Collection<CampaignProfileInfo> getCampaignProfiles(String namePattern)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            InvalidRegexpPatternException,
            ServerException;

    /**
     * Takes a profile name and two List<DispositionCount> deltas, one to add and one to remove.
     * getCampaignProfileDispositions returns elements of the same type.
     */
    @Operation(OperationType.MODIFY)
    public void modifyCampaignProfileDispositions(String profileName, List<DispositionCount> dispositionsToAdd, List<DispositionCount> dispositionsToRemove)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException,
            ServerException,
            ConcurrentModificationException;

    /**
     * Returns a List<DispositionCount>, the element type that modifyCampaignProfileDispositions
     * takes.
     */
    @Operation(OperationType.QUERY)
    public List<DispositionCount> getCampaignProfileDispositions(String profileName)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException,
            ServerException,
            ConcurrentModificationException;

    /**
     * Takes a CrmCriteriaGrouping and two Collection<CampaignFilterCriterion> deltas, rulesToAdd
     * and rulesToDelete, so filter rules are changed by difference.
     */
    @Operation(OperationType.MODIFY)
    public void modifyCampaignProfileCrmCriteria(String profileName, CrmCriteriaGrouping criteria, Collection<CampaignFilterCriterion> rulesToAdd, Collection<CampaignFilterCriterion> rulesToDelete)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ObjectNotFoundException,
            ServerException,
            ConcurrentModificationException;

    /**
     * Takes a List<OrderByField> and a List<String> naturalOrders. Both are ordered List types
     * rather than Collections.
     */
    @Operation(OperationType.MODIFY)
    public void modifyCampaignProfileFilterOrder(String profileName, List<OrderByField> orderByFields, List<String> naturalOrders)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ObjectNotFoundException,
            ServerException,
            ConcurrentModificationException;

    /**
     * Returns a CampaignProfileFilter for a profile. The two setters above supply its criteria and
     * its order as separate calls.
     */
    @Operation(OperationType.QUERY)
    public CampaignProfileFilter getCampaignProfileFilter(String profileName)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ObjectNotFoundException,
            ServerException,
            ConcurrentModificationException;

    /**
     * Deletes a campaign profile by name and declares ObjectInUseException beside
     * ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void deleteCampaignProfile(String profileName)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ObjectNotFoundException,
            ServerException,
            ConcurrentModificationException,
            ObjectInUseException;

    /**
     * Takes a name pattern and a CampaignType from the campaign package, and returns the base
     * Campaign type for all matches.
     */
    @Operation(OperationType.QUERY)
    public Collection<Campaign> getCampaigns(String namePattern, CampaignType type)

            throws IncorrectArgumentException,
            InvalidRegexpPatternException,
            MissedArgumentException,
            AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException;

    /**
     * Returns CampaignStrategies for one campaign. It declares WrongListDialingMode and
     * WrongCampaignTypeException alongside CampaignNotFoundException.
     */
    @Operation(OperationType.QUERY)
    public CampaignStrategies getCampaignStrategies(String campaignName)

            throws IncorrectArgumentException,
            ConcurrentModificationException,
            CampaignNotFoundException,
            MissedArgumentException,
            WrongCampaignTypeException,
            ServerException,
            AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            WrongListDialingMode;

    /**
     * Takes a campaign name and CampaignStrategies. It adds CommonCampaignException and
     * ObjectNotFoundException to the getter's exceptions.
     */
    @Operation(OperationType.MODIFY)
    public void setCampaignStrategies(String campaignName, CampaignStrategies campaignStrategies)

            throws IncorrectArgumentException,
            ConcurrentModificationException,
            CampaignNotFoundException,
            MissedArgumentException,
            WrongCampaignTypeException,
            ServerException,
            AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            CommonCampaignException,
            WrongListDialingMode,
            ObjectNotFoundException;

    /**
     * Takes only a script name and returns an IvrScriptDef. That is the type modifyIVRScript later
     * accepts, so a script is created first and filled in afterwards.
     */
    @Operation(OperationType.MODIFY)
    public IvrScriptDef createIVRScript(String scriptName)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ObjectAlreadyExistsException,
            ServerException,
            ConcurrentModificationException;

    /**
     * Deletes an IVR script by name. It declares ObjectInUseException and ObjectNotFoundException
     * separately.
     */
    @Operation(OperationType.MODIFY)
    public void deleteIVRScript(String scriptName)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ObjectNotFoundException,
            ServerException,
            ConcurrentModificationException,
            ObjectInUseException;


    /**
     * Takes a whole IvrScriptDef, as returned by createIVRScript or getIVRScripts, and declares
     * ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void modifyIVRScript(IvrScriptDef script)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ObjectNotFoundException,
            ServerException,
            ConcurrentModificationException;

    /**
     * Pattern query returning IvrScriptDef objects. It declares ConcurrentModificationException as
     * well as InvalidRegexpPatternException.
     */
    @Operation(OperationType.QUERY)
    public Collection<IvrScriptDef> getIVRScripts(String namePattern)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            ConcurrentModificationException,
            InvalidRegexpPatternException;

    /**
     * Takes a name and a description and declares ObjectAlreadyExistsException.
     */
    @Operation(OperationType.MODIFY)
    public void createCallVariablesGroup(String name, String description)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            ConcurrentModificationException,
            ObjectAlreadyExistsException;

    /**
     * Deletes a group by name and declares ObjectNotFoundException and ObjectInUseException.
     */
    @Operation(OperationType.MODIFY)
    public void deleteCallVariablesGroup(String name)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            ConcurrentModificationException, ObjectNotFoundException, ObjectInUseException;

    /**
     * Pattern query over call variable groups; it declares InvalidRegexpPatternException.
     */
    @Operation(OperationType.QUERY)
    public Collection<CallVariablesGroup> getCallVariableGroups(String namePattern)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            InvalidRegexpPatternException,
            ServerException;

    /**
     * Takes the same name and description pair as createCallVariablesGroup and declares
     * ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void modifyCallVariablesGroup(String name, String description)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            ConcurrentModificationException,
            ObjectNotFoundException;

    /**
     * Takes a CallVariable. It declares both ObjectAlreadyExistsException and
     * ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void createCallVariable(CallVariable variable)

            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            ConcurrentModificationException,
            ObjectAlreadyExistsException,
            ObjectNotFoundException;

    /**
     * Takes a CallVariable and declares ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void modifyCallVariable(CallVariable variable)

            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            ConcurrentModificationException,
            ObjectNotFoundException;

    /**
     * Addresses a variable by group name and variable name together, so the same variable name can
     * be given under different groups.
     */
    @Operation(OperationType.MODIFY)
    public void deleteCallVariable(String groupName, String variableName)

            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            ConcurrentModificationException,
            ObjectNotFoundException;

    /**
     * Takes a group name and a name pattern. It declares ObjectNotFoundException as well as
     * InvalidRegexpPatternException.
     */
    @Operation(OperationType.QUERY)
    public Collection<CallVariable> getCallVariables(String groupName, String namePattern)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            InvalidRegexpPatternException,
            ServerException, ObjectNotFoundException;

    // ==================
    // ===  CRM Fields     ===
    // ==================

    @Operation(OperationType.MODIFY)
    void createContactField(ContactField field)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ObjectAlreadyExistsException,
            ObjectsCountLimitExceededException,
            ExecutionRestrictionException,
            ServerException,
            ConcurrentModificationException;

    /**
     * Takes a ContactField from the service package and declares ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void modifyContactField(ContactField field)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ObjectNotFoundException,
            ConcurrentModificationException,
            ServerException;

    /**
     * Pattern query returning service-package ContactField objects. getContactFieldsV2 returns the
     * v2 type instead.
     */
    @Operation(OperationType.QUERY)
    Collection<ContactField> getContactFields(String namePattern)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            InvalidRegexpPatternException,
            ServerException;

    /**
     * Deletes a contact field by name. It declares ObjectInUseException and
     * ExecutionRestrictionException beside ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void deleteContactField(String name)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ObjectNotFoundException,
            ConcurrentModificationException,
            ObjectInUseException,
            ServerException,
            ExecutionRestrictionException;

    /**
     * Takes a WebConnector and declares both ObjectAlreadyExistsException and
     * ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void createWebConnector(WebConnector webConnector)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ObjectAlreadyExistsException,
            ObjectNotFoundException,
            ConcurrentModificationException,
            ServerException;

    /**
     * Takes a WebConnector and declares ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void modifyWebConnector(WebConnector webConnector)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ObjectNotFoundException,
            ConcurrentModificationException,
            ServerException;

    /**
     * Pattern query returning WebConnector objects; it declares InvalidRegexpPatternException.
     */
    @Operation(OperationType.QUERY)
    Collection<WebConnector> getWebConnectors(String namePattern)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            InvalidRegexpPatternException,
            ServerException;
    
    /**
     * Deletes a connector by name. It declares ObjectInUseException and ObjectNotFoundException
     * separately.
     */
    @Operation(OperationType.MODIFY)
    void deleteWebConnector(String connectorName)
    		throws AdminSessionClosedException, 
    				InvalidAccountException,
    				UserAlreadyLoggedInException, 
    				MissedArgumentException,
    				ServiceUnavailableException, 
    				IncorrectArgumentException,
    				OperationsLimitExceededException, 
    				AccessDisallowedException,
    				ObjectNotFoundException, 
    				ObjectInUseException, 
    				ServerException, 
    				ConcurrentModificationException;

    /**
     * Takes a Collection<DialingRule> and a separate Collection<String> of dialing rule names in a
     * single call. It declares no not-found or already-exists exception.
     */
    @Operation(OperationType.MODIFY)
    void setDialingRules(Collection<DialingRule> dialingRules, Collection<String> dialingRuleNames)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ConcurrentModificationException,
            ServerException;
    
    /**
     * Pattern query returning DialingRule objects, the element type setDialingRules accepts.
     */
    @Operation(OperationType.QUERY)
    Collection<DialingRule> getDialingRules(String namePattern)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            InvalidRegexpPatternException,
            ServerException;
    
    /**
     * Takes a service-package VCCConfiguration. It declares ExtensionsOutOfRangeException and
     * ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void modifyVCCConfiguration(VCCConfiguration configuration)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ConcurrentModificationException,
            ObjectNotFoundException,
            ServerException,
            ExtensionsOutOfRangeException;
    
    /**
     * Takes no arguments and declares only seven exceptions, the common session and access group,
     * with no argument exceptions.
     */
    @Operation(OperationType.QUERY)
    VCCConfiguration getVCCConfiguration()
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException;
    
    /**
     * Takes a skill name and a DataHandler for the audio. Alongside the service exceptions, it
     * declares the checked java.text.ParseException and java.rmi.RemoteException, which callers
     * must catch or declare.
     */
    @Operation(OperationType.MODIFY)
    void setSkillVoicemailGreeting(String skillName, DataHandler greeting)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            MissedArgumentException,
            ConcurrentModificationException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            WavFileUploadFailedException,
            InvalidImportDataException,
            ObjectNotFoundException,
            ServerException,
            ParseException,
            RemoteException;
    
    /**
     * Returns the greeting as a DataHandler. It declares java.rmi.RemoteException and
     * javax.ejb.FinderException as checked exceptions alongside ObjectNotFoundException.
     */
    @Operation(OperationType.QUERY)
    DataHandler getSkillVoicemailGreeting(String skillName)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            ServerException,
            OperationsLimitExceededException,
            MissedArgumentException,
            AccessDisallowedException,
            ObjectNotFoundException,
            RemoteException,
            FinderException,
            ConcurrentModificationException;
    
    /**
     * User counterpart of setSkillVoicemailGreeting, with exactly the same exceptions,
     * ParseException and RemoteException included.
     */
    @Operation(OperationType.MODIFY)
    void setUserVoicemailGreeting(String userName, DataHandler greeting)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            MissedArgumentException,
            ConcurrentModificationException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            WavFileUploadFailedException,
            InvalidImportDataException,
            ObjectNotFoundException,
            ServerException,
            ParseException,
            RemoteException;
    
    /**
     * User counterpart of getSkillVoicemailGreeting. It returns a DataHandler and declares
     * RemoteException and FinderException.
     */
    @Operation(OperationType.QUERY)
    DataHandler getUserVoicemailGreeting(String userName)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            ServerException,
            OperationsLimitExceededException,
            MissedArgumentException,
            AccessDisallowedException,
            ObjectNotFoundException,
            RemoteException,
            FinderException,
            ConcurrentModificationException;
    
    /**
     * Takes ListUpdateSimpleSettings, imported from the service package, instead of this package's
     * ListUpdateSettings. It returns void where addRecordToList returns a ListImportResult. It
     * declares AddRecordToListException and RemoteException, and has no ListNotFoundException.
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    void addRecordToListSimple(String listName, ListUpdateSimpleSettings updateSettings, RecordData record)
            throws
            AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            RemoteException,
            MissedArgumentException,
            IncorrectArgumentException,
            CrmFieldNotFoundException,
            AddRecordToListException,
            ServerException,
            OperationsLimitExceededException,
            AccessDisallowedException;
    
    // ==================
    // ===  API        ===
    // ==================
    
    @Operation(OperationType.QUERY)
    Versions getApiVersions()
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            RemoteException,
            MissedArgumentException,
            IncorrectArgumentException,
            ServerException,
            OperationsLimitExceededException,
            AccessDisallowedException;
    
    // ==================
    // === V2       ===
    // ==================
    
    @Operation(OperationType.MODIFY)
    void createContactFieldV2(com.syratec.ws.admin.service.v2.types.ContactField field)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ObjectAlreadyExistsException,
            ObjectsCountLimitExceededException,
            ExecutionRestrictionException,
            ServerException,
            ConcurrentModificationException;
    
    /**
     * The v2 ContactField is written fully qualified because the unqualified ContactField already
     * names the imported service-package type, and Java cannot import two types with the same
     * simple name.
     */
    @Operation(OperationType.MODIFY)
    void modifyContactFieldV2(com.syratec.ws.admin.service.v2.types.ContactField field)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ObjectNotFoundException,
            ConcurrentModificationException,
            ServerException;

    /**
     * Returns v2 ContactField objects for a pattern. Its exceptions match the service-package
     * getContactFields.
     */
    @Operation(OperationType.QUERY)
    Collection<com.syratec.ws.admin.service.v2.types.ContactField> getContactFieldsV2(String namePattern)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            InvalidRegexpPatternException,
            ServerException;
    
    /**
     * Takes the fully qualified v2 VCCConfiguration. Unlike modifyVCCConfiguration, it does not
     * declare ExtensionsOutOfRangeException.
     */
    @Operation(OperationType.MODIFY)
    void modifyVCCConfigurationV2(com.syratec.ws.admin.service.v2.types.VCCConfiguration configuration)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ConcurrentModificationException,
            ObjectNotFoundException,
            ServerException;
    
    /**
     * Returns the v2 VCCConfiguration and declares the same seven exceptions as
     * getVCCConfiguration.
     */
    @Operation(OperationType.QUERY)
    com.syratec.ws.admin.service.v2.types.VCCConfiguration getVCCConfigurationV2()
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException;
    
    // ======================
    // === Admin config translation
    // ======================
    
    @Operation(OperationType.QUERY)
    public Collection<String> getAvailableLocales()
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException;
    
    /**
     * Takes no arguments and returns the locale as a plain String, of the same kind
     * getAvailableLocales lists.
     */
    @Operation(OperationType.QUERY)
    String getLocale()
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException;
    
    /**
     * Takes a locale String and declares LocaleNotFoundException for a value not among the
     * available locales.
     */
    @Operation(OperationType.MODIFY)
    void setLocale(String locale)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            LocaleNotFoundException,
            MissedArgumentException,
            IncorrectArgumentException;
    
    /**
     * Takes a locale String and returns a Collection<AdminConfigTranslation>. It declares
     * LocaleNotFoundException.
     */
    @Operation(OperationType.QUERY)
    Collection<AdminConfigTranslation> getConfigurationTranslations(String locale)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            LocaleNotFoundException,
            MissedArgumentException,
            IncorrectArgumentException;
    

    /**
     * Takes a locale and a collection of labels, and returns a Collection<AdminConfigTranslation>,
     * so the caller receives translations back from the update.
     */
    @Operation(OperationType.MODIFY)
    Collection<AdminConfigTranslation> updateConfigurationTranslations(String locale,
            Collection<AdminConfigTranslation> labels)
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException,
            LocaleNotFoundException,
            MissedArgumentException,
            IncorrectArgumentException;
    
    /**
     * Returns IvrIcons for an iconId and declares ObjectNotFoundException.
     */
    @Operation(OperationType.QUERY)
    IvrIcons getIvrIcons(String iconId)
        throws AdminSessionClosedException, 
        InvalidAccountException, 
        UserAlreadyLoggedInException,
        ServiceUnavailableException, 
        IncorrectArgumentException, 
        MissedArgumentException, 
        ConcurrentModificationException,
        OperationsLimitExceededException, 
        AccessDisallowedException, 
        ObjectNotFoundException, 
        ServerException;
    /**
     * Takes an iconId and an IvrIcons object and declares ObjectNotFoundException, so the id is
     * checked against existing objects.
     */
    @Operation(OperationType.MODIFY)
    void setIvrIcons(String iconId, IvrIcons ivrIcons)
        throws AdminSessionClosedException, 
        InvalidAccountException, 
        UserAlreadyLoggedInException,
        ServiceUnavailableException, 
        IncorrectArgumentException, 
        MissedArgumentException, 
        ConcurrentModificationException,
        OperationsLimitExceededException, 
        AccessDisallowedException, 
        ObjectNotFoundException, 
        ServerException;
    /**
     * Takes an iconId and declares the same exceptions as getIvrIcons and setIvrIcons.
     */
    @Operation(OperationType.MODIFY)
    void removeIvrIcons(String iconId)
        throws AdminSessionClosedException, 
        InvalidAccountException, 
        UserAlreadyLoggedInException,
        ServiceUnavailableException, 
        IncorrectArgumentException, 
        MissedArgumentException, 
        ConcurrentModificationException,
        OperationsLimitExceededException, 
        AccessDisallowedException, 
        ObjectNotFoundException, 
        ServerException;

    /**
     * Its parameter is named iconId. It declares IvrScriptOwnershipNotFoundException in addition
     * to ObjectNotFoundException, so two distinct missing cases are possible.
     */
    @Operation(OperationType.QUERY)
    IvrScriptOwnership getIvrScriptOwnership(String iconId)
        throws AdminSessionClosedException, 
        InvalidAccountException, 
        UserAlreadyLoggedInException,
        ServiceUnavailableException, 
        IncorrectArgumentException, 
        MissedArgumentException, 
        ConcurrentModificationException,
        OperationsLimitExceededException, 
        AccessDisallowedException, 
        ObjectNotFoundException, 
        ServerException,
        IvrScriptOwnershipNotFoundException;
    /**
     * Takes an iconId and a boxed Boolean owned, which a client can send as null. It does not
     * declare IvrScriptOwnershipNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void setIvrScriptOwnership(String iconId, Boolean owned)
        throws AdminSessionClosedException, 
        InvalidAccountException, 
        UserAlreadyLoggedInException,
        ServiceUnavailableException, 
        IncorrectArgumentException, 
        MissedArgumentException, 
        ConcurrentModificationException,
        OperationsLimitExceededException, 
        AccessDisallowedException, 
        ObjectNotFoundException, 
        ServerException;
    /**
     * Removes ownership for an iconId. Like the setter, it declares ObjectNotFoundException but
     * not IvrScriptOwnershipNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void removeIvrScriptOwnership(String iconId)
        throws AdminSessionClosedException, 
        InvalidAccountException, 
        UserAlreadyLoggedInException,
        ServiceUnavailableException, 
        IncorrectArgumentException, 
        MissedArgumentException, 
        ConcurrentModificationException,
        OperationsLimitExceededException, 
        AccessDisallowedException, 
        ObjectNotFoundException, 
        ServerException;
    
    /**
     * Takes no arguments and declares only the seven common session and access exceptions.
     */
    @Operation(OperationType.QUERY)
    Collection<SpeedDialNumber> getSpeedDialNumbers()
        throws AdminSessionClosedException, 
        InvalidAccountException, 
        UserAlreadyLoggedInException,
        ServiceUnavailableException, 
        OperationsLimitExceededException, 
        AccessDisallowedException, 
        ServerException;
    /**
     * Takes a name, a number and a description, and returns the created SpeedDialNumber. It
     * declares no already-exists exception, only the argument ones.
     */
    @Operation(OperationType.MODIFY)
    SpeedDialNumber createSpeedDialNumber(String name, String number, String description)
        throws AdminSessionClosedException, 
        InvalidAccountException, 
        UserAlreadyLoggedInException,
        ServiceUnavailableException, 
        OperationsLimitExceededException, 
        AccessDisallowedException, 
        ServerException, 
        MissedArgumentException, 
        IncorrectArgumentException;

    /**
     * Removes an entry by its number rather than its name. It declares no not-found exception,
     * only MissedArgumentException and IncorrectArgumentException beyond the common group.
     */
    @Operation(OperationType.MODIFY)
    void removeSpeedDialNumber(String number)
        throws AdminSessionClosedException, 
        InvalidAccountException, 
        UserAlreadyLoggedInException,
        ServiceUnavailableException, 
        OperationsLimitExceededException, 
        AccessDisallowedException, 
        ServerException, 
        MissedArgumentException, 
        IncorrectArgumentException;

}
