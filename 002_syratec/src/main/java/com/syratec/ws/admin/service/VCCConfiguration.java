/*
 * Carries a domain's name and id together with thirteen optional settings sections, each stored in
 * its own field and reached through a getter/setter pair with no other effect. Every field stays
 * null until set. validate checks only the campaigns and extension sections, and only when they
 * are present. The other sections, and the name and id, pass through this method unchecked, so
 * their contents are not vetted here.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.service.RemoteHostLoginSettings;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class VCCConfiguration implements Validatable {

    /**
     * Carried exactly as given; no accessor trims, checks or links the name and the id, and
     * validate does not read either.
     */
    private String domainName;
    private Long domainId;

    /**
     * Like every section getter here, returns the stored reference rather than a copy, so later
     * changes made through it show up in this configuration.
     */
    public MiscVccOptions getMiscOptions() {
        return miscOptions;
    }

    public void setMiscOptions(MiscVccOptions miscOptions) {
        this.miscOptions = miscOptions;
    }

    private MiscVccOptions miscOptions;

    public PasswordPolicies getPasswordPolicies() {
        return passwordPolicies;
    }

    public void setPasswordPolicies(PasswordPolicies passwordPolicies) {
        this.passwordPolicies = passwordPolicies;
    }

    private PasswordPolicies passwordPolicies;

    public EmailNotifications getEmailProperties() {
        return emailProperties;
    }

    public void setEmailProperties(EmailNotifications emailProperties) {
        this.emailProperties = emailProperties;
    }

    private EmailNotifications emailProperties;

    public KeyPerfomanceIndicators getKeyPerfomanceIndicators() {
        return keyPerfomanceIndicators;
    }

    public void setKeyPerfomanceIndicators(KeyPerfomanceIndicators keyPerfomanceIndicators) {
        this.keyPerfomanceIndicators = keyPerfomanceIndicators;
    }

    private KeyPerfomanceIndicators keyPerfomanceIndicators;

    public AgentProductivity getAgentProductivity() {
        return agentProductivity;
    }

    public void setAgentProductivity(AgentProductivity agentProductivity) {
        this.agentProductivity = agentProductivity;
    }

    private AgentProductivity agentProductivity;

    public RemoteHostLoginSettings getRecordingsServer() {
        return recordingsServer;
    }

    public void setRecordingsServer(RemoteHostLoginSettings recordingsServer) {
        this.recordingsServer = recordingsServer;
    }

    public RemoteHostLoginSettings getReportsServer() {
        return reportsServer;
    }

    public void setReportsServer(RemoteHostLoginSettings reportsServer) {
        this.reportsServer = reportsServer;
    }

    public RemoteHostLoginSettings getTranscriptsServer() {
        return transcriptsServer;
    }

    public void setTranscriptsServer(RemoteHostLoginSettings transcriptsServer) {
        this.transcriptsServer = transcriptsServer;
    }

    /**
     * The three server entries share the RemoteHostLoginSettings type but are separate fields:
     * each must be set on its own, and a null one is never filled from another.
     */
    private RemoteHostLoginSettings recordingsServer;
    private RemoteHostLoginSettings reportsServer;
    private RemoteHostLoginSettings transcriptsServer;

    public void setSaleforceEmailAccount(SForceEmailAccount saleforceEmailAccount) {
        this.saleforceEmailAccount = saleforceEmailAccount;
    }

    public SForceEmailAccount getSaleforceEmailAccount() {
        return saleforceEmailAccount;
    }

    private SForceEmailAccount saleforceEmailAccount;

    private CampaignsSettings campaignsSettings;

    public CampaignsSettings getCampaignsSettings() {
        return campaignsSettings;
    }

    public void setCampaignsSettings(CampaignsSettings campaignsSettings) {
        this.campaignsSettings = campaignsSettings;
    }

    private ExtensionSettings extensionSettings;

    public ExtensionSettings getExtensionSettings() {
        return extensionSettings;
    }

    public void setExtensionSettings(ExtensionSettings extensionSettings) {
        this.extensionSettings = extensionSettings;
    }

    private TimeZoneAssignment timeZoneAssignment;

    public TimeZoneAssignment getTimeZoneAssignment() {
        return timeZoneAssignment;
    }

    public void setTimeZoneAssignment(TimeZoneAssignment timeZoneAssignment) {
        this.timeZoneAssignment = timeZoneAssignment;
    }


    private StateDialingRule stateDialingRule;

    public StateDialingRule getStateDialingRule() {
        return stateDialingRule;
    }

    public void setStateDialingRule(StateDialingRule stateDialingRule) {
        this.stateDialingRule = stateDialingRule;
    }


    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }


    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // A null section is skipped, so a missing campaigns or extension block never fails.
        // Campaigns are checked first, so when both sections are invalid the campaigns exception
        // is the one thrown.
        if (campaignsSettings != null) {
            campaignsSettings.validate(flags);
        }
        if (extensionSettings != null) {
            extensionSettings.validate(flags);
        }
    }
}
