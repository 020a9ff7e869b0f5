/*
 * Defines the JSON body for the session-expiration endpoint: an on/off flag plus two millisecond
 * timeouts checked by Bean Validation, with Lombok generating accessors, equality, constructors
 * and a builder. The bounds work out to 600000 to 43200000 ms, which is 10 minutes to 12 hours,
 * for expiry, and 300000 to 3600000 ms, which is 5 minutes to 1 hour, for the warning. Under Bean
 * Validation, a null value passes these checks. The kind tag lets shared REST code identify the
 * object as session expiration settings.
 */
package com.syratec.ws.admin.rest.domainsettings.web.model;

import com.syratec.ws.admin.rest.common.api.model.RDataRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * toBuilder = true gives copies that can be changed field by field, and the no-args constructor
 * lets the JSON reader create an empty instance before filling it.
 */
@Builder(toBuilder = true)
@Data
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "SessionExpirationSettings")
public class RSessionExpirationSettings implements RDataRoot {

    /**
     * These keys are reused in both the Schema and JsonProperty annotations, so the documented
     * name and the wire name stay identical.
     */
    public static final String ENABLE_SESSION_EXPIRATION = "enableSessionExpiration";
    public static final String SESSION_EXPIRATION_TIMEOUT = "sessionExpirationTimeout";
    public static final String WARNING_EXPIRATION_TIMEOUT = "warningTimeout";

    /**
     * Left out of equals and hashCode, so two instances with the same settings but different
     * versions compare equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;

    /**
     * Whether inactive sessions expire.
     */
    @Schema(name = ENABLE_SESSION_EXPIRATION,
            description = "Number of inactive milliseconds allowed before the session expires and for the warning before the session expires.")
    @JsonProperty(ENABLE_SESSION_EXPIRATION)
    private Boolean enableSessionExpiration;

    /**
     * Period of inactivity after which session expires (milliseconds).
     */
    @Schema(name = SESSION_EXPIRATION_TIMEOUT, description = "Period of inactivity after which session expires (milliseconds).")
    @JsonProperty(SESSION_EXPIRATION_TIMEOUT)
    @Max(43200000L)
    @Min(600000L)
    private Long sessionExpirationTimeout;

    /**
     * Period to warn the user before session expires (milliseconds).
     */
    @Schema(name = WARNING_EXPIRATION_TIMEOUT, description = "Period to warn the user before session expires (milliseconds).")
    @JsonProperty(WARNING_EXPIRATION_TIMEOUT)
    @Max(3600000L)
    @Min(300000L)
    private Long warningTimeout;


    /**
     * Fixed tag: every instance reports SESSION_EXPIRATION_SETTINGS whatever its field values are.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.SESSION_EXPIRATION_SETTINGS;
    }
}
