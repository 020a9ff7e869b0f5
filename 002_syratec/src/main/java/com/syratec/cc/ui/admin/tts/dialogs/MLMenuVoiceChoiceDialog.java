/*
 * Provides a modal TTS builder dialog that edits a prompt's SSML-like script through a
 * TTSScriptModel. The inner Controller parses the prompt XML into a tree, builds the split-pane
 * UI, and writes the model back as XML on save. Model listeners mark the script as changed and
 * recompute which buttons are enabled. Escape asks for confirmation when changes exist, and
 * dispose stops the audio player.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.cc.ui.Persistency;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.constants.client.UIConstants;
import com.syratec.ivr.common.media.LanguageIvrData;
import com.syratec.ivr.common.media.TTSPrompt;
import com.syratec.tts.elements.Element;
import com.syratec.tts.elements.SpeakElement;
import com.syratec.tts.elements.TTSSerializer;
import com.syratec.tts.elements.Utils;
import com.syratec.ui.Five9Dialog2;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.Player;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.util.Log;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

public class MLMenuVoiceChoiceDialog extends Five9Dialog2 {
    private static final Logger LOG = Logger.getLogger(MLMenuVoiceChoiceDialog.class);
    
    private static final String CLASSNAME = MLMenuVoiceChoiceDialog.class.getSimpleName();
    /**
     * Floor for the dialog size, in pixels: 800 wide and 700 tall.
     */
    private static final Dimension MINIMUM_SIZE = new Dimension(800, 700);

    private final Controller controller;
    private final Collection<IVRVariable> variables;
    public MLMenuVoiceChoiceDialog (Dialog parent, TTSPrompt prompt, IVRScriptModel scriptModel, LanguageIvrData langData, Collection<IVRVariable> vars) {
        super(parent, Strings.TITLE_TTS_BUILDER);
        this.controller = new Controller(prompt, scriptModel, langData);
        this.variables = vars;
        init();
        setMinimumSize(MINIMUM_SIZE);

        // createUI caches its result, so the split pane registered here for divider persistence is
        // the same instance the dialog shows.
        WindowPersistence<MLMenuVoiceChoiceDialog> windowPersistence = new WindowPersistence<MLMenuVoiceChoiceDialog>(this, MLMenuVoiceChoiceDialog.class);
        windowPersistence.addPersistentItems(
            Persistency.createPersistentItem((JSplitPane) controller.createUI(), "VERTICAL_SPLIT_ID")
        );
        setLocationRelativeTo(parent);
    }

    @Override
    public void dispose () {
        // Resets the player before the window is released.
        controller.player.reset();
        super.dispose();
    }

    @Override
    protected Component createContentsComponent () {
        return controller.createUI();
    }

    @Override
    protected UIController getButtonController () {
        return controller;
    }

    @Override
    protected void onEscape () {
        if (controller.isTtsScriptChanged()) {
            // NO is the default button, so only an explicit YES discards changes and closes the
            // dialog.
            Five9OptionPane.Button userAnswer = Five9OptionPane.showConfirmDialog(this, Messages.QUEST_YOUR_CHANGES_WILL_BE_LOST, Five9OptionPane.Button.NO, Five9OptionPane.Button.YES, Five9OptionPane.Button.NO);

            if (Five9OptionPane.Button.YES != userAnswer) {
                return;
            }
        }
        super.onEscape();
    }


    private class Controller extends Five9Dialog2.Five9DlgUIController {
        private final String CLASSNAME = Log.createInnerClassName(MLMenuVoiceChoiceDialog.CLASSNAME, Controller.class.getSimpleName());
        private final IVRScriptModel scriptModel;
        private final TTSPrompt prompt;

        private final MLMenuVoiceChoiceActionManager actionManager;
        private final TTSScriptModel model;
        /**
         * Shared with the dialog, which resets it in dispose.
         */
        private final Player player = new Player();
        private final JPopupMenu popupMenu = new JPopupMenu();

        private Component component;
        private UIAction actionAdd;
        private UIAction actionRemove;
        /**
         * Set by any model add, remove or change event and never cleared. Escape checks it to
         * decide whether to ask for confirmation.
         */
        private boolean ttsScriptChanged = false;
        private LanguageIvrData languageData;
        
        Controller(TTSPrompt prompt, IVRScriptModel scriptModel, LanguageIvrData langData) {
            super(MLMenuVoiceChoiceDialog.this);

            Log.entering(LOG, CLASSNAME, "<init>", prompt);
            this.prompt = prompt;
            this.scriptModel  = scriptModel;
            this.languageData = langData;

            SpeakElement root;
            // The fallback root carries a locale only when language data is given. It is replaced
            // by the parsed prompt XML when present. If parsing fails, the error is logged and the
            // empty root is kept.
            root = (langData == null)? new SpeakElement() : new SpeakElement(Utils.langCode2Locale(languageData.getTtsLanguage()));

            String xml = prompt.getXml();

            try {
                if (xml != null)
                    root = (SpeakElement)TTSSerializer.getInstance().unmarshall(xml);
            } catch (JAXBException e) {
                LOG.error("Error during unmarshall of TTS prompt:\n" + xml, e);
            }

            model = new TTSScriptModel(root, prompt.isPromptTTSEnumed());
            actionManager = new MLMenuVoiceChoiceActionManager(MLMenuVoiceChoiceDialog.this, model, this.scriptModel);
            // Order matters: the model and action manager must exist before listeners are added
            // and button states are computed. checkActions also relies on actionAdd and
            // actionRemove already existing.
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
                public void onElementAdded (Element element) {
                    processModelUpdate();
                }

                @Override
                public void onElementRemoved (Element element) {
                    processModelUpdate();
                }

                @Override
                public void onElementChanged (Element element) {
                    processModelUpdate();
                }

                /**
                 * update button states after model change
                 */
                private void processModelUpdate () {
                    // Selection changes do not set this flag, since only add, remove and change
                    // events go through this method.
                    ttsScriptChanged = true; //any method notifying listeners with changes updates ttsScriptChanged
                    checkActions();
                }
            });
        }

        @Override
        protected void createActions () {
            super.createActions();
            actionAdd = new UIAction("cmdAdd", UIConstants.BUTTON_ADD) {
                public void actionPerformed (ActionEvent e) {
                    //button has only popup menu
                }
            };

            actionRemove = new UIAction("cmdRemove", UIConstants.BUTTON_REMOVE) {
                public void actionPerformed (ActionEvent e) {
                    remove();
                }
            };
        }

        /**
         * update buttons states
         */
        private void checkActions () {
            Log.entering(LOG, CLASSNAME, "checkActions");
            // Nodes are saved into the model only when every node verifies.
            boolean canTest = model.verifyNodes();
            if (canTest)
                model.saveNodes();

            // The root element can never be removed, and Remove stays disabled when nothing is
            // selected.
            actionRemove.setEnabled(model.getSelected() != null && !model.isRootSelected());

            Collection<Action> actions = actionManager.getActions();
            // Add is enabled only when the action manager offers something, which means exactly
            // one element is selected.
            actionAdd.setEnabled(!actions.isEmpty());
        }

        /**
         * Returns false only when the model rejects the script, after showing the per-node
         * warnings. A JAXB failure is logged, the prompt XML is left unchanged, and true is
         * returned.
         */
        protected boolean save () {
            Log.entering(LOG, CLASSNAME, "save");
            try {
                model.prepareToSave();
                String xml = TTSSerializer.getInstance().marshall(model.getRoot());
                prompt.setXml(xml);
            } catch (TTSScriptModelException e) {
                processTTSScriptException();
                return false;
            } catch (JAXBException e) {
                LOG.error("Error while TTS prompt serialization", e);
            }
            return true;
        }

        private void processTTSScriptException() {
            //processing exception
            String warning = "";
            Collection<TTSNode> nodes = model.getNodes();
            for (TTSNode node : nodes) {
                if (!node.verify()) {
                    // Each node that fails verification adds one warning line.
                    warning += Translator.getInstance().generateWarning(node) + "\n";
                }
            }

            UIUtils.displayError(
                MLMenuVoiceChoiceDialog.this,
                Strings.TEXT_OPERATION_TTS_SAVING,
                warning
            );

        }

        private Component createUI() {
            Log.entering(LOG, CLASSNAME, "createUI");
            // Later calls return the cached split pane, so the panels and their listeners are
            // built only once.
            if (component != null)
                return component;

            JPanel panel = new JPanel(new GridBagLayout());

            Log.entering(LOG, CLASSNAME, "createUI.ScriptPanel ...");
            GridBagConstraints c = new GridBagConstraints();
            c.fill = GridBagConstraints.BOTH;
            c.gridx = 0;
            c.gridy = 0;
            c.gridwidth = 1;
            // The script tree occupies column 0 across three rows and takes all extra width and
            // height. The right column holds the choice panel at row 1 and the control panel at
            // row 2.
            c.gridheight = 3;
            c.weightx = 1.0;
            c.weighty = 1.0;

            panel.add(new ScriptPanel(model, actionManager), c);

            Log.entering(LOG, CLASSNAME, "createUI.ElementPanel ...");
            c.gridx = 1;
            c.gridy++;
            c.gridwidth = 1;
            c.gridheight = 1;
            c.weightx = 0.0;
            c.weighty = 1.0;

            panel.add(new ChoicePanel(model, scriptModel, variables), c);

            Log.entering(LOG, CLASSNAME, "createUI.ControlPanel ...");
            c.gridx = 1;
            c.gridy++;
            c.gridwidth = 1;
            c.gridheight = 1;
            c.weightx = 0.0;
            c.weighty = 0.0;

            panel.add(new ControlPanel(), c);


            // The top half holds the editing area, and the bottom half shows the script in the
            // ShowPanel.
            JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, panel, new ShowPanel(model));
            splitPane.setOneTouchExpandable(true);
            Log.exiting(LOG, CLASSNAME, "createUI");
            component = splitPane;
            return splitPane;
        }

        private void updateAddPopupMenu () {
            actionManager.updateActionPopup(popupMenu);
        }

        private void remove() {
            Log.entering(LOG, CLASSNAME, "remove");
            model.removeElement();
        }

        class ControlPanel extends JPanel {
            ControlPanel() {
                setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
                setBorder(UIUtils.createPanelBorder());

                JPanel panel = new JPanel();
                panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));

                JButton button;

                panel.add(button = new JButton(actionAdd));
                // Pressing Add opens popupMenu, whose items come from the action manager and are
                // refreshed on each selection change.
                UIUtils.configurePopupButton(button, panel, popupMenu);

                panel.add(Box.createHorizontalStrut(7));

                panel.add(new JButton(actionRemove));
                panel.add(Box.createHorizontalStrut(7));
                panel.add(Box.createHorizontalGlue());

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
                    }
                });

                // Recomputes button states once the buttons exist.
                checkActions();
            }
        }
    }
}
