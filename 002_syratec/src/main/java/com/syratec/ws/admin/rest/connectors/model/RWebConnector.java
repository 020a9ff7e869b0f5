/*
 * Abstract REST model of a web connector that carries a URL and references to the dispositions
 * that trigger it. Jackson reads and writes it polymorphically through a "type" property naming
 * CLASSIC or ADVANCED, and the OpenAPI schema declares the same discriminator and subtypes.
 * Validation runs through RWebConnectorValid in either the create or the patch group. Code that
 * needs the concrete kind dispatches with accept and a RWebConnectorVisitor instead of casting.
 */
package com.syratec.ws.admin.rest.connectors.model;

import com.syratec.ws.admin.rest.common.api.model.RObjectInfo;
import com.syratec.ws.admin.rest.common.api.model.UriReferenceCollectionItem;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.connectors.model.advanced.RAdvancedWebConnector;
import com.syratec.ws.admin.rest.connectors.model.advanced.RWebUrl;
import com.syratec.ws.admin.rest.connectors.model.classic.RClassicWebConnector;
import com.syratec.ws.admin.rest.connectors.model.validation.RWebConnectorValid;

import io.swagger.v3.oas.annotations.media.DiscriminatorMapping;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.validation.Valid;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;

@Data
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(value = RClassicWebConnector.class, name = "CLASSIC"),
        @JsonSubTypes.Type(value = RAdvancedWebConnector.class, name = "ADVANCED")
})
@Schema(name = "Connector",
        requiredProperties = {RWebConnector.URL},
        discriminatorProperty = "type",
        subTypes = {RClassicWebConnector.class, RAdvancedWebConnector.class},
        discriminatorMapping = {
                @DiscriminatorMapping(value = "CLASSIC", schema = RClassicWebConnector.class),
                @DiscriminatorMapping(value = "ADVANCED", schema = RAdvancedWebConnector.class)
        }
)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@RWebConnectorValid.List({
        // One class-level constraint is registered twice, once per validation group, with
        // isForCreate telling it whether a create or a patch is being checked.
        @RWebConnectorValid(groups = Groups.ForCreate.class, isForCreate = true),
        @RWebConnectorValid(groups = Groups.ForPatch.class, isForCreate = false)
})
public abstract class RWebConnector extends RObjectInfo {
    private static final long serialVersionUID = 5173557032371432582L;
    public static final String URL = "url";
    public static final String ADVANCED = "ADVANCED";
    public static final String TRIGGER_DISPOSITION_REFS = "triggerDispositionRefs";

    // Kept out of JSON so it does not clash with the "type" discriminator that Jackson writes from
    // the subtype name.
    @JsonIgnore
    protected RWebConnectorType type;

    @Schema(name = URL, required = true, description = "Locates an existing resource on the Internet.")
    @Valid
    protected RWebUrl url;

    @Schema(name = TRIGGER_DISPOSITION_REFS, description = "A list of dispositions that trigger this connector.")
    @Valid
    protected List<UriReferenceCollectionItem> triggerDispositionRefs;

    public RWebConnector(String id, String name, String description, RWebConnectorType type, RWebUrl url, List<UriReferenceCollectionItem> triggerDispositionRefs) {
        super(id, name, description);
        this.type = type;
        this.url = url;
        this.triggerDispositionRefs = triggerDispositionRefs;
    }

    // Double dispatch: each concrete subclass calls the visit overload for its own type and
    // returns whatever the visitor returns.
    public abstract <T> T accept(RWebConnectorVisitor<T> visitor);

    public interface RWebConnectorVisitor<T> {
        T visit(RAdvancedWebConnector advancedConnector);

        T visit(RClassicWebConnector classicConnector);
    }
}
