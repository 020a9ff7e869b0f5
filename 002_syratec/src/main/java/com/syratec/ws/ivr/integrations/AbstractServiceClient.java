/*
 * Opens a session on an external HTTP service for a domain and returns the session URL that the
 * service sends back. createSession turns the parameters into a JSON array and lets the subclass
 * build the request path from it. It resolves the domain's host through a per-domain cache filled
 * from the database, then sends a GET through one lazily built pooled client that all calls on an
 * instance share. On a connection failure the cached host is dropped and the request is retried
 * once against a freshly looked-up host. Subclasses supply the path and may rewrite the returned
 * URL before it is checked.
 */
package com.syratec.ws.ivr.integrations;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.SqlUtil;
import com.syratec.inf.ejb.LocalHomes;
import com.syratec.inf.interfaces.DBCon;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.ws.ivr.exceptions.MisconfigurationException;
import com.syratec.ws.ivr.exceptions.NoSuchObjectException;
import com.syratec.ws.ivr.exceptions.ThirdPartyException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.FinderException;
import javax.naming.NamingException;
import javax.net.ssl.SSLContext;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements a client for Integrated System. Core it's a web service client (HTTP)
 * Client supports session creation and modify session state
 */
public abstract class AbstractServiceClient {

    private static final Logger log = LoggerFactory.getLogger(AbstractServiceClient.class);

    /**
     * HTML escaping is off, so characters such as <, >, & and = stay literal inside the JSON
     * strings; it is used only to quote parameter keys and values.
     */
    private static final Gson QUERY_GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static final String CAMPAIGN_ID_PARAM = "campaignId";
    public static final String DOMAIN_ID_PARAM = "domainId";
    public static final String FIRST_NAME_PARAM = "firstName";
    public static final String LAST_NAME_PARAM = "lastName";
    public static final String EMAIL_PARAM = "email";
    public static final String CSS_PARAM = "css";
    public static final String THEME_PARAM = "theme";
    public static final String CALLBACK_URL_PARAM = "callbackURL";
    public static final String START_SURVEY_FLAG_PARAM = "survey";
    public static final String SKILL_GROUP_ID = "groupId";
    public static final String VISUAL_CHAT_PARAM = "visual";

    /**
     * Keeps information about Service host for every domain
     */
    private final Map<Long, HttpHost> domainServiceHost = new ConcurrentHashMap<>();

    /**
     * Built on first use by getHttpClient and reused afterwards; reads and writes go through that
     * synchronized method.
     */
    private CloseableHttpClient httpClient;

    protected AbstractServiceClient() {}

    /**
     * Returns the validated session URL. An unknown domain raises NoSuchObjectException, and a bad
     * configured URL raises MisconfigurationException. A second connection failure, a non-200
     * status, an unreadable body or a malformed returned URL all become ThirdPartyException.
     */
    public String createSession(Long domainId, Map<String, String> parameters)
            throws ThirdPartyException, MisconfigurationException, NoSuchObjectException {
        log.debug("createSession");

        HttpResponse response;

        // For example {"name": "Ann"} becomes [{"key": "name", "value": "Ann"}], which the
        // subclass then URL-encodes into the path.
        String queryParameters = AbstractServiceClient.buildQueryParameters(parameters);

        // The same request object is sent again on the retry, so the path is built only once.
        BasicHttpRequest httpRequest = new BasicHttpRequest("GET", buildNewSessionURL(queryParameters),
                HttpVersion.HTTP_1_1);
        try {
            HttpHost host = getHost(domainId);
            log.debug("httpRequest: " + host.toString() + httpRequest.toString());
            // Only HttpHostConnectException reaches the catch below; other I/O errors are already
            // wrapped as ThirdPartyException by executeHttpRequest and are not retried.
            response = executeHttpRequest(host, httpRequest);
        } catch (HttpHostConnectException ex) {
            // the cached host may be stale: drop it and look it up again
            forgetHost(domainId);
            // 2nd try
            try {
                // Exactly one retry: a second connection failure ends the call.
                response = executeHttpRequest(getHost(domainId), httpRequest);
            } catch (HttpHostConnectException ex1) {
                throw new ThirdPartyException("Failed to connect to service host", ex1);
            }
        }

        try {
            // Any status other than 200, including other 2xx codes, is rejected; the finally block
            // still consumes the entity.
            if (response.getStatusLine().getStatusCode() != 200) {
                throw new ThirdPartyException(
                        "Service returned unexpected response: " + response.getStatusLine().toString());
            }
            HttpEntity entity = response.getEntity();
            // The whole response body is taken as the URL; IOUtils.toString without a charset
            // decodes it with the platform default charset.
            String sessionURLStr = IOUtils.toString(entity.getContent());
            // The subclass hook runs before validation, so a rewritten URL must still parse.
            sessionURLStr = modifyUrl(sessionURLStr);
            // The URL object is built only so that MalformedURLException is thrown for bad text;
            // it is not used afterwards.
            new URL(sessionURLStr); // make sure URL is valid
            return sessionURLStr;
        } catch (MalformedURLException ex) {
            throw new ThirdPartyException("Service returned bad URL", ex);
        } catch (IOException ex) {
            throw new ThirdPartyException("Failed to create 3rd party service session", ex);
        } finally {
            // Consuming the entity releases the pooled connection; without it the connection would
            // stay leased from the pool.
            EntityUtils.consumeQuietly(response.getEntity());
        }
    }

