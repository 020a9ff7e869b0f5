/*
 * Immutable Lombok value object, built through its builder, carrying a traced response's status,
 * headers, body and elapsed-time text for logging.
 */
package com.syratec.ws.admin.rest.common.interceptors.logging.entity;

import com.syratec.junit.PojoTested;
import com.syratec.ws.admin.rest.common.di.providers.TraceModel;

import java.util.Map;

import lombok.Builder;
import lombok.Value;

@PojoTested
@Value
@Builder
public class LoggingResponse {

    private TraceModel traceModel;
    private String elapsedTimeDescription;
    private int status;
    private Map<String, String> headers;
    private String body;
}
