/*
 * Resolves a domain name to its host properties by querying the application database, and caches
 * one holder per domain name for a configured lifetime. getDomainHostProperties decides under the
 * instance lock whether the calling thread must load the record. That thread runs loadHostsNames
 * outside any lock: it queries the app database, then the customer database for the time zone, and
 * finally clears the downloading flag and wakes waiters under the holder's monitor. Other threads
 * asking for the same domain block on that holder until downloading is false, then read its
 * properties.
 */
package com.syratec.ws.web2campaign;

import com.syratec.cc.utils.DomainConfig;
import com.syratec.db.SqlProcFactory;
import com.syratec.inf.DBInfo;
import com.syratec.inf.interfaces.DBCon;
import com.syratec.util.XMLConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.TimeZone;

import org.jboss.logging.Logger;

public final class HostsByDomainNameFinder {

    private Logger log = null;

    /**
     * Per-domain cache slot; hostProperties is replaced by the loader, and an expiration in the
     * past (including 0) makes the next caller reload it.
     */
    private static final class DomainHostsNamesHolder {
        private long expiration;
        private DomainHostProperties hostProperties;
        /**
         * Starts true so the thread that creates the holder is its loader, and any thread arriving
         * meanwhile waits instead of reading empty properties.
         */
        volatile boolean downloading;

        private DomainHostsNamesHolder() {
            hostProperties = new DomainHostProperties();
            downloading = true;
        }

        @Override
        public String toString() {
            return "[" + hostProperties +
            "] expired in " +  (expiration - System.currentTimeMillis()) + "ms, data " +
                    (downloading ? "is being loaded from db" : "has been loaded from db");
        }
    }

    /**
     * Guarded by synchronized(this) in getDomainHostProperties; entries are added but never
     * removed, so each domain name keeps its holder for the life of the instance.
     */
    private HashMap<String, DomainHostsNamesHolder> domainToName = new HashMap<String, DomainHostsNamesHolder>();

    /**
     * Returns the domain config's default time zone, falling back to PST when settings are null
     * (no row or a lookup error) or cannot be parsed.
     */
    private TimeZone parseTimeZone(String settings) {
        if( settings != null ){
            try {
                DomainConfig dc = new DomainConfig(settings);
                return dc.getDefaultTimeZone();
            } catch (XMLConfig.XMLConfigException e) {
                log.error("Error while parsing domain config, PST time-zone will be used", e);
            }
        }
        log.error("Default time zone PST will be used");
        return TimeZone.getTimeZone("PST");
    }

    /**
     * A missing domain host becomes a plain Exception and an SQLException is logged and rethrown;
     * loadHostsNames catches either, so the record stays unloaded.
     */
    private long selectDomainHostIdByDomainName(Connection conn, String domainName) throws Exception{
        try{
            Long domainHostId = SqlProcFactory.getDomainHostByDomainName.getSingleLongResult(conn, new Object[]{domainName});
            if( domainHostId == null ){
                throw new Exception("Domain host for domain " + domainName + " was not found");
            }
            long result = domainHostId.longValue();
            return result;
        } catch( SQLException ex ){
            log.error( "Failed to get domain host for domain " + domainName, ex);
            throw ex;
        }
    }

    private void loadHostsNames(String domainName, DomainHostsNamesHolder dhnh) {
        if (log.isDebugEnabled()) {
            log.debug("HostsByDomainNameFinder: try to read URLs from database for domainId=" + domainName);
        }

        long nextCheck = 0L;
        boolean loaded = false;

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = DBCon.getAppConnection(false);

            long domainHostId = selectDomainHostIdByDomainName(conn, domainName);

            // Picks the tenant's alternative data source name only when its alternative data
            // center equals the data center of the provider of the host named by the first
            // parameter; otherwise uses ds_name.
            ps = conn.prepareStatement("SELECT d.id,  dh.name, dh.jms_host,  t.id,"+
                                       " case when t.alternative_ds_dc_fk is not null"+
                                       "            and t.alternative_ds_dc_fk = p.data_center_fk"+
                                       "            and t.alternative_ds_name is not null"+
                                       "       then t.alternative_ds_name"+
                                       "       else t.ds_name " +
                                       " end as ds_name, t.db_name, dh.host_fk, t.flags" +

                                       "  FROM   domain_host AS dh,   domain AS d,   partition_domains AS pd,   tenant AS t,   host AS h,   provider AS pr"+
                                       "  INNER JOIN host h1 on h1.name=? "+
                                       "  INNER JOIN provider p on h1.provider_fk=p.id"+
                                       "  WHERE dh.id=? AND dh.host_fk = h.id AND h.provider_fk = pr.id AND"+
                                       "        d.name=? AND d.id=pd.domain_fk AND t.id=pd.partition_fk");
            // If the property is unset the parameter is SQL NULL, h1.name = NULL is never true,
            // the inner join yields no rows and the record stays unloaded.
            ps.setString(1, System.getProperty("five9.domainhost"));
            ps.setLong(2, domainHostId);
            ps.setString(3, domainName);
            rs = ps.executeQuery();
            // Only the first row is used; any further rows are ignored.
            if(rs.next()) {
                long domainId = rs.getLong(1);
                String csHostName = rs.getString(2);
                String jmsHostName = rs.getString(3);
                long partitionId = rs.getLong(4);
                String dataSourceName = rs.getString(5);
                String dbHostName = rs.getString(6);
                long domainHostFk = rs.getLong(7);
                long partitionFlags = rs.getLong(8);

                // When the JMS host column is null, the CS host name is used for both.
                dhnh.hostProperties = new DomainHostProperties(domainId, csHostName,
                        jmsHostName == null ? csHostName : jmsHostName,
                        partitionId, dataSourceName, dbHostName, domainHostFk, partitionFlags,null, domainHostId );
                loaded = true;
            }
        }
        catch (SQLException se) {
            log.error("Could not prepare statement or execute it ", se);
        } catch (Throwable t) {
            log.error("Could not obtain connection to execute DB request ", t);
        } finally {
            this.closeResourses(conn, ps, rs);
        }

