package com.syratec.ws.admin.service.v1;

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
 * Administration service for lists, contacts, users, skills, campaigns and
 * related configuration.
 *
 */
public interface AdminWebServiceV1 {

    /**
     * Adds records to create or update contacts in a list.
     *
     * @param listName Name of the list to which the contacts are added
     * @param settings List update settings
     * @param csvData Import data (comma delimited)
     * @return Import identifier
     */
    @Operation(OperationType.UPLOAD)
    public ImportIdentifier addToListCsv(
            String listName,
            ListUpdateSettings settings,
            String csvData) 
            throws 
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException,
            CrmFieldNotFoundException;

    /**
     * Adds records to create or update contacts in a list.
     *
     * @param listName Name of the list to which the contacts are added
     * @param settings List update settings
     * @param data Import data
     * @return Import identifier
     */
    @Operation(OperationType.UPLOAD)
    public ImportIdentifier addToList(
            String listName,
            ListUpdateSettings settings,
            ImportData data) 
            throws 
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException,
            InvalidImportDataException, ServerException, 
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Imports records from FTP location for the specified list to add/update contacts
     *
     * @param listName Name of the list to which the contacts are added
     * @param settings List update settings
     * @param ftpSettings FTP server settings
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ListNotFoundException
     * @throws ConcurrentModificationException
     * @throws MissedArgumentException
     * @throws IncorrectArgumentException
     * @throws ScheduleNotFoundException
     * @throws ScheduleOperationFailedException
     * @throws ImportInProgressException
     * @throws ServerException
     */
    @Operation(OperationType.UPLOAD)
    public void addToListFtp(
            String listName,
            ListUpdateSettings settings,
            FtpImportSettings ftpSettings) 
            throws 
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ListNotFoundException, ConcurrentModificationException,
            MissedArgumentException, IncorrectArgumentException,
            ScheduleNotFoundException, ScheduleOperationFailedException,
            ImportInProgressException, ServerException,
            CrmFieldNotFoundException;

    /**
     * Deletes records matching criteria from a list.
     *
     * @param listName Name of the list whose records should be deleted
     * @param settings List delete settings
     * @param csvData Import data (comma delimited)
     * @return Import identifier
     */
    @Operation(OperationType.UPLOAD)
    public ImportIdentifier deleteFromListCsv(
            String listName,
            ListDeleteSettings settings,
            String csvData) 
            throws 
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException,
            CrmFieldNotFoundException;

    /**
     * Deletes records matching criteria from a list.
     *
     * @param listName Name of the list whose records should be deleted
     * @param settings List delete settings
     * @param data Import data
     * @return Import identifier
     */
    @Operation(OperationType.UPLOAD)
    public ImportIdentifier deleteFromList(
            String listName,
            ListDeleteSettings settings,
            ImportData data) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException,
            InvalidImportDataException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Imports records from FTP location for the specified list to delete contacts
     *
     * @param listName Name of the list from which the contacts are deleted
     * @param settings List delete settings
     * @param ftpSettings FTP server settings
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ListNotFoundException
     * @throws ConcurrentModificationException
     * @throws MissedArgumentException
     * @throws IncorrectArgumentException
     * @throws ScheduleNotFoundException
     * @throws ScheduleOperationFailedException
     * @throws ImportInProgressException
     * @throws ServerException
     */
    @Operation(OperationType.UPLOAD)
    public void deleteFromListFtp(
            String listName,
            ListDeleteSettings settings,
            FtpImportSettings ftpSettings) 
            throws 
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ListNotFoundException, ConcurrentModificationException,
            MissedArgumentException, IncorrectArgumentException,
            ScheduleNotFoundException, ScheduleOperationFailedException,
            ImportInProgressException, ServerException,
            CrmFieldNotFoundException;

    /**
     * Deletes all records from a list.
     *
     * @param listName Name of the list whose records are to be deleted
     * @param removeFromCrm If set to 'email', records will be removed only if they have email field present. If set to 'all', all will be removed.
     * @return Import identifier
     */
    @Operation(OperationType.UPLOAD)
    public ImportIdentifier deleteAllFromList(
            String listName,
            String removeFromCrm)
            throws 
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException;

    
    /**
     * Adds records to create or update a CRM.
     *
     * @param settings CRM update settings
     * @param csvData Import data (comma delimited)
     * @return Import identifier
     */
    @Operation(OperationType.UPLOAD)
    public ImportIdentifier updateContactsCsv(
            CrmUpdateSettings settings,
            String csvData) 
            throws 
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException,
            CrmFieldNotFoundException;

    
    /**
     * Adds records to create or update a CRM.
     *
     * @param settings CRM update settings
     * @param data Import data
     * @return Import identifier
     */
    @Operation(OperationType.UPLOAD)
    public ImportIdentifier updateContacts(
            CrmUpdateSettings settings,
            ImportData data) 
            throws 
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, InvalidImportDataException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException,
            CrmFieldNotFoundException;

    /**
     * Uploads CRM fields to add/update via FTP
     *
     * @param settings CRM  update settings
     * @param ftpSettings FTP server settings
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws ScheduleNotFoundException
     * @throws ScheduleOperationFailedException
     * @throws ImportInProgressException
     * @throws ServerException
     * @throws CrmFieldNotFoundException
     */
    @Operation(OperationType.UPLOAD)
    public void updateContactsFtp(
            CrmUpdateSettings settings,
            FtpImportSettings ftpSettings)
            throws 
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, IncorrectArgumentException,
            MissedArgumentException, ScheduleNotFoundException,
            ScheduleOperationFailedException, ImportInProgressException,
            ServerException, CrmFieldNotFoundException;

    /**
     * Retrieves records from CRM that match certain criteria. The size of the result set can be limited.
     *
     * @param criteria contact lookup criteria
     * @return contact lookup results
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws CrmFieldNotFoundException
     * @throws ServerException
     */
    @Operation(OperationType.QUERY)
    public ContactsLookupResult getContactRecords(
            CrmLookupCriteria criteria)
            throws 
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, IncorrectArgumentException,
            MissedArgumentException, CrmFieldNotFoundException,
            ServerException;

    
    /**
     * Deletes CRM records matching criteria in input.
     *
     * @param settings CRM delete settings
     * @param csvData Import data (comma delimited)
     * @return Import identifier
     */
    @Operation(OperationType.UPLOAD)
    public ImportIdentifier deleteFromContactsCsv(
            CrmDeleteSettings settings,
            String csvData) 
            throws 
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException,
            CrmFieldNotFoundException;

    /**
     * Deletes CRM records matching criteria in input.
     *
     * @param settings CRM delete settings
     * @param data Import data
     * @return Import identifier
     */
    @Operation(OperationType.UPLOAD)
    public ImportIdentifier deleteFromContacts(
            CrmDeleteSettings settings,
            ImportData data) 
            throws 
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException,
            InvalidImportDataException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Deletes CRM fields matching criteria
     *
     * @param settings CRM delete settings
     * @param ftpSettings FTP server settings
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws ScheduleNotFoundException
     * @throws ScheduleOperationFailedException
     * @throws ImportInProgressException
     * @throws ServerException
     * @throws CrmFieldNotFoundException
     */
    @Operation(OperationType.UPLOAD)
    public void deleteFromContactsFtp(
            CrmDeleteSettings settings,
            FtpImportSettings ftpSettings)
            throws 
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, IncorrectArgumentException,
            MissedArgumentException, ScheduleNotFoundException,
            ScheduleOperationFailedException, ImportInProgressException,
            ServerException, CrmFieldNotFoundException;

    
    /**
     * Updates dispositions of campaign records.
     *
     * @param campaignName Name of the outbound campaign
     * @param settings Dispositions import settings
     * @param csvData Import data (comma delimited)
     * @return Import identifier
     */
    @Operation(OperationType.UPLOAD)
    public ImportIdentifier updateDispositionsCsv(
            String campaignName,
            DispositionsUpdateSettings settings,
            String csvData) 
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            CampaignNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, 
            WrongCampaignTypeException,
            CrmFieldNotFoundException;

    /**
     * Updates dispositions of campaign records.
     *
     * @param campaignName Name of the outbound campaign
     * @param settings Dispositions import settings
     * @param data Import data
     * @return Import identifier
     */
    @Operation(OperationType.UPLOAD)
    public ImportIdentifier updateDispositions(
            String campaignName,
            DispositionsUpdateSettings settings,
            ImportData data)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            CampaignNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException,
            InvalidImportDataException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, WrongCampaignTypeException, CrmFieldNotFoundException;

