package com.syratec.ui.mvc;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Model keeping its listeners; subclasses call notifyListeners after each change.
 */
public abstract class AbstractModel implements Model {

    /**
     * Copy-on-write, so a listener may add or remove listeners while it is being notified without
     * disturbing the loop.
     */
    private final List<ModelListener> listeners = new CopyOnWriteArrayList<ModelListener>();

    @Override
    public void addListener(ModelListener listener) {
        // Null and duplicate listeners are ignored, so each listener hears a change only once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(ModelListener listener) {
        listeners.remove(listener);
    }

    /**
     * The values of a model that holds a list of them; none by default.
     */
    public Collection<?> getValues() {
        return Collections.emptyList();
    }

    protected void notifyListeners() {
        for (ModelListener listener : listeners) {
            listener.changed();
        }
    }
}
