/*
 * Adds to the base module output the name of the variable through which the recording can be
 * accessed.
 */
package com.syratec.ws.ivr.modules;

import com.syratec.cc.interaction.VisualIvrModule;
import com.syratec.ivr.engine.MediaType;
import com.syratec.ivr.modules.Recording;
import com.syratec.ws.ivr.resources.data.ModuleValue;

import java.util.Collection;
import java.util.Map;

public class RecordingModule extends BaseModule {

    /**
     * Stays null when the access variable is disabled in the recording data.
     */
    private String variable;

    public RecordingModule(ModuleType moduleId, Recording recording,
            Map<String, String> sessionParams, MediaType supportedMediaType,
            Collection<String> activeFlowIds) {

        super(moduleId, recording, sessionParams, supportedMediaType, activeFlowIds);

        if (recording.getData().varToAccessRecording.isEnabled()) {
        	variable = recording.getData().varToAccessRecording.getName();
        }
    }

    @Override
    public ModuleValue generate(Map<String, String> ivrVars, Map<String, String> cavs,
            VisualIvrModule ivrModuleObject) {

        ModuleValue res = super.generate(ivrVars, cavs, ivrModuleObject);
        // A disabled variable is sent as an empty string, never as null.
        res.setTargetVariable(variable != null ? variable : "");

        return res;
    }
}
