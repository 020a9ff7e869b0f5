package com.syratec.sat;

import com.syratec.inf.interfaces.IdObject;

import java.util.Objects;
import java.util.Optional;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

/**
 * Finds another stored entity that an item would duplicate: the lookup finds the entity with the
 * item's unique values, and it is a duplicate unless it is the item's own entity.
 *
 * @param <L> the local (entity) interface
 * @param <T> the item
 * @param <K> the id type
 */
public class DuplicateItemFinder<L extends IdObject<K>, T extends IdObject<K>, K> {

    private final IEntity<?, L, K> entity;
    private final Lookup<L, T> lookup;

    public <H> DuplicateItemFinder(IEntity<H, L, K> entity, DuplicateLookup<H, L, T> lookup) {
        this.entity = entity;
        // getHome runs inside the lambda, so each search asks for the home anew, not once at
        // construction.
        this.lookup = item -> lookup.find(entity.getHome(), item);
    }

    public Optional<L> findDuplicate(T item) {
        try {
            L found = lookup.find(item);
            // Finding the item's own entity is no duplicate, as when an item is saved with its
            // unique values unchanged.
            if (found == null || Objects.equals(found.getId(), item.getId())) {
                return Optional.empty();
            }
            return Optional.of(found);
        } catch (ObjectNotFoundException e) {
            return Optional.empty();
        } catch (FinderException e) {
            // Any other finder failure is turned unchecked, naming the entity type.
            throw new IllegalStateException("cannot look for a duplicate " + entity.getObjectType(), e);
        }
    }

    /** Finds the entity with the item's unique values; fails with ObjectNotFoundException when none. */
    @FunctionalInterface
    public interface DuplicateLookup<H, L, T> {
        L find(H home, T item) throws FinderException;
    }

    private interface Lookup<L, T> {
        L find(T item) throws FinderException;
    }
}
