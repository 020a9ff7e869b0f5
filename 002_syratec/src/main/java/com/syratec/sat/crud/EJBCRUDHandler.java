package com.syratec.sat.crud;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.IEntity;

import java.util.function.Function;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.RemoveException;

/**
 * A CRUD handler over the entities of a local home: items are read from the entity of their id,
 * and subclasses fill the entity from an item.
 *
 * @param <H> the local home
 * @param <L> the local (entity) interface
 * @param <T> the item
 * @param <K> the id type
 */
public abstract class EJBCRUDHandler<H, L, T extends CRUDItem<K>, K> implements CRUDHandler<T, K> {

    private final IEntity<H, L, K> entity;
    private final Function<L, T> itemFactory;

    protected EJBCRUDHandler(IEntity<H, L, K> entity, Function<L, T> itemFactory) {
        this.entity = entity;
        this.itemFactory = itemFactory;
    }

    protected IEntity<H, L, K> getEntity() {
        return entity;
    }

    protected H getLocalHome() {
        return entity.getHome();
    }

    @Override
    public K create(T item) throws KnownException {
        try {
            // A KnownException from doCreate passes through unchanged. Only CreateException is
            // reworded.
            return doCreate(item);
        } catch (CreateException e) {
            throw new KnownException("Cannot create " + entity.getObjectType() + ": " + e.getMessage(), e);
        }
    }

    @Override
    public T read(K id) throws KnownException {
        return itemFactory.apply(find(id));
    }

    /** Fills the entity of the item's id from the item, then tells {@link #afterUpdate}. */
    @Override
    public T update(T item) throws KnownException {
        // The item's id must refer to a stored entity, since find fails otherwise.
        L local = find(item.getId());
        // The item is built from the entity's current state, so the before-copy must be taken
        // ahead of doUpdate.
        T before = itemFactory.apply(local);
        doUpdate(local, item);
        T after = itemFactory.apply(local);
        afterUpdate(before, after);
        // Returns the item rebuilt from the entity, not the one passed in.
        return after;
    }

    @Override
    public T delete(K id) throws KnownException {
        L local = find(id);
        // The item is built before removal, because the entity can't be read once removed.
        T item = itemFactory.apply(local);
        doDelete(local);
        return item;
    }

    protected L find(K id) throws DBObjectNotFoundException {
        // entity.find declares DBObjectNotFoundException for an id with no entity.
        return entity.find(id);
    }

    /** Creates the entity of a new item; returns its id. */
    protected abstract K doCreate(T item) throws CreateException, KnownException;

    protected abstract void doUpdate(L local, T item) throws KnownException;

    /** Removes the entity. */
    protected void doDelete(L local) throws KnownException {
        try {
            ((EJBLocalObject) local).remove();
        } catch (RemoveException e) {
            // The local must be an EJBLocalObject. A RemoveException becomes a KnownException
            // naming the object type.
            throw new KnownException("Cannot delete " + entity.getObjectType() + ": " + e.getMessage(), e);
        }
    }

    /** Called after an update with the item as it was and as it is now; does nothing here. */
    public void afterUpdate(T itemBeforeUpdate, T itemAfterUpdate) throws KnownException {
    }
}
