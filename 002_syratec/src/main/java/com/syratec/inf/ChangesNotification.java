package com.syratec.inf;

import com.syratec.messenger.InvocationParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects change events through a messenger interface and publishes them all at once in one
 * configuration update message.
 *
 * @param <T> the messenger interface whose calls are the events
 */
public abstract class ChangesNotification<T> {

    /**
     * A plain ArrayList, so collector calls and publish must not run on several threads at once.
     */
    private final List<InvocationParams> events = new ArrayList<InvocationParams>();
    private final T changesCollector;
    private final Long objectId;

    protected ChangesNotification(Class<T> messengerInterface, Long objectId) {
        this.changesCollector = ReflectiveEventsCollector.createEventCollector(messengerInterface, events::add);
        this.objectId = objectId;
    }

    /** Where the changes are to be reported; each call is one event. */
    public T getChangesCollector() {
        return changesCollector;
    }

    /** Sends the collected events, if any, and forgets them. */
    public void publish(String source) {
        // Nothing is sent when no change was reported.
        if (events.isEmpty()) {
            return;
        }
        ConfigUpdateUtils.publish(new ConfigUpdateMessage(source, objectId, events));
        // Cleared only after sending succeeds. If publish throws, the events remain and go out
        // with later ones on the next publish.
        events.clear();
    }
}
