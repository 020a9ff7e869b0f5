/*
 * Describes a hangup step, adding to the base module value the disposition id and name taken from
 * the visual hangup module.
 */
package com.syratec.ws.ivr.modules;

import com.syratec.cc.interaction.VisualIvrHangup;
import com.syratec.cc.interaction.VisualIvrModule;
import com.syratec.ivr.engine.MediaType;
import com.syratec.ivr.modules.Hangup;
import com.syratec.ws.ivr.resources.data.ModuleValue;

import java.util.Map;

public class HangupModule  extends BaseModule{

    public HangupModule(ModuleType type, Hangup module, Map<String, String> sessionParams, MediaType mediaType) {
        super(type, module, sessionParams, mediaType);
    }

    @Override
    public ModuleValue generate(Map<String, String> vars, Map<String, String> cavs, VisualIvrModule ivrModule) {
        ModuleValue value = super.generate(vars, cavs, ivrModule);
        // Other visual module types are accepted without error and leave the disposition fields as
        // the base value has them.
        if(ivrModule instanceof VisualIvrHangup) {
            VisualIvrHangup vivrModule = (VisualIvrHangup) ivrModule;
            value.setDispositionId(vivrModule.getDispositionID());
            value.setDispositionName(vivrModule.getDispositionName());
        }
        return value;
    }

}
