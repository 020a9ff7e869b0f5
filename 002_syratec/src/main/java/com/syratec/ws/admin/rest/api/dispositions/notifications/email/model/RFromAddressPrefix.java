/*
 * Serializable model for the sender-address prefix of an email notification, held as an ordered
 * list of parameter parts. Lombok generates its accessors, equality, constructors and builder.
 */
package com.syratec.ws.admin.rest.api.dispositions.notifications.email.model;

import com.syratec.ws.admin.rest.connectors.model.parameter.RParameter;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serial;
import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "FromAddressPrefix")
public class RFromAddressPrefix implements Serializable {
    public static final String PARTS = "parts";

    @Serial
    private static final long serialVersionUID = 5483137842231917683L;

    @Schema(name = PARTS, description = "Sets the parts this prefix is combined from.")
    @JsonProperty(PARTS)
    private List<RParameter> parts;
}
