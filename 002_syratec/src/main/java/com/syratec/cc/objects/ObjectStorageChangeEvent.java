package com.syratec.cc.objects;

import com.syratec.cc.interfaces.RoledId;
import com.syratec.inf.interfaces.NamedIdObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EventObject;

/**
 * A change of an object storage: the objects that were updated, or the ids that were removed.
 *
 * @param <T> the type of the stored objects
 */
public class ObjectStorageChangeEvent<T> extends EventObject {
    private static final long serialVersionUID = 1L;

    /** What happened to the objects. */
    public enum Action {
        /** Objects were added or replaced. */
        UPDATE,
        /** Objects were removed. */
        REMOVE,
        /** The storage was emptied. */
        CLEAR
    }

    private final Action action;
    private final Collection<Long> ids;
    private final Collection<T> values;
    private final RoledId user;

    public ObjectStorageChangeEvent(ReadOnlyObjectStorage<?> source, Action action, Collection<Long> ids,
                                    Collection<T> values, RoledId user) {
        super(source);
        this.action = action;
        // Both collections are copied and wrapped read-only. A caller can therefore pass the
        // storage's live key set and values and then clear the map. Null ids or values throw here.
        this.ids = Collections.unmodifiableList(new ArrayList<Long>(ids));
        this.values = Collections.unmodifiableList(new ArrayList<T>(values));
        this.user = user;
    }

    @Override
    public ReadOnlyObjectStorage<?> getSource() {
        // The cast holds because the only constructor takes a ReadOnlyObjectStorage as source.
        return (ReadOnlyObjectStorage<?>) super.getSource();
    }

    public Action getAction() {
        return action;
    }

    /** The ids of the objects concerned. */
    public Collection<Long> getIds() {
        return ids;
    }

    /** The updated objects (empty for removals), or the removed ones where the storage had them. */
    public Collection<T> getValues() {
        return values;
    }

    /** The user whose action caused the change, or null when unknown. */
    public RoledId getUser() {
        return user;
    }

    /** The object of this event with the given id, or null. */
    public T findById(Long id) {
        for (T value : values) {
            // Only NamedIdObject values can match, and a null id always gives null.
            if (value instanceof NamedIdObject && id != null && id.equals(((NamedIdObject<?>) value).getId())) {
                return value;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Lists the action and the ids but not the values.
        return getClass().getSimpleName() + "[" + action + ", ids=" + ids + "]";
    }
}
