/*
 * Dialog model for a conference module. At construction it builds a working ConferenceModuleData
 * from the module's current data. Getters and setters cover prompts, limits, DTMF digits,
 * recognition events and the recording flag. Each setter returns early when the value is
 * unchanged, and otherwise writes the working data and notifies listeners. Edits stay in the
 * working object until specificSave hands data to the module.
 */
package com.syratec.cc.ui.ivr.modules.speech.conference;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialogModel;
import com.syratec.cc.ui.ivr.modules.speech.RecognitionEventsModel;
import com.syratec.ivr.common.DTMF;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.modules.Conference;
import com.syratec.ivr.modules.data.ConferenceModuleData;
import com.syratec.ivr.modules.data.RecognitionEvent;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.util.Collections;
import java.util.List;
import java.util.Set;

class ConferenceDialogModel extends ModuleDialogModel<Conference, ConferenceModuleData> implements RecognitionEventsModel {
    private static final Logger LOG = new Logger(ConferenceDialogModel.class);

    /**
     * Working data. It is null until load runs in the constructor, and createData returns this
     * same instance.
     */
    private ConferenceModuleData data;

    public ConferenceDialogModel(Conference module, IVRScriptModel scriptModel) {
        super(module, scriptModel);
        LOG.entering("<init>", new Object[]{module, scriptModel});

        // Must run in the constructor, since every getter and setter dereferences data.
        load();
    }

    /**
     * Returns the working object, not a new one, so whatever receives it carries the setters'
     * changes.
     */
    protected ConferenceModuleData createData() {
        LOG.entering("createData", new Object[]{});
        return data;
    }

    protected void specificSave(ConferenceModuleData data) throws ModelException, ModuleDataException {
        LOG.entering("specificSave", new Object[]{data});

        // A ModuleDataException from setData propagates to the caller of the save.
        getModule().setData(data);
    }

    public CompoundPrompt createRecognitionCompoundEvent(Object type) {
        return data.createPrompt(type);
    }

    public List<RecognitionEvent> getRecognitionEvents() {
        // Read-only view, so changes have to go through updateRecognitionEvent, where listeners
        // are notified.
        return Collections.unmodifiableList(data.recognitionEvents);
    }

    public void updateRecognitionEvent(int index, RecognitionEvent event) {
        LOG.entering("updateRecognitionEvent", new Object[]{index, event});

        // Replaces the event at a position by removing and then inserting at the same index, which
        // keeps the order. For example, [a, b, c] updated at 1 with x becomes [a, x, c]. An index
        // out of range throws from remove before anything changes.
        data.recognitionEvents.remove(index);
        data.recognitionEvents.add(index, event);

        notifyListeners();
    }

    public void removeRecognitionEvent(RecognitionEvent... events) {
    }

    public void addRecognitionEvent(RecognitionEvent event) {
    }

    public RecognitionEvent.EventType[] getAvailableEventTypes() {
        // Every event type is offered.
        return RecognitionEvent.EventType.values();
    }

    public CompoundPrompt getPhoneNumberCompoundPrompt() {
        return data.enterNewParticipantPhoneNumberPrompt;
    }

    public void setPhoneNumberCompoundPrompt(CompoundPrompt prompt) {
        // Calls equals on the argument, so a null prompt throws NullPointerException; an equal
        // prompt returns without notifying listeners.
        if (prompt.equals(data.enterNewParticipantPhoneNumberPrompt)) {
            return;
        }
        LOG.entering("setPhoneNumberCompoundPrompt", new Object[]{prompt});

        data.enterNewParticipantPhoneNumberPrompt = prompt;
        notifyListeners();
    }

    public CompoundPrompt getOnModuleEnteringPrompt() {
        return data.conferenceEnteringPrompt;
    }

    public void setOnModuleEnteringPrompt(CompoundPrompt prompt) {
        if (prompt.equals(data.conferenceEnteringPrompt)) {
            return;
        }
        LOG.entering("setOnModuleEnteringPrompt", new Object[]{prompt});

        data.conferenceEnteringPrompt = prompt;
        notifyListeners();
    }

    public CompoundPrompt getOnNoParticipantsPrompt() {
        return data.noParticipantsPrompt;
    }

    public void setOnNoParticipantsPrompt(CompoundPrompt prompt) {
        if (prompt.equals(data.noParticipantsPrompt)) {
            return;
        }
        LOG.entering("setOnNoParticipantsPrompt", new Object[]{prompt});

        data.noParticipantsPrompt = prompt;
        notifyListeners();
    }

    public CompoundPrompt getOnParticipantNumbserExceedingPrompt() {
        return data.maxNumberOfParticipantsExceededPrompt;
    }

