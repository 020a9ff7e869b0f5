/*
 * Holds where a user's time zone comes from and the zone id itself, leaving null fields out of the
 * JSON.
 */
package com.syratec.ws.admin.rest.users.model;

import com.syratec.ws.admin.rest.common.validation.AssertTimeZoneIdValid;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Schema(name = "UserTimezone")
public class RUserTimezone implements Serializable {

    private static final long serialVersionUID = 6596307375330282292L;

    @JsonProperty("userTimezoneSource")
    private RUserTimezoneSource userTimezoneSource;

    /**
     * Checked by the custom validator annotation; the JSON name differs from the field name.
     */
    @AssertTimeZoneIdValid
    @JsonProperty("userTimezoneId")
    private String userTZID;

}
