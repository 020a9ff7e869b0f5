/*
 * Describes a digit-collection step. The constructor stores the allowed digit count from the
 * module data, and generate adds to the base value a target variable and a digits input
 * restriction capped at that count.
 */
package com.syratec.ws.ivr.modules;

import com.syratec.cc.interaction.VisualIvrModule;
import com.syratec.ivr.engine.MediaType;
import com.syratec.ivr.modules.GetDigits;
import com.syratec.ws.ivr.resources.data.ModuleValue;
import com.syratec.ws.ivr.resources.data.VivrInputRestriction;

import java.util.Collection;
import java.util.Map;

public class GetDigitsModule extends BaseModule {

    /**
     * Stays null until setTargetVariable is called, and generate passes on whatever it holds.
     */
    private String targetVariable;
    private Integer maxLength;

    public GetDigitsModule(ModuleType type, GetDigits module, Map<String, String> sessionParams, MediaType mediaType, Collection<String> usedModuleIds) {
        super(type, module, sessionParams, mediaType, usedModuleIds);
        this.maxLength = module.getData().numberOfDigits;
    }

    @Override
    public ModuleValue generate(Map<String, String> vars, Map<String, String> cavs, VisualIvrModule ivrModule) {
        ModuleValue value = super.generate(vars, cavs, ivrModule);
        value.setTargetVariable(targetVariable);
        VivrInputRestriction restriction = new VivrInputRestriction("digits");
        restriction.setMaxLength(maxLength);
        value.setInputRestriction(restriction);
        return value;
    }

    public void setTargetVariable(String targetVariable) {
        this.targetVariable = targetVariable;
    }
}
