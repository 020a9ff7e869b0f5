/*
 * Resolves, for a domain name, the web-service back ends to call, and keeps one of them chosen per
 * domain with failover between them. A lookup goes through a static FutureTaskCache keyed by
 * domain name. For a domain, its factory builds a Callable that queries the database, sorts the
 * rows into back ends by type and wraps them in a BackEndsForDomain, whose constructor picks the
 * first back end. Each non-null load also records the domain id to name mapping, so entries can be
 * invalidated by id. Callers take the chosen back end from the cached BackEndsForDomain and call
 * failover when it fails; reset, clear and the invalidate methods drop cached entries.
 */
package com.syratec.ws.web2campaign;

import com.syratec.inf.SqlUtil;
import com.syratec.inf.interfaces.DBCon;
import com.syratec.ws.provider.FESqlUtils;
import com.syratec.ws.provider.UrlCache;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.naming.NamingException;

import org.jboss.logging.Logger;

public class WsProviderUrlGetter implements UrlCache {

    private final static Logger log = Logger.getLogger(WsProviderUrlGetter.class);

    /**
     * The factory only wraps getWsBackEndFromDB in a Callable; when that Callable runs is left to
     * FutureTaskCache. A null result, from no usable back end or a logged database error, is what
     * the Callable yields for that domain.
     */
    private final static FutureTaskCache<String, BackEndsForDomain> cache =
            new FutureTaskCache<>(
                    W2CProperties.initialCacheCapacity,
                    new FutureTaskCache.CallableFactory<String, BackEndsForDomain>() {
                        public Callable<BackEndsForDomain> create(final String domain) {
                            return new Callable<BackEndsForDomain>() {
                                public BackEndsForDomain call() throws Exception {
                                    return getWsBackEndFromDB(domain);
                                }
                            };
                        }
                    }
            );

    /**
     * Filled only by successful loads, so invalidateCacheById can find the cache key; only reset
     * removes entries from it.
     */
    private static final ConcurrentMap<Long, String> id2domainName = new ConcurrentHashMap<Long, String>();

    /**
     * May return null when loading the domain found no usable back end or hit a database or naming
     * error.
     */
    public BackEndsForDomain getBackEnds(String domain) {
        return cache.get(domain);
    }


    /**
     * Clears both maps, so later lookups reload from the database and id-based invalidation starts
     * empty.
     */
    public void reset() {
        cache.clear();
        id2domainName.clear();
    }

    /**
     * NamingException and SQLException are logged rather than thrown and leave the result null;
     * the finally block closes the result set, statement and connection in reverse order of
     * opening.
     */
    private static BackEndsForDomain getWsBackEndFromDB(String domain) {
        Connection mainConn = null;
        Statement stmt = null;
        ResultSet rs = null;
        BackEndsForDomain servers = null;
        try {
            mainConn = DBCon.getAppConnection(false);
            String sql = String.format(FESqlUtils.SQL_URL_BY_DOMAIN_W2C, domain);
            stmt = mainConn.createStatement();
            rs = executeSQL(stmt, sql, "getWsBackEnd4W2CByDomainId(" + domain + ")");
            servers = obtainWsBackEnds(rs);
        } catch (NamingException e) {
            log.error("getWsBackEndFromDB(): ", e);
        } catch (SQLException e) {
            log.error("getWsBackEndFromDB(): ", e);
        } finally {
            SqlUtil.close(rs);
            SqlUtil.close(stmt);
            SqlUtil.close(mainConn);
        }
        // The id comes from obtainWsBackEnds, taken from the last row it read.
        if (servers != null) {
            id2domainName.put(servers.getDomainId(), domain);
        }
        return servers;
    }

    /**
     * Logs at debug before the query and at trace after it, so the query's duration can be read
     * from the logs.
     */
    private static ResultSet executeSQL(Statement stmt, String sql, String desc) throws SQLException {
        log.debug(desc + " executeQuery begin: " + sql);
        ResultSet rs = stmt.executeQuery(sql);
        log.trace(desc + " executeQuery end");
        return rs;
    }

