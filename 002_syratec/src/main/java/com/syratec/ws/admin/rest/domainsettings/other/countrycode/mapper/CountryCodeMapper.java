/*
 * A static utility that turns a map from phone code to country name into an
 * RCountryCodeEntityListing.
 */
package com.syratec.ws.admin.rest.domainsettings.other.countrycode.mapper;

import com.syratec.ws.admin.rest.domainsettings.other.countrycode.model.RCountryCode;
import com.syratec.ws.admin.rest.domainsettings.other.countrycode.model.RCountryCodeEntityListing;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CountryCodeMapper {
    /**
     * The private constructor keeps the class from being instantiated, so it is used only through
     * its static method.
     */
    private CountryCodeMapper() {
    }

    /**
     * Each key becomes countryCode and each value becomes countryName. For example, an entry "1"
     * to "A" yields countryCode "1" and countryName "A". List order follows the map's iteration
     * order, so a TreeMap gives entries sorted by code.
     */
    public static RCountryCodeEntityListing toRest(Map<String, String> domainItem) {
        List<RCountryCode> list = new ArrayList<>();
        domainItem.forEach((code, name) -> list.add(
                RCountryCode.builder()
                        .countryName(name)
                        .countryCode(code)
                        .build()
        ));
        return RCountryCodeEntityListing.of(list);
    }
}
