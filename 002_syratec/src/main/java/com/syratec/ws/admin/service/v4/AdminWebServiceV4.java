package com.syratec.ws.admin.service.v4;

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
import com.syratec.ws.admin.service.CampaignStrategies;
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
import com.syratec.ws.admin.service.ListUpdateSimpleSettings;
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
import com.syratec.ws.admin.service.v9_3.CrmDeleteSettings;
import com.syratec.ws.admin.service.v9_3.CrmUpdateSettings;
import com.syratec.ws.admin.service.v9_3.DialingRule;
import com.syratec.ws.admin.service.v9_3.DispositionsUpdateSettings;
import com.syratec.ws.admin.service.v9_3.ListDeleteSettings;
import com.syratec.ws.admin.service.v9_3.ListUpdateSettings;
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

public interface AdminWebServiceV4 {

    /**
     * Adds records to the existing list
     *
     * @param listName    - list name
     * @param settings    - list update settings
     * @param csvData     - CSV data with records. First row in data is a header, contains field names,
     *                    names must be listed. Second row contains first record.
     * @return unique import identifier
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ListNotFoundException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws ImportRecordsCountLimitExceededException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws CrmFieldNotFoundException
     */
    @Operation(OperationType.UPLOAD)
    public ImportIdentifier addToListCsv(
            String listName,
            ListUpdateSettings settings,
            String csvData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Adds a set of records to the list.
     *
     * @param listName    - list name
     * @param settings    - list update settings
     * @param importData  - imported data
     * @return unique import identifier
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ListNotFoundException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws ImportRecordsCountLimitExceededException
     * @throws InvalidImportDataException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws CrmFieldNotFoundException
     */
    @Operation(OperationType.UPLOAD)
    public ImportIdentifier addToList(
            String listName,
            ListUpdateSettings settings,
            ImportData importData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException,
            InvalidImportDataException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Adds all records from file to the existing list.
     *
     * @param listName - list name
     * @param settings    - list update settings
     * @param ftpSettings - ftp file settings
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
     * @throws CrmFieldNotFoundException
     */
    @Operation(OperationType.UPLOAD)
    public void addToListFtp(
            String listName,
            ListUpdateSettings settings,
            FtpImportSettings ftpSettings)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ListNotFoundException, ConcurrentModificationException,
            MissedArgumentException, IncorrectArgumentException, ScheduleNotFoundException,
            ScheduleOperationFailedException, ImportInProgressException,
            ServerException, CrmFieldNotFoundException;

    /**
     * Deletes records from the existing list
     *
     * @param listName    - list name
     * @param settings    - list delete settings
     * @param csvData     - CSV data with records. First row in data is a header, contains field names,
     *                    names must be listed. Second row contains first record.
     * @return unique import identifier
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ListNotFoundException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws ImportRecordsCountLimitExceededException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws CrmFieldNotFoundException
     */
    @Operation(OperationType.UPLOAD)
    public ImportIdentifier deleteFromListCsv(
            String listName,
            ListDeleteSettings settings,
            String csvData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Removes a set of records from the list.
     *
     * @param listName    - list name
     * @param settings    - list delete settings
     * @param importData  - exported data
     * @return unique import identifier
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ListNotFoundException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws ImportRecordsCountLimitExceededException
     * @throws ServerException
     * @throws InvalidImportDataException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws CrmFieldNotFoundException
     */
    @Operation(OperationType.UPLOAD)
    public ImportIdentifier deleteFromList(
            String listName,
            ListDeleteSettings settings,
            ImportData importData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException,
            InvalidImportDataException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Deletes all records from file from the existing list.
     *
     * @param listName - list name
     * @param settings    - list deleletion settings
     * @param ftpSettings - ftp file settings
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
     * @throws CrmFieldNotFoundException
     */
    @Operation(OperationType.UPLOAD)
    public void deleteFromListFtp(
            String listName,
            ListDeleteSettings settings,
            FtpImportSettings ftpSettings)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ListNotFoundException, ConcurrentModificationException,
            MissedArgumentException, IncorrectArgumentException, ScheduleNotFoundException,
            ScheduleOperationFailedException, ImportInProgressException,
            ServerException, CrmFieldNotFoundException;

    /**
     * Deletes all records from the list
     *
     * @param listName    - list name
     * @param settings    - list deletion settings
     * @return unique import identifier
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ListNotFoundException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     */
    @Operation(OperationType.UPLOAD)
    public ImportIdentifier deleteAllFromList(
            String listName,
            String settings)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException;

    /**
     * Updates contacts in CRM.
     *
     * @param settings    - CRM update settings
     * @param csvData     - CSV data with records. First row in data is a header, contains field names,
     *                    names must be listed. Second row contains first record.
     * @return unique import identifier
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws ImportRecordsCountLimitExceededException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws CrmFieldNotFoundException
     */
    @Operation(OperationType.UPLOAD)
    public ImportIdentifier updateContactsCsv(
            CrmUpdateSettings settings,
            String csvData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Updates contacts in CRM.
     *
     * @param settings    - CRM update settings
     * @param importData  - imported data
     * @return unique import identifier
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws ImportRecordsCountLimitExceededException
     * @throws InvalidImportDataException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws CrmFieldNotFoundException
     */
    @Operation(OperationType.UPLOAD)
    public ImportIdentifier updateContacts(
            CrmUpdateSettings settings,
            ImportData importData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, InvalidImportDataException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Updates contacts in CRM from file.
     *
     * @param settings    - CRM update settings
     * @param ftpSettings - ftp file settings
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
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException,
            IncorrectArgumentException, MissedArgumentException, ScheduleNotFoundException,
            ScheduleOperationFailedException, ImportInProgressException,
            ServerException, CrmFieldNotFoundException;

    /** Retrieves contacts from CRM.
     *
     * @param criteria - criteria for contact search.
     * @return contacts lookup result
     *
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
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, IncorrectArgumentException,
            MissedArgumentException, CrmFieldNotFoundException, ServerException;

    /**
     * Deletes contacts from the CRM.
     *
     * @param settings    - CRM delete settings
     * @param csvData     - CSV data with records. First row in data is a header, contains field names,
     *                    names must be listed. Second row contains first record.
     * @return unique import identifier
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws ImportRecordsCountLimitExceededException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws CrmFieldNotFoundException
     */
    @Operation(OperationType.UPLOAD)
    public ImportIdentifier deleteFromContactsCsv(
            CrmDeleteSettings settings,
            String csvData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException;

    /** Deletes contacts from the CRM.
     *
     * @param settings    - CRM delete settings
     * @param importData  - exported data
     * @return unique import identifier
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws ImportRecordsCountLimitExceededException
     * @throws InvalidImportDataException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws CrmFieldNotFoundException
     */
    @Operation(OperationType.UPLOAD)
    public ImportIdentifier deleteFromContacts(
            CrmDeleteSettings settings,
            ImportData importData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, InvalidImportDataException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Deletes contacts from file from the CRM.
     *
     * @param settings    - CRM delete settings
     * @param ftpSettings - ftp file settings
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
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException,
            IncorrectArgumentException, MissedArgumentException, ScheduleNotFoundException,
            ScheduleOperationFailedException, ImportInProgressException,
            ServerException, CrmFieldNotFoundException;

    /**
     * Updates dispositions.
     *
     * @param campaignName - name of campaign root domain
     * @param settings    - disposition update settings
     * @param csvData     - CSV data with records. First row in data is a header, contains field names,
     *                    names must be listed. Second row contains first record.
     * @return unique import identifier
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws CampaignNotFoundException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws ImportRecordsCountLimitExceededException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws WrongCampaignTypeException
     * @throws CrmFieldNotFoundException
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
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, WrongCampaignTypeException, CrmFieldNotFoundException;

    /**
     * Updates dispositions for numbers of campaigns contained in the set of contacts.
     *
     * @param campaignName - name of campaign root domain
     * @param settings    - disposition update settings
     * @param importData  - imported data
     * @return unique import identifier
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws CampaignNotFoundException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws ImportRecordsCountLimitExceededException
     * @throws InvalidImportDataException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws WrongCampaignTypeException
     * @throws CrmFieldNotFoundException
     */
    @Operation(OperationType.UPLOAD)
    public ImportIdentifier updateDispositions(
            String campaignName,
            DispositionsUpdateSettings settings,
            ImportData importData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            CampaignNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException,
            InvalidImportDataException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, WrongCampaignTypeException,
            CrmFieldNotFoundException;

    /**
     * Update dispositions for numbers of campaigns contained in the file.
     *
     * @param campaignName - name of campaign root domain
     * @param settings    - disposition update settings
     * @param ftpSettings - ftp file settings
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
            OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException,
            IncorrectArgumentException, MissedArgumentException, ScheduleNotFoundException,
            ScheduleOperationFailedException, ImportInProgressException,
            ServerException, CampaignNotFoundException, CrmFieldNotFoundException;

    /**
     * Add a single record to the list.
     *
     * @param listName - list name
     * @param settings   - list update settings
     * @param record     - list record
     * @return immediate import result details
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
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Delete a single record from the list.
     *
     * @param listName - list name
     * @param settings   - list deletion settings
     * @param record     - list record
     * @return immediate import result details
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
            CrmFieldNotFoundException;

    /**
     * Add or update a single record in the CRM.
     *
     * @param settings   - CRM update settings
     * @param record     - CRM record
     * @return immediate import result details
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
            InvalidImportDataException, InternalImportException, ImportCancelledException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Adds a set of records to the existing list. Import is performed in asynchronous way and can take significant
     * amount of time. Use isImportRunning, getListImportResult to know import status and result.
     *
     * @param listName    - list name
     * @param settings    - list update settings
     * @param importData  - imported data
     * @return unique import identifier
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ListNotFoundException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws ImportRecordsCountLimitExceededException
     * @throws InvalidImportDataException
     * @throws InternalImportException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ConcurrentModificationException
     * @throws MissedArgumentException
     * @throws CrmFieldNotFoundException
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    public ImportIdentifier asyncAddRecordsToList(
            String listName,
            ListUpdateSettings settings,
            ImportData importData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, InvalidImportDataException,
            InternalImportException, ImportRecordsCountLimitExceededException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Deletes a set of records from the existing list. Import is performed in asynchronous way and can
     * take significant amount of time. Use isImportRunning, getListImportResult to know import status and result.
     *
     * @param listName    - list name
     * @param settings    - list delete settings
     * @param importData  - exported data
     * @return unique import identifier
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ListNotFoundException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws ImportRecordsCountLimitExceededException
     * @throws InvalidImportDataException
     * @throws InternalImportException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ConcurrentModificationException
     * @throws MissedArgumentException
     * @throws CrmFieldNotFoundException
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    public ImportIdentifier asyncDeleteRecordsFromList(
            String listName,
            ListDeleteSettings settings,
            ImportData importData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, InvalidImportDataException,
            InternalImportException, ImportRecordsCountLimitExceededException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Adds/updates a set of records to the CRM. Import is performed in asynchronous way and can
     * take significant amount of time. Use isImportRunning, getCrmImportResult to know import
     * status and result.
     *
     * @param settings    - CRM update settings
     * @param importData  - imported data
     * @return unique import identifier
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws ImportRecordsCountLimitExceededException
     * @throws InvalidImportDataException
     * @throws InternalImportException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ConcurrentModificationException
     * @throws MissedArgumentException
     * @throws CrmFieldNotFoundException
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    public ImportIdentifier asyncUpdateCrmRecords(
            CrmUpdateSettings settings,
            ImportData importData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ConcurrentModificationException, IncorrectArgumentException,
            InvalidImportDataException, InternalImportException,
            ImportRecordsCountLimitExceededException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Checks whether import is currently running.
     *
     * @param importId  - unique import identifier
     * @param timeout   - timeout
     * @return true or false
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
            ImportIdentifier importId,
            Long timeout)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            UnknownIdentifierException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, IncorrectArgumentException, MissedArgumentException;

    /**
     * Returns list import result data. Asynchronous import must be finished before this call.
     *
     * @param importId - unique import identifier
     * @return error file zip with error records in zip form. First row in data is a header, contains field names,
     * names must be listed. Second row contains first erroneous record.
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws UnknownIdentifierException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws ResultIsNotReadyException
     */
    @Operation(OperationType.QUERY)
    public ListImportResult getListImportResult(
            ImportIdentifier importId)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            UnknownIdentifierException, ServerException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException,
            ResultIsNotReadyException;

    /**
     * Returns CRM import result data. Asynchronous import must be finished before this call.
     *
     * @param importId - unique import identifier
     * @return error file zip with error records in zip form. First row in data is a header, contains field names,
     * names must be listed. Second row contains first erroneous record.
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws UnknownIdentifierException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws ResultIsNotReadyException
     */
    @Operation(OperationType.QUERY)
    public CrmImportResult getCrmImportResult(
            ImportIdentifier importId)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            UnknownIdentifierException, ServerException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException,
            ResultIsNotReadyException;

    /**
     * Returns disposition import result data. Asynchronous import must be finished before this call.
     *
     * @param importId - unique import identifier
     * @return error file zip with error records in zip form. First row in data is a header, contains field names,
     * names must be listed. Second row contains first erroneous record.
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws UnknownIdentifierException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws ResultIsNotReadyException
     */
    @Operation(OperationType.QUERY)
    public DispositionsImportResult getDispositionsImportResult(
            ImportIdentifier importId)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            UnknownIdentifierException, ServerException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException,
            ResultIsNotReadyException;

    /**
     * Creates an empty list. If list already exists throws ListAlreadyExists exception.
     *
     * @param listName - list name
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
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            ListAlreadyExistsException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;

    /**
     * Returns list information.
     *
     * @param namePattern - name or wildcard pattern of needed lists. If not specified, then return all lists.
     * @return collection of lists' information.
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
            String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ServerException, OperationsLimitExceededException,
            InvalidRegexpPatternException, AccessDisallowedException, MissedArgumentException;

    /**
     * Deletes a list. If list with given name does not exist throws ListNotFound exception.
     *
     * @param listName - name of the existing list to delete
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws OperationsLimitExceededException
     * @throws ConcurrentModificationException
     * @throws ListNotFoundException
     * @throws ListCantBeRemovedException
     * @throws AccessDisallowedException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws ServerException
     */
    @Operation(OperationType.MODIFY)
    public void deleteList(
            String listName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, ConcurrentModificationException,
            ListNotFoundException, ListCantBeRemovedException,
            AccessDisallowedException, IncorrectArgumentException,
            MissedArgumentException, ServerException;

    /** Retrieves general information about a user.
     *
     * @param userName - logical user name
     * @return general user information
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws UserNotFoundException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws ExecutionRestrictionException - restriction for get user from LDAP.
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
     * Retrieves information about a user.
     *
     * @param userName - logical user name
     * @return user information
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws UserNotFoundException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws ExecutionRestrictionException - restriction for get user from LDAP.
     */
    @Operation(OperationType.QUERY)
    public UserInfo getUserInfo(
            String userName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, UserNotFoundException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, ExecutionRestrictionException;

    /**
     * Returns users general information.
     *
     * @param namePattern - name or wildcard pattern to find. If not specified, then return all users.
     * @return general users information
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
            String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, InvalidRegexpPatternException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;

    /**
     * Returns user information.
     *
     * @param namePattern - name or wildcard pattern of needed users. If not specified, then return all users.
     * @return collection of user information.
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
            String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, InvalidRegexpPatternException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException;

    /** Creates a new user.
     *
     * @param userInfo - new user information
     * @return user information including default parameter values
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws UserAlreadyExistsException
     * @throws TooManyUsersException
     * @throws TooManyExtensionsException
     * @throws InvalidUserDataException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws SkillNotFoundException
     * @throws ExtensionAlreadyInUseException
     * @throws ExecutionRestrictionException - restriction for creation user in LDAP.
     * @throws NICELicencesExceededException
     * @throws MissedOsLoginException
     * @throws com.syratec.ws.admin.service.v11.UserHasNoRequiredRolesException
     */
    @Operation(OperationType.MODIFY)
    public UserInfo createUser(
            UserInfo userInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            UserAlreadyExistsException, TooManyUsersException,
            TooManyExtensionsException, InvalidUserDataException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, SkillNotFoundException,
            ExtensionAlreadyInUseException, ExecutionRestrictionException, NICELicencesExceededException,
            MissedOsLoginException, UserHasNoRequiredRolesException;

    /**
     * Deletes a user. If user with given name does not exist throws UserNotFound exception.
     *
     * @param userName - logical user name
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws UserNotFoundException
     * @throws UserCantBeDeletedException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws ExecutionRestrictionException - restriction for remove user from LDAP.
     */
    @Operation(OperationType.MODIFY)
    public void deleteUser(
            String userName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            UserNotFoundException, UserCantBeDeletedException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, ExecutionRestrictionException;

    /**
     * Change user's information. Parameters set to null retain their current values.
     *
     * @param userInfo - user information
     * @param roles - user roles
     * @param rolesToRemove - user roles, which should be modified from provided roles.
     * @return user full information after update or approve
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws UserNotFoundException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws CantModifyObjectException
     * @throws ExecutionRestrictionException - restriction for modify LDAP user.
     * @throws ExtensionAlreadyInUseException
     * @throws NICELicencesExceededException
     * @throws MissedOsLoginException
     */
    @Operation(OperationType.MODIFY)
    public UserInfo modifyUser(
            UserGeneralInfo userInfo,
            UserRoles roles,
            Collection<UserRoleType> rolesToRemove)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            UserNotFoundException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, CantModifyObjectException,
            ExecutionRestrictionException, ExtensionAlreadyInUseException, NICELicencesExceededException,
            MissedOsLoginException;

    /**
     * Updates user's canned reports.
     *
     * @param userName -logical user name
     * @param addedReports - collection of reports to be added.
     * @param removedReports - collection of report names to be removed.
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws UserNotFoundException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws MissedArgumentException
     * @throws AccessDisallowedException
     * @throws CantModifyObjectException
     * @throws ExecutionRestrictionException - restriction for modify LDAP user.
     * @throws ExtensionAlreadyInUseException
     * @throws com.syratec.ws.admin.service.v11.UserHasNoRequiredRolesException
     * @throws ObjectNotFoundException
     */
    @Operation(OperationType.MODIFY)
    public UserInfo modifyUserCannedReports(
            String userName,
            Collection<CannedReport> addedReports,
            Collection<String> removedReports)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            UserNotFoundException, ServerException, OperationsLimitExceededException,
            MissedArgumentException, AccessDisallowedException, CantModifyObjectException,
            ExecutionRestrictionException, ExtensionAlreadyInUseException, UserHasNoRequiredRolesException,
            ObjectNotFoundException;

    /** Returns skill information.
     *
     * @param skillName - name of the skill
     * @return skill information
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws SkillNotFoundException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     */
    @Operation(OperationType.QUERY)
    public Skill getSkill(
            String skillName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, SkillNotFoundException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException;

    /**
     * Returns skill information.
     *
     * @param skillName - name of the skill
     * @return skill information.
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws SkillNotFoundException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     */
    @Operation(OperationType.QUERY)
    public SkillInfo getSkillInfo(
            String skillName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, SkillNotFoundException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException;

    /**
     * Returns details of all skills.
     *
     * @param namePattern - name or wildcard pattern to find. If not specified, then return all skills.
     * @return collection of skill information.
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
    public Collection<Skill> getSkills(
            String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, InvalidRegexpPatternException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;

    /**
     * Returns details of all skills.
     *
     * @param namePattern - name or wildcard pattern to find. If not specified, then return all skills.
     * @return collection of skill information.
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
    public Collection<SkillInfo> getSkillsInfo(
            String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, InvalidRegexpPatternException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException;

    /**
     * Creates a new skill. If name of skill is not unique throws SkillAlreadyExists exception.
     *
     * @param newSkill - new skill information
     * @return skill information
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws SkillAlreadyExistsException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws UserNotFoundException
     * @throws ObjectsCountLimitExceededException
     */
    @Operation(OperationType.MODIFY)
    public SkillInfo createSkill(
            SkillInfo newSkill)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            SkillAlreadyExistsException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, UserNotFoundException,
            ObjectsCountLimitExceededException;

    /**
     * Modifies skill properties. If skill with given name does not exist throws SkillNotFound exception.
     *
     * @param skillInfo - modified skill information
     * @return skill information
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws SkillNotFoundException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     */
    @Operation(OperationType.MODIFY)
    public SkillInfo modifySkill(
            Skill skillInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            SkillNotFoundException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;

    /**
     * Deletes a skill. If item with given name does not exist throws SkillNotFound exception.
     *
     * @param skillName - name of the existing skill
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws SkillNotFoundException
     * @throws SkillCantBeDeletedException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     */
    @Operation(OperationType.MODIFY)
    public void deleteSkill(
            String skillName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            SkillNotFoundException, SkillCantBeDeletedException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;

    /**
     * Adds a skill to the user. If user or skill with given name does not exist throws UserNotFound or SkillNotFound
     * exception.
     *
     * @param userSkill - user and skill data
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws UserNotFoundException
     * @throws SkillNotFoundException
     * @throws UserAlreadyHasSkillException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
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
     * Removes a skill for a user. If user or skill with given name does not exist throws UserNotFound or SkillNotFound
     * exception.
     *
     * @param userSkill - user and skill data
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws UserNotFoundException
     * @throws SkillNotFoundException
     * @throws UserDoesntHaveSkillException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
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
     * Modifies a skill properties for a user If user or skill with given name does not exist throws UserNotFound or
     * SkillNotFound exception.
     *
     * @param userSkill - user and skill data
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws UserNotFoundException
     * @throws SkillNotFoundException
     * @throws UserDoesntHaveSkillException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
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
     * Checks whether phone numbers are listed in the DNC. The notation for phone numbers is +CCLLSSSSSSS, where CC -
     * country code, LL - local code, SSSSSSS - subscriber number.
     *
     * @param phoneNumbers - phone numbers
     * @return list of numbers that are in DNC
     *
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws TooManyItemsException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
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
     * Adds numbers to the DNC list.
     *
     * @param phoneNumbers - phone numbers to add
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws ExecutionRestrictionException - restriction for change list.
     * @throws TooManyItemsException
     */
    @Operation(OperationType.MODIFY)
    public int addNumbersToDnc(
            Collection<String> phoneNumbers)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, ExecutionRestrictionException, TooManyItemsException;

    /**
     * Removes numbers from the DNC list.
     *
     * @param phoneNumbers - phone numbers to remove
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
     * Renames campaign.
     *
     * @param campaignName - current campaign name
     * @param newName      - new campaign name
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws CampaignAlreadyExistsException
     * @throws WrongCampaignStateException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws CommonCampaignException
     */
    @Operation(OperationType.MODIFY)
    public void renameCampaign(
            String campaignName,
            String newName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignAlreadyExistsException,
            WrongCampaignStateException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, CommonCampaignException;

    /**
     * Deletes campaign.
     *
     * @param campaignName - campaign name
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws WrongCampaignStateException
     * @throws MissedArgumentException
     * @throws ImportInProgressException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */
    @Operation(OperationType.MODIFY)
    public void deleteCampaign(
            String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, WrongCampaignStateException,
            MissedArgumentException, ImportInProgressException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * Creates outbound campaign. All parameters are mandatory, except those that depends on the value of type.
     * If any dependent parameter doesn't set or set a value inconsistent with saves type, exception raises.
     *
     * @param campaign - campaign properties
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignAlreadyExistsException
     * @throws MissedArgumentException
     * @throws IvrScriptNotFoundException
     * @throws DialProfileNotFoundException
     * @throws PromptNotFoundException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ReasonCodeNotFoundException
     * @throws ServerException
     * @throws DispositionNotFoundException
     * @throws CommonCampaignException
     */
    @Operation(OperationType.MODIFY)
    public void createOutboundCampaign(
            OutboundCampaign campaign)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignAlreadyExistsException, MissedArgumentException,
            IvrScriptNotFoundException, DialProfileNotFoundException,
            PromptNotFoundException, OperationsLimitExceededException,
            AccessDisallowedException, ReasonCodeNotFoundException,
            ServerException, DispositionNotFoundException, CommonCampaignException;

    /**
     * Modifies outbound campaign properties. All parameters are mandatory, except of those are depends on type.
     * If some dependent parameter doesn't set or set saves in campaign type non-saved value, exception raises.
     *
     * @param campaign - campaign definition
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws WrongCampaignTypeException
     * @throws MissedArgumentException
     * @throws DialProfileNotFoundException
     * @throws IvrScriptNotFoundException
     * @throws PromptNotFoundException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ReasonCodeNotFoundException
     * @throws DispositionNotFoundException
     * @throws ServerException
     * @throws CommonCampaignException
     */
    @Operation(OperationType.MODIFY)
    public void modifyOutboundCampaign(
            OutboundCampaign campaign)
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
     * Retrieves outbound campaign information
     *
     * @param campaignName - campaign name
     * @return outbound campaign information
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws WrongCampaignTypeException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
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
     * Creates autodial campaign.
     *
     * @param campaign - campaign properties
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignAlreadyExistsException
     * @throws MissedArgumentException
     * @throws DialProfileNotFoundException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ReasonCodeNotFoundException
     * @throws SkillNotFoundException
     * @throws IvrScriptNotFoundException
     * @throws DispositionNotFoundException
     * @throws ServerException
     * @throws CommonCampaignException
     */
    @Operation(OperationType.MODIFY)
    public void createAutodialCampaign(
            AutodialCampaign campaign)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignAlreadyExistsException, MissedArgumentException,
            DialProfileNotFoundException, OperationsLimitExceededException,
            AccessDisallowedException, ReasonCodeNotFoundException,
            SkillNotFoundException, IvrScriptNotFoundException,
            DispositionNotFoundException, ServerException, CommonCampaignException;

    /**
     * Modifies autodial campaign properties.
     *
     * @param campaign - campaign properties
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws MissedArgumentException
     * @throws DialProfileNotFoundException
     * @throws WrongCampaignTypeException
     * @throws OperationsLimitExceededException
     * @throws SkillNotFoundException
     * @throws ReasonCodeNotFoundException
     * @throws AccessDisallowedException
     * @throws IvrScriptNotFoundException
     * @throws DispositionNotFoundException
     * @throws ServerException
     * @throws CommonCampaignException
     */
    @Operation(OperationType.MODIFY)
    public void modifyAutodialCampaign(
            AutodialCampaign campaign)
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
     * Retrieves autodial campaign information.
     *
     * @param campaignName - campaign name
     * @return autodial campaign information
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws MissedArgumentException
     * @throws WrongCampaignTypeException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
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
     * Creates inbound campaign.
     *
     * @param campaign - campaign properties
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignAlreadyExistsException
     * @throws MissedArgumentException
     * @throws DialProfileNotFoundException
     * @throws OperationsLimitExceededException
     * @throws PromptNotFoundException
     * @throws IvrScriptNotFoundException
     * @throws AccessDisallowedException
     * @throws ReasonCodeNotFoundException
     * @throws DispositionNotFoundException
     * @throws ServerException
     * @throws CommonCampaignException
     */
    @Operation(OperationType.MODIFY)
    public void createInboundCampaign(
            InboundCampaign campaign)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignAlreadyExistsException, MissedArgumentException,
            DialProfileNotFoundException, OperationsLimitExceededException,
            AccessDisallowedException, PromptNotFoundException,
            IvrScriptNotFoundException, ReasonCodeNotFoundException,
            DispositionNotFoundException, ServerException, CommonCampaignException;

    /**
     * Modifies inbound campaign properties.
     *
     * @param campaign - campaign properties
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws MissedArgumentException
     * @throws DialProfileNotFoundException
     * @throws WrongCampaignTypeException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws PromptNotFoundException
     * @throws IvrScriptNotFoundException
     * @throws ServerException
     * @throws DispositionNotFoundException
     * @throws ReasonCodeNotFoundException
     * @throws CommonCampaignException
     */
    @Operation(OperationType.MODIFY)
    public void modifyInboundCampaign(
            InboundCampaign campaign)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            DialProfileNotFoundException, WrongCampaignTypeException,
            OperationsLimitExceededException, AccessDisallowedException,
            PromptNotFoundException, IvrScriptNotFoundException,
            ServerException, DispositionNotFoundException, ReasonCodeNotFoundException,
            CommonCampaignException;

    /**
     * Retrieves inbound campaign information.
     *
     * @param campaignName - campaign name
     * @return inbound campaign information
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws MissedArgumentException
     * @throws WrongCampaignTypeException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */
    @Operation(OperationType.QUERY)
    public InboundCampaign getInboundCampaign(
            String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            WrongCampaignTypeException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Starts campaign dialing. For the outbound campaigns, it allows to
     * start/resume dialing. For inbound - enable inbound calls processing,
     * but outbound IVR will not work.
     *
     * @param campaignName - campaign name
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws CampaignStateUpdateException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */
    @Operation(OperationType.MODIFY)
    public void startCampaign(
            String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignStateUpdateException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Stops campaign dialing. For the outbound campaigns, waits for all
     * currently connect calls finishing. For inbound - denies all inbound calls
     * processing.
     *
     * @param campaignName - campaign name
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws CampaignStateUpdateException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */
    @Operation(OperationType.MODIFY)
    public void stopCampaign(
            String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignStateUpdateException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Stops campaign dialing immediately. Works only for outbound campaigns.
     * For other campaigns the operation is similar to dialing stopping.
     *
     * @param campaignName - campaign name
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws CampaignStateUpdateException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */
    @Operation(OperationType.MODIFY)
    public void forceStopCampaign(
            String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignStateUpdateException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * The operation is allowed only in the "stopped" state. The current call list is discarded,
     * statistics is set to 0 counts for outbound campaigns.
     *
     * @param campaignName - campaign name
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws CampaignStateUpdateException
     * @throws MissedArgumentException
     * @throws WrongCampaignTypeException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */
    @Operation(OperationType.MODIFY)
    public void resetCampaign(
            String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignStateUpdateException,
            MissedArgumentException, WrongCampaignTypeException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * The operation is allowed only in the "stopped" state. The current list position reset to 0.
     *
     * @param campaignName - campaign name
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */
    @Operation(OperationType.MODIFY)
    public void resetListPosition(
            String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * Check campaign AA is changed and returns new state or nothing if version is the same.
     *
     * @param campaignName - campaign name
     * @param currentVersion - current version
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */
    @Operation(OperationType.QUERY)
    public CampaignState getCampaignState(
            String campaignName,
            Long currentVersion)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, CampaignNotFoundException,
            MissedArgumentException, ConcurrentModificationException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * Reset dispositions for completed records in current list in without actual dialing.
     * Record set for handling is limited by number of attempts and dispositions.
     * If campaignName equals to null, remove saved account level timezone window.
     *
     * @param campaignName    - campaign name
     * @param dispositionFilter - filter with disposition names which should be reset
     * @param activeHoursFrom - start active hour
     * @param activeHoursTo - end active hour
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws WrongCampaignStateException
     * @throws InvalidDateRangeException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws DispositionNotFoundException
     */
    @Operation(OperationType.MODIFY)
    public void resetCampaignDispositions(
            String campaignName,
            Collection<String> dispositionFilter,
            Date activeHoursFrom,
            Date activeHoursTo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, WrongCampaignStateException,
            InvalidDateRangeException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, DispositionNotFoundException;

    /**
     * Adds dispositions to campaign.
     * Thrown exception when dispositions belong to Autodial campaign and trying to assign it to inbound campaign.
     * When dispositions is empty, return OK if enableAutomatically is true. For other cases throw
     * IncorrectArgumentException.
     * If list of dispositions has only one disposition which enabled then such a disposition can be added.
     * @param campaignName    - campaign name
     * @param dispositions - list of dispositions
     * @param enableAutomatically - flag for inbound that define enable dispositions or not ( ignored for other modes)
     * @throws com.syratec.ws.campaign.WrongDialingModeException when dialing mode doesn't support such operation
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws WrongCampaignTypeException
     * @throws DispositionNotFoundException
     * @throws DispositionAlreadyAssignedException
     * @throws DispositionNotAllowedException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws com.syratec.ws.campaign.CommonCampaignException
     */
    @Operation(OperationType.MODIFY)
    public void addDispositionsToCampaign(
            String campaignName,
            Collection<String> dispositions,
            Boolean enableAutomatically)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, WrongCampaignTypeException,
            DispositionNotFoundException, DispositionAlreadyAssignedException,
            DispositionNotAllowedException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, WrongDialingModeException, CommonCampaignException;

    /**
     * Removes dispositions from campaign if it is allowed for this type of campaign.
     * If list of dispositions has only one disposition which disabled then such a disposition can be removed.
     * @param campaignName    - campaign name
     * @param dispositionNames - campaign disposition names
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws DispositionIsNotAssignedException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws ObjectInUseException
     * @throws com.syratec.ws.campaign.CommonCampaignException
     */
    @Operation(OperationType.MODIFY)
    public void removeDispositionsFromCampaign(
            String campaignName,
            Collection<String> dispositionNames)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, DispositionIsNotAssignedException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, ObjectInUseException, CommonCampaignException;

    /**
     * Add skills to campaign. Operation is not allowed for inbound campaigns.
     *
     * @param campaignName    - campaign name
     * @param skillNames - skill names
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws SkillNotFoundException
     * @throws SkillAlreadyAssignedException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws com.syratec.ws.campaign.CommonCampaignException
     */
    @Operation(OperationType.MODIFY)
    public void addSkillsToCampaign(
            String campaignName,
            Collection<String> skillNames)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, SkillNotFoundException,
            SkillAlreadyAssignedException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, CommonCampaignException;

    /**
     * Removes skills from campaign. Operation is not allowed for inbound campaigns.
     *
     * @param campaignName    - campaign name
     * @param skillNames - skill names
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws SkillIsNotAssignedException
     * @throws MissedArgumentException
     * @throws SkillNotFoundException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws com.syratec.ws.campaign.CommonCampaignException
     */
    @Operation(OperationType.MODIFY)
    public void removeSkillsFromCampaign(
            String campaignName,
            Collection<String> skillNames)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, SkillIsNotAssignedException,
            MissedArgumentException, SkillNotFoundException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, CommonCampaignException;

    /**
     * Adds lists to campaign. Operation is not allowed for inbound campaigns.
     *
     * @param campaignName - campaign name
     * @param listRates - lists definition
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws ListNotFoundException
     * @throws ListAlreadyAssignedException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws WrongCampaignTypeException
     * @throws com.syratec.ws.campaign.CommonCampaignException
     */
    @Operation(OperationType.MODIFY)
    public void addListsToCampaign(
            String campaignName,
            Collection<ListState> listRates)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, ListNotFoundException,
            ListAlreadyAssignedException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, WrongCampaignTypeException, CommonCampaignException;

    /**
     * Removes lists from campaign. Operation is not allowed for inbound campaigns.
     *
     * @param campaignName    - campaign name
     * @param listNames - list names
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws ListIsNotAssignedException
     * @throws ListNotFoundException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws com.syratec.ws.campaign.CommonCampaignException
     */
    @Operation(OperationType.MODIFY)
    public void removeListsFromCampaign(
            String campaignName,
            Collection<String> listNames)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, ListIsNotAssignedException,
            ListNotFoundException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, CommonCampaignException;

    /**
     * Retrieves list of campaign lists with its rates. Operation is not allowed for inbound campaigns.
     *
     * @param campaignName - campaign name
     * @return list states
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */
    @Operation(OperationType.QUERY)
    public Collection<ListState> getListsForCampaign(
            String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * Modifies lists in campaign. Operation is not allowed for inbound campaigns.
     *
     * @param campaignName - campaign name
     * @param listRates    - lists definition
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws ListNotFoundException
     * @throws ListIsNotAssignedException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws com.syratec.ws.campaign.CommonCampaignException
     */
    @Operation(OperationType.MODIFY)
    public void modifyCampaignLists(
            String campaignName,
            Collection<ListState> listRates)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, ListNotFoundException,
            ListIsNotAssignedException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, CommonCampaignException;

    /**
     * Adds DNIS to the campaign. Operation is not allowed for outbound campaigns.
     *
     * @param campaignName    - campaign name
     * @param dnisList - list of DNISes to add
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws MissedArgumentException
     * @throws DNISNotFoundException
     * @throws DNISAlreadyAssignedException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws WrongCampaignTypeException
     * @throws ServerException
     * @throws com.syratec.ws.campaign.CommonCampaignException
     */
    @Operation(OperationType.MODIFY)
    public void addDNISToCampaign(
            String campaignName,
            Collection<String> dnisList)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            DNISNotFoundException, DNISAlreadyAssignedException,
            OperationsLimitExceededException, AccessDisallowedException,
            WrongCampaignTypeException, ServerException, CommonCampaignException;

    /**
     * Removes DNIS from the campaign. Operation is not allowed for outbound campaigns.
     *
     * @param campaignName    - campaign name
     * @param dnisList - list of DNISes to remove
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws MissedArgumentException
     * @throws DNISNotFoundException
     * @throws DNISIsNotAssignedException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws WrongCampaignTypeException
     * @throws ServerException
     * @throws com.syratec.ws.campaign.CommonCampaignException
     */
    @Operation(OperationType.MODIFY)
    public void removeDNISFromCampaign(
            String campaignName,
            Collection<String> dnisList)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            DNISNotFoundException, DNISIsNotAssignedException,
            OperationsLimitExceededException, AccessDisallowedException,
            WrongCampaignTypeException, ServerException, CommonCampaignException;

    /**
     * Retrieves DNIS list for the campaign. Operation is not allowed for outbound campaigns.
     *
     * @param campaignName - campaign name
     * @return list of DNISes
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws WrongCampaignTypeException
     * @throws ServerException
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
     * Updates schedule for inbound campaign without restarting it.
     *
     * @param campaignName - campaign name
     * @param ivrScriptName  - IVR script name
     * @param parameters   - script parameters
     * @param enableLiveAgentDefault   - enable live agent by default
     * @param forceLiveAgentCall- force transfer to live agent from schedule on start if there is an available agent
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws IvrScriptNotFoundException
     * @throws WrongCampaignTypeException
     * @throws ServerException
     * @throws com.syratec.ws.campaign.CommonCampaignException
     */
    @Operation(OperationType.MODIFY)
    public void setDefaultIVRSchedule(
            String campaignName,
            String ivrScriptName,
            Collection<ScriptParameterValue> parameters,
            Boolean enableLiveAgentDefault,
            Boolean forceLiveAgentCall)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            IvrScriptNotFoundException, WrongCampaignTypeException, ServerException,
            CommonCampaignException;

    /**
     * Creates disposition.
     *
     * @param dispositionInfo - disposition information
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws DispositionAlreadyExistsException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */
    @Operation(OperationType.MODIFY)
    public void createDisposition(
            Disposition dispositionInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, DispositionAlreadyExistsException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * Modifies disposition.
     *
     * @param dispositionInfo - disposition information
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws DispositionNotFoundException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */
    @Operation(OperationType.MODIFY)
    public void modifyDisposition(
            Disposition dispositionInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, DispositionNotFoundException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * Renames disposition.
     *
     * @param dispositionName - disposition name
     * @param newName         - new disposition name
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws DispositionAlreadyExistsException
     * @throws DispositionNotFoundException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */
    @Operation(OperationType.MODIFY)
    public void renameDisposition(
            String dispositionName,
            String newName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, DispositionAlreadyExistsException,
            DispositionNotFoundException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Retrieves disposition information.
     *
     * @param dispositionName - disposition name
     * @return disposition information
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws DispositionNotFoundException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */
    @Operation(OperationType.QUERY)
    public Disposition getDisposition(
            String dispositionName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, DispositionNotFoundException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * Retrieves all disposition information.
     *
     * @param namePattern - name or wildcard pattern to find all dispositions
     *                      If not specified then name pattern means 'all', e.g. *.
     * @return collection of dispositions information
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws InvalidRegexpPatternException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */
    @Operation(OperationType.QUERY)
    public Collection<Disposition> getDispositions(
            String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            InvalidRegexpPatternException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Removes disposition.
     *
     * @param dispositionName - disposition name
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws DispositionNotFoundException
     * @throws ConcurrentModificationException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */
    @Operation(OperationType.MODIFY)
    public void removeDisposition(
            String dispositionName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            DispositionNotFoundException, ConcurrentModificationException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * Adds prompt with specified WAV to the domain. Note, that prompt is not added to campaign.
     *
     * @param prompt - new prompt definition
     * @param promptWavZip - prompt WAV file in zip form
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws PromptAlreadyExistsException
     * @throws WavFileUploadFailedException
     * @throws ServerException
     */
    @Operation(OperationType.MODIFY)
    public void addPromptWav(
            PromptInfo prompt,
            DataHandler promptWavZip)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptAlreadyExistsException,
            WavFileUploadFailedException, ServerException;

    /**
     * Adds prompt with specified WAV in inline to the domain. Note, that prompt is not added to campaign.
     *
     * @param prompt - new prompt definition
     * @param promptWav - prompt WAV file in base64 encoded inline format
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws PromptAlreadyExistsException
     * @throws WavFileUploadFailedException
     * @throws ServerException
     */
    @Operation(OperationType.MODIFY)
    public void addPromptWavInline(
            PromptInfo prompt,
            DataHandler promptWav)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptAlreadyExistsException,
            WavFileUploadFailedException, ServerException;

    /**
     * Modifies prompt with specified WAV inline. Modification works only for WAV prompts.
     *
     * @param prompt - modified prompt definition
     * @param promptWav - prompt wav in base64 encoded format in inline mode
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws PromptNotFoundException
     * @throws WrongPromptTypeException
     * @throws WavFileUploadFailedException
     * @throws ServerException
     */
    @Operation(OperationType.MODIFY)
    public void modifyPromptWavInline(
            PromptInfo prompt,
            DataHandler promptWav)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptNotFoundException,
            WrongPromptTypeException, WavFileUploadFailedException, ServerException;

    /**
     * Modifies prompt with specified WAV zip. Modification works only for WAV prompts.
     *
     * @param prompt - modified prompt definition
     * @param promptWavZip - prompt WAV file in zip form
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws PromptNotFoundException
     * @throws WrongPromptTypeException
     * @throws WavFileUploadFailedException
     * @throws ServerException
     */
    @Operation(OperationType.MODIFY)
    public void modifyPromptWav(
            PromptInfo prompt,
            DataHandler promptWavZip)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptNotFoundException,
            WrongPromptTypeException, WavFileUploadFailedException, ServerException;

    /**
     * Adds prompt with specified TTS information. Note, that prompt is not added to campaign.
     *
     * @param prompt - new prompt definition
     * @param ttsInfo - TTS information from which TTS wav will be created
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws PromptAlreadyExistsException
     * @throws TtsGenerationFailedException
     * @throws ServerException
     */
    @Operation(OperationType.MODIFY)
    public void addPromptTTS(
            PromptInfo prompt,
            TtsInfo ttsInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptAlreadyExistsException,
            TtsGenerationFailedException, ServerException;

    /**
     * Modifies prompt with specified TTS information. Modifying methods works only for TTS prompts.
     *
     * @param prompt - modified prompt definition
     * @param ttsInfo - TTS information from which TTS wav will be created
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws PromptNotFoundException
     * @throws TtsGenerationFailedException
     * @throws WrongPromptTypeException
     * @throws ServerException
     */
    @Operation(OperationType.MODIFY)
    public void modifyPromptTTS(
            PromptInfo prompt,
            TtsInfo ttsInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptNotFoundException,
            TtsGenerationFailedException, WrongPromptTypeException,
            ServerException;

    /** Retrieves prompt information.
     *
     * @param  promptName - prompt name
     * @return prompt information
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws PromptNotFoundException
     * @throws ServerException
     */
    @Operation(OperationType.QUERY)
    public PromptInfo getPrompt(
            String promptName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptNotFoundException, ServerException;

    /** Deletes prompt from the domain. This means that prompt data is deleted even for campaigns
     * where prompt is used. Hard remove should be avoided until possible. Nil should not be used as prompt name.
     *
     * @param promptName - prompt name
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws PromptNotFoundException
     * @throws PromptCantBeDeletedException
     * @throws ServerException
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
     * Returns DNIS list.
     *
     * @param activeOnly - only active numbers
     * @return list of numbers
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */
    @Operation(OperationType.QUERY)
    public Collection<String> getDNISList(
            Boolean activeOnly)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Gets agent audit report data for specified update times window and user names if applicable.
     *
     * @param timeWindow - time window
     * @param reportCriteria - updated by time window and list of user names
     * @return report data
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws UserNotFoundException
     * @throws LogoutReasonCodeNotFoundException
     * @throws NotReadyReasonCodeNotFoundException
     */
    @Operation(OperationType.REPORT)
    public ReportRowData getAgentAuditReport(
            ReportTimeCriteria timeWindow,
            AgentAuditReportCriteria reportCriteria)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, UserNotFoundException, LogoutReasonCodeNotFoundException,
            NotReadyReasonCodeNotFoundException;

    /**
     * Gets agent audit report data for specified update times window and user names if applicable.
     *
     * @param timeWindow - time window
     * @param reportCriteria - updated by time window and list of user names
     * @return report data
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws UserNotFoundException
     * @throws LogoutReasonCodeNotFoundException
     * @throws NotReadyReasonCodeNotFoundException
     */
    @Operation(OperationType.REPORT)
    public String getAgentAuditReportCsv(
            ReportTimeCriteria timeWindow,
            AgentAuditReportCriteria reportCriteria)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, UserNotFoundException, LogoutReasonCodeNotFoundException,
            NotReadyReasonCodeNotFoundException;

    /**
     * Gets call log report data for specified end times window, user names, campaigns, skills, etc if applicable.
     *
     * @param timeWindow - time window
     * @param reportCriteria - filter criteria
     * @return report data
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws UserNotFoundException
     * @throws CampaignNotFoundException
     * @throws ListNotFoundException
     * @throws DispositionNotFoundException
     * @throws SkillNotFoundException
     */
    @Operation(OperationType.REPORT)
    public ReportRowData getCallLogReport(
            ReportTimeCriteria timeWindow,
            CallLogReportCriteria reportCriteria)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, UserNotFoundException, CampaignNotFoundException,
            ListNotFoundException, DispositionNotFoundException, SkillNotFoundException;

    /**
     * Gets call log report data for specified end times window, user names, campaigns, skills, etc if applicable.
     *
     * @param timeWindow - time window
     * @param reportCriteria - filter criteria
     * @return report data
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws UserNotFoundException
     * @throws CampaignNotFoundException
     * @throws ListNotFoundException
     * @throws DispositionNotFoundException
     * @throws SkillNotFoundException
     */
    @Operation(OperationType.REPORT)
    public String getCallLogReportCsv(
            ReportTimeCriteria timeWindow,
            CallLogReportCriteria reportCriteria)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, UserNotFoundException, CampaignNotFoundException,
            ListNotFoundException, DispositionNotFoundException, SkillNotFoundException;

    /**
     * Run custom report.
     *
     * @param folderName - folder name
     * @param reportName - report name
     * @param criteria - report criteria
     * @return report identifier
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws ReportNotFoundException
     * @throws ObjectNotFoundException thrown in case of no folder information.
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
            ServerException, ReportNotFoundException, ObjectNotFoundException;

    /**
     * Retrieve report result.
     *
     * @param reportId - report identifier
     * @return report data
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
     * @throws ResultIsNotReadyException
     */
    @Operation(OperationType.RETRIEVE_REPORT)
    public String getReportResultCsv(
            String reportId)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, UnknownIdentifierException, ResultIsNotReadyException;

    /**
     * Retrieve report result for custom reports in structured form.
     *
     * @param reportId - report identifier
     * @return report data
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
     * @throws ResultIsNotReadyException
     */
    @Operation(OperationType.RETRIEVE_REPORT)
    public ReportRowData getReportResult(
            String reportId)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, UnknownIdentifierException, ResultIsNotReadyException;

    /**
     * Check if report is generating at now.
     *
     * @param reportId - report identifier
     * @param timeout - timeout (in seconds)
     * @return true or false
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
            String reportId,
            long timeout)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, UnknownIdentifierException;

    /**
     * Create reason code.
     *
     * @param reasonCode - new reason code
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws ConcurrentModificationException
     * @throws ObjectAlreadyExistsException
     * @throws ReasonCodeCountLimitExceededException
     * @throws ExecutionRestrictionException
     */
    @Operation(OperationType.MODIFY)
    public void createReasonCode(
            ReasonCode reasonCode)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, MissedArgumentException,
            ConcurrentModificationException, ObjectAlreadyExistsException,
            ReasonCodeCountLimitExceededException, ExecutionRestrictionException;

    /**
     * Modify reason code.
     *
     * @param reasonCode - reason code
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws ObjectNotFoundException
     * @throws ConcurrentModificationException
     * @throws ExecutionRestrictionException
     */
    @Operation(OperationType.MODIFY)
    public void modifyReasonCode(
            ReasonCode reasonCode)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, MissedArgumentException,
            ObjectNotFoundException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Get reason code.
     *
     * @param name - reason code name
     * @return reason code
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws ConcurrentModificationException
     * @throws ExecutionRestrictionException
     */
    @Operation(OperationType.QUERY)
    public ReasonCode getReasonCode(
            String name)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException, ServerException,
            MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Get reason code by type.
     *
     * @param name - reason code name
     * @param type - reason code type
     * @return reason code
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws ConcurrentModificationException
     * @throws ExecutionRestrictionException
     */
    @Operation(OperationType.QUERY)
    public ReasonCode getReasonCodeByType(
            String name,
            ReasonCodeType type)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException, ServerException,
            MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Delete reason code.
     *
     * @param name - reason code name
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws ConcurrentModificationException
     * @throws ExecutionRestrictionException
     */
    @Operation(OperationType.MODIFY)
    public void deleteReasonCode(
            String name)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException, ServerException,
            MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Delete reason code by type.
     *
     * @param name - reason code name
     * @param type - reason code type
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws ConcurrentModificationException
     * @throws ExecutionRestrictionException
     */
    @Operation(OperationType.MODIFY)
    public void deleteReasonCodeByType(
            String name,
            ReasonCodeType type)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException, ServerException,
            MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Create agent group.
     *
     * @param agentGroup - new agent group
     * @return new agent group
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
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectAlreadyExistsException, ObjectNotFoundException,
            UserHasNoRequiredRolesException, ServerException;

    /**
     * Modify agent group.
     *
     * @param agentGroup - agent group
     * @param addedAgents - collection of agent names to added to group
     * @param removedAgents - collection of agent names to remove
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
     * @throws ConcurrentModificationException
     * @throws ServerException
     */
    @Operation(OperationType.MODIFY)
    public void modifyAgentGroup(
            AgentGroup agentGroup,
            List<String> addedAgents,
            List<String> removedAgents)
                    throws AdminSessionClosedException, InvalidAccountException,
                        UserAlreadyLoggedInException, ServiceUnavailableException,
                        MissedArgumentException, IncorrectArgumentException, OperationsLimitExceededException,
                        AccessDisallowedException, ObjectNotFoundException, UserHasNoRequiredRolesException,
                        ServerException, ConcurrentModificationException;

    /**
     * Delete agent group.
     *
     * @param groupName - name of group to delete
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws MissedArgumentException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws ObjectNotFoundException
     * @throws AccessDisallowedException
     * @throws ConcurrentModificationException
     * @throws ServerException
     */
    @Operation(OperationType.MODIFY)
    public void deleteAgentGroup(
            String groupName)
                    throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, ServiceUnavailableException,
                    MissedArgumentException, IncorrectArgumentException, OperationsLimitExceededException,
                    ObjectNotFoundException, AccessDisallowedException, ConcurrentModificationException,
                    ServerException;

    /**
     * Retrieve agent group list.
     *
     * @param namePattern - name pattern
     * @return list of agent groups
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
                        MissedArgumentException, IncorrectArgumentException, OperationsLimitExceededException,
                        AccessDisallowedException, ServerException, InvalidRegexpPatternException;

    /**
     * Get agent group.
     *
     * @param groupName - agent group name
     * @return agent group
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
                    MissedArgumentException, IncorrectArgumentException, OperationsLimitExceededException,
                    AccessDisallowedException, ObjectNotFoundException, ServerException,
                    ConcurrentModificationException;

    /**
     * Get user profile.
     *
     * @param profileName
     * @return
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
     */
    @Operation(OperationType.QUERY)
    public UserProfile getUserProfile(
            String profileName)
                    throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
                    IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
                    ObjectNotFoundException, ConcurrentModificationException, ServerException, ExecutionRestrictionException;

    /**
     * get user profiles.
     *
     * @param namePattern
     * @return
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
                    UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
                    IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
                    InvalidRegexpPatternException, ServerException;

    /**
     * create user profile.
     *
     * @param profile
     * @return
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
     * @throws ExecutionRestrictionException
     * @throws NICELicencesExceededException
     * @throws MissedOsLoginException
     */
    @Operation(OperationType.MODIFY)
    public UserProfile createUserProfile(
            UserProfile profile)
                    throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
                    IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
                    ObjectAlreadyExistsException, ServerException, ObjectNotFoundException,
                    ExecutionRestrictionException, NICELicencesExceededException, MissedOsLoginException;

    /**
     * Modify user profile.
     *
     * @param profile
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
                    UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
                    IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
                    ObjectNotFoundException, ConcurrentModificationException, ServerException,
                    ExecutionRestrictionException, NICELicencesExceededException, MissedOsLoginException;

    /**
     * Update user profile skills.
     *
     * @param profileName
     * @param addedSkills
     * @param removedSkills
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
            List<String> addedSkills,
            List<String> removedSkills)
                    throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
                    IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
                    ConcurrentModificationException, ObjectNotFoundException, ServerException,
                    ExecutionRestrictionException, NICELicencesExceededException;

    /**
     * Update user profile users.
     *
     * @param profileName
     * @param addedUsers
     * @param removedUsers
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
            List<String> addedUsers,
            List<String> removedUsers)
                    throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
                    IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
                    ConcurrentModificationException, ObjectNotFoundException, ServerException,
                    ExecutionRestrictionException, NICELicencesExceededException, MissedOsLoginException;

    /**
     * Delete user profile.
     *
     * @param profileName - name of profile for delete.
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
     * @throws ExecutionRestrictionException - restriction for delete user profile in case of using.
     */
    @Operation(OperationType.MODIFY)
    public void deleteUserProfile(
            String profileName)
                    throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
                    IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
                    ObjectInUseException, ObjectNotFoundException, ServerException, ConcurrentModificationException,
                    ExecutionRestrictionException;

    /**
     * Create campaign profile.
     *
     * @param profile
     * @return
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
                    UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
                    IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
                    ObjectAlreadyExistsException, ServerException, ConcurrentModificationException,
                    ObjectNotFoundException;

    /**
     * Modify campaign profile.
     *
     * @param profile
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
                    UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
                    IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
                    ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Get campaign profiles.
     *
     * @param namePattern
     * @return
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
                    UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
                    IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
                    InvalidRegexpPatternException, ServerException;

    /**
     * Modify campaign profile dispositions.
     *
     * @param profileName
     * @param addedDispositions
     * @param removedDispositions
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
    public void modifyCampaignProfileDispositions(
            String profileName,
            List<DispositionCount> addedDispositions,
            List<DispositionCount> removedDispositions)
                    throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
                    IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
                    ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Get campaign profile dispositions.
     *
     * @param profileName
     * @return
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
    @Operation(OperationType.QUERY)
    public List<DispositionCount> getCampaignProfileDispositions(
            String profileName)
                    throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
                    IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
                    ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Modify campaign profile CRM criteria.
     *
     * @param profileName
     * @param strategy
     * @param addedFilters
     * @param removedFilters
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
    public void modifyCampaignProfileCrmCriteria(
            String profileName,
            CrmCriteriaGrouping strategy,
            Collection<CampaignFilterCriterion> addedFilters,
            Collection<CampaignFilterCriterion> removedFilters)
                    throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
                    IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
                    ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Modify campaign profile filter order.
     *
     * @param profileName
     * @param orderFields
     * @param filterOrder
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
    public void modifyCampaignProfileFilterOrder(
            String profileName,
            List<OrderByField> orderFields,
            List<String> filterOrder)
                    throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
                    IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
                    ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Get campaign profile filter.
     *
     * @param profileName
     * @return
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
    @Operation(OperationType.QUERY)
    public CampaignProfileFilter getCampaignProfileFilter(
            String profileName)
                    throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
                    IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
                    ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Delete campaign profile.
     *
     * @param profileName - name of profile for delete.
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
                    UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
                    IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
                    ObjectNotFoundException, ServerException, ConcurrentModificationException, ObjectInUseException;

    /**
     * Retrieves campaigns.
     *
     * @param namePattern - name or wildcard pattern to find all campaigns belong to root domain.
     * @param type - campaign type to filter campaigns..
     * @return collection of campaign properties.
     * @throws IncorrectArgumentException
     * @throws InvalidRegexpPatternException
     * @throws MissedArgumentException
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */
    @Operation(OperationType.QUERY)
    public Collection<Campaign> getCampaigns(
            String namePattern,
            CampaignType type)
                    throws IncorrectArgumentException, InvalidRegexpPatternException, MissedArgumentException,
                    AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                    ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
                    ServerException;

    /**
     * Get campaign strategies.
     *
     * @param campaignName
     * @return
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws MissedArgumentException
     * @throws WrongCampaignTypeException
     * @throws ServerException
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws WrongListDialingMode
     */
    @Operation(OperationType.QUERY)
    public CampaignStrategies getCampaignStrategies(
            String campaignName)
                    throws IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
                    MissedArgumentException, WrongCampaignTypeException, ServerException, AdminSessionClosedException,
                    InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                    OperationsLimitExceededException, AccessDisallowedException, WrongListDialingMode;

    /**
     * Set campaign strategies.
     *
     * @param campaignName
     * @param strategies
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws MissedArgumentException
     * @throws WrongCampaignTypeException
     * @throws ServerException
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws CommonCampaignException
     * @throws WrongListDialingMode
     * @throws ObjectNotFoundException
     */
    @Operation(OperationType.MODIFY)
    public void setCampaignStrategies(
            String campaignName,
            CampaignStrategies strategies)
                    throws IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
                    MissedArgumentException, WrongCampaignTypeException, ServerException, AdminSessionClosedException,
                    InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                    OperationsLimitExceededException, AccessDisallowedException, CommonCampaignException,
                    WrongListDialingMode, ObjectNotFoundException;

    /**
     * Create new ivr script.
     *
     * @param name
     * @return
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
            String name)
                    throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                    MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException,
                    ServerException, ConcurrentModificationException;

    /**
     * Delete ivr script.
     *
     * @param scriptName - name of script for delete.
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
    public void deleteIVRScript(
            String scriptName)
                    throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
                    IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
                    ObjectNotFoundException, ServerException, ConcurrentModificationException, ObjectInUseException;

    /**
     * Modify ivr script.
     *
     * @param script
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
    public void modifyIVRScript(
            IvrScriptDef script)
                    throws AdminSessionClosedException, InvalidAccountException,
                    UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
                    IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
                    ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Get ivr scripts.
     *
     * @param namePattern
     * @return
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
                    throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                    MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException, ServerException,
                    ConcurrentModificationException, InvalidRegexpPatternException;

    /**
     * Create call variables group.
     *
     * @param groupName
     * @param description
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
     * @throws ObjectAlreadyExistsException
     */
    @Operation(OperationType.MODIFY)
    public void createCallVariablesGroup(
            String groupName,
            String description)
                    throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                    MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException, ServerException,
                    ConcurrentModificationException, ObjectAlreadyExistsException;

    /**
     * Delete call variables group.
     *
     * @param groupName - name of call variables group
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
     * @throws ObjectNotFoundException
     * @throws ObjectInUseException
     */
    @Operation(OperationType.MODIFY)
    public void deleteCallVariablesGroup(
            String groupName)
                    throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                    MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException, ServerException,
                    ConcurrentModificationException, ObjectNotFoundException, ObjectInUseException;

    /**
     * Get call variables groups.
     *
     * @param namePattern
     * @return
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
    public Collection<CallVariablesGroup> getCallVariableGroups(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException;

    /**
     * Modify call variables group.
     *
     * @param groupName
     * @param description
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
     * @throws ObjectNotFoundException
     */
    @Operation(OperationType.MODIFY)
    public void modifyCallVariablesGroup(
            String groupName,
            String description)
                    throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                    MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException, ServerException,
                    ConcurrentModificationException, ObjectNotFoundException;

    /**
     * Create call variable.
     *
     * @param callVariable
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
     * @throws ObjectAlreadyExistsException
     * @throws ObjectNotFoundException
     */
    @Operation(OperationType.MODIFY)
    public void createCallVariable(
            CallVariable callVariable)
                    throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                    MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException, ServerException,
                    ConcurrentModificationException, ObjectAlreadyExistsException, ObjectNotFoundException;

    /**
     * Modify call variable.
     *
     * @param callVariable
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
     * @throws ObjectNotFoundException
     */
    @Operation(OperationType.MODIFY)
    public void modifyCallVariable(
            CallVariable callVariable)
                    throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                    MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException, ServerException,
                    ConcurrentModificationException, ObjectNotFoundException;

    /**
     * Delete call variable.
     *
     * @param groupName
     * @param callVeriableName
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
     * @throws ObjectNotFoundException
     */
    @Operation(OperationType.MODIFY)
    public void deleteCallVariable(
            String groupName,
            String callVeriableName)
                    throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                    MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException, ServerException,
                    ConcurrentModificationException, ObjectNotFoundException;

    /**
     * Get call variables.
     *
     * @param groupName
     * @param namePattern
     * @return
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
            String namePattern)
                    throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                    MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException,
                    ServerException, ObjectNotFoundException;

    /**
     * Create contact field to CRM grid.
     *
     * @param field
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
            ContactField field)
                    throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                    MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException,
                    ObjectAlreadyExistsException, ObjectsCountLimitExceededException,
                    ExecutionRestrictionException, ServerException, ConcurrentModificationException;

    /**
     * Modify field in CRM field.
     *
     * @param field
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
            ContactField field)
                    throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                    MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
                    ConcurrentModificationException, ServerException;

    /**
     * Get contact's fields.
     *
     * @param namePattern
     * @return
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
            String namePattern)
                    throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                    MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException,
                    InvalidRegexpPatternException, ServerException;

    /**
     * Delete field in the CRM grid.
     *
     * @param fieldName - name of the existing field to delete.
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
     * @throws ExecutionRestrictionException - restriction for deletion field SYSID and ID
     */
    @Operation(OperationType.MODIFY)
    public void deleteContactField(
            String fieldName)
                    throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                    MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
                    ConcurrentModificationException, ObjectInUseException, ServerException,
                    ExecutionRestrictionException;

    /**
     * Create web connector.
     *
     * @param connector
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
            WebConnector connector)
                    throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                    MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException,
                    ObjectNotFoundException, ConcurrentModificationException, ServerException;

    /**
     * Modify web connector.
     *
     * @param connector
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
            WebConnector connector)
                    throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                    MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
                    ConcurrentModificationException, ServerException;

    /**
     * Get web connectors.
     *
     * @param namePattern
     * @return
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
            String namePattern)
                    throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                    MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException,
                    ServerException;

    /**
     * Delete web connector.
     *
     * @param connectorName - name of web connector for delete.
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ObjectInUseException
     * @throws ServerException
     * @throws ConcurrentModificationException
     */
    @Operation(OperationType.MODIFY)
    public void deleteWebConnector(
            String connectorName)
                    throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                    MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
                    ObjectInUseException, ServerException, ConcurrentModificationException;

    /**
     * Set dialing rules.
     *
     * @param dialingRules
     * @param campaignNames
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
    public void setDialingRules(
            Collection<DialingRule> dialingRules,
            Collection<String> campaignNames)
                    throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                    MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException,
                    ServerException;

    /**
     * Get dialing rules.
     *
     * @param namePattern
     * @return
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
            String namePattern)
                    throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                    MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException,
                    ServerException;

    /**
     * Modify VCC configuration.
     *
     * @param vccConfiguration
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
     */
    @Operation(OperationType.MODIFY)
    public void modifyVCCConfiguration(
            VCCConfiguration vccConfiguration)
                    throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                    MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
                    OperationsLimitExceededException, AccessDisallowedException,
                    ConcurrentModificationException, ObjectNotFoundException,
                    ServerException;

    /**
     * Get VCC configuration.
     *
     * @return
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
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /** Set or update voicemail greeting for the skill.
     *
     * @param skillName - skill name
     * @param voicemailWav - voicemail greeting prompt in InputStream with base64 encoding
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws WavFileUploadFailedException
     * @throws InvalidImportDataException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws ParseException
     * @throws RemoteException
     */
    @Operation(OperationType.MODIFY)
    public void setSkillVoicemailGreeting(
            String skillName,
            DataHandler voicemailWav)
                    throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                    ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
                    ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException,
                    WavFileUploadFailedException, InvalidImportDataException, ObjectNotFoundException,
                    ServerException, ParseException, RemoteException;

    /** Retrieve voicemail greeting for the skill.
     *
     * @param skillName - skill name
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws MissedArgumentException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws RemoteException
     * @throws FinderException
     * @throws ConcurrentModificationException
     */
    @Operation(OperationType.QUERY)
    public DataHandler getSkillVoicemailGreeting(
            String skillName)
                    throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                    ServiceUnavailableException, IncorrectArgumentException, ServerException,
                    OperationsLimitExceededException, MissedArgumentException, AccessDisallowedException,
                    ObjectNotFoundException, RemoteException, FinderException, ConcurrentModificationException;

    /** Set or update voicemail greeting for the user.
     *
     * @param userName - logical name of the user
     * @param voicemailWav - voicemail greeting prompt in InputStream with base64 encoding
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws WavFileUploadFailedException
     * @throws InvalidImportDataException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws ParseException
     * @throws RemoteException
     */
    @Operation(OperationType.MODIFY)
    public void setUserVoicemailGreeting(
            String userName,
            DataHandler voicemailWav)
                    throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                    ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
                    ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException,
                    WavFileUploadFailedException, InvalidImportDataException, ObjectNotFoundException, ServerException,
                    ParseException, RemoteException;

    /** Retrieve voicemail greeting for the user.
     *
     * @param  userName - logical name of the user
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws MissedArgumentException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws RemoteException
     * @throws FinderException
     * @throws ConcurrentModificationException
     */
    @Operation(OperationType.QUERY)
    public DataHandler getUserVoicemailGreeting(
            String userName)
                    throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                    ServiceUnavailableException, IncorrectArgumentException, ServerException,
                    OperationsLimitExceededException, MissedArgumentException, AccessDisallowedException,
                    ObjectNotFoundException, RemoteException, FinderException, ConcurrentModificationException;

    /**
     * Add entry to the list
     *
     * @param listName    - list name
     * @param settings    - list update simple settings
     * @param entry    - list entry
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws RemoteException
     * @throws MissedArgumentException
     * @throws IncorrectArgumentException
     * @throws CrmFieldNotFoundException
     * @throws AddRecordToListException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    public void addRecordToListSimple(
            String listName,
            ListUpdateSimpleSettings settings,
            RecordData entry)
                    throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                    ServiceUnavailableException, RemoteException, MissedArgumentException, IncorrectArgumentException,
                    CrmFieldNotFoundException, AddRecordToListException, ServerException,
                    OperationsLimitExceededException, AccessDisallowedException;

    /**
     * Add new contact field to CRMfilds grid. This operation works only if
     * account with `CRMfilds` feature enabled.
     * CRMfilds limit for an account should not be exceeded or exception raises.
     * @param field - CRMfield
     */
    @Operation(OperationType.MODIFY)
    public void createContactFieldV2(
            com.syratec.ws.admin.service.v2.types.ContactField field)
            throws
            AdminSessionClosedException,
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
     * Modify field in CRM.
     * CRMfilds limit for an account should not be exceeded or exception raises.
     * @param field new CRM field information for update
     */
    @Operation(OperationType.MODIFY)
    public void modifyContactFieldV2(
            com.syratec.ws.admin.service.v2.types.ContactField field)
            throws
            AdminSessionClosedException,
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
     * Get contact field.
     * @param namePattern pattern to get field definition,
     * if pattern is null, all fields will be returned.
     * @return set of fields.
     */
    @Operation(OperationType.QUERY)
    public Collection<com.syratec.ws.admin.service.v2.types.ContactField> getContactFieldsV2(
            String namePattern)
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
     * Updates VCC configuration.
     * If account has no feature `CallTimeouts` exception raises and timeouts won't update.
     * @param vccConfiguration
     */
    @Operation(OperationType.MODIFY)
    public void modifyVCCConfigurationV2(
            com.syratec.ws.admin.service.v2.types.VCCConfiguration vccConfiguration)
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
     * Returns VCC global configuration.
     * If account has no feature `CallTimeouts` exception raises and timeouts won't updated.
     * @return
     */
    @Operation(OperationType.QUERY)
    public com.syratec.ws.admin.service.v2.types.VCCConfiguration getVCCConfigurationV2()
            throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException;

}
