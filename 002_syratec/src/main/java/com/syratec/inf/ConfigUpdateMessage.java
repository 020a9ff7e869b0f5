package com.syratec.inf;

import com.syratec.messenger.InvocationParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * A message telling the servers that configuration changed: who sent it, the object it is about
 * (if any) and the recorded change events, to be replayed on the receiving side.
 */
public class ConfigUpdateMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String source;
    /**
     * Null when the message concerns no single object, as for system user changes.
     */
    private final Long objectId;
    private final Collection<InvocationParams> events;

    public ConfigUpdateMessage(String source, Long objectId, Collection<InvocationParams> events) {
        this.source = source;
        this.objectId = objectId;
        // Copied, so later changes to the caller's list do not reach the message. An example is
        // the clear() after publishing. The unmodifiable view of an ArrayList stays serializable.
        this.events = Collections.unmodifiableList(new ArrayList<InvocationParams>(events));
    }

    public String getSource() {
        return source;
    }

    public Long getObjectId() {
        return objectId;
    }

    public Collection<InvocationParams> getEvents() {
        return events;
    }
}
