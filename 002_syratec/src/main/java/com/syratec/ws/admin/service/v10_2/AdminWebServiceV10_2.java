package com.syratec.ws.admin.service.v10_2;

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
import com.syratec.ws.admin.service.v10_1.UserProfile;
import com.syratec.ws.admin.service.v10_1.UserRoles;
import com.syratec.ws.admin.service.v11.UserGeneralInfo;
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
 * Service-oriented Admin WEB API version 10.2
 *
 */
public interface AdminWebServiceV10_2 {

	/**
	 * Add records to list from CSV data
	 * 
	 * @param listName
	 *            - name of list
	 * @param updateSettings
	 *            - data update settings
	 * @param csvData
	 *            - comma-separated values of list records, a header should be included.
	 * @return import identifier
	 * @throws IncorrectArgumentException
	 * @throws ListNotFoundException
	 * @throws ConcurrentModificationException
	 * @throws AdminSessionClosedException
	 * @throws MissedArgumentException
	 * @throws InvalidAccountException
	 * @throws UserAlreadyLoggedInException
	 * @throws ServiceUnavailableException
	 * @throws ImportRecordsCountLimitExceededException
	 * @throws ServerException
	 * @throws OperationsLimitExceededException
	 * @throws AccessDisallowedException
	 */

	@Operation(OperationType.UPLOAD)
	public ImportIdentifier addToListCsv(String listName,
			ListUpdateSettings updateSettings, String csvData)
			throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			ListNotFoundException, ConcurrentModificationException,
			IncorrectArgumentException,
			ImportRecordsCountLimitExceededException, ServerException,
			OperationsLimitExceededException, AccessDisallowedException,
			MissedArgumentException, CrmFieldNotFoundException;

	/**
	 * Add records to list from external data
	 * 
	 * @param listName
	 *            - name of list
	 * @param updateSettings
	 *            - data update settings
	 * @param importData
	 *            - wrapper of list records
	 * @return
	 *         import identifier
	 * @throws IncorrectArgumentException
	 * @throws ListNotFoundException
	 * @throws ConcurrentModificationException
	 * @throws AdminSessionClosedException
	 * @throws MissedArgumentException
	 * @throws InvalidAccountException
	 * @throws UserAlreadyLoggedInException
	 * @throws ServiceUnavailableException
	 * @throws ImportRecordsCountLimitExceededException
	 * @throws InvalidImportDataException
	 * @throws ServerException
	 * @throws OperationsLimitExceededException
	 * @throws AccessDisallowedException
	 */

	@Operation(OperationType.UPLOAD)
	public ImportIdentifier addToList(String listName,
			ListUpdateSettings updateSettings, ImportData importData)
			throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			ListNotFoundException, ConcurrentModificationException,
			IncorrectArgumentException,
			ImportRecordsCountLimitExceededException,
			InvalidImportDataException,
			ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Add records to list from FTP-located file.
     * 
     * @param listName
     *            - name of list
     * @param updateSettings
     *            - data update settings
     * @param ftpSettings
     *            - ftp settings
     * @throws IncorrectArgumentException
     * @throws ListNotFoundException
     * @throws ConcurrentModificationException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ServerException
     * @throws ScheduleNotFoundException
     * @throws ScheduleOperationFailedException
     * @throws ImportInProgressException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     */

    @Operation(OperationType.UPLOAD)
    public void addToListFtp(String listName, ListUpdateSettings updateSettings,
            FtpImportSettings ftpSettings)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                   ServiceUnavailableException, OperationsLimitExceededException,
                   AccessDisallowedException, ListNotFoundException, ConcurrentModificationException,
                   MissedArgumentException, IncorrectArgumentException, ScheduleNotFoundException,
                   ScheduleOperationFailedException, ImportInProgressException,
                   ServerException, CrmFieldNotFoundException;

    /**
     * Delete records to list from CSV data
     * 
     * @param listName
     *            - name of list
     * @param deleteSettings
     *            - data delete settings
     * @param csvData
     *            - comma-separated values of list records, a header should be included.
     * @return
     *         import identifier
     * @throws IncorrectArgumentException
     * @throws ListNotFoundException
     * @throws ConcurrentModificationException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ImportRecordsCountLimitExceededException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     */

