/*
 * Serves the version 13 admin SOAP operations: list, contact and disposition imports, users,
 * skills, DNC numbers, campaigns, prompts, reports, reason codes, agent groups, user and campaign
 * profiles, IVR scripts, call variables, contact fields, web connectors, dialing rules,
 * configuration, locales and speed-dial numbers. Every operation resolves the caller's
 * AdminSession through session(), then calls the session method of the same name with the
 * arguments unchanged, and returns its result or lets its exceptions through. The session manager
 * that session() draws on is chosen once, at construction. Several operations return an import
 * identifier or report id instead of a result, and other operations here take that value to poll
 * for completion and fetch the outcome.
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
import com.syratec.ws.admin.management.AdminSession;
import com.syratec.ws.admin.management.AdminSessionAttributes;
import com.syratec.ws.admin.management.AdminSessionManagerService;
import com.syratec.ws.admin.management.monitor.WebAdminStatisticsHolder;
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
import com.syratec.ws.exceptions.SessionClosedException;
import com.syratec.ws.exceptions.UserAlreadyLoggedInException;
import com.syratec.ws.service.AbstractWebServiceEndpoint;
import com.syratec.ws.service.LogAccess;

import java.rmi.RemoteException;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.activation.DataHandler;
import javax.annotation.Resource;
import javax.ejb.FinderException;
import javax.jws.WebService;
import javax.xml.ws.WebServiceContext;

/**
 * The SOAP endpoint of the admin web service, version 13: each call is handed to the caller's admin
 * session (the user name is the one the web container authenticated), and goes through
 * {@link AbstractWebServiceEndpoint#logAccess} (see {@link LogAccess}).
 */
@LogAccess
@WebService(
        serviceName = "AdminWebService",
        portName = "AdminWebServicePort",
        targetNamespace = "http://service.admin.ws.syratec.com/",
        endpointInterface = "com.syratec.ws.admin.service.v13.AdminWebServiceV13")
