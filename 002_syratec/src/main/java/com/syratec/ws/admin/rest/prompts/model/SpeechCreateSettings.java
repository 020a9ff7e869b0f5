/*
 * Immutable timing settings with defaults of a 10 000 ms limit and a 500 ms check interval, either
 * of which can be overridden through the builder.
 */
package com.syratec.ws.admin.rest.prompts.model;

import java.util.concurrent.TimeUnit;

import lombok.Builder;
import lombok.Value;

@Value
@Builder(builderClassName = "SpeechCreateSettingsBuilder", toBuilder = false)
public class SpeechCreateSettings {

    @Builder.Default
    Long speechCreateTimeoutMs = TimeUnit.SECONDS.toMillis(10);

    @Builder.Default
    Long checkSpeechCreatedEveryMs = 500L;

}
