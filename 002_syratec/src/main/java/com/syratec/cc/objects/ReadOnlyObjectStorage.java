package com.syratec.cc.objects;

import com.syratec.inf.interfaces.NamedIdObject;

import java.util.Collection;
import java.util.List;

import org.apache.commons.collections15.Predicate;

/**
 * A cache of server objects of one kind, keyed by id, that can be read and watched.
 *
 * @param <T> the type of the stored objects
 */
public interface ReadOnlyObjectStorage<T extends NamedIdObject<Long>> {

    /**
     * Always the kind given when the storage was created.
     */
    ObjectType getObjectType();

    /** The object with the given id, or null. */
    T findById(Long id);

    /** The first object with the given name, or null. */
    T findByName(String name);

    /** The id of the first object with the given name, or null. */
    Long findIdByName(String name);

    /** The name of the object with the given id; the storage's none name when there is none. */
    String getName(Long id);

    /** A snapshot of the stored objects. */
    List<T> getValues();

    /** A snapshot of the stored ids. */
    Collection<Long> getIDs();

    /** The stored ids, ordered by the names of their objects. */
    List<Long> getIDsSortedByName();

    /** The names of the objects with the given ids, sorted; ids not stored are left out. */
    List<String> getNamesSortedByName(Collection<Long> ids);

    /** The stored objects that satisfy the predicate. */
    List<T> select(Predicate<? super T> predicate);

    /**
     * "? super T" lets a listener written for a supertype of the stored objects watch this
     * storage.
     */
    void addChangeListener(ObjectStorageChangeListener<? super T> listener);

    /**
     * Counterpart of addChangeListener.
     */
    void removeChangeListener(ObjectStorageChangeListener<? super T> listener);

    /** Adds a listener that the storage holds only weakly. */
    void addWeakListener(ObjectStorageChangeListener<? super T> listener);

    /**
     * Counterpart of addWeakListener.
     */
    void removeWeakListener(ObjectStorageChangeListener<? super T> listener);
}
