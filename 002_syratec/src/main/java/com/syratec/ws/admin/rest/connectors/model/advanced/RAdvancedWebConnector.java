/*
 * REST model of a web connector of the advanced type, which adds HTTP method, timeout, headers,
 * body, auth profile reference and trigger event to the fields held by RWebConnector. The builder
 * constructor fixes the connector type to ADVANCED and converts the disposition references before
 * handing them to the superclass. toBuilder feeds every field back through that same constructor,
 * so a copy goes through the same setup as a new instance. Lombok supplies accessors, equality and
 * toString that include the superclass fields, and accept dispatches to the visitor overload for
 * this class.
 */
package com.syratec.ws.admin.rest.connectors.model.advanced;

import com.syratec.ws.admin.rest.common.api.model.HasKind;
import com.syratec.ws.admin.rest.common.api.model.HasUriReference;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.model.UriReferenceCollectionItem;
import com.syratec.ws.admin.rest.connectors.model.RWebConnector;
import com.syratec.ws.admin.rest.connectors.model.RWebConnectorType;
import com.syratec.ws.admin.rest.connectors.model.body.RHttpBody;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.validation.Valid;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;

@Getter
@Setter
@EqualsAndHashCode(callSuper=true)
@ToString(callSuper=true)
@Schema(name = "AdvancedWebConnector")
public class RAdvancedWebConnector extends RWebConnector implements HasKind {

    private static final long serialVersionUID = -6451793129168362554L;

    /**
     * These names match the JsonProperty values below, so code that refers to properties by name
     * stays in step with the JSON.
     */
    public static final String TRIGGER_EVENT = "triggerEvent";

    public static final String BODY = "body";

    /**
     * Equals the string value of RAdvancedTriggerEvent.ON_CALL_DISPOSITIONED.
     */
    public static final String ON_CALL_DISPOSITIONED = "ON_CALL_DISPOSITIONED";

    public static final String FETCH_TIMEOUT_SEC = "fetchTimeoutSec";

    public static final String METHOD = "method";

    public static final String AUTH_PROFILE_REF = "authProfileRef";

    public static final String HEADERS = "headers";

    /**
     * The kind is the same for every instance, whatever its field values.
     */
    @Override
    public RObjectKind getKind() { return RObjectKind.CONNECTOR; }

    @Schema(name = "method")
    @JsonProperty(value = METHOD)
    private RHttpMethod method;

    /**
     * Nullable, and this class applies no range check to it.
     */
    @Schema(name = "fetchTimeoutSec", description = "Maximum number of seconds for receiving a response.")
    @JsonProperty(value = FETCH_TIMEOUT_SEC)
    private Integer fetchTimeoutSec;

    @Schema(name = "headers")
    @JsonProperty(value = HEADERS)
    @Valid
    private RHttpHeaders headers;

    @Schema(name = "body")
    @JsonProperty(value = BODY)
    @Valid
    private RHttpBody body;

    @Schema(name = "authProfileRef")
    @JsonProperty(value = AUTH_PROFILE_REF)
    private UriReference authProfileRef;

    @Schema(name = RAdvancedWebConnector.TRIGGER_EVENT, description = "Specifies an event when this connector is activated.")
    @JsonProperty(value = TRIGGER_EVENT)
    private RAdvancedTriggerEvent triggerEvent;

    /**
     * Routes through the builder constructor with all nulls, so even an empty instance has type
     * ADVANCED and has its disposition references passed through UriReferenceCollectionItem.from.
     */
    public RAdvancedWebConnector() {
        this(null, null, null, null, null, null, null, null, null, null, null);
    }

    @Builder
    public RAdvancedWebConnector(String id,
                                 String name,
                                 String description,
                                 RWebUrl url,
                                 List<? extends HasUriReference> triggerDispositionRefs,
                                 RHttpMethod method,
                                 Integer fetchTimeoutSec,
                                 RHttpHeaders headers,
                                 RHttpBody body,
                                 UriReference authProfileRef,
                                 RAdvancedTriggerEvent triggerEvent) {
        // The type argument is hard-coded, so callers of this constructor or the builder cannot
        // choose another connector type.
        super(id,
                name,
                description,
                RWebConnectorType.ADVANCED,
                url,
                UriReferenceCollectionItem.from(triggerDispositionRefs));

        this.method = method;
        this.fetchTimeoutSec = fetchTimeoutSec;
        this.headers = headers;
        this.body = body;
        this.authProfileRef = authProfileRef;
        this.triggerEvent = triggerEvent;
    }

    /**
     * Calling visit with this selects the visitor's overload for RAdvancedWebConnector at compile
     * time.
     */
    @Override
    public <T> T accept(RWebConnectorVisitor<T> visitor) {
        return visitor.visit(this);
    }

    /**
     * Inherited fields are read directly; the stored disposition references are passed through
     * from(...) again when the returned builder builds.
     */
    public RAdvancedWebConnectorBuilder toBuilder() {
        return new RAdvancedWebConnectorBuilder().id(id).name(name).description(description).url(url)
                .triggerDispositionRefs(triggerDispositionRefs).method(method).fetchTimeoutSec(fetchTimeoutSec)
                .headers(headers).body(body).authProfileRef(authProfileRef).triggerEvent(triggerEvent);
    }
}
