/*
 * Converts between the REST speed dial model RSpeedDial and the domain SpeedDialAdapter for the
 * CRUD wiring in SpeedDialsResourceProvider. prepareDefaultItem supplies a blank adapter, merge
 * copies REST input onto an adapter under PATCH merge mode, and toRest builds the outbound model.
 * The REST field phoneNumber corresponds to the adapter's number field in both directions.
 */
package com.syratec.ws.admin.rest.speeddials.model;

import com.syratec.cc.interfaces.SpeedDialAdapter;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;

@Tested
public class SpeedDialMapper {

    /* ~~~~~~~~~~~ Private constructor - utility class ~~~~~~~~~~~ */

    private SpeedDialMapper() {}


    /* ~~~~~~~~~~~ Static utils ~~~~~~~~~~~ */
    public static SpeedDialAdapter prepareDefaultItem() {
        // Code, number and description start as empty strings; the id is not set here.
        final SpeedDialAdapter defaultSpeedDial = new SpeedDialAdapter();
        defaultSpeedDial.setCode("");
        defaultSpeedDial.setNumber("");
        defaultSpeedDial.setDescription("");
        return defaultSpeedDial;
    }

    public static SpeedDialAdapter merge(final RSpeedDial restSpeedDial, final SpeedDialAdapter speedDial) {
        return mergeFor(MergeMode.PATCH, restSpeedDial, speedDial);
    }

    private static SpeedDialAdapter mergeFor(final MergeMode mergeMode, final RSpeedDial restSpeedDial, final SpeedDialAdapter speedDial) {
        // Each field goes through MergeMode.PATCH's getFrom/set pair, so whether a REST value
        // reaches the adapter is decided by that mode, not here.
        mergeMode.getFrom((MergeMode.StringSupplier) restSpeedDial::getDescription).set(speedDial::setDescription);
        mergeMode.getFrom((MergeMode.StringSupplier) restSpeedDial::getCode).set(speedDial::setCode);
        mergeMode.getFrom((MergeMode.StringSupplier) restSpeedDial::getPhoneNumber).set(speedDial::setNumber);

        return speedDial;
    }

    public static RSpeedDial toRest(final SpeedDialAdapter speedDial) {
        // The id uses the same long key mapper the provider registers, so ids returned here match
        // the ones that readOne, patch and delete accept.
        return RSpeedDial.builder()
                .id(KeyMapper.longKeyMapper().toRestId(speedDial.getId()))
                .description(speedDial.getDescription())
                .code(speedDial.getCode())
                .phoneNumber(speedDial.getNumber())
                .build();
    }

}
