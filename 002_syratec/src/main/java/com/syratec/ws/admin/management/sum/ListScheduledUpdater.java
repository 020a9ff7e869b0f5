/*
 * Specializes the scheduled-import builder for call lists. The base class assembles a SumSchedule
 * and SumTask, and the two subclasses here bind the task to one list id and turn on either the add
 * and update modes or the delete mode. Callers construct an updater, set its specific settings
 * through the setter, then use the base class setters and addSchedule. The settings object set
 * here is also what getBasicImportSettings returns for the shared fields, so it must be set before
 * a schedule is built.
 */
package com.syratec.ws.admin.management.sum;

import com.syratec.cc.interfaces.PDListValue;
import com.syratec.scheduler.ScheduleType;
import com.syratec.scheduler.sum.SumAppClasses;
import com.syratec.scheduler.sum.SumAppClasses.CallNowFilter;
import com.syratec.scheduler.sum.SumAppClasses.SumImportType;
import com.syratec.scheduler.sum.SumAppClasses.SumSchedule;
import com.syratec.scheduler.sum.SumAppClasses.SumTask;
import com.syratec.ws.admin.management.AdminSessionHelper;
import com.syratec.ws.admin.management.EnumTypesConverter;
import com.syratec.ws.admin.service.BasicImportSettings;
import com.syratec.ws.admin.service.ListDeleteSettings;
import com.syratec.ws.admin.service.ListUpdateSettings;

public abstract class ListScheduledUpdater extends ScheduledUpdater {
    /**
     * Target list; only its id is copied into the task.
     */
    protected PDListValue list;

    public ListScheduledUpdater(final PDListValue list, final AdminSessionHelper helper, final ScheduleType scheduleType) {
        super(helper, scheduleType);
        this.list = list;
    }

    public static final class ListScheduledModifyUpdater extends ListScheduledUpdater {
        private ListUpdateSettings updateSettings;

        public ListScheduledModifyUpdater(final PDListValue list, final AdminSessionHelper helper, final ScheduleType scheduleType) {
            super(list, helper, scheduleType);
        }

        public void setUpdateSettings(final ListUpdateSettings updateSettings) {
            this.updateSettings = updateSettings;
        }

        @Override
        protected BasicImportSettings getBasicImportSettings() {
            return updateSettings;
        }

        @Override
        protected void customScheduleInit(final SumSchedule schedule, final SumTask task) {
            // Runs after the base defaults, so these calls replace the SKIP modes and the NONE
            // call-now filter. The final cast relies on createSchedule having installed a
            // SumMapping as the aux entity before calling this method, and fills in the call-now
            // column that initFieldMapping left null.
            task.setType(SumImportType.CALL_LIST);
            task.setCallListId(list.getId());
            task.setListAddMode(EnumTypesConverter.toVccType(updateSettings.getListAddMode()));
            task.setCrmAddMode(EnumTypesConverter.toVccType(updateSettings.getCrmAddMode()));
            task.setCrmUpdMode(EnumTypesConverter.toVccType(updateSettings.getCrmUpdateMode()));
            task.setCallNowFilter(EnumTypesConverter.toVccType(updateSettings.getCallNowMode(), CallNowFilter.NONE));
            task.setCleanBeforeImport(updateSettings.getCleanListBeforeUpdate());
            ((SumAppClasses.SumMapping) task.getAuxEntity()).setCallNowColumn(updateSettings.getCallNowColumnNumber());
        }
    }

    public static final class ListScheduledDeleteUpdater extends ListScheduledUpdater {
        private ListDeleteSettings deleteSettings;

        public ListScheduledDeleteUpdater(final PDListValue list, final AdminSessionHelper helper, final ScheduleType scheduleType) {
            super(list, helper, scheduleType);
        }

        public void setDeleteSettings(final ListDeleteSettings deleteSettings) {
            this.deleteSettings = deleteSettings;
        }

        @Override
        protected BasicImportSettings getBasicImportSettings() {
            return deleteSettings;
        }

        @Override
        protected void customScheduleInit(final SumSchedule schedule, final SumTask task) {
            // Only the list delete mode is changed; the add, update and CRM modes stay SKIP from
            // the base defaults.
            task.setType(SumImportType.CALL_LIST);
            task.setCallListId(list.getId());
            task.setListDelMode(EnumTypesConverter.toVccType(deleteSettings.getListDeleteMode()));
        }
    }
}
