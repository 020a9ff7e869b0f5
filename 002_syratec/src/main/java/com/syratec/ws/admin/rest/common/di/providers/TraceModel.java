/*
 * Immutable per-request trace record, built through a Lombok builder, holding correlation id, host
 * registration details, sequence number and timestamp.
 */
package com.syratec.ws.admin.rest.common.di.providers;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
public final class TraceModel {

    private final String traceId;

    private final Long wsHostId;

    private final String serviceUrl;

    private final String appVersion;

    private final Long requestId;

    private final Long requestDateTime;
}
