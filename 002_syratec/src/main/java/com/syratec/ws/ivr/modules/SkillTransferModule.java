/*
 * Produces the output of a skill transfer module: the base module value plus priority, skills,
 * call variables, channel flags, TCPA consent settings, a phone input restriction and any
 * connectors. Fixed settings are read once in the constructor from the transfer data and session
 * parameters. Priority and skills are resolved against the IVR variables on each generate call.
 * setSkills and setPriority must be called before generate, because generate dereferences both
 * fields without a null check.
 */
package com.syratec.ws.ivr.modules;

import com.syratec.cc.interaction.VisualIvrModule;
import com.syratec.cc.interaction.VisualIvrSkillTransferInput;
import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.engine.MediaType;
import com.syratec.ivr.modules.SkillTransfer;
import com.syratec.util.CastUtils;
import com.syratec.util.Compression;
import com.syratec.util.CompressionException;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.syratec.ws.ivr.model.Connector;
import com.syratec.ws.ivr.model.PriorityValue;
import com.syratec.ws.ivr.model.StringPropertyValue;
import com.syratec.ws.ivr.resources.data.ModuleValue;
import com.syratec.ws.ivr.resources.data.VivrInputRestriction;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class SkillTransferModule extends BaseModule {

    private final static Logger LOG = new Logger(SkillTransferModule.class);

    private List<StringPropertyValue> skillValues;
    private PriorityValue priority;

    private final boolean callbackAllowInternational;
    private final boolean isTcpaConsentEnabled;
	private final String e164;
	private final String countryCode;
    /**
     * Holds the decoded consent text, which is empty when decompression or decoding failed.
     */
    private final String tcpaConsentText;
    private boolean isCallbackEnabled;
    private boolean isChatEnabled;
    private boolean isEmailEnabled;
    private boolean isVideoEnabled;


    public SkillTransferModule(ModuleType moduleId, SkillTransfer transfer,
                               Map<String, String> sessionParams, MediaType supportedMediaType) {
        super(moduleId, transfer, sessionParams, supportedMediaType);

        callbackAllowInternational = transfer.getData().callbackAllowInternational;
        isTcpaConsentEnabled = transfer.getData().isTcpaConsentEnabled;
        tcpaConsentText = getEncodedTcpaConsentText(transfer.getData().tcpaConsentText);
        // Each channel flag is true only when its session parameter is present and equals "true"
        // ignoring case. A missing parameter or any other value gives false.
        String value = sessionParams.get("CALLBACK_ENABLED");
		isCallbackEnabled = value != null ? Boolean.parseBoolean(value): false;
        value = sessionParams.get("CHAT_ENABLED");
		isChatEnabled = value != null ? Boolean.parseBoolean(value): false;
        value = sessionParams.get("EMAIL_ENABLED");
		isEmailEnabled = value != null ? Boolean.parseBoolean(value): false;
        value = sessionParams.get("VIDEO_ENABLED");
		isVideoEnabled = value != null ? Boolean.parseBoolean(value): false;
		// IS_E164 is kept as a string and defaults to "false", while COUNTRY_CODE stays null when
		// absent.
		value = sessionParams.get("IS_E164");
		e164 =  value != null ? value : "false";
		countryCode = sessionParams.get("COUNTRY_CODE");
    }

    @Override
    public ModuleValue generate(Map<String, String> ivrVars, Map<String, String> cavs,
            VisualIvrModule ivrModuleObject) {
        ModuleValue result = super.generate(ivrVars, cavs, ivrModuleObject);

        result.setPriority(priority.generate(ivrVars));

        // Call variables whose values StrUtils.isBlank rejects are left out of the output.
        Map<String, String> nonEmptyExtraCAVs = new HashMap<>();
        for (Map.Entry<String, String> cav : cavs.entrySet()) {
            if (!StrUtils.isBlank(cav.getValue())) {
                nonEmptyExtraCAVs.put(cav.getKey(), cav.getValue());
            }
        }
        result.setCallVars(nonEmptyExtraCAVs);

        // The local list shadows the field, so the loop reads the field through this. Each skill
        // is resolved and blank results are dropped, keeping order: skills resolving to "Sales",
        // "" and "Support" give [Sales, Support].
        ArrayList<String> skillValues = new ArrayList<>();
        for (StringPropertyValue skill : this.skillValues) {
            String skillStr = skill.generate(ivrVars);
            if (!StrUtils.isBlank(skillStr)) {
                skillValues.add(skillStr);
            }
        }

        result.setSkills(skillValues);
        result.setCallbackAllowInternational(callbackAllowInternational);
        result.setTcpaConsentEnabled(isTcpaConsentEnabled);
        result.setTcpaConsentText(tcpaConsentText);
        result.setIsCallbackEnabled(isCallbackEnabled);
        result.setIsEmailEnabled(isEmailEnabled);
        result.setIsVideoEnabled(isVideoEnabled);
        result.setIsChatEnabled(isChatEnabled);
        // A phone input restriction is attached, carrying the E.164 flag and country code read at
        // construction.
        VivrInputRestriction inputRestriction = new VivrInputRestriction("phone");
		inputRestriction.setIsE164(e164);
		inputRestriction.setCountryCode(countryCode);
		result.setInputRestriction(inputRestriction);

        // Connectors are added only when the module input is a skill transfer input with a
        // non-null connector list. Each external object becomes a Connector of its name and id, in
        // list order.
        if (ivrModuleObject instanceof VisualIvrSkillTransferInput) {
            VisualIvrSkillTransferInput transferInput = CastUtils.cast(ivrModuleObject);
            List<ExternalObject> externalObjects = transferInput.getConnectors();
            if (externalObjects != null) {
                List<Connector> connectors = externalObjects.stream().map(externalObject ->
                        new Connector(externalObject.getName(), externalObject.getId())
                ).collect(Collectors.toList());

                result.setConnectors(connectors);
            }
        }

        return result;
    }

    public void setSkills(List<StringPropertyValue> skillValues) {
        this.skillValues = skillValues;
    }

    public void setPriority(PriorityValue priority) {
        this.priority = priority;
    }

    /**
     * Decompresses the Base64 input and reads the bytes as UTF-8. Either failure is logged and the
     * empty string returned, so these errors do not stop construction.
     */
    private String getEncodedTcpaConsentText(String prompt) {
        String tcpaConsentText = "";
        try {
            tcpaConsentText = new String(Compression.decompressBase64(prompt), "UTF-8");
        }
        catch (CompressionException ce) {
            LOG.error("Failed to decompress prompt: ", ce);
        }
        catch (UnsupportedEncodingException uee) {
            LOG.error("Failed to decompress prompt with such encoding: ", uee);
        }
        return tcpaConsentText;
    }
}
