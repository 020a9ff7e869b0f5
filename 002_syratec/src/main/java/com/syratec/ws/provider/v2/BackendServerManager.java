/*
 * Caches a Route per domain id listing the backend servers that may handle that domain, built from
 * the hosts ConfigurationDS returns and rebuilt once it is older than ten minutes. Backend servers
 * are shared across domains through knownHosts, keyed by host URL string, so request counts and
 * failure times follow a host whichever route reaches it. Lookups read the cache without locking,
 * but building a route is serialized on one lock. When an expired route is rebuilt, its server ids
 * carry over to the new servers. The invalidate and clear methods drop routes, known hosts and the
 * configuration cache together.
 */
package com.syratec.ws.provider.v2;

import com.syratec.ws.provider.UrlCache;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.Maps;

import java.net.URL;
import java.time.Duration;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.function.LongSupplier;

import org.apache.commons.lang.Validate;
import org.apache.http.HttpHost;
import org.jboss.logging.Logger;

public class BackendServerManager implements UrlCache {

    private static final Logger log = Logger.getLogger(BackendServerManager.class);

    private static final long ROUTE_INVALIDATE_TIMEOUT_MILLIS = Duration.ofMinutes(10).toMillis();
    public static final BackendServerManager instance = new BackendServerManager();
    /**
     * Reserved domain key used by findRouteForVivr. Routes under this key put every host into the
     * shared list, never the dedicated one.
     */
    public static final String ANY = "__ANY__";

    private final ConcurrentHashMap<String, Route> routes = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, BackendServer> knownHosts = new ConcurrentHashMap<>();
    /**
     * Starts at 1, so the first backend created gets id 1 and each later one the next value.
     */
    private final AtomicLong lastId = new AtomicLong(1);
    private final Object routeComputationSync = new Object();

    public Route findRouteByDomain(String domainId) {
        return findRoute(domainId);
    }

    private Route findRoute(String domainId) {
        Route cachedRoute = routes.get(domainId);
        // Fast path without the lock. A missing or expired route falls through to computeNewRoute,
        // which checks again under the lock.
        if (cachedRoute != null && !isRouteExpired(cachedRoute)) {
            return cachedRoute;
        }

        return computeNewRoute(domainId);
    }

    private Route computeNewRoute(String domainId) {
        log.debug("computeNewRoute for domainId=" + domainId);
        synchronized (routeComputationSync) {
            // Checked again under the lock because another thread may have built the route while
            // this one waited.
            Route cachedRoute = routes.get(domainId);
            if (cachedRoute == null) {
                log.debug("Computing new route");
            } else if (!isRouteExpired(cachedRoute)) {
                log.debug("Expired route already computed");
                return cachedRoute;
            } else {
                log.debug("Computing new route instead of expired route=" + cachedRoute);
                // drops the cached route and its hosts from the shared knownHosts map,
                // so the backend servers of the new route are recreated
                invalidateCacheByName(domainId, false);
            }

            Collection<WsHost> wsHosts = getConfigurationDS().getWSHostsForDomain(domainId);
            // When no hosts are configured this returns null and caches nothing, so each later
            // lookup for that domain asks the configuration again.
            if (wsHosts == null || wsHosts.isEmpty()) {
                return null;
            }
            Route newRoute = new Route();
            addHostsToRoute(newRoute, wsHosts, cachedRoute, domainId);
            routes.put(domainId, newRoute);
            return newRoute;
        }
    }

    private void addHostsToRoute(Route newRoute, Collection<WsHost> wsHosts, Route expiredRoute, String domainId) {
        final Function<WsHost, Long> backendIdComputer = createBackendIdComputer(expiredRoute);
        for (WsHost wsHost : wsHosts) {
            URL wsHostURL = wsHost.getURL();
            // The id is computed only when this URL is not yet known. A host already created for
            // another domain keeps its object and id and just gains this domain.
            BackendServer backendServer = knownHosts.computeIfAbsent(wsHostURL.toString(), url -> {
                long backendId = backendIdComputer.apply(wsHost);
                return createBackendServer(wsHostURL, backendId);
            });
            backendServer.addServingDomain(domainId);
            if (!ANY.equals(domainId) && wsHost.isDedicatedForDomain()) {
                newRoute.addDedicatedServer(backendServer);
            } else {
                newRoute.addServer(backendServer);
            }
        }
    }

    private Function<WsHost, Long> createBackendIdComputer(Route expiredRoute) {
        if (expiredRoute != null) {
            return new ExpiredBackendIdComputer(expiredRoute, lastId::getAndIncrement);
        }
        // Without an expired route, every new backend takes the next value of lastId.
        return hostUrl -> lastId.getAndIncrement();
    }

    /**
     * Reuses the ids of backend servers of an expired route, generating new ids for unknown hosts.
     */
    private static class ExpiredBackendIdComputer implements Function<WsHost, Long> {

        /**
         * Dedicated and shared servers are kept in separate maps, so a host that switches between
         * the two gets a fresh id instead of its old one.
         */
        private final Map<String, BackendServer> expiredHostUrlToBackend = Maps.newHashMap();
        private final Map<String, BackendServer> expiredDedicatedHostUrlToBackend = Maps.newHashMap();
        private final LongSupplier backendIdGenerator;


