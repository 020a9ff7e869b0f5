/*
 * Runs real-time SUM imports requested through the web service and reports on them afterwards. A
 * caller picks a DataImporterHandler subclass (list update or delete, CRM update or delete, or
 * disposition update) and passes it with CSV text or a row grid to importData. importData
 * validates the data size and locks the target object under the handler's name. The handler then
 * builds a schedule on top of commonRealtimeSchedule, the data is uploaded and executed through
 * the session, and the lock is released in all cases. The string produced by the execution goes
 * back to the caller, and isImportRunning and getImportResult query the session by identifier.
 */
package com.syratec.ws.admin.management.sum;

import static com.syratec.util.ExceptionUtils.throwIfInstance;
import static com.syratec.ws.exceptions.ServerExceptionFactory.internalFault;
import static com.syratec.ws.management.limits.NamedLimits.ImportLinesLimit;
import static com.syratec.ws.utils.CommonUtils.formatString;
import static com.syratec.ws.utils.CommonUtils.notNull;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDListValue;
import com.syratec.cc.interfaces.ScheduleInvalidCrmFieldException;
import com.syratec.inf.interfaces.UploadFile;
import com.syratec.scheduler.AppType;
import com.syratec.scheduler.ScheduleType;
import com.syratec.scheduler.sum.ImportResult;
import com.syratec.scheduler.sum.SumAppClasses;
import com.syratec.scheduler.sum.SumAppClasses.CallNowFilter;
import com.syratec.scheduler.sum.SumAppClasses.CrmAddMode;
import com.syratec.scheduler.sum.SumAppClasses.CrmDelMode;
import com.syratec.scheduler.sum.SumAppClasses.CrmUpdMode;
import com.syratec.scheduler.sum.SumAppClasses.DispUpdMode;
import com.syratec.scheduler.sum.SumAppClasses.ListAddMode;
import com.syratec.scheduler.sum.SumAppClasses.ListDelMode;
import com.syratec.scheduler.sum.SumAppClasses.SumDataTypeErrorProcessing;
import com.syratec.scheduler.sum.SumAppClasses.SumImportType;
import com.syratec.scheduler.sum.SumAppClasses.SumMapping;
import com.syratec.scheduler.sum.SumAppClasses.SumMappingField;
import com.syratec.scheduler.sum.SumAppClasses.SumSchedule;
import com.syratec.scheduler.sum.SumAppClasses.SumTask;
import com.syratec.scheduler.sum.SumAppClasses.WarningFlag;
import com.syratec.util.DayOfWeek;
import com.syratec.util.Logger;
import com.syratec.ws.admin.exceptions.ImportRecordsCountLimitExceededException;
import com.syratec.ws.admin.exceptions.InvalidImportDataException;
import com.syratec.ws.admin.exceptions.UnknownIdentifierException;
import com.syratec.ws.admin.management.AdminSessionHelper;
import com.syratec.ws.admin.management.EnumTypesConverter;
import com.syratec.ws.admin.management.TypesConverter;
import com.syratec.ws.admin.management.sum.FileDataSavers.FileDataSaver;
import com.syratec.ws.admin.service.BasicImportSettings;
import com.syratec.ws.admin.service.CallbackFormat;
import com.syratec.ws.admin.service.CrmDeleteSettings;
import com.syratec.ws.admin.service.CrmUpdateSettings;
import com.syratec.ws.admin.service.DispositionsUpdateSettings;
import com.syratec.ws.admin.service.FieldEntry;
import com.syratec.ws.admin.service.ImportData;
import com.syratec.ws.admin.service.ListDeleteSettings;
import com.syratec.ws.admin.service.ListUpdateSettings;
import com.syratec.ws.exceptions.ConcurrentModificationException;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.ResultIsNotReadyException;
import com.syratec.ws.exceptions.ServerException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

public class DataImporter {
    private final Logger log;
    private final CCExtendedAdminSession session;
    private final AdminSessionHelper     helper;

    public DataImporter(AdminSessionHelper helper) {
        this.helper = helper;
        this.session = helper.session;
        this.log = helper.log;
    }

