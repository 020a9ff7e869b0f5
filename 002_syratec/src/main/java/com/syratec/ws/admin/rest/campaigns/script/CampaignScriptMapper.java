/*
 * Converts an agent script between its REST form and its domain value, and in both directions it
 * replaces null Base64 contents with an empty string, so neither result carries null contents.
 */
package com.syratec.ws.admin.rest.campaigns.script;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.campaigns.script.model.AgentScriptDomainValue;
import com.syratec.ws.admin.rest.campaigns.script.model.RAgentScript;
import com.google.common.base.Strings;

@Tested
public class CampaignScriptMapper {

    private CampaignScriptMapper() {
    }

    /**
     * Maps only the contents, so a domain value read without a stored script becomes a REST item
     * with empty contents.
     */
    public static RAgentScript domainToRest(AgentScriptDomainValue agentScriptDomainValue) {
        return RAgentScript.builder()
                .contentsBase64(Strings.nullToEmpty(agentScriptDomainValue.getContentsBase64()))
                .build();
    }

    /**
     * Starts from the existing domain item, so its other fields are kept and only the contents
     * take the REST value.
     */
    public static AgentScriptDomainValue mergeForUpdate(RAgentScript restItem, AgentScriptDomainValue domainItem) {
        return domainItem.toBuilder()
                .contentsBase64(Strings.nullToEmpty(restItem.getContentsBase64()))
                .build();
    }
}
