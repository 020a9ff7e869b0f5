/*
 * Produces a mapper from a station group domain value to the REST station group model. toRest
 * takes a UriService and returns a lambda that captures it, which the lambda then uses to build
 * station references on each call. The enabled flag is the inverse of the disabled bit.
 */
package com.syratec.ws.admin.rest.api.systemsettings.stationgroups.model;

import com.syratec.inf.interfaces.StationGroupValue;
import com.syratec.junit.connect.Tested;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.services.ResourceId;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;

import java.util.stream.Collectors;

@Tested
public class StationGroupMapper {

    private StationGroupMapper() {
    }

    public static ModelMapper<RStationGroup, StationGroupValue> toRest(final UriService uriService) {
        return domainItem -> {
            // bit 0 of the group flags marks a disabled group
            final boolean groupDisabled = FlagsUtil.isSet(domainItem.getFlags(), 0);
            // Flags of 1 set bit 0 and give enabled false, while flags of 0 give enabled true.
            // Each station becomes a reference to its STATION resource by id, with null as the
            // third argument.
            return RStationGroup.builder()
                    .id(KeyMapper.longKeyMapper().toRestId(domainItem.getId()))
                    .name(domainItem.getName())
                    .enabled(!groupDisabled)
                    .macAddress(domainItem.getMac())
                    .serialNumber(domainItem.getSerialNum())
                    .stations(NullSafe.stream(domainItem.getStations())
                            .map(stationValue -> uriService.getRefTo(ResourceId.STATION, stationValue.getId(), null))
                            .collect(Collectors.toList())
                    ).build();
        };
    }

}