    /**
     * Returns the path and query, relative to the host that getHost resolves.
     */
    protected abstract String buildNewSessionURL(String queryParameters) throws MisconfigurationException;

    /**
     * Identity by default; subclasses override it to adjust the URL the service returned.
     */
    protected String modifyUrl(String url) throws MalformedURLException {
        return url;
    }

    /**
     * Helper method. It finds host for provided domain. If host not found in the cache
     * then a database will be asked.
     *
     * @return HttpHost - existing host
     */
    protected HttpHost getHost(Long domainId) throws MisconfigurationException, NoSuchObjectException {
        // On a cache miss the domain is loaded inside a joinable transaction. Its service URL is
        // reduced to scheme, host and port; for example, a URL with host h, port 8443, scheme
        // https and path /api becomes HttpHost(h, 8443, https), and the path is dropped. A URL
        // without an explicit port gives port -1, which HttpHost treats as the scheme's default.
        HttpHost serviceHost = domainServiceHost.get(domainId);
        // Two threads that miss for the same domain may both query the database; the later put
        // overwrites the earlier one.
        if (serviceHost == null) { // not found in the cache?
            Transaction tx = TransactionUtils.beginJoinableTransaction();
            try {
                // add result to cache
                final DomainLocal domainLocal = LocalHomes.getDomainHome(false).findById(domainId);
                // A null or unparsable URL from getSccUrl ends as MisconfigurationException.
                URL sccAPIURL = new URL(getSccUrl(domainLocal));

                serviceHost = new HttpHost(sccAPIURL.getHost(), sccAPIURL.getPort(), sccAPIURL.getProtocol());
                domainServiceHost.put(domainId, serviceHost);
                // The transaction is committed only after the host is cached; the finally block
                // ends it on every path, including the failure paths that never commit.
                tx.commit();
            } catch (FinderException ex) {
                throw new NoSuchObjectException("Domain not found");
            } catch (MalformedURLException ex) {
                throw new MisconfigurationException("SoCoCare URL is invalid for domain: " + domainId, ex);
            } finally {
                tx.end();
            }
        }
        return serviceHost;
    }


    /**
     * Chooses the domain's active host. With no backup host it is the domain's own host. Otherwise
     * the latest HA operation decides: a type name containing TO_PRIMARY, a null timestamp or no
     * operation at all selects the own host, and anything else selects the backup. The URL is the
     * domain's own URL column when the active host is the own host, else its backup URL column; if
     * that is null, the provider URL of the active host's provider is used. Example: backup
     * present, latest operation of another type with a timestamp, backup URL null gives the backup
     * host provider's URL.
     */
    String getSccUrl(final DomainLocal domainLocal) {
        final String query
                = "select \n"
                + "    ifnull( \n"
                + "      if(d.active_domain_host_fk=d.domain_host_fk, d.sococare_url, d.bdc_sococare_url), \n"
                + "      provider.sococare_url) as url \n"
                + "  from ( \n"
                + "    select \n"
                + "       case \n"
                + "           when di.bkp_domain_host_fk is null \n"
                + "               then di.domain_host_fk \n"
                + "           when coalesce(( \n"
                + "                    select case when ot.name like '%TO_PRIMARY%' then 1 \n"
                + "                                when o.timestamp_ms is null then 1 \n"
                + "                                else -1 \n"
                + "                           end \n"
                + "                    from ha_operations as o \n"
                + "                         inner join ha_operation_domains as od \n"
                + "                             on od.operation_fk = o.id \n"
                + "                         inner join ha_operation_types as ot \n"
                + "                             on ot.ordinal = o.ha_operation_type_fk \n"
                + "                    where od.domain_fk = di.id \n"
                + "                    order by o.timestamp_ms desc \n"
                + "                    limit 1 \n"
                + "                ), 1) = 1 \n"
                + "              then di.domain_host_fk \n"
                + "           else di.bkp_domain_host_fk \n"
                + "       end as active_domain_host_fk, \n"
                + "       di.domain_host_fk, \n"
                + "       di.sococare_url, \n"
                + "       di.bdc_sococare_url \n"
                + "    from domain as di where di.id=" + domainLocal.getId() + " \n"
                + "  ) d \n"
                + "  inner join domain_host on domain_host.id=d.active_domain_host_fk \n"
                + "  inner join host on host.id=domain_host.host_fk \n"
                + "  inner join provider on provider.id=host.provider_fk";

        String url = null;

        Connection connection = null;
        Statement stmt = null;
        ResultSet rs = null;

        try {
            connection = DBCon.getAppConnection(false);
            stmt = connection.createStatement();

            rs = stmt.executeQuery(query);
            if (rs.next()) {
                url = rs.getString("url");
            }

            log.debug("SCC URL obtained " + url);

            // Null when the inner joins match no row; getHost then reports that as a
            // misconfiguration.
            return url;
        } catch (SQLException e) {
            log.error("Failed to getSccUrl", e);
            // On a database or lookup failure, the provider URL of the domain's configured host is
            // used instead, ignoring any backup host.
            return domainLocal.getDomainHost().getHost().getProvider().getSoCoCareURL();
        } catch (NamingException e) {
            log.error("Failed to getSccUrl", e);
            return domainLocal.getDomainHost().getHost().getProvider().getSoCoCareURL();
        } finally {
            // Closed in reverse order of opening, whether the query succeeded or failed.
            SqlUtil.close(rs);
            SqlUtil.close(stmt);
            SqlUtil.close(connection);
        }
    }