        private ExpiredBackendIdComputer(Route expiredRoute, LongSupplier backendIdGenerator) {
            Validate.notNull(expiredRoute, "expiredRoute");
            Validate.notNull(backendIdGenerator, "backendIdGenerator");

            for (BackendServer expiredServer : expiredRoute.getServers()) {
                // Keyed by full path, so apply matches an expired server only when the host URL
                // string equals that path exactly.
                expiredHostUrlToBackend.put(expiredServer.getFullPath(), expiredServer);
            }

            for (BackendServer expiredServer : expiredRoute.getDedicatedServers()) {
                expiredDedicatedHostUrlToBackend.put(expiredServer.getFullPath(), expiredServer);
            }

            this.backendIdGenerator = backendIdGenerator;
        }

        @Override
        public Long apply(WsHost wsHost) {
            String hostPathUrl = wsHost.getURL().toString();
            BackendServer expiredBackend;
            if (wsHost.isDedicatedForDomain()) {
                expiredBackend = expiredDedicatedHostUrlToBackend.get(hostPathUrl);
            } else {
                expiredBackend = expiredHostUrlToBackend.get(hostPathUrl);
            }
            if (expiredBackend != null) {
                return expiredBackend.getId();
            }
            return backendIdGenerator.getAsLong();
        }

    }

    private BackendServer createBackendServer(URL wsHostURL, long backendId) {
        BackendServer backendServer = new BackendServer(backendId);
        // URL.getPort gives -1 when the URL names no port, and that value is passed to HttpHost
        // unchanged.
        backendServer.setHost(new HttpHost(wsHostURL.getHost(), wsHostURL.getPort(), wsHostURL.getProtocol()));
        backendServer.setRootPath(wsHostURL.getPath());
        return backendServer;
    }


    public Route findRouteForVivr() {
        return findRoute(ANY);
    }

    public void notifyServerFailed(BackendServer server) {
        server.setFailed();
    }

    public void notifyServerIsOk(BackendServer server) {
        // A success raises the request count, which moves the server later in BackendServer
        // ordering.
        server.incRequestCount();
    }

    ConfigurationDS getConfigurationDS() {
        return  ConfigurationDS.instance;
    }

    public static class Route {
        private final Collection<BackendServer> servers;
        private final Collection<BackendServer> dedicatedServers;
        /**
         * Set once when the route is built; isRouteExpired measures the ten minutes from this
         * value.
         */
        private final long birthTime = System.currentTimeMillis();

        private Route() {
            servers = Collections.newSetFromMap(new ConcurrentHashMap<>());
            dedicatedServers = Collections.newSetFromMap(new ConcurrentHashMap<>());
        }

        public Collection<BackendServer> getServers() {
            return servers;
        }

        public Collection<BackendServer> getDedicatedServers() {
            return dedicatedServers;
        }

        private void removeServer(BackendServer backendServer) {
            servers.remove(backendServer);
            dedicatedServers.remove(backendServer);
        }

        private void addServer(BackendServer backendServer) {
            servers.add(backendServer);
        }

        private void addDedicatedServer(BackendServer backendServer) {
            dedicatedServers.add(backendServer);
        }

        @Override
        public String toString() {
            return String.format(" Route [servers = %s, dedicatedServers = %s]", servers.toString(),
                    dedicatedServers.toString());
        }
    }

    @Override
    public boolean invalidateCacheByName(String domainId, boolean keepChosen) {
        // Drops the route first, then removes from knownHosts each host URL the configuration
        // reports as removed. Returns true in every case.
        routes.remove(domainId);
        final Collection<WsHost> removed = getConfigurationDS().removeFromCacheByDomainId(domainId);
        if (removed != null) {
            for (final WsHost be : removed) {
                knownHosts.remove(be.getURL().toString());
            }
        }
        log.debug("VIVR caches for domainId = " + domainId + " was cleared");
        return true;
    }

    @Override
    public boolean invalidateCacheById(Long domainId, boolean keepChosen) {
        // A null id returns false. Otherwise the id becomes the domain name, so 42 becomes "42".
        if(null == domainId) return false;
        return invalidateCacheByName(String.valueOf(domainId), keepChosen);
    }

    @Override
    public void clear(boolean keepChosen) {
        routes.clear();
        knownHosts.clear();
        getConfigurationDS().clear();
        log.debug("VIVR caches was cleared");
    }

    @VisibleForTesting
    boolean isRouteExpired(Route route) {
        // A null route counts as not expired. A route born at t expires only after t + 600000 ms,
        // strictly later than ten minutes.
        return (route != null) && ((System.currentTimeMillis() - route.birthTime) > ROUTE_INVALIDATE_TIMEOUT_MILLIS);
    }

    @Override
    public String print() {
        return "\nroutes: " + routes.toString() +
                "\nknownHosts: " + knownHosts.toString() +
                "\nConfigurationDS: [ " + getConfigurationDS().print() + " ]";
    }
}
