package com.syratec.cc.ui.ivr.modules.speech.recording;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialogModel;
import com.syratec.cc.ui.ivr.modules.speech.RecognitionModel;
import com.syratec.cc.ui.ivr.modules.speech.RecognitionModelBase;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.modules.Recording;
import com.syratec.ivr.modules.data.RecordingData;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

/**
 * Model class for Dialog configuration of Generic Recording Configuration.
 */
final class RecordingDialogModel extends ModuleDialogModel<Recording, RecordingData> {

    /** Initialize logger. */
    private static final Logger LOG = new Logger(RecordingDialogModel.class);

    /** Model for verification prompt for recognition. */
    private RecognitionModel recognitionModel;

    /** Recording data to display or to save. */
    private RecordingData data;

    /** Model for part related to using the recording as recording greeting. */
    private final RecordingAsGreetingConfig recordingAsGreetingConfig = new RecordingAsGreetingConfig();

    /**
     * Loads a working copy of the module data at construction, so edits stay off the module until
     * specificSave hands the copy back.
     */
    public RecordingDialogModel(final Recording module, final IVRScriptModel scriptModel) {
        super(module, scriptModel);
        LOG.entering("<init>", new Object[] {module, scriptModel});
        load();
    }

    @Override
    protected RecordingData createData() {
        // Returns the same working copy that the setters edit, not a fresh object; callers see all
        // pending edits.
        return data;
    }

    @Override
    protected void specificSave(final RecordingData data) throws ModelException, ModuleDataException {
        LOG.entering("specificSave", new Object[] {data});

        // check prompts and events
        RecognitionModelBase.checkRecognitionPrompts(data.prompts, recognitionModel.getMaxAttempts());
        // Both checks run before any field of data is written, so a failing check leaves the
        // module data unchanged.
        RecognitionModelBase.checkRecognitionEvents(data.recoEvents);

        // Max attempts comes from the recognition model rather than the working copy, so the value
        // shown in that part of the dialog is what gets saved.
        data.maxAttempts = recognitionModel.getMaxAttempts();
        // The greeting settings live in their own fields until now; writing them here folds them
        // into the data just before it is stored.
        recordingAsGreetingConfig.writeTo(data);

        // save data
        getModule().setData(data);
    }

    /**
     * Returns model of verification prompt for recognition.
     *
     * @return model of verification prompt for recognition.
     */
    public RecognitionModel getRecognitionModel() {
        if (recognitionModel == null) {
            // Built lazily and shared by every caller. It wraps the same working copy, so its
            // edits land in the data this dialog saves.
            recognitionModel = new RecognitionModelBase(getScriptModel(), data, this) {

                @Override
                protected void notifyListeners() {
                    // Routes change events to this dialog's listeners, so edits made in the
                    // recognition part refresh the whole dialog.
                    RecordingDialogModel.this.notifyListeners();
                }

                @Override
                public boolean isConfidenceTreshold() {
                    // Confidence threshold is always reported as off for recording.
                    return false;
                }

                @Override
                public CompoundPrompt createConfirmCompoundPrompt(final Object type) {
                    // The type argument is ignored; each factory always builds the one prompt kind
                    // that matches its method.
                    return RecordingDialogModel.this.data.createPrompt(RecordingData.CompondPromptType.CONF_EVENT);
                }

                @Override
                public CompoundPrompt createRecognitionCompoundPrompt(final Object type) {
                    return RecordingDialogModel.this.data.createPrompt(RecordingData.CompondPromptType.REC_PROMPT);
                }

                @Override
                public CompoundPrompt createRecognitionCompoundEvent(final Object type) {
                    return RecordingDialogModel.this.data.createPrompt(RecordingData.CompondPromptType.REC_EVENT);
                }
            };
        }

        return recognitionModel;
    }

    /**
     * Load data from module and create model data.
     */
    private void load() {
        // Copying the module data lets a cancelled dialog leave the module as it was.
        data = new RecordingData(getModule().getData());
        // Must run after data is set, because readFrom reads the greeting extension from it.
        recordingAsGreetingConfig.readFrom(data);
    }

    /**
     * Returns max recording time.
     *
     * @return max recording time.
     */
    public int getMaxTime() {
        return data.maxTime;
    }

    /**
     * Set max recording time.
     *
     * @param maxTime
     *            max recording time to set.
     */
    public void setMaxTime(final int maxTime) {
        LOG.entering("setMaxTime", new Object[] {maxTime});
        // Listeners are notified only on a real change, so setting the same value again fires no
        // event.
        if (data.maxTime != maxTime) {
            data.maxTime = maxTime;

            notifyListeners();
        }
    }

