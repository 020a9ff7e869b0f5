/*
 * Holds only the Swagger tag and the base path constant for domain settings; the private
 * constructor prevents instances.
 */
package com.syratec.ws.admin.rest.resources.domainsettings;

import io.swagger.v3.oas.annotations.OpenAPIDefinition;
import io.swagger.v3.oas.annotations.tags.Tag;

@OpenAPIDefinition(tags = @Tag(name = "/domain-settings", description = "<p>Manages the default settings for this domain.</p>"))
public class DomainSettings {

    public static final String SERVICE_PATH = "/domain-settings";

    private DomainSettings() {
    }

}
