/*
 * Holds the state of the add-prompt dialog: name, description, language, how the audio is
 * prepared, the file name and the speech element. Each setter skips a value that has not changed
 * and notifies listeners otherwise. save builds a new PromptValue, validates it with check, and
 * then either uploads the chosen file through PromptUtils.createFilePrompt or turns the speech
 * element into SSML, requests speech generation and uploads the generated file once it arrives. A
 * false result from the upload step becomes PromptFileUploadException, and AddLanguagePromptModel
 * overrides check, save and the upload hooks.
 */
package com.syratec.cc.ui.admin.prompt;

import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.ui.admin.PromptNode;
import com.syratec.cc.ui.admin.SpeechGenerator;
import com.syratec.cc.ui.admin.SpeechGeneratorAdapter;
import com.syratec.cc.ui.admin.tts.dialogs.TTSUtils;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.inf.SecureValue;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.tts.elements.SpeakElement;
import com.syratec.tts.elements.TTSSerializer;
import com.syratec.tts.elements.Utils;
import com.syratec.tts.interfaces.TtsException;
import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.awt.Frame;
import java.io.File;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.JAXBException;

public class AddPromptModel extends AbstractDialogModel {
    /**
     * check accepts COPY, but save's switch rejects it with UnsupportedPromptTypeException.
     */
    public enum PrepareType {
        FILE,
        TTS,
        COPY
    }

    private static final Logger LOG = new Logger(AddPromptModel.class);
    protected final Frame frame;
    /**
     * Used only by check, through checkName. AddLanguagePromptModel passes null and overrides
     * check.
     */
    protected final PromptNode node;
    /**
     * The string fields start empty rather than null, so the isEmpty checks in check work before
     * the user types anything. speakElement starts with no items, so TTS validation fails until
     * content is added.
     */
    protected String name = "";
    protected String desc = "";
    protected PrepareType prepareType = PrepareType.FILE;
    protected String fileName = "";
    protected SpeakElement speakElement = new SpeakElement();
    protected String language = "";

    public AddPromptModel(Frame frame, PromptNode node) {
        LOG.entering("<init>", new Object[]{frame, node});
        this.frame = frame;
        this.node = node;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        LOG.entering("setFileName", fileName);
        // Listeners are notified only when the value actually changes.
        if (StrUtils.equals(this.fileName, fileName)) {
            return;
        }
        this.fileName = fileName;
        notifyListeners();
    }

    public SpeakElement getSpeakElement() {
        return speakElement;
    }

    /**
     * Unlike the other setters, this one always notifies, even if the same element is set again.
     */
    public void setSpeakElement(SpeakElement speakElement) {
        this.speakElement = speakElement;
        notifyListeners();
    }

    /**
     * Marshals the current speak element to XML. If marshalling fails, it logs the error and
     * returns null.
     */
    public String getSpeechXml() {
        try {
            return TTSSerializer.getInstance().marshall(speakElement);
        } catch (JAXBException e) {
            LOG.error("getSpeechXml", e);
        }
        return null;
    }

    /**
     * The incoming XML is compared with the current element's marshalled form. Identical text
     * changes nothing. Otherwise the element is replaced by the parsed XML and listeners are
     * notified. On a parse error the old element stays and the error is only logged.
     */
    public void setSpeechXml(final String speechXml) {
        LOG.entering("setSpeechXml", speechXml);
        try {
            final String speak = TTSSerializer.getInstance().marshall(speakElement);
            if (speak.equals(speechXml)) {
                return;
            }
            speakElement = (SpeakElement) TTSSerializer.getInstance().unmarshall(speechXml);
            notifyListeners();
        } catch (JAXBException e) {
            LOG.error("setSpeechXml", e);
        }
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        LOG.entering("setDesc", desc);
        if (StrUtils.equals(this.desc, desc)) {
            return;
        }
        this.desc = desc;
        notifyListeners();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        LOG.entering("setName", name);
        if (StrUtils.equals(this.name, name)) {
            return;
        }
        // The value is trimmed only when stored. For example, " Greeting " is kept as "Greeting",
        // while the equality test above compares the untrimmed input.
        this.name = StrUtils.trim(name);
        notifyListeners();
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        LOG.entering("setLanguage", language);
        if (StrUtils.equals(this.language, language)) {
            return;
        }
        this.language = StrUtils.trim(language);
        notifyListeners();
    }

