/*
 * Card-layout container that shows one editor for the element currently selected in a TTS script
 * and passes model events to its editors. The constructor registers a model listener, then builds
 * the editors: the empty placeholder, the text editor and, only when a script model is given, the
 * variable editor. It adds each editor as a card under its constraint name and shows the one for
 * the current selection. Save, add, remove and change events go to every editor, while selection
 * and view-mode changes run showElementPanel again. The list order decides which editor is chosen,
 * because the first editor that lists the element's exact class wins.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.tts.elements.Element;
import com.syratec.util.Logger;

import java.awt.CardLayout;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPanel;

class ChoicePanel
    extends JPanel
{
    private static final Logger LOG = new Logger(ChoicePanel.class);

    //----------------------------------------------------------------------------------------------------- Attributes
    private final ArrayList<ElementControl> panels = new ArrayList<ElementControl>();
    /**
     * Shown when nothing is selected or when no editor lists the element's class.
     */
    private final ElementControl defaultControl;
    private ElementControl currentControl;

    //------------------------------------------------------------------------------------------------------ Instances
    ChoicePanel(final TTSScriptModel model, IVRScriptModel scriptModel, Collection<IVRVariable> vars)
    {
        super(new CardLayout());
        model.addListener(new TTSScriptModelListenerAdapter()
        {
            @Override
            public void onSelectionChanged()
            {
                LOG.entering("onModelChanged");
                update();
            }
    
            @Override
            public void onViewModeChanged()
            {
                LOG.entering("onViewModeChanged");
                update();
            }
    
            @Override
            public void onBeforeSave()
            {
                LOG.entering("onBeforeSave");
                // Every editor saves, not only the one being shown.
                for (ElementControl elementControl : panels)
                {
                    elementControl.save();
                }
            }
    
            @Override
            public void onElementAdded(Element element)
            {
                LOG.entering("onElementAdded", element);
                for (ElementControl elementControl : panels)
                {
                    elementControl.addElement(element);
                }
            }
    
            @Override
            public void onElementRemoved(Element element)
            {
                LOG.entering("onElementRemoved", element);
                for (ElementControl elementControl : panels)
                {
                    elementControl.removeElement(element);
                }
            }
    
            @Override
            public void onElementChanged(Element element)
            {
                LOG.entering("onElementChanged", element);
                for (ElementControl elementControl : panels)
                {
                    elementControl.updateElement(element);
                }
            }
    
            private void update()
            {
                showElementPanel(model.getSelected());
            }
        });
        defaultControl = new EmptyElementPanel();
        currentControl = defaultControl;
        panels.add(defaultControl);
        panels.add(new ChoiceTextElementPanel(model));
        // scriptModel only decides whether the variable editor exists; that editor receives vars.
        if (scriptModel != null)
        {
            panels.add(new ChoiceVarElementPanel(model, vars));
        }
        
        for (ElementControl elementControl : panels)
        {
            // Each editor is a card named by getConstraint, which is the name showElementPanel
            // uses to bring it forward.
            add(elementControl.getComponent(), elementControl.getConstraint());
        }
        showElementPanel(model.getSelected());
    }

    private void showElementPanel(Element element)
    {
        LOG.entering("showElementPanel", element, System.identityHashCode(element));
        CardLayout cl = (CardLayout)(getLayout());
        // Resets to the default first, so a non-matching element never leaves the previous editor
        // in place.
        currentControl = defaultControl;
        if (element != null)
        {
            for (ElementControl elementControl : panels)
            {
                // contains compares the element's exact runtime class, so a subclass matches only
                // if it is listed itself.
                if (elementControl.getControlledElementClasses().contains(element.getClass()))
                {
                    currentControl = elementControl;
                    break;
                }
            }
        }
        // The chosen editor receives the element even when it is null, as happens with the default
        // editor.
        currentControl.setElement(element);
        cl.show(this, currentControl.getConstraint());
    }
}
