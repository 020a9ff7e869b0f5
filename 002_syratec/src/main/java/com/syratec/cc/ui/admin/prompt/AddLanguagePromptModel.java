/*
 * Adds a new language version to an existing prompt. It reuses the AddPromptModel dialog state
 * (language, prepare type, file name and speech element), but validates and saves against the
 * supplied PromptValue. save calls check first, then puts an empty LanguagePromptValue for the
 * chosen language into the prompt's language map as a placeholder, then starts either a file
 * upload or TTS generation followed by a file upload. When the upload step returns false, or
 * reports cancellation or failure through its callbacks, the placeholder is removed again. A
 * completed file upload is reported to the LanguagePromptUploadListener with the language.
 */
package com.syratec.cc.ui.admin.prompt;

import com.syratec.cc.interfaces.LanguagePromptValue;
import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.ui.FileUploader;
import com.syratec.cc.ui.admin.SpeechGenerator;
import com.syratec.cc.ui.admin.SpeechGeneratorAdapter;
import com.syratec.cc.ui.admin.SpeechGeneratorError;
import com.syratec.cc.ui.admin.tts.dialogs.TTSUtils;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.languages.Utils;
import com.syratec.inf.SecureValue;
import com.syratec.tts.elements.TTSSerializer;
import com.syratec.tts.interfaces.TtsException;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.awt.Frame;
import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBException;

public class AddLanguagePromptModel extends AddPromptModel {
    private final static Logger LOG = new Logger(AddLanguagePromptModel.class);
    /**
     * The prompt that receives the new language. Its language map is changed by save and by the
     * upload callbacks, so those callbacks act on this same object.
     */
    private final PromptValue promptValue;
    private final LanguagePromptUploadListener listener;

    public AddLanguagePromptModel(Frame frame, PromptValue promptValue, LanguagePromptUploadListener listener) {
        // No PromptNode is passed. The base check, which calls node.checkName, is overridden
        // below, so this model's save never reaches that call.
        super(frame, null);
        this.promptValue = promptValue;
        this.listener = listener;
    }

    /**
     * Name and description come from the existing prompt, so, unlike the base save, this method
     * builds no new PromptValue.
     */
    @Override
    public void save() throws ModelException {
        LOG.entering("save");
        // check must run before the placeholder is inserted. It throws
        // LanguagePromptExistException when the map already holds the language, so inserting first
        // would make every save fail.
        check();
        LanguagePromptValue lpv = new LanguagePromptValue();
        lpv.setLanguage(language);
        promptValue.getLanguagePrompts().put(language, lpv);

        boolean res = false;
        switch (prepareType) {
            case FILE:
                res = uploadFile(promptValue, new File(getFileName()));
                break;
            case TTS:
                // The TTS markup is stored against the language before generation starts.
                // uploadTTS then reads getSpeechXml again to build the SSML.
                promptValue.setTtsXml(getSpeechXml(), language);
                res = uploadTTS(promptValue);
                break;
            // COPY, the one remaining PrepareType, ends here.
            default:
                throw new UnsupportedPromptTypeException();
        }
        // false means only a synchronous failure. For TTS, uploadTTS returns true as soon as
        // generation is requested, and later outcomes reach the adapter callbacks instead.
        if (!res) {
            promptValue.getLanguagePrompts().remove(language);
            throw new PromptFileUploadException();
        }
    }

    /**
     * The checks run in order, and the first one that fails throws. An empty language is rejected
     * before the map lookup. For example, with language "de" already in the map,
     * LanguagePromptExistException is thrown before the content is checked.
     */
    @Override
    public void check() throws ModelException {
        LOG.entering("check");
        if (StrUtils.isEmpty(language)) {
            throw new EmptyPromptLanguageException();
        }
        if (promptValue.getLanguagePrompts().get(language) != null) {
            throw new LanguagePromptExistException();
        }
        // FILE needs a file name. Any other type, TTS or COPY, needs at least one item in the
        // speak element.
        if (prepareType.equals(AddPromptModel.PrepareType.FILE)) {
            if (StrUtils.isEmpty(fileName)) {
                throw new EmptyPromptFileNameException();
            }
        } else if (speakElement.getItems().size() == 0) {
            throw new EmptyPromptTTSException();
        }
    }

    /**
     * Returns true, where the base model returns false.
     */
    @Override
    public boolean isAddingNewLanguage() {
        LOG.entering("isAddingNewLanguage", true);
        return true;
    }

    @Override
    public String getDesc() {
        return promptValue.getDescription();
    }

    /**
     * Intentionally a no-op: the description belongs to the existing prompt, and getDesc always
     * reads it from promptValue.
     */
    @Override
    public void setDesc(String desc) {
    }

    @Override
    public String getName() {
        return promptValue.getName();
    }

