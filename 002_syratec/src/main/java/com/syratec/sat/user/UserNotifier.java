/*
 * Gathers system user update events during one request and, as a post-commit action, sends them as
 * one configuration update message to all hosts in all data centers. The event collector
 * implements the consumer interface and is built on the events list's add method, so each event it
 * receives is appended as invocation parameters. perform then hands that list to the message
 * factory.
 */
package com.syratec.sat.user;

import com.syratec.dccom.DCComProvider;
import com.syratec.inf.ReflectiveEventsCollector;
import com.syratec.inf.SystemUserConfigUpdateMessage;
import com.syratec.inf.SystemUserUpdatedEventConsumer;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.messenger.InvocationParams;
import com.syratec.sat.dccom.DCComController;
import com.syratec.sat.notifier.IPostCommitAction;
import com.google.common.collect.Lists;

import java.util.Collection;

import lombok.NonNull;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("userNotifier")
@Scope(ScopeType.EVENT)
public class UserNotifier implements IPostCommitAction {
    private final Collection<InvocationParams> events = Lists.newArrayList();
    /**
     * Must stay declared after events, because its initializer reads this.events.
     */
    private final SystemUserUpdatedEventConsumer eventCollector = ReflectiveEventsCollector.createEventCollector(SystemUserUpdatedEventConsumer.class, this.events::add);
    @In
    private DCComController dccomController;

    /**
     * The default factory labels each message with "SAT" as its source.
     */
    private MessageFactory messageFactory = eventsToSend -> new SystemUserConfigUpdateMessage("SAT", eventsToSend);

    @Override
    public void perform() throws KnownException {
        // With no events nothing is sent, so a request that changed no users sends no message.
        if (!events.isEmpty()) {
            dccomController.sendMessage(DCComProvider.DATACENTER_ALL, DCComProvider.HOST_ALL,
                    messageFactory.create(events));
        }
    }

    Collection<InvocationParams> getEvents() {
        return events;
    }

    SystemUserUpdatedEventConsumer getEventCollector() {
        return eventCollector;
    }

    interface MessageFactory {
        SystemUserConfigUpdateMessage create(@NonNull Collection<InvocationParams> eventsToSend);
    }
}
