/*
 * Filters for a call log report: sets of agents, campaigns, call types, lists, dispositions and
 * skill groups, plus single ANI and DNIS strings. Each set getter creates an empty HashSet on
 * first read, and the sets have no setters, so values are added to the returned sets. validate
 * checks only callTypes.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;

public class CallLogReportCriteria implements Validatable {
    private Set<String> agents;
    private Set<String> campaigns;
    private Set<CallType> callTypes;
    private Set<String> lists;
    private Set<String> dispositions;
    private Set<String> skillGroups;
    private String ANI;
    private String DNIS;

    /**
     * nillable=true allows an explicit nil element, although this getter never returns null.
     */
    @XmlElement(nillable = true)
    public Set<String> getAgents() {
        if (agents == null) {
            agents = new HashSet<String>();
        }
        return agents;
    }

    @XmlElement(nillable = true)
    public Set<String> getCampaigns() {
        if (campaigns == null) {
            campaigns = new HashSet<String>();
        }
        return campaigns;
    }

    @XmlElement(nillable = true)
    public Set<CallType> getCallTypes() {
        if (callTypes == null) {
            callTypes = new HashSet<CallType>();
        }
        return callTypes;
    }

    @XmlElement(nillable = true)
    public Set<String> getLists() {
        if (lists == null) {
            lists = new HashSet<String>();
        }
        return lists;
    }

    @XmlElement(nillable = true)
    public Set<String> getDispositions() {
        if (dispositions == null) {
            dispositions = new HashSet<String>();
        }
        return dispositions;
    }

    @XmlElement(nillable = true)
    public Set<String> getSkillGroups() {
        if (skillGroups == null) {
            skillGroups = new HashSet<String>();
        }
        return skillGroups;
    }

    @XmlElement
    public String getANI() {
        return ANI;
    }

    public void setANI(String ANI) {
        this.ANI = ANI;
    }

    @XmlElement
    public String getDNIS() {
        return DNIS;
    }

    public void setDNIS(String DNIS) {
        this.DNIS = DNIS;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // Checks the field, not the getter, so a set that was never read stays null and skips the
        // check instead of being created. Errors are labelled callTypes.
        if (callTypes != null) {
            CommonValidators.checkIsEnumSetValid(callTypes, "callTypes", CallType.class);
        }
    }
}
