package com.syratec.host.web;

import com.syratec.cc.interaction.InteractionServiceProvider;
import com.syratec.standin.interaction.InteractionServer;

import java.net.URL;
import java.util.Properties;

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
 * syratec.web.mainds.user and syratec.web.mainds.password).
 */
public final class WebHost {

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
        if (System.getProperty(Context.INITIAL_CONTEXT_FACTORY) == null) {
            System.setProperty(Context.INITIAL_CONTEXT_FACTORY, LocalNaming.class.getName());
        }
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
        }
        Server server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost(settings.getProperty(PREFIX + "host", "localhost"));
        connector.setPort(Integer.parseInt(settings.getProperty(PREFIX + "port", "8080").trim()));
        server.addConnector(connector);
        ContextHandlerCollection apps = new ContextHandlerCollection();
        apps.addHandler(webApp("/ivr", "webapps/ivr"));
        apps.addHandler(webApp("/servlets", "webapps/servlets"));
        server.setHandler(apps);
        server.start();
        return new WebHost(server);
    }

    private static WebAppContext webApp(String contextPath, String resource) {
        URL base = WebHost.class.getClassLoader().getResource(resource);
        if (base == null) {
            throw new IllegalStateException("Resource " + resource + " is not on the class path");
        }
        WebAppContext app = new WebAppContext();
        app.setContextPath(contextPath);
        app.setResourceBase(base.toExternalForm());
        // The project's classes and libraries come from the host's class path.
        app.setParentLoaderPriority(true);
        app.setThrowUnavailableOnStartupException(true);
        return app;
    }

    /** The port the host listens on. */
    public int port() {
        return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    public void stop() throws Exception {
        server.stop();
    }
}
