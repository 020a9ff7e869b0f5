package com.syratec.ui.mvc;

import java.awt.Component;

/**
 * Editor of the properties of one value; the component is built on first use and refreshed from
 * the value by updateComponent.
 */
public abstract class ValuePropertiesController<T> {

    private T value;
    private Component component;

    public T getValue() {
        return value;
    }

    /**
     * Does not refresh the component; updateComponent has to be called afterwards.
     */
    public void setValue(T value) {
        this.value = value;
    }

    public Component getComponent() {
        if (component == null) {
            // Built once, on the first request, and reused after that.
            component = createComponent();
        }
        return component;
    }

    protected abstract Component createComponent();

    protected abstract void updateComponent();
}