    /**
     * Returns max final silence.
     *
     * @return max final silence.
     */
    public int getFinalSilence() {
        return data.finalSilence;
    }

    /**
     * Set max final silence.
     *
     * @param finalSilence
     *            Set max final silence.
     */
    public void setFinalSilence(final int finalSilence) {
        LOG.entering("setFinalSilence", new Object[] {finalSilence});
        if (data.finalSilence != finalSilence) {
            data.finalSilence = finalSilence;

            notifyListeners();
        }
    }

    /**
     * Return whether to terminate recording by DTMF or not.
     *
     * @return <code>true</code> to terminate recording by DTMF, <code>false</code> else.
     */
    public boolean isTerminationDTMF() {
        return data.DTMFtermination;
    }

    /**
     * Set whether to terminate recording by DTMF or not.
     *
     * @param DTMFtermination
     *            <code>true</code> to terminate recording by DTMF, <code>false</code> else.
     */
    public void setTerminationDTMF(final boolean DTMFtermination) {
        LOG.entering("setTerminationDTMF", new Object[] {DTMFtermination});
        if (data.DTMFtermination != DTMFtermination) {
            data.DTMFtermination = DTMFtermination;
            // Turning DTMF termination off also clears the termination character variable, which
            // nothing would set any more. Its own change event fires too, before the one below.
            if (!DTMFtermination) {
                // also remove termination character
                setTerminationCharacter(null);
            }

            notifyListeners();
        }
    }

    /**
     * Returns reference to variable where the length of the recording should be stored.
     *
     * @return reference to variable where the length of the recording should be stored.
     */
    public IVRVariable getRecordingDuration() {
        // Looks the variable up by its stored name in the script, so a renamed or removed variable
        // may not be found.
        return IVRUIUtils.findVariable(getScriptModel(), data.recordingDuration.getName());
    }

    /**
     * Set reference to variable where the length of the recording should be stored.
     *
     * @param variable
     *            the reference to variable where the length of the recording should be stored.
     */
    public void setRecordingDuration(final IVRVariable variable) {
        LOG.entering("setRecordingDuration", new Object[] {variable});
        String name = (variable == null) ? null : variable.getName();
        // Compares names with StrUtils.equals so that clearing to null works even when the stored
        // name is already null.
        if (!StrUtils.equals(data.recordingDuration.getName(), name)) {
            data.recordingDuration.setName(name);

            notifyListeners();
        }
    }

    /**
     * Returns reference to variable where DTMF that terminated this recording operation will be saved.
     *
     * @return reference to variable where DTMF that terminated this recording operation will be saved.
     */
    public IVRVariable getTerminationCharacter() {
        return IVRUIUtils.findVariable(getScriptModel(), data.terminationCharacter.getName());
    }

    /**
     * Set reference to variable where DTMF that terminated this recording operation will be saved.
     */
    public void setTerminationCharacter(final IVRVariable variable) {
        LOG.entering("setTerminationCharacter", new Object[] {variable});
        String name = (variable == null) ? null : variable.getName();
        if (!StrUtils.equals(data.terminationCharacter.getName(), name)) {
            data.terminationCharacter.setName(name);

            notifyListeners();
        }
    }

    /**
     * Get whether the module should generate an exception if maximum silence is reached.
     *
     * @return <code>true</code> it the module should generate an exception if maximum silence is reached,
     *         <code>false</code> else.
     */
    public boolean isGenerateException() {
        return data.throwExceptionIfMaxSilenceReached;
    }

    /**
     * Set whether the module should generate an exception if maximum silence is reached or not.
     *
     * @param generate
     *            <code>true</code> if such exception should be generated, <code>false</code> else.
     */
    public void setGenerateException(final boolean generate) {
        LOG.entering("setGenerateException", new Object[] {generate});
        if (data.throwExceptionIfMaxSilenceReached != generate) {
            data.throwExceptionIfMaxSilenceReached = generate;
            notifyListeners();
        }
    }

    /** Source of the greeting user extension. */
    static enum ExtensionSource {

        /**
         * Constant value is entered in the inline constant of variable selector.
         */
        CONST,

        /**
         * Variable is selected from variable selector.
         */
        VARIABLE;
    }


    /**
     * Class representing model for part of the GUI related to using the recording as greeting.
     */
    final class RecordingAsGreetingConfig {