    /**
     * Registers the schedule with the session, streams the data into the returned UploadFile
     * through the helper, then executes it on that same uploader, in that order. A null execution
     * result is returned as null; otherwise its toString() is returned.
     */
    private String uploadAndExecute(SumSchedule schedule, FileDataSaver dataSaver) throws ServerException, IncorrectArgumentException, InvalidImportDataException {
        log.entering("uploadAndExecute", new Object[]{schedule, dataSaver.getDataInfo()});
        try {
            UploadFile uploader = session.addRealTimeSchedule(schedule);
            helper.uploadFile(uploader, dataSaver);
            Serializable result = uploader.execute();
            return (result == null) ? null : result.toString();
        }
        catch (ScheduleInvalidCrmFieldException e) {
            throw new IncorrectArgumentException(e.getMessage(), e);
        }
        catch (Exception e) {
            // InvalidImportDataException and ServerException are given to throwIfInstance to
            // propagate as they are; whatever it does not throw is wrapped by internalFault.
            throwIfInstance(e, InvalidImportDataException.class, ServerException.class);
            throw internalFault(e);
        }
    }

    /**
     * Builds the base schedule every handler starts from: enabled on every day of the week, type
     * RealtimeWS, with one task whose six add, update and delete modes are all SKIP and whose
     * call-now filter is NONE. Subclasses switch on only the modes they need in setupTask, so any
     * mode they leave alone stays SKIP. The fields mapping becomes the task's SumMapping, with one
     * SumMappingField per FieldEntry in iteration order.
     */
    private static SumSchedule commonRealtimeSchedule(SumImportType importType, String email, String separator, boolean skipHeader, boolean allowDataCleanup,
            boolean failOnFieldParseError, Collection<FieldEntry> fieldsMapping, final String countryCode, String callbackUrl, String callbackAuthProfileName,
            CallbackFormat callbackFormat) {
        SumSchedule schedule;
        schedule = new SumSchedule();
        schedule.setAppType(AppType.SUM);
        schedule.setDaysOfWeek(EnumSet.<DayOfWeek> allOf(DayOfWeek.class));
        schedule.setEmails(email);
        schedule.setEnabled(true);
        schedule.setType(ScheduleType.RealtimeWS);
        SumTask task;
        task = new SumTask();
        task.setCallNowFilter(CallNowFilter.NONE);
        task.setCrmAddMode(CrmAddMode.SKIP);
        task.setCrmDelMode(CrmDelMode.SKIP);
        task.setCrmUpdMode(CrmUpdMode.SKIP);
        task.setDispUpdMode(DispUpdMode.SKIP);
        task.setListAddMode(ListAddMode.SKIP);
        task.setListDelMode(ListDelMode.SKIP);
        task.setSeparator(separator);
        // A header means exactly one skipped line; without it no lines are skipped.
        task.setSkipLines(skipHeader ? 1 : 0);
        task.setAllowDataCleanup(allowDataCleanup);
        task.setType(importType);
        // Arrays.asList gives a fixed-size list, so code that later drops a flag copies it into an
        // EnumSet first.
        task.setWarnFlags( Arrays.asList(WarningFlag.EXISTS, WarningFlag.MULTI_MATCH, WarningFlag.NOT_EXISTS));
        // With failOnFieldParseError a value that fails to parse is reported as an error;
        // otherwise it is treated as blank.
        task.setDataTypeErrorProcessing(failOnFieldParseError ? SumDataTypeErrorProcessing.REPORT_AS_ERROR : SumDataTypeErrorProcessing.TREAT_AS_BLANK);
        task.setCountryCode(countryCode);
        task.setCallbackSettings(new SumAppClasses.CallbackSettings(callbackUrl, callbackAuthProfileName, EnumTypesConverter.toVccType(callbackFormat)));
        SumMapping mapping;
        mapping = new SumMapping();
        mapping.setAppType(AppType.SUM);
        // No call-now column by default; ListUpdateHandler sets one only when its settings give a
        // column number.
        mapping.setCallNowColumn(null);
        Collection<SumMappingField> sumFieldsMapping = new ArrayList<SumMappingField>(fieldsMapping.size());
        for (FieldEntry fieldEntry : fieldsMapping) {
            sumFieldsMapping.add(TypesConverter.toSumMappingField(fieldEntry));
        }
        mapping.setFieldsList(sumFieldsMapping);
        task.setAuxEntity(mapping);
        schedule.setTask(task);
        return schedule;
    }