    /**
     * Intentionally a no-op: the name is read from promptValue, so edits are not kept.
     */
    @Override
    public void setName(String name) {
    }
    /**
     * Offers only languages the prompt lacks, sorted. For example, if the available languages are
     * {en, de, fr} and the prompt already has en, the result is [de, fr]. The removals act on the
     * set returned by Utils.getAvailableLanguages.
     */
    @Override
    public List<String> getAvailableLangs() {
        Set<String> available = Utils.getAvailableLanguages();
        for (String lang : promptValue.getLanguagePrompts().keySet()) {
            available.remove(lang);
        }
        List<String> list = new ArrayList<>(available);
        Collections.sort(list);
        return list;
    }

    /**
     * Converts the speech markup to SSML using the default domain voices, asks SpeechGenerator to
     * produce audio, and returns true right away. The generated file is uploaded through
     * uploadFile. Cancel and fail callbacks run the base handling and then remove the placeholder
     * language. The catch blocks return false, which makes save drop the placeholder and throw
     * PromptFileUploadException.
     */
    @Override
    protected boolean uploadTTS(final PromptValue promptValue) {
        LOG.entering("uploadTTS", promptValue.getName());
        try {
            String ssml = SecureValue.extract(com.syratec.tts.elements.Utils.elementToXml(TTSSerializer.getInstance()
                    .unmarshall(getSpeechXml()), TTSUtils.getDefaultDomainTtsVoices()));
            LOG.debug("uploadTTS" + ssml);

            SpeechGeneratorAdapter adapter = new SpeechGeneratorAdapter(ssml, frame) {
                public void processFileGenerated(File file) {
                    LOG.entering("uploadTTS:processFileGenerated", file);
                    // The return value of uploadFile is not used here. Cleanup after a failed
                    // upload depends on that method's FileUploader callbacks.
                    uploadFile(promptValue, file);
                }

                public void onCancel() {
                    LOG.entering("uploadTTS:canceled");
                    super.onCancel();
                    promptValue.getLanguagePrompts().remove(language);
                }

                public void onFail(SpeechGeneratorError cause) {
                    LOG.entering("uploadTTS:failed");
                    super.onFail(cause);
                    promptValue.getLanguagePrompts().remove(language);
                }
            };
            SpeechGenerator.getInstance().getSpeech(ssml, frame, adapter);
            return true;
        } catch (JAXBException e) {
            com.syratec.cc.ui.Utils.displayError(frame, Strings.TEXT_OPERATION_TTS_UNMARSHALLING, e, false, true);
            LOG.error("Error during TTS unmarshalling", e);
        } catch (TtsException e) {
            LOG.error("uploadTTS", e);
            com.syratec.cc.ui.Utils.displayError(frame, Messages.MSG_TTS_FILE_GENERATION, e, false);
        } catch (RemoteException e) {
            LOG.error("uploadTTS", e);
        }
        return false;
    }

    /**
     * Uploads an audio file as this language's prompt through PromptUtils.updateFilePrompt. The
     * value returned is what save checks for the FILE type. The listener removes the placeholder
     * language on cancel or failure, and passes the language to the model's listener on
     * completion.
     */
    protected boolean uploadFile(final PromptValue promptValue, File file) {
        LOG.entering("uploadFile", new Object[]{promptValue.getName(), file});
        FileUploader.Listener listener = new FileUploader.Listener() {
            public void completed() {
                LOG.entering("uploadFilePrompt:completed");
                // The qualified form is needed because the local FileUploader.Listener variable,
                // also named listener, hides the field.
                AddLanguagePromptModel.this.listener.completed(language);
            }

            public void cancelled() {
                LOG.entering("uploadFilePrompt:cancelled");
                promptValue.getLanguagePrompts().remove(language);
            }

            public void failed() {
                LOG.entering("uploadFilePrompt:failed");
                promptValue.getLanguagePrompts().remove(language);
            }
        };
        return PromptUtils.updateFilePrompt(frame, promptValue, file, listener, language);
    }


    /**
     * Thrown by check when no language has been chosen.
     */
    static class EmptyPromptLanguageException extends ModelException {
        EmptyPromptLanguageException() {
            super(Messages.ERR_EMPTY_PROMPT_LANGUAGE);
        }
    }

    /**
     * Thrown by check when the prompt already has an entry for the chosen language.
     */
    static class LanguagePromptExistException extends ModelException {
        LanguagePromptExistException() {
            super(Messages.ERR_EXIST_PROMPT_LANGUAGE);
        }
    }

    /**
     * A callback that receives the language whose file upload finished, so the caller can refresh
     * its view of that prompt.
     */
    public interface LanguagePromptUploadListener {
        public void completed(String language);
    }
}
