/*
 * A REST model for one country code entry, with a code and a name. Lombok generates the accessors,
 * the builder and both constructors, and the JSON and schema field names come from the public
 * constants.
 */
package com.syratec.ws.admin.rest.domainsettings.other.countrycode.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "CountryCode")
public class RCountryCode implements RestModel {

    private static final long serialVersionUID = -1656652907735135395L;

    /**
     * The same constant names both the Schema property and the Jackson 1 JsonProperty, so the
     * documented name and the serialized name always match.
     */
    public static final String COUNTRY_CODE = "countryCode";
    public static final String COUNTRY_NAME = "countryName";

    @Schema(name = COUNTRY_CODE)
    @JsonProperty(COUNTRY_CODE)
    private String countryCode;

    @Schema(name = COUNTRY_NAME, description = "Country Name")
    @JsonProperty(COUNTRY_NAME)
    private String countryName;
}
