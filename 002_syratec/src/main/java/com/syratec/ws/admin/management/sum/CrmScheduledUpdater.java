/*
 * Two concrete updaters configure CRM-type schedule tasks on top of ScheduledUpdater: one for add
 * and update runs, one for delete runs. Each holds its own settings object and hands it to the
 * base class through getBasicImportSettings. Each also fills in the CRM-specific task fields in
 * customScheduleInit. The settings setter has to be called before either hook runs, since both
 * read the field without a null check.
 */
package com.syratec.ws.admin.management.sum;

import com.syratec.scheduler.ScheduleType;
import com.syratec.scheduler.sum.SumAppClasses.SumImportType;
import com.syratec.scheduler.sum.SumAppClasses.SumSchedule;
import com.syratec.scheduler.sum.SumAppClasses.SumTask;
import com.syratec.ws.admin.management.AdminSessionHelper;
import com.syratec.ws.admin.management.EnumTypesConverter;
import com.syratec.ws.admin.service.BasicImportSettings;
import com.syratec.ws.admin.service.CrmDeleteSettings;
import com.syratec.ws.admin.service.CrmUpdateSettings;

public abstract class CrmScheduledUpdater extends ScheduledUpdater {
    
    public CrmScheduledUpdater(AdminSessionHelper helper, ScheduleType scheduleType) {
        super(helper, scheduleType);
    }
    
    public static final class CrmScheduledModifyUpdater extends CrmScheduledUpdater{

        /**
         * Null until setUpdateSettings is called; getBasicImportSettings returns it as is, so the
         * base class sees null before that.
         */
        private CrmUpdateSettings updateSettings;

        public CrmScheduledModifyUpdater(AdminSessionHelper helper, ScheduleType scheduleType) {
            super(helper, scheduleType);
        }
        
        public void setUpdateSettings(CrmUpdateSettings updateSettings) {
            this.updateSettings = updateSettings;
        }

        @Override
        protected BasicImportSettings getBasicImportSettings() {
            return updateSettings;
        }

        @Override
        protected void customScheduleInit(SumSchedule schedule, SumTask task) {
            // Only the update and add modes are copied here; the CRM delete mode keeps whatever
            // value the task already carries.
            task.setType(SumImportType.CRM);
            task.setCrmUpdMode(EnumTypesConverter.toVccType(updateSettings.getCrmUpdateMode()));
            task.setCrmAddMode(EnumTypesConverter.toVccType(updateSettings.getCrmAddMode()));
        }
    }

    public static final class CrmScheduledDeleteUpdater extends CrmScheduledUpdater{

        /**
         * Null until setDeleteSettings is called, and both hooks below read it directly.
         */
        private CrmDeleteSettings deleteSettings;

        public CrmScheduledDeleteUpdater(AdminSessionHelper helper, ScheduleType scheduleType) {
            super(helper, scheduleType);
        }

        public void setDeleteSettings(CrmDeleteSettings deleteSettings) {
            this.deleteSettings = deleteSettings;
        }

        @Override
        protected BasicImportSettings getBasicImportSettings() {
            return deleteSettings;
        }

        @Override
        protected void customScheduleInit(SumSchedule schedule, SumTask task) {
            // Only the CRM delete mode is set; the add and update modes are left as the task
            // already holds them.
            task.setType(SumImportType.CRM);
            task.setCrmDelMode(EnumTypesConverter.toVccType(deleteSettings.getCrmDeleteMode()));
        }
    }
}
