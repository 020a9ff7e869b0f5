/*
 * Edits a script model's default properties (TTS language and voice, data-access URL, method and
 * fetch timeout, visual IVR timeout, and two flags) on a separate working object and writes them
 * to the model only when OK is pressed. The constructor copies the model's defaults into a new
 * IVRScriptDefaultProps, and the inner panel binds every widget to that object, with listeners
 * writing each change straight into it. apply() then pushes all eight values onto the model.
 * Cancel, closing the window, or destruction of the model only dispose the dialog, so pending
 * edits are dropped. The voice is kept per locale in a VoicesCollection, and the voice list is
 * rebuilt whenever the language changes.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.interfaces.CCUtilsLight;
import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.tts.dialogs.TTSUtils;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.constants.client.UIConstants;
import com.syratec.ivr.common.IVRScriptDefaultProps;
import com.syratec.ivr.modules.data.QueryData;
import com.syratec.tts.elements.Utils;
import com.syratec.tts.elements.VoicesCollection;
import com.syratec.ui.ActionablePanel2;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

class IVRScriptEditorPropsDialog extends JDialog {
    /**
     * Used both as the dialog's minimum size and as the size handed to WindowPersistence.
     */
    private final Dimension MINIMUM_DIMENSION = new Dimension(500, 410);

    private final IVRScriptModel model;
    private final IVRScriptDefaultProps newDefaultProperties;

    IVRScriptEditorPropsDialog(Frame frame, IVRScriptModel model) {
        super(frame, MessageFormat.format(Strings.CAPTION_DEFAULT_PROPERTIES, model.getName()));

        this.model = model;
        // The copy must exist before the panel is built, because the panel reads and writes only
        // this object; the model stays untouched until apply().
        newDefaultProperties = cloneDefaultProperties();
        JPanel panel = new IVRScriptDialogPropsPanel(newDefaultProperties);
        // OK applies and then disposes; Cancel disposes without applying, discarding everything
        // the panel wrote into the copy.
        ActionablePanel2 actionablePanel = new ActionablePanel2(null, panel, true, new Action[]{
                new UIAction("cmdOK", UIConstants.BUTTON_OK) { public void actionPerformed(ActionEvent e) { apply(); dispose(); } },
                new UIAction("cmdCancel", UIConstants.BUTTON_CANCEL) { public void actionPerformed(ActionEvent e) { dispose(); } }});
        actionablePanel.setButtonJustify(2);
        actionablePanel.setBorder(new EmptyBorder(7, 7, 7, 7));
        add(actionablePanel);
        pack();

        // If the model is destroyed while the dialog is open, the dialog closes without applying.
        model.addListener(new IVRScriptModelListenerAdapter() {
            @Override
            public void onDestroy() {
                dispose();
            }
        });
        // Closing from the window frame behaves like Cancel.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });

        setMinimumSize(MINIMUM_DIMENSION);
        new WindowPersistence(this, model.getName(), MINIMUM_DIMENSION, new IPersistentItem[0]);
    }

    /**
     * Builds a new properties object from each of the model's current default values, in
     * constructor order; a new field in IVRScriptDefaultProps has to be added both here and in
     * apply().
     */
    private IVRScriptDefaultProps cloneDefaultProperties() {
        return new IVRScriptDefaultProps(
                model.getDefaultProps().getDefaultTtsVoice(),
                model.getDefaultProps().getDefaultUrl(),
                model.getDefaultProps().getDefaultMethod(),
                model.getDefaultProps().getDefaultFetchTimeout(),
                model.getDefaultProps().getDefaultVivrTimeout(),
                model.getDefaultProps().getDefaultLanguage(),
                model.getDefaultProps().isResetErrorCode(),
                model.getDefaultProps().isUseIvrTimeZoneInAssignment()
        );
    }

    @VisibleForTesting
    void apply() {
        model.setDaFetchTO(newDefaultProperties.getDefaultFetchTimeout());
        model.setDaMethodType(newDefaultProperties.getDefaultMethod());
        model.setTtsVoice(newDefaultProperties.getDefaultTtsVoice());
        model.setLanguage(newDefaultProperties.getDefaultLanguage());
        model.setDaURL(newDefaultProperties.getDefaultUrl());
        model.setDaVivrTO(newDefaultProperties.getDefaultVivrTimeout());
        model.setDaResetErrorCode(newDefaultProperties.isResetErrorCode());
        model.setDaUseIvrTimeZoneInAssignment(newDefaultProperties.isUseIvrTimeZoneInAssignment());
    }

    /**
     * Form whose widgets mirror one IVRScriptDefaultProps instance and write every user change
     * back into it at once.
     */
    private static class IVRScriptDialogPropsPanel extends JPanel {
        private static final Insets TOP_INSERTS = new Insets(7, 0, 0, 0);
        private static final Insets TOP_RIGTH_INSERTS = new Insets(7, 0, 0, 7);

        private final IVRScriptDefaultProps properties;
        /**
         * Created in the constructor rather than in createPanel, because createPanel calls
         * updateVoiceNames, which fills this combo before it is laid out.
         */
        private final JComboBox cbTtsName;
        private JTextField tfDaURL;
        private JComboBox cbDaMethod;
        private JSpinner spFetchTo;
        /**
         * Holds one chosen voice per locale; its toString form is what gets stored as the default
         * TTS voice, so voices for other locales survive a change in one locale.
         */
        private final VoicesCollection defaultVoices = new VoicesCollection();
        /**
         * True while the voice combo is being emptied and refilled, so the selection events fired
         * by removeAllItems and addItem do not overwrite the stored voice.
         */
        private final AtomicBoolean voiceNamesUpdateInProgress = new AtomicBoolean();
        private JComboBox cbLanguage;
        private JSpinner spVivrTimeout;
        private JCheckBox chkResetErrorCode;
        private JCheckBox chkUseIvrTimeZoneInAssignment;

        public IVRScriptDialogPropsPanel(IVRScriptDefaultProps properties) {
            this.properties = properties;

            cbTtsName = new JComboBox();

            // Widgets are built first, then filled from the properties, and only then given their
            // listeners, so filling them does not echo values back into the properties; the
            // language combo is the exception, since its listener is attached in createPanel.
            createPanel();
            update();
            init();
        }

        private void update() {
            // Loads the domain's default voices, then overlays the voices stored in the
            // properties; createPanel already filled the voice list while this collection was
            // still empty, so the list is rebuilt below to select the stored voice.
            Utils.setDefaultTtsVoices(defaultVoices, TTSUtils.getDefaultDomainTtsVoices());
            defaultVoices.setVoices(properties.getDefaultTtsVoice());

            // When no language is selected, the first entry is picked; that selection fires the
            // language listener, which stores that language in the properties and rebuilds the
            // voice list.
            if (cbLanguage.getSelectedIndex() == -1) cbLanguage.setSelectedIndex(0);
            Locale locale = (Locale) cbLanguage.getSelectedItem();
            updateVoiceNames(locale);

            tfDaURL.setText(properties.getDefaultUrl());
            cbDaMethod.setSelectedItem(properties.getDefaultMethod());
            spFetchTo.setValue(properties.getDefaultFetchTimeout());
            spVivrTimeout.setValue(properties.getDefaultVivrTimeout());
            chkResetErrorCode.setSelected(properties.isResetErrorCode());
            chkUseIvrTimeZoneInAssignment.setSelected(properties.isUseIvrTimeZoneInAssignment());

            // Needed because the URL field's document listener is not attached yet, so setText
            // above did not mark the field.
            checkURL();
        }

        private void init() {
            cbTtsName.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    // Selection events fired while the voice list is being refilled are ignored
                    if (e.getStateChange() == ItemEvent.SELECTED && !voiceNamesUpdateInProgress.get()) {
                        Locale locale = (Locale) cbLanguage.getSelectedItem();
                        // Null when the language combo has no selection, in which case the voice
                        // is not recorded.
                        if (locale != null) {
                            defaultVoices.setVoice(locale, (String) cbTtsName.getSelectedItem());
                            // Serialises the whole collection, so choosing a voice for one
                            // language keeps the voices chosen for others.
                            properties.setDefaultTtsVoice(defaultVoices.toString());
                        }
                    }
                }
            });

            tfDaURL.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
                // Validity only drives how the field is marked; the text is stored whether or not
                // it passes the check.
                protected void update(DocumentEvent e) {
                    checkURL();
                    properties.setDefaultUrl(tfDaURL.getText());
                }
            });

            cbDaMethod.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    // A change of selection also fires a DESELECTED event for the old item; only
                    // the newly selected one is stored.
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        properties.setDefaultMethod((QueryData.DataAccessMethodType) cbDaMethod.getSelectedItem());
                    }
                }
            });

            spFetchTo.getModel().addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    // The cast assumes the spinner was built with a SpinnerNumberModel; the value
                    // is stored as an int.
                    properties.setDefaultFetchTimeout(((SpinnerNumberModel) spFetchTo.getModel()).getNumber().intValue());
                }
            });

            spVivrTimeout.getModel().addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    properties.setDefaultVivrTimeout(((SpinnerNumberModel) spVivrTimeout.getModel()).getNumber().intValue());
                }
            });

            // Action events come only from user clicks, not from setSelected in update(), so
            // filling the form does not write back.
            chkResetErrorCode.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    properties.setResetErrorCode(chkResetErrorCode.isSelected());
                }
            });

            chkUseIvrTimeZoneInAssignment.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    properties.setUseIvrTimeZoneInAssignment(chkUseIvrTimeZoneInAssignment.isSelected());
                }
            });
        }

        /**
         * Refills the voice combo with the names supported for the locale and disables it when
         * there are none. The flag is cleared before the stored voice is selected, so that
         * selection reaches the item listener and is written back unchanged.
         */
        private void updateVoiceNames(Locale locale) {
            voiceNamesUpdateInProgress.set(true);

            Collection<String> names = TTSUtils.getTTSSupportedVoiceNames(locale);

            cbTtsName.removeAllItems();
            for (String name : names) {
                cbTtsName.addItem(name);
            }

            cbTtsName.setEnabled(cbTtsName.getItemCount() > 0);
            voiceNamesUpdateInProgress.set(false);

            // If the stored voice is not among the listed names, the non-editable combo keeps its
            // current selection.
            cbTtsName.setSelectedItem(defaultVoices.getVoice(locale));
        }

        /**
         * Lays out a GridBagLayout of right-aligned labels in column 0 and fields from column 1,
         * with section titles spanning five columns. A single constraints object is reused, so
         * each add resets only what differs: the anchor and fill set from the timeout row onward
         * carry into every later row. Rows 7 and 8 are never used; GridBagLayout gives empty rows
         * no height.
         */
        private void createPanel() {
            setBorder(new EmptyBorder(com.syratec.ui.UIConstants.INSETS));
            setLayout(new GridBagLayout());

            GridBagConstraints c = new GridBagConstraints();

            JPanel title = TitledLinePane.createHighlighted(com.syratec.constants.client.admin.UIConstants.LABEL_IVRSCRIPT_DEFAULT_PROPS_TTS);
            c.fill = GridBagConstraints.HORIZONTAL;
            c.gridx = 0;
            c.gridy = 0;
            c.gridwidth = 5;
            c.weightx = 0;
            add(title, c);

            JLabel label = createLabel(com.syratec.constants.client.admin.UIConstants.LABEL_IVRSCRIPT_DEFAULT_PROPS_TTS_LANGUAGE);
            c.gridy = 1;
            c.weightx = 0;
            c.gridwidth = 1;
            c.insets = TOP_RIGTH_INSERTS;
            add(label, c);

            c.gridx = 1;
            c.gridwidth = 2;
            c.weightx = 0.5;
            // The stored language code is turned into a Locale and selected, and the voice list is
            // filled before the listener below exists, so these first steps do not write into the
            // properties.
            cbLanguage = UIUtils.createLanguageCombo(TTSUtils.getTTSSupportedLocales(), Locale.getDefault());
            Locale lang = Utils.langCode2Locale(properties.getDefaultLanguage());
            cbLanguage.setSelectedItem(lang);
            updateVoiceNames(lang);
            cbLanguage.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    // On a user change of language, stores the new language code and rebuilds the
                    // voice list for it, which then selects the voice remembered for that locale.
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        Locale locale = (Locale) cbLanguage.getSelectedItem();
                        properties.setDefaultLanguage(Utils.locale2LangCode(locale));
                        updateVoiceNames(locale);
                    }
                }
            });
            add(cbLanguage, c);

            JLabel label2 = createLabel(com.syratec.constants.client.admin.UIConstants.LABEL_IVRSCRIPT_DEFAULT_PROPS_TTS_VOICE);
            c.gridx = 0;
            c.gridy = 2;
            c.weightx = 0;
            c.gridwidth = 1;
            c.insets = TOP_RIGTH_INSERTS;
            add(label2, c);

            c.gridx = 1;
            c.gridwidth = 2;
            c.weightx = 0.5;
            add(cbTtsName, c);

            title = TitledLinePane.createHighlighted(com.syratec.constants.client.admin.UIConstants.LABEL_IVRSCRIPT_DEFAULT_PROPS_DA);
            c.gridx = 0;
            c.gridy = 3;
            c.gridwidth = 5;
            c.weightx = 0;
            c.insets = TOP_INSERTS;
            add(title, c);

            label = createLabel(com.syratec.constants.client.admin.UIConstants.LABEL_IVRSCRIPT_DEFAULT_PROPS_DA_URL);
            c.gridx = 0;
            c.gridy = 4;
            c.gridwidth = 1;
            c.weightx = 0;
            c.insets = TOP_RIGTH_INSERTS;
            add(label, c);

            c.gridx = 1;
            c.gridwidth = 4;
            c.weightx = 1.;
            add(tfDaURL = new JTextField(), c);

            label = createLabel(com.syratec.constants.client.admin.UIConstants.LABEL_IVRSCRIPT_DEFAULT_PROPS_DA_METHOD);
            c.gridx = 0;
            c.gridy = 5;
            c.gridwidth = 1;
            c.weightx = 0;
            add(label, c);

            c.gridx = 1;
            c.gridwidth = 2;
            c.weightx = 0.5;
            add(cbDaMethod = IVRUIUtils.createMethodCombo(), c);

            label = createLabel(com.syratec.constants.client.admin.UIConstants.LABEL_IVRSCRIPT_DEFAULT_PROPS_DA_FETCHTO);
            c.gridx = 0;
            c.gridy = 6;
            c.gridwidth = 1;
            c.weightx = 0;
            add(label, c);

            c.gridx = 1;
            c.gridwidth = 1;
            c.weightx = 0.5;
            add(spFetchTo = UIUtils.createIntegerSpinner(1, 1000), c);

            c.gridx = 3;
            c.gridwidth = 1;
            c.weightx = 0.5;
            // Empty filler in column 3 with the same weight as the spinner takes up the spare
            // width, so the one-column spinner does not stretch across the row.
            add(new JPanel(), c);

            label = createLabel(com.syratec.constants.client.admin.UIConstants.LABEL_IVRSCRIPT_DEFAULT_PROPS_VISUAL_TIMEOUT);
            c.gridx = 0;
            // Row numbers jump from 6 to 9 here; the layout shows no gap, because the skipped rows
            // are empty.
            c.gridy = 9;
            c.gridwidth = 1;
            c.weightx = 0;
            c.anchor = GridBagConstraints.LINE_END;
            add(label, c);

            c.gridx = 1;
            c.gridwidth = 2;
            c.weightx = 1.;
            c.anchor = GridBagConstraints.LINE_START;
            c.fill = GridBagConstraints.HORIZONTAL;
            add(spVivrTimeout = UIUtils.createIntegerSpinner(1, 30), c);

            title = TitledLinePane.createHighlighted(com.syratec.cc.ui.i18n.admin.Strings.TEXT_IVRSCRIPT_DEFAULT_PROPS_OTHER);
            c.gridx = 0;
            c.gridy = 10;
            c.gridwidth = 5;
            c.weightx = 0;
            c.insets = TOP_INSERTS;
            add(title, c);

            label = createLabel(com.syratec.cc.ui.i18n.admin.Strings.LABEL_IVRSCRIPT_DEFAULT_PROPS_RESET_ERROR_CODE);
            c.insets = TOP_RIGTH_INSERTS;
            c.gridx = 0;
            c.gridy = 11;
            c.gridwidth = 1;
            c.weightx = 0;
            c.anchor = GridBagConstraints.LINE_END;
            add(label, c);

            c.gridx = 1;
            c.gridwidth = 2;
            c.weightx = 1.;
            c.anchor = GridBagConstraints.LINE_START;
            c.fill = GridBagConstraints.HORIZONTAL;
            chkResetErrorCode = new JCheckBox();
            add(chkResetErrorCode, c);

            c.insets = TOP_RIGTH_INSERTS;
            c.gridx = 0;
            c.gridy = 12;
            c.gridwidth = 1;
            c.weightx = 0;
            c.anchor = GridBagConstraints.LINE_END;
            add(createLabel(com.syratec.cc.ui.i18n.admin.Strings.LABEL_IVRSCRIPT_DEFAULT_PROPS_USE_IVR_TIME_ZONE_IN_ASSIGNMENT), c);

            c.gridx = 1;
            c.gridwidth = 2;
            c.weightx = 1.;
            c.anchor = GridBagConstraints.LINE_START;
            c.fill = GridBagConstraints.HORIZONTAL;
            chkUseIvrTimeZoneInAssignment = new JCheckBox();
            add(chkUseIvrTimeZoneInAssignment, c);

            // Bottom filler with vertical weight 1 absorbs the extra height, keeping all rows
            // packed at the top when the dialog is enlarged.
            JPanel comp = new JPanel();
            comp.setMinimumSize(new Dimension(20, 10));
            comp.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
            comp.setPreferredSize(comp.getMinimumSize());
            c.gridx = 0;
            c.gridy = 13;
            c.gridwidth = 3;
            c.weighty = 1.;
            add(comp, c);
        }

        private JLabel createLabel(String text) {
            JLabel label = new JLabel(text);
            // Trailing alignment puts each label's text against the field beside it.
            label.setHorizontalAlignment(SwingConstants.TRAILING);

            return label;
        }

        /**
         * Validates the current URL text and marks the field; it is called from update() and on
         * every document change.
         */
        private void checkURL() {
            boolean isValid = CCUtilsLight.isValidUrl(tfDaURL.getText());
            UIUtils.markTextFieldValidity(tfDaURL, isValid);
        }

    }

}
