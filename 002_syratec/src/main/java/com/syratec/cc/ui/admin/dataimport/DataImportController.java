/*
 * Combines the real-time update and schedule sub-controllers and adds a menu item that cancels
 * running updates for one object. The admin and object identifier are both taken from the
 * real-time callback. The admin and identifier are used when the cancel action runs and when the
 * cancel item's enabled state is queried. The item is enabled only while the object's schedules
 * are processing, the caller's menuEnabler allows it, and the schedules can be canceled.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.ObjectIdentifier;
import com.syratec.cc.ui.admin.common.ScheduleManager;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.helper.Supplier;
import com.syratec.scheduler.sum.SumAppClasses;
import com.syratec.util.Logger;

import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

public class DataImportController {

    private static final Logger LOG = new Logger(DataImportController.class);

    private final CCAdministrator admin;
    private final ObjectIdentifier objectIdentifier;
    private final RealTimeUpdateController realTimeUpdateController;
    private final ScheduleController scheduleController;

    private final Supplier<Boolean> menuEnabler;
    private final Supplier<Boolean> cancelUpdateMenuEnabler;
    private final JMenuItem miCancelUpdate;

    public DataImportController(RealTimeUpdateController.Callback realTimeCallback, ScheduleController.Callback scheduleCallback, Supplier<Boolean> menuEnabler) {
        LOG.entering("<init>", realTimeCallback, scheduleCallback);
        this.objectIdentifier = realTimeCallback.getObjectIdentifier();
        this.admin = realTimeCallback.getAdmin();
        this.menuEnabler = menuEnabler;
        // Wraps the caller's enabler so that the cancel item also depends on the current schedule
        // state.
        this.cancelUpdateMenuEnabler = new CancelUpdateMenuEnabler(menuEnabler);
        this.realTimeUpdateController = new RealTimeUpdateController(realTimeCallback);
        this.scheduleController = new ScheduleController(scheduleCallback);
        this.miCancelUpdate = createCancelMenu();
    }

    public JMenuItem getScheduleMenu() {
        return scheduleController.getScheduleMenu();
    }

    public JMenuItem getRealtimeUpdateMenu() {
        return realTimeUpdateController.getMenu();
    }

    public JMenuItem getCancelUpdateMenu() {
        return miCancelUpdate;
    }

    /**
     * Refreshes only the schedule sub-controller; the real-time controller is not touched here.
     */
    public void update() {
        scheduleController.update();
    }

    public Supplier<Boolean> getMenuEnabler() {
        return menuEnabler;
    }

    public Supplier<Boolean> getCancelUpdateMenuEnabler() {
        return cancelUpdateMenuEnabler;
    }

    /**
     * True while either sub-controller is in its configuring state.
     */
    public boolean isConfiguring() {
        return realTimeUpdateController.isConfiguring()
                || scheduleController.isConfiguring();
    }

    private JMenuItem createCancelMenu() {
        return new JMenuItem(new AbstractAction(Strings.ACTION_CANCEL_UPDATE) {
            @Override
            public void actionPerformed(ActionEvent e) {
                cancelUpdate();
            }
        });
    }

    /**
     * Cancels the updates for the identifier and admin captured at construction.
     */
    private void cancelUpdate() {
        LOG.entering("cancelUpdate");
        ScheduleManager.cancelUpdates(objectIdentifier, admin);
    }

    /**
     * Enables the cancel menu only while an update is processing and can be canceled.
     */
    private final class CancelUpdateMenuEnabler implements Supplier<Boolean> {

        private final Supplier<Boolean> menuEnabler;

        CancelUpdateMenuEnabler(Supplier<Boolean> menuEnabler) {
            this.menuEnabler = menuEnabler;
        }

        @Override
        public Boolean get() {
            // Reads the schedules fresh from the admin's object cache on each call, so the result
            // follows the current schedule state.
            Collection<SumAppClasses.SumSchedule> schedules = admin.getObjectsCache().getScheduledObjects().getSchedules(objectIdentifier);
            // Evaluated left to right and short-circuited: if the state is not PROCESSING, neither
            // the wrapped enabler nor the cancelability check runs.
            return ScheduleManager.getScheduleState(schedules) == ScheduleManager.ScheduleState.PROCESSING
                    && menuEnabler.get() && ScheduleManager.scheduleCanBeCanceled(schedules);
        }
    }

}
