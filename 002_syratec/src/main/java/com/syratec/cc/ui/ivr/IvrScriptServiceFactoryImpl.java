/*
 * Creates IVR script services for the inbound and autodial cases, all sharing one CCAdministrator.
 * Each call returns a new service. The inbound service extends the common one with a remote check
 * of schedule entries.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.interfaces.IvrScheduleValidationResult;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.ivr.scheduler.IvrSchedule;
import com.syratec.ivr.scheduler.ScheduleEntry;
import com.syratec.util.Logger;

import java.rmi.RemoteException;
import java.util.Collections;

/**
 * Implementation for inbound and autodial scripts services
 */
public class IvrScriptServiceFactoryImpl implements IvrScriptServiceFactory {
    private static final Logger LOG = new Logger(IvrScriptServiceFactoryImpl.class);

    private final CCAdministrator admin;

    public IvrScriptServiceFactoryImpl(CCAdministrator admin) {
        this.admin = admin;
    }

    @Override
    public IvrScriptService createInboundIvrService() {
        return new InboundIvrScriptService(admin);
    }

    @Override
    public IvrScriptService createAutodialIvrService() {
        return CommonIvrScriptService.create(admin);
    }

    /**
     * Runs the base checks first and returns a failing base result unchanged; only a passing
     * schedule is also checked by the administrator.
     */
    private static class InboundIvrScriptService extends CommonIvrScriptService {

        private InboundIvrScriptService(CCAdministrator admin) {
            super(admin);
        }

        @Override
        public IvrScheduleValidationResult validateSchedule(IvrSchedule schedule) {
            IvrScheduleValidationResult result = super.validateSchedule(schedule);
            if(!result.isOk()) {
                return result;
            }
            // A RemoteException is logged at debug level and the schedule counts as valid, so a
            // failed remote call never rejects a schedule.
            try {
                return getAdmin().validateIvrScheduleEntries(schedule.getEntries());
            } catch (RemoteException e) {
                LOG.debug("Failed to verify IVR schedule entries", e);
                return IvrScheduleValidationResult.ok();
            }
        }

        @Override
        public IvrScheduleValidationResult validateScheduleEntry(ScheduleEntry entry) {
            IvrScheduleValidationResult result = super.validateScheduleEntry(entry);
            if(!result.isOk()) {
                return result;
            }
            try {
                // The single entry is wrapped in a one-element list so the same batch validation
                // call serves both methods.
                return getAdmin().validateIvrScheduleEntries(Collections.singletonList(entry));
            } catch (RemoteException e) {
                LOG.debug("Failed to verify IVR schedule entry", e);
                return IvrScheduleValidationResult.ok();
            }
        }
    }
}
