/*
 * Describes a request to test an auth profile: the profile id is required, and the wait timeout
 * defaults to 30000 ms when it is not set or is set to null.
 */
package com.syratec.ws.admin.rest.authprofiles.domain;

import static com.google.common.base.MoreObjects.firstNonNull;
import static java.util.concurrent.TimeUnit.SECONDS;

import lombok.Builder;
import lombok.Builder.Default;
import lombok.NonNull;
import lombok.Value;
import lombok.experimental.NonFinal;

@Value
@NonFinal
@Builder(builderClassName = "AuthProfileTestActionBuilder", toBuilder = true)
public class AuthProfileTestAction {

    /**
     * Lombok rejects a null id with a NullPointerException in the builder and constructor.
     */
    @NonNull
    Long authProfileId;

    @Default
    Integer waitTimeoutMillis = defaultWaitTimeoutMillis();

    /**
     * Falls back to 30000 if null was passed in explicitly, which the builder default alone would
     * not cover.
     */
    public Integer getWaitTimeoutMillis() {
        return firstNonNull(waitTimeoutMillis, defaultWaitTimeoutMillis());
    }

    private static Integer defaultWaitTimeoutMillis() {
        return (int) SECONDS.toMillis(30);
    }

}
