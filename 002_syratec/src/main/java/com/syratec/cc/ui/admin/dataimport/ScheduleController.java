/*
 * Builds a menu item whose text counts the current object's enabled, non-overdue FTP schedules
 * against all of its FTP schedules. The item's action opens a schedules dialog through
 * WindowSingletonManager, and the dialog sends its create, copy, edit, remove, enable and cancel
 * actions back here through ScheduleActionsCallback. Edit, remove and enable look the schedule up
 * in the objects cache, lock it through ScheduleManager, refuse if it is processing, send the
 * change through the administrator, and unlock in a finally block. Create and edit run a wizard
 * over a DataImportModel converted from the schedule, and copy the result back only when the
 * wizard finishes. The isConfiguring flag is raised for the span of create and edit.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.interfaces.ScheduleIsProcessingException;
import com.syratec.cc.interfaces.ScheduleNotFoundException;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.ObjectIdentifier;
import com.syratec.cc.ui.admin.ScheduledObjects;
import com.syratec.cc.ui.admin.common.ScheduleManager;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.scheduler.ScheduleType;
import com.syratec.scheduler.sum.SumAppClasses.SumSchedule;
import com.syratec.ui.AbstractWindowHandler;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIUtils;
import com.syratec.ui.WindowSingletonManager;
import com.syratec.ui.wizard.Wizard;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.EnumSet;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * The host supplies, through Callback, the administrator, the object identity and name, fresh
 * schedule values and the wizard, so this controller holds no schedule data of its own.
 */
public class ScheduleController {

    private static final Logger LOG = new Logger(ScheduleController.class);

    private final Callback callback;

    /**
     * Created lazily by getScheduleMenu and then reused; while it is still null, update() has
     * nothing to refresh.
     */
    private JMenuItem miSchedule;

    /** true while a schedule is being configured. */
    private boolean isConfiguring;

    ScheduleController(Callback callback) {
        LOG.entering("<init>", callback);
        this.callback = callback;
    }

    /**
     * Returns a menu item that displays a dialog for schedules management.
     * 
     * @return the {@link JMenuItem}
     */
    JMenuItem getScheduleMenu() {
        // The same item is returned on every call, but its enabled state is recomputed each time,
        // so an activity ban set after the first call still disables it.
        if (miSchedule == null) {
            miSchedule = createScheduleMenu();
        }
        miSchedule.setEnabled(!callback.getAdmin().isActivityBanned());
        return miSchedule;
    }

    /**
     * Updates the schedule menu text.
     */
    void update() {
        if (miSchedule != null) {
            ((AbstractAction) miSchedule.getAction()).putValue(Action.NAME, createMenuText());
        }
    }

    /**
     * @return {@code true} if a schedule is currently being configured.
     */
    boolean isConfiguring() {
        return isConfiguring;
    }

    private String createMenuText() {
        int count = 0;
        int enabledCount = 0;
        // Example: three FTP schedules, one disabled and one enabled but overdue, leave
        // enabledCount at 1 and count at 3, so the pattern is formatted with the arguments (1, 3).
        for (SumSchedule schedule : getScheduledObjects().getFtpSchedules(callback.getObjectIdentifier())) {
            ++count;
            if (schedule.getEnabled() && !ScheduleManager.isOverdue(schedule)) {
                ++enabledCount;
            }
        }
        return MessageFormat.format(Strings.TEXT_SCHEDULED_UPLOADS_COUNT, enabledCount, count);
    }

