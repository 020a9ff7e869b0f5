package com.syratec.host.web;

import com.syratec.cc.interaction.InteractionServiceProvider;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.ha.DeploymentTarget;
import com.syratec.ha.interfaces.HAStatusLocal;
import com.syratec.ha.interfaces.HAStatusLocalHome;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.EJBUtils;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.standin.ccserver.ContactCentreServer;
import com.syratec.standin.ccserver.ServerNaming;
import com.syratec.standin.filestorage.FolderFileStorage;
import com.syratec.standin.interaction.InteractionServer;
import com.syratec.storage.FileStorageClient;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import javax.ejb.ObjectNotFoundException;
import javax.naming.Context;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Starts Jetty 9.4 with two web apps, each from its web.xml (resources webapps/NAME/WEB-INF):
 * <ul>
 * <li>/ivr: the visual IVR web service (ServiceInitializer, CustomHttpServletDispatcher)</li>
 * <li>/servlets: the web-service provider (EWFEServletDeployer), the auth servlet, the content
 * provider and web2campaign</li>
 * </ul>
 * Settings (system properties): syratec.web.port (default 8080; 0 takes a free port),
 * syratec.web.host (default localhost). When no naming service is set
 * (java.naming.factory.initial), the host's own ({@link LocalNaming}) is used, and the host binds
 * in it the interaction server stand-in under syratec.interaction.name (its settings:
 * syratec.interaction.campaign.DOMAIN.CAMPAIGN=SCRIPT.xml, syratec.interaction.setting.KEY=VALUE)
 * and, when syratec.web.mainds.url is set, the main database java:/MainDS (a MySQL URL, with
 * syratec.web.mainds.user and syratec.web.mainds.password). It binds as well what the server
 * gives the code deployed in it: the user transaction (the server stand-in's), the local homes of
 * the domains and of the HA status (the stand-in's domain, syratec.ccserver.domain.id and .name, of
 * the provider com.syratec.provider.id, with its resources NAS at the folder syratec.web.nas,
 * deployed in its primary data center) and, when syratec.filestorage.folder is set, the file
 * storage stand-in over that folder.
 */
public final class WebHost {

    /**
     * Prefix of the host's own settings, e.g. syratec.web.port.
     */
    public static final String PREFIX = "syratec.web.";

    private final Server server;

    private WebHost(Server server) {
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        WebHost host = start(System.getProperties());
        System.out.println("web host ready: http://localhost:" + host.port() + "/ivr and http://localhost:" + host.port() + "/servlets");
        host.server.join();
    }

    /** Starts the host with the given settings and returns once both web apps are up. */
    public static WebHost start(Properties settings) throws Exception {
        // Set before any InitialContext is made; an explicitly set factory is kept.
        if (System.getProperty(Context.INITIAL_CONTEXT_FACTORY) == null) {
            System.setProperty(Context.INITIAL_CONTEXT_FACTORY, LocalNaming.class.getName());
        }
        // With another naming service the host binds nothing; the objects must come from that
        // service.
        if (LocalNaming.class.getName().equals(System.getProperty(Context.INITIAL_CONTEXT_FACTORY))) {
            String name = settings.getProperty(InteractionServiceProvider.NAME_PROPERTY, InteractionServiceProvider.DEFAULT_NAME);
            LocalNaming.bind(name, InteractionServer.fromSettings(settings));
            String url = settings.getProperty(PREFIX + "mainds.url");
            if (url != null) {
                com.mysql.cj.jdbc.MysqlDataSource mainDs = new com.mysql.cj.jdbc.MysqlDataSource();
                mainDs.setURL(url);
                mainDs.setUser(settings.getProperty(PREFIX + "mainds.user"));
                mainDs.setPassword(settings.getProperty(PREFIX + "mainds.password"));
                LocalNaming.bind("java:/MainDS", mainDs);
            }
            bindServerObjects(settings);
        }
        Server server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost(settings.getProperty(PREFIX + "host", "localhost"));
        // Trimmed; a non-number throws before the server starts, and 0 takes a free port that
        // port() reports.
        connector.setPort(Integer.parseInt(settings.getProperty(PREFIX + "port", "8080").trim()));
        server.addConnector(connector);
        ContextHandlerCollection apps = new ContextHandlerCollection();
        apps.addHandler(webApp("/ivr", "webapps/ivr"));
        apps.addHandler(webApp("/servlets", "webapps/servlets"));
        server.setHandler(apps);
        // Throws when a web app fails to start, since webApp sets
        // throwUnavailableOnStartupException.
        server.start();
        return new WebHost(server);
    }

    private static void bindServerObjects(Properties settings) throws Exception {
        // The user transaction comes from ServerNaming and is bound again under the name the
        // deployed code looks up.
        LocalNaming.bind(TransactionUtils.USER_TRANSACTION_NAME,
                new ServerNaming().getInitialContext(new Hashtable<>()).lookup(ServerNaming.USER_TRANSACTION));
        Map<String, Object> domain = new HashMap<>();
        // Kept as Long: the finder below matches it with equals, so an Integer argument never
        // matches.
        domain.put("getId", Long.valueOf(settings.getProperty(ContactCentreServer.PREFIX + "domain.id", "1").trim()));
        domain.put("getName", settings.getProperty(ContactCentreServer.PREFIX + "domain.name", "standin"));
        Map<String, Object> provider = new HashMap<>();
        provider.put("getId", EJBUtils.getThisProviderId());
        // The chain getDomainHost().getHost().getProvider().getId() ends at this provider's id.
        domain.put("getDomainHost", entity(DomainHostLocal.class, "getHost",
                entity(HostLocal.class, "getProvider", entity(ProviderLocal.class, provider))));
        String nas = settings.getProperty(PREFIX + "nas");
        // Null when syratec.web.nas is unset; answer still returns it, as the key is present.
        domain.put("getResourcesNas", nas == null ? null : entity(NASLocal.class, "getMountPoint", nas));
        // Answers null instead of throwing, which unkept methods do.
        domain.put("getPromptsNas", null);
        DomainLocal theDomain = entity(DomainLocal.class, domain);
        LocalNaming.bind(DomainLocalHome.class.getName(), Proxy.newProxyInstance(WebHost.class.getClassLoader(),
                new Class<?>[] {DomainLocalHome.class}, (proxy, method, args) -> {
                    // Both finders return the one domain for its id and throw
                    // ObjectNotFoundException for any other.
                    boolean find = method.getName().equals("findById") || method.getName().equals("findByPrimaryKey");
                    if (find && domain.get("getId").equals(args[0])) {
                        return theDomain;
                    } else if (find) {
                        throw new ObjectNotFoundException("no domain " + args[0]);
                    }
                    // Other home methods get an empty map: only equals, hashCode and toString
                    // answer; the rest throw.
                    return answer(proxy, method, args, DomainLocalHome.class, new HashMap<>());
                }));
        // create returns the same session each time; it answers PRIMARY for every domain and
        // throws on getDomainHostForDomain.
        LocalNaming.bind(HAStatusLocalHome.class.getName(), entity(HAStatusLocalHome.class, "create",
                entity(HAStatusLocal.class, "getDomainNextDeployment", DeploymentTarget.PRIMARY)));
        String folder = settings.getProperty(FolderFileStorage.FOLDER_PROPERTY);
        if (folder != null) {
            // The name comes from the system properties, not from the settings passed in.
            LocalNaming.bind(System.getProperty(FileStorageClient.NAME_PROPERTY, FileStorageClient.DEFAULT_NAME),
                    new FolderFileStorage(folder));
        }
    }

    private static <T> T entity(Class<T> type, String method, Object value) {
        Map<String, Object> values = new HashMap<>();
        values.put(method, value);
        return entity(type, values);
    }

    /** A stand-in entity: each method in the map answers its value, the others are not kept. */
    private static <T> T entity(Class<T> type, Map<String, Object> values) {
        return type.cast(Proxy.newProxyInstance(WebHost.class.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> answer(proxy, method, args, type, values)));
    }

    private static Object answer(Object proxy, Method method, Object[] args, Class<?> type, Map<String, Object> values) {
        switch (method.getName()) {
            case "equals":
                // Identity equality and hash, since the proxies hold no comparable state.
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return type.getSimpleName() + " of the stand-in";
            default:
                // containsKey rather than a null test, so methods mapped to null answer null
                // instead of throwing.
                if (!values.containsKey(method.getName())) {
                    throw new UnsupportedOperationException(method.getName() + ": not kept by the stand-in");
                }
                return values.get(method.getName());
        }
    }

    private static WebAppContext webApp(String contextPath, String resource) {
        URL base = WebHost.class.getClassLoader().getResource(resource);
        if (base == null) {
            // Fails here with the resource name rather than later inside Jetty.
            throw new IllegalStateException("Resource " + resource + " is not on the class path");
        }
        WebAppContext app = new WebAppContext();
        app.setContextPath(contextPath);
        app.setResourceBase(base.toExternalForm());
        // The project's classes and libraries come from the host's class path.
        app.setParentLoaderPriority(true);
        // A web app that fails to start makes server.start throw instead of serving without it.
        app.setThrowUnavailableOnStartupException(true);
        return app;
    }

    /** The port the host listens on. */
    public int port() {
        // The only connector is the one start adds; getLocalPort gives the real port when 0 was
        // set.
        return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    public void stop() throws Exception {
        server.stop();
    }
}
