/*
 * Keeps the editable web client settings: which client kinds agents and supervisors use, session
 * expiration timing with prior values for change detection, and a tracked list of trusted origins.
 * Each app type is mirrored by a pair of java and web flags that the setters keep in step. save
 * recomputes the types from the flags and makes the prior session values match the current ones.
 * setAgentAppType must run before any trusted-origin method, because it creates the DiffCollection
 * those methods use and replaces any existing one.
 */
package com.syratec.cc.ui.admin.config.web;

import com.syratec.cc.interfaces.ClientAppType;
import com.syratec.cc.interfaces.admin.TrustedOriginValue;
import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.DiffCollection;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WebConfigModel extends AbstractDialogModel {
    private ClientAppType agentAppType;
    private boolean overrideAgentAppType;
    private boolean javaAgent;
    private boolean webAgent;

    private ClientAppType supervisorAppType;
    private boolean overrideSupervisorAppType;
    private boolean javaSupervisor;
    private boolean webSupervisor;

    private boolean sessionExpirationEnabled;
    /**
     * -1 marks a time that is not yet set; the setters then take their first value as the
     * baseline.
     */
    private long maxInactiveTime = -1;
    private long warnTimeBeforeExpiration = -1;

    private boolean sessionExpirationWasEnabled;
    private long previousMaxInactiveTime = -1;
    private long previousWarnTimeBeforeExpiration = -1;

    private DiffCollection<TrustedOriginValue> trustedOrigins;
    /**
     * Ids for unsaved origins count down from -1, so they never pass the id >= 0 test in
     * getRemovedTrustedOrigins.
     */
    private long nextAddedId = -1;

    public ClientAppType getAgentAppType() {
        return agentAppType;
    }

    public void setAgentAppType(ClientAppType appType) {
        agentAppType = appType;
        // BOTH sets both flags, while JAVA or WEB sets only its own; a null appType throws
        // NullPointerException here.
        javaAgent = (appType.equals(ClientAppType.BOTH)) || (appType.equals(ClientAppType.JAVA));
        webAgent = (appType.equals(ClientAppType.BOTH)) || (appType.equals(ClientAppType.WEB));
        // Replacing the collection drops any loaded origins and pending edits.
        trustedOrigins = new DiffCollection<TrustedOriginValue>();
    }

    public boolean isOverrideAgentAppType() {
        return overrideAgentAppType;
    }

    public void setOverrideAgentAppType(boolean overrideAgentAppType) {
        this.overrideAgentAppType = overrideAgentAppType;
    }

    /**
     * With both flags false, no branch matches and agentAppType keeps its last value; for example,
     * JAVA with javaAgent cleared stays JAVA.
     */
    private void updateAgentType() {
        if (javaAgent && webAgent) agentAppType = ClientAppType.BOTH;
        if (javaAgent && !webAgent) agentAppType = ClientAppType.JAVA;
        if (!javaAgent && webAgent) agentAppType = ClientAppType.WEB;
    }

    public boolean isJavaAgent() {
        return javaAgent;
    }

    public void setJavaAgent(boolean javaAgent) {
        this.javaAgent = javaAgent;
        updateAgentType();
    }

    public boolean isWebAgent() {
        return webAgent;
    }

    public void setWebAgent(boolean webAgent) {
        this.webAgent = webAgent;
        updateAgentType();
    }

    public ClientAppType getSupervisorAppType() {
        return supervisorAppType;
    }

    public void setSupervisorAppType(ClientAppType appType) {
        supervisorAppType = appType;
        javaSupervisor = (appType.equals(ClientAppType.BOTH)) || (appType.equals(ClientAppType.JAVA));
        webSupervisor = (appType.equals(ClientAppType.BOTH)) || (appType.equals(ClientAppType.WEB));
    }

    public boolean isOverrideSupervisorAppType() {
        return overrideSupervisorAppType;
    }

    public void setOverrideSupervisorAppType(boolean overrideSupervisorAppType) {
        this.overrideSupervisorAppType = overrideSupervisorAppType;
    }

    private void updateSupervisorType() {
        if (javaSupervisor && webSupervisor) supervisorAppType = ClientAppType.BOTH;
        if (javaSupervisor && !webSupervisor) supervisorAppType = ClientAppType.JAVA;
        if (!javaSupervisor && webSupervisor) supervisorAppType = ClientAppType.WEB;
    }

    public boolean isJavaSupervisor() {
        return javaSupervisor;
    }

    public void setJavaSupervisor(boolean javaSupervisor) {
        this.javaSupervisor = javaSupervisor;
        updateSupervisorType();
    }

    public boolean isWebSupervisor() {
        return webSupervisor;
    }

    public void setWebSupervisor(boolean webSupervisor) {
        this.webSupervisor = webSupervisor;
        updateSupervisorType();
    }

    public boolean isSessionExpirationEnabled() {
        return sessionExpirationEnabled;
    }

    public void setSessionExpirationEnabled(boolean sessionExpirationEnabled) {
        // This records the value before this call, not the value at the last save, so toggling
        // twice (true to false to true) still reports a change until save.
        this.sessionExpirationWasEnabled = this.sessionExpirationEnabled;
        this.sessionExpirationEnabled = sessionExpirationEnabled;
    }

    public long getMaxInactiveTime() {
        return maxInactiveTime;
    }

    public void setMaxInactiveTime(long maxInactiveTime) {
        // A first call from -1 sets both fields to the new value, so loading 30 reports no change;
        // a later call with 60 leaves previous at 30 and reports a change.
        this.previousMaxInactiveTime = (this.maxInactiveTime != -1) ? this.maxInactiveTime : maxInactiveTime;
        this.maxInactiveTime = maxInactiveTime;
    }

    public long getWarnTimeBeforeExpiration() {
        return warnTimeBeforeExpiration;
    }

    public void setWarnTimeBeforeExpiration(long warnTimeBeforeExpiration) {
        this.previousWarnTimeBeforeExpiration = (this.warnTimeBeforeExpiration != -1)
                ? this.warnTimeBeforeExpiration
                : warnTimeBeforeExpiration;
        this.warnTimeBeforeExpiration = warnTimeBeforeExpiration;
    }

    @Override
    public void save() throws ModelException {
        // make the old equal to the new
        updateAgentType();
        updateSupervisorType();
        // Aligning the prior values makes isSessionSettingsChanged false; trusted origins are not
        // reset here.
        sessionExpirationWasEnabled = sessionExpirationEnabled;
        previousMaxInactiveTime = maxInactiveTime;
        previousWarnTimeBeforeExpiration = warnTimeBeforeExpiration;
    }

    public boolean isSessionSettingsChanged() {
        return (sessionExpirationEnabled != sessionExpirationWasEnabled) || (maxInactiveTime != previousMaxInactiveTime)
                || (warnTimeBeforeExpiration != previousWarnTimeBeforeExpiration)
                ;
    }

    public Collection<TrustedOriginValue> getTrustedOrigins() {
        return trustedOrigins.getValues();
    }

    public void setTrustedOrigins(Collection<TrustedOriginValue> origins) {
        // Sorts a copy by origin text, leaving the caller's collection in its original order.
        List<TrustedOriginValue> helper = new ArrayList<TrustedOriginValue>(origins);
        Collections.sort(helper, new Comparator<TrustedOriginValue>() {
            @Override
            public int compare(TrustedOriginValue o1, TrustedOriginValue o2) {
                return StrUtils.compare(o1.getOrigin(), o2.getOrigin());
            }
        });

        trustedOrigins.clear();
        trustedOrigins.set(helper);
    }

    public boolean isTrustedOriginsListChanged() {
        // True when the collection reports any added, removed or updated entry.
        return (trustedOrigins.getAdded().size() != 0) || (trustedOrigins.getRemoved().size() != 0) || (trustedOrigins.getUpdated().size() != 0);
    }

    public boolean trustedOriginExists(String name) {
        for (TrustedOriginValue item : trustedOrigins.getValues()) {
            // The match is case-insensitive over the current values, so checking Example.com finds
            // example.com.
            if (StrUtils.compareIgnoreCase(name, item.getOrigin()) == 0) {
                return true;
            }
        }
        return false;
    }

    public TrustedOriginValue addTrustedOrigin(String name) {
        // The entry takes the current negative id before it is decremented, for example -1 first,
        // then -2.
        TrustedOriginValue result = new TrustedOriginValue(nextAddedId, name);
        trustedOrigins.add(result);
        nextAddedId--;
        return result;
    }

    public void removeTrustedOrigin(TrustedOriginValue item) {
        trustedOrigins.remove(item);
    }

    public void updateTrustedOrigin(TrustedOriginValue item) {
        trustedOrigins.update(item);
    }

    public Set<String> getAddedTrustedOrigins() {
        // The result is a set, so two added entries with the same origin text yield one string.
        Set<String> result = new HashSet<String>();
        for (TrustedOriginValue item : trustedOrigins.getAdded()) {
            result.add(item.getOrigin());
        }
        return result;
    }

    public Set<Long> getRemovedTrustedOrigins() {
        Set<Long> result = new HashSet<Long>();
        for (TrustedOriginValue item : trustedOrigins.getRemoved()) {
            // Entries with negative ids were created by addTrustedOrigin in this model and are
            // left out.
            if (item.getId() >= 0) {
                result.add(item.getId());
            }
        }
        return result;
    }

    public Collection<TrustedOriginValue> getUpdatedTrustedOrigins() {
        return trustedOrigins.getUpdated();
    }
}
