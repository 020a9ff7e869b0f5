package com.syratec.cc.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.DefaultListModel;

/**
 * List model of value objects, filled from a collection and read back as a list.
 */
public class NamedValueListModel<T> extends DefaultListModel<T> {

    public NamedValueListModel() {
    }

    public NamedValueListModel(Collection<? extends T> values) {
        // Each element is added one at a time, so each one fires its own added event.
        addElements(values);
    }

    public void addElements(Collection<? extends T> values) {
        for (T value : values) {
            addElement(value);
        }
    }

    /**
     * A copy of the elements; later changes to the model do not affect it.
     */
    public List<T> getElements() {
        List<T> result = new ArrayList<T>(getSize());
        for (int i = 0; i < getSize(); i++) {
            result.add(getElementAt(i));
        }
        return result;
    }
}
