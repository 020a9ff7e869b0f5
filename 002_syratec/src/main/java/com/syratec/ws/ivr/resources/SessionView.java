/*
 * Renders an IVR session as an HTML or JSON page for GET
 * /1/{domainId}/sessions/{sessionId}/view.{format}. It looks the session up in the factory's
 * default manager and builds a property map of format, URLs, campaign style CSS, theme and
 * phone-number settings. That map and the session state go to HtmlView, and the output is written
 * as UTF-8. The campaign's CSS URL comes from a database lookup inside a joinable transaction,
 * behind a cache keyed by domain and campaign ids whose entries expire ten seconds after loading.
 * A separate map keeps each domain's provider id with no expiry.
 */
package com.syratec.ws.ivr.resources;

import com.syratec.cc.interfaces.CustomResourceLocal;
import com.syratec.cc.interfaces.CustomResourceUtil;
import com.syratec.cc.interfaces.PDCampaignLocal;
import com.syratec.cc.interfaces.PDCampaignUtil;
import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.ejb.LocalHomes;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.ivr.scheduler.IvrSchedule;
import com.syratec.ivr.scheduler.ScheduleSerializer;
import com.syratec.util.Pair;
import com.syratec.ws.ivr.IVRSessionManagerFactory;
import com.syratec.ws.ivr.exceptions.NoSuchSessionException;
import com.syratec.ws.ivr.resources.data.IVRSession;
import com.syratec.ws.ivr.resources.data.SessionState;
import com.syratec.ws.ivr.view.HtmlView;
import com.syratec.ws.ivr.view.ViewRender;
import com.syratec.ws.utils.HttpUtils;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response.Status;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/1/{domainId}/sessions/{sessionId}/view.{format}")
public class SessionView {
    /**
     * Loads through getStyleCSSUrl on a miss. Errors inside that method yield an empty URL, which
     * is cached like any other value until it expires.
     */
    private final LoadingCache<CampaignKey, String> campaignKeyToCcsUrl;

    /**
     * Soft values let the garbage collector drop entries under memory pressure. At most 2000
     * entries are kept, and each expires 10 seconds after it is written, so a changed stylesheet
     * shows up within that time.
     */
    public SessionView() {
        campaignKeyToCcsUrl = CacheBuilder.newBuilder().softValues().concurrencyLevel(256).maximumSize(2000)
                .expireAfterWrite(10, TimeUnit.SECONDS).build(new CacheLoader<CampaignKey, String>() {
                    @Override
                    public String load(CampaignKey key) {
                        return getStyleCSSUrl(key.getDomainId(), key.getCampaignId());
                    }
                });
    }

    private final static Logger log = LoggerFactory.getLogger(SessionView.class);

    /**
     * Theme used when the session's CSS_THEME setting is absent or blank.
     */
    public final static String DEFAULT_STYLE_THEME = "a";

    /**
     * Unknown formats are rejected with 404 before any session lookup. A missing session gives 404
     * through sendError. An IOException while rendering or writing sets status 500 with no body.
     */
    @GET
    public void renderView(@PathParam("sessionId") String sessionId,
                           @PathParam("format") String format,
                           @QueryParam("stage") Integer stage,
                           @Context HttpServletRequest request,
                           @Context HttpServletResponse response) throws IOException {
        if (!ViewRender.isKnownFormat(format)) {
            response.sendError(Status.NOT_FOUND.getStatusCode());
            return;
        }

        String targetDomain = HttpUtils.getTargetDomain(request);

        try {
            IVRSession ivrSession = IVRSessionManagerFactory.getDefaultManager().getSession(sessionId);
            SessionState state = ivrSession.getState();

            String sessionUrl = Session.buildSessionURL(targetDomain, ivrSession);
            CampaignKey campaignKey = CampaignKey.create(ivrSession.getDomainId(), ivrSession.getCampaignId());
            // Served from the cache; a loader failure is logged and gives an empty URL rather than
            // failing the page.
            String styleCssUrl = getCachedCcsUrl(campaignKey);
            String callbackURL = ivrSession.getCallbackURL();
            final Map<String, String> properties = new HashMap<String, String>();
            properties.put("format", format);
            properties.put("target_domain", targetDomain);
            properties.put("domain_id", ivrSession.getDomainId().toString());
            properties.put("campaign_id", ivrSession.getCampaignId().toString());
            properties.put("session_url", sessionUrl);
            properties.put("style_css_url", styleCssUrl);
            properties.put("callback_url", callbackURL == null ? "" : callbackURL);
            properties.put("style_theme", getStyleTheme(ivrSession));
            // Missing settings get defaults: "false" for E.164, "1" for the country code and no
            // restart URL.
            String is_e164 = ivrSession.getSettings().get("IS_E164");
            properties.put("is_e164", is_e164  == null ? "false" : is_e164);
            String countryCode = ivrSession.getSettings().get("COUNTRY_CODE");
            properties.put("country_code", countryCode  == null ? "1" : countryCode);
            String restartUrl = ivrSession.getSettings().get("RESTART_URL");
            properties.put("restart_url", restartUrl == null ? "" : restartUrl);
            // Content type and frame option are set before the body is written, because headers
            // cannot change once the output is committed.
            setContentType(format, response);
            ivrSession.addXFrameOption(response);
            String resultView = new HtmlView().render(state, properties);
            // The body is encoded as utf-8, matching the declared content type.
            response.getOutputStream().write(resultView.getBytes("UTF-8"));
            response.getOutputStream().flush();

        } catch (NoSuchSessionException ex) {
            response.sendError(Status.NOT_FOUND.getStatusCode());
        } catch (IOException ex) {
            response.setStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
        }
    }

