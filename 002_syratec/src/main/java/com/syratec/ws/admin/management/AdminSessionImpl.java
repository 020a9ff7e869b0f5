package com.syratec.ws.admin.management;
import com.syratec.cc.interfaces.CCOverallAdminSession;
import com.syratec.cc.interfaces.CrmCriteriaExt;
import com.syratec.cc.interfaces.PDListValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.interfaces.ScheduleIsProcessingException;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMLookupResult;
import com.syratec.inf.interfaces.CrmLookupDncOption;
import com.syratec.inf.interfaces.FlagsUtil;
import com.syratec.scheduler.ScheduleType;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.syratec.ws.admin.exceptions.AuthProfileNotFoundException;
import com.syratec.ws.admin.exceptions.CrmFieldNotFoundException;
import com.syratec.ws.admin.exceptions.ImportInProgressException;
import com.syratec.ws.admin.exceptions.ImportRecordsCountLimitExceededException;
import com.syratec.ws.admin.exceptions.InvalidImportDataException;
import com.syratec.ws.admin.exceptions.ListAlreadyExistsException;
import com.syratec.ws.admin.exceptions.ListCantBeRemovedException;
import com.syratec.ws.admin.exceptions.ListNotFoundException;
import com.syratec.ws.admin.exceptions.ScheduleNotFoundException;
import com.syratec.ws.admin.exceptions.ScheduleOperationFailedException;
import com.syratec.ws.admin.management.monitor.WebAdminStatisticsHolder;
import com.syratec.ws.admin.management.reports.ReportExecutor;
import com.syratec.ws.admin.management.sum.CrmScheduledUpdater;
import com.syratec.ws.admin.management.sum.DataImporter;
import com.syratec.ws.admin.management.sum.ListScheduledUpdater;
import com.syratec.ws.admin.management.sum.ScheduledUpdater;
import com.syratec.ws.admin.service.CallbackFormat;
import com.syratec.ws.admin.service.ContactsLookupResult;
import com.syratec.ws.admin.service.CrmAddMode;
import com.syratec.ws.admin.service.CrmLookupCriteria;
import com.syratec.ws.admin.service.CrmUpdateMode;
import com.syratec.ws.admin.service.CrmUpdateSettings;
import com.syratec.ws.admin.service.FieldEntry;
import com.syratec.ws.admin.service.FtpImportSettings;
import com.syratec.ws.admin.service.ImportData;
import com.syratec.ws.admin.service.ImportIdentifier;
import com.syratec.ws.admin.service.ListAddMode;
import com.syratec.ws.admin.service.ListDeleteSettings;
import com.syratec.ws.admin.service.ListInfo;
import com.syratec.ws.admin.service.ListUpdateSettings;
import com.syratec.ws.exceptions.AccessDisallowedException;
import com.syratec.ws.exceptions.ConcurrentModificationException;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.InvalidRegexpPatternException;
import com.syratec.ws.exceptions.MissedArgumentException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServerExceptionFactory;
import com.syratec.ws.exceptions.ServiceUnavailableException;
import com.syratec.ws.exceptions.TransitException;
import com.syratec.ws.management.AbstractSessionImpl;
import com.syratec.ws.management.limits.DomainCommonLimits;
import com.syratec.ws.management.limits.NamedLimits;
import com.syratec.ws.management.monitor.DomainStatisticType;
import com.syratec.ws.permissions.Permissions;
import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.ObjectValidator;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.ValueNames;
import com.syratec.ws.validators.exceptions.ExceptionMessages;
import com.syratec.ws.validators.exceptions.ValidationException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.regex.Pattern;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

public class AdminSessionImpl extends AbstractSessionImpl implements AdminSession {

    private final Logger log;

    private final CCOverallAdminSession session;

    private final String sessionId;

    private final ValidationFlags validationFlags;
    private final ObjectValidator objectValidator;
    private final AdminSessionHelper helper;
    private final DataImporter schedulesImporter;
    private final ReportExecutor reportExecutor;
    private final Semaphore parallelImmediatesExecutionSemaphore;