    /**
     * Uploads disposition updates of campaign records via FTP
     *
     * @param campaignName Name of the outbound campaign
     * @param settings Dispositions import settings
     * @param ftpSettings FTP server settings
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws ScheduleNotFoundException
     * @throws ScheduleOperationFailedException
     * @throws ImportInProgressException
     * @throws ServerException
     * @throws CampaignNotFoundException
     * @throws CrmFieldNotFoundException
     */
    @Operation(OperationType.UPLOAD)
    public void updateDispositionsFtp(
            String campaignName,
            DispositionsUpdateSettings settings,
            FtpImportSettings ftpSettings)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, IncorrectArgumentException,
            MissedArgumentException, ScheduleNotFoundException,
            ScheduleOperationFailedException, ImportInProgressException,
            ServerException, CampaignNotFoundException, CrmFieldNotFoundException;

    
    /**
     * Imports contacts to add/update to the lists with the ability to obtain import result synchronously
     *
     * @param listName Name of the list to which the contacts are added
     * @param settings List update settings
     * @param record Single record data to import
     * @return Import result
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ListNotFoundException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws InvalidImportDataException
     * @throws InternalImportException
     * @throws ImportCancelledException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws CrmFieldNotFoundException
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    public ListImportResult addRecordToList(
            String listName,
            ListUpdateSettings settings,
            RecordData record) 
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, InvalidImportDataException,
            InternalImportException, ImportCancelledException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException,
            CrmFieldNotFoundException;

    /**
     * Deletes a contact from the list with the ability to obtain import result synchronously
     *
     * @param listName Name of the list from which the contact is deleted
     * @param settings List delete settings
     * @param record Single record data to delete
     * @return Import result
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ListNotFoundException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws InvalidImportDataException
     * @throws InternalImportException
     * @throws ImportCancelledException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws CrmFieldNotFoundException
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    public ListImportResult deleteRecordFromList(
            String listName,
            ListDeleteSettings settings,
            RecordData record)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, InvalidImportDataException,
            InternalImportException, ImportCancelledException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException,
            CrmFieldNotFoundException ;

    /**
     * Updates a single CRM record synchronously
     *
     * @param settings CRM update settings
     * @param record Single record data to import
     * @return Import result
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws InvalidImportDataException
     * @throws InternalImportException
     * @throws ImportCancelledException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws CrmFieldNotFoundException
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    public CrmImportResult updateCrmRecord(
            CrmUpdateSettings settings,
            RecordData record)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ConcurrentModificationException, IncorrectArgumentException,
            InvalidImportDataException, InternalImportException,
            ImportCancelledException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Asynchronously adds records to the list to create or update contacts
     *
     * @param listName Name of the list to which the contacts are added
     * @param settings List update settings
     * @param data Import data
     * @return Import identifier
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ListNotFoundException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws InvalidImportDataException
     * @throws InternalImportException
     * @throws ImportRecordsCountLimitExceededException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws CrmFieldNotFoundException
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    public ImportIdentifier asyncAddRecordsToList(
            String listName,
            ListUpdateSettings settings,
            ImportData data)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, InvalidImportDataException,
            InternalImportException, ImportRecordsCountLimitExceededException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException ,
            CrmFieldNotFoundException;

    /**
     * Asynchronously deletes records from the list
     *
     * @param listName Name of the list from which the contacts are deleted
     * @param settings List delete settings
     * @param data Import data
     * @return Import identifier
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ListNotFoundException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws InvalidImportDataException
     * @throws InternalImportException
     * @throws ImportRecordsCountLimitExceededException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws CrmFieldNotFoundException
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    public ImportIdentifier asyncDeleteRecordsFromList(
            String listName,
            ListDeleteSettings settings,
            ImportData data)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, InvalidImportDataException,
            InternalImportException, ImportRecordsCountLimitExceededException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException ,
            CrmFieldNotFoundException;

    /**
     * Asynchronously adds records to the CRM to create or update contacts
     *
     * @param settings CRM Update settings
     * @param data Import data
     * @return Import identifier
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws InvalidImportDataException
     * @throws InternalImportException
     * @throws ImportRecordsCountLimitExceededException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws CrmFieldNotFoundException
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    public ImportIdentifier asyncUpdateCrmRecords(
            CrmUpdateSettings settings,
            ImportData data)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ConcurrentModificationException, IncorrectArgumentException,
            InvalidImportDataException, InternalImportException,
            ImportRecordsCountLimitExceededException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Checks if a previously uploaded import is running
     *
     * @param identifier Import identifier
     * @param timeout Timeout in milliseconds. Returns immediately if it is null.
     * @return True if import is running
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws UnknownIdentifierException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException 
     * @throws IncorrectArgumentException 
     * @throws MissedArgumentException 
     */
    @Operation(OperationType.QUERY)
    public boolean isImportRunning(
            ImportIdentifier identifier,
            Long timeout)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            UnknownIdentifierException, ServerException, 
            OperationsLimitExceededException, AccessDisallowedException,
            IncorrectArgumentException, MissedArgumentException;

    /**
     * Retrieves result of list update import operation by the import identifier
     *
     * @param identifier Import identifier
     * @return List update result
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws UnknownIdentifierException
     * @throws ServerException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException 
     * @throws MissedArgumentException 
     * @throws ResultIsNotReadyException 
     */
    @Operation(OperationType.QUERY)
    public ListImportResult getListImportResult(
            ImportIdentifier identifier)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            UnknownIdentifierException, ServerException, 
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, 
            ResultIsNotReadyException;

    /**
     * Retrieves result of update CRM import operation by the import identifier
     *
     * @param identifier Import identifier
     * @return CRM update result
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws UnknownIdentifierException
     * @throws ServerException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws ResultIsNotReadyException
     */
    @Operation(OperationType.QUERY)
    public CrmImportResult getCrmImportResult(
            ImportIdentifier identifier)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            UnknownIdentifierException, ServerException, 
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException,
            ResultIsNotReadyException;

    /**
     * Retrieves result of dispositions import operation by the import identifier
     *
     * @param identifier Import identifier
     * @return Dispositions import result
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws UnknownIdentifierException
     * @throws ServerException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws ResultIsNotReadyException
     */
    @Operation(OperationType.QUERY)
    public DispositionsImportResult getDispositionsImportResult(
            ImportIdentifier identifier)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            UnknownIdentifierException, ServerException, 
            IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, ResultIsNotReadyException;

    /**
     * Creates a list
     * Throws ListAlreadyExistsException if a list with this name already exists on the server
     *
     * @param listName list name
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws ListAlreadyExistsException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     */
    @Operation(OperationType.MODIFY)
    public void createList(
            String listName)
            throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            ListAlreadyExistsException, ServerException, 
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException;

