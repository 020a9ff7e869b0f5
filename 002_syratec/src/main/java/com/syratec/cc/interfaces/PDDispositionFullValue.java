/*
 * Holds the full editable form of a disposition on top of the list fields it inherits from
 * PDDispositionValue. It adds leave-voice-message settings (prompt, IVR script and time limit),
 * file-transfer credentials and an attempt count. It also keeps three DiffCollection-backed groups
 * of emails, user keys and CCF entries. The add, remove and update methods pass each value
 * straight to the matching DiffCollection. Readers get emails and user keys as fresh arrays, while
 * getCCFFulls hands out the collection itself.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.util.DiffCollection;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * PD disposition full value as the server and its clients exchange it.
 */
public class PDDispositionFullValue extends PDDispositionValue {

    private static final long serialVersionUID = 1L;

    private FTCredentials ftCredentials;
    private PromptLightValue promptForLeaveVoiceMessage;
    private IvrScriptLightValue ivrForLeaveVoiceMessage;
    private int maxTimeForLeaveVoiceMessage;
    /**
     * Boxed, so setAttempts can store null; it starts at 0, so a new object reads 0 rather than
     * null.
     */
    private Byte attempts = 0;
    private final Map<String, Object> attributes = new HashMap<>();
    /**
     * The three collections are final, so each lives as long as this value; the set methods below
     * refill them instead of replacing them.
     */
    private final DiffCollection<PDEmailValue> pdEmails = new DiffCollection<>();
    private final DiffCollection<UserKeyValue> userKeys = new DiffCollection<>();
    private final DiffCollection<DispositionCCFFullValue> ccfFulls = new DiffCollection<>();

    public PDDispositionFullValue() {
    }

    public FTCredentials getFtCredentials() {
        return ftCredentials;
    }

    public PromptLightValue getPromptForLeaveVoiceMessage() {
        return promptForLeaveVoiceMessage;
    }

    public IvrScriptLightValue getIvrForLeaveVoiceMessage() {
        return ivrForLeaveVoiceMessage;
    }

    public int getMaxTimeForLeaveVoiceMessage() {
        return maxTimeForLeaveVoiceMessage;
    }

    public void setIvrForLeaveVoiceMessage(IvrScriptLightValue ivrForLeaveVoiceMessage) {
        this.ivrForLeaveVoiceMessage = ivrForLeaveVoiceMessage;
    }

    public void setPromptForLeaveVoiceMessage(PromptLightValue promptForLeaveVoiceMessage) {
        this.promptForLeaveVoiceMessage = promptForLeaveVoiceMessage;
    }

    public void setMaxTimeForLeaveVoiceMessage(int maxTimeForLeaveVoiceMessage) {
        this.maxTimeForLeaveVoiceMessage = maxTimeForLeaveVoiceMessage;
    }

    public Byte getAttempts() {
        return attempts;
    }

    public void setAttempts(Byte attempts) {
        this.attempts = attempts;
    }

    public void setFtCredentials(FTCredentials ftCredentials) {
        this.ftCredentials = ftCredentials;
    }

    /**
     * Returns null for a name that is not in the map, as HashMap.get does.
     */
    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    public void updatePDEmail(PDEmailValue value) {
        pdEmails.update(value);
    }

    public void removePDEmail(PDEmailValue value) {
        pdEmails.remove(value);
    }

    public void addPDEmail(PDEmailValue value) {
        pdEmails.add(value);
    }

    /** Adds the values as new ones. */
    public void setAddedPDEmails(Collection<? extends PDEmailValue> values) {
        // Each element goes through add one at a time, the same path addPDEmail takes; a null
        // collection throws NullPointerException before anything is added.
        for (PDEmailValue value : values) {
            pdEmails.add(value);
        }
    }

    /** Adds the values as new ones. */
    public void setOnceAddedPDEmails(Collection<? extends PDEmailValue> values) {
        for (PDEmailValue value : values) {
            pdEmails.add(value);
        }
    }

    public PDEmailValue[] getPDEmails() {
        // Copies what getValues returns into a new array on each call, so writing into the array
        // leaves pdEmails as it was; the PDEmailValue objects themselves are shared.
        return pdEmails.getValues().toArray(new PDEmailValue[0]);
    }

    public void setPDEmails(PDEmailValue[] values) {
        // Arrays.asList wraps the array without copying it and hands the list to set; a null array
        // throws NullPointerException here.
        pdEmails.set(Arrays.asList(values));
    }

    public void clearPDEmails() {
        pdEmails.clear();
    }

    /** Forgets the recorded changes; the current values stay. */
    public void cleanPDEmail() {
        pdEmails.clearDiff();
    }

    public void removeUserKey(UserKeyValue value) {
        userKeys.remove(value);
    }

    public void addUserKey(UserKeyValue value) {
        userKeys.add(value);
    }

    /** Adds the values as new ones. */
    public void setAddedUserKeys(Collection<? extends UserKeyValue> values) {
        for (UserKeyValue value : values) {
            userKeys.add(value);
        }
    }

    /** Adds the values as new ones. */
    public void setOnceAddedUserKeys(Collection<? extends UserKeyValue> values) {
        for (UserKeyValue value : values) {
            userKeys.add(value);
        }
    }

    public UserKeyValue[] getUserKeys() {
        // A new array on each call, like getPDEmails.
        return userKeys.getValues().toArray(new UserKeyValue[0]);
    }

    public void addCCFFull(DispositionCCFFullValue value) {
        ccfFulls.add(value);
    }

    public void removeCCFFull(DispositionCCFFullValue value) {
        ccfFulls.remove(value);
    }

    public void updateCCFFull(DispositionCCFFullValue value) {
        ccfFulls.update(value);
    }

    public DiffCollection<DispositionCCFFullValue> getCCFFulls() {
        // Returns the live collection, not a copy, so changes a caller makes through it act on
        // this object directly.
        return ccfFulls;
    }

    public void setCCFFulls(Collection<? extends DispositionCCFFullValue> values) {
        // Unlike setPDEmails, this takes a Collection and passes it to set as is.
        ccfFulls.set(values);
    }
}
