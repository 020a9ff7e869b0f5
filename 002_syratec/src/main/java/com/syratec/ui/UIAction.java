package com.syratec.ui;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Action named by a command string; a default action is the one the Enter key triggers in a
 * dialog.
 */
public abstract class UIAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    private final boolean isDefault;

    public UIAction(String command, String name) {
        this(command, name, null, false);
    }

    public UIAction(String command, String name, Icon icon) {
        this(command, name, icon, false);
    }

    public UIAction(String command, String name, boolean isDefault) {
        this(command, name, null, isDefault);
    }

    /**
     * An action that adds itself to the given list, e.g. the actions of a menu being built.
     */
    public UIAction(String command, String name, java.util.Collection<? super UIAction> addTo) {
        this(command, name, null, false);
        // This runs before any subclass constructor body, so the collection receives the action
        // before the subclass's own fields are set.
        addTo.add(this);
    }

    public UIAction(String command, String name, Icon icon, boolean isDefault) {
        // The name is used as the label of buttons and menu items built from this action.
        super(name, icon);
        // The command goes under ACTION_COMMAND_KEY, so buttons built from the action fire events
        // with this command, and getCommand reads it back from there.
        putValue(ACTION_COMMAND_KEY, command);
        this.isDefault = isDefault;
    }

    public String getCommand() {
        return (String) getValue(ACTION_COMMAND_KEY);
    }

    public boolean isDefault() {
        return isDefault;
    }
}
