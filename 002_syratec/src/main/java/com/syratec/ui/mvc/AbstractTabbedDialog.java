/*
 * Builds a tabbed dialog from tab controllers that createTabControllers registers through
 * addTabController, each adding its panel as a tab. Model changes re-sync each tab's enabled
 * state; a save first lets every tab push its pending edits, and a failure selects the tab of the
 * first handler that claims it. Disposal closes the controllers once.
 */
package com.syratec.ui.mvc;

import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;

/**
 * Model dialog with one tab per tab controller; a save failure selects the tab whose handler
 * takes it.
 */
public abstract class AbstractTabbedDialog<TModel> extends AbstractDialog<TModel> {

    private static final long serialVersionUID = 1L;

    /**
     * Registration order, which is also the tab order and the order in which handle searches for a
     * handler.
     */
    private final List<AbstractTabController<?>> tabControllers = new ArrayList<AbstractTabController<?>>();
    private JTabbedPane tabbedPane;
    private boolean tabsClosed;

    protected AbstractTabbedDialog(Dialog owner, String title, TModel model) {
        super(owner, title, model);
    }

    protected AbstractTabbedDialog(Frame owner, String title, TModel model) {
        super(owner, title, model);
    }

    protected AbstractTabbedDialog(Window owner, String title, TModel model) {
        super(owner, title, model);
    }

    public JTabbedPane getTabbedPane() {
        // Created on first use, so addTabController works even when called before
        // createContentsComponent.
        if (tabbedPane == null) {
            tabbedPane = UIUtils.createTabbedPane();
        }
        return tabbedPane;
    }

    protected List<AbstractTabController<?>> getTabControllers() {
        return tabControllers;
    }

    protected void addTabController(AbstractTabController<?> controller) {
        tabControllers.add(controller);
        getTabbedPane().addTab(controller.getTitle(), controller.getPanel());
        // The tab just added is the last one, at index getTabCount() - 1.
        getTabbedPane().setEnabledAt(getTabbedPane().getTabCount() - 1, controller.isEnabled());
        WindowListener listener = controller.getWindowListener();
        if (listener != null) {
            addWindowListener(listener);
        }
    }

    @Override
    protected Component createContentsComponent() {
        createTabControllers();
        return getTabbedPane();
    }

    protected abstract void createTabControllers();

    /**
     * Keeps each tab's enabled state in step with the model.
     */
    @Override
    protected void update() {
        for (AbstractTabController<?> controller : tabControllers) {
            // A panel that is not in the pane gives -1 and is skipped.
            int index = getTabbedPane().indexOfComponent(controller.getPanel());
            if (index >= 0) {
                getTabbedPane().setEnabledAt(index, controller.isEnabled());
            }
        }
    }

    @Override
    protected boolean saveDialog() {
        // Every tab moves its pending edits into the model before super.saveDialog saves it;
        // otherwise those edits would not be saved.
        for (AbstractTabController<?> controller : tabControllers) {
            controller.beforeSave();
        }
        return super.saveDialog();
    }

    /**
     * Selects the tab whose handler takes the exception and lets that handler show it.
     */
    @Override
    protected void handle(ModelException e) {
        for (AbstractTabController<?> controller : tabControllers) {
            ExceptionHandler[] handlers = controller.getHandlers();
            if (handlers == null) {
                continue;
            }
            for (ExceptionHandler handler : handlers) {
                if (handler != null && handler.doesHandle(e)) {
                    // The first handler found, tab by tab, wins; its tab is selected before it
                    // runs, so the component it focuses is showing. If no handler claims the
                    // exception, nothing is selected and the warning still follows.
                    int index = getTabbedPane().indexOfComponent(controller.getPanel());
                    if (index >= 0) {
                        getTabbedPane().setSelectedIndex(index);
                    }
                    handler.handle(e);
                    return;
                }
            }
        }
    }

    /**
     * Closes the tabs once, then the dialog.
     */
    @Override
    public void dispose() {
        if (!tabsClosed) {
            // Set before the loop, so a dispose reached again, even from a controller's close,
            // does not close any tab twice.
            tabsClosed = true;
            for (AbstractTabController<?> controller : tabControllers) {
                controller.close();
            }
        }
        super.dispose();
    }

    public void changeActionTitle(String command, String title) {
        getButtonController().changeActionTitle(command, title);
    }

    public void removeAction(UIController.UIControllerAction action) {
        getButtonController().removeAction(action);
    }
}
