/*
 * Holds the state behind the debug-session dialog: the chosen media type, the system variable
 * allowed for that type, the entered value and the progress of one registration request. Type and
 * variable are saved in java.util.prefs under keys suffixed with the campaign id and reloaded in
 * the constructor. startDebugRequest sets IN_PROGRESS and runs a SwingWorker that calls
 * registerIvrDebugRequest off the event thread; its done() sets STARTED with the URL or ERROR,
 * then notifies listeners. After a failure the dialog calls moveToInitialState to allow another
 * try.
 */
package com.syratec.cc.ui.ivr.debugger;

import com.syratec.cc.cav.SystemCAVGroup;
import com.syratec.cc.interfaces.IvrDebugRequestParams;
import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.Persistency;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.ivr.engine.MediaType;
import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.google.common.annotations.VisibleForTesting;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.prefs.Preferences;

import javax.swing.SwingWorker;

public class DebugSessionRegistrationModel extends AbstractDialogModel {
    
    private static final Logger LOG = new Logger(DebugSessionRegistrationModel.class);

    private final Preferences preferences;
    private final IPersistentItem<MediaType> typePersItem;
    private final IPersistentItem<String> varPersItem;
    
    /**
     * Upper bound for get() in done(); done() only runs after doInBackground has finished, so the
     * result is normally already available.
     */
    private static final long WAIT_RESULT_TIMEOUT_SECONDS = 2L;

    /**
     * TYPES[0] is passed as the default of the persisted type item, and getTypes returns a clone
     * so callers cannot alter this array.
     */
    private static final MediaType[] TYPES = new MediaType[] {MediaType.VISUAL, MediaType.EMAIL, MediaType.CHAT,
            MediaType.CASE, MediaType.VOICE};
    
    private static final String[] OMNI_VARS = new String[] {
        SystemCAVGroup.OMNI_EMAIL.getFullName(),
        SystemCAVGroup.OMNI_EXTERNAL_ID.getFullName(),
        SystemCAVGroup.OMNI_NAME.getFullName(),
        SystemCAVGroup.OMNI_TO.getFullName()
    };

    private static final String[] CALL_VARS = new String[] {
        SystemCAVGroup.CALL_ANI.getFullName()
    };
    
    /**
     * Filled once by the static block; getVariables returns these arrays without copying, so they
     * must not be modified.
     */
    private static final Map<MediaType, String[]> VARS = new EnumMap<>(MediaType.class);

    // voice sessions use call variables, all other media types use omni-channel variables
    static {
        for (MediaType type : TYPES) {
            if (type == MediaType.VOICE) {
                VARS.put(type, CALL_VARS);
            } else {
                VARS.put(type, OMNI_VARS);
            }
        }
    }

    private String variable;
    private String value;
    /**
     * EMAIL stays only when the persisted type is not one of TYPES.
     */
    private MediaType type = MediaType.EMAIL;

    private String debugSessionUrl;

    /**
     * NOT_STARTED moves to IN_PROGRESS in startDebugRequest, then to STARTED or ERROR in done();
     * moveToInitialState goes back to NOT_STARTED.
     */
    private static enum DebugRequestState {
        NOT_STARTED, IN_PROGRESS, STARTED, ERROR
    };

    private DebugRequestState state = DebugRequestState.NOT_STARTED;

    private IvrDebugRequestParams debugRequestParams;
    
    private final CCAdministrator admin;
    private final Long campaignId;

    public DebugSessionRegistrationModel(CCAdministrator admin, Long campaignId) {
        this(admin, campaignId, Preferences.userNodeForPackage(DebugSessionRegistrationModel.class));
    }

    @VisibleForTesting
    DebugSessionRegistrationModel(CCAdministrator admin, Long campaignId, Preferences preferences) {
        this.admin = admin;
        this.campaignId = campaignId;
        this.preferences = preferences;
        // Keys are per campaign, e.g. campaignId 42 gives "type_42" and "var_42", so each campaign
        // keeps its own choice.
        this.typePersItem = Persistency.createPersistentItem(TYPES[0], "type_" + campaignId);
        typePersItem.load(preferences);
        this.varPersItem = Persistency.createPersistentItem(OMNI_VARS[0], "var_" + campaignId);
        varPersItem.load(preferences);
        // A stored type that is not in TYPES is ignored.
        if (Arrays.asList(getTypes()).contains(typePersItem.getValue())) {
            this.type = typePersItem.getValue();
        }
        this.variable = varPersItem.getValue();
        // Aligns the loaded variable with the type: for example, a stored omni variable combined
        // with type VOICE is replaced by CALL_VARS[0], the call ANI variable.
        updateVariable();
    }

