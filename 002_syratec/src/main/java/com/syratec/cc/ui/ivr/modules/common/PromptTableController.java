/*
 * Backs an orderable table of prompt items that a CompoundPromptCalback owns: the controller reads
 * items through getPromptItem and getPromptItems and changes the list only through the callback's
 * insert, remove, up and down methods. The add button opens a popup menu whose entries depend on
 * the PromptInteractionType (voice, visual IVR or text). Each entry opens a modal chooser or
 * builder and inserts the result at the selected row, or at the end when there is none. Editing
 * picks a dialog from the runtime class of the item in the row. A run of consecutive selected rows
 * can be merged into one multi-language predefined prompt that takes the place of those rows.
 */
package com.syratec.cc.ui.ivr.modules.common;

import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.ui.NamedObjectCellRenderer;
import com.syratec.cc.ui.admin.prompt.PredefinedPromptListModel;
import com.syratec.cc.ui.admin.prompt.PromptCellRenderer;
import com.syratec.cc.ui.admin.prompt.PromptListModel;
import com.syratec.cc.ui.admin.tts.dialogs.TTSBuilder;
import com.syratec.cc.ui.admin.vivr.textbuilder.SimpleTextBuilderDialog;
import com.syratec.cc.ui.admin.vivr.textbuilder.SimpleTextBuilderModel;
import com.syratec.cc.ui.admin.vivr.textbuilder.TextBuilder;
import com.syratec.cc.ui.admin.vivr.textbuilder.TextBuilderModel;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.multilingual.PredefinedPromptCallback;
import com.syratec.cc.ui.ivr.multilingual.PredefinedPromptDialog;
import com.syratec.cc.ui.ivr.multilingual.PredefinedPromptDialogModel;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ivr.common.media.FilePrompt;
import com.syratec.ivr.common.media.FilePromptData;
import com.syratec.ivr.common.media.ImagePrompt;
import com.syratec.ivr.common.media.LanguageIvrData;
import com.syratec.ivr.common.media.MultiLanguagesPrompt;
import com.syratec.ivr.common.media.MultiLanguagesPromptItem;
import com.syratec.ivr.common.media.MultiLanguagesPromptType;
import com.syratec.ivr.common.media.PausePrompt;
import com.syratec.ivr.common.media.PromptItem;
import com.syratec.ivr.common.media.SimpleTextPromptItem;
import com.syratec.ivr.common.media.TTSPrompt;
import com.syratec.ivr.common.media.VivrPrompt;
import com.syratec.ivr.variables.Type;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.OptionDialog;
import com.syratec.ui.OrderableTablePanelController;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.syratec.vivr.elements.Element;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;

/**
 * Turns the superclass table hooks (add, edit, remove, up, down, popup) into calls on the prompt
 * callback; the table itself is filled from promptTableData, which update refills from the
 * callback.
 */
public class PromptTableController extends OrderableTablePanelController implements ModelListener {

    private static final Logger LOG = new Logger(PromptTableController.class);
    private static final String CMD_ADD_FILE = "cmdAddFileAction";
    private static final String CMD_ADD_FILE_VARIABLE = "cmdAddFileFromVarAction";
    private static final String CMD_ADD_PAUSE = "cmdAddPauseAction";
    private static final String CMD_ADD_TTS = "cmdAddTTSAction";
    private static final String CMD_ADD_VIVR = "cmdAddVivrAction";
    private static final String CMD_ADD_IMAGE_FILE = "cmdAddImageFileAction";
    private static final String CMD_ADD_IMAGE_VARIABLE = "cmdAddImageVariableAction";
    private static final String CMD_CONVERT_PROMPT = "cmdConvertPropmtAction";
    private static final String CMD_ADD_TEXT = "cmdAddTextAction";
    private static final String CMD_ADD_ML_TEXT = "cmdAddMLTextAction";
    private static final String DEFAULT_PROMPT_NAME_PREFIX = "Prompt";
    /**
     * Bounds for the pause spinners in addPause and editPause: minimum 250, maximum 60000, default
     * 1000, step 1, in whatever unit PausePrompt's timeout uses.
     */
    private static final int MIN_PAUSE = 250;
    private static final int MAX_PAUSE = 60000;
    private static final int DEF_PAUSE = 1000;
    private final IVRScriptModel scriptModel;
    /**
     * Source and owner of the prompt list; every structural change to the list goes through it.
     */
    private final CompoundPromptCalback promptCalback;
    /**
     * Wraps the superclass table; update replaces its values with the callback's current items.
     */
    private final PromptTableModelData promptTableData;
    /**
     * Held in a field so the Runnable that update runs is the same instance that was registered
     * with the callback.
     */
    private final Runnable callbackListener;
    /**
     * When true, no predefined-prompt menu entry is added and the convert action stays disabled.
     */
    private final boolean isPredefinedPrompt;
    private final boolean readOnlyMode;
    /**
     * Chooses the add-menu layout, the predefined prompts offered and the multi-language type used
     * for new predefined prompts.
     */
    private final PromptInteractionType promptInteractionType;

    /**
     * Editable, not predefined and not text-only.
     */
    public PromptTableController(IVRScriptModel scriptModel, CompoundPromptCalback promptCalback, PromptInteractionType promptInteractionType) {
        this(scriptModel, promptCalback, false, false, false, promptInteractionType);
    }