    /**
     * ExecutionException from the loader is logged as a warning, and the empty default set at the
     * start is returned.
     */
    private String getCachedCcsUrl(CampaignKey campaignKey) {
        String styleCssUrl = "";
        try {
            styleCssUrl = campaignKeyToCcsUrl.get(campaignKey);
        } catch (ExecutionException e) {
            log.warn("Could not find cssUrl", e);
        }
        return styleCssUrl;
    }

    /**
     * Formats other than html and json leave the content type unset; renderView has already
     * filtered formats through ViewRender.isKnownFormat.
     */
    private static void setContentType(String format, HttpServletResponse response) {
        if ("html".equals(format)) {
            response.setContentType("text/html; charset=utf-8");
        } else if ("json".equals(format)) {
            response.setContentType("application/json; charset=utf-8");
        }
    }

    /**
     * Resolves the URL by walking from the domain to its partition, then the campaign, its IVR
     * schedule, and the default entry's CSS resource id. From there it asks the custom resource
     * for its dynamic URL, using the domain's provider id and the content provider domain. A
     * non-positive CSS id gives an empty URL, as does any exception, which is logged. The
     * transaction begun first is committed in finally on every path, including the early return.
     */
    private String getStyleCSSUrl(Long domainId, Long campaignId) {
        Transaction tx = TransactionUtils.beginJoinableTransaction();
        String contentProviderDomain = HttpUtils.getContentProviderDomain();
        try {
            DomainLocal domainLocal = LocalHomes.getDomainHome(false).findByPrimaryKey(domainId);
            PDCampaignLocal pdCampaignLocal = PDCampaignUtil.getLocalHome(domainLocal.getPartition().getId()).findById(campaignId);
            IvrSchedule schedule = ScheduleSerializer.getInstance().unmarshall(pdCampaignLocal.getIvrSchedule());
            long cssResourceId = schedule.getDefaultEntry().getCssId();
            if (cssResourceId <= 0) {
                return "";
            }
            CustomResourceLocal cssResource = CustomResourceUtil.getLocalHome(domainLocal.getPartition().getId()).findByPrimaryKey(cssResourceId);
            return cssResource.getDynamicURL(getDomainProviderId(domainLocal), contentProviderDomain);
        } catch (Exception ex) {
            log.error("Failed to get theme css URL", ex);
            return "";
        } finally {
            tx.commit();
        }
    }

    /**
     * Holds each domain's provider id for the life of this resource instance; unlike the CSS
     * cache, nothing here expires or is removed.
     */
    private final ConcurrentMap<Long, Long> domainToProviderIdMap = new ConcurrentHashMap<Long, Long>();

    /**
     * Reads the map first. On a miss it walks from the domain host to its host and then its
     * provider, and stores that id under the domain's id.
     */
    private long getDomainProviderId(DomainLocal domainLocal) throws Exception {
        Long providerId = domainToProviderIdMap.get(domainLocal.getId());
        if (providerId == null) {
            providerId = domainLocal.getDomainHost().getHost().getProvider().getId();
            domainToProviderIdMap.put(domainLocal.getId(), providerId);
        }
        return providerId;
    }

    private String getStyleTheme(IVRSession ivrSession) {
        String styleTheme = ivrSession.getSettings().get("CSS_THEME");
        // Whitespace-only values count as missing, so a setting of "  " falls back to theme "a".
        if (styleTheme == null || styleTheme.trim().isEmpty()) {
            styleTheme = DEFAULT_STYLE_THEME;
        }
        return styleTheme;
    }

    /**
     * Cache key pairing domain id and campaign id. Equality and hashing are inherited from Pair,
     * so cache lookups depend on how Pair defines them.
     */
    private static class CampaignKey extends Pair<Long, Long> {
        private static final long serialVersionUID = 2001275735402562626L;

        private CampaignKey(Long domainId, Long campaignId) {
            super(domainId, campaignId);
        }

        public static CampaignKey create(Long domainId, Long campaignId) {
            return new CampaignKey(domainId, campaignId);
        }

        /**
         * The constructor stores the domain id as first and the campaign id as second.
         */
        public Long getDomainId() {
            return first;
        }

        public Long getCampaignId() {
            return second;
        }
    }
}