    /**
     * Rows with an empty ws_path are skipped. Type 0 rows are dropped, type 1 rows go to the
     * general list, and type 2 rows go to both lists; unknown types are logged and dropped. For
     * example, rows typed 1, 2, 0 give servers [a, b] and dedicated [b]. A row that throws
     * SQLException is logged and skipped.
     */
    private static BackEndsForDomain obtainWsBackEnds(ResultSet rs) throws SQLException {
        List<WsBackEnd> beServers = new ArrayList<WsBackEnd>();
        List<WsBackEnd> dedicatedServers = new ArrayList<WsBackEnd>();

        // Serves only to warn when a second dedicated server appears; every dedicated server is
        // still kept in row order.
        WsProviderUrlGetter.WsBackEnd chosenWsBackEnd = null;

        Long domainId = null;

        while (rs.next()) {
            try {
                String wsUrl = rs.getString("ws_path");
                Long wsType = rs.getLong("ws_type");
                domainId = rs.getLong("domain_id");
                if (wsUrl == null || wsUrl.isEmpty()) {
                    log.warn("obtainWsBackEnds(): an incorrect ws WsBackEnd for domainId=" + domainId + " . Ignore it.");
                    continue;
                }
                WsProviderUrlGetter.WsBackEnd be = new WsProviderUrlGetter.WsBackEnd(wsUrl, wsType, domainId);

                switch (be.getWsType()) {
                    case 0:
                        break;
                    case 1:
                        beServers.add(be);
                        break;
                    case 2:
                        log.info("obtainWsBackEnd(): Dedicated server " + be + " found ");
                        if (chosenWsBackEnd != null) {
                            log.warn("obtainWsBackEnd(): Dedicated server has been already found!");
                        }
                        chosenWsBackEnd = be;
                        dedicatedServers.add(be);
                        beServers.add(be);
                        break;
                    default:
                        log.warn("obtainWsBackEnd(): Unknown type " + be.getWsType() + " for " + be + " WsBackEnd");

                }
            } catch (SQLException e) {
                log.warn("obtainWsBackEnds(): error while ws back end conversion. Ignore it.", e);
            }
        }
        // Returns null when no type 1 or 2 row survived, even if rows existed. This also keeps
        // servers non-empty for chooseHost, whose nextInt would throw on a size of zero.
        if (beServers.isEmpty()) {
            log.info("obtainWsBackEnds(): no WsBackEnd found");
            return null;
        }

        // domainId is non-null here because a row must have been read, so unboxing it in the
        // constructor succeeds.
        return new BackEndsForDomain(domainId, beServers, dedicatedServers);
    }


    /**
     * A back end is treated as failed for five minutes after setFailed. lastFailAt starts at 0, so
     * a new back end is never failed. For example, after setFailed at time t, isFailed is true at
     * t+300000 and false at t+300001.
     */
    public static class WsBackEnd {

        private String wsUrl;
        private int wsType;
        private Long domainId;
        private long lastFailAt;
        private long millisecFailedBE = 5 * 60 * 1000/*5 minutes*/;

        public WsBackEnd(String wsUrl, Long wsType, Long domainId) {
            this.wsUrl = wsUrl;
            // The type is narrowed to int for the switch in obtainWsBackEnds.
            this.wsType = wsType.intValue();
            this.domainId = domainId;
        }

        public String getWsUrl() {
            return wsUrl;
        }

        public int getWsType() {
            return wsType;
        }

        public Long getDomainId() {
            return domainId;
        }

        public void setFailed() {
            lastFailAt = System.currentTimeMillis();
        }

        public boolean isFailed() {
            return System.currentTimeMillis() - lastFailAt <= millisecFailedBE;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("WsBackEnd{");
            sb.append("wsUrl=").append(wsUrl);
            sb.append(" wsType=").append(wsType);
            sb.append(" domainId=").append(domainId);
            sb.append("}");
            return sb.toString();
        }
    }

    /**
     * getChosen and failover synchronize on the instance, so one thread at a time reads or
     * replaces the chosen back end; chooseHost runs only from the constructor.
     */
    public static class BackEndsForDomain {

