/*
 * Maps a domain id to the WsHost entries read from the database and memoizes each answer in a
 * static FutureTaskCache that never expires on its own. getWSHostsForDomain goes through the
 * cache. On the first request for a key, the factory runs either the service-type-2 query (for the
 * key "__ANY__") or the per-domain query built from FESqlUtils.SQL_GET_BE_BY_DOMAIN_ID. Each row's
 * URL is checked and wrapped in a WsHost. A database failure is logged and returns an empty list,
 * which is then cached like any result until removeFromCacheByDomainId or clear evicts it.
 */
package com.syratec.ws.provider.v2;

import com.syratec.ws.provider.FESqlUtils;
import com.syratec.ws.provider.WsProviderUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.jboss.logging.Logger;

/**
 * Class maps domain to the ws_hosts configured for the domain.
 */
public class ConfigurationDS {

    private static final Logger log = Logger.getLogger(ConfigurationDS.class);

    /**
     * Shared instance; the cache is static, so any other ConfigurationDS object would see the same
     * entries.
     */
    public static final ConfigurationDS instance
            = new ConfigurationDS();

    /**
     * Used only for the "__ANY__" key: it returns every ws_host row with service_type 2 in version
     * order, and the resulting list keeps that order; path is aliased ws_path for
     * addWsHost2VivrHosts.
     */
    private final static String SQL_GET_AVAILABLE_SERVERS = 
              "SELECT id, path as ws_path"
            + " FROM ws_host"
            + " WHERE service_type = 2"
            + " ORDER BY version";

    /**
     * The 32 is only an initial sizing hint for the backing map; entries are neither bounded nor
     * expired. The factory builds one Callable per missing key, and only the caller that inserts
     * it runs it.
     */
    private static final FutureTaskCache<String, Collection<WsHost>> cache = new FutureTaskCache(32,
            new FutureTaskCache.CallableFactory<String, Collection<WsHost>>() {
                @Override
                public Callable<Collection<WsHost>> create(final String domain) {
                    return new Callable<Collection<WsHost>>() {
                        @Override
                        public Collection<WsHost> call() throws Exception {
                            // "__ANY__" is a reserved key that selects the service-type-2 host
                            // list; any other string, including an unknown domain, goes to the
                            // per-domain query.
                            return "__ANY__".equals(domain)
                                            ? getWSHostsForVivrFromDB()
                                            : getWSHostsFromDB(domain);
                        }
                    };
                }
            });

    /**
     * Concurrent first callers for one id share a single query. A null id fails in the
     * ConcurrentHashMap lookup with a NullPointerException, and a failed wait on the shared task
     * returns null.
     */
    public Collection<WsHost> getWSHostsForDomain(String domainId) {
        return cache.get(domainId);
    }    
        
    private static Collection<WsHost> getWSHostsFromDB(String domainId) {
        Connection mainConn = null;
        ResultSet rs = null;
        Collection<WsHost> wsHosts = new ArrayList<WsHost>();
        try {
            // The connection and the result set are both released in the finally block, on success
            // and on error.
            mainConn = WsProviderUtils.getAppConnection(false); 
            // The domain id is formatted straight into the SQL text rather than bound as a
            // parameter, so it goes through WsProviderUtils.sqlEncode first.
            String sql = String.format(FESqlUtils.SQL_GET_BE_BY_DOMAIN_ID,
                    WsProviderUtils.sqlEncode(domainId));
            rs = WsProviderUtils.executeSelectSQL(mainConn, sql, "Getting WS URL from DB");
            while (rs.next()) {
                String providerName = rs.getString("provider_name");
				String url = rs.getString("ws_path");
                // ws_type picks the branch: 0 is skipped, 2 is marked dedicated, and any other
                // value is an ordinary host; rows of types 0, 1 and 2 give two hosts, the second
                // one dedicated.
                int hostType = rs.getInt("ws_type");
                URL wsHostURL = null;
                if (hostType == 0) {
                    /*
                    Hosts of type 0 are skipped: such a host may be
                    dedicated to another domain
                    */
                    log.tracef("Ignored host with url %s for domain %s - possibly it used by another domain as dedicated ws_server", url, domainId); 
                    continue;
                }
                else if ((wsHostURL = valideWSHostGetURL(domainId, providerName, url)) != null ) {
                    WsHost domainWsHost = new WsHost(providerName, wsHostURL, domainId);
                    boolean isDedicated = hostType == 2;
                    domainWsHost.setDedicatedForDomain(isDedicated);
                    wsHosts.add(domainWsHost);
                }
            }
        }
        /*
         * Errors are not rethrown: the empty result gets cached,
         * so later calls don't repeat the expensive SQL query
         */
        catch (Exception e) {
            log.error("getWSHostsForDomain: Exception while sql query execution for domain " + domainId,
                    e);
            // Hosts gathered before the failure are discarded, so a partial list is never
            // returned.
            return Collections.emptyList();
        } finally {
            WsProviderUtils.closeRS(rs);
            WsProviderUtils.close(mainConn);
        }
        return wsHosts;
    }

