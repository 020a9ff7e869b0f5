/*
 * Declares the admin web-service contract for lists, contacts, dispositions, users, skills,
 * campaigns, prompts, reports, reason codes, profiles, IVR scripts, call variables, contact
 * fields, web connectors, dialing rules and voicemail greetings, and holds no state of its own.
 * Each method carries an @Operation whose OperationType (UPLOAD, UPLOAD_SINGLE, ASYNC_UPLOAD,
 * QUERY, MODIFY, REPORT or RETRIEVE_REPORT) sorts the call into a kind. Most methods declare
 * OperationsLimitExceededException next to the shared session and account exceptions. Bulk uploads
 * that return an ImportIdentifier hand that value to isImportRunning and then to the matching
 * get...ImportResult method, which also declares ResultIsNotReadyException. Report results follow
 * the same order through a String id, isReportRunning and the RETRIEVE_REPORT methods.
 */
package com.syratec.ws.admin.service.v9_3;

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
import com.syratec.ws.admin.service.v4.AutodialCampaign;
import com.syratec.ws.admin.service.v4.CallVariable;
import com.syratec.ws.admin.service.v4.CallVariablesGroup;
import com.syratec.ws.admin.service.v4.CrmImportResult;
import com.syratec.ws.admin.service.v4.DispositionsImportResult;
import com.syratec.ws.admin.service.v4.InboundCampaign;
import com.syratec.ws.admin.service.v4.ListImportResult;
import com.syratec.ws.admin.service.v4.PromptInfo;
import com.syratec.ws.admin.service.v4.VCCConfiguration;
import com.syratec.ws.admin.service.v4.WebConnector;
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

/**
 * Has only abstract methods and no fields or default methods, so an implementing class supplies
 * all behavior. It does not extend java.rmi.Remote even though a few greeting and list methods
 * declare RemoteException, so those are ordinary checked exceptions here. Types used without an
 * import, such as ListUpdateSettings, UserInfo, OutboundCampaign, TtsInfo and DialingRule, resolve
 * from this interface's own package, while the v4, v11 and v2.types classes come from sibling
 * packages.
 */
public interface AdminWebServiceV9_3 {