    @Operation(OperationType.UPLOAD)
    public ImportIdentifier deleteFromListCsv(String listName,
            ListDeleteSettings deleteSettings, String csvData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Delete records from list from external data
     * 
     * @param listName
     *            - name of list
     * @param deleteSettings
     *            - data delete settings
     * @param importData
     *            - wrapper of list records
     * @return
     *         import identifier
     * @throws IncorrectArgumentException
     * @throws ListNotFoundException
     * @throws ConcurrentModificationException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ImportRecordsCountLimitExceededException
     * @throws InvalidImportDataException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     */

    @Operation(OperationType.UPLOAD)
    public ImportIdentifier deleteFromList(String listName,
            ListDeleteSettings deleteSettings, ImportData importData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException,
            ImportRecordsCountLimitExceededException,
            InvalidImportDataException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Delete records from list from FTP-located file.
     * 
     * @param listName
     *            - name of list
     * @param deleteSettings
     *            - data delete settings
     * @param ftpSettings
     *            - ftp settings
     * @throws IncorrectArgumentException
     * @throws ListNotFoundException
     * @throws ConcurrentModificationException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ServerException
     * @throws ScheduleNotFoundException
     * @throws ScheduleOperationFailedException
     * @throws ImportInProgressException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     */

    @Operation(OperationType.UPLOAD)
    public void deleteFromListFtp(String listName, ListDeleteSettings deleteSettings,
            FtpImportSettings ftpSettings)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                   ServiceUnavailableException, OperationsLimitExceededException,
                   AccessDisallowedException, ListNotFoundException, ConcurrentModificationException,
                   MissedArgumentException, IncorrectArgumentException, ScheduleNotFoundException,
                   ScheduleOperationFailedException, ImportInProgressException,
                   ServerException, CrmFieldNotFoundException;

    /**
     * Delete all records in list.
     * 
     * @param listName
     *            - name of list
     * @param conditionFieldName
     *            - field to check
     * @param conditionFieldValue
     *            - relation value of field to check
     * @param callbackFormat
     *            - callback format
     * @return
     *         import identifier
     * @throws IncorrectArgumentException
     * @throws ListNotFoundException
     * @throws ConcurrentModificationException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     */

    @Operation(OperationType.UPLOAD)
    public ImportIdentifier deleteAllFromList(String listName,
            String conditionFieldName, String conditionFieldValue, CallbackFormat callbackFormat)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Add records to CRM from CSV data
     * 
     * @param updateSettings
     *            - data update settings
     * @param csvData
     *            - comma-separated values of CRM records, a header should be included.
     * @return
     *         import identifier
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ImportRecordsCountLimitExceededException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     */

    @Operation(OperationType.UPLOAD)
    public ImportIdentifier updateContactsCsv(CrmUpdateSettings updateSettings, String csvData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Add records to CRM from external data
     * 
     * @param updateSettings
     *            - data update settings
     * @param importData
     *            - wrapper of CRM records
     * @return
     *         import identifier
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ImportRecordsCountLimitExceededException
     * @throws InvalidImportDataException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     */

    @Operation(OperationType.UPLOAD)
    public ImportIdentifier updateContacts(CrmUpdateSettings updateSettings, ImportData importData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, InvalidImportDataException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Add records to CRM from FTP- located data
     * 
     * @param updateSettings
     *            - data update settings
     * @param ftpSettings
     *            - FTP settings
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ServerException
     * @throws ScheduleNotFoundException
     * @throws ScheduleOperationFailedException
     * @throws ImportInProgressException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     */

    @Operation(OperationType.UPLOAD)
    public void updateContactsFtp(CrmUpdateSettings updateSettings, FtpImportSettings ftpSettings)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, IncorrectArgumentException,
            MissedArgumentException, ScheduleNotFoundException, ScheduleOperationFailedException,
            ImportInProgressException, ServerException, CrmFieldNotFoundException;

    /**
     * Get records data from CRM.
     * 
     * @param lookupCriteria
     *            - contains lookup criteria
     * @return contact lookup result object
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
    public ContactsLookupResult getContactRecords(CrmLookupCriteria lookupCriteria)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, IncorrectArgumentException,
            MissedArgumentException, CrmFieldNotFoundException, ServerException;

    /**
     * Delete records from CRM from CSV data
     * 
     * @param deleteSettings
     *            - data delete settings
     * @param csvData
     *            - comma-separated values of CRM records, a header should be included.
     * @return
     *         import identifier
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ImportRecordsCountLimitExceededException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     */

    @Operation(OperationType.UPLOAD)
    public ImportIdentifier deleteFromContactsCsv(CrmDeleteSettings deleteSettings, String csvData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Delete records from CRM from external data
     * 
     * @param deleteSettings
     *            - data delete settings
     * @param importData
     *            - wrapper of CRM records
     * @return
     *         import identifier
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ImportRecordsCountLimitExceededException
     * @throws InvalidImportDataException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     */

    @Operation(OperationType.UPLOAD)
    public ImportIdentifier deleteFromContacts(CrmDeleteSettings deleteSettings,
            ImportData importData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, InvalidImportDataException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Delete records from CRM from FTP- located data
     * 
     * @param deleteSettings
     *            - data delete settings
     * @param ftpSettings
     *            - FTP settings
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ServerException
     * @throws ScheduleNotFoundException
     * @throws ScheduleOperationFailedException
     * @throws ImportInProgressException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     */

    @Operation(OperationType.UPLOAD)
    public void deleteFromContactsFtp(CrmDeleteSettings deleteSettings,
            FtpImportSettings ftpSettings)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, IncorrectArgumentException,
            MissedArgumentException, ScheduleNotFoundException, ScheduleOperationFailedException,
            ImportInProgressException, ServerException, CrmFieldNotFoundException;

    /**
     * Add records to campaign disposition list from CSV data
     * 
     * @param campaignName
     *            - name of campaign
     * @param updateSettings
     *            - data update settings
     * @param csvData
     *            - comma-separated values of campaign dispositions, a header should be included.
     * @return
     *         import identifier
     * @throws IncorrectArgumentException
     * @throws CampaignNotFoundException
     * @throws ConcurrentModificationException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ImportRecordsCountLimitExceededException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     */

    @Operation(OperationType.UPLOAD)
    public ImportIdentifier updateDispositionsCsv(String campaignName,
            DispositionsUpdateSettings updateSettings, String csvData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            CampaignNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, WrongCampaignTypeException, CrmFieldNotFoundException;

    /**
     * Add records to campaign disposition list from external data
     * 
     * @param campaignName
     *            - name of campaign
     * @param updateSettings
     *            - data update settings
     * @param importData
     *            - wrapper of campaign dispositions
     * @return
     *         import identifier
     * @throws IncorrectArgumentException
     * @throws CampaignNotFoundException
     * @throws ConcurrentModificationException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ImportRecordsCountLimitExceededException
     * @throws InvalidImportDataException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     */

    @Operation(OperationType.UPLOAD)
    public ImportIdentifier updateDispositions(String campaignName,
            DispositionsUpdateSettings updateSettings, ImportData importData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            CampaignNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException,
            InvalidImportDataException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, WrongCampaignTypeException, CrmFieldNotFoundException;

    /**
     * Add records to campaign disposition list from FTP-located data
     * 
     * @param campaignName
     *            - name of campaign
     * @param updateSettings
     *            - data update settings
     * @param ftpSettings
     *            - FTP settings
     * @throws CampaignNotFoundException
     * @throws ConcurrentModificationException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ServerException
     * @throws IncorrectArgumentException
     * @throws ScheduleNotFoundException
     * @throws ScheduleOperationFailedException
     * @throws ImportInProgressException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     */

    @Operation(OperationType.UPLOAD)
    public void updateDispositionsFtp(String campaignName,
            DispositionsUpdateSettings updateSettings, FtpImportSettings ftpSettings)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, IncorrectArgumentException, MissedArgumentException,
            ScheduleNotFoundException, ScheduleOperationFailedException, ImportInProgressException,
            ServerException, CampaignNotFoundException, CrmFieldNotFoundException;

    /**
     * Add single record to list.
     * 
     * @param listName
     *            - name of list record will be added to.
     * @param updateSettings
     *            - data update settings.
     * @param recordData
     *            - record value in key-value format
     * @return
     *         add record results.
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
    public ListImportResult addRecordToList(String listName, ListUpdateSettings updateSettings,
            RecordData recordData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException,
            ConcurrentModificationException, IncorrectArgumentException, InvalidImportDataException,
            InternalImportException, ImportCancelledException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Delete single record from list.
     * 
     * @param listName
     *            - name of list record will be deleted from.
     * @param deleteSettings
     *            - data update settings.
     * @param recordData
     *            - record value in key-value format
     * @return
     *         delete record results.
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
    public ListImportResult deleteRecordFromList(String listName,
            ListDeleteSettings deleteSettings, RecordData recordData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException,
            ConcurrentModificationException, IncorrectArgumentException, InvalidImportDataException,
            InternalImportException, ImportCancelledException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Update single record in CRM.
     * 
     * @param updateSettings
     *            - data update settings.
     * @param recordData
     *            - record value in key-value format
     * @return
     *         update record results.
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
    public CrmImportResult updateCrmRecord(CrmUpdateSettings updateSettings, RecordData recordData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ConcurrentModificationException, IncorrectArgumentException, InvalidImportDataException,
            InternalImportException, ImportCancelledException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Add multiple records asynchronously to list from external data.
     * @param listName -
     *            name of list.
     * @param updateSettings -
     *            data update settings.
     * @param importData -
     *            records data with list of dialing numbers and key-value field records.
     * @param phoneNumberIdentifiers - identifiers for phone numbers.
     * @return ImportIdentifier.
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
     * @throws CampaignNotFoundException 
     * @throws CrmFieldNotFoundException 
     */

    @Operation(OperationType.ASYNC_UPLOAD)
    public ImportIdentifier asyncAddRecordsToList(String listName,
            ListUpdateSettings updateSettings, ImportData importData,
            Collection<String> phoneNumberIdentifiers)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException,
            ConcurrentModificationException, IncorrectArgumentException, InvalidImportDataException,
            InternalImportException, ImportRecordsCountLimitExceededException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException, CampaignNotFoundException;

    /**
     * Delete multiple records asynchronously from list from external data.
     * @param listName -
     *            name of list.
     * @param deleteSettings -
     *            data delete settings.
     * @param importData -
     *            records data with list of dialing numbers and key-value field records.
     * @return ImportIdentifier.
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
    public ImportIdentifier asyncDeleteRecordsFromList(String listName,
            ListDeleteSettings deleteSettings, ImportData importData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, ListNotFoundException,
            ConcurrentModificationException, IncorrectArgumentException, InvalidImportDataException,
            InternalImportException, ImportRecordsCountLimitExceededException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Update multiple records from CRM asynchronously from external data.
     * @param updateSettings -
     *            data update settings.
     * @param importData -
     *            records data which will be used to update records in CRM.
     * @return ImportIdentifier.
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
    public ImportIdentifier asyncUpdateCrmRecords(CrmUpdateSettings updateSettings,
            ImportData importData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ConcurrentModificationException, IncorrectArgumentException, InvalidImportDataException,
            InternalImportException, ImportRecordsCountLimitExceededException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Update multiple records in campaign disposition list asynchronously from external data.
     * @param campaignName -
     *            name of campaign.
     * @param updateSettings -
     *            data update settings.
     * @param importData -
     *            records data which will be used to update records in campaign disposition list.
     * @return ImportIdentifier.
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws CampaignNotFoundException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws InvalidImportDataException
     * @throws InternalImportException
     * @throws ImportRecordsCountLimitExceededException
     * @throws ServerException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
	 * @throws WrongCampaignTypeException
	 * @throws CrmFieldNotFoundException 
     */

    @Operation(OperationType.ASYNC_UPLOAD)
    public ImportIdentifier asyncUpdateCampaignDispositions(String campaignName,
            DispositionsUpdateSettings updateSettings, ImportData importData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, CampaignNotFoundException,
            ConcurrentModificationException, ServerException, AccessDisallowedException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException,
            InvalidImportDataException, InternalImportException, MissedArgumentException, WrongCampaignTypeException, CrmFieldNotFoundException;

    /**
     * Check if import is still running.
     * @param importId -
     *            import identifier.
     * @param timeout -
     *            timeout to wait (in milliseconds), if 0 - will not wait.
     * @return {@code true} if import is running, {@code false} otherwise.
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
    public boolean isImportRunning(ImportIdentifier importId, Long timeout)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, UnknownIdentifierException, ServerException, OperationsLimitExceededException, AccessDisallowedException, IncorrectArgumentException, MissedArgumentException;

    /**
     * Get result of list import.
     * @param importId -
     *            import identifier.
     * @return list import result information.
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
    public ListImportResult getListImportResult(ImportIdentifier importId)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, UnknownIdentifierException, ServerException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, ResultIsNotReadyException;

    /**
     * Get result of CRM import.
     * @param importId -
     *            import identifier.
     * @return CRM import result information.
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
     */

    @Operation(OperationType.QUERY)
    public CrmImportResult getCrmImportResult(ImportIdentifier importId)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, UnknownIdentifierException, ServerException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, ResultIsNotReadyException;

    /**
     * Get result of dispositions import.
     * @param importId -
     *            import identifier.
     * @return dispositions import result information.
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
     */

    @Operation(OperationType.QUERY)
    public DispositionsImportResult getDispositionsImportResult(ImportIdentifier importId)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, UnknownIdentifierException, ServerException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, ResultIsNotReadyException;

    /**
     * Create new list.
     * 
     * @param listName
     *            - name of list.
     * @throws MissedArgumentException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws ListAlreadyExistsException
     * @throws ConcurrentModificationException
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     */

    @Operation(OperationType.MODIFY)
    public void createList(String listName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, ListAlreadyExistsException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Get information about lists by given pattern.
     * 
     * @param namePattern
     *            - java regex pattern to match list name or null if want to get all lists.
     * @return list info collection.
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
    public Collection<ListInfo> getListsInfo(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, ServerException, OperationsLimitExceededException, InvalidRegexpPatternException, AccessDisallowedException, MissedArgumentException;

    /**
     * Delete list.
     * 
     * @param listName
     *            - name of list.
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
    public void deleteList(String listName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, ConcurrentModificationException, ListNotFoundException, ListCantBeRemovedException, AccessDisallowedException, IncorrectArgumentException, MissedArgumentException, ServerException;

    /**
     * Gets general information about user.
     * 
     * @param userName
     *            - name of user
     * @return user information.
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
     * @throws ExecutionRestrictionException
     * 
     * @see UserGeneralInfo
     */

    @Operation(OperationType.QUERY)
    public UserGeneralInfo getUserGeneralInfo(String userName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            UserNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException;

    /**
     * Gets all information about user, including skills and call variables.
     * 
     * @param userName
     *            name of user
     * @return user information.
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
     * @throws ExecutionRestrictionException
     */

    @Operation(OperationType.QUERY)
    public UserInfo getUserInfo(String userName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            UserNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException;

    /**
     * Get information about users by given pattern.
     * 
     * @param namePattern
     *            - java regex pattern to match user name or null if want to get all users.
     * @return user information collection.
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
    public Collection<UserGeneralInfo> getUsersGeneralInfo(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            InvalidRegexpPatternException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Get information about users by given pattern.
     * 
     * @param namePattern
     *            - java regex pattern to match user name or null if want to get all users.
     * @return user information collection.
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
    public Collection<UserInfo> getUsersInfo(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            InvalidRegexpPatternException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Create new user.
     * 
     * @param userInfo
     *            - user information.
     * @return new user information
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws UserAlreadyExistsException
     * @throws SkillNotFoundException
     * @throws ExtensionAlreadyInUseException
     * @throws TooManyUsersException
     * @throws TooManyExtensionsException
     * @throws InvalidUserDataException
     * @throws AccessDisallowedException
     * @throws OperationsLimitExceededException
     * @throws ServerException
     * @throws MissedArgumentException
     * @throws ExecutionRestrictionException
     * @throws UserHasNoRequiredRolesException
     * @throws NICELicencesExceededException
     * @throws MissedOsLoginException
     * @throws LocaleNotFoundException
     */

    @Operation(OperationType.MODIFY)
    public UserInfo createUser(UserInfo userInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, UserAlreadyExistsException, TooManyUsersException,
            TooManyExtensionsException, InvalidUserDataException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, SkillNotFoundException, ExtensionAlreadyInUseException, ExecutionRestrictionException, NICELicencesExceededException, MissedOsLoginException, UserHasNoRequiredRolesException, LocaleNotFoundException;

    /**
     * Delete user.
     * 
     * @param userName
     *            - name of user.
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
     * @throws ExecutionRestrictionException
     */

    @Operation(OperationType.MODIFY)
    public void deleteUser(String userName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, UserNotFoundException, UserCantBeDeletedException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException;

    /**
     * Modifies user general information.
     * 
     * @param generalInfo
     *            - general information.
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
     * @throws ExecutionRestrictionException
     * @throws ExtensionAlreadyInUseException
     * @throws NICELicencesExceededException
     * @throws MissedOsLoginException
     * @throws LocaleNotFoundException
     */

    @Operation(OperationType.MODIFY)
    public UserInfo modifyUser(
            UserGeneralInfo generalInfo, UserRoles roles,
            Collection<UserRoleType> roleTypes)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, UserNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CantModifyObjectException, ExecutionRestrictionException, ExtensionAlreadyInUseException, NICELicencesExceededException, MissedOsLoginException, LocaleNotFoundException;

    /**
     * Modifies user canned reports.
     * <p>
     * if user has some reports that is in user canned reports set the only this reports will be left
     * and other reports will be deleted.
     * 
     * @param userName
     *            - user identifier.
     * @param cannedReports
     *            - list of reports properties to set.
     * @param cannedReportNames
     *            - list of reports properties to remove.
     * @return updated user information.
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
     * @throws ExecutionRestrictionException
     * @throws ExtensionAlreadyInUseException
     * @throws UserHasNoRequiredRolesException
     * @throws ObjectNotFoundException
     */

    @Operation(OperationType.MODIFY)
    public UserInfo modifyUserCannedReports(String userName,
            Collection<CannedReport> cannedReports,
            Collection<String> cannedReportNames)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, UserNotFoundException, ServerException, OperationsLimitExceededException, MissedArgumentException, AccessDisallowedException, CantModifyObjectException, ExecutionRestrictionException, ExtensionAlreadyInUseException, UserHasNoRequiredRolesException, ObjectNotFoundException;

    /**
     * Gets detailed information about skill not including phone numbers and users list.
     * 
     * @param skillName
     *            - name of skill.
     * @return skill detailed information.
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
    public Skill getSkill(String skillName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            SkillNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Gets detailed information about skill not including additional users list.
     * 
     * @param skillName
     *            - name of skill.
     * @return skill detailed information with additional information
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
    public SkillInfo getSkillInfo(String skillName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            SkillNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Get information about skills by given name pattern.
     * 
     * @param namePattern
     *            - java regex pattern to match skill name or null if want to get all skills.
     * @return skill information list without users and phones numbers.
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
    public Collection<Skill> getSkills(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            InvalidRegexpPatternException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Get information about skills by given name pattern.
     * 
     * @param namePattern
     *            - java regex pattern to match skill name or null if want to get all skills.
     * @return skill information list without additional information.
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
    public Collection<SkillInfo> getSkillsInfo(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            InvalidRegexpPatternException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Create new Skill.
     * 
     * @param skillInfo
     *            - skill information.
     * @return new skill information.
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
    public SkillInfo createSkill(SkillInfo skillInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, SkillAlreadyExistsException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, UserNotFoundException, ObjectsCountLimitExceededException;

    /**
     * Modifies skill.
     * 
     * @param skill
     *            - skill information. Skill will be found by id or name, but skill name will be updated in all cases!
     * @return updated skill information.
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
    public SkillInfo modifySkill(Skill skill)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, SkillNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Deletes skill.
     * 
     * @param skillName
     *            - skill name.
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
    public void deleteSkill(String skillName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, SkillNotFoundException, SkillCantBeDeletedException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Gets all skill audio files.
     * 
     * @param skillName
     *            - skill name.
     * @return skill audio files list.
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

    @Operation(OperationType.QUERY)
    public Collection<String> getSkillAudioFiles(String skillName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, SkillNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Adds existing audio file to skill.
     * 
     * @param skillName
     *            - skill name.
     * @param audioFileName
     *            - audio file name.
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
     * @throws PromptNotFoundException
     * @throws MaxPlayFileCountForSkillExceededException
     */

    @Operation(OperationType.MODIFY)
    public void addSkillAudioFile(String skillName, String audioFileName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, SkillNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, PromptNotFoundException, MaxPlayFileCountForSkillExceededException;

    /**
     * Removes audio file from skill.
     * 
     * @param skillName
     *            - skill name.
     * @param audioFileName
     *            - audio file name.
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
     * @throws PromptNotFoundException
     * @throws MaxPlayFileCountForSkillExceededException
     */


    @Operation(OperationType.MODIFY)
    public void removeSkillAudioFile(String skillName, String audioFileName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, SkillNotFoundException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, PromptNotFoundException, MaxPlayFileCountForSkillExceededException;

    /**
     * Adds user to skill.
     * 
     * @param userSkill
     *            - user skill to add.
     * @throws OperationsLimitExceededException
     * @throws ServerException
     * @throws UserAlreadyHasSkillException
     * @throws SkillNotFoundException
     * @throws UserNotFoundException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     */

    @Operation(OperationType.MODIFY)
    public void userSkillAdd(UserSkill userSkill)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, UserNotFoundException, SkillNotFoundException,
            UserAlreadyHasSkillException, ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Removes user from skill.
     * 
     * @param userSkill
     *            - user skill to remove.
     * @throws OperationsLimitExceededException
     * @throws ServerException
     * @throws UserDoesntHaveSkillException
     * @throws SkillNotFoundException
     * @throws UserNotFoundException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     */

    @Operation(OperationType.MODIFY)
    public void userSkillRemove(UserSkill userSkill)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, UserNotFoundException, SkillNotFoundException,
            UserDoesntHaveSkillException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;

    /**
     * Modifies user skill.
     * 
     * @param userSkill
     *            - user skill to modify.
     * @throws OperationsLimitExceededException
     * @throws ServerException
     * @throws UserDoesntHaveSkillException
     * @throws SkillNotFoundException
     * @throws UserNotFoundException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     */

    @Operation(OperationType.MODIFY)
    public void userSkillModify(UserSkill userSkill)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, UserNotFoundException, SkillNotFoundException,
            UserDoesntHaveSkillException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;

    /**
     * Checks phone numbers in Do-Not-Call list.
     * 
     * @param numbersToCheck
     *            - phone numbers to check in DNC list.
     * @return phone numbers found in DNC list.
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     */

    @Operation(OperationType.QUERY)
    public Collection<String> checkDncForNumbers(Collection<String> numbersToCheck)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, TooManyItemsException;

    /**
     * Adds numbers to DNC
     * 
     * @param numbersToAdd
     *            - phone numbers to add to DNC list.
     * @return count of added phone numbers.
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ExecutionRestrictionException
     * @throws MissedArgumentException
     */

    @Operation(OperationType.MODIFY)
    public int addNumbersToDnc(Collection<String> numbersToAdd)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException, TooManyItemsException;

    /**
     * Removes numbers from DNC
     * 
     * @param numbersToRemove
     *            - phone numbers to remove from DNC list.
     * @return count of removed phone numbers.
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     */


    @Operation(OperationType.MODIFY)
    public int removeNumbersFromDnc(Collection<String> numbersToRemove)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, TooManyItemsException;

    /**
     * Renames the campaign.
     * 
     * @param oldName
     *            - current campaign name.
     * @param newName
     *            - new campaign name.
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
    public void renameCampaign(String oldName, String newName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, CampaignNotFoundException, CampaignAlreadyExistsException, WrongCampaignStateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, CommonCampaignException;

    /**
     * Delete campaign.
     * 
     * @param campaignName
     *            - name of the campaign.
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
    public void deleteCampaign(String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, CampaignNotFoundException, WrongCampaignStateException, MissedArgumentException, ImportInProgressException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Creates new outbound campaign.
     * 
     * @param campaignInfo
     *            - information about new outbound campaign.
     * @throws CampaignAlreadyExistsException
     * @throws OperationsLimitExceededException
     * @throws ServerException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws DialProfileNotFoundException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws AdminSessionClosedException
     * @throws ServiceUnavailableException
     * @throws IvrScriptNotFoundException
     * @throws PromptNotFoundException
     * @throws ReasonCodeNotFoundException
     * @throws DispositionNotFoundException
     * @throws CommonCampaignException
     */

    @Operation(OperationType.MODIFY)
    public void createOutboundCampaign(OutboundCampaign campaignInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, CampaignAlreadyExistsException, MissedArgumentException, IvrScriptNotFoundException, DialProfileNotFoundException, PromptNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ReasonCodeNotFoundException, ServerException, DispositionNotFoundException, CommonCampaignException;

    /**
     * Modifies existing outbound campaign.
     * 
     * @param campaignInfo
     *            - updated information about outbound campaign.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws ConcurrentModificationException
     * @throws WrongCampaignTypeException
     * @throws DialProfileNotFoundException
     * @throws CampaignNotFoundException
     * @throws IvrScriptNotFoundException
     * @throws PromptNotFoundException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws ReasonCodeNotFoundException
     * @throws AccessDisallowedException
     * @throws DispositionNotFoundException
     * @throws ServerException
     * @throws CommonCampaignException
     */

    @Operation(OperationType.MODIFY)
    public void modifyOutboundCampaign(OutboundCampaign campaignInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, CampaignNotFoundException, WrongCampaignTypeException, MissedArgumentException, DialProfileNotFoundException, IvrScriptNotFoundException, PromptNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ReasonCodeNotFoundException, DispositionNotFoundException, ServerException, CommonCampaignException;

    /**
     * Gets outbound campaign
     * 
     * @param campaignName
     *            - name of the outbound campaign.
     * @return outbound campaign.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws ConcurrentModificationException
     * @throws WrongCampaignTypeException
     * @throws CampaignNotFoundException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */

    @Operation(OperationType.QUERY)
    public OutboundCampaign getOutboundCampaign(String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, CampaignNotFoundException, WrongCampaignTypeException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Creates new autodial campaign.
     * 
     * @param campaignInfo
     *            - information about new autodial campaign.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws ConcurrentModificationException
     * @throws CampaignAlreadyExistsException
     * @throws DialProfileNotFoundException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws SkillNotFoundException
     * @throws ReasonCodeNotFoundException
     * @throws IvrScriptNotFoundException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws DispositionNotFoundException
     * @throws CommonCampaignException
     */

    @Operation(OperationType.MODIFY)
    public void createAutodialCampaign(AutodialCampaign campaignInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, CampaignAlreadyExistsException, MissedArgumentException, DialProfileNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ReasonCodeNotFoundException, SkillNotFoundException, IvrScriptNotFoundException, ServerException, DispositionNotFoundException, CommonCampaignException;

    /**
     * Modifies existing autodial campaign.
     * 
     * @param campaignInfo
     *            - updated information about autodial campaign.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws MissedArgumentException
     * @throws DialProfileNotFoundException
     * @throws WrongCampaignTypeException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ReasonCodeNotFoundException
     * @throws DispositionNotFoundException
     * @throws SkillNotFoundException
     * @throws ServerException
     * @throws IvrScriptNotFoundException
     * @throws CommonCampaignException
     */

    @Operation(OperationType.MODIFY)
    public void modifyAutodialCampaign(AutodialCampaign campaignInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, DialProfileNotFoundException, WrongCampaignTypeException, OperationsLimitExceededException, SkillNotFoundException, ReasonCodeNotFoundException, AccessDisallowedException, IvrScriptNotFoundException, DispositionNotFoundException, ServerException, CommonCampaignException;

    /**
     * Gets autodial campaign
     * 
     * @param campaignName
     *            - name of the autodial campaign.
     * @return autodial campaign.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws MissedArgumentException
     * @throws WrongCampaignTypeException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */

    @Operation(OperationType.QUERY)
    public AutodialCampaign getAutodialCampaign(String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, WrongCampaignTypeException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Creates new inbound campaign.
     * 
     * @param campaignInfo
     *            - information about inbound campaign.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws ConcurrentModificationException
     * @throws CampaignAlreadyExistsException
     * @throws DialProfileNotFoundException
     * @throws MissedArgumentException
     * @throws PromptNotFoundException
     * @throws OperationsLimitExceededException
     * @throws IvrScriptNotFoundException
     * @throws ReasonCodeNotFoundException
     * @throws DispositionNotFoundException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws CommonCampaignException
     */

    @Operation(OperationType.MODIFY)
    public void createInboundCampaign(InboundCampaign campaignInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, CampaignAlreadyExistsException, MissedArgumentException, DialProfileNotFoundException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, IvrScriptNotFoundException, ReasonCodeNotFoundException, DispositionNotFoundException, ServerException, CommonCampaignException;

    /**
     * Modifies existing inbound campaign.
     * 
     * @param campaignInfo
     *            - updated information about inbound campaign.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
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
    public void modifyInboundCampaign(InboundCampaign campaignInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, DialProfileNotFoundException, WrongCampaignTypeException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, IvrScriptNotFoundException, ServerException, DispositionNotFoundException, ReasonCodeNotFoundException, CommonCampaignException;

    /**
     * Gets inbound campaign
     * 
     * @param campaignName
     *            - name of the inbound campaign.
     * @return inbound campaign.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws MissedArgumentException
     * @throws WrongCampaignTypeException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */

    @Operation(OperationType.QUERY)
    public InboundCampaign getInboundCampaign(String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, WrongCampaignTypeException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Start the campaign
     * 
     * @param campaignName
     *            - name of the campaign.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws ConcurrentModificationException
     * @throws CampaignStateUpdateException
     * @throws CampaignNotFoundException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */

    @Operation(OperationType.MODIFY)
    public void startCampaign(String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Stop the campaign.
     * 
     * @param campaignName
     *            - name of the campaign.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws ConcurrentModificationException
     * @throws CampaignStateUpdateException
     * @throws CampaignNotFoundException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */

    @Operation(OperationType.MODIFY)
    public void stopCampaign(String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Force stop the campaign.
     * 
     * @param campaignName
     *            - name of the campaign.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws ConcurrentModificationException
     * @throws CampaignStateUpdateException
     * @throws CampaignNotFoundException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */

    @Operation(OperationType.MODIFY)
    public void forceStopCampaign(String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Reset campaign (reset dispositions and reload lists).
     * 
     * @param campaignName
     *            - name of the campaign.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws ConcurrentModificationException
     * @throws CampaignStateUpdateException
     * @throws CampaignNotFoundException
     * @throws MissedArgumentException
     * @throws WrongCampaignTypeException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */

    @Operation(OperationType.MODIFY)
    public void resetCampaign(String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException, WrongCampaignTypeException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Reset campaign list position.
     * 
     * @param campaignName
     *            - name of the campaign.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */

    @Operation(OperationType.MODIFY)
    public void resetListPosition(String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Gets campaign state
     * 
     * @param campaignName
     *            - name of the campaign.
     * @param timeout
     *            - timeout in milliseconds during waiting for campaign finishing
     * @return current campaign state.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */

    @Operation(OperationType.QUERY)
    public CampaignState getCampaignState(String campaignName, Long timeout)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            CampaignNotFoundException, MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Reset campaign dispositions.
     * 
     * @param campaignName
     *            - name of the campaign.
     * @param dispositions
     *            - names of dispositions to reset
     * @param startDate
     *            - first date of range to reset.
     * @param finishDate
     *            - last date of range to reset.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws MissedArgumentException
     * @throws WrongCampaignStateException
     * @throws InvalidDateRangeException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws DispositionNotFoundException
     */

    @Operation(OperationType.MODIFY)
    public void resetCampaignDispositions(String campaignName, Collection<String> dispositions, Date startDate, Date finishDate)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, CampaignNotFoundException, WrongCampaignStateException, InvalidDateRangeException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, DispositionNotFoundException;

    /**
     * Adds disposition to campaign dispositions set.
     * 
     * @param campaignName
     *            - name of the campaign.
     * @param dispositions
     *            - names of dispositions to add to campaign dispositions set.
     * @param addForAdmins
     *            - indicates whether other admins should have this disposition or not.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws WrongCampaignTypeException
     * @throws DispositionAlreadyAssignedException
     * @throws MissedArgumentException
     * @throws DispositionNotFoundException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @see DispositionAlreadyAssignedException
     */

    @Operation(OperationType.MODIFY)
    public void addDispositionsToCampaign(
			String campaignName,  Collection<String> dispositions,
            Boolean addForAdmins)
            throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			IncorrectArgumentException, ConcurrentModificationException,
			CampaignNotFoundException, WrongCampaignTypeException,
			DispositionNotFoundException, DispositionAlreadyAssignedException,
			DispositionNotAllowedException, MissedArgumentException,
			OperationsLimitExceededException, AccessDisallowedException,
			ServerException, WrongDialingModeException, CommonCampaignException;

    /**
     * Removes disposition from campaign dispositions set.
     * 
     * @param campaignName
     *            - name of the campaign.
     * @param dispositions
     *            - names of dispositions to remove from campaign dispositions set.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws DispositionIsNotAssignedException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectInUseException
     * @throws ServerException
     * @throws CommonCampaignException
     */

    @Operation(OperationType.MODIFY)
    public void removeDispositionsFromCampaign(
            String campaignName,  Collection<String> dispositions)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, DispositionIsNotAssignedException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, ObjectInUseException, CommonCampaignException;

    /**
     * Assigns skills to campaign.
     * 
     * @param campaignName
     *            - name of campaign.
     * @param skills
     *            - names of skills.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws SkillNotFoundException
     * @throws SkillAlreadyAssignedException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws CommonCampaignException
     */

    @Operation(OperationType.MODIFY)
    public void addSkillsToCampaign(
            String campaignName,  Collection<String> skills)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, SkillNotFoundException, SkillAlreadyAssignedException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, CommonCampaignException;

    /**
     * Removes skill from campaign's skills set.
     * 
     * @param campaignName
     *            - name of campaign.
     * @param skills
     *            - names of skills.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws SkillIsNotAssignedException
     * @throws MissedArgumentException
     * @throws SkillNotFoundException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws CommonCampaignException
     */

    @Operation(OperationType.MODIFY)
    public void removeSkillsFromCampaign(
            String campaignName,  Collection<String> skills)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, SkillIsNotAssignedException, MissedArgumentException,
            SkillNotFoundException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, CommonCampaignException;

    /**
     * Assigns lists to campaign.
     * 
     * @param campaignName
     *            - name of campaign.
     * @param lists
     *            - lists with states.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws ListNotFoundException
     * @throws ListAlreadyAssignedException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws WrongCampaignTypeException
     * @throws CommonCampaignException
     * 
     * @see ListAlreadyAssignedException
     */

    @Operation(OperationType.MODIFY)
    public void addListsToCampaign(
            String campaignName,  Collection<ListState> lists)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, ListNotFoundException, ListAlreadyAssignedException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, WrongCampaignTypeException, CommonCampaignException;

    /**
     * Removes lists from campaign's lists set.
     * 
     * @param campaignName
     *            - name of campaign.
     * @param lists
     *            - list names.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws ListIsNotAssignedException
     * @throws ListNotFoundException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws CommonCampaignException
     */

    @Operation(OperationType.MODIFY)
    public void removeListsFromCampaign(
            String campaignName,  Collection<String> lists)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, ListIsNotAssignedException, ListNotFoundException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, CommonCampaignException;

    /**
     * Gets campaign's lists.
     * 
     * @param campaignName
     *            - name of campaign.
     * @return list of lists with states.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */

    @Operation(OperationType.QUERY)
    public Collection<ListState> getListsForCampaign(String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Modifies lists for campaign.
     * 
     * @param campaignName
     *            - name of campaign.
     * @param lists
     *            - list names.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws ListNotFoundException
     * @throws ListIsNotAssignedException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws CommonCampaignException
     */

    @Operation(OperationType.MODIFY)
    public void modifyCampaignLists(
            String campaignName,  Collection<ListState> lists)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, ListNotFoundException, ListIsNotAssignedException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, CommonCampaignException;

    /**
     * Adds DNIS numbers to campaign.
     * 
     * @param campaignName
     *            - name of campaign.
     * @param dnisList
     *            - list of DNIS numbers
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws MissedArgumentException
     * @throws DNISNotFoundException
     * @throws DNISAlreadyAssignedException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws WrongCampaignTypeException
     * @throws CommonCampaignException
     */

    @Operation(OperationType.MODIFY)
    public void addDNISToCampaign(
            String campaignName,Collection<String> dnisList)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException, DNISNotFoundException,
            DNISAlreadyAssignedException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, WrongCampaignTypeException, CommonCampaignException;

    /**
     * Removes DNIS numbers from campaign.
     * 
     * @param campaignName
     *            - name of campaign.
     * @param dnisList
     *            - list of DNIS numbers
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws MissedArgumentException
     * @throws DNISNotFoundException
     * @throws DNISIsNotAssignedException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws WrongCampaignTypeException
     * @throws CommonCampaignException
     */

    @Operation(OperationType.MODIFY)
    public void removeDNISFromCampaign(
            String campaignName,Collection<String> dnisList)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException, DNISNotFoundException,
            DNISIsNotAssignedException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, WrongCampaignTypeException, CommonCampaignException;

    /**
     * Gets campaign DNIS numbers.
     * 
     * @param campaignName
     *            - name of campaign
     * @return DNIS numbers list.
     * @throws WrongCampaignTypeException
     * @throws AccessDisallowedException
     * @throws OperationsLimitExceededException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws CampaignNotFoundException
     * @throws ServerException
     */

    @Operation(OperationType.QUERY)
    public Collection<String> getCampaignDNISList(String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, WrongCampaignTypeException,ServerException;

    /**
     * Sets default IVR schedule.
     * 
     * @param campaignName
     *            - name of campaign.
     * @param scriptName
     *            - IVR script name.
     * @param parameterValues
     *            - default IVR schedule parameter values.
     * @param processNumbers
     *            - indicates whether default IVR schedule should be processed for manual dial numbers or not.
     * @param processLists
     *            - indicates whether default IVR schedule should be processed for lists dial numbers or not.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws MissedArgumentException
     * @throws IvrScriptNotFoundException
     * @throws WrongCampaignTypeException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws CommonCampaignException
     */

    @Operation(OperationType.MODIFY)
    public void setDefaultIVRSchedule(String campaignName,
			String scriptName,
			Collection<ScriptParameterValue> parameterValues,
			Boolean processNumbers, Boolean processLists)
			throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			IncorrectArgumentException, ConcurrentModificationException,
			CampaignNotFoundException, MissedArgumentException,
			OperationsLimitExceededException, AccessDisallowedException,
			IvrScriptNotFoundException, WrongCampaignTypeException,
			ServerException, CommonCampaignException;

    /**
     * Create disposition.
     * 
     * @param disposition
     *            - disposition information.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws DispositionAlreadyExistsException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */

    @Operation(OperationType.MODIFY)
    public void createDisposition(Disposition disposition)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, DispositionAlreadyExistsException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Modify disposition.
     * 
     * @param disposition
     *            - updated disposition information.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws DispositionNotFoundException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */

    @Operation(OperationType.MODIFY)
    public void modifyDisposition(Disposition disposition)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, DispositionNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Rename disposition.
     * 
     * @param oldName
     *            - disposition current name
     * @param newName
     *            - disposition new name
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws DispositionAlreadyExistsException
     * @throws DispositionNotFoundException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */

    @Operation(OperationType.MODIFY)
    public void renameDisposition(String oldName, String newName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, DispositionAlreadyExistsException, DispositionNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Get disposition information.
     * 
     * @param dispositionName
     *            - disposition name
     * @return disposition information
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws DispositionNotFoundException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */

    @Operation(OperationType.QUERY)
    public Disposition getDisposition(String dispositionName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, DispositionNotFoundException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Get information about dispositions by given name pattern.
     * 
     * @param namePattern
     *            - java regex pattern to match disposition name or null if want to get all dispositions.
     * @return disposition information list without dialer skills information.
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
    public Collection<Disposition> getDispositions(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, InvalidRegexpPatternException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Remove disposition.
     * 
     * @param disposition
     *            - disposition name.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws DispositionNotFoundException
     * @throws ConcurrentModificationException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */

    @Operation(OperationType.MODIFY)
    public void removeDisposition(String disposition)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, DispositionNotFoundException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Adds WAV (audio file) prompt for language
     * 
     * @param prompt
     *            - prompt information
     * @param wavDataHandler
     *            - wav content.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws PromptAlreadyExistsException
     * @throws WavFileUploadFailedException
     * @throws ServerException
     */

    @Operation(OperationType.MODIFY)
    public void addPromptWav(PromptInfo prompt, DataHandler wavDataHandler)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptAlreadyExistsException, WavFileUploadFailedException, ServerException;

    /**
     * Adds WAV (base64 encoded audio file) prompt for language
     * 
     * @param prompt
     *            - prompt information
     * @param wavInlineDataHandler
     *            - wav content.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws PromptAlreadyExistsException
     * @throws WavFileUploadFailedException
     * @throws ServerException
     */

    @Operation(OperationType.MODIFY)
    public void addPromptWavInline(PromptInfo prompt, DataHandler wavInlineDataHandler)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptAlreadyExistsException, WavFileUploadFailedException, ServerException;

    /**
     * Modifies WAV (base64 encoded audio file) prompt for language
     * 
     * @param prompt
     *            - prompt information
     * @param wavInlineDataHandler
     *            - wav content.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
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
    public void modifyPromptWavInline(PromptInfo prompt, DataHandler wavInlineDataHandler)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, WrongPromptTypeException, WavFileUploadFailedException, ServerException;

    /**
     * Modifies WAV (audio file) prompt for language
     * 
     * @param prompt
     *            - prompt information
     * @param wavDataHandler
     *            - wav content.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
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
    public void modifyPromptWav(PromptInfo prompt, DataHandler wavDataHandler)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, WrongPromptTypeException, WavFileUploadFailedException, ServerException;

    /**
     * Adds TTS prompt for language
     * 
     * @param prompt
     *            - prompt information
     * @param ttsInfo
     *            - TTS information.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws PromptAlreadyExistsException
     * @throws TtsGenerationFailedException
     * @throws ServerException
     */

    @Operation(OperationType.MODIFY)
    public void addPromptTTS(PromptInfo prompt, TtsInfo ttsInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptAlreadyExistsException, TtsGenerationFailedException, ServerException;

    /**
     * Modifies TTS prompt for language
     * 
     * @param prompt
     *            - prompt information
     * @param ttsInfo
     *            - TTS information.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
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
    public void modifyPromptTTS(PromptInfo prompt, TtsInfo ttsInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, TtsGenerationFailedException, WrongPromptTypeException, ServerException;

    /**
     * Retrieves information about specific prompt
     * 
     * @param promptName
     *            - name of prompt to retrieve information
     * @return prompt information.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws PromptNotFoundException
     * @throws ServerException
     */

    @Operation(OperationType.QUERY)
    public PromptInfo getPrompt(String promptName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, ServerException;

    /**
     * Retrieves information about all prompts
     * 
     * @return collection of prompts.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */

    @Operation(OperationType.QUERY)
    public Collection<PromptInfo> getPrompts()
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Deletes prompt
     * 
     * @param promptName
     *            - name of prompt to delete
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws PromptNotFoundException
     * @throws PromptCantBeDeletedException
     * @throws ServerException
     */

    @Operation(OperationType.MODIFY)
    public void deletePrompt(String promptName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, PromptCantBeDeletedException, ServerException;

    /**
     * Deletes prompt for given language
     * 
     * @param promptName
     *            - name of prompt to delete
     * @param languageCode
     *            - language code
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws PromptNotFoundException
     * @throws PromptWithTheLanguageNotFoundException
     * @throws ServerException
     */

    @Operation(OperationType.MODIFY)
    public void deleteLanguagePrompt(String promptName, String languageCode)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException, PromptWithTheLanguageNotFoundException, ServerException;

    /**
     * Gets dialing (campaign) numbers list.
     * 
     * @param dnisAssignedOnly
     *            - if should get only assigned or all dnis numbers list
     * @return DNIS numbers info list
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */

    @Operation(OperationType.QUERY)
    public Collection<String> getDNISList(Boolean dnisAssignedOnly)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Get agent audit report.
     * 
     * @param timeCriteria
     *            - report time criteria.
     * @param criteria
     *            - report criteria.
     * @return report Row Data
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServiceUnavailableException
     * @throws MissedArgumentException
     * @throws NotReadyReasonCodeNotFoundException
     * @throws UserNotFoundException
     * @throws LogoutReasonCodeNotFoundException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws ServerException
     */

    @Operation(OperationType.REPORT)
    public ReportRowData getAgentAuditReport(ReportTimeCriteria timeCriteria, AgentAuditReportCriteria criteria)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, UserNotFoundException, LogoutReasonCodeNotFoundException, NotReadyReasonCodeNotFoundException;

    /**
     * Get agent audit report CSV.
     * 
     * @param timeCriteria
     *            - report time criteria.
     * @param criteria
     *            - report criteria.
     * @return report CSV
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServiceUnavailableException
     * @throws MissedArgumentException
     * @throws NotReadyReasonCodeNotFoundException
     * @throws UserNotFoundException
     * @throws LogoutReasonCodeNotFoundException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws ServerException
     */

    @Operation(OperationType.REPORT)
    public String getAgentAuditReportCsv(ReportTimeCriteria timeCriteria, AgentAuditReportCriteria criteria)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, UserNotFoundException, LogoutReasonCodeNotFoundException, NotReadyReasonCodeNotFoundException;

    /**
     * Get Call Log report.
     * 
     * @param timeCriteria
     *            - report time criteria.
     * @param criteria
     *            - report criteria.
     * @return report Row Data
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServiceUnavailableException
     * @throws MissedArgumentException
     * @throws UserNotFoundException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws ServerException
     * @throws SkillNotFoundException
     * @throws DispositionNotFoundException
     * @throws ListNotFoundException
     * @throws CampaignNotFoundException
     */

    @Operation(OperationType.REPORT)
    public ReportRowData getCallLogReport(ReportTimeCriteria timeCriteria, CallLogReportCriteria criteria)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, UserNotFoundException, CampaignNotFoundException, ListNotFoundException, DispositionNotFoundException, SkillNotFoundException;

    /**
     * Get Call Log report CSV.
     * 
     * @param timeCriteria
     *            - report time criteria.
     * @param criteria
     *            - report criteria.
     * @return report CSV
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServiceUnavailableException
     * @throws MissedArgumentException
     * @throws UserNotFoundException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws ServerException
     * @throws CampaignNotFoundException
     * @throws ListNotFoundException
     * @throws SkillNotFoundException
     * @throws DispositionNotFoundException
     */

    @Operation(OperationType.REPORT)
    public String getCallLogReportCsv(ReportTimeCriteria timeCriteria, CallLogReportCriteria criteria)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, UserNotFoundException, CampaignNotFoundException, ListNotFoundException, DispositionNotFoundException, SkillNotFoundException;

    /**
     * Run previously defined report (csv) that available for user that runs report.
     * @param folderName -
     *            folder name that contains report.
     * @param reportName -
     *            report to run.
     * @param criteria -
     *            run report criteria.
     * @return report result id. It is required for
     *         next API calls (isReportRunning, getReportResult, getReportResultCsv).
     * @throws ReportNotFoundException
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws ObjectNotFoundException 
     */

    @Operation(OperationType.REPORT)
    String runReport(
            String folderName, String reportName, CustomReportCriteria criteria)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, ReportNotFoundException, ObjectNotFoundException;

    /**
     * Retrieve CSV-formatted report result.
     * @param resultId -
     *            report result id received from runReport call.
     * @return report result in CSV-format (comma separated values).
     * @throws ResultIsNotReadyException
     * @throws IncorrectArgumentException
     *             if {@code resultId} is not valid id of running report task.
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws UnknownIdentifierException 
     */

    @Operation(OperationType.RETRIEVE_REPORT)
    String getReportResultCsv(String resultId)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException, UnknownIdentifierException, ResultIsNotReadyException;

    /**
     * Retrieve report result.
     * @param resultId -
     *            report result id received from runReport call.
     * @return report result
     * @throws ResultIsNotReadyException
     * @throws IncorrectArgumentException
     *             if {@code resultId} is not valid id of running report task.
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws UnknownIdentifierException 
     */

    @Operation(OperationType.RETRIEVE_REPORT)
    ReportRowData getReportResult(String resultId)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException, UnknownIdentifierException, ResultIsNotReadyException;

    /**
     * Method should be called periodically to make sure report is not running anymore.
     * 
     * @param resultId -
     *            report result id received from runReport call.
     * @param timeout -
     *            timeout to wait (in seconds), if 0 - will not wait
     * @return Boolean - true if report is still running, false otherwise.
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException 
     * @throws AccessDisallowedException 
     * @throws MissedArgumentException 
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws UnknownIdentifierException
     */

    @Operation(OperationType.QUERY)
    boolean isReportRunning(String resultId, long timeout)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, UnknownIdentifierException;

    /**
     * Create reason code.
     * 
     * @param reasonCode
     *            - reason code information.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws ObjectAlreadyExistsException
     * @throws ExecutionRestrictionException
     * @throws ReasonCodeCountLimitExceededException
     */

    @Operation(OperationType.MODIFY)
    public void createReasonCode(ReasonCode reasonCode)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            MissedArgumentException, ConcurrentModificationException, ObjectAlreadyExistsException, ReasonCodeCountLimitExceededException, ExecutionRestrictionException;

    /**
     * Modify reason code.
     * 
     * @param reasonCode
     *            - reason code information.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws ExecutionRestrictionException
     */

    @Operation(OperationType.MODIFY)
    public void modifyReasonCode(ReasonCode reasonCode)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            MissedArgumentException, ObjectNotFoundException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Get reason code.
     * 
     * @param reasonCodeName
     *            - reason code name.
     * @return reason code
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws ExecutionRestrictionException
     */

    @Operation(OperationType.QUERY)
    public ReasonCode getReasonCode(String reasonCodeName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException,
            MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Get reason code by type.
     * 
     * @param reasonCodeName
     *            - reason code name.
     * @param reasonCodeType
     *            - reason code type.
     * @return reason code
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws ExecutionRestrictionException
     */

    @Operation(OperationType.QUERY)
    public ReasonCode getReasonCodeByType(String reasonCodeName, ReasonCodeType reasonCodeType)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException,
            MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Delete reason code.
     * 
     * @param reasonCodeName
     *            - reason code name.
     * @throws IncorrectArgumentException
     * @throws ServiceUnavailableException
     * @throws UserAlreadyLoggedInException
     * @throws InvalidAccountException
     * @throws AdminSessionClosedException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws ExecutionRestrictionException
     */

    @Operation(OperationType.MODIFY)
    public void deleteReasonCode(String reasonCodeName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException,
            MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;

	/**
	 * Delete reason code by type.
	 * 
	 * @param reasonCodeName
	 *            - reason code name.
	 * @param reasonCodeType
	 *            - reason code type.
	 * @throws IncorrectArgumentException
	 * @throws ServiceUnavailableException
	 * @throws UserAlreadyLoggedInException
	 * @throws InvalidAccountException
	 * @throws AdminSessionClosedException
	 * @throws MissedArgumentException
	 * @throws ConcurrentModificationException
	 * @throws OperationsLimitExceededException
	 * @throws AccessDisallowedException
	 * @throws ObjectNotFoundException
	 * @throws ServerException
	 * @throws ExecutionRestrictionException
	 */

    @Operation(OperationType.MODIFY)
    public void deleteReasonCodeByType(String reasonCodeName, ReasonCodeType reasonCodeType)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ServerException,
            MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Creates agent group.
     * 
     * @param agentGroup
     *            - agent group info.
     * @return agent group info with identifier set.
     * @throws AdminSessionClosedException
     *             API session is closed
     * @throws InvalidAccountException
     *             account doesn't allow Web Admin API
     * @throws UserAlreadyLoggedInException
     *             another user logged in, only one user per account may use API at a time
     * @throws MissedArgumentException
     *             required argument is missed
     * @throws ServiceUnavailableException
     *             service unavailable now
     * @throws IncorrectArgumentException
     *             argument is incorrect
     * @throws OperationsLimitExceededException
     *             too many server operations for this account
     * @throws AccessDisallowedException
     *             access denied, wrong admin profile (agent group info about users can be modified by users with
     *             'Supervisor' admin profile)
     * @throws ObjectAlreadyExistsException
     *             agent group with given name already exists
     * @throws ObjectNotFoundException
     *             user (agent) not found
     * @throws UserHasNoRequiredRolesException 
     * @throws ServerException 
     */
    @Operation(OperationType.MODIFY)
    public AgentGroup createAgentGroup(AgentGroup agentGroup)
            throws  AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
    ObjectAlreadyExistsException, ObjectNotFoundException, UserHasNoRequiredRolesException, ServerException;

    /**
     * Modify agent group general info.
     * 
     * @param agentGroup
     *            - updated agent group info.
     * @param usersToAdd
     *            - users to be added to group.
     * @param usersToRemove
     *            - users to be removed from group.
     * 
     * @throws AdminSessionClosedException
     *             API session is closed
     * @throws InvalidAccountException
     *             account doesn't allow Web Admin API
     * @throws UserAlreadyLoggedInException
     *             another user logged in, only one user per account may use API at a time
     * @throws MissedArgumentException
     *             required argument is missed
     * @throws ServiceUnavailableException
     *             service unavailable now
     * @throws IncorrectArgumentException
     *             argument is incorrect
     * @throws OperationsLimitExceededException
     *             too many server operations for this account
     * @throws AccessDisallowedException
     *             access denied, wrong admin profile (agent group info about users can be modified by users with
     *             'Supervisor' admin profile)
     * @throws ObjectNotFoundException
     *             user (agent) not found
     * @throws UserHasNoRequiredRolesException 
     * @throws ServerException 
     * @throws ConcurrentModificationException 
     */
    @Operation(OperationType.MODIFY)
    public void modifyAgentGroup(
            AgentGroup agentGroup, List<String> usersToAdd,
            List<String> usersToRemove)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, MissedArgumentException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
    ObjectNotFoundException, UserHasNoRequiredRolesException, ServerException, ConcurrentModificationException;

    /**
     * Delete agent group.
     * 
     * @param groupName
     *            - agent group name.
     * 
     * @throws AdminSessionClosedException
     *             API session is closed
     * @throws InvalidAccountException
     *             account doesn't allow Web Admin API
     * @throws UserAlreadyLoggedInException
     *             another user logged in, only one user per account may use API at a time
     * @throws MissedArgumentException
     *             required argument is missed
     * @throws ServiceUnavailableException
     *             service unavailable now
     * @throws IncorrectArgumentException
     *             argument is incorrect
     * @throws OperationsLimitExceededException
     *             too many server operations for this account
     * @throws AccessDisallowedException
     *             access denied, wrong admin profile (agent group info about users can be modified by users with
     *             'Supervisor' admin profile)
     * @throws ObjectNotFoundException
     *             agent group not found
     * @throws ServerException 
     * @throws ConcurrentModificationException 
     */
    @Operation(OperationType.MODIFY)
    public void deleteAgentGroup(String groupName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, MissedArgumentException,
            IncorrectArgumentException, OperationsLimitExceededException, ObjectNotFoundException,
    AccessDisallowedException, ConcurrentModificationException, ServerException;

    /**
     * Get agent groups list.
     * 
     * @param namePattern
     *            - java regular expression pattern for agent group name.
     * @return list of agent groups.
     * @throws AdminSessionClosedException
     *             API session is closed
     * @throws InvalidAccountException
     *             account doesn't allow Web Admin API
     * @throws UserAlreadyLoggedInException
     *             another user logged in, only one user per account may use API at a time
     * @throws MissedArgumentException
     *             required argument is missed
     * @throws ServiceUnavailableException
     *             service unavailable now
     * @throws IncorrectArgumentException
     *             argument is incorrect
     * @throws OperationsLimitExceededException
     *             too many server operations for this account
     * @throws AccessDisallowedException
     *             access denied, wrong admin profile (agent group info about users can be modified by users with
     *             'Supervisor' admin profile)
     * @throws ServerException 
     * @throws InvalidRegexpPatternException 
     */
    @Operation(OperationType.QUERY)
    public List<AgentGroup> getAgentGroups(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, MissedArgumentException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, InvalidRegexpPatternException;

    /**
     * Get agent group info.
     * 
     * @param groupName
     *            - agent group name.
     * @return agent group info.
     * @throws AdminSessionClosedException
     *             API session is closed
     * @throws InvalidAccountException
     *             account doesn't allow Web Admin API
     * @throws UserAlreadyLoggedInException
     *             another user logged in, only one user per account may use API at a time
     * @throws MissedArgumentException
     *             required argument is missed
     * @throws ServiceUnavailableException
     *             service unavailable now
     * @throws IncorrectArgumentException
     *             argument is incorrect
     * @throws OperationsLimitExceededException
     *             too many server operations for this account
     * @throws AccessDisallowedException
     *             access denied, wrong admin profile (agent group info about users can be modified by users with
     *             'Supervisor' admin profile)
     * @throws ObjectNotFoundException 
     * @throws ServerException 
     * @throws ConcurrentModificationException 
     */
    @Operation(OperationType.QUERY)
    public AgentGroup getAgentGroup(String groupName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, MissedArgumentException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
    ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Get user profile info.
     * 
     * @param profileName
     *            - user profile name.
     * @return user profile info.
     * @throws AdminSessionClosedException
     *             API session is closed
     * @throws InvalidAccountException
     *             account doesn't allow Web Admin API
     * @throws UserAlreadyLoggedInException
     *             another user logged in, only one user per account may use API at a time
     * @throws MissedArgumentException
     *             required argument is missed
     * @throws ServiceUnavailableException
     *             service unavailable now
     * @throws IncorrectArgumentException
     *             argument is incorrect
     * @throws OperationsLimitExceededException
     *             too many server operations for this account
     * @throws AccessDisallowedException
     *             access denied
     * @throws ObjectNotFoundException 
     * @throws ExecutionRestrictionException 
     * @throws ConcurrentModificationException 
     * @throws ServerException 
     */
    @Operation(OperationType.QUERY)
    public UserProfile getUserProfile(String profileName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ConcurrentModificationException, ServerException, ExecutionRestrictionException;

    /**
     * Lists user profiles whose name matches namePattern. A malformed pattern raises
     * InvalidRegexpPatternException.
     */
    @Operation(OperationType.QUERY)
    public Collection<UserProfile> getUserProfiles(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException;

    /**
     * Creates a user profile and returns it. An existing name raises ObjectAlreadyExistsException.
     * A referenced object that is missing raises ObjectNotFoundException. Licence, OS-login and
     * locale checks can also reject the call.
     */
    @Operation(OperationType.MODIFY)
    public UserProfile createUserProfile(UserProfile userProfile)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectAlreadyExistsException, ServerException, ObjectNotFoundException, ExecutionRestrictionException, NICELicencesExceededException, MissedOsLoginException, LocaleNotFoundException;

    /**
     * Updates an existing user profile. A missing profile raises ObjectNotFoundException, and a
     * concurrent edit raises ConcurrentModificationException. The same licence, OS-login and
     * locale checks as createUserProfile apply.
     */
    @Operation(OperationType.MODIFY)
    public void modifyUserProfile(UserProfile userProfile)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ConcurrentModificationException, ServerException, ExecutionRestrictionException, NICELicencesExceededException, MissedOsLoginException, LocaleNotFoundException;

    /**
     * Adds and removes profile skills by name in one call. Unlike modifyUserProfile, this call may
     * raise NICELicencesExceededException but not LocaleNotFoundException. A missing profile or
     * skill raises ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void modifyUserProfileSkills(
            String profileName, List<String> skillsToAdd,
            List<String> skillsToRemove)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
    ConcurrentModificationException, ObjectNotFoundException, ServerException, ExecutionRestrictionException, NICELicencesExceededException;

    /**
     * Adds and removes profile users by name in one call. Adding users can exceed licence counts,
     * raising NICELicencesExceededException, or hit MissedOsLoginException. A missing profile or
     * user raises ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void modifyUserProfileUserList(
            String profileName, List<String> usersToAdd,
            List<String> usersToRemove)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
    ConcurrentModificationException, ObjectNotFoundException, ServerException, ExecutionRestrictionException, NICELicencesExceededException, MissedOsLoginException;

    /**
     * Deletes a user profile. A profile still in use raises ObjectInUseException, and a missing
     * profile raises ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void deleteUserProfile(String profileName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectInUseException, ObjectNotFoundException, ServerException, ConcurrentModificationException, ExecutionRestrictionException;

    /**
     * Creates a campaign profile and returns the stored info. A duplicate name raises
     * ObjectAlreadyExistsException, and a missing referenced object raises
     * ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public CampaignProfileInfo createCampaignProfile(CampaignProfileInfo profileInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectAlreadyExistsException, ServerException, ConcurrentModificationException, ObjectNotFoundException;

    /**
     * Updates an existing campaign profile. A missing profile raises ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void modifyCampaignProfile(CampaignProfileInfo profileInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Lists campaign profiles matching namePattern. A malformed pattern raises
     * InvalidRegexpPatternException.
     */
    @Operation(OperationType.QUERY)
    public Collection<CampaignProfileInfo> getCampaignProfiles(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException;

    /**
     * Adds and removes disposition counts on a campaign profile in one call. Both lists hold
     * DispositionCount entries, not plain names. A missing profile raises ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void modifyCampaignProfileDispositions(
            String profileName, List<DispositionCount> dispositionsToAdd,
            List<DispositionCount> dispositionsToRemove)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Returns the disposition counts of one campaign profile. A missing profile raises
     * ObjectNotFoundException.
     */
    @Operation(OperationType.QUERY)
    public List<DispositionCount> getCampaignProfileDispositions(String profileName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Changes the CRM filter of a campaign profile. criterions holds the criteria to apply and
     * criterionsToRemove the criteria to drop, and crmCriteriaGrouping sets how the criteria
     * combine. A missing profile raises ObjectNotFoundException. An edit that races with another
     * change raises ConcurrentModificationException.
     */
    @Operation(OperationType.MODIFY)
    public void modifyCampaignProfileCrmCriteria(
            String profileName, CrmCriteriaGrouping crmCriteriaGrouping,
            Collection<CampaignFilterCriterion> criterions,
            Collection<CampaignFilterCriterion> criterionsToRemove)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
    ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Sets the order fields and the filter names of a campaign profile. The two lists are passed
     * as List, not Collection, so their order can matter to callers. A missing profile raises
     * ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void modifyCampaignProfileFilterOrder(
            String profileName, List<OrderByField> orderFields,
            List<String> filterNames)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Returns the filter of one campaign profile. A missing profile raises
     * ObjectNotFoundException.
     */
    @Operation(OperationType.QUERY)
    public CampaignProfileFilter getCampaignProfileFilter(String profileName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Deletes a campaign profile. A profile still in use raises ObjectInUseException.
     */
    @Operation(OperationType.MODIFY)
    public void deleteCampaignProfile(String profileName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException, ObjectInUseException;

    /**
     * Lists campaigns matching namePattern, narrowed by type. A malformed pattern raises
     * InvalidRegexpPatternException.
     */
    @Operation(OperationType.QUERY)
    public Collection<Campaign> getCampaigns(
            String namePattern, CampaignType type)
            throws IncorrectArgumentException, InvalidRegexpPatternException,
            MissedArgumentException, AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Reads the strategies of one campaign. The call fails with WrongCampaignTypeException for a
     * campaign type that has no strategies, and with WrongListDialingMode when the list dialing
     * mode does not allow them.
     */
    @Operation(OperationType.QUERY)
    public CampaignStrategies getCampaignStrategies(String campaignName)
            throws IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException, WrongCampaignTypeException,
            ServerException, AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException,
            AccessDisallowedException, WrongListDialingMode;

    /**
     * Replaces the strategies of a campaign. This is the only campaign query or modify pair here
     * that also declares ObjectNotFoundException besides CampaignNotFoundException, so an object
     * named inside campaignStrategies can fail the call. WrongListDialingMode is declared in both
     * directions, so a campaign's list dialing mode can block both reading and writing its
     * strategies.
     */
    @Operation(OperationType.MODIFY)
    public void setCampaignStrategies(
            String campaignName,
            CampaignStrategies campaignStrategies)
            throws IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException, WrongCampaignTypeException,
            ServerException, AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException,
            AccessDisallowedException, CommonCampaignException, WrongListDialingMode, ObjectNotFoundException;

    /**
     * Creates an IVR script under scriptName and returns its definition. An existing name raises
     * ObjectAlreadyExistsException.
     */
    @Operation(OperationType.MODIFY)
    public IvrScriptDef createIVRScript(String scriptName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectAlreadyExistsException, ServerException, ConcurrentModificationException;

    /**
     * Deletes an IVR script. A script still in use raises ObjectInUseException.
     */
    @Operation(OperationType.MODIFY)
    public void deleteIVRScript(String scriptName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException, ObjectInUseException;

    /**
     * Updates an IVR script from scriptDef. A missing script raises ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void modifyIVRScript(IvrScriptDef scriptDef)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Lists IVR script definitions matching namePattern. A malformed pattern raises
     * InvalidRegexpPatternException.
     */
    @Operation(OperationType.QUERY)
    public Collection<IvrScriptDef> getIVRScripts(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException, InvalidRegexpPatternException;

    /**
     * Creates a call variables group with a description. An existing group name raises
     * ObjectAlreadyExistsException.
     */
    @Operation(OperationType.MODIFY)
    public void createCallVariablesGroup(String groupName, String description)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException, ObjectAlreadyExistsException;

    /**
     * Deletes a call variables group. A group still in use raises ObjectInUseException.
     */
    @Operation(OperationType.MODIFY)
    public void deleteCallVariablesGroup(String groupName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException, ObjectNotFoundException, ObjectInUseException;

    /**
     * Lists call variable groups matching namePattern. A malformed pattern raises
     * InvalidRegexpPatternException.
     */
    @Operation(OperationType.QUERY)
    public Collection<CallVariablesGroup> getCallVariableGroups(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException;

    /**
     * Changes the description of an existing group, found by groupName. A missing group raises
     * ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void modifyCallVariablesGroup(String groupName, String description)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException, ObjectNotFoundException;

    /**
     * Creates a call variable. An existing variable raises ObjectAlreadyExistsException. A missing
     * owning group or other reference raises ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void createCallVariable(CallVariable callVariable)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException, ObjectAlreadyExistsException, ObjectNotFoundException;

    /**
     * Updates an existing call variable. A missing variable raises ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void modifyCallVariable(CallVariable callVariable)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException, ObjectNotFoundException;

    /**
     * Deletes a variable identified by both its group and its name. A missing group or variable
     * raises ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void deleteCallVariable(String groupName, String varName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException, ObjectNotFoundException;

    /**
     * Lists the variables of one group that match namePattern. A missing group raises
     * ObjectNotFoundException, and a malformed pattern raises InvalidRegexpPatternException.
     */
    @Operation(OperationType.QUERY)
    public Collection<CallVariable> getCallVariables(String groupName, String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException, ObjectNotFoundException;

    /**
     * Creates a contact field. A duplicate raises ObjectAlreadyExistsException. Reaching the field
     * count limit raises ObjectsCountLimitExceededException.
     */
    @Operation(OperationType.MODIFY)
    public void createContactField(ContactField field)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectAlreadyExistsException, ObjectsCountLimitExceededException, ExecutionRestrictionException,
            ServerException, ConcurrentModificationException;

    /**
     * Updates an existing contact field. A missing field raises ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void modifyContactField(ContactField field)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ConcurrentModificationException, ServerException;

    /**
     * Lists contact fields matching namePattern. A malformed pattern raises
     * InvalidRegexpPatternException.
     */
    @Operation(OperationType.QUERY)
    public Collection<ContactField> getContactFields(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException;

    /**
     * Deletes a contact field by name. A field still in use raises ObjectInUseException, and the
     * call may also be restricted with ExecutionRestrictionException.
     */
    @Operation(OperationType.MODIFY)
    public void deleteContactField(String fieldName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ConcurrentModificationException, ObjectInUseException, ServerException, ExecutionRestrictionException;

    /**
     * Creates a web connector. A duplicate raises ObjectAlreadyExistsException, and a missing
     * referenced object raises ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void createWebConnector(WebConnector connector)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectAlreadyExistsException, ObjectNotFoundException, ConcurrentModificationException, ServerException;

    /**
     * Updates an existing web connector. A missing connector raises ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void modifyWebConnector(WebConnector connector)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ConcurrentModificationException, ServerException;

    /**
     * Lists web connectors matching namePattern. A malformed pattern raises
     * InvalidRegexpPatternException.
     */
    @Operation(OperationType.QUERY)
    public Collection<WebConnector> getWebConnectors(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException;

    /**
     * Deletes a web connector. A connector still in use raises ObjectInUseException.
     */
    @Operation(OperationType.MODIFY)
    public void deleteWebConnector(String connectorName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ObjectInUseException, ServerException, ConcurrentModificationException;

    /**
     * Set dialing rules for campaigns.
     * 
     * @param dialingRules
     *            - dialing rules to set.
     * @param campaignNames
     *            - names of campaigns.
     * @throws AdminSessionClosedException
     *             API session is closed
     * @throws InvalidAccountException
     *             account doesn't allow Web Admin API
     * @throws UserAlreadyLoggedInException
     *             another user logged in, only one user per account may use API at a time
     * @throws MissedArgumentException
     *             required argument is missed or null
     * @throws ServiceUnavailableException
     *             service unavailable now
     * @throws IncorrectArgumentException
     *             argument is incorrect
     * @throws OperationsLimitExceededException
     *             too many server operations
     * @throws AccessDisallowedException
     *             access denied
     */
    @Operation(OperationType.MODIFY)
    public void setDialingRules(
            Collection<DialingRule> dialingRules, Collection<String> campaignNames)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ConcurrentModificationException, ServerException;

    /**
     * Returns the dialing rules of the campaigns whose names match campaignRegexPattern. A
     * malformed pattern raises InvalidRegexpPatternException.
     */
    @Operation(OperationType.QUERY)
    public Collection<DialingRule> getDialingRules(String campaignRegexPattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, InvalidRegexpPatternException, ServerException;

    /**
     * Applies the account VCC configuration. This variant alone declares
     * ExtensionsOutOfRangeException, so extension settings in the configuration are checked
     * against a range. A referenced object that does not exist raises ObjectNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    public void modifyVCCConfiguration(VCCConfiguration configuration)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ConcurrentModificationException, ObjectNotFoundException, ServerException, ExtensionsOutOfRangeException;

    /**
     * Reads the account VCC configuration. It takes no argument, so no argument-validation
     * exceptions are declared.
     */
    @Operation(OperationType.QUERY)
    public VCCConfiguration getVCCConfiguration()
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException;

    /**
     * Set skill voicemail greeting.
     * 
     * @param skillName -
     *            skill name.
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws ObjectNotFoundException
     * @throws WavFileUploadFailedException
     * @throws InvalidImportDataException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ConcurrentModificationException
     * @throws ParseException
     * @throws RemoteException
     */
	@Operation(OperationType.MODIFY)
	public void setSkillVoicemailGreeting(String skillName, DataHandler greeting)
			throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			IncorrectArgumentException, MissedArgumentException,
			ConcurrentModificationException,
			OperationsLimitExceededException, AccessDisallowedException,
			WavFileUploadFailedException, InvalidImportDataException,
			ObjectNotFoundException, ServerException, ParseException,
			RemoteException;

    /**
     * Get skill voicemail greeting.
     * @param skillName -
     *            skill name.
     * @return DataHandler -
     *         WAV data.
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws ObjectNotFoundException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ConcurrentModificationException
     * @throws FinderException
     * @throws RemoteException
     */

	@Operation(OperationType.QUERY)
	public DataHandler getSkillVoicemailGreeting(String skillName)
			throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			IncorrectArgumentException, ServerException,
			OperationsLimitExceededException, MissedArgumentException,
			AccessDisallowedException, ObjectNotFoundException,
			RemoteException, FinderException, ConcurrentModificationException;

    /**
     * Set user voicemail greeting.
     * 
     * @param userName
     *            - user name.
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws ObjectNotFoundException
     * @throws WavFileUploadFailedException
     * @throws InvalidImportDataException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ConcurrentModificationException
     * @throws ParseException
     * @throws RemoteException
     */
	@Operation(OperationType.MODIFY)
	public void setUserVoicemailGreeting(String userName, DataHandler greeting)
			throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			IncorrectArgumentException, MissedArgumentException,
			ConcurrentModificationException,
			OperationsLimitExceededException, AccessDisallowedException,
			WavFileUploadFailedException, InvalidImportDataException,
			ObjectNotFoundException, ServerException, ParseException,
			RemoteException;

    /**
     * Get user voicemail greeting.
     * 
     * @param userName
     *            - user name.
     * @return DataHandler - WAV data.
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws ObjectNotFoundException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ConcurrentModificationException
     * @throws FinderException
     * @throws RemoteException
     */

	@Operation(OperationType.QUERY)
	public DataHandler getUserVoicemailGreeting(String userName)
			throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			IncorrectArgumentException, ServerException,
			OperationsLimitExceededException, MissedArgumentException,
			AccessDisallowedException, ObjectNotFoundException,
			RemoteException, FinderException, ConcurrentModificationException;

    /**
     * Add records to list simple
     *
     * @param listName
     *            - name of list
     * @param updateSettings
     *            - data update settings
     * @param recordData
     *            - record data
     *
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
	public void addRecordToListSimple(String listName,
			ListUpdateSimpleSettings updateSettings, RecordData recordData)
			throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			RemoteException, MissedArgumentException,
			IncorrectArgumentException, CrmFieldNotFoundException,
			AddRecordToListException, ServerException,
			OperationsLimitExceededException, AccessDisallowedException;

    /**
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws RemoteException
     * @throws MissedArgumentException
     * @throws IncorrectArgumentException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     */
	@Operation(OperationType.QUERY)
	public Versions getApiVersions() throws AdminSessionClosedException,
			InvalidAccountException, UserAlreadyLoggedInException,
			ServiceUnavailableException, RemoteException,
			MissedArgumentException, IncorrectArgumentException,
			ServerException, OperationsLimitExceededException,
			AccessDisallowedException;

	/**
	 * Create CRM Contact field.
	 *
	 * @param contactField
	 *            - CRM Contact field to create.
	 * @throws IncorrectArgumentException
	 * @throws ServiceUnavailableException
	 * @throws UserAlreadyLoggedInException
	 * @throws InvalidAccountException
	 * @throws AdminSessionClosedException
	 * @throws MissedArgumentException
	 * @throws ConcurrentModificationException
	 * @throws OperationsLimitExceededException
	 * @throws AccessDisallowedException
	 * @throws ServerException
	 * @throws ObjectAlreadyExistsException
	 * @throws ObjectsCountLimitExceededException
	 * @throws ExecutionRestrictionException
	 */

	@Operation(OperationType.MODIFY)
	public void createContactFieldV2(
			com.syratec.ws.admin.service.v2.types.ContactField contactField)
			throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, MissedArgumentException,
			ServiceUnavailableException, IncorrectArgumentException,
			OperationsLimitExceededException, AccessDisallowedException,
			ObjectAlreadyExistsException, ObjectsCountLimitExceededException,
			ExecutionRestrictionException, ServerException, ConcurrentModificationException;

	/**
	 * Modify CRM Contact field.
	 *
	 * @param contactField
	 *            - CRM Contact field's updated field info. Field will be found by <code>contactField.id</code>.
	 * @throws IncorrectArgumentException
	 * @throws ServiceUnavailableException
	 * @throws UserAlreadyLoggedInException
	 * @throws InvalidAccountException
	 * @throws AdminSessionClosedException
	 * @throws MissedArgumentException
	 * @throws ConcurrentModificationException
	 * @throws ObjectNotFoundException
	 * @throws OperationsLimitExceededException
	 * @throws AccessDisallowedException
	 * @throws ServerException
	 */

	@Operation(OperationType.MODIFY)
	public void modifyContactFieldV2(
			com.syratec.ws.admin.service.v2.types.ContactField contactField)
			throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, MissedArgumentException,
			ServiceUnavailableException, IncorrectArgumentException,
			OperationsLimitExceededException, AccessDisallowedException,
			ObjectNotFoundException, ConcurrentModificationException,
			ServerException;

	/**
	 * Get CRM Contact fields by given name pattern.
	 *
	 * @param namePattern
	 *            - java regex pattern to match CRM Contact fields by label or null if want to get all fields.
	 * @return CRM Contact field information list.
	 * @throws IncorrectArgumentException
	 * @throws ServiceUnavailableException
	 * @throws UserAlreadyLoggedInException
	 * @throws InvalidAccountException
	 * @throws AdminSessionClosedException
	 * @throws MissedArgumentException
	 * @throws InvalidRegexpPatternException
	 * @throws OperationsLimitExceededException
	 * @throws AccessDisallowedException
	 * @throws ServerException
	 */

	@Operation(OperationType.QUERY)
	public Collection<com.syratec.ws.admin.service.v2.types.ContactField> getContactFieldsV2(
			String namePattern) throws AdminSessionClosedException,
			InvalidAccountException, UserAlreadyLoggedInException,
			MissedArgumentException, ServiceUnavailableException,
			IncorrectArgumentException, OperationsLimitExceededException,
			AccessDisallowedException, InvalidRegexpPatternException,
			ServerException;

	/**
	 * Modifies VCC configuration.
	 *
	 * @param configuration
	 *            - VCC configuration.
	 * @throws IncorrectArgumentException
	 * @throws ServiceUnavailableException
	 * @throws UserAlreadyLoggedInException
	 * @throws InvalidAccountException
	 * @throws AdminSessionClosedException
	 * @throws MissedArgumentException
	 * @throws ConcurrentModificationException
	 * @throws ObjectNotFoundException
	 * @throws OperationsLimitExceededException
	 * @throws AccessDisallowedException
	 * @throws ServerException
	 */

	@Operation(OperationType.MODIFY)
	public void modifyVCCConfigurationV2(
			com.syratec.ws.admin.service.v2.types.VCCConfiguration configuration)
			throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, MissedArgumentException,
			ServiceUnavailableException, IncorrectArgumentException,
			OperationsLimitExceededException, AccessDisallowedException,
			ConcurrentModificationException, ObjectNotFoundException,
			ServerException;

	/**
	 * Gets VCC configuration.
	 *
	 * @return VCC configuration.
	 * @throws ServiceUnavailableException
	 * @throws UserAlreadyLoggedInException
	 * @throws InvalidAccountException
	 * @throws AdminSessionClosedException
	 * @throws OperationsLimitExceededException
	 * @throws AccessDisallowedException
	 * @throws ServerException
	 */

	@Operation(OperationType.QUERY)
	public com.syratec.ws.admin.service.v2.types.VCCConfiguration getVCCConfigurationV2()
			throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException,
			ServerException;

	/**
	 * Gets available locales for Internal UI messages
	 * 
	 * @return Collection of available locales
	 */
	@Operation(OperationType.QUERY)
	public Collection<String> getAvailableLocales()
			throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException,
			ServerException;

	/**
	 * Gets account property for UI locale.
	 * 
	 * @return Account UI locale
	 */
	@Operation(OperationType.QUERY)
	public String getLocale() throws AdminSessionClosedException,
			InvalidAccountException, UserAlreadyLoggedInException,
			ServiceUnavailableException, OperationsLimitExceededException,
			AccessDisallowedException, ServerException;

	/**
	 * Sets account property for UI locale.
	 */
	@Operation(OperationType.MODIFY)
	public void setLocale(String locale) throws AdminSessionClosedException,
			InvalidAccountException, UserAlreadyLoggedInException,
			ServiceUnavailableException, OperationsLimitExceededException,
			AccessDisallowedException, ServerException,
			LocaleNotFoundException, MissedArgumentException,
			IncorrectArgumentException;

	/**
	 * Get translation for Server UI
	 * 
	 * @return translation
	 */
	@Operation(OperationType.QUERY)
	public Collection<AdminConfigTranslation> getConfigurationTranslations(
			String locale) throws AdminSessionClosedException,
			InvalidAccountException, UserAlreadyLoggedInException,
			ServiceUnavailableException, OperationsLimitExceededException,
			AccessDisallowedException, ServerException,
			LocaleNotFoundException, MissedArgumentException,
			IncorrectArgumentException;

	/**
	 * Updates translation for Server UI
	 * 
	 * @return updated translation
	 */
	@Operation(OperationType.MODIFY)
	public Collection<AdminConfigTranslation> updateConfigurationTranslations(
			String locale, Collection<AdminConfigTranslation> translations)
			throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException,
			ServerException, LocaleNotFoundException,
			MissedArgumentException, IncorrectArgumentException;

	/**
	 * Gets IVR script icons.
	 * 
	 * @param involScriptName
	 *            - IVR script name.
	 * @return IVR script icons data.
	 * @throws IncorrectArgumentException
	 * @throws ServiceUnavailableException
	 * @throws UserAlreadyLoggedInException
	 * @throws InvalidAccountException
	 * @throws AdminSessionClosedException
	 * @throws ConcurrentModificationException
	 * @throws OperationsLimitExceededException
	 * @throws AccessDisallowedException
	 * @throws ObjectNotFoundException
	 * @throws ServerException
	 */

	@Operation(OperationType.QUERY)
	public IvrIcons getIvrIcons(String involScriptName)
			throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			IncorrectArgumentException, MissedArgumentException,
			ConcurrentModificationException,
			OperationsLimitExceededException, AccessDisallowedException,
			ObjectNotFoundException, ServerException;

	/**
	 * Sets IVR script icons.
	 * 
	 * @param involScriptName
	 *            - IVR script name.
	 * @param ivrIcons
	 *            - icons.
	 * @throws IncorrectArgumentException
	 * @throws ServiceUnavailableException
	 * @throws UserAlreadyLoggedInException
	 * @throws InvalidAccountException
	 * @throws AdminSessionClosedException
	 * @throws ConcurrentModificationException
	 * @throws OperationsLimitExceededException
	 * @throws AccessDisallowedException
	 * @throws ObjectNotFoundException
	 * @throws ServerException
	 */

	@Operation(OperationType.MODIFY)
	public void setIvrIcons(String involScriptName, IvrIcons ivrIcons)
			throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			IncorrectArgumentException, MissedArgumentException,
			ConcurrentModificationException,
			OperationsLimitExceededException, AccessDisallowedException,
			ObjectNotFoundException, ServerException;

	/**
	 * Removes IVR script icons.
	 * 
	 * @param involScriptName
	 *            - IVR script name.
	 * @throws IncorrectArgumentException
	 * @throws ServiceUnavailableException
	 * @throws UserAlreadyLoggedInException
	 * @throws InvalidAccountException
	 * @throws AdminSessionClosedException
	 * @throws ConcurrentModificationException
	 * @throws OperationsLimitExceededException
	 * @throws AccessDisallowedException
	 * @throws ObjectNotFoundException
	 * @throws ServerException
	 */

	@Operation(OperationType.MODIFY)
	public void removeIvrIcons(String involScriptName)
			throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			IncorrectArgumentException, MissedArgumentException,
			ConcurrentModificationException,
			OperationsLimitExceededException, AccessDisallowedException,
			ObjectNotFoundException, ServerException;

	/**
	 * Gets IVR script ownership data.
	 * 
	 * @param involScriptName
	 *            - IVR script name.
	 * @return IVR script ownership data.
	 * @throws IncorrectArgumentException
	 * @throws ServiceUnavailableException
	 * @throws UserAlreadyLoggedInException
	 * @throws InvalidAccountException
	 * @throws AdminSessionClosedException
	 * @throws ConcurrentModificationException
	 * @throws OperationsLimitExceededException
	 * @throws AccessDisallowedException
	 * @throws ObjectNotFoundException
	 * @throws ServerException
	 * @throws IvrScriptOwnershipNotFoundException
	 */

	@Operation(OperationType.QUERY)
	public IvrScriptOwnership getIvrScriptOwnership(String involScriptName)
			throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			IncorrectArgumentException, MissedArgumentException,
			ConcurrentModificationException,
			OperationsLimitExceededException, AccessDisallowedException,
			ObjectNotFoundException, ServerException, IvrScriptOwnershipNotFoundException;

	/**
	 * Sets IVR script ownership. Sets filterByAgentGroup field.
	 * 
	 * @param involScriptName
	 *            - IVR script name.
	 * @param filterByAgentGroup
	 *            - filter by agent group value.
	 * @throws IncorrectArgumentException
	 * @throws ServiceUnavailableException
	 * @throws UserAlreadyLoggedInException
	 * @throws InvalidAccountException
	 * @throws AdminSessionClosedException
	 * @throws ConcurrentModificationException
	 * @throws OperationsLimitExceededException
	 * @throws AccessDisallowedException
	 * @throws ObjectNotFoundException
	 * @throws ServerException
	 */

	@Operation(OperationType.MODIFY)
	public void setIvrScriptOwnership(String involScriptName,
			Boolean filterByAgentGroup) throws AdminSessionClosedException,
			InvalidAccountException, UserAlreadyLoggedInException,
			ServiceUnavailableException, IncorrectArgumentException,
			MissedArgumentException,
			ConcurrentModificationException,
			OperationsLimitExceededException, AccessDisallowedException,
			ObjectNotFoundException, ServerException;

	/**
	 * Removes IVR script ownership.
	 * 
	 * @param scriptName
	 *            - IVR script name.
	 * @throws IncorrectArgumentException
	 * @throws ServiceUnavailableException
	 * @throws UserAlreadyLoggedInException
	 * @throws InvalidAccountException
	 * @throws AdminSessionClosedException
	 * @throws ConcurrentModificationException
	 * @throws OperationsLimitExceededException
	 * @throws AccessDisallowedException
	 * @throws ObjectNotFoundException
	 * @throws ServerException
	 */

	@Operation(OperationType.MODIFY)
	public void removeIvrScriptOwnership(String scriptName)
			throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			IncorrectArgumentException, MissedArgumentException,
			ConcurrentModificationException,
			OperationsLimitExceededException, AccessDisallowedException,
			ObjectNotFoundException, ServerException;

	/**
	 * Gets SpeedDial numbers.
	 * 
	 * @return SpeedDial numbers
	 * @throws ServiceUnavailableException
	 * @throws UserAlreadyLoggedInException
	 * @throws InvalidAccountException
	 * @throws AdminSessionClosedException
	 * @throws OperationsLimitExceededException
	 * @throws AccessDisallowedException
	 * @throws ServerException
	 */

	@Operation(OperationType.QUERY)
	public Collection<SpeedDialNumber> getSpeedDialNumbers()
			throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException,
			ServerException;

	/**
	 * Creates SpeedDial number
	 * 
	 * @param name
	 *            - key name of number
	 * @param number
	 *            - number
	 * @param description
	 *            - description of number
	 * @return new SpeedDial record.
	 * @throws IncorrectArgumentException
	 * @throws ServiceUnavailableException
	 * @throws UserAlreadyLoggedInException
	 * @throws InvalidAccountException
	 * @throws AdminSessionClosedException
	 * @throws OperationsLimitExceededException
	 * @throws AccessDisallowedException
	 * @throws ServerException
	 * @throws MissedArgumentException
	 */

	@Operation(OperationType.MODIFY)
	public SpeedDialNumber createSpeedDialNumber(String name, String number,
			String description) throws AdminSessionClosedException,
			InvalidAccountException, UserAlreadyLoggedInException,
			ServiceUnavailableException, OperationsLimitExceededException,
			AccessDisallowedException, ServerException,
			MissedArgumentException, IncorrectArgumentException;

	/**
	 * Removes SpeedDial record.
	 * 
	 * @param name
	 *            - key name of number
	 * @throws IncorrectArgumentException
	 * @throws ServiceUnavailableException
	 * @throws UserAlreadyLoggedInException
	 * @throws InvalidAccountException
	 * @throws AdminSessionClosedException
	 * @throws OperationsLimitExceededException
	 * @throws AccessDisallowedException
	 * @throws ServerException
	 * @throws MissedArgumentException
	 */

	@Operation(OperationType.MODIFY)
	public void removeSpeedDialNumber(String name)
			throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException,
			ServerException, MissedArgumentException,
			IncorrectArgumentException;
}
