/*
 * Adds to SessionState a ModuleValue for the current module, which is sent to clients. It is built
 * from the session variables, a separate cavs map that is not exposed, and the given
 * VisualIvrModule.
 */
package com.syratec.ws.ivr.resources.data;

import com.syratec.cc.interaction.VisualIvrModule;
import com.syratec.ws.ivr.modules.BaseModule;
import com.google.gson.annotations.Expose;

import java.util.Collections;
import java.util.Map;

public class VivrApiSessionState extends SessionState{

    public VivrApiSessionState(IVRSession session) {
        super(session);
    }

    /**
     * Description of the current module returned to clients.
     */
    @Expose
    private ModuleValue moduleDescription;

    private Map<String, String> cavs;

    public void generateVivrModule(BaseModule module, VisualIvrModule ivrModule) {
        // A null module leaves any earlier description in place.
        if (null != module) {
            moduleDescription = module.generate(getVariables(), getCavs(), ivrModule);
        }
    }

    public void setCavs(Map<String, String> cavs) {
        this.cavs = cavs;
    }

    private Map<String, String> getCavs() {
        // A null cavs map becomes an empty map, so generate never receives null here.
        if (null == cavs) {
            return Collections.emptyMap();
        }
        return cavs;
    }

    public ModuleValue getModuleValue() {
        return moduleDescription;
    }
}
