/*
 * Shows one IVR script's multi-language prompts in a sortable table, and lets the user add, edit
 * and remove them. The constructor gathers the script's audio, menu-item and EWT-announcement
 * prompts, plus visual and text prompts when the script's flags allow them, into one list. A panel
 * model holds that list, and a controller shows it, replacing the plain Add command with a popup
 * button that offers one entry per prompt type. Each entry opens an editor dialog and adds the
 * value it returns. A removal is first checked against open module editors and module references,
 * and only then taken out of the script model and the table. The dialog closes when OK is pressed
 * or the script model is destroyed.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.ivr.multilingual.EwtAnnouncementDialogModel;
import com.syratec.cc.ui.ivr.multilingual.MultiLanguageMenuChoiceDialog;
import com.syratec.cc.ui.ivr.multilingual.MultiLanguageMenuChoiceDialogModel;
import com.syratec.cc.ui.ivr.multilingual.PredefinedPromptDialog;
import com.syratec.cc.ui.ivr.multilingual.PredefinedPromptDialogModel;
import com.syratec.i18n.Translator;
import com.syratec.ivr.common.media.MultiLanguageMenuPrompt;
import com.syratec.ivr.common.media.MultiLanguagesEwtAnnouncement;
import com.syratec.ivr.common.media.MultiLanguagesPrompt;
import com.syratec.ivr.common.media.MultiLanguagesPromptType;
import com.syratec.ui.ActionablePanel2;
import com.syratec.ui.SortedEditableTablePanelController;
import com.syratec.ui.TablePanelController;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.syratec.util.ValueTranslator;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

/**
 * This class extends JDialog and contains panel with predefined prompts for
 * multi-languages prompts.
 */
class IVRScriptEditorMultiLanguagesPromptsDialog extends JDialog {
    
    IVRScriptEditorMultiLanguagesPromptsDialog(Frame owner, IVRScriptModel scriptModel) {
        // The window title is the caption pattern formatted with the script's name.
        super(owner, MessageFormat.format(Strings.CAPTION_MULTILANGUAGES_PROMPTS, scriptModel.getName()));
        
        // The order in which types are appended only sets the list's initial order, because the
        // table sorts by the name column.
        Collection<MultiLanguagesPrompt> ml = new ArrayList<MultiLanguagesPrompt>();
        ml.addAll(scriptModel.getMultiLanguagesPrompts(MultiLanguagesPromptType.AUDIO));
        // The same shouldBeVivrPromptsVisible and shouldBeTextPromptsVisible flags also gate the
        // controller's Add menu entries, so a hidden type can be neither listed nor added here.
        if (scriptModel.shouldBeVivrPromptsVisible()) {
            ml.addAll(scriptModel.getMultiLanguagesPrompts(MultiLanguagesPromptType.VISUAL));
        }
        ml.addAll(scriptModel.getMultiLanguagesPrompts(MultiLanguagesPromptType.MENU_ITEM));
        ml.addAll(scriptModel.getMultiLanguagesPrompts(MultiLanguagesPromptType.EWT_ANNOUNCEMENT));
        if(scriptModel.shouldBeTextPromptsVisible()) {
            ml.addAll(scriptModel.getMultiLanguagesPrompts(MultiLanguagesPromptType.TEXT));
        }
        
        MultilanguagesPromptPanelController controller = new MultilanguagesPromptPanelController(new MultilanguagesPromptPanelModel(scriptModel, ml));
  
        JPanel namePanel = controller.getPanel();
        namePanel.setBorder(new EmptyBorder(UIConstants.INSETS));

        // OK is the only button, and it just disposes the window. Removals have already been
        // pushed to the script model by the panel model as they happened, so there is nothing to
        // commit.
        ActionablePanel2 mainPanel = new ActionablePanel2(null, namePanel, true, new Action[] {
            new UIAction("cmdOK", com.syratec.constants.client.UIConstants.BUTTON_OK) {
                public void actionPerformed(ActionEvent e) {
                    IVRScriptEditorMultiLanguagesPromptsDialog.this.dispose();
                }
            }
        });
        mainPanel.setButtonJustify(2);
        mainPanel.setBorder(new EmptyBorder(7, 7, 7, 7));

        add(mainPanel);
        
        // pack lays out the content first, so the preferred size used as the minimum reflects the
        // real components and the window cannot be shrunk below them.
        pack();
        setMinimumSize(getPreferredSize());
                
        // Disposing on onDestroy keeps the dialog from outliving the script model it reads and
        // edits.
        scriptModel.addListener(new IVRScriptModelListenerAdapter() {
            public void onDestroy() {
                IVRScriptEditorMultiLanguagesPromptsDialog.this.dispose();
            }
        });
                
        // Window geometry is persisted under the script's name, with 500 by 400 given as the size,
        // and no extra persistent items.
        new WindowPersistence(this, scriptModel.getName(), new Dimension(500, 400), new IPersistentItem[0]);
    }

