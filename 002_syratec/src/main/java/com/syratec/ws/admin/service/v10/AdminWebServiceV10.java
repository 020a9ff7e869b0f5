package com.syratec.ws.admin.service.v10;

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

public interface AdminWebServiceV10 {

    /**
     * Imports given data to a list.<br/>
     * To call this method the user must be granted with "Upload Data".
     *
     * @param listName           - name of the list to add records to
     * @param listUpdateSettings - list update settings
     * @param data               - Contains <i>csv</i> data to be added to
     *                           the list. The first line should contain field names, further lines
     *                           -- values. Field and value should be separated by comma(,). If the
     *                           value or field name contain comma, comma should be shielded with quotes(").
     *                           The following csv data is a valid example:<br/>
     *                           <pre>
     * "number1","number2","first_name","last_name","street","city"
     * "555-000-1234",,"John","Doe","Main Str.","New York"
     * "(555) 000-6543","555-780-0012","Fake","Fakeman","Windsor Rd.","New Jersey"
     *                           </pre>
     * @return identifier of asynchronous import, allows to query status of import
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
    ImportIdentifier addToListCsv(String listName, ListUpdateSettings listUpdateSettings, String data)
        throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException;


    /**
     * Imports given data to a list.<br/>
     * To call this method the user must be granted with "Upload Data".<br/>
     *
     * @param listName           - name of the list to add records to
     * @param listUpdateSettings - list update settings
     * @param data               - import data
     * @return identifier of asynchronous import, allows to query status of import
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ListNotFoundException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws InvalidImportDataException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws CrmFieldNotFoundException
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier addToList(String listName, ListUpdateSettings listUpdateSettings, ImportData data)
        throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, InvalidImportDataException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;


    /**
     * Imports given data to a list.<br/>
     * Data is retrieved from ftp server.<br/>
     * To call this method the user must be granted with "Upload Data".
     *
     * @param listName           - name of the list to add records to
     * @param listUpdateSettings - list update settings
     * @param ftpSettings        - settings required for connection to ftp
     *                           server
     * @throws MissedArgumentException
     * @throws IncorrectArgumentException
     * @throws ScheduleNotFoundException
     * @throws ScheduleOperationFailedException
     * @throws CrmFieldNotFoundException
     */

    @Operation(OperationType.UPLOAD)
    void addToListFtp(String listName, ListUpdateSettings listUpdateSettings, FtpImportSettings ftpSettings)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException, ListNotFoundException,
            ConcurrentModificationException, MissedArgumentException, IncorrectArgumentException, ScheduleNotFoundException,
            ScheduleOperationFailedException, ImportInProgressException, ServerException, CrmFieldNotFoundException;


    /**
     * Removes records specified by <i>data</i> from the given list.<br/>
     * To call this method the user must be granted with "Upload Data". <br/>
     *
     * @param listName           - name of the list to remove records from
     * @param listUpdateSettings - list delete settings
     * @param data               - Contains <i>csv</i> data to be deleted from the
     *                           list. The first line should contain field names, further lines --
     *                           values. Field and value should be separated by comma(,). If the
     *                           value or field name contain comma, comma should be shielded with
     *                           quotes("). The following csv data is a valid example:<br/>
     *                           <pre>
     * "number1","number2","first_name","last_name","street","city"
     * "555-000-1234",,"John","Doe","Main Str.","New York"
     * "(555) 000-6543","555-780-0012","Fake","Fakeman","Windsor Rd.","New Jersey"
     *                           </pre>
     * @return identifier of asynchronous import, allows to query status of import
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
    ImportIdentifier deleteFromListCsv(String listName, ListDeleteSettings listUpdateSettings, String data)
        throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException;

    /**
     * Removes records specified by <i>data</i> from the given list.<br/>
     * To call this method the user must be granted with "Upload Data".<br/>
     *
     * @param listName           - name of the list to remove records from
     * @param listUpdateSettings - list delete settings
     * @param data               - import data
     * @return identifier of asynchronous import, allows
     *         to query status of import
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ListNotFoundException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws InvalidImportDataException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws CrmFieldNotFoundException
     */

    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteFromList(String listName, ListDeleteSettings listUpdateSettings, ImportData data)
        throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, InvalidImportDataException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;



    /**
     * Deletes data from list specified by <i>listName</i>. Record match to
     * <i>fieldname</i> to <i> fieldvalue</i> will be deleted .<br/>
     * To call this method the user must be granted with "Upload Data".<br/>
     *
     * @param listName       - name of the list to remove records from
     * @param fieldName      - Specifies which field name value will be checked to
     *                       delete.
     * @param fieldValue     - Specifies value which record match to the criteria
     *                       will be deleted.
     * @param callbackFormat - callback format settings
     * @return identifier of asynchronous import, allows to query status of import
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
    ImportIdentifier deleteAllFromList(String listName, String fieldName, String fieldValue, CallbackFormat callbackFormat)
        throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException;

    /**
     * Updates data in crm (this method only updates data for existing records
     * and only for fields from enum).<br/>
     * To call this method the user must be granted with "Upload Data".<br/>
     *
     * @param crmUpdateSettings - settings for crm update
     * @param data              - Contains <i>csv</i> data to be used to update contacts records. The first line should contain field names, further lines --
     *                          values. Field and value should be separated by comma(,). If the
     *                          value or field name contain comma, comma should be shielded with
     *                          quotes("). The following csv data is a valid example:<br/>
     *                          <pre>
     * "number1","number2","first_name","last_name","street","city"
     * "555-000-1234",,"John","Doe","Main Str.","New York"
     * "(555) 000-6543","555-780-0012","Fake","Fakeman","Windsor Rd.","New Jersey"
     *                          </pre>
     *                          CrmUpdateSettings.fieldMapping - is mapping of
     *                          fields found in CSV data to crm fields. If actual field name in CSV file differs from name in crm,
     *                          then it is required to provide mapping. If several fields of CSV data should be mapped into the same
     *                          crm field, then only first one found in CSV file is used for mapping.
     * @return identifier of asynchronous import, allows to query status of import
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws CrmFieldNotFoundException
     */

    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateContactsCsv(CrmUpdateSettings crmUpdateSettings, String data)
        throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ConcurrentModificationException, IncorrectArgumentException, ImportRecordsCountLimitExceededException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException,
            CrmFieldNotFoundException;


    /**
     * Updates data in crm (this method only updates data for existing records
     * and only for fields from enum).<br/>
     * To call this method the user must be granted with "Upload Data".<br/>
     *
     * @param crmUpdateSettings - settings for crm update
     * @param data              - import data
     * @return identifier of asynchronous import, allows to query status of import
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws InvalidImportDataException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws CrmFieldNotFoundException
     */

    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateContacts(CrmUpdateSettings crmUpdateSettings, ImportData data)
        throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, InvalidImportDataException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;


    /**
     * Updates data in crm (this method only updates data for existing records
     * and only for fields from enum).<br/>
     * Data is retrieved from ftp server.<br/>
     * To call this method the user must be granted with "Upload Data".<br/>
     *
     * @param crmUpdateSettings - settings for crm update
     * @param ftpSettings       - settings required for connection to ftp
     *                          server
     * @throws MissedArgumentException
     * @throws IncorrectArgumentException
     * @throws ScheduleNotFoundException
     * @throws ScheduleOperationFailedException
     * @throws CrmFieldNotFoundException
     */

    @Operation(OperationType.UPLOAD)
    void updateContactsFtp(CrmUpdateSettings crmUpdateSettings, FtpImportSettings ftpSettings)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, IncorrectArgumentException, MissedArgumentException, ScheduleNotFoundException,
            ScheduleOperationFailedException, ImportInProgressException, ServerException, CrmFieldNotFoundException;


    /**
     * Returns contact records that match given lookup criteria.<br/>
     *
     * @param lookupCriteria - crm lookup criteria
     * @return found contact records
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
    ContactsLookupResult getContactRecords(CrmLookupCriteria lookupCriteria)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, IncorrectArgumentException, MissedArgumentException,
            CrmFieldNotFoundException, ServerException;


    /**
     * Deletes data from crm (this method only deletes data for existing
     * records).<br/>
     * To call this method the user must be granted with "Upload Data".<br/>
     *
     * @param crmDeleteSettings - settings for crm delete
     * @param data              - Contains <i>csv</i> data to be deleted from the crm.
     *                          The first line should contain field names, further lines -- values.
     *                          Field and value should be separated by comma(,). If the value or field name contain comma, comma
     *                          should be shielded with quotes("). The following csv data is a valid example:<br/>
     *                          <pre>
     * "number1","number2","first_name","last_name","street","city"
     * "555-000-1234",,"John","Doe","Main Str.","New York"
     * "(555) 000-6543","555-780-0012","Fake","Fakeman","Windsor Rd.","New Jersey"
     *                          </pre>
     *                          CrmDeleteSettings.fieldMapping is mapping of fields found in CSV data to crm fields. If
     *                          actual field name in CSV file differs from name in crm, then it is  required to provide mapping.
     * @return identifier of asynchronous import, allows to query status of import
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
    ImportIdentifier deleteFromContactsCsv(CrmDeleteSettings crmDeleteSettings, String data)
        throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;
    /**
     * Deletes data from crm (this method only deletes data for existing
     * records).<br/>
     * To call this method the user must be granted with "Upload Data".<br/>
     *
     * @param crmDeleteSettings - settings for crm delete
     * @param data              - import data
     * @return identifier of asynchronous import, allows to query status of import
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws InvalidImportDataException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws CrmFieldNotFoundException
     */

    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteFromContacts(CrmDeleteSettings crmDeleteSettings, ImportData data)
        throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, InvalidImportDataException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;


    /**
     * Deletes data from crm (this method only deletes data for existing
     * records).<br/>
     * Data is retrieved from ftp server.<br/>
     * To call this method the user must be granted with "Upload Data".<br/>
     *
     * @param crmDeleteSettings - settings for crm delete
     * @param ftpSettings       - settings required for connection to ftp
     *                          server
     * @throws MissedArgumentException
     * @throws IncorrectArgumentException
     * @throws ScheduleNotFoundException
     * @throws ScheduleOperationFailedException
     * @throws CrmFieldNotFoundException
     */

