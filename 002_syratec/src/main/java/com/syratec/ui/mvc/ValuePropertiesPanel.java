/*
 * Keeps a panel in step with a dialog model's value. It shows an editor chosen for the value's
 * runtime class, or the empty component while the value is null. The constructor registers the
 * panel as a listener and calls changed once, so the first value is shown before any event
 * arrives. On each change a new controller is built only when there is no controller or the class
 * differs. Otherwise the existing controller gets the new value and refreshes its component.
 */
package com.syratec.ui.mvc;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * Panel showing the editor that fits the current value of a dialog model; the editor is replaced
 * when the value changes to another class.
 */
public abstract class ValuePropertiesPanel<T> extends JPanel implements ModelListener {

    private static final long serialVersionUID = 1L;

    private final AbstractMultiUsableValueDialogModel<T> model;
    private final Component emptyComponent;
    private ValuePropertiesController<T> controller;
    private Class<?> valueClass;

    protected ValuePropertiesPanel(AbstractMultiUsableValueDialogModel<T> model) {
        this(model, new JPanel());
    }

    protected ValuePropertiesPanel(AbstractMultiUsableValueDialogModel<T> model, Component emptyComponent) {
        super(new BorderLayout());
        this.model = model;
        this.emptyComponent = emptyComponent;
        model.addListener(this);
        changed();
    }

    public AbstractMultiUsableValueDialogModel<T> getModel() {
        return model;
    }

    @Override
    public void changed() {
        T value = model.getValue();
        Class<?> newClass = value == null ? null : value.getClass();
        // A null value that follows a null value still takes this branch, because the controller
        // stays null, so the empty component is added again.
        if (controller == null || newClass != valueClass) {
            valueClass = newClass;
            removeAll();
            if (value == null) {
                controller = null;
                add(emptyComponent, BorderLayout.CENTER);
            } else {
                controller = createValuePropertiesController(value, model);
                controller.setValue(value);
                add(controller.getComponent(), BorderLayout.CENTER);
            }
            revalidate();
            repaint();
        } else {
            controller.setValue(value);
            controller.updateComponent();
        }
    }

    protected abstract ValuePropertiesController<T> createValuePropertiesController(T value,
            AbstractMultiUsableValueDialogModel<T> model);
}