    /**
     * Unpacks the settings into the full overload; the two Boolean flags pass through notNull with
     * false as the fallback value.
     */
    private static SumSchedule commonRealtimeSchedule(SumImportType importType, BasicImportSettings settings) {
        return commonRealtimeSchedule(
                importType,
                settings.getReportEmail(),
                settings.getSeparator(),
                settings.isSkipHeaderLine(),
                notNull(settings.isAllowDataCleanup(), false),
                notNull(settings.isFailOnFieldParseError(), false),
                settings.getFieldsMapping(),
                settings.getCountryCode(),
                settings.getCallbackUrl(),
                settings.getCallbackAuthProfileName(),
                settings.getCallbackFormat());
    }
    
    /**
     * Reads the import-lines limit from the helper's limits on each call. Only a count strictly
     * above it fails: with a limit of 1000, 1000 lines pass and 1001 throw.
     */
    private void checkLinesLimit(int linesCount) throws ImportRecordsCountLimitExceededException {
        int limit = helper.limits.getLimit(ImportLinesLimit.getName());
        if (linesCount > limit) {
            throw new ImportRecordsCountLimitExceededException(linesCount, limit);
        }
    }
    
    private void checkLineLengthLimit(int lineLength) {
    }

    /**
     * Counts lines from break characters instead of splitting the string, starting at 1 so that
     * text with no break, or empty text, is one line. Tracing "a\r\nb\n": the '\r' makes 2, the
     * following '\n' is folded, and the last '\n' makes 3, so a trailing break adds a line.
     * "\n\n\n" counts as 3 lines, because the fold clears wasLineBreak and the third break counts
     * again.
     */
    public void checkImportData(String csvData) throws ImportRecordsCountLimitExceededException {
        int lines = 1;
        boolean wasLineBreak = false;
        int lineLength = 0;
        for (int i = 0; i < csvData.length(); i++) {
            char c = csvData.charAt(i);
            if (c == '\n' || c == '\r') {
                // a break character right after another one is folded into it (e.g. "\r\n")
                if (wasLineBreak) {
                    wasLineBreak = false;
                    continue;
                }
                wasLineBreak = true;
                lines++;
                checkLineLengthLimit(lineLength);
                lineLength = 0;
            } else {
                wasLineBreak = false;
            }
        }
        // Only the total is compared with the limit, once the whole string has been scanned.
        checkLinesLimit(lines);
    }
    
    /**
     * Checks the row count against the limit first. It then requires at least one row, fields in
     * the first row, and each row non-empty and as wide as the first. Row numbers in messages are
     * 1-based: with widths 3, 3, 2 the message is "Row 3 has 2 fields rather than expected (3)".
     */
    public void checkImportData(ImportData importData) throws ImportRecordsCountLimitExceededException, InvalidImportDataException {
        checkLinesLimit(importData.getValues().length);
        String[][] values = importData.getValues();
        if (values.length == 0) {
            throw new InvalidImportDataException("Data is empty");
        }
        int lineNumber = 0;
        // The first row fixes the column count that every later row must match.
        int columnsCount = values[0].length;
        if (columnsCount == 0) {
            throw new InvalidImportDataException("No fields found");
        }
        for (String[] line : values) {
            // An empty or null row is reported as lineNumber + 1 because the counter has not yet
            // been advanced for this row.
            if (line == null || line.length == 0) {
                throw new InvalidImportDataException(String.format("Row %d is empty.", lineNumber + 1));
            }
            lineNumber++;
            if (columnsCount != line.length) {
                throw new InvalidImportDataException(String.format("Row %d has %d fields rather than expected (%d)", lineNumber, line.length, columnsCount));
            }
        }
    }

