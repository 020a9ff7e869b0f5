package com.syratec.sat.dccom;

import java.io.Serializable;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.Topic;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Sends messages to the servers of data centers over the inter-data-center topic; a message is
 * addressed to a data center and a host by name, either of which may be the wildcard of
 * {@link com.syratec.dccom.DCComProvider}.
 */
@Name("dccomController")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class DCComController {

    /** The JNDI names of the connection factory and of the topic. */
    public static final String CONNECTION_FACTORY = "java:/JmsXA";
    public static final String TOPIC = "topic/DCComTopic";

    /** The message properties that carry the address. */
    public static final String PROPERTY_DATA_CENTER = "dataCenter";
    public static final String PROPERTY_HOST = "host";

    /** Sends the message; failures are thrown unchecked. */
    public void sendMessage(String dataCenter, String host, Serializable message) {
        try {
            // A new naming context is used for each message. Each resource is closed in its own
            // finally, the connection before the context, even when sending fails.
            InitialContext context = new InitialContext();
            try {
                ConnectionFactory factory = (ConnectionFactory) context.lookup(CONNECTION_FACTORY);
                Topic topic = (Topic) context.lookup(TOPIC);
                Connection connection = factory.createConnection();
                try {
                    // The session is not transacted and acknowledges automatically. Closing the
                    // connection also closes this session and its producer.
                    Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
                    MessageProducer producer = session.createProducer(topic);
                    ObjectMessage jmsMessage = session.createObjectMessage(message);
                    // The address is carried as two string properties beside the body; either one
                    // may be the wildcard.
                    jmsMessage.setStringProperty(PROPERTY_DATA_CENTER, dataCenter);
                    jmsMessage.setStringProperty(PROPERTY_HOST, host);
                    producer.send(jmsMessage);
                } finally {
                    connection.close();
                }
            } finally {
                context.close();
            }
        } catch (NamingException | JMSException e) {
            throw new IllegalStateException("cannot send " + message + " to " + dataCenter + "/" + host, e);
        }
    }
}
