/*
 * Creates IVR sessions for one campaign under /1/{domainId}/campaigns/{campaignId} and builds the
 * campaign state that Domain returns. Each session endpoint reads parameters from a JSON body or
 * from query and form values, builds an IVRSession and initialises its state. It then registers
 * the session with the default manager together with the client address, and attaches modules and
 * a theme drawn from the session settings. The visual endpoints answer with a See Other redirect
 * to the session's view.html page. The interaction endpoints answer with the session as JSON, and
 * failures become JSON error bodies.
 */
package com.syratec.ws.ivr.resources;

import com.syratec.cc.conf.interfaces.IVRChannelConfig;
import com.syratec.cc.interfaces.PDCampaignLocal;
import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.util.CastUtils;
import com.syratec.util.NetUtils;
import com.syratec.ws.ivr.AbstractStatesConverter;
import com.syratec.ws.ivr.IVRSessionManagerFactory;
import com.syratec.ws.ivr.SessionStateFactoryImpl;
import com.syratec.ws.ivr.StatesConverter;
import com.syratec.ws.ivr.exceptions.CreationFailedException;
import com.syratec.ws.ivr.modules.ModuleBuilder;
import com.syratec.ws.ivr.resources.data.CampaignState;
import com.syratec.ws.ivr.resources.data.IVRSession;
import com.syratec.ws.utils.HttpUtils;

import java.io.Reader;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/1/{domainId}/campaigns/{campaignId}")
public class Campaign {
    private static final Logger LOG = LoggerFactory.getLogger(Campaign.class);

    /**
     * These interaction names appear both in the path patterns of createNewSession and
     * createNewSessionOnGet and in the getMediaType switch, so a name added to one place but not
     * the other either never routes or routes and then throws IllegalArgumentException, which
     * becomes a 500.
     */
    private static final String WEB = "web";
    private static final String CHAT = "chat";
    private static final String SMS = "sms";
    private static final String EMAIL = "email";
    private static final String GWI_ONLINE = "gwi_online";
    private static final String GWI_OFFLINE = "gwi_offline";
    private static final String CASE = "case";

    /**
     * POST alias of createVIVRSession, so clients can open a visual session with either verb.
     */
    @POST
    @Path("/new_ivr_session")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response createSession(
            @PathParam("domainId") Long domainId,
            @PathParam("campaignId") Long campaignId,
            @Context HttpServletRequest request
    ) {
        return createVIVRSession(domainId, campaignId, request);
    }

    @GET
    @Path("/new_ivr_session")
    @Produces(MediaType.APPLICATION_JSON)
    public Response createVIVRSessionOnGet(
            @PathParam("domainId") Long domainId,
            @PathParam("campaignId") Long campaignId,
            @Context HttpServletRequest request
    ) {
        return createVIVRSession(domainId, campaignId, request);
    }

    /**
     * Builds a session whose media type is always VISUAL, whatever the request says.
     */
    @GET
    @Path("/new_vivr_session")
    @Produces(MediaType.APPLICATION_JSON)
    public Response createVIVRSession(
            @PathParam("domainId") Long domainId,
            @PathParam("campaignId") Long campaignId,
            @Context HttpServletRequest request
    ) {
        try {

            IVRSession ivrSession = new IVRSession(domainId, campaignId, getIVRParametersFromRequest(request), 1,
                    com.syratec.ivr.engine.MediaType.VISUAL, new SessionStateFactoryImpl(), getBackendId(request));
            // The state is initialised before the manager sees the session, so the manager
            // registers a session whose state is already set.
            ivrSession.initSessionState();

            // The instance returned by the manager replaces the local one, so the module and theme
            // setters below act on the registered session.
            ivrSession = IVRSessionManagerFactory.getDefaultManager().create(ivrSession, NetUtils.getClientAddress(request));

            Map<String, String> params = getSessionParams(ivrSession, request);
            // The same params map feeds the modules and the theme, so the theme always has a value
            // ("a" when CSS_THEME is blank).
            ivrSession.setVivrModules(ModuleBuilder.build(ivrSession, params));
            ivrSession.setTheme(params.get("style_theme"));

            // Response.seeOther gives a 303 to the session URL plus "/view.html", and
            // addXFrameOption adjusts the builder before build.
            return ivrSession.addXFrameOption(Response.seeOther(
                    new URI(Session.buildSessionURL(HttpUtils.getTargetDomain(request), ivrSession) + "/" + "view.html")
            )).build();
        } catch (CreationFailedException ex) {
            return Response.status(ex.getStatus())
                    .entity(AbstractStatesConverter.errorToJson(ex, ex.getStatus())).build();
        } catch (Exception ex) {
            LOG.error("Failed to create session: ", ex);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(AbstractStatesConverter.errorToJson(ex, Response.Status.INTERNAL_SERVER_ERROR.getStatusCode())).build();
        }
    }

