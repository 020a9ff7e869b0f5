package com.syratec.ws.admin.management;

import com.syratec.cc.interfaces.CCOverallAdminSession;
import com.syratec.cc.interfaces.IncorrectImportDataException;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.scheduler.ScheduleType;
import com.syratec.scheduler.sum.ImportResult;
import com.syratec.scheduler.sum.SumAppClasses;
import com.syratec.scheduler.sum.service.CrmImportResult;
import com.syratec.scheduler.sum.service.ListImportResult;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.syratec.ws.admin.exceptions.AddRecordToListException;
import com.syratec.ws.admin.exceptions.AuthProfileNotFoundException;
import com.syratec.ws.admin.exceptions.CrmFieldNotFoundException;
import com.syratec.ws.admin.exceptions.ImportCancelledException;
import com.syratec.ws.admin.exceptions.ImportInProgressException;
import com.syratec.ws.admin.exceptions.ImportRecordsCountLimitExceededException;
import com.syratec.ws.admin.exceptions.InternalImportException;
import com.syratec.ws.admin.exceptions.InvalidImportDataException;
import com.syratec.ws.admin.exceptions.ListNotFoundException;
import com.syratec.ws.admin.exceptions.ScheduleNotFoundException;
import com.syratec.ws.admin.exceptions.ScheduleOperationFailedException;
import com.syratec.ws.admin.management.sum.CrmScheduledUpdater;
import com.syratec.ws.admin.management.sum.DataImporter;
import com.syratec.ws.admin.management.sum.DispositionScheduledUpdater;
import com.syratec.ws.admin.service.BasicImportSettings;
import com.syratec.ws.admin.service.CrmDeleteSettings;
import com.syratec.ws.admin.service.CrmUpdateMode;
import com.syratec.ws.admin.service.CrmUpdateSettings;
import com.syratec.ws.admin.service.DispositionsUpdateMode;
import com.syratec.ws.admin.service.DispositionsUpdateSettings;
import com.syratec.ws.admin.service.FtpImportSettings;
import com.syratec.ws.admin.service.ImportData;
import com.syratec.ws.admin.service.ImportIdentifier;
import com.syratec.ws.admin.service.ListAddMode;
import com.syratec.ws.admin.service.ListDeleteMode;
import com.syratec.ws.admin.service.ListDeleteSettings;
import com.syratec.ws.admin.service.ListUpdateSettings;
import com.syratec.ws.admin.service.ListUpdateSimpleSettings;
import com.syratec.ws.admin.service.RecordData;
import com.syratec.ws.campaign.CampaignNotFoundException;
import com.syratec.ws.campaign.CampaignType;
import com.syratec.ws.campaign.WrongCampaignTypeException;
import com.syratec.ws.exceptions.AccessDisallowedException;
import com.syratec.ws.exceptions.ConcurrentModificationException;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.MissedArgumentException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServerExceptionFactory;
import com.syratec.ws.exceptions.TransitException;
import com.syratec.ws.management.AbstractSessionImpl;
import com.syratec.ws.management.limits.DomainCommonLimits;
import com.syratec.ws.management.limits.NamedLimits;
import com.syratec.ws.permissions.Permissions;
import java.rmi.RemoteException;
import java.util.concurrent.Semaphore;

/**
 * Web service admin session for contact, list and disposition imports. Public import methods check
 * access and validate arguments before scheduling anything. Batch methods are synchronized per
 * session. The immediate single-record methods are not synchronized and are throttled by a shared
 * semaphore instead.
 */
public class AdminSessionImpl extends AbstractSessionImpl implements AdminSession {

    private final Logger log;

    private final CCOverallAdminSession session;
    private final AdminSessionHelper helper;
    private final DataImporter schedulesImporter;

    private final Semaphore parallelImmediatesExecutionSemaphore;
    private final DomainCommonLimits limits;

    /**
     * Picks how checkImportSettings normalizes separator and header settings for each entry point.
     */
    private enum ApiImportType {
        IMMEDIATE_SINGLE,
        IMMEDIATE_ASYNC,
        BATCH_FTP,
        BATCH_CSV,
        BATCH_ARRAY

    }

