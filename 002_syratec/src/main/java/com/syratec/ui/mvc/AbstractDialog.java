package com.syratec.ui.mvc;

import com.syratec.ui.Five9Dialog2;
import com.syratec.ui.Five9OptionPane;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

/**
 * Dialog over a model: it is refreshed through update whenever the model changes, and saving it
 * saves the model.
 */
public abstract class AbstractDialog<TModel> extends Five9Dialog2 {

    private static final long serialVersionUID = 1L;

    private final TModel model;
    private final ModelListener modelListener = new ModelListener() {
        @Override
        public void changed() {
            update();
        }
    };
    /**
     * Set only while the listener is registered, so a second init does not add it twice and
     * dispose removes it only once.
     */
    private boolean listening;

    protected AbstractDialog(Dialog owner, String title, TModel model) {
        super(owner, title);
        this.model = model;
    }

    protected AbstractDialog(Frame owner, String title, TModel model) {
        super(owner, title);
        this.model = model;
    }

    protected AbstractDialog(Window owner, String title, TModel model) {
        super(owner, title);
        this.model = model;
    }

    public TModel getModel() {
        return model;
    }

    /**
     * Builds the dialog and starts following the model.
     */
    @Override
    protected void init() {
        super.init();
        // Models that are not a Model are not followed, and update is then never called from here.
        if (!listening && model instanceof Model) {
            ((Model) model).addListener(modelListener);
            listening = true;
        }
    }

    @Override
    public void dispose() {
        if (listening) {
            ((Model) model).removeListener(modelListener);
            listening = false;
        }
        super.dispose();
    }

    /**
     * Saves the model; a failure is passed to handle, then shown, and keeps the dialog open.
     */
    @Override
    protected boolean saveDialog() {
        try {
            saveModel();
            return true;
        } catch (ModelException e) {
            // The subclass handles the failure before the warning is shown.
            handle(e);
            showSaveError(e);
            // false keeps the dialog open for another try.
            return false;
        }
    }

    /**
     * Shows why the save failed, as a modal warning over the dialog.
     */
    protected void showSaveError(ModelException e) {
        Five9OptionPane.showWarningDialog(this, getErrorMessage(e), true);
    }

    protected void saveModel() throws ModelException {
        // A model that is not a DialogModel saves nothing, and the save counts as successful.
        if (model instanceof DialogModel) {
            ((DialogModel) model).save();
        }
    }

    /**
     * What the warning about a failed save shows: by default the exception's message.
     */
    protected Object getErrorMessage(ModelException e) {
        return e.getMessage();
    }

    protected abstract void update();

    protected abstract void handle(ModelException e);
}
