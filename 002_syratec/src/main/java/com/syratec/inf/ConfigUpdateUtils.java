package com.syratec.inf;

import com.syratec.messenger.InvocationParams;

import java.util.ArrayList;
import java.util.Collection;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.Topic;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Sends configuration update messages to the servers, on the configuration update topic.
 */
public final class ConfigUpdateUtils {

    /** JNDI name of the JMS connection factory. */
    public static final String CONNECTION_FACTORY = "java:/ConnectionFactory";
    /** JNDI name of the topic the servers listen to for configuration changes. */
    public static final String CONFIG_UPDATE_TOPIC = "topic/ConfigUpdate";

    private ConfigUpdateUtils() {
    }

    /** Tells the servers of the domains to reload their configuration. */
    public static void syncDomainsConfig(String source, Long... domainIds) {
        // One message per domain, each carrying that domain id. An empty argument list sends
        // nothing.
        for (Long domainId : domainIds) {
            Collection<InvocationParams> events = new ArrayList<InvocationParams>();
            events.add(new InvocationParams("syncDomainConfig", new Object[] {domainId}));
            publish(new ConfigUpdateMessage(source, domainId, events));
        }
    }

    /** Sends the message on the configuration update topic. */
    public static void publish(ConfigUpdateMessage message) {
        try {
            // Context and connection are opened anew for every message; nothing is kept between
            // calls.
            InitialContext context = new InitialContext();
            try {
                ConnectionFactory factory = (ConnectionFactory) context.lookup(CONNECTION_FACTORY);
                Topic topic = (Topic) context.lookup(CONFIG_UPDATE_TOPIC);
                // Closing the connection also closes its session and producer.
                try (Connection connection = factory.createConnection()) {
                    // Non-transacted, so the message goes out on send() with no commit step.
                    Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
                    session.createProducer(topic).send(session.createObjectMessage(message));
                }
            } finally {
                // The context is closed even when a lookup or the send fails.
                context.close();
            }
        } catch (NamingException | JMSException e) {
            // Naming and JMS failures reach callers unchecked, with the original exception as
            // cause.
            throw new IllegalStateException("Can not send the configuration update from " + message.getSource(), e);
        }
    }
}