    /**
     * The regex in the path limits interaction to the seven names above, so any other value does
     * not match this resource method.
     */
    @POST
    @Path("/{interaction:" + WEB + "|" + CHAT + "|" + EMAIL + "|" + SMS + "|" + GWI_ONLINE + "|" + GWI_OFFLINE + "|" + CASE + "}/create_session")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response createNewSession(
            @PathParam("domainId") Long domainId,
            @PathParam("campaignId") Long campaignId,
            @PathParam("interaction") String interaction,
            @Context HttpServletRequest request
    ) {
        try {

            // The media type comes from the interaction segment, for example "gwi_offline" gives
            // EMAIL_OFFLINE_THIRD_PARTY.
            IVRSession ivrSession = new IVRSession(domainId, campaignId, getIVRParametersFromRequest(request), 1,
                    getMediaType(interaction), new SessionStateFactoryImpl(), getBackendId(request));
            ivrSession.initSessionState();
            ivrSession = IVRSessionManagerFactory.getDefaultManager().create(ivrSession, NetUtils.getClientAddress(request));

            Map<String, String> params = getSessionParams(ivrSession, request);
            ivrSession.setVivrModules(ModuleBuilder.build(ivrSession, params));
            ivrSession.setTheme(params.get("style_theme"));

            // Unlike the visual endpoint, this answers 200 with the session serialised to JSON
            // instead of redirecting.
            return ivrSession.addXFrameOption(Response.ok(StatesConverter.instance.sessionToJson(ivrSession))).build();
        } catch (CreationFailedException ex) {
            return Response.status(ex.getStatus())
                    .entity(AbstractStatesConverter.errorToJson(ex, ex.getStatus())).build();
        } catch (Exception ex) {
            LOG.error("Failed to create session: ", ex);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(AbstractStatesConverter.errorToJson(ex, Response.Status.INTERNAL_SERVER_ERROR.getStatusCode())).build();
        }
    }

    @GET
    @Path("/{interaction:" + WEB + "|" + CHAT + "|" + EMAIL + "|" + SMS + "|" + GWI_ONLINE + "|" + GWI_OFFLINE + "|" + CASE + "}/create_session")
    @Produces(MediaType.APPLICATION_JSON)
    public Response createNewSessionOnGet(
            @PathParam("domainId") Long domainId,
            @PathParam("campaignId") Long campaignId,
            @PathParam("interaction") String interaction,
            @Context HttpServletRequest request
    ) {
        return createNewSession(domainId, campaignId, interaction, request);
    }

    // get ivr parameters based on the request content type
    private static Map<String, String> getIVRParametersFromRequest(HttpServletRequest request) {
        // Stays null if reading the JSON body fails, so the final line turns it into an empty map
        // and the session is still created with no parameters rather than rejected.
        Map<String, String> parameters = null;

        // check if content type is json if so use content of the request to get parameters
        if (request.getContentType() != null && request.getContentType().startsWith(MediaType.APPLICATION_JSON)) {
            try (Reader reader = request.getReader()) {
                parameters = StatesConverter.jsonToMapWithKVList(reader);
            } catch (Exception e) {
                LOG.warn("Failed to read parameters: " + e.getMessage() + ", query=" + request.getQueryString());
            }
        } else {
            // if content type is not json use (key, value) pairs from the query string and or form parameters
            parameters = new HashMap<>();
            Map<String, String[]> requestParameters = request.getParameterMap();

            for(Map.Entry<String, String[]> entry : requestParameters.entrySet()) {
                // Only the first value of a repeated parameter is kept, so "?a=1&a=2" yields a=1,
                // and a name with no values is dropped.
                String value = entry.getValue().length > 0 ? entry.getValue()[0] : null;

                if (value != null) {
                    parameters.put(entry.getKey(), value);
                }
            }
        }

        // The empty map from Collections.emptyMap is immutable, unlike the HashMap built in the
        // other branch.
        return parameters != null ? parameters : Collections.<String, String>emptyMap();
    }

    /**
     * Returns the backend id header, or an empty string when the header is absent, so the session
     * constructor never receives null here.
     */
    private String getBackendId(HttpServletRequest request) {
        String id = request.getHeader("five9-backend-id");
        return null != id ? id : "";
    }

