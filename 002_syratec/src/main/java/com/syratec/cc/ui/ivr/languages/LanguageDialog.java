/*
 * Swing dialog for choosing a script language, a TTS language and a TTS voice, backed by a
 * LanguageDialogModel. Each combo's action listener writes its selection straight into the model.
 * update() pushes the model state back into the combos and rebuilds the voice list, because the
 * voices offered depend on the selected TTS language.
 */
package com.syratec.cc.ui.ivr.languages;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.i18n.Translator;
import com.syratec.ivr.common.media.LanguageIvrData;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractValueDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class LanguageDialog extends AbstractValueDialog<LanguageIvrData, LanguageDialogModel> {
    private static final Logger LOG = new Logger(LanguageDialog.class);

    private JComboBox cbLanguage;

    private JComboBox cbTtsLanguage;

    private JComboBox cbTtsVoice;

    public LanguageDialog(Dialog parent, LanguageIvrData multiLanguagesPrompt, IVRScriptModel scriptModel) {
        // A null prompt means a new language entry, so the model built without data picks its own
        // defaults.
        super(parent, Strings.TEXT_LANGUAGE, multiLanguagesPrompt != null
                ? new LanguageDialogModel(multiLanguagesPrompt, scriptModel)
                : new LanguageDialogModel(scriptModel));
        LOG.entering("<init>", parent, multiLanguagesPrompt, scriptModel);
        init();
        pack();
        setLocationRelativeTo(parent);
        // Using the packed preferred size as the minimum stops the dialog from being shrunk below
        // its laid-out size.
        setMinimumSize(getPreferredSize());
    }

    @Override
    protected JPanel createContentsPanel() {
        LOG.entering("createContentsPanel");
        GridBagConstraints gbc = new GridBagConstraints();
        JPanel panel = new JPanel(new GridBagLayout());
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = UIConstants.INSETS;
        gbc.gridwidth = 1;
        gbc.weightx = 0.0;
        gbc.anchor = GridBagConstraints.CENTER;

        panel.add(new JLabel(Translator.label(Strings.TEXT_LANGUAGE), SwingConstants.TRAILING), gbc);
        // REMAINDER ends the grid row after the combo, and weight 1 lets the combo column take the
        // extra width while the labels keep their natural width.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        cbLanguage = new JComboBox(getModel().getAvailableLangs().toArray());
        cbLanguage.setRenderer(Utils.createLanguageRenderer());
        panel.add(cbLanguage, gbc);

        gbc.gridwidth = 1;
        gbc.weightx = 0.0;
        panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.STRING_TTS_PROMPT),
                      SwingConstants.TRAILING), gbc);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 0.0;
        cbTtsLanguage = UIUtils.createLanguageCombo(getModel().getTtsLanguages(), Locale.getDefault());
        panel.add(cbTtsLanguage, gbc);

        gbc.gridwidth = 1;
        gbc.weightx = 0.0;
        panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_MEDIA_VOICE),
                      SwingConstants.TRAILING), gbc);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 0.0;
        // The model returns no voice list when the current TTS language is not a key of its voice
        // map, so the combo starts empty in that case.
        cbTtsVoice = getModel().getTtsVoices() != null
                ? new JComboBox(getModel().getTtsVoices().toArray())
                : new JComboBox();
        panel.add(cbTtsVoice, gbc);

        gbc.gridwidth = GridBagConstraints.REMAINDER;
        // The glue absorbs all extra height, which keeps the rows at the top when the dialog is
        // enlarged.
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.insets = new Insets(0, 0, 0, 0);
        panel.add(Box.createVerticalGlue(), gbc);

        // The model locks the language for en-US and for any language already used by a
        // multi-language prompt.
        cbLanguage.setEnabled(getModel().isLanguageEnabled());
        cbLanguage.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setLanguage((String)cbLanguage.getSelectedItem());
            }
        });
        cbTtsLanguage.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setTtsLanguage((Locale)cbTtsLanguage.getSelectedItem());
            }
        });
        cbTtsVoice.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setTtsVoice((String)cbTtsVoice.getSelectedItem());
            }
        });

        return panel;
    }

    protected ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[0];
    }

    protected void update() {
        LOG.entering("update");
        // The selection is set only when it differs, because setSelectedItem always fires the
        // combo's action listener, which writes the value back into the model.
        if (!getModel().getLanguage().equals(cbLanguage.getSelectedItem())) {
            cbLanguage.setSelectedItem(getModel().getLanguage());
        }

        if (!getModel().getTtsLanguage().equals(cbTtsLanguage.getSelectedItem())) {
            cbTtsLanguage.setSelectedItem(getModel().getTtsLanguage());
        }

        // The voice is read before the list is rebuilt because clearing and refilling the combo
        // changes its selection and fires its action listener, which overwrites the model's voice.
        // Clearing sets it to null, and adding the first item selects that item.
        String ttsVoice = getModel().getTtsVoice();
        cbTtsVoice.removeAllItems();
        if (getModel().getTtsVoices() != null) {
            for (String voice : getModel().getTtsVoices()) {
                cbTtsVoice.addItem(voice);
            }
        }
        cbTtsVoice.setSelectedItem(ttsVoice);
        // If the saved voice was not in the new list, the selection did not move to it, so this
        // selects whatever voice the model now holds.
        if (!getModel().getTtsVoice().equals(cbTtsVoice.getSelectedItem())) {
            cbTtsVoice.setSelectedItem(getModel().getTtsVoice());
        }
    }
}