    private JMenuItem createScheduleMenu() {
        return new JMenuItem(new AbstractAction(createMenuText()) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The window id depends on the object identifier, so the singleton manager tracks
                // the schedules dialog per object.
                String windowId = SchedulesDialog.getWindowId(callback.getObjectIdentifier());
                WindowSingletonManager.getInstance().show(windowId, new AbstractWindowHandler() {
                    @Override
                    public Window create() {
                        // The dialog is owned by the client frame, and its actions come back into
                        // this controller through a new ScheduleActionsCallback.
                        SchedulesDialog dialog = new SchedulesDialog(callback.getAdmin().getClientFrame(),
                                callback.getObjectIdentifier(), new ScheduleActionsCallback());
                        dialog.setVisible(true);
                        return dialog;
                    }
                });
            }
        });
    }

    /**
     * Locks the schedule for the whole wizard session and releases the lock on every exit path,
     * including cancel and failed updates.
     */
    private void editSchedule(Window owner, Long scheduleId) {
        LOG.entering("editSchedule", scheduleId);
        // A null result means a message has already been shown and no lock is held, so there is
        // nothing to unlock here.
        SumSchedule schedule = lockSchedule(owner, scheduleId);
        if (schedule == null) {
            return;
        }
        try {
            // Set inside the try so that the finally block clears it even on the early returns
            // below.
            isConfiguring = true;
            // The processing check runs after the lock is taken, so this return still passes
            // through the finally block and unlocks.
            if (ScheduleManager.isScheduleProcessing(schedule)) {
                UIUtils.showErrorMessage(owner, Messages.ERR_MODIFICATION_IS_DISABLED, callback.getObjectName());
                return;
            }
            // The wizard result is written into a clone, so the object returned by the cache is
            // not the one modified.
            schedule = schedule.clone();
            DataImportModel dataImportModel = DataImportUtils.createDataImportModel(callback.getAdmin());
            ModelConverter.updateModel(dataImportModel, schedule);

            final Wizard wizard = callback.createWizard(owner, dataImportModel, EnumSet.of(DataSource.FTP));
            final int result = wizard.showModalDialog(false);
            // Any return code other than finish abandons the edit without sending anything to the
            // administrator.
            if (result != Wizard.FINISH_RETURN_CODE) {
                return;
            }
            ModelConverter.updateSchedule(schedule, dataImportModel);

            // A missing schedule and a schedule that is processing get their own messages; any
            // other exception goes to the generic error display.
            try {
                callback.getAdmin().updateSchedule(schedule);
            } catch (ScheduleNotFoundException e) {
                LOG.warn("editSchedule", e);
                UIUtils.showErrorMessage(owner, Messages.ERR_THERE_IS_NO_SCHEDULE);
            } catch (ScheduleIsProcessingException e) {
                LOG.warn("editSchedule", e);
                UIUtils.showErrorMessage(owner, Messages.ERR_MODIFICATION_IS_DISABLED, callback.getObjectName());
            } catch (Exception e) {
                showError(owner, Strings.ACTION_EDIT_SCHEDULE, e);
            }
        } finally {
            isConfiguring = false;
            // Unlocks by the original id, which the clone shares.
            unlockSchedule(scheduleId);
        }
    }

    /**
     * No lock is taken because the schedule does not exist on the server yet; the creator may
     * return null, which ends the call after only raising and clearing isConfiguring.
     */
    private void createSchedule(Window owner, boolean setScheduleDefaults, ScheduleValueCreator creator) {
        LOG.entering("createSchedule", owner, creator);
        try {
            isConfiguring = true;
            SumSchedule schedule = creator.create();
            LOG.trace("created schedule value: " + schedule);
            if (schedule == null) {
                return;
            }

            DataImportModel dataImportModel = DataImportUtils.createDataImportModel(callback.getAdmin());
            ModelConverter.updateModel(dataImportModel, schedule);
            // Defaults are applied only for a brand-new schedule; a copy keeps the settings of its
            // source.
            if (setScheduleDefaults) {
                DataImportUtils.resetToDefaults(dataImportModel, callback.getAdmin());
            }

            final Wizard wizard = callback.createWizard(owner, dataImportModel, EnumSet.of(DataSource.FTP));
            final int result = wizard.showModalDialog();
            if (result != Wizard.FINISH_RETURN_CODE) {
                return;
            }

            ModelConverter.updateSchedule(schedule, dataImportModel);

            try {
                callback.getAdmin().addFtpSchedule(schedule);
            } catch (Exception e) {
                LOG.error("createSchedule", e);
                showError(owner, Strings.ACTION_CREATE_SCHEDULE, e);
            }
        } finally {
            isConfiguring = false;
        }
    }

    /**
     * Unlike edit and enable, removal sends only the id, so the cached schedule is not cloned.
     */
    private void removeSchedule(Component owner, Long scheduleId) {
        LOG.entering("removeSchedule", scheduleId);
        SumSchedule schedule = lockSchedule(owner, scheduleId);
        if (schedule == null) {
            return;
        }

        try {
            if (ScheduleManager.isScheduleProcessing(schedule)) {
                UIUtils.showErrorMessage(owner, Messages.ERR_REMOVAL_IS_DISABLED, callback.getObjectName());
                return;
            }
            try {
                callback.getAdmin().removeSchedule(schedule.getId());
            } catch (ScheduleNotFoundException e) {
                LOG.warn("removeSchedule", e);
                UIUtils.showErrorMessage(owner, Messages.ERR_THERE_IS_NO_SCHEDULE);
            } catch (ScheduleIsProcessingException e) {
                LOG.warn("removeSchedule", e);
                UIUtils.showErrorMessage(owner, Messages.ERR_REMOVAL_IS_DISABLED, callback.getObjectName());
            } catch (Exception e) {
                LOG.error("removeSchedule", e);
                showError(owner, Strings.ACTION_REMOVE_SCHEDULE, e);
            }
        } finally {
            // The null-tolerant overload is used, though schedule is non-null at this point
            // because of the check above.
            unlockSchedule(schedule);
        }
    }

    private void enableSchedule(Component owner, Long scheduleId, boolean enabled) {
        LOG.entering("enableSchedule", scheduleId, enabled);
        SumSchedule schedule = lockSchedule(owner, scheduleId);
        if (schedule == null) {
            return;
        }
        try {
            if (ScheduleManager.isScheduleProcessing(schedule)) {
                UIUtils.showErrorMessage(owner, Messages.ERR_MODIFICATION_IS_DISABLED, callback.getObjectName());
                return;
            }
            // Cloning before setEnabled makes the update differ from the cached schedule only in
            // its enabled flag.
            schedule = schedule.clone();
            schedule.setEnabled(enabled);
            try {
                callback.getAdmin().updateSchedule(schedule);
            } catch (ScheduleNotFoundException e) {
                LOG.warn("enableSchedule", e);
                UIUtils.showErrorMessage(owner, Messages.ERR_THERE_IS_NO_SCHEDULE);
            } catch (ScheduleIsProcessingException e) {
                LOG.warn("enableSchedule", e);
                UIUtils.showErrorMessage(owner, Messages.ERR_MODIFICATION_IS_DISABLED, callback.getObjectName());
            } catch (Exception e) {
                LOG.error("enableSchedule", e);
                showError(owner, Strings.ACTION_EDIT_SCHEDULE, e);
            }
        } finally {
            unlockSchedule(schedule);
        }
    }

    /**
     * Delegates straight to ScheduleManager, without the lookup, lock or processing check used by
     * the other actions.
     */
    private void cancelScheduledUpdate(Long scheduleId) {
        LOG.entering("cancelScheduledUpdate", scheduleId);
        ScheduleManager.cancelUpdate(scheduleId, callback.getAdmin());
    }

    private ScheduledObjects getScheduledObjects() {
        return callback.getAdmin().getObjectsCache().getScheduledObjects();
    }

    /**
     * Returns the cached schedule only when it exists and the lock succeeded; a missing schedule
     * gives a warning dialog, a lock failure gives an error dialog, and both return null so
     * callers skip unlocking.
     */
    private SumSchedule lockSchedule(Component owner, Long scheduleId) {
        SumSchedule schedule = getSchedule(scheduleId);
        if (schedule == null) {
            Five9OptionPane.showWarningDialog(owner, Messages.ERR_THERE_IS_NO_SCHEDULE);
            return null;
        }
        try {
            ScheduleManager.lockSchedule(scheduleId, callback.getAdmin());
        } catch (Exception e) {
            LOG.warn("lockSchedule", e);
            UIUtils.showErrorMessage(owner, e);
            return null;
        }
        return schedule;
    }

    private SumSchedule getSchedule(Long scheduleId) {
        return callback.getAdmin().getObjectsCache().getSumSchedules().findById(scheduleId);
    }

    /**
     * Accepts null so a finally block can call it with whatever lockSchedule produced.
     */
    private void unlockSchedule(SumSchedule schedule) {
        if (schedule == null) {
            return;
        }
        unlockSchedule(schedule.getId());
    }

    private void unlockSchedule(Long scheduleId) {
        ScheduleManager.unlockSchedule(scheduleId, callback.getAdmin());
    }

    private void showError(Component parent, String operationName, Exception e) {
        Utils.displayError(parent, operationName, e, false);
    }

    /**
     * Adapts the dialog's callback interface onto this controller's private methods, adding the
     * schedule values used for create and copy.
     */
    private class ScheduleActionsCallback implements SchedulesDialog.Callback {

        @Override
        public String getObjectName() {
            return callback.getObjectName();
        }

        @Override
        public void createSchedule(final Window owner) {
            ScheduleController.this.createSchedule(owner, true/* setScheduleDefaults */, new ScheduleValueCreator() {
                @Override
                public SumSchedule create() {
                    // A new schedule gets the default name, the FtpUI type and a skip-lines count
                    // of 1 before the wizard applies its defaults.
                    SumSchedule schedule = callback.createScheduleValue();
                    schedule.setName(Strings.TEXT_DEFAULT_SCHEDULE_NAME);
                    schedule.setType(ScheduleType.FtpUI);
                    schedule.getTask().setSkipLines(1);
                    return schedule;
                }
            });
        }

        @Override
        public void copySchedule(final Window owner, final Long scheduleId) {
            ScheduleController.this.createSchedule(owner, false/* setScheduleDefaults */, new ScheduleValueCreator() {
                @Override
                public SumSchedule create() {
                    // The source is looked up when the wizard is about to open, so a schedule
                    // deleted meanwhile gives a warning and a null result, which aborts the copy.
                    SumSchedule schedule = getSchedule(scheduleId);
                    if (schedule == null) {
                        Five9OptionPane.showWarningDialog(owner, Messages.ERR_THERE_IS_NO_SCHEDULE);
                        return null;
                    }
                    LOG.debug("schedule to copy: " + schedule);
                    schedule = schedule.copy();
                    // The copy's name is the source name formatted through the shared TEXT_COPY_OF
                    // pattern.
                    schedule.setName(MessageFormat.format(com.syratec.cc.ui.i18n.common.Strings.TEXT_COPY_OF,
                            schedule.getName()));
                    return schedule;
                }
            });
        }

        @Override
        public void editSchedule(Window owner, Long scheduleId) {
            ScheduleController.this.editSchedule(owner, scheduleId);
        }

        @Override
        public void removeSchedule(Window owner, Long scheduleId) {
            ScheduleController.this.removeSchedule(owner, scheduleId);
        }

        @Override
        public void enableSchedule(Window owner, Long scheduleId, boolean enabled) {
            ScheduleController.this.enableSchedule(owner, scheduleId, enabled);
        }

        @Override
        public void cancelScheduledUpdate(Long scheduleId) {
            ScheduleController.this.cancelScheduledUpdate(scheduleId);
        }
    }

    /**
     * Supplies the initial schedule value for createSchedule; returning null cancels the create
     * before any wizard is shown.
     */
    private interface ScheduleValueCreator {
        SumSchedule create();
    }

    /**
     * Implemented by the host view; createScheduleValue must return a non-null schedule whose task
     * is non-null, because the create path sets values on both without a check.
     */
    public interface Callback {
        CCAdministrator getAdmin();

        SumSchedule createScheduleValue();

        String getObjectName();

        ObjectIdentifier getObjectIdentifier();

        Wizard createWizard(Window owner, DataImportModel dataImportModel, Set<DataSource> dataSources);
    }
}
