/*
 * Carries a domain's configuration for the v2 API as eight independent references that a caller
 * fills one setter at a time. Every getter hands back the stored reference unchanged and every
 * setter replaces it, with no copying, defaulting or validation, so any part stays null until it
 * is set. PasswordPolicies is the one member type resolved from this package itself, since it is
 * not imported. The other types come from the shared admin and service packages.
 */
package com.syratec.ws.admin.service.v2.types;

import com.syratec.ws.admin.service.AgentProductivity;
import com.syratec.ws.admin.service.EmailNotifications;
import com.syratec.ws.admin.service.KeyPerfomanceIndicators;
import com.syratec.ws.admin.service.MiscVccOptions;
import com.syratec.ws.admin.service.SForceEmailAccount;
import com.syratec.ws.service.RemoteHostLoginSettings;

/**
 * Domain configuration as the v2 API shows it: options, password policies, e-mail, KPIs, productivity and the remote servers.
 */
public class VCCConfiguration {

    private MiscVccOptions miscOptions;
    private PasswordPolicies passwordPolicies;
    private EmailNotifications emailProperties;
    private KeyPerfomanceIndicators keyPerfomanceIndicators;
    private AgentProductivity agentProductivity;
    /**
     * The recordings and reports servers share one settings type, so the compiler will not notice
     * if their setter calls are swapped; each value must go with its own server.
     */
    private RemoteHostLoginSettings recordingsServer;
    private RemoteHostLoginSettings reportsServer;
    /**
     * Under the package's JAXB binding, the XML element names follow these getter and setter
     * pairs, so renaming one, including the saleforce spelling, changes what clients send and
     * receive.
     */
    private SForceEmailAccount saleforceEmailAccount;

    /**
     * JAXB needs a no-argument constructor to build this object from XML, so this one must stay if
     * other constructors are added.
     */
    public VCCConfiguration() {
    }

    public MiscVccOptions getMiscOptions() {
        return miscOptions;
    }

    public void setMiscOptions(MiscVccOptions miscOptions) {
        this.miscOptions = miscOptions;
    }

    public PasswordPolicies getPasswordPolicies() {
        return passwordPolicies;
    }

    public void setPasswordPolicies(PasswordPolicies passwordPolicies) {
        this.passwordPolicies = passwordPolicies;
    }

    public EmailNotifications getEmailProperties() {
        return emailProperties;
    }

    public void setEmailProperties(EmailNotifications emailProperties) {
        this.emailProperties = emailProperties;
    }

    public KeyPerfomanceIndicators getKeyPerfomanceIndicators() {
        return keyPerfomanceIndicators;
    }

    public void setKeyPerfomanceIndicators(KeyPerfomanceIndicators keyPerfomanceIndicators) {
        this.keyPerfomanceIndicators = keyPerfomanceIndicators;
    }

    public AgentProductivity getAgentProductivity() {
        return agentProductivity;
    }

    public void setAgentProductivity(AgentProductivity agentProductivity) {
        this.agentProductivity = agentProductivity;
    }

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

    public SForceEmailAccount getSaleforceEmailAccount() {
        return saleforceEmailAccount;
    }

    public void setSaleforceEmailAccount(SForceEmailAccount saleforceEmailAccount) {
        this.saleforceEmailAccount = saleforceEmailAccount;
    }
}
