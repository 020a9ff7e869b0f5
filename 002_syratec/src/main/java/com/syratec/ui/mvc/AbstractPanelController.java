package com.syratec.ui.mvc;

import javax.swing.JPanel;

/**
 * Controller of a panel showing a model; the panel is refreshed through update whenever the model
 * changes.
 */
public abstract class AbstractPanelController<TModel> {

    private TModel model;
    private JPanel panel;
    private final ModelListener modelListener = new ModelListener() {
        @Override
        public void changed() {
            // Changes that come before the panel exists have nothing to refresh yet.
            if (panel != null) {
                update();
            }
        }
    };

    protected AbstractPanelController(TModel model) {
        // Hooks the listener now, but updates only start once setPanel has supplied a panel.
        setModel(model);
    }

    public TModel getModel() {
        return model;
    }

    protected void setModel(TModel model) {
        // The old model is unhooked first, so a replaced model no longer triggers updates; on the
        // call from the constructor the field is still null.
        if (this.model instanceof Model) {
            ((Model) this.model).removeListener(modelListener);
        }
        this.model = model;
        // A model that is not a Model is kept but never listened to.
        if (model instanceof Model) {
            ((Model) model).addListener(modelListener);
        }
    }

    public JPanel getPanel() {
        return panel;
    }

    protected void setPanel(JPanel panel) {
        this.panel = panel;
    }

    /**
     * Passes the exception to the first of this panel's handlers that takes it.
     */
    protected void handle(ModelException e) {
        ExceptionHandler.dispatch(getHandlers(), e);
    }

    protected abstract void update();

    public abstract ExceptionHandler[] getHandlers();
}
