/*
 * Carries a source and a collection of invocation events to ConfigUpdateMessage's constructor,
 * always passing null as its second argument.
 */
package com.syratec.inf;

import com.syratec.messenger.InvocationParams;

import java.util.Collection;

/**
 * Changes of system users, recorded through {@link SystemUserUpdatedEventConsumer}.
 */
public class SystemUserConfigUpdateMessage extends ConfigUpdateMessage {
    private static final long serialVersionUID = 1L;

    public SystemUserConfigUpdateMessage(String source, Collection<InvocationParams> events) {
        super(source, null, events);
    }
}