    @Operation(OperationType.UPLOAD)
    void deleteFromContactsFtp(CrmDeleteSettings crmDeleteSettings, FtpImportSettings ftpSettings)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, IncorrectArgumentException, MissedArgumentException, ScheduleNotFoundException,
            ScheduleOperationFailedException, ImportInProgressException, ServerException, CrmFieldNotFoundException;

    /**
     * Updates dispositions of campaign records (this method only updates data for existing records and only for fields from enum).<br/>
     * To call this method the user must be granted with "Upload Data".<br/>
     *
     * @param campaignName - campaign name
     * @param dispositionsUpdateSettings   - settings for dispositions update
     * @param data              - Contains <i>csv</i> data to be used to update dispositions of campaign records.
     *                          See crmUpdateSettings parameter of updateContacts method for details.
     * @return identifier of asynchronous import, allows to query status of import
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws CrmFieldNotFoundException
     */

    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateDispositionsCsv(String campaignName, DispositionsUpdateSettings dispositionsUpdateSettings, String data)
        throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            CampaignNotFoundException, ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, WrongCampaignTypeException, CrmFieldNotFoundException;


    /**
     * Updates dispositions of campaign records (this method only updates data for existing records and only for fields from enum).<br/>
     * To call this method the user must be granted with "Upload Data".<br/>
     *
     * @param campaignName - campaign name
     * @param dispositionsUpdateSettings   - settings for dispositions update
     * @param data              - import data
     * @return identifier of asynchronous import, allows to query status of import
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws ConcurrentModificationException
     * @throws IncorrectArgumentException
     * @throws InvalidImportDataException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws MissedArgumentException
     * @throws CrmFieldNotFoundException
     */

    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateDispositions(String campaignName, DispositionsUpdateSettings dispositionsUpdateSettings, ImportData data)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            CampaignNotFoundException, ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, InvalidImportDataException, ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, WrongCampaignTypeException, CrmFieldNotFoundException;


    /**
     * Updates dispositions of campaign records (this method only updates data for existing records and only for fields from enum).<br/>
     * Data is retrieved from ftp server.<br/>
     * To call this method the user must be granted with "Upload Data".<br/>
     *
     * @param campaignName - campaign name
     * @param dispositionsUpdateSettings   - settings for dispositions update
     * @param ftpSettings       - settings required for connection to ftp
     *                          server
     * @throws MissedArgumentException
     * @throws IncorrectArgumentException
     * @throws ScheduleNotFoundException
     * @throws ScheduleOperationFailedException
     * @throws CrmFieldNotFoundException
     */

    @Operation(OperationType.UPLOAD)
    void updateDispositionsFtp(String campaignName, DispositionsUpdateSettings dispositionsUpdateSettings, FtpImportSettings ftpSettings)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, IncorrectArgumentException, MissedArgumentException, ScheduleNotFoundException,
            ScheduleOperationFailedException, ImportInProgressException, ServerException, CampaignNotFoundException, CrmFieldNotFoundException;


    /**
     * Adds record to list.<br/>
     * To call this method the user must be granted with "Upload Data".<br/>
     *
     * @param listName           - name of the list to add records to
     * @param listUpdateSettings - list update settings
     * @param recordData         - record to add
     * @return result of import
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
    ListImportResult addRecordToList(String listName,
                                     ListUpdateSettings listUpdateSettings, RecordData recordData)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException,
            InvalidImportDataException, InternalImportException, ImportCancelledException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;


    /**
     * Deletes record from list.<br/>
     * To call this method the user must be granted with "Upload Data".<br/>
     *
     * @param listName           - name of the list to add records to
     * @param listDeleteSettings - list delete settings
     * @param recordData         - record to delete
     * @return result of import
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
    ListImportResult deleteRecordFromList(String listName,
                                          ListDeleteSettings listDeleteSettings, RecordData recordData)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException,
            InvalidImportDataException, InternalImportException, ImportCancelledException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;


    /**
     * Updates record in crm (this method only updates data for existing record
     * and only for fields from enum).<br/>
     * To call this method the user must be granted with "Upload Data".<br/>
     *
     * @param crmUpdateSettings - crm update settings
     * @param recordData        - record to update
     * @return result of update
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
    CrmImportResult updateCrmRecord(CrmUpdateSettings crmUpdateSettings,
                                    RecordData recordData) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ConcurrentModificationException,
            IncorrectArgumentException, InvalidImportDataException,
            InternalImportException, ImportCancelledException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;


    /**
     * Imports given data to a list.<br/>
     * To call this method the user must be granted with "Upload Data".<br/>
     *
     * @param listName           - name of the list to add records to
     * @param listUpdateSettings - list update settings
     * @param data               - import data
     * @param fieldNames         - names of fields involved in creating a
     *                           new list record or searching
     *                           an existing one
     * @return identifier of asynchronous import, allows to query status of import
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
     * @throws CampaignNotFoundException
     */

    @Operation(OperationType.ASYNC_UPLOAD)
    ImportIdentifier asyncAddRecordsToList(String listName,
                                           ListUpdateSettings listUpdateSettings, ImportData data,
                                           Collection<String> fieldNames)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException,
            InvalidImportDataException, InternalImportException, ImportRecordsCountLimitExceededException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException, CampaignNotFoundException;


    /**
     * Deletes records from list.<br/>
     * To call this method the user must be granted with "Upload Data".<br/>
     *
     * @param listName           - name of the list to add records to
     * @param listDeleteSettings - list delete settings
     * @param data               - import data
     * @return identifier of asynchronous import, allows
     *         to query status of import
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
    ImportIdentifier asyncDeleteRecordsFromList(String listName,
                                                ListDeleteSettings listDeleteSettings, ImportData data)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException, IncorrectArgumentException,
            InvalidImportDataException, InternalImportException, ImportRecordsCountLimitExceededException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;


    /**
     * Updates crm records (this method only updates data for existing records
     * and only for fields from enum).<br/>
     * To call this method the user must be granted with "Upload Data".<br/>
     *
     * @param crmUpdateSettings - crm update settings
     * @param data              - import data
     * @return identifier of asynchronous import, allows to query status of import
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
    ImportIdentifier asyncUpdateCrmRecords(CrmUpdateSettings crmUpdateSettings,
                                           ImportData data) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ConcurrentModificationException,
            IncorrectArgumentException, InvalidImportDataException,
            InternalImportException, ImportRecordsCountLimitExceededException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException;


    /**
     * Updates campaign records' dispositions (this method only updates data for existing records
     * and only for fields from enum).<br/>
     * To call this method the user must be granted with "Upload Data".<br/>
     *
     * @param campaignName - campaign name
     * @param dispositionsUpdateSettings   - dispositions update settings
     * @param data              - import data
     * @return identifier of asynchronous import, allows to query status of import
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws CampaignNotFoundException
     * @throws ConcurrentModificationException
     * @throws ServerException
     * @throws AccessDisallowedException
     * @throws IncorrectArgumentException
     * @throws ImportRecordsCountLimitExceededException
     * @throws InvalidImportDataException
     * @throws InternalImportException
     * @throws MissedArgumentException
     * @throws WrongCampaignTypeException
     * @throws CrmFieldNotFoundException
     */

    @Operation(OperationType.ASYNC_UPLOAD)
    ImportIdentifier asyncUpdateCampaignDispositions(String campaignName, DispositionsUpdateSettings dispositionsUpdateSettings,
                                                     ImportData data) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, CampaignNotFoundException, ConcurrentModificationException, ServerException, AccessDisallowedException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, InvalidImportDataException, InternalImportException, MissedArgumentException, WrongCampaignTypeException, CrmFieldNotFoundException;


    /**
     * Queries import status.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Upload Data <br/>
     * - Campaign Management<br/>
     * - Outbound List Management<br/>
     *
     * @param importIdentifier - identifier of asynchronous import
     * @param timeout          - timeout (in milliseconds) during which invocation will block and wait for import finish.
     *                         If import has been finished or failed during specified timeout then method returns; currently it is
     *                         possible to use max possible value for timeout <code>_methodinvocationtimeout_-1000</code>.<br/>
     *                         If import took more than specified timeout then <i>true</i> will be returned. Note that it not
     *                         regarded as an error.<br/>
     *                         To wait for import until it has been finished without timeout <code>0</code> should be used.
     * @return <code>true</code> if timeout is not 0, and import process's time has exceeded specified timeout; <code>false</code> otherwise (includes
     * the case when import finished or import failed during timeout).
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
    boolean isImportRunning(ImportIdentifier importIdentifier, Long timeout)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, UnknownIdentifierException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, IncorrectArgumentException, MissedArgumentException;


    /**
     * Gets result of completed import to list. The method is available only if 'result can be requested once' policy is configured.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Upload Data <br/>
     * - Campaign Management<br/>
     * - Outbound List Management<br/>
     *
     * @param importIdentifier - identifier of asynchronous import
     * @return import result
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
    ListImportResult getListImportResult(ImportIdentifier importIdentifier)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            UnknownIdentifierException, ServerException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException,
            ResultIsNotReadyException;


    /**
     * Gets result of completed import to crm. The method is available only if 'result can be requested once' policy is configured.<br/>
     * To call this method the user must be granted with "Upload Data".<br/>
     *
     * @param importIdentifier - identifier of asynchronous import
     * @return import result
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
    CrmImportResult getCrmImportResult(ImportIdentifier importIdentifier)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            UnknownIdentifierException, ServerException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException,
            ResultIsNotReadyException;


    /**
     * Gets result of completed import to campaign. The method is available only if 'result can be requested once' policy is configured.<br/>
     * To call this method the user must be granted with "Upload Data".<br/>
     *
     * @param importIdentifier - identifier of asynchronous import
     * @return import result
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
    DispositionsImportResult getDispositionsImportResult(ImportIdentifier importIdentifier)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            UnknownIdentifierException, ServerException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException,
            ResultIsNotReadyException;

    /**
     * Creates list.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     * - Upload Data<br/>
     *
     * @param listName - name of the list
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
    void createList(String listName) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, ListAlreadyExistsException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException;


    /**
     * Get information about lists with names that match to given pattern.<br/>
     * To call this method the user must have the following privilege:<br/>
     * - Campaign Management<br/>
     *
     * @param pattern - regexp pattern to match list name to.<p/>
     *                Use &quot;.*&quot; to get all lists.<br/>
     *                Use &quot;pattern&quot; to get all lists containing "pattern".<p/>
     *                See _java_url_pattern_ for details.
     * @return list names and their sizes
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
    Collection<ListInfo> getListsInfo(String pattern) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ServerException, OperationsLimitExceededException,
            InvalidRegexpPatternException, AccessDisallowedException, MissedArgumentException;


    /**
     * Deletes list.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     * - Upload Data<br/>
     *
     * @param listName - list name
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
    void deleteList(String listName) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException,
            ConcurrentModificationException, ListNotFoundException,
            ListCantBeRemovedException, AccessDisallowedException, IncorrectArgumentException,
            MissedArgumentException, ServerException;


    /**
     * Returns user general info.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - User Management <br/>
     * - System Information<br/>
     *
     * @param userName - user name
     * @return user info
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
    UserGeneralInfo getUserGeneralInfo(String userName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, UserNotFoundException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException,
            ExecutionRestrictionException;


    /**
     * Returns user info.<br/>
     * To call this method the user must be granted with "User Management".<br/>
     *
     * @param userName - user name
     * @return user info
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
    UserInfo getUserInfo(String userName) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, UserNotFoundException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, ExecutionRestrictionException;

    /**
     * Get general information about users with usernames that match to given pattern.<br/>
     * To call this method the user must be granted with "User Management".<br/>
     *
     * @param pattern - regexp pattern to match user name to.<br/>
     *                Use &quot;.*&quot; to get all users.<br/>
     *                Use &quot;e$&quot; to get all users with names ending by "e".<p/>
     *                See _java_url_pattern_ for details.
     * @return list of user general info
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
    Collection<UserGeneralInfo> getUsersGeneralInfo(String pattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, InvalidRegexpPatternException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;


    /**
     * Get detailed information about users with usernames that match to given pattern.<br/>
     * To call this method the user must be granted with "User Management".<br/>
     *
     * @param pattern - regexp pattern to match user name to.<br/>
     *                Use &quot;.*&quot; to get all users.<br/>
     *                Use &quot;e$&quot; to get all users with names ending by "e".<p/>
     *                See _java_url_pattern_ for details.
     * @return list of user info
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
    Collection<UserInfo> getUsersInfo(String pattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, InvalidRegexpPatternException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;


    /**
     * Creates user.<br/>
     * To call this method the user must have the following privilege:<br/>
     * - User Management <br/>
     *
     * @param userInfo - user info
     * @return info of just registered user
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
     * @throws ExecutionRestrictionException
     * @throws NICELicencesExceededException
     * @throws MissedOsLoginException
     * @throws UserHasNoRequiredRolesException
     * @throws LocaleNotFoundException
     */

