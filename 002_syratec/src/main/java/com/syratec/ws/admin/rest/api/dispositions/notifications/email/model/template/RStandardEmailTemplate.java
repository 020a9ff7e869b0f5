/*
 * Holds the standard email body's switches that decide which sections the message includes.
 */
package com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.template;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Schema(name = "StandardEmailTemplate",
    description = "The default template is used as the email body in the email notification.")
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
public class RStandardEmailTemplate implements RestModel {

    /**
     * The constants double as the Swagger property names of the fields below.
     */
    private static final long serialVersionUID = 6904044391523414889L;

    public static final String INCLUDE_CALL_COMMENTS = "includeCallComments";

    public static final String INCLUDE_WORKSHEET = "includeWorksheet";

    public static final String INCLUDE_CALL_DETAILS = "includeCallDetails";

    public static final String INCLUDE_CONTACT_DETAILS = "includeContactDetails";

    /**
     * Boxed Boolean, so an omitted flag stays null rather than becoming false.
     */
    @Schema(name = INCLUDE_CONTACT_DETAILS,
        description = "If true, adds contact details to the message.")
    private Boolean includeContactDetails;

    @Schema(name = INCLUDE_CALL_DETAILS,
        description = "If true, adds call details to the message.")
    private Boolean includeCallDetails;

    @Schema(name = INCLUDE_CALL_COMMENTS,
        description = "If true, adds call comments to the message.")
    private Boolean includeCallComments;

    /**
     * Like the other flags, null here is distinct from an explicit false.
     */
    @Schema(name = INCLUDE_WORKSHEET,
        description = "If true, adds worksheet to the message.")
    private Boolean includeWorksheet;
}