    private final DomainCommonLimits limits;

    /** Validates the given number for parseability and correctness. */
    private final ObjectValidator.ValidationAction<String> phoneValidatorAction = new ObjectValidator.ValidationAction<String>() {

        @Override
        public void validate(String number) throws Exception {
            // A number that converts to null or an empty E.164 string under the domain's phone
            // format is rejected, and the original input is shown in the message.
            String pureNumber = PhoneUtils.localizedToE164(number, helper.getPhoneFormat());
            if (pureNumber == null || pureNumber.isEmpty()) {
                throw new ValidationException.CustomValidatorException(number, ValueNames.PHONE_NUMBER,
                        ExceptionMessages.INVALID_PHONE_NUMBER, ValueNames.PHONE_NUMBER, number);
            }
        }
    };

    private static final String CONTENT_TYPE_APP_OCT = "application/octet-stream";

    public AdminSessionImpl(VccAdminSessionContext vccSessionContext, DomainCommonLimits limits, Logger log,
            boolean isSupportAdmin, String sessionId) throws ServiceUnavailableException {
        this.session = vccSessionContext.getVccSession();
        this.log = log;
        this.limits = limits;
        // A RuntimeException from the remote flag lookup is also turned into
        // ServiceUnavailableException, so the session is never built without validation flags.
        try {
            // extents flag 50 enables unicode validation
            boolean unicode = FlagsUtil.isSet(session.getExtentsFlags(), 50);
            this.validationFlags = new ValidationFlags(unicode);
        } catch (RuntimeException | RemoteException e) {
            throw new ServiceUnavailableException("Failed to perform remote call", e);
        }
        this.objectValidator = ObjectValidator.instance(validationFlags);
        this.helper = new AdminSessionHelper(vccSessionContext, limits, log, isSupportAdmin);
        this.schedulesImporter = new DataImporter(helper);
        this.reportExecutor = new ReportExecutor(helper);
        // The semaphore is fair, so permits go out in arrival order, and its permit count comes
        // from AdminWsProperties when the session is built.
        this.parallelImmediatesExecutionSemaphore = new Semaphore(
                AdminWsProperties.parallelImmediateImportsCount.get(), true);
        this.sessionId = sessionId;
    }

    /**
     * Any failure while adding the schedule is localized first and then wrapped, so callers see a
     * transit exception with a localized message.
     */
    private void executeUpdater(ScheduledUpdater updater) throws IncorrectArgumentException, MissedArgumentException {
        try {
            updater.addSchedule();
        } catch (Exception ex) {
            exceptionLocalizer.localizeException(ex);
            throw TransitException.wrap(ex);
        }

    }

    /**
     * Statistics are best effort: even a Throwable is logged and swallowed, so a failing counter
     * never fails the upload itself.
     */
    private void countUploadSize(String operationName, long numOfRecords) {
        try {
            WebAdminStatisticsHolder statsHolder = WebAdminStatisticsHolder.instance;
            // The same amount feeds both the total and the average statistic for the domain and
            // operation.
            statsHolder.countDomainStatistic(helper.getDomainName(), DomainStatisticType.TOT_SIZE_OF_UPLOAD,
                    operationName, numOfRecords);
            statsHolder.countDomainStatistic(helper.getDomainName(), DomainStatisticType.AVG_SIZE_OF_UPLOAD,
                    operationName, numOfRecords);
        } catch (Throwable ex) {
            log.error("Exception while counting upload size", ex);
        }
    }

    /**
     * Same best-effort rule as countUploadSize. Download statistics must never break a lookup that
     * already succeeded.
     */
    private void countDownloadSize(String operationName, long numOfRecords) {
        try {
            WebAdminStatisticsHolder statsHolder = WebAdminStatisticsHolder.instance;
            statsHolder.countDomainStatistic(helper.getDomainName(), DomainStatisticType.TOT_SIZE_OF_DOWNLOAD,
                    operationName, numOfRecords);
            statsHolder.countDomainStatistic(helper.getDomainName(), DomainStatisticType.AVG_SIZE_OF_DOWNLOAD,
                    operationName, numOfRecords);
        } catch (Throwable ex) {
            log.error("Exception while counting download size", ex);
        }
    }

