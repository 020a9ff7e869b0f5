/*
 * Builds the Swing actions used to edit a TTS script model. There are insert actions for text,
 * variable and break elements, and wrap actions that move the selected elements into a new
 * compound element. The insert actions are created once in the constructor. getActions then
 * assembles the list that fits the current selection, and updateActionPopup turns that list into
 * popup menu entries. Insert actions call model.addElement, while wrap actions are ListAction
 * instances that place the new wrapper where the first selected item used to be. The add-variable
 * action exists only when the IVR script has at least one variable.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.tts.elements.BreakElement;
import com.syratec.tts.elements.Element;
import com.syratec.tts.elements.EmphasisElement;
import com.syratec.tts.elements.LangAttr;
import com.syratec.tts.elements.ParagraphElement;
import com.syratec.tts.elements.ProsodyElement;
import com.syratec.tts.elements.SayAsElement;
import com.syratec.tts.elements.SentenceElement;
import com.syratec.tts.elements.Utils;
import com.syratec.tts.elements.VariableElement;
import com.syratec.tts.elements.VoiceElement;
import com.syratec.tts.elements.VoiceNameAttr;
import com.syratec.tts.elements.VoicesCollection;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.util.Log;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.JPopupMenu;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Actions for editing a TTS script model.
 *
 */
class TTSActionManager {
    private static final Logger LOG = Logger.getLogger(TTSActionManager.class);
    private static final String CLASSNAME = TTSActionManager.class.getSimpleName();

    protected final TTSScriptModel model;
    protected final IVRScriptModel scriptModel;
    protected final Component parent;

    protected final UIAction actionAddText;
    protected final UIAction actionAddVar;
    protected final UIAction actionAddBreak;

    /**
     * Constructor for <code>TTSActionManager</code>.
     */
    TTSActionManager(Component parent, TTSScriptModel model, IVRScriptModel scriptModel) {
        Log.entering(LOG, CLASSNAME, "<init>", new Object[]{parent, model, scriptModel}); //$NON-NLS-1$
        this.model = model;
        this.scriptModel = scriptModel;
        this.parent = parent;

        this.actionAddText = new UIAction("cmdAddText", Strings.ACTION_ADD_TEXT) { //$NON-NLS-1$
            @Override
            public void actionPerformed(ActionEvent e) {
                addText();
            }
        };

        // The variable is looked up once, here, so the add-variable action always inserts this
        // same variable; if there is none, the action field stays null and the action is left out
        // of every menu.
        final IVRVariable var = getFirstVariable();
        if (var != null) {
            this.actionAddVar = new UIAction("cmdAddVar", Strings.ACTION_ADD_VARIABLE) { //$NON-NLS-1$
                @Override
                public void actionPerformed(ActionEvent e) {
                    addVar(var.getName());
                }
            };
        } else {
            this.actionAddVar = null;
        }
        this.actionAddBreak = new UIAction("cmdAddBreak", Strings.ACTION_ADD_BREAK) { //$NON-NLS-1$
            @Override
            public void actionPerformed(ActionEvent e) {
                addBreak();
            }
        };
    }

    /**
     * Get the first IVR variable to set actionAddVar.
     */
    private IVRVariable getFirstVariable() {
        if (scriptModel != null) {
            List<IVRVariable> variables = scriptModel.getVariables();
            if (!variables.isEmpty()) {
                // Sorting with IVRVariable.COMPARATOR makes the chosen variable the first one in
                // that order, not the first one in declaration order.
                Collections.sort(variables, IVRVariable.COMPARATOR);
                return variables.get(0);
            }
        }
        // This warning is logged both when there is no script model and when the script has no
        // variables.
        LOG.warn("No one IVR variable is found!"); //$NON-NLS-1$
        return null;
    }

