/*
 * Holds the service path and the OpenAPI tag for the password restrictions API; it declares no
 * endpoints.
 */
package com.syratec.ws.admin.rest.api.passwordrestrictions;

import io.swagger.v3.oas.annotations.OpenAPIDefinition;
import io.swagger.v3.oas.annotations.tags.Tag;

/**
 * The tag name reuses SERVICE_PATH, so the documentation tag always matches the path constant.
 */
@OpenAPIDefinition(
        tags = {
                @Tag(
                        name = PasswordRestrictionsResource.SERVICE_PATH,
                        description = "Manages local domain password restrictions and " +
                                "enables to read a list of global restrictions. " +
                                "Each local domain password restriction is a specific word or regular expression pattern " +
                                "that cannot be used as a password. " +
                                "For example, the regular expression \"admin\\d*\" means that the word admin followed " +
                                "by any number cannot be used as a password.")
        }
)
public class PasswordRestrictionsResource {

    public static final String SERVICE_PATH = "/password-restrictions";

    // Blocks instances, since only the static constant and the annotation are used.
    private PasswordRestrictionsResource() {
    }
}
