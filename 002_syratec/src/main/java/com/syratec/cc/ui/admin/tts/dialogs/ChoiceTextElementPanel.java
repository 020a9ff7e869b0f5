/*
 * Choice editor for text and say-as elements. It adds a scrolling text area below the layout that
 * MLMenuChoiceElementPanel builds. createSpecificUI receives the next free grid row, puts its
 * component there and returns the row after it. The card name "TEXT" is what ChoicePanel uses to
 * show this editor.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.tts.elements.Element;
import com.syratec.tts.elements.SayAsElement;
import com.syratec.tts.elements.TextElement;
import com.syratec.ui.UIConstants;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JScrollPane;

class ChoiceTextElementPanel
    extends MLMenuChoiceElementPanel
{
    private static final Collection<Class<? extends Element>> LIST = new ArrayList<Class<? extends Element>>();

    static
    {
        LIST.add(TextElement.class);
        LIST.add(SayAsElement.class);
    }

    //------------------------------------------------------------------------------------------------------ Instances
    ChoiceTextElementPanel(TTSScriptModel model)
    {
        super(model, Strings.TITLE_TEXT);
    }

    @Override
    protected int createSpecificUI(int row)
    {
        GridBagConstraints c = new GridBagConstraints();
        
        // Example: called with row 3, the scroll pane goes in gridy 3 and the method returns 4.
        c.gridy = row;
        c.fill = GridBagConstraints.BOTH;
        c.insets = UIConstants.BLOCK_END_INSETS;
        c.gridwidth = 2;
        c.weightx = 1;
        c.weighty = 1;
        // textArea comes from the base class. The vertical scrollbar appears only when needed, and
        // the horizontal one is never shown.
        JScrollPane sp = new JScrollPane(textArea,
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // GridBagLayout falls back to minimum sizes when space is short, so the area stays at
        // least 150 by 50 pixels.
        sp.setMinimumSize(new Dimension(150, 50));
                
        add(sp, c);
        row++;
        return row;
    }

    @Override
    public String getConstraint()
    {
        // Must differ from the names of the other cards in ChoicePanel's card layout.
        return "TEXT";
    }

    @Override
    public Collection<Class<? extends Element>> getControlledElementClasses()
    {
        // Returns a read-only view, so callers cannot change the static list.
        return Collections.unmodifiableCollection(LIST);
    }
}
