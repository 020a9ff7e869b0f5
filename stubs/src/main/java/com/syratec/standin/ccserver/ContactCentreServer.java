/*
 * Stand-in for the contact-centre server that the admin client and the web services log in to
 * (not in this repository). One plain in-memory server on this machine: an RMI registry on
 * localhost, on the port that the setting syratec.ccserver.port names, holds the session
 * providers under the names the clients look up ("AdminSessionProvider",
 * "SupervisorSessionProvider"). The clients reach it through the standard JNDI settings:
 *   -Djava.naming.factory.initial=com.sun.jndi.rmi.registry.RegistryContextFactory
 *   -Djava.naming.provider.url=rmi://localhost:PORT
 */
package com.syratec.standin.ccserver;

import com.syratec.cc.interfaces.PhoneUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Starts the stand-in server. Settings come from system properties named syratec.ccserver.* and
 * from the properties file that syratec.ccserver.settings names (the same keys, with or without
 * the prefix):
 * <ul>
 * <li>port: the registry's port (default 1099)</li>
 * <li>user.NAME=PASSWORD,ROLE,ROLE...: a user that may log in, e.g. user.admin=secret,DomainAdmin</li>
 * <li>domain.id, domain.name: the one domain it serves (default 1, "standin")</li>
 * <li>jms.port: the port of the JMS broker that carries the server's notifications (default: a free one)</li>
 * <li>answer.METHOD=VALUE: a fixed answer of a session method that returns a string, number,
 * boolean or boolean[] (the indexes that are true), e.g. answer.isPartitionAdmin=true; for a
 * create method that returns an object, the properties that its arguments set, in turn, e.g.
 * answer.createIvrScript=name,data1. A fixed answer holds only while nothing is kept for the
 * method: what a client saves later is what comes back</li>
 * <li>roles=ROLE,ROLE...: the roles that users may be given (default
 * DomainAdmin,DomainSupervisor,Agent,Reporting,CrmManager), besides those of the users above</li>
 * <li>numberformat.CC=E164,COUNTRYCODE,INTERNATIONALPREFIX,NATIONALPREFIX,LOCALIZED: the number
 * format of the country whose short name is CC, e.g. numberformat.US=false,1,011,1,true; the
 * first one (by name) is the domain's own</li>
 * <li>report.FOLDER/REPORT=FILE or COLUMN,COLUMN...: a report of the report repository, in each
 * release: the CSV file of its columns and the rows held for it, or its columns alone</li>
 * </ul>
 */
public final class ContactCentreServer {

    public static final String PREFIX = "syratec.ccserver.";
    public static final int DEFAULT_PORT = Registry.REGISTRY_PORT;

    private static final String CC = "com.syratec.cc.interfaces.";

    /**
     * The servers started and not stopped: RMI holds what it exports only weakly while no other
     * process holds it, so a provider that no client has used yet would otherwise be collected.
     */
    private static final List<ContactCentreServer> RUNNING = new java.util.concurrent.CopyOnWriteArrayList<>();

    private final Registry registry;
    private final SessionServer server;
    private final List<Remote> exported = new ArrayList<>();
    private ChangeNotifier notifier;

    private ContactCentreServer(Registry registry, SessionServer server) {
        this.registry = registry;
        this.server = server;
    }

