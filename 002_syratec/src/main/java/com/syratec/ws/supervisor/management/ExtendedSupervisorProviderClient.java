/*
 * Provider client for an extended supervisor session: the constructor fixes the app type, reads
 * the app version from a supervisor property, leaves station and station type empty and sets the
 * session type in the inherited props map.
 */
package com.syratec.ws.supervisor.management;

import com.syratec.cc.interfaces.CCExtendedSupervisorSession;
import com.syratec.cc.interfaces.UserSessionType;
import com.syratec.inf.station.StationType;
import com.syratec.ws.management.ExtendedAppProviderClient;

public class ExtendedSupervisorProviderClient extends ExtendedAppProviderClient<CCExtendedSupervisorSession> {

    public ExtendedSupervisorProviderClient(String username) {
        super(username, "DomainSupervisor");

        setAppType("domainSupervisor");
        setAppVersion(SupervisorWsProperties.vccSupervisorVersionProperty.get());
        setStation("");
        setStationType(StationType.EMPTY.getVCCName());

        props.put("sessionType", UserSessionType.EXTENDED_SUPERVISOR_SESSION.getTitle());
    }

}
