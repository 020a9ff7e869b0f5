/*
 * Provides a dialog for editing a TTS prompt's script. The prompt's stored XML is parsed into a
 * speak-element tree, wrapped in a script model, and edited through several panels that all share
 * that model. The inner controller listens to the model, keeps the Add, Remove, Test and OK
 * buttons in step with the selection and content, and records whether anything changed. Test
 * builds SSML from the tree, sends it to the speech generator and plays the returned file. Saving
 * marshals the tree back into the prompt's XML, and Escape asks for confirmation when changes are
 * unsaved.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.cc.ui.Persistency;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.SpeechGenerator;
import com.syratec.cc.ui.admin.SpeechGeneratorAdapter;
import com.syratec.cc.ui.admin.SpeechGeneratorError;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.constants.client.GenericConstants;
import com.syratec.constants.client.UIConstants;
import com.syratec.inf.SecureValue;
import com.syratec.ivr.common.media.LanguageIvrData;
import com.syratec.ivr.common.media.TTSPrompt;
import com.syratec.tts.elements.Element;
import com.syratec.tts.elements.LangAttr;
import com.syratec.tts.elements.SpeakElement;
import com.syratec.tts.elements.TTSSerializer;
import com.syratec.tts.elements.Utils;
import com.syratec.tts.interfaces.TtsException;
import com.syratec.ui.Five9Dialog2;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.Player;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.util.Log;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Locale;

import javax.media.NoPlayerException;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

/**
 * This class implements UI for TTS scripts editing.
 *
 */
public class TTSBuilder extends Five9Dialog2 {

    private final static Logger LOG = Logger.getLogger(TTSBuilder.class);
    private final static String CLASSNAME = TTSBuilder.class.getSimpleName();

    private static final Dimension MINIMUM_SIZE = new Dimension(800, 700);

    private final Controller controller;

    public TTSBuilder(Dialog owner, TTSPrompt prompt) {
        this(owner, prompt, null, null);
    }

    public TTSBuilder(Dialog owner, TTSPrompt prompt, IVRScriptModel model, LanguageIvrData langData) {
        super(owner, Strings.TITLE_TTS_BUILDER);

        // The controller is assigned before init() so that the overrides below, which read it,
        // never see it as null.
        controller = new Controller(prompt, model, langData);

        init();

        setMinimumSize(MINIMUM_SIZE);
        WindowPersistence<TTSBuilder> windowPersistence = new WindowPersistence<>(this, TTSBuilder.class);
        // createUI caches its result, so this is the same split pane the dialog shows, and its
        // divider position is persisted under this id.
        windowPersistence.addPersistentItems(Persistency.createPersistentItem((JSplitPane)controller.createUI(), "VERTICAL_SPLIT_ID"));

        setLocationRelativeTo(owner);
    }

    @Override
    public void dispose() {
        controller.player.reset();

        super.dispose();
    }

    protected Component createContentsComponent() {
        return controller.createUI();
    }

    protected UIController getButtonController() {
        return controller;
    }

    @Override
    protected void onEscape() {
        // Closing is stopped only when the script changed and the user picks anything but YES,
        // with NO as the default; an unchanged script closes without asking.
        if (controller.isTtsScriptChanged() && (Five9OptionPane.Button.YES != Five9OptionPane.showConfirmDialog(this, Messages.QUEST_YOUR_CHANGES_WILL_BE_LOST, Five9OptionPane.Button.NO, Five9OptionPane.Button.YES, Five9OptionPane.Button.NO)))
            return;

        super.onEscape();
    }

    @VisibleForTesting
    class Controller extends Five9DlgUIController {
        /**
         * Combined outer and inner class name, used only to label the Log entry and exit traces
         * below.
         */
        private final String CLASSNAME = Log.createInnerClassName(TTSBuilder.CLASSNAME, Controller.class.getSimpleName());

        private final IVRScriptModel scriptModel;
        private final TTSPrompt prompt;
        private final TTSActionManager actionManager;
        private final TTSScriptModel model;
        /**
         * A single player is reused for every test; checkActions decides whether it is shown as
         * active.
         */
        private final Player player = new Player();
        /**
         * Filled by the action manager from the current selection and attached to the Add button
         * in ControlPanel.
         */
        private final JPopupMenu popupMenu = new JPopupMenu();