    /**
     * Creates the actions available for the current selection; a null entry
     * stands for a separator.
     */
    Collection<Action> getActions() {
        ArrayList<Action> list = new ArrayList<Action>();
        final Collection<Element> elements = model.getSelectedElements();
        // Insert actions are offered only when exactly one element is selected.
        if (elements.size() == 1) {
            list.add(actionAddText);
            if (actionAddVar != null) {
                list.add(actionAddVar);
            }
            list.add(actionAddBreak);
        }
        // Wrap actions need advanced mode and a selection that Utils accepts as movable.
        if (model.isAdvancedMode() && Utils.canItemsBeMoved(elements)) {
            // The separator is added only when insert actions come before the wrap actions.
            if (elements.size() == 1) {
                // Add separator
                list.add(null);
            }
            list.add(new ListAction(model, new SentenceElement(),
                elements,
                "cmdWrapSenetence", Strings.ACTION_ADD_SENTENCE)); //$NON-NLS-1$
            list.add(new ListAction(model, new ParagraphElement(),
                elements,
                "cmdWrapParagraph", Strings.ACTION_ADD_PARAGRAPH)); //$NON-NLS-1$
            list.add(new ListAction(model, new ProsodyElement(),
                elements,
                "cmdWrapProsody", Strings.ACTION_ADD_PROSODY)); //$NON-NLS-1$
            list.add(new ListAction(model, new EmphasisElement(),
                elements,
                "cmdWrapEmphasis", Strings.ACTION_ADD_EMPHASIS)); //$NON-NLS-1$
            // The voice wrapper is created through an ElementCreator. The ListAction constructor
            // calls createElement right away, so the voice defaults are fixed when the menu is
            // built, using the first selected element.
            list.add(new ListAction(model, new ElementCreator() {
                @Override
                public Element createElement() {
                    Object[] elementArray = elements.toArray();
                    Locale defaultVoiceLocale = Utils
                        .getElementLocale((Element)elementArray[0]);
                    // If the first element has no locale of its own, the JVM default locale is
                    // used.
                    defaultVoiceLocale = defaultVoiceLocale != null ? defaultVoiceLocale : Locale.getDefault();
                    VoiceElement element = new VoiceElement();
                    if (scriptModel != null) {
                        VoicesCollection defaultVoices =
                                new VoicesCollection(scriptModel.getDefaultProps().getDefaultTtsVoice());
                        String defaultVoiceName = defaultVoices.getVoice(defaultVoiceLocale);
                        // The attributes are replaced with a lang and voice name pair only when
                        // the script's default voices define a voice for this locale; otherwise
                        // the voice element keeps its initial attributes.
                        if (defaultVoiceLocale != null && !StringUtils.isEmpty(defaultVoiceName)) {
                            element.removeAllAttributes();
                            element.addAttribute(new LangAttr(defaultVoiceLocale));
                            element.addAttribute(new VoiceNameAttr(defaultVoiceName));
                        }
                    }
                    return element;
                }
            }, elements,
                "cmdWrapVoice", Strings.ACTION_ADD_VOICE)); //$NON-NLS-1$
        }

        return list;
    }

    /**
     * Updates the given menu with actions. If no actions available the
     * menu is never touched and caller should take care of destroying it.
     * This method never removes menu from it's parent.
     * @param popupMenu the popup menu updated with interactive mode items.
     */
    void updateActionPopup(JPopupMenu popupMenu) {
        Collection<Action> actions = getActions();
        if (actions.isEmpty()) {
            return;
        }
        // Existing items are cleared only after at least one action is known, so a non-empty menu
        // is rebuilt from scratch and never gets entries appended.
        popupMenu.removeAll();
        for (Action action : actions) {
            if (action == null) {
                // This is an action separator
                popupMenu.addSeparator();
            } else {
                popupMenu.add(action);
            }
        }
    }

    /**
     * Adds a new {@link BreakElement} to the model.
     */
    private void addBreak() {
        Log.entering(LOG, CLASSNAME, "addBreak", new Object[0]); //$NON-NLS-1$
        model.addElement(new BreakElement());
    }

    /**
     * Adds a new {@link SayAsElement} to the model.
     */
    private void addText() {
        Log.entering(LOG, CLASSNAME, "addText", new Object[0]); //$NON-NLS-1$
        model.addElement(new SayAsElement());
    }

    /**
     * Create a new node with variable inside it.
     */
    private void addVar(String varName) {
        Log.entering(LOG, CLASSNAME, "addVar", new Object[]{varName}); //$NON-NLS-1$

        // A variable whose name is null reports an error to the user instead of adding an element.
        if (varName == null) {
            UIUtils.displayError(parent, Strings.TITLE_TTS_VAR_CREATION,
                    Messages.ERROR_IVRSCRIPT_HAS_NO_VARS);
            return;
        }
        model.addElement(new VariableElement(varName));
    }

    /**
     * Action that wraps the selected items into a compound element.
     */
    private static class ListAction extends UIAction {
        /**
         * Each instance is bound to one wrapper element and one fixed selection, so a new
         * ListAction is built every time the menu is built.
         */
        private final TTSScriptModel model;
        private final Element element;
        private final Collection<Element> items;

        ListAction(TTSScriptModel model, Element element,
                Collection<Element> items, String command, String text) {
            super(command, text);
            this.model = model;
            this.element = element;
            this.items = items;
            // The items must be non-empty, because the first item's parent decides whether the
            // action is enabled. This enabled state is computed only once, here.
            Element firstSelected = items.iterator().next();
            Element parent =firstSelected.getParentElement();
            setEnabled(parent.canAppendItem(element) && Utils.canMoveItems(element, items));
        }

        ListAction(TTSScriptModel model, ElementCreator elementCreator,
            Collection<Element> items, String command, String text) {
            this(model, elementCreator.createElement(), items, command, text);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            Element firstSelected = items.iterator().next();
            Element parent =firstSelected.getParentElement();
            // The position is read before the items are moved, so the wrapper takes the first
            // selected item's former place in the parent.
            int index = parent.getIndexOf(firstSelected);
            // The wrapper is inserted and selected only if moving the items succeeded; otherwise
            // the model is left as it was.
            if (Utils.moveItems(element,items)) {
                parent.addItem(element, index);
                model.setSelected(element);
            }
        }
    }

    /**
     * Lets a wrap action build its element from selection-dependent defaults instead of receiving
     * a ready-made element.
     */
    private interface ElementCreator {
        Element createElement();
    }
}
