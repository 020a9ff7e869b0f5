/*
 * Outbound campaign settings shared by subclasses, on top of GeneralCampaign: alerts, DNIS-as-ANI,
 * list dialing mode and ratios, a CRM redial timer, an analysis level, time zone assignment and a
 * state dialing rule. A subclass such as AutodialCampaign calls this validate through super, and
 * this validate runs GeneralCampaign's checks before its own. Every field is an object or boxed
 * type and starts as null.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.campaign.ListDialingMode;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ObjectValidator;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public abstract class BaseOutboundCampaign extends GeneralCampaign {
    public static final int DEFAULT_ANALYZE_LEVEL = 1;

    private Boolean noOutOfNumbersAlert;
    private Boolean dnisAsAni;
    private ListDialingMode listDialingMode;
    private Timer crmRedialTimeout;
    private Integer analyzeLevel;
    private Boolean enableListDialingRatios;

    private CampaignTimeZoneAssignment timeZoneAssignment;
    private CampaignStateDialingRule stateDialingRule;

    public Boolean isDnisAsAni() {
        return dnisAsAni;
    }

    /**
     * If set - campaign sends dnis as ani for outbound calls.
     *
     * @param dnisAsAni - whether to use dnis as ani for outbound calls.
     */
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

    /**
     * The accessors spell the name CRMRedialTimeout, so JavaBeans introspection sees a property
     * called CRMRedialTimeout, while the field is crmRedialTimeout.
     */
    public Timer getCRMRedialTimeout() {
        return crmRedialTimeout;
    }

    public void setCRMRedialTimeout(Timer crmRedialTimeout) {
        this.crmRedialTimeout = crmRedialTimeout;
    }

    public Integer getAnalyzeLevel() {
        return analyzeLevel;
    }

    public void setAnalyzeLevel(Integer analyzeLevel) {
        this.analyzeLevel = analyzeLevel;
    }

    public void setEnableListDialingRatios(Boolean enableListDialingRatios) {
        this.enableListDialingRatios = enableListDialingRatios;
    }

    public Boolean isEnableListDialingRatios() {
        return enableListDialingRatios;
    }

    public CampaignTimeZoneAssignment getTimeZoneAssignment() {
        return timeZoneAssignment;
    }

    public void setTimeZoneAssignment(CampaignTimeZoneAssignment timeZoneAssignment) {
        this.timeZoneAssignment = timeZoneAssignment;
    }

    public CampaignStateDialingRule getStateDialingRule() {
        return stateDialingRule;
    }

    public void setStateDialingRule(CampaignStateDialingRule stateDialingRule) {
        this.stateDialingRule = stateDialingRule;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // Parent checks run first, so a GeneralCampaign error is reported before any range error
        // here.
        super.validate(flags);
        // A null level skips the check. Otherwise the level must lie between
        // ObjectValidator.MIN_ANALYZE_LEVEL and MAX_ANALYZE_LEVEL, and the error label uses the
        // runtime class name, for example AutodialCampaign.analyzeLevel.
        if (getAnalyzeLevel() != null) {
            CommonValidators.checkRange(getAnalyzeLevel(), getClass().getSimpleName() + ".analyzeLevel", ObjectValidator.MIN_ANALYZE_LEVEL, ObjectValidator.MAX_ANALYZE_LEVEL);
        }
    }
}
