/*
 * Holds the settings of one schedule entry: its name, IVR script id, time zone, time interval,
 * script parameters, channel and feature flags and frame-embedding options. JAXB reads and writes
 * it field by field. The time zone is kept as an ID string, and both setTimeZone and setInterval
 * push that zone into the interval so the two agree. getUsedIvrScriptId decides which script runs:
 * a linked domain schedule's script when domainScheduleId is set, otherwise the entry's own
 * scriptId. The deprecated scriptName lets a script be named by text until mapNameToId turns that
 * name into scriptId.
 */
package com.syratec.ivr.scheduler;

import com.syratec.ivr.scheduler.domain.DomainScheduleValue;
import com.syratec.ivr.variables.Value;
import com.syratec.util.Getter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A single entry of an IVR schedule.
 *
 * Each ScheduleEntry has a time zone, a schedule name, a time interval,
 * the IVR script it runs and a consistency flag.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class ScheduleEntry implements Serializable {
    /**
     * Theme the constructor assigns to cssTheme, so a new entry never starts with a null theme.
     */
    public static final String DEFAULT_CSS_THEME="a";
    private String name = "";                  	// Schedule Name

    private Long scriptId;         // id(key) of the IVR script
    /**
     * Starts as the JVM default zone's ID. Storing the ID instead of a TimeZone means getTimeZone
     * builds a fresh TimeZone from it on each call.
     */
    private String timeZoneID = TimeZone.getDefault().getID(); // storing time zone as ID not time zone itself
    private boolean isConsistent = true;

    @XmlElementWrapper
    private Map<String, Value>  parameters;
    
    /**
     * The element reference lets JAXB choose the concrete interval subclass, such as DaysOfWeek,
     * SpecificDate or DateRange, from the element name; those classes must be known to the JAXB
     * context.
     */
    @XmlElementRef
    private TimeInterval    interval;
    
    /**
     * In XML this flag is written as isVisualModeEnabled, not under the field name.
     */
    @XmlElement(name = "isVisualModeEnabled")
    private boolean isVisualChannelEnabled;
    private boolean isChatEnabled;
    private boolean isCallbackEnabled;
    private String cssTheme;
    private long cssId;
    private boolean sentimentFeedbackEnabled;
    private boolean isEmailEnabled;
    private boolean isAutodial;
    private boolean xFrameOptions;
    /**
     * Used with xFrameOptionUrl through XFrameOption.getHttpHeaderValue, where the URL only
     * matters for ALLOW_FROM.
     */
    private XFrameOption xFrameOption = XFrameOption.DENY;
    private String xFrameOptionUrl = "";
    private boolean videoEnabled;
    
    private boolean isVoiceChannelEnabled;
    private boolean isChatChannelEnabled;
    private boolean isEmailChannelEnabled;
    private boolean isSmsChannelEnabled;
    private boolean isChatOnline3rdPartyEnabled;
    private boolean isEmailOffline3rdPartyEnabled;
    private boolean isCaseChannelEnabled;

    /**
     * When non-null, the script to run comes from the domain schedule with this id and scriptId is
     * ignored; see getUsedIvrScriptId.
     */
    private Long domainScheduleId;

    /**
     * Filled by setScriptName and turned into scriptId by mapNameToId; toString prints it only
     * when it is non-null.
     */
    @Deprecated
    String scriptName;

    /**
     * Defaults: voice and callback on, every other channel and feature off, an empty parameter map
     * and a DaysOfWeek interval. That interval starts with the JVM default zone, which matches the
     * default timeZoneID.
     */
    public ScheduleEntry(){
        isVoiceChannelEnabled = true;
        isChatChannelEnabled = false;
        isEmailChannelEnabled = false;
        isSmsChannelEnabled = false;
        parameters = new HashMap<String, Value>();
        interval = new DaysOfWeek();
        isCallbackEnabled = true;
        isChatEnabled = false;
        xFrameOptions = false;
        videoEnabled = false;
        isAutodial = false;
        sentimentFeedbackEnabled = false;
        cssTheme=DEFAULT_CSS_THEME;
        this.isChatOnline3rdPartyEnabled = false;
        this.isEmailOffline3rdPartyEnabled = false;
    }

    /**
     * TimeZone.getTimeZone gives GMT for an ID it does not recognise, so a bad stored ID yields
     * GMT rather than null.
     */
    public TimeZone getTimeZone() {
        return TimeZone.getTimeZone(timeZoneID);    // return time zone object by ID
    }

    public void setTimeZone(TimeZone timeZone) {
        // timeZone must be non-null, since getID is called on it.
        this.timeZoneID = timeZone.getID();

        // sync time zone id in interval
        interval.setTimeZone(timeZone);             // automatically setting timezone for combined interval object
    }

    public TimeInterval getInterval()       { return interval; }
    /**
     * The new interval takes the entry's current zone, so a zone set earlier survives replacing
     * the interval. A null interval throws NullPointerException here.
     */
    public void setInterval(TimeInterval i) {
        interval = i;
        interval.setTimeZone(getTimeZone());        // automatically setting timezone for combined interval object
    }

    public String getName()             { return name; }
    public void setName(String name)    { this.name = name; }


    /**
     * Returns the live map, so callers that change it change this entry.
     */
    public Map<String, Value> getParameters()                   { return parameters; }
    /**
     * Copies the given map, so later changes to the caller's map do not reach this entry; a null
     * argument makes the HashMap copy constructor throw NullPointerException.
     */
    public void setParameters(Map<String, Value> parameters)    {this.parameters = new HashMap<String, Value>(parameters); }

    /**
     * Without a domain schedule it returns scriptId unchanged. With one, it looks the schedule up
     * through the getter and returns that schedule's script id, or null when the getter finds
     * nothing. For example, with domainScheduleId 7 and a getter that has no entry for 7, the
     * result is null even if scriptId is set.
     */
    public Long getUsedIvrScriptId(Getter<Long, DomainScheduleValue> domainScheduleGetter) {
        if (domainScheduleId == null) {
            return scriptId;
        } else {
            final DomainScheduleValue scheduleValue = domainScheduleGetter.get(domainScheduleId);
            return scheduleValue != null ? scheduleValue.getScriptId() : null;
        }
    }

    public Long getScriptId()                   { return scriptId; }
    public void setScriptId(Long iid)     { this.scriptId = iid; }

    public boolean isConsistent()					{ return isConsistent; }
    public void setConsistent(boolean isConsistent)	{ this.isConsistent = isConsistent;	}

    public boolean isVisualChannelEnabled() { return isVisualChannelEnabled; }
    public void setVisualChannelEnabled(boolean isVisualModeEnabled) { this.isVisualChannelEnabled = isVisualModeEnabled; }

    public boolean isChatEnabled() { return isChatEnabled; }
    public void setChatEnabled(boolean isChatEnabled) { this.isChatEnabled = isChatEnabled; }

    public boolean isCallbackEnabled() { return isCallbackEnabled; }
    public void setCallbackEnabled(boolean isCallbackEnabled) { this.isCallbackEnabled = isCallbackEnabled; }

    public boolean isEmailEnabled() { return isEmailEnabled; }
    public void setEmailEnabled(boolean isEmailEnabled) { this.isEmailEnabled = isEmailEnabled; }

    public String getCssTheme() { return cssTheme; }
    public void setCssTheme(String theme) { this.cssTheme = theme; }
    
    public long getCssId() { return this.cssId; }
    public void setCssId(long id) { this.cssId = id; }

    public boolean isSentimentFeedbackEnabled() { return sentimentFeedbackEnabled; }
    public void setSentimentFeedbackEnabled(boolean feedback) { this.sentimentFeedbackEnabled = feedback; }
    
    public boolean isAutodial() { return isAutodial; }
    public void setAutodial(boolean val) {this.isAutodial = val;	}

    public boolean isxFrameOptions() {
        return xFrameOptions;
    }

    public void setxFrameOptions(boolean xFrameOptions) {
        this.xFrameOptions = xFrameOptions;
    }

    public XFrameOption getxFrameOption() {
        return xFrameOption;
    }

    public void setxFrameOption(XFrameOption xFrameOption) {
        this.xFrameOption = xFrameOption;
    }

    public String getxFrameOptionUrl() {
        return xFrameOptionUrl;
    }

    public void setxFrameOptionUrl(String xFrameOptionUrl) {
        this.xFrameOptionUrl = xFrameOptionUrl;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    @Deprecated
    public void setScriptName(String scriptName){
        this.scriptName = scriptName;
    }

    @Deprecated
    public void mapNameToId(HashMap<String,Long> ivrs){
        if(scriptName != null) {
            scriptId = ivrs.get(scriptName);
        }
    }
    
    @Deprecated
    public String getScriptName(){
        return scriptName;
    }
    
    @Override
    public String toString() {
        return "[" + name + " IVR id=" + scriptId + " timezone=" + timeZoneID + (isConsistent ? " consistent" : " inconsistent")
                + (scriptName == null ? "" : " IVR name=" + scriptName) 
                + ", voiceChannelEnabled=" + isVoiceChannelEnabled + ", visualChannelEnabled=" + isVisualChannelEnabled
                + " { chat=" + isChatEnabled + ", cssId=" + cssId +  ", email=" + isEmailEnabled + ", callback=" + isCallbackEnabled + ", video=" + videoEnabled + " }"
                + ", chatChannelEnabled=" + isChatChannelEnabled + ", emailChannelEnabled=" + isEmailChannelEnabled 
                + ", smsChannelEnabled=" + isSmsChannelEnabled + ", isChatOnline3rdPartyEnabled=" + isChatOnline3rdPartyEnabled
                + ", isEmailOffline3rdPartyEnabled=" + isEmailOffline3rdPartyEnabled
                + ", isCaseChannelEnabled=" + isCaseChannelEnabled                        
                + "]";
    }

    public void setVoiceChannelEnabled(boolean voiceChannelEnabled) {
        this.isVoiceChannelEnabled = voiceChannelEnabled;
    }

    public boolean isVoiceChannelEnabled() {
        return isVoiceChannelEnabled;
    }

    public void setChatChannelEnabled(boolean chatChannelEnabled) {
        this.isChatChannelEnabled = chatChannelEnabled;
    }

    public boolean isChatChannelEnabled() {
        return isChatChannelEnabled;
    }

    public void setEmailChannelEnabled(boolean emailChannelEnabled) {
        this.isEmailChannelEnabled = emailChannelEnabled;
    }

    public boolean isEmailChannelEnabled() {
        return isEmailChannelEnabled;
    }
    

    public void setSmsChannelEnabled(boolean smsChannelEnabled) {
        this.isSmsChannelEnabled = smsChannelEnabled;
    }
    
    public boolean isSmsChannelEnabled() {
        return this.isSmsChannelEnabled;
    }
    
    public void setChatOnline3rdPartyEnabled(boolean value) {
        this.isChatOnline3rdPartyEnabled = value;
    }

    public boolean isChatOnline3rdPartyEnabled() {
        return this.isChatOnline3rdPartyEnabled;
    }
    
    public void setEmailOffline3rdPartyEnabled(boolean value) {
        this.isEmailOffline3rdPartyEnabled = value;
    }

    public boolean isEmailOffline3rdPartyEnabled() {
        return this.isEmailOffline3rdPartyEnabled;
    }

    public boolean isCaseChannelEnabled() {
        return isCaseChannelEnabled;
    }

    public void setCaseChannelEnabled(boolean value) {
        isCaseChannelEnabled = value;
    }

    public boolean isDomainSchedule() {
        // When this is true, getUsedIvrScriptId takes the script from the domain schedule and not
        // from scriptId.
        return domainScheduleId != null;
    }

    public Long getDomainScheduleId() {
        return domainScheduleId;
    }

    public void setDomainScheduleId(Long domainScheduleId) {
        this.domainScheduleId = domainScheduleId;
    }
}
