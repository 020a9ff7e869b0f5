/*
 * Builds one DncResource from the injected RDncActions at construction and returns that same
 * instance from every getResource call.
 */
package com.syratec.ws.admin.rest.dnc.resource;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DncResourceProvider {

    private final DncResource resource;

    @Inject
    DncResourceProvider(RDncActions dncActions) {
        resource = new DncResource(dncActions);
    }

    public DncResource getResource() {
        return resource;
    }
}