    @Operation(OperationType.MODIFY)
    UserInfo createUser(UserInfo userInfo) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, UserAlreadyExistsException,
            TooManyUsersException, TooManyExtensionsException,
            InvalidUserDataException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException,
            SkillNotFoundException, ExtensionAlreadyInUseException,
            ExecutionRestrictionException, NICELicencesExceededException, MissedOsLoginException,
            UserHasNoRequiredRolesException, LocaleNotFoundException;


    /**
     * Removes user.<br/>
     * To call this method the user must have the following privilege:<br/>
     * - User Management <br/>
     *
     * @param userName - user name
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
    void deleteUser(String userName) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, UserNotFoundException,
            UserCantBeDeletedException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException;


    /**
     * Modifies specified user. Fields which have <i>null</i> values are not changed.<br/>
     * To call this method the user must have the following privilege:<br/>
     * - User Management <br/>
     *
     * @param userGeneralInfo - general info of the user to modify
     * @param userRoles       - roles of the user to modify
     * @param oldCustomRoles  - roles of the user to be replaced.
     *                        If this parameter is not null and user has some new
     *                        roles (specified in the <i>userRoles</i> parameter)
     *                        then the old roles will be removed and new roles will be added.
     * @return User Info with information about updated user.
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
    UserInfo modifyUser(UserGeneralInfo userGeneralInfo, UserRoles userRoles, Collection<UserRoleType> oldCustomRoles)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            UserNotFoundException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, CantModifyObjectException,
            ExecutionRestrictionException, ExtensionAlreadyInUseException,
            NICELicencesExceededException, MissedOsLoginException, LocaleNotFoundException;


    /**
     * Assigns specified cannedReports to specified user and creates new cannedReports
     * specified in <i>namesOfNotExistingCannedReports</i>.<br/>
     * To call this method the user must have the following privilege:<br/>
     * - User Management <br/>
     *
     * @param userName                         - user name
     * @param cannedReports                    - reports to be assigned to the user
     * @param namesOfNotExistingCannedReports  - names of reports to be created
     * @return User Info with information about updated user.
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
    UserInfo modifyUserCannedReports(String userName, Collection<CannedReport> cannedReports, Collection<String> namesOfNotExistingCannedReports)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            UserNotFoundException, ServerException, OperationsLimitExceededException,
            MissedArgumentException, AccessDisallowedException, CantModifyObjectException,
            ExecutionRestrictionException, ExtensionAlreadyInUseException, UserHasNoRequiredRolesException, ObjectNotFoundException;



    /**
     * Returns skill.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - User Management <br/>
     * - Skill Management<br/>
     *
     * @param skillName - skill name
     * @return skill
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
    Skill getSkill(String skillName) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, SkillNotFoundException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException;


    /**
     * Returns skill info.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - User Management<br/>
     * - Skill Management<br/>
     *
     * @param skillName - fullName of skill
     * @return skill info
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
    SkillInfo getSkillInfo(String skillName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, SkillNotFoundException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException;

    /**
     * Get all skills that match to given pattern.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - User Management <br/>
     * - Skill Management<br/>
     *
     * @param pattern - regexp pattern to match skill full name to.<br/>
     *                Use &quot;.*&quot; to get all skills.<br/>
     *                Use &quot;e$&quot; to get all skills ending by "e".<p/>
     *                See _java_url_pattern_ for details.
     * @return list of skills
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
    Collection<Skill> getSkills(String pattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, InvalidRegexpPatternException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;

    /**
     * Get all skills with detailed information that match to given pattern.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - User Management <br/>
     * - Skill Management<br/>
     *
     * @param pattern - regexp pattern to match skill full name to.<br/>
     *                Use &quot;.*&quot; to get all skills.<br/>
     *                Use &quot;e$&quot; to get all skills ending by "e".<p/>
     *                See _java_url_pattern_ for details.
     * @return list of skill info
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
    Collection<SkillInfo> getSkillsInfo(String pattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, InvalidRegexpPatternException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;


    /**
     * Creates skill.<br/>
     * To call this method the user must have the following privilege:<br/>
     * - Skill Management <br/>
     *
     * @param skillInfo - skill info
     * @return info of just created skill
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
    SkillInfo createSkill(SkillInfo skillInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            SkillAlreadyExistsException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, UserNotFoundException,
            ObjectsCountLimitExceededException;


    /**
     * Modifies skill. Fields which have <i>null</i> values are not changed.<br/>
     * To call this method the user must have the following privilege:<br/>
     * - Skill Management <br/>
     *
     * @param skill - new skill info
     * @return Skill Info with information about updated skill.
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
    SkillInfo modifySkill(Skill skill) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, SkillNotFoundException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;


    /**
     * Removes skill.<br/>
     * To call this method the user must have the following privilege:<br/>
     * - Skill Management <br/>
     *
     * @param skillName - skill name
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
    void deleteSkill(String skillName) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, SkillNotFoundException,
            SkillCantBeDeletedException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException;


    /**
     * Returns names of audio files assigned to skill.<br/>
     * To call this method the user must have the following privilege:<br/>
     * - Skill Management <br/>
     *
     * @param skillName - skill name
     * @return audio file names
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
    Collection<String> getSkillAudioFiles(String skillName) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, SkillNotFoundException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException;



    /**
     * Adds audio file specified by key found in prompts library to skill audio files.<br/>
     * To call this method the user must have the following privilege:<br/>
     * - Skill Management <br/>
     *
     * @param skillName - skill name
     * @param audioKey  - key of audio file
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
     * @throws MaxPlayFileCountForSkillExceededException
     * @throws PromptNotFoundException
     */

    @Operation(OperationType.MODIFY)
    void addSkillAudioFile(String skillName, String audioKey) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, SkillNotFoundException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, PromptNotFoundException, MaxPlayFileCountForSkillExceededException;


    /**
     * Removes audio file specified by key from skill audio files.<br/>
     * To call this method the user must have the following privilege:<br/>
     * - Skill Management <br/>
     *
     * @param skillName - skill name
     * @param audioKey  - key of audio file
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
     * @throws MaxPlayFileCountForSkillExceededException
     * @throws PromptNotFoundException
     */

    @Operation(OperationType.MODIFY)
    void removeSkillAudioFile(String skillName, String audioKey) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, SkillNotFoundException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, PromptNotFoundException, MaxPlayFileCountForSkillExceededException;