        private Component component;
        private UIAction actionAdd;
        private UIAction actionRemove;
        private UIAction actionTest;
        /**
         * SSML of the current tree as last computed by checkActions, and the SSML last sent for
         * playback; playedSsml is null when nothing was played or generation was cancelled or
         * failed.
         */
        private String toPlaySsml;
        private String playedSsml;
        /**
         * Set by any element add, remove or change, but never by a pure selection change, and
         * never reset inside this class.
         */
        private boolean ttsScriptChanged = false;
        private LanguageIvrData languageData;

        Controller(TTSPrompt prompt, IVRScriptModel model, LanguageIvrData langData) {
            super(TTSBuilder.this);

            Log.entering(LOG, CLASSNAME, "<init>", prompt);

            this.prompt = prompt;
            this.scriptModel = model;
            languageData = langData;

            // Fallback root in the language's locale when language data is given; it is replaced
            // only if the prompt has XML, and on a parse error the fallback is kept and editing
            // starts from it.
            SpeakElement root = languageData == null ? new SpeakElement() : new SpeakElement(Utils.langCode2Locale(languageData.getTtsLanguage()));
            String xml = prompt.getXml();
            try {
                if(xml != null)
                    root = (SpeakElement)TTSSerializer.getInstance().unmarshall(xml);
            }
            catch(JAXBException e) {
                LOG.error("Error during unmarshall of TTS prompt:\n" + xml, e);
            }
            this.model = new TTSScriptModel(root, prompt.isPromptTTSEnumed());
            // Here `model` is the constructor's IVR script model parameter, which shadows the
            // field, while this.model is the new script model.
            this.actionManager = new TTSActionManager(TTSBuilder.this, this.model, model);

            // checkActions dereferences actionAdd, actionRemove and actionTest, so the actions
            // must already exist by the time these calls run.
            init();
            checkActions();
            updateAddPopupMenu();
        }

        public boolean isTtsScriptChanged() {
            return ttsScriptChanged;
        }

        private void init() {
            model.addListener(new TTSScriptModelListenerAdapter() {
                @Override
                public void onSelectionChanged() {
                    checkActions();
                    updateAddPopupMenu();
                }

                @Override
                public void onElementAdded(Element element) {
                    processModelUpdate();
                }

                @Override
                public void onElementRemoved(Element element) {
                    processModelUpdate();
                }

                @Override
                public void onElementChanged(Element element) {
                    processModelUpdate();
                }

                // Content changes mark the script as dirty and refresh the buttons, but they do
                // not rebuild the Add popup; only a selection change does that.
                private void processModelUpdate() {
                    ttsScriptChanged = true;
                    checkActions();
                }
            });
        }

        protected void createActions() {
            super.createActions();

            actionAdd = new UIAction("cmdAdd", UIConstants.BUTTON_ADD) {
                public void actionPerformed(ActionEvent e) {
                }
            };
            actionRemove = new UIAction("cmdRemove", UIConstants.BUTTON_REMOVE) {
                public void actionPerformed(ActionEvent e) {
                    remove();
                }
            };
            actionTest = new UIAction("cmdTest", GenericConstants.CON_TEST) {
                public void actionPerformed(ActionEvent e) {
                    test();
                }
            };
        }

