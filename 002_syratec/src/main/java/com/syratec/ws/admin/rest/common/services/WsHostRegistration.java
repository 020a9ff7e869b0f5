/*
 * Immutable record of a web-service host id with its service URL and application version, built
 * via Lombok.
 */
package com.syratec.ws.admin.rest.common.services;

import com.syratec.junit.PojoTested;

import lombok.Builder;
import lombok.Value;

@PojoTested
@Value
@Builder
public class WsHostRegistration {
    private final Long wsHostId;
    private final String serviceUrl;
    private final String appVersion;
}
