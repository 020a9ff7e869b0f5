/*
 * Describes an agent transfer step. The constructor reads the transfer module data once and fixes
 * how the target is chosen, and generate later resolves that target against the session's
 * variables. The target agent or extension is kept as a StringPropertyValue that is either a
 * literal or a variable name, so its final value is known only in generate. Generate builds on the
 * base module value and attaches the disposition name. For named or extension transfers it also
 * attaches the user id of the visual module.
 */
package com.syratec.ws.ivr.modules;

import com.syratec.cc.interaction.VisualIvrAgentTransfer;
import com.syratec.cc.interaction.VisualIvrModule;
import com.syratec.ivr.engine.MediaType;
import com.syratec.ivr.modules.AgentTransfer;
import com.syratec.ivr.modules.data.AgentTransferModuleData;
import com.syratec.ws.ivr.model.StringPropertyValue;
import com.syratec.ws.ivr.resources.data.ModuleValue;
import com.syratec.ws.ivr.resources.data.modules.AgentTransferValue;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class AgentTransferModule extends BaseModule {

    /**
     * Only one of agent and extension is set, matching this type; ANY_AGENT leaves both null.
     */
    private AgentTransferType transferType;
    private StringPropertyValue agent;
    private StringPropertyValue extension;
    private Boolean transferToAnyIfUnavailable;
    private String disposition;


    public AgentTransferModule(ModuleType type, AgentTransfer module, Map<String, String> sessionParams,
                               MediaType mediaType, Collection<String> usedModuleIds) {
        super(type, module, sessionParams, mediaType, usedModuleIds);
        AgentTransferModuleData data = module.getData();

        transferToAnyIfUnavailable = data.transferToAnyIfUnavailable;
        disposition = data.dispo.getName();

        switch (data.transferMode) {
            case ANY_AVAILABLE_AGENT:
                transferType = AgentTransferType.ANY_AGENT;
                break;
            case AGENT:
                transferType = AgentTransferType.BY_USERNAME;
                // When agentButNotVarSelected is true the agent's name is kept as a literal;
                // otherwise agentVarName is kept and resolved in generate.
                if (data.agentButNotVarSelected) {
                    agent = new StringPropertyValue(data.agentToTransfer.getName(), false);
                } else {
                    agent = new StringPropertyValue(data.agentVarName, true);
                }
                break;
            case EXTENSION:
                transferType = AgentTransferType.TO_EXTENSION;

                if (data.extension.isVariableSelected()) {
                    extension = new StringPropertyValue(data.extension.getVariableName(), true);
                } else {
                    extension = new StringPropertyValue(data.extension.getConstantValue().convertToString(), false);
                }
                break;
            default:
                throw new IllegalArgumentException("Unsupported type: " + data.transferMode);
        }
    }

    @Override
    public ModuleValue generate(Map<String, String> vars, Map<String, String> cavs, VisualIvrModule ivrModule) {
        ModuleValue base = super.generate(vars, cavs, ivrModule);
        AgentTransferValue value = new AgentTransferValue(base);
        // Copies vars before adding cavs, so the caller's map is left unchanged; on a duplicate
        // key the cavs value wins, e.g. vars {x=1} plus cavs {x=2} gives x=2.
        Map<String, String> allVariables = new HashMap<String, String>(vars);
        allVariables.putAll(cavs);

        switch (transferType) {
            case ANY_AGENT:
                value.setAgentTransferToAny();
                break;
            case BY_USERNAME:
                value.setAgentTransferByName(agent.generate(allVariables), transferToAnyIfUnavailable, getUserId(ivrModule));
                break;
            case TO_EXTENSION:
                value.setAgentTransferByExtension(extension.generate(allVariables), transferToAnyIfUnavailable, getUserId(ivrModule));
                break;
            default:
                throw new IllegalArgumentException("Unsupported transfer type: " + transferType);
        }
        value.setDispositionName(disposition);
        return value;
    }

    /**
     * Called only for named and extension transfers, so an any-agent transfer works with any
     * visual module type; for those two transfers any other module type fails here with
     * IllegalArgumentException.
     */
    private Long getUserId(VisualIvrModule ivrModule) {
        if (ivrModule instanceof VisualIvrAgentTransfer){
            return ((VisualIvrAgentTransfer) ivrModule).getUserId();
        } else {
            throw new IllegalArgumentException("Visual module type isn't expected: "+ ivrModule);
        }
    }

    /**
     * Each constant carries a fixed label returned by getTypeName.
     */
    public enum AgentTransferType {
        ANY_AGENT("AnyAgent"),
        BY_USERNAME("UserName"),
        TO_EXTENSION("Extension");

        private String type;

        private AgentTransferType(String type) {
            this.type = type;
        }

        public String getTypeName() {
            return type;
        }
    }
}
