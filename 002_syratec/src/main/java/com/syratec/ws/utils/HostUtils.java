/*
 * Builds this host's service URL and keeps ws_host rows that record which service type, version
 * and path run on a host. The host is taken from a JVM system property or the local host name, and
 * getHostId turns it into an id through the host table. Scheme and port follow
 * WsProperties.secureAccess, with server port system properties taking priority over the
 * configured defaults. Queries are built with String.format, and string values pass through
 * SqlUtil.escapeSQL first.
 */
package com.syratec.ws.utils;

import com.syratec.constants.client.SystemConstants;
import com.syratec.inf.SqlUtil;
import com.syratec.inf.interfaces.IdFactory;
import com.syratec.util.Reference;
import com.syratec.ws.constants.WsService;
import com.syratec.ws.management.WsProperties;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;

import org.jboss.logging.Logger;

public class HostUtils {

	private static final Logger log = Logger.getLogger(HostUtils.class);
	
	private static final String       SERVICE_URL_FMT = "%s://%s:%s%s";
	
	/**
	 * An insert that conflicts with an existing key updates only version, path and modified on
	 * that row.
	 */
	private static final String       INSERT_QUERY_FMT =
			" INSERT INTO ws_host (id, host_fk, service_type, version, path, modified) VALUES " +
			"(%1$d, %2$d, %3$d, '%4$s', '%5$s', CURRENT_TIMESTAMP()) ON DUPLICATE KEY UPDATE version='%4$s', path='%5$s', modified=CURRENT_TIMESTAMP()";
	private static final String       CLEANUP_QUERY_FMT =		
			" DELETE FROM ws_host " +
			" WHERE host_fk=%1$d and service_type=%2$d and version='%3$s'";
    private static final String CLEANUP_SERVICE_QUERY_FMT =
            " DELETE FROM ws_host " +
            " WHERE host_fk=%1$d and service_type=%2$d ";
	    
    public static String createServiceURL(String serviceContextRoot)
    {
    	return String.format(SERVICE_URL_FMT, 
    			hostScheme(), 
    			getCurrentHostName(), 
    			hostPort(), 
    			serviceContextRoot);
    }
    
    public static Long updateDbVersion(Long hostId, WsService serviceType, String version, String path)
    		throws SQLException, NamingException
    {
        try {
            // Removes every row for this host and service type, whatever the version, before the
            // insert. A failure here is only logged, and the insert is still attempted.
            String cleanupQuery = String.format(CLEANUP_SERVICE_QUERY_FMT,
                    hostId,
                    serviceType.getType());
            int cleanupQueryResult = SqlUtil.execute(cleanupQuery);
            log.debug("ws_host clean up result is " + cleanupQueryResult);
        } catch (SQLException | NamingException e) {
            log.warn("Exception occured while ws_host clean up", e);
        }

        
		// A fresh id is taken on each call and returned, so the caller can refer to the new row.
		Long wsHostId = IdFactory.getIdFor("ws_host");
		final String query = String.format(INSERT_QUERY_FMT, wsHostId, hostId, serviceType.getType(), SqlUtil.escapeSQL(version), SqlUtil.escapeSQL(path));		
    	int queryResult = SqlUtil.execute(query);
    	log.debug("updateDbVersion query result is " + queryResult);
    	
    	return wsHostId;
    }
    
    public static Long updateDbVersion(WsService serviceType, String version, String path) throws SQLException, NamingException
    {
    	return updateDbVersion(currentHostId(), serviceType, version, path);
    }
    
    public static void cleanupDbVersion(Long hostId, WsService serviceType, String version)
    		throws SQLException, NamingException
    {
    	// Unlike the cleanup in updateDbVersion, this deletes only the row with the given version.
    	final String query = String.format(CLEANUP_QUERY_FMT, hostId, serviceType.getType(), SqlUtil.escapeSQL(version));
    	int queryResult = SqlUtil.execute(query);
    	log.debug("cleanupDbVersion query result is " + queryResult);
    }
    
    public static void cleanupDbVersion(WsService serviceType, String version) throws SQLException, NamingException
    {
    	cleanupDbVersion(currentHostId(), serviceType, version);
    }
    
    public static String getCurrentHostName()
    {
    	// A set system property overrides the local host lookup.
    	String host = System.getProperty(SystemConstants.JVM_DOMAINHOST);
    	
        if (host != null) {
            return host;
        }

        try {
            return InetAddress.getLocalHost().getHostName();
        }
        catch (UnknownHostException e) {
            log.error("Unable to determine JBoss host: " + e.toString());
            // Unchecked, so callers of currentHostId can see it on top of the declared exceptions.
            throw new IllegalStateException("Unable to determine JBoss host", e);
        }    	    	
    }
    
    public static Long currentHostId() throws SQLException, NamingException
    {
    	return getHostId(getCurrentHostName());
    }
    
    public static Long getHostId(final String hostName) throws SQLException, NamingException
    {
    	final String HOST_NAME_QUERY_FMT = "SELECT id FROM host WHERE name='%1$s'";

        final Reference<Long> hostIdRef = new Reference<Long>();
    	
    	String query = String.format(HOST_NAME_QUERY_FMT, SqlUtil.escapeSQL(hostName));
    	SqlUtil.execute(query, false, new SqlUtil.ResultSetHandler()
		{
			
			@Override
			public void HandleResultSet(ResultSet rs) throws SQLException {
                // Only the first row is read; no row at all ends in an SQLException naming the
                // host.
                if (!rs.next())
                {
                	throw new SQLException("No host with name " + hostName + " found");
                }
                // The anonymous handler cannot assign a local variable, so the id is passed out
                // through the Reference.
                hostIdRef.set(rs.getLong("id"));
			}
		});
    	
    	return hostIdRef.get();
    }
        
    protected static String hostPort()
    {
    	// The system property wins, and the configured default is used only when it is unset.
    	if (WsProperties.secureAccess.get())
    	{
	    	final String port = System.getProperty("jboss.web.https.port");	    	
	    	return port != null ? port : WsProperties.defaultSecurePort.get().toString();
    	}
	   	final String port = System.getProperty("jboss.web.http.port");	    	
    	return port != null ? port : WsProperties.defaultUnsecurePort.get().toString();
    }
    
    private static String hostScheme()
    {
    	return WsProperties.secureAccess.get() ? "https" : "http";
    }
    
}
