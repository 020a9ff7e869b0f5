package com.syratec.sat.clustermember;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.voip.VoipFrontEndApi;
import com.syratec.sat.voip.VoipMemberState;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Reads and changes the service state of a cluster member through the voice front end of the
 * member's voice farm.
 */
@Name("voipService")
@Scope(ScopeType.EVENT)
@AutoCreate
public class VoipService {

    @In(create = true)
    private VoipFrontEndApiFactory voipFrontEndApiFactory;

    /**
     * The host names the member to the front end. The id only selects the farm whose front end is
     * asked.
     */
    public VoipMemberState loadMemberState(Long clusterMemberId, String host) throws KnownException {
        return api(clusterMemberId).getMemberState(host);
    }

    /**
     * @param timeoutSec how long to wait for the member's calls to end; null for the front end's
     *                   default
     */
    public void switchToMaintenanceState(Long clusterMemberId, String host, Long timeoutSec) throws KnownException {
        api(clusterMemberId).switchMemberToMaintenance(host, timeoutSec);
    }

    public void switchToInServiceState(Long clusterMemberId, String host) throws KnownException {
        api(clusterMemberId).switchMemberToInService(host);
    }

    private VoipFrontEndApi api(Long clusterMemberId) throws KnownException {
        // The farm and its API are looked up again on each call. Nothing is cached in this
        // event-scoped bean.
        NamedIdObject<Long> farm = voipFrontEndApiFactory.getVoipFarm(clusterMemberId);
        return voipFrontEndApiFactory.getVoipApi(farm);
    }
}