    /**
     * Shared path of both public overloads. The handler's name and type are set before
     * createSchedule, which copies them onto the schedule. The lock key is the handler's object
     * name, so every CRM import contends for the same "contacts" lock, while list imports lock per
     * list name.
     */
    private String importData(final DataImporterHandler handler, final FileDataSaver dataSaver)
            throws ConcurrentModificationException, ServerException, IncorrectArgumentException, InvalidImportDataException {
        handler.setScheduleName("Realtime update");
        handler.setScheduleType(ScheduleType.RealtimeWS);
        String scheduleLockName = handler.getObjectName();
        // Taken before the try, so the finally only unlocks a lock that was actually acquired.
        helper.lockSchedule(scheduleLockName);
        try {
            SumSchedule schedule = handler.createSchedule();
            return uploadAndExecute(schedule, dataSaver);
        }
        catch (Exception e) {
            // These four checked types are given to throwIfInstance; anything it does not throw,
            // including runtime exceptions from createSchedule, is wrapped as an internal fault.
            throwIfInstance(e, InvalidImportDataException.class, ConcurrentModificationException.class, IncorrectArgumentException.class, ServerException.class);
            throw internalFault(e);
        }
        finally {
            helper.unlockSchedule(scheduleLockName);
        }
    }
    
    /**
     * CSV overload: checks the line count before any lock is taken. It does not declare
     * InvalidImportDataException, so one raised during the upload is converted to an internal
     * fault.
     */
    public String importData(final DataImporterHandler handler, String csvData) throws ConcurrentModificationException, ServerException, IncorrectArgumentException, ImportRecordsCountLimitExceededException {
        checkImportData(csvData);
        try {
            return importData(handler, new FileDataSavers.FileStringSaver(csvData));
        } catch (InvalidImportDataException e) {
            throw internalFault(e);
        }
    }
    
    /**
     * Grid overload: validates shape and size up front, and unlike the CSV overload lets
     * InvalidImportDataException reach the caller.
     */
    public String importData(final DataImporterHandler handler, ImportData importData) throws ConcurrentModificationException, ServerException, IncorrectArgumentException, InvalidImportDataException, ImportRecordsCountLimitExceededException {
        checkImportData(importData);
        return importData(handler, new FileDataSavers.FileImportDataSaver(importData));
    }

    /**
     * Template for building a real-time schedule. initSchedule supplies the base schedule,
     * createSchedule stamps on the stored name and type, and setupTask then adjusts the task.
     * getObjectName names the lock held around the import.
     */
    public static abstract class DataImporterHandler {
        private String    scheduleName;
        private ScheduleType scheduleType;

        protected abstract SumSchedule initSchedule();

        protected abstract void setupTask(SumTask task);

        /**
         * setScheduleName and setScheduleType must be called first, or null is written onto the
         * schedule. The task cast to SumTask holds for schedules built by commonRealtimeSchedule.
         */
        public SumSchedule createSchedule() {
            SumSchedule schedule = initSchedule();
            schedule.setName(scheduleName);
            schedule.setType(scheduleType);
            setupTask((SumTask) schedule.getTask());
            return schedule;
        }

        public void setScheduleName(String scheduleName) {
            this.scheduleName = scheduleName;
        }

        public void setScheduleType(ScheduleType scheduleType) {
            this.scheduleType = scheduleType;
        }
        
        public ScheduleType getScheduleType() {
            return scheduleType;
        }
        
        public String getScheduleName() {
            return scheduleName;
        }
        
        abstract String getObjectName();
    }

    public abstract static class ListImportHandler extends DataImporterHandler {
        protected final PDListValue           listValue;
        protected final BasicImportSettings settings;

        public ListImportHandler(PDListValue listValue, BasicImportSettings settings) {
            this.listValue = listValue;
            this.settings = settings;
        }

        @Override
        protected SumSchedule initSchedule() {
            return commonRealtimeSchedule(SumImportType.CALL_LIST, settings);
        }
        
        @Override
        String getObjectName() {
            return formatString("list \"%s\"", listValue.getName());
        }
    }

    public static class ListUpdateHandler extends ListImportHandler {
        
        /**
         * Null when built with the two-argument constructor; setupTask then leaves the task's
         * campaign ids unchanged.
         */
        protected final Collection<Long> resetDispCampIds;

        public ListUpdateHandler(PDListValue listValue, ListUpdateSettings listUpdateSettings) {
            super(listValue, listUpdateSettings);
            resetDispCampIds = null;
        }
        