    /**
     * Adds skill to user.<br/>
     * To call this method the user must have the following privilege:<br/>
     * - User Management <br/>
     *
     * @param userSkill - user skill settings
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
    void userSkillAdd(UserSkill userSkill) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, UserNotFoundException,
            SkillNotFoundException, UserAlreadyHasSkillException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;


    /**
     * Removes skill from user.<br/>
     * To call this method the user must have the following privilege:<br/>
     * - User Management <br/>
     *
     * @param userSkill - user skill settings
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
    void userSkillRemove(UserSkill userSkill) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, UserNotFoundException,
            SkillNotFoundException, UserDoesntHaveSkillException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;


    /**
     * Modify user skill settings.<br/>
     * To call this method the user must have the following privilege:<br/>
     * - User Management <br/>
     *
     * @param userSkill - user skill settings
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
    void userSkillModify(UserSkill userSkill) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, UserNotFoundException,
            SkillNotFoundException, UserDoesntHaveSkillException,
            ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException;


    /**
     * Checks if given phone numbers belongs to DNC.<br/>
     * To call this method the user must have the following privilege:<br/>
     * - Campaign Management <br/>
     *
     * @param phoneNumbers - phone numbers
     * @return phone numbers which belongs to DNC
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
    Collection<String> checkDncForNumbers(Collection<String> phoneNumbers) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, TooManyItemsException;



    /**
     * Adds given phone numbers to DNC.<br/>
     * To call this method the user must have the following privilege:<br/>
     * - Campaign Management <br/>
     *
     * @param phoneNumbers - phone numbers
     * @return number of numbers that were added to DNC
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
    int addNumbersToDnc(Collection<String> phoneNumbers) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, ExecutionRestrictionException, TooManyItemsException;



    /**
     * Removes given phone numbers from DNC.<br/>
     * To call this method the user must have the following privilege:<br/>
     * - Campaign Management <br/>
     *
     * @param phoneNumbers - phone numbers
     * @return number of numbers that were deleted from DNC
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
    int removeNumbersFromDnc(Collection<String>  phoneNumbers) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, TooManyItemsException;



    /**
     * Renames campaign.<br/>
     * To call this method the user must have the following privilege:<br/>
     * - Campaign Management <br/>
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
    void renameCampaign(String campaignName, String newName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignAlreadyExistsException,
            WrongCampaignStateException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, CommonCampaignException;


    /**
     * Deletes campaign.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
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
    void deleteCampaign(String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, WrongCampaignStateException,
            MissedArgumentException, ImportInProgressException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;


    /**
     * Creates outbound campaign.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param campaign - outbound campaign info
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
     * Modifies outbound campaign.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param campaign - outbound campaign info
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
     * Returns outbound campaign info.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * -  Outbound List Management <br/>
     *
     * @param campaignName - campaign name
     * @return outbound campaign info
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
    OutboundCampaign getOutboundCampaign(String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, WrongCampaignTypeException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;


    /**
     * Creates autodial campaign.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param campaign - campaign info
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
     * @throws ServerException
     * @throws DispositionNotFoundException
     */

    @Operation(OperationType.MODIFY)
    void createAutodialCampaign(AutodialCampaign campaign)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignAlreadyExistsException, MissedArgumentException,
            DialProfileNotFoundException,
            OperationsLimitExceededException, AccessDisallowedException,
            ReasonCodeNotFoundException, SkillNotFoundException,
            IvrScriptNotFoundException, ServerException,
            DispositionNotFoundException,
            CommonCampaignException;


    /**
     * Modifies autodial campaign.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param campaign - campaign info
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
     * @throws ServerException
     * @throws DispositionNotFoundException
     */

    @Operation(OperationType.MODIFY)
    void modifyAutodialCampaign(AutodialCampaign campaign) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException,
            DialProfileNotFoundException, WrongCampaignTypeException, OperationsLimitExceededException, SkillNotFoundException,
            ReasonCodeNotFoundException, AccessDisallowedException,
            IvrScriptNotFoundException, ServerException,
            DispositionNotFoundException,
            CommonCampaignException;


    /**
     * Returns autodial campaign info.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param campaignName - campaign name
     * @return campaign info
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
    AutodialCampaign getAutodialCampaign(String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            WrongCampaignTypeException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;


    /**
     * Creates inbound campaign.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     *
     * @param campaign - inbound campaign info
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
     * @throws PromptNotFoundException
     * @throws IvrScriptNotFoundException
     * @throws ReasonCodeNotFoundException
     * @throws ServerException
     * @throws DispositionNotFoundException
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
            ServerException, DispositionNotFoundException, CommonCampaignException;


    /**
     * Modifies inbound campaign.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     *
     * @param campaign - campaign info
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
            ServerException, DispositionNotFoundException, ReasonCodeNotFoundException, CommonCampaignException;


    /**
     * Returns inbound campaign info.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     *
     * @param campaignName - campaign name
     * @return inbound campaign info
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
    InboundCampaign getInboundCampaign(String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            WrongCampaignTypeException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;


    /**
     * Activates campaign.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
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
    void startCampaign(String campaignName) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, CampaignNotFoundException,
            CampaignStateUpdateException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;


    /**
     * Deactivates campaign.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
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
    void stopCampaign(String campaignName) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, CampaignNotFoundException,
            CampaignStateUpdateException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;


    /**
     * Force deactivates campaign.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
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
    void forceStopCampaign(String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignStateUpdateException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;


    /**
     * Resets campaign.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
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
    void resetCampaign(String campaignName) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException,
            ConcurrentModificationException, CampaignNotFoundException,
            CampaignStateUpdateException, MissedArgumentException,
            WrongCampaignTypeException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;


    /**
     * Resets list positions of outbound campaign.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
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
    void resetListPosition(String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;


    /**
     * Returns campaign state up to the moment.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param campaignName       - campaign name
     * @param timestamp          - campaign state timestamp
     * @return campaign state up to the moment
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws CampaignNotFoundException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */

    @Operation(OperationType.QUERY)
    CampaignState getCampaignState(String campaignName, Long timestamp)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, CampaignNotFoundException,
            MissedArgumentException, ConcurrentModificationException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;


    /**
     * Resets campaign statistics.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param campaignName       - campaign name
     * @param dispositionNames   - disposition names
     * @param startDate          - start date of the period after which
     *                           dispositions statistics should be cleared(inclusive).
     *                           If this parameter is <i>null</i> it means beginning of
     *                           the time.
     * @param endDate            - end date of the period after which
     *                           dispositions statistics should be cleared(not inclusive).
     *                           If this parameter is <i>null</i> it means "now" moment.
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
    void resetCampaignDispositions(String campaignName, Collection<String> dispositionNames, Date startDate, Date endDate)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, WrongCampaignStateException,
            InvalidDateRangeException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, DispositionNotFoundException;


    /**
     * Adds dispositions to campaign.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param campaignName       - campaign name
     * @param dispositionNames   - disposition names
     * @param assignDefault      - if set to true this dispositions will be also assigned to campaign as default dispositions.
     *                           This flag will work even if no "regular" dispositions specified in the dispositionNames.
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
     * @throws WrongDialingModeException
     */

    @Operation(OperationType.MODIFY)
    void addDispositionsToCampaign(String campaignName, Collection<String> dispositionNames, Boolean assignDefault)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, WrongCampaignTypeException,
            DispositionNotFoundException, DispositionAlreadyAssignedException,
            DispositionNotAllowedException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, WrongDialingModeException, CommonCampaignException;


    /**
     * Removes dispositions from campaign.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param campaignName       - campaign name
     * @param dispositionNames   - disposition names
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
     */

    @Operation(OperationType.MODIFY)
    void removeDispositionsFromCampaign(String campaignName, Collection<String> dispositionNames)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, DispositionIsNotAssignedException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, ObjectInUseException, CommonCampaignException;


    /**
     * Adds skills to campaign.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param campaignName       - campaign name
     * @param skillNames         - skill names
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
     */

    @Operation(OperationType.MODIFY)
    void addSkillsToCampaign(String campaignName, Collection<String> skillNames)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, SkillNotFoundException,
            SkillAlreadyAssignedException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, CommonCampaignException;


    /**
     * Removes skills from campaign.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param campaignName       - campaign name
     * @param skillNames         - skill names
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ConcurrentModificationException
     * @throws CampaignNotFoundException
     * @throws SkillIsNotAssignedException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws SkillNotFoundException
     * @throws ServerException
     */

    @Operation(OperationType.MODIFY)
    void removeSkillsFromCampaign(String campaignName, Collection<String> skillNames)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, SkillIsNotAssignedException,
            MissedArgumentException, SkillNotFoundException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, CommonCampaignException;


    /**
     * Adds lists to campaign.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param campaignName       - campaign name
     * @param listStates         - list names and dialing settings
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
     * @throws WrongCampaignTypeException
     * @throws ServerException
     */

    @Operation(OperationType.MODIFY)
    void addListsToCampaign(String campaignName, Collection<ListState> listStates)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, ListNotFoundException,
            ListAlreadyAssignedException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException,
            WrongCampaignTypeException, CommonCampaignException;


    /**
     * Removes list from campaign.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param campaignName       - campaign name
     * @param listNames          - list names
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
     * Returns lists assigned to campaign with their dialing settings.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param campaignName       - campaign name
     * @return lists assigned to campaign with their dialing settings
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
    Collection<ListState> getListsForCampaign(String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;


    /**
     * Modifies campaign lists dialing settings.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param campaignName       - campaign name
     * @param listStates         - new values of lists dialing settings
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
     * Adds DNIS to campaign.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param campaignName       - campaign name
     * @param dnisList           - list of DNIS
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
     */

    @Operation(OperationType.MODIFY)
    void addDNISToCampaign(String campaignName, Collection<String> dnisList)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            DNISNotFoundException, DNISAlreadyAssignedException,
            OperationsLimitExceededException, AccessDisallowedException,
            WrongCampaignTypeException, ServerException, CommonCampaignException;


    /**
     * Removes DNIS from campaign.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param campaignName       - campaign name
     * @param dnisList           - list of DNIS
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
     */

    @Operation(OperationType.MODIFY)
    void removeDNISFromCampaign(String campaignName, Collection<String> dnisList)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            DNISNotFoundException, DNISIsNotAssignedException,
            OperationsLimitExceededException, AccessDisallowedException,
            WrongCampaignTypeException, ServerException, CommonCampaignException;


    /**
     * Returns list of campaign DNIS.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param campaignName       - campaign name
     * @return list of campaign DNIS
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
    Collection<String> getCampaignDNISList(String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            WrongCampaignTypeException, ServerException;


    /**
     * Sets default IVR Schedule to campaign.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param campaignName         - campaign name
     * @param scriptName           - script name
     * @param scriptParameterValue - script parameter values
     * @param active               - script execution mode. When null full script will be active.
     * @param flushActive          - when set to true the current active script will be changed immediately to new one while campaign is running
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
     * @throws IvrScriptNotFoundException
     */

    @Operation(OperationType.MODIFY)
    void setDefaultIVRSchedule(String campaignName, String scriptName, Collection<ScriptParameterValue> scriptParameterValue, Boolean active, Boolean flushActive)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            IvrScriptNotFoundException, WrongCampaignTypeException, ServerException, CommonCampaignException;


