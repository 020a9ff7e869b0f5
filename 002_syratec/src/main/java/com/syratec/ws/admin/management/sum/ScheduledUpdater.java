/*
 * Builds a SUM scheduled import from web-service settings and registers it through the admin
 * session. Callers set the schedule and FTP settings, then call addSchedule, which runs
 * createSchedule. That fills a SumSchedule with timing and FTP credentials, fills a SumTask with
 * every mode set to SKIP, applies the shared import settings and field mapping, and finally lets
 * the subclass customize both. Session exceptions are translated into web-service exceptions, and
 * anything unmatched becomes an internal fault.
 */
package com.syratec.ws.admin.management.sum;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.ScheduleCreationException;
import com.syratec.cc.interfaces.ScheduleDeletionException;
import com.syratec.cc.interfaces.ScheduleInvalidCrmFieldException;
import com.syratec.cc.interfaces.ScheduleIsProcessingException;
import com.syratec.cc.interfaces.ScheduleNotFoundException;
import com.syratec.cc.interfaces.ScheduleUpdationException;
import com.syratec.scheduler.AppType;
import com.syratec.scheduler.ScheduleType;
import com.syratec.scheduler.sum.SumAppClasses;
import com.syratec.scheduler.sum.SumAppClasses.CallNowFilter;
import com.syratec.scheduler.sum.SumAppClasses.CallbackSettings;
import com.syratec.scheduler.sum.SumAppClasses.CrmAddMode;
import com.syratec.scheduler.sum.SumAppClasses.CrmDelMode;
import com.syratec.scheduler.sum.SumAppClasses.CrmUpdMode;
import com.syratec.scheduler.sum.SumAppClasses.DispUpdMode;
import com.syratec.scheduler.sum.SumAppClasses.ListAddMode;
import com.syratec.scheduler.sum.SumAppClasses.ListDelMode;
import com.syratec.scheduler.sum.SumAppClasses.SumMapping;
import com.syratec.scheduler.sum.SumAppClasses.SumMappingField;
import com.syratec.scheduler.sum.SumAppClasses.SumSchedule;
import com.syratec.scheduler.sum.SumAppClasses.SumTask;
import com.syratec.scheduler.sum.SumAppClasses.WarningFlag;
import com.syratec.util.ExceptionUtils;
import com.syratec.util.Logger;
import com.syratec.ws.admin.exceptions.BaseScheduleExeption;
import com.syratec.ws.admin.exceptions.ImportInProgressException;
import com.syratec.ws.admin.exceptions.ScheduleOperationFailedException;
import com.syratec.ws.admin.management.AdminSessionHelper;
import com.syratec.ws.admin.management.EnumTypesConverter;
import com.syratec.ws.admin.management.TypesConverter;
import com.syratec.ws.admin.service.BasicImportSettings;
import com.syratec.ws.admin.service.DayOfWeek;
import com.syratec.ws.admin.service.FieldEntry;
import com.syratec.ws.admin.service.FtpImportSettings;
import com.syratec.ws.admin.service.SchedulePeriodType;
import com.syratec.ws.admin.service.ScheduleSettings;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServerExceptionFactory;
import com.syratec.ws.validators.ObjectValidator;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.Set;

public abstract class ScheduledUpdater {
    private final Logger log = new Logger(ScheduledUpdater.class);
    protected final AdminSessionHelper helper;
    /**
     * Null until setScheduleSettings is called; createSchedule dereferences it, as it does
     * ftpSettings, so both setters must run before addSchedule.
     */
    protected ScheduleSettings scheduleSettings;
    protected FtpImportSettings ftpSettings;
    private final ScheduleType scheduleType;
    /**
     * Three minutes in milliseconds (3 * 60 * 1000 = 180000), used as the end-date offset of the
     * default schedule.
     */
    private static final int ADD_TO_TIME_VALUE = 3 * 60 * 1000;

    public ScheduledUpdater(final AdminSessionHelper helper, final ScheduleType scheduleType) {
        this.helper = helper;
        this.scheduleType = scheduleType;
    }

    public void setFtpSettings(final FtpImportSettings ftpSettings) {
        this.ftpSettings = ftpSettings;
    }

    public void setScheduleSettings(final ScheduleSettings scheduleSettings) {
        this.scheduleSettings = scheduleSettings;
        // Passing null installs the default settings, so after this call the field is never null.
        if (this.scheduleSettings == null) {
            this.scheduleSettings = getDefaultScheduleSettings();
        }
    }

