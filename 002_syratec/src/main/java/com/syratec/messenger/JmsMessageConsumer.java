package com.syratec.messenger;

import javax.jms.JMSException;
import javax.jms.Message;

/**
 * Handles JMS messages of the kinds it knows.
 */
public interface JmsMessageConsumer {

    /**
     * @return false when the message is not of a kind this consumer handles
     */
    boolean consumeMessage(Message message) throws JMSException;
}
