/*
 * Looks up, for a domain name, its id, partition and domain flags, and whether it currently runs
 * in its primary data center, caching one holder per name in a static FutureTaskCache shared by
 * all instances. Missing entries are loaded through a Callable that calls loadFromDB.
 * getDomainHostProperties drops entries past their expiration and reloads them; when the primary
 * data center answer changes, it invalidates that domain in the UrlCache given to the constructor.
 */
package com.syratec.ws.web2campaign;

import com.syratec.inf.interfaces.DBCon;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.provider.UrlCache;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.Callable;

import org.jboss.logging.Logger;

public final class HostsByDomainNameFinderFE {

    private static Logger log = Logger.getLogger(HostsByDomainNameFinderFE.class);
    /**
     * May be null, in which case data-center changes are not propagated to any other cache.
     */
    private UrlCache dependentCache;

    /**
     * is_in_primary_dc is 1 when the domain has no backup domain host, when it has no HA operation
     * (coalesce gives 1), or when its latest operation's type name contains TO_PRIMARY or has a
     * null timestamp; otherwise 0.
     */
    private static String REQUEST = "select d.id, t.flags, d.flags, " +
            "   if (d.bkp_domain_host_fk is null or "+
            "       coalesce(( "+
            "                select case when ot.name like '%%TO_PRIMARY%%' then 1 "+
            "                            when o.timestamp_ms is null then 1 "+
            "                            else -1 "+
            "                       end "+
            "                from ha_operations as o "+
            "                     join ha_operation_domains as od "+
            "                         on od.operation_fk = o.id "+
            "                     join ha_operation_types as ot "+
            "                         on ot.ordinal = o.ha_operation_type_fk "+
            "                where od.domain_fk = d.id "+
            "               order by o.timestamp_ms desc "+
            "                limit 1"+
            "    ), 1) = 1, 1, 0) as is_in_primary_dc"+
            " from domain d"+

            " inner join partition_domains as pd on d.id=pd.domain_fk"+
            " inner join tenant as t on t.id=pd.partition_fk"+
            " where d.name = ?";

    /**
     * The factory builds one Callable per domain key, each delegating to loadFromDB for that name.
     */
    private static final FutureTaskCache<String, DomainHostsNamesHolderFE>  cache = new FutureTaskCache<String, DomainHostsNamesHolderFE>(W2CProperties.initialCacheCapacity, new FutureTaskCache.CallableFactory<String, DomainHostsNamesHolderFE>() {
        @Override
        public Callable<DomainHostsNamesHolderFE> create(final String domain) {
            return new Callable<HostsByDomainNameFinderFE.DomainHostsNamesHolderFE>() {
                @Override
                public DomainHostsNamesHolderFE call() throws Exception {
                    return loadFromDB(domain);
                }
            };
        }
    });

    public static final class DomainHostsNamesHolderFE {
        private final long expiration;
        private final long domainId;
        private final long partitionFlags;
        private final long domainFlags;
        /**
         * Holds is_in_primary_dc (1 or 0), or -1 when nothing was loaded.
         */
        private final long isPrimary;

        public DomainHostsNamesHolderFE(long expiration, long domainId, long partitionFlags, long domainFlags, long isPrimary) {
            super();
            this.expiration = expiration;
            this.domainId = domainId;
            this.partitionFlags = partitionFlags;
            this.domainFlags = domainFlags;
            this.isPrimary = isPrimary;
        }

        public long getExpiration() {
            return expiration;
        }

        public long getDomainId() {
            return domainId;
        }

        /**
         * Tests bit 0 of the partition flags; for an unloaded record the flags are -1, so -1 & 1 =
         * 1 and the domain reads as disabled.
         */
        public boolean isDomainDisabled() {
            return (partitionFlags & 1) != 0;
        }

        public boolean isAuthW2C(){
            return FlagsUtil.isSet(domainFlags, 47);
        }

        public boolean isPrimaryDC(){
            // Only the exact value 1 counts, so the -1 of an unloaded record reads as not primary.
            return isPrimary == 1;
        }

        @Override
        public String toString() {
            return "DomainHostsNamesHolderFE [expiration=" + expiration
                    + ", domainId=" + domainId + ", isDomainDisabled()=" + isDomainDisabled() + ", isPrimaryDC()=" + isPrimaryDC() + ", isAuthW2C()=" + isAuthW2C() +"]";
        }
    }

    private static DomainHostsNamesHolderFE loadFromDB(String domainName) {
        if (log.isDebugEnabled()) {
            log.debug("HostsByDomainNameFinder: try to read URLs from database for domainId=" + domainName);
        }

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Expiration is fixed before querying, so a failed or empty lookup is cached for the same
        // full lifetime as a successful one.
        long nextCheck = System.currentTimeMillis() + W2CProperties.dhCachedRecordLifeTime;
        // Returned when the query fails or finds no domain, so callers always get a holder, never
        // null.
        DomainHostsNamesHolderFE result = new DomainHostsNamesHolderFE(nextCheck, -1L, -1L, -1L, -1L);

        try {
            conn = DBCon.getAppConnection(false);            

            ps = conn.prepareStatement(REQUEST);
            ps.setString(1, domainName);
            rs = ps.executeQuery();
            if(rs.next()) {
                long domainId = rs.getLong(1);
                long partitionFlags = rs.getLong(2);
                long domainFlags = rs.getLong(3);
                long isPrimary = rs.getLong(4);

                result = new DomainHostsNamesHolderFE(nextCheck, domainId, partitionFlags, domainFlags, isPrimary);
            }
        }
        catch (SQLException se) {
            log.error("Could not prepare statement or execute it ", se);
        } catch (Throwable t) {
            log.error("Could not obtain connection to execute DB request ", t);
        } finally {
            HostsByDomainNameFinderFE.closeResourses(conn, ps, rs);
        }

        if (log.isDebugEnabled()) {
            log.debug("Result after reading data for domain " + domainName + " " + result.toString());
        }

        return result;
    }


    private static void closeResourses(Connection conn, PreparedStatement ps, ResultSet rs){
        try {
            if (rs != null) {
                rs.close();
            }

            if (ps != null) {
                ps.close();
            }

            if (conn != null) {
                conn.close();
            }
        } catch (SQLException e) {
            log.error("Could not close resource", e);
        }
    }

    public HostsByDomainNameFinderFE(UrlCache dependentCache) {
        this.dependentCache = dependentCache;
        log.info("WebHostFinder: new instance.");
    }

    // Reloads an expired record; if the domain moved to another data center, the dependent cache is invalidated
    public DomainHostsNamesHolderFE getDomainHostProperties(String domainName) {
        DomainHostsNamesHolderFE dh = cache.get(domainName);
        if(dh != null) {
            if(System.currentTimeMillis() > dh.getExpiration()) {
                // Removing first forces the following get to run a fresh load instead of returning
                // the stale holder.
                cache.remove(domainName);
                DomainHostsNamesHolderFE newdh = cache.get(domainName);
                if(dependentCache != null && newdh != null) {
                    // Only a flip of the primary data center flag triggers invalidation; changes
                    // in ids or flags alone do not.
                    if(dh.isPrimaryDC() != newdh.isPrimaryDC()) {
                        log.debug("Data Center was changed for domain " + domainName + " . Invalidate cache for this domain");
                        dependentCache.invalidateCacheByName(domainName, false);
                    }
                }
                // The caller receives the reloaded record, whether or not invalidation happened.
                dh = newdh;
            }
        }
        return dh;
    }

}