    /**
     * Wires the table to a popup Add button, routes add and edit requests to the predefined-prompt
     * dialogs, and checks removals and edits against the panel model before they proceed.
     */
    private static class MultilanguagesPromptPanelController extends SortedEditableTablePanelController<MultiLanguagesPrompt, MultilanguagesPromptPanelModel> {
        
        private static final Logger LOG = new Logger(MultilanguagesPromptPanelController.class);    
        /**
         * Action command keys for the Add popup entries.
         */
        private static final String CMD_AUDIO_PROMPT = "cmdAddAudioPromptAction";
        private static final String CMD_VISUAL_PROMPT = "cmdAddVisualPromptAction";
        private static final String CMD_MENU_ITEM = "cmdAddMenuItemAction";
        private static final String CMD_EWT_ANNOUNCEMENT = "cmdAddEwtAnnouncementAction";
       
        

        /**
         * setModel must run first, since the popup entries below read getModel().scriptModel to
         * decide which prompt types to offer.
         */
        protected MultilanguagesPromptPanelController(MultilanguagesPromptPanelModel model) {

            setModel(model);
            
            // Each add action opens a creation dialog for its type. A null result from the dialog
            // adds nothing to the table.
            UIAction addAudioPromptAction = new UIAction(CMD_AUDIO_PROMPT, com.syratec.cc.ui.i18n.admin.Strings.ACTION_ADD_AUDIO_PROMPT) {
                public void actionPerformed(ActionEvent e) {
                    MultiLanguagesPrompt primitiveItem = createNewMultiLanguagesPrompt(MultiLanguagesPromptType.AUDIO);
                    if (primitiveItem != null) {
                        getModel().add(primitiveItem);
                    }
                }
            };
            UIAction addVisualPromptAction = new UIAction(CMD_VISUAL_PROMPT, com.syratec.cc.ui.i18n.admin.Strings.ACTION_ADD_VISUAL_PROMPT) {
                public void actionPerformed(ActionEvent e) {
                    MultiLanguagesPrompt primitiveItem = createNewMultiLanguagesPrompt(MultiLanguagesPromptType.VISUAL);
                    if (primitiveItem != null) {
                        getModel().add(primitiveItem);
                    }
                }
            };
            UIAction addMenuItemAction = new UIAction(CMD_MENU_ITEM, com.syratec.cc.ui.i18n.admin.Strings.ACTION_ADD_MENU_ITEM) {
                public void actionPerformed(ActionEvent e) {
                    MultiLanguagesPrompt primitiveItem = createNewMultiLanguagesPrompt(MultiLanguagesPromptType.MENU_ITEM);
                    if (primitiveItem != null) {
                        getModel().add(primitiveItem);
                    }
                }
            };
            UIAction addEwtAnnouncementAction = new UIAction(CMD_EWT_ANNOUNCEMENT, com.syratec.cc.ui.i18n.admin.Strings.ACTION_ADD_EWT_ANNOUNCEMENT) {
                public void actionPerformed(ActionEvent e) {
                    MultiLanguagesPrompt primitiveItem = createNewEwtAnnouncement();
                    if (primitiveItem != null) {
                        getModel().add(primitiveItem);
                    }
                }
            };
            
            // Text prompts reuse the visual command key but have their own caption and create
            // TEXT-typed prompts.
            UIAction addTextPromptAction = new UIAction(CMD_VISUAL_PROMPT, com.syratec.cc.ui.i18n.admin.Strings.ACTION_ADD_TEXT) {
                public void actionPerformed(ActionEvent e) {
                    MultiLanguagesPrompt primitiveItem = createNewMultiLanguagesPrompt(MultiLanguagesPromptType.TEXT);
                    if (primitiveItem != null) {
                        getModel().add(primitiveItem);
                    }
                }
            };
            
            // Audio comes first, then visual and text when their flags are set, and menu item and
            // EWT announcement are always offered.
            JPopupMenu actionPopupMenu = new JPopupMenu();
            actionPopupMenu.add(addAudioPromptAction);
            if (getModel().scriptModel.shouldBeVivrPromptsVisible()) {
                actionPopupMenu.add(addVisualPromptAction);
            }
            if(getModel().scriptModel.shouldBeTextPromptsVisible()) {
            	actionPopupMenu.add(addTextPromptAction);
            }
            actionPopupMenu.add(addMenuItemAction);
            actionPopupMenu.add(addEwtAnnouncementAction);

            // The commandAdd action does nothing when fired, see createAddAction.
            // configurePopupButton turns its button into the trigger for this menu, so the menu
            // entries do the adding.
            JButton button = (JButton) UIUtils.getButton(getPanel(), getAction("commandAdd"));
            UIUtils.configurePopupButton(button, getPanel(), actionPopupMenu);
        }
        
