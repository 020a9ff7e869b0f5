/*
 * Stand-in for the contact-centre server (not in this repository): its messaging, the change
 * notifications that the admin client subscribes to. See ContactCentreServer.
 */
package com.syratec.standin.ccserver;

import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.TaskResult;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.Registry;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TopicConnection;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQTopic;

/**
 * A JMS broker (ActiveMQ's, embedded) on localhost, on the port that the setting jms.port names
 * (a free one when none), and the server's side of the "administrator" topic: after each object
 * that the store keeps, a message of type 2 (the object, in an ObjectMessage), after each one it
 * drops, a message of type 3 (its id), each with the properties domainId and objectType that the
 * admin client reads; after a speech is asked for, the task's result (type 5). The connection factory and the topic are bound in the stand-in's registry
 * for the names the clients look up, "ConnectionFactory" and "topic/administrator". The registry's
 * naming context reads only the first part of a name, so the topic is bound as "topic", and the
 * clients' chat ("topic/chat") goes over the same topic.
 */
final class ChangeNotifier {

    private static final Logger LOG = Logger.getLogger(ChangeNotifier.class.getName());
    static final String TOPIC = "administrator";
    private static final Map<Class<?>, ObjectType> CACHED = cachedKinds();
    private static final AtomicInteger BROKERS = new AtomicInteger();
    private static final ScheduledExecutorService TASKS = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "ccserver-tasks");
        thread.setDaemon(true);
        return thread;
    });

    private final BrokerService broker;
    private final long domainId;
    private final String url;
    private TopicConnection connection;
    private Session session;
    private MessageProducer producer;

    private ChangeNotifier(BrokerService broker, long domainId, String url) {
        this.broker = broker;
        this.domainId = domainId;
        this.url = url;
    }

    /** Starts the broker on the port and opens the publisher of the domain's notifications. */
    static ChangeNotifier start(int port, long domainId) throws IOException {
        try {
            return open(port, domainId);
        } catch (Exception e) {
            throw new IOException("cannot start the JMS broker on port " + port, e);
        }
    }

    private static ChangeNotifier open(int port, long domainId) throws Exception {
        BrokerService broker = broker(port);
        ChangeNotifier notifier = new ChangeNotifier(broker, domainId, broker.getTransportConnectors().get(0).getConnectUri().toString());
        notifier.connection = new ActiveMQConnectionFactory(inVm(broker)).createTopicConnection();
        notifier.session = notifier.connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
        notifier.producer = notifier.session.createProducer(new ActiveMQTopic(TOPIC));
        notifier.producer.setDeliveryMode(DeliveryMode.NON_PERSISTENT);
        return notifier;
    }

    /**
     * A started broker, in memory; with a connector on localhost's port unless the port is null
     * (then it serves this JVM only, at {@link #inVm}).
     */
    static BrokerService broker(Integer port) throws Exception {
        BrokerService broker = new BrokerService();
        broker.setBrokerName("ccserver-" + BROKERS.incrementAndGet());
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.setUseShutdownHook(false);
        broker.setDataDirectoryFile(new File(System.getProperty("java.io.tmpdir"),
                broker.getBrokerName() + "-" + ProcessHandle.current().pid()));
        if (port != null) {
            broker.addConnector("tcp://127.0.0.1:" + port);
        }
        broker.start();
        return broker;
    }

    /** The URL of the broker for connections from this JVM. */
    static String inVm(BrokerService broker) {
        return "vm://" + broker.getBrokerName() + "?create=false";
    }

    /** Binds the connection factory and the topic in the registry. */
    void bind(Registry registry) throws RemoteException {
        registry.rebind("ConnectionFactory", new RegistryConnectionFactory(url));
        registry.rebind("topic", new RegistryTopic(TOPIC));
    }

    /** After an object was created, saved or renamed: type 2 with the object. */
    synchronized void updated(Object kept) {
        Object value = cachedForm(kept);
        ObjectType type = objectType(value);
        if (type != null) {
            try {
                publish(session.createObjectMessage((Serializable) value), 2, type);
            } catch (JMSException e) {
                LOG.log(Level.WARNING, "cannot announce the update of " + value, e);
            }
        }
    }

    /** After an object was removed: type 3 with its id. */
    synchronized void removed(Object kept) {
        Object value = cachedForm(kept);
        ObjectType type = objectType(value);
        if (type != null) {
            try {
                Message message = session.createMessage();
                message.setLongProperty("id", (Long) ((NamedIdObject<?>) value).getId());
                message.setBooleanProperty("userSet", false);
                publish(message, 3, type);
            } catch (JMSException e) {
                LOG.log(Level.WARNING, "cannot announce the removal of " + value, e);
            }
        }
    }

    /**
     * After a speech was asked for (createSpeech): type 5, the task with its id COMPLETED. It is
     * sent a moment later, as from a speech engine, since the client listens for it only once it
     * has the id.
     */
    void taskCompleted(long id) {
        TASKS.schedule(() -> {
            synchronized (this) {
                try {
                    Message message = session.createMessage();
                    message.setLongProperty("id", id);
                    message.setStringProperty("taskResult", TaskResult.COMPLETED.toString());
                    publish(message, 5, null);
                } catch (JMSException e) {
                    LOG.log(Level.WARNING, "cannot announce task " + id, e);
                }
            }
        }, 1, TimeUnit.SECONDS);
    }

    private void publish(Message message, int type, ObjectType objectType) throws JMSException {
        message.setIntProperty("type", type);
        message.setLongProperty("domainId", domainId);
        if (objectType != null) {
            message.setStringProperty("objectType", objectType.name());
        }
        producer.send(message);
    }

    /**
     * The value as the admin client caches it: itself, its light value (IvrScriptValue's), or a
     * copy in the class that the client caches for the kind that the value's kind ends with
     * (ConnectorValue's and AdvancedConnectorValue's ConnectorLightValue, CAVGroupValue's
     * CAVGroupFullValue).
     */
    private static Object cachedForm(Object value) {
        if (value != null && objectType(value) == null) {
            try {
                return value.getClass().getMethod("toLightValue").invoke(value);
            } catch (ReflectiveOperationException e) {
                // none
            }
            String kind = EntityStore.kindOf(value.getClass());
            Class<?> cached = null;
            for (Class<?> c : CACHED.keySet()) {
                String k = EntityStore.kindOf(c);
                if (kind != null && k != null && kind.endsWith(k) && (cached == null || k.length() > EntityStore.kindOf(cached).length())) {
                    cached = c;
                }
            }
            Object copy = cached == null ? null : EntityStore.copy(value, cached);
            return copy != null ? copy : value;
        }
        return value;
    }

    /**
     * The kind under which the admin client caches objects of the value's class (its
     * AdminObjectsCache's storages, one per kind, of one value class each); null for a value
     * that it caches under no kind or that has no id.
     */
    private static ObjectType objectType(Object value) {
        if (!(value instanceof NamedIdObject) || !(((NamedIdObject<?>) value).getId() instanceof Long)) {
            return null;
        }
        for (Class<?> c = value.getClass(); c != null; c = c.getSuperclass()) {
            if (CACHED.containsKey(c)) {
                return CACHED.get(c);
            }
        }
        return null;
    }

    private static Map<Class<?>, ObjectType> cachedKinds() {
        Map<Class<?>, ObjectType> kinds = new HashMap<>();
        AdminObjectsCache cache = new AdminObjectsCache();
        for (Method getter : AdminObjectsCache.class.getMethods()) {
            if (getter.getParameterCount() == 0 && ObjectStorage.class.isAssignableFrom(getter.getReturnType())
                    && getter.getGenericReturnType() instanceof ParameterizedType) {
                Type element = ((ParameterizedType) getter.getGenericReturnType()).getActualTypeArguments()[0];
                try {
                    kinds.put((Class<?>) element, ((ObjectStorage<?>) getter.invoke(cache)).getObjectType());
                } catch (ReflectiveOperationException | ClassCastException e) {
                    LOG.fine("no kind from " + getter.getName() + ": " + e);
                }
            }
        }
        return kinds;
    }

    void stop() {
        try {
            connection.close();
            broker.stop();
        } catch (Exception e) {
            LOG.log(Level.WARNING, "cannot stop the broker", e);
        }
    }

    /**
     * The clients' connection factory, as the registry holds it and hands it out by value; the
     * clients take the objects of the server's and Java's classes from an ObjectMessage.
     */
    public static final class RegistryConnectionFactory extends ActiveMQConnectionFactory implements Remote {
        public RegistryConnectionFactory() {
            setTrustedPackages(Arrays.asList("com.syratec", "java"));
        }

        RegistryConnectionFactory(String url) {
            this();
            setBrokerURL(url);
        }
    }

    /** A topic, as the registry holds it and hands it out by value. */
    public static final class RegistryTopic extends ActiveMQTopic implements Remote {
        public RegistryTopic() {
        }

        RegistryTopic(String name) {
            super(name);
        }
    }
}
