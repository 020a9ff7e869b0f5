/*
 * Plain data object that the visual IVR API turns into JSON with Gson. Callers fill it through the
 * setters. Every field carries @Expose, so all of them are written even when Gson is built to
 * require that annotation.
 */
package com.syratec.ws.ivr.resources.data;

import com.google.gson.annotations.Expose;

/**
 * What the visual IVR API tells about a campaign: its id and name, which interaction channels it
 * accepts now (none unless it is running), and its own URL.
 */
public class CampaignState {

    @Expose
    private Long id;
    @Expose
    private String name;
    /**
     * A null Long is left out of the JSON unless the Gson instance is set to serialize nulls.
     */
    @Expose
    private Long domainId;
    /**
     * Primitive flags start as false, so a state built without setting them reports every channel
     * as closed. Unlike the Long and String fields, they are always written.
     */
    @Expose
    private boolean visualIVREnabled;
    @Expose
    private boolean chatEnabled;
    @Expose
    private boolean emailEnabled;
    @Expose
    private boolean smsEnabled;
    @Expose
    private boolean chatOnline3rdPartyEnabled;
    @Expose
    private boolean emailOffline3rdPartyEnabled;
    @Expose
    private boolean caseEnabled;
    /**
     * Nothing in this class derives the URL; whoever builds the state must set it.
     */
    @Expose
    private String selfURL;

    /**
     * Leaves every flag false and the id, domain id, name and URL null.
     */
    public CampaignState() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    public boolean isVisualIVREnabled() {
        return visualIVREnabled;
    }

    public void setVisualIVREnabled(boolean visualIVREnabled) {
        this.visualIVREnabled = visualIVREnabled;
    }

    public boolean isChatEnabled() {
        return chatEnabled;
    }

    public void setChatEnabled(boolean chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    public boolean isEmailEnabled() {
        return emailEnabled;
    }

    public void setEmailEnabled(boolean emailEnabled) {
        this.emailEnabled = emailEnabled;
    }

    /**
     * The accessors spell SMS in capitals while the field is smsEnabled. Gson names the JSON key
     * after the field, so with default naming the key is smsEnabled whatever the accessors are
     * called.
     */
    public boolean isSMSEnabled() {
        return smsEnabled;
    }

    public void setSMSEnabled(boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
    }

    public boolean isChatOnline3rdPartyEnabled() {
        return chatOnline3rdPartyEnabled;
    }

    public void setChatOnline3rdPartyEnabled(boolean chatOnline3rdPartyEnabled) {
        this.chatOnline3rdPartyEnabled = chatOnline3rdPartyEnabled;
    }

    public boolean isEmailOffline3rdPartyEnabled() {
        return emailOffline3rdPartyEnabled;
    }

    public void setEmailOffline3rdPartyEnabled(boolean emailOffline3rdPartyEnabled) {
        this.emailOffline3rdPartyEnabled = emailOffline3rdPartyEnabled;
    }

    public boolean isCaseEnabled() {
        return caseEnabled;
    }

    public void setCaseEnabled(boolean caseEnabled) {
        this.caseEnabled = caseEnabled;
    }

    public String getSelfURL() {
        return selfURL;
    }

    public void setSelfURL(String selfURL) {
        this.selfURL = selfURL;
    }

}
