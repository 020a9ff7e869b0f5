package com.syratec.cc.ui.admin.common;

import com.syratec.cc.interfaces.CantCancelScheduledUpdateException;
import com.syratec.cc.interfaces.ObjectAlreadyLockedException;
import com.syratec.cc.interfaces.ScheduleNotFoundException;
import com.syratec.cc.interfaces.ScheduleNotQueuedException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.ObjectIdentifier;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.scheduler.sum.SumAppClasses.SumSchedule;
import com.syratec.scheduler.sum.SumStatus;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;

import java.text.MessageFormat;
import java.util.Collection;

import org.apache.log4j.Level;

/**
 * Contains common methods related to management of schedules.
 */
public final class ScheduleManager
{
    private static final Logger LOG = new Logger(ScheduleManager.class);

    /**
     * Hidden default constructor.
     */
    private ScheduleManager()
    {
        super();
    }

    /**
     * Checks schedule overdue state.
     *
     * @param schedule schedule
     * @return true if schedule is overdue, false otherwise
     */
    public static boolean isOverdue(SumSchedule schedule)
    {
        // Overdue means the schedule is enabled but has no next run time. A disabled schedule with
        // no next run time does not count as overdue.
        return schedule.getEnabled() && schedule.getNextRunTime() == null;
    }

    /**
     * Checks schedule processing state.
     *
     * @param schedule schedule
     * @return true if schedule is processing, false otherwise
     */

    public static boolean isScheduleProcessing(SumSchedule schedule)
    {
        // A positive status means processing, so a status of 0 or below, or a null schedule, means
        // idle.
        return schedule != null && schedule.getStatus() > 0L;
    }

    /**
     * Returns schedule state.
     *
     * @param schedule schedule
     * @return schedule state
     */
    public static ScheduleState getScheduleState(SumSchedule schedule)
    {
        // A realtime schedule that isn't processing falls through every branch and stays NONE.
        ScheduleState state = ScheduleState.NONE;

        if (schedule == null)
        {
            state = ScheduleState.NONE;
        }
        else if (isScheduleProcessing(schedule))
        {
            state = ScheduleState.PROCESSING;
        }
        else if (! schedule.getType().isRealtime())
        {
            // Overdue is tested before enabled because every overdue schedule is also enabled.
            // Swapping the two checks would hide the overdue state.
            if (isOverdue(schedule))
            {
                state = ScheduleState.SCHEDULED_OVERDUE;
            }
            else if (schedule.getEnabled())
            {
                state = ScheduleState.SCHEDULED_ENABLED;
            }
            else
            {
                state = ScheduleState.SCHEDULED_DISABLED;
            }
        }
        return state;
    }

    /**
     * Combines the states of several schedules. Any processing schedule wins at once, then
     * enabled, then disabled, then overdue. An empty collection gives NONE.
     */
    public static ScheduleState getScheduleState(Collection<SumSchedule> schedules)
    {
        int enabledFtpSchedules = 0;
        int disabledFtpSchedules = 0;
        int overdueFtpSchedules = 0;
        for (SumSchedule schedule : schedules)
        {
            // NONE is not listed in the switch, so realtime idle schedules and null entries add
            // nothing to the counts.
            switch(getScheduleState(schedule))
            {
                case PROCESSING:
                    return ScheduleState.PROCESSING;
                case SCHEDULED_ENABLED:
                    ++enabledFtpSchedules;
                    break;
                case SCHEDULED_OVERDUE:
                    ++overdueFtpSchedules;
                    break;
                case SCHEDULED_DISABLED:
                    ++disabledFtpSchedules;
                    break;
            }
        }
        // An enabled schedule outranks an overdue one. For example, one enabled and two overdue
        // schedules give SCHEDULED_ENABLED.
        if (enabledFtpSchedules > 0)
        {
            return ScheduleState.SCHEDULED_ENABLED;
        }
        else if (disabledFtpSchedules > 0)
        {
            return ScheduleState.SCHEDULED_DISABLED;
        }
        else
        {
            return overdueFtpSchedules > 0 ?
                    ScheduleState.SCHEDULED_OVERDUE :
                    ScheduleState.NONE;
        }
    }

