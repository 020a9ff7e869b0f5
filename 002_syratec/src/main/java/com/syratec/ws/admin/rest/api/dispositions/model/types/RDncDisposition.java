/*
 * REST body for the do-not-call disposition, holding only which DNC action applies. Lombok
 * generates accessors, a builder, and both an empty and a full constructor.
 */
package com.syratec.ws.admin.rest.api.dispositions.model.types;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "DoNotCallDisposition", description = "When using the Add Number to DNC List option, the customer's individual number or entire contact record is placed in the local " +
        "Do Not Call list for the domain.")
public class RDncDisposition implements RestModel{

    private static final long serialVersionUID = 210305581572913780L;

    /**
     * The property name is a public constant so the schema annotation and other code use the same
     * string.
     */
    public static final String DNC_ACTION = "dncAction";
    @Schema(name = DNC_ACTION)
    private RDncDispositionAction dncAction;
}
