package com.syratec.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Action;

/**
 * Owns a set of actions, kept by command in the order they were created; the actions are made by
 * createActions the first time they are asked for.
 */
public abstract class UIController {

    /**
     * LinkedHashMap keeps insertion order. Putting a command that is already present replaces the
     * action but keeps its original position.
     */
    private final Map<String, UIAction> actions = new LinkedHashMap<String, UIAction>();
    private boolean actionsCreated;
    /** Set once a UIControllerAction registers itself, which happens only inside createActions. */
    private boolean controllerActionRegistered;

    protected abstract void createActions();

    public void addAction(UIAction action) {
        // An action whose command is already present replaces the earlier one.
        actions.put(action.getCommand(), action);
    }

    public void removeAction(UIAction action) {
        actions.remove(action.getCommand());
    }

    public UIAction getAction(String command) {
        ensureActions();
        return actions.get(command);
    }

    public Collection<UIAction> getActions() {
        ensureActions();
        // A copy is returned, so callers may change the list without touching the controller.
        return new ArrayList<UIAction>(actions.values());
    }

    public void changeActionTitle(String command, String title) {
        UIAction action = getAction(command);
        if (action != null) {
            action.putValue(Action.NAME, title);
        }
    }

    /**
     * Runs createActions the first time the actions are needed, unless a subclass has already run
     * it itself. Actions added before then through addAction are kept, after the created ones.
     */
    private void ensureActions() {
        if (actionsCreated) {
            return;
        }
        // The flag is set before createActions runs, so getAction calls made inside createActions
        // do not start it again.
        actionsCreated = true;
        // If a UIControllerAction has already registered, createActions is taken as having run,
        // and it is not called a second time, which would make its actions twice.
        if (controllerActionRegistered) {
            return;
        }
        // Actions added earlier are set aside so the created ones come first. On a command clash
        // the created action wins, and the earlier one is dropped.
        Map<String, UIAction> addedBefore = new LinkedHashMap<String, UIAction>(actions);
        actions.clear();
        createActions();
        for (Map.Entry<String, UIAction> entry : addedBefore.entrySet()) {
            if (!actions.containsKey(entry.getKey())) {
                actions.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Action that registers with the controller it is created for.
     */
    public abstract static class UIControllerAction extends UIAction {

        private static final long serialVersionUID = 1L;

        /**
         * This constructor does not register the action; the caller must pass it to addAction.
         */
        public UIControllerAction(String command, String name) {
            super(command, name);
        }

        public UIControllerAction(String command, String name, boolean isDefault) {
            super(command, name, isDefault);
        }

        public UIControllerAction(UIController controller, String command, String name) {
            this(controller, command, name, false);
        }

        public UIControllerAction(UIController controller, String command, String name, boolean isDefault) {
            super(command, name, isDefault);
            // The flag is set before addAction, so ensureActions will not run createActions again
            // for this controller.
            controller.controllerActionRegistered = true;
            controller.addAction(this);
        }
    }
}