    public void setVariable(String variable) {
        // Null and an unchanged value are ignored; this setter saves the choice but does not
        // notify listeners.
        if (variable != null && !variable.equals(this.variable)) {
            this.variable = variable;
            this.varPersItem.setValue(variable);
            this.varPersItem.save(preferences);
        }
    }

    public String getVariable() {
        return variable;
    }

    public MediaType getType() {
        return type;
    }

    public void setType(MediaType type) {
        if (type != this.type) {
            this.type = type;
            // The variable is re-picked before listeners run, so the dialog's update() sees a
            // variable from the new type's list.
            updateVariable();
            notifyListeners();
            this.typePersItem.setValue(type);
            this.typePersItem.save(preferences);
        }
    }

    private void updateVariable() {
        // Keeps the current variable when the new list contains it; otherwise falls back to the
        // list's first entry.
        for (String var : getVariables()) {
            if (var.equals(this.variable)) {
                return;
            }
        }
        this.variable = getVariables()[0];
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        notifyListeners();
    }

    public String[] getVariables() {
        return VARS.get(type);
    }

    public MediaType[] getTypes() {
        return TYPES.clone();
    }

    public String getDebugSessionUrl() {
        return debugSessionUrl;
    }

    public boolean isStartEnabled() {
        // For example, a null or "" value disables Start, as does a running request; STARTED or
        // ERROR with a non-empty value leaves it enabled.
        return state != DebugRequestState.IN_PROGRESS && StrUtils.isNotEmpty(value);
    }

    public boolean isDebugRequestInProgress() {
        return state == DebugRequestState.IN_PROGRESS;
    }

    public boolean isRegistrationFailed() {
        return state == DebugRequestState.ERROR;
    }

    public boolean isRequestSuccess() {
        return state == DebugRequestState.STARTED;
    }

    public void moveToInitialState() {
        state = DebugRequestState.NOT_STARTED;
        debugSessionUrl = null;
    }

    public void startDebugRequest() {
        state = DebugRequestState.IN_PROGRESS;
        // Parameters are captured here, so edits made after this point do not change the request
        // being sent.
        debugRequestParams = new IvrDebugRequestParams(type, variable, value, campaignId);
        RequestDebugTask register = new RequestDebugTask(debugRequestParams);
        register.execute();
        // Notifying after execute lets the dialog lock its inputs for IN_PROGRESS.
        notifyListeners();
    }

    @Override
    public void save() throws ModelException {
    }

    private class RequestDebugTask extends SwingWorker<String, Void> {
        
        private final IvrDebugRequestParams params; 
        
        public RequestDebugTask(IvrDebugRequestParams params) {
            this.params = params;
        }
        
        @Override
        protected String doInBackground() throws Exception {
            String sessionUrl;
            try {
                // Runs on a worker thread. A RemoteException is logged and turned into a null
                // result; any other exception surfaces from get() in done() as an
                // ExecutionException.
                sessionUrl = admin.registerIvrDebugRequest(params);
                return sessionUrl;
            } catch (RemoteException e) {
                LOG.warn("Failed to register debug session", e);
            }
            return null;
        }
        
        @Override
        protected void done() {
            // done() runs on the event dispatch thread, so the state change and notifyListeners
            // happen there.
            String url = null;
            try {
                url = get(WAIT_RESULT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                LOG.warn("Failed to get result from DebugRegister", e);
            }
            // A null URL and any exception from get() both end in ERROR.
            if (url == null) {
                state = DebugRequestState.ERROR;
            } else {
                debugSessionUrl = url;
                state = DebugRequestState.STARTED;
            }
            notifyListeners();
        }
    }
}
