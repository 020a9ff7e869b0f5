/*
 * Stand-in for the naming service inside the contact-centre server (not in this repository), as
 * code deployed in the server (the REST admin API, the operators' console) sees it: the user
 * transaction (java:comp/UserTransaction) and the local home of the users (under the name of
 * com.syratec.inf.interfaces.UserMainLocalHome) are served in this JVM, from the same user
 * settings that ContactCentreServer reads; so are the local homes of the other entities (each
 * under its interface's name, over EntityBeans, whose changes a rollback undoes) and the HA
 * manager service (under com.syratec.ha.HaManagerServiceMBean, see HaManager) and the servers'
 * configuration updates (java:/ConnectionFactory and topic/ConfigUpdate, on a JMS broker in this
 * JVM, as ChangeNotifier runs one); every other name is looked up in the stand-in's RMI
 * registry. Use it as
 *   -Djava.naming.factory.initial=com.syratec.standin.ccserver.ServerNaming
 *   -Djava.naming.provider.url=rmi://localhost:PORT
 * with the users given as to ContactCentreServer: syratec.ccserver.user.NAME=PASSWORD,ROLE...,
 * syratec.ccserver.domain.id, syratec.ccserver.answer.getFlags (the users' permission flags),
 * syratec.ccserver.sat.NAME=TARGET:ACTION,... (the console's permissions of the user, e.g.
 * DOMAIN:CREATE,DOMAIN:UPDATE), as system properties or in the file that syratec.ccserver.settings
 * names.
 */
package com.syratec.standin.ccserver;

import com.syratec.inf.ConfigUpdateUtils;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.RoleLocal;
import com.syratec.inf.interfaces.SatPermissionLocal;
import com.syratec.inf.interfaces.UserLocal;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.inf.interfaces.UserMainLocalHome;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.ejb.EJBLocalHome;
import javax.ejb.ObjectNotFoundException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQTopic;

/**
 * The initial context factory of code that runs inside the server.
 */
public final class ServerNaming implements InitialContextFactory {

    public static final String USER_TRANSACTION = "java:comp/UserTransaction";
    private static final String REGISTRY_FACTORY = "com.sun.jndi.rmi.registry.RegistryContextFactory";
    private static final ThreadTransaction TRANSACTION = new ThreadTransaction();
    private static final EntityBeans ENTITY_BEANS = new EntityBeans(TRANSACTION::journal);
    private static final Object HA_MANAGER = HaManager.service(ENTITY_BEANS);
    private static BrokerService configBroker;

