/*
 * Lists the languages of an IVR script, each with its TTS language and voice, in an editable
 * table, and saves every change back to the script model. The dialog builds a controller and a
 * panel model. The controller sends remove and edit checks to the model and opens a LanguageDialog
 * for new entries. The panel model calls save() on each of its own change events, which passes the
 * full list to IVRScriptModel.setLanguages. The table has no sorter, so the controller uses view
 * rows directly as model rows. Removal is disabled for the "en-US" entry.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.ivr.languages.LanguageDialog;
import com.syratec.ivr.common.media.LanguageIvrData;
import com.syratec.tts.elements.Utils;
import com.syratec.ui.ActionablePanel2;
import com.syratec.ui.SortedEditableTablePanelController;
import com.syratec.ui.TablePanelController;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.Logger;
import com.syratec.util.ValueTranslator;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

class IVRScriptEditorLanguagesDialog extends JDialog {

    IVRScriptEditorLanguagesDialog(Frame parent, final IVRScriptModel scriptModel) {
        super(parent, MessageFormat.format(Strings.CAPTION_LANGUAGES, scriptModel.getName()));

        LanguagesPanelController controller = new LanguagesPanelController();
        // The collection from getLanguages() is passed straight to the model, unlike the function
        // dialog, which copies its list first.
        controller.setModel(new LanguagesPanelModel(scriptModel, scriptModel.getLanguages()));

        JPanel scriptsPanel = controller.getPanel();
        scriptsPanel.setBorder(new EmptyBorder(UIConstants.INSETS));

        ActionablePanel2 actionablePanel = new ActionablePanel2(null,
                scriptsPanel, true,
                new Action[]{
                        new UIAction("cmdOK", com.syratec.constants.client.UIConstants.BUTTON_OK) {
                            public void actionPerformed(ActionEvent e) {
                                dispose();
                            }
                        }
                });

        actionablePanel.setButtonJustify(2);
        actionablePanel.setBorder(new EmptyBorder(7, 7, 7, 7));

        this.add(actionablePanel);
        pack();
        setMinimumSize(getPreferredSize());
        scriptModel.addListener(new IVRScriptModelListenerAdapter() {
            public void onDestroy() {
                dispose();
            }
        });

        new WindowPersistence(this, scriptModel.getName(), new Dimension(500, 400), new IPersistentItem[0]);
    }

    private static class LanguagesPanelController extends SortedEditableTablePanelController<LanguageIvrData, LanguagesPanelModel> {

        protected LanguagesPanelController() {
        }

        private static final Logger LOG = new Logger(LanguagesPanelController.class);

        /**
         * The row is not used: removal is refused only while a module of the script is being
         * edited.
         */
        protected void checkRemove(int selectedRow) throws TablePanelController.TablePanelControllerException {
            LanguagesPanelModel panelModel = getModel();
            panelModel.checkRemove();
        }

        /**
         * Passes the row unchanged to the model; this is correct only because modelIndex below
         * returns the view row as it is.
         */
        protected boolean enabledRemove(int selectedRow) {
            LanguagesPanelModel panelModel = getModel();
            return panelModel.isRemoveEnabled(selectedRow);
        }

        protected void checkEdit(int selectedRow) throws TablePanelController.TablePanelControllerException {
            LanguagesPanelModel panelModel = getModel();
            panelModel.checkEdit();
        }

        @Override
        protected BaseListTableModelData<LanguageIvrData> createTableModelData(JTable table) {
            return new LanguagesTableModelData(table);
        }

        @Override
        protected LanguageIvrData createNewValue(LanguageIvrData languageData) {
            LOG.entering("createNewValue", languageData);

            // Uses the panel's top-level ancestor, which is this JDialog, as the owner of the
            // language dialog.
            LanguageDialog langDialog = new LanguageDialog(
                    (Dialog) getPanel().getTopLevelAncestor(),
                    languageData,
                    getModel().getScriptModel());
            return langDialog.createNewValue();
        }

        // The table is set up without a sorter, so view rows are model rows.
        @Override
        protected int modelIndex(int selectedRow) {
            return selectedRow;
        }

    }

    private static class LanguagesPanelModel extends SortedEditableTablePanelController.Model<LanguageIvrData> {

        private final IVRScriptModel scriptModel;

        private static final Logger LOG = new Logger(LanguagesPanelModel.class);

        public LanguagesPanelModel(IVRScriptModel scriptModel, Collection<LanguageIvrData> allValuesInCollection) {
            super(allValuesInCollection);
            LOG.entering("<init>", scriptModel);
            this.scriptModel = scriptModel;
            // Saves after every model change, so the script's language list always matches the
            // table.
            this.addListener(new ModelListener() {
                public void changed() {
                    save();
                }
            });
        }

        public IVRScriptModel getScriptModel() {
            return scriptModel;
        }

        /**
         * Protects only an entry whose language equals "en-US": a row for "en-US" gives false, a
         * row for "de-DE" gives true, and a null entry gives true. Putting the literal first means
         * a null language just compares unequal.
         */
        public boolean isRemoveEnabled(int selectedRow) {
            LanguageIvrData langData = get(selectedRow);
            return langData == null || !"en-US".equals(langData.getLang());
        }

        public void checkRemove() throws TablePanelController.TablePanelControllerException {
            checkIfAnyModuleEdited();
        }

        public void checkEdit() throws TablePanelController.TablePanelControllerException {
            checkIfAnyModuleEdited();
        }

        void save() {
            LOG.entering("save");
            scriptModel.setLanguages(get());
        }

        /**
         * Throws while any module of the script is in an editing state, which blocks both edit and
         * remove.
         */
        public void checkIfAnyModuleEdited() throws TablePanelController.TablePanelControllerException {
            if (scriptModel.isAnyModuleEdited()) {
                throw new TablePanelController.TablePanelControllerException(Messages.ERR_TO_REMOVE_PREDEFINED_PROMPT_CLOSE_MODULE_DIALOGS);
            }
        }

    }

    private static class LanguagesTableModelData extends BaseListTableModelData<LanguageIvrData> {

        private static final Logger LOG = new Logger(LanguagesTableModelData.class);

        private final Vector<ColumnDescription<LanguageIvrData>> columnDescription = new Vector<ColumnDescription<LanguageIvrData>>();
        private static final int[] COL_WIDTH = {0, 0, 0};

        public LanguagesTableModelData(JTable table) {
            LOG.entering("<init>", table);
            columnDescription.add(new LanguageColumn());
            columnDescription.add(new TtsLanguageColumn());
            columnDescription.add(new TtsVoiceColumn());
            // Passing null as the sorter leaves rows in list order, which the identity modelIndex
            // in the controller depends on.
            setup(table, COL_WIDTH, null);
        }

        public int getColumnCount() {
            return columnDescription.size();
        }

        /**
         * Returns the shared instance: column 0 is language, 1 is TTS language, 2 is TTS voice.
         */
        public ColumnDescription<LanguageIvrData> createColumnDescription(int column) {
            return columnDescription.get(column);
        }

    }

    private static class LanguageColumn extends SimpleColumnDescription<LanguageIvrData, String> {
        public LanguageColumn() {
            super(Strings.TEXT_LANGUAGE, new ValueTranslator<LanguageIvrData, String>() {
                public String translate(LanguageIvrData input) {
                    return input.getLang();
                }
            });
        }
    }

    /**
     * Turns the stored TTS language code into a Locale with Utils.langCode2Locale and shows that
     * locale's language name, as given by getDisplayLanguage in the JVM's default locale.
     */
    private static class TtsLanguageColumn extends SimpleColumnDescription<LanguageIvrData, String> {
        public TtsLanguageColumn() {
            super(com.syratec.cc.ui.i18n.admin.Strings.STRING_TTS_PROMPT, new ValueTranslator<LanguageIvrData, String>() {
                public String translate(LanguageIvrData input) {
                    return Utils.langCode2Locale(input.getTtsLanguage()).getDisplayLanguage();
                }
            });
        }
    }

    /**
     * Shows the TTS voice string exactly as stored on the entry.
     */
    private static class TtsVoiceColumn extends SimpleColumnDescription<LanguageIvrData, String> {
        public TtsVoiceColumn() {
            super(com.syratec.cc.ui.i18n.admin.Strings.TEXT_MEDIA_VOICE, new ValueTranslator<LanguageIvrData, String>() {
                public String translate(LanguageIvrData input) {
                    return input.getTtsVoice();
                }
            });
        }
    }

}
