package com.syratec.sat.freedom;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.IEntity;

/**
 * An action on entities of the configuration service (e.g. enabling cluster members), performed
 * on each chosen entity in turn.
 *
 * @param <L> the local (entity) interface
 */
public abstract class FreedomActionHandler<L> {

    private final String actionName;
    private final IEntity<?, L, Long> entity;

    /**
     * entity is used to find each chosen id before perform is called on the result.
     */
    protected FreedomActionHandler(String actionName, IEntity<?, L, Long> entity) {
        this.actionName = actionName;
        this.entity = entity;
    }

    public String getActionName() {
        return actionName;
    }

    public IEntity<?, L, Long> getEntity() {
        return entity;
    }

    /**
     * Performs the action on one entity.
     *
     * @return false when the entity was left as it was (the action does not apply to it)
     */
    public abstract boolean perform(L local) throws KnownException;
}
