package com.syratec.ws.web2campaign;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.jboss.logging.Logger;

/**
 * Tells a domain's server over JMS that Web2Campaign added or updated a record, so it can dial it.
 * Keeps one connection per JMS host; connections older than
 * {@link W2CProperties#JMS_CONNECTION_LIFE_TRESHOLD_MIN} minutes are closed by a periodic cleanup.
 */
public class MessageHandler {
    private static final Logger log = Logger.getLogger(MessageHandler.class);

    /** JNDI names on the JMS host. */
    static final String CONNECTION_FACTORY = "ConnectionFactory";
    static final String DESTINATION = "topic/Web2Campaign";

    /**
     * There is one entry per host string, as given by the caller.
     */
    private final Map<String, HostConnection> connections = new ConcurrentHashMap<>();
    private Timer cleanupTimer;

    public void init() {
        // The timer thread is a daemon, so it does not keep the JVM alive. The first run comes
        // after one period and then repeats every JMS_CLEANUP_TASK_RATE milliseconds.
        cleanupTimer = new Timer("W2CJmsConnectionCleanup", true);
        cleanupTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                closeOldConnections();
            }
        }, W2CProperties.JMS_CLEANUP_TASK_RATE, W2CProperties.JMS_CLEANUP_TASK_RATE);
    }

    /**
     * Sends the record notice to the host; false when it could not be sent (the connection is then
     * dropped, so the next message connects anew).
     */
    public boolean sendMessage(String jmsHost, MessageInfo msg) {
        try {
            HostConnection connection = connections.get(jmsHost);
            if (connection == null) {
                connection = new HostConnection(jmsHost);
                connections.put(jmsHost, connection);
            }
            connection.send(msg);
            return true;
        } catch (NamingException | JMSException e) {
            log.error("Failed to notify the domain " + msg.domainId + " through JMS host " + jmsHost, e);
            // The connection is dropped so the next message to this host opens a new one instead
            // of reusing a broken session.
            HostConnection broken = connections.remove(jmsHost);
            if (broken != null) {
                broken.close();
            }
            return false;
        }
    }

    public void cleanUp() {
        // Cancelling stops further cleanup runs before the connections are closed. A run already
        // in progress is not interrupted.
        if (cleanupTimer != null) {
            cleanupTimer.cancel();
        }
        for (String host : connections.keySet()) {
            HostConnection connection = connections.remove(host);
            if (connection != null) {
                connection.close();
            }
        }
    }

    private void closeOldConnections() {
        long minAge = TimeUnit.MINUTES.toMillis(W2CProperties.JMS_CONNECTION_LIFE_TRESHOLD_MIN);
        for (Map.Entry<String, HostConnection> entry : connections.entrySet()) {
            // Age counts from creation, not last use, so busy connections are replaced too. The
            // two-argument remove closes only the connection that is still mapped, not one put in
            // its place meanwhile.
            if (System.currentTimeMillis() - entry.getValue().createdAt >= minAge
                    && connections.remove(entry.getKey(), entry.getValue())) {
                entry.getValue().close();
            }
        }
    }

    /**
     * What was done for one Web2Campaign request: the record's ids, whether it was added or updated,
     * and when it should be called.
     */
    public static final class MessageInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public final long domainId;
        public final long domainHostId;
        public final long list;
        public final long crm;
        public final boolean callASAP;
        public final boolean crmUpdated;
        public final boolean listUpdated;
        public final long timeToCall;
        public final boolean crmFound;
        /** The record was newly put into the list (not only found there). */
        public final boolean insertedNew;

        public MessageInfo(long domainId, long domainHostId, long list, long crm, boolean callASAP, boolean crmUpdated,
                           boolean listUpdated, long timeToCall, boolean crmFound) {
            this.domainId = domainId;
            this.domainHostId = domainHostId;
            this.list = list;
            this.crm = crm;
            this.callASAP = callASAP;
            this.crmUpdated = crmUpdated;
            this.listUpdated = listUpdated;
            this.timeToCall = timeToCall;
            this.crmFound = crmFound;
            this.insertedNew = listUpdated;
        }
    }

    private static final class HostConnection {
        final long createdAt = System.currentTimeMillis();
        final Connection connection;
        final Session session;
        final MessageProducer producer;

        HostConnection(String jmsHost) throws NamingException, JMSException {
            Hashtable<String, Object> env = new Hashtable<>();
            env.put(Context.PROVIDER_URL, jmsHost);
            // jnp.timeout is in milliseconds; for example, 5 seconds gives "5000".
            env.put("jnp.timeout", String.valueOf(TimeUnit.SECONDS.toMillis(W2CProperties.jmsConnectionTimeOutSec)));
            // The naming context is needed only for the two lookups and is closed in finally. The
            // JMS connection obtained through it stays open.
            InitialContext context = new InitialContext(env);
            try {
                ConnectionFactory factory = (ConnectionFactory) context.lookup(CONNECTION_FACTORY);
                Destination destination = (Destination) context.lookup(DESTINATION);
                // The connection is never started; JMS needs start only for receiving, not for
                // sending.
                connection = factory.createConnection();
                session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
                producer = session.createProducer(destination);
            } finally {
                context.close();
            }
        }

        /**
         * This is synchronized because a JMS session must not be used by several threads at once,
         * and concurrent sendMessage calls can share one connection.
         */
        synchronized void send(MessageInfo msg) throws JMSException {
            MapMessage message = session.createMapMessage();
            message.setLong("domainId", msg.domainId);
            message.setLong("domainHostId", msg.domainHostId);
            message.setLong("listId", msg.list);
            message.setLong("crmId", msg.crm);
            message.setBoolean("callASAP", msg.callASAP);
            message.setBoolean("crmUpdated", msg.crmUpdated);
            message.setBoolean("listUpdated", msg.listUpdated);
            message.setLong("timeToCall", msg.timeToCall);
            producer.send(message);
        }

        void close() {
            try {
                // Closing the connection also closes its session and producer. A failure is only
                // logged, since the connection is dropped either way.
                connection.close();
            } catch (JMSException e) {
                log.warn("Failed to close a JMS connection", e);
            }
        }
    }
}