        // Runs after the app connection is closed, because it needs the DbInfo of the just-built
        // properties to open a customer connection.
        if( loaded ){
            TimeZone tz = getTimeZone(dhnh.hostProperties.getDbInfo(), dhnh.hostProperties.getDomainId());
            dhnh.hostProperties.setDefaultTimeZone(tz);
            // With a lifetime of 60000 ms, a record loaded at time T is reused until T+60000; on
            // failure nextCheck stays 0, so the next request reloads.
            nextCheck = System.currentTimeMillis() + W2CProperties.dhCachedRecordLifeTime;
        }

        // notifyAll must run while holding the holder's monitor, and setting downloading under the
        // same lock keeps waiters from missing the change between their check and wait().
        synchronized (dhnh) {
            dhnh.downloading = false;
            dhnh.expiration = nextCheck;
            dhnh.notifyAll();
        }

        if (log.isDebugEnabled()) {
            log.debug("Result after reading data for domain " + domainName + " " + dhnh);
        }
    }

    private void closeResourses(Connection conn, PreparedStatement ps, ResultSet rs){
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

    private TimeZone getTimeZone(DBInfo dbInfo, long domainId) {
        return parseTimeZone(getCustomerSettings(dbInfo, domainId));
    }

    /**
     * Returns null when the domain has no settings row or any error occurs, which parseTimeZone
     * turns into the PST fallback.
     */
    private String getCustomerSettings(DBInfo dbInfo, long domainId){
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String settings = null;
        try {
            conn = DBCon.getCustomerConnection(dbInfo);
            ps = conn.prepareStatement("select settings from domain_settings where id=?;");
            ps.setLong(1, domainId);
            rs = ps.executeQuery();
            if( rs.next() ){
                settings = rs.getString(1);
            }
        } catch (Exception e) {
            log.error("Exception while getting settings from customer DB " + dbInfo + " form domainId = " + domainId, e);
        }finally{
            closeResourses(conn, ps, rs);
        }
        return settings;        
    }

    public HostsByDomainNameFinder(Logger log) {
        this.log = log;

        log.info("WebHostFinder: new instance.");        
    }

    /**
     * The first caller for a name, or the first caller after expiry, becomes owner and loads
     * synchronously; others wait for it, and a loaded, unexpired record is returned without any
     * database access.
     */
    public DomainHostProperties getDomainHostProperties(String domainName) {
        DomainHostsNamesHolder holder = null;
        boolean owner = true;
        synchronized(this) {
            holder = domainToName.get(domainName);
            if(holder == null) {
                holder = new DomainHostsNamesHolder();
                domainToName.put(domainName, holder);
            } else {
                // Reuse while another thread is loading or while expiration is at or after now;
                // the comparison is inclusive.
                if(holder.downloading || holder.expiration >= System.currentTimeMillis()) {
                    owner = false;
                    if( log.isDebugEnabled() ){
                        log.debug("Use record from cache " + holder);
                    }
                } else {
                    // Claiming the reload here, inside the instance lock, ensures only one thread
                    // reloads an expired record; later callers see downloading and wait.
                    holder.downloading = true;
                }
            }
        }
       
        // Non-owner threads wait until the owner thread finishes loading the record
        synchronized (holder) {
            while (!owner && holder.downloading) {
                try {
                    if( log.isTraceEnabled() ){
                        log.trace("HostsByDomainNameFinder: the tread is going to wait finalizing DB download from domainId="+domainName );
                    }
                    holder.wait();
                    if( log.isTraceEnabled() ){
                        log.trace("HostsByDomainNameFinder: the tread is waked up, domainId="+domainName );
                    }
                } catch (InterruptedException ie) {
                    // An interrupted waiter gives up and returns null instead of the properties.
                    return null;
                }
            }
        }
        
        if (owner) {
            // Loading happens outside both locks, so lookups for other domains are not blocked by
            // this database work.
            loadHostsNames(domainName, holder);
        }

        // If a load failed this is the default-constructed properties for a new holder, or the
        // previous values for a reload.
        return holder.hostProperties;
    }
}
