package com.syratec.ui.wizard;

import com.syratec.util.Getter;

import java.util.HashMap;
import java.util.Map;

/**
 * The order of a wizard's steps: each step names its next step, either fixed or computed from
 * the wizard's model when the user moves on.
 */
public class SimpleWizardWorkflow<TModel> {

    private final TModel model;
    /**
     * One rule per step; registering a step again replaces its earlier rule.
     */
    private final Map<Object, Getter<? super TModel, ?>> steps = new HashMap<Object, Getter<? super TModel, ?>>();

    public SimpleWizardWorkflow(TModel model) {
        this.model = model;
    }

    public TModel getModel() {
        return model;
    }

    public void registerStaticStep(Object from, final Object next) {
        // The next step is fixed here; the model is not read.
        steps.put(from, new Getter<TModel, Object>() {
            @Override
            public Object get(TModel m) {
                return next;
            }
        });
    }

    public void registerDynamicStep(Object from, Getter<? super TModel, ?> next) {
        steps.put(from, next);
    }

    /**
     * The step after the given one: an identifier, or WizardPanelDescriptor.FINISH when there is
     * none.
     */
    public Object getNext(Object current) {
        // A step without a rule and a rule that yields null both end the wizard.
        Getter<? super TModel, ?> getter = steps.get(current);
        if (getter == null) {
            return WizardPanelDescriptor.FINISH;
        }
        Object next = getter.get(model);
        return next != null ? next : WizardPanelDescriptor.FINISH;
    }
}