        private void checkActions() {
            Log.entering(LOG, CLASSNAME, "checkActions");

            // Remove needs a selection, and the root can never be removed.
            actionRemove.setEnabled(model.getSelected() != null && !model.isRootSelected());

            // Nodes are written back into their elements only when all of them verify; otherwise
            // Test is disabled and the player state is left untouched.
            boolean canTest = model.verifyNodes();
            if(canTest) {
                model.saveNodes();

                String ttsText = TTSUtils.getTTSText(model.getNodes()).trim();
                boolean empty = "".equals(ttsText);

                // Test also needs a non-empty model and some non-blank spoken text; a script made
                // only of whitespace cannot be tested.
                canTest = !model.isEmpty() && !empty;
                if(canTest) {
                    toPlaySsml = SecureValue.extract(Utils.elementToXml(model.getRoot(), getDefaultVoice(), TTSUtils.getDefaultDomainTtsVoices()));
                    // For example, after a test plays SSML A, playedSsml equals A, so Test stays
                    // off and the player is active; editing the script yields SSML B, which
                    // differs from A, so Test turns on and the player goes inactive.
                    canTest = !(toPlaySsml.equals(playedSsml));
                }

                actionTest.setEnabled(canTest);
                UIUtils.setActive(player, playedSsml != null && !canTest, true);
            }
            else
                actionTest.setEnabled(false);

            Collection<Action> actions = actionManager.getActions();
            // Add is enabled only when the action manager offers at least one action for the
            // current selection.
            actionAdd.setEnabled(!actions.isEmpty());

            // OK depends only on the model being non-empty; invalid nodes are caught later, when
            // save() runs.
            getAction("CommandOK").setEnabled(!model.isEmpty());
        }

        @VisibleForTesting
        String getDefaultVoice() {
            // Voice priority: the language data's language and voice first, then the IVR script's
            // default TTS voice, and null when neither is given.
            if(languageData != null)
                return languageData.getLanguageAndVoice();
            else if(scriptModel != null)
                return scriptModel.getDefaultProps().getDefaultTtsVoice();
            else
                return null;
        }

        protected boolean save() {
            Log.entering(LOG, CLASSNAME, "save");
            try {
                // Throws TTSScriptModelException when a node is invalid; in that case the prompt's
                // XML is left unchanged and false is returned after the warnings are shown.
                model.prepareToSave();

                String xml = TTSSerializer.getInstance().marshall(model.getRoot());
                prompt.setXml(xml);
            }
            catch(TTSScriptModelException e) {
                processTTSScriptException();

                return false;
            }
            catch(JAXBException e) {
                LOG.error("Error while TTS prompt serialization", e);
            }

            return true;
        }

        private void processTTSScriptException() {
            // Builds one warning line per node that fails verify, so a single error dialog lists
            // every bad node.
            String warning = "";

            Collection<TTSNode> nodes = model.getNodes();
            for(TTSNode node : nodes) {
                if(!node.verify()) {
                    warning += Translator.getInstance().generateWarning(node) + "\n";
                }
            }

            UIUtils.displayError(TTSBuilder.this, Strings.TEXT_OPERATION_TTS_SAVING, warning);
        }

        private Component createUI() {
            Log.entering(LOG, CLASSNAME, "createUI");

            // Called from both the constructor and createContentsComponent; the cache makes them
            // share one component instead of building the panels twice.
            if(component != null)
                return component;

            JPanel panel = new JPanel(new GridBagLayout());

            Log.entering(LOG, CLASSNAME, "createUI.ScriptPanel ...");

            GridBagConstraints c = new GridBagConstraints();
            // The script panel fills column 0 across all three rows and takes all of the extra
            // width and height.
            c.fill = GridBagConstraints.BOTH;
            c.gridx = 0;
            c.gridy = 0;
            c.gridwidth = 1;
            c.gridheight = 3;
            c.weightx = 1;
            c.weighty = 1;

            panel.add(new ScriptPanel(model, actionManager), c);

            Log.entering(LOG, CLASSNAME, "createUI.LangPanel ...");

            // Right-hand column: the language panel in row 0, the element panel in row 1 (the only
            // one that grows vertically), and the control panel in row 2.
            c.gridx = 1;
            c.gridy = 0;
            c.gridwidth = 1;
            c.gridheight = 1;
            c.weightx = 0;
            c.weighty = 0;

            panel.add(new LangPanel(), c);

            Log.entering(LOG, CLASSNAME, "createUI.ElementPanel ...");

            c.gridx = 1;
            c.gridy++;
            c.gridwidth = 1;
            c.gridheight = 1;
            c.weightx = 0;
            c.weighty = 1;

            panel.add(new ElementPanel(model, scriptModel), c);

            Log.entering(LOG, CLASSNAME, "createUI.ControlPanel ...");

            c.gridx = 1;
            c.gridy++;
            c.gridwidth = 1;
            c.gridheight = 1;
            c.weightx = 0;
            c.weighty = 0;

            panel.add(new ControlPanel(), c);

            // The editing panels form the top of a vertical split, with the ShowPanel view of the
            // same model below it.
            JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, panel, new ShowPanel(model));
            splitPane.setOneTouchExpandable(true);