        public ListUpdateHandler(PDListValue listValue, ListUpdateSettings listUpdateSettings, Collection<Long> resetDispCampIds) {
            super(listValue, listUpdateSettings);
            this.resetDispCampIds = resetDispCampIds;
        }

        @Override
        protected void setupTask(SumTask task) {
            ListUpdateSettings listUpdateSettings = (ListUpdateSettings) this.settings;
            task.setCallListId(listValue.getId());
            // NONE is passed to the converter as the second argument, alongside the settings'
            // call-now mode.
            task.setCallNowFilter(EnumTypesConverter.toVccType(listUpdateSettings.getCallNowMode(), CallNowFilter.NONE));
            task.setCleanBeforeImport(listUpdateSettings.getCleanListBeforeUpdate());
            task.setCrmAddMode(EnumTypesConverter.toVccType(listUpdateSettings.getCrmAddMode()));
            task.setCrmUpdMode(EnumTypesConverter.toVccType(listUpdateSettings.getCrmUpdateMode()));
            task.setListAddMode(EnumTypesConverter.toVccType(listUpdateSettings.getListAddMode()));

            // Column numbers are applied only when given, so otherwise the mapping keeps its
            // defaults, such as the null call-now column from commonRealtimeSchedule.
            if (listUpdateSettings.getCallNowColumnNumber() != null) {
                ((SumMapping) task.getAuxEntity()).setCallNowColumn(listUpdateSettings.getCallNowColumnNumber());
            }
            // The call time value is copied whether or not a call time column is also set.
            task.setCallTimeValue(listUpdateSettings.getCallTime());
            if (listUpdateSettings.getCallTimeColumnNumber() != null) {
                ((SumMapping) task.getAuxEntity()).setCallTimeColumn(listUpdateSettings.getCallTimeColumnNumber());
            }
            if (resetDispCampIds != null) {
                task.setCampaignsIds(resetDispCampIds);
            }
        }
    }

    public static class ListDeleteHandler extends ListImportHandler {

        public ListDeleteHandler(PDListValue listValue, ListDeleteSettings listDeleteSettings) {
            super(listValue, listDeleteSettings);
        }

        @Override
        protected void setupTask(SumTask task) {
            ListDeleteSettings listDeleteSettings = (ListDeleteSettings) this.settings;
            // Only the list id and list delete mode are set; every other mode stays SKIP from the
            // base schedule.
            task.setCallListId(listValue.getId());
            task.setListDelMode(EnumTypesConverter.toVccType(listDeleteSettings.getListDeleteMode()));
        }
    }
    
    public abstract static class CrmImportHandler extends DataImporterHandler {
        protected final BasicImportSettings settings;

        public CrmImportHandler(BasicImportSettings settings) {
            this.settings = settings;
        }

        @Override
        protected SumSchedule initSchedule() {
            return commonRealtimeSchedule(SumImportType.CRM, settings);
        }
        
        @Override
        String getObjectName() {
            // A fixed name, so all CRM imports share one schedule lock whatever their settings.
            return "contacts";
        }
    }
    

    public static class CrmUpdateHandler extends CrmImportHandler {

        public CrmUpdateHandler(CrmUpdateSettings crmUpdateSettings) {
            super(crmUpdateSettings);
        }

        @Override
        protected void setupTask(SumTask task) {
            // Only the add and update modes change; the CRM delete mode stays SKIP.
            CrmUpdateSettings crmUpdateSettings = (CrmUpdateSettings)this.settings;
            task.setCrmAddMode(EnumTypesConverter.toVccType(crmUpdateSettings.getCrmAddMode()));
            task.setCrmUpdMode(EnumTypesConverter.toVccType(crmUpdateSettings.getCrmUpdateMode()));
        }
    }
    
    public static class CrmDeleteHandler extends CrmImportHandler {

        public CrmDeleteHandler(CrmDeleteSettings crmDeleteSettings) {
            super(crmDeleteSettings);
        }

        @Override
        protected void setupTask(SumTask task) {
            // Only the CRM delete mode is set; the add and update modes stay SKIP.
            CrmDeleteSettings crmDeleteSettings = (CrmDeleteSettings)this.settings;
            task.setCrmDelMode(EnumTypesConverter.toVccType(crmDeleteSettings.getCrmDeleteMode()));
        }
    }
    