        /**
         * The table may be sorted, so the view row is mapped with modelIndex before it reaches the
         * model. Without this, the check would run against whatever prompt sits at that list
         * position. A thrown exception blocks the removal.
         */
        protected void checkRemove(int i) throws TablePanelController.TablePanelControllerException {
            getModel().checkRemove(modelIndex(i));
        }
        
        /**
         * The row is ignored, because editing is refused for any row while any module of the
         * script is being edited.
         */
        protected void checkEdit(int i) throws TablePanelController.TablePanelControllerException {
            getModel().checkEdit();
        }
        
        protected BaseListTableModelData<MultiLanguagesPrompt> createTableModelData(JTable table) {
            return new MultilanguagesPromptsTableModelData(table);
        }
        
        /**
         * Opens the creation dialog for a new prompt of the given type, with a default name
         * generated from a type prefix. The dialog class depends on the type: MENU_ITEM gets a
         * MultiLanguageMenuChoiceDialog, and every other type gets a PredefinedPromptDialog. The
         * method returns the value from the dialog's createNewValue, which the callers treat as
         * "nothing" when it is null.
         */
        protected MultiLanguagesPrompt createNewMultiLanguagesPrompt(MultiLanguagesPromptType mediaType) {
            LOG.entering("createNewMultiLanguagesPrompt");
            // Names of the audio, visual, menu-item and text prompts are pooled into one set, and
            // that set goes to generateIndexedString together with the prefix. EWT-announcement
            // names are not included.
            Set<String> names = new HashSet<String>();
            names.addAll(getPromptNamesForType(MultiLanguagesPromptType.AUDIO));
            names.addAll(getPromptNamesForType(MultiLanguagesPromptType.VISUAL));
            names.addAll(getPromptNamesForType(MultiLanguagesPromptType.MENU_ITEM));
            names.addAll(getPromptNamesForType(MultiLanguagesPromptType.TEXT));
            PredefinedPromptDialog dialog;
            Dialog d = (Dialog) UIUtils.getWindowForComponent(getPanel());
            if(mediaType.equals(MultiLanguagesPromptType.MENU_ITEM)) {
                MultiLanguageMenuChoiceDialogModel m = new MultiLanguageMenuChoiceDialogModel(StrUtils.generateIndexedString(getDefaultNamePrefix(mediaType), names), getModel().scriptModel, mediaType);
                dialog = new MultiLanguageMenuChoiceDialog(d, com.syratec.cc.ui.i18n.admin.Strings.TEXT_PREDEFINED_MENU_ITEM_CAPTION, m);
            } else {
                PredefinedPromptDialogModel m = new PredefinedPromptDialogModel(StrUtils.generateIndexedString(getDefaultNamePrefix(mediaType), names), getModel().scriptModel,mediaType );
                dialog = new PredefinedPromptDialog(d, com.syratec.cc.ui.i18n.admin.Strings.TEXT_PREDEFINED_CAPTION, m);
            }
            return dialog.createNewValue();
        }
        
