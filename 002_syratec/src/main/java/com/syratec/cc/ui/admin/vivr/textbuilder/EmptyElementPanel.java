/*
 * Editor card with no inputs: below the title and separator, an empty panel takes the remaining
 * space. The card claims whichever element classes its caller passes in.
 */
package com.syratec.cc.ui.admin.vivr.textbuilder;

import com.syratec.vivr.elements.Element;

import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.JPanel;

class EmptyElementPanel extends ElementPanelBase<Element> {

    private final Collection<Class<? extends Element>> list = new ArrayList<Class<? extends Element>>();

    /**
     * The classes are copied into this panel's own list. Passing none makes the card claim
     * nothing, so ElementPanel can show it only as the fallback.
     */
    EmptyElementPanel(TextBuilderModel model, String title, Class<? extends Element>... elementClasses) {
        super(model, title);
        list.addAll(Arrays.asList(elementClasses));
    }

    public Collection<Class<? extends Element>> getControlledElementClasses() {
        return list;
    }

    @Override
    protected void doCreatePanel(GridBagConstraints c) {
        c.weighty = 1d;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.BOTH;
        add(new JPanel(), c);
    }
}