    /**
     * Creates disposition.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param disposition      - disposition data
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
    void createDisposition(Disposition disposition)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, DispositionAlreadyExistsException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;


    /**
     * Modifies disposition.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param disposition      - disposition data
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
    void modifyDisposition(Disposition disposition)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, DispositionNotFoundException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;


    /**
     * Renames disposition.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param dispositionName          - current disposition name
     * @param newName          - new disposition name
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
    void renameDisposition(String dispositionName, String newName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, DispositionAlreadyExistsException,
            DispositionNotFoundException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;


    /**
     * Gets disposition.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param dispositionName          - disposition name
     * @return disposition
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
    Disposition getDisposition(String dispositionName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, DispositionNotFoundException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;


    /**
     * Gets dispositions.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param pattern          - regexp pattern to match disposition name to.<br/>
     *                         Use &quot;.*&quot; to get all dispositions.<br/>
     *                         Use &quot;pattern&quot; to get all dispositions with names containing "pattern".<p/>
     *                         See _java_url_pattern_ for details.
     * @return dispositions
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
    Collection<Disposition> getDispositions(String pattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException, InvalidRegexpPatternException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException;


    /**
     * Removes disposition.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param dispositionName          - disposition name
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
    void removeDisposition(String dispositionName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            DispositionNotFoundException, ConcurrentModificationException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException;


    /**
     * Adds wav prompt.<br/>
     * To call this method the user must have the following privilege:<br/>
     * - Campaign Management <br/>
     *
     * @param prompt      - prompt data
     * @param promptStream - WAV stream of the prompt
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
     * @throws ServerException
     * @throws WavFileUploadFailedException
     */

    @Operation(OperationType.MODIFY)
    void addPromptWav(PromptInfo prompt, DataHandler promptStream)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptAlreadyExistsException,
            WavFileUploadFailedException, ServerException;

    /**
     * Adds wav prompt. The wav stream inline. Preferred to {@link #addPromptWav} if prompt.customId provided.<br/>
     * To call this method the user must have the following privilege:<br/>
     * - Campaign Management <br/>
     *
     * @param metaInfo      - prompt data
     * @param promptStream  - WAV stream of the prompt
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
     * @throws ServerException
     * @throws WavFileUploadFailedException
     */
    @Operation(OperationType.MODIFY)
    void addPromptWavInline(PromptInfo metaInfo, DataHandler promptStream)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptAlreadyExistsException,
            WavFileUploadFailedException, ServerException;

    /**
     * Updates wav prompt with a given custom ID but with inlined wav stream. Preferred to {@link #modifyPromptWav} if prompt.customId provided.<br/>
     * To call this method the user must have the following privilege:<br/>
     * - Campaign Management <br/>
     *
     * @param metaInfo      - prompt data
     * @param promptStream  - WAV stream of the prompt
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
     * @throws ServerException
     * @throws WavFileUploadFailedException
     */
    @Operation(OperationType.MODIFY)
    void modifyPromptWavInline(PromptInfo metaInfo, DataHandler promptStream)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptNotFoundException,
            WrongPromptTypeException,
            WavFileUploadFailedException, ServerException;


    /**
     * Modifies wav prompt.<br/>
     * To call this method the user must have the following privilege:<br/>
     * - Campaign Management <br/>
     *
     * @param prompt      - prompt data
     * @param promptStream - WAV stream of the prompt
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
    void modifyPromptWav(PromptInfo prompt, DataHandler promptStream)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptNotFoundException,
            WrongPromptTypeException, WavFileUploadFailedException,
            ServerException;


    /**
     * Adds tts prompt.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     *
     * @param prompt  - prompt data
     * @param ttsInfo - tts info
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
    void addPromptTTS(PromptInfo prompt, TtsInfo ttsInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptAlreadyExistsException,
            TtsGenerationFailedException, ServerException;


    /**
     * Modifies tts prompt.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     *
     * @param prompt  - prompt data
     * @param ttsInfo - tts info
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
    void modifyPromptTTS(PromptInfo prompt, TtsInfo ttsInfo)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptNotFoundException,
            TtsGenerationFailedException, WrongPromptTypeException,
            ServerException;


    /**
     * Gets prompt.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Reporting Management <br/>
     * - Commerce Controls <br/>
     *
     * @param promptName          - prompt name
     * @return prompt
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
    PromptInfo getPrompt(String promptName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptNotFoundException,
            ServerException;


    /**
     * Gets prompts.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Reporting Management <br/>
     * - Commerce Controls <br/>
     *
     * @return prompt infos
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */
    @Operation(OperationType.QUERY)
    Collection<PromptInfo> getPrompts()
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;


    /**
     * Deletes prompt.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     *
     * @param promptName          - prompt name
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
    void deletePrompt(String promptName) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException,
            OperationsLimitExceededException, AccessDisallowedException,
            PromptNotFoundException, PromptCantBeDeletedException,
            ServerException;


    /**
     * Deletes language version of the prompt.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     *
     * @param promptName          - prompt name
     * @param languageCode        - language code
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
     * @throws PromptWithTheLanguageNotFoundException
     * @throws ServerException
     */

    @Operation(OperationType.MODIFY)
    void deleteLanguagePrompt(String promptName, String languageCode)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, PromptNotFoundException,
            PromptWithTheLanguageNotFoundException,
            ServerException;

    /**
     * Gets list of available DNIS (Did Numbers).<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param includeAssigned - set to <i>true</i> if result should include already assigned DNIS.
     * @return list of available DNIS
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
    Collection<String> getDNISList(Boolean includeAssigned)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException;

    /**
     * Gets agent audit report for specified parameters. The result of the report is limited by time range specified in timeCriteria.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Reporting Management <br/>
     * - Commerce Controls <br/>
     *
     * @param timeCriteria - time criteria for the report
     * @param criteria     - report criteria
     * @return agent audit report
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
    ReportRowData getAgentAuditReport(ReportTimeCriteria timeCriteria, AgentAuditReportCriteria criteria)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, UserNotFoundException, LogoutReasonCodeNotFoundException, NotReadyReasonCodeNotFoundException;


    /**
     * Gets agent audit report in csv format.<br/>
     * The result of the report is limited by time range specified in timeCriteria.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Reporting Management <br/>
     * - Commerce Controls <br/>
     *
     * @param timeCriteria - time criteria for the report
     * @param criteria     - report criteria
     * @return agent audit report in csv format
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
    String getAgentAuditReportCsv(ReportTimeCriteria timeCriteria, AgentAuditReportCriteria criteria)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, UserNotFoundException, LogoutReasonCodeNotFoundException, NotReadyReasonCodeNotFoundException;


    /**
     * Gets call log report for specified parameters. The result of the report is limited by time range specified in timeCriteria.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Reporting Management <br/>
     * - Commerce Controls <br/>
     *
     * @param timeCriteria - time criteria for the report
     * @param criteria     - report criteria
     * @return call log report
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
    ReportRowData getCallLogReport(ReportTimeCriteria timeCriteria, CallLogReportCriteria criteria)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, UserNotFoundException,
            CampaignNotFoundException, ListNotFoundException,
            DispositionNotFoundException, SkillNotFoundException;


    /**
     * Gets call log report in csv format.<br/>
     * The result of the report is limited by time range specified in timeCriteria.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Reporting Management <br/>
     * - Commerce Controls <br/>
     *
     * @param timeCriteria - time criteria for the report
     * @param criteria     - report criteria
     * @return call log report in csv format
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
    String getCallLogReportCsv(ReportTimeCriteria timeCriteria, CallLogReportCriteria criteria)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, UserNotFoundException,
            CampaignNotFoundException, ListNotFoundException,
            DispositionNotFoundException, SkillNotFoundException;



    /**
     * Returns report execution id that can be used to obtain results of report execution
     * by report execution id or to check status of report execution.<br/>
     * Defaults in criteria will be used only for isParameterized variables during report run
     *
     * @param reportName - report name
     * @param reportFolderName - report folder name
     * @param criteria     - report criteria
     * @return report execution id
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
     * @throws ObjectNotFoundException
     */

    @Operation(OperationType.REPORT)
    String runReport(String reportName, String reportFolderName, CustomReportCriteria criteria)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ReportNotFoundException, ObjectNotFoundException;


    /**
     * Returns results of a report in CSV format.
     * Defaults in criteria will be used only for isParameterized variables during report run.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Reporting Management <br/>
     * - Commerce Controls <br/>
     *
     * @param reportExecutionId - report execution id
     * @return report result in csv format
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
    String getReportResultCsv(String reportExecutionId)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, UnknownIdentifierException, ResultIsNotReadyException;


    /**
     * Returns results of a report.
     * Defaults in criteria will be used only for isParameterized variables during report run.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Reporting Management <br/>
     * - Commerce Controls <br/>
     *
     * @param reportExecutionId - report execution id
     * @return report result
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
    ReportRowData getReportResult(String reportExecutionId)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, UnknownIdentifierException, ResultIsNotReadyException;


    /**
     * Queries report execution status.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Reporting Management <br/>
     * - Commerce Controls <br/>
     *
     * @param reportExecutionId - report execution id
     * @param timeout    - timeout (milliseconds) during which invocation will block and wait for report execution finish.
     *                   If execution has been finished or failed during specified timeout then method returns; currently it is
     *                   possible to use max possible value for timeout <code>_methodinvocationtimeout_-1000</code>.<br/>
     *                   If execution took more than specified timeout then <i>true</i> will be returned. Note that it not regarded as an error.<br/>
     *                   To wait for execution until it has been finished w/o timeout <code>0</code> should be used.
     * @return true if execution has not finished yet, otherwise false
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
    boolean isReportRunning(String reportExecutionId, long timeout)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException,
            MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, UnknownIdentifierException;


    /**
     * Creates reason code.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     *
     * @param reasonCode - reason code info
     *
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws ObjectAlreadyExistsException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws ConcurrentModificationException
     * @throws ReasonCodeCountLimitExceededException
     * @throws ExecutionRestrictionException
     */

    @Operation(OperationType.MODIFY)
    void createReasonCode(ReasonCode reasonCode)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, MissedArgumentException, ConcurrentModificationException, ObjectAlreadyExistsException,
            ReasonCodeCountLimitExceededException, ExecutionRestrictionException;


    /**
     * Modifies reason code.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     *
     * @param reasonCode - reason code info
     *
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws MissedArgumentException
     * @throws ObjectNotFoundException
     * @throws ConcurrentModificationException
     * @throws ExecutionRestrictionException
     */

    @Operation(OperationType.MODIFY)
    void modifyReasonCode(ReasonCode reasonCode)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, MissedArgumentException, ObjectNotFoundException,
            ConcurrentModificationException, ExecutionRestrictionException;