public class AdminWebServiceV13Endpoint extends AbstractWebServiceEndpoint<AdminSession, AdminSessionAttributes>
        implements AdminWebServiceV13 {

    @Resource
    private WebServiceContext wsContext;

    /**
     * sessionManager must be static because it is evaluated as an argument to super(...), before
     * the instance exists. The statistics holder passed here is the shared singleton instance.
     */
    public AdminWebServiceV13Endpoint() {
        super(WebAdminStatisticsHolder.instance, sessionManager());
    }

    /**
     * The admin web services' session manager where it runs as a VCC service, which the REST API
     * shares (a user's one admin session); else one of this endpoint's own.
     */
    private static AdminSessionManagerService sessionManager() {
        // Looks up the registered manager by its SERVICE_NAME constant, so the endpoint and any
        // other user of that service work with the same manager instance.
        try {
            return com.syratec.service.VccServiceUtils.getService(AdminSessionManagerService.SERVICE_NAME);
        } catch (RuntimeException e) {
            // A failed lookup is dropped without logging. A new manager is built for this endpoint
            // instance alone, so two instances constructed after failed lookups each hold their
            // own manager.
            return new AdminSessionManagerService();
        }
    }

    /**
     * Hands the injected context to the base class through the hook it declares.
     */
    @Override
    protected WebServiceContext getWsContext() {
        return wsContext;
    }

    /**
     * The admin service declares AdminSessionClosedException wherever a session can be closed.
     */
    @Override
    protected SessionClosedException createSessionCloseException(String message) {
        // The message is stored on the inner SessionClosedException, which becomes the cause.
        // Returning the admin subtype means a closed session always reaches SOAP callers as the
        // exception the admin interface declares.
        return new AdminSessionClosedException(new SessionClosedException(message));
    }

    /**
     * Narrows the base method's throws clause so that the operations below only need to declare
     * AdminSessionClosedException for a closed session.
     */
    @Override
    protected AdminSession session() throws AdminSessionClosedException, InvalidAccountException,
            UserAlreadyLoggedInException, ServiceUnavailableException {
        try {
            // The base lookup may fail with an AdminSessionClosedException built by
            // createSessionCloseException, or with some other SessionClosedException.
            return super.session();
        } catch (AdminSessionClosedException e) {
            // Already the admin subtype, so it is rethrown unchanged to avoid wrapping it twice.
            // Java requires this narrower catch to come before the SessionClosedException catch
            // below.
            throw e;
        } catch (SessionClosedException e) {
            // Any other closed-session failure is wrapped, so callers only ever see
            // AdminSessionClosedException from this method.
            throw new AdminSessionClosedException(e);
        }
    }

    /**
     * The CSV text is passed through unparsed together with the list name and update settings, so
     * any CSV error comes from the session call. The returned ImportIdentifier is accepted by
     * isImportRunning and by the get...ImportResult methods below.
     */
    @Override
    public ImportIdentifier addToListCsv(String listName, ListUpdateSettings updateSettings, String csvData) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException,
            CrmFieldNotFoundException, AuthProfileNotFoundException {
        return session().addToListCsv(listName, updateSettings, csvData);
    }

    /**
     * Same flow as the CSV variant, but records arrive as structured ImportData. That is why
     * InvalidImportDataException is declared here and not on addToListCsv.
     */
    @Override
    public ImportIdentifier addToList(String listName, ListUpdateSettings updateSettings, ImportData importData) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException, InvalidImportDataException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException, AuthProfileNotFoundException {
        return session().addToList(listName, updateSettings, importData);
    }

    /**
     * Returns nothing, so there is no identifier to poll. Unlike the CSV and ImportData variants,
     * this one declares ScheduleNotFoundException, ScheduleOperationFailedException and
     * ImportInProgressException.
     */
    @Override
    public void addToListFtp(String listName, ListUpdateSettings updateSettings, FtpImportSettings importSettings) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ListNotFoundException, ConcurrentModificationException, MissedArgumentException,
            IncorrectArgumentException, ScheduleNotFoundException, ScheduleOperationFailedException,
            ImportInProgressException, ServerException, CrmFieldNotFoundException,
            AuthProfileNotFoundException {
        session().addToListFtp(listName, updateSettings, importSettings);
    }

    /**
     * Mirrors addToListCsv with ListDeleteSettings in place of update settings, and returns an
     * ImportIdentifier for the same polling methods.
     */
    @Override
    public ImportIdentifier deleteFromListCsv(String listName, ListDeleteSettings deleteSettings, String csvData) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException,
            CrmFieldNotFoundException, AuthProfileNotFoundException {
        return session().deleteFromListCsv(listName, deleteSettings, csvData);
    }

    /**
     * Structured-data twin of deleteFromListCsv, which adds InvalidImportDataException to the
     * declared exceptions.
     */
    @Override
    public ImportIdentifier deleteFromList(String listName, ListDeleteSettings deleteSettings, ImportData importData) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException, InvalidImportDataException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException, AuthProfileNotFoundException {
        return session().deleteFromList(listName, deleteSettings, importData);
    }

    /**
     * The FTP settings object is passed as it is. Like addToListFtp it returns nothing and
     * declares the schedule and import-in-progress exceptions.
     */
    @Override
    public void deleteFromListFtp(String listName, ListDeleteSettings deleteSettings, FtpImportSettings ftpSettings) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ListNotFoundException, ConcurrentModificationException, MissedArgumentException,
            IncorrectArgumentException, ScheduleNotFoundException, ScheduleOperationFailedException,
            ImportInProgressException, ServerException, CrmFieldNotFoundException,
            AuthProfileNotFoundException {
        session().deleteFromListFtp(listName, deleteSettings, ftpSettings);
    }

    /**
     * Takes no record data at all, only the list name, a CRM identifier field name, a current
     * campaign name and a CallbackFormat, all passed unchanged. Unlike the other list deletes, it
     * does not declare ImportRecordsCountLimitExceededException or CrmFieldNotFoundException.
     */
    @Override
    public ImportIdentifier deleteAllFromList(String listName, String crmIdentifierFieldName, String currentCampaignName, CallbackFormat callbackFormat) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException {
        return session().deleteAllFromList(listName, crmIdentifierFieldName, currentCampaignName, callbackFormat);
    }

    /**
     * Works on contact records with no list name, only CrmUpdateSettings and the raw CSV text. The
     * ImportIdentifier it returns feeds the same polling methods as the list imports.
     */
    @Override
    public ImportIdentifier updateContactsCsv(CrmUpdateSettings updateSettings, String csvData) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException,
            AuthProfileNotFoundException {
        return session().updateContactsCsv(updateSettings, csvData);
    }

    /**
     * ImportData form of updateContactsCsv, which also declares InvalidImportDataException.
     */
    @Override
    public ImportIdentifier updateContacts(CrmUpdateSettings updateSettings, ImportData importData) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, InvalidImportDataException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException,
            CrmFieldNotFoundException, AuthProfileNotFoundException {
        return session().updateContacts(updateSettings, importData);
    }

    /**
     * Returns nothing and declares the schedule and import-in-progress exceptions, like the other
     * FTP-driven operations.
     */
    @Override
    public void updateContactsFtp(CrmUpdateSettings updateSettings, FtpImportSettings importSettings) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, IncorrectArgumentException, MissedArgumentException,
            ScheduleNotFoundException, ScheduleOperationFailedException, ImportInProgressException,
            ServerException, CrmFieldNotFoundException, AuthProfileNotFoundException {
        session().updateContactsFtp(updateSettings, importSettings);
    }

    /**
     * A direct lookup: the criteria go through untouched and the ContactsLookupResult comes back
     * in the same call, with no identifier to poll.
     */
    @Override
    public ContactsLookupResult getContactRecords(CrmLookupCriteria lookupCriteria) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, IncorrectArgumentException, MissedArgumentException,
            CrmFieldNotFoundException, ServerException {
        return session().getContactRecords(lookupCriteria);
    }

    /**
     * CSV-driven delete from contacts, keyed by CrmDeleteSettings. It returns an ImportIdentifier
     * for polling.
     */
    @Override
    public ImportIdentifier deleteFromContactsCsv(CrmDeleteSettings deleteSettings, String csvData) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException,
            AuthProfileNotFoundException {
        return session().deleteFromContactsCsv(deleteSettings, csvData);
    }

    /**
     * Structured-data twin of deleteFromContactsCsv, which adds InvalidImportDataException.
     */
    @Override
    public ImportIdentifier deleteFromContacts(CrmDeleteSettings deleteSettings, ImportData importData) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ConcurrentModificationException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, InvalidImportDataException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException,
            CrmFieldNotFoundException, AuthProfileNotFoundException {
        return session().deleteFromContacts(deleteSettings, importData);
    }

    /**
     * FTP-driven contact delete. It returns nothing, so nothing can be polled by identifier.
     */
    @Override
    public void deleteFromContactsFtp(CrmDeleteSettings deleteSettings, FtpImportSettings importSettings) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, IncorrectArgumentException, MissedArgumentException,
            ScheduleNotFoundException, ScheduleOperationFailedException, ImportInProgressException,
            ServerException, CrmFieldNotFoundException, AuthProfileNotFoundException {
        session().deleteFromContactsFtp(deleteSettings, importSettings);
    }

    /**
     * Keyed by campaign name rather than list name, so it declares CampaignNotFoundException and
     * WrongCampaignTypeException on top of the usual import exceptions.
     */
    @Override
    public ImportIdentifier updateDispositionsCsv(String campaignName, DispositionsUpdateSettings updateSettings, String csvData) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, CampaignNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException,
            WrongCampaignTypeException, CrmFieldNotFoundException, AuthProfileNotFoundException {
        return session().updateDispositionsCsv(campaignName, updateSettings, csvData);
    }

    /**
     * ImportData form of updateDispositionsCsv with the same campaign-related exceptions, plus
     * InvalidImportDataException.
     */
    @Override
    public ImportIdentifier updateDispositions(String campaignName, DispositionsUpdateSettings updateSettings, ImportData importData) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, CampaignNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException, InvalidImportDataException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, WrongCampaignTypeException, CrmFieldNotFoundException,
            AuthProfileNotFoundException {
        return session().updateDispositions(campaignName, updateSettings, importData);
    }

    /**
     * FTP-driven disposition update for a campaign. It returns nothing and declares the schedule
     * and import-in-progress exceptions.
     */
    @Override
    public void updateDispositionsFtp(String campaignName, DispositionsUpdateSettings updateSettings, FtpImportSettings importSettings) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ConcurrentModificationException, IncorrectArgumentException, MissedArgumentException,
            ScheduleNotFoundException, ScheduleOperationFailedException, ImportInProgressException,
            ServerException, CampaignNotFoundException, CrmFieldNotFoundException,
            AuthProfileNotFoundException {
        session().updateDispositionsFtp(campaignName, updateSettings, importSettings);
    }

    /**
     * Handles a single RecordData and returns a ListImportResult in the same call, not an
     * ImportIdentifier. It declares InternalImportException and ImportCancelledException, which
     * the batch list imports do not.
     */
    @Override
    public ListImportResult addRecordToList(String listName, ListUpdateSettings updateSettings, RecordData recordData) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, InvalidImportDataException, InternalImportException,
            ImportCancelledException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException,
            AuthProfileNotFoundException {
        return session().addRecordToList(listName, updateSettings, recordData);
    }

    /**
     * Single-record counterpart of deleteFromList. It returns the ListImportResult directly.
     */
    @Override
    public ListImportResult deleteRecordFromList(String listName, ListDeleteSettings deleteSettings, RecordData recordData) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, InvalidImportDataException, InternalImportException,
            ImportCancelledException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException,
            AuthProfileNotFoundException {
        return session().deleteRecordFromList(listName, deleteSettings, recordData);
    }

    /**
     * Single-record CRM update. It returns a CrmImportResult directly and carries no list or
     * campaign name.
     */
    @Override
    public CrmImportResult updateCrmRecord(CrmUpdateSettings updateSettings, RecordData recordData) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ConcurrentModificationException, IncorrectArgumentException,
            InvalidImportDataException, InternalImportException, ImportCancelledException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException, AuthProfileNotFoundException {
        return session().updateCrmRecord(updateSettings, recordData);
    }

    /**
     * The notCalledNumbers collection is passed on untouched next to the import data. This
     * operation also declares CampaignNotFoundException, which asyncDeleteRecordsFromList does
     * not.
     */
    @Override
    public ImportIdentifier asyncAddRecordsToList(String listName, ListUpdateSettings updateSettings, ImportData importData, Collection<String> notCalledNumbers) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, InvalidImportDataException, InternalImportException,
            ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException,
            CampaignNotFoundException, AuthProfileNotFoundException {
        return session().asyncAddRecordsToList(listName, updateSettings, importData, notCalledNumbers);
    }

    /**
     * Returns an ImportIdentifier instead of a result, unlike deleteRecordFromList, so the outcome
     * has to be fetched later through the polling methods.
     */
    @Override
    public ImportIdentifier asyncDeleteRecordsFromList(String listName, ListDeleteSettings deleteSettings, ImportData importData) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ListNotFoundException, ConcurrentModificationException,
            IncorrectArgumentException, InvalidImportDataException, InternalImportException,
            ImportRecordsCountLimitExceededException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, CrmFieldNotFoundException,
            AuthProfileNotFoundException {
        return session().asyncDeleteRecordsFromList(listName, deleteSettings, importData);
    }

    /**
     * Identifier-returning form of updateCrmRecord for a whole ImportData batch.
     */
    @Override
    public ImportIdentifier asyncUpdateCrmRecords(CrmUpdateSettings updateSettings, ImportData importData) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ConcurrentModificationException, IncorrectArgumentException,
            InvalidImportDataException, InternalImportException, ImportRecordsCountLimitExceededException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, CrmFieldNotFoundException, AuthProfileNotFoundException {
        return session().asyncUpdateCrmRecords(updateSettings, importData);
    }

    /**
     * Identifier-returning disposition import for a campaign. Its throws clause, unlike
     * updateDispositions, does not list OperationsLimitExceededException.
     */
    @Override
    public ImportIdentifier asyncUpdateCampaignDispositions(String campaignName, DispositionsUpdateSettings updateSettings, ImportData importData) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, CampaignNotFoundException, ConcurrentModificationException,
            ServerException, AccessDisallowedException, IncorrectArgumentException,
            ImportRecordsCountLimitExceededException, InvalidImportDataException, InternalImportException,
            MissedArgumentException, WrongCampaignTypeException, CrmFieldNotFoundException,
            AuthProfileNotFoundException {
        return session().asyncUpdateCampaignDispositions(campaignName, updateSettings, importData);
    }

    /**
     * The boxed Long timeout may be null and is passed as it is; how null or zero is treated is up
     * to the session. An identifier the session does not know leads to the declared
     * UnknownIdentifierException.
     */
    @Override
    public boolean isImportRunning(ImportIdentifier importId, Long timeout) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, UnknownIdentifierException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException, IncorrectArgumentException,
            MissedArgumentException {
        return session().isImportRunning(importId, timeout);
    }

    /**
     * Declares ResultIsNotReadyException, so a caller asking before the import has finished should
     * expect it. isImportRunning with a timeout is the matching wait.
     */
    @Override
    public ListImportResult getListImportResult(ImportIdentifier importId) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, UnknownIdentifierException, ServerException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, ResultIsNotReadyException {
        return session().getListImportResult(importId);
    }

    /**
     * Same contract as getListImportResult, but the outcome comes back as a CrmImportResult.
     */
    @Override
    public CrmImportResult getCrmImportResult(ImportIdentifier importId) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, UnknownIdentifierException, ServerException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, ResultIsNotReadyException {
        return session().getCrmImportResult(importId);
    }

    /**
     * Same contract again, with a DispositionsImportResult as the outcome.
     */
    @Override
    public DispositionsImportResult getDispositionsImportResult(ImportIdentifier importId) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, UnknownIdentifierException, ServerException,
            IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, ResultIsNotReadyException {
        return session().getDispositionsImportResult(importId);
    }

    /**
     * Only the name is given. A name already in use leads to the declared
     * ListAlreadyExistsException from the session.
     */
    @Override
    public void createList(String listName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            ListAlreadyExistsException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException {
        session().createList(listName);
    }

    /**
     * The pattern string is not compiled here. A bad expression surfaces from the session as
     * InvalidRegexpPatternException.
     */
    @Override
    public Collection<ListInfo> getListsInfo(String namePattern) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, ServerException, OperationsLimitExceededException,
            InvalidRegexpPatternException, AccessDisallowedException, MissedArgumentException {
        return session().getListsInfo(namePattern);
    }

    /**
     * Declares ListCantBeRemovedException besides ListNotFoundException, so an existing list can
     * still be refused.
     */
    @Override
    public void deleteList(String listName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, ConcurrentModificationException,
            ListNotFoundException, ListCantBeRemovedException, AccessDisallowedException,
            IncorrectArgumentException, MissedArgumentException, ServerException {
        session().deleteList(listName);
    }

    /**
     * Returns the service-level UserGeneralInfo, not the v11 type. It also declares
     * ExecutionRestrictionException, which the pattern-based getUsersGeneralInfo does not.
     */
    @Override
    public UserGeneralInfo getUserGeneralInfo(String userName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, UserNotFoundException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, ExecutionRestrictionException {
        return session().getUserGeneralInfo(userName);
    }

    /**
     * Returns com.syratec.ws.admin.service.UserInfo, the type that the v11 UserInfo.create wraps
     * and that its convert produces. This endpoint does not use the v11 wrapper itself.
     */
    @Override
    public UserInfo getUserInfo(String userName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, UserNotFoundException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException, ExecutionRestrictionException {
        return session().getUserInfo(userName);
    }

    /**
     * Pattern form of getUserGeneralInfo. An invalid expression is reported by the session as
     * InvalidRegexpPatternException.
     */
    @Override
    public Collection<UserGeneralInfo> getUsersGeneralInfo(String namePattern) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, InvalidRegexpPatternException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException {
        return session().getUsersGeneralInfo(namePattern);
    }

    /**
     * Pattern form of getUserInfo. It returns service-level UserInfo objects.
     */
    @Override
    public Collection<UserInfo> getUsersInfo(String namePattern) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, InvalidRegexpPatternException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException {
        return session().getUsersInfo(namePattern);
    }

    /**
     * The argument is the service-level UserInfo, so no v11 validate call happens on this path;
     * any checking belongs to the session call. The returned UserInfo comes from the session, not
     * from the argument.
     */
    @Override
    public UserInfo createUser(UserInfo userInfo) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            UserAlreadyExistsException, TooManyUsersException, TooManyExtensionsException,
            InvalidUserDataException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, SkillNotFoundException,
            ExtensionAlreadyInUseException, ExecutionRestrictionException, NICELicencesExceededException,
            MissedOsLoginException, UserHasNoRequiredRolesException, LocaleNotFoundException {
        return session().createUser(userInfo);
    }

    /**
     * Declares UserCantBeDeletedException besides UserNotFoundException, so an existing user can
     * still be refused.
     */
    @Override
    public void deleteUser(String userName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            UserNotFoundException, UserCantBeDeletedException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException,
            ExecutionRestrictionException {
        session().deleteUser(userName);
    }

    /**
     * The general info, roles and role-type collection are passed as three separate arguments. The
     * role types are the service-level enum, whose constants the v11 UserRoleType mirrors.
     */
    @Override
    public UserInfo modifyUser(UserGeneralInfo userInfo, UserRoles userRoles, Collection<UserRoleType> roleTypes) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            UserNotFoundException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, CantModifyObjectException,
            ExecutionRestrictionException, ExtensionAlreadyInUseException, NICELicencesExceededException,
            MissedOsLoginException, LocaleNotFoundException {
        return session().modifyUser(userInfo, userRoles, roleTypes);
    }

    /**
     * Existing reports arrive as CannedReport objects and new ones as plain names. The updated
     * user comes back as a UserInfo.
     */
    @Override
    public UserInfo modifyUserCannedReports(String userName, Collection<CannedReport> existingReports, Collection<String> reportsToAdd) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            UserNotFoundException, ServerException, OperationsLimitExceededException,
            MissedArgumentException, AccessDisallowedException, CantModifyObjectException,
            ExecutionRestrictionException, ExtensionAlreadyInUseException, UserHasNoRequiredRolesException,
            ObjectNotFoundException {
        return session().modifyUserCannedReports(userName, existingReports, reportsToAdd);
    }

    /**
     * Returns the Skill form. getSkillInfo below returns the SkillInfo form for the same name.
     */
    @Override
    public Skill getSkill(String skillName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, SkillNotFoundException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException {
        return session().getSkill(skillName);
    }

    /**
     * SkillInfo counterpart of getSkill. An unknown name is reported by the session as
     * SkillNotFoundException.
     */
    @Override
    public SkillInfo getSkillInfo(String skillName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, SkillNotFoundException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException {
        return session().getSkillInfo(skillName);
    }

    /**
     * Pattern lookup returning Skill objects.
     */
    @Override
    public Collection<Skill> getSkills(String namePattern) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, InvalidRegexpPatternException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException {
        return session().getSkills(namePattern);
    }

    /**
     * Pattern lookup returning SkillInfo objects.
     */
    @Override
    public Collection<SkillInfo> getSkillsInfo(String namePattern) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, InvalidRegexpPatternException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException {
        return session().getSkillsInfo(namePattern);
    }

    /**
     * Takes and returns a SkillInfo. It also declares UserNotFoundException and
     * ObjectsCountLimitExceededException, which modifySkill does not.
     */
    @Override
    public SkillInfo createSkill(SkillInfo skillInfo) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            SkillAlreadyExistsException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, UserNotFoundException,
            ObjectsCountLimitExceededException {
        return session().createSkill(skillInfo);
    }

    /**
     * Takes a Skill but returns a SkillInfo, so the caller gets the fuller form back after the
     * change.
     */
    @Override
    public SkillInfo modifySkill(Skill skill) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            SkillNotFoundException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException {
        return session().modifySkill(skill);
    }

    /**
     * Declares SkillCantBeDeletedException besides SkillNotFoundException, so an existing skill
     * can still be refused.
     */
    @Override
    public void deleteSkill(String skillName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            SkillNotFoundException, SkillCantBeDeletedException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException {
        session().deleteSkill(skillName);
    }

    /**
     * The audio files come back as plain strings, the same form that addSkillAudioFile and
     * removeSkillAudioFile take as their prompt argument.
     */
    @Override
    public Collection<String> getSkillAudioFiles(String skillName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            SkillNotFoundException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException {
        return session().getSkillAudioFiles(skillName);
    }

    /**
     * The prompt is named by a string. A missing prompt or too many files for the skill leads to
     * the declared exceptions from the session.
     */
    @Override
    public void addSkillAudioFile(String skillName, String prompt) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            SkillNotFoundException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, PromptNotFoundException,
            MaxPlayFileCountForSkillExceededException {
        session().addSkillAudioFile(skillName, prompt);
    }

    /**
     * Declares the same exception list as addSkillAudioFile, including
     * MaxPlayFileCountForSkillExceededException.
     */
    @Override
    public void removeSkillAudioFile(String skillName, String prompt) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            SkillNotFoundException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException, MissedArgumentException, PromptNotFoundException,
            MaxPlayFileCountForSkillExceededException {
        session().removeSkillAudioFile(skillName, prompt);
    }

    /**
     * One UserSkill object carries both the user and the skill. Adding a skill the user already
     * has leads to UserAlreadyHasSkillException.
     */
    @Override
    public void userSkillAdd(UserSkill userSkill) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            UserNotFoundException, SkillNotFoundException, UserAlreadyHasSkillException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException {
        session().userSkillAdd(userSkill);
    }

    /**
     * Declares UserDoesntHaveSkillException for a pair that is not assigned.
     */
    @Override
    public void userSkillRemove(UserSkill userSkill) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            UserNotFoundException, SkillNotFoundException, UserDoesntHaveSkillException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException {
        session().userSkillRemove(userSkill);
    }

    /**
     * Changes an existing assignment and shares userSkillRemove's exception list.
     */
    @Override
    public void userSkillModify(UserSkill userSkill) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            UserNotFoundException, SkillNotFoundException, UserDoesntHaveSkillException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException,
            MissedArgumentException {
        session().userSkillModify(userSkill);
    }

    /**
     * Returns a collection of strings taken from the numbers checked. Declares
     * TooManyItemsException.
     */
    @Override
    public Collection<String> checkDncForNumbers(Collection<String> numbers) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException,
            TooManyItemsException {
        return session().checkDncForNumbers(numbers);
    }

    /**
     * The int count is produced by the session and returned unchanged. Unlike checkDncForNumbers
     * and removeNumbersFromDnc, this also declares ExecutionRestrictionException.
     */
    @Override
    public int addNumbersToDnc(Collection<String> numbers) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException,
            ExecutionRestrictionException, TooManyItemsException {
        return session().addNumbersToDnc(numbers);
    }

    /**
     * The numbers argument is named phones here, but it is passed through like the other DNC
     * operations. Returns an int from the session.
     */
    @Override
    public int removeNumbersFromDnc(Collection<String> phones) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ServerException,
            OperationsLimitExceededException, AccessDisallowedException, MissedArgumentException,
            TooManyItemsException {
        return session().removeNumbersFromDnc(phones);
    }

    /**
     * Both names pass unchanged. The declared WrongCampaignStateException means a rename can
     * depend on the campaign's state.
     */
    @Override
    public void renameCampaign(String campaignName, String newCampaignName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignAlreadyExistsException, WrongCampaignStateException,
            MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, CommonCampaignException {
        session().renameCampaign(campaignName, newCampaignName);
    }

    /**
     * Declares ImportInProgressException and WrongCampaignStateException, so the session may
     * refuse the delete while the campaign is busy.
     */
    @Override
    public void deleteCampaign(String campaignName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, WrongCampaignStateException, MissedArgumentException,
            ImportInProgressException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException {
        session().deleteCampaign(campaignName);
    }

    /**
     * Creation of an outbound campaign. The declared exceptions cover missing IVR scripts, dial
     * profiles, prompts, reason codes and dispositions.
     */
    @Override
    public void createOutboundCampaign(OutboundCampaign campaign) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignAlreadyExistsException, MissedArgumentException, IvrScriptNotFoundException,
            DialProfileNotFoundException, PromptNotFoundException, OperationsLimitExceededException,
            AccessDisallowedException, ReasonCodeNotFoundException, ServerException,
            DispositionNotFoundException, CommonCampaignException {
        session().createOutboundCampaign(campaign);
    }

    /**
     * Replaces an outbound campaign's settings. It adds CampaignNotFoundException and
     * WrongCampaignTypeException to the create-time list.
     */
    @Override
    public void modifyOutboundCampaign(OutboundCampaign campaign) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, WrongCampaignTypeException, MissedArgumentException,
            DialProfileNotFoundException, IvrScriptNotFoundException, PromptNotFoundException,
            OperationsLimitExceededException, AccessDisallowedException, ReasonCodeNotFoundException,
            DispositionNotFoundException, ServerException, CommonCampaignException {
        session().modifyOutboundCampaign(campaign);
    }

    /**
     * Declares WrongCampaignTypeException, so naming a campaign of another type is an error rather
     * than a conversion.
     */
    @Override
    public OutboundCampaign getOutboundCampaign(String campaignName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, WrongCampaignTypeException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException {
        return session().getOutboundCampaign(campaignName);
    }

    /**
     * Creation of an autodial campaign. Unlike the outbound create, it declares
     * SkillNotFoundException and no PromptNotFoundException.
     */
    @Override
    public void createAutodialCampaign(AutodialCampaign campaign) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignAlreadyExistsException, MissedArgumentException, DialProfileNotFoundException,
            OperationsLimitExceededException, AccessDisallowedException, ReasonCodeNotFoundException,
            SkillNotFoundException, IvrScriptNotFoundException, DispositionNotFoundException,
            ServerException, CommonCampaignException {
        session().createAutodialCampaign(campaign);
    }

    /**
     * Autodial counterpart of modifyOutboundCampaign, with the same skill-related exception.
     */
    @Override
    public void modifyAutodialCampaign(AutodialCampaign campaign) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException, DialProfileNotFoundException,
            WrongCampaignTypeException, OperationsLimitExceededException, SkillNotFoundException,
            ReasonCodeNotFoundException, AccessDisallowedException, IvrScriptNotFoundException,
            DispositionNotFoundException, ServerException, CommonCampaignException {
        session().modifyAutodialCampaign(campaign);
    }

    /**
     * Returns the AutodialCampaign form. Any other campaign type leads to the declared
     * WrongCampaignTypeException.
     */
    @Override
    public AutodialCampaign getAutodialCampaign(String campaignName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException, WrongCampaignTypeException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException {
        return session().getAutodialCampaign(campaignName);
    }

    /**
     * Creation of an inbound campaign. It declares PromptNotFoundException and
     * IvrScriptNotFoundException among others.
     */
    @Override
    public void createInboundCampaign(InboundCampaign campaign) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignAlreadyExistsException, MissedArgumentException, DialProfileNotFoundException,
            OperationsLimitExceededException, AccessDisallowedException, PromptNotFoundException,
            IvrScriptNotFoundException, ReasonCodeNotFoundException, DispositionNotFoundException,
            ServerException, CommonCampaignException {
        session().createInboundCampaign(campaign);
    }

    /**
     * Inbound counterpart of the modify operations, passing the whole InboundCampaign object
     * through.
     */
    @Override
    public void modifyInboundCampaign(InboundCampaign campaign) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException, DialProfileNotFoundException,
            WrongCampaignTypeException, OperationsLimitExceededException, AccessDisallowedException,
            PromptNotFoundException, IvrScriptNotFoundException, ServerException,
            DispositionNotFoundException, ReasonCodeNotFoundException, CommonCampaignException {
        session().modifyInboundCampaign(campaign);
    }

    /**
     * Returns the InboundCampaign form of the named campaign.
     */
    @Override
    public InboundCampaign getInboundCampaign(String campaignName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException, WrongCampaignTypeException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException {
        return session().getInboundCampaign(campaignName);
    }

    /**
     * Start, stop and force-stop share one exception list, with CampaignStateUpdateException for a
     * transition the session rejects.
     */
    @Override
    public void startCampaign(String campaignName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException {
        // The campaign name is the only input, and nothing is returned, so success is known only
        // by the absence of an exception.
        session().startCampaign(campaignName);
    }

    /**
     * Same contract as startCampaign in the other direction.
     */
    @Override
    public void stopCampaign(String campaignName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException {
        session().stopCampaign(campaignName);
    }

    /**
     * Same exception list as stopCampaign. How a forced stop differs is decided by the session
     * method.
     */
    @Override
    public void forceStopCampaign(String campaignName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException {
        session().forceStopCampaign(campaignName);
    }

    /**
     * Besides the state-update failure, also declares WrongCampaignTypeException.
     */
    @Override
    public void resetCampaign(String campaignName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, CampaignStateUpdateException, MissedArgumentException,
            WrongCampaignTypeException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException {
        session().resetCampaign(campaignName);
    }

    /**
     * Only the campaign name is given. It declares neither state-update nor type exceptions.
     */
    @Override
    public void resetListPosition(String campaignName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException {
        session().resetListPosition(campaignName);
    }

    /**
     * The boxed timeout may be null and is passed on as it is. The state comes back as a
     * CampaignState.
     */
    @Override
    public CampaignState getCampaignState(String campaignName, Long timeout) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, CampaignNotFoundException,
            MissedArgumentException, ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException {
        return session().getCampaignState(campaignName, timeout);
    }

    /**
     * The disposition names and both dates pass unchanged. A bad date pair leads to
     * InvalidDateRangeException from the session.
     */
    @Override
    public void resetCampaignDispositions(String campaignName, Collection<String> dispositionNames, Date startDate, Date endDate) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, WrongCampaignStateException, InvalidDateRangeException,
            MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, DispositionNotFoundException {
        session().resetCampaignDispositions(campaignName, dispositionNames, startDate, endDate);
    }

    /**
     * The boxed dontCallDispositions flag may be null and is passed through. It declares both
     * DispositionAlreadyAssignedException and DispositionNotAllowedException.
     */
    @Override
    public void addDispositionsToCampaign(String campaignName, Collection<String> dispositionNames, Boolean dontCallDispositions) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, WrongCampaignTypeException, DispositionNotFoundException,
            DispositionAlreadyAssignedException, DispositionNotAllowedException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            WrongDialingModeException, CommonCampaignException {
        session().addDispositionsToCampaign(campaignName, dispositionNames, dontCallDispositions);
    }

    /**
     * Declares ObjectInUseException, so an assigned disposition can still be refused.
     */
    @Override
    public void removeDispositionsFromCampaign(String campaignName, Collection<String> dispositionNames) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, DispositionIsNotAssignedException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            ObjectInUseException, CommonCampaignException {
        session().removeDispositionsFromCampaign(campaignName, dispositionNames);
    }

    /**
     * Skill names are plain strings. A name already on the campaign leads to
     * SkillAlreadyAssignedException.
     */
    @Override
    public void addSkillsToCampaign(String campaignName, Collection<String> skillNames) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, SkillNotFoundException, SkillAlreadyAssignedException,
            MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, CommonCampaignException {
        session().addSkillsToCampaign(campaignName, skillNames);
    }

    /**
     * Declares SkillIsNotAssignedException for a name not on the campaign.
     */
    @Override
    public void removeSkillsFromCampaign(String campaignName, Collection<String> skillNames) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, SkillIsNotAssignedException, MissedArgumentException,
            SkillNotFoundException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, CommonCampaignException {
        session().removeSkillsFromCampaign(campaignName, skillNames);
    }

    /**
     * Takes ListState objects, while removeListsFromCampaign takes plain names.
     */
    @Override
    public void addListsToCampaign(String campaignName, Collection<ListState> listsToAdd) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, ListNotFoundException, ListAlreadyAssignedException,
            MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, WrongCampaignTypeException, CommonCampaignException {
        session().addListsToCampaign(campaignName, listsToAdd);
    }

    /**
     * Lists are named by string. A name not on the campaign leads to ListIsNotAssignedException.
     */
    @Override
    public void removeListsFromCampaign(String campaignName, Collection<String> listNames) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, ListIsNotAssignedException, ListNotFoundException,
            MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, CommonCampaignException {
        session().removeListsFromCampaign(campaignName, listNames);
    }

    /**
     * Returns ListState objects, the same type that modifyCampaignLists and addListsToCampaign
     * accept.
     */
    @Override
    public Collection<ListState> getListsForCampaign(String campaignName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException {
        return session().getListsForCampaign(campaignName);
    }

    /**
     * Changes the states of lists already on the campaign. It declares ListIsNotAssignedException
     * for those that are not.
     */
    @Override
    public void modifyCampaignLists(String campaignName, Collection<ListState> listStates) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, ListNotFoundException, ListIsNotAssignedException,
            MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, CommonCampaignException {
        session().modifyCampaignLists(campaignName, listStates);
    }

    /**
     * DNIS values are plain strings. It declares DNISAlreadyAssignedException and
     * WrongCampaignTypeException.
     */
    @Override
    public void addDNISToCampaign(String campaignName, Collection<String> dnisToAdd) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException, DNISNotFoundException,
            DNISAlreadyAssignedException, OperationsLimitExceededException, AccessDisallowedException,
            WrongCampaignTypeException, ServerException, CommonCampaignException {
        session().addDNISToCampaign(campaignName, dnisToAdd);
    }

    /**
     * Declares DNISIsNotAssignedException for values not on the campaign.
     */
    @Override
    public void removeDNISFromCampaign(String campaignName, Collection<String> dnisToRemove) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException, DNISNotFoundException,
            DNISIsNotAssignedException, OperationsLimitExceededException, AccessDisallowedException,
            WrongCampaignTypeException, ServerException, CommonCampaignException {
        session().removeDNISFromCampaign(campaignName, dnisToRemove);
    }

    /**
     * Returns the campaign's DNIS strings. A campaign of another type leads to
     * WrongCampaignTypeException.
     */
    @Override
    public Collection<String> getCampaignDNISList(String campaignName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, WrongCampaignTypeException, ServerException {
        return session().getCampaignDNISList(campaignName);
    }

    /**
     * All five arguments pass unchanged, including the boxed allowOverride and allowCopy flags,
     * which may be null.
     */
    @Override
    public void setDefaultIVRSchedule(String campaignName, String iVRScheduleName, Collection<ScriptParameterValue> values, Boolean allowOverride, Boolean allowCopy) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ConcurrentModificationException,
            CampaignNotFoundException, MissedArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, IvrScriptNotFoundException, WrongCampaignTypeException,
            ServerException, CommonCampaignException {
        session().setDefaultIVRSchedule(campaignName, iVRScheduleName, values, allowOverride, allowCopy);
    }

    /**
     * The Disposition object is passed whole. A name already in use leads to
     * DispositionAlreadyExistsException.
     */
    @Override
    public void createDisposition(Disposition disposition) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, DispositionAlreadyExistsException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException {
        session().createDisposition(disposition);
    }

    /**
     * Declares DispositionNotFoundException for an unknown disposition.
     */
    @Override
    public void modifyDisposition(Disposition disposition) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, DispositionNotFoundException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException {
        session().modifyDisposition(disposition);
    }

    /**
     * Declares both the already-exists and the not-found exceptions, one for each of the two
     * names.
     */
    @Override
    public void renameDisposition(String dispositionName, String newDispositionName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, DispositionAlreadyExistsException, DispositionNotFoundException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException {
        session().renameDisposition(dispositionName, newDispositionName);
    }

    /**
     * Returns the named Disposition object from the session.
     */
    @Override
    public Disposition getDisposition(String dispositionName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, DispositionNotFoundException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException {
        return session().getDisposition(dispositionName);
    }

    /**
     * Pattern lookup. An invalid expression leads to InvalidRegexpPatternException.
     */
    @Override
    public Collection<Disposition> getDispositions(String namePattern) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            InvalidRegexpPatternException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException {
        return session().getDispositions(namePattern);
    }

    /**
     * Only the name is passed. Unlike removeDispositionsFromCampaign, no in-use exception is
     * declared.
     */
    @Override
    public void removeDisposition(String dispositionName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            DispositionNotFoundException, ConcurrentModificationException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException {
        session().removeDisposition(dispositionName);
    }

    /**
     * The DataHandler is handed on without being read, so the audio is consumed by the session
     * call. addPromptWavInline has the same signature but calls a different session method.
     */
    @Override
    public void addPromptWav(PromptInfo promptInfo, DataHandler wavFile) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException,
            PromptAlreadyExistsException, WavFileUploadFailedException, ServerException {
        session().addPromptWav(promptInfo, wavFile);
    }

    /**
     * Same arguments and exceptions as addPromptWav, routed to the session's inline variant.
     */
    @Override
    public void addPromptWavInline(PromptInfo promptInfo, DataHandler wavFile) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException,
            PromptAlreadyExistsException, WavFileUploadFailedException, ServerException {
        session().addPromptWavInline(promptInfo, wavFile);
    }

    /**
     * Inline form of modifyPromptWav. WrongPromptTypeException is declared for a prompt of another
     * kind.
     */
    @Override
    public void modifyPromptWavInline(PromptInfo promptInfo, DataHandler wavFile) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException,
            PromptNotFoundException, WrongPromptTypeException, WavFileUploadFailedException,
            ServerException {
        session().modifyPromptWavInline(promptInfo, wavFile);
    }

    /**
     * Replaces the audio of an existing prompt. It declares PromptNotFoundException,
     * WrongPromptTypeException and WavFileUploadFailedException.
     */
    @Override
    public void modifyPromptWav(PromptInfo promptInfo, DataHandler wavFile) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException,
            PromptNotFoundException, WrongPromptTypeException, WavFileUploadFailedException,
            ServerException {
        session().modifyPromptWav(promptInfo, wavFile);
    }

    /**
     * The TtsInfo is passed as it is. Speech generation failures come back as
     * TtsGenerationFailedException.
     */
    @Override
    public void addPromptTTS(PromptInfo promptInfo, TtsInfo ttsInfo) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException,
            PromptAlreadyExistsException, TtsGenerationFailedException, ServerException {
        session().addPromptTTS(promptInfo, ttsInfo);
    }

    /**
     * TTS counterpart of modifyPromptWav, with the same wrong-type exception.
     */
    @Override
    public void modifyPromptTTS(PromptInfo promptInfo, TtsInfo ttsInfo) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException,
            PromptNotFoundException, TtsGenerationFailedException, WrongPromptTypeException,
            ServerException {
        session().modifyPromptTTS(promptInfo, ttsInfo);
    }

    /**
     * Returns the PromptInfo for one name.
     */
    @Override
    public PromptInfo getPrompt(String promptName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException,
            PromptNotFoundException, ServerException {
        return session().getPrompt(promptName);
    }

    /**
     * Takes no pattern and returns the full collection from the session.
     */
    @Override
    public Collection<PromptInfo> getPrompts() throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException {
        return session().getPrompts();
    }

    /**
     * Declares PromptCantBeDeletedException besides PromptNotFoundException.
     */
    @Override
    public void deletePrompt(String promptName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException,
            PromptNotFoundException, PromptCantBeDeletedException, ServerException {
        session().deletePrompt(promptName);
    }

    /**
     * Removes a single language of a prompt. An absent language leads to
     * PromptWithTheLanguageNotFoundException.
     */
    @Override
    public void deleteLanguagePrompt(String promptName, String languageName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException,
            PromptNotFoundException, PromptWithTheLanguageNotFoundException, ServerException {
        session().deleteLanguagePrompt(promptName, languageName);
    }

    /**
     * The boxed activeOnly flag may be null and is passed on unchanged.
     */
    @Override
    public Collection<String> getDNISList(Boolean activeOnly) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException {
        return session().getDNISList(activeOnly);
    }

    /**
     * Returns ReportRowData. The CSV twin below takes the same two criteria objects.
     */
    @Override
    public ReportRowData getAgentAuditReport(ReportTimeCriteria timeCriteria, AgentAuditReportCriteria reportCriteria) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            UserNotFoundException, LogoutReasonCodeNotFoundException, NotReadyReasonCodeNotFoundException {
        return session().getAgentAuditReport(timeCriteria, reportCriteria);
    }

    /**
     * Same inputs and exceptions as getAgentAuditReport, but the report comes back as a CSV
     * string.
     */
    @Override
    public String getAgentAuditReportCsv(ReportTimeCriteria timeCriteria, AgentAuditReportCriteria reportCriteria) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            UserNotFoundException, LogoutReasonCodeNotFoundException, NotReadyReasonCodeNotFoundException {
        return session().getAgentAuditReportCsv(timeCriteria, reportCriteria);
    }

    /**
     * Returns ReportRowData. It declares not-found exceptions for users, campaigns, lists,
     * dispositions and skills named in the criteria.
     */
    @Override
    public ReportRowData getCallLogReport(ReportTimeCriteria timeCriteria, CallLogReportCriteria reportCriteria) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            UserNotFoundException, CampaignNotFoundException, ListNotFoundException,
            DispositionNotFoundException, SkillNotFoundException {
        return session().getCallLogReport(timeCriteria, reportCriteria);
    }

    /**
     * CSV-string twin of getCallLogReport with the same exception list.
     */
    @Override
    public String getCallLogReportCsv(ReportTimeCriteria timeCriteria, CallLogReportCriteria reportCriteria) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            UserNotFoundException, CampaignNotFoundException, ListNotFoundException,
            DispositionNotFoundException, SkillNotFoundException {
        return session().getCallLogReportCsv(timeCriteria, reportCriteria);
    }

    /**
     * Returns a String report id rather than report data. That id is what getReportResult,
     * getReportResultCsv and isReportRunning take.
     */
    @Override
    public String runReport(String reportTypeName, String folderName, CustomReportCriteria reportCriteria) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            ReportNotFoundException, ObjectNotFoundException {
        return session().runReport(reportTypeName, folderName, reportCriteria);
    }

    /**
     * Declares ResultIsNotReadyException, so asking before the report has finished should be
     * expected to fail. isReportRunning is the matching wait.
     */
    @Override
    public String getReportResultCsv(String reportId) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            UnknownIdentifierException, ResultIsNotReadyException {
        return session().getReportResultCsv(reportId);
    }

    /**
     * ReportRowData counterpart of getReportResultCsv, with the same not-ready and unknown-id
     * exceptions.
     */
    @Override
    public ReportRowData getReportResult(String reportId) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            UnknownIdentifierException, ResultIsNotReadyException {
        return session().getReportResult(reportId);
    }

    /**
     * The timeout here is a primitive long, unlike the boxed Long in isImportRunning, so it cannot
     * be null at this layer.
     */
    @Override
    public boolean isReportRunning(String reportId, long timeout) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            UnknownIdentifierException {
        return session().isReportRunning(reportId, timeout);
    }

    /**
     * Declares ReasonCodeCountLimitExceededException and ObjectAlreadyExistsException.
     */
    @Override
    public void createReasonCode(ReasonCode reasonCode) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, MissedArgumentException,
            ConcurrentModificationException, ObjectAlreadyExistsException, ReasonCodeCountLimitExceededException,
            ExecutionRestrictionException {
        session().createReasonCode(reasonCode);
    }

    /**
     * The ReasonCode object is passed whole. An unknown one leads to ObjectNotFoundException.
     */
    @Override
    public void modifyReasonCode(ReasonCode reasonCode) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, MissedArgumentException,
            ObjectNotFoundException, ConcurrentModificationException, ExecutionRestrictionException {
        session().modifyReasonCode(reasonCode);
    }

    /**
     * Looks up by name alone. getReasonCodeByType adds a ReasonCodeType to the lookup.
     */
    @Override
    public ReasonCode getReasonCode(String reasonCodeName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException, ServerException,
            MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException {
        return session().getReasonCode(reasonCodeName);
    }

    /**
     * Same contract as getReasonCode, with the type passed through unchanged.
     */
    @Override
    public ReasonCode getReasonCodeByType(String reasonCodeName, ReasonCodeType reasonCodeType) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException, ServerException,
            MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException {
        return session().getReasonCodeByType(reasonCodeName, reasonCodeType);
    }

    /**
     * Deletes by name alone. deleteReasonCodeByType is the variant that also takes a type.
     */
    @Override
    public void deleteReasonCode(String reasonCodeName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException, ServerException,
            MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException {
        session().deleteReasonCode(reasonCodeName);
    }

    /**
     * Both the name and the type are passed unchanged to the session.
     */
    @Override
    public void deleteReasonCodeByType(String reasonCodeName, ReasonCodeType reasonCodeType) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectNotFoundException, ServerException,
            MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException {
        session().deleteReasonCodeByType(reasonCodeName, reasonCodeType);
    }

    /**
     * Returns the AgentGroup produced by the session. It declares UserHasNoRequiredRolesException
     * for members who lack a needed role.
     */
    @Override
    public AgentGroup createAgentGroup(AgentGroup group) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException,
            ObjectNotFoundException, UserHasNoRequiredRolesException, ServerException {
        return session().createAgentGroup(group);
    }

    /**
     * The group object and the two user-name lists go through unchanged, so membership changes
     * arrive as additions and removals rather than a full list.
     */
    @Override
    public void modifyAgentGroup(AgentGroup group, List<String> usersToAdd, List<String> usersToRemove) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, MissedArgumentException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
            UserHasNoRequiredRolesException, ServerException, ConcurrentModificationException {
        session().modifyAgentGroup(group, usersToAdd, usersToRemove);
    }

    /**
     * Only the group name is given. An unknown name leads to ObjectNotFoundException.
     */
    @Override
    public void deleteAgentGroup(String groupName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, MissedArgumentException, IncorrectArgumentException,
            OperationsLimitExceededException, ObjectNotFoundException, AccessDisallowedException,
            ConcurrentModificationException, ServerException {
        session().deleteAgentGroup(groupName);
    }

    /**
     * Returns a List, not a Collection. An invalid pattern leads to InvalidRegexpPatternException.
     */
    @Override
    public List<AgentGroup> getAgentGroups(String namePattern) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, MissedArgumentException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            InvalidRegexpPatternException {
        return session().getAgentGroups(namePattern);
    }

    /**
     * Returns the named AgentGroup from the session.
     */
    @Override
    public AgentGroup getAgentGroup(String groupName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, MissedArgumentException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
            ServerException, ConcurrentModificationException {
        return session().getAgentGroup(groupName);
    }

    /**
     * Returns the service-level UserProfile, the type that the v11 UserProfile.create wraps and
     * that its convert produces.
     */
    @Override
    public UserProfile getUserProfile(String profileName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
            ConcurrentModificationException, ServerException, ExecutionRestrictionException {
        return session().getUserProfile(profileName);
    }

    /**
     * Pattern form of getUserProfile.
     */
    @Override
    public Collection<UserProfile> getUserProfiles(String namePattern) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException,
            ServerException {
        return session().getUserProfiles(namePattern);
    }

    /**
     * Returns the profile produced by the session. It declares licence, OS-login and locale
     * exceptions, as createUser does.
     */
    @Override
    public UserProfile createUserProfile(UserProfile profile) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException,
            ServerException, ObjectNotFoundException, ExecutionRestrictionException,
            NICELicencesExceededException, MissedOsLoginException, LocaleNotFoundException {
        return session().createUserProfile(profile);
    }

    /**
     * The whole profile is passed. Same licence, OS-login and locale exceptions as
     * createUserProfile.
     */
    @Override
    public void modifyUserProfile(UserProfile profile) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
            ConcurrentModificationException, ServerException, ExecutionRestrictionException,
            NICELicencesExceededException, MissedOsLoginException, LocaleNotFoundException {
        session().modifyUserProfile(profile);
    }

    /**
     * Skill changes arrive as separate added and removed name lists.
     */
    @Override
    public void modifyUserProfileSkills(String profileName, List<String> addedSkills, List<String> removedSkills) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException,
            ObjectNotFoundException, ServerException, ExecutionRestrictionException,
            NICELicencesExceededException {
        session().modifyUserProfileSkills(profileName, addedSkills, removedSkills);
    }

    /**
     * User membership changes arrive as added and removed name lists. This one, unlike the skills
     * variant, declares MissedOsLoginException.
     */
    @Override
    public void modifyUserProfileUserList(String profileName, List<String> addedUsers, List<String> removedUsers) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException,
            ObjectNotFoundException, ServerException, ExecutionRestrictionException,
            NICELicencesExceededException, MissedOsLoginException {
        session().modifyUserProfileUserList(profileName, addedUsers, removedUsers);
    }

    /**
     * Declares ObjectInUseException, so an existing profile can still be refused.
     */
    @Override
    public void deleteUserProfile(String profileName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectInUseException,
            ObjectNotFoundException, ServerException, ConcurrentModificationException,
            ExecutionRestrictionException {
        session().deleteUserProfile(profileName);
    }

    /**
     * Returns the CampaignProfileInfo produced by the session.
     */
    @Override
    public CampaignProfileInfo createCampaignProfile(CampaignProfileInfo profileInfo) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException,
            ServerException, ConcurrentModificationException, ObjectNotFoundException {
        return session().createCampaignProfile(profileInfo);
    }

    /**
     * The whole CampaignProfileInfo is passed. An unknown profile leads to
     * ObjectNotFoundException.
     */
    @Override
    public void modifyCampaignProfile(CampaignProfileInfo profileInfo) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
            ServerException, ConcurrentModificationException {
        session().modifyCampaignProfile(profileInfo);
    }

    /**
     * Pattern lookup returning CampaignProfileInfo objects.
     */
    @Override
    public Collection<CampaignProfileInfo> getCampaignProfiles(String namePattern) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException,
            ServerException {
        return session().getCampaignProfiles(namePattern);
    }

    /**
     * DispositionCount entries are given as added and removed lists.
     */
    @Override
    public void modifyCampaignProfileDispositions(String profileName, List<DispositionCount> added, List<DispositionCount> removed) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
            ServerException, ConcurrentModificationException {
        session().modifyCampaignProfileDispositions(profileName, added, removed);
    }

    /**
     * Returns the profile's DispositionCount list, the same element type the modify call takes.
     */
    @Override
    public List<DispositionCount> getCampaignProfileDispositions(String name) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
            ServerException, ConcurrentModificationException {
        return session().getCampaignProfileDispositions(name);
    }

    /**
     * The grouping and the two criterion collections pass unchanged.
     */
    @Override
    public void modifyCampaignProfileCrmCriteria(String profileName, CrmCriteriaGrouping criteriaGrouping, Collection<CampaignFilterCriterion> added, Collection<CampaignFilterCriterion> removed) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
            ServerException, ConcurrentModificationException {
        session().modifyCampaignProfileCrmCriteria(profileName, criteriaGrouping, added, removed);
    }

    /**
     * The orderBy list and the removed name list are both passed as they are.
     */
    @Override
    public void modifyCampaignProfileFilterOrder(String profileName, List<OrderByField> orderBy, List<String> removed) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
            ServerException, ConcurrentModificationException {
        session().modifyCampaignProfileFilterOrder(profileName, orderBy, removed);
    }

    /**
     * Returns a CampaignProfileFilter for the named profile.
     */
    @Override
    public CampaignProfileFilter getCampaignProfileFilter(String profileName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
            ServerException, ConcurrentModificationException {
        return session().getCampaignProfileFilter(profileName);
    }

    /**
     * Declares ObjectInUseException besides ObjectNotFoundException.
     */
    @Override
    public void deleteCampaignProfile(String profileName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
            ServerException, ConcurrentModificationException, ObjectInUseException {
        session().deleteCampaignProfile(profileName);
    }

    /**
     * Both the pattern and the CampaignType go to the session unchanged.
     */
    @Override
    public Collection<Campaign> getCampaigns(String namePattern, CampaignType type) throws
            IncorrectArgumentException, InvalidRegexpPatternException, MissedArgumentException,
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException {
        return session().getCampaigns(namePattern, type);
    }

    /**
     * Declares WrongListDialingMode and WrongCampaignTypeException, so not every campaign has
     * strategies to read.
     */
    @Override
    public CampaignStrategies getCampaignStrategies(String name) throws
            IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
            MissedArgumentException, WrongCampaignTypeException, ServerException,
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            WrongListDialingMode {
        return session().getCampaignStrategies(name);
    }

    /**
     * Adds CommonCampaignException and ObjectNotFoundException to the read-side exception list.
     */
    @Override
    public void setCampaignStrategies(String name, CampaignStrategies strategies) throws
            IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
            MissedArgumentException, WrongCampaignTypeException, ServerException,
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            CommonCampaignException, WrongListDialingMode, ObjectNotFoundException {
        session().setCampaignStrategies(name, strategies);
    }

    /**
     * Only a name is given. The returned IvrScriptDef comes from the session.
     */
    @Override
    public IvrScriptDef createIVRScript(String scriptName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException,
            ServerException, ConcurrentModificationException {
        return session().createIVRScript(scriptName);
    }

    /**
     * Declares ObjectInUseException, so a script that is still referenced can be refused.
     */
    @Override
    public void deleteIVRScript(String scriptName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
            ServerException, ConcurrentModificationException, ObjectInUseException {
        session().deleteIVRScript(scriptName);
    }

    /**
     * The whole IvrScriptDef is passed through.
     */
    @Override
    public void modifyIVRScript(IvrScriptDef script) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
            ServerException, ConcurrentModificationException {
        session().modifyIVRScript(script);
    }

    /**
     * Pattern lookup returning IvrScriptDef objects.
     */
    @Override
    public Collection<IvrScriptDef> getIVRScripts(String namePattern) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            ConcurrentModificationException, InvalidRegexpPatternException {
        return session().getIVRScripts(namePattern);
    }

    /**
     * Name and description are passed unchanged. An existing name leads to
     * ObjectAlreadyExistsException.
     */
    @Override
    public void createCallVariablesGroup(String groupName, String groupDescription) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            ConcurrentModificationException, ObjectAlreadyExistsException {
        session().createCallVariablesGroup(groupName, groupDescription);
    }

    /**
     * Declares ObjectInUseException besides ObjectNotFoundException.
     */
    @Override
    public void deleteCallVariablesGroup(String groupName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            ConcurrentModificationException, ObjectNotFoundException, ObjectInUseException {
        session().deleteCallVariablesGroup(groupName);
    }

    /**
     * Pattern lookup returning CallVariablesGroup objects.
     */
    @Override
    public Collection<CallVariablesGroup> getCallVariableGroups(String namePattern) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException,
            ServerException {
        return session().getCallVariableGroups(namePattern);
    }

    /**
     * Same two string arguments as createCallVariablesGroup, but declares ObjectNotFoundException
     * instead of the already-exists exception.
     */
    @Override
    public void modifyCallVariablesGroup(String groupName, String groupDescription) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            ConcurrentModificationException, ObjectNotFoundException {
        session().modifyCallVariablesGroup(groupName, groupDescription);
    }

    /**
     * Declares ObjectNotFoundException as well as ObjectAlreadyExistsException.
     */
    @Override
    public void createCallVariable(CallVariable var) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            ConcurrentModificationException, ObjectAlreadyExistsException, ObjectNotFoundException {
        session().createCallVariable(var);
    }

    /**
     * The whole CallVariable is passed. An unknown variable leads to ObjectNotFoundException.
     */
    @Override
    public void modifyCallVariable(CallVariable var) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            ConcurrentModificationException, ObjectNotFoundException {
        session().modifyCallVariable(var);
    }

    /**
     * Both the group name and the variable name are needed to identify the variable.
     */
    @Override
    public void deleteCallVariable(String groupName, String varName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException,
            ConcurrentModificationException, ObjectNotFoundException {
        session().deleteCallVariable(groupName, varName);
    }

    /**
     * The pattern applies inside the named group. An unknown group leads to
     * ObjectNotFoundException.
     */
    @Override
    public Collection<CallVariable> getCallVariables(String groupName, String namePattern) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException,
            ServerException, ObjectNotFoundException {
        return session().getCallVariables(groupName, namePattern);
    }

    /**
     * Takes the ContactField imported from the service package. createContactFieldV2 takes the v2
     * type.
     */
    @Override
    public void createContactField(ContactField field) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException,
            ObjectsCountLimitExceededException, ExecutionRestrictionException, ServerException,
            ConcurrentModificationException {
        session().createContactField(field);
    }

    /**
     * Passes the service-package ContactField. modifyContactFieldV2 is the v2 counterpart.
     */
    @Override
    public void modifyContactField(ContactField field) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
            ConcurrentModificationException, ServerException {
        session().modifyContactField(field);
    }

    /**
     * Returns service-package ContactField objects. getContactFieldsV2 returns the v2 type.
     */
    @Override
    public Collection<ContactField> getContactFields(String namePattern) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException,
            ServerException {
        return session().getContactFields(namePattern);
    }

    /**
     * Declares ObjectInUseException and ExecutionRestrictionException.
     */
    @Override
    public void deleteContactField(String fieldName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
            ConcurrentModificationException, ObjectInUseException, ServerException,
            ExecutionRestrictionException {
        session().deleteContactField(fieldName);
    }

    /**
     * The WebConnector is passed whole. It declares ObjectNotFoundException as well as
     * ObjectAlreadyExistsException.
     */
    @Override
    public void createWebConnector(WebConnector con) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException,
            ObjectNotFoundException, ConcurrentModificationException, ServerException {
        session().createWebConnector(con);
    }

    /**
     * An unknown connector leads to ObjectNotFoundException.
     */
    @Override
    public void modifyWebConnector(WebConnector con) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
            ConcurrentModificationException, ServerException {
        session().modifyWebConnector(con);
    }

    /**
     * Pattern lookup returning WebConnector objects.
     */
    @Override
    public Collection<WebConnector> getWebConnectors(String namePattern) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException,
            ServerException {
        return session().getWebConnectors(namePattern);
    }

    /**
     * Declares ObjectInUseException besides ObjectNotFoundException.
     */
    @Override
    public void deleteWebConnector(String name) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
            ObjectInUseException, ServerException, ConcurrentModificationException {
        session().deleteWebConnector(name);
    }

    /**
     * The rules and the campaign names are passed as two separate collections.
     */
    @Override
    public void setDialingRules(Collection<DialingRule> rules, Collection<String> campaigns) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException,
            ServerException {
        session().setDialingRules(rules, campaigns);
    }

    /**
     * Pattern lookup returning DialingRule objects.
     */
    @Override
    public Collection<DialingRule> getDialingRules(String namePattern) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException,
            ServerException {
        return session().getDialingRules(namePattern);
    }

    /**
     * Takes the service-package VCCConfiguration. It declares ExtensionsOutOfRangeException, which
     * modifyVCCConfigurationV2 does not.
     */
    @Override
    public void modifyVCCConfiguration(VCCConfiguration vccConfiguration) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException,
            ObjectNotFoundException, ServerException, ExtensionsOutOfRangeException {
        session().modifyVCCConfiguration(vccConfiguration);
    }

    /**
     * Takes no arguments and returns the service-package VCCConfiguration.
     */
    @Override
    public VCCConfiguration getVCCConfiguration() throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException {
        return session().getVCCConfiguration();
    }

    /**
     * The DataHandler is passed unread. This operation also declares ParseException and
     * RemoteException, which reach the SOAP layer unchanged.
     */
    @Override
    public void setSkillVoicemailGreeting(String skillName, DataHandler greetingFile) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException,
            WavFileUploadFailedException, InvalidImportDataException, ObjectNotFoundException,
            ServerException, ParseException, RemoteException {
        session().setSkillVoicemailGreeting(skillName, greetingFile);
    }

    /**
     * Returns a DataHandler from the session. It declares FinderException and RemoteException.
     */
    @Override
    public DataHandler getSkillVoicemailGreeting(String skillName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ServerException,
            OperationsLimitExceededException, MissedArgumentException, AccessDisallowedException,
            ObjectNotFoundException, RemoteException, FinderException,
            ConcurrentModificationException {
        return session().getSkillVoicemailGreeting(skillName);
    }

    /**
     * User-level counterpart of setSkillVoicemailGreeting, with the same exception list.
     */
    @Override
    public void setUserVoicemailGreeting(String userName, DataHandler greetingFile) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException,
            WavFileUploadFailedException, InvalidImportDataException, ObjectNotFoundException,
            ServerException, ParseException, RemoteException {
        session().setUserVoicemailGreeting(userName, greetingFile);
    }

    /**
     * User-level counterpart of getSkillVoicemailGreeting.
     */
    @Override
    public DataHandler getUserVoicemailGreeting(String userName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, ServerException,
            OperationsLimitExceededException, MissedArgumentException, AccessDisallowedException,
            ObjectNotFoundException, RemoteException, FinderException,
            ConcurrentModificationException {
        return session().getUserVoicemailGreeting(userName);
    }

    /**
     * Returns nothing, unlike addRecordToList, and declares AddRecordToListException and
     * RemoteException.
     */
    @Override
    public void addRecordToListSimple(String listName, ListUpdateSimpleSettings settings, RecordData recordData) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, RemoteException, MissedArgumentException,
            IncorrectArgumentException, CrmFieldNotFoundException, AddRecordToListException,
            ServerException, OperationsLimitExceededException, AccessDisallowedException {
        session().addRecordToListSimple(listName, settings, recordData);
    }

    /**
     * Takes no arguments, but still needs a valid session like every other operation.
     */
    @Override
    public Versions getApiVersions() throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, RemoteException, MissedArgumentException,
            IncorrectArgumentException, ServerException, OperationsLimitExceededException,
            AccessDisallowedException {
        return session().getApiVersions();
    }

    /**
     * The v2 ContactField has to be written fully qualified, because the simple name ContactField
     * is already imported from the service package.
     */
    @Override
    public void createContactFieldV2(com.syratec.ws.admin.service.v2.types.ContactField field) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectAlreadyExistsException,
            ObjectsCountLimitExceededException, ExecutionRestrictionException, ServerException,
            ConcurrentModificationException {
        session().createContactFieldV2(field);
    }

    /**
     * Fully qualified v2 type for the same reason as createContactFieldV2.
     */
    @Override
    public void modifyContactFieldV2(com.syratec.ws.admin.service.v2.types.ContactField field) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ObjectNotFoundException,
            ConcurrentModificationException, ServerException {
        session().modifyContactFieldV2(field);
    }

    /**
     * Returns v2 ContactField objects, written fully qualified.
     */
    @Override
    public Collection<com.syratec.ws.admin.service.v2.types.ContactField> getContactFieldsV2(String namePattern) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, InvalidRegexpPatternException,
            ServerException {
        return session().getContactFieldsV2(namePattern);
    }

    /**
     * Fully qualified v2 VCCConfiguration, since the simple name refers to the imported service
     * type.
     */
    @Override
    public void modifyVCCConfigurationV2(com.syratec.ws.admin.service.v2.types.VCCConfiguration vccConfiguration) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException,
            ObjectNotFoundException, ServerException {
        session().modifyVCCConfigurationV2(vccConfiguration);
    }

    /**
     * Returns the v2 VCCConfiguration, written fully qualified.
     */
    @Override
    public com.syratec.ws.admin.service.v2.types.VCCConfiguration getVCCConfigurationV2() throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException {
        return session().getVCCConfigurationV2();
    }

    /**
     * Takes no arguments and returns locale names as strings.
     */
    @Override
    public Collection<String> getAvailableLocales() throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException {
        return session().getAvailableLocales();
    }

    /**
     * Returns a locale name as a string from the session.
     */
    @Override
    public String getLocale() throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException {
        return session().getLocale();
    }

    /**
     * An unknown name leads to LocaleNotFoundException.
     */
    @Override
    public void setLocale(String localeName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, LocaleNotFoundException, MissedArgumentException,
            IncorrectArgumentException {
        session().setLocale(localeName);
    }

    /**
     * Returns AdminConfigTranslation objects for the named locale.
     */
    @Override
    public Collection<AdminConfigTranslation> getConfigurationTranslations(String localeName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, LocaleNotFoundException, MissedArgumentException,
            IncorrectArgumentException {
        return session().getConfigurationTranslations(localeName);
    }

    /**
     * Passes the translations through and returns the collection the session produces.
     */
    @Override
    public Collection<AdminConfigTranslation> updateConfigurationTranslations(String localeName, Collection<AdminConfigTranslation> sharedTranslations) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, LocaleNotFoundException, MissedArgumentException,
            IncorrectArgumentException {
        return session().updateConfigurationTranslations(localeName, sharedTranslations);
    }

    /**
     * Returns the IvrIcons for the named script.
     */
    @Override
    public IvrIcons getIvrIcons(String scriptName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException {
        return session().getIvrIcons(scriptName);
    }

    /**
     * The IvrIcons object is passed as it is.
     */
    @Override
    public void setIvrIcons(String scriptName, IvrIcons icons) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException {
        session().setIvrIcons(scriptName, icons);
    }

    /**
     * Only the script name is given. An unknown name leads to ObjectNotFoundException.
     */
    @Override
    public void removeIvrIcons(String scriptName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException {
        session().removeIvrIcons(scriptName);
    }

    /**
     * Declares IvrScriptOwnershipNotFoundException, which setIvrScriptOwnership and
     * removeIvrScriptOwnership do not.
     */
    @Override
    public IvrScriptOwnership getIvrScriptOwnership(String scriptName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException, IvrScriptOwnershipNotFoundException {
        return session().getIvrScriptOwnership(scriptName);
    }

    /**
     * The boxed owned flag may be null and is passed through.
     */
    @Override
    public void setIvrScriptOwnership(String scriptName, Boolean owned) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException {
        session().setIvrScriptOwnership(scriptName, owned);
    }

    /**
     * Only the script name is given.
     */
    @Override
    public void removeIvrScriptOwnership(String scriptName) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, OperationsLimitExceededException, AccessDisallowedException,
            ObjectNotFoundException, ServerException {
        session().removeIvrScriptOwnership(scriptName);
    }

    /**
     * Takes no arguments and returns SpeedDialNumber objects.
     */
    @Override
    public Collection<SpeedDialNumber> getSpeedDialNumbers() throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException {
        return session().getSpeedDialNumbers();
    }

    /**
     * The three strings pass unchanged. The created SpeedDialNumber comes back.
     */
    @Override
    public SpeedDialNumber createSpeedDialNumber(String name, String number, String description) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, MissedArgumentException, IncorrectArgumentException {
        return session().createSpeedDialNumber(name, number, description);
    }

    /**
     * The argument is named namePattern here, and it is passed on unchanged to the session's
     * removeSpeedDialNumber.
     */
    @Override
    public void removeSpeedDialNumber(String namePattern) throws
            AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException,
            ServerException, MissedArgumentException, IncorrectArgumentException {
        session().removeSpeedDialNumber(namePattern);
    }
}