    /**
     * Package-private so Domain can build the same campaign state; each channel flag is true only
     * when the tenant's channel configuration allows that channel and the campaign's state equals
     * 1.
     */
    static CampaignState getCampaignState(PartitionLocal partLocal, PDCampaignLocal pdCampaignLocal, HttpServletRequest request) throws Exception {
        CampaignState campaignState = new CampaignState();
        campaignState.setId(pdCampaignLocal.getId());
        campaignState.setName(pdCampaignLocal.getName());
        campaignState.setDomainId(pdCampaignLocal.getDomainId());

        @SuppressWarnings("unchecked")
        final Set<TenantFeature> tenantFeatures = CastUtils.cast(partLocal.getTenantFeaturesSet());
        // The channel configuration combines the account's extent flags with the partition's
        // tenant features.
        IVRChannelConfig channelConfig = IVRChannelConfig.create(partLocal.getAccount().getExtents().getFlags(), tenantFeatures);
        boolean isCampaignRun = pdCampaignLocal.getState() == 1;

        campaignState.setVisualIVREnabled(channelConfig.isVisualChannelEnabled() && isCampaignRun);
        campaignState.setChatEnabled(channelConfig.isChatChannelEnabled() && isCampaignRun);
        campaignState.setEmailEnabled(channelConfig.isEmailChannelEnabled() && isCampaignRun);
        campaignState.setSMSEnabled(channelConfig.isSmsChannelEnabled() && isCampaignRun);
        // Both third-party flags come from the same check, so the chat-online and email-offline
        // flags are always equal.
        campaignState.setChatOnline3rdPartyEnabled(channelConfig.isThirdPartyInteractionEnabled() && isCampaignRun);
        campaignState.setEmailOffline3rdPartyEnabled(channelConfig.isThirdPartyInteractionEnabled() && isCampaignRun);
        campaignState.setCaseEnabled(channelConfig.isCaseChannelEnabled() && isCampaignRun);
        String url = buildCampaignURL(HttpUtils.getTargetDomain(request), campaignState);
        campaignState.setSelfURL(url);

        return campaignState;
    }

    static String buildCampaignURL(String targetDomain, CampaignState campaignState) {
        StringBuilder sb = new StringBuilder();
        sb.append(targetDomain)
            .append("/")
            .append(1) // URL version
            .append("/")
            .append(campaignState.getDomainId())
            .append("/campaigns/")
            .append(campaignState.getId());
        return sb.toString();
    }

    /**
     * Collects the values that ModuleBuilder and the theme setter read; IS_E164 defaults to
     * "false" and COUNTRY_CODE to "1", while the four *_ENABLED entries are copied as they are and
     * may hold null.
     */
    private Map<String, String> getSessionParams(IVRSession ivrSession, HttpServletRequest request){
        Map<String, String> properties = new HashMap<>();
        properties.put("style_theme", getStyleTheme(ivrSession));
        String targetDomain = HttpUtils.getTargetDomain(request);
        properties.put("target_domain", targetDomain);

        String is_e164 = ivrSession.getSettings().get("IS_E164");
        properties.put("IS_E164", is_e164 == null ? "false" : is_e164);

        String countryCode = ivrSession.getSettings().get("COUNTRY_CODE");
        properties.put("COUNTRY_CODE", countryCode == null ? "1" : countryCode);

        String callbackEnabled = ivrSession.getSettings().get("CALLBACK_ENABLED");
        properties.put("CALLBACK_ENABLED", callbackEnabled);

        String chatEnabled = ivrSession.getSettings().get("CHAT_ENABLED");
        properties.put("CHAT_ENABLED", chatEnabled);

        String emailEnabled = ivrSession.getSettings().get("EMAIL_ENABLED");
        properties.put("EMAIL_ENABLED", emailEnabled);

        String videoEnabled = ivrSession.getSettings().get("VIDEO_ENABLED");
        properties.put("VIDEO_ENABLED", videoEnabled);

        return properties;
    }

    /**
     * A missing, empty or whitespace-only CSS_THEME falls back to "a", so for example "  " becomes
     * "a".
     */
    private String getStyleTheme(IVRSession ivrSession) {
        String styleTheme = ivrSession.getSettings().get("CSS_THEME");

        if (styleTheme == null || styleTheme.trim().isEmpty()) {
            styleTheme = "a";
        }
        return styleTheme;
    }

    private static com.syratec.ivr.engine.MediaType getMediaType(String type) {
        switch (type) {
            case CHAT:
                return com.syratec.ivr.engine.MediaType.CHAT;
            case SMS:
                return com.syratec.ivr.engine.MediaType.SMS;
            case EMAIL:
                return com.syratec.ivr.engine.MediaType.EMAIL;
            case WEB:
                return com.syratec.ivr.engine.MediaType.VISUAL;
            case GWI_OFFLINE:
                return com.syratec.ivr.engine.MediaType.EMAIL_OFFLINE_THIRD_PARTY;
            case GWI_ONLINE:
                return com.syratec.ivr.engine.MediaType.CHAT_ONLINE_THIRD_PARTY;
            case CASE:
                return com.syratec.ivr.engine.MediaType.CASE;
            // Unreachable through the routed endpoints because the path regex admits only the
            // cases above; a direct caller with another value gets IllegalArgumentException.
            default:
                throw new IllegalArgumentException("Illegal media type: " + type);
        }
    }
}