    /**
     * Returns reason code.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     *
     * @param reasonCode - reason code name
     *
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws ExecutionRestrictionException
     */

    @Operation(OperationType.QUERY)
    ReasonCode getReasonCode(String reasonCode)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
            ServerException, MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;


    /**
     * Returns reason code by type.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     *
     * @param reasonCode - reason code name
     * @param reasonCodeType - reason code type
     *
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws ExecutionRestrictionException
     */

    @Operation(OperationType.QUERY)
    ReasonCode getReasonCodeByType(String reasonCode, ReasonCodeType reasonCodeType)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
            ServerException, MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;


    /**
     * Delete reason code.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     *
     * @param reasonCode - reason code name
     *
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws ExecutionRestrictionException
     */

    @Operation(OperationType.MODIFY)
    void deleteReasonCode(String reasonCode)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
            ServerException, MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;


    /**
     * Delete reason code by type.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     *
     * @param reasonCode - reason code name
     * @param reasonCodeType - reason code type
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     * @throws ExecutionRestrictionException
     */

    @Operation(OperationType.MODIFY)
    void deleteReasonCodeByType(String reasonCode, ReasonCodeType reasonCodeType)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
            ServerException, MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException;


    /**
     * Creates agent group.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     * - System Information <br/>
     *
     * @param agentGroup - agent group info
     * @return agent group
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws MissedArgumentException
     * @throws UserHasNoRequiredRolesException
     * @throws ObjectAlreadyExistsException
     */

    @Operation(OperationType.MODIFY)
    AgentGroup createAgentGroup(AgentGroup agentGroup)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectAlreadyExistsException, ObjectNotFoundException,
            UserHasNoRequiredRolesException, ServerException;


    /**
     * Modifies agent group membership.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     * - System Information <br/>
     *
     * @param groupModifySettings - agent group modification settings
     * @param usersToAdd     - user list to be added to group
     * @param usersToRemove  - user list to be removed from group
     *
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws MissedArgumentException
     * @throws UserHasNoRequiredRolesException
     */

    @Operation(OperationType.MODIFY)
    void modifyAgentGroup(AgentGroup groupModifySettings, List<String> usersToAdd, List<String> usersToRemove)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            MissedArgumentException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, UserHasNoRequiredRolesException, ServerException,
            ConcurrentModificationException;


    /**
     * Deletes agent group.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     * - System Information <br/>
     *
     * @param groupName - agent group name
     *
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     */