    private static ScheduleSettings getDefaultScheduleSettings() {
        final ScheduleSettings settings = new ScheduleSettings();
        // Start and run-after are immediate and the end date is three minutes ahead, which gives a
        // daily schedule over all days with a short window that starts at once.
        final Date now = new Date(System.currentTimeMillis() + ADD_TO_TIME_VALUE);
        settings.setStartDate(SumAppClasses.IMMEDIATE_EXECUTION_DATE);
        settings.setRunAfter(SumAppClasses.IMMEDIATE_EXECUTION_DATE);
        settings.setEndDate(now);
        settings.setPeriodType(SchedulePeriodType.DAILY);
        settings.setDaysOfWeek(DayOfWeek.AllDays);
        return settings;
    }

    /**
     * Maps session-layer schedule exceptions to web-service ones, and treats an invalid CRM field
     * as a failed update. Any other exception falls through without a throw, leaving the caller to
     * handle it.
     */
    private static void handleScheduleException(final String scheduleName, final Exception ex) throws BaseScheduleExeption, ImportInProgressException {
        if (ex instanceof ScheduleCreationException) {
            throw new ScheduleOperationFailedException(scheduleName, ScheduleOperationFailedException.OperationType.Add, ex.getMessage());
        } else if (ex instanceof ScheduleUpdationException) {
            throw new ScheduleOperationFailedException(scheduleName, ScheduleOperationFailedException.OperationType.Update, ex.getMessage());
        } else if (ex instanceof ScheduleDeletionException) {
            throw new ScheduleOperationFailedException(scheduleName, ScheduleOperationFailedException.OperationType.Remove, ex.getMessage());
        } else if (ex instanceof ScheduleInvalidCrmFieldException) {
            throw new ScheduleOperationFailedException(scheduleName, ScheduleOperationFailedException.OperationType.Update, ex.getMessage());
        } else if (ex instanceof ScheduleNotFoundException) {
            throw new com.syratec.ws.admin.exceptions.ScheduleNotFoundException(scheduleName);
        } else if (ex instanceof ScheduleIsProcessingException) {
            throw new ImportInProgressException(ex.getMessage());
        }
    }

    public void addSchedule() throws BaseScheduleExeption, ServerException, ImportInProgressException, ValidationException {
        try {
            final CCExtendedAdminSession session = helper.session;
            final SumSchedule schedule = createSchedule();
            // FtpFastWS schedules skip ObjectValidator; every other type is validated before it
            // reaches the session.
            if (schedule.getType() != ScheduleType.FtpFastWS) {
                ObjectValidator.validateSumSchedule(schedule);
            }
            log.info("New scheduled for add, type " + schedule.getType());
            session.addFtpSchedule(schedule);
            log.info("Scheduled added");
        } catch (final Exception ex) {
            log.warn("Failed to add schedule", ex);
            // The order matters: validation errors are rethrown first, then recognized session
            // exceptions are mapped, and only what neither step handles becomes an internal fault.
            // The mapped exceptions receive an empty schedule name.
            ExceptionUtils.throwIfInstance(ex, ValidationException.class);
            handleScheduleException("", ex);
            throw ServerExceptionFactory.internalFault(ex);
        }
    }

    private static EnumSet<com.syratec.util.DayOfWeek> toVccDaysOfWeek(final Set<DayOfWeek> daysOfWeek) {
        // Converts each web-service day in turn; the EnumSet drops duplicates, and an empty input
        // yields an empty set.
        final EnumSet<com.syratec.util.DayOfWeek> result = EnumSet.noneOf(com.syratec.util.DayOfWeek.class);
        for (final DayOfWeek day : daysOfWeek) {
            final com.syratec.util.DayOfWeek vccDay = TypesConverter.toVccDayOfWeek(day);
            result.add(vccDay);
        }
        return result;
    }

    // takes the day from date and the hour and minute from time
    private static Date mergeDateTime(final Date date, final Date time) {
        // Uses the default time zone, and seconds and milliseconds stay as they are in date, e.g.
        // a date at 09:00:15 merged with a time of 14:30 gives that day at 14:30:15.
        final Calendar result = Calendar.getInstance();
        result.setTime(date);
        final Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTime(time);
        result.set(Calendar.HOUR_OF_DAY, timeCalendar.get(Calendar.HOUR_OF_DAY));
        result.set(Calendar.MINUTE, timeCalendar.get(Calendar.MINUTE));
        return result.getTime();
    }

