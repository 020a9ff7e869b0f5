/*
 * Builds and saves an override of an existing system prompt, reusing AddPromptModel's name,
 * description, file and speech state. save() finds the cached prompt with a matching name and
 * creates an OverriddenPromptValue with that prompt's id. It then uploads audio from a file, from
 * TTS markup, or, in the COPY mode set by the constructor, by loading the prompt's current audio
 * and uploading it again. Failures are reported as ModelException subclasses, three of which are
 * nested here.
 */
package com.syratec.cc.ui.admin.prompt;

import com.syratec.cc.interfaces.OverriddenPromptValue;
import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.ui.admin.PromptNode;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OverrideSystemPromptModel extends AddPromptModel {
    private static final Logger LOG = new Logger(OverrideSystemPromptModel.class);

    public OverrideSystemPromptModel(Frame frame, PromptNode node) {
        super(frame, node);
        LOG.entering("<init>", frame);
        // New models start in COPY mode, so saving without choosing a source uploads the prompt's
        // current audio.
        setPrepareType(PrepareType.COPY);
    }

    @Override
    public String getDesc() {
        // Returns fixed text whatever desc holds; setDesc still stores the value, and save() sends
        // that value.
        return Strings.TEXT_OVERRIDDEN_DESCRIPTION;
    }

    @Override
    public void setDesc(String desc) {
        LOG.entering("setDesc", desc);
        // Listeners are notified only on a real change, so setting an equal value fires nothing.
        if (StrUtils.equals(this.desc, desc)) {
            return;
        }
        this.desc = desc;
        notifyListeners();
    }

    @Override
    public void save() throws ModelException {
        LOG.entering("save");
        PromptValue targetPrompt = null;

        // A null or empty name goes to the else branch and throws EmptyPromptNameException.
        if (name != null && !name.equals("")) {
            for (PromptValue value : node.getObjectsCache().getPrompts().getValues()) {
                // If several cached prompts share the name, the last one visited wins.
                if (value.getName().equals(name)) {
                    targetPrompt = value;
                }
            }

            if (targetPrompt == null) {
                throw new PromptNotFoundException();
            }

            PromptValue promptValue = new OverriddenPromptValue();
            promptValue.setName(name);
            promptValue.setDescription(desc);
            // Reusing the target's id makes the upload apply to that existing prompt.
            promptValue.setId(targetPrompt.getId());

            boolean res = false;
            switch (getPrepareType()) {
                case FILE:
                    check();
                    res = uploadFile(promptValue, new File(getFileName()));
                    break;
                case TTS:
                    // The TTS markup is set before check() runs for this mode.
                    promptValue.setTtsXml(getSpeechXml());
                    check();
                    res = uploadTTS(promptValue);
                    break;
                case COPY:
                    check();
                    // Any exception while loading or uploading here is logged and rethrown as
                    // CopyPromptException.
                    try {
                        File file = PromptUtils.loadFile(promptValue, null);
                        res = uploadFile(promptValue, file);
                    } catch (Exception e) {
                        LOG.error("Prompt downloading operation failed", e);
                        throw new OverrideSystemPromptModel.CopyPromptException();
                    }
                    break;
                default:
                    throw new UnsupportedPromptTypeException();
            }
            // A false result from any upload becomes PromptFileUploadException.
            if (!res) {
                throw new PromptFileUploadException();
            }
        } else {
            throw new OverrideSystemPromptModel.EmptyPromptNameException();
        }
    }
    @Override
    public void check() throws ModelException {
        LOG.entering("check");
        // FILE needs a non-empty file name and TTS needs at least one speech item; COPY has
        // nothing to check.
        switch (getPrepareType()) {
            case FILE:
                if (StrUtils.isEmpty(fileName)) {
                    throw new EmptyPromptFileNameException();
                }
                break;
            case TTS:
                if (speakElement.getItems().size() == 0) {
                    throw new EmptyPromptTTSException();
                }
                break;
            case COPY:
                break;
            default:
                throw new UnsupportedPromptTypeException();
        }
    }

    public List<String> getAvailableSystemPromptNames() {
        List<String> list = new ArrayList<String>();

        for (PromptValue value : node.getObjectsCache().getPrompts().getValues()) {
            // Only system prompts not already overridden are offered; Collections.sort uses
            // String's case-sensitive natural order, so "Zed" comes before "alpha".
            if (value.isSystem() && !value.isOverridden()) {
                list.add(value.getName());
            }
        }
        Collections.sort(list);
        return list;
    }

    @Override
    public boolean isNameTextField() {
        return false;
    }

    static class PromptNotFoundException extends ModelException {
        PromptNotFoundException() {
            super(Messages.ERR_PROMPT_NOT_FOUND);
        }
    }

    static class CopyPromptException extends ModelException {
        CopyPromptException() {
            super(Messages.ERR_PROMPT_COPY_FAILED);
        }
    }

    static class EmptyPromptNameException extends ModelException {
        EmptyPromptNameException() {
            super(Messages.ERR_EMPTY_NAME_SELECTED);
        }
    }

    @Override
    protected boolean uploadFile(PromptValue promptValue, File file) {
        LOG.entering("uploadFile", promptValue.getName(), file);
        // Used by both FILE and COPY; passes the model's frame and language to
        // PromptUtils.updateFilePrompt.
        return PromptUtils.updateFilePrompt(frame, promptValue, file, language);
    }

}
