/*
 * Holds the configuration of a recording module: recording length, trailing silence, key
 * termination, attempts, the prompts and events played, a confirm dialog, and variable selections
 * for duration, termination character and access to the recording. The constructor fills defaults,
 * initDefaultPrompts swaps in predefined no-match and no-input events and a spoken confirm prompt,
 * and validate checks the parts and the length against MIN_RECORDING_LEN and the static
 * MAX_RECORD_TIME. Other methods gather the prompts and variable names the module uses for the
 * surrounding script.
 */
package com.syratec.ivr.modules.data;

import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.PredefinedMLDefaultPromptsInfo;
import com.syratec.ivr.common.PredefinedMandatoryPromptNotFoundException;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.common.media.FilePrompt;
import com.syratec.ivr.common.media.FilePromptData;
import com.syratec.ivr.common.media.MultiLanguagesPrompt;
import com.syratec.ivr.common.media.MultiLanguagesPromptItem;
import com.syratec.ivr.common.media.TTSPrompt;
import com.syratec.ivr.modules.RecognitionUtils;
import com.syratec.ivr.variables.ValueHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class RecordingData extends ModuleData implements Interactive {

    public static final boolean DEFAULT_DTMF_TERMINATION = true;
    public static final boolean DEFAULT_EXCEPTION_ON_MAX_TIME = false;
    public static final int DEFAULT_MAX_TIME = 30; //s
    public static final int DEFAULT_MAX_NUMBER_OF_ATTEMPTS = 1;
    public static final int DEFAULT_SILENCE_TIMEOUT = 3000; // ms
    /**
     * Spoken before the recorded message in the confirm prompt; one of the two second parts
     * follows it.
     */
    public static final String DEFAULT_CONF_PROMPT_FIRST_PART = "Your message is: ";
    /**
     * Chosen by initDefaultPrompts; the _NO_RECOGNITION variant, set by
     * setConfirmPromptWithoutRecognition, drops the spoken yes/no options and offers only keys 1
     * and 2.
     */
    public static final String DEFAULT_CONF_PROMPT_SECONF_PART = "To keep it, say \"Yes\" or press \"1\". To " +
            "re-record the message, say \"No\" or press \"2\".";
    public static final String DEFAULT_CONF_PROMPT_SECONF_PART_NO_RECOGNITION = "To keep it, press \"1\". To " +
            "re-record the message, press \"2\".";
    /**
     * Lower bound of the accepted length before finalSilence is added in validate.
     */
    public static final int MIN_RECORDING_LEN = 1000; // ms


    /**
     * Selects which kind of empty CompoundPrompt createPrompt returns: confirm-side types get the
     * no-argument form, recording-side types the (false, false) form.
     */
    public enum CompondPromptType {
        REC_PROMPT,
        REC_EVENT,
        CONF_PROMPT,
        CONF_EVENT
    }

    /**
     * Static and mutable through setMaxRecordTime, so a change applies to the validate of every
     * instance; one day is 86,400,000 ms.
     */
    private static int MAX_RECORD_TIME = (int) TimeUnit.DAYS.toMillis(1);   // ms

    public int maxTime; //s
    public int finalSilence; // ms
    public boolean DTMFtermination;
    public boolean throwExceptionIfMaxSilenceReached;
    public int maxAttempts;
    public List<RecognitionPrompt> prompts;
    public List<RecognitionEvent> recoEvents;
    public ConfirmDialogData confirmData;
    public VariableSelection recordingDuration;
    public VariableSelection terminationCharacter;
    public boolean useRecordingAsGreeting;
    public ValueHolder greetingUserExtension;
    public VariableSelection varToAccessRecording;
    public boolean collapsible;

    /**
     * useRecordingAsGreeting keeps its Java default of false here; the confirm prompt starts empty
     * and is filled by initDefaultPrompts or setConfirmPromptWithoutRecognition.
     */
    public RecordingData() {
        this.dispo = new ExternalObject(-17L, "Caller Disconnected");
        maxTime = DEFAULT_MAX_TIME;
        finalSilence = DEFAULT_SILENCE_TIMEOUT;
        DTMFtermination = DEFAULT_DTMF_TERMINATION;
        throwExceptionIfMaxSilenceReached = DEFAULT_EXCEPTION_ON_MAX_TIME;
        maxAttempts = DEFAULT_MAX_NUMBER_OF_ATTEMPTS;
        prompts = new ArrayList<>();
        recoEvents = new ArrayList<>();
        confirmData = new ConfirmDialogData();
        confirmData.prompt = createPrompt(CompondPromptType.CONF_PROMPT);
        recordingDuration = new VariableSelection();
        terminationCharacter = new VariableSelection();
        greetingUserExtension = new ValueHolder("");
        varToAccessRecording = new VariableSelection();
        collapsible = false;
    }

    /**
     * With shallow set, the prompt and event lists and the variable holders are shared with the
     * source, so edits through either object show in both; confirmData is copied through its copy
     * constructor in both branches.
     */
    public RecordingData(RecordingData recordingData, boolean shallow) {
        super(recordingData);
        maxTime = recordingData.maxTime;
        finalSilence = recordingData.finalSilence;
        DTMFtermination = recordingData.DTMFtermination;
        throwExceptionIfMaxSilenceReached = recordingData.throwExceptionIfMaxSilenceReached;
        maxAttempts = recordingData.maxAttempts;
        useRecordingAsGreeting = recordingData.useRecordingAsGreeting;
        collapsible = recordingData.collapsible;

        if (shallow) {
            this.prompts = recordingData.prompts;
            this.recoEvents = recordingData.recoEvents;
            this.confirmData = new ConfirmDialogData(recordingData.confirmData);
            this.recordingDuration = recordingData.recordingDuration;
            this.terminationCharacter = recordingData.terminationCharacter;
            this.greetingUserExtension = recordingData.greetingUserExtension;
            this.varToAccessRecording = recordingData.varToAccessRecording;
        } else {
            this.prompts = new ArrayList<>();
            for (RecognitionPrompt rp : recordingData.prompts) {
                this.prompts.add(new RecognitionPrompt(rp));
            }
            this.recoEvents = new ArrayList<>();
            for (RecognitionEvent re : recordingData.recoEvents) {
                this.recoEvents.add(new RecognitionEvent(re));
            }
            this.confirmData = new ConfirmDialogData(recordingData.confirmData);
            this.recordingDuration = new VariableSelection(recordingData.recordingDuration);
            this.terminationCharacter = new VariableSelection(recordingData.terminationCharacter);
            this.greetingUserExtension = new ValueHolder(recordingData.greetingUserExtension);
            this.varToAccessRecording = new VariableSelection(recordingData.varToAccessRecording);
        }
    }

    public RecordingData(RecordingData recordingData) {
        this(recordingData, false);
    }

    /**
     * Sets the upper length bound in milliseconds for all instances at once.
     */
    public static void setMaxRecordTime(int maxRecordTime) {
        MAX_RECORD_TIME = maxRecordTime;
    }

    /**
     * Reports the accepted range in milliseconds, already adjusted for finalSilence, so a message
     * can quote the exact limits.
     */
    public static class InvalidRecordingLengthException extends ModuleDataException {
        private final int minMillis;
        private final int maxMillis;

        public InvalidRecordingLengthException(int minMillis, int maxMillis) {
            this.minMillis = minMillis;
            this.maxMillis = maxMillis;
        }

        public int getMinMillis() {
            return minMillis;
        }

        public int getMaxMillis() {
            return maxMillis;
        }
    }

    @Override
    public void validate(IVRScript script) throws ModuleDataException {
        confirmData.validate(script);
        recordingDuration.validate(script);
        terminationCharacter.validate(script);
        varToAccessRecording.validate(script);
        // maxTime is in seconds and both bounds in ms; with the defaults, 30 s is 30000 ms, the
        // minimum is 1000 + 3000 = 4000 and the maximum 86,400,000 - 3000 = 86,397,000, so it
        // passes, while maxTime 3 (3000 ms) would fail.
        if (maxTime * 1000 < MIN_RECORDING_LEN + finalSilence || maxTime * 1000 > MAX_RECORD_TIME - finalSilence) {
            throw new InvalidRecordingLengthException(MIN_RECORDING_LEN + finalSilence, MAX_RECORD_TIME - finalSilence);
        }
        RecognitionUtils.validatePrompts(prompts, script);
        RecognitionUtils.validateEvents(recoEvents, script);
        // This check throws IllegalArgumentException, not ModuleDataException, so a caller
        // catching only the latter will not handle it.
        if (useRecordingAsGreeting && greetingUserExtension == null) {
            throw new IllegalArgumentException("greetingUserExtension must not be null");
        }
    }

    @Override
    public Collection<CompoundPrompt> getPromptsUsedInModule() {
        // The local list shadows the prompts field, hence this.prompts in the loop below; it
        // gathers recording prompts, event prompts, the optional inherited vivr prompts and
        // header, the confirm dialog's prompts and the text-channel prompts.
        Collection<CompoundPrompt> prompts = new ArrayList<>();

        for (RecognitionPrompt rp : this.prompts) {
            prompts.add(rp.getCompoundPrompt());
        }
        for (RecognitionEvent re : this.recoEvents) {
            prompts.add(re.getCompoundPrompt());
        }
        if (vivrPrompts != null) {
            prompts.add(vivrPrompts);
        }
        if (vivrHeader != null) {
            prompts.add(vivrHeader);
        }
        prompts.addAll(confirmData.getCompoundPrompts());
        if (textChannelData != null) {
            prompts.add(textChannelData.getTextPrompts());
        }

        return prompts;
    }

    @Override
    public Collection<String> getVariablesInUse() {
        // A HashSet drops names repeated across prompts and selections.
        Collection<String> vars = new HashSet<>();

        for (CompoundPrompt cp : getPromptsUsedInModule()) {
            vars.addAll(cp.getVariablesInUse());
        }
        // A selection contributes its name only when it is enabled and named.
        if (recordingDuration.isEnabled() && recordingDuration.getName() != null) {
            vars.add(recordingDuration.getName());
        }
        if (terminationCharacter.isEnabled() && terminationCharacter.getName() != null) {
            vars.add(terminationCharacter.getName());
        }
        // The greeting extension counts only when the recording is used as a greeting and its
        // holder has a named variable selected.
        if (useRecordingAsGreeting && greetingUserExtension.isVariableSelected() && greetingUserExtension
                .getVariableName() !=
                null) {
            vars.add(greetingUserExtension.getVariableName());
        }
        if (varToAccessRecording.isEnabled() && varToAccessRecording.getName() != null) {
            vars.add(varToAccessRecording.getName());
        }

        return vars;
    }

    @Override
    public boolean isCollapsible() {
        return collapsible;
    }

    /**
     * Replaces the confirm prompt with the keypad-only wording; a later initDefaultPrompts call
     * restores the spoken yes/no wording, so call this after it.
     */
    public void setConfirmPromptWithoutRecognition() {
        confirmData.prompt = createConfirmPrompt(DEFAULT_CONF_PROMPT_SECONF_PART_NO_RECOGNITION);
    }

    /**
     * Recording events are cleared first; if a named default prompt is missing, the lookup throws
     * after that, leaving recoEvents empty or holding only the no-match event.
     */
    public void initDefaultPrompts(Collection<MultiLanguagesPrompt> defaultPrompts,
                                   boolean isSpeechRecognitionEnabled) throws PredefinedMandatoryPromptNotFoundException {
        recoEvents.clear();
        CompoundPrompt noMatching = createPrompt(CompondPromptType.REC_EVENT);
        MultiLanguagesPromptItem noMatchPrompt = PredefinedMLDefaultPromptsInfo.getPromptByName(defaultPrompts,
                "NoMatchPrompt");
        noMatching.addItem(noMatchPrompt);
        // During recording, no match continues while no input reprompts.
        recoEvents.add(new RecognitionEvent(noMatching, 1, RecognitionEvent.EventType.NO_MATCH, RecognitionEvent
                .EventActionType.CONTINUE));
        CompoundPrompt noInputPrompt = createPrompt(CompondPromptType.REC_EVENT);
        MultiLanguagesPromptItem noinput = PredefinedMLDefaultPromptsInfo.getPromptByName(defaultPrompts,
                "NoInputPrompt");
        noInputPrompt.addItem(noinput);
        recoEvents.add(new RecognitionEvent(noInputPrompt, 1, RecognitionEvent.EventType.NO_INPUT, RecognitionEvent
                .EventActionType.REPROMPT));

        confirmData.prompt = createConfirmPrompt(DEFAULT_CONF_PROMPT_SECONF_PART);

        // The confirm dialog reuses the same two prompt items, and here both events reprompt.
        confirmData.recoEvents.clear();
        CompoundPrompt confirmNoMatching = createPrompt(CompondPromptType.CONF_EVENT);
        confirmNoMatching.addItem(noMatchPrompt);
        confirmData.recoEvents.add(new RecognitionEvent(confirmNoMatching, 1, RecognitionEvent.EventType.NO_MATCH,
                RecognitionEvent.EventActionType.REPROMPT));
        CompoundPrompt confirmNoInputPrompt = createPrompt(CompondPromptType.CONF_EVENT);
        confirmNoInputPrompt.addItem(noinput);
        confirmData.recoEvents.add(new RecognitionEvent(confirmNoInputPrompt, 1, RecognitionEvent.EventType.NO_INPUT,
                RecognitionEvent.EventActionType.REPROMPT));
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append('{');
        sb.append("maxTime=").append(maxTime);
        sb.append(", maxAttemps=").append(maxAttempts);
        sb.append(", finalSilence=").append(finalSilence);
        sb.append(", DTFMtermination=").append(DTMFtermination);
        sb.append(", throwExceptionIfMaxSilenceReached=").append(throwExceptionIfMaxSilenceReached);
        sb.append(", recordingDuration=").append(recordingDuration);
        sb.append(", terminationCharacter=").append(terminationCharacter);
        sb.append(", useRecordingAsGreeting=").append(useRecordingAsGreeting);
        sb.append(", greetingUserExtension=").append(greetingUserExtension);
        sb.append(", varToAccessRecording=").append(varToAccessRecording);
        sb.append(", prompts=").append(prompts);
        sb.append(", recoEvents=").append(recoEvents);
        sb.append(", confirmData=").append(confirmData);
        sb.append(", collapsible=").append(collapsible);
        sb.append(", vivrPrompts=").append(vivrPrompts);
        sb.append(", vivrHeader=").append(vivrHeader);
        sb.append(", textChannelData=").append(textChannelData);
        sb.append('}');
        return sb.toString();
    }

    @Override
    protected List<CompoundPrompt> getVoicePrompts() {
        List<CompoundPrompt> result = new ArrayList<>();

        for (RecognitionPrompt recPrompt : prompts) {
            result.add(recPrompt.getCompoundPrompt());
        }

        return result;
    }

    @Override
    public CompoundPrompt createPrompt(Object promptId) {
        final CompondPromptType type = (CompondPromptType) promptId;
        switch (type) {
            case CONF_EVENT:
            case CONF_PROMPT:
                return new CompoundPrompt();
            case REC_EVENT:
            case REC_PROMPT:
                return new CompoundPrompt(false, false);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Builds the TTS first part, then a file prompt from FilePromptData(true), then the given TTS
     * second part, in that order.
     */
    private CompoundPrompt createConfirmPrompt(String secondConfirmPart) {
        CompoundPrompt confirm = createPrompt(CompondPromptType.CONF_PROMPT);
        confirm.addItem(TTSPrompt.buildTtsPrompt(DEFAULT_CONF_PROMPT_FIRST_PART));
        confirm.addItem(new FilePrompt(new FilePromptData(true)));
        confirm.addItem(TTSPrompt.buildTtsPrompt(secondConfirmPart));
        return confirm;
    }
}
