package com.syratec.cc.objects;

import com.syratec.cc.interfaces.RoledId;
import com.syratec.inf.interfaces.NamedIdObject;

import java.util.Collection;

/**
 * A cache of server objects of one kind that can also be changed.
 *
 * @param <T> the type of the stored objects
 */
public interface ObjectStorage<T extends NamedIdObject<Long>> extends ReadOnlyObjectStorage<T> {

    /** Replaces the whole content with the given objects. */
    void init(Collection<? extends T> values);

    /** Adds or replaces one object. */
    void update(T value);

    /** Adds or replaces objects. */
    void update(Collection<? extends T> values);

    /** Removes one object; user is who removed it, or null. */
    void remove(Long id, RoledId user);

    /** Removes objects; user is who removed them, or null. */
    void remove(Collection<Long> ids, RoledId user);

    /**
     * Removes all objects; unlike remove, it takes no user.
     */
    void clear();
}
