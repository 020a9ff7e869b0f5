/*
 * Flattens the element tree depth-first into list rows, starting from the model's root. Each
 * element gets a row, then its items recursively, then a closing row for paired tags.
 */
package com.syratec.cc.ui.admin.vivr.textbuilder;

import com.syratec.util.Logger;
import com.syratec.vivr.elements.Element;

import java.util.Collection;

import javax.swing.DefaultListModel;

import org.apache.log4j.Level;

class ScriptPanelListModel extends DefaultListModel
{
    private static final Logger LOG = new Logger(ScriptPanelListModel.class);
    public ScriptPanelListModel(TextBuilderModel model)
    {
        LOG.entering(Level.ALL, "<init>", new Object[]{model});
        addElement(model.getRoot());
    }

    private void addElement(Element element)
    {
        LOG.entering(Level.ALL, "addTTSElement", new Object[] {element});
        ListElement listElement = new ListElement(element);
        // Passing a ListElement selects DefaultListModel's addElement(Object) rather than this
        // private overload, so there is no recursion here.
        addElement(listElement);

        Collection<Element> items = element.getItems();
        for (Element el : items)
        {
            addElement(el);
        }
        if(ListElement.isPairedTag(element))
        {
            // The closing row is built from the opening row, so both point to the same element.
            addElement(new ListElement(listElement));
        }
    }
}
