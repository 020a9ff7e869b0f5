/*
 * Describes an email notification's subject as a REST model: a type picks between the standard
 * subject and a custom one, and customSubject carries the custom text. The two factory methods
 * build each variant. setupDiscriminators tells the shared discriminator framework that type falls
 * back to STANDARD and that customSubject is required on create when type is CUSTOM.
 */
package com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.subject;

import static com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.subject.REmailSubjectType.CUSTOM;
import static com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.subject.REmailSubjectType.STANDARD;
import static com.syratec.ws.admin.rest.common.api.model.HasDiscriminatedTypes.RequirementType.REQUIRED_FOR_CREATE;

import com.syratec.ws.admin.rest.common.api.model.HasDiscriminatedTypes;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

@Schema(name = "EmailNotificationSubject")
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
public class REmailNotificationSubject implements RestModel, HasDiscriminatedTypes {

    private static final long serialVersionUID = 3429040565455259932L;

    /**
     * These names serve as the Swagger property names and also as the discriminator property names
     * in setupDiscriminators, so renaming one changes both the schema and the rule.
     */
    public static final String TYPE = "type";

    public static final String CUSTOM_SUBJECT = "customSubject";

    @Schema(name = TYPE,
        description = "Holds the type of this email subject.")
    private REmailSubjectType type;

    @Schema(name = CUSTOM_SUBJECT,
        description = "Sets the custom subject for this email notification.")
    @JsonProperty(CUSTOM_SUBJECT)
    private String customSubject;

    /**
     * Leaves customSubject null, which matches the STANDARD branch: no discriminator rule asks for
     * it there.
     */
    public static REmailNotificationSubject standard() {
        return REmailNotificationSubject.builder().type(STANDARD).build();
    }

    /**
     * Nothing here checks the argument, so custom(null) still builds a CUSTOM subject with no
     * text.
     */
    public static REmailNotificationSubject custom(String subject) {
        return REmailNotificationSubject.builder().type(CUSTOM).customSubject(subject).build();
    }

    @Override
    public DiscriminatorConfig setupDiscriminators(DiscriminatorConfig config) {
        // If type is omitted it is treated as STANDARD; only CUSTOM adds a create-time requirement
        // on customSubject.
        return config.addDiscriminatorPropertyWithDefault(TYPE, STANDARD)
            .whenDiscriminatorIs(CUSTOM, CUSTOM_SUBJECT, REQUIRED_FOR_CREATE)
            .build();
    }

}