        /** Whether to use the recording as greeting. */
        private boolean useRecordingAsGreeting;

        /** Whether to use variable or inline constant. */
        private ExtensionSource extensionSource;

        /** Constant value specified for greeting user extension. */
        private String constant;

        /**
         * Variable specified for greeting user extension.
         */
        private IVRVariable variable;

        /**
         * Copies the greeting settings out of the data. Both the constant and the variable are
         * kept whatever the source, so switching source in the dialog does not lose the other
         * entry.
         */
        public void readFrom(final RecordingData data) {
            useRecordingAsGreeting = data.useRecordingAsGreeting;

            extensionSource = data.greetingUserExtension.isVariableSelected() ? ExtensionSource.VARIABLE
                    : ExtensionSource.CONST;

            // A missing constant stays null here rather than becoming a string.
            constant = (data.greetingUserExtension.getConstantValue() == null) ? null
                    : data.greetingUserExtension.getConstantValue().convertToString();

            variable = IVRUIUtils.findVariable(getScriptModel(), data.greetingUserExtension.getVariableName());
        }

        /**
         * Only the selected source is written; the value of the other source is dropped from the
         * data.
         */
        public void writeTo(final RecordingData data) {
            data.useRecordingAsGreeting = useRecordingAsGreeting;
            // A null extensionSource would make this switch throw a NullPointerException. readFrom
            // always sets it to one of the two values.
            switch (extensionSource) {

                case CONST:
                    // Any previous holder is replaced, not changed in place, so the data no longer
                    // shares it with the module.
                    data.greetingUserExtension = new ValueHolder(new StringValue(false, constant));
                    break;

                case VARIABLE:
                    data.greetingUserExtension = new ValueHolder((variable == null) ? null : variable.getName());
                    break;

                default:
                    LOG.error("unexpected ExtensionSource: " + extensionSource);
                    break;
            }
        }

        public boolean isUseRecordingAsGreeting() {
            return useRecordingAsGreeting;
        }

        public void setUseRecordingAsGreeting(final boolean useRecordingAsGreeting) {
            LOG.entering("setUseRecordingAsGreeting", new Object[] {useRecordingAsGreeting});
            if (this.useRecordingAsGreeting != useRecordingAsGreeting) {
                this.useRecordingAsGreeting = useRecordingAsGreeting;

                notifyListeners();
            }
        }

        public ExtensionSource getExtensionSource() {
            return extensionSource;
        }

        public void setExtensionSource(final ExtensionSource extensionSource) {
            LOG.entering("setExtensionSource", new Object[] {extensionSource});
            if (this.extensionSource != extensionSource) {
                this.extensionSource = extensionSource;

                notifyListeners();
            }
        }

        public String getConstant() {
            return constant;
        }

        /**
         * Unlike the other setters, this one sends no change event. The value is only read back
         * when the dialog saves.
         */
        public void setConstant(final String constant) {
            LOG.entering("setConstant", new Object[] {constant});
            this.constant = constant;
        }

        public IVRVariable getVariable() {
            return variable;
        }

        /**
         * Like setConstant, this sends no change event.
         */
        public void setVariable(final IVRVariable variable) {
            LOG.entering("setVariable", new Object[] {variable});
            this.variable = variable;
        }
    }

    public RecordingAsGreetingConfig getRecordingAsGreetingConfig() {
        return recordingAsGreetingConfig;
    }

    /**
     * Returns variable to access this recording in other modules.
     *
     * @return variable to access this recording in other modules.
     */
    public IVRVariable getVarToAccessRecording() {
        return IVRUIUtils.findVariable(getScriptModel(), data.varToAccessRecording.getName());
    }

    /**
     * Set variable to access this recording in other modules to specified variable.
     *
     * @param variable
     *            variable to access this recording in other modules.
     */
    public void setVarToAccessRecording(final IVRVariable variable) {
        LOG.entering("setVarToAccessRecording", new Object[] {variable});
        String name = (variable == null) ? null : variable.getName();
        if (!StrUtils.equals(data.varToAccessRecording.getName(), name)) {
            data.varToAccessRecording.setName(name);

            notifyListeners();
        }
    }

    public boolean isCollapsible() {
        return data.collapsible;
    }

    public void setCollapsible(final boolean value) {
        LOG.entering("setCollapsible", new Object[] {value});

        // Returns early on no change, so no event fires.
        if (data.collapsible == value) {
            return;
        }

        data.collapsible = value;
        notifyListeners();
    }
}
