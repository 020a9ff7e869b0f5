package com.syratec.sat.action;

import com.syratec.inf.interfaces.KnownException;

/**
 * Performs a bulk action on the items chosen on a page; its panel asks the user for the action's
 * parameters first.
 */
public interface ActionHandler {

    /** The id of the panel that shows the action's parameters. */
    String getUiPanelId();

    /**
     * Acts on the items the handler was made for; failures come as KnownException.
     */
    void performAction() throws KnownException;
}
