package com.syratec.ws.admin.service.v2;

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
import com.syratec.ws.admin.service.v1.AutodialCampaign;
import com.syratec.ws.admin.service.v1.CrmDeleteSettings;
import com.syratec.ws.admin.service.v1.CrmImportResult;
import com.syratec.ws.admin.service.v1.CrmUpdateSettings;
import com.syratec.ws.admin.service.v1.DispositionsImportResult;
import com.syratec.ws.admin.service.v1.DispositionsUpdateSettings;
import com.syratec.ws.admin.service.v1.InboundCampaign;
import com.syratec.ws.admin.service.v1.ListDeleteSettings;
import com.syratec.ws.admin.service.v1.ListImportResult;
import com.syratec.ws.admin.service.v1.ListUpdateSettings;
import com.syratec.ws.admin.service.v1.OutboundCampaign;
import com.syratec.ws.admin.service.v1.UserInfo;
import com.syratec.ws.admin.service.v1.UserProfile;
import com.syratec.ws.admin.service.v1.UserRoles;
import com.syratec.ws.admin.service.v11.UserHasNoRequiredRolesException;
import com.syratec.ws.admin.service.v11.UserRoleType;
import com.syratec.ws.admin.service.v2.types.ContactField;
import com.syratec.ws.admin.service.v2.types.VCCConfiguration;
import com.syratec.ws.admin.service.v4.CallVariable;
import com.syratec.ws.admin.service.v4.CallVariablesGroup;
import com.syratec.ws.admin.service.v4.PromptInfo;
import com.syratec.ws.admin.service.v4.UserGeneralInfo;
import com.syratec.ws.admin.service.v4.WebConnector;
import com.syratec.ws.admin.service.v9_3.DialingRule;
import com.syratec.ws.admin.service.v9_3.TtsInfo;
import com.syratec.ws.campaign.CampaignAlreadyExistsException;
import com.syratec.ws.campaign.CampaignNotFoundException;
import com.syratec.ws.campaign.CampaignState;
import com.syratec.ws.campaign.CampaignStateUpdateException;
import com.syratec.ws.campaign.CampaignType;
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
 * Main Administration WebService interface. Use this WebService to create users, lists, etc.
 */
public interface AdminWebServiceV2 {
    // -----------------------------Imports-------------------------------------------------------------------------------

    @Operation(OperationType.UPLOAD)
    ImportIdentifier addToListCsv(String listName, ListUpdateSettings settings, String csvData)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException,
                ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Structured-data counterpart of addToListCsv. It adds InvalidImportDataException for
     * malformed ImportData. It runs under the UPLOAD limit and returns an identifier for
     * getListImportResult.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier addToList(String listName, ListUpdateSettings settings, ImportData importData)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException,
                ImportRecordsCountLimitExceededException, InvalidImportDataException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * FTP variant: it returns void, so there is no identifier to poll. It throws
     * ImportInProgressException when an import is already running, and the Schedule exceptions
     * because the FTP job is scheduled. It has no record-count limit exception because the data is
     * not in the request.
     */
    @Operation(OperationType.UPLOAD)
    void addToListFtp(String listName, ListUpdateSettings settings, FtpImportSettings ftpSettings)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                OperationsLimitExceededException, AccessDisallowedException, ListNotFoundException, ConcurrentModificationException,
                MissedArgumentException, IncorrectArgumentException, ScheduleNotFoundException, ScheduleOperationFailedException,
                ImportInProgressException, ServerException, CrmFieldNotFoundException;

    /**
     * Removes CSV-described records from a list. It returns an identifier, and
     * ImportRecordsCountLimitExceededException rejects uploads that are too large.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteFromListCsv(String listName, ListDeleteSettings settings, String csvData)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException,
                ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * ImportData counterpart of deleteFromListCsv, which is why InvalidImportDataException can
     * also be thrown.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteFromList(String listName, ListDeleteSettings settings, ImportData importData)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException,
                ImportRecordsCountLimitExceededException, InvalidImportDataException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * FTP variant of deleteFromList. It returns void, can fail on scheduling
     * (ScheduleNotFound/ScheduleOperationFailed), and is refused with ImportInProgressException
     * while another import is running.
     */
    @Operation(OperationType.UPLOAD)
    void deleteFromListFtp(String listName, ListDeleteSettings settings, FtpImportSettings ftpSettings)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                OperationsLimitExceededException, AccessDisallowedException, ListNotFoundException, ConcurrentModificationException,
                MissedArgumentException, IncorrectArgumentException, ScheduleNotFoundException, ScheduleOperationFailedException,
                ImportInProgressException, ServerException, CrmFieldNotFoundException;

    /**
     * Removes records selected by a criteria string instead of uploaded data. It takes no delete
     * settings and declares no record-count limit. It returns an identifier to poll with
     * isImportRunning and getListImportResult.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteAllFromList(String listName, String criteria)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, ServerException,
                OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Updates contacts from CSV text without naming a list. Poll the returned identifier with
     * getCrmImportResult.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateContactsCsv(CrmUpdateSettings settings, String csvData)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * ImportData counterpart of updateContactsCsv, which is why InvalidImportDataException can
     * also be thrown.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateContacts(CrmUpdateSettings settings, ImportData importData)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, InvalidImportDataException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * FTP variant of updateContacts. It returns void, with the same scheduling and
     * ImportInProgressException rules as the other FTP imports.
     */
    @Operation(OperationType.UPLOAD)
    void updateContactsFtp(CrmUpdateSettings settings, FtpImportSettings ftpSettings)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException,
                IncorrectArgumentException, MissedArgumentException, ScheduleNotFoundException, ScheduleOperationFailedException,
                ImportInProgressException, ServerException, CrmFieldNotFoundException;

    /**
     * Although it sits among the imports, it is a QUERY operation: it reads contacts matching the
     * criteria and changes nothing. CrmFieldNotFoundException signals a criteria field that does
     * not exist.
     */
    @Operation(OperationType.QUERY)
    ContactsLookupResult getContactRecords(CrmLookupCriteria criteria)
        throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
               OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException,
               IncorrectArgumentException, MissedArgumentException, CrmFieldNotFoundException, ServerException;

    /**
     * Deletes contacts described in CSV text. Poll the returned identifier with
     * getCrmImportResult.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteFromContactsCsv(CrmDeleteSettings settings, String csvData)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException,
                ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * ImportData counterpart of deleteFromContactsCsv, which is why InvalidImportDataException can
     * also be thrown.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteFromContacts(CrmDeleteSettings settings, ImportData importData)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, InvalidImportDataException,
                ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * FTP variant of deleteFromContacts. It returns void, may fail on scheduling, and is refused
     * while another import is running.
     */
    @Operation(OperationType.UPLOAD)
    void deleteFromContactsFtp(CrmDeleteSettings settings, FtpImportSettings ftpSettings)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException, IncorrectArgumentException,
                MissedArgumentException, ScheduleNotFoundException, ScheduleOperationFailedException, ImportInProgressException,
                ServerException, CrmFieldNotFoundException;

    /**
     * Applies dispositions to records of a named campaign from CSV text.
     * WrongCampaignTypeException rejects campaigns of a type that does not accept this. Read the
     * outcome with getDispositionsImportResult.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateDispositionsCsv(String campaignName, DispositionsUpdateSettings settings, String csvData)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                CampaignNotFoundException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException,
                ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, WrongCampaignTypeException, CrmFieldNotFoundException;

    /**
     * Same as updateDispositionsCsv but takes structured ImportData, which is why
     * InvalidImportDataException can also be thrown.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateDispositions(String campaignName, DispositionsUpdateSettings settings, ImportData importData)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                CampaignNotFoundException, ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException, InvalidImportDataException,
                ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, WrongCampaignTypeException, CrmFieldNotFoundException;

    /**
     * FTP variant of updateDispositions. Besides the scheduling and ImportInProgressException
     * failures it throws CampaignNotFoundException. Unlike the CSV and ImportData variants it does
     * not declare WrongCampaignTypeException.
     */
    @Operation(OperationType.UPLOAD)
    void updateDispositionsFtp(String campaignName, DispositionsUpdateSettings settings, FtpImportSettings ftpSettings)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException, IncorrectArgumentException,
                MissedArgumentException, ScheduleNotFoundException, ScheduleOperationFailedException, ImportInProgressException, ServerException, CampaignNotFoundException, CrmFieldNotFoundException;

