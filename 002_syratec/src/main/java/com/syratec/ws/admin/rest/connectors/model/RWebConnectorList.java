/*
 * A list type for connectors that gives the collection its own schema name and the
 * DisableEmptyProps marker. It is created empty through the no-arg constructor or from existing
 * connectors through the of factories.
 */
package com.syratec.ws.admin.rest.connectors.model;

import com.syratec.ws.admin.rest.common.api.model.DisableEmptyProps;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.ToString;

@Data
@Schema(name = "WebConnectorList")
@EqualsAndHashCode(callSuper = true)
@ToString
@NoArgsConstructor
public class RWebConnectorList extends ArrayList<RWebConnector> implements DisableEmptyProps {
    private static final long serialVersionUID = 9105368756201429330L;

    private RWebConnectorList(Collection<? extends RWebConnector> c) {
        super(c);
    }

    public static RWebConnectorList of(@NonNull RWebConnector... contactFields) {
        return of(Arrays.asList(contactFields));
    }

    public static RWebConnectorList of(@NonNull Collection<RWebConnector> webConnectors) {
        return new RWebConnectorList(webConnectors);
    }
}