    @Override
    @Permissions({73, 64})
    public synchronized void createList(String listName) throws IncorrectArgumentException,
            ConcurrentModificationException, ListAlreadyExistsException, ServerException, AccessDisallowedException,
            MissedArgumentException, AccessDisallowedException {
        helper.checkAccess();
        // The name is validated before the try block, so argument errors are not localized or
        // wrapped.
        validateArgument(listName, "listName", false);
        try {
            checkNameString(listName, "ListName");
            // check if list with such name already exists
            helper.checkListDoesntExist(listName);

            session.createList(listName);

        } catch (Exception e) {
            exceptionLocalizer.localizeException(e);
            throw TransitException.wrap(e);
        }
    }

    @Override
    @Permissions({73, 64})
    public synchronized Collection<ListInfo> getListsInfo(String listNamePattern) throws ServerException,
            AccessDisallowedException, MissedArgumentException, InvalidRegexpPatternException {
        helper.checkAccess();
        try {
            Collection<PDListValue> listValues = session.getLists();
            // matches() needs the whole list name to fit the pattern, not just a part of it. ".*"
            // is passed as the pattern to fall back on.
            Pattern pattern = CommonUtils.createPattern(listNamePattern, ".*");
            // The list is presized to the total count. The result may hold fewer entries after
            // filtering.
            Collection<ListInfo> result = new ArrayList<ListInfo>(listValues.size());
            for (PDListValue listValue : listValues) {
                if (pattern.matcher(listValue.getName()).matches()) {
                    result.add(new ListInfo(listValue.getName(), listValue.getSize()));
                }
            }
            return result;
        } catch (Exception e) {
            // Unlike createList, failures here are wrapped without being localized first.
            throw TransitException.wrap(e);
        }
    }

    @Override
    @Permissions({73, 64})
    public synchronized void deleteList(String listName) throws ListNotFoundException, ListCantBeRemovedException,
            IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException, ServerException,
            AccessDisallowedException {
        helper.checkAccess();
        validateArgument(listName, "listName", false);

        // The list stays locked from the id lookup through removal, and finally always releases
        // the lock, even when removal fails.
        ObjectLockRef listLock = helper.lockListOld(listName);
        try {
            Long listId = helper.getListId(listName);
            session.removeList(listId);
        } catch (RemovingObjectIsInUseException ex) {
            throw new IncorrectArgumentException("Can't remove list which is in use");
        } catch (RemoveException ex) {
            throw new ListCantBeRemovedException(listName, ex);
        } catch (ScheduleIsProcessingException ex) {
            // A running import blocks removal, and the caller gets a ListCantBeRemovedException
            // that says so.
            throw new ListCantBeRemovedException(listName, "Import is in progress");
        } catch (ObjectNotFoundException ex) {
            throw new ListNotFoundException(listName);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(listLock);
        }
    }

