/*
 * Supplies the text-to-speech section of a prompt dialog: a read-only field showing the prompt's
 * TTS text and a button that opens a TTS editor. Editing runs a SwingWorker that builds the editor
 * behind an indeterminate progress monitor and then shows it. Saving in the editor passes the
 * edited XML to loadFile. loadFile converts the XML to SSML with the domain's default voices and
 * asks the shared SpeechGenerator for audio, keeping the dialog's apply, save and edit actions
 * disabled until a callback or a caught exception turns them back on. getSpecificPanel must run
 * before setVals, loadFile or editTTS, because it creates the text field and the edit action they
 * use.
 */
package com.syratec.cc.ui.admin;

import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.admin.prompt.PromptUtils;
import com.syratec.cc.ui.admin.tts.dialogs.TTSBuilder;
import com.syratec.cc.ui.admin.tts.dialogs.TTSUtils;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.UserFormatConstants;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.i18n.Translator;
import com.syratec.inf.SecureValue;
import com.syratec.ivr.common.media.TTSPrompt;
import com.syratec.tts.elements.TTSSerializer;
import com.syratec.tts.elements.Utils;
import com.syratec.tts.interfaces.TtsException;
import com.syratec.ui.Five9DialogAdapter;
import com.syratec.ui.Five9ProgressMonitor;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIConstants;
import com.syratec.util.Logger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.rmi.RemoteException;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.xml.bind.JAXBException;

class PromptTtsDialogPart implements SpecificPromptDialogPart, UIConstants 
{
    private  static final Logger LOG = new Logger(PromptTtsDialogPart.class);

    /**
     * Created in getSpecificPanel and null until then.
     */
    private JTextField ttsXmlTextField;
    /**
     * Disabled while the editor is open or speech is being generated, so only one edit runs at a
     * time.
     */
    private UIAction editTTSAction;

    /**
     * Owning dialog: gives the selected prompt, the apply and save actions, and loadFile for the
     * generated audio.
     */
    private PromptDialogBase dialog;
    private final String iconPath;

    PromptTtsDialogPart(PromptDialogBase dialog, final String iconPath) {
        this.dialog = dialog;
        this.iconPath = iconPath;
    }

    /**
     * Refreshes the field from the currently selected prompt.
     */
    @Override
    public void setVals() {
        LOG.entering("setVals");
        setXmlText();
    }

   
    /**
     * Shows the prompt's TTS text as PromptUtils renders it; on JAXBException the error is logged
     * and the field is emptied rather than left showing a previous prompt's text.
     */
    private void setXmlText() {
        try {
            ttsXmlTextField.setText(PromptUtils.getTtsPromptText(dialog.getSelectedPrompt()));
        } catch (JAXBException e) {
           LOG.error(e);
            ttsXmlTextField.setText("");
        }
    }
    
    /**
     * The XML is written to the selected prompt only after dialog.loadFile accepts the generated
     * file, so a failed load keeps the prompt's old XML. Every exit path re-enables the three
     * actions: the success, cancel and fail callbacks, and each of the three caught exceptions.
     */
    private void loadFile(final String xml) 
    {     
        LOG.entering("loadFile", xml);
        
        final Action applyAction = dialog.getApplyAction();
        final Action saveAction = dialog.getSaveAction();
        
        try {
            // The apply action can be null, for a dialog without one; the save action is used
            // without a check.
            if (applyAction != null) {
                applyAction.setEnabled(false);
            }
            saveAction.setEnabled(false);
            
            editTTSAction.setEnabled(false);
            // Unmarshal and re-serialize with the default voices, then unwrap the SecureValue; the
            // resulting SSML string is also the generator's cache key.
            String ssml = SecureValue.extract(Utils.elementToXml(TTSSerializer.getInstance().unmarshall(xml), TTSUtils.getDefaultDomainTtsVoices()));
            // For SSML whose audio is already cached, onSuccess is called at once if the dialog is
            // displayable; otherwise the callbacks come later from server notifications.
            SpeechGenerator.getInstance().getSpeech(ssml, dialog, new SpeechGeneratorAdapter(ssml, dialog) {
                
                @Override
                protected void processFileGenerated(final File file) {
                    if (dialog.loadFile(file)) {
                        dialog.getSelectedPrompt().setTtsXml(xml);
                        setXmlText();
                    }
                    arrangeActions();
                }

                @Override
                public void onCancel() 
                {
                    arrangeActions();
                }
                
                // Actions are re-enabled before the base class shows its error dialog.
                @Override
                public void onFail(SpeechGeneratorError cause) {
                    arrangeActions();
                    super.onFail(cause);
                }
                
                private void arrangeActions() {
                    if (applyAction != null) {
                        applyAction.setEnabled(true);
                    }
                    saveAction.setEnabled(true);
                    editTTSAction.setEnabled(true);
                }
            });
        } catch (JAXBException e) {
            enableActions(applyAction, saveAction);
            com.syratec.cc.ui.Utils.displayError(dialog, Strings.TEXT_OPERATION_TTS_UNMARSHALLING, e, false, true);
            LOG.error("Error during TTS unmarshalling", e);
        } catch (TtsException e) {
            enableActions(applyAction, saveAction);
            LOG.error("loadFile", e);
            com.syratec.cc.ui.Utils.displayError(dialog, Messages.MSG_TTS_FILE_GENERATION, e, false);
        } catch (RemoteException e) {
            enableActions(applyAction, saveAction);
            LOG.error("loadFile", e);
        }
    }

