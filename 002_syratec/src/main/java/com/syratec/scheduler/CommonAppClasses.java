/*
 * Adds the timing layer on top of BaseAppClasses. CommonSchedule stores an enabled flag, days of
 * week, start and end dates and a period type, and computes the next run time through
 * DateUtils.calculateNextDate, starting from the current time in the schedule's time zone.
 * updateNextRunTime stores that result as nextRunTime. CommonAuxEntity and CommonTask add no
 * fields and only narrow the generic bounds. clone copies the mutable dates and day set, so a copy
 * can be changed on its own.
 */
package com.syratec.scheduler;

import com.syratec.util.DateUtils;
import com.syratec.util.DayOfWeek;
import com.syratec.util.GeneralMethodsHelper;
import com.syratec.util.PeriodType;

import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.Set;

import org.jboss.logging.Logger;

public abstract class CommonAppClasses {
    /**
     * One logger shared by every nested class.
     */
    protected static final Logger LOG = Logger.getLogger(CommonAppClasses.class);

    public static class CommonAuxEntity extends BaseAppClasses.BaseAppAuxEntity {
        private static final long serialVersionUID = 1L;
    }

    public static class CommonTask<AppAuxEntity extends CommonAuxEntity> extends BaseAppClasses.BaseAppTask<AppAuxEntity> {
        private static final long serialVersionUID = 1L;
    }

    /**
     * Base class for scheduler-related schedule
     *
     * @param <AppAuxEntity> - class of the auxEntity object (@see CommonAuxEntity)
     * @param <AppTask>      - class of the app task (@see CommonTask)
     */
    public static class CommonSchedule<AppAuxEntity extends CommonAuxEntity, AppTask extends CommonTask<AppAuxEntity>>
            extends BaseAppClasses.BaseAppSchedule<AppAuxEntity, AppTask> {
        private static final long serialVersionUID = 1L;

        private boolean enabled = false;
        /**
         * Starts as an empty set, and setDaysOfWeek turns null into an empty set.
         */
        private EnumSet<DayOfWeek> daysOfWeek = EnumSet.noneOf(DayOfWeek.class);
        private Date startDate = null;
        private Date endDate = null;

        private PeriodType periodType = PeriodType.WEEKLY;

        private String customerIp = null;

        @Override
        protected GeneralMethodsHelper.NamedFieldsHolder getObjectFields() {
            // new fields must be added here to take part in "equals", "hashCode" and "toString"
            return super.getObjectFields()
                    .append("enabled", enabled)
                    .append("daysOfWeek", daysOfWeek)
                    .append("startDate", startDate)
                    .append("endDate", endDate)
                    .append("periodType", periodType)
                    .append("customerIp", customerIp);
        }

        /**
         * Calculates the next run time starting from the current moment in the schedule time zone.
         * If forceNewDate is set and the new time is no more than 12 hours after the old one,
         * the calculation is repeated starting 12 hours later.
         * See {@link DateUtils#calculateNextDate(Calendar, Date, Date, PeriodType, Set)}.
         */
        protected final Long calculateNextRunDate(boolean forceNewDate) {
            // getScheduleTimeZone supplies the zone; the base class passes null, and subclasses
            // override it.
            Calendar currTime = DateUtils.getCalendar(getScheduleTimeZone());
            Long oldResult = getNextRunTime();
            Long newResult = DateUtils.calculateNextDate(
                    currTime, getStartDate(),
                    getEndDate(), getPeriodType(), getDaysOfWeek());

            // With no previous run time, or no next date found, the new value is returned without
            // the 12-hour check.
            if ((newResult == null) || (oldResult == null)) {
                return newResult;
            }

            // 43200000 ms = 12 hours
            if (forceNewDate && ((newResult - oldResult) <= 43200000L)) {
                LOG.info(String.format("calculateNextDate(): difference between old and new run dates is less than 12 hours (%d and %d). " +
                                "Recalculate for the next day.",
                        oldResult, newResult));

                // Example: old run time T and new result T plus 6 hours differ by 21600000, which
                // is at most 43200000, so the calculation is repeated from now plus 12 hours. A
                // new result earlier than the old one gives a negative difference and is also
                // recalculated.
                currTime.add(java.util.Calendar.HOUR_OF_DAY, 12);

                newResult = DateUtils.calculateNextDate(
                        currTime, getStartDate(),
                        getEndDate(), getPeriodType(), getDaysOfWeek());
            }

            return newResult;
        }

        protected String getScheduleTimeZone() {
            return null;
        }

        /**
         * Updates the next run time using {@link #calculateNextRunDate(boolean)}.
         */
        public void updateNextRunTime(boolean forceNewDate) {
            // The result may be null, which then clears nextRunTime.
            setNextRunTime(calculateNextRunDate(forceNewDate));
        }

        public PeriodType getPeriodType() {
            return periodType;
        }

        public void setPeriodType(PeriodType type) {
            // The period type, enabled flag, days and dates all mark the schedule modified.
            modified();
            this.periodType = type;
        }

        public String getCustomerIp() {
            return this.customerIp;
        }

        public void setCustomerIp(String customerIp) {
            // Unlike the other timing fields, changing the customer IP does not call modified().
            this.customerIp = customerIp;
        }

        public boolean getEnabled() {
            return this.enabled;
        }

        public void setEnabled(boolean enabled) {
            modified();
            this.enabled = enabled;
        }

        public Set<DayOfWeek> getDaysOfWeek() {
            // Returns the stored set itself, so changes made through it bypass modified().
            return daysOfWeek;
        }

        public void setDaysOfWeek(EnumSet<DayOfWeek> daysOfWeek) {
            modified();
            this.daysOfWeek = (daysOfWeek != null) ? daysOfWeek : EnumSet.noneOf(DayOfWeek.class);
        }

        public Date getStartDate() {
            return this.startDate;
        }

        public void setStartDate(Date startDate) {
            modified();
            this.startDate = startDate;
        }

        public Date getEndDate() {
            return this.endDate;
        }

        public void setEndDate(Date endDate) {
            modified();
            this.endDate = endDate;
        }

        @Override
        @SuppressWarnings("unchecked")
        public CommonSchedule<AppAuxEntity, AppTask> clone() {
            CommonSchedule<AppAuxEntity, AppTask> result = (CommonSchedule<AppAuxEntity, AppTask>) super.clone();
            // Date and EnumSet are mutable, so they are copied; otherwise the clone and the
            // original would share them.
            result.startDate = startDate != null ? (Date) startDate.clone() : null;
            result.endDate = endDate != null ? (Date) endDate.clone() : null;
            result.daysOfWeek = daysOfWeek != null ? EnumSet.copyOf(daysOfWeek) : EnumSet.noneOf(DayOfWeek.class);
            return result;
        }
    }
}
