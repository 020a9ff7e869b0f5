package com.syratec.ui;

import com.syratec.util.Getter;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * Key selection for combo boxes whose items are shown through a getter: typing a letter selects
 * the next item whose shown text starts with it.
 */
public class GettingKeySelectionManager<T> implements JComboBox.KeySelectionManager {

    private final Getter<T, String> getter;

    public GettingKeySelectionManager(Getter<T, String> getter) {
        this.getter = getter;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public int selectionForKey(char key, ComboBoxModel model) {
        char wanted = Character.toLowerCase(key);
        int size = model.getSize();
        // The search starts just after the selected item, matched by identity, so repeated presses
        // step through items sharing a first letter; with no selection it starts at 0.
        int start = 0;
        Object selected = model.getSelectedItem();
        for (int i = 0; i < size; i++) {
            if (model.getElementAt(i) == selected) {
                start = i + 1;
                break;
            }
        }
        for (int n = 0; n < size; n++) {
            // Wraps round the model: e.g. size 5 and start 3 try 3, 4, 0, 1, 2.
            int i = (start + n) % size;
            Object item = model.getElementAt(i);
            String text = item == null ? null : getter.get((T) item);
            if (text != null && !text.isEmpty() && Character.toLowerCase(text.charAt(0)) == wanted) {
                return i;
            }
        }
        // No item starts with the key, or the model is empty.
        return -1;
    }
}