        /**
         * Reads names straight from the script model rather than from the table list, so prompts
         * hidden from the table still count.
         */
        private Set<String> getPromptNamesForType(MultiLanguagesPromptType promptType) {
            Set<String> names = new HashSet<String>();
            for(MultiLanguagesPrompt p : getModel().getScriptModel().getMultiLanguagesPrompts(promptType)) {
                names.add(p.getName());
            }
            return names;
        }
        
        /**
         * Builds an EWT-announcement dialog model from the script model alone, with no generated
         * default name, and returns whatever the dialog creates.
         */
        protected MultiLanguagesPrompt createNewEwtAnnouncement() {
            LOG.entering("createNewEwtAnnouncement");
            Set<String> names = new HashSet<String>();
            for(MultiLanguagesPrompt p : getModel().getScriptModel().getMultiLanguagesPrompts(MultiLanguagesPromptType.EWT_ANNOUNCEMENT)) {
                names.add(p.getName());
            }
            Dialog d = (Dialog) UIUtils.getWindowForComponent(getPanel());
            EwtAnnouncementDialogModel m = new EwtAnnouncementDialogModel(getModel().scriptModel);
            PredefinedPromptDialog dialog = new PredefinedPromptDialog(d, com.syratec.cc.ui.i18n.admin.Strings.TEXT_EWT_ANNOUNCEMENT_CAPTION, m);
            return dialog.createNewValue();
        }
        
        /**
         * Menu items get their own default-name prefix, and every other type shares the generic
         * prompt prefix.
         */
        private String getDefaultNamePrefix(MultiLanguagesPromptType mediaType) {
            if(mediaType.equals(MultiLanguagesPromptType.MENU_ITEM)) {
                return com.syratec.cc.ui.i18n.admin.Strings.TEXT_MENU_ITEM_DEFAULT_PREFIX;
            } else {
                return com.syratec.cc.ui.i18n.admin.Strings.TEXT_PROMPT;
            }
        }
        
        /**
         * Opens the editor for an existing row, choosing the dialog by the item's runtime class.
         * MultiLanguageMenuPrompt is tested first, then MultiLanguagesEwtAnnouncement, and
         * anything else falls through to the plain predefined-prompt dialog. The dialog's result
         * is returned as the edited value.
         */
        protected MultiLanguagesPrompt createNewValue(MultiLanguagesPrompt primitiveItem) {
            PredefinedPromptDialog dialog;
            Dialog d = (Dialog) UIUtils.getWindowForComponent(getPanel());
            if(primitiveItem instanceof MultiLanguageMenuPrompt) {
                MultiLanguageMenuChoiceDialogModel m = new MultiLanguageMenuChoiceDialogModel(primitiveItem, getModel().getScriptModel(), false);
                dialog = new MultiLanguageMenuChoiceDialog(d, com.syratec.cc.ui.i18n.admin.Strings.TEXT_PREDEFINED_MENU_ITEM_CAPTION, m);
            } else if(primitiveItem instanceof MultiLanguagesEwtAnnouncement) {
                EwtAnnouncementDialogModel m = new EwtAnnouncementDialogModel(primitiveItem, getModel().getScriptModel());
                dialog = new PredefinedPromptDialog(d, com.syratec.cc.ui.i18n.admin.Strings.TEXT_EWT_ANNOUNCEMENT_CAPTION, m);
            } else {
                PredefinedPromptDialogModel m = new PredefinedPromptDialogModel(primitiveItem, getModel().getScriptModel(), false);
                dialog = new PredefinedPromptDialog(d, com.syratec.cc.ui.i18n.admin.Strings.TEXT_PREDEFINED_CAPTION, m);
            }
            return dialog.createNewValue();
        }
            
