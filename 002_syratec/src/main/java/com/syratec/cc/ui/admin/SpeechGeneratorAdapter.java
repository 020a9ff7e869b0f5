/*
 * Base callback for speech requests: on success it fetches the cached audio file for its SSML and
 * passes it to processFileGenerated, treating a missing file as FILE_DELETED; cancel does nothing,
 * and failures show a translated error over the parent.
 */
package com.syratec.cc.ui.admin;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.ui.UIUtils;

import java.awt.Component;
import java.io.File;

public abstract class SpeechGeneratorAdapter implements SpeechGeneratorListener 
{
    private final Component parent;
    private final String ssml;
    
    public SpeechGeneratorAdapter(String ssml, Component parent) {
        this.parent = parent;
        this.ssml = ssml;
    }
    
    protected abstract void processFileGenerated(File file);

    public void onSuccess() 
    {
        // The success notice carries no file, so it is looked up by SSML; a null here means the
        // entry was dropped meanwhile.
        final File file = SpeechGenerator.getInstance().getSpeech(ssml);
        if (file != null) {
            processFileGenerated(file);
        } else {
            onFail(SpeechGeneratorError.FILE_DELETED);
        }
    }
    
    public void onCancel() 
    {
    }
    
    public void onFail(SpeechGeneratorError cause) 
    {
        UIUtils.displayError(parent, Messages.MSG_TTS_FILE_GENERATION, AdminTranslator.translate(cause));
    }
}
