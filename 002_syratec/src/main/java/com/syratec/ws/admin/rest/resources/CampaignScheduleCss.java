/*
 * Holds only the campaign schedule-css path, its role restriction and gzip; it defines no request
 * methods, and its constructor is private.
 */
package com.syratec.ws.admin.rest.resources;

import javax.annotation.security.RolesAllowed;
import javax.ws.rs.Path;

import org.jboss.resteasy.annotations.GZIP;

@Path("/campaigns/{campaignId}/schedule-css")
@RolesAllowed("DomainAdmin")
@GZIP
public class CampaignScheduleCss {
    public static final String SERVICE_PATH = "/campaigns/{campaignId}/schedule-css";

    private CampaignScheduleCss() {}
}
