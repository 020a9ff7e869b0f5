/*
 * Disposition-update tasks for scheduled SUM runs are configured here, each tied to one campaign
 * given at construction. The modify updater holds DispositionsUpdateSettings supplied through a
 * setter and returns them to ScheduledUpdater via getBasicImportSettings. In customScheduleInit it
 * marks the task as a disposition import and fills in the campaign, update mode, warning flags and
 * disposition mapping. The setter must be called before that hook runs, since the hook reads the
 * settings without a null check.
 */
package com.syratec.ws.admin.management.sum;

import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.scheduler.ScheduleType;
import com.syratec.scheduler.sum.SumAppClasses.SumImportType;
import com.syratec.scheduler.sum.SumAppClasses.SumMapping;
import com.syratec.scheduler.sum.SumAppClasses.SumSchedule;
import com.syratec.scheduler.sum.SumAppClasses.SumTask;
import com.syratec.scheduler.sum.SumAppClasses.WarningFlag;
import com.syratec.ws.admin.management.AdminSessionHelper;
import com.syratec.ws.admin.management.EnumTypesConverter;
import com.syratec.ws.admin.service.BasicImportSettings;
import com.syratec.ws.admin.service.DispositionsUpdateSettings;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public abstract class DispositionScheduledUpdater extends ScheduledUpdater {

    /**
     * Fixed at construction; its id becomes the only campaign id on the task.
     */
    protected final PDCampaignValue campaign;

    public DispositionScheduledUpdater(PDCampaignValue campaign, AdminSessionHelper helper, ScheduleType scheduleType) {
        super(helper, scheduleType);
        this.campaign = campaign;
    }

    public static class DispositionScheduledModifyUpdater extends DispositionScheduledUpdater {

        /**
         * Null until setUpdateSettings is called; both hooks read it directly.
         */
        private DispositionsUpdateSettings updateSettings;

        public DispositionScheduledModifyUpdater(PDCampaignValue campaign, AdminSessionHelper helper, ScheduleType scheduleType) {
            super(campaign, helper, scheduleType);
        }
        
        public void setUpdateSettings(DispositionsUpdateSettings updateSettings) {
            this.updateSettings = updateSettings;
        }

        @Override
        protected BasicImportSettings getBasicImportSettings() {
            return updateSettings;
        }

        @Override
        protected void customScheduleInit(SumSchedule schedule, SumTask task) {

            task.setType(SumImportType.DISPOSITIONS);

            task.setCampaignsIds(Arrays.asList(campaign.getId()));
            task.setDispUpdMode(EnumTypesConverter.toVccType(updateSettings.getDispositionsUpdateMode()));
            if (!updateSettings.isWarnIfNoCrmMatchFound()) {
                // EnumSet.copyOf throws IllegalArgumentException for an empty collection that is
                // not an EnumSet, so this step needs the task to already carry at least one
                // warning flag. Removing NOT_EXISTS turns off the warning for rows with no CRM
                // match.
                Set<WarningFlag> newWarnFlags = EnumSet.copyOf(task.getWarnFlags());
                newWarnFlags.remove(WarningFlag.NOT_EXISTS);
                task.setWarnFlags(newWarnFlags);
            }

            ((SumMapping) task.getAuxEntity()).setDispColumn(updateSettings.getDispositionColumnNumber());
            ((SumMapping) task.getAuxEntity()).setUserDispName(updateSettings.getCommonDispositionValue());
            ((SumMapping) task.getAuxEntity()).setUseUserDisp(updateSettings.isUpdateToCommonDisposition());
        }

    }

}