    /**
     * Returns true if at least one processing schedule has a status that SumStatus allows to be
     * cancelled. An empty collection returns false.
     */
    public static boolean scheduleCanBeCanceled(Collection<SumSchedule> schedules)
    {
        for (SumSchedule s : schedules)
        {
            if (getScheduleState(s) == ScheduleState.PROCESSING)
            {
                if (SumStatus.scheduleCanBeCanceled(s.getStatus()))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Cancles update specified by id.
     *
     * @param scheduleId scheduleId
     * @param admin      administrator
     */
    public static void cancelUpdate(Long scheduleId, CCAdministrator admin)
    {
        LOG.entering(Level.TRACE, "cancelUpdate", new Object[] { scheduleId, admin });

        try
        {
            // A not-found or not-queued schedule is only logged, with no dialog. Only the
            // cannot-cancel case and unexpected errors are shown to the user.
            admin.cancelUpdate(scheduleId);
        }
        catch (ScheduleNotFoundException e)
        {
            LOG.warn("cancelUpdate", e);
        }
        catch (ScheduleNotQueuedException e)
        {
            LOG.warn("cancelUpdate", e);
        }
        catch (CantCancelScheduledUpdateException e)
        {
            LOG.warn("cancelUpdate", e);

            UIUtils.showErrorMessage(admin.getClientFrame(), Messages.ERR_CANT_CANCEL_UPDATE);
        }
        catch (Exception e)
        {
            LOG.error("cancelUpdate", e);

            Utils.displayError(admin.getClientFrame(), Strings.ACTION_CANCEL_UPDATE, e, false);
        }
    }

    /**
     * Cancels updates specified by id and type of object.
     *
     * @param objectIdentifier identifies object
     * @param admin            administrator
     */
    public static void cancelUpdates(ObjectIdentifier objectIdentifier, CCAdministrator admin)
    {
        LOG.entering(Level.TRACE, "cancelUpdates", new Object[] { objectIdentifier, admin });

        try
        {
            // Unlike cancelUpdate, unexpected failures here are only logged and never shown to the
            // user.
            admin.cancelUpdates(objectIdentifier);
        }
        catch (CantCancelScheduledUpdateException e)
        {
            LOG.warn("cancelUpdates", e);

            UIUtils.showErrorMessage(admin.getClientFrame(), Messages.ERR_CANT_CANCEL_UPDATE);
        }
        catch (Exception e)
        {
            LOG.error("cancelUpdates", e);
        }
    }

    /**
     * Locks realtime schedule associated with object indetified by id.<br/>
     * Throws exception if schedule can not be locked or some other problem occurs.<br/>
     * Ex: object is locked by another user or object already locked by CCA.<br/>
     *
     * @param scheduleName schedule identifier
     * @param admin        administrator
     * @throws LockException if object can't be locked
     */
    public static void lockRealtimeSchedule(String scheduleName, CCAdministrator admin) throws LockException
    {
        lockIdentifiedSchedule(scheduleName, admin);
    }

    /**
     * Unlocks realtime schedule assoicated with object indetified by id<br/>
     *
     * @param scheduleName Schedule identifier
     * @param admin        administrator
     */
    public static void unlockRealtimeSchedule(String scheduleName, CCAdministrator admin)
    {
        unlockIdentifiedSchedule(scheduleName, admin);
    }

    /**
     * Locks non-realtime schedule associated with object indetified by id.<br/>
     * Throws exception if schedule can not be locked or some other problem occurs.<br/>
     * Ex: object is locked by another user or object already locked by CCA.<br/>
     *
     * @param scheduleId schedule identifier
     * @param admin      administrator
     * @throws LockException if object can't be locked
     */
    public static void lockSchedule(Long scheduleId, CCAdministrator admin) throws LockException
    {
        lockIdentifiedSchedule(scheduleId, admin);
    }

    /**
     * Unlocks non-realtime schedule associated with object identified by id.
     *
     * @param scheduleId schedule identifier
     * @param admin      administrator
     */
    public static void unlockSchedule(Long scheduleId, CCAdministrator admin)
    {
        unlockIdentifiedSchedule(scheduleId, admin);
    }

    /**
     * Locks schedule indetified by id.<br/>
     * Throws exception if schedule can not be locked or some other problem occurs.<br/>
     * Ex: object is locked by another user or object already locked by CCA.<br/>
     *
     * @param scheduleIdentifier schedule identifier
     * @param admin              administrator
     * @throws LockException if schedule can't be locked
     */
    private static void lockIdentifiedSchedule(Object scheduleIdentifier, CCAdministrator admin) throws LockException
    {
        LOG.entering("lockIdentifiedSchedule", new Object[] { scheduleIdentifier, admin });

        try
        {
            // Both the Long ids and the String names are turned into the same string lock key
            // under SUM_SCHEDULE. A null identifier becomes the text "null".
            admin.updateObjectLock(ObjectType.SUM_SCHEDULE, String.valueOf(scheduleIdentifier), true);
        }
        catch (ObjectAlreadyLockedException e)
        {
            // The message names the schedule and the translated lock owner, so the user can see
            // who is already editing it.
            throw new LockException(MessageFormat.format(Messages.ERR_ALREADY_EDITED, com.syratec.cc.ui.i18n.common.Strings.TEXT_SCHEDULE, AdminTranslator.translate(e.getLockOwner())), e);
        }
        catch (Exception e)
        {
            // Any other failure is wrapped with its own message, so callers only have to handle
            // LockException.
            throw new LockException(e.getMessage(), e);
        }
    }

    /**
     * Unlocks schedule indetified by id.<br/>
     * @param scheduleIdentifier schedule identifier
     * @param admin administrator
     */
    public static void unlockIdentifiedSchedule(Object scheduleIdentifier, CCAdministrator admin)
    {
        LOG.entering("unlockIdentifiedSchedule", new Object[] { scheduleIdentifier, admin });

        try
        {
            // Unlock failures are logged and swallowed, so this can be called from cleanup paths
            // without throwing.
            admin.updateObjectLock(ObjectType.SUM_SCHEDULE, String.valueOf(scheduleIdentifier), false);
        }
        catch (Exception e)
        {
            LOG.error("unlockSchedule", e);
        }
    }

    /**
     * Lock exception.
     */
    public static final class LockException extends Exception
    {
        /**
         * The constructor is private, so only this class can create LockException.
         */
        private LockException(String message, Throwable cause)
        {
            super(message, cause);
        }
    }

    /**
     * Schedule states.
     */
    public enum ScheduleState
    {
        /**
         * Corresponds schedule that isn't exist.
         */
        NONE(null, null),

        /**
         * Corresponds schedule that is processing.
         */
        PROCESSING(Strings.TEXT_PROCESSING, Strings.TEXT_PROCESSING),

        /**
         * Corresponds schedule that isn't processing and scheduled.
         */
        SCHEDULED_ENABLED(Strings.TEXT_SCHEDULED_ENABLED, com.syratec.cc.ui.i18n.common.Strings.TEXT_ENABLED),

        /**
         * Corresponds schedule that isn't processing and scheduled, but disabled.
         */
        SCHEDULED_DISABLED(Strings.TEXT_SCHEDULED_DISABLED, com.syratec.cc.ui.i18n.common.Strings.TEXT_DISABLED),

        /**
         * Corresponds schedule that isn't processing and is enabled, but doesn't have next run time.<br/>
         * This means that schedule is overdue.
         *
         * @see ScheduleManager#isOverdue(com.syratec.scheduler.sum.SumAppClasses.SumSchedule)
         */
        SCHEDULED_OVERDUE(Strings.TEXT_SCHEDULED_OVERDUE, com.syratec.cc.ui.i18n.common.Strings.TEXT_OVERDUE);

        private final String shortText;

        private final String longText;

        /**
         * The constructor takes the long text first, but the fields are declared short text first.
         * NONE has null for both texts.
         */
        ScheduleState(String longText, String shortText)
        {
            this.longText = longText;
            this.shortText = shortText;
        }

        public String getLongText()
        {
            return this.longText;
        }

        public String getShortText()
        {
            return this.shortText;
        }
    }
}