    @Override
    @Permissions({73, 64})
    public synchronized ImportIdentifier addToListCsv(String listName, ListUpdateSettings listUpdateSettings,
            String csvData) throws ListNotFoundException, ConcurrentModificationException, ServerException,
            AccessDisallowedException, IncorrectArgumentException, ImportRecordsCountLimitExceededException,
            MissedArgumentException, CrmFieldNotFoundException, AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(listName, "listName", false);
        validateArgument(listUpdateSettings, "listUpdateSettings", false);
        validateArgument(csvData, "csvData", false);
        checkImportSettings(listUpdateSettings, ApiImportType.BATCH_CSV);
        // For CSV input the statistic counts characters of the text. The array variants count
        // rows, so the two units differ.
        countUploadSize("addToListCsv", csvData.length());
        // Upload size is counted before the list is looked up, so the statistic records the
        // request even when the list does not exist.
        return new ImportIdentifier(schedulesImporter.importData(new DataImporter.ListUpdateHandler(helper.getList(listName),
                listUpdateSettings), csvData));
    }

    @Override
    @Permissions({73, 64})
    public synchronized void addToListFtp(String listName, ListUpdateSettings updateSettings,
            FtpImportSettings ftpSettings) throws ListNotFoundException, ConcurrentModificationException,
            MissedArgumentException, IncorrectArgumentException, ScheduleNotFoundException,
            ScheduleOperationFailedException, ImportInProgressException, CrmFieldNotFoundException, ServerException,
            AccessDisallowedException, AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(listName, "listName", false);
        validateArgument(updateSettings, "updateSettings", false);
        validateArgument(ftpSettings, "ftpSettings", false);
        checkImportSettings(updateSettings, ApiImportType.BATCH_FTP);

        // The lock is taken before the list is read, so the schedule is built on a list that
        // cannot change or be removed meanwhile, and it is released in finally.
        ObjectLockRef listLock = helper.lockListOld(listName);
        try {
            PDListValue list = helper.getList(listName);
            ListScheduledUpdater.ListScheduledModifyUpdater updater = new ListScheduledUpdater.ListScheduledModifyUpdater(list,
                    helper, ScheduleType.FtpFastWS);
            updater.setFtpSettings(ftpSettings);
            // No schedule settings are passed for this FTP import.
            updater.setScheduleSettings(null);
            updater.setUpdateSettings(updateSettings);
            executeUpdater(updater);
        } finally {
            helper.unlockObject(listLock);
        }
    }

    @Override
    @Permissions({73, 64})
    public synchronized ImportIdentifier addToList(String listName, ListUpdateSettings listUpdateSettings,
            ImportData importData) throws ListNotFoundException, ConcurrentModificationException, ServerException,
            AccessDisallowedException, IncorrectArgumentException, ImportRecordsCountLimitExceededException,
            InvalidImportDataException, CrmFieldNotFoundException, MissedArgumentException,
            AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(listName, "listName", false);
        validateArgument(listUpdateSettings, "listUpdateSettings", false);
        validateArgument(importData, "importData", false);
        checkImportSettings(listUpdateSettings, ApiImportType.BATCH_ARRAY);
        // Counts the rows in the import array, not the bytes.
        countUploadSize("addToList", importData.getValues().length);
        return new ImportIdentifier(schedulesImporter.importData(new DataImporter.ListUpdateHandler(helper.getList(listName),
                listUpdateSettings), importData));
    }

    @Override
    @Permissions({73, 64})
    public synchronized ImportIdentifier deleteFromListCsv(String listName, ListDeleteSettings listDeleteSettings,
            String csvData) throws ListNotFoundException, ConcurrentModificationException, ServerException,
            AccessDisallowedException, IncorrectArgumentException, ImportRecordsCountLimitExceededException,
            MissedArgumentException, CrmFieldNotFoundException, AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(listName, "listName", false);
        validateArgument(listDeleteSettings, "listDeleteSettings", false);
        validateArgument(csvData, "csvData", false);
        checkImportSettings(listDeleteSettings, ApiImportType.BATCH_CSV);
        countUploadSize("deleteFromListCsv", csvData.length());
        return new ImportIdentifier(schedulesImporter.importData(new DataImporter.ListDeleteHandler(helper.getList(listName),
                listDeleteSettings), csvData));
    }

    @Override
    @Permissions({73, 64})
    public synchronized void deleteFromListFtp(String listName, ListDeleteSettings deleteSettings,
            FtpImportSettings ftpSettings) throws ListNotFoundException, ConcurrentModificationException,
            MissedArgumentException, IncorrectArgumentException, ScheduleNotFoundException,
            ScheduleOperationFailedException, ImportInProgressException, ServerException, AccessDisallowedException,
            CrmFieldNotFoundException, AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(listName, "listName", false);
        validateArgument(deleteSettings, "deleteSettings", false);
        validateArgument(ftpSettings, "ftpSettings", false);
        checkImportSettings(deleteSettings, ApiImportType.BATCH_FTP);

        // Same locking rule as addToListFtp: the list is held from lookup until the updater has
        // run.
        ObjectLockRef listLock = helper.lockListOld(listName);

        try {
            PDListValue list = helper.getList(listName);
            ListScheduledUpdater.ListScheduledDeleteUpdater updater = new ListScheduledUpdater.ListScheduledDeleteUpdater(list,
                    helper, ScheduleType.FtpFastWS);
            updater.setFtpSettings(ftpSettings);
            updater.setScheduleSettings(null);
            updater.setDeleteSettings(deleteSettings);
            executeUpdater(updater);
        } finally {
            helper.unlockObject(listLock);
        }
    }

    @Override
    @Permissions({73, 64})
    public synchronized ImportIdentifier deleteFromList(String listName, ListDeleteSettings listDeleteSettings,
            ImportData importData) throws ListNotFoundException, ConcurrentModificationException, ServerException,
            AccessDisallowedException, IncorrectArgumentException, ImportRecordsCountLimitExceededException,
            InvalidImportDataException, MissedArgumentException, CrmFieldNotFoundException,
            AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(listName, "listName", false);
        validateArgument(listDeleteSettings, "listDeleteSettings", false);
        validateArgument(importData, "importData", false);
        checkImportSettings(listDeleteSettings, ApiImportType.BATCH_ARRAY);
        countUploadSize("deleteFromList", importData.getValues().length);
        return new ImportIdentifier(schedulesImporter.importData(new DataImporter.ListDeleteHandler(helper.getList(listName),
                listDeleteSettings), importData));
    }

    @Override
    @Permissions({73, 64})
    public synchronized ImportIdentifier deleteAllFromList(String listName, String reportEmail, String callbackUrl,
            CallbackFormat callbackFormat) throws ListNotFoundException, ConcurrentModificationException,
            ServerException, AccessDisallowedException, IncorrectArgumentException, MissedArgumentException {
        helper.checkAccess();
        ListUpdateSettings listUpdateSettings = new ListUpdateSettings();
        ArrayList<FieldEntry> fieldsMapping = new ArrayList<FieldEntry>();
        // The settings need a field mapping, so the first column is mapped to number1 as a key
        // even though no rows follow.
        fieldsMapping.add(new FieldEntry("number1", 1, true));
        listUpdateSettings.setFieldsMapping(fieldsMapping);
        listUpdateSettings.setCleanListBeforeUpdate(true);
        listUpdateSettings.setCrmAddMode(CrmAddMode.DONT_ADD);
        listUpdateSettings.setCrmUpdateMode(CrmUpdateMode.DONT_UPDATE);
        listUpdateSettings.setListAddMode(ListAddMode.ADD_ALL);
        listUpdateSettings.setReportEmail(reportEmail);
        listUpdateSettings.setSeparator(",");
        listUpdateSettings.setSkipHeaderLine(true);
        listUpdateSettings.setCallbackUrl(callbackUrl);
        listUpdateSettings.setCallbackFormat(callbackFormat);
        // Validation runs on the settings built here, so a bad reportEmail, callbackUrl or
        // callbackFormat from the caller surfaces here.
        validateArgument(listUpdateSettings, "listUpdateSettings", false);
        // A single newline with skipHeaderLine set leaves no data rows, so together with
        // cleanListBeforeUpdate this import only empties the list and adds nothing.
        String csvData = "\n";
        try {
            return new ImportIdentifier(schedulesImporter.importData(new DataImporter.ListUpdateHandler(helper.getList(listName),
                    listUpdateSettings), csvData));
        } catch (ImportRecordsCountLimitExceededException e) {
            throw ServerExceptionFactory.internalFault(e);
        }
    }

    @Override
    @Permissions({74, 64})
    public synchronized ImportIdentifier updateContactsCsv(CrmUpdateSettings crmUpdateSettings, String csvData)
            throws ConcurrentModificationException, ServerException, AccessDisallowedException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException, MissedArgumentException,
            CrmFieldNotFoundException, AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(crmUpdateSettings, "crmUpdateSettings", false);
        validateArgument(csvData, "csvData", false);
        checkImportSettings(crmUpdateSettings, ApiImportType.BATCH_CSV);
        countUploadSize("updateContactsCsv", csvData.length());
        return new ImportIdentifier(schedulesImporter
                .importData(new DataImporter.CrmUpdateHandler(crmUpdateSettings), csvData));
    }

    @Override
    @Permissions({74, 64})
    public synchronized void updateContactsFtp(CrmUpdateSettings updateSettings, FtpImportSettings ftpSettings)
            throws ConcurrentModificationException, IncorrectArgumentException, MissedArgumentException,
            ScheduleNotFoundException, ScheduleOperationFailedException, ImportInProgressException, ServerException,
            AccessDisallowedException, CrmFieldNotFoundException, AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(updateSettings, "updateSettings", false);
        validateArgument(ftpSettings, "ftpSettings", false);
        checkImportSettings(updateSettings, ApiImportType.BATCH_FTP);

        // CRM updates target no list, so this path takes no list lock.
        CrmScheduledUpdater.CrmScheduledModifyUpdater updater = new CrmScheduledUpdater.CrmScheduledModifyUpdater(
                helper, ScheduleType.FtpFastWS);
        updater.setFtpSettings(ftpSettings);
        updater.setScheduleSettings(null);
        updater.setUpdateSettings(updateSettings);
        executeUpdater(updater);
    }

    @Override
    @Permissions({74, 64})
    public synchronized ImportIdentifier updateContacts(CrmUpdateSettings crmUpdateSettings, ImportData importData)
            throws ConcurrentModificationException, ServerException, AccessDisallowedException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException, InvalidImportDataException,
            MissedArgumentException, CrmFieldNotFoundException, AuthProfileNotFoundException {
        helper.checkAccess();
        validateArgument(crmUpdateSettings, "crmUpdateSettings", false);
        validateArgument(importData, "importData", false);
        checkImportSettings(crmUpdateSettings, ApiImportType.BATCH_ARRAY);
        countUploadSize("updateContacts", importData.getValues().length);
        return new ImportIdentifier(
                schedulesImporter.importData(new DataImporter.CrmUpdateHandler(crmUpdateSettings), importData));
    }

    @Override
    @Permissions({74, 64})
    public synchronized ContactsLookupResult getContactRecords(CrmLookupCriteria lookupCriteria)
            throws ConcurrentModificationException, IncorrectArgumentException, MissedArgumentException,
            CrmFieldNotFoundException, ServerException, AccessDisallowedException {
        helper.checkAccess();
        // The true flag lets lookupCriteria take a different validation path, so the code below
        // still guards against null.
        validateArgument(lookupCriteria, "lookupCriteria", true);
        try {
            Map<String, CRMFieldInfoLight> crmFields = helper.getCrmFields();
            // The per-domain limit caps how many CRM records a single lookup returns.
            int limit = limits.getLimit(NamedLimits.CrmRecordsAtOnceLimit.getName());
            CrmCriteriaExt criteria = TypesConverter.toVccCriteriaMap(lookupCriteria, crmFields);
            // ALL_RECORDS is always set, whatever the caller asked for.
            criteria.setDncOption(CrmLookupDncOption.ALL_RECORDS);
            CRMLookupResult result = session.getCRMRecordsByCriteria(criteria, null, limit);
            // A blank contact id field is passed on as null rather than as an empty name.
            String contactIdFiled = lookupCriteria != null && !StrUtils.isBlank(lookupCriteria.getContactIdField()) ? lookupCriteria.getContactIdField()
                    : null;
            ContactsLookupResult lookupResult = TypesConverter.crmLookupResultToContactsRecords(crmFields, result,
                    contactIdFiled);
            countDownloadSize("getContactRecords",
                    (lookupResult != null && lookupResult.getRecords() != null) ? lookupResult.getRecords().size() : 0);
            return lookupResult;
        } catch (Exception ex) {
            // Lookup failures are logged here before wrapping, because the caller only gets the
            // transit exception.
            log.error("lookup failed ", ex);
            throw TransitException.wrap(ex);
        }

    }

}