    /**
     * Tagged UPLOAD_SINGLE. It takes one RecordData and returns the ListImportResult directly
     * instead of an ImportIdentifier, so no polling is needed. Failures inside the import surface
     * as InternalImportException or ImportCancelledException. It has no record-count limit
     * exception because only one record is sent.
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    ListImportResult addRecordToList(String listName, ListUpdateSettings settings, RecordData recordData)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, InvalidImportDataException,
                InternalImportException, ImportCancelledException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Single-record counterpart of deleteFromList. It returns the result synchronously under the
     * UPLOAD_SINGLE limit and can be cancelled (ImportCancelledException).
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    ListImportResult deleteRecordFromList(String listName, ListDeleteSettings settings, RecordData recordData)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, InvalidImportDataException,
                InternalImportException, ImportCancelledException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Single-record contact update. It returns CrmImportResult synchronously and, unlike the list
     * variants, takes no list name.
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    CrmImportResult updateCrmRecord(CrmUpdateSettings settings, RecordData recordData)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                ConcurrentModificationException, IncorrectArgumentException, InvalidImportDataException,
                InternalImportException, ImportCancelledException, ServerException, OperationsLimitExceededException,
                AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Tagged ASYNC_UPLOAD, so it is counted under a separate operation limit from the UPLOAD and
     * UPLOAD_SINGLE methods. It returns only an identifier, and the outcome comes later from
     * getListImportResult. Unlike addToList it can also throw InternalImportException.
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    ImportIdentifier asyncAddRecordsToList(String listName, ListUpdateSettings settings, ImportData importData)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, InvalidImportDataException,
                InternalImportException, ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Asynchronous counterpart of deleteRecordFromList and falls under the ASYNC_UPLOAD limit. It
     * returns an identifier whose outcome is read through getListImportResult once isImportRunning
     * reports false.
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    ImportIdentifier asyncDeleteRecordsFromList(String listName, ListDeleteSettings settings, ImportData importData)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, InvalidImportDataException,
                InternalImportException, ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Asynchronous counterpart of updateCrmRecord and falls under the ASYNC_UPLOAD limit. Read its
     * outcome through getCrmImportResult, not getListImportResult.
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    ImportIdentifier asyncUpdateCrmRecords(CrmUpdateSettings settings, ImportData importData)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                ConcurrentModificationException, IncorrectArgumentException, InvalidImportDataException,
                InternalImportException, ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Tells whether the import behind the identifier is still running. The timeout is a boxed
     * Long, so the wire form can omit it. Poll this before calling one of the get...ImportResult
     * methods, which throw ResultIsNotReadyException while the import has not finished.
     */
    @Operation(OperationType.QUERY)
    boolean isImportRunning(ImportIdentifier importIdentifier, Long timeout)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                UnknownIdentifierException, ServerException, OperationsLimitExceededException, AccessDisallowedException, IncorrectArgumentException, MissedArgumentException;

    /**
     * Result for an identifier returned by a list import (addToList*, deleteFromList*,
     * deleteAllFromList, asyncAddRecordsToList, asyncDeleteRecordsFromList). Throws
     * ResultIsNotReadyException if called before isImportRunning reports false, and
     * UnknownIdentifierException for an identifier the service does not know.
     */
    @Operation(OperationType.QUERY)
    ListImportResult getListImportResult(ImportIdentifier importIdentifier)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                UnknownIdentifierException, ServerException, IncorrectArgumentException, OperationsLimitExceededException,
                AccessDisallowedException, MissedArgumentException, ResultIsNotReadyException;

    /**
     * Result for an identifier returned by a contact import (updateContacts*, deleteFromContacts*,
     * asyncUpdateCrmRecords). Throws ResultIsNotReadyException until the import is done. The
     * return type is CrmImportResult, not ListImportResult, so pair it with the contact methods.
     */
    @Operation(OperationType.QUERY)
    CrmImportResult getCrmImportResult(ImportIdentifier importIdentifier)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                UnknownIdentifierException, ServerException, IncorrectArgumentException, OperationsLimitExceededException,
                AccessDisallowedException, MissedArgumentException, ResultIsNotReadyException;

    /**
     * Result for an identifier returned by updateDispositions or updateDispositionsCsv. Throws
     * ResultIsNotReadyException until the import is done.
     */
    @Operation(OperationType.QUERY)
    DispositionsImportResult getDispositionsImportResult(ImportIdentifier importIdentifier)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                UnknownIdentifierException, ServerException, IncorrectArgumentException, OperationsLimitExceededException,
                AccessDisallowedException, MissedArgumentException, ResultIsNotReadyException;

    // -----------------------------Lists---------------------------------------------------------------------------------

