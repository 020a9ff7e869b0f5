/*
 * Builds the value for a transfer to a virtual agent by wrapping the base module value and copying
 * the transfer settings from the module data captured at construction. An auth profile is added
 * only when the data holds a profile holder. It is then either a fixed name or read from a call
 * variable.
 */
package com.syratec.ws.ivr.modules;

import com.syratec.cc.interaction.VisualIvrModule;
import com.syratec.ivr.engine.MediaType;
import com.syratec.ivr.modules.IvaTransfer;
import com.syratec.ivr.modules.data.IvaTransferModuleData;
import com.syratec.ws.ivr.resources.data.ModuleValue;
import com.syratec.ws.ivr.resources.data.modules.IvaTransferValue;

import java.util.HashMap;
import java.util.Map;

public class IvaTransferModule extends BaseModule {

    private final IvaTransferModuleData data;

    public IvaTransferModule(IvaTransfer module, Map<String, String> sessionParams, MediaType mediaType) {
        super(ModuleType.IVA_TRANSFER, module, sessionParams, mediaType);
        this.data = module.getData();
    }

    @Override
    public ModuleValue generate(Map<String, String> vars, Map<String, String> cavs, VisualIvrModule ivrModule) {
        ModuleValue base = super.generate(vars, cavs, ivrModule);
        IvaTransferValue value = new IvaTransferValue(base);
        value.setProjectName(data.getProjectName());
        value.setProvider(data.getProvider());
        value.setSendData(data.isSendData());
        value.setSendVariable(data.getSendDataVariable());
        value.setReturnData(data.isReceiveData());
        value.setReturnVariable(data.getReceiveDataVariable());
        value.setMaxTimeMin(data.getMaxTime());

        if (data.getAuthProfileHolder() != null) {
            value.setAuthProfile(getAuthProfile(vars, cavs));
        }
        return value;
    }

    private String getAuthProfile(Map<String, String> vars, Map<String, String> cavs) {
        // When a variable is selected, vars and cavs are merged, with cavs overwriting vars on
        // equal keys. The value under the holder's variable name is returned, or null if neither
        // map has that key.
        if (data.getAuthProfileHolder().isVarSelected()) {
            HashMap<String, String> values = new HashMap<>(vars);
            values.putAll(cavs);
            return values.entrySet().stream()
                    .filter(entry -> data.getAuthProfileHolder().getVariableName().equals(entry.getKey()))
                    .map(entry -> entry.getValue()).findFirst().orElse(null);
        }
        // Otherwise the profile name is fixed in the module data.
        return data.getAuthProfileHolder().getName();
    }
}
