/*
 * Replays method calls that arrive in JMS object messages on a target object. consumeMessage
 * filters by message class and by the int type property, then runs every InvocationParams found in
 * the body against the target. Failures of single calls are logged and swallowed, so one bad call
 * neither stops the rest of a batch nor makes the message count as unhandled.
 */
package com.syratec.messenger;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;

import org.apache.log4j.Logger;

/**
 * Takes object messages of one type (the int property "type") that carry recorded calls
 * ({@link InvocationParams}, alone or in a collection) and makes those calls on a target object.
 */
public class MethodMessageConsumer implements JmsMessageConsumer {

    /**
     * The message property that holds the message type.
     */
    public static final String TYPE_PROPERTY = "type";

    private static final Logger LOG = Logger.getLogger(MethodMessageConsumer.class);

    private final Object target;
    private final int messageType;

    public MethodMessageConsumer(Object target, int messageType) {
        this.target = target;
        this.messageType = messageType;
    }

    @Override
    public boolean consumeMessage(Message message) throws JMSException {
        // The existence check comes before getIntProperty, so a message without a type is declined
        // instead of being converted.
        if (!(message instanceof ObjectMessage) || !message.propertyExists(TYPE_PROPERTY)
                || message.getIntProperty(TYPE_PROPERTY) != messageType) {
            return false;
        }
        Object body = ((ObjectMessage) message).getObject();
        if (body instanceof InvocationParams) {
            invoke((InvocationParams) body);
            return true;
        }
        // Collection items that are not InvocationParams are skipped silently, and an empty
        // collection still counts as handled.
        if (body instanceof Collection) {
            for (Object item : (Collection<?>) body) {
                if (item instanceof InvocationParams) {
                    invoke((InvocationParams) item);
                }
            }
            return true;
        }
        // Any other kind of body is declined, even though the type matched.
        return false;
    }

    private void invoke(InvocationParams call) {
        try {
            call.invoke(target);
        } catch (InvocationTargetException e) {
            LOG.error("message call " + call + " failed", e.getCause());
        } catch (NoSuchMethodException | IllegalAccessException e) {
            LOG.error("message call " + call + " cannot be made", e);
        }
    }
}
