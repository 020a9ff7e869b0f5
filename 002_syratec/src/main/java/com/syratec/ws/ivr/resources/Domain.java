/*
 * Looks up a campaign by domain name and campaign name and returns its state as JSON, reusing
 * Campaign.getCampaignState. The lookup runs inside a joinable transaction that is committed on
 * every path that returns a normal result and ended in all cases. A missing name gives 400, a
 * missing partition or a failed finder gives 404, and any other failure is logged and gives 500.
 */
package com.syratec.ws.ivr.resources;

import com.syratec.cc.interfaces.PDCampaignLocal;
import com.syratec.cc.interfaces.PDCampaignUtil;
import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.ejb.LocalHomes;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.ws.ivr.APIError;
import com.syratec.ws.ivr.AbstractStatesConverter;
import com.syratec.ws.ivr.StatesConverter;
import com.syratec.ws.ivr.resources.data.CampaignState;

import java.net.URLDecoder;

import javax.ejb.FinderException;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/1/domains/{domainName}")
public class Domain {

    private static final Logger log = LoggerFactory.getLogger(Domain.class);
    private static final String NAME_PARAMETER_MISSING = "query parameter 'name' is missing";

    /**
     * Looks up a campaign by name within the domain and returns its state.
     *
     * @return campaign state as JSON, or an error response.
     */
    @GET
    @Path("/campaigns/")
    public Response getCampaignByName(@PathParam("domainName") String domainName,
                                      @QueryParam("name") String name,
                                      @Context HttpServletRequest request) {
        // Checked before the transaction begins, so a 400 here opens no transaction and returns
        // plain text rather than JSON.
        if (name == null) {
            return Response.status(Response.Status.BAD_REQUEST).entity(NAME_PARAMETER_MISSING).build();
        }

        Transaction tx = TransactionUtils.beginJoinableTransaction();
        try {
            // URLDecoder also turns "+" into a space, so "a+b" is looked up as "a b".
            DomainLocal domainLocal = LocalHomes.getDomainHome(false).findByName(URLDecoder.decode(domainName, "UTF-8"));
            PartitionLocal partLocal = domainLocal.getPartition();
            // A domain without a partition has no campaigns to search, so it is reported as not
            // found.
            if (partLocal != null) {
                PDCampaignLocal pdCampaignLocal = PDCampaignUtil.getLocalHome(partLocal.getId()).findByName(name);
                CampaignState campaignState = Campaign.getCampaignState(partLocal, pdCampaignLocal, request);
                tx.commit();
                return Response.ok().entity(StatesConverter.instance.campaignStateToJson(campaignState)).build();
            } else {
                APIError notFound = new APIError(Response.Status.NOT_FOUND.getStatusCode(), "Object not found");
                tx.commit();
                return Response.status(Response.Status.NOT_FOUND).entity(StatesConverter.errorToJson(notFound)).build();
            }
        } catch (FinderException ex) {
            APIError notFound = new APIError(Response.Status.NOT_FOUND.getStatusCode(), "Object not found");
            return Response.status(Response.Status.NOT_FOUND).entity(StatesConverter.errorToJson(notFound)).build();
        } catch (Exception ex) {
            log.error("Failed to get campaign state", ex);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(AbstractStatesConverter.errorToJson(ex, Response.Status.INTERNAL_SERVER_ERROR.getStatusCode())).build();
        } finally {
            // Runs on every path, after a commit or without one, so the transaction is always
            // closed.
            tx.end();
        }
    }
}