        /**
         * The right-click menu offers every controller action except commandAdd, because adding
         * goes through the popup button's type menu instead. The menu appears at the mouse
         * position on the clicked component.
         */
        protected void requestPopupMenu(int clickedRow, MouseEvent e) {
            JPopupMenu popupMenu = new JPopupMenu(); 
            Collection<UIAction> tableActions = getActions();
            for (UIAction uiAction : tableActions) {
                if (!uiAction.equals(getAction("commandAdd"))) {
                    popupMenu.add(uiAction);                    
                }
            }
            popupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
        
        /**
         * Registers commandAdd with an empty handler, so the action exists and its button can be
         * found and reconfigured as the popup trigger in the constructor.
         */
        public void createAddAction() {
            new UIController.UIControllerAction(this, "commandAdd", getAddButtonCaption()) {
                public void actionPerformed(ActionEvent e) {
                }
            };
        }
        
        /**
         * After the default enabling, Remove is re-enabled only when every selected row is
         * removable. For example, if one selected prompt is non-persistent and another is
         * persistent, the result is true AND false, so Remove is disabled.
         */
        protected void updateActions() {
            super.updateActions();
            int[] selectedRows = getTable().getSelectedRows();

            UIAction actionRemove = getAction("commandRemove");
            if (actionRemove != null) {
                boolean removeButtonEnabled = true;
                for (int i : selectedRows) {
                    removeButtonEnabled &= getModel().isRemovable(modelIndex(i));
                }
                actionRemove.setEnabled(removeButtonEnabled);
            }
        }

    }
    
    /**
     * The list model behind the table. It keeps the script model so it can check module usage and
     * editing state, and so removals are mirrored into the script.
     */
    private static class MultilanguagesPromptPanelModel extends SortedEditableTablePanelController.Model<MultiLanguagesPrompt> {
        
        private static final Logger LOG = new Logger(MultilanguagesPromptPanelModel.class);

        private final IVRScriptModel scriptModel; 
        
        public MultilanguagesPromptPanelModel(IVRScriptModel scriptModel, Collection<MultiLanguagesPrompt> prompts) {
            super(prompts);
            LOG.entering("<init>", scriptModel);                
            this.scriptModel = scriptModel;
        }
        
        IVRScriptModel getScriptModel() {
            return scriptModel;
        }
        
        /**
         * The open-module-editor check runs before the usage checks, so while a module dialog is
         * open the user sees that error rather than a usage error.
         */
        public void checkRemove(int i) throws TablePanelController.TablePanelControllerException {
            LOG.entering("checkRemove", i);
            checkIfAnyModuleEdited();
            checkIfUsedInAnyModule(i);
        }
        
        /**
         * Only prompts that are not persistent may be removed. The index must already be a model
         * index.
         */
        public boolean isRemovable(int i){
            LOG.entering("checkRemovable", i);
            return !get(i).isPersistent();
        }
        
        public void checkEdit() throws TablePanelController.TablePanelControllerException {
            checkIfAnyModuleEdited();
        }
        
        /**
         * Any module currently being edited blocks both edit and remove, whichever prompt is
         * involved.
         */
        private void checkIfAnyModuleEdited() throws TablePanelController.TablePanelControllerException {
            if (scriptModel.isAnyModuleEdited()) {
                throw new TablePanelController.TablePanelControllerException(Messages.ERR_TO_REMOVE_PREDEFINED_PROMPT_CLOSE_MODULE_DIALOGS);
            }
        }
        
        /**
         * The prompt's id is checked against three kinds of module reference, in order: plain
         * prompt, menu item, then EWT announcement. The first non-empty list of modules aborts the
         * check with a message naming the prompt and listing those modules.
         */
        private void checkIfUsedInAnyModule(int i) throws TablePanelController.TablePanelControllerException {
            
            String promptId = get(i).getPromptId();
            String name = get(i).getName();
            Collection<String> modulesUsingPrompt = scriptModel.getModulesUsingMultiLanguagePrompt(promptId);
            if (!modulesUsingPrompt.isEmpty()) {
                    throw new TablePanelController.TablePanelControllerException(MessageFormat.format(Messages.ERR_MULTILANGUAGE_PROMP_USED_BY_MODULES, name, Translator.list(modulesUsingPrompt)));
            }
            modulesUsingPrompt = scriptModel.getModulesUsingMultiLanguageMenuItem(promptId);
            if (!modulesUsingPrompt.isEmpty()) {
                throw new TablePanelController.TablePanelControllerException(MessageFormat.format(Messages.ERR_MULTILANGUAGE_MENU_ITEM_USED_BY_MODULES, name, Translator.list(modulesUsingPrompt)));
            }
            modulesUsingPrompt = scriptModel.getModulesUsingMultiLanguageEwtAnnouncement(promptId);
            if (!modulesUsingPrompt.isEmpty()) {
                throw new TablePanelController.TablePanelControllerException(MessageFormat.format(Messages.ERR_MULTILANGUAGE_EWT_ANNOUNCEMENT_USED_BY_MODULES, name, Translator.list(modulesUsingPrompt)));
            }        
        }
        
