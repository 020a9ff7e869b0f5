/*
 * Voice-recording step in an IVR script, mapped for JAXB by field, with its settings held in a
 * RecordingData object. Default prompts are applied through that object, a copy gets its own
 * RecordingData, and replacement data is validated before it is stored. It cannot run on hangup or
 * end the flow, but it can have children and an exceptional branch.
 */
package com.syratec.ivr.modules;

import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.common.PredefinedMandatoryPromptNotFoundException;
import com.syratec.ivr.common.media.MultiLanguagesPrompt;
import com.syratec.ivr.modules.data.RecordingData;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class Recording extends Module {

    /**
     * Shared by every Recording in the process; incrementAndGet gives the first instance the
     * default name VoiceInput1 and keeps names distinct across threads.
     */
    private static final AtomicInteger SERIAL_NUM = new AtomicInteger(0);
    private RecordingData data;

    public Recording() {
        // Default module name
        moduleName = "VoiceInput" + SERIAL_NUM.incrementAndGet();
        data = new RecordingData();
    }

    @Override
    public void applyDefaultData(
            Collection<MultiLanguagesPrompt> defaultPrompts,
            boolean isSpeechRecognitionEnabled) throws PredefinedMandatoryPromptNotFoundException {
        data.initDefaultPrompts(defaultPrompts, isSpeechRecognitionEnabled);
    }

    @Override
    public void accept(ModuleVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void copyProperties(Module module) {
        super.copyProperties(module);
        // Casts the source, so it must be a Recording. Builds a new RecordingData from the
        // source's data so the two modules do not hold the same data object.
        data = new RecordingData(((Recording) module).data);
    }

    @Override
    public RecordingData getData() {
        return data;
    }

    public void setData(RecordingData data) throws ModuleDataException {
        // Validation runs first, so rejected data throws and the current data stays in place.
        data.validate(null);
        this.data = data;
    }

    @Override
    public boolean canBeOnHangup() {
        return false;
    }

    @Override
    public boolean canHaveExceptionalBranch() {
        return true;
    }

    @Override
    public boolean canHaveChildren() {
        return true;
    }

    @Override
    public boolean canBeFinish() {
        return false;
    }
}
