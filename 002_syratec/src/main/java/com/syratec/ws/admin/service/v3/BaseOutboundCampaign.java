/*
 * Abstract outbound-campaign model that mirrors a service-layer BaseOutboundCampaign in both
 * directions. The copy constructor reads fields in from a service object. `validate` runs the
 * parent checks and then range-checks the analyze level. `convert` writes the fields back out,
 * then chains through the GeneralCampaign-level and Campaign-level copies. The state dialing rule
 * is held here as a nullable Boolean and is mapped to and from the CampaignStateDialingRule enum
 * at each boundary. A null in any wrapper field is carried through both directions unchanged.
 */
package com.syratec.ws.admin.service.v3;

import com.syratec.ws.admin.service.Campaign;
import com.syratec.ws.admin.service.CampaignStateDialingRule;
import com.syratec.ws.admin.service.GeneralCampaign;
import com.syratec.ws.admin.service.Timer;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ObjectValidator;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public abstract class BaseOutboundCampaign extends GeneralCampaign {

    public static final int DEFAULT_ANALYZE_LEVEL = 1;

    private Boolean dnisAsAni;
    private Boolean noOutOfNumbersAlert;
    private ListDialingMode listDialingMode;
    private Timer crmRedialTimeout;
    private Integer analyzeLevel;
    private Boolean dialingByStateRules;
    private Boolean enableListDialingRatios;

    public BaseOutboundCampaign() {
        super();
    }

    /**
     * Builds the v3 view from a service object; the parent constructor copies the general campaign
     * fields first, and the outbound-specific fields follow.
     */
    public BaseOutboundCampaign(com.syratec.ws.admin.service.BaseOutboundCampaign result) {
        super(result);
        this.noOutOfNumbersAlert = result.isNoOutOfNumbersAlert();
        this.dnisAsAni = result.isDnisAsAni();
        // A null mode stays null. Otherwise ListDialingMode.convert maps it by name, and
        // EXTENDED_STRATEGY also ends up as null.
        this.listDialingMode = result.getListDialingMode() == null ?
                null : ListDialingMode.convert(result.getListDialingMode());
        this.crmRedialTimeout = result.getCRMRedialTimeout();
        this.analyzeLevel = result.getAnalyzeLevel();
        // Only FOLLOW_STATE_RESTRICTIONS becomes true; any other rule, such as
        // INHERIT_DOMAIN_SETTINGS, becomes false, and convert writes false back as
        // INHERIT_DOMAIN_SETTINGS.
        this.dialingByStateRules = result.getStateDialingRule() == null ? null :
                result.getStateDialingRule() == CampaignStateDialingRule.FOLLOW_STATE_RESTRICTIONS;
        this.enableListDialingRatios = result.isEnableListDialingRatios();
    }

    public Boolean isDnisAsAni() {
        return dnisAsAni;
    }

    public void setDnisAsAni(Boolean dnisAsAni) {
        this.dnisAsAni = dnisAsAni;
    }

    public void setNoOutOfNumbersAlert(Boolean noOutOfNumbersAlert) {
        this.noOutOfNumbersAlert = noOutOfNumbersAlert;
    }

    public Boolean isNoOutOfNumbersAlert() {
        return noOutOfNumbersAlert;
    }

    public ListDialingMode getListDialingMode() {
        return listDialingMode;
    }

    public void setListDialingMode(ListDialingMode listDialingMode) {
        this.listDialingMode = listDialingMode;
    }

    public Timer getCRMRedialTimeout() {
        return crmRedialTimeout;
    }

    public void setCRMRedialTimeout(Timer timer) {
        this.crmRedialTimeout = timer;
    }

    public Integer getAnalyzeLevel() {
        return analyzeLevel;
    }

    public void setAnalyzeLevel(Integer analyzeLevel) {
        this.analyzeLevel = analyzeLevel;
    }

    public void setDialingByStateRules(Boolean dialingByStateRules) {
        this.dialingByStateRules = dialingByStateRules;
    }

    public Boolean isDialingByStateRules() {
        return dialingByStateRules;
    }

    public void setEnableListDialingRatios(Boolean enableListDialingRatios) {
        this.enableListDialingRatios = enableListDialingRatios;
    }

    public Boolean isEnableListDialingRatios() {
        return enableListDialingRatios;
    }

    /** BEGIN: VALIDATION */

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // Parent checks run first, so their failures are reported before any analyze-level error.
        super.validate(flags);
        // A null level is not checked at all. A set level must lie between MIN_ANALYZE_LEVEL and
        // MAX_ANALYZE_LEVEL, and errors name it with the runtime subclass name, for example
        // "SomeCampaign.analyzeLevel".
        if (getAnalyzeLevel() != null) {
            CommonValidators.checkRange(getAnalyzeLevel(), this.getClass().getSimpleName() + ".analyzeLevel", ObjectValidator.MIN_ANALYZE_LEVEL, ObjectValidator.MAX_ANALYZE_LEVEL);
        }
    }

    /** BEGIN: CONVERSION */

    public void convert(com.syratec.ws.admin.service.BaseOutboundCampaign result) {
        result.setNoOutOfNumbersAlert(noOutOfNumbersAlert);
        result.setDnisAsAni(dnisAsAni);
        result.setListDialingMode(listDialingMode == null ? null : listDialingMode.convert());
        result.setCRMRedialTimeout(crmRedialTimeout);
        result.setAnalyzeLevel(analyzeLevel);
        // Three-way mapping: null stays null, true becomes FOLLOW_STATE_RESTRICTIONS, and false
        // becomes INHERIT_DOMAIN_SETTINGS.
        result.setStateDialingRule(dialingByStateRules == null ? null :
                dialingByStateRules ? CampaignStateDialingRule.FOLLOW_STATE_RESTRICTIONS :
                        CampaignStateDialingRule.INHERIT_DOMAIN_SETTINGS);
        result.setEnableListDialingRatios(enableListDialingRatios);
        // The outbound fields are set first, then the general and base campaign fields through the
        // two private helpers below.
        this.convertGeneralCampaign(result);
    }

    /**
     * Copies the GeneralCampaign-level settings, including the FTP host and credentials, and then
     * hands off to convertCampaign for the base fields.
     */
    private void convertGeneralCampaign(GeneralCampaign result) {
        result.setAutoRecord(this.isAutoRecord());
        result.setCallWrapup(this.getCallWrapup());
        result.setFtpHost(this.getFtpHost());
        result.setFtpPassword(this.getFtpPassword());
        result.setFtpUser(this.getFtpUser());
        result.setRecordingNameAsSid(this.isRecordingNameAsSid());
        result.setUseFtp(this.isUseFtp());
        this.convertCampaign(result);
    }

    /**
     * Last step of the chain; copies the fields declared at the Campaign level.
     */
    private void convertCampaign(Campaign result) {
        result.setDescription(this.getDescription());
        result.setMode(this.getMode());
        result.setName(this.getName());
        result.setProfileName(this.getProfileName());
        result.setState(this.getState());
        result.setTrainingMode(this.isTrainingMode());
        result.setType(this.getType());
    }
}
