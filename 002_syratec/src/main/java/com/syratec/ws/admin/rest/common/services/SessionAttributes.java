/*
 * Immutable holder of a user name, session id and domain id, built through a Lombok builder.
 */
package com.syratec.ws.admin.rest.common.services;

import com.syratec.junit.connect.Tested;

import lombok.Builder;
import lombok.Value;

@Tested
@Value
@Builder
public class SessionAttributes {

    private final String userName;
    private final String sessionId;
    private final Long domainId;
}
