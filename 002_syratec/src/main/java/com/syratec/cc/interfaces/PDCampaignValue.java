/*
 * Mutable transfer object carrying a campaign's full configuration between the server and its
 * clients. Scalar settings are plain fields with getters and setters and no validation. Related
 * objects sit in final DiffCollection fields: DNISs, questions, skill groups, list states,
 * disposition attributes, connectors and dispositions. The add, remove and update methods here
 * only delegate to those collections, and the getters expose their current values or their added
 * and removed views. A Hashtable holds free-form attributes by name. The long constructor fills
 * only the scalar and plain collection fields, leaving the tracked collections and attributes as
 * their initializers created them.
 */
package com.syratec.cc.interfaces;

import com.syratec.cc.acd.SkillTransferAlgorithmTimeWindow;
import com.syratec.cc.acd.SkillTransferAlgorithmType;
import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.inf.interfaces.DNISValue;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;
import com.syratec.util.DiffCollection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

/**
 * PD campaign value as the server and its clients exchange it.
 */
public class PDCampaignValue extends NamedValue implements Serializable, NamedIdObject<Long> {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0 for no-argument instances. The full constructor and setFlags store any Long,
     * null included, and getFlags returns it as stored.
     */
    private Long flags = 0L;
    private int mode;
    private int state;
    private Long id;
    private String name;
    /**
     * sysMsg and sysMsgTime have no setter in this class, so only the full constructor gives them
     * values.
     */
    private String sysMsg;
    private Long sysMsgTime;
    /**
     * Holds whatever setRemovedPDCampaignDispositionAttributes last received.
     * getRemovedPDCampaignDispositionAttributes does not read this field; it reads the removed
     * view of pdCampaignDispositionAttributes, so the two can differ.
     */
    private Collection<PDCampaignDispositionAttributeValue> removedPDCampaignDispositionAttributes = new ArrayList<>();
    private Collection<PDCampaignDispositionAttributeValue> updatedPDCampaignDispositionAttributes = new ArrayList<>();
    private String strategies;
    private String description;
    private String extension;
    /**
     * These defaults (ratio and priority 1, line and session limits 0) hold only for the
     * no-argument constructor. The full constructor overwrites them, possibly with null, and the
     * getters return the boxed Integer unchanged, so a caller that unboxes must expect null.
     */
    private Integer dialingRatio = 1;
    private Integer dialingPriority = 1;
    private Integer numLines = 0;
    private Integer maxNumVivrSessions = 0;
    private Integer maxNumUniversalWfSessions = 0;
    private Object greeting;
    private Object lastAni;
    /**
     * Boxed here but taken as a primitive long by the full constructor, so that constructor never
     * leaves it null; setStateSinceTime can.
     */
    private Long stateSinceTime;
    private Collection<Object> missedDNISs = new ArrayList<>();
    private Long smsDnisId;
    /**
     * Starts as an empty array, so getIvrScripts returns a non-null array for no-argument
     * instances. The getter hands out this array itself, so writing its elements changes this
     * object.
     */
    private IvrScriptLightValue[] ivrScripts = new IvrScriptLightValue[0];
    /**
     * Both lists start empty; their setters and the full constructor replace them by reference,
     * null included.
     */
    private List<IvrScriptLightValue> addedIvrScripts = new ArrayList<>();
    private List<IvrScriptLightValue> onceAddedIvrScripts = new ArrayList<>();
    private FTCredentials ftCredentials;
    private Long profileId;
    private PromptValue prompt;
    private PromptValue promptForWhispering;
    private String surveyName;
    private String surveyDescription;
    private Long surveyCampaignId;
    private Long surveyCavId;
    private String ivrSchedule;
    /**
     * A primitive double, while the full constructor takes a Double, so passing null there throws
     * NullPointerException when it is unboxed.
     */
    private double line2Agent;
    /**
     * analyzeLevel and monitorLevel are boxed with 0 defaults, and their setters accept null.
     */
    private Integer analyzeLevel = 0;
    private Float monitorLevel = 0f;
    private PromptValue promptForAnswerMachine;
    /** Seconds; a new campaign starts at the admin client's default. */
    private int answMachineWaitTime = 20;
    private IvrScriptLightValue ivrScriptForAnswerMachine;
    private PromptValue promptForQueueTimeout;
    private IvrScriptLightValue ivrScriptForQueueTimeout;
    /**
     * cRRT, maxPreviewTime, queueTimeout and callWrapupTimeout are primitives, so an unset value
     * reads 0 rather than null.
     */
    private long cRRT;
    private long maxPreviewTime;
    /**
     * These are the defaults for no-argument instances; the full constructor replaces both with
     * its arguments, null included.
     */
    private SkillTransferAlgorithmType distributionAlgorithm = SkillTransferAlgorithmType.LongestReadyTime;
    private SkillTransferAlgorithmTimeWindow timeFrame = SkillTransferAlgorithmTimeWindow.E15minutes;
    private long queueTimeout;
    private ReasonCodeLightValue callWrapupReasonCode;
    /**
     * A primitive long that defaults to 0, unlike the boxed flags field, so it can never be null.
     */
    private long flags2;
    private String ftpUsername;
    private String ftpHostname;
    private String ftpPassword;
    private PDDispositionValue callWrapupDisposition;
    private long callWrapupTimeout;
    private String dialerOpts;
    /**
     * PHONE_NUMBER and REGION hold only until the full constructor or a setter replaces them.
     */
    private TimeZoneAssignment timeZoneAssignment = TimeZoneAssignment.PHONE_NUMBER;
    private StateDialingRule stateDialingRule = StateDialingRule.REGION;
    private FTCredentials transcriptsCredentials;
    private String noticeEmails;
    private int inboundLineUtilizationThreshold;
    private String inboundLineUtilizationEmails;
    /**
     * Hashtable rejects null keys and values, which is why setAttribute turns a null value into a
     * removal. Because the field is final, the same map lives as long as this object.
     */
    private final Hashtable<String, Object> attributes = new Hashtable<>();
    /**
     * These fields are final, so each tracked collection stays the same object for this value's
     * lifetime. No constructor argument or setter replaces them; only this class's methods, and
     * callers holding a collection returned by getConnectors or getPDDispositions, change their
     * contents.
     */
    private final DiffCollection<DNISValue> dNISs = new DiffCollection<>();
    private final DiffCollection<PDQuestionValue> pdQuestions = new DiffCollection<>();
    private final DiffCollection<SkillGroupValue> skillGroups = new DiffCollection<>();
    private final DiffCollection<PDListStateValue> pdListStates = new DiffCollection<>();
    private final DiffCollection<PDCampaignDispositionAttributeValue> pdCampaignDispositionAttributes = new DiffCollection<>();
    private final DiffCollection<ConnectorLightValue> connectors = new DiffCollection<>();
    private final DiffCollection<PDDispositionFullValue> pdDispositions = new DiffCollection<>();