    public static void main(String[] args) throws IOException {
        Properties settings = new Properties();
        String file = System.getProperty(PREFIX + "settings");
        if (file != null) {
            try (InputStream in = new FileInputStream(file)) {
                settings.load(in);
            }
        }
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(PREFIX)) {
                settings.setProperty(name, System.getProperty(name));
            }
        }
        ContactCentreServer server = start(settings);
        System.out.println("contact-centre stand-in ready on rmi://localhost:" + server.port(settings));
    }

    /**
     * Starts the server with the given settings and returns at once; the registry and the
     * sessions run on RMI's threads.
     */
    public static ContactCentreServer start(Properties settings) throws IOException {
        Map<String, String> values = new TreeMap<>();
        for (String name : settings.stringPropertyNames()) {
            values.put(name.startsWith(PREFIX) ? name.substring(PREFIX.length()) : name, settings.getProperty(name).trim());
        }
        Map<String, SessionServer.User> users = new LinkedHashMap<>();
        Map<String, String> answers = new LinkedHashMap<>();
        Map<String, PhoneUtils.NumberFormat> formats = new LinkedHashMap<>();
        Map<String, String> reports = new LinkedHashMap<>();
        long nextUserId = 1;
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (e.getKey().startsWith("user.")) {
                String name = e.getKey().substring("user.".length());
                List<String> parts = new ArrayList<>(Arrays.asList(e.getValue().split("\\s*,\\s*")));
                String password = parts.remove(0);
                users.put(name, new SessionServer.User(nextUserId++, name, password, parts));
            } else if (e.getKey().startsWith("answer.")) {
                answers.put(e.getKey().substring("answer.".length()), e.getValue());
            } else if (e.getKey().startsWith("report.")) {
                reports.put(e.getKey().substring("report.".length()), e.getValue());
            } else if (e.getKey().startsWith("numberformat.")) {
                String[] parts = e.getValue().split("\\s*,\\s*", -1);
                if (parts.length != 5) {
                    throw new IllegalArgumentException(e.getKey() + " needs E164,COUNTRYCODE,INTERNATIONALPREFIX,NATIONALPREFIX,LOCALIZED");
                }
                formats.put(e.getKey().substring("numberformat.".length()).toUpperCase(), new PhoneUtils.NumberFormat(
                        Boolean.parseBoolean(parts[0]), parts[1], parts[2], parts[3], Boolean.parseBoolean(parts[4])));
            }
        }
        int port = Integer.parseInt(values.getOrDefault("port", String.valueOf(DEFAULT_PORT)));
        ChangeNotifier notifier = ChangeNotifier.start(Integer.parseInt(values.getOrDefault("jms.port", "0")),
                Long.parseLong(values.getOrDefault("domain.id", "1")));
        if (System.getProperty("java.rmi.server.hostname") == null) {
            System.setProperty("java.rmi.server.hostname", "localhost");
        }
        LoopbackSockets sockets = new LoopbackSockets();
        Registry registry = LocateRegistry.createRegistry(port, null, sockets);
        SessionServer sessions = new SessionServer(users, Long.parseLong(values.getOrDefault("domain.id", "1")),
                values.getOrDefault("domain.name", "standin"), answers,
                Arrays.asList(values.getOrDefault("roles", "DomainAdmin,DomainSupervisor,Agent,Reporting,CrmManager").split("\\s*,\\s*")),
                formats, reports);
        sessions.export(sockets);
        ContactCentreServer server = new ContactCentreServer(registry, sessions);
        server.bind("AdminSessionProvider", sessions.provider("/AdminSessionProvider", CC + "CCAdminSession"), sockets);
        server.bind("SupervisorSessionProvider", sessions.provider("/SupervisorSessionProvider", CC + "CCExtendedSupervisorSession"), sockets);
        server.notifier = notifier;
        notifier.bind(registry);
        sessions.announce(server.notifier);
        RUNNING.add(server);
        return server;
    }

    private void bind(String name, Remote provider, RMIServerSocketFactory sockets) throws RemoteException {
        exported.add(provider);
        registry.rebind(name, UnicastRemoteObject.exportObject(provider, 0, null, sockets));
    }

    private int port(Properties settings) {
        String port = settings.getProperty(PREFIX + "port", settings.getProperty("port"));
        return port == null ? DEFAULT_PORT : Integer.parseInt(port.trim());
    }

    /** Stops the registry and closes every session. */
    public void stop() {
        RUNNING.remove(this);
        notifier.stop();
        try {
            for (Remote provider : exported) {
                UnicastRemoteObject.unexportObject(provider, true);
            }
            server.unexport();
            UnicastRemoteObject.unexportObject(registry, true);
        } catch (NoSuchObjectException e) {
            // stopped already
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Server sockets that listen on the loopback address only: the server is for this machine. */
    private static final class LoopbackSockets implements RMIServerSocketFactory, Serializable {
        private static final long serialVersionUID = 1L;

        @Override
        public ServerSocket createServerSocket(int port) throws IOException {
            return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof LoopbackSockets;
        }

        @Override
        public int hashCode() {
            return LoopbackSockets.class.hashCode();
        }
    }
}