    /**
     * Returns the parsed URL or null. A blank provider name only logs a warning and does not
     * reject the row; a null, blank or malformed URL is logged as an error and gives null.
     */
    private static URL valideWSHostGetURL(String domainId, String providerName, String url) {
        if (providerName == null || providerName.trim().isEmpty()) {
            log.warn("Empty provider name for domain: " + domainId);
        }
        if (url == null || url.trim().isEmpty()) {
            log.error("Empty ws host url for domain: " + domainId);
            return null;
        } else {
            try {
                return new URL(url);
            } catch (MalformedURLException ex) {
                log.error("Malformed ws host URL for domain: " + domainId);
                return null;
            }
        }
    }
    
    /**
     * Each row becomes a WsHost with no provider name and domain "ANY"; unlike the per-domain
     * path, no ws_type is read and no row is skipped for its type.
     */
    private static Collection<WsHost> getWSHostsForVivrFromDB() {
        Connection mainConn = null;
        ResultSet rs = null;
        Collection<WsHost> result = new ArrayList<>();
        try {
            mainConn = WsProviderUtils.getAppConnection(false); 
            rs = WsProviderUtils.executeSelectSQL(mainConn, SQL_GET_AVAILABLE_SERVERS, 
                                                                        "Getting WS Hosts from DB" );
            while (rs.next()) {
                // The id is read only so that a bad URL can be reported against its row.
                Long id = rs.getLong("id");
                addWsHost2VivrHosts(rs, id, result);
            }
        }
        /*
         * Errors are not rethrown: the empty result gets cached,
         * so later calls don't repeat the expensive SQL query
         */
        catch (Exception e) {
            log.error("getWSHostsForVivr: Exception while sql query execution ", e);
            // Clearing the partial results makes the cached value after a failure an empty list,
            // the same as in getWSHostsFromDB.
            result.clear();
            return result;
        } finally {
            WsProviderUtils.closeRS(rs);
            WsProviderUtils.close(mainConn);
        }
        return result;
    }
        
    /**
     * SQLException from a column read propagates to the caller's catch and empties the whole list,
     * whereas a malformed URL only skips this row.
     */
    private static void addWsHost2VivrHosts( ResultSet rs, Long id, 
                                            Collection<WsHost> result) throws SQLException {  
        try {
            URL wsHostURL = new URL(rs.getString("ws_path"));
            result.add(new WsHost(null, wsHostURL, "ANY"));
        }catch (MalformedURLException ex) {
            log.warn("invalid URL value for ws host row: id = " + id);
        }
    }
    
    /**
     * Evicts one entry so the next lookup reloads it from the database. It returns the list only
     * if loading had finished; an unfinished load or a missing key gives null. Threads already
     * waiting on the evicted task still get its result.
     */
    public Collection<WsHost> removeFromCacheByDomainId(String id){
        return cache.remove(id);
    }
    
    /*
     * Clear HOST cache
     */
    public void clear(){
        // Drops every entry, including "__ANY__" and the empty lists cached after failures, so all
        // later lookups query the database again.
        cache.clear();
    }
   
    public String print() {
        // Each entry prints its host collection once loaded, or "empty" while the load is still
        // running.
        return "\n\tCache: " + cache.toString() + "\n\t";
    } 
}