        private final static Random RANDOM = new Random();

        private final long domainId;
        private List<WsBackEnd> servers;
        private List<WsBackEnd> dedicatedServers;
        private WsBackEnd chosen;
        private long createdTime;

        public BackEndsForDomain(long domainId, List<WsBackEnd> backEnds, List<WsBackEnd> dedicatedServers) {

            this.domainId = domainId;
            this.servers = backEnds;
            this.dedicatedServers = dedicatedServers;
            this.createdTime = System.currentTimeMillis();


            // Requires a non-empty servers list; obtainWsBackEnds guarantees this.
            chooseHost();
        }

        public long getDomainId() {
            return domainId;
        }

        /**
         * A null chosen back end means the last failover found nothing usable. Retrying failover
         * can succeed once a back end's five-minute window has passed, but null can still be
         * returned.
         */
        public synchronized WsBackEnd getChosen() {
            if (chosen == null) {
                log.info("The chosen BE is null for domainId = " + domainId + " . Try to choose new one");
                failover();
            }

            return chosen;
        }


        /**
         * A dedicated server wins outright, the first one if there are several. Otherwise each
         * server is equally likely to be picked.
         */
        private void chooseHost() {

            if (dedicatedServers.isEmpty()) {
                int theChosenOne = RANDOM.nextInt(servers.size());
                chosen = servers.get(theChosenOne);
                log.info(String.format("chooseHost(): Selected #%d %s from %s", theChosenOne + 1, chosen, servers));
            } else {
                chosen = dedicatedServers.get(0);
                log.info(String.format("chooseHost(): dedicated server is chosen %s", chosen));
            }
        }

        /*
         * Failover action. Marks the chosen back end as failed and picks another one at random
         * from the back ends that have not failed recently.
         *
         * @return true if no working back end is left
         */
        public synchronized boolean failover() {
            // A null chosen back end, as when called from getChosen, is not marked again.
            if (chosen != null) {
                chosen.setFailed();
            }



            List<WsBackEnd> goodProviders = new ArrayList<WsBackEnd>();
            List<WsBackEnd> badProviders = new ArrayList<WsBackEnd>();

            // servers also holds the dedicated back ends, so they can be picked here at random
            // too. For example, with three servers and one just failed, the new choice is index 0
            // or 1 of the two good ones.
            for (WsBackEnd userProvider : servers) {
                if (userProvider.isFailed()) {
                    badProviders.add(userProvider);
                } else {
                    goodProviders.add(userProvider);
                }
            }

            int provCount = goodProviders.size();

            // Returns true and leaves chosen null, so the next getChosen call retries failover.
            if (provCount == 0) {
                log.error("failover: No working API servers found in " + this.toString());
                chosen = null;
                return true;
            }

            int theChosenOne = RANDOM.nextInt(provCount);

            log.info("failover: Failed host(s): " + badProviders);
            log.info("failover: Selected " + (theChosenOne + 1) + " from " + goodProviders.toString());
            chosen = goodProviders.get(theChosenOne);

            return false;
        }

        @Override
        public String toString() {
            return "BackEndsForDomain [domainId=" + domainId + ", servers=" + servers
                    + ", dedicatedServers=" + dedicatedServers + ", chosen=" + chosen
                    + ", createdTime=" + createdTime + "]";
        }
    }

    /**
     * keepChosen has no effect. The result is true only when cache.remove returns non-null, and
     * the id mapping is kept.
     */
    @Override
    public boolean invalidateCacheByName(String domainName, boolean keepChosen) {
        return null != cache.remove(domainName);

    }

    @Override
    public boolean invalidateCacheById(Long domainId, boolean keepChosen) {
        String name = id2domainName.get(domainId);
        if (name != null) {
            return invalidateCacheByName(name, keepChosen);
        }
        return false;
    }

    @Override
    public void clear(boolean keepChosen) {
        this.reset();
    }

    @Override
    public String print() {
        return cache.toString();
    }

}