    @Operation(OperationType.MODIFY)
    void deleteAgentGroup(String groupName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            MissedArgumentException, IncorrectArgumentException,
            OperationsLimitExceededException, ObjectNotFoundException,
            AccessDisallowedException, ConcurrentModificationException, ServerException;


    /**
     * Returns all groups that match specified pattern.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     * - System Information <br/>
     *
     * @param namePattern - agent group name pattern
     * @return agent groups
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws MissedArgumentException
     * @throws InvalidRegexpPatternException
     */

    @Operation(OperationType.QUERY)
    List<AgentGroup> getAgentGroups(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            MissedArgumentException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ServerException, InvalidRegexpPatternException;


    /**
     * Returns agent group info.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     * - System Information <br/>
     *
     * @param groupName - agent group name
     * @return agent group
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServerException
     * @throws MissedArgumentException
     * @throws ConcurrentModificationException
     */

    @Operation(OperationType.QUERY)
    AgentGroup getAgentGroup(String groupName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException,
            MissedArgumentException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException,
            ConcurrentModificationException;


    /**
     * Returns user profile by name.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     * - System Information <br/>
     *
     * @param profileName - user profile name
     * @return user profile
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
    UserProfile getUserProfile(String profileName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ConcurrentModificationException, ServerException, ExecutionRestrictionException;


    /**
     * Returns all user profiless that match specified pattern.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     * - System Information <br/>
     *
     * @param namePattern - user profile name pattern
     * @return user profiles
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
    Collection<UserProfile> getUserProfiles(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException;


    /**
     * Create userprofile.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     * - System Information <br/>
     *
     * @param userProfile - user profile info
     * @return user profile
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
     * @throws ExecutionRestrictionException
     * @throws LocaleNotFoundException
     */

    @Operation(OperationType.MODIFY)
    UserProfile createUserProfile(UserProfile userProfile)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectAlreadyExistsException, ObjectNotFoundException, ServerException, ExecutionRestrictionException, NICELicencesExceededException, MissedOsLoginException,
            LocaleNotFoundException;


    /**
     * Update user profile information.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     * - System Information <br/>
     *
     * @param userProfile - user profile info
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
     * @throws LocaleNotFoundException
     */

    @Operation(OperationType.MODIFY)
    void modifyUserProfile(UserProfile userProfile)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException, ConcurrentModificationException, ServerException, ExecutionRestrictionException, NICELicencesExceededException, MissedOsLoginException,
            LocaleNotFoundException;


    /**
     * Modify user profile skill settings.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     * - System Information <br/>
     *
     * @param profileName         - user profile name
     * @param skillsToAdd         - set of skills to assign to group
     * @param skillsToRemove      - set of skills to un assign from group
     *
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
     */

    @Operation(OperationType.MODIFY)
    void modifyUserProfileSkills(String profileName, List<String> skillsToAdd, List<String> skillsToRemove)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, ObjectNotFoundException, ServerException, ExecutionRestrictionException, NICELicencesExceededException;


    /**
     * Modify user profile agent list.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     * - System Information <br/>
     *
     * @param profileName         - user profile name
     * @param usersToAdd          - user list to be added to user profile
     * @param usersToRemove       - user list to be removed from user profile
     *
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
     */

    @Operation(OperationType.MODIFY)
    void modifyUserProfileUserList(String profileName, List<String> usersToAdd, List<String> usersToRemove)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, ObjectNotFoundException, ServerException, ExecutionRestrictionException,
            NICELicencesExceededException, MissedOsLoginException;


    /**
     * Delete user profile.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     * - System Information <br/>
     *
     * @param profileName - user profile name
     *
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
     * @throws ExecutionRestrictionException
     */

    @Operation(OperationType.MODIFY)
    void deleteUserProfile(String profileName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectInUseException, ObjectNotFoundException, ServerException, ConcurrentModificationException, ExecutionRestrictionException;



    /**
     * Create campaign profile.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param campaignProfile - campaign profile info
     * @return campaign profile info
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
     * @throws ServerException
     * @throws ConcurrentModificationException
     */

    @Operation(OperationType.MODIFY)
    CampaignProfileInfo createCampaignProfile(CampaignProfileInfo campaignProfile)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectAlreadyExistsException, ServerException, ConcurrentModificationException, ObjectNotFoundException;


    /**
     * Modifies campaign profile.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param campaignProfile - campaign profile info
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
    void modifyCampaignProfile(CampaignProfileInfo campaignProfile)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;


    /**
     * Returns all campaign profiles that match specified pattern.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param namePattern - campaign profile name pattern
     * @return campaign profiles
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
    Collection<CampaignProfileInfo> getCampaignProfiles(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException;


    /**
     * Modify campaign profile disposition settings.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param profileName               - campaign profile name
     * @param dispositionCountToAdd     - disposition name and retry count to assign to campaign profile
     * @param dispositionCountToRemove  - disposition name and retry count to un assign from campaign profile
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
    void modifyCampaignProfileDispositions(String profileName, List<DispositionCount> dispositionCountToAdd, List<DispositionCount> dispositionCountToRemove)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;


    /**
     * Gets disposition settings assigned to campaign profile.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param profileName - campaign profile name
     * @return profile dispositions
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
    List<DispositionCount> getCampaignProfileDispositions(String profileName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;



    /**
     * Modify campaign profile filter crm criteria settings.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param profileName               - campaign profile name
     * @param crmCriteriaGrouping       - criteria grouping to be assigned
     * @param filterCriteriaToAdd       - criterion to be assigned
     * @param filterCriteriaToRemove    - criterion to be unassigned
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
    void modifyCampaignProfileCrmCriteria(String profileName, CrmCriteriaGrouping crmCriteriaGrouping,
                                          Collection<CampaignFilterCriterion> filterCriteriaToAdd,
                                          Collection<CampaignFilterCriterion> filterCriteriaToRemove)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;


    /**
     * Modify campaign profile filter order settings.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param profileName               - campaign profile name
     * @param orderByFieldList          - order fields list to be assigned
     * @param filterOrdering            - filter ordering to be assigned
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
    void modifyCampaignProfileFilterOrder(String profileName, List<OrderByField> orderByFieldList,
                                                 List<String> filterOrdering)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;



    /**
     * Get campaign profile filter and order settings.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param profileName               - campaign profile name
     * @return campaign profile filter settings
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

    @Operation(OperationType.QUERY)
    CampaignProfileFilter getCampaignProfileFilter(String profileName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;

    /**
     * Delete campaign profile.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param profileName - campaign profile name
     *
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
     */

    @Operation(OperationType.MODIFY)
    void deleteCampaignProfile(String profileName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectInUseException, ObjectNotFoundException, ServerException, ConcurrentModificationException;



    /**
     * Gets campaign list.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param namePattern         - regexp pattern to match campaign name to.<br/>
     *                            Use &quot;.*&quot; to get all campaigns.<br/>
     *                            Use &quot;pattern&quot; to get all campaigns with names containing "pattern".<p/>
     *                            See _java_url_pattern_ for details.
     * @param type                - campaign type
     *
     * @return campaigns campaigns
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws InvalidRegexpPatternException
     */

    @Operation(OperationType.QUERY)
    Collection<Campaign> getCampaigns(String namePattern, CampaignType type)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, MissedArgumentException,
            IncorrectArgumentException, InvalidRegexpPatternException, OperationsLimitExceededException, AccessDisallowedException, ServerException;


    /**
     * Gets campaign strategies.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param campaignName         - campaign name
     *
     * @return campaign strategies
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
     * @throws CampaignNotFoundException
     * @throws WrongCampaignTypeException
     * @throws WrongListDialingMode
     */

    @Operation(OperationType.QUERY)
    CampaignStrategies getCampaignStrategies(String campaignName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, MissedArgumentException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, CampaignNotFoundException, WrongCampaignTypeException, WrongListDialingMode, ServerException;


    /**
     * Sets campaign strategies.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Outbound List Management <br/>
     *
     * @param campaignName         - campaign name
     * @param campaignStrategies   - campaign strategies
     *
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
     * @throws CampaignNotFoundException
     * @throws WrongCampaignTypeException
     * @throws WrongListDialingMode
     * @throws ObjectNotFoundException
     */

    @Operation(OperationType.MODIFY)
    void setCampaignStrategies(String campaignName, CampaignStrategies campaignStrategies)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, MissedArgumentException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, CampaignNotFoundException, WrongCampaignTypeException, WrongListDialingMode,
            ObjectNotFoundException, ServerException,CommonCampaignException;



    /**
     * Creates IVR script.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - IVR scripts Management <br/>
     *
     * @param ivrScriptName - ivr script name to create
     * @return created ivr script definition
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
    IvrScriptDef createIVRScript(String ivrScriptName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException,
            ObjectAlreadyExistsException, ServerException,
            ConcurrentModificationException;



    /**
     * Deletes IVR script.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - IVR scripts Management <br/>
     *
     * @param ivrScriptName - ivr script name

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
     */

    @Operation(OperationType.MODIFY)
    void deleteIVRScript(String ivrScriptName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectInUseException, ObjectNotFoundException, ServerException,
            ConcurrentModificationException;


    /**
     * Modifies IVR script.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - IVR scripts Management <br/>
     *
     * @param ivrScriptDef - ivr script definition
     *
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
    void modifyIVRScript(IvrScriptDef ivrScriptDef)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException;


    /**
     * Gets list of IVR Script Definitions.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - IVR scripts Management <br/>
     *
     * @param namePattern - scripts name pattern

     * @return ivr script settings
     *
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
    Collection<IvrScriptDef> getIVRScripts(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException,
            ConcurrentModificationException, InvalidRegexpPatternException;



    /**
     * Creates call variable group by name.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Call Variables Management <br/>
     *
     * @param callVariablesGroupName   - call variables group name
     * @param comment                  - call variables group comment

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
    void createCallVariablesGroup(String callVariablesGroupName, String comment)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException,
            ConcurrentModificationException, ObjectAlreadyExistsException;


    /**
     * Deletes call variable group by name.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Call Variables Management <br/>
     *
     * @param callVariablesGroupName - call variables group name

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
    void deleteCallVariablesGroup(String callVariablesGroupName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ObjectInUseException, ServerException, ConcurrentModificationException;



    /**
     * Get call variable groups that match name pattern.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Call Variables Management <br/>
     *
     * @param namePattern - regexp pattern to match call variables group name to.<br/>
     *                    Use &quot;.*&quot; to get all call variable groups.<br/>
     *                    Use &quot;pattern&quot; to get all call variable groups with names containing "pattern".<p/>
     *                    See _java_url_pattern_ for details.

     * @return call variable groups
     *
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws InvalidRegexpPatternException
     */

    @Operation(OperationType.QUERY)
    Collection<CallVariablesGroup> getCallVariableGroups(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException;



    /**
     * Modifies call variable group.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Call Variables Management <br/>
     *
     * @param currentName         - call variable group name to be changed
     * @param newName             - call variable group new name
     *
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws ObjectNotFoundException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws ConcurrentModificationException
     */

    @Operation(OperationType.MODIFY)
    void modifyCallVariablesGroup(String currentName, String newName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException, ConcurrentModificationException, ObjectNotFoundException;


    /**
     * Create call variable.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Call Variables Management <br/>
     *
     * @param callVariable - call variable settings.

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
     * @throws ObjectNotFoundException
     */

    @Operation(OperationType.MODIFY)
    void createCallVariable(CallVariable callVariable)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException, ObjectAlreadyExistsException, ObjectNotFoundException;


    /**
     * Modifies call variable.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Call Variables Management <br/>
     *
     * @param callVariable - call variable settings.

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
     * @throws ObjectNotFoundException
     */

    @Operation(OperationType.MODIFY)
    void modifyCallVariable(CallVariable callVariable)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException, ObjectNotFoundException;


    /**
     * Deletes call variable.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Call Variables Management <br/>
     *
     * @param callVariablesGroupName - call variables group name
     * @param callVariableName       - call variable name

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
     * @throws ObjectNotFoundException
     */

    @Operation(OperationType.MODIFY)
    void deleteCallVariable(String callVariablesGroupName, String callVariableName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ConcurrentModificationException, ObjectNotFoundException;


    /**
     * Get call variables that match name pattern in specified group.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Call Variables Management <br/>
     *
     * @param callVariablesGroupName - call variables group name
     * @param namePattern - regexp pattern to match call variable name to.<br/>
     *                    Use &quot;.*&quot; to get all call variables.<br/>
     *                    Use &quot;pattern&quot; to get all call variables with names containing "pattern".<p/>
     *                    See _java_url_pattern_ for details.

     * @return call variable settings.
     *
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws InvalidRegexpPatternException
     * @throws ObjectNotFoundException
     */

    @Operation(OperationType.QUERY)
    Collection<CallVariable> getCallVariables(String callVariablesGroupName, String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException, ObjectNotFoundException;


    /**
     * Creates contact field from specified settings.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - User Management <br/>
     * - Campaign Management <br/>
     *
     * @param contactField - contact field settings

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
    void createContactField(ContactField contactField)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException,
            ObjectsCountLimitExceededException, ExecutionRestrictionException, ServerException,
            ConcurrentModificationException;


    /**
     * Modifies contact field from specified settings. Fields which have <i>null</i> values are not changed.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - User Management <br/>
     * - Campaign Management <br/>
     *
     * @param contactField - contact field modify settings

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
    void modifyContactField(ContactField contactField)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ConcurrentModificationException,
            ServerException;


    /**
     * Gets contact fields that match name pattern.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - User Management <br/>
     * - Campaign Management <br/>
     *
     * @param namePattern - field name pattern
     * @return contact field settings

     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws InvalidRegexpPatternException
     */

    @Operation(OperationType.QUERY)
    Collection<ContactField> getContactFields(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException;


    /**
     * Removes contact field by name. Only fields of SOURCE type can be removed.<br/>
     * SOURCE fields are the fields which have '1' in Pathways column for them.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - User Management <br/>
     * - Campaign Management <br/>
     *
     * @param contactFieldName - contact field name to be removed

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
    void deleteContactField(String contactFieldName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ConcurrentModificationException,
            ObjectInUseException, ServerException, ExecutionRestrictionException;


    /**
     * Creates web connector.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Web Connector Management <br/>
     *
     * @param webConnector - web connector settings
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
    void createWebConnector(WebConnector webConnector)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectAlreadyExistsException, ObjectNotFoundException, ConcurrentModificationException, ServerException;



    /**
     * Modifies web connector.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Web Connector Management <br/>
     *
     * @param webConnector - web connector settings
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
    void modifyWebConnector(WebConnector webConnector)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ConcurrentModificationException, ServerException;



    /**
     * Get all correct web connectors for contact field that match name pattern.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - User Management <br/>
     * - Campaign Management <br/>
     *
     * @param namePattern - regexp pattern to match web connector name to.<br/>
     *                    Use &quot;.*&quot; to get all correct web connectors.<br/>
     *                    Use &quot;pattern&quot; to get all correct web connectors with names containing "pattern".<p/>
     *                    See _java_url_pattern_ for details.

     * @return web connectors
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws InvalidRegexpPatternException
     */

    @Operation(OperationType.QUERY)
    Collection<WebConnector> getWebConnectors(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException;


    /**
     * Deletes web connector by name.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Web Connector Management <br/>
     *
     * @param webConnectorName - web connector name to be removed
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws ObjectNotFoundException
     * @throws AccessDisallowedException
     * @throws ObjectInUseException
     * @throws ServerException
     * @throws ConcurrentModificationException
     */

    @Operation(OperationType.MODIFY)
    void deleteWebConnector(String webConnectorName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ObjectInUseException, ServerException,
            ConcurrentModificationException;



    /**
     * Sets dialing rules. Specified rules replaces all existing rules in the VCC.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Dialing Rules Management <br/>
     *
     * @param dialingRules - dialing rules to set
     * @param ruleNames - rules that should be deleted even if not present in dialingRules
     *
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
    void setDialingRules(Collection<DialingRule> dialingRules, Collection<String> ruleNames)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException, ConcurrentModificationException;



    /**
     * Gets dialing rules.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - Dialing Rules Management <br/>
     *
     * @param namePattern - dialing rule name pattern
     * @return dialing rules that match given name pattern

     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws MissedArgumentException
     * @throws ServiceUnavailableException
     * @throws IncorrectArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws InvalidRegexpPatternException
     */

    @Operation(OperationType.QUERY)
    Collection<DialingRule> getDialingRules(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException, ServerException;


    /**
     * Modifies VCC configuration settings.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - VCC Configuration Management <br/>
     *
     * @param configuration - vcc configuration settings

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
     * @throws ExtensionsOutOfRangeException
     */
    @Operation(OperationType.MODIFY)
    void modifyVCCConfiguration(VCCConfiguration configuration)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException,
            ObjectNotFoundException, ServerException, ExtensionsOutOfRangeException;


    /**
     * Gets VCC configuration settings.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - System Information <br/>
     * - IVR scripts Management <br/>
     *
     * @return vcc configuration settings

     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */
    @Operation(OperationType.QUERY)
    VCCConfiguration getVCCConfiguration()
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException;



    /**
     * Sets voicemail greeting for the skill.<br/>
     * Disclaimer: The supported audio format is Linear PCM, 16 bits per sample and 8 KHz sample rate.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Skills Management <br/>
     * - Call Variables Management <br/>
     *
     * @param skillName            - The name of the skill to modify voicemail greeting for
     * @param voicemailGreeting    - this is greeting message stream
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws ParseException
     * @throws RemoteException
     * @throws ConcurrentModificationException
     * @throws MissedArgumentException
     * @throws IncorrectArgumentException
     * @throws WavFileUploadFailedException
     * @throws InvalidImportDataException
     * @throws ObjectNotFoundException
     */
    @Operation(OperationType.MODIFY)
    void setSkillVoicemailGreeting(String skillName, DataHandler voicemailGreeting)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ParseException, RemoteException, ConcurrentModificationException, MissedArgumentException,
            IncorrectArgumentException, WavFileUploadFailedException, InvalidImportDataException, ObjectNotFoundException;


    /**
     * Returns voicemail greeting for the skill.<br/>
     * Disclaimer: The supported audio format is Linear PCM, 16 bits per sample and 8 KHz sample rate.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Skills Management <br/>
     * - Call Variables Management <br/>
     *
     * @param skillName            - The name of the skill to get voicemail greeting for
     *
     * @return voicemail greeting
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws MissedArgumentException
     * @throws IncorrectArgumentException
     * @throws ObjectNotFoundException
     * @throws RemoteException
     * @throws FinderException
     * @throws ConcurrentModificationException
     */
    @Operation(OperationType.QUERY)
    DataHandler getSkillVoicemailGreeting(String skillName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ServerException,
            OperationsLimitExceededException, MissedArgumentException, AccessDisallowedException, ObjectNotFoundException,
            RemoteException, FinderException, ConcurrentModificationException;


    /**
     * Sets voicemail greeting for the user.<br/>
     * Disclaimer: The supported audio format is Linear PCM, 16 bits per sample and 8 KHz sample rate.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - User Management <br/>
     * - Call Variables Management <br/>
     *
     * @param userName         - The name of the user to modify voicemail greeting for
     * @param voicemailGreeting   - this is greeting message stream
     *
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws ParseException
     * @throws RemoteException
     * @throws ConcurrentModificationException
     * @throws MissedArgumentException
     * @throws IncorrectArgumentException
     * @throws WavFileUploadFailedException
     * @throws InvalidImportDataException
     * @throws ObjectNotFoundException
     */
    @Operation(OperationType.MODIFY)
    void setUserVoicemailGreeting(String userName, DataHandler voicemailGreeting)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, ParseException, RemoteException, ConcurrentModificationException, MissedArgumentException,
            IncorrectArgumentException, WavFileUploadFailedException, InvalidImportDataException, ObjectNotFoundException;


    /**
     * Returns voicemail greeting for the user.<br/>
     * Disclaimer: The supported audio format is Linear PCM, 16 bits per sample and 8 KHz sample rate.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Skills Management <br/>
     * - Call Variables Management <br/>
     *
     * @param userName           - The name of the user to get voicemail greeting for
     * @return voicemail greeting
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws MissedArgumentException
     * @throws IncorrectArgumentException
     * @throws ObjectNotFoundException
     * @throws RemoteException
     * @throws FinderException
     * @throws ConcurrentModificationException
     */
    @Operation(OperationType.QUERY)
    DataHandler getUserVoicemailGreeting(String userName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, ServerException,
            OperationsLimitExceededException, MissedArgumentException, AccessDisallowedException, ObjectNotFoundException,
            RemoteException, FinderException, ConcurrentModificationException;


    /**
     * Adds contact record without full CRM synchronization.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - User Management <br/>
     * - Campaign Management <br/>
     *
     * @param listName         - list for the record to be added to
     * @param importData       - import settings: key fields, created by import identifier and return record flag.
     *                         More info in #ListUpdateSimpleSettings
     * @param recordData           - is record data for list to be added
     *
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws RemoteException
     * @throws MissedArgumentException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws IncorrectArgumentException
     * @throws CrmFieldNotFoundException
     * @throws AddRecordToListException
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    void addRecordToListSimple(String listName, ListUpdateSimpleSettings importData, RecordData recordData)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, RemoteException, MissedArgumentException,
            IncorrectArgumentException, CrmFieldNotFoundException, AddRecordToListException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException;


    /**
     * Returns Api Version Info List.
     *
     * @return module versions
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws RemoteException
     * @throws MissedArgumentException
     * @throws ServerException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws IncorrectArgumentException
     */
    @Operation(OperationType.QUERY)
    Versions getApiVersions()
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, RemoteException, MissedArgumentException,
            IncorrectArgumentException, ServerException, OperationsLimitExceededException, AccessDisallowedException;


    /**
     * Creates contact field from specified settings. Use this method instead of previous version.
     *
     * @param contactField - contact field settings
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServiceUnavailableException
     * @throws ObjectAlreadyExistsException
     * @throws ServerException
     * @throws ConcurrentModificationException
     * @throws ObjectsCountLimitExceededException
     * @throws ExecutionRestrictionException
     */
    @Operation(OperationType.MODIFY)
    void createContactFieldV2(com.syratec.ws.admin.service.v2.types.ContactField contactField)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException,
            ObjectsCountLimitExceededException, ExecutionRestrictionException, ServerException,
            ConcurrentModificationException;


    /**
     * Modifies contact field from specified settings. Fields which have <i>null</i> values are not changed.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - User Management <br/>
     * - Campaign Management <br/>
     * Use this method instead of previous version.
     *
     * @param contactField - contact field modify settings
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ObjectNotFoundException
     * @throws ServiceUnavailableException
     * @throws ServerException
     * @throws ConcurrentModificationException
     */
    @Operation(OperationType.MODIFY)
    void modifyContactFieldV2(com.syratec.ws.admin.service.v2.types.ContactField contactField)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException, ConcurrentModificationException,
            ServerException;


    /**
     * Gets contact fields that match name pattern. Use this method instead of previous version.
     *
     * @param namePattern - field name pattern
     * @return contact field settings
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws ServiceUnavailableException
     * @throws InvalidRegexpPatternException
     */
    @Operation(OperationType.QUERY)
    Collection<com.syratec.ws.admin.service.v2.types.ContactField> getContactFieldsV2(String namePattern)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            InvalidRegexpPatternException, ServerException;

    /**
     * Modifies VCC configuration settings. Use this method instead of previous version.
     *
     * @param configuration - vcc configuration settings
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws OperationsLimitExceededException
     * @throws ObjectNotFoundException
     * @throws AccessDisallowedException
     * @throws ConcurrentModificationException
     * @throws ServiceUnavailableException
     * @throws ServerException
     */
    @Operation(OperationType.MODIFY)
    void modifyVCCConfigurationV2(com.syratec.ws.admin.service.v2.types.VCCConfiguration configuration)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException,
            ObjectNotFoundException, ServerException;

    /**
     * Gets VCC configuration settings. Use this method instead of previous version.
     *
     * @return vcc configuration settings
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */
    @Operation(OperationType.QUERY)
    com.syratec.ws.admin.service.v2.types.VCCConfiguration getVCCConfigurationV2()
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException;

    /**
     * Gets the list of locales available for configuration translation.<br/>
     *
     * @return available locales
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */
    @Operation(OperationType.QUERY)
    Collection<String> getAvailableLocales()
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException;


    /**
     * Gets the currently used locale.<br/>
     *
     * @return Currently used locale for configuration translation
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     */
    @Operation(OperationType.QUERY)
    String getLocale()
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException;



    /**
     * Sets the locale for configuration translation.<br/>
     *
     * @param locale Locale to set
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws IncorrectArgumentException
     * @throws MissedArgumentException
     * @throws LocaleNotFoundException
     * @throws ServerException
     */
    @Operation(OperationType.MODIFY)
    void setLocale(String locale)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, LocaleNotFoundException, MissedArgumentException, IncorrectArgumentException;



    /**
     * Gets configuration translations.<br/>
     *
     * @param filter translation filter: one of the values - All, NonBlank, Blank. Case insensitive!
     *
     * @return configuration translations
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws LocaleNotFoundException
     * @throws MissedArgumentException
     * @throws IncorrectArgumentException
     */
    @Operation(OperationType.QUERY)
    Collection<AdminConfigTranslation> getConfigurationTranslations(String filter)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, LocaleNotFoundException, MissedArgumentException, IncorrectArgumentException;


    /**
     * Updates configuration translations. Null or empty values cleans current translation, empty values are not updated.<br/>
     *
     * @param localeName locale name to update
     * @param translations List of translated values
     * @return List of updated values
     * @throws AdminSessionClosedException
     * @throws InvalidAccountException
     * @throws UserAlreadyLoggedInException
     * @throws ServiceUnavailableException
     * @throws OperationsLimitExceededException
     * @throws AccessDisallowedException
     * @throws ServerException
     * @throws LocaleNotFoundException
     * @throws MissedArgumentException
     * @throws IncorrectArgumentException
     */
    @Operation(OperationType.MODIFY)
    Collection<AdminConfigTranslation> updateConfigurationTranslations(String localeName, Collection<AdminConfigTranslation> translations)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, LocaleNotFoundException, MissedArgumentException, IncorrectArgumentException;


    /**
     * Gets IVR Icons settings assigned to ivr script.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - IVR scripts Management <br/>
     *
     * @param ivrScriptName - IVR script name
     * @return icons settings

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
    IvrIcons getIvrIcons(String ivrScriptName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException, ServerException;


    /**
     * Sets IVR Icons set for IVR script.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - IVR scripts Management <br/>
     *
     * @param ivrScriptName - IVR script name
     * @param icons - icons settings to assign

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
    void setIvrIcons(String ivrScriptName, IvrIcons icons)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException, ServerException;



    /**
     * Removes IVR Icons settings assigned to ivr script.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - IVR scripts Management <br/>
     *
     * @param ivrScriptName - IVR script name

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
    void removeIvrIcons(String ivrScriptName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException, ServerException;


    /**
     * Gets ownership settings for IVR script.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - IVR scripts Management <br/>
     *
     * @param ivrScriptName - IVR script name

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
     * @throws IvrScriptOwnershipNotFoundException
     */
    @Operation(OperationType.QUERY)
    IvrScriptOwnership getIvrScriptOwnership(String ivrScriptName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException, ServerException, IvrScriptOwnershipNotFoundException;


    /**
     * Sets ownership for IVR script.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - IVR scripts Management <br/>
     *
     * @param ivrScriptName - IVR script name
     * @param readonly      - value of the ownership to set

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
    void setIvrScriptOwnership(String ivrScriptName, Boolean readonly)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException, ServerException;


    /**
     * Removes IVR script ownership settings for IVR script.<br/>
     * To call this method the user must have one of the following privileges:<br/>
     * - Campaign Management <br/>
     * - IVR scripts Management <br/>
     *
     * @param ivrScriptName - IVR script name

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
    void removeIvrScriptOwnership(String ivrScriptName)
            throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException, ServerException;
}
