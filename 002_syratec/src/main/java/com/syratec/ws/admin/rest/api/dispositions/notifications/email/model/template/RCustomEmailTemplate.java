/*
 * Models a custom HTML email template as a reference to an already uploaded template. Bean
 * validation requires that reference to be present, and @RequiredUriReferenceId applies its own
 * check to it.
 */
package com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.template;

import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.validation.RequiredUriReferenceId;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Schema(name = "CustomEmailTemplate",
    description = "Represents a custom HTML template.")
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
public class RCustomEmailTemplate implements RestModel {

    private static final long serialVersionUID = -7879490402835518940L;

    public static final String UPLOADED_TEMPLATE = "uploadedTemplate";

    @Schema(name = UPLOADED_TEMPLATE)
    @RequiredUriReferenceId
    @NotNull
    private UriReference uploadedTemplate;
}