    public abstract static class DispositionsImportHandler extends DataImporterHandler {
        protected final PDCampaignValue           campaignValue;
        protected final BasicImportSettings settings;

        public DispositionsImportHandler(PDCampaignValue campaignValue, BasicImportSettings settings) {
            this.campaignValue = campaignValue;
            this.settings = settings;
        }

        @Override
        protected SumSchedule initSchedule() {
            return commonRealtimeSchedule(SumImportType.DISPOSITIONS, settings);
        }
        
        @Override
        String getObjectName() {
            return formatString("campaign \"%s\" dispositions", campaignValue.getName());
        }
    }
    
    public static class DispositionsUpdateHandler extends DispositionsImportHandler {
        
        public DispositionsUpdateHandler(PDCampaignValue campaignValue, DispositionsUpdateSettings dispositionsUpdateSettings) {
            super(campaignValue, dispositionsUpdateSettings);
        }
        
        @Override
        protected void setupTask(SumTask task) {
            DispositionsUpdateSettings dispositionsUpdateSettings = (DispositionsUpdateSettings) this.settings;
            // The task targets exactly one campaign, given as a single-element list.
            task.setCampaignsIds(Arrays.asList(campaignValue.getId()));
            task.setDispUpdMode(EnumTypesConverter.toVccType(dispositionsUpdateSettings.getDispositionsUpdateMode()));
            // When no warning is wanted for a missing CRM match, NOT_EXISTS is dropped from the
            // three default flags, leaving EXISTS and MULTI_MATCH.
            if (!dispositionsUpdateSettings.isWarnIfNoCrmMatchFound()) {
                Set<WarningFlag> newWarnFlags = EnumSet.copyOf(task.getWarnFlags());
                newWarnFlags.remove(WarningFlag.NOT_EXISTS);
                task.setWarnFlags(newWarnFlags);
            }

            ((SumMapping) task.getAuxEntity()).setDispColumn(dispositionsUpdateSettings.getDispositionColumnNumber());
            ((SumMapping) task.getAuxEntity()).setUserDispName(dispositionsUpdateSettings.getCommonDispositionValue());
            ((SumMapping) task.getAuxEntity()).setUseUserDisp(dispositionsUpdateSettings.isUpdateToCommonDisposition());
        }
        }

    /**
     * The session answers with a Boolean, and a null answer means the identifier is unknown. Any
     * exception from the session call becomes an internal fault. The null check sits outside the
     * try, so UnknownIdentifierException is not wrapped.
     */
    public boolean isImportRunning(String identifier) throws UnknownIdentifierException, ServerException {
        Boolean result;
        try {
            result = session.wsIsScheduleRunning(identifier);

        } catch (Exception e) {
            throw internalFault(e);
        }
        if (result == null) {
            throw new UnknownIdentifierException(identifier);
        }
        return result.booleanValue();
    }

    /**
     * Refuses while the import is still running, then fetches the result and checks that it
     * belongs to the requested import type. For example, an identifier from a CRM import requested
     * as CALL_LIST fails with IncorrectArgumentException.
     */
    public ImportResult getImportResult(String identifier, SumImportType importType)throws UnknownIdentifierException, IncorrectArgumentException, ServerException, ResultIsNotReadyException {
        ImportResult result = null;
        try {
            if (isImportRunning(identifier)) {
                throw new ResultIsNotReadyException();
            }
            result = session.wsGetScheduleResult(identifier);
        }
        catch (UnknownIdentifierException e) {
            throw e;
        } catch (ResultIsNotReadyException e) {
            throw e;
        } catch (Exception e) {
            throw internalFault(e);
        }
        // A null result for an import that is no longer running is treated as an unknown
        // identifier.
        if (result == null) {
            throw new UnknownIdentifierException(identifier);
        }
        log.debug(String.format("result object type is %s, import type is %s", result.objectType, importType) );
        if (result.objectType != importType) {
            throw new IncorrectArgumentException(formatString("Import identifier is for %s import, but requested for %s import", result.objectType, importType));
        }
        return result;
    }

}
