/*
 * Builds the right-click actions for the text builder. Insert actions (text, image, variable,
 * break) add a new element through the model. Wrap actions move the current selection inside a new
 * container element. getActions assembles an ordered list in which null entries stand for
 * separators, and updateActionPopup turns that list into JPopupMenu items. The variable action is
 * bound once, at construction, to the first variable in IVRVariable.COMPARATOR order, and it is
 * left out when the model has no variables. Each ListAction captures the selection as it was when
 * the menu was built.
 */
package com.syratec.cc.ui.admin.vivr.textbuilder;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;
import com.syratec.vivr.elements.Attribute;
import com.syratec.vivr.elements.BreakElement;
import com.syratec.vivr.elements.CustomTagElement;
import com.syratec.vivr.elements.Element;
import com.syratec.vivr.elements.EmElement;
import com.syratec.vivr.elements.HeadingElement;
import com.syratec.vivr.elements.ImageElement;
import com.syratec.vivr.elements.MarkElement;
import com.syratec.vivr.elements.ParagraphElement;
import com.syratec.vivr.elements.SmallElement;
import com.syratec.vivr.elements.SpanElement;
import com.syratec.vivr.elements.StrongElement;
import com.syratec.vivr.elements.SubElement;
import com.syratec.vivr.elements.SupElement;
import com.syratec.vivr.elements.TextElement;
import com.syratec.vivr.elements.VariableElement;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPopupMenu;

class PopupMenuActionManager
{
    private static final Logger LOG = new Logger(PopupMenuActionManager.class);
    private final TextBuilderModel model;

    private final Component parent;
    protected final UIAction actionAddText;
    private final UIAction actionAddImage;
    
    protected final UIAction actionAddVar;
    
    private final UIAction actionAddBreak;

    PopupMenuActionManager(Component parent, TextBuilderModel model)
    {
    	LOG.entering("<init>", new Object[] {parent, model});
        this.model = model;
        this.parent = parent;
        
        actionAddText = new UIAction("cmdAddText", Strings.ACTION_ADD_TEXT)
        {
            public void actionPerformed(ActionEvent e)
            {
                addText();
            }
        };
        
        
// The variable is chosen once, so variables added to the model afterwards are not reflected. The
// captured var must stay effectively final for the anonymous action to use it.
IVRVariable var = getFirstVariable();
if (var != null){
actionAddVar = new UIAction("cmdAddVar", Strings.ACTION_ADD_VARIABLE)
        {
            public void actionPerformed(ActionEvent e)
            {
                addVar(var.getName());
            }
        };
}else{
actionAddVar = null;
}
        
        actionAddImage = new UIAction("cmdAddImage", Strings.ACTION_ADD_IMAGE)
        {
            public void actionPerformed(ActionEvent e)
            {
                addImage();
            }
        };

        actionAddBreak = new UIAction("cmdAddBreak", Strings.ACTION_ADD_BREAK) {
            public void actionPerformed(ActionEvent e) {
                addBreak();
            }
        };
    }
    private IVRVariable getFirstVariable()
    {
        List<IVRVariable> vars = model.getVariables();
        if(!vars.isEmpty())
        {
            // Sorts the list returned by the model in place, then takes its head.
            Collections.sort(vars, IVRVariable.COMPARATOR);
            return vars.get(0);
        }
        else
        {
            LOG.warn("No one IVR variable is found!");
            return null;
        }
    }
    Collection<Action> getActions()
    {
        ArrayList<Action> list = new ArrayList<Action>();
        Collection<Element> elements = model.getSelectedElements();

        // Insert actions are offered only when zero or one element is selected. With two or more
        // selected, only the wrap group can appear.
        if(elements.size() < 2)
        {
            list.add(actionAddText);
            if(model.isImageElementEnable())
            {
                list.add(actionAddImage);
            }
            if (actionAddVar != null){
	            list.add(actionAddVar);
            }
            list.add(actionAddBreak);
        }

        if(Utils.canItemsBeMoved(elements))
        {
            // With exactly one selected element the insert actions are already in the list, so
            // this separator divides them from the wrap group.
            if(elements.size() == 1)
            {
                list.add(null);
            }

            ParagraphElement para = new ParagraphElement();
            list.add(
                new ListAction(model, para, elements, "cmdWrapParagraph",
                    Strings.ACTION_ADD_PARAGRAPH));

            HeadingElement heading = new HeadingElement();
            // A new heading gets the first entry of Element.SIZES as its default size.
            heading.addAttribute(
                new Attribute("heading", Element.SIZES[0]));
            list.add(
                new ListAction(model, heading, elements, "cmdWrapHeading", Strings.ACTION_ADD_HEADING));
            
            SpanElement span = new SpanElement();
            list.add(
                new ListAction(model, span, elements, "cmdWrapSpan", Strings.ACTION_ADD_SPAN));
            
            list.add(null);
            list.add(new ListAction(model, new EmElement(), elements, 
                    "cmdWrapEm", Strings.ACTION_ADD_EM));
            
            list.add(new ListAction(model, new SmallElement(), elements, 
                    "cmdWrapSmall", Strings.ACTION_ADD_SMALL));
            
            list.add(new ListAction(model, new StrongElement(), elements, 
                    "cmdWrapStrong", Strings.ACTION_ADD_STRONG));
            
            list.add(new ListAction(model, new SubElement(), elements, 
                    "cmdWrapSub", Strings.ACTION_ADD_SUB));
            
            list.add(new ListAction(model, new SupElement(), elements, 
                    "cmdWrapSup", Strings.ACTION_ADD_SUP));

            list.add(new ListAction(model, new MarkElement(), elements, 
                    "cmdWrapMark", Strings.ACTION_ADD_MARK));

            list.add(null);
            
            list.add(new ListAction(model, new CustomTagElement(), elements, 
                    "cmdWrapCustomTag", Strings.ACTION_CUSTOM_TAG));
        }
        return list;
    }