            Log.exiting(LOG, CLASSNAME, "createUI");

            component = splitPane;

            return splitPane;
        }

        private void updateAddPopupMenu() {
            actionManager.updateActionPopup(popupMenu);
        }

        private void remove() {
            Log.entering(LOG, CLASSNAME, "remove");
            model.removeElement();
        }

        private void play(File file) {
            Log.entering(LOG, CLASSNAME, "play", file);

            try {
                // If no media player exists for the file, it falls back to opening the file with
                // the desktop's default application.
                player.load(file);
            }
            catch(NoPlayerException e) {
                LOG.error("no JMF player", e);
                try {
                    Desktop.getDesktop().open(file);
                }
                catch(IOException x) {
                    LOG.error("", x);
                }
            }
            catch(MalformedURLException e) {
                LOG.error("Malformed URL: " + file, e);
            }
            catch(IOException e) {
                LOG.error("Error during getting of audio stream of file: " + file, e);
            }
            finally {
                // Runs on success and on every error, so the Test button and player state always
                // reflect the latest playedSsml.
                checkActions();
            }
        }

        private void test() {
            Log.entering(LOG, CLASSNAME, "test");

            try {
                // Validates and saves the nodes before generation; an invalid script goes to the
                // warning dialog and no speech is requested.
                model.prepareToSave();

                // Test is disabled and playedSsml is set before the request, so the same SSML
                // cannot be submitted again while generation is pending.
                actionTest.setEnabled(false);
                playedSsml = toPlaySsml;

                SpeechGeneratorAdapter speechGeneratorAdapter = new SpeechGeneratorAdapter(toPlaySsml, TTSBuilder.this) {
                    @Override
                    protected void processFileGenerated(File file) {
                        play(file);
                    }

                    @Override
                    public void onCancel() {
                        // Clearing playedSsml lets checkActions enable Test again for the same
                        // script.
                        playedSsml = null;
                        checkActions();
                    }

                    @Override
                    public void onFail(SpeechGeneratorError cause) {
                        // A failure is first handled like a cancel, restoring the Test button, and
                        // then passed to the adapter's default handling.
                        onCancel();

                        super.onFail(cause);
                    }
                };

                // toPlaySsml is the value computed by the last checkActions run, which
                // prepareToSave has not changed here.
                SpeechGenerator.getInstance().getSpeech(toPlaySsml, TTSBuilder.this, speechGeneratorAdapter);
            }
            catch(TTSScriptModelException e) {
                processTTSScriptException();
            }
            catch(TtsException e) {
                Log.error(LOG, CLASSNAME, "test", e);
                UIUtils.displayError(TTSBuilder.this, com.syratec.cc.ui.i18n.admin.Messages.MSG_TTS_FILE_GENERATION, e, false);
            }
            catch(RemoteException e) {
                // Remote failures are only logged; unlike TtsException, the user sees no dialog.
                Log.error(LOG, CLASSNAME, "test", e);
            }
        }

        class ControlPanel extends JPanel {

            ControlPanel() {
                setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
                setBorder(UIUtils.createPanelBorder());

                JPanel panel = new JPanel();
                panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));

                JButton button;

                panel.add(button = new JButton(actionAdd));
                // The Add button opens the shared popup menu, which updateAddPopupMenu keeps
                // filled.
                UIUtils.configurePopupButton(button, panel, popupMenu);

                panel.add(Box.createHorizontalStrut(7));
                panel.add(new JButton(actionRemove));

                panel.add(Box.createHorizontalStrut(7));
                panel.add(Box.createHorizontalGlue());

