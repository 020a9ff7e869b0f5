/*
 * Models the template for the email body: a type discriminator plus two payload fields, one per
 * type. The factories set the type together with its matching payload only. setupDiscriminators
 * makes type fall back to STANDARD and requires customTemplate on create when type is CUSTOM. It
 * leaves standardTemplate optional under STANDARD, so a bare STANDARD template is accepted.
 */
package com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.template;

import static com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.template.REmailTemplateType.CUSTOM;
import static com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.template.REmailTemplateType.STANDARD;
import static com.syratec.ws.admin.rest.common.api.model.HasDiscriminatedTypes.RequirementType.OPTIONAL;
import static com.syratec.ws.admin.rest.common.api.model.HasDiscriminatedTypes.RequirementType.REQUIRED_FOR_CREATE;

import com.syratec.ws.admin.rest.common.api.model.HasDiscriminatedTypes;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Schema(name = "EmailNotificationTemplate",
    description = "Defines a template used for email notifications.")
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
public class REmailNotificationTemplate implements RestModel,
    HasDiscriminatedTypes {

    private static final long serialVersionUID = 6542269926701090498L;

    public static final String TYPE = "type";

    public static final String STANDARD_TEMPLATE = "standardTemplate";

    public static final String CUSTOM_TEMPLATE = "customTemplate";

    @Schema(name = TYPE,
        description = "Holds the type of this email template.")
    private REmailTemplateType type;

    @Schema(name = STANDARD_TEMPLATE,
        description = "The default template is used as the email body in the email notification.")
    @Valid
    private RStandardEmailTemplate standardTemplate;

    @Schema(name = CUSTOM_TEMPLATE,
        description = "Represents a custom HTML template.")
    @Valid
    private RCustomEmailTemplate customTemplate;

    /**
     * standard(null) still yields a usable STANDARD template, since that branch declares
     * standardTemplate OPTIONAL.
     */
    public static REmailNotificationTemplate standard(RStandardEmailTemplate template) {
        return REmailNotificationTemplate.builder()
            .type(STANDARD)
            .standardTemplate(template)
            .build();
    }

    /**
     * Only customTemplate is set; standardTemplate stays null.
     */
    public static REmailNotificationTemplate custom(RCustomEmailTemplate template) {
        return REmailNotificationTemplate.builder()
            .type(CUSTOM)
            .customTemplate(template)
            .build();
    }

    @Override
    public DiscriminatorConfig setupDiscriminators(DiscriminatorConfig config) {
        // Each whenDiscriminatorIs call ties one type value to the field it governs. A new
        // template type needs both an enum constant and a rule here.
        return config.addDiscriminatorPropertyWithDefault(TYPE, STANDARD)
            .whenDiscriminatorIs(CUSTOM, CUSTOM_TEMPLATE, REQUIRED_FOR_CREATE)
            .whenDiscriminatorIs(STANDARD, STANDARD_TEMPLATE, OPTIONAL)
            .build();
    }

}
