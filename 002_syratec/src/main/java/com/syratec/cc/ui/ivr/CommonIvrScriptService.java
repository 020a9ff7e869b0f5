/*
 * Supplies IVR script data and schedule checks to the IVR dialogs through a CCAdministrator.
 * Variables come from the script already loaded in the value holder when there is one, otherwise
 * from the server by script id. Remote and lookup failures are logged and returned as an empty
 * list or null instead of being thrown. The channel config is built once in the constructor from
 * two suppliers. validateSchedule collects the errors of validateScheduleEntry for every entry
 * into one result.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.conf.interfaces.IVRChannelConfig;
import com.syratec.cc.interfaces.AccessDeniedException;
import com.syratec.cc.interfaces.IvrScheduleValidationResult;
import com.syratec.cc.interfaces.IvrScriptValue;
import com.syratec.cc.interfaces.ScheduleEntryException;
import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.helper.Supplier;
import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ScriptException;
import com.syratec.ivr.scheduler.IvrSchedule;
import com.syratec.ivr.scheduler.ScheduleEntry;
import com.syratec.ivr.variables.Variable;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import javax.ejb.FinderException;

public class CommonIvrScriptService implements IvrScriptService {

    private static final Logger LOG = new Logger(CommonIvrScriptService.class);
    private final CCAdministrator admin;
    private final IVRChannelConfig ivrChannelConfig;

    public CommonIvrScriptService(CCAdministrator admin) {
        this.admin = admin;
        // Suppliers are passed instead of values, and each get reads the static extents flag and
        // the admin's tenant features at the moment it is called.
        ivrChannelConfig = IVRChannelConfig.createDynamic(
                new Supplier<Long>() {
                    @Override
                    public Long get() {
                        return CCAdministrator.extentsFlag;
                    }
                },
                new Supplier<Set<TenantFeature>>() {
                    @Override
                    public Set<TenantFeature> get() {
                        return admin.getTenantFeatures();
                    }
                });
    }

    protected CCAdministrator getAdmin() {
        return admin;
    }

    public static CommonIvrScriptService create(CCAdministrator admin) {
        return new CommonIvrScriptService(admin);
    }

    /**
     * Uses the shared administrator instance from CCAdministratorSPIImpl.
     */
    public static CommonIvrScriptService create() {
        return create(CCAdministratorSPIImpl.getInstance());
    }

    @Override
    public Collection<Variable> getVariables(IvrScriptValueHolder scriptValue, int variableAttribute) {
        // A null holder gives an empty list without contacting the server.
        if (scriptValue == null) {
            return Collections.emptyList();
        }

        // A loaded script is asked directly, with no server round trip; only when none is loaded
        // is the holder's stored id sent to the server.
        IVRScript script = IVRUIUtils.getScript(scriptValue);
        if (script != null) {
            return script.getVariables(variableAttribute);
        }

        Long scriptId = scriptValue.getId();
        try {
            return admin.getIvrScriptVariables(scriptId, variableAttribute);
        } catch (RemoteException | FinderException | ScriptException e) {
            LOG.warn("Failed to get IVR script variables for scriptId=" + scriptId + " with attribute=" + variableAttribute, e);
            return Collections.<Variable>emptyList();
        }
    }

    @Override
    public IvrScriptValue getIvrScriptAttributes(Long scriptId) {
        // A script not yet saved has no id, and null is returned without a server call.
        if (scriptId == null) {
            return null;
        }

        try {
            return admin.getIvrScriptAttributes(scriptId);
        } catch (RemoteException | FinderException | AccessDeniedException e) {
            LOG.warn("Failed to get IVR script attributes for scriptId=" + scriptId, e);
        }

        return null;
    }

    @Override
    public IVRChannelConfig getIvrChannelConfig() {
        return ivrChannelConfig;
    }

    @Override
    public IvrScheduleValidationResult validateSchedule(IvrSchedule schedule) {
        // Starts from an ok result and copies in every entry's errors; an empty schedule returns
        // the untouched ok result.
        IvrScheduleValidationResult result = IvrScheduleValidationResult.ok();

        for (ScheduleEntry scheduleEntry : schedule.getEntries()) {
            for (ScheduleEntryException error : validateScheduleEntry(scheduleEntry).getErrors()) {
                result.addError(error);
            }
        }

        return result;
    }

    @Override
    public IvrScheduleValidationResult validateScheduleEntry(ScheduleEntry entry) {
        IvrScheduleValidationResult result = IvrScheduleValidationResult.ok();

        // Both checks always run, so one entry can report two errors: an empty name and a missing
        // script.
        if (StrUtils.isEmpty(entry.getName())) {
            result.addError(ScheduleEntryException.nameIsEmpty(entry));
        }

        // Domain schedules may have no script; every other entry must have a script id.
        if (!entry.isDomainSchedule() && entry.getScriptId() == null) {
            result.addError(ScheduleEntryException.ivrScriptNotSelected(entry));
        }

        return result;
    }

}