    /**
     * Removes a cache entry for a specific domain
     *
     */
    protected void forgetHost(Long domainId) {
        // The next getHost call for this domain reads the database again.
        domainServiceHost.remove(domainId);
    }

    /**
     * Helper method. Executes HTTP request to service and analyzes connection error.
     *
     * @param host        - host to connect
     * @param httpRequest - request
     * @return once connected to service it returns a response
     * @throws ThirdPartyException
     * @throws HttpHostConnectException - if connection to host failed
     */
    protected HttpResponse executeHttpRequest(HttpHost host, BasicHttpRequest httpRequest)
            throws ThirdPartyException, HttpHostConnectException {
        // Connection refusals are kept apart from other I/O errors so that createSession can retry
        // them with a fresh host.
        try {
            return getHttpClient().execute(host, httpRequest);
        } catch (HttpHostConnectException ex) {
            // HttpHostConnectException is a subclass of IOException, so this catch must come
            // before the IOException one or the retry in createSession would never run.
            throw ex;
        } catch (IOException ex) {
            throw new ThirdPartyException("Failed to service chat session", ex);
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one client per instance.
     */
    private synchronized CloseableHttpClient getHttpClient() {
        if (httpClient != null) {
            return httpClient;
        }
        PoolingHttpClientConnectionManager connectionManager;
        try {
            SSLContext sslcontext = SSLContext.getInstance("SSL");
            // default trust managers and hostname verification
            sslcontext.init(null, null, new SecureRandom());
            SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(sslcontext);
            PlainConnectionSocketFactory factory = new PlainConnectionSocketFactory();
            // Maps the http and https schemes to plain and TLS socket factories for the pool.
            Registry<ConnectionSocketFactory> r = RegistryBuilder.<ConnectionSocketFactory>create()
                    .register("http", factory).register("https", sslsf).build();
            connectionManager = new PoolingHttpClientConnectionManager(r);
        } catch (Exception ex) {
            // If the TLS setup throws, the pool is built with its own default socket factories
            // instead.
            connectionManager = new PoolingHttpClientConnectionManager();
        }
        httpClient = HttpClients.custom().setConnectionManager(connectionManager).build();
        return httpClient;
    }

    /**
     * Each entry becomes one {"key": ..., "value": ...} object. A null value becomes "", and a
     * null key becomes "null" through String.valueOf. The order follows the map's iteration order.
     * Each object is followed by a comma, and the last comma is removed by deleteCharAt before the
     * closing bracket.
     */
    protected static String buildQueryParameters(Map<String, String> parameters) {
        StringBuilder queryParams = new StringBuilder();
        queryParams.append("[");
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            queryParams.append("{").append("\"").append("key").append("\"").append(": ")
                       .append(toJsonString(String.valueOf(parameter.getKey()))).append(", ").append("\"")
                       .append("value").append("\"").append(": ");
            if (parameter.getValue() != null) {
                queryParams.append(toJsonString(parameter.getValue()));
            } else {
                queryParams.append(toJsonString(""));
            }
            queryParams.append("},");
        }
        queryParams.deleteCharAt(queryParams.length() - 1).append("]");

        return queryParams.toString();
    }

    /**
     * Produces a quoted, escaped JSON string; for example a"b becomes "a\"b".
     */
    private static String toJsonString(String value) {
        return QUERY_GSON.toJson(value);
    }

}