        /**
         * Each prompt is removed from the script model, by type and id, before super.remove runs,
         * because get(i) reads positions that are only valid until the list itself changes. Null
         * entries are skipped in the script but are still passed on.
         */
        protected void remove(int[] indices) {
            for (int i : indices) {
                MultiLanguagesPrompt mlp = get(i);
                if(mlp != null) {
                    scriptModel.removeMultiLanguagesPrompt(mlp.getType(), mlp.getPromptId());
                }
            }
            super.remove(indices);
        }
        
        /**
         * Only puts the value into the table list. Nothing here registers it with the script
         * model.
         */
        public void add(MultiLanguagesPrompt value) {
            super.add(value);
        }
    }
    

    /**
     * Three-column table data (name, mode, description) with a sorter that starts sorted on the
     * name column.
     */
    private static class MultilanguagesPromptsTableModelData extends BaseListTableModelData<MultiLanguagesPrompt> {

        private static final Logger LOG = new Logger(MultilanguagesPromptsTableModelData.class);
 
        /**
         * Column descriptions are created once and shared. The list position is the column index
         * used by the table.
         */
        private final ArrayList<ColumnDescription<MultiLanguagesPrompt>> columnDescription = new ArrayList<ColumnDescription<MultiLanguagesPrompt>>();
        
        /**
         * One entry per column, in the same order as columnDescription.
         */
        private static final int COL_WIDTH[] = new int[]{
            0,     //NAME                                                                                                
            0,     //MODE     
            0      //DESCRIPTION
        };

        /**
         * The columns must be added before setup, because setup works from getColumnCount and
         * createColumnDescription, which both read this list.
         */
        public MultilanguagesPromptsTableModelData(JTable table) {
            LOG.entering("<init>", table);
            columnDescription.add(new NameColumn());
            columnDescription.add(new ModeColumn());
            columnDescription.add(new DescriptionColumn());
            setup(table, COL_WIDTH, new ColumnedTableSorter());
            // sort by the name column
            getTableSorter().setSortingStatus(0, 1);
        }

        public int getColumnCount() {
            return columnDescription.size();
        }

        /**
         * Returns the shared description at that index, so the index must be below getColumnCount.
         */
        public ColumnDescription<MultiLanguagesPrompt> createColumnDescription(int columnAt) {
            return columnDescription.get(columnAt);
        }

    }
    
    /**
     * Shows the prompt's name.
     */
    private static class NameColumn extends SimpleColumnDescription<MultiLanguagesPrompt, String> {
        public NameColumn() {
            super(com.syratec.cc.ui.i18n.admin.Strings.COLUMN_PROMPT_NAME,
                  new ValueTranslator<MultiLanguagesPrompt, String>() {
                          public String translate(MultiLanguagesPrompt mlp) {
                              return mlp.getName();
                          }                          
                  });
        }
    }
    
    /**
     * Shows the prompt type's toString value.
     */
    private static class ModeColumn extends SimpleColumnDescription<MultiLanguagesPrompt, String> {
        public ModeColumn() {
            super(com.syratec.cc.ui.i18n.admin.Strings.TEXT_MODE,
                    new ValueTranslator<MultiLanguagesPrompt, String>() {
                            public String translate(MultiLanguagesPrompt mlp) {
                                return mlp.getType().toString();
                            }                          
                    });
        }
    }
    
    /**
     * Shows the prompt's description text as returned by the prompt.
     */
    private static class DescriptionColumn extends SimpleColumnDescription<MultiLanguagesPrompt, String> {
        public DescriptionColumn() {
            super(com.syratec.constants.client.admin.UIConstants.COLUMN_DESCRIPTION,
                  new ValueTranslator<MultiLanguagesPrompt, String>() {
                          public String translate(MultiLanguagesPrompt mlp) {
                              return mlp.getDescription();
                          }                          
            });
        }
    }
}