    /**
     * Schedules a CRM delete from CSV text. The upload size counted is the text length in
     * characters, not the number of records.
     */
    @Override
    public @Permissions({74, 64})
    synchronized ImportIdentifier deleteFromContactsCsv(CrmDeleteSettings crmDeleteSettings, String csvData)
            throws ConcurrentModificationException,
            ServerException,
            AccessDisallowedException,
            IncorrectArgumentException,
            ImportRecordsCountLimitExceededException,
            MissedArgumentException,
            CrmFieldNotFoundException,
            AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(crmDeleteSettings, "crmDeleteSettings", false);
        validateArgument(csvData, "csvData", false);
        checkImportSettings(crmDeleteSettings, ApiImportType.BATCH_CSV);
        // Counting happens only after the settings are validated, so rejected calls are not
        // counted.
        countUploadSize("deleteFromContactsCsv", csvData.length());
        return new ImportIdentifier(
                schedulesImporter.importData(
                        new DataImporter.CrmDeleteHandler(crmDeleteSettings),
                        csvData
                )
        );
    }

    /**
     * Runs a one-time FTP-sourced CRM delete. A null schedule setting makes it a single run
     * instead of a recurring schedule. Every failure is localized and rewrapped, so declared
     * checked exceptions reach the caller as transit exceptions.
     */
    @Override
    public @Permissions({74, 64})
    synchronized void deleteFromContactsFtp(CrmDeleteSettings deleteSettings,
                                            FtpImportSettings ftpSettings) throws ConcurrentModificationException,
            IncorrectArgumentException,
            MissedArgumentException,
            ImportInProgressException,
            ScheduleNotFoundException,
            ScheduleOperationFailedException,
            ServerException,
            AccessDisallowedException,
            CrmFieldNotFoundException,
            AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(deleteSettings, "deleteSettings", false);
        validateArgument(ftpSettings, "ftpSettings", false);
        checkImportSettings(deleteSettings, ApiImportType.BATCH_FTP);
        try {
            CrmScheduledUpdater.CrmScheduledDeleteUpdater updater = new CrmScheduledUpdater.CrmScheduledDeleteUpdater(helper, ScheduleType.FtpFastWS);

            updater.setFtpSettings(ftpSettings);
            updater.setScheduleSettings(null);
            updater.setDeleteSettings(deleteSettings);

            executeUpdater(updater);
        } catch (Exception ex) {
            exceptionLocalizer.localizeException(ex);
            throw TransitException.wrap(ex);
        }
    }

    /**
     * The upload size counted here is the number of rows in the array.
     */
    @Override
    public @Permissions({74, 64})
    synchronized ImportIdentifier deleteFromContacts(CrmDeleteSettings crmDeleteSettings, ImportData importData)
            throws ConcurrentModificationException,
            ServerException,
            AccessDisallowedException,
            IncorrectArgumentException,
            ImportRecordsCountLimitExceededException,
            InvalidImportDataException,
            MissedArgumentException,
            CrmFieldNotFoundException,
            AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(crmDeleteSettings, "crmDeleteSettings", false);
        validateArgument(importData, "importData", false);
        checkImportSettings(crmDeleteSettings, ApiImportType.BATCH_ARRAY);
        countUploadSize("deleteFromContacts", importData.getValues().length);
        return new ImportIdentifier(
                schedulesImporter.importData(
                        new DataImporter.CrmDeleteHandler(crmDeleteSettings),
                        importData
                )
        );
    }

    /**
     * Only autodial and outbound campaigns accept disposition updates. The type is checked before
     * the size is counted.
     */
    @Override
    public @Permissions({69, 64}) synchronized ImportIdentifier updateDispositionsCsv(
            String campaignName,
            DispositionsUpdateSettings dispositionsUpdateSettings,
            String csvData)
            throws CampaignNotFoundException,
            ConcurrentModificationException,
            ServerException,
            AccessDisallowedException,
            IncorrectArgumentException,
            ImportRecordsCountLimitExceededException,
            MissedArgumentException,
            WrongCampaignTypeException,
            CrmFieldNotFoundException,
            AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(campaignName, "campaignName", false);
        validateArgument(dispositionsUpdateSettings, "dispositionUpdateSettings", false);
        validateArgument(csvData, "csvData", false);
        checkImportSettings(dispositionsUpdateSettings, ApiImportType.BATCH_CSV);
        // The campaign is looked up by name twice, once for the type check and once for the
        // handler, and each lookup can fail on its own.
        helper.checkCampaignDesiredType(campaignName, new CampaignType[]{CampaignType.AUTODIAL, CampaignType.OUTBOUND});
        countUploadSize("updateDispositionsCsv", csvData.length());
        return new ImportIdentifier(
                schedulesImporter.importData(
                        new DataImporter.DispositionsUpdateHandler(
                                helper.getCampaign(campaignName),
                                dispositionsUpdateSettings
                        ),
                        csvData
                )
        );
    }

    /**
     * The campaign is locked for the whole updater run and unlocked in finally even on failure.
     * Unlike the other disposition methods, this one does not check the campaign type.
     */
    @Override
    public @Permissions({69, 64}) synchronized void updateDispositionsFtp(
            String campaignName,
            DispositionsUpdateSettings updateSettings,
            FtpImportSettings ftpSettings) throws ConcurrentModificationException,
            IncorrectArgumentException,
            MissedArgumentException,
            ScheduleNotFoundException,
            ScheduleOperationFailedException,
            ImportInProgressException,
            ServerException,
            AccessDisallowedException,
            CampaignNotFoundException,
            CrmFieldNotFoundException,
            AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(campaignName, "campaignName", false);
        validateArgument(updateSettings, "updateSettings", false);
        validateArgument(ftpSettings, "ftpSettings", false);
        checkImportSettings(updateSettings, ApiImportType.BATCH_FTP);
        // The lock is taken outside the try, so a failed lock attempt never reaches the unlock.
        ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
        try {
            PDCampaignValue campaign = helper.getCampaign(campaignName);
            DispositionScheduledUpdater.DispositionScheduledModifyUpdater updater = new DispositionScheduledUpdater.DispositionScheduledModifyUpdater(campaign, helper, ScheduleType.FtpFastWS);

            updater.setFtpSettings(ftpSettings);
            updater.setScheduleSettings(null);
            updater.setUpdateSettings(updateSettings);

            executeUpdater(updater);
        } finally {
            helper.unlockObject(campaignLock);
        }
    }

    @Override
    public @Permissions({69, 64}) synchronized ImportIdentifier updateDispositions(
            String campaignName,
            DispositionsUpdateSettings dispositionsUpdateSettings,
            ImportData importData)
            throws CampaignNotFoundException,
            ConcurrentModificationException,
            ServerException,
            AccessDisallowedException,
            IncorrectArgumentException,
            ImportRecordsCountLimitExceededException,
            InvalidImportDataException,
            MissedArgumentException,
            WrongCampaignTypeException,
            CrmFieldNotFoundException,
            AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(campaignName, "campaignName", false);
        validateArgument(dispositionsUpdateSettings, "dispositionUpdateSettings", false);
        validateArgument(importData, "importData", false);
        checkImportSettings(dispositionsUpdateSettings, ApiImportType.BATCH_ARRAY);
        helper.checkCampaignDesiredType(campaignName, new CampaignType[]{CampaignType.AUTODIAL, CampaignType.OUTBOUND});
        countUploadSize("updateDispositions", importData.getValues().length);
        return new ImportIdentifier(
                schedulesImporter.importData(
                        new DataImporter.DispositionsUpdateHandler(
                                helper.getCampaign(campaignName),
                                dispositionsUpdateSettings
                        ),
                        importData
                )
        );
    }

    private ImportResult executeImmediateImport(DataImporter.DataImporterHandler handler, RecordData record)
            throws ServerException, AccessDisallowedException, InvalidImportDataException, InternalImportException,
            ImportCancelledException {
        // Only the single record's fields are sent, as a one-row table. The caller's separator and
        // header settings are overridden for immediate imports, so the row is never treated as a
        // header.
        String[][] importData = {record.getFields()};

        // The semaphore caps how many immediate imports run at once across all sessions sharing
        // it. An interrupt while waiting becomes an internal fault, and no permit is held at that
        // point, so none is released.
        try {
            parallelImmediatesExecutionSemaphore.acquire();
        } catch (InterruptedException e) {
            throw ServerExceptionFactory.internalFault(e);
        }
        // The try starts only after acquire succeeds, so the finally releases exactly one permit
        // per successful acquire, whether the task succeeds or fails.
        try {
            // Access is checked again after the possibly long wait on the semaphore, not only at
            // entry.
            helper.checkAccess();
            handler.setScheduleName("Immediate update");
            handler.setScheduleType(ScheduleType.ImmediateWS);
            // Each backend exception type is mapped to its web service counterpart with the same
            // message. Remote failures become an internal fault.
            return session.executeImmediateTask((SumAppClasses.SumTask) handler.createSchedule().getTask(), importData);
        } catch (com.syratec.cc.interfaces.InternalImportException e) {
            throw new InternalImportException(e.getMessage());
        } catch (com.syratec.cc.interfaces.ImportCancelledException e) {
            throw new ImportCancelledException(e.getMessage());
        } catch (IncorrectImportDataException e) {
            throw new InvalidImportDataException(e.getMessage());
        } catch (RemoteException e) {
            throw ServerExceptionFactory.internalFault(e);
        } finally {
            parallelImmediatesExecutionSemaphore.release();
        }
    }

    /**
     * This runs the task on the backend without blocking. The returned identifier lets the caller
     * look up the result later. Unlike the single-record path, it takes no semaphore permit and
     * does no access check, so callers must check access and size limits beforehand.
     */
    private ImportIdentifier executeAsyncImmediateImport(DataImporter.DataImporterHandler handler, ImportData importData)
            throws ServerException, InvalidImportDataException, InternalImportException {
        try {
            handler.setScheduleName("Immediate update");
            handler.setScheduleType(ScheduleType.ImmediateWS);
            return new ImportIdentifier(session.executeAsyncImmediateTask((SumAppClasses.SumTask) handler.createSchedule().getTask(), importData.getValues()));
        } catch (com.syratec.cc.interfaces.InternalImportException e) {
            throw new InternalImportException(e.getMessage());
        } catch (IncorrectImportDataException e) {
            throw new InvalidImportDataException(e.getMessage());
        } catch (RemoteException e) {
            throw ServerExceptionFactory.internalFault(e);
        }
    }

    /**
     * Validates and normalizes settings in place, so the caller's settings object is changed.
     * Fields are checked before the country code and the auth profile. Any one failure stops the
     * import before anything is scheduled.
     */
    private void checkImportSettings(BasicImportSettings importSettings, ApiImportType importType) throws IncorrectArgumentException,
                                                                                                         ServerException,
                                                                                                         CrmFieldNotFoundException,
                                                                                                         AuthProfileNotFoundException {
        helper.checkAllFieldsExists(importSettings.getFieldsMapping());

        // A letter country code is replaced with its digit form. Calling this twice on the same
        // settings would pass digits into a letter lookup.
        String cc = importSettings.getCountryCode();
        if (cc != null) {
            importSettings.setCountryCode(convertCountryCodefromLetters2Digits(cc));
        }
        String callbackAuthProfileName = importSettings.getCallbackAuthProfileName();
        // A blank or null profile name means no callback profile, and no existence check is done.
        if (!StrUtils.isBlank(callbackAuthProfileName)) {
            helper.checkAuthProfileExists(importSettings.getCallbackAuthProfileName());
        }

        // Immediate records arrive as field arrays rather than raw text, so the separator is fixed
        // to a comma and no header line is ever skipped.
        if ((ApiImportType.IMMEDIATE_ASYNC == importType) || (ApiImportType.IMMEDIATE_SINGLE == importType)) {
            importSettings.setSeparator(",");
            importSettings.setSkipHeaderLine(false);
        }
        // Array imports also use a fixed comma separator, but the caller's header setting is kept.
        // CSV and FTP imports keep both the separator and the header setting given by the caller.
        if (ApiImportType.BATCH_ARRAY == importType) {
            importSettings.setSeparator(",");
        }
    }

    /**
     * Returns the local digit country code for a short country name. A name the backend does not
     * know gives IncorrectArgumentException. A remote failure is logged and rethrown as a transit
     * exception.
     */
    private String convertCountryCodefromLetters2Digits(String cc) throws IncorrectArgumentException {
        PhoneUtils.NumberFormat nf = null;
        try {
            nf = session.getNumberFormatByShortCountryName(cc);
        } catch (RemoteException e) {
            log.warn("Remote Exception while country code conversion", e);
            throw TransitException.wrap(e);
        }
        if (nf == null) {
            throw new IncorrectArgumentException("Invalid argument country code - " + cc);
        } else {
            return nf.localCountryCode();
        }
    }

    /**
     * The overloads below share one rule for immediate single-record calls: "all matches" modes
     * are not allowed. Depending on a property, they are either rejected or narrowed to
     * first-match behaviour.
     */
    private void checkImmediateSettings(ListUpdateSettings listUpdateSettings, ApiImportType importType)
            throws IncorrectArgumentException,
            CrmFieldNotFoundException,
            AuthProfileNotFoundException,
            ServerException {
        checkImportSettings(listUpdateSettings, importType);
        // For example, with the property off, UPDATE_ALL silently becomes UPDATE_FIRST, so only
        // the first matching CRM record is updated.
        if (listUpdateSettings.getCrmUpdateMode() == CrmUpdateMode.UPDATE_ALL) {
            if (AdminWsProperties.errorOnInvalidImmediateImportSettings.get()) {
                throw new IncorrectArgumentException("addRecordToList() doesn't support \"" + listUpdateSettings.getCrmUpdateMode().name() + "\" CRM Update Mode");
            } else {
                listUpdateSettings.setCrmUpdateMode(CrmUpdateMode.UPDATE_FIRST);
            }
        }
        if (listUpdateSettings.getListAddMode() == ListAddMode.ADD_ALL) {
            if (AdminWsProperties.errorOnInvalidImmediateImportSettings.get()) {
                throw new IncorrectArgumentException("addRecordToList() doesn't support \"" + listUpdateSettings.getListAddMode().name() + "\" List Add Mode");
            } else {
                listUpdateSettings.setListAddMode(ListAddMode.ADD_FIRST);
            }
        }
    }

    private void checkImmediateSettings(ListDeleteSettings listDeleteSettings, ApiImportType importType)
            throws IncorrectArgumentException,
            CrmFieldNotFoundException,
            AuthProfileNotFoundException,
            ServerException {
        checkImportSettings(listDeleteSettings, importType);
        // DELETE_EXCEPT_FIRST is replaced by DELETE_ALL, which broadens rather than narrows the
        // delete. Callers that rely on keeping one match should enable the error property.
        if (listDeleteSettings.getListDeleteMode() == ListDeleteMode.DELETE_EXCEPT_FIRST) {
            if (AdminWsProperties.errorOnInvalidImmediateImportSettings.get()) {
                throw new IncorrectArgumentException("deleteRecordFromList() doesn't support \"" + listDeleteSettings.getListDeleteMode().name() + "\" List Delete Mode");
            } else {
                listDeleteSettings.setListDeleteMode(ListDeleteMode.DELETE_ALL);
            }
        }
    }

    private void checkImmediateSettings(CrmUpdateSettings crmUpdateSettings, ApiImportType importType)
            throws IncorrectArgumentException,
            CrmFieldNotFoundException,
            AuthProfileNotFoundException,
            ServerException {
        checkImportSettings(crmUpdateSettings, importType);
        if (crmUpdateSettings.getCrmUpdateMode() == CrmUpdateMode.UPDATE_ALL) {
            if (AdminWsProperties.errorOnInvalidImmediateImportSettings.get()) {
                throw new IncorrectArgumentException("updateCrmRecord() doesn't support \"" + crmUpdateSettings.getCrmUpdateMode().name() + "\" CRM Update Mode");
            } else {
                crmUpdateSettings.setCrmUpdateMode(CrmUpdateMode.UPDATE_FIRST);
            }
        }
    }

    private void checkImmediateSettings(DispositionsUpdateSettings dispUpdateSettings, ApiImportType importType)
            throws IncorrectArgumentException,
            CrmFieldNotFoundException,
            AuthProfileNotFoundException,
            ServerException {
        checkImportSettings(dispUpdateSettings, importType);
        // With the property off, UPDATE_ALL falls back to updating only when exactly one CRM
        // record matches.
        if (dispUpdateSettings.getDispositionsUpdateMode() == DispositionsUpdateMode.UPDATE_ALL) {
            if (AdminWsProperties.errorOnInvalidImmediateImportSettings.get()) {
                throw new IncorrectArgumentException("updateCampaignDispositions() doesn't support \"" + dispUpdateSettings.getDispositionsUpdateMode().name() + "\" Dispositions Update Mode");
            } else {
                dispUpdateSettings.setDispositionsUpdateMode(DispositionsUpdateMode.UPDATE_IF_SOLE_CRM_MATCH);
            }
        }
    }

    /**
     * Checks the data format first, then the row count against the domain's async immediate line
     * limit. For example, with a limit of 100, 101 rows are rejected and 100 pass.
     */
    private void checkImmediateImportData(ImportData importData) throws ImportRecordsCountLimitExceededException, InvalidImportDataException {
        schedulesImporter.checkImportData(importData);
        int limit = limits.getLimit(NamedLimits.AsyncImmediateImportLinesLimit.getName());
        int linesCount = importData.getValues().length;
        if (linesCount > limit) {
            throw new ImportRecordsCountLimitExceededException(linesCount, limit);
        }
    }

    /**
     * Adds one record right away and returns its result synchronously. Each call counts as one
     * unit of upload size.
     */
    @Override
    @Permissions({73, 64}) public ListImportResult addRecordToList(String listName,
                                                                    ListUpdateSettings listUpdateSettings,
                                                                    RecordData record) throws ListNotFoundException,
                                                                                              ConcurrentModificationException,
                                                                                              ServerException,
                                                                                              AccessDisallowedException,
                                                                                              IncorrectArgumentException,
                                                                                              InvalidImportDataException,
                                                                                              InternalImportException,
                                                                                              ImportCancelledException,
                                                                                              MissedArgumentException,
                                                                                              CrmFieldNotFoundException,
                                                                                              AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(listName, "listName", false);
        validateArgument(listUpdateSettings, "listUpdateSettings", false);
        validateArgument(record, "record", false);
        checkImmediateSettings(listUpdateSettings, ApiImportType.IMMEDIATE_SINGLE);
        countUploadSize("addRecordToList", 1);
        return ImportResult.toListImportResult(
                executeImmediateImport(
                        new DataImporter.ListUpdateHandler(
                                helper.getList(listName),
                                listUpdateSettings
                        ),
                        record
                )
        );
    }

    /**
     * This is a no-op at the session level; it only logs. The call returns normally without adding
     * the record.
     */
    @Override
    @Permissions({73, 64})
    public void addRecordToListSimple(String listName, ListUpdateSimpleSettings settings, RecordData record) throws RemoteException,
                                                                                                                   MissedArgumentException,
                                                                                                                   IncorrectArgumentException,
                                                                                                                   CrmFieldNotFoundException,
                                                                                                                   ServerException,
                                                                                                                   AddRecordToListException {
        log.debug("AdminSessionImpl.addRecordToListSimple() is not imlemented on session level");
    }

    /**
     * This is a single immediate delete. With the error property off, DELETE_EXCEPT_FIRST is
     * widened to DELETE_ALL.
     */
    @Override
    @Permissions({73, 64}) public ListImportResult deleteRecordFromList(String listName,
                                                                        ListDeleteSettings listDeleteSettings,
                                                                        RecordData record) throws ListNotFoundException,
                                                                                                  ConcurrentModificationException,
                                                                                                  ServerException,
                                                                                                  AccessDisallowedException,
                                                                                                  IncorrectArgumentException,
                                                                                                  InvalidImportDataException,
                                                                                                  InternalImportException,
                                                                                                  ImportCancelledException,
                                                                                                  MissedArgumentException,
                                                                                                  CrmFieldNotFoundException,
                                                                                                  AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(listName, "listName", false);
        validateArgument(listDeleteSettings, "listDeleteSettings", false);
        validateArgument(record, "record", false);
        checkImmediateSettings(listDeleteSettings, ApiImportType.IMMEDIATE_SINGLE);
        countUploadSize("deleteRecordFromList", 1);
        return ImportResult.toListImportResult(
                executeImmediateImport(
                        new DataImporter.ListDeleteHandler(
                                helper.getList(listName),
                                listDeleteSettings
                        ),
                        record
                )
        );
    }

    /**
     * This is a single immediate CRM update. With the error property off, UPDATE_ALL is narrowed
     * to UPDATE_FIRST.
     */
    @Override
    @Permissions({74, 64}) public CrmImportResult updateCrmRecord(CrmUpdateSettings crmUpdateSettings, RecordData record)
            throws ConcurrentModificationException,
            ServerException,
            AccessDisallowedException,
            IncorrectArgumentException,
            InvalidImportDataException,
            InternalImportException,
            ImportCancelledException,
            MissedArgumentException,
            CrmFieldNotFoundException,
            AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(crmUpdateSettings, "crmUpdateSettings", false);
        validateArgument(record, "record", false);
        checkImmediateSettings(crmUpdateSettings, ApiImportType.IMMEDIATE_SINGLE);
        countUploadSize("updateCrmRecord", 1);
        return ImportResult.toCrmImportResult(
                executeImmediateImport(
                        new DataImporter.CrmUpdateHandler(crmUpdateSettings),
                        record
                )
        );
    }

}
