/*
 * Builds the country-code REST resource once per container. It wires the VCC-side crud, a lock
 * policy and shared dependencies into a RestToVccDataCrud, then wraps that in a CountryCodes
 * instance. Update and patch are switched off explicitly on the builder chain. Callers obtain the
 * resulting resource through getResource.
 */
package com.syratec.ws.admin.rest.domainsettings.other.countrycode.resource;

import java.util.TreeMap;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.domainsettings.other.countrycode.CountryCodeVccDataCrud;
import com.syratec.ws.admin.rest.domainsettings.other.countrycode.mapper.CountryCodeMapper;
import com.syratec.ws.admin.rest.domainsettings.other.countrycode.model.RCountryCodeEntityListing;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud.AutoWiredDataCrudDeps;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CountryCodesResourceProvider {

    private static final RObjectKind OBJECT_TYPE = RObjectKind.COUNTRY_CODES;

    private final CountryCodes resource;

    @Inject
    CountryCodesResourceProvider(
            CountryCodeVccDataCrud vccDataCrud,
            VccLockDecorator vccLockDecorator,
            AutoWiredDataCrudDeps autoWiredDataCrudDeps) {

        RestDataCrud<RCountryCodeEntityListing> restDataCrud =
                getRestCrud(vccDataCrud, vccLockDecorator, autoWiredDataCrudDeps);

        // The resource is created with new rather than injected, so its @Inject constructor is
        // bypassed here and this one instance is what every getResource call returns.
        this.resource = new CountryCodes(restDataCrud);
    }

    private static RestDataCrud<RCountryCodeEntityListing> getRestCrud(
            CountryCodeVccDataCrud vccDataCrud,
            VccLockDecorator vccLockDecorator,
            AutoWiredDataCrudDeps autoWiredDeps) {
        // The type arguments pair the REST listing with the TreeMap<String, String> that the VCC
        // crud holds, and CountryCodeMapper::toRest converts one to the other. The lock comes from
        // lockByConfig rather than a fixed setting.
        return RestToVccDataCrud.<RCountryCodeEntityListing, TreeMap<String, String>>withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccDataCrud, vccLockDecorator.lockByConfig())
                .withItemViewMapper(CountryCodeMapper::toRest)
                .noUpdateSupport()
                .noPatchSupport()
                .withAutoWiredDeps(autoWiredDeps)
                .build();
    }

    public CountryCodes getResource() {
        return resource;
    }
}