    public PromptTableController(IVRScriptModel scriptModel, CompoundPromptCalback promptCalback, boolean isPredefinedPrompt, boolean readOnly, boolean isTextOnly, PromptInteractionType promptInteractionType) {
        // The superclass supplies getTable, getPanel and the commandAdd action used below, so it
        // has to be built before they are touched.
        super(readOnly);
        LOG.entering("<init>", scriptModel, promptCalback);

        this.scriptModel = scriptModel;
        this.isPredefinedPrompt = isPredefinedPrompt;
        this.readOnlyMode = readOnly;
        this.promptCalback = promptCalback;
        this.promptTableData = new PromptTableModelData(getTable());
        this.promptInteractionType = promptInteractionType;
        // Refreshes the table contents whenever the callback runs its listeners.
        callbackListener = new Runnable() {

            @Override
            public void run() {
                update();
            }
        };
        promptCalback.addListener(callbackListener);

        // isTextOnly is used only here to shape the menu and is not stored.
        JPopupMenu actionPopupMenu = createActionMenu(isTextOnly);

        // Finds the button bound to the superclass add action and turns it into a popup trigger
        // instead of a direct add.
        JButton button = (JButton) UIUtils.getButton(getPanel(), getAction("commandAdd"));
        button.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Repacks so the menu is sized to its entries each time the button is pressed.
                actionPopupMenu.pack();
            }
        });
        UIUtils.configurePopupButton(button, getPanel(), actionPopupMenu);


        // Initial fill of the table from the callback.
        update();
    }

    /**
     * VOICE offers file, file-from-variable, pause and TTS entries; VIVR offers image file and
     * image variable (left out when text-only) plus a text entry; TEXT offers one text entry.
     * Unless the table edits a predefined prompt, a predefined-prompt entry is appended. Any other
     * enum constant throws IllegalArgumentException.
     */
    private JPopupMenu createActionMenu(boolean isTextOnly) {
        JPopupMenu actionPopupMenu = new JPopupMenu();
        switch (promptInteractionType) {
            case VOICE:
                actionPopupMenu.add(createAddFileAction());
                actionPopupMenu.add(createAddVariableAction());
                actionPopupMenu.add(createAddPauseAction());
                actionPopupMenu.add(createAddTTSAction());
                if (!isPredefinedPrompt) {
                    actionPopupMenu.addSeparator();
                    actionPopupMenu.add(createAddMLVoiceAction());
                }
                break;
            case VIVR:
                if (!isTextOnly) {
                    actionPopupMenu.add(createAddImageFileAction());
                    actionPopupMenu.add(createAddImageVariableAction());
                }
                actionPopupMenu.add(createAddVivrAction());
                if (!isPredefinedPrompt) {
                    // With text-only, only the text entry sits above, so the predefined entry
                    // follows it without a divider.
                    if (!isTextOnly) {
                        actionPopupMenu.addSeparator();
                    }
                    actionPopupMenu.add(createAddMLVivrAction());
                }
                break;
            case TEXT:
                actionPopupMenu.add(createAddTextAction());
                if (!isPredefinedPrompt) {
                    actionPopupMenu.addSeparator();
                    actionPopupMenu.add(createAddMLTextAction());
                }
                break;
            default:
                throw new IllegalArgumentException("PromptInteractionType " + promptInteractionType + "is not supported");
        }
        return actionPopupMenu;
    }

    /**
     * Image entered as a URL; see addImageFile.
     */
    private Action createAddImageFileAction() {
        return new UIAction(CMD_ADD_IMAGE_FILE, Strings.ACTION_ADD_FILE) {

            @Override
            public void actionPerformed(ActionEvent e) {
                addImageFile();
            }
        };
    }

    /**
     * Image taken from a user-defined string variable; see addImageVariable.
     */
    private Action createAddImageVariableAction() {
        return new UIAction(CMD_ADD_IMAGE_VARIABLE, Strings.ACTION_ADD_FILE_FROM_VARIABLE) {

            @Override
            public void actionPerformed(ActionEvent e) {
                addImageVariable();
            }
        };
    }

    /**
     * Visual text built with the TextBuilder dialog; see addVivr.
     */
    private Action createAddVivrAction() {
        return new UIAction(CMD_ADD_VIVR, Strings.ACTION_ADD_TEXT) {

            @Override
            public void actionPerformed(ActionEvent e) {
                addVivr();
            }
        };
    }

    /**
     * Visual predefined-prompt entry; the list it opens is filtered to VISUAL prompts by
     * promptInteractionType.
     */
    private Action createAddMLVivrAction() {
        return new UIAction(CMD_ADD_TTS, Strings.ACTION_ADD_PREDEFINED_PROMPT) {

            @Override
            public void actionPerformed(ActionEvent e) {
                addPredefinedPrompt();
            }
        };
    }

    /**
     * Text predefined-prompt entry; the list it opens is filtered to TEXT prompts by
     * promptInteractionType.
     */
    private Action createAddMLTextAction() {
        return new UIAction(CMD_ADD_ML_TEXT, Strings.ACTION_ADD_PREDEFINED_PROMPT) {

            @Override
            public void actionPerformed(ActionEvent e) {
                addPredefinedPrompt();
            }
        };
    }

    private Action createAddFileAction() {
        return new UIAction(CMD_ADD_FILE, Strings.ACTION_ADD_FILE) {

            @Override
            public void actionPerformed(ActionEvent e) {
                addFile();
            }
        };
    }

    private Action createAddVariableAction() {
        return new UIAction(CMD_ADD_FILE_VARIABLE, Strings.ACTION_ADD_FILE_FROM_VARIABLE) {

            @Override
            public void actionPerformed(ActionEvent e) {
                addFileVariable();
            }
        };
    }

    private Action createAddPauseAction() {
        return new UIAction(CMD_ADD_PAUSE, Strings.ACTION_ADD_PAUSE) {

            @Override
            public void actionPerformed(ActionEvent e) {
                addPause();
            }
        };
    }

    private Action createAddTTSAction() {
        return new UIAction(CMD_ADD_TTS, Strings.ACTION_ADD_TTS) {

            @Override
            public void actionPerformed(ActionEvent e) {
                addTTS();
            }
        };
    }

    /**
     * Voice predefined-prompt entry; the list it opens is filtered to AUDIO prompts.
     */
    private Action createAddMLVoiceAction() {
        return new UIAction(CMD_ADD_TTS, Strings.ACTION_ADD_PREDEFINED_PROMPT) {

            @Override
            public void actionPerformed(ActionEvent e) {
                addPredefinedPrompt();
            }
        };
    }

    private Action createAddTextAction() {
        return new UIAction(CMD_ADD_TEXT, Strings.ACTION_ADD_TEXT) {

            @Override
            public void actionPerformed(ActionEvent e) {
                addText();
            }
        };
    }

    /**
     * True only when the table is neither predefined nor read-only, the selection is a non-empty
     * run of adjacent rows, and none of those rows already holds a multi-language item. Example:
     * rows {2,3,4} of plain prompts pass; {2,4} fails on adjacency; {} fails on emptiness.
     */
    private boolean canBePromptsConverted(boolean isPredefinedPrompt, boolean readOnly) {
        if (!isPredefinedPrompt && !readOnly) {
            int[] rows = getTable().getSelectedRows();
            if (!isRowsConsecutive(rows)) {
                return false;
            }
            if (hasMultiLanguagesPrompt(rows)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Expects ascending indices, which is how JTable returns selected rows. Example: {3,4,6} fails
     * at i=2 because 6 is not 4+1; a single row always counts as consecutive.
     */
    private boolean isRowsConsecutive(int[] rows) {
        if (rows.length == 0) {
            return false;
        }
        if (rows.length == 1) {
            return true;
        }
        for (int i = 1; i < rows.length; i++) {
            if (rows[i] != rows[i - 1] + 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Treats each table row index as an index into the callback's list, and stops at the first
     * multi-language item it finds.
     */
    private boolean hasMultiLanguagesPrompt(int[] rows) {
        for (int i : rows) {
            PromptItem promptItem = promptCalback.getPromptItem(i);
            if (promptItem instanceof MultiLanguagesPromptItem) {
                return true;
            }
        }
        return false;
    }

    /**
     * Required by ModelListener; it only logs.
     */
    @Override
    public void changed() {
        LOG.entering("changed");
    }

    /**
     * Only the first selected row is passed on, so the callback moves one item per call.
     */
    @Override
    protected void down(int[] rows) {
        LOG.entering("down", Arrays.toString(rows));
        promptCalback.downPromptItem(rows[0]);
    }

    @Override
    protected void up(int[] rows) {
        LOG.entering("up", Arrays.toString(rows));
        promptCalback.upPromptItem(rows[0]);
    }

    /**
     * Inserts nothing and returns -1; adding goes through the popup menu entries instead of this
     * hook.
     */
    @Override
    protected int add(int row) {
        LOG.entering("add", row);
        return -1;
    }

    /**
     * Built anew on each request from every registered action except commandAdd, because add needs
     * the type menu behind its button. The same action objects are reused, so their enabled state
     * matches the toolbar.
     */
    @Override
    protected void requestPopupMenu(int row, MouseEvent e) {
        JPopupMenu popupMenu = new JPopupMenu();

        Collection<UIAction> actions = getActions();
        UIAction addAction = getAction("commandAdd");

        for (UIAction uiAction : actions) {
            if (!uiAction.equals(addAction)) {
                popupMenu.add(uiAction);
            }
        }

        popupMenu.show(e.getComponent(), e.getX(), e.getY());
    }

    /**
     * File prompts with a chosen prompt open the prompt chooser, otherwise the variable chooser.
     * Image prompts open the variable chooser or the URL input depending on isVariableSelected.
     * Text and multi-language items are matched in a second chain that runs after the first. Items
     * of any other class are left alone. The same row is returned in every case.
     */
    @Override
    protected int edit(int row) {
        LOG.entering("edit", row);
        PromptItem promptItem = promptCalback.getPromptItem(row);
        if (promptItem instanceof FilePrompt) {
            FilePrompt filePrompt = (FilePrompt) promptItem;
            FilePromptData data = filePrompt.getPromptData();
            if (data.isPromptSelected()) {
                editFile(filePrompt);
            } else {
                editFileVariable(filePrompt);
            }
        } else if (promptItem instanceof PausePrompt) {
            editPause((PausePrompt) promptItem);
        } else if (promptItem instanceof TTSPrompt) {
            editTTS((TTSPrompt) promptItem);
        } else if (promptItem instanceof VivrPrompt) {
            editVivr((VivrPrompt) promptItem);
        } else if (promptItem instanceof ImagePrompt) {
            if (((ImagePrompt) promptItem).isVariableSelected()) {
                editImageVariable((ImagePrompt) promptItem);
            } else {
                editImageFile((ImagePrompt) promptItem);
            }
        }
        if (promptItem instanceof SimpleTextPromptItem) {
            editText((SimpleTextPromptItem) promptItem);
        } else if (promptItem instanceof MultiLanguagesPromptItem) {
            editPredefinedPrompt((MultiLanguagesPromptItem) promptItem);
        }
        return row;
    }

    /**
     * Passes the whole selected row array to the callback in one call.
     */
    @Override
    protected void remove(int[] rows) {
        LOG.entering("remove", Arrays.toString(rows));
        promptCalback.removePromptItems(rows);
    }

    /**
     * Adds the convert action after the standard ones; updateActions looks it up by
     * CMD_CONVERT_PROMPT.
     */
    @Override
    protected void createActions() {
        super.createActions();
        new UIController.UIControllerAction(this, CMD_CONVERT_PROMPT, Strings.ACTION_CONVERT_PROMPT) {

            @Override
            public void actionPerformed(ActionEvent e) {
                convertToPredefinedPrompt();
            }
        };
    }

    /**
     * Creates only the standard actions of the superclass.
     */
    protected void createStandardAction() {
        super.createActions();
    }

    @Override
    protected void updateActions() {
        super.updateActions();

        // Recomputed from the current selection on every call, so it follows selection and mode.
        getAction(CMD_CONVERT_PROMPT).setEnabled(canBePromptsConverted(isPredefinedPrompt, readOnlyMode));
    }

    /**
     * Updates only the standard actions of the superclass.
     */
    protected void updateStandardAction() {
        super.updateActions();
    }

    /**
     * Replaces the table contents with the callback's full current list rather than patching
     * single rows.
     */
    private void update() {
        LOG.entering("update");
        promptTableData.updateValues(promptCalback.getPromptItems());
    }

    /**
     * Offers the prompts in the script's object cache. An empty cache gives a warning and no
     * dialog. OK with a selection inserts a new FilePrompt built from the chosen PromptValue;
     * cancel, or OK with nothing selected, changes nothing.
     */
    private void addFile() {
        LOG.entering("addFile");
        JList list = createFilePromptList();
        if (list.getModel().getSize() == 0) {
            Five9OptionPane.showWarningDialog(getPanel(), MessageConstants.MSG_NO_PROMPTS_TO_ADD);
            return;
        }
        OptionDialog option = OptionDialog.showDialog(getPanel(), Strings.ACTION_ADD_FILE, Strings.LABEL_SELECT_PROMPT, UIUtils.createScrollPane(list), JOptionPane.OK_CANCEL_OPTION, true);
        if (option.getResult() == JOptionPane.OK_OPTION) {
            PromptValue promptValue = (PromptValue) list.getSelectedValue();
            if (promptValue != null) {
                FilePrompt filePrompt = new FilePrompt();
                filePrompt.setPromptData(new FilePromptData(promptValue));
                insertPromptItem(filePrompt);
            }
        }
    }

    /**
     * On OK, wraps the chosen predefined prompt in a new multi-language item and inserts it. On
     * the new-prompt choice it opens the creation dialog, then calls itself again so the chooser
     * is rebuilt and lists whatever the script model now holds. Each new-prompt choice adds one
     * level of recursion until the user picks OK or cancels.
     */
    private void addPredefinedPrompt() {
        LOG.entering("addPredefinedPrompt");
        JList list = createPredefinedPromptList(promptInteractionType);
        // option type 3 adds a "create new" choice, which returns result 3
        OptionDialog option = OptionDialog.showDialog(getPanel(), Strings.ACTION_ADD_PREDEFINED_PROMPT, Strings.LABEL_SELECT_PREDEFINED_PROMPT, UIUtils.createScrollPane(list), OptionDialog.OK_NEW_CANCEL_OPTION, true);
        if (option.getResult() == JOptionPane.OK_OPTION) {
            MultiLanguagesPrompt promptValue = (MultiLanguagesPrompt) list.getSelectedValue();
            if (promptValue != null) {
                insertPromptItem(new MultiLanguagesPromptItem(promptValue));
            }
        } else if (option.getResult() == OptionDialog.NEW_OPTION) {
            createPredefinedPrompt();

            // Reopens the chooser only while the panel is still on screen.
            if (getPanel().isShowing()) {
                addPredefinedPrompt();
            }
        }
    }

    /**
     * Collects the selected items in selection order and opens the predefined-prompt dialog
     * prefilled with them. The default name is derived from the "Prompt" prefix and the names
     * already used by prompts of the same multi-language type. If the dialog returns a value, the
     * selected rows are removed and one multi-language item goes in at the first of them. Example:
     * with rows {2,3,4} of six, the new item takes position 2 and the rest move up. A null result
     * leaves the table unchanged.
     */
    private void convertToPredefinedPrompt() {
        LOG.entering("convertToPredefinedPrompt");
        MultiLanguagesPromptType type = promptInteractionType.convertToMLPromptType();

        int[] rows = getTable().getSelectedRows();
        List<com.syratec.ivr.common.media.PromptItem> promptItems = new ArrayList<>(rows.length);
        for (int i : rows) {
            PromptItem promptItem = promptCalback.getPromptItem(i);
            promptItems.add(promptItem);
        }
        // The cast requires the panel to sit inside a Dialog; any other window type throws
        // ClassCastException.
        Dialog dialog = (Dialog) UIUtils.getWindowForComponent(getPanel());
        PredefinedPromptDialog promptDialog = new PredefinedPromptDialog(dialog, Strings.TEXT_PREDEFINED_CAPTION,
                new PredefinedPromptDialogModel(StrUtils.generateIndexedString(DEFAULT_PROMPT_NAME_PREFIX, getPromptNamesList(type)), scriptModel, type, promptItems));
        MultiLanguagesPrompt value = promptDialog.createNewValue();
        if (value != null) {
            remove(rows);
            MultiLanguagesPromptItem multiLanguagesPromptItem = new MultiLanguagesPromptItem(value);
            insertPromptItem(multiLanguagesPromptItem, rows[0]);
        }
    }

    /**
     * Opens the predefined-prompt dialog with an empty prompt of the matching multi-language type
     * and ignores the returned value. Callers reopen their chooser afterwards, and it re-reads the
     * script model's predefined prompts.
     */
    private void createPredefinedPrompt() {
        LOG.entering("createPredefinedPrompt");

        Dialog dialog = (Dialog) UIUtils.getWindowForComponent(getPanel());
        PredefinedPromptDialog promptDialog = new PredefinedPromptDialog(dialog, Strings.TEXT_PREDEFINED_CAPTION,
                new PredefinedPromptDialogModel(StrUtils.generateIndexedString(DEFAULT_PROMPT_NAME_PREFIX, getPromptNamesList(promptInteractionType.convertToMLPromptType())), scriptModel, promptInteractionType.convertToMLPromptType()));
        promptDialog.createNewValue();
    }

    /**
     * Lists only user-defined STRING variables. If there are none, a warning naming the STRING
     * type is shown instead. OK with a selection inserts a FilePrompt that stores the variable's
     * name rather than a prompt value.
     */
    private void addFileVariable() {
        LOG.entering("addFileVariable");
        JList list = createVariableList();
        if (list.getModel().getSize() == 0) {
            Five9OptionPane.showWarningDialog(getPanel(), MessageFormat.format(Messages.ERR_NO_USER_VARIABLES_OF_TYPE, IVRTranslator.translateType(Type.STRING)));
            return;
        }
        OptionDialog option = OptionDialog.showDialog(getPanel(), Strings.ACTION_ADD_VARIABLE, Strings.LABEL_SELECT_PROMPT_VARIABLE, UIUtils.createScrollPane(list), JOptionPane.OK_CANCEL_OPTION, true);
        if (option.getResult() == JOptionPane.OK_OPTION) {
            IVRVariable ivrVariable = (IVRVariable) list.getSelectedValue();
            if (ivrVariable != null) {
                FilePrompt filePrompt = new FilePrompt();
                filePrompt.setPromptData(new FilePromptData(ivrVariable.getName()));
                insertPromptItem(filePrompt);
            }
        }
    }

    /**
     * Preselects and scrolls to the first cached prompt whose name equals the current one; if none
     * matches, nothing is preselected. The item is changed in place rather than through the
     * callback, so update must run to redraw it.
     */
    private void editFile(FilePrompt filePrompt) {
        LOG.entering("editFile", filePrompt);
        JList list = createFilePromptList();
        String promptName = filePrompt.getPromptData().getPromptValue().getName();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            if (StrUtils.equals(promptName, ((PromptValue) list.getModel().getElementAt(i)).getName())) {
                list.setSelectedIndex(i);
                list.ensureIndexIsVisible(i);
                break;
            }
        }
        OptionDialog option = OptionDialog.showDialog(getPanel(), Strings.ACTION_EDIT_FILE, Strings.LABEL_SELECT_PROMPT, UIUtils.createScrollPane(list), JOptionPane.OK_CANCEL_OPTION, true);
        if (option.getResult() == JOptionPane.OK_OPTION) {
            PromptValue promptValue = (PromptValue) list.getSelectedValue();
            if (promptValue != null) {
                FilePromptData data = new FilePromptData(promptValue);
                filePrompt.setPromptData(data);
                update();
            }
        }
    }

    /**
     * Same chooser as addPredefinedPrompt, but OK swaps the data of the existing item in place
     * instead of inserting a new one. The new-prompt choice recurses in the same way.
     */
    private void editPredefinedPrompt(MultiLanguagesPromptItem mlPromptItem) {
        LOG.entering("editPredefinedPrompt");
        JList list = createPredefinedPromptList(promptInteractionType);
        OptionDialog option = OptionDialog.showDialog(getPanel(), Strings.ACTION_ADD_PREDEFINED_PROMPT, Strings.LABEL_SELECT_PREDEFINED_PROMPT, UIUtils.createScrollPane(list), OptionDialog.OK_NEW_CANCEL_OPTION, true);
        if (option.getResult() == JOptionPane.OK_OPTION) {
            MultiLanguagesPrompt promptValue = (MultiLanguagesPrompt) list.getSelectedValue();
            if (promptValue != null) {
                mlPromptItem.setPromptData(promptValue);
            }
        } else if (option.getResult() == OptionDialog.NEW_OPTION) {
            createPredefinedPrompt();

            if (getPanel().isShowing()) {
                editPredefinedPrompt(mlPromptItem);
            }
        }
    }

    /**
     * Preselects the variable found by the stored name; if none is found, no row is preselected.
     * The prompt is rewritten only when the chosen variable differs from that one, so OK without a
     * change skips the update.
     */
    private void editFileVariable(FilePrompt filePrompt) {
        LOG.entering("editFileVariable", filePrompt);
        JList list = createVariableList();

        IVRVariable selectedVariable = IVRUIUtils.findVariable(scriptModel, filePrompt.getPromptData().getPromptVariableName());

        list.setSelectedValue(selectedVariable, true);

        OptionDialog option = OptionDialog.showDialog(getPanel(), Strings.ACTION_EDIT_VARIABLE, Strings.LABEL_SELECT_PROMPT_VARIABLE, UIUtils.createScrollPane(list), JOptionPane.OK_CANCEL_OPTION, true);
        if (option.getResult() == JOptionPane.OK_OPTION) {
            IVRVariable ivrVariable = (IVRVariable) list.getSelectedValue();
            if (ivrVariable != null && !ivrVariable.equals(selectedVariable)) {
                FilePromptData data = new FilePromptData(ivrVariable.getName());
                filePrompt.setPromptData(data);
                update();
            }
        }
    }

    /**
     * A fresh list over the cache's prompt values, so the list model gets its own collection.
     */
    private Collection<PromptValue> getFilePrompts() {
        return new ArrayList<PromptValue>(scriptModel.getObjectsCache().getPrompts().getValues());
    }

    /**
     * Maps VOICE to AUDIO, VIVR to VISUAL and TEXT to TEXT predefined prompts, and copies the
     * result into a new list. Any other constant throws IllegalArgumentException.
     */
    private Collection<MultiLanguagesPrompt> getPredefinedPrompts(PromptInteractionType promptInteractionType) {
        switch (promptInteractionType) {
            case VOICE:
                return new ArrayList<>(scriptModel.getMultiLanguagesPrompts(MultiLanguagesPromptType.AUDIO));
            case VIVR:
                return new ArrayList<MultiLanguagesPrompt>(scriptModel.getMultiLanguagesPrompts(MultiLanguagesPromptType.VISUAL));
            case TEXT:
                return new ArrayList<MultiLanguagesPrompt>(scriptModel.getMultiLanguagesPrompts(MultiLanguagesPromptType.TEXT));
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Single selection, so getSelectedValue gives the one prompt to use.
     */
    private JList createFilePromptList() {
        LOG.entering("createFilePromptList");
        JList list = UIUtils.createList(new PromptListModel(getFilePrompts()));
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(new PromptCellRenderer());
        return list;
    }

    /**
     * Single selection of predefined prompts of the given interaction type, shown by name.
     */
    private JList createPredefinedPromptList(PromptInteractionType promptInteractionType) {
        LOG.entering("createPredefinedPromptList");
        JList list = UIUtils.createList(new PredefinedPromptListModel(getPredefinedPrompts(promptInteractionType)));
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(new NamedObjectCellRenderer());
        return list;
    }

    private void addPause() {
        LOG.entering("addPause");
        // Built from int arguments, so getValue yields an Integer and the cast below holds.
        SpinnerNumberModel model = new SpinnerNumberModel(DEF_PAUSE, MIN_PAUSE, MAX_PAUSE, 1);
        JSpinner spinner = new JSpinner(model);
        UIUtils.setSpinnerEditable(spinner, true);
        OptionDialog option = OptionDialog.showDialog(getPanel(), Strings.ACTION_ADD_PAUSE, Strings.LABEL_ENTER_PAUSE, spinner, JOptionPane.OK_CANCEL_OPTION, true);
        // Cancel discards the spinner value and inserts nothing.
        if (option.getResult() == JOptionPane.OK_OPTION) {
            PausePrompt pausePrompt = new PausePrompt();
            pausePrompt.setTimeout((Integer) model.getValue());
            insertPromptItem(pausePrompt);
        }
    }

    private void editPause(PausePrompt pausePrompt) {
        LOG.entering("editPause", pausePrompt);
        // SpinnerNumberModel throws IllegalArgumentException when its start value is outside min
        // and max, so the stored timeout must already lie between 250 and 60000.
        SpinnerNumberModel model = new SpinnerNumberModel(pausePrompt.getTimeout(), MIN_PAUSE, MAX_PAUSE, 1);
        JSpinner spinner = new JSpinner(model);
        UIUtils.setSpinnerEditable(spinner, true);
        OptionDialog option = OptionDialog.showDialog(getPanel(), Strings.ACTION_EDIT_PAUSE, Strings.LABEL_ENTER_PAUSE, spinner, JOptionPane.OK_CANCEL_OPTION, true);
        if (option.getResult() == JOptionPane.OK_OPTION) {
            pausePrompt.setTimeout((Integer) model.getValue());
            update();
        }
    }

    /**
     * User-defined STRING variables only; add and edit for both file and image variables share
     * this list.
     */
    private JList createVariableList() {
        LOG.entering("createVariableList");
        List<IVRVariable> variables = IVRUIUtils.getVariables(scriptModel.getVariables(), Context.USER_DEF, EnumSet.of(Type.STRING));
        JList list = UIUtils.createList(variables.toArray());
        list.setCellRenderer(new NamedObjectCellRenderer());
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        return list;
    }

    private void addTTS() {
        LOG.entering("addTTS");
        // The TTS enum flag comes from the callback, so the new prompt follows the owning prompt's
        // setting.
        TTSPrompt ttsPrompt = new TTSPrompt(promptCalback.isPromptTTSEnumed());
        Window window = UIUtils.getWindowForComponent(getPanel());
        // A language is passed to the builder only when the callback is a
        // PredefinedPromptCallback; otherwise it gets null.
        LanguageIvrData language = null;
        if (promptCalback instanceof PredefinedPromptCallback) {
            language = ((PredefinedPromptCallback) promptCalback).getLanguage();
        }
        TTSBuilder dialog = new TTSBuilder((Dialog) window, ttsPrompt, scriptModel, language);
        dialog.setModal(true);
        // The dialog is modal, so setVisible blocks until it closes and isSaved can be read right
        // after.
        dialog.setVisible(true);
        if (dialog.isSaved()) {
            // The builder works on the new TTSPrompt itself; it is inserted only when the dialog
            // was saved.
            insertPromptItem(ttsPrompt);
        }
    }

    /**
     * The builder gets the live TTSPrompt, and the table is refreshed only when the dialog reports
     * a save.
     */
    private void editTTS(TTSPrompt ttsPrompt) {
        LOG.entering("editTTS", ttsPrompt);
        Window window = UIUtils.getWindowForComponent(getPanel());
        LanguageIvrData language = null;
        if (promptCalback instanceof PredefinedPromptCallback) {
            language = ((PredefinedPromptCallback) promptCalback).getLanguage();
        }
        TTSBuilder dialog = new TTSBuilder((Dialog) window, ttsPrompt, scriptModel, language);
        dialog.setModal(true);
        dialog.setVisible(true);
        if (dialog.isSaved()) {
            update();
        }
    }

    private void addVivr() {
        LOG.entering("addVivr");
        VivrPrompt vivrPrompt = new VivrPrompt();
        Window owner = UIUtils.getWindowForComponent(getPanel());
        // Offers variables from any context and of every type except KVLIST, the same set the
        // other text builders use.
        TextBuilderModel builderModel = new TextBuilderModel(vivrPrompt.getRoot(), IVRUIUtils.getVariables(scriptModel.getVariables(), Context.ANY, Type.allExcept(Type.KVLIST)));
        TextBuilder dialog = new TextBuilder((Dialog) owner, builderModel);
        dialog.setModal(true);
        dialog.setVisible(true);
        if (dialog.isSaved()) {
            // Inserted only on save; otherwise the new VivrPrompt is dropped.
            insertPromptItem(vivrPrompt);
        }
    }

    private void editVivr(VivrPrompt vivrPrompt) {
        LOG.entering("editVivr", vivrPrompt);
        Window owner = UIUtils.getWindowForComponent(getPanel());

        // The builder edits a deep copy, so cancelling leaves the existing tree untouched; the
        // copy becomes the root only on save.
        Element elem = vivrPrompt.getRoot().deepCopy();
        TextBuilderModel builderModel = new TextBuilderModel(elem, IVRUIUtils.getVariables(scriptModel.getVariables(), Context.ANY, Type.allExcept(Type.KVLIST)));
        TextBuilder dialog = new TextBuilder((Dialog) owner, builderModel);
        dialog.setModal(true);
        dialog.setVisible(true);
        if (dialog.isSaved()) {
            vivrPrompt.setRoot(elem);
            update();
        }
    }

    private void addText() {
        LOG.entering("addText");
        SimpleTextPromptItem simpleTextPromptItem = new SimpleTextPromptItem();
        Window owner = UIUtils.getWindowForComponent(getPanel());
        SimpleTextBuilderModel builderModel = new SimpleTextBuilderModel(simpleTextPromptItem, IVRUIUtils.getVariables(scriptModel.getVariables(), Context.ANY, Type.allExcept(Type.KVLIST)));
        SimpleTextBuilderDialog dialog = new SimpleTextBuilderDialog((Dialog) owner, builderModel);
        dialog.setModal(true);
        dialog.setVisible(true);
        if (dialog.isSaved()) {
            // The saved text is read from the builder model and set as the root before the item is
            // inserted.
            simpleTextPromptItem.setRoot(builderModel.getData());
            insertPromptItem(simpleTextPromptItem);
        }
    }

    private void editText(SimpleTextPromptItem promptItem) {
        LOG.entering("editText", promptItem);
        Window owner = UIUtils.getWindowForComponent(getPanel());

        // The builder works on a clone, so cancelling leaves the original item as it was; on save
        // only the root is copied back.
        SimpleTextBuilderModel builderModel = new SimpleTextBuilderModel((SimpleTextPromptItem) promptItem.clone(), IVRUIUtils.getVariables(scriptModel.getVariables(), Context.ANY, Type.allExcept(Type.KVLIST)));
        SimpleTextBuilderDialog dialog = new SimpleTextBuilderDialog((Dialog) owner, builderModel);
        dialog.setModal(true);
        dialog.setVisible(true);
        if (dialog.isSaved()) {
            promptItem.setRoot(builderModel.getData());
        }
    }

    private void addImageFile() {
        LOG.entering("addImageFile");
        // Returns null when the user cancels, and then nothing happens.
        String url = JOptionPane.showInputDialog(getPanel(), UIConstants.LABEL_URL, Strings.ACTION_ADD_FILE, JOptionPane.QUESTION_MESSAGE);
        if (url == null) {
            return;
        }
        try {
            // The URL object is built only to check the syntax; the prompt stores the original
            // string. An empty or protocol-less string throws MalformedURLException and only a
            // warning is shown.
            new URL(url);
            ImagePrompt imagePrompt = new ImagePrompt();
            imagePrompt.setImageURL(url);
            insertPromptItem(imagePrompt);
        } catch (MalformedURLException e) {
            JOptionPane.showMessageDialog(getPanel(), Messages.ERR_INVALID_URL, Strings.ACTION_EDIT_FILE, JOptionPane.WARNING_MESSAGE);
        }
    }

    private void editImageFile(ImagePrompt imagePrompt) {
        LOG.entering("editVivr", imagePrompt);

        // The Object-returning overload is used so the field starts with the current URL; null
        // again means cancel.
        String url = (String) JOptionPane.showInputDialog(getPanel(), UIConstants.LABEL_URL, Strings.ACTION_EDIT_FILE, JOptionPane.QUESTION_MESSAGE, null, null, imagePrompt.getImageURL());
        if (url == null) {
            return;
        }
        try {
            new URL(url);
            // The new URL is stored only if it parses; otherwise the old one stays and a warning
            // is shown.
            imagePrompt.setImageURL(url);
        } catch (MalformedURLException e) {
            JOptionPane.showMessageDialog(getPanel(), Messages.ERR_INVALID_URL, Strings.ACTION_EDIT_FILE, JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Same variable list and empty-list warning as addFileVariable; OK with a selection inserts an
     * ImagePrompt that holds the variable's name.
     */
    private void addImageVariable() {
        LOG.entering("addImageVariable");
        JList list = createVariableList();
        if (list.getModel().getSize() == 0) {
            Five9OptionPane.showWarningDialog(getPanel(), MessageFormat.format(Messages.ERR_NO_USER_VARIABLES_OF_TYPE, IVRTranslator.translateType(Type.STRING)));
            return;
        }
        OptionDialog option = OptionDialog.showDialog(getPanel(), Strings.ACTION_ADD_VARIABLE, Strings.LABEL_SELECT_IMAGE_VARIABLE, UIUtils.createScrollPane(list), JOptionPane.OK_CANCEL_OPTION, true);
        if (option.getResult() == JOptionPane.OK_OPTION) {
            IVRVariable ivrVariable = (IVRVariable) list.getSelectedValue();
            if (ivrVariable != null) {
                ImagePrompt imagePrompt = new ImagePrompt();
                imagePrompt.setVariableName(ivrVariable.getName());
                insertPromptItem(imagePrompt);
            }
        }
    }

    /**
     * Preselects the variable found by the stored name and rewrites the prompt only when a
     * different variable is chosen.
     */
    private void editImageVariable(ImagePrompt imagePrompt) {
        LOG.entering("editImageVariable", imagePrompt);
        JList list = createVariableList();

        IVRVariable selectedVariable = IVRUIUtils.findVariable(scriptModel, imagePrompt.getVariableName());

        list.setSelectedValue(selectedVariable, true);

        OptionDialog option = OptionDialog.showDialog(getPanel(), Strings.ACTION_EDIT_VARIABLE, Strings.LABEL_SELECT_IMAGE_VARIABLE, UIUtils.createScrollPane(list), JOptionPane.OK_CANCEL_OPTION, true);
        if (option.getResult() == JOptionPane.OK_OPTION) {
            IVRVariable ivrVariable = (IVRVariable) list.getSelectedValue();
            if (ivrVariable != null && !ivrVariable.equals(selectedVariable)) {
                imagePrompt.setVariableName(ivrVariable.getName());
                update();
            }
        }
    }

    /**
     * Uses the selected row as the insertion point; with no selection JTable gives -1, which the
     * overload turns into an append.
     */
    private void insertPromptItem(PromptItem promptItem) {
        LOG.entering("insertPromptItem", promptItem);
        int selectedIndex = getTable().getSelectedRow();
        insertPromptItem(promptItem, selectedIndex);
    }

    /**
     * An out-of-range index is clamped to the row count. Example: with 4 rows, -1 or 7 becomes 4
     * (append), while 2 inserts before the current row 2. The new row is then selected on its own.
     */
    private void insertPromptItem(PromptItem promptItem, int index) {
        LOG.entering("insertPromptItem", promptItem, index);
        if (index < 0 || index >= getTable().getRowCount()) {
            index = getTable().getRowCount();
        }
        promptCalback.insertPromptItem(index, promptItem);
        getTable().getSelectionModel().setSelectionInterval(index, index);
    }

    /**
     * Names of all predefined prompts of the given type, in the script model's order, duplicates
     * kept; used to derive a default name for a new prompt.
     */
    private List<String> getPromptNamesList(MultiLanguagesPromptType type) {
        ArrayList<String> result = new ArrayList<>();

        Collection<MultiLanguagesPrompt> values = scriptModel.getMultiLanguagesPrompts(type);

        for (MultiLanguagesPrompt value : values) {
            result.add(value.getName());
        }
        return result;
    }
}
