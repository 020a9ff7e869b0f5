/*
 * Holds one station together with the station group that contains it, and reports the station's
 * own id as its IdObject id, which is the key StationVccEntityCrud.read matches.
 */
package com.syratec.ws.admin.rest.api.systemsettings.stations.domain;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.StationGroupValue;
import com.syratec.inf.interfaces.StationValue;

import java.io.Serializable;

import lombok.Builder;
import lombok.Data;
import lombok.NonNull;

@Data
@Builder(toBuilder = true)
public class StationDomainViewModel implements Serializable, IdObject<String> {
    private static final long serialVersionUID = -6024145492507688570L;

    @NonNull
    private StationGroupValue group;

    @NonNull
    private StationValue station;

    @Override
    public String getId() {
        return station.getId();
    }
}
