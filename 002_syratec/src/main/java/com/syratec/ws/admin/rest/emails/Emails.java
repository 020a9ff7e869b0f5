package com.syratec.ws.admin.rest.emails;

import io.swagger.v3.oas.annotations.OpenAPIDefinition;
import io.swagger.v3.oas.annotations.tags.Tag;

/**
 * The class contains swagger openapi documentation tag for the resource.
 */
@OpenAPIDefinition(tags = {
        @Tag(name = Emails.SERVICE_PATH,
             description = "<p>Manages email notifications.</p>")})
public class Emails {

    // Shared with the OpenAPI tag above, so the documented group name and the path constant cannot
    // drift apart.
    public static final String SERVICE_PATH = "/emails";

    // Holds constants and annotations only; never instantiated.
    private Emails() {
    }
}