    /**
     * Returns false; AddLanguagePromptModel overrides this to return true.
     */
    public boolean isAddingNewLanguage() {
        LOG.entering("isAddingNewLanguage", false);
        return false;
    }

    public PrepareType getPrepareType() {
        return prepareType;
    }

    public void setPrepareType(PrepareType type) {
        LOG.entering("setPrepareType", type);
        if (prepareType == type)
            return;
        prepareType = type;
        notifyListeners();
    }

    /**
     * For TTS, the markup is set on the new PromptValue before check runs. The value is passed to
     * the upload step only after validation succeeds.
     */
    @Override
    public void save() throws ModelException {
        LOG.entering("save");
        PromptValue promptValue = new PromptValue();
        promptValue.setName(name);
        promptValue.setDescription(desc);
        if (prepareType.equals(PrepareType.TTS)) {
            promptValue.setTtsXml(getSpeechXml());
        }
        check();
        boolean res = false;
        switch (prepareType) {
            case FILE:
                res = uploadFile(promptValue, new File(getFileName()));
                break;
            case TTS:
                res = uploadTTS(promptValue);
                break;
            default:
                throw new UnsupportedPromptTypeException();
        }
        if (!res) {
            throw new PromptFileUploadException();
        }
    }

    /**
     * Validates the name through node.checkName, which turns a KnownException into
     * InvalidPromptNameException with the same message. It then requires a non-empty description
     * and finally checks the content. For example, the TTS type with an empty speak element fails
     * with EmptyPromptTTSException even if a file name is set.
     */
    public void check() throws ModelException {
        LOG.entering("check");
        try {
            node.checkName(name);
        } catch (KnownException e) {
            throw new InvalidPromptNameException(e.getMessage());
        }
        if (StrUtils.isEmpty(desc)) {
            throw new EmptyPromptDescriptionException();
        }
        if (prepareType.equals(PrepareType.FILE)) {
            if (StrUtils.isEmpty(fileName)) {
                throw new EmptyPromptFileNameException();
            }
        } else if (speakElement.getItems().size() == 0) {
            throw new EmptyPromptTTSException();
        }
    }

    /**
     * Creates the prompt from the file with no upload listener. The boolean returned by
     * createFilePrompt is save's result for FILE.
     */
    protected boolean uploadFile(PromptValue promptValue, File file) {
        LOG.entering("uploadFile", new Object[]{promptValue.getName(), file});
        return PromptUtils.createFilePrompt(frame, promptValue, file, null);
    }

    /**
     * Requests speech generation and returns true right after the request. The generated file is
     * uploaded in processFileGenerated, whose result is ignored, so save sees only failures that
     * happen before generation is requested.
     */
    protected boolean uploadTTS(final PromptValue promptValue) {
        LOG.entering("uploadTTS", promptValue.getName());
        try {
            // The current element is marshalled and unmarshalled again, converted to SSML with the
            // default domain voices, and the result is unwrapped with SecureValue.extract.
            String ssml = SecureValue.extract(Utils.elementToXml(TTSSerializer.getInstance().unmarshall(getSpeechXml()), TTSUtils.getDefaultDomainTtsVoices()));
            LOG.debug("uploadTTS" + ssml);

            SpeechGeneratorAdapter adapter = new SpeechGeneratorAdapter(ssml, frame) {
                protected void processFileGenerated(File file) {
                    LOG.entering("uploadTTS:processFileGenerated", file);
                    uploadFile(promptValue, file);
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
     * The base model offers no language choices; AddLanguagePromptModel lists the languages the
     * prompt does not have yet.
     */
    public List<String> getAvailableLangs() {
        return Collections.emptyList();
    }

    /**
     * Returns true in the base model.
     */
    public boolean isNameTextField() {
        return true;
    }
}
