/*
 * Converts a StationDomainViewModel into the REST RStation, taking the id and softphone flag from
 * the station, the MAC address and serial number from its group, and a URI reference to that group
 * from the UriService.
 */
package com.syratec.ws.admin.rest.api.systemsettings.stations.model;

import com.syratec.inf.interfaces.StationGroupValue;
import com.syratec.inf.interfaces.StationValue;
import com.syratec.junit.connect.Tested;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.rest.api.systemsettings.stations.domain.StationDomainViewModel;
import com.syratec.ws.admin.rest.common.services.ResourceId;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;

@Tested
public class StationMapper {
    private StationMapper() {
    }

    public static ModelMapper<RStation, StationDomainViewModel> toRest(UriService uriService) {
        return domainItem -> {
            StationGroupValue domainGroup = domainItem.getGroup();
            StationValue stationValue = domainItem.getStation();
            // A station counts as enabled only when neither its group nor the station itself has
            // flag 0 set. For example, a group with flag 0 set makes every station in it disabled,
            // whatever the station's own flags are.
            boolean groupEnabled = !FlagsUtil.isSet(domainGroup.getFlags(), 0);
            boolean stationEnabled = groupEnabled && !FlagsUtil.isSet(stationValue.getFlags(), 0);
            return RStation.builder()
                    .id(stationValue.getId())
                    .enabled(stationEnabled)
                    .macAddress(domainGroup.getMac())
                    .serialNumber(domainGroup.getSerialNum())
                    .softphoneAllowed(FlagsUtil.isSet(stationValue.getFlags(), 32+1))
                    .stationGroup(uriService.getRefTo(ResourceId.STATION_GROUP, domainGroup.getId(), null))
                    .build();
        };
    }
}