    /**
     * Returns the list names matching pattern
     *
     * @param listNamePattern List name pattern
     * @return Collection of list details info
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws InvalidRegexpPatternException
     * @throws AccessDisallowedException 
     * @throws MissedArgumentException 
     */
    @Operation(OperationType.QUERY)
    public Collection<ListInfo> getListsInfo(
            String listNamePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ServerException, OperationsLimitExceededException,
            InvalidRegexpPatternException, AccessDisallowedException,
            MissedArgumentException;

    /**
     * Deletes a list
     *
     * @param listName name of the list to delete. The list must not be used by any campaigns.
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws OperationsLimitExceededException
     * @throws ConcurrentModificationException
     * @throws ListNotFoundException in case if the list was not found by the specified name
     * @throws ListCantBeRemovedException in case if the list is used by one or more campaigns, so it can't be deleted
     * @throws AccessDisallowedException 
     * @throws IncorrectArgumentException 
     * @throws MissedArgumentException 
     * @throws ServerException 
     */
    @Operation(OperationType.MODIFY)
    public void deleteList(String listName) throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, ConcurrentModificationException,
            ListNotFoundException, ListCantBeRemovedException,
            AccessDisallowedException, IncorrectArgumentException, 
            MissedArgumentException, ServerException;

    /**
     * Gets basic information about the agent
     *
     * @param userName Agent user name
     * @return Agent's general information
     */
    @Operation(OperationType.QUERY)
    public UserGeneralInfo getUserGeneralInfo(
            String userName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, UserNotFoundException, ServerException, 
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, ExecutionRestrictionException;

    /**
     * Gets full information about the agent
     *
     * @param userName Agent user name
     * @return Agent detailed information
     */
    @Operation(OperationType.QUERY)
    public UserInfo getUserInfo(
            String userName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, UserNotFoundException, ServerException, 
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, ExecutionRestrictionException ;

    /**
     * Returns general information about users matching the specified user name pattern
     *
     * @param userNamePattern User name pattern. Use % to include an arbitrary number of any characters in the result, and _ to match any given character.
     * @return Users general info collection
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws InvalidRegexpPatternException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     */
    @Operation(OperationType.QUERY)
    public Collection<UserGeneralInfo> getUsersGeneralInfo(
            String userNamePattern)
            throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, InvalidRegexpPatternException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;

    /**
     * Returns full information about users matching the specified user name pattern
     *
     * @param userNamePattern User name pattern. Use % to include an arbitrary number of any characters in the result, and _ to match any given character.
     * @return Users info collection
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws InvalidRegexpPatternException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     */
    @Operation(OperationType.QUERY)
    public Collection<UserInfo> getUsersInfo(
            String userNamePattern)
            throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, InvalidRegexpPatternException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;

    /**
     * Creates user with the specified user information
     *
     * @param userInfo Detailed user information
     * @return Created user detailed information (with generated user ID)
     */
    @Operation(OperationType.MODIFY)
    public UserInfo createUser(
            UserInfo userInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException, UserAlreadyExistsException,
            TooManyUsersException, TooManyExtensionsException, InvalidUserDataException, 
            ServerException, OperationsLimitExceededException, 
            AccessDisallowedException, MissedArgumentException,
            SkillNotFoundException, ExtensionAlreadyInUseException,
            ExecutionRestrictionException, NICELicencesExceededException,
            MissedOsLoginException, UserHasNoRequiredRolesException;

    /**
     * Removes a user from the System
     *
     * @param userName User name
     */
    @Operation(OperationType.MODIFY)
    public void deleteUser(
            String userName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            UserNotFoundException, UserCantBeDeletedException, ServerException, 
            OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException,
            ExecutionRestrictionException;

    /**
     * Modify user properties based on the values in the UserInfo parameter
     *
     * @param userGeneralInfo User's general information
     * @param extendedInfo User's extended general information. Can be null
     * @param roleTypes User roles
     * @return User's detailed information
     * @throws com.syratec.ws.admin.exceptions.UserNotFoundException
     */
    @Operation(OperationType.MODIFY)
    public UserInfo modifyUser(
            UserGeneralInfo userGeneralInfo,
            UserRoles extendedInfo,
            Collection<UserRoleType> roleTypes)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            UserNotFoundException, ServerException, OperationsLimitExceededException, 
            AccessDisallowedException, MissedArgumentException,
            CantModifyObjectException, ExecutionRestrictionException ,
            ExtensionAlreadyInUseException, NICELicencesExceededException,
            MissedOsLoginException ;

    /**
     * Adds and removes canned reports for one user in a single MODIFY call and returns the user's
     * updated UserInfo. Reports to add are passed as CannedReport objects, but reports to remove
     * are passed as plain name strings. ObjectNotFoundException is declared for references that do
     * not resolve. UserHasNoRequiredRolesException is declared for a user who lacks the roles
     * needed to receive the change. ExtensionAlreadyInUseException is also declared, although no
     * extension is passed in.
     */
    @Operation(OperationType.MODIFY)
    public UserInfo modifyUserCannedReports(
            String userName,
            Collection<CannedReport> reportsToAdd,
            Collection<String> reportsToRemove)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            UserNotFoundException, ServerException, 
            OperationsLimitExceededException, MissedArgumentException,
            AccessDisallowedException, CantModifyObjectException,
            ExecutionRestrictionException, ExtensionAlreadyInUseException,
            UserHasNoRequiredRolesException, ObjectNotFoundException;

    /**
     * Returns a skill by exact name. An unknown name raises SkillNotFoundException. getSkillInfo
     * returns a SkillInfo for the same name.
     */
    @Operation(OperationType.QUERY)
    public Skill getSkill(
            String skillName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, SkillNotFoundException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;

    /**
     * Returns a SkillInfo for a skill by exact name. An unknown name raises
     * SkillNotFoundException.
     */
    @Operation(OperationType.QUERY)
    public SkillInfo getSkillInfo(
            String skillName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, SkillNotFoundException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;

    /**
     * Returns the skills whose names match the pattern. An invalid pattern raises
     * InvalidRegexpPatternException.
     */
    @Operation(OperationType.QUERY)
    public Collection<Skill> getSkills(
            String skillNamePattern) throws AdminSessionClosedException,
                    InvalidAccountException, UserAlreadyLoggedInException,
                    ServiceUnavailableException, IncorrectArgumentException,
                    InvalidRegexpPatternException, ServerException,
                    OperationsLimitExceededException, AccessDisallowedException,
                    MissedArgumentException;

    /**
     * Same lookup as getSkills, but returns SkillInfo entries.
     */
    @Operation(OperationType.QUERY)
    public Collection<SkillInfo> getSkillsInfo(
            String skillNamePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, InvalidRegexpPatternException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;

    /**
     * Creates a skill and returns its SkillInfo. A duplicate name raises
     * SkillAlreadyExistsException. UserNotFoundException is declared, so users named inside the
     * SkillInfo must exist. ObjectsCountLimitExceededException marks the account cap.
     */
    @Operation(OperationType.MODIFY)
    public SkillInfo createSkill(
            SkillInfo skillInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            SkillAlreadyExistsException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, UserNotFoundException, ObjectsCountLimitExceededException;

    /**
     * Modify an existing skill
     *
     * @param skill New skill info
     * @return Modified skill info
     */
    @Operation(OperationType.MODIFY)
    public SkillInfo modifySkill(
            Skill skill)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            SkillNotFoundException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;

    /**
     * Deletes a skill. SkillCantBeDeletedException is declared, so the server can refuse the
     * delete even when the skill exists.
     */
    @Operation(OperationType.MODIFY)
    public void deleteSkill(
            String skillName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            SkillNotFoundException, SkillCantBeDeletedException, ServerException, 
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException;

    /**
     * Assigns a skill to a user. Both the user and the skill must exist, and a user who already
     * has the skill raises UserAlreadyHasSkillException.
     */
    @Operation(OperationType.MODIFY)
    public void userSkillAdd(
            UserSkill userSkill)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            UserNotFoundException, SkillNotFoundException,
            UserAlreadyHasSkillException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException;

    /**
     * Removes a skill from a user. The user must currently have the skill, or
     * UserDoesntHaveSkillException is raised.
     */
    @Operation(OperationType.MODIFY)
    public void userSkillRemove(
            UserSkill userSkill)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            UserNotFoundException, SkillNotFoundException,
            UserDoesntHaveSkillException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException;

    /**
     * Changes the attributes of a user's existing skill assignment. It never adds one: a user
     * without the skill raises UserDoesntHaveSkillException.
     */
    @Operation(OperationType.MODIFY)
    public void userSkillModify(
            UserSkill userSkill)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            UserNotFoundException, SkillNotFoundException,
            UserDoesntHaveSkillException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException;

    /**
     * Check phone numbers against the DNC list
     *
     * @param phoneNumbers Numbers to check
     * @return Collection of numbers that are in DNC list
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws TooManyItemsException
     */
    @Operation(OperationType.QUERY)
    public Collection<String> checkDncForNumbers(
            Collection<String> phoneNumbers)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, TooManyItemsException;
    

    /**
     * Add numbers to DNC
     *
     * @param phoneNumbers Numbers to add
     * @return Number of added numbers
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws ExecutionRestrictionException
     * @throws TooManyItemsException
     */
    @Operation(OperationType.MODIFY)
    public int addNumbersToDnc(
            Collection<String> phoneNumbers)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, ExecutionRestrictionException, 
            TooManyItemsException;

    /**
     * Remove numbers from DNC
     *
     * @param phoneNumbers Numbers to remove
     * @return Number of removed numbers
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws TooManyItemsException
     */
    @Operation(OperationType.MODIFY)
    public int removeNumbersFromDnc(
            Collection<String> phoneNumbers)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, TooManyItemsException;

    /**
     * Renames a campaign. The new name must not be taken, or CampaignAlreadyExistsException is
     * raised. WrongCampaignStateException is declared, so the rename can be refused while the
     * campaign is in certain states.
     */
    @Operation(OperationType.MODIFY)
    public void renameCampaign(
            String campaignName,
            String newCampaignName)
            throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignAlreadyExistsException,
            WrongCampaignStateException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, 
            ServerException;

    /**
     * Deletes a campaign by name. WrongCampaignStateException is declared, so the delete can be
     * refused while the campaign is in certain states. ImportInProgressException is declared, so a
     * running import can also block the delete.
     */
    @Operation(OperationType.MODIFY)
    public void deleteCampaign(
            String campaignName)
            throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, WrongCampaignStateException,
            MissedArgumentException, ImportInProgressException,
            OperationsLimitExceededException, AccessDisallowedException, 
            ServerException;

    /**
     * Creates an outbound campaign from a full OutboundCampaign description. Every referenced
     * object must already exist: IVR script, dial profile, prompt, reason code and disposition
     * each have their own not-found exception. A duplicate campaign name raises
     * CampaignAlreadyExistsException.
     */
    @Operation(OperationType.MODIFY)
    public void createOutboundCampaign(
            OutboundCampaign outboundCampaignInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignAlreadyExistsException, MissedArgumentException,
            IvrScriptNotFoundException, 
            DialProfileNotFoundException, PromptNotFoundException,
            OperationsLimitExceededException, AccessDisallowedException, 
            ReasonCodeNotFoundException, ServerException,
            DispositionNotFoundException;

    /**
     * Replaces the settings of an existing outbound campaign. The campaign is identified from
     * inside the OutboundCampaign argument. A name that belongs to another campaign type raises
     * WrongCampaignTypeException. Referenced objects must resolve, as in createOutboundCampaign.
     */
    @Operation(OperationType.MODIFY)
    public void modifyOutboundCampaign(
            OutboundCampaign outboundCampaignInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, WrongCampaignTypeException,
            MissedArgumentException, DialProfileNotFoundException, IvrScriptNotFoundException,
            PromptNotFoundException, OperationsLimitExceededException, AccessDisallowedException, 
            ReasonCodeNotFoundException, DispositionNotFoundException, ServerException;

    /**
     * Returns an outbound campaign by name. A campaign of another type raises
     * WrongCampaignTypeException, so a caller that does not know the type should first check it
     * with getCampaigns.
     */
    @Operation(OperationType.QUERY)
    public OutboundCampaign getOutboundCampaign(
            String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, WrongCampaignTypeException,
            MissedArgumentException, OperationsLimitExceededException, 
            AccessDisallowedException, ServerException;

    /**
     * Creates an autodial campaign. Referenced skills, dial profile, IVR script, reason codes and
     * dispositions must already exist, and each has its own not-found exception. Unlike outbound
     * creation, it declares SkillNotFoundException and no PromptNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void createAutodialCampaign(
            AutodialCampaign autodialCampaignInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignAlreadyExistsException, MissedArgumentException,
            DialProfileNotFoundException, OperationsLimitExceededException, 
            AccessDisallowedException, ReasonCodeNotFoundException,
            SkillNotFoundException, IvrScriptNotFoundException, DispositionNotFoundException,
            ServerException;

    /**
     * Replaces the settings of an existing autodial campaign. A name that belongs to another
     * campaign type raises WrongCampaignTypeException, and referenced objects must resolve.
     */
    @Operation(OperationType.MODIFY)
    public void modifyAutodialCampaign(
            AutodialCampaign autodialCampaignInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            DialProfileNotFoundException, WrongCampaignTypeException,
            OperationsLimitExceededException, SkillNotFoundException,
            ReasonCodeNotFoundException, AccessDisallowedException, 
            IvrScriptNotFoundException, DispositionNotFoundException,
            ServerException;

    /**
     * Returns an autodial campaign by name. A campaign of another type raises
     * WrongCampaignTypeException.
     */
    @Operation(OperationType.QUERY)
    public AutodialCampaign getAutodialCampaign(
            String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            WrongCampaignTypeException, OperationsLimitExceededException, 
            AccessDisallowedException, ServerException;

    /**
     * Creates an inbound campaign
     *
     * @param campaignInfo Inbound campaign settings
     */
    @Operation(OperationType.MODIFY)
    public void createInboundCampaign(
            InboundCampaign campaignInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignAlreadyExistsException, MissedArgumentException,
            DialProfileNotFoundException, OperationsLimitExceededException, 
            AccessDisallowedException, PromptNotFoundException,
            IvrScriptNotFoundException, ReasonCodeNotFoundException,
            DispositionNotFoundException, ServerException;

    /**
     * Modifies an existing inbound campaign
     *
     * @param campaignInfo Inbound campaign settings
     */
    @Operation(OperationType.MODIFY)
    public void modifyInboundCampaign(
            InboundCampaign campaignInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            DialProfileNotFoundException, WrongCampaignTypeException,
            OperationsLimitExceededException, AccessDisallowedException,
            PromptNotFoundException, IvrScriptNotFoundException, ServerException, 
            DispositionNotFoundException, ReasonCodeNotFoundException;

    /**
     * Returns an inbound campaign by name. A campaign of another type raises
     * WrongCampaignTypeException.
     */
    @Operation(OperationType.QUERY)
    public InboundCampaign getInboundCampaign(
            String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            WrongCampaignTypeException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Lists campaigns whose names match the pattern and that are of the given CampaignType. An
     * invalid pattern raises InvalidRegexpPatternException.
     */
    @Operation(OperationType.QUERY)
    public Collection<Campaign> getCampaigns(
            String campaignNamePattern,
            CampaignType type)
            throws IncorrectArgumentException, InvalidRegexpPatternException,
            MissedArgumentException, AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, 
            AccessDisallowedException, ServerException;

    /**
     * Starts a campaign by name. A state transition the server refuses raises
     * CampaignStateUpdateException.
     */
    @Operation(OperationType.MODIFY)
    public void startCampaign(
            String name) throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, ConcurrentModificationException,
                    CampaignNotFoundException, CampaignStateUpdateException,
                    MissedArgumentException, OperationsLimitExceededException, 
                    AccessDisallowedException, ServerException;

    /**
     * Stops a campaign by name. A state transition the server refuses raises
     * CampaignStateUpdateException.
     */
    @Operation(OperationType.MODIFY)
    public void stopCampaign(
            String name) throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, ConcurrentModificationException,
                    CampaignNotFoundException, CampaignStateUpdateException,
                    MissedArgumentException, OperationsLimitExceededException, 
                    AccessDisallowedException, ServerException;

    /**
     * Force-stops a campaign. It has the same signature and exceptions as stopCampaign and is a
     * separate entry point. A transition the server refuses raises CampaignStateUpdateException.
     */
    @Operation(OperationType.MODIFY)
    public void forceStopCampaign(
            String name) throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, ConcurrentModificationException,
                    CampaignNotFoundException, CampaignStateUpdateException,
                    MissedArgumentException, OperationsLimitExceededException, 
                    AccessDisallowedException, ServerException;

    /**
     * Resets a campaign. WrongCampaignTypeException is declared here but not on startCampaign,
     * stopCampaign or forceStopCampaign, so resetting is limited to some campaign types. A state
     * transition the server refuses raises CampaignStateUpdateException.
     */
    @Operation(OperationType.MODIFY)
    public void resetCampaign(
            String name) throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, ConcurrentModificationException,
                    CampaignNotFoundException, CampaignStateUpdateException,
                    MissedArgumentException, WrongCampaignTypeException, 
                    OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Resets the list position of the campaign with the given name. Unlike resetCampaign, it
     * declares neither CampaignStateUpdateException nor WrongCampaignTypeException.
     */
    @Operation(OperationType.MODIFY)
    public void resetListPosition(
            String name) throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, ConcurrentModificationException,
                    CampaignNotFoundException, MissedArgumentException, 
                    OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Reads the current state of a campaign. The Long version argument is passed alongside the
     * name, and ConcurrentModificationException is declared. Because version is a boxed Long,
     * callers may pass null. Unlike most queries here, this one declares no
     * WrongCampaignTypeException, so it accepts campaigns of any type.
     */
    @Operation(OperationType.QUERY)
    public CampaignState getCampaignState(
            String name,
            Long version) throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, CampaignNotFoundException,
                    MissedArgumentException, ConcurrentModificationException, 
                    OperationsLimitExceededException, AccessDisallowedException, 
                    ServerException;

    /**
     * Reset certain dispositions for all records in a list that was previously
     * dialled in a given date range.
     *
     * Full reset - all records will be dialed again regardless of the number of
     * previous attempts. Resets attempt counts - all callbacks scheduled in the
     * given range will be canceled and all disposed counters of the records
     * that were previously dialled in this date range will be dropped to 0
     * (each record shall have a maximum of 1 call attempt). Otherwise, only
     * those records that do not have their attempt count exceeded will be
     * dialed. Also, disposed counters won't be dropped and callbacks won't be
     * canceled. Specific Dispositions - dispositions that should be reset
     * (default = all).
     *
     * @param campaignName Campaign name
     * @param dispositionNames Dispositions that should be reset (all if empty or null)
     * @param startDate Start of the date range
     * @param endDate End of the date range
     */
    @Operation(OperationType.MODIFY)
    public void resetCampaignDispositions(
            String campaignName,
            Collection<String> dispositionNames,
            Date startDate,
            Date endDate) throws AdminSessionClosedException,
                    InvalidAccountException, UserAlreadyLoggedInException,
                    ServiceUnavailableException, IncorrectArgumentException,
                    ConcurrentModificationException, CampaignNotFoundException,
                    WrongCampaignStateException, InvalidDateRangeException,
                    MissedArgumentException, OperationsLimitExceededException,
                    AccessDisallowedException, ServerException, 
                    DispositionNotFoundException;

    /**
     * Associates dispositions with the campaign
     *
     * @param name Campaign name
     * @param dispositionNames Disposition names
     * @param resetPending If value is true, then reset will be performed: all
     * callbacks scheduled with the added dispositions will be canceled and all
     * disposed counters of the records that have one of the added dispositions
     * will be set to 0.
     */
    @Operation(OperationType.MODIFY)
    public void addDispositionsToCampaign(
            String name,
            Collection<String> dispositionNames,
            Boolean resetPending) 
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, ConcurrentModificationException,
                    CampaignNotFoundException, WrongCampaignTypeException,
                    DispositionNotFoundException,
                    DispositionAlreadyAssignedException,
                    DispositionNotAllowedException, MissedArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException,
                    ServerException, WrongDialingModeException;

    /**
     * Unassigns dispositions from a campaign by name. A name that is not assigned to the campaign
     * raises DispositionIsNotAssignedException. ObjectInUseException is declared, so a disposition
     * still in use can block the removal. Unlike addDispositionsToCampaign, this method has no
     * resetPending flag and does not check campaign type or dialing mode.
     */
    @Operation(OperationType.MODIFY)
    public void removeDispositionsFromCampaign(
            String name,
            Collection<String> dispositionNames)
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, ConcurrentModificationException,
                    CampaignNotFoundException, DispositionIsNotAssignedException,
                    MissedArgumentException, OperationsLimitExceededException,
                    AccessDisallowedException, ServerException, ObjectInUseException;

    /**
     * Assigns skills to a campaign. An unknown skill raises SkillNotFoundException, and a skill
     * already on the campaign raises SkillAlreadyAssignedException.
     */
    @Operation(OperationType.MODIFY)
    public void addSkillsToCampaign(
            String name,
            Collection<String> skillNames)
            throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, SkillNotFoundException,
            SkillAlreadyAssignedException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, 
            ServerException;

    /**
     * Unassigns skills from a campaign. An unknown skill raises SkillNotFoundException, and a
     * known skill not on the campaign raises SkillIsNotAssignedException.
     */
    @Operation(OperationType.MODIFY)
    public void removeSkillsFromCampaign(
            String name,
            Collection<String> skillNames)
            throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, SkillIsNotAssignedException,
            MissedArgumentException, SkillNotFoundException,
            OperationsLimitExceededException, AccessDisallowedException, 
            ServerException;

    /**
     * Assigns lists to a campaign, each carried as a ListState so its settings arrive together
     * with the name. A list that is already on the campaign raises ListAlreadyAssignedException.
     * WrongCampaignTypeException is declared, so only some campaign types accept lists.
     */
    @Operation(OperationType.MODIFY)
    public void addListsToCampaign(
            String name,
            Collection<ListState> lists)
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, ConcurrentModificationException,
                    CampaignNotFoundException, ListNotFoundException,
                    ListAlreadyAssignedException, MissedArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException,
                    ServerException, WrongCampaignTypeException;

    /**
     * Unassigns lists from a campaign by name. It takes plain names, unlike addListsToCampaign and
     * modifyCampaignLists, which take ListState entries. An unknown list raises
     * ListNotFoundException, and a known list that is not on the campaign raises
     * ListIsNotAssignedException.
     */
    @Operation(OperationType.MODIFY)
    public void removeListsFromCampaign(
            String name,
            Collection<String> listNames)
            throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, ListIsNotAssignedException,
            ListNotFoundException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, 
            ServerException;

    /**
     * Retrieve campaign lists
     *
     * @param name Campaign name
     * @return Collection of list states
     */
    @Operation(OperationType.QUERY)
    public Collection<ListState> getListsForCampaign(
            String name)
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, ConcurrentModificationException,
                    CampaignNotFoundException, MissedArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException, 
                    ServerException;

    /**
     * Updates the settings of lists that are already assigned to a campaign, using ListState
     * entries. A list that exists but is not assigned raises ListIsNotAssignedException, so new
     * lists must go through addListsToCampaign first. A list name that does not exist at all
     * raises ListNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void modifyCampaignLists(
            String name,
            Collection<ListState> lists)
            throws
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, ListNotFoundException,
            ListIsNotAssignedException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * Assigns DNIS numbers to a campaign. A number unknown to the account raises
     * DNISNotFoundException, and one already assigned raises DNISAlreadyAssignedException.
     * WrongCampaignTypeException is declared, so only some campaign types accept DNIS.
     * WrongCampaignStateException is declared, so the change can be refused while the campaign is
     * in certain states.
     */
    @Operation(OperationType.MODIFY)
    public void addDNISToCampaign(
            String name,
            Collection<String> dnisList)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException, 
            DNISNotFoundException,
            DNISAlreadyAssignedException, OperationsLimitExceededException,
            AccessDisallowedException, WrongCampaignTypeException,
            WrongCampaignStateException, ServerException;

    /**
     * Removes DNIS from the campaign DNIS range
     *
     * @param name Campaign name
     * @param dnisList DNISs that should be removed from the list
     */
    @Operation(OperationType.MODIFY)
    public void removeDNISFromCampaign(
            String name,
            Collection<String> dnisList)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException, DNISNotFoundException,
            DNISIsNotAssignedException, OperationsLimitExceededException,
            AccessDisallowedException, WrongCampaignTypeException,
            WrongCampaignStateException, ServerException;

    /**
     * Returns the DNIS numbers assigned to one campaign as strings. WrongCampaignTypeException is
     * declared, so asking about a campaign type that carries no DNIS fails instead of returning an
     * empty collection.
     */
    @Operation(OperationType.QUERY)
    public Collection<String> getCampaignDNISList(
            String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, ConcurrentModificationException,
                    CampaignNotFoundException, MissedArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException, 
                    WrongCampaignTypeException, ServerException;

    /**
     * Sets the default IVR script for a campaign together with its parameter values. An unknown
     * script name raises IvrScriptNotFoundException. WrongCampaignTypeException is declared, so
     * only some campaign types accept this setting.
     */
    @Operation(OperationType.MODIFY)
    public void setDefaultIVRSchedule(
            String campaignName,
            String scriptName,
            Collection<ScriptParameterValue> parameters)
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, ConcurrentModificationException,
                    CampaignNotFoundException, MissedArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException, 
                    IvrScriptNotFoundException, WrongCampaignTypeException, ServerException;

    /*
     * dispositions management
     */
    @Operation(OperationType.MODIFY)
    public void createDisposition(
            Disposition disposition)
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, MissedArgumentException,
                    ConcurrentModificationException, DispositionAlreadyExistsException,
                    OperationsLimitExceededException, AccessDisallowedException, 
                    ServerException;

    /**
     * Replaces a disposition's settings. It never creates a disposition: a missing one raises
     * DispositionNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void modifyDisposition(
            Disposition disposition)
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, MissedArgumentException,
                    ConcurrentModificationException, DispositionNotFoundException,
                    OperationsLimitExceededException, 
                    AccessDisallowedException, ServerException;

    /**
     * Renames a disposition from its current name to newId. If newId is already taken,
     * DispositionAlreadyExistsException is raised.
     */
    @Operation(OperationType.MODIFY)
    public void renameDisposition(
            String disposition,
            String newId)
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, MissedArgumentException,
                    ConcurrentModificationException, DispositionAlreadyExistsException,
                    DispositionNotFoundException, OperationsLimitExceededException, 
                    AccessDisallowedException, ServerException;

    /**
     * Returns a disposition by its name.
     */
    @Operation(OperationType.QUERY)
    public Disposition getDisposition(
            String dispositionId)
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, MissedArgumentException,
                    ConcurrentModificationException,
                    DispositionNotFoundException, OperationsLimitExceededException, 
                    AccessDisallowedException, ServerException;

    /**
     * Returns the dispositions whose names match the pattern. An invalid pattern raises
     * InvalidRegexpPatternException.
     */
    @Operation(OperationType.QUERY)
    public Collection<Disposition> getDispositions(
            String dispositionNamePattern)
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, MissedArgumentException,
                    InvalidRegexpPatternException, OperationsLimitExceededException, 
                    AccessDisallowedException, ServerException;

    /**
     * Deletes a disposition by name.
     */
    @Operation(OperationType.MODIFY)
    public void removeDisposition(
            String dispositionId)
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, MissedArgumentException,
                    DispositionNotFoundException, ConcurrentModificationException,
                    OperationsLimitExceededException, AccessDisallowedException,
                    ServerException;
    
    /*
     * prompts
     */

    /**
     * Allows to add WAV-file prompt.
     *
     * @param promptInfo prompt description
     * @param wavData	wav-file represented as DataHandler
     * @throws WavFileUploadFailedException if wav data can't process
     * @throws PromptAlreadyExistsException if prompt with such name already
     * exists
     */
    @Operation(OperationType.MODIFY)
    public void addPromptWav(
            PromptInfo promptInfo,
            DataHandler wavData)
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, MissedArgumentException,
                    ConcurrentModificationException, OperationsLimitExceededException, 
                    AccessDisallowedException, PromptAlreadyExistsException,
                    WavFileUploadFailedException,
                    ServerException;

    /**
     * Allows to add WAV-file prompt with inline data.
     *
     * @param promptInfo prompt description
     * @param wavData	wav-file represented as DataHandler
     * @throws WavFileUploadFailedException if wav data can't process
     * @throws PromptAlreadyExistsException if prompt with such name already
     * exists
     */
    @Operation(OperationType.MODIFY)
    public void addPromptWavInline(
            PromptInfo promptInfo,
            DataHandler wavData)
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, MissedArgumentException,
                    ConcurrentModificationException, OperationsLimitExceededException, 
                    AccessDisallowedException, PromptAlreadyExistsException,
                    WavFileUploadFailedException,
                    ServerException;

    /**
     * Allows to modify WAV-file prompt with inline data.
     *
     * @param promptInfo prompt description
     * @param wavData	wav-file represented as DataHandler
     * @throws WavFileUploadFailedException if wav data can't process
     * @throws PromptNotFoundException if prompt with such name doesn't exist
     */
    @Operation(OperationType.MODIFY)
    public void modifyPromptWavInline(
            PromptInfo promptInfo,
            DataHandler wavData)
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, MissedArgumentException,
                    ConcurrentModificationException, OperationsLimitExceededException, 
                    AccessDisallowedException, PromptNotFoundException,
                    WrongPromptTypeException,
                    WavFileUploadFailedException,
                    ServerException;

    /**
     * Allows to modify WAV-file prompt.
     *
     * @param promptInfo prompt description
     * @param wavData	wav-file represented as DataHandler
     * @throws WavFileUploadFailedException if wav data can't process
     * @throws PromptNotFoundException if prompt with such name doesn't exist
     */
    @Operation(OperationType.MODIFY)
    public void modifyPromptWav(
            PromptInfo promptInfo,
            DataHandler wavData)
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, MissedArgumentException,
                    ConcurrentModificationException, OperationsLimitExceededException, 
                    AccessDisallowedException, 
                    PromptNotFoundException, 
                    WrongPromptTypeException,
                    WavFileUploadFailedException, 
                    ServerException;

    /**
     * Allows to add TTS prompt.
     *
     * @param promptInfo prompt description
     * @param ttsInfo text to generate TTS
     * @throws PromptAlreadyExistsException if prompt with such name already
     * exists
     * @throws TtsGenerationFailedException if wav data can't process
     */
    @Operation(OperationType.MODIFY)
    public void addPromptTTS(
            PromptInfo promptInfo,
            TtsInfo ttsInfo)
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, MissedArgumentException,
                    ConcurrentModificationException, OperationsLimitExceededException, 
                    AccessDisallowedException, PromptAlreadyExistsException,
                    TtsGenerationFailedException,
                    ServerException;

    /**
     * Allows to modify TTS prompt.
     *
     * @param promptInfo prompt description
     * @param ttsInfo text to generate TTS
     * @throws PromptNotFoundException if prompt with such name doesn't exist
     * @throws TtsGenerationFailedException if wav data can't be generated
     */
    @Operation(OperationType.MODIFY)
    public void modifyPromptTTS(
            PromptInfo promptInfo,
            TtsInfo ttsInfo)
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, MissedArgumentException,
                    ConcurrentModificationException, OperationsLimitExceededException, 
                    AccessDisallowedException, PromptNotFoundException,
                    TtsGenerationFailedException, WrongPromptTypeException,
                    ServerException;

    /**
     * Allows to obtain prompt details.
     *
     * @param promptName prompt name
     * @throws PromptNotFoundException if requested prompt doesn't exist
     */
    @Operation(OperationType.QUERY)
    public PromptInfo getPrompt(
            String promptName)
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, MissedArgumentException,
                    ConcurrentModificationException, OperationsLimitExceededException, 
                    AccessDisallowedException, PromptNotFoundException,
                    ServerException;

    /**
     * Allows to delete prompt
     *
     * @param promptName prompt name
     * @throws PromptNotFoundException if requested prompt doesn't exist
     * @throws PromptCantBeDeletedException if prompt is used in schedule
     */
    @Operation(OperationType.MODIFY)
    public void deletePrompt(
            String promptName)
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, MissedArgumentException,
                    ConcurrentModificationException, OperationsLimitExceededException, 
                    AccessDisallowedException, PromptNotFoundException,
                    PromptCantBeDeletedException, ServerException;

    /**
     * Returns the account's DNIS numbers as strings. The active argument is a boxed Boolean that
     * narrows the result, so null is a distinct third input. It is the only query here that
     * declares no MissedArgumentException.
     */
    @Operation(OperationType.QUERY)
    public Collection<String> getDNISList(
            Boolean active)
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, OperationsLimitExceededException, 
                    AccessDisallowedException, ServerException;

    /**
     * Runs the agent audit report synchronously for the time range and returns the rows. Each
     * user, logout reason code and not-ready reason code named in the criteria must exist, and
     * each has its own not-found exception.
     */
    @Operation(OperationType.REPORT)
    public ReportRowData getAgentAuditReport(
            ReportTimeCriteria timeCriteria,
            AgentAuditReportCriteria criteria)
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, MissedArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException,
                    ServerException, UserNotFoundException, LogoutReasonCodeNotFoundException,
                    NotReadyReasonCodeNotFoundException;

    /**
     * Same as getAgentAuditReport, but returns the result as CSV text.
     */
    @Operation(OperationType.REPORT)
    public String getAgentAuditReportCsv(
            ReportTimeCriteria timeCriteria,
            AgentAuditReportCriteria criteria)
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, MissedArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException,
                    ServerException, UserNotFoundException, LogoutReasonCodeNotFoundException,
                    NotReadyReasonCodeNotFoundException;

    /**
     * Runs the call log report synchronously and returns the rows. Each user, campaign, list,
     * disposition and skill named in the criteria must exist, and each has its own not-found
     * exception.
     */
    @Operation(OperationType.REPORT)
    public ReportRowData getCallLogReport(
            ReportTimeCriteria timeCriteria,
            CallLogReportCriteria criteria)
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, MissedArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException,
                    ServerException, UserNotFoundException, CampaignNotFoundException,
                    ListNotFoundException, DispositionNotFoundException,
                    SkillNotFoundException;

    /**
     * Same as getCallLogReport, but returns the result as CSV text.
     */
    @Operation(OperationType.REPORT)
    public String getCallLogReportCsv(
            ReportTimeCriteria timeCriteria,
            CallLogReportCriteria criteria)
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, MissedArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException,
                    ServerException, UserNotFoundException, CampaignNotFoundException,
                    ListNotFoundException, DispositionNotFoundException,
                    SkillNotFoundException;

    /**
     * Starts generation of a custom report and returns a String, which the related retrieval
     * methods take as the generation id. It is tagged REPORT, so report starts are limited
     * separately from queries. The report is located by folder name and report name together, and
     * a missing report raises ReportNotFoundException. ObjectNotFoundException is declared as a
     * separate case, distinct from a missing report.
     */
    @Operation(OperationType.REPORT)
    public String runReport(
            String folderName,
            String reportName,
            CustomReportCriteria criteria)
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, MissedArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException,
                    ServerException, ReportNotFoundException,
                    ObjectNotFoundException;

    /**
     * Fetches a finished report as CSV text by the generation id that runReport returned. It is
     * tagged RETRIEVE_REPORT rather than QUERY, so it counts against a different operation limit
     * than polling does. An unknown id raises UnknownIdentifierException. A report still being
     * generated raises ResultIsNotReadyException, so callers should poll isReportRunning before
     * calling this.
     */
    @Operation(OperationType.RETRIEVE_REPORT)
    public String getReportResultCsv(
            String generationId)
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, MissedArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException,
                    ServerException, UnknownIdentifierException, ResultIsNotReadyException;

    /**
     * Same retrieval as getReportResultCsv, but returns the rows as ReportRowData instead of CSV
     * text. It shares the RETRIEVE_REPORT operation type and the same two failure cases: an
     * unknown generation id, or a result that is not ready yet.
     */
    @Operation(OperationType.RETRIEVE_REPORT)
    public ReportRowData getReportResult(
            String generationId)
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, MissedArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException,
                    ServerException, UnknownIdentifierException, ResultIsNotReadyException;

    /**
     * Checks if a report generation is in progress.
     *
     * @param generationId Report id
     * @param waitTime Max waiting time in milliseconds. If called with 0 -
     * returns immediately.
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws UnknownIdentifierException
     */
    @Operation(OperationType.QUERY)
    public boolean isReportRunning(
            String generationId,
            long waitTime)
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, MissedArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException,
                    ServerException, UnknownIdentifierException;

    /**
     * Creates a reason code. A duplicate raises ObjectAlreadyExistsException.
     * ReasonCodeCountLimitExceededException marks the account cap on reason codes.
     * ExecutionRestrictionException is declared, so the call can be refused under account
     * restrictions.
     */
    @Operation(OperationType.MODIFY)
    public void createReasonCode(
            ReasonCode reasonCode)
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, OperationsLimitExceededException, 
                    AccessDisallowedException, ServerException, MissedArgumentException,
                    ConcurrentModificationException, ObjectAlreadyExistsException,
                    ReasonCodeCountLimitExceededException, 
                    ExecutionRestrictionException;

    /**
     * Modifies a reason code. It raises ObjectNotFoundException when the code does not exist, and
     * it never creates one.
     */
    @Operation(OperationType.MODIFY)
    public void modifyReasonCode(
            ReasonCode reasonCode)
            throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    IncorrectArgumentException, OperationsLimitExceededException, 
                    AccessDisallowedException, ServerException, MissedArgumentException,
                    ObjectNotFoundException, ConcurrentModificationException,
                    ExecutionRestrictionException;
    
    /**
     * Looks up a reason code by name alone. getReasonCodeByType takes a ReasonCodeType as well and
     * is the variant to use when the name alone does not identify a single code.
     */
    @Operation(OperationType.QUERY)
    public ReasonCode getReasonCode(
            String name)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, 
            AccessDisallowedException, ObjectNotFoundException, ServerException, MissedArgumentException,
            ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Looks up a reason code by name and ReasonCodeType. A name with no code of that type raises
     * ObjectNotFoundException.
     */
    @Operation(OperationType.QUERY)
    public ReasonCode getReasonCodeByType(
            String name,
            ReasonCodeType reasonCodeType)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, 
            AccessDisallowedException, ObjectNotFoundException, ServerException, MissedArgumentException,
            ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Deletes a reason code by name alone. deleteReasonCodeByType takes a ReasonCodeType as well
     * and is the variant to use when the name alone does not identify a single code.
     */
    @Operation(OperationType.MODIFY)
    public void deleteReasonCode(
            String name)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, 
            AccessDisallowedException, ObjectNotFoundException, ServerException,
            MissedArgumentException, ConcurrentModificationException,
            ExecutionRestrictionException;

    /**
     * Deletes the reason code that has this name and ReasonCodeType. A missing code raises
     * ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void deleteReasonCodeByType(
            String name,
            ReasonCodeType reasonCodeType)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, 
            AccessDisallowedException, ObjectNotFoundException, ServerException,
            MissedArgumentException, ConcurrentModificationException,
            ExecutionRestrictionException;

    /**
     * Adds a new agent group
     *
     * @param agentGroup new group
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectAlreadyExistsException
     * @throws ObjectNotFoundException
     * @throws UserHasNoRequiredRolesException
     * @throws ServerException
     */
    @Operation(OperationType.MODIFY)
    public AgentGroup createAgentGroup(
            AgentGroup agentGroup)
            throws 
            AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectAlreadyExistsException, ObjectNotFoundException,
            UserHasNoRequiredRolesException, ServerException;

    /**
     * Modifies an existing agent group
     *
     * @param agentGroup modified group
     * @param groupAgentsToAdd agent names to assign to the group
     * @param groupAgentsToRemove agent names to unassign from the group
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws MissedArgumentException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws UserHasNoRequiredRolesException
     * @throws ServerException
     * @throws ConcurrentModificationException
     */
    @Operation(OperationType.MODIFY)
    public void modifyAgentGroup(
            AgentGroup agentGroup,
            List<String> groupAgentsToAdd,
            List<String> groupAgentsToRemove)
            throws AdminSessionClosedException, InvalidAccountException, 
            UserAlreadyLoggedInException, ServiceUnavailableException,
            MissedArgumentException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, UserHasNoRequiredRolesException,
            ServerException, ConcurrentModificationException;

    /**
     * Removes an agent group
     *
     * @param groupName group name
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws MissedArgumentException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws ConcurrentModificationException
     */
    @Operation(OperationType.MODIFY)
    public void deleteAgentGroup(
            String groupName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            MissedArgumentException, IncorrectArgumentException,
            OperationsLimitExceededException, ObjectNotFoundException,
            AccessDisallowedException, ConcurrentModificationException,
            ServerException;

    /**
     * Returns agent groups by regular expression pattern
     *
     * @param namePattern Pattern. Use % to include any number arbitrary number of characters in the result, and _ to match one character.
     * @return AgentGroup list
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws MissedArgumentException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws InvalidRegexpPatternException
     */
    @Operation(OperationType.QUERY)
    public List<AgentGroup> getAgentGroups(
            String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            MissedArgumentException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, InvalidRegexpPatternException;

    /**
     * Gets information about the specified group, including agent membership
     *
     * @param groupName group name
     * @return agent group info with group agents membership
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws MissedArgumentException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws ConcurrentModificationException
     */
    @Operation(OperationType.QUERY)
    public AgentGroup getAgentGroup(
            String groupName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            MissedArgumentException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Adds a new User Profile
     *
     * @param profile new profile
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectAlreadyExistsException
     * @throws ServerException
     * @throws ObjectNotFoundException
     */
    @Operation(OperationType.MODIFY)
    public UserProfile createUserProfile(
            UserProfile profile)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectAlreadyExistsException, ServerException,
            ObjectNotFoundException, ExecutionRestrictionException,
            NICELicencesExceededException, MissedOsLoginException;

    /**
     * Gets User Profile by profile name
     *
     * @param name profile name
     * @return user profile info
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws ConcurrentModificationException
     * @throws ExecutionRestrictionException
     */
    @Operation(OperationType.QUERY)
    public UserProfile getUserProfile(
            String name)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ConcurrentModificationException,
            ServerException, ExecutionRestrictionException;

    /**
     * Gets the list of user profiles.
     *
     * @param namePattern Optional name pattern filter. No filter if null.
     * @return user profile info collection
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws InvalidRegexpPatternException
     * @throws ServerException
     */
    @Operation(OperationType.QUERY)
    public Collection<UserProfile> getUserProfiles(
            String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException ;

    /**
     * Modifies the specified user profile
     *
     * @param profile user profile info
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ConcurrentModificationException
     * @throws ServerException
     * @throws ExecutionRestrictionException
     * @throws NICELicencesExceededException
     * @throws MissedOsLoginException
     */
    @Operation(OperationType.MODIFY)
    public void modifyUserProfile(
            UserProfile profile)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ConcurrentModificationException,
            ServerException, ExecutionRestrictionException,
            NICELicencesExceededException, MissedOsLoginException;

    /**
     * Assigns/unassigns skills to/from agents
     *
     * @param profileName profile name
     * @param userSkillsToAdd user skills to assign
     * @param userSkillsToRemove user skill names to unassign
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ConcurrentModificationException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws ExecutionRestrictionException
     * @throws NICELicencesExceededException
     */
    @Operation(OperationType.MODIFY)
    public void modifyUserProfileSkills(
            String profileName,
            List<String> userSkillsToAdd,
            List<String> userSkillsToRemove)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, ObjectNotFoundException,
            ServerException, ExecutionRestrictionException,
            NICELicencesExceededException;

    /**
     * Assigns/unassigns users to/from agent profiles
     *
     * @param profileName profile name
     * @param usersToAssign user names to assign
     * @param usersToUnassign user names to unassign
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ConcurrentModificationException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws ExecutionRestrictionException
     * @throws NICELicencesExceededException
     * @throws MissedOsLoginException
     */
    @Operation(OperationType.MODIFY)
    public void modifyUserProfileUserList(
            String profileName,
            List<String> usersToAssign,
            List<String> usersToUnassign)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, ObjectNotFoundException,
            ServerException, ExecutionRestrictionException,
            NICELicencesExceededException, MissedOsLoginException;

    /**
     * Deletes User Profile
     *
     * @param profileName profile name
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectInUseException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws ConcurrentModificationException
     * @throws ExecutionRestrictionException
     */
    @Operation(OperationType.MODIFY)
    public void deleteUserProfile(
            String profileName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectInUseException, ObjectNotFoundException, ServerException,
            ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Adds a new Campaign Profile
     *
     * @param profile new profile
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectAlreadyExistsException
     * @throws ServerException
     * @throws ConcurrentModificationException
     * @throws ObjectNotFoundException
     */
    @Operation(OperationType.MODIFY)
    public CampaignProfileInfo createCampaignProfile(
            CampaignProfileInfo profile)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectAlreadyExistsException, ServerException, ConcurrentModificationException, ObjectNotFoundException ;

    /**
     * Modifies an existing Campaign Profile
     *
     * @param profile profile info
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws ConcurrentModificationException
     */
    @Operation(OperationType.MODIFY)
    public void modifyCampaignProfile(
            CampaignProfileInfo profile)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Get campaign profiles
     *
     * @param namePattern profile name pattern
     * @return profile list
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws InvalidRegexpPatternException
     * @throws ServerException
     */
    @Operation(OperationType.QUERY)
    public Collection<CampaignProfileInfo> getCampaignProfiles(
            String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException;

    /**
     * Add or remove dispositions of profile
     *
     * @param profileName profile name
     * @param addingDispositions dispositions to add
     * @param removingDispositions dispositions to remove
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws ConcurrentModificationException
     * @see DispositionCount
     */
    @Operation(OperationType.MODIFY)
    public void modifyCampaignProfileDispositions(
            String profileName,
            List<DispositionCount> addingDispositions,
            List<DispositionCount> removingDispositions)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException ;

    /**
     * Get profile dispositions
     *
     * @param profileName profile name
     * @return disposition list
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws ConcurrentModificationException
     * @see DispositionCount
     */
    @Operation(OperationType.QUERY)
    public List<DispositionCount> getCampaignProfileDispositions(
            String profileName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Modify criteria filters of profile
     *
     * @param profileName profile name
     * @param filterGrouping filter grouping mode
     * @param addingCriteria criteria to add
     * @param removingCriteria criteria to remove
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws ConcurrentModificationException
     * @see CampaignFilterCriterion
     */
    @Operation(OperationType.MODIFY)
    public void modifyCampaignProfileCrmCriteria(
            String profileName,
            CrmCriteriaGrouping filterGrouping,
            Collection<CampaignFilterCriterion> addingCriteria,
            Collection<CampaignFilterCriterion> removingCriteria)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Modify number filter and order of profile
     *
     * @param profileName profile name
     * @param orderFields order fields
     * @param numberFilters number filters
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws ConcurrentModificationException
     * @see OrderByField
     */
    @Operation(OperationType.MODIFY)
    public void modifyCampaignProfileFilterOrder(
            String profileName,
            List<OrderByField> orderFields,
            List<String> numberFilters)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Get filter administration data of profile
     *
     * @param profileName profile name
     * @return filter administration data
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws ConcurrentModificationException
     * @see CampaignProfileFilter
     */
    @Operation(OperationType.QUERY)
    public CampaignProfileFilter getCampaignProfileFilter(
            String profileName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Remove campaign profile
     *
     * @param profileName profile name
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws ConcurrentModificationException
     * @throws ObjectInUseException
     */
    @Operation(OperationType.MODIFY)
    public void deleteCampaignProfile(
            String profileName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException, ObjectInUseException;

    /**
     * Creates empty ivr script with the specified name and returns it's
     * definition.
     *
     * IVR script with specified name is created with working draft and without
     * published version.
     *
     * @param scriptName script name
     * @return script definition
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectAlreadyExistsException
     * @throws ServerException
     * @throws ConcurrentModificationException
     */
    @Operation(OperationType.MODIFY)
    public IvrScriptDef createIVRScript(
            String scriptName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectAlreadyExistsException, ServerException, ConcurrentModificationException ;

    /**
     * Removes IVR script with the specified name.
     *
     * @param scriptName script name
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws ConcurrentModificationException
     */
    @Operation(OperationType.MODIFY)
    public void deleteIVRScript(
            String scriptName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException, ObjectInUseException ;

    /**
     * Modifies an existing IVR script from its full definition. The script is identified by its
     * definition, and a missing script raises ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void modifyIVRScript(
            IvrScriptDef script)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Gets the list of IVR scripts.
     *
     * @param namePattern script name pattern
     * @return IVR script definitions collection
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws ConcurrentModificationException
     * @throws InvalidRegexpPatternException
     */
    @Operation(OperationType.QUERY)
    public Collection<IvrScriptDef> getIVRScripts(
            String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException, InvalidRegexpPatternException ;

    /**
     * Creates a new call variable group for use in Studio Element DTMF Input
     * and Studio Element Variable Assignment.
     *
     * @param groupName a new group name.
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectAlreadyExistsException
     * @throws ServerException
     * @throws ConcurrentModificationException
     */
    @Operation(OperationType.MODIFY)
    public void createCallVariablesGroup(
            String groupName, String description)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException, ObjectAlreadyExistsException ;

    /**
     * Deletes call variables group.
     *
     * @param groupName group name to delete.
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws ConcurrentModificationException
     */
    @Operation(OperationType.MODIFY)
    public void deleteCallVariablesGroup(
            String groupName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException, ObjectNotFoundException, ObjectInUseException;

    /**
     * Gets the list of call variable groups.
     *
     * @param namePattern group name pattern or null to get all groups
     * @return groups list
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws InvalidRegexpPatternException
     * @throws ServerException
     */
    @Operation(OperationType.QUERY)
    public Collection<CallVariablesGroup> getCallVariableGroups(
            String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException ;

    /**
     * Modifies an existing call variable group.
     *
     * @param oldName old group name
     * @param newName new group name
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws ConcurrentModificationException
     */
    @Operation(OperationType.MODIFY)
    public void modifyCallVariablesGroup(
            String oldName, String newName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException, ObjectNotFoundException ;

    /**
     * Adds a call variable to an existing call variables group.
     *
     * @param callVariable call variable description.
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws ConcurrentModificationException
     */
    @Operation(OperationType.MODIFY)
    public void createCallVariable(
            CallVariable callVariable)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException, ObjectAlreadyExistsException,
            ObjectNotFoundException ;

    /**
     * Modifies an existing call variable.
     *
     * @param callVariable call variable description.
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws ConcurrentModificationException
     */
    @Operation(OperationType.MODIFY)
    public void modifyCallVariable(
            CallVariable callVariable)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException, ObjectNotFoundException ;

    /**
     * Deletes call variable from the group.
     *
     * @param groupName containing group
     * @param name call variable name to delete.
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws ConcurrentModificationException
     */
    @Operation(OperationType.MODIFY)
    public void deleteCallVariable(
            String groupName,
            String name)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException, ObjectNotFoundException ;

    /**
     * Get call variables list by group name
     *
     * @param groupName group name pattern
     * @param namePatterm call variable name pattern
     * @return call variable collection
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws InvalidRegexpPatternException
     * @throws ServerException
     * @throws ObjectNotFoundException
     */
    @Operation(OperationType.QUERY)
    public Collection<CallVariable> getCallVariables(
            String groupName,
            String namePatterm)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException, ObjectNotFoundException ;

    /**
     * Creates new contact field.
     * @param contactField new field
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectAlreadyExistsException
     * @throws ObjectsCountLimitExceededException
     * @throws ExecutionRestrictionException
     * @throws ServerException
     * @throws ConcurrentModificationException
     */
    @Operation(OperationType.MODIFY)
    public void createContactField(
            ContactField contactField)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectAlreadyExistsException, ObjectsCountLimitExceededException,
            ExecutionRestrictionException, ServerException, ConcurrentModificationException ;

    /**
     * Modifies an existing contact field.
     *
     * @param contactField modified contact field.
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ConcurrentModificationException
     * @throws ServerException
     */
    @Operation(OperationType.MODIFY)
    public void modifyContactField(
            ContactField contactField)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ConcurrentModificationException, ServerException ;

    /**
     * Returns the list of contact fields.
     *
     * @param fieldNamePattern Field name pattern
     * @return List of contact fields
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws InvalidRegexpPatternException
     * @throws ServerException
     */
    @Operation(OperationType.QUERY)
    public Collection<ContactField> getContactFields(
            String fieldNamePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException;


    /**
     * Removes contact field.
     * @param fieldName field name
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ConcurrentModificationException
     * @throws ObjectInUseException
     * @throws ServerException
     * @throws ExecutionRestrictionException
     */
    @Operation(OperationType.MODIFY)
    public void deleteContactField(
            String fieldName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ConcurrentModificationException,
            ObjectInUseException, ServerException, ExecutionRestrictionException;

    /**
     * Creates new Web Connector for Studio Element HTTP Request.
     * @param webConnector new Web Connector
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectAlreadyExistsException
     * @throws ObjectNotFoundException
     * @throws ConcurrentModificationException
     * @throws ServerException
     */
    @Operation(OperationType.MODIFY)
    public void createWebConnector(
            WebConnector webConnector)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectAlreadyExistsException, ObjectNotFoundException,
            ConcurrentModificationException, ServerException ;

    /**
     * Modifies Web Connector for Studio Element HTTP Request.
     * @param webConnector modified Web Connector
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ConcurrentModificationException
     * @throws ServerException
     */
    @Operation(OperationType.MODIFY)
    public void modifyWebConnector(
            WebConnector webConnector)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ConcurrentModificationException,
            ServerException ;

    /**
     * Returns the list of Web Connectors.
     *
     * @param connectorNamePattern Connector name pattern
     * @return List of Web Connectors
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws InvalidRegexpPatternException
     * @throws ServerException
     */
    @Operation(OperationType.QUERY)
    public Collection<WebConnector> getWebConnectors(
            String connectorNamePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException;

    /**
     * Removes Web Connectors.
     *
     * @param connectorName Connector name
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws ConcurrentModificationException
     * @throws ObjectInUseException
     */
    @Operation(OperationType.MODIFY)
    public void deleteWebConnector(
            String connectorName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ObjectInUseException, ServerException,
            ConcurrentModificationException;

    /**
     * Sets callback dialing rules for campaigns.
     *
     * @param dialingRules Dialing rules description
     * @param campaignNames Campaign names these rules affect on or null to clear all rules.
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ConcurrentModificationException
     * @throws ServerException
     */
    @Operation(OperationType.MODIFY)
    public void setDialingRules(
            Collection<DialingRule> dialingRules,
            Collection<String> campaignNames)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, ServerException;

    /**
     * Returns dialing rules.
     *
     * @param campaignNamePattern Campaign name pattern
     * @return List of dialing rule descriptions
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws InvalidRegexpPatternException
     * @throws ServerException
     */
    @Operation(OperationType.QUERY)
    public Collection<DialingRule> getDialingRules(
            String campaignNamePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException;


    /**
     * Modifies VCC configuration settings.
     *
     * @param configuration modified configuration.
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ConcurrentModificationException
     * @throws ServerException
     */
    @Operation(OperationType.MODIFY)
    public void modifyVCCConfiguration(
            VCCConfiguration configuration)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException, 
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, ObjectNotFoundException,
            ServerException;

    /**
     * Gets the current VCC configuration.
     * @return configuration info
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */
    @Operation(OperationType.QUERY)
    public VCCConfiguration getVCCConfiguration()
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, 
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * Set voicemail greeting for the skill.
     *
     * @param skillName use null for all skills
     * @param wavData wav voicemail greeting data 
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ConcurrentModificationException
     * @throws WavFileUploadFailedException
     * @throws InvalidImportDataException
     * @throws ParseException
     * @throws RemoteException
     * @throws ObjectNotFoundException
     * @throws ServerException
     */
    @Operation(OperationType.MODIFY)
    public void setSkillVoicemailGreeting(
            String skillName,
            DataHandler wavData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException,
            OperationsLimitExceededException, AccessDisallowedException,
            WavFileUploadFailedException, InvalidImportDataException, ParseException,
            RemoteException, ObjectNotFoundException, ServerException;


    /**
     * Get voicemail greeting for the skill.
     *
     * @param skillName skill name, use null for default greeting
     * @return wav data handler.
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws MissedArgumentException
     * @throws AccessDisallowedException
     * @throws ConcurrentModificationException
     * @throws ObjectNotFoundException
     * @throws RemoteException
     * @throws javax.ejb.FinderException
     */
    @Operation(OperationType.QUERY)
    public DataHandler getSkillVoicemailGreeting(
            String skillName) 
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ServerException, 
            OperationsLimitExceededException, MissedArgumentException,
            AccessDisallowedException, ObjectNotFoundException, RemoteException,
            FinderException, ConcurrentModificationException;

    /**
     * Set voicemail greeting for the user.
     *
     * @param userName null for current user
     * @param wavData wav voicemail greeting data
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ConcurrentModificationException
     * @throws ObjectNotFoundException
     * @throws WavFileUploadFailedException
     * @throws InvalidImportDataException
     * @throws ParseException
     * @throws RemoteException
     * @throws ServerException
     */
    @Operation(OperationType.MODIFY)
    public void setUserVoicemailGreeting(
            String userName,
            DataHandler wavData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException,
            OperationsLimitExceededException, AccessDisallowedException,
            WavFileUploadFailedException, InvalidImportDataException, 
            ParseException, RemoteException, ObjectNotFoundException,
            ServerException;

    /**
     * Get voicemail greeting for the user.
     *
     * @param userName current user's voicemail greeting if null
     * @return wav data handler.
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws MissedArgumentException
     * @throws AccessDisallowedException
     * @throws ConcurrentModificationException
     * @throws ObjectNotFoundException
     * @throws RemoteException
     * @throws javax.ejb.FinderException
     */
    @Operation(OperationType.QUERY)
    public DataHandler getUserVoicemailGreeting(
            String userName) 
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ServerException,
            OperationsLimitExceededException, MissedArgumentException,
            AccessDisallowedException, ObjectNotFoundException, RemoteException,
            FinderException, ConcurrentModificationException;
}
