package com.syratec.ws.admin.rest.api.domainsettings.five9access.model;

import com.syratec.cc.interfaces.Five9AccessSettings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * REST face of the domain access mode; each constant carries its wire string and its domain value.
 */
@Schema(
        name = "Five9AccessMode",
        description = "<ul>" +
                " <li>" +
                        "NO_ACCESS: " +
                        "(Default) Access is denied." +
                "</li>" +// end of NO_ACCESS
                " <li>" +
                        "FULL_ACCESS: " +
                        "Access is granted for any user with a profile in your domain." +
                "</li>" +// end of FULL_ACCESS
                " <li>" +
                        "LIMITED_ACCESS: " +
                        "Access is granted for a defined time period for users who have a profile in your domain." +
                "</li> " +// end of LIMITED_ACCESS
                "</ul>"
)
public enum RFive9AccessMode
    implements DomainConvertable<Five9AccessSettings.AccessMode> {


    /**
     * Access is denied.
     */
    NO_ACCESS(Constants.NO_ACCESS, Five9AccessSettings.AccessMode.NO_ACCESS),

    /**
     * Access is granted for any user with a profile in your domain.
     */
    FULL_ACCESS(Constants.FULL_ACCESS, Five9AccessSettings.AccessMode.FULL_ACCESS),

    /**
     * Access is granted for a defined time period for users who have a profile in your domain.
     */
    LIMITED_ACCESS(Constants.LIMITED_ACCESS, Five9AccessSettings.AccessMode.LIMITED_ACCESS),
    ;
    private final String value;

    private final Five9AccessSettings.AccessMode domainAccessMode;

    /**
     * Built once in the static block below from values(), so both maps cover every constant.
     */
    private static final Map<String, RFive9AccessMode> CONSTANTS = new HashMap<>();

    private static final Map<Five9AccessSettings.AccessMode, RFive9AccessMode> FROM_DOMAIN_MAPPINGS = new EnumMap<>(Five9AccessSettings.AccessMode.class);

    static {
        // A second constant with the same wire string or domain value would replace the first in
        // these maps.
        for (RFive9AccessMode c : values()) {
            CONSTANTS.put(c.value, c);
            FROM_DOMAIN_MAPPINGS.put(c.domainAccessMode, c);
        }
    }

    /**
     * The parameter name differs, but it is stored as the domain access mode.
     */
    RFive9AccessMode(String value, Five9AccessSettings.AccessMode domainRestriction) {
        this.value = value;
        this.domainAccessMode = domainRestriction;
    }

    @Override
    public String toString() {
        return this.value;
    }

    @JsonValue
    public String value() {
        return this.value;
    }

    /**
     * Used by JSON reading; an unknown string fails with IllegalArgumentException carrying that
     * string, and null also fails.
     */
    @JsonCreator
    public static RFive9AccessMode fromValue(String value) {
        RFive9AccessMode constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    @Override
    public Five9AccessSettings.AccessMode toDomain() {
        return domainAccessMode;
    }

    /**
     * Empty for a domain value with no mapping, including null, which the EnumMap lookup treats as
     * absent.
     */
    public static Optional<RFive9AccessMode> fromDomain(final Five9AccessSettings.AccessMode domainValue){
        return Optional.ofNullable(FROM_DOMAIN_MAPPINGS.get(domainValue));
    }

    /**
     * String constants so the wire names can be used where compile-time constants are needed.
     */
    public static class Constants {
        /**
         * Access is denied.
         * 	(Default)
         */
        public static final String NO_ACCESS = "NO_ACCESS";
        /**
         * Access is granted for any user with a profile in your domain.
         */
        public static final String FULL_ACCESS = "FULL_ACCESS";
        /**
         * Access is granted for a defined time period for users who have a profile in your domain.
         */
        public static final String LIMITED_ACCESS = "LIMITED_ACCESS";
        private Constants() {
        }
    }
}
