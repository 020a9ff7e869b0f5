package com.syratec.sat.freedom;

import java.util.Collection;

/**
 * Set of data that should be processed by corresponding actionHandler
 *
 * @param <TLocal> entity class that correspond to collection of long {@link #itemsIds}
 */
@lombok.Data
public class ActionData<TLocal> {
    /**
     * Handler that processes the entities whose ids are listed in itemsIds.
     */
    private final FreedomActionHandler<TLocal> actionHandler;
    private final Collection<Long> itemsIds;

    /**
     * Not set at construction; filled in once the handler has run.
     */
    private ActionResult actionResult;

    public ActionData(FreedomActionHandler<TLocal> actionHandler, Collection<Long> itemsIds) {
        this.actionHandler = actionHandler;
        this.itemsIds = itemsIds;
    }
}