    /**
     * Rebuilds the menu from scratch each time. The available actions depend on the selection at
     * the moment the menu opens.
     */
    void updateActionPopup(JPopupMenu popupMenu)
    {
        Collection<Action> actions = getActions();
        popupMenu.removeAll();
        // An empty action list leaves the menu empty; showPopup then finds no items and shows
        // nothing.
        if(actions.isEmpty())
        {
            return;
        }
        for (Action action : actions)
        {
            // A null entry in the list from getActions marks a group boundary.
            if(action == null)
            {
                popupMenu.addSeparator();
            }
            else
            {
                popupMenu.add(action);
            }
        }
    }

    private void addBreak() {
    	LOG.entering("addBreak", new Object[0]);
        Element element = new BreakElement();
        // A new break gets the first entry of BreakElement.TYPES as its default type.
        element.addAttribute(new Attribute("type", BreakElement.TYPES[0]));
        model.addElement(element);
    }

    private void addText()
    {
        LOG.entering("addText", new Object[0]);
        // Inserts an empty text element, which the user fills in afterwards.
        model.addElement(new TextElement(""));
    }

    private void addVar(String varName)
    {
        LOG.entering("addVar", new Object[] {varName});
        // A variable without a name gets an error dialog instead of an element.
        if(varName == null)
        {
            UIUtils.displayError(parent, Strings.TITLE_TTS_VAR_CREATION, Messages.ERROR_IVRSCRIPT_HAS_NO_VARS);
        }
        else
        {
            model.addElement(new VariableElement(varName));
        }
    }

    private void addImage()
    {
        LOG.entering("addImage", new Object[0]);
        model.addElement(new ImageElement(""));
    }

    /**
     * Wraps the captured selection in a prepared container element, inserting the container where
     * the first selected item stood.
     */
    private static class ListAction extends UIAction
    {
        private final TextBuilderModel model;
        private final Element element;
        private final Collection<Element> items;

        ListAction(TextBuilderModel model, Element element, Collection<Element> items,
                   String command, String text)
        {
            super(command, text);
            this.model = model;
            this.element = element;
            this.items = items;

            // The enabled state is fixed at construction. It is enabled only if the first selected
            // item's parent accepts the wrapper and Utils.canMoveItems allows moving the items
            // into it.
            Element firstSelected = items.iterator().next();
            Element parent = firstSelected.getParentElement();
            setEnabled(parent.canAppendItem(element) && Utils.canMoveItems(element, items));
        }

        public void actionPerformed(ActionEvent e)
        {
            Element firstSelected = items.iterator().next();
            Element parent = firstSelected.getParentElement();
            // The index is read before moveItems. For example, a selection at positions 2 to 4
            // places the wrapper at 2.
            int index = parent.getIndexOf(firstSelected);
            if(Utils.moveItems(element, items))
            {
                parent.addItem(element, index);
                // Selects the new wrapper so that it becomes the current selection.
                model.setSelected(element);
            }
        }
    }
}