    /**
     * Keeps every field initializer default: flags 0, ratio and priority 1, counts 0, empty lists
     * and array, and the answer-machine wait of 20.
     */
    public PDCampaignValue() {
    }

    /**
     * Copies each argument into the field of the same name without checks or copies, so the passed
     * collections, lists and array stay shared with the caller. The DiffCollection fields and
     * attributes are not parameters, so DNISs, questions, skill groups and the like must be added
     * afterwards through the add or setAdded methods. Unlike
     * setRemovedPDCampaignDispositionAttributes, assigning removedPDCampaignDispositionAttributes
     * here does not merge its entries into the removed view of pdCampaignDispositionAttributes.
     */
    public PDCampaignValue(Long id, String name, String description, Long flags, int mode, int state, String sysMsg, Long sysMsgTime, Collection<PDCampaignDispositionAttributeValue> removedPDCampaignDispositionAttributes, Collection<PDCampaignDispositionAttributeValue> updatedPDCampaignDispositionAttributes, String strategies, String extension, Integer dialingRatio, Integer dialingPriority, Integer numLines, Integer maxNumVivrSessions, Integer maxNumUniversalWfSessions, Object greeting, Object lastAni, long stateSinceTime, Collection<Object> missedDNISs, Long smsDnisId, IvrScriptLightValue[] ivrScripts, List<IvrScriptLightValue> addedIvrScripts, List<IvrScriptLightValue> onceAddedIvrScripts, FTCredentials ftCredentials, Long profileId, PromptValue prompt, PromptValue promptForWhispering, String surveyName, String surveyDescription, Long surveyCampaignId, Long surveyCavId, String ivrSchedule, Double line2Agent, Integer analyzeLevel, Float monitorLevel, PromptValue promptForAnswerMachine, int answMachineWaitTime, IvrScriptLightValue ivrScriptForAnswerMachine, PromptValue promptForQueueTimeout, IvrScriptLightValue ivrScriptForQueueTimeout, long cRRT, long maxPreviewTime, SkillTransferAlgorithmType distributionAlgorithm, SkillTransferAlgorithmTimeWindow timeFrame, long queueTimeout, ReasonCodeLightValue callWrapupReasonCode, long flags2, String ftpUsername, String ftpHostname, String ftpPassword, PDDispositionValue callWrapupDisposition, long callWrapupTimeout, String dialerOpts, TimeZoneAssignment timeZoneAssignment, StateDialingRule stateDialingRule, FTCredentials transcriptsCredentials, String noticeEmails, int inboundLineUtilizationThreshold, String inboundLineUtilizationEmails) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.flags = flags;
        this.mode = mode;
        this.state = state;
        this.sysMsg = sysMsg;
        this.sysMsgTime = sysMsgTime;
        this.removedPDCampaignDispositionAttributes = removedPDCampaignDispositionAttributes;
        this.updatedPDCampaignDispositionAttributes = updatedPDCampaignDispositionAttributes;
        this.strategies = strategies;
        this.extension = extension;
        this.dialingRatio = dialingRatio;
        this.dialingPriority = dialingPriority;
        this.numLines = numLines;
        this.maxNumVivrSessions = maxNumVivrSessions;
        this.maxNumUniversalWfSessions = maxNumUniversalWfSessions;
        this.greeting = greeting;
        this.lastAni = lastAni;
        this.stateSinceTime = stateSinceTime;
        this.missedDNISs = missedDNISs;
        this.smsDnisId = smsDnisId;
        this.ivrScripts = ivrScripts;
        this.addedIvrScripts = addedIvrScripts;
        this.onceAddedIvrScripts = onceAddedIvrScripts;
        this.ftCredentials = ftCredentials;
        this.profileId = profileId;
        this.prompt = prompt;
        this.promptForWhispering = promptForWhispering;
        this.surveyName = surveyName;
        this.surveyDescription = surveyDescription;
        this.surveyCampaignId = surveyCampaignId;
        this.surveyCavId = surveyCavId;
        this.ivrSchedule = ivrSchedule;
        this.line2Agent = line2Agent;
        this.analyzeLevel = analyzeLevel;
        this.monitorLevel = monitorLevel;
        this.promptForAnswerMachine = promptForAnswerMachine;
        this.answMachineWaitTime = answMachineWaitTime;
        this.ivrScriptForAnswerMachine = ivrScriptForAnswerMachine;
        this.promptForQueueTimeout = promptForQueueTimeout;
        this.ivrScriptForQueueTimeout = ivrScriptForQueueTimeout;
        this.cRRT = cRRT;
        this.maxPreviewTime = maxPreviewTime;
        this.distributionAlgorithm = distributionAlgorithm;
        this.timeFrame = timeFrame;
        this.queueTimeout = queueTimeout;
        this.callWrapupReasonCode = callWrapupReasonCode;
        this.flags2 = flags2;
        this.ftpUsername = ftpUsername;
        this.ftpHostname = ftpHostname;
        this.ftpPassword = ftpPassword;
        this.callWrapupDisposition = callWrapupDisposition;
        this.callWrapupTimeout = callWrapupTimeout;
        this.dialerOpts = dialerOpts;
        this.timeZoneAssignment = timeZoneAssignment;
        this.stateDialingRule = stateDialingRule;
        this.transcriptsCredentials = transcriptsCredentials;
        this.noticeEmails = noticeEmails;
        this.inboundLineUtilizationThreshold = inboundLineUtilizationThreshold;
        this.inboundLineUtilizationEmails = inboundLineUtilizationEmails;
    }

    public Long getFlags() {
        return flags;
    }

    public int getMode() {
        return mode;
    }

    public int getState() {
        return state;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSysMsg() {
        return sysMsg;
    }

    public Long getSysMsgTime() {
        return sysMsgTime;
    }

    /**
     * Stores the collection and also merges each entry into pdCampaignDispositionAttributes. If
     * the tracked collection's remove reports the value was present, nothing more is done;
     * otherwise the value is appended to the removed view unless that view already contains it.
     * Example: with A among the current values and B absent, passing [A, B, B] removes A through
     * remove, appends B once, and skips the second B because contains now finds it. A null
     * collection is stored, and the loop is skipped.
     */
    public void setRemovedPDCampaignDispositionAttributes(Collection<PDCampaignDispositionAttributeValue> removedPDCampaignDispositionAttributes) {
        this.removedPDCampaignDispositionAttributes = removedPDCampaignDispositionAttributes;
        if (removedPDCampaignDispositionAttributes != null) {
            for (PDCampaignDispositionAttributeValue value : removedPDCampaignDispositionAttributes) {
                // The contains check keeps the removed view free of repeats. Equality for these
                // values covers id, flags and campaign id, so a copy with different flags counts
                // as another entry.
                if (!pdCampaignDispositionAttributes.remove(value) && !pdCampaignDispositionAttributes.getRemoved().contains(value)) {
                    pdCampaignDispositionAttributes.getRemoved().add(value);
                }
            }
        }
    }

    /**
     * Only stores the collection; unlike the removed setter, it does not touch
     * pdCampaignDispositionAttributes.
     */
    public void setUpdatedPDCampaignDispositionAttributes(Collection<PDCampaignDispositionAttributeValue> updatedPDCampaignDispositionAttributes) {
        this.updatedPDCampaignDispositionAttributes = updatedPDCampaignDispositionAttributes;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStrategies() {
        return strategies;
    }

    public String getDescription() {
        return description;
    }

    public String getExtension() {
        return extension;
    }

    public Integer getDialingRatio() {
        return dialingRatio;
    }

    public Integer getDialingPriority() {
        return dialingPriority;
    }

    public Integer getNumLines() {
        return numLines;
    }

    public Integer getMaxNumVivrSessions() {
        return maxNumVivrSessions;
    }

    public Integer getMaxNumUniversalWfSessions() {
        return maxNumUniversalWfSessions;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setGreeting(Object greeting) {
        this.greeting = greeting;
    }

    public void setLastAni(Object lastAni) {
        this.lastAni = lastAni;
    }

    public void setStateSinceTime(Long stateSinceTime) {
        this.stateSinceTime = stateSinceTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Returns the live list, so a caller adding to it changes this object. It is null only if the
     * full constructor received null.
     */
    public Collection<Object> getMissedDNISs() {
        return missedDNISs;
    }

    public void setSmsDnisId(Long smsDnisId) {
        this.smsDnisId = smsDnisId;
    }

    public IvrScriptLightValue[] getIvrScripts() {
        return ivrScripts;
    }

    public void setAddedIvrScripts(List<IvrScriptLightValue> addedIvrScripts) {
        this.addedIvrScripts = addedIvrScripts;
    }

    public void setOnceAddedIvrScripts(List<IvrScriptLightValue> onceAddedIvrScripts) {
        this.onceAddedIvrScripts = onceAddedIvrScripts;
    }

    public FTCredentials getFtCredentials() {
        return ftCredentials;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getProfileId() {
        return profileId;
    }

    /**
     * Accepts null; getFlags then returns null, so callers that unbox the result would throw.
     */
    public void setFlags(Long flags) {
        this.flags = flags;
    }

    public PromptValue getPrompt() {
        return prompt;
    }

    public void setPrompt(PromptValue prompt) {
        this.prompt = prompt;
    }

    public PromptValue getPromptForWhispering() {
        return promptForWhispering;
    }

    public void setPromptForWhispering(PromptValue promptForWhispering) {
        this.promptForWhispering = promptForWhispering;
    }

    public String getSurveyName() {
        return surveyName;
    }

    public String getSurveyDescription() {
        return surveyDescription;
    }

    public Long getSurveyCampaignId() {
        return surveyCampaignId;
    }

    public Long getSurveyCavId() {
        return surveyCavId;
    }

    public void setSurveyCampaignId(Long surveyCampaignId) {
        this.surveyCampaignId = surveyCampaignId;
    }

    public void setSurveyCavId(Long surveyCavId) {
        this.surveyCavId = surveyCavId;
    }

    public String getIvrSchedule() {
        return ivrSchedule;
    }

    public void setIvrSchedule(String ivrSchedule) {
        this.ivrSchedule = ivrSchedule;
    }

    public void setLine2Agent(double line2Agent) {
        this.line2Agent = line2Agent;
    }

    public void setAnalyzeLevel(Integer analyzeLevel) {
        this.analyzeLevel = analyzeLevel;
    }

    public void setMonitorLevel(Float monitorLevel) {
        this.monitorLevel = monitorLevel;
    }

    public void setPromptForAnswerMachine(PromptValue promptForAnswerMachine) {
        this.promptForAnswerMachine = promptForAnswerMachine;
    }

    public void setAnswMachineWaitTime(int answMachineWaitTime) {
        this.answMachineWaitTime = answMachineWaitTime;
    }

    public void setIvrScriptForAnswerMachine(IvrScriptLightValue ivrScriptForAnswerMachine) {
        this.ivrScriptForAnswerMachine = ivrScriptForAnswerMachine;
    }

    public void setPromptForQueueTimeout(PromptValue promptForQueueTimeout) {
        this.promptForQueueTimeout = promptForQueueTimeout;
    }

    public void setIvrScriptForQueueTimeout(IvrScriptLightValue ivrScriptForQueueTimeout) {
        this.ivrScriptForQueueTimeout = ivrScriptForQueueTimeout;
    }

    public Integer getAnalyzeLevel() {
        return analyzeLevel;
    }

    public double getLine2Agent() {
        return line2Agent;
    }

    public long getCRRT() {
        return cRRT;
    }

    public Float getMonitorLevel() {
        return monitorLevel;
    }

    public PromptValue getPromptForAnswerMachine() {
        return promptForAnswerMachine;
    }

    public int getAnswMachineWaitTime() {
        return answMachineWaitTime;
    }

    public IvrScriptLightValue getIvrScriptForAnswerMachine() {
        return ivrScriptForAnswerMachine;
    }

    public PromptValue getPromptForQueueTimeout() {
        return promptForQueueTimeout;
    }

    public IvrScriptLightValue getIvrScriptForQueueTimeout() {
        return ivrScriptForQueueTimeout;
    }

    public long getMaxPreviewTime() {
        return maxPreviewTime;
    }

    public void setDistributionAlgorithm(SkillTransferAlgorithmType distributionAlgorithm) {
        this.distributionAlgorithm = distributionAlgorithm;
    }

    public void setTimeFrame(SkillTransferAlgorithmTimeWindow timeFrame) {
        this.timeFrame = timeFrame;
    }

    public void setQueueTimeout(long queueTimeout) {
        this.queueTimeout = queueTimeout;
    }

    public long getQueueTimeout() {
        return queueTimeout;
    }

    public SkillTransferAlgorithmType getDistributionAlgorithm() {
        return distributionAlgorithm;
    }

    public SkillTransferAlgorithmTimeWindow getTimeFrame() {
        return timeFrame;
    }

    public Long getSmsDnisId() {
        return smsDnisId;
    }

    public ReasonCodeLightValue getCallWrapupReasonCode() {
        return callWrapupReasonCode;
    }

    public long getFlags2() {
        return flags2;
    }

    public String getFtpUsername() {
        return ftpUsername;
    }

    public String getFtpHostname() {
        return ftpHostname;
    }

    public String getFtpPassword() {
        return ftpPassword;
    }

    public PDDispositionValue getCallWrapupDisposition() {
        return callWrapupDisposition;
    }

    public long getCallWrapupTimeout() {
        return callWrapupTimeout;
    }

    public void setMaxNumVivrSessions(Integer maxNumVivrSessions) {
        this.maxNumVivrSessions = maxNumVivrSessions;
    }

    public void setCallWrapupDisposition(PDDispositionValue callWrapupDisposition) {
        this.callWrapupDisposition = callWrapupDisposition;
    }

    public void setCallWrapupReasonCode(ReasonCodeLightValue callWrapupReasonCode) {
        this.callWrapupReasonCode = callWrapupReasonCode;
    }

    public String getDialerOpts() {
        return dialerOpts;
    }

    public void setDialerOpts(String dialerOpts) {
        this.dialerOpts = dialerOpts;
    }

    public void setFlags2(long flags2) {
        this.flags2 = flags2;
    }

    public TimeZoneAssignment getTimeZoneAssignment() {
        return timeZoneAssignment;
    }

    public StateDialingRule getStateDialingRule() {
        return stateDialingRule;
    }

    public Long getStateSinceTime() {
        return stateSinceTime;
    }

    public void setStrategies(String strategies) {
        this.strategies = strategies;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSurveyName(String surveyName) {
        this.surveyName = surveyName;
    }

    public void setSurveyDescription(String surveyDescription) {
        this.surveyDescription = surveyDescription;
    }

    public void setMaxPreviewTime(long maxPreviewTime) {
        this.maxPreviewTime = maxPreviewTime;
    }

    public void setCRRT(long cRRT) {
        this.cRRT = cRRT;
    }

    public void setDialingPriority(Integer dialingPriority) {
        this.dialingPriority = dialingPriority;
    }

    public void setDialingRatio(Integer dialingRatio) {
        this.dialingRatio = dialingRatio;
    }

    public void setProfileId(Long profileId) {
        this.profileId = profileId;
    }

    public void setFtpHostname(String ftpHostname) {
        this.ftpHostname = ftpHostname;
    }

    public void setFtpUsername(String ftpUsername) {
        this.ftpUsername = ftpUsername;
    }

    public void setFtpPassword(String ftpPassword) {
        this.ftpPassword = ftpPassword;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCallWrapupTimeout(long callWrapupTimeout) {
        this.callWrapupTimeout = callWrapupTimeout;
    }

    public void setTimeZoneAssignment(TimeZoneAssignment timeZoneAssignment) {
        this.timeZoneAssignment = timeZoneAssignment;
    }

    public void setStateDialingRule(StateDialingRule stateDialingRule) {
        this.stateDialingRule = stateDialingRule;
    }

    public void setNumLines(Integer numLines) {
        this.numLines = numLines;
    }

    public void setFtCredentials(FTCredentials ftCredentials) {
        this.ftCredentials = ftCredentials;
    }

    public void setTranscriptsCredentials(FTCredentials transcriptsCredentials) {
        this.transcriptsCredentials = transcriptsCredentials;
    }

    public FTCredentials getTranscriptsCredentials() {
        return transcriptsCredentials;
    }

    public void setNoticeEmails(String noticeEmails) {
        this.noticeEmails = noticeEmails;
    }

    public String getNoticeEmails() {
        return noticeEmails;
    }

    public void setInboundLineUtilizationThreshold(int inboundLineUtilizationThreshold) {
        this.inboundLineUtilizationThreshold = inboundLineUtilizationThreshold;
    }

    public void setInboundLineUtilizationEmails(String inboundLineUtilizationEmails) {
        this.inboundLineUtilizationEmails = inboundLineUtilizationEmails;
    }

    public int getInboundLineUtilizationThreshold() {
        return inboundLineUtilizationThreshold;
    }

    public String getInboundLineUtilizationEmails() {
        return inboundLineUtilizationEmails;
    }

    public void setMaxNumUniversalWfSessions(Integer maxNumUniversalWfSessions) {
        this.maxNumUniversalWfSessions = maxNumUniversalWfSessions;
    }

    /**
     * Returns null when the name has no attribute. A null name throws NullPointerException,
     * because Hashtable rejects null keys.
     */
    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    /** A null value removes the attribute. Returns the value the name had before. */
    public Object setAttribute(String name, Object value) {
        // This branch exists because Hashtable.put throws NullPointerException on a null value.
        // Example: after setAttribute("k", 5), setAttribute("k", null) takes this branch and
        // returns 5, and getAttribute("k") then returns null.
        if (value == null) {
            return attributes.remove(name);
        }
        // put returns the previous value, or null when the name was new; for example, the first
        // setAttribute("k", 5) returns null.
        return attributes.put(name, value);
    }

    /**
     * Returns the map itself, so callers can change attributes without going through setAttribute;
     * a direct put of null there throws instead of removing.
     */
    public Hashtable<String, Object> getAttributes() {
        return attributes;
    }

    public void addDNIS(DNISValue value) {
        // These methods only delegate; this class makes no duplicate or null check, so such cases
        // follow DiffCollection.
        dNISs.add(value);
    }

    public void removeDNIS(DNISValue value) {
        dNISs.remove(value);
    }

    /**
     * Returns the DiffCollection's values view. getAddedDNISs and getRemovedDNISs return its added
     * and removed views, and clearDNISs delegates to its clear, so their contents follow
     * DiffCollection's rules.
     */
    public Collection<DNISValue> getDNISs() {
        return dNISs.getValues();
    }

    public Collection<DNISValue> getAddedDNISs() {
        return dNISs.getAdded();
    }

    public Collection<DNISValue> getRemovedDNISs() {
        return dNISs.getRemoved();
    }

    public void clearDNISs() {
        dNISs.clear();
    }

    public void updatePDQuestion(PDQuestionValue value) {
        // update is passed on as is; DiffCollection and the value's equals decide how a value is
        // matched to an existing entry.
        pdQuestions.update(value);
    }

    public void addPDQuestion(PDQuestionValue value) {
        pdQuestions.add(value);
    }

    public void removePDQuestion(PDQuestionValue value) {
        pdQuestions.remove(value);
    }

    /** Adds the values as new ones. */
    public void setAddedPDQuestions(Collection<? extends PDQuestionValue> values) {
        // setAddedPDQuestions and setOnceAddedPDQuestions run the same loop, so they have the same
        // effect, and a null argument throws NullPointerException in the for-each. The same holds
        // for the skill group, list state and disposition attribute pairs below.
        for (PDQuestionValue value : values) {
            pdQuestions.add(value);
        }
    }

    /** Adds the values as new ones. */
    public void setOnceAddedPDQuestions(Collection<? extends PDQuestionValue> values) {
        for (PDQuestionValue value : values) {
            pdQuestions.add(value);
        }
    }

    public PDQuestionValue[] getPDQuestions() {
        // Copies the current values into a new array, so changing the array does not change this
        // object. The skill group, list state and disposition attribute getters below work the
        // same way.
        return pdQuestions.getValues().toArray(new PDQuestionValue[0]);
    }

    public void addSkillGroup(SkillGroupValue value) {
        skillGroups.add(value);
    }

    public void removeSkillGroup(SkillGroupValue value) {
        skillGroups.remove(value);
    }

    public void updateSkillGroup(SkillGroupValue value) {
        skillGroups.update(value);
    }

    /** Adds the values as new ones. */
    public void setAddedSkillGroups(Collection<? extends SkillGroupValue> values) {
        for (SkillGroupValue value : values) {
            skillGroups.add(value);
        }
    }

    /** Adds the values as new ones. */
    public void setOnceAddedSkillGroups(Collection<? extends SkillGroupValue> values) {
        for (SkillGroupValue value : values) {
            skillGroups.add(value);
        }
    }

    public SkillGroupValue[] getSkillGroups() {
        return skillGroups.getValues().toArray(new SkillGroupValue[0]);
    }

    public void updatePDListState(PDListStateValue value) {
        pdListStates.update(value);
    }

    public void addPDListState(PDListStateValue value) {
        pdListStates.add(value);
    }

    public void removePDListState(PDListStateValue value) {
        pdListStates.remove(value);
    }

    /** Adds the values as new ones. */
    public void setAddedPDListStates(Collection<? extends PDListStateValue> values) {
        for (PDListStateValue value : values) {
            pdListStates.add(value);
        }
    }

    /** Adds the values as new ones. */
    public void setOnceAddedPDListStates(Collection<? extends PDListStateValue> values) {
        for (PDListStateValue value : values) {
            pdListStates.add(value);
        }
    }

    public PDListStateValue[] getPDListStates() {
        return pdListStates.getValues().toArray(new PDListStateValue[0]);
    }

    public Collection<PDListStateValue> getRemovedPDListStates() {
        return pdListStates.getRemoved();
    }

    /**
     * Equality of disposition attribute values covers id, flags and campaign id, so any matching
     * by equals in remove or update treats a value whose flags changed as a different entry.
     */
    public void addPDCampaignDispositionAttribute(PDCampaignDispositionAttributeValue value) {
        pdCampaignDispositionAttributes.add(value);
    }

    public void removePDCampaignDispositionAttribute(PDCampaignDispositionAttributeValue value) {
        pdCampaignDispositionAttributes.remove(value);
    }

    public void updatePDCampaignDispositionAttribute(PDCampaignDispositionAttributeValue value) {
        pdCampaignDispositionAttributes.update(value);
    }

    /** Adds the values as new ones. */
    public void setAddedPDCampaignDispositionAttributes(Collection<? extends PDCampaignDispositionAttributeValue> values) {
        for (PDCampaignDispositionAttributeValue value : values) {
            pdCampaignDispositionAttributes.add(value);
        }
    }

    /** Adds the values as new ones. */
    public void setOnceAddedPDCampaignDispositionAttributes(Collection<? extends PDCampaignDispositionAttributeValue> values) {
        for (PDCampaignDispositionAttributeValue value : values) {
            pdCampaignDispositionAttributes.add(value);
        }
    }

    public PDCampaignDispositionAttributeValue[] getPDCampaignDispositionAttributes() {
        return pdCampaignDispositionAttributes.getValues().toArray(new PDCampaignDispositionAttributeValue[0]);
    }

    /**
     * Reads the removed view of the tracked collection, which includes entries appended by
     * setRemovedPDCampaignDispositionAttributes, not the field of the same name.
     */
    public Collection<PDCampaignDispositionAttributeValue> getRemovedPDCampaignDispositionAttributes() {
        return pdCampaignDispositionAttributes.getRemoved();
    }

    public void addConnector(ConnectorLightValue value) {
        connectors.add(value);
    }

    public void removeConnector(ConnectorLightValue value) {
        connectors.remove(value);
    }

    /**
     * Returns the tracked collection itself rather than an array copy, as the other list getters
     * give, so callers can add or remove connectors on it directly. getPDDispositions below does
     * the same.
     */
    public DiffCollection<ConnectorLightValue> getConnectors() {
        return connectors;
    }

    /**
     * Delegates like the other tracked collections. getPDDispositions returns this same
     * collection, so changes made through it and through these methods land in one place.
     */
    public void removePDDisposition(PDDispositionFullValue value) {
        pdDispositions.remove(value);
    }

    public void addPDDisposition(PDDispositionFullValue value) {
        pdDispositions.add(value);
    }

    public void updatePDDisposition(PDDispositionFullValue value) {
        pdDispositions.update(value);
    }

    public DiffCollection<PDDispositionFullValue> getPDDispositions() {
        return pdDispositions;
    }
}