    private static void initSumSchedule(final SumSchedule schedule, final ScheduleSettings scheduleSettings) {
        final EnumSet<com.syratec.util.DayOfWeek> daysOfWeek;
        daysOfWeek = toVccDaysOfWeek(scheduleSettings.getDaysOfWeek());
        schedule.setDaysOfWeek(daysOfWeek);
        // startDate supplies the day, and runAfter supplies the hour and minute of the schedule's
        // start.
        final Date mergedDateAndTime = mergeDateTime(scheduleSettings.getStartDate(), scheduleSettings.getRunAfter());
        schedule.setStartDate(mergedDateAndTime);
        schedule.setEndDate(scheduleSettings.getEndDate());
        schedule.setPeriodType(EnumTypesConverter.toVccType(scheduleSettings.getPeriodType()));
        schedule.setAppType(AppType.SUM);
        schedule.setEnabled(true);
    }

    private static void initSumScheduleFtpSettings(final SumSchedule schedule, final SumTask task, final FtpImportSettings ftpSettings) {
        schedule.getFtCredentials().setHost(ftpSettings.getHostname());
        schedule.getFtCredentials().setUser(ftpSettings.getUsername());
        // A null password is stored as an empty string; the FTP path becomes the task's file name.
        schedule.getFtCredentials().setPassword(ftpSettings.getPassword() != null ? ftpSettings.getPassword() : "");
        task.setFileName(ftpSettings.getPath());
    }

    private static void initSumTask(final SumTask task) {
        // Baseline where every add, update and delete mode is SKIP, so a task changes nothing
        // unless customScheduleInit enables a mode; the three warning flags are always requested.
        task.setCallNowFilter(CallNowFilter.NONE);
        task.setCrmAddMode(CrmAddMode.SKIP);
        task.setCrmDelMode(CrmDelMode.SKIP);
        task.setCrmUpdMode(CrmUpdMode.SKIP);
        task.setDispUpdMode(DispUpdMode.SKIP);
        task.setListAddMode(ListAddMode.SKIP);
        task.setListDelMode(ListDelMode.SKIP);
        task.setWarnFlags(Arrays.asList(WarningFlag.EXISTS, WarningFlag.MULTI_MATCH, WarningFlag.NOT_EXISTS));
    }

    private static void initFieldMapping(final SumTask task, final Collection<FieldEntry> fieldsMapping) {
        final SumMapping mapping = new SumMapping();
        mapping.setAppType(AppType.SUM);
        // The call-now column is left null here; the list modify updater fills it in later through
        // the aux entity.
        mapping.setCallNowColumn(null);
        final Collection<SumMappingField> sumFieldsMapping = new ArrayList<>(fieldsMapping.size());
        for (final FieldEntry fieldEntry : fieldsMapping) {
            sumFieldsMapping.add(TypesConverter.toSumMappingField(fieldEntry));
        }
        mapping.setFieldsList(sumFieldsMapping);
        task.setAuxEntity(mapping);
    }

    protected static void initCommonAttributes(final BasicImportSettings basicSettings, final SumSchedule schedule, final SumTask task) {
        schedule.setEmails(basicSettings.getReportEmail());
        task.setCallNowFilter(CallNowFilter.NONE);
        task.setSeparator(basicSettings.getSeparator());
        // A header line maps to one skipped line, otherwise none are skipped.
        task.setSkipLines(basicSettings.isSkipHeaderLine() ? 1 : 0);
        task.setCountryCode(basicSettings.getCountryCode());
        task.setCallbackSettings(new CallbackSettings(basicSettings.getCallbackUrl(), basicSettings.getCallbackAuthProfileName(), EnumTypesConverter.toVccType(basicSettings.getCallbackFormat())));
    }

    protected abstract void customScheduleInit(final SumSchedule schedule, final SumTask task);

    protected abstract BasicImportSettings getBasicImportSettings();

    protected SumSchedule createSchedule() {
        final SumSchedule schedule = new SumSchedule();
        final SumTask task = new SumTask();
        final BasicImportSettings basicSettings = getBasicImportSettings();
        // Every schedule built here gets this fixed name.
        schedule.setName("Scheduled update");
        schedule.setType(scheduleType);
        initSumSchedule(schedule, scheduleSettings);
        initSumScheduleFtpSettings(schedule, task, ftpSettings);
        initSumTask(task);
        initCommonAttributes(basicSettings, schedule, task);
        initFieldMapping(task, basicSettings.getFieldsMapping());
        // Called last, after the defaults and the mapping, so subclasses can replace any SKIP mode
        // and read the SumMapping aux entity; the task is attached to the schedule only after this
        // call.
        customScheduleInit(schedule, task);
        schedule.setTask(task);
        return schedule;
    }
}