    /**
     * Creates an empty list with default settings.
     *
     * @param listName New list name
     */
    @Operation(OperationType.MODIFY)
    void createList(String listName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
                ListAlreadyExistsException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Returns information about lists matching the specified pattern.
     *
     * @param namePattern List name pattern (can contain wild-card characters). May be null.
     * @return Collection of matching lists information
     */
    @Operation(OperationType.QUERY)
    Collection<ListInfo> getListsInfo(String namePattern)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                ServerException, OperationsLimitExceededException, InvalidRegexpPatternException, AccessDisallowedException, MissedArgumentException;

    /**
     * Deletes a list.
     *
     * @param listName List name
     */
    @Operation(OperationType.MODIFY)
    void deleteList(String listName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                OperationsLimitExceededException, ConcurrentModificationException, ListNotFoundException,
                ListCantBeRemovedException, AccessDisallowedException, IncorrectArgumentException, MissedArgumentException, ServerException;

    // ----------------------------------AGENT ACCOUNTS---------------------------------------------------------------------------

    /**
     * Returns a (limited) information object about the given user.
     *
     * @param userName User login name
     * @return Requested user information object.
     * @throws UserNotFoundException If user doesn't exist
     */
    @Operation(OperationType.QUERY)
    UserGeneralInfo getUserGeneralInfo(String userName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, UserNotFoundException, ServerException, OperationsLimitExceededException,
                AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException;

    /**
     * Returns an information object about the given user.
     *
     * @param userName User login name
     * @return Requested user information object.
     * @throws UserNotFoundException If user doesn't exist
     */
    @Operation(OperationType.QUERY)
    UserInfo getUserInfo(String userName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, UserNotFoundException, ServerException, OperationsLimitExceededException,
                AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException;

    /**
     * Returns information objects for users who match the specified name pattern.
     *
     * @param userNamePattern User name pattern (can contain wild-card characters). May be null.
     * @return Collection of users information objects
     */
    @Operation(OperationType.QUERY)
    Collection<UserGeneralInfo> getUsersGeneralInfo(String userNamePattern)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, InvalidRegexpPatternException, ServerException, OperationsLimitExceededException,
                AccessDisallowedException, MissedArgumentException;

    /**
     * Returns information objects for users who match the specified name pattern.
     *
     * @param userNamePattern User name pattern (can contain wild-card characters). May be null.
     * @return Collection of users information objects
     */
    @Operation(OperationType.QUERY)
    Collection<UserInfo> getUsersInfo(String userNamePattern)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, InvalidRegexpPatternException, ServerException, OperationsLimitExceededException,
                AccessDisallowedException, MissedArgumentException;

    /**
     * Creates a user. Applicable fields of the UserInfo object: generalInfo.userName, generalInfo.password,
     * generalInfo.firstName, generalInfo.lastName, generalInfo.defaultSkill, generalInfo.lang, generalInfo.profile,
     * userRoles, customInfo.
     *
     * @param userInfo User parameters
     * @return Created user parameters
     * @throws InvalidUserDataException      If one or more specified user fields are invalid
     * @throws ExecutionRestrictionException If execution of this method is restricted in current farm
     */
    @Operation(OperationType.MODIFY)
    UserInfo createUser(UserInfo userInfo)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException,
                UserAlreadyExistsException, TooManyUsersException, TooManyExtensionsException, InvalidUserDataException,
                ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException,
                SkillNotFoundException, ExtensionAlreadyInUseException, ExecutionRestrictionException,
                NICELicencesExceededException, MissedOsLoginException, UserHasNoRequiredRolesException;

    /**
     * Deletes a user.
     *
     * @param userName User name
     * @throws UserNotFoundException      If user doesn't exist
     * @throws UserCantBeDeletedException If the user can't be deleted
     */
    @Operation(OperationType.MODIFY)
    void deleteUser(String userName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException,
                UserNotFoundException, UserCantBeDeletedException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException;

    /**
     * Modify general properties and roles of the single user.
     *
     * @param generalInfo Modifies user general settings,
     *                    what's absent in user general info object will be unchanged, result can be obtained from returned value.
     * @param roles Modifies user roles, what's absent in user roles object will be unchanged, result can be
     *              obtained from returned value.
     * @param roleTypes User role types to set. Use {@link com.syratec.ws.admin.service.v11.UserRoleType} values.
     * @return Same user with applied account changes.
     * @throws UserNotFoundException If user doesn't exist
     * @throws ExecutionRestrictionException If execution of this method is restricted in this farm
     */
    @Operation(OperationType.MODIFY)
    UserInfo modifyUser(UserGeneralInfo generalInfo, UserRoles roles, Collection<UserRoleType> roleTypes)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException,
                UserNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException,
                MissedArgumentException, CantModifyObjectException, ExecutionRestrictionException, ExtensionAlreadyInUseException,
                NICELicencesExceededException, MissedOsLoginException;

    /**
     * Modifies canned reports settings of the single user.
     *
     * @throws UserNotFoundException         If user doesn't exist
     * @throws ExecutionRestrictionException If execution of this method is restricted in this farm
     * @param userName         User to modify
     * @param cannedReports    New settings for agent canned reports
     * @param canEditReportFor User names for reports this agent can edit
     * @return Same User with applied account changes.
     */
    @Operation(OperationType.MODIFY)
    UserInfo modifyUserCannedReports(String userName, Collection<CannedReport> cannedReports,
                                     Collection<String> canEditReportFor)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, UserNotFoundException,
                ServerException, OperationsLimitExceededException, MissedArgumentException, AccessDisallowedException,
                CantModifyObjectException, ExecutionRestrictionException, ExtensionAlreadyInUseException,
                UserHasNoRequiredRolesException, ObjectNotFoundException;

    // ----------------------------------SKILLS-------------------------------------------------------------

    /**
     * Returns detailed skill information object
     *
     * @param skillName Skill name
     * @return Skill info object
     * @throws SkillNotFoundException If specified skill doesn't exist on this farm
     */
    @Operation(OperationType.QUERY)
    Skill getSkill(String skillName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, SkillNotFoundException, ServerException,
                OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Returns general skill information object
     *
     * @param skillName Skill name
     * @return SkillInfo object
     * @throws SkillNotFoundException If specified skill doesn't exist on this farm
     */
    @Operation(OperationType.QUERY)
    SkillInfo getSkillInfo(String skillName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, SkillNotFoundException, ServerException,
                OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Returns a complete information about farm skills matching the specified name pattern
     *
     * @param skillNamePattern Skill name pattern (can contain wild card characters). May be null.
     * @return Collection of matching skills info objects
     */
    @Operation(OperationType.QUERY)
    Collection<Skill> getSkills(String skillNamePattern)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, InvalidRegexpPatternException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Returns general skills information objects
     *
     * @param skillNamePattern Skill name pattern (can contain wild card characters). May be null.
     * @return Collection of matching skills info objects
     */
    @Operation(OperationType.QUERY)
    Collection<SkillInfo> getSkillsInfo(String skillNamePattern)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, InvalidRegexpPatternException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Creates skill
     *
     * @param skillInfo SkillInfo object
     * @return Created skill info
     * @throws SkillAlreadyExistsException      If specified skill already exists on this farm
     * @throws ObjectsCountLimitExceededException if skills count limit reached
     */
    @Operation(OperationType.MODIFY)
    SkillInfo createSkill(SkillInfo skillInfo)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, SkillAlreadyExistsException, ServerException,
                OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException,
                UserNotFoundException, ObjectsCountLimitExceededException;

    /**
     * Modifies information about the skill. Applied changes are fully defined in the passed <code>skill</code> object.
     *
     * @param skill Skill changes
     * @return New skill info object, containing applied changes
     * @throws SkillNotFoundException If specified skill doesn't exist on this farm
     */
    @Operation(OperationType.MODIFY)
    SkillInfo modifySkill(Skill skill)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, SkillNotFoundException,
                ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Removes skill.
     *
     * @param skillName Skill name
     * @throws SkillNotFoundException        If specified skill doesn't exist on this farm
     * @throws SkillCantBeDeletedException   If specified skill can't be deleted
     */
    @Operation(OperationType.MODIFY)
    void deleteSkill(String skillName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, SkillNotFoundException,
                SkillCantBeDeletedException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Assigns the given user to the skill with specified level.
     *
     * @param userSkill User Skill
     * @throws UserNotFoundException         If specified user doesn't exist on this farm
     * @throws SkillNotFoundException        If specified skill doesn't exist on this farm
     * @throws UserAlreadyHasSkillException  If specified user already has the associated skill
     */
    @Operation(OperationType.MODIFY)
    void userSkillAdd(UserSkill userSkill)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, UserNotFoundException,
                SkillNotFoundException, UserAlreadyHasSkillException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Removes the given skill from the user.
     *
     * @param userSkill User Skill
     * @throws UserNotFoundException           If specified user doesn't exist on this farm
     * @throws SkillNotFoundException          If specified skill doesn't exist on this farm
     * @throws UserDoesntHaveSkillException    If specified user doesn't have the associated skill
     */
    @Operation(OperationType.MODIFY)
    void userSkillRemove(UserSkill userSkill)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, UserNotFoundException,
                SkillNotFoundException, UserDoesntHaveSkillException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Changes the user's skill level.
     *
     * @param userSkill User Skill
     * @throws UserNotFoundException         If specified user doesn't exist on this farm
     * @throws SkillNotFoundException        If specified skill doesn't exist on this farm
     * @throws UserDoesntHaveSkillException  If specified user does not have the associated skill
     */
    @Operation(OperationType.MODIFY)
    void userSkillModify(UserSkill userSkill)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, UserNotFoundException,
                SkillNotFoundException, UserDoesntHaveSkillException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    // ----------------------------------DNC----------------------------------------------------------

    /**
     * <p>Checks which of the specified numbers are on DNC list.</p>
     *
     * @param phoneNumbers Phone numbers to check.
     * @return Subset of <code>phoneNumbers</code> that are present in DNC list.
     */
    @Operation(OperationType.QUERY)
    Collection<String> checkDncForNumbers(Collection<String> phoneNumbers)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
                ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, TooManyItemsException;

    /**
     * Add specified numbers to DNC list.
     *
     * @param phoneNumbers Phone numbers to add.
     * @return Number of records to be added [int]
     */
    @Operation(OperationType.MODIFY)
    int addNumbersToDnc(Collection<String> phoneNumbers)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                ServiceUnavailableException, IncorrectArgumentException, ServerException, OperationsLimitExceededException,
                AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException, TooManyItemsException;

    /**
     * Remove specified numbers from DNC list.
     *
     * @param phoneNumbers Phone numbers to remove.
     * @return Number of records [int]
     */
    @Operation(OperationType.MODIFY)
    int removeNumbersFromDnc(Collection<String> phoneNumbers)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, TooManyItemsException;

    // ----------------------------------CAMPAIGNS----------------------------------------------------------

    /**
     * Renames a campaign. Renaming is allowed only if the specified campaign is not running. Use stopCampaign/forceStopCampaign
     * methods first if the campaign is running.
     *
     * @param oldName      Old campaign name
     * @param newName      New campaign name
     * @throws CampaignNotFoundException      If specified campaign doesn't exist on this farm
     * @throws CampaignAlreadyExistsException If there is a campaign on this farm already named as "newName" being passed
     */
    @Operation(OperationType.MODIFY)
    void renameCampaign(String oldName, String newName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
                CampaignAlreadyExistsException, WrongCampaignStateException, MissedArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Deletes the campaign. Removing is allowed only if the specified campaign is stopped. Use stopCampaign/forceStopCampaign
     * methods first if the campaign is running.
     *
     * @param campaignName Campaign name
     * @throws CampaignNotFoundException If specified campaign doesn't exist on this farm
     */
    @Operation(OperationType.MODIFY)
    void deleteCampaign(String campaignName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
                WrongCampaignStateException, MissedArgumentException, ImportInProgressException,
                OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Creates outbound campaign
     *
     * @param campaign Campaign to create
     * @throws CampaignAlreadyExistsException   If specified campaign already exists on this farm
     */
    @Operation(OperationType.MODIFY)
    void createOutboundCampaign(OutboundCampaign campaign)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, CampaignAlreadyExistsException,
                MissedArgumentException, IvrScriptNotFoundException, DialProfileNotFoundException, PromptNotFoundException,
                OperationsLimitExceededException, AccessDisallowedException, ReasonCodeNotFoundException, ServerException,
                DispositionNotFoundException;

    /**
     * Modifies outbound campaign
     *
     * @param campaign Outbound campaign update
     * @throws CampaignNotFoundException        If specified campaign doesn't exist on this farm
     * @throws WrongCampaignTypeException       If campaign is not outbound
     */
    @Operation(OperationType.MODIFY)
    void modifyOutboundCampaign(OutboundCampaign campaign)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
                WrongCampaignTypeException, MissedArgumentException, DialProfileNotFoundException,
                IvrScriptNotFoundException, PromptNotFoundException, OperationsLimitExceededException, AccessDisallowedException,
                ReasonCodeNotFoundException, DispositionNotFoundException, ServerException;

    /**
     * Gets outbound campaign
     *
     * @param campaignName Campaign name
     * @return Outbound campaign
     * @throws CampaignNotFoundException If specified campaign doesn't exist on this farm
     */
    @Operation(OperationType.QUERY)
    OutboundCampaign getOutboundCampaign(String campaignName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
                WrongCampaignTypeException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException,
                ServerException;

    /**
     * Creates autodial campaign.
     *
     * @param campaign Campaign
     * @throws CampaignAlreadyExistsException   If specified campaign already exists on this farm
     */
    @Operation(OperationType.MODIFY)
    void createAutodialCampaign(AutodialCampaign campaign)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, CampaignAlreadyExistsException, MissedArgumentException,
                DialProfileNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ReasonCodeNotFoundException,
                SkillNotFoundException, IvrScriptNotFoundException, DispositionNotFoundException, ServerException;

    /**
     * Modifies autodial campaign.
     *
     * @param campaign Autodial campaign to modify
     * @throws CampaignNotFoundException        If specified campaign doesn't exist on this farm
     * @throws WrongCampaignTypeException       If campaign type is not autodial
     */
    @Operation(OperationType.MODIFY)
    void modifyAutodialCampaign(AutodialCampaign campaign)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException,
                DialProfileNotFoundException, WrongCampaignTypeException, OperationsLimitExceededException, SkillNotFoundException,
                ReasonCodeNotFoundException, AccessDisallowedException, IvrScriptNotFoundException, DispositionNotFoundException, ServerException;

    /**
     * Gets autodial campaign
     *
     * @param campaignName Campaign name
     * @return Autodial campaign instance
     * @throws CampaignNotFoundException If specified campaign doesn't exist on this farm
     */
    @Operation(OperationType.QUERY)
    AutodialCampaign getAutodialCampaign(String campaignName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
                MissedArgumentException, WrongCampaignTypeException, OperationsLimitExceededException, AccessDisallowedException,
                ServerException;

    /**
     * Creates inbound campaign.
     *
     * @param campaign Inbound campaign to create
     * @throws CampaignAlreadyExistsException   If specified campaign already exists on this farm
     */
    @Operation(OperationType.MODIFY)
    void createInboundCampaign(InboundCampaign campaign)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, CampaignAlreadyExistsException, MissedArgumentException,
                DialProfileNotFoundException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException,
                IvrScriptNotFoundException, ReasonCodeNotFoundException, DispositionNotFoundException, ServerException;

    /**
     * Modifies inbound campaign.
     *
     * @param campaign Campaign to modify
     * @throws CampaignNotFoundException        If specified campaign doesn't exist on this farm
     * @throws WrongCampaignTypeException       If campaign type is not inbound
     */
    @Operation(OperationType.MODIFY)
    void modifyInboundCampaign(InboundCampaign campaign)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException,
                DialProfileNotFoundException, WrongCampaignTypeException, OperationsLimitExceededException, AccessDisallowedException,
                PromptNotFoundException, IvrScriptNotFoundException, ServerException, DispositionNotFoundException,
                ReasonCodeNotFoundException;

    /**
     * Gets inbound campaign.
     *
     * @param campaignName Campaign name
     * @return Inbound campaign
     * @throws CampaignNotFoundException If specified campaign doesn't exist on this farm
     */
    @Operation(OperationType.QUERY)
    InboundCampaign getInboundCampaign(String campaignName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException,
                WrongCampaignTypeException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Returns description of the campaigns, which name matches the specified pattern
     *
     * @param campaignNamePattern Campaign name pattern (can contain wild card characters). May be null.
     * @param campaignType        Campaign type. Use null in order to find any type.
     * @return Collection of Campaign objects
     */
    @Operation(OperationType.QUERY)
    Collection<Campaign> getCampaigns(String campaignNamePattern, CampaignType campaignType)
        throws  IncorrectArgumentException, InvalidRegexpPatternException, MissedArgumentException,
                AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                OperationsLimitExceededException, AccessDisallowedException, ServerException;


    /**
     * Starts the named campaign. A refused state change is reported as
     * CampaignStateUpdateException. Use getCampaignState with a timeout to wait out the
     * transitional starting state.
     */
    @Operation(OperationType.MODIFY)
    void startCampaign(String campaignName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException,
                MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;


    /**
     * Stops the campaign. renameCampaign and deleteCampaign expect a stopped campaign, so call
     * this or forceStopCampaign before them.
     */
    @Operation(OperationType.MODIFY)
    void stopCampaign(String campaignName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException,
                MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;


    /**
     * Alternative to stopCampaign that is named in the rename and delete docs as a way to stop a
     * running campaign. It declares the same exceptions as stopCampaign.
     */
    @Operation(OperationType.MODIFY)
    void forceStopCampaign(String campaignName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException,
                MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Resets campaign if campaign type is supporting it.
     *
     * @throws CampaignNotFoundException        If specified campaign doesn't exist on this farm
     * @throws WrongCampaignTypeException       If campaign type does not support reset method
     */
    @Operation(OperationType.MODIFY)
    void resetCampaign(String campaignName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
                CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException,
                WrongCampaignTypeException, OperationsLimitExceededException, AccessDisallowedException, ServerException;


    /**
     * Resets the campaign's list position. Unlike resetCampaign it declares neither
     * CampaignStateUpdateException nor WrongCampaignTypeException.
     */
    @Operation(OperationType.MODIFY)
    void resetListPosition(String campaignName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * <p>Returns current campaign state.</p>
     *
     * @param campaignName Campaign.
     * @param timeout      Timeout to wait until campaign is in one of transitional states
     *                     (starting/stopping/resetting).
     * @return CampaignState.
     */
    @Operation(OperationType.QUERY)
    CampaignState getCampaignState(String campaignName, Long timeout)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, CampaignNotFoundException, MissedArgumentException,
                ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Resets the specified dispositions of the campaign within the given date range.
     * @param campaignName
     *            Campaign name
     * @param dispositionNames
     *            Dispositions list
     * @param startDate
     *            Start of the date range
     * @param endDate
     *            End of the date range
     * @throws CampaignNotFoundException        If specified campaign doesn't exist on this farm
     * @throws WrongCampaignStateException      If campaign state doesn't allow the reset
     * @throws InvalidDateRangeException        If the date range is invalid
     * @throws DispositionNotFoundException     If specified disposition doesn't exist on this farm
     */
    @Operation(OperationType.MODIFY)
    void resetCampaignDispositions(String campaignName, java.util.Collection<String> dispositionNames,
            Date startDate, Date endDate)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, WrongCampaignStateException,
                InvalidDateRangeException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException,
                ServerException, DispositionNotFoundException;

    /**
     * <p>Adds dispositions to campaign. Dispositions can be then removed by
     * {@link #removeDispositionsFromCampaign(String, java.util.Collection)}.</p>
     *
     * @param campaignName     Campaign name
     * @param dispositionNames Names of dispositions to add
     * @throws CampaignNotFoundException         If specified campaign doesn't exist on this farm
     * @throws WrongCampaignTypeException        If campaign type is wrong
     * @throws DispositionNotFoundException      If specified disposition doesn't exist on this farm
     * @throws DispositionAlreadyAssignedException
     *                                           If disposition is already assigned to campaign
     * @throws DispositionNotAllowedException    If such disposition can't be assigned to campaign
     */
    @Operation(OperationType.MODIFY)
    void addDispositionsToCampaign(String campaignName, java.util.Collection<String> dispositionNames, Boolean chainDigicode)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
                WrongCampaignTypeException, DispositionNotFoundException, DispositionAlreadyAssignedException,
                DispositionNotAllowedException, MissedArgumentException, OperationsLimitExceededException,
                AccessDisallowedException, ServerException, WrongDialingModeException;

    /**
     * Removes dispositions from campaign.
     * @param campaignName
     *            Campaign name
     * @param dispositionNames
     *            Dispositions list
     * @throws CampaignNotFoundException
     *             If campaign doesn't exist
     * @throws DispositionIsNotAssignedException
     *             If disposition is not assigned to campaign
     * @throws ObjectInUseException
     *             If disposition is in use
     */
    @Operation(OperationType.MODIFY)
    void removeDispositionsFromCampaign(String campaignName, java.util.Collection<String> dispositionNames)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
                CampaignNotFoundException, DispositionIsNotAssignedException, MissedArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ServerException, ObjectInUseException;


    /**
     * Adds skills to campaign.
     * @param campaignName
     *            Campaign name
     * @param skillNames
     *            Skills list
     * @throws IncorrectArgumentException
     *             If the argument is incorrect
     * @throws CampaignNotFoundException
     *             If campaign doesn't exist
     * @throws SkillNotFoundException
     *             If skill doesn't exist
     * @throws SkillAlreadyAssignedException
     *             If skill is already assigned to campaign
     */
    @Operation(OperationType.MODIFY)
    void addSkillsToCampaign(String campaignName, java.util.Collection<String> skillNames)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
                SkillNotFoundException, SkillAlreadyAssignedException, MissedArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Removes skills from campaign.
     * @param campaignName
     *            Campaign name
     * @param skillNames
     *            Skills list
     * @throws IncorrectArgumentException
     *             If the argument is incorrect
     * @throws CampaignNotFoundException
     *             If campaign doesn't exist
     * @throws SkillNotFoundException
     *             If skill doesn't exist
     * @throws SkillIsNotAssignedException
     *             If skill is not assigned to existing campaign
     */
    @Operation(OperationType.MODIFY)
    void removeSkillsFromCampaign(String campaignName, java.util.Collection<String> skillNames)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
                SkillIsNotAssignedException, MissedArgumentException, SkillNotFoundException,
                OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Add the lists to campaign.
     *
     * @param campaignName Campaign name
     * @param lists        Collection of lists
     * @throws CampaignNotFoundException If specified campaign doesn't exist on this farm
     * @throws WrongCampaignTypeException If specified campaign has wrong type
     * @throws ListNotFoundException If specified list doesn't exist on this farm
     * @throws ListAlreadyAssignedException  If list is already assigned to campaign
     */
    @Operation(OperationType.MODIFY)
    void addListsToCampaign(String campaignName, Collection<ListState> lists)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
                ListNotFoundException, ListAlreadyAssignedException, MissedArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ServerException, WrongCampaignTypeException;

    /**
     * Remove the lists from campaign.
     *
     * @param campaignName Campaign name
     * @param listNames    Lists names.
     * @throws CampaignNotFoundException        If specified campaign doesn't exist on this farm
     * @throws ListNotFoundException            If specified list doesn't exist on this farm
     * @throws ListIsNotAssignedException       If list is not assigned to campaign
     */
    @Operation(OperationType.MODIFY)
    void removeListsFromCampaign(String campaignName, Collection<String> listNames)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, ListIsNotAssignedException,
                ListNotFoundException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Returns lists of campaign.
     *
     * @param campaignName Campaign name
     * @return Collection of lists
     * @throws CampaignNotFoundException        If specified campaign doesn't exist on this farm
     */
    @Operation(OperationType.QUERY)
    Collection<ListState> getListsForCampaign(String campaignName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Modify campaign lists settings.
     *
     * @param campaignName Campaign name
     * @param lists        List settings to modify.
     * @throws CampaignNotFoundException        If specified campaign doesn't exist on this farm
     * @throws ListNotFoundException            If specified list doesn't exist on this farm
     * @throws ListIsNotAssignedException       If list is not assigned to campaign
     */
    @Operation(OperationType.MODIFY)
    void modifyCampaignLists(String campaignName, Collection<ListState> lists)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
                ListNotFoundException, ListIsNotAssignedException, MissedArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ServerException;

    // ---------------------------------CAMPAIGN DNIS---------------------------------------------------------

    /**
     * <p>Add the DNIS to campaign.</p>
     *
     * @param campaignName Campaign name
     * @param newDnisList  Dnis list
     * @throws CampaignNotFoundException No such campaign exists
     * @throws DNISNotFoundException     DNIS is not found
     * @throws DNISAlreadyAssignedException
     *                                   DNIS is already assigned to campaign
     */
    @Operation(OperationType.MODIFY)
    void addDNISToCampaign(String campaignName, Collection<String> newDnisList)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException,
                DNISNotFoundException, DNISAlreadyAssignedException, OperationsLimitExceededException,
                AccessDisallowedException, WrongCampaignTypeException, WrongCampaignStateException, ServerException;

    /**
     * Removes the DNIS from campaign.
     *
     * @param campaignName Campaign name
     * @param dnisList     DnisList to remove
     * @throws CampaignNotFoundException         If specified campaign doesn't exist on this farm
     * @throws DNISNotFoundException             If DNIS is not found on this farm
     * @throws DNISIsNotAssignedException        If DNIS is not assigned to the campaign
     */
    @Operation(OperationType.MODIFY)
    void removeDNISFromCampaign(String campaignName, Collection<String> dnisList)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException,
                DNISNotFoundException, DNISIsNotAssignedException, OperationsLimitExceededException, AccessDisallowedException,
                WrongCampaignTypeException, WrongCampaignStateException, ServerException;

    /**
     * Returns campaign DNIS list.
     *
     * @param name
     *            Campaign name
     * @return DNIS list of campaign
     * @throws CampaignNotFoundException If specified campaign doesn't exist on this farm
     * @throws WrongCampaignTypeException If campaign type is wrong
     */
    @Operation(OperationType.QUERY)
    Collection<String> getCampaignDNISList(String name)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
                MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException,
                WrongCampaignTypeException, ServerException;

    // ----------------------------DEFAULT IVR SCHEDULE----------------------------------------------------------------------

    /**
     * Sets Default IVR/schedule for specified campaign.
     *
     * @param campaignName  Campaign name
     * @param ivrScriptName IVR script name.
     * @param parameters    Script parameters.
     * @throws WrongCampaignTypeException If given campaign type is invalid
     * @throws IvrScriptNotFoundException If no IVR script exists on this service instance
     */
    @Operation(OperationType.MODIFY)
    void setDefaultIVRSchedule(String campaignName, String ivrScriptName,
                               Collection<ScriptParameterValue> parameters)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, IvrScriptNotFoundException,
                WrongCampaignTypeException, ServerException;

    //-----------------------------------DISPOSITIONS----------------------------------------------------------------------------

    /**
     * Creates disposition.
     *
     * @param disposition Disposition to create
     * @throws DispositionAlreadyExistsException    If specified disposition already exists on this farm
     */
    @Operation(OperationType.MODIFY)
    void createDisposition(Disposition disposition)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException,
                DispositionAlreadyExistsException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Modifies disposition
     *
     * @param disposition Disposition to modify
     * @throws DispositionNotFoundException     If specified disposition doesn't exist on this farm
     */
    @Operation(OperationType.MODIFY)
    void modifyDisposition(Disposition disposition)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, DispositionNotFoundException,
                OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Renames disposition
     *
     * @param dispositionName Current disposition name
     * @param newName New disposition name
     * @throws DispositionAlreadyExistsException If specified disposition already exists on this farm
     * @throws DispositionNotFoundException      If specified disposition doesn't exist on this farm
     */
    @Operation(OperationType.MODIFY)
    void renameDisposition( String dispositionName, String newName )
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException,
                DispositionAlreadyExistsException, DispositionNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Get a disposition
     *
     * @param name Disposition name
     * @return Disposition
     * @throws DispositionNotFoundException If specified disposition doesn't exist on this farm
     */
    @Operation(OperationType.QUERY)
    Disposition getDisposition(String name)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException,
                DispositionNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Returns all dispositions, which names match the specified pattern
     *
     * @param dispositionNamePattern Disposition name pattern (can contain wild card characters). May be null.
     * @return List of matching dispositions
     */
    @Operation(OperationType.QUERY)
    Collection<Disposition> getDispositions(String dispositionNamePattern)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
                InvalidRegexpPatternException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Remove a disposition
     *
     * @param name Disposition name
     * @throws DispositionNotFoundException If specified disposition doesn't exist on this farm
     */
    @Operation(OperationType.MODIFY)
    void removeDisposition(String name)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, MissedArgumentException, DispositionNotFoundException,
                ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    //-----------------------------------PROMPTS----------------------------------------------------------------------------

    /**
     * <p>Upload <i>wav</i> file prompt.</p>
     *
     * @param promptInfo PromptInfo object to save
     * @param promptData Wave file as data handler
     * @throws PromptAlreadyExistsException If prompt with such name already exists on this service instance
     * @throws WavFileUploadFailedException If service failed to store the <i>wav</i> file
     */
    @Operation(OperationType.MODIFY)
    void addPromptWav(PromptInfo promptInfo, DataHandler promptData)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException,
                OperationsLimitExceededException, AccessDisallowedException, PromptAlreadyExistsException,
                WavFileUploadFailedException, ServerException;

    /**
     * <p>Upload <i>wav</i> file inline prompt.</p>
     *
     * @param promptInfo PromptInfo object to save
     * @param promptData Wave file as data handler
     * @throws PromptAlreadyExistsException If prompt with such name already exists on this service instance
     * @throws WavFileUploadFailedException If service failed to store the <i>wav</i> file
     */
    @Operation(OperationType.MODIFY)
    void addPromptWavInline(PromptInfo promptInfo, DataHandler promptData)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException,
                OperationsLimitExceededException, AccessDisallowedException, PromptAlreadyExistsException,
                WavFileUploadFailedException, ServerException;

    /**
     * Modifies inline "wave" prompt.
     *
     * @param promptInfo PromptInfo object for modification. The promptType and promptName remain unchanged.
     * @param promptData Wave file as data handler
     * @throws PromptNotFoundException  If specified prompt doesn't exist on this service instance
     * @throws WrongPromptTypeException If such prompt exists on this service instance but has wrong type
     * @throws WavFileUploadFailedException If service failed to store the wav file
     */
    @Operation(OperationType.MODIFY)
    void modifyPromptWavInline(PromptInfo promptInfo, DataHandler promptData)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException,
                OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException,
                WrongPromptTypeException, WavFileUploadFailedException, ServerException;


    /**
     * Modifies "wave" prompt.
     *
     * @param promptInfo PromptInfo object for modification. The promptType and promptName remain unchanged.
     * @param promptData Wave file as data handler
     * @throws PromptNotFoundException  If specified prompt doesn't exist on this service instance
     * @throws WrongPromptTypeException If such prompt exists on this service instance but has wrong type
     * @throws WavFileUploadFailedException If service failed to store the wav file
     */
    @Operation(OperationType.MODIFY)
    void modifyPromptWav(
        PromptInfo promptInfo, DataHandler promptData
    )
        throws
        AdminSessionClosedException, InvalidAccountException,
        UserAlreadyLoggedInException,
        ServiceUnavailableException,
        IncorrectArgumentException,
        MissedArgumentException,
        ConcurrentModificationException,
        OperationsLimitExceededException,
        AccessDisallowedException, PromptNotFoundException, WrongPromptTypeException, WavFileUploadFailedException, ServerException;


    /**
     * Creates a prompt from text-to-speech input instead of a wav upload. A duplicate name gives
     * PromptAlreadyExistsException, and a failure to synthesize gives
     * TtsGenerationFailedException. Change it afterwards with modifyPromptTTS, which throws
     * WrongPromptTypeException for non-TTS prompts.
     */
    @Operation(OperationType.MODIFY)
    void addPromptTTS(PromptInfo promptInfo, TtsInfo ttsInfo)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException,
                OperationsLimitExceededException, AccessDisallowedException, PromptAlreadyExistsException,
                TtsGenerationFailedException, ServerException;

    /**
     * Modifies "tts" prompt.
     *
     * @param promptInfo PromptInfo object for modification. The promptType and promptName remain unchanged.
     * @throws PromptNotFoundException             If specified prompt doesn't exist on this service instance
     * @throws WrongPromptTypeException            If such prompt exists on this service instance but has wrong type
     * @throws TtsGenerationFailedException        If service failed to generate tts from specified text
     */
    @Operation(OperationType.MODIFY)
    void modifyPromptTTS(PromptInfo promptInfo, TtsInfo ttsInfo)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException,
                OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException,
                TtsGenerationFailedException, WrongPromptTypeException, ServerException;

    /**
     * Get a prompt.
     *
     * @param promptName Prompt name
     * @return PromptInfo
     * @throws PromptNotFoundException If specified prompt doesn't exist on this service instance
     */
    @Operation(OperationType.QUERY)
    PromptInfo getPrompt(String promptName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException,
                OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, ServerException;

    /**
     * Removes the prompt.
     *
     * @param promptName Prompt name
     * @throws PromptNotFoundException      If specified prompt doesn't exist on this service instance
     * @throws PromptCantBeDeletedException If specified prompt can't be deleted
     */
    @Operation(OperationType.MODIFY)
    void deletePrompt( String promptName )
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException,
                OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, PromptCantBeDeletedException, ServerException;

    /**
     * Returns all dnis prefixed or unprefixed.
     *
     * @param withPrefixes Specifies if collection must contain DNIS prefixed or not.
     * @return List of DNIS prefixed or unprefixed
     */
    @Operation(OperationType.QUERY)
    Collection<String> getDNISList(Boolean withPrefixes)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;


    //----------------------------------------REPORTING----------------------------------------------------

    /**
     * Get a collection of Agent Audit Report rows.
     *
     * @see #getAgentAuditReportCsv(ReportTimeCriteria, AgentAuditReportCriteria)
     *
     * @param time          Report time limitation settings
     * @param criteria      Report filter
     * @return Collection of report rows
     */
    @Operation(OperationType.REPORT)
    ReportRowData getAgentAuditReport(ReportTimeCriteria time, AgentAuditReportCriteria criteria)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException,
                AccessDisallowedException, ServerException, UserNotFoundException, LogoutReasonCodeNotFoundException,
                NotReadyReasonCodeNotFoundException;

    /**
     * Get Agent Audit report in csv format as a single string.
     *
     * @param time          Report time limitation settings
     * @param criteria      Report filter
     * @return Report values in CSV format
     */
    @Operation(OperationType.REPORT)
    String getAgentAuditReportCsv(ReportTimeCriteria time, AgentAuditReportCriteria criteria)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException,
                AccessDisallowedException, ServerException, UserNotFoundException,
                LogoutReasonCodeNotFoundException, NotReadyReasonCodeNotFoundException;

    /**
     * Get a collection of Call Log Report rows.
     *
     * @see #getCallLogReportCsv(ReportTimeCriteria, CallLogReportCriteria)
     *
     * @param time          Report time limitation settings
     * @param criteria      Report filter (CallLogReportCriteria filter)
     * @return Collection of report rows
     */
    @Operation(OperationType.REPORT)
    ReportRowData getCallLogReport(ReportTimeCriteria time, CallLogReportCriteria criteria)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException,
                AccessDisallowedException, ServerException, UserNotFoundException, CampaignNotFoundException,
                ListNotFoundException, DispositionNotFoundException, SkillNotFoundException;

    /**
     * <p>Generate Call Log Report in csv format as a single string.</p>
     *
     * @param time     time range of a report
     * @param criteria report filter
     * @return Call Log Report values in CSV format
     */
    @Operation(OperationType.REPORT)
    String getCallLogReportCsv(ReportTimeCriteria time, CallLogReportCriteria criteria)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException,
                AccessDisallowedException, ServerException, UserNotFoundException, CampaignNotFoundException,
                ListNotFoundException, DispositionNotFoundException, SkillNotFoundException;

    /**
     * Start asynchronous custom report generation. Use {@link #isReportRunning(String, long)} to check for
     * completion and {@link #getReportResultCsv} to get actual results.
     *
     * @param folderName    Name of the report folder
     * @param reportName    Name of a report in the specified folder
     * @param criteria      Criteria to refine the report
     * @return Identifier of the started report
     */
    @Operation(OperationType.REPORT)
    String runReport(String folderName, String reportName, CustomReportCriteria criteria)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException,
                AccessDisallowedException, ServerException, ReportNotFoundException, ObjectNotFoundException;

    /**
     * Gets report results in csv format.
     *
     * @param reportId Custom report Id
     * @return Report values in CSV format
     */
    @Operation(OperationType.RETRIEVE_REPORT)
    String getReportResultCsv(String reportId)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException,
                AccessDisallowedException, ServerException, UnknownIdentifierException, ResultIsNotReadyException;

    /**
     * Get the results of a report.
     *
     * @param reportId Custom report id
     * @return Collection of report rows
     */
    @Operation(OperationType.RETRIEVE_REPORT)
    ReportRowData getReportResult(String reportId)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException,
                AccessDisallowedException, ServerException, UnknownIdentifierException, ResultIsNotReadyException;

    /**
     * Checks if asynchronous custom report generation is completed.
     *
     * @param reportId Id of a running report
     * @param timeout Operation timeout
     *
     * @return <code>false</code> if this report is not running in the moment of executing this method
     */
    @Operation(OperationType.QUERY)
    boolean isReportRunning(String reportId, long timeout)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException,
                AccessDisallowedException, ServerException, UnknownIdentifierException;

    //-----------------------------Reason Codes----------------------------------------------------

    /**
     * <p>Creates reason code.</p>
     *
     * @param reasonCode Reason code.
     * @throws ObjectAlreadyExistsException If specified reason code already exists
     */
    @Operation(OperationType.MODIFY)
    void createReasonCode(ReasonCode reasonCode)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException,
                MissedArgumentException, ConcurrentModificationException, ObjectAlreadyExistsException,
                ReasonCodeCountLimitExceededException, ExecutionRestrictionException;

    /**
     * <p>Modifies reason code. If type specified it will modify reason code with given type, otherwise it will
     * modify first found reason code.</p>
     *
     * @param reasonCode Reason code.
     */
    @Operation(OperationType.MODIFY)
    void modifyReasonCode(ReasonCode reasonCode)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException,
                MissedArgumentException, ObjectNotFoundException, ConcurrentModificationException,
                ExecutionRestrictionException;

    /**
     * <p>Returns reason code by name. For more precise selection use {@link #getReasonCodeByType}.</p>
     *
     * @param reasonCodeName Reason code name.
     * @throws ObjectNotFoundException If reason code is not found.
     * @return Found reason code.
     */
    @Operation(OperationType.QUERY)
    ReasonCode getReasonCode(String reasonCodeName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
                ObjectNotFoundException, ServerException, MissedArgumentException, ConcurrentModificationException,
                ExecutionRestrictionException;

    /**
     * <p>Returns reason code by name and type.</p>
     *
     * @param type           Reason code type.
     * @param reasonCodeName Reason code name.
     * @throws ObjectNotFoundException If reason code is not found.
     * @return Found reason code.
     */
    @Operation(OperationType.QUERY)
    ReasonCode getReasonCodeByType(String reasonCodeName, ReasonCodeType type)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
                ObjectNotFoundException, ServerException, MissedArgumentException, ConcurrentModificationException,
                ExecutionRestrictionException;

    /**
     * <p>Deletes reason code by name.</p>
     *
     * @param reasonCodeName Reason code name.
     * @throws ObjectNotFoundException If specified reason code is not found.
     */
    @Operation(OperationType.MODIFY)
    void deleteReasonCode(String reasonCodeName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
                ObjectNotFoundException, ServerException, MissedArgumentException, ConcurrentModificationException,
                ExecutionRestrictionException;

    /**
     * <p>Deletes reason code by name and type.</p>
     *
     * @param reasonCodeName Reason code name.
     * @param type           Reason code type.
     * @throws ObjectNotFoundException If specified reason code is not found.
     */
    @Operation(OperationType.MODIFY)
    void deleteReasonCodeByType(String reasonCodeName, ReasonCodeType type)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
                ObjectNotFoundException, ServerException, MissedArgumentException, ConcurrentModificationException,
                ExecutionRestrictionException;

    // ----------------------------AGENT GROUPS----------------------------------------------------------

    /**
     * Creates a new agent group.
     *
     * @param agentGroup     New agent group settings. The group name must not be null.
     * @throws ObjectAlreadyExistsException      If object already exists
     */
    @Operation(OperationType.MODIFY)
    AgentGroup createAgentGroup(AgentGroup agentGroup)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException,
                ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException,
                AccessDisallowedException, ObjectAlreadyExistsException, ObjectNotFoundException,
                UserHasNoRequiredRolesException, ServerException;

    /**
     * Modifies existing agent group. Contained users added/removed from given group.
     *
     * @param agentGroup     Agent group settings to modify. The group name must not be null.
     * @param usersToAdd     User to add (optional).
     * @param usersToRemove  User to remove (optional).
     */
    @Operation(OperationType.MODIFY)
    void modifyAgentGroup(AgentGroup agentGroup, List<String> usersToAdd, List<String> usersToRemove)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                ServiceUnavailableException, MissedArgumentException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
                UserHasNoRequiredRolesException, ServerException, ConcurrentModificationException;

    /**
     * Deletes agent group.
     *
     * @param groupName      Name of an agent group to delete.
     * @throws ObjectNotFoundException If group is not found.
     */
    @Operation(OperationType.MODIFY)
    void deleteAgentGroup(String groupName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                ServiceUnavailableException, MissedArgumentException, IncorrectArgumentException,
                OperationsLimitExceededException, ObjectNotFoundException, AccessDisallowedException, ConcurrentModificationException, ServerException;

    /**
     * Returns agent groups.
     *
     * @param groupNamePattern name pattern to match.
     * @return Found agent groups matching the pattern.
     */
    @Operation(OperationType.QUERY)
    List<AgentGroup> getAgentGroups(String groupNamePattern)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                ServiceUnavailableException, MissedArgumentException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ServerException,
                InvalidRegexpPatternException;

    /**
     * Returns agent group.
     *
     * @param groupName agent group name.
     * @return Found agent group.
     * @throws ObjectNotFoundException If group is not found.
     */
    @Operation(OperationType.QUERY)
    AgentGroup getAgentGroup(String groupName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                ServiceUnavailableException, MissedArgumentException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException;

    //--------------------------------USER PROFILE-----------------------------------------------------------------------------

    /**
     * Creates user profile.
     *
     * @param userProfile       Profile to create. The profile name must be filled.
     * @throws ObjectAlreadyExistsException If profile with given name already exists
     */
    @Operation(OperationType.MODIFY)
    UserProfile createUserProfile(UserProfile userProfile)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException,
                ServerException, ObjectNotFoundException, ExecutionRestrictionException, NICELicencesExceededException,
                MissedOsLoginException;

    /**
     * Returns user profile object by profile name.
     * @param profileName   Profile name
     * @return Found profile.
     * @throws ObjectNotFoundException If profile is not found.
     */
    @Operation(OperationType.QUERY)
    UserProfile getUserProfile(String profileName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
                ConcurrentModificationException, ServerException, ExecutionRestrictionException;

    /**
     * Returns list of user profiles via given pattern.
     *
     * @param profileNamePattern name pattern to match.
     * @return List of user profile objects
     */
    @Operation(OperationType.QUERY)
    Collection<UserProfile> getUserProfiles(String profileNamePattern)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException;

    /**
     * <p>Modifies user profile.</p>
     *
     * @param userProfile   User profile to modify. The profile name must not be null.
     * @throws ObjectNotFoundException If profile is not found.
     */
    @Operation(OperationType.MODIFY)
    void modifyUserProfile(UserProfile userProfile)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException,
                ConcurrentModificationException, ExecutionRestrictionException, NICELicencesExceededException,
                MissedOsLoginException;

    /**
     * <p>Modifies skills assigned to specified user profile.</p>
     *
     * <p>Hint: use {@link #getSkillsInfo(String)} method to obtain all skills existing on service.</p>
     *
     * Skills and profile must exist on service. Otherwise ObjectNotFoundException will be thrown.
     *
     * @param profileName    User profile name.
     * @param addSkills      Skills to add to profile.
     * @param removeSkills   Skills to remove from profile.
     */
    @Operation(OperationType.MODIFY)
    void modifyUserProfileSkills(String profileName, List<String> addSkills, List<String> removeSkills)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException,
                ObjectNotFoundException, ServerException, ExecutionRestrictionException, NICELicencesExceededException;

    /**
     * Modifies users list assigned to specified user profile.
     *
     * @param profileName    User profile name.
     * @param addUsers       Users to add to profile.
     * @param removeUsers    Users to remove from profile.
     * @throws ObjectNotFoundException If service entity is not found (profile or user).
     */
    @Operation(OperationType.MODIFY)
    void modifyUserProfileUserList(String profileName, List<String> addUsers, List<String> removeUsers)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException,
                ObjectNotFoundException, ServerException, ExecutionRestrictionException, NICELicencesExceededException,
                MissedOsLoginException;

    /**
     * Deletes user profile.
     *
     * @param profileName    User profile name to remove.
     */
    @Operation(OperationType.MODIFY)
    void deleteUserProfile(String profileName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ObjectInUseException,
                ObjectNotFoundException, ServerException, ConcurrentModificationException, ExecutionRestrictionException;

    //--------------------------------CAMPAIGN PROFILE-----------------------------------------------------------------------------

    /**
     * Creates campaign profile on tenant service.
     *
     * @param campaignProfileInfo    Profile fields. The profile name is mandatory.
     * @throws ObjectAlreadyExistsException     If profile with given name already exists.
     */
    @Operation(OperationType.MODIFY)
    CampaignProfileInfo createCampaignProfile(CampaignProfileInfo campaignProfileInfo)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException,
                ObjectAlreadyExistsException, ServerException, ConcurrentModificationException, ObjectNotFoundException;

    /**
     * Modifies campaign profile on tenant service.
     *
     * @param campaignProfileInfo    Fields to modify. The profile name is mandatory.
     * @throws ObjectNotFoundException If profile with given name is not found.
     */
    @Operation(OperationType.MODIFY)
    void modifyCampaignProfile(CampaignProfileInfo campaignProfileInfo)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException,
                ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Returns campaign profiles matching the given pattern.
     *
     * @param campaignProfileNamePattern              Campaign profile name pattern to match. May be null.
     * @return List of {@link CampaignProfileInfo} matching the pattern
     */
    @Operation(OperationType.QUERY)
    Collection<CampaignProfileInfo> getCampaignProfiles(String campaignProfileNamePattern)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException;

    /**
     * Modifies dispositions assigned to specified campaign profile. Dispositions and campaign profile must exist.
     *
     * @param campaignProfileName    Campaign profile name.
     * @param add                    Dispositions to add.
     * @param remove                 Dispositions to remove.
     * @throws ObjectNotFoundException Disposition or campaign profile not found on tenant service.
     */
    @Operation(OperationType.MODIFY)
    void modifyCampaignProfileDispositions(String campaignProfileName, List<DispositionCount> add,
                                                       List<DispositionCount> remove)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException,
                ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Get dispositions assigned to specified campaign profile.
     *
     * @param campaignProfileName    Campaign profile name.
     */
    @Operation(OperationType.QUERY)
    List<DispositionCount> getCampaignProfileDispositions(String campaignProfileName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Modify profile criteria entries.
     *
     * @param campaignProfileName    Campaign profile name.
     * @param crmCriteriaGrouping    Campaign profile CRM criteria grouping.
     * @param add                    Campaign profile criteria items to add.
     * @param remove                 Campaign profile criteria items to remove.
     * @throws ObjectNotFoundException Campaign profile not found on tenant service.
     */
    @Operation(OperationType.MODIFY)
    void modifyCampaignProfileCrmCriteria(String campaignProfileName, CrmCriteriaGrouping crmCriteriaGrouping,
                                                      Collection<CampaignFilterCriterion> add, Collection<CampaignFilterCriterion> remove)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Set campaign profile sorting orders and display order. See {@link CampaignProfileFilter}.
     *
     * @param campaignProfileName    Campaign profile name.
     * @param orderBy                Order by criteria.
     * @param displayFields          Fields to display.
     * @throws ObjectNotFoundException Campaign profile not found on tenant service.
     */
    @Operation(OperationType.MODIFY)
    void modifyCampaignProfileFilterOrder(String campaignProfileName, List<OrderByField> orderBy, List<String> displayFields)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Get campaign profile sorting orders.
     *
     * @param campaignProfileName    Campaign profile name.
     * @throws ObjectNotFoundException Campaign profile not found on tenant service.
     */
    @Operation(OperationType.QUERY)
    CampaignProfileFilter getCampaignProfileFilter(String campaignProfileName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Deletes campaign profile.
     *
     * @param campaignProfileName    Campaign profile name.
     * @throws ObjectInUseException      If profile is currently in use.
     * @throws ObjectNotFoundException Campaign profile not found on tenant service.
     */
    @Operation(OperationType.MODIFY)
    void deleteCampaignProfile(String campaignProfileName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
                ServerException, ConcurrentModificationException, ObjectInUseException;

    // ------------------------------------ IVR SCRIPTS-------------------------------------------------------

    /**
     * Creates IVR script definition.
     *
     * @param ivrScriptName    IVR script name to create.
     */
    @Operation(OperationType.MODIFY)
    IvrScriptDef createIVRScript(String ivrScriptName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException,
                ServerException, ConcurrentModificationException;

    /**
     * Deletes IVR script definition.
     *
     * @param ivrScriptName    IVR script name to delete.
     */
    @Operation(OperationType.MODIFY)
    void deleteIVRScript(String ivrScriptName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
                ServerException, ConcurrentModificationException, ObjectInUseException;

    /**
     * Modify IVR script definition.
     *
     * @param ivrScriptInfo    IVR script info.
     * @throws ObjectNotFoundException IVR script not found on tenant service.
     */
    @Operation(OperationType.MODIFY)
    void modifyIVRScript(IvrScriptDef ivrScriptInfo)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
                ServerException, ConcurrentModificationException;

    /**
     * Get IVR script definitions matching given pattern.
     *
     * @param scriptNamePattern    Name pattern.
     */
    @Operation(OperationType.QUERY)
    Collection<IvrScriptDef> getIVRScripts(String scriptNamePattern)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ServerException,
                ConcurrentModificationException, InvalidRegexpPatternException;

    // ------------------------------------CALL VARIABLES----------------------------------------------------

    /**
     * Creates empty call variable group.
     *
     * @param variableGroupName  Variable group to create.
     * @param description        Variable group description.
     * @throws ObjectAlreadyExistsException Variable group already exists.
     */
    @Operation(OperationType.MODIFY)
    void createCallVariablesGroup(String variableGroupName, String description)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ServerException,
                ConcurrentModificationException, ObjectAlreadyExistsException;

    /**
     * Deletes call variable group from tenant.
     *
     * @param variableGroupName  Variable group name to remove.
     * @throws ObjectNotFoundException Call variable group not found on tenant service.
     * @throws ObjectInUseException    Call variable group is in use.
     */
    @Operation(OperationType.MODIFY)
    void deleteCallVariablesGroup(String variableGroupName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ServerException,
                ConcurrentModificationException, ObjectNotFoundException, ObjectInUseException;

    /**
     * Get call variable group(s) filter by name or name pattern.
     *
     * @param variableNamePattern  Variable group name or name pattern.
     */
    @Operation(OperationType.QUERY)
    Collection<CallVariablesGroup> getCallVariableGroups(String variableNamePattern)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException,
                ServerException;

    /**
     * Modifies call variable group description.
     *
     * @param variableGroupName  Call variable group to modify.
     * @param description        Call variable group description to modify.
     * @throws ObjectNotFoundException Call variable group not found on tenant service.
     */
    @Operation(OperationType.MODIFY)
    void modifyCallVariablesGroup(String variableGroupName, String description)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ServerException,
                ConcurrentModificationException, ObjectNotFoundException;

    /**
     * Create call variable within group.
     *
     * @param variableInfo  Call variable fields to create.
     * @throws ObjectAlreadyExistsException  Thrown if variable already exists.
     *         Check existing variables by {@link #getCallVariables(String, String)}.
     * @throws ObjectNotFoundException Call variable group not found on tenant service.
     */
    @Operation(OperationType.MODIFY)
    void createCallVariable(CallVariable variableInfo)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ServerException,
                ConcurrentModificationException, ObjectAlreadyExistsException, ObjectNotFoundException;

    /**
     * Modify call variable properties.
     *
     * @param variableInfo  Call variable fields to modify.
     * @throws ObjectNotFoundException Call variable group or call variable not found on tenant service.
     */
    @Operation(OperationType.MODIFY)
    void modifyCallVariable(CallVariable variableInfo)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ServerException,
                ConcurrentModificationException, ObjectNotFoundException;

    /**
     * Remove call variable from given group.
     *
     * @param variableGroupName  Call variable group that contains variable to remove.
     * @param variableName       Call variable name to remove.
     * @throws ObjectNotFoundException  Call variable group or call variable not found on tenant service.
     */
    @Operation(OperationType.MODIFY)
    void deleteCallVariable(String variableGroupName, String variableName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, ServerException,
                ConcurrentModificationException, ObjectNotFoundException;

    /**
     * Get call variables located in given variable group by name or name pattern.
     *
     * @param variableGroupName    Call variable group name.
     * @param variableNamePattern  Call variable name or name pattern.
     * @throws ObjectNotFoundException Call variable group not found on tenant service.
     */
    @Operation(OperationType.QUERY)
    Collection<CallVariable> getCallVariables(String variableGroupName, String variableNamePattern)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException,
                ServerException, ObjectNotFoundException;

    // ---------------------------------- CONTACT FIELDS----------------------------------------------------

    /**
     * <p>Creates contact(CRM) field.</p>
     *
     * @throws ObjectAlreadyExistsException Field already exists.
     * @throws ObjectsCountLimitExceededException Fields count limit exceeded.
     * @throws ExecutionRestrictionException Field creation is restricted.
     */
    @Operation(OperationType.MODIFY)
    void createContactFieldV2(ContactField contactField)
        throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
               MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
               OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException,
               ObjectsCountLimitExceededException, ExecutionRestrictionException, ServerException, ConcurrentModificationException;

    /**
     * Modify contact field properties.
     *
     * @throws ObjectNotFoundException Contact field not found on tenant service.
     */
    @Operation(OperationType.MODIFY)
    void modifyContactFieldV2(ContactField contactField)
        throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
               MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
               OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
               ConcurrentModificationException, ServerException;

    /**
     * Get contact field(s).
     *
     * @param fieldNamePattern  Field name or name pattern.
     */
    @Operation(OperationType.QUERY)
    Collection<ContactField> getContactFieldsV2(String fieldNamePattern)
        throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
               MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
               OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException;

    /**
     * Deletes contact field.
     *
     * @param fieldName Field to delete
     * @throws ObjectNotFoundException    Field not found on tenant service.
     * @throws ObjectInUseException       Field is in use by tenant service.
     */
    @Operation(OperationType.MODIFY)
    void deleteContactField(String fieldName)
        throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
               MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
               OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
               ConcurrentModificationException, ObjectInUseException, ServerException,
               ExecutionRestrictionException;

    // ---------------------------------WEB CONNECTORS----------------------------------------------------

    /**
     * Creates web connector configuration.
     *
     * @param webConnector    Requires webConnector.name
     * @throws ObjectNotFoundException                    Linked entity not found on service.
     * @throws ObjectAlreadyExistsException               WebConnector already exists.
     */
    @Operation(OperationType.MODIFY)
    void createWebConnector(WebConnector webConnector)
        throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
               MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
               OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException,
               ObjectNotFoundException, ConcurrentModificationException, ServerException;

    /**
     * Modify web connector properties.
     *
     * @throws ObjectNotFoundException Web connector not found on tenant service.
     *         Or field referenced in the request not found on tenant service.
     */
    @Operation(OperationType.MODIFY)
    void modifyWebConnector(WebConnector webConnector)
        throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
               MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
               OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
               ConcurrentModificationException, ServerException;

    /**
     * Get web connector(s) definitions.
     *
     * @param webConnectorNamePattern Web connector name or name pattern.
     */
    @Operation(OperationType.QUERY)
    Collection<WebConnector> getWebConnectors(String webConnectorNamePattern)
        throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
               MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
               OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException,
               ServerException;

    /**
     * Deletes web connector definition.
     *
     * @throws ObjectNotFoundException Web connector not found on tenant service.
     */
    @Operation(OperationType.MODIFY)
    void deleteWebConnector(String webConnectorName)
        throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
               MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
               OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
               ObjectInUseException, ServerException, ConcurrentModificationException;

    // ---------------------------------DIALING RULES-----------------------------------------------------

    /**
     * Sets dialing rules.
     *
     * @param rules List of dialing rules.
     * @param phonePrefixes Phone prefixes.
     */
    @Operation(OperationType.MODIFY)
    void setDialingRules(Collection<DialingRule> rules, Collection<String> phonePrefixes)
        throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
               MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
               OperationsLimitExceededException, AccessDisallowedException,
               ConcurrentModificationException, ServerException;

    /**
     * Get dialing rules.
     *
     * @param phonePrefix Phone prefix or pattern.
     */
    @Operation(OperationType.QUERY)
    Collection<DialingRule> getDialingRules(String phonePrefix)
        throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
               MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
               OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException,
               ServerException;

    // -------------------------------- VCC CONFIGURATION----------------------------------------------

    /**
     * Creates/Modifies service VCC configuration.
     *
     * @param vccConfigNew vcc configuration fields to modify
     * @throws ObjectNotFoundException VCC config creation forbidden by service setup.
     */
    @Operation(OperationType.MODIFY)
    void modifyVCCConfigurationV2(VCCConfiguration vccConfigNew)
        throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
               MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
               OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException,
               ObjectNotFoundException, ServerException;

    /**
     * Get VCC configuration.
     */
    @Operation(OperationType.QUERY)
    VCCConfiguration getVCCConfigurationV2()
        throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
               ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
               ServerException;

    // ---------------------------------------- VOICEMAIL GREETINGS ----------------------------------------

    /**
     * Set/Modify skill voicemail greeting. Expects wav file.
     *
     * @param skillName Skill name
     * @param promptData Wave file as data handler
     * @throws IncorrectArgumentException If arguments are incorrect
     * @throws ObjectNotFoundException Skill not found on tenant service.
     */
    @Operation(OperationType.MODIFY)
    void setSkillVoicemailGreeting( String skillName, DataHandler promptData )
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException,
                OperationsLimitExceededException, AccessDisallowedException, WavFileUploadFailedException,
                InvalidImportDataException, ParseException, RemoteException, ObjectNotFoundException, ServerException;

    /**
     * Get skill voicemail greeting.
     *
     * @param skillName Skill name
     * @return DataHandler object for reading file
     * @throws IncorrectArgumentException If arguments are incorrect
     * @throws FinderException If wav file can not be found
     * @throws RemoteException If get content failed
     * @throws ObjectNotFoundException Skill not found on tenant service.
     */
    @Operation(OperationType.QUERY)
    DataHandler getSkillVoicemailGreeting( String skillName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ServerException, OperationsLimitExceededException, MissedArgumentException, AccessDisallowedException, ObjectNotFoundException, RemoteException, FinderException, ConcurrentModificationException;

    /**
     * Set/Modify agent voicemail greeting. Expects wav file.
     *
     * @param userName Username
     * @param promptData Wave file as data handler
     * @throws IncorrectArgumentException If arguments are incorrect
     * @throws ObjectNotFoundException User not found on tenant service.
     */
    @Operation(OperationType.MODIFY)
    void setUserVoicemailGreeting( String userName, DataHandler promptData )
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException,
                OperationsLimitExceededException, AccessDisallowedException, WavFileUploadFailedException,
                InvalidImportDataException, ParseException, RemoteException, ObjectNotFoundException, ServerException;


    /**
     * Get agent voicemail greeting.
     *
     * @param userName Username
     * @return DataHandler object for reading file
     * @throws IncorrectArgumentException If arguments are incorrect
     * @throws FinderException If wav file can not be found
     * @throws RemoteException If get content failed
     * @throws ObjectNotFoundException User not found on tenant service.
     */
    @Operation(OperationType.QUERY)
    DataHandler getUserVoicemailGreeting(String userName)
        throws  AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                IncorrectArgumentException, ServerException, OperationsLimitExceededException, MissedArgumentException, AccessDisallowedException, ObjectNotFoundException, RemoteException, FinderException, ConcurrentModificationException;
}