    @Override
    public Context getInitialContext(Hashtable<?, ?> environment) {
        Hashtable<Object, Object> registryEnvironment = new Hashtable<>(environment);
        registryEnvironment.put(Context.INITIAL_CONTEXT_FACTORY, REGISTRY_FACTORY);
        Context[] registry = new Context[1];
        return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] {Context.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("lookup") && args.length == 1) {
                        Object local = local(args[0].toString());
                        if (local != null) {
                            return local;
                        }
                    }
                    if (method.getName().equals("close") && registry[0] == null) {
                        return null;
                    }
                    if (registry[0] == null) {
                        // The registry is reached only for names that are not served here.
                        registry[0] = new InitialContext(registryEnvironment);
                    }
                    try {
                        return method.invoke(registry[0], args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }

    private static Object local(String name) throws NamingException {
        if (name.equals(USER_TRANSACTION)) {
            return TRANSACTION;
        }
        if (name.equals(UserMainLocalHome.class.getName())) {
            return proxy(UserMainLocalHome.class, (method, args) -> {
                if (method.getName().equals("findByName")) {
                    UserMainLocal user = users().get((String) args[0]);
                    if (user == null) {
                        throw new ObjectNotFoundException("no user " + args[0]);
                    }
                    return user;
                }
                throw new UnsupportedOperationException(method.getName() + ": the stand-in's users are read only");
            });
        }
        if (name.equals(ConfigUpdateUtils.CONNECTION_FACTORY)) {
            return new ChangeNotifier.RegistryConnectionFactory(ChangeNotifier.inVm(configBroker()));
        }
        if (name.equals(ConfigUpdateUtils.CONFIG_UPDATE_TOPIC)) {
            return new ActiveMQTopic(ConfigUpdateUtils.CONFIG_UPDATE_TOPIC.substring("topic/".length()));
        }
        return entityHomes(name);
    }

    /** The broker of the servers' configuration updates, in this JVM, started when first asked for. */
    private static synchronized BrokerService configBroker() throws NamingException {
        if (configBroker == null) {
            try {
                configBroker = ChangeNotifier.broker(null);
            } catch (Exception e) {
                NamingException failure = new NamingException("cannot start the JMS broker");
                failure.setRootCause(e);
                throw failure;
            }
        }
        return configBroker;
    }

    /**
     * Adds an entity that the server holds and the console only finds (a host, a provider, a
     * domain...): the local interface and its properties by capitalised name ("Name", "Provider").
     */
    public static <T> T serverEntity(Class<T> local, Map<String, ?> properties) {
        return ENTITY_BEANS.create(local, properties);
    }

    /** The local homes of the entities and the HA manager service, by their interfaces' names. */
    private static Object entityHomes(String name) {
        if (name.equals(HaManager.NAME)) {
            return HA_MANAGER;
        }
        try {
            Class<?> type = Class.forName(name, false, ServerNaming.class.getClassLoader());
            return type.isInterface() && EJBLocalHome.class.isAssignableFrom(type) ? ENTITY_BEANS.home(type) : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * The users of the server's settings, numbered as ContactCentreServer numbers them.
     */
    private static Map<String, UserMainLocal> users() throws NamingException {
        Map<String, String> values = new TreeMap<>();
        Properties settings = new Properties();
        String file = System.getProperty(ContactCentreServer.PREFIX + "settings");
        if (file != null) {
            try (InputStream in = new FileInputStream(file)) {
                settings.load(in);
            } catch (IOException e) {
                NamingException failure = new NamingException("cannot read " + file);
                failure.setRootCause(e);
                throw failure;
            }
        }
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(ContactCentreServer.PREFIX)) {
                settings.setProperty(name, System.getProperty(name));
            }
        }
        for (String name : settings.stringPropertyNames()) {
            String key = name.startsWith(ContactCentreServer.PREFIX) ? name.substring(ContactCentreServer.PREFIX.length()) : name;
            values.put(key, settings.getProperty(name).trim());
        }
        long domainId = Long.parseLong(values.getOrDefault("domain.id", "1"));
        String domainName = values.getOrDefault("domain.name", "standin");
        boolean[] flags = flags(values.getOrDefault("answer.getFlags", ""));
        Map<String, Collection<Object>> satPermissions = new TreeMap<>();
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (e.getKey().startsWith("sat.")) {
                Collection<Object> permissions = new ArrayList<>();
                for (String permission : e.getValue().split("\\s*,\\s*")) {
                    String[] targetAction = permission.split(":");
                    if (targetAction.length == 2) {
                        permissions.add(proxy(SatPermissionLocal.class, (method, args) ->
                                method.getName().equals("getTarget") ? targetAction[0] : targetAction[1]));
                    }
                }
                satPermissions.put(e.getKey().substring("sat.".length()), permissions);
            }
        }
        DomainLocal domain = proxy(DomainLocal.class, (method, args) -> {
            switch (method.getName()) {
                case "getId":
                    return domainId;
                case "getName":
                    return domainName;
                default:
                    throw new UnsupportedOperationException(method.getName() + ": not kept by the stand-in");
            }
        });
        Map<String, UserMainLocal> users = new TreeMap<>();
        long nextUserId = 1;
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (!e.getKey().startsWith("user.")) {
                continue;
            }
            long id = nextUserId++;
            String userName = e.getKey().substring("user.".length());
            List<String> parts = new ArrayList<>(Arrays.asList(e.getValue().split("\\s*,\\s*")));
            parts.remove(0);
            UserLocal user = proxy(UserLocal.class, (method, args) -> {
                if (method.getName().equals("getFlags")) {
                    return flags.clone();
                }
                throw new UnsupportedOperationException(method.getName() + ": not kept by the stand-in");
            });
            users.put(userName, proxy(UserMainLocal.class, (method, args) -> {
                switch (method.getName()) {
                    case "getId":
                        return id;
                    case "getName":
                        return userName;
                    case "getDomain":
                        return domain;
                    case "getUser":
                        return user;
                    case "getUserRoles":
                        return new LinkedHashSet<>(parts);
                    case "getSatSpecialPermissionsSet":
                    case "getSatSpecialPermissions":
                        // Users of a domain: no system permissions.
                        return Collections.emptySet();
                    case "getSatPermissions":
                        return satPermissions.getOrDefault(userName, Collections.emptyList());
                    case "getIndividualRoles":
                        List<RoleLocal> roles = new ArrayList<>();
                        for (String role : parts) {
                            roles.add(proxy(RoleLocal.class, (m, a) -> m.getName().equals("getName") ? role : null));
                        }
                        return roles;
                    default:
                        throw new UnsupportedOperationException(method.getName() + ": not kept by the stand-in");
                }
            }));
        }
        return users;
    }

    /** "186,188": the indexes that are true, as the stand-in reads its answers. */
    private static boolean[] flags(String text) {
        List<Integer> indexes = new ArrayList<>();
        int size = 0;
        for (String part : text.split(",")) {
            if (!part.trim().isEmpty()) {
                int index = Integer.parseInt(part.trim());
                indexes.add(index);
                size = Math.max(size, index + 1);
            }
        }
        boolean[] flags = new boolean[Math.max(size, 256)];
        for (int index : indexes) {
            flags[index] = true;
        }
        return flags;
    }

    private interface Answer {
        Object answer(Method method, Object[] args) throws Exception;
    }

    private static <T> T proxy(Class<T> type, Answer answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return type.getSimpleName() + " of the stand-in";
                }
            }
            return answer.answer(method, args);
        }));
    }

    /**
     * Transaction demarcation per thread. The entity beans take part: the undos of the changes
     * made in a transaction are kept, and its rollback runs them (latest first).
     */
    private static final class ThreadTransaction implements UserTransaction {
        private final ThreadLocal<Integer> status = ThreadLocal.withInitial(() -> Status.STATUS_NO_TRANSACTION);
        private final ThreadLocal<java.util.Deque<Runnable>> undos = ThreadLocal.withInitial(java.util.ArrayDeque::new);

        void journal(Runnable undo) {
            if (status.get() != Status.STATUS_NO_TRANSACTION) {
                undos.get().push(undo);
            }
        }

        /**
         * A rollback here undoes only the changes that the entity beans journalled; a JTA
         * transaction manager would also roll back every other resource enlisted in the
         * transaction.
         */
        private void undo() {
            java.util.Deque<Runnable> journal = undos.get();
            undos.remove();
            journal.forEach(Runnable::run);
        }

        @Override
        public void begin() throws NotSupportedException {
            if (status.get() != Status.STATUS_NO_TRANSACTION) {
                throw new NotSupportedException("a transaction is active on this thread already");
            }
            status.set(Status.STATUS_ACTIVE);
        }

        @Override
        public void commit() throws RollbackException {
            int current = active();
            status.set(Status.STATUS_NO_TRANSACTION);
            if (current == Status.STATUS_MARKED_ROLLBACK) {
                undo();
                throw new RollbackException("the transaction was marked for rollback");
            }
            undos.remove();
        }

        @Override
        public void rollback() {
            active();
            status.set(Status.STATUS_NO_TRANSACTION);
            undo();
        }

        @Override
        public void setRollbackOnly() {
            active();
            status.set(Status.STATUS_MARKED_ROLLBACK);
        }

        @Override
        public int getStatus() {
            return status.get();
        }

        @Override
        public void setTransactionTimeout(int seconds) {
            // No timeouts: nothing behind the transaction waits.
        }

        private int active() {
            int current = status.get();
            if (current == Status.STATUS_NO_TRANSACTION) {
                throw new IllegalStateException("no transaction on this thread");
            }
            return current;
        }
    }
}
