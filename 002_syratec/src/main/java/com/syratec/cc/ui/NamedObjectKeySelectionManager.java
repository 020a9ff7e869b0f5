/*
 * Picks the index of the next item after the current selection whose name starts with the typed
 * character, ignoring case and wrapping round. Named objects supply their name through getName,
 * and other items through toString.
 */
package com.syratec.cc.ui;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

import com.syratec.inf.interfaces.NamedObject;

/**
 * Lets a combo box of named objects select the next item whose name starts with the typed key.
 */
public class NamedObjectKeySelectionManager implements JComboBox.KeySelectionManager {

    @Override
    public int selectionForKey(char key, ComboBoxModel<?> model) {
        char typed = Character.toLowerCase(key);
        int size = model.getSize();
        // The search starts just after the selected item, or at 0 when nothing is selected or it
        // isn't found. Example: size 4 with the selection at 3 gives start 4, so indexes 0, 1, 2,
        // 3 are tried in that order.
        int start = 0;
        Object selected = model.getSelectedItem();
        if (selected != null) {
            for (int i = 0; i < size; i++) {
                if (selected.equals(model.getElementAt(i))) {
                    start = i + 1;
                    break;
                }
            }
        }
        for (int n = 0; n < size; n++) {
            int i = (start + n) % size;
            String name = nameOf(model.getElementAt(i));
            if (!name.isEmpty() && Character.toLowerCase(name.charAt(0)) == typed) {
                return i;
            }
        }
        // No match gives -1, and so does an empty model, where the loop never runs.
        return -1;
    }

    private static String nameOf(Object item) {
        if (item instanceof NamedObject) {
            String name = ((NamedObject) item).getName();
            return name == null ? "" : name;
        }
        return item == null ? "" : item.toString();
    }
}
