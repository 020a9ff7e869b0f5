/*
 * Immutable, serializable value that pairs the domain's Five9 access settings with an optional
 * list of parsed email addresses. Lombok generates its getters, builder and toBuilder, and the
 * builder rejects null settings.
 */
package com.syratec.ws.admin.rest.api.domainsettings.five9access.model;

import com.syratec.cc.interfaces.Five9AccessSettings;
import com.syratec.junit.PojoTested;

import java.io.Serializable;
import java.util.List;

import lombok.Builder;
import lombok.NonNull;
import lombok.Value;
import lombok.experimental.NonFinal;

@PojoTested
@Value
@NonFinal
@Builder(toBuilder = true)
public class ExtFive9Access implements Serializable {
    private static final long serialVersionUID = 9019208035922509966L;

    @NonNull
    Five9AccessSettings accessSettings;

    /**
     * Null when the value is built through of; mergeForPatch fills it in.
     */
    List<String> emails;

    public static ExtFive9Access of(Five9AccessSettings five9AccessSettings){
        return builder()
                .accessSettings(five9AccessSettings)
                .build();
    }
}