                final JCheckBox adv = new JCheckBox(Strings.ACTION_ADVANCED_NODE);
                adv.setSelected(model.isAdvancedMode());
                // Advanced mode can be switched only while the root holds no element tags; the
                // listener below re-checks this after every add, change or remove.
                adv.setEnabled(!Utils.hasElementTagsInside(model.getRoot()));
                adv.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        model.setAdvancedMode(adv.isSelected());
                    }
                });
                panel.add(adv);

                add(panel);

                panel = new JPanel();
                panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
                panel.add(new JButton(actionTest));

                panel.add(Box.createRigidArea(new Dimension(7, 0)));

                player.setBorder(UIUtils.createLoweredEtchedBorder());
                panel.add(player);

                add(Box.createVerticalStrut(7));
                add(panel);

                model.addListener(new TTSScriptModelListenerAdapter() {
                    @Override
                    public void onElementAdded(Element element) {
                        process();
                    }

                    @Override
                    public void onElementChanged(Element element) {
                        process();
                    }

                    @Override
                    public void onElementRemoved(Element element) {
                        process();
                    }

                    private void process() {
                        adv.setEnabled(!Utils.hasElementTagsInside(model.getRoot()));
                    }
                });

                // Syncs the newly created buttons and the player with the current model state.
                checkActions();
            }
        }

        class LangPanel extends JPanel {
            private final JComboBox langCombo;

            LangPanel() {
                super(new GridBagLayout());

                Log.entering(LOG, CLASSNAME, "LangPanel.<init>");
                setBorder(UIUtils.createPanelBorder());

                GridBagConstraints c = new GridBagConstraints();
                c.fill = GridBagConstraints.NONE;
                c.gridx = 0;
                c.gridy = 0;
                c.gridwidth = 1;
                c.gridheight = 1;
                c.weightx = 0;
                c.weighty = 0;

                add(new JLabel(com.syratec.cc.ui.i18n.common.Strings.LABEL_DEFAULT_LANG), c);

                c.fill = GridBagConstraints.HORIZONTAL;
                c.gridx = 1;
                c.gridy = 0;
                c.gridwidth = 1;
                c.gridheight = 1;
                c.weightx = 1;
                c.weighty = 0;

                // The combo offers the TTS-supported locales, with LangAttr's default locale as
                // the default.
                add(langCombo = UIUtils.createLanguageCombo(TTSUtils.getTTSSupportedLocales(), LangAttr.DEFAULT_LOCALE), c);

                // Expects the root to carry an xml:lang attribute; the selection is set before the
                // item listener is added, so this initial load does not write the language back.
                LangAttr attr = (LangAttr)model.getRoot().getAttributeByName("xml:lang");
                langCombo.setSelectedItem(attr.getLocale());

                // The language panel is hidden in advanced mode and reloaded from the root
                // whenever the view mode changes.
                setVisible(!model.isAdvancedMode());

                model.addListener(new TTSScriptModelListenerAdapter() {
                    @Override
                    public void onViewModeChanged() {
                        setVisible(!model.isAdvancedMode());
                        loadLanguage();
                    }
                });

                langCombo.addItemListener(new ItemListener() {
                    public void itemStateChanged(ItemEvent e) {
                        // Only SELECTED events save, so a change of selection, which also fires a
                        // DESELECTED event, writes the language once.
                        if(e.getStateChange() == ItemEvent.SELECTED)
                            saveLanguage();
                    }
                });

                Log.exiting(LOG, CLASSNAME, "LangPanel.<init>");
            }

            private void saveLanguage() {
                // Clears every root attribute before adding the language, so the root ends up with
                // the xml:lang attribute only.
                model.getRoot().removeAllAttributes();
                model.getRoot().addAttribute(new LangAttr((Locale)langCombo.getSelectedItem()));
                // Notifies model listeners with a null element, which marks the script changed and
                // refreshes the buttons.
                model.elementUpdated(null);
            }

            private void loadLanguage() {
                LangAttr attr = (LangAttr)model.getRoot().getAttributeByName("xml:lang");
                langCombo.setSelectedItem(attr.getLocale());
            }
        }
    }
}