    public void setOnParticipantNumbserExceedingPrompt(CompoundPrompt prompt) {
        if (prompt.equals(data.maxNumberOfParticipantsExceededPrompt)) {
            return;
        }
        LOG.entering("setOnParticipantNumbserExceedingPrompt", new Object[]{prompt});

        data.maxNumberOfParticipantsExceededPrompt = prompt;
        notifyListeners();
    }

    public int getMaxAttempts() {
        return data.maxNumberOfAttempts;
    }

    public void setMaxAttempts(int value) {
        // An unchanged value skips both the log entry and the notification, the same pattern as
        // the other setters.
        if (value == data.maxNumberOfAttempts) {
            return;
        }
        LOG.entering("setMaxAttempts", new Object[]{value});

        data.maxNumberOfAttempts = value;
        notifyListeners();
    }

    public int getMaxNumberOfParticipants() {
        return data.maxNumberOfParticipants;
    }

    public void setMaxNumberOfParticipants(int value) {
        if (value == data.maxNumberOfParticipants) {
            return;
        }
        LOG.entering("setMaxNumberOfParticipants", new Object[]{value});

        data.maxNumberOfParticipants = value;
        notifyListeners();
    }

    public Set<DTMF> getAllowedRejectNewParticipantDigits() {
        // Each allowed digit char becomes a one-character string for DTMF lookup, so '1' and '#'
        // become "1" and "#".
        char[] digits = ConferenceModuleData.getAllowedRejectNewParticipantDigits();
        String[] array = new String[digits.length];
        for (int i = 0; i < digits.length; i++) {
            array[i] = String.valueOf(digits[i]);
        }
        return DTMF.getFromStrings(array);
    }

    public DTMF getReturnWithNewParticipantDtmf() {
        // Digits are stored as single chars and turned back into DTMF through a one-character
        // string.
        return DTMF.getFromString(String.valueOf(data.returnWithNewParticipantDigit));
    }

    public void setReturnWithNewParticipantDtmf(DTMF dtmf) {
        final String digitString = dtmf.getStringRepresentation();
        // Only the first character of the representation is stored, so "5" becomes '5'; an empty
        // representation would throw StringIndexOutOfBoundsException.
        final char digit = digitString.charAt(0);
        if (digit == data.returnWithNewParticipantDigit) {
            return;
        }
        LOG.entering("setReturnWithNewParticipantDtmf", new Object[]{dtmf});

        data.returnWithNewParticipantDigit = digit;
        notifyListeners();
    }

    public DTMF getRejectAddingDtmf() {
        return DTMF.getFromString(String.valueOf(data.rejectNewParticipantDigit));
    }

    public void setRejectAddingDtmf(DTMF dtmf) {
        final String digitString = dtmf.getStringRepresentation();
        final char digit = digitString.charAt(0);
        if (digit == data.rejectNewParticipantDigit) {
            return;
        }
        LOG.entering("setRejectAddingDtmf", new Object[]{dtmf});

        data.rejectNewParticipantDigit = digit;
        notifyListeners();
    }

    public DTMF getSwitchToAddModeDtmf() {
        return DTMF.getFromString(String.valueOf(data.addNewParticipantDigit));
    }

    public void setSwitchToAddModeDtmf(DTMF dtmf) {
        final String digitString = dtmf.getStringRepresentation();
        final char digit = digitString.charAt(0);
        if (digit == data.addNewParticipantDigit) {
            return;
        }
        LOG.entering("setSwitchToAddModeDtmf", new Object[]{dtmf});

        data.addNewParticipantDigit = digit;
        notifyListeners();
    }

    public DTMF getLeaveConferenceDtmf() {
        return DTMF.getFromString(String.valueOf(data.leaveConferenceDigit));
    }

    public void setLeaveConferenceDtmf(DTMF dtmf) {
        final String digitString = dtmf.getStringRepresentation();
        final char digit = digitString.charAt(0);
        if (digit == data.leaveConferenceDigit) {
            return;
        }
        LOG.entering("setLeaveConferenceDtmf", new Object[]{dtmf});

        data.leaveConferenceDigit = digit;
        notifyListeners();
    }

    public boolean isRecordingEnabled() {
        return data.isRecordingEnabled;
    }

    public void setRecordingEnabled(boolean on) {
        if (on == data.isRecordingEnabled) {
            return;
        }
        LOG.entering("setRecordingEnabled", new Object[]{on});

        data.isRecordingEnabled = on;
        notifyListeners();
    }

    private void load() {
        // Builds the working data from the module's current data through the ConferenceModuleData
        // constructor.
        data = new ConferenceModuleData(getModule().getData());
    }

}
