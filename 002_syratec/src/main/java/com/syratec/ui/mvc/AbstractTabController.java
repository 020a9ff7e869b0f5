package com.syratec.ui.mvc;

import java.awt.event.WindowListener;

/**
 * Controller of one tab of a tabbed dialog over the dialog's model.
 */
public abstract class AbstractTabController<TModel> extends AbstractPanelController<TModel>
        implements TabController {

    private final String title;

    protected AbstractTabController(String title, TModel model) {
        super(model);
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Whether the tab is shown; a disabled tab is greyed out in the dialog.
     */
    public boolean isEnabled() {
        // Read when the tab is added and again on every dialog update, so the result may depend on
        // the model.
        return true;
    }

    /**
     * Called before the dialog saves the model, to move pending edits into it.
     */
    public void beforeSave() {
    }

    /**
     * Whether the dialog may close now; a tab may ask the user first.
     */
    public boolean canClose() {
        return true;
    }

    public void close() {
    }

    /**
     * A listener the dialog adds to its window, or null.
     */
    public WindowListener getWindowListener() {
        // The tabbed dialog adds a non-null listener to its window when the tab is added.
        return null;
    }

    public void subscribe() {
    }

    public void unsubscribe() {
    }
}
