/*
 * REST model of a web connector of the classic type. It adds the HTTP method, form body, waiting
 * text, trigger event and browser execution settings to the fields inherited from RWebConnector.
 * The full constructor, which also backs a Lombok builder, fixes the connector type to CLASSIC and
 * turns the disposition references into collection items before passing them to the superclass.
 * Lombok generates accessors, equality and toString, all including superclass fields, and accept
 * lets a RWebConnectorVisitor dispatch on this concrete type.
 */
package com.syratec.ws.admin.rest.connectors.model.classic;

import com.syratec.ws.admin.rest.common.api.model.HasKind;
import com.syratec.ws.admin.rest.common.api.model.HasUriReference;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReferenceCollectionItem;
import com.syratec.ws.admin.rest.connectors.model.RWebConnector;
import com.syratec.ws.admin.rest.connectors.model.RWebConnectorType;
import com.syratec.ws.admin.rest.connectors.model.advanced.RWebUrl;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Size;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Schema(name = "ClassicWebConnector")
public class RClassicWebConnector extends RWebConnector implements HasKind {

    /**
     * Fixed serialization version; changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 5173557032371432582L;

    /**
     * Each name below serves as both the Swagger schema name and the JSON property name of its
     * field, so renaming one changes the public JSON contract.
     */
    public static final String TRIGGER_EVENT   = "triggerEvent";
    public static final String BODY            = "body";
    public static final String START_PAGE_TEXT = "startPageText";
    public static final String METHOD          = "method";
    public static final String EXECUTION_MODE  = "executionMode";
    public static final String BROWSER_APP_TYPE   = "browserAppType";
    public static final String BROWSER_WINDOW_TYPE   = "browserWindowType";

    @Schema(name = METHOD, description = "Both GET and POST method types may include date and time details about calls, including "
            + "start and end date, time, or time stamps:"
            + " <ul><li><b>HTTP GET method</b> - Sends parameters and values to the external URL.</li>"
            + "<li><b>HTTP POST method</b> - For complex requests. Using the POST method enables connectors to send worksheet data from a call, "
            + "with all call details and contact fields.</li></ul>")
    @JsonProperty(METHOD)
    private RClassicHttpMethod method;

    @Schema(name = BODY)
    @JsonProperty(BODY)
    @Valid
    private RClassicFormDataHttpBody body;

    @Schema(name = START_PAGE_TEXT, description = "Text to be displayed in the browser (or agent browser tab) while the agent is waiting "
            + "for the POST connector execution to complete. The text is available only if using the POST method.")
    @JsonProperty(START_PAGE_TEXT)
    @Size(max = 250)
    private String startPageText;

    @Schema(name = TRIGGER_EVENT, description = "Specifies an event when this connector is activated.")
    @JsonProperty(TRIGGER_EVENT)
    private RClassicTriggerEvent triggerEvent;

    @Schema(name = EXECUTION_MODE, description = "Specifies whether this connector is executed in browser window (embedded or external) or silently.")
    @JsonProperty(EXECUTION_MODE)
    private RExecutionMode executionMode;

    @Schema(name = BROWSER_APP_TYPE, description = "Specifies the browser application. Only applicable for the in-browser execution mode.")
    @JsonProperty(BROWSER_APP_TYPE)
    private RBrowserAppType browserAppType;

    @Schema(name = BROWSER_WINDOW_TYPE, description = "Specifies whether to execute this connector in a new or current browser window. Only applicable for the in-browser execution mode.")
    @JsonProperty(BROWSER_WINDOW_TYPE)
    private RBrowserWindowType browserWindowType;

    /**
     * Every instance reports the CONNECTOR kind, whatever its field values.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.CONNECTOR;
    }

    /**
     * This no-argument constructor still goes through the full constructor, so even an empty
     * instance has type CLASSIC and all of its own fields null.
     */
    public RClassicWebConnector() {
        this(null, 
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null);
    }

    @Builder(toBuilder = true)
    public RClassicWebConnector(String id, String name, String description, RWebUrl url, List<? extends HasUriReference> triggerDispositionRefs,
            RClassicHttpMethod method, RClassicFormDataHttpBody body, String startPageText, RClassicTriggerEvent triggerEvent,
            RExecutionMode executionMode, RBrowserAppType browserAppType, RBrowserWindowType browserWindowType
            ) {
        // The type argument is fixed here, so no caller, the builder included, can create this
        // class with a different connector type.
        super(id, name, description, RWebConnectorType.CLASSIC, url, UriReferenceCollectionItem.from(triggerDispositionRefs));
        this.method = method;
        this.body = body;
        this.startPageText = startPageText;
        this.triggerEvent = triggerEvent;
        this.executionMode = executionMode;
        this.browserAppType = browserAppType;
        this.browserWindowType = browserWindowType;
    }

    /**
     * Passing this selects, at compile time, the visitor's visit overload for
     * RClassicWebConnector, which gives double dispatch.
     */
    @Override
    public <T> T accept(RWebConnectorVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
