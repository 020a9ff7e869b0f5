/*
 * Carries the admin service's configuration sections for the v4 package and maps them to and from
 * the like-named class in com.syratec.ws.admin.service. Data comes in through the copy
 * constructor, which reads each of the eight sections from the other class's getters, or through
 * the setters. It goes out through convert(), which builds a new instance of the other class and
 * hands each field to the matching setter. Both mapping paths list the same eight fields, so a
 * section added to one must be added to the other or it is dropped on a round trip.
 */
package com.syratec.ws.admin.service.v4;

import com.syratec.ws.admin.service.AgentProductivity;
import com.syratec.ws.admin.service.EmailNotifications;
import com.syratec.ws.admin.service.KeyPerfomanceIndicators;
import com.syratec.ws.admin.service.MiscVccOptions;
import com.syratec.ws.admin.service.PasswordPolicies;
import com.syratec.ws.admin.service.SForceEmailAccount;
import com.syratec.ws.service.RemoteHostLoginSettings;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class VCCConfiguration implements Validatable {
    private MiscVccOptions miscOptions;
    private PasswordPolicies passwordPolicies;
    private EmailNotifications emailProperties;
    private KeyPerfomanceIndicators keyPerfomanceIndicators;
    private AgentProductivity agentProductivity;
    /**
     * Recordings and reports servers share the RemoteHostLoginSettings type, so swapping the two
     * fields would still compile; keep each tied to its own getter and setter in both mapping
     * paths.
     */
    private RemoteHostLoginSettings recordingsServer;
    private RemoteHostLoginSettings reportsServer;
    private SForceEmailAccount saleforceEmailAccount;

    /**
     * Leaves all eight sections null; convert() passes null sections through as null.
     */
    public VCCConfiguration() {
    }

    /**
     * The argument is dereferenced at once, so a null other raises NullPointerException; each
     * section is taken as its getter returns it, with no per-section null check.
     */
    public VCCConfiguration(com.syratec.ws.admin.service.VCCConfiguration other) {
        this.miscOptions = other.getMiscOptions();
        this.passwordPolicies = other.getPasswordPolicies();
        this.emailProperties = other.getEmailProperties();
        this.keyPerfomanceIndicators = other.getKeyPerfomanceIndicators();
        this.agentProductivity = other.getAgentProductivity();
        this.recordingsServer = other.getRecordingsServer();
        this.reportsServer = other.getReportsServer();
        this.saleforceEmailAccount = other.getSaleforceEmailAccount();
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

    public void setSaleforceEmailAccount(SForceEmailAccount saleforceEmailAccount) {
        this.saleforceEmailAccount = saleforceEmailAccount;
    }

    public SForceEmailAccount getSaleforceEmailAccount() {
        return saleforceEmailAccount;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {

    }

    /**
     * The setters run in a different order from the copy constructor's assignments; compare the
     * two by field name, not by position, when checking that both cover all eight sections.
     */
    public com.syratec.ws.admin.service.VCCConfiguration convert() {
        com.syratec.ws.admin.service.VCCConfiguration result = new com.syratec.ws.admin.service.VCCConfiguration();
        result.setAgentProductivity(this.agentProductivity);
        result.setEmailProperties(this.emailProperties);
        result.setKeyPerfomanceIndicators(this.keyPerfomanceIndicators);
        result.setMiscOptions(this.miscOptions);
        result.setPasswordPolicies(this.passwordPolicies);
        result.setRecordingsServer(this.recordingsServer);
        result.setReportsServer(this.reportsServer);
        result.setSaleforceEmailAccount(this.saleforceEmailAccount);
        return result;
    }
}