    /**
     * Takes the records as one String named csv plus ListUpdateSettings and returns an
     * ImportIdentifier, the handle that isImportRunning and getListImportResult take afterwards.
     * Unlike addToList it does not declare InvalidImportDataException; like it, it declares
     * CrmFieldNotFoundException and ImportRecordsCountLimitExceededException alongside the session
     * exceptions.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier addToListCsv(String listName,
                                  ListUpdateSettings settings,
                                  String csv) throws AdminSessionClosedException,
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
     * Same list name and settings as addToListCsv, but the records arrive as an ImportData object
     * instead of a raw String, and this form also declares InvalidImportDataException. The
     * returned ImportIdentifier is passed to isImportRunning and getListImportResult.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier addToList(String listName,
                               ListUpdateSettings settings,
                               ImportData csv) throws AdminSessionClosedException,
                                       InvalidAccountException,
                                       UserAlreadyLoggedInException,
                                       ServiceUnavailableException,
                                       ListNotFoundException,
                                       ConcurrentModificationException,
                                       IncorrectArgumentException,
                                       ImportRecordsCountLimitExceededException,
                                       InvalidImportDataException,
                                       ServerException,
                                       OperationsLimitExceededException,
                                       AccessDisallowedException,
                                       MissedArgumentException,
                                       CrmFieldNotFoundException;

    /**
     * FTP form of the list add: it takes FtpImportSettings instead of record data and returns
     * void, so no ImportIdentifier comes back for polling with isImportRunning. Of the three add
     * forms it alone declares ScheduleNotFoundException, ScheduleOperationFailedException and
     * ImportInProgressException, and it does not declare ImportRecordsCountLimitExceededException.
     */
    @Operation(OperationType.UPLOAD)
    void addToListFtp(String listName,
                      ListUpdateSettings settings,
                      FtpImportSettings ftpSettings) throws AdminSessionClosedException,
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
     * Delete counterpart of addToListCsv with the same list name and String csv inputs and an
     * identical throws clause, but driven by ListDeleteSettings; the returned ImportIdentifier
     * goes through isImportRunning and getListImportResult just as an add's does.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteFromListCsv(String listName,
                                       ListDeleteSettings settings,
                                       String csv) throws AdminSessionClosedException,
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
     * ImportData form of the list delete; as with addToList, taking ImportData adds
     * InvalidImportDataException to the declared exceptions, and the returned ImportIdentifier
     * goes to isImportRunning and getListImportResult.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteFromList(String listName,
                                    ListDeleteSettings settings,
                                    ImportData csv) throws AdminSessionClosedException,
                                            InvalidAccountException,
                                            UserAlreadyLoggedInException,
                                            ServiceUnavailableException,
                                            ListNotFoundException,
                                            ConcurrentModificationException,
                                            IncorrectArgumentException,
                                            ImportRecordsCountLimitExceededException,
                                            InvalidImportDataException,
                                            ServerException,
                                            OperationsLimitExceededException,
                                            AccessDisallowedException,
                                            MissedArgumentException,
                                            CrmFieldNotFoundException;

    /**
     * FTP form of the list delete, matching addToListFtp's void return and exception set; the two
     * schedule exceptions are declared only by the FTP upload methods in this interface.
     */
    @Operation(OperationType.UPLOAD)
    void deleteFromListFtp(String listName,
                           ListDeleteSettings settings,
                           FtpImportSettings ftpSettings) throws AdminSessionClosedException,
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
     * Takes only the list name and a String of options, with no settings object and no record
     * data, and still returns an ImportIdentifier for polling. It declares neither
     * ImportRecordsCountLimitExceededException nor CrmFieldNotFoundException, both of which the
     * record-carrying list deletes declare.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteAllFromList(String listName,
                                       String options) throws AdminSessionClosedException,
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
     * Contact-record counterpart of addToListCsv: no list name, just CrmUpdateSettings and a csv
     * String, returning an ImportIdentifier of the type getCrmImportResult accepts. With no list
     * argument it declares no ListNotFoundException.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateContactsCsv(CrmUpdateSettings settings,
                                       String csv) throws AdminSessionClosedException,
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
     * ImportData form of updateContactsCsv; it adds InvalidImportDataException, and the
     * ImportIdentifier it returns is the type that isImportRunning and getCrmImportResult take.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateContacts(CrmUpdateSettings settings,
                                    ImportData csv) throws AdminSessionClosedException,
                                            InvalidAccountException,
                                            UserAlreadyLoggedInException,
                                            ServiceUnavailableException,
                                            ConcurrentModificationException,
                                            IncorrectArgumentException,
                                            ImportRecordsCountLimitExceededException,
                                            InvalidImportDataException,
                                            ServerException,
                                            OperationsLimitExceededException,
                                            AccessDisallowedException,
                                            MissedArgumentException,
                                            CrmFieldNotFoundException;

    /**
     * FTP form of the contact update: takes FtpImportSettings, returns void and, like the other
     * FTP forms, declares the schedule exceptions and ImportInProgressException instead of
     * ImportRecordsCountLimitExceededException.
     */
    @Operation(OperationType.UPLOAD)
    void updateContactsFtp(CrmUpdateSettings settings,
                           FtpImportSettings ftpSettings) throws AdminSessionClosedException,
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
                                   CrmFieldNotFoundException;

    /**
     * Tagged QUERY, it takes a single CrmLookupCriteria and returns a ContactsLookupResult
     * directly, with no ImportIdentifier or polling step. It declares CrmFieldNotFoundException
     * and ConcurrentModificationException next to the session and argument exceptions.
     */
    @Operation(OperationType.QUERY)
    ContactsLookupResult getContactRecords(CrmLookupCriteria criteria) throws AdminSessionClosedException,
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
     * Takes CrmDeleteSettings and a csv String; its throws clause is identical to
     * updateContactsCsv and it likewise returns an ImportIdentifier for isImportRunning and
     * getCrmImportResult.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteFromContactsCsv(CrmDeleteSettings settings,
                                           String csv) throws AdminSessionClosedException,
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
     * ImportData form of deleteFromContactsCsv; as with every ImportData-taking upload in this
     * interface, InvalidImportDataException joins the declared exceptions.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier deleteFromContacts(CrmDeleteSettings settings,
                                        ImportData csv) throws AdminSessionClosedException,
                                                InvalidAccountException,
                                                UserAlreadyLoggedInException,
                                                ServiceUnavailableException,
                                                ConcurrentModificationException,
                                                IncorrectArgumentException,
                                                ImportRecordsCountLimitExceededException,
                                                InvalidImportDataException,
                                                ServerException,
                                                OperationsLimitExceededException,
                                                AccessDisallowedException,
                                                MissedArgumentException,
                                                CrmFieldNotFoundException;

    /**
     * FTP form of the contact delete, with the same void return and schedule-related exceptions as
     * updateContactsFtp, so callers get no ImportIdentifier back.
     */
    @Operation(OperationType.UPLOAD)
    void deleteFromContactsFtp(CrmDeleteSettings settings,
                               FtpImportSettings ftpSettings) throws AdminSessionClosedException,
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
                                       CrmFieldNotFoundException;

    /**
     * Unlike the list and contact uploads, this one is scoped by a campaign name and declares
     * CampaignNotFoundException and WrongCampaignTypeException; the csv String and
     * DispositionsUpdateSettings produce an ImportIdentifier of the type
     * getDispositionsImportResult accepts.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateDispositionsCsv(String campaignName,
                                           DispositionsUpdateSettings settings,
                                           String csv) throws AdminSessionClosedException,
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
     * ImportData form of updateDispositionsCsv, adding InvalidImportDataException to the same
     * campaign-scoped exception set; its ImportIdentifier pairs with isImportRunning and
     * getDispositionsImportResult.
     */
    @Operation(OperationType.UPLOAD)
    ImportIdentifier updateDispositions(String campaignName,
                                        DispositionsUpdateSettings settings,
                                        ImportData csv) throws AdminSessionClosedException,
                                                InvalidAccountException,
                                                UserAlreadyLoggedInException,
                                                ServiceUnavailableException,
                                                CampaignNotFoundException,
                                                ConcurrentModificationException,
                                                IncorrectArgumentException,
                                                ImportRecordsCountLimitExceededException,
                                                InvalidImportDataException,
                                                ServerException,
                                                OperationsLimitExceededException,
                                                AccessDisallowedException,
                                                MissedArgumentException,
                                                WrongCampaignTypeException,
                                                CrmFieldNotFoundException;

    /**
     * FTP form of the disposition update; it keeps CampaignNotFoundException but, unlike the csv
     * and ImportData forms, does not declare WrongCampaignTypeException, and it returns void.
     */
    @Operation(OperationType.UPLOAD)
    void updateDispositionsFtp(String campaignName,
                               DispositionsUpdateSettings settings,
                               FtpImportSettings ftpSettings) throws AdminSessionClosedException,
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
     * Single-record add tagged UPLOAD_SINGLE: it takes one RecordData instead of bulk data and
     * returns the ListImportResult directly, skipping the ImportIdentifier round trip. It declares
     * InternalImportException and ImportCancelledException, which none of the UPLOAD-tagged list
     * methods declare, and it does not declare ImportRecordsCountLimitExceededException.
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    ListImportResult addRecordToList(String listName,
                                     ListUpdateSettings settings,
                                     RecordData record) throws AdminSessionClosedException,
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
     * Single-record delete mirroring addRecordToList with ListDeleteSettings; it returns a
     * ListImportResult directly and declares the same exception set.
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    ListImportResult deleteRecordFromList(String listName,
                                          ListDeleteSettings settings,
                                          RecordData record) throws AdminSessionClosedException,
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
     * Single-record contact update: one RecordData under CrmUpdateSettings yields a
     * CrmImportResult without polling; its exceptions match the single-record list methods minus
     * ListNotFoundException, as no list is named.
     */
    @Operation(OperationType.UPLOAD_SINGLE)
    CrmImportResult updateCrmRecord(CrmUpdateSettings settings,
                                    RecordData record) throws AdminSessionClosedException,
                                            InvalidAccountException,
                                            UserAlreadyLoggedInException,
                                            ServiceUnavailableException,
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
     * Tagged ASYNC_UPLOAD rather than UPLOAD: it takes ImportData like addToList and returns an
     * ImportIdentifier, but also declares InternalImportException, which no UPLOAD-tagged list
     * method declares. Completion is checked with isImportRunning and the outcome read with
     * getListImportResult.
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    ImportIdentifier asyncAddRecordsToList(String listName,
                                           ListUpdateSettings settings,
                                           ImportData data) throws AdminSessionClosedException,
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
                                                   CrmFieldNotFoundException;

    /**
     * Asynchronous counterpart of deleteFromList with exactly the exceptions of
     * asyncAddRecordsToList; the ImportIdentifier it returns is polled with isImportRunning before
     * getListImportResult is asked for the result.
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    ImportIdentifier asyncDeleteRecordsFromList(String listName,
                                                ListDeleteSettings settings,
                                                ImportData data) throws AdminSessionClosedException,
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
                                                        CrmFieldNotFoundException;

    /**
     * Asynchronous contact update: ImportData plus CrmUpdateSettings return an ImportIdentifier;
     * the exception set is the async list one without ListNotFoundException, and the identifier is
     * the type getCrmImportResult takes.
     */
    @Operation(OperationType.ASYNC_UPLOAD)
    ImportIdentifier asyncUpdateCrmRecords(CrmUpdateSettings settings,
                                           ImportData data) throws AdminSessionClosedException,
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
                                                   CrmFieldNotFoundException;

    /**
     * Polling step for the uploads that return an ImportIdentifier: it takes that identifier and a
     * boxed Long millis and returns a boolean. Because millis is an object type a null can be
     * passed, whereas isReportRunning takes a primitive long. It declares
     * UnknownIdentifierException, as do the three get...ImportResult methods that take the same
     * identifier.
     */
    @Operation(OperationType.QUERY)
    boolean isImportRunning(ImportIdentifier identifier,
                            Long millis) throws AdminSessionClosedException,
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
     * Returns the ListImportResult for an ImportIdentifier; ListImportResult is also what
     * addRecordToList and deleteRecordFromList return directly. It declares
     * ResultIsNotReadyException, which isImportRunning does not, so the order is to poll with
     * isImportRunning first and read the result after.
     */
    @Operation(OperationType.QUERY)
    ListImportResult getListImportResult(ImportIdentifier identifier) throws AdminSessionClosedException,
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
     * Same pattern as getListImportResult with an identical throws clause, including
     * ResultIsNotReadyException, but returns a CrmImportResult, the type updateCrmRecord also
     * returns directly.
     */
    @Operation(OperationType.QUERY)
    CrmImportResult getCrmImportResult(ImportIdentifier identifier) throws AdminSessionClosedException,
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
     * Result reader for the disposition uploads, returning a DispositionsImportResult; no method
     * in this interface returns that type directly, so this identifier-based read is the only way
     * the interface exposes it.
     */
    @Operation(OperationType.QUERY)
    DispositionsImportResult getDispositionsImportResult(ImportIdentifier identifier) throws AdminSessionClosedException,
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
     * Tagged MODIFY, it takes only a name, returns void and declares ListAlreadyExistsException;
     * callers who need the new list's details afterwards read them through getListsInfo.
     */
    @Operation(OperationType.MODIFY)
    void createList(String name) throws AdminSessionClosedException,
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
     * Returns a Collection of ListInfo for a String nameFilter and declares
     * InvalidRegexpPatternException, as the other filter-taking queries such as getUsersInfo,
     * getSkills and getDispositions do. It declares neither a not-found exception nor
     * IncorrectArgumentException, unlike most single-name lookups.
     */
    @Operation(OperationType.QUERY)
    Collection<ListInfo> getListsInfo(String nameFilter) throws AdminSessionClosedException,
                                                InvalidAccountException,
                                                UserAlreadyLoggedInException,
                                                ServiceUnavailableException,
                                                ServerException,
                                                OperationsLimitExceededException,
                                                InvalidRegexpPatternException,
                                                AccessDisallowedException,
                                                MissedArgumentException;

    /**
     * Deletes by list name; it declares both ListNotFoundException and ListCantBeRemovedException,
     * so callers can tell those two failures apart by type, plus ConcurrentModificationException.
     */
    @Operation(OperationType.MODIFY)
    void deleteList(String name) throws AdminSessionClosedException,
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
     * Returns the UserGeneralInfo for one user name; UserGeneralInfo is also the first argument of
     * modifyUser, so a fetch, edit and modify cycle can start here. It declares
     * ExecutionRestrictionException, which the plural getUsersGeneralInfo does not.
     */
    @Operation(OperationType.QUERY)
    UserGeneralInfo getUserGeneralInfo(String userName) throws AdminSessionClosedException,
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
     * Like getUserGeneralInfo, with an identical throws clause, but returns a UserInfo, the type
     * createUser takes and returns and that modifyUser and modifyUserCannedReports return.
     */
    @Operation(OperationType.QUERY)
    UserInfo getUserInfo(String userName) throws AdminSessionClosedException,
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
     * Plural form of getUserGeneralInfo, filtered by a String nameFilter and returning a
     * Collection; it declares InvalidRegexpPatternException instead of UserNotFoundException and
     * ExecutionRestrictionException.
     */
    @Operation(OperationType.QUERY)
    Collection<UserGeneralInfo> getUsersGeneralInfo(String nameFilter) throws AdminSessionClosedException,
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
     * Plural form of getUserInfo, with the same filter parameter and exceptions as
     * getUsersGeneralInfo, returning a Collection of UserInfo.
     */
    @Operation(OperationType.QUERY)
    Collection<UserInfo> getUsersInfo(String nameFilter) throws AdminSessionClosedException,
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
     * Takes a UserInfo and returns a UserInfo rather than void. Along with the session exceptions
     * it declares UserAlreadyExistsException, TooManyUsersException, TooManyExtensionsException,
     * ExtensionAlreadyInUseException, InvalidUserDataException, SkillNotFoundException,
     * NICELicencesExceededException, MissedOsLoginException and UserHasNoRequiredRolesException
     * from the v11 package.
     */
    @Operation(OperationType.MODIFY)
    UserInfo createUser(UserInfo userInfo) throws AdminSessionClosedException,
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
            UserHasNoRequiredRolesException;

    /**
     * Deletes by user name and returns void; UserCantBeDeletedException is declared separately
     * from UserNotFoundException, so a refusal and a missing user arrive as different types.
     */
    @Operation(OperationType.MODIFY)
    void deleteUser(String userName) throws AdminSessionClosedException,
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
     * Takes a UserGeneralInfo, a UserRoles value and a Collection of v11 UserRoleType named
     * rolesToSkip, and returns a UserInfo. Since UserGeneralInfo is what getUserGeneralInfo
     * returns, callers can fetch it, edit it and pass it back here. It declares
     * CantModifyObjectException, ExtensionAlreadyInUseException, NICELicencesExceededException and
     * MissedOsLoginException, but not the UserHasNoRequiredRolesException that createUser
     * declares.
     */
    @Operation(OperationType.MODIFY)
    UserInfo modifyUser(UserGeneralInfo info,
                        UserRoles roles,
                        Collection<UserRoleType> rolesToSkip) throws AdminSessionClosedException,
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
                                MissedOsLoginException;

    /**
     * Takes a user name, a Collection of CannedReport and a Collection of String names in
     * cannedReportsToRemove, and returns a UserInfo. Beyond modifyUser's set it declares
     * ObjectNotFoundException and UserHasNoRequiredRolesException, and it does not declare
     * NICELicencesExceededException or MissedOsLoginException.
     */
    @Operation(OperationType.MODIFY)
    UserInfo modifyUserCannedReports(String userName, Collection<CannedReport> cannedReports, Collection<String> cannedReportsToRemove)
            throws AdminSessionClosedException,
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
     * Looks up one skill by name and returns a Skill, the type modifySkill takes; getSkillInfo
     * takes the same name but returns the SkillInfo type that createSkill and modifySkill return.
     */
    @Operation(OperationType.QUERY)
    Skill getSkill(String name) throws AdminSessionClosedException,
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
     * Same lookup and exceptions as getSkill, but returns SkillInfo, which is both the input and
     * the output type of createSkill.
     */
    @Operation(OperationType.QUERY)
    SkillInfo getSkillInfo(String name) throws AdminSessionClosedException,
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
     * Filtered plural of getSkill returning a Collection of Skill; it declares
     * InvalidRegexpPatternException instead of SkillNotFoundException.
     */
    @Operation(OperationType.QUERY)
    Collection<Skill> getSkills(String nameFilter) throws AdminSessionClosedException,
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
     * Filtered plural of getSkillInfo with the same exceptions as getSkills, returning a
     * Collection of SkillInfo.
     */
    @Operation(OperationType.QUERY)
    Collection<SkillInfo> getSkillsInfo(String nameFilter) throws AdminSessionClosedException,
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
     * Takes and returns SkillInfo. Besides SkillAlreadyExistsException it declares
     * UserNotFoundException and ObjectsCountLimitExceededException, the latter shared in this
     * interface only with the two createContactField methods.
     */
    @Operation(OperationType.MODIFY)
    SkillInfo createSkill(SkillInfo skillInfo) throws AdminSessionClosedException,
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
     * Takes a Skill, not a SkillInfo, yet returns a SkillInfo, so its argument type matches what
     * getSkill and getSkills return while its result matches getSkillInfo's type.
     */
    @Operation(OperationType.MODIFY)
    SkillInfo modifySkill(Skill skill) throws AdminSessionClosedException,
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
     * Deletes by skill name; SkillCantBeDeletedException is declared next to
     * SkillNotFoundException, the same split the user and list deletes use.
     */
    @Operation(OperationType.MODIFY)
    void deleteSkill(String skillName) throws AdminSessionClosedException,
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
     * Takes a single UserSkill and returns void; it declares UserNotFoundException,
     * SkillNotFoundException and UserAlreadyHasSkillException, the last being what sets it apart
     * from userSkillRemove and userSkillModify, which declare UserDoesntHaveSkillException
     * instead.
     */
    @Operation(OperationType.MODIFY)
    void userSkillAdd(UserSkill userSkill) throws AdminSessionClosedException,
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
     * Removal counterpart of userSkillAdd taking the same UserSkill type; it declares
     * UserDoesntHaveSkillException where the add declares UserAlreadyHasSkillException, and
     * otherwise the same exceptions.
     */
    @Operation(OperationType.MODIFY)
    void userSkillRemove(UserSkill userSkill) throws AdminSessionClosedException,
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
     * Has exactly the same parameter type and throws clause as userSkillRemove, so the two differ
     * only in name and in how an implementation handles them.
     */
    @Operation(OperationType.MODIFY)
    void userSkillModify(UserSkill userSkill) throws AdminSessionClosedException,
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

    // DNC

    @Operation(OperationType.QUERY)
    Collection<String> checkDncForNumbers(Collection<String> numbers) throws AdminSessionClosedException,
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
     * Takes a Collection of String numbers and returns an int; it declares TooManyItemsException,
     * as checkDncForNumbers and removeNumbersFromDnc do, and ExecutionRestrictionException, which
     * removeNumbersFromDnc does not.
     */
    @Operation(OperationType.MODIFY)
    int addNumbersToDnc(Collection<String> numbers) throws AdminSessionClosedException,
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
     * Removal counterpart of addNumbersToDnc, also returning an int for a Collection of String
     * numbers; it is tagged MODIFY while checkDncForNumbers, which returns a Collection of String,
     * is tagged QUERY.
     */
    @Operation(OperationType.MODIFY)
    int removeNumbersFromDnc(Collection<String> numbers) throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            ServerException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            MissedArgumentException,
            TooManyItemsException;

    // Campaigns
    @Operation(OperationType.MODIFY)
    void renameCampaign(String sourceName,
                        String newName) throws AdminSessionClosedException,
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
     * Deletes by campaign name; unlike the campaign create, modify and state methods it declares
     * ImportInProgressException, and it declares WrongCampaignStateException as renameCampaign and
     * resetCampaignDispositions do.
     */
    @Operation(OperationType.MODIFY)
    void deleteCampaign(String campaignName) throws AdminSessionClosedException,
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
     * Takes an OutboundCampaign, a type resolved from this interface's own package, and returns
     * void, so getOutboundCampaign is how it is read back. It declares not-found exceptions for
     * IVR scripts, dial profiles, prompts, reason codes and dispositions, plus
     * CampaignAlreadyExistsException and CommonCampaignException.
     */
    @Operation(OperationType.MODIFY)
    void createOutboundCampaign(OutboundCampaign campaign) throws AdminSessionClosedException,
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
     * Same OutboundCampaign argument as createOutboundCampaign, but it declares
     * CampaignNotFoundException and WrongCampaignTypeException in place of
     * CampaignAlreadyExistsException; the same not-found exceptions for referenced objects remain.
     */
    @Operation(OperationType.MODIFY)
    void modifyOutboundCampaign(OutboundCampaign campaign) throws AdminSessionClosedException,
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
     * Returns an OutboundCampaign by name and declares WrongCampaignTypeException, as
     * getAutodialCampaign and getInboundCampaign do; it also declares
     * ConcurrentModificationException although it is tagged QUERY.
     */
    @Operation(OperationType.QUERY)
    OutboundCampaign getOutboundCampaign(String campaignName) throws AdminSessionClosedException,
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
     * Creation for the v4 AutodialCampaign type; unlike createOutboundCampaign it declares
     * SkillNotFoundException and does not declare PromptNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void createAutodialCampaign(AutodialCampaign campaign) throws AdminSessionClosedException,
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
     * Modify counterpart of createAutodialCampaign: same AutodialCampaign argument, with
     * CampaignNotFoundException and WrongCampaignTypeException replacing
     * CampaignAlreadyExistsException.
     */
    @Operation(OperationType.MODIFY)
    void modifyAutodialCampaign(AutodialCampaign campaign) throws AdminSessionClosedException,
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
     * Typed getter returning the v4 AutodialCampaign; its throws clause matches
     * getOutboundCampaign's, so callers handle both typed getters the same way.
     */
    @Operation(OperationType.QUERY)
    AutodialCampaign getAutodialCampaign(String campaignName) throws AdminSessionClosedException,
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
     * Creation for the v4 InboundCampaign type; it declares PromptNotFoundException like the
     * outbound create but no SkillNotFoundException, the reverse of the autodial create.
     */
    @Operation(OperationType.MODIFY)
    void createInboundCampaign(InboundCampaign campaign) throws AdminSessionClosedException,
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
     * Modify counterpart of createInboundCampaign taking the same InboundCampaign, with
     * CampaignNotFoundException and WrongCampaignTypeException in place of
     * CampaignAlreadyExistsException.
     */
    @Operation(OperationType.MODIFY)
    void modifyInboundCampaign(InboundCampaign campaign) throws AdminSessionClosedException,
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
     * Third typed getter, returning an InboundCampaign with the same exceptions as
     * getOutboundCampaign and getAutodialCampaign.
     */
    @Operation(OperationType.QUERY)
    InboundCampaign getInboundCampaign(String campaignName) throws AdminSessionClosedException,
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
     * Takes a campaign name and returns void; CampaignStateUpdateException is the exception it
     * shares with stopCampaign, forceStopCampaign and resetCampaign, and getCampaignState returns
     * the CampaignState type for reading the outcome.
     */
    @Operation(OperationType.MODIFY)
    void startCampaign(String campaignName) throws AdminSessionClosedException,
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
     * Same signature and throws clause as startCampaign; forceStopCampaign has an identical
     * signature too, so the choice between the two stops is made only by which method the caller
     * invokes.
     */
    @Operation(OperationType.MODIFY)
    void stopCampaign(String campaignName) throws AdminSessionClosedException,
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
     * Because its throws clause matches stopCampaign's exactly, a caller that switches from
     * stopCampaign to this method needs no new exception handling.
     */
    @Operation(OperationType.MODIFY)
    void forceStopCampaign(String campaignName) throws AdminSessionClosedException,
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
     * Takes a campaign name like the start and stop methods but also declares
     * WrongCampaignTypeException, the only one of those four to do so.
     */
    @Operation(OperationType.MODIFY)
    void resetCampaign(String campaignName) throws AdminSessionClosedException,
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
     * Takes only a campaign name and declares neither CampaignStateUpdateException nor
     * WrongCampaignTypeException, unlike resetCampaign.
     */
    @Operation(OperationType.MODIFY)
    void resetListPosition(String campaignName) throws AdminSessionClosedException,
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
     * Returns the CampaignState for a campaign name and a boxed Long version, which as an object
     * type may be passed as null. It declares ConcurrentModificationException even though it is
     * tagged QUERY.
     */
    @Operation(OperationType.QUERY)
    CampaignState getCampaignState(String campaignName,
                                   Long version) throws AdminSessionClosedException,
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
     * Takes a campaign name, a Collection of disposition names and a from and to Date; this is the
     * only method here with Date parameters and the only one declaring InvalidDateRangeException.
     * It also declares WrongCampaignStateException and DispositionNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void resetCampaignDispositions(String campaignName,
                                   Collection<String> dispositions,
                                   Date from,
                                   Date to) throws AdminSessionClosedException,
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
     * Takes a campaign name, a Collection of disposition names and a boxed Boolean forceAdd, which
     * can therefore be null. It declares DispositionAlreadyAssignedException,
     * DispositionNotAllowedException and WrongDialingModeException, none of which appears anywhere
     * else in this interface.
     */
    @Operation(OperationType.MODIFY)
    void addDispositionsToCampaign(String campaignName,
                                   Collection<String> dispositions,
                                   Boolean forceAdd) throws AdminSessionClosedException,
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
     * Removal counterpart of addDispositionsToCampaign without a force flag; it declares
     * DispositionIsNotAssignedException and ObjectInUseException, but not
     * DispositionNotFoundException or WrongCampaignTypeException.
     */
    @Operation(OperationType.MODIFY)
    void removeDispositionsFromCampaign(String campaignName,
                                        Collection<String> dispositions) throws AdminSessionClosedException,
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
     * Takes a campaign name and a Collection of skill names and declares SkillNotFoundException
     * and SkillAlreadyAssignedException; unlike the list and DNIS adds it declares no
     * WrongCampaignTypeException.
     */
    @Operation(OperationType.MODIFY)
    void addSkillsToCampaign(String campaignName,
                             Collection<String> skills) throws AdminSessionClosedException,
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
     * Removal counterpart of addSkillsToCampaign; it still declares SkillNotFoundException, with
     * SkillIsNotAssignedException in place of SkillAlreadyAssignedException.
     */
    @Operation(OperationType.MODIFY)
    void removeSkillsFromCampaign(String campaignName,
            Collection<String> skills) throws AdminSessionClosedException,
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
     * Lists are attached as a Collection of ListState rather than plain names, the type
     * getListsForCampaign returns and modifyCampaignLists takes. It declares
     * ListNotFoundException, ListAlreadyAssignedException and WrongCampaignTypeException.
     */
    @Operation(OperationType.MODIFY)
    void addListsToCampaign(String campaignName,
                            Collection<ListState> listsHeaders) throws AdminSessionClosedException,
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
     * Unlike the add, removal takes a Collection of plain String list names; it declares
     * ListIsNotAssignedException and ListNotFoundException but no WrongCampaignTypeException.
     */
    @Operation(OperationType.MODIFY)
    void removeListsFromCampaign(String campaignName,
                                 Collection<String> listNames) throws AdminSessionClosedException,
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
     * Returns the campaign's lists as a Collection of ListState, the type addListsToCampaign and
     * modifyCampaignLists take, so a caller can read, adjust and send the same objects back
     * through modifyCampaignLists.
     */
    @Operation(OperationType.QUERY)
    Collection<ListState> getListsForCampaign(String campaignName) throws AdminSessionClosedException,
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
     * Takes a Collection of ListState like addListsToCampaign, but declares
     * ListIsNotAssignedException instead of ListAlreadyAssignedException and no
     * WrongCampaignTypeException.
     */
    @Operation(OperationType.MODIFY)
    void modifyCampaignLists(String campaignName,
                             Collection<ListState> listsHeaders) throws AdminSessionClosedException,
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
     * Takes a campaign name and a Collection of DNIS strings and declares DNISNotFoundException,
     * DNISAlreadyAssignedException and WrongCampaignTypeException; getDNISList and
     * getCampaignDNISList return String collections of the same shape.
     */
    @Operation(OperationType.MODIFY)
    void addDNISToCampaign(String campaignName,
                            Collection<String> dnisList) throws AdminSessionClosedException,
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
     * Removal counterpart of addDNISToCampaign with the same parameters;
     * DNISIsNotAssignedException replaces DNISAlreadyAssignedException and the rest of the throws
     * clause matches.
     */
    @Operation(OperationType.MODIFY)
    void removeDNISFromCampaign(String campaignName,
                            Collection<String> dnisList) throws AdminSessionClosedException,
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
     * Returns the campaign's DNIS values as a Collection of String; unlike the add and remove it
     * declares no CommonCampaignException and no DNIS-specific exception.
     */
    @Operation(OperationType.QUERY)
    Collection<String> getCampaignDNISList(String campaignName) throws AdminSessionClosedException,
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
     * Takes a campaign name, an IVR script name, a Collection of ScriptParameterValue and two
     * boxed Boolean flags, callMeEnabled and scriptEnabled, each of which can be null. It declares
     * IvrScriptNotFoundException, WrongCampaignTypeException and CommonCampaignException.
     */
    @Operation(OperationType.MODIFY)
    void setDefaultIVRSchedule(String campaignName,
                               String scriptName,
                               Collection<ScriptParameterValue> parameterValues,
                               Boolean callMeEnabled,
                               Boolean scriptEnabled) throws AdminSessionClosedException,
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

     // Dispositions
    @Operation(OperationType.MODIFY)
    void createDisposition(Disposition disposition) throws AdminSessionClosedException,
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
     * Takes a full Disposition and returns void; DispositionNotFoundException replaces the
     * DispositionAlreadyExistsException that createDisposition declares.
     */
    @Operation(OperationType.MODIFY)
    void modifyDisposition(Disposition disposition) throws AdminSessionClosedException,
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
     * Takes the old and new names as two Strings and is the only disposition method declaring both
     * DispositionAlreadyExistsException and DispositionNotFoundException.
     */
    @Operation(OperationType.MODIFY)
    void renameDisposition(String oldName,
                           String newName) throws AdminSessionClosedException,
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
     * Returns one Disposition by name, the type createDisposition and modifyDisposition take, and
     * declares ConcurrentModificationException although tagged QUERY.
     */
    @Operation(OperationType.QUERY)
    Disposition getDisposition(String name) throws AdminSessionClosedException,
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
     * Filtered plural of getDisposition returning a Collection of Disposition;
     * InvalidRegexpPatternException takes the place of DispositionNotFoundException and
     * ConcurrentModificationException.
     */
    @Operation(OperationType.QUERY)
    Collection<Disposition> getDispositions(String nameFilter) throws AdminSessionClosedException,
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
     * Deletes by name; unlike deleteList, deleteUser and deleteSkill it declares no
     * can't-be-deleted exception, only DispositionNotFoundException and
     * ConcurrentModificationException next to the session ones.
     */
    @Operation(OperationType.MODIFY)
    void removeDisposition(String name) throws AdminSessionClosedException,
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


    // Prompt
    @Operation(OperationType.MODIFY)
    void addPromptWav(PromptInfo info,
                      DataHandler wav) throws AdminSessionClosedException,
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
     * Takes a v4 PromptInfo and a javax.activation DataHandler named wav, with the same throws
     * clause as addPromptWav, so the two signatures differ only by method name.
     */
    @Operation(OperationType.MODIFY)
    void addPromptWavInline(PromptInfo info,
                            DataHandler wav) throws AdminSessionClosedException,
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
     * Modify form of addPromptWavInline: same PromptInfo and DataHandler, with
     * PromptNotFoundException and WrongPromptTypeException replacing PromptAlreadyExistsException.
     */
    @Operation(OperationType.MODIFY)
    void modifyPromptWavInline(PromptInfo info,
                               DataHandler wav) throws AdminSessionClosedException,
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
     * Same parameters and exceptions as modifyPromptWavInline; with addPromptWav it forms a second
     * pair over the same types.
     */
    @Operation(OperationType.MODIFY)
    void modifyPromptWav(PromptInfo info,
                         DataHandler wav) throws AdminSessionClosedException,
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
     * Creates a prompt from a TtsInfo instead of a DataHandler; TtsGenerationFailedException takes
     * the place of the WavFileUploadFailedException that the wav adds declare.
     */
    @Operation(OperationType.MODIFY)
    void addPromptTTS(PromptInfo info,
                      TtsInfo tts) throws AdminSessionClosedException,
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
     * Modify form of addPromptTTS; like the wav modifies it declares WrongPromptTypeException,
     * alongside PromptNotFoundException and TtsGenerationFailedException.
     */
    @Operation(OperationType.MODIFY)
    void modifyPromptTTS(PromptInfo info,
                         TtsInfo tts) throws AdminSessionClosedException,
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
     * Returns the v4 PromptInfo for a prompt name, the same type the add and modify prompt methods
     * take as their first argument.
     */
    @Operation(OperationType.QUERY)
    PromptInfo getPrompt(String promptName) throws AdminSessionClosedException,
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
     * Deletes by prompt name and declares PromptCantBeDeletedException beside
     * PromptNotFoundException, so the two failures arrive as distinct types.
     */
    @Operation(OperationType.MODIFY)
    void deletePrompt(String promptName) throws AdminSessionClosedException,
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
     * Returns a Collection of String for a boxed Boolean enabledOnly, which can be null; it
     * declares neither MissedArgumentException nor any not-found exception.
     */
    @Operation(OperationType.QUERY)
    Collection<String> getDNISList(Boolean enabledOnly) throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException;

    // Reports

    @Operation(OperationType.REPORT)
    ReportRowData getAgentAuditReport(ReportTimeCriteria timeCriteria,
                                      AgentAuditReportCriteria criteria) throws AdminSessionClosedException,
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
     * Same ReportTimeCriteria and AgentAuditReportCriteria inputs and the same exceptions as
     * getAgentAuditReport, but returns the report as a String instead of ReportRowData; both are
     * tagged REPORT and return their data directly, with no result id.
     */
    @Operation(OperationType.REPORT)
    String getAgentAuditReportCsv(ReportTimeCriteria timeCriteria,
                                  AgentAuditReportCriteria criteria) throws AdminSessionClosedException,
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
     * Returns ReportRowData for a ReportTimeCriteria and CallLogReportCriteria and declares
     * not-found exceptions for users, campaigns, lists, dispositions and skills.
     */
    @Operation(OperationType.REPORT)
    ReportRowData getCallLogReport(ReportTimeCriteria timeCriteria,
                                   CallLogReportCriteria criteria) throws AdminSessionClosedException,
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
     * String-returning twin of getCallLogReport with identical parameters and throws clause,
     * mirroring the ReportRowData and String pair for the agent audit report.
     */
    @Operation(OperationType.REPORT)
    String getCallLogReportCsv(ReportTimeCriteria timeCriteria,
                               CallLogReportCriteria criteria) throws AdminSessionClosedException,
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
     * Tagged REPORT, it takes a report path, a name and CustomReportCriteria and returns a String,
     * declaring ReportNotFoundException and ObjectNotFoundException. The follow-up methods
     * getReportResult, getReportResultCsv and isReportRunning each take a String id rather than an
     * ImportIdentifier.
     */
    @Operation(OperationType.REPORT)
    String runReport(String pathToReport,
                     String name,//report name
                     CustomReportCriteria criteria) throws AdminSessionClosedException,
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
     * Tagged RETRIEVE_REPORT: takes a String resultId and returns the result as a String. It
     * declares UnknownIdentifierException and ResultIsNotReadyException, the same pair the
     * get...ImportResult methods declare, so polling isReportRunning first follows the same order
     * as for imports.
     */
    @Operation(OperationType.RETRIEVE_REPORT)
    String getReportResultCsv(String resultId) throws AdminSessionClosedException,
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
     * ReportRowData counterpart of getReportResultCsv with the same resultId parameter and
     * exceptions; ReportRowData is also what getAgentAuditReport and getCallLogReport return
     * directly.
     */
    @Operation(OperationType.RETRIEVE_REPORT)
    ReportRowData getReportResult(String resultId) throws AdminSessionClosedException,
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
     * Takes a String id and a primitive long waitTime, so unlike isImportRunning's Long the wait
     * cannot be null. It declares UnknownIdentifierException but not ResultIsNotReadyException,
     * matching isImportRunning's place in the import sequence.
     */
    @Operation(OperationType.QUERY)
	boolean isReportRunning(String id,
			long waitTime) throws AdminSessionClosedException,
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
	 * Employee reason code
	 * @param reasonCode
	 */
	@Operation(OperationType.MODIFY)
	void createReasonCode(ReasonCode reasonCode) throws AdminSessionClosedException,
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
	 * Takes a ReasonCode like createReasonCode and returns void; it declares
	 * ObjectNotFoundException where the create declares ObjectAlreadyExistsException and
	 * ReasonCodeCountLimitExceededException.
	 */
	@Operation(OperationType.MODIFY)
	void modifyReasonCode(ReasonCode reasonCode) throws AdminSessionClosedException,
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
	 * Looks up a ReasonCode by name alone, while getReasonCodeByType adds a ReasonCodeType; both
	 * declare the same exceptions.
	 */
	@Operation(OperationType.QUERY)
	ReasonCode getReasonCode(String name) throws AdminSessionClosedException,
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
	 * Same return type and exceptions as getReasonCode, with a ReasonCodeType added to the name;
	 * deleteReasonCodeByType follows the same name-plus-type pattern for deletion.
	 */
	@Operation(OperationType.QUERY)
	ReasonCode getReasonCodeByType(String name, ReasonCodeType type) throws AdminSessionClosedException,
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
	 * Deletes by name alone and returns void, with the same exceptions as getReasonCode;
	 * deleteReasonCodeByType is the typed form.
	 */
	@Operation(OperationType.MODIFY)
	void deleteReasonCode(String name) throws AdminSessionClosedException,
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
	 * Typed form of deleteReasonCode taking a name and a ReasonCodeType, with an identical throws
	 * clause.
	 */
	@Operation(OperationType.MODIFY)
	void deleteReasonCodeByType(String name, ReasonCodeType type) throws AdminSessionClosedException,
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
	 * Takes and returns an AgentGroup; it declares ObjectAlreadyExistsException and
	 * ObjectNotFoundException together, plus UserHasNoRequiredRolesException from the v11 package,
	 * but no ConcurrentModificationException.
	 */
	@Operation(OperationType.MODIFY)
	AgentGroup createAgentGroup(AgentGroup agentGroup) throws AdminSessionClosedException,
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
	 * Takes an AgentGroup plus two Lists of user names, usersToAdd and usersToRemove, so
	 * membership is given as two separate lists; modifyUserProfileSkills and
	 * modifyUserProfileUserList use the same add and remove shape.
	 */
	@Operation(OperationType.MODIFY)
	void modifyAgentGroup(AgentGroup agentGroup,
                          List<String> usersToAdd,
                          List<String> usersToRemove) throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            MissedArgumentException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ObjectNotFoundException,
            UserHasNoRequiredRolesException,
            ServerException,
			ConcurrentModificationException;

	/**
	 * Deletes by group name; unlike deleteUserProfile and deleteCampaignProfile it declares no
	 * ObjectInUseException.
	 */
	@Operation(OperationType.MODIFY)
	void deleteAgentGroup(String name) throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            MissedArgumentException,
            IncorrectArgumentException,
			OperationsLimitExceededException,
			ObjectNotFoundException,
			AccessDisallowedException,
			ConcurrentModificationException,
			ServerException;

	/**
	 * Returns a List of AgentGroup for a String filter, where most filtered queries here return a
	 * Collection; it declares InvalidRegexpPatternException.
	 */
	@Operation(OperationType.QUERY)
	List<AgentGroup> getAgentGroups(String filter) throws AdminSessionClosedException,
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
	 * Returns one AgentGroup by name, the type createAgentGroup and modifyAgentGroup take, with
	 * ObjectNotFoundException as its not-found exception.
	 */
	@Operation(OperationType.QUERY)
	AgentGroup getAgentGroup(String name) throws AdminSessionClosedException,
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
	 * Returns one UserProfile by name, the type createUserProfile takes and returns; it declares
	 * ExecutionRestrictionException, which getUserProfiles does not.
	 */
	@Operation(OperationType.QUERY)
	UserProfile getUserProfile(String name) throws AdminSessionClosedException,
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
			ExecutionRestrictionException;

	/**
	 * Filtered plural of getUserProfile returning a Collection of UserProfile;
	 * InvalidRegexpPatternException replaces the not-found, concurrency and restriction exceptions
	 * of the single lookup.
	 */
	@Operation(OperationType.QUERY)
	Collection<UserProfile> getUserProfiles(String nameFilter) throws AdminSessionClosedException,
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
	 * Takes and returns a UserProfile; besides ObjectAlreadyExistsException and
	 * ObjectNotFoundException it declares NICELicencesExceededException and
	 * MissedOsLoginException, the same pair createUser and modifyUser declare.
	 */
	@Operation(OperationType.MODIFY)
	UserProfile createUserProfile(UserProfile profile) throws AdminSessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            MissedArgumentException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ObjectAlreadyExistsException,
            ServerException,
            ObjectNotFoundException,
            ExecutionRestrictionException,
            NICELicencesExceededException,
			MissedOsLoginException;

	/**
	 * Takes a UserProfile and returns void, unlike createUserProfile; separate methods,
	 * modifyUserProfileSkills and modifyUserProfileUserList, take add and remove lists keyed by
	 * profile name.
	 */
	@Operation(OperationType.MODIFY)
	void modifyUserProfile(UserProfile profile) throws AdminSessionClosedException,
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
			MissedOsLoginException;

	/**
	 * Takes a profile name and two Lists of skill names, skillsToAdd and skillsToRemove; it
	 * declares NICELicencesExceededException but, unlike modifyUserProfileUserList, not
	 * MissedOsLoginException.
	 */
	@Operation(OperationType.MODIFY)
	void modifyUserProfileSkills(String profileName,
                                 List<String> skillsToAdd,
                                 List<String> skillsToRemove) throws AdminSessionClosedException,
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
	 * Same shape as modifyUserProfileSkills but the two Lists hold user names, and it adds
	 * MissedOsLoginException to that method's exceptions.
	 */
	@Operation(OperationType.MODIFY)
	void modifyUserProfileUserList(String profileName,
                                   List<String> usersToAdd,
                                   List<String> usersToRemove) throws AdminSessionClosedException,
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
	 * Deletes by profile name and declares ObjectInUseException next to ObjectNotFoundException,
	 * so in-use and missing profiles surface as separate checked types.
	 */
	@Operation(OperationType.MODIFY)
	void deleteUserProfile(String name) throws AdminSessionClosedException,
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
	 * Takes and returns a CampaignProfileInfo; separate methods taking the profile name handle its
	 * dispositions, Crm criteria and filter ordering.
	 */
	@Operation(OperationType.MODIFY)
	CampaignProfileInfo createCampaignProfile(CampaignProfileInfo profile) throws AdminSessionClosedException,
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
	 * Takes a CampaignProfileInfo and returns void; its throws clause drops the
	 * ObjectAlreadyExistsException of createCampaignProfile and keeps ObjectNotFoundException.
	 */
	@Operation(OperationType.MODIFY)
	void modifyCampaignProfile(CampaignProfileInfo profile) throws AdminSessionClosedException,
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
	 * Filtered plural query returning a Collection of CampaignProfileInfo; it declares
	 * InvalidRegexpPatternException and no not-found exception.
	 */
	@Operation(OperationType.QUERY)
	Collection<CampaignProfileInfo> getCampaignProfiles(String nameFilter) throws AdminSessionClosedException,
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
	 * Takes a profile name and two Lists of DispositionCount, one to add and one to remove, the
	 * same element type getCampaignProfileDispositions returns.
	 */
	@Operation(OperationType.MODIFY)
	void modifyCampaignProfileDispositions(String name,
                                           List<DispositionCount> dispositionsToAdd,
                                           List<DispositionCount> dispositionsToRemove) throws AdminSessionClosedException,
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
	 * Returns a List of DispositionCount for a profile name, the element type
	 * modifyCampaignProfileDispositions takes, so its result can be used to build the removal list
	 * there.
	 */
	@Operation(OperationType.QUERY)
	List<DispositionCount> getCampaignProfileDispositions(String profileName) throws AdminSessionClosedException,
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
	 * Takes a profile name, a CrmCriteriaGrouping and two Collections of CampaignFilterCriterion
	 * to add and remove; the grouping is passed alongside the changes, not inside either
	 * collection.
	 */
	@Operation(OperationType.MODIFY)
	void modifyCampaignProfileCrmCriteria(String profileName,
                                          CrmCriteriaGrouping grouping,
                                          Collection<CampaignFilterCriterion> criteriaToAdd,
                                          Collection<CampaignFilterCriterion> criterionToRemove) throws AdminSessionClosedException,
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
	 * Takes a profile name, a List of OrderByField and a List of String filters; both are Lists,
	 * which keep element order, unlike the Collection parameters of the Crm criteria method.
	 */
	@Operation(OperationType.MODIFY)
	void modifyCampaignProfileFilterOrder(String profileName,
                                          List<OrderByField> fields,
                                          List<String> filters) throws AdminSessionClosedException,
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
	 * Returns a CampaignProfileFilter for a profile name, with the same exceptions as
	 * getCampaignProfileDispositions.
	 */
	@Operation(OperationType.QUERY)
	CampaignProfileFilter getCampaignProfileFilter(String profileName) throws AdminSessionClosedException,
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
	 * Deletes by profile name and, like deleteUserProfile, declares ObjectInUseException alongside
	 * ObjectNotFoundException.
	 */
	@Operation(OperationType.MODIFY)
	void deleteCampaignProfile(String name) throws AdminSessionClosedException,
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
	 * Takes a name pattern and a CampaignType and returns a Collection of Campaign, declaring
	 * InvalidRegexpPatternException. The typed getters getOutboundCampaign, getAutodialCampaign
	 * and getInboundCampaign then fetch one campaign by name as its specific type.
	 */
	@Operation(OperationType.QUERY)
	Collection<Campaign> getCampaigns(String namePattern, CampaignType type) throws IncorrectArgumentException,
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
	 *
	 * @param campaignName
	 * @return
	 * @throws IncorrectArgumentException
	 * @throws ConcurrentModificationException
	 * @throws CampaignNotFoundException
	 * @throws MissedArgumentException
	 * @throws ServerException
	 * @throws WrongCampaignTypeException
	 */
	@Operation(OperationType.QUERY)
	CampaignStrategies getCampaignStrategies(String campaignName) throws IncorrectArgumentException,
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
	 *
	 * @param campaignName
	 * @param strategies
	 * @throws IncorrectArgumentException
	 * @throws ConcurrentModificationException
	 * @throws CampaignNotFoundException
	 * @throws MissedArgumentException
	 * @throws WrongCampaignTypeException
	 * @throws ServerException
	 */
	@Operation(OperationType.MODIFY)
	void setCampaignStrategies(String campaignName,
							   CampaignStrategies strategies) throws IncorrectArgumentException,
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
	 * Takes only a name and returns an IvrScriptDef, the type modifyIVRScript takes and
	 * getIVRScripts returns, so the returned object can be edited and passed back.
	 */
	@Operation(OperationType.MODIFY)
	IvrScriptDef createIVRScript(String name) throws AdminSessionClosedException,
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
	 * Deletes by script name and declares ObjectInUseException next to ObjectNotFoundException.
	 */
	@Operation(OperationType.MODIFY)
	void deleteIVRScript(String name) throws AdminSessionClosedException,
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
	 * Takes an IvrScriptDef and returns void; createIVRScript and getIVRScripts are the methods
	 * here that return that type.
	 */
	@Operation(OperationType.MODIFY)
	void modifyIVRScript(IvrScriptDef script) throws AdminSessionClosedException,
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
	 * Filtered plural returning a Collection of IvrScriptDef; besides
	 * InvalidRegexpPatternException it declares ConcurrentModificationException, which no other
	 * filtered query here declares.
	 */
	@Operation(OperationType.QUERY)
	Collection<IvrScriptDef> getIVRScripts(String nameFilter) throws AdminSessionClosedException,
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
	 * Takes a group name and a description and returns void; group names are what
	 * deleteCallVariable and getCallVariables take as groupName.
	 */
	@Operation(OperationType.MODIFY)
	void createCallVariablesGroup(String groupName, String description) throws AdminSessionClosedException,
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
	 * Deletes a group by name and declares ObjectInUseException, while deleting a single variable
	 * through deleteCallVariable does not.
	 */
	@Operation(OperationType.MODIFY)
	void deleteCallVariablesGroup(String groupName) throws AdminSessionClosedException,
															 InvalidAccountException,
															 UserAlreadyLoggedInException,
															 MissedArgumentException,
															 ServiceUnavailableException,
															 IncorrectArgumentException,
															 OperationsLimitExceededException,
															 AccessDisallowedException,
                                                             ServerException,
															 ConcurrentModificationException,
															 ObjectNotFoundException,
															 ObjectInUseException;

    /**
     * Returns a Collection of v4 CallVariablesGroup for a name pattern, declaring
     * InvalidRegexpPatternException and no ConcurrentModificationException.
     */
    @Operation(OperationType.QUERY)
    Collection<CallVariablesGroup> getCallVariableGroups(String namePattern) throws AdminSessionClosedException,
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
	 * Takes only an old and a new name as Strings and has no description parameter, unlike
	 * createCallVariablesGroup.
	 */
	@Operation(OperationType.MODIFY)
	void modifyCallVariablesGroup(String oldName, String newName) throws AdminSessionClosedException,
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
	 * Takes a v4 CallVariable and returns void, declaring both ObjectAlreadyExistsException and
	 * ObjectNotFoundException.
	 */
	@Operation(OperationType.MODIFY)
	void createCallVariable(CallVariable variable) throws AdminSessionClosedException,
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
	 * Takes a CallVariable like createCallVariable, declaring ObjectNotFoundException without
	 * ObjectAlreadyExistsException.
	 */
	@Operation(OperationType.MODIFY)
	void modifyCallVariable(CallVariable variable) throws AdminSessionClosedException,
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
	 * Identifies the variable by two Strings, variableName and groupName, and declares no
	 * ObjectInUseException.
	 */
	@Operation(OperationType.MODIFY)
	void deleteCallVariable(String variableName, String groupName) throws AdminSessionClosedException,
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
     * Takes a group name and a name filter and returns a Collection of CallVariable; it is the
     * only filtered query here declaring both ObjectNotFoundException and
     * InvalidRegexpPatternException.
     */
    @Operation(OperationType.QUERY)
    Collection<CallVariable> getCallVariables(String groupName, String nameFilter) throws AdminSessionClosedException,
                                                                         InvalidAccountException,
                                                                         UserAlreadyLoggedInException,
                                                                         MissedArgumentException,
                                                                         ServiceUnavailableException,
                                                                         IncorrectArgumentException,
                                                                         OperationsLimitExceededException,
                                                                         AccessDisallowedException,
                                                                         InvalidRegexpPatternException,
                                                                         ServerException,
                                                                         ObjectNotFoundException;

	/**
	 * Takes the ContactField imported from the admin service package and returns void, declaring
	 * ObjectsCountLimitExceededException and ExecutionRestrictionException; createContactFieldV2
	 * takes the v2.types ContactField with the same exceptions.
	 */
	@Operation(OperationType.MODIFY)
	void createContactField(ContactField field) throws AdminSessionClosedException,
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
	 * Modify form taking the same ContactField type, declaring ObjectNotFoundException but not
	 * ExecutionRestrictionException or ObjectsCountLimitExceededException.
	 */
	@Operation(OperationType.MODIFY)
	void modifyContactField(ContactField field) throws AdminSessionClosedException,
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
	 * Returns a Collection of the imported ContactField for a name pattern; getContactFieldsV2
	 * returns the v2.types ContactField for the same kind of pattern.
	 */
	@Operation(OperationType.QUERY)
	Collection<ContactField> getContactFields(String namePattern) throws AdminSessionClosedException,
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
	 * Deletes by field name; it is the one contact-field method declaring ObjectInUseException,
	 * and it also declares ExecutionRestrictionException.
	 */
	@Operation(OperationType.MODIFY)
	void deleteContactField(String name) throws AdminSessionClosedException,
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
	 * Takes a v4 WebConnector and returns void, declaring ObjectAlreadyExistsException and
	 * ObjectNotFoundException together, the same pairing as createCallVariable and
	 * createAgentGroup.
	 */
	@Operation(OperationType.MODIFY)
	void createWebConnector(WebConnector connector) throws AdminSessionClosedException,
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
	 * Modify form taking the same WebConnector, with ObjectNotFoundException and
	 * ConcurrentModificationException but no ObjectAlreadyExistsException.
	 */
	@Operation(OperationType.MODIFY)
	void modifyWebConnector(WebConnector connector) throws AdminSessionClosedException,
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
	 * Returns a Collection of WebConnector for a name pattern and declares
	 * InvalidRegexpPatternException.
	 */
	@Operation(OperationType.QUERY)
	Collection<WebConnector> getWebConnectors(String namePattern) throws AdminSessionClosedException,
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
	 * Deletes by connector name and declares ObjectInUseException next to ObjectNotFoundException.
	 */
	@Operation(OperationType.MODIFY)
	void deleteWebConnector(String name) throws AdminSessionClosedException,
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
	 * Takes a Collection of DialingRule, a type from this interface's own package, and a
	 * Collection of String domains in one call, and declares no not-found or already-exists
	 * exception.
	 */
	@Operation(OperationType.MODIFY)
	void setDialingRules(Collection<DialingRule> rules, Collection<String> domains) throws AdminSessionClosedException,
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
	 * Returns a Collection of DialingRule for a name pattern, the same element type
	 * setDialingRules takes, and has no domains parameter.
	 */
	@Operation(OperationType.QUERY)
	Collection<DialingRule> getDialingRules(String namePattern) throws AdminSessionClosedException,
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
	 * Takes the v4 VCCConfiguration imported at the top and returns void; modifyVCCConfigurationV2
	 * is the parallel method for the v2.types VCCConfiguration, with the same exceptions.
	 */
	@Operation(OperationType.MODIFY)
	void modifyVCCConfiguration(VCCConfiguration configuration) throws AdminSessionClosedException,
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
	 * Takes no arguments, so it declares neither MissedArgumentException nor
	 * IncorrectArgumentException, and returns the v4 VCCConfiguration that modifyVCCConfiguration
	 * takes.
	 */
	@Operation(OperationType.QUERY)
	VCCConfiguration getVCCConfiguration() throws AdminSessionClosedException,
							InvalidAccountException,
							UserAlreadyLoggedInException,
							ServiceUnavailableException,
							OperationsLimitExceededException,
							AccessDisallowedException,
							ServerException;
	/**
	 * Takes a skill name and a DataHandler named wav and returns void. Besides the service
	 * exceptions it declares java.text.ParseException and java.rmi.RemoteException, which callers
	 * must handle as checked exceptions, along with InvalidImportDataException and
	 * WavFileUploadFailedException.
	 */
	@Operation(OperationType.MODIFY)
	void setSkillVoicemailGreeting(String skill, DataHandler wav) throws AdminSessionClosedException,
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
	 * Returns a DataHandler for a skill name; it declares javax.ejb FinderException and
	 * RemoteException, which only the two voicemail greeting getters declare together.
	 */
	@Operation(OperationType.QUERY)
	DataHandler getSkillVoicemailGreeting(String skill) throws AdminSessionClosedException,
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
	 * User-keyed twin of setSkillVoicemailGreeting with the same DataHandler parameter and an
	 * identical throws clause, including ParseException and RemoteException.
	 */
	@Operation(OperationType.MODIFY)
	void setUserVoicemailGreeting(String user, DataHandler wav) throws AdminSessionClosedException,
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
	 * User-keyed twin of getSkillVoicemailGreeting, returning a DataHandler with the same
	 * exceptions, including FinderException.
	 */
	@Operation(OperationType.QUERY)
	DataHandler getUserVoicemailGreeting(String user) throws AdminSessionClosedException,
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
	 * Tagged UPLOAD_SINGLE like addRecordToList, but takes ListUpdateSimpleSettings and returns
	 * void instead of a ListImportResult. It declares AddRecordToListException and
	 * RemoteException, and none of InvalidImportDataException, InternalImportException,
	 * ImportCancelledException, ListNotFoundException or ConcurrentModificationException.
	 */
	@Operation(OperationType.UPLOAD_SINGLE)
	void addRecordToListSimple(String listName,
									ListUpdateSimpleSettings settings,
									RecordData record) throws AdminSessionClosedException,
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

    /**
     * Uses the fully qualified com.syratec.ws.admin.service.v2.types.ContactField because the
     * simple name ContactField is already imported from the admin service package; otherwise it
     * matches createContactField's shape and exceptions.
     */
    @Operation(OperationType.MODIFY)
    void createContactFieldV2(com.syratec.ws.admin.service.v2.types.ContactField field) throws AdminSessionClosedException,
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
     * v2.types counterpart of modifyContactField with the same exceptions; a field created through
     * createContactFieldV2 is modified here with the same type.
     */
    @Operation(OperationType.MODIFY)
    void modifyContactFieldV2(com.syratec.ws.admin.service.v2.types.ContactField field) throws AdminSessionClosedException,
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
     * Returns a Collection of the v2.types ContactField, so its results fit modifyContactFieldV2
     * rather than modifyContactField, whose parameter is the other ContactField type.
     */
    @Operation(OperationType.QUERY)
    Collection<com.syratec.ws.admin.service.v2.types.ContactField> getContactFieldsV2(String namePattern) throws AdminSessionClosedException,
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
     * Fully qualifies the v2.types VCCConfiguration because VCCConfiguration is already imported
     * from v4; its exceptions match modifyVCCConfiguration's.
     */
    @Operation(OperationType.MODIFY)
    void modifyVCCConfigurationV2(com.syratec.ws.admin.service.v2.types.VCCConfiguration configuration) throws AdminSessionClosedException,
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
     * Returns the v2.types VCCConfiguration that modifyVCCConfigurationV2 takes; like
     * getVCCConfiguration it takes no arguments and declares no argument exceptions.
     */
    @Operation(OperationType.QUERY)
    com.syratec.ws.admin.service.v2.types.VCCConfiguration getVCCConfigurationV2() throws AdminSessionClosedException,
                                                                            InvalidAccountException,
                                                                            UserAlreadyLoggedInException,
                                                                            ServiceUnavailableException,
                                                                            OperationsLimitExceededException,
                                                                            AccessDisallowedException,
                                                                            ServerException;

}
