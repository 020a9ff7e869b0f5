/*
 * Refreshes the voices inside every TTS prompt item in a script. correct runs correctModule on
 * each module through transformModules, and correctModule returns the same module after editing
 * its data in place. correctModule always walks the module's main prompt. By data type, it then
 * walks either the recognition prompts, recognition events and confirm dialog prompts of input,
 * menu and recording modules, or the event prompts and four named prompts of conference modules.
 * Each compound prompt passes its TTS items to updateTtsPromptItem, which runs a voices-update
 * visitor over the speech element and rewrites both the element and its serialized XML.
 */
package com.syratec.ivr.version;

import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.common.media.PromptItem;
import com.syratec.ivr.common.media.TTSPrompt;
import com.syratec.ivr.modules.data.ConferenceModuleData;
import com.syratec.ivr.modules.data.ConfirmDialogData;
import com.syratec.ivr.modules.data.InputModuleData;
import com.syratec.ivr.modules.data.MenuModuleData;
import com.syratec.ivr.modules.data.ModuleData;
import com.syratec.ivr.modules.data.RecognitionEvent;
import com.syratec.ivr.modules.data.RecognitionPrompt;
import com.syratec.ivr.modules.data.RecordingData;
import com.syratec.tts.elements.Element;
import com.syratec.tts.elements.ElementVisitorVoicesUpdate;
import com.syratec.tts.elements.TTSSerializer;

import java.util.List;

import javax.xml.bind.JAXBException;

import org.apache.commons.collections15.Transformer;
import org.jboss.logging.Logger;

public class TtsPromptsVoicesUpdater extends VersionCorrector<IVRScript> {

    private final Logger log = Logger.getLogger(TtsPromptsVoicesUpdater.class);

    public TtsPromptsVoicesUpdater() {
        super(IVRScript.class, false);
    }

    @Override
    protected IVRScript correct(IVRScript target) {
        target.transformModules(new Transformer<Module, Module>() {
            @Override
            public Module transform(Module module) {
                return correctModule(module);
            }
        });
        return target;
    }

    private Module correctModule(Module target) {
        ModuleData data = target.getData();
        // A module without data has no prompts to walk, so it is returned unchanged.
        if (null == data) {
            return target;
        }
        updateCompoundPrompt(data.prompt);
        // Each type check returns early, so a module goes through at most one branch; data of any
        // other type gets only its main prompt updated above.
        if (data instanceof InputModuleData) {
            InputModuleData inputData = (InputModuleData) data;
            updateRecognitionData(inputData.prompts, inputData.recoEvents, inputData.confirmData);
            return target;
        }
        if (data instanceof MenuModuleData) {
            MenuModuleData menuData = (MenuModuleData) data;
            updateRecognitionData(menuData.prompts, menuData.recoEvents, menuData.confirmData);
            return target;
        }
        if (data instanceof RecordingData) {
            RecordingData recordingData = (RecordingData) data;
            updateRecognitionData(recordingData.prompts, recordingData.recoEvents, recordingData.confirmData);
            return target;
        }
        // Conference data has no confirm dialog, so it bypasses updateRecognitionData; any of its
        // four named prompts may be null, which updateCompoundPrompt tolerates.
        if (data instanceof ConferenceModuleData) {
            ConferenceModuleData conferenceData = (ConferenceModuleData) data;
            for (RecognitionEvent event : conferenceData.recognitionEvents) {
                updateCompoundPrompt(event.getCompoundPrompt());
            }
            updateCompoundPrompt(conferenceData.conferenceEnteringPrompt);
            updateCompoundPrompt(conferenceData.enterNewParticipantPhoneNumberPrompt);
            updateCompoundPrompt(conferenceData.maxNumberOfParticipantsExceededPrompt);
            updateCompoundPrompt(conferenceData.noParticipantsPrompt);
        }

        return target;
    }

    /**
     * Unlike the prompt handled by updateCompoundPrompt, these lists and confirmData are not
     * null-checked, so callers must pass non-null values.
     */
    private void updateRecognitionData(List<RecognitionPrompt> prompts, List<RecognitionEvent> recoEvents, ConfirmDialogData confirmData) {
        for (RecognitionPrompt prompt : prompts) {
            updateCompoundPrompt(prompt.getCompoundPrompt());
        }
        for (RecognitionEvent event : recoEvents) {
            updateCompoundPrompt(event.getCompoundPrompt());
        }
        for (CompoundPrompt prompt : confirmData.getCompoundPrompts()) {
            updateCompoundPrompt(prompt);
        }
    }

    private void updateCompoundPrompt(CompoundPrompt prompt) {
        if (null == prompt) {
            return;
        }
        for (PromptItem item : prompt.getItems()) {
            // Items that are not TTSPrompt instances are left as they are.
            if (item instanceof TTSPrompt) {
                updateTtsPromptItem((TTSPrompt) item);
            }
        }
    }

    private void updateTtsPromptItem(TTSPrompt item) {
        try {
            ElementVisitorVoicesUpdate visitorUpdateVoices = new ElementVisitorVoicesUpdate();
            Element element = item.getSpeech();
            element.accept(visitorUpdateVoices);
            // The speech is set back and re-marshalled after the visitor runs, so the stored XML
            // matches the updated element.
            item.setSpeech(element);
            item.setXml(TTSSerializer.getInstance().marshall(element));
        } catch (JAXBException e) {
            log.warn("Failed to getSpeech: " + e.getMessage());
        }
    }
}