    private void enableActions(Action applyAction, Action saveAction) {
        if (applyAction != null) {
            applyAction.setEnabled(true);
        }
        saveAction.setEnabled(true);
        editTTSAction.setEnabled(true);
    }

  
    /**
     * A cancel on the progress monitor re-enables the edit action and skips showing the editor;
     * otherwise it stays disabled until the editor is cancelled or, after a save, until loadFile
     * finishes.
     */
    private void editTTS() 
    {
        LOG.entering("editTTS");
        
        editTTSAction.setEnabled(false);
        
        final Five9ProgressMonitor pm = new Five9ProgressMonitor(
                dialog, MessageFormat.format(
                    MessageConstants.MSG_DOWNLOAD_DATA, 
                    dialog.getPromptValue().getName()), 
                UserFormatConstants.EMPTY_STRING, 0, 100, com.syratec.constants.client.admin.UIConstants.BUTTON_CANCEL);
        
        // No progress is known while the editor loads, so the 0 to 100 range is not used.
        pm.setIndeterminate(true);
        
        SwingWorker<TTSBuilder, Object> worker = new SwingWorker<TTSBuilder, Object>() {
            
            @Override
            public TTSBuilder doInBackground()
            {
                // The editor edits a TTSPrompt wrapping the XML stored on the prompt; after a save
                // getXml returns the edited text.
                final TTSPrompt ttsprompt = new TTSPrompt(dialog.getSelectedPrompt().getTtsXml());

                final TTSBuilder ttsBuilder = new TTSBuilder(dialog, ttsprompt);
                ttsBuilder.setFive9DialogListener(new Five9DialogAdapter() {
                    public void onSave() {
                        LOG.entering("editTTS.onSave");
                        loadFile(ttsprompt.getXml());
                    }
                    
                    public void onCancel() {
                        editTTSAction.setEnabled(true);
                    }
                });
                
                pm.close();
                return ttsBuilder;
            }
            
            @Override
            public void done()
            {
                // The monitor's cancel flag is checked first, so a cancelled load never shows the
                // editor.
                if (pm.isCanceled()) {
                    editTTSAction.setEnabled(true);
                    return;
                }
                
                pm.close();
                
                TTSBuilder ttsBuilder;
                
                try {
                    ttsBuilder = get();
                }
                catch (Exception e) {
                    throw new RuntimeException();
                }

                if (ttsBuilder != null) {
                    ttsBuilder.setVisible(true);
                }
            }
        };

        worker.execute();
    }

    /**
     * Builds a single grid row: the label at natural size, the text field taking all extra width
     * (weightx 1), and the edit button ending the row (REMAINDER). Creating the field and the
     * action here is what makes the other methods usable.
     */
    @Override
    public JPanel getSpecificPanel() {
        LOG.entering("getSpecificPanel");
        
        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        JPanel panel = new JPanel(gridBag);
        c.insets = INSETS;
        c.gridwidth = 1;
        
        c.fill = GridBagConstraints.NONE;
        panel.add(new JLabel(Translator.label(Strings.STRING_TTS_PROMPT)), c);
        c.weightx = 1.0;
        
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(ttsXmlTextField = new JTextField(), c);
        ttsXmlTextField.setColumns(25);
        // Starts with the raw stored XML; setVals later replaces it with the text from
        // PromptUtils.
        ttsXmlTextField.setText(dialog.getSelectedPrompt().getTtsXml());
        // Read-only, so the text changes only through the TTS editor.
        ttsXmlTextField.setEditable(false);
        
        c.weightx = 0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.NONE;
        editTTSAction = new UIAction("cmdEditTTS", "...") {
            @Override
            public void actionPerformed(ActionEvent e) {
                editTTS();
            }
        };
        panel.add(new JButton(editTTSAction), c);
        
        return panel;
    }

    @Override
    public ImageIcon getIcon() {
        return CCImageCache.getSingleton().getIcon(iconPath);
    }
}
