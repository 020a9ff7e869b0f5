/*
 * Models a disposition's email notification for the REST API: a fixed recipient address and/or a
 * contact-field reference, a reply-to address, a sender prefix, a subject, a template and
 * attachment references. Lombok supplies accessors, equals/hashCode, both constructors and a
 * copying builder. The annotations drive OpenAPI schema generation and Bean Validation.
 */
package com.syratec.ws.admin.rest.api.dispositions.notifications.email.model;

import com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.subject.REmailNotificationSubject;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.template.REmailNotificationTemplate;
import com.syratec.ws.admin.rest.common.api.model.HasReadOnlyName;
import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.RequiredUriReferenceId;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serial;
import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.hibernate.validator.constraints.NotEmpty;

@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "EmailNotification",
        description =
                "Represents email addresses that receive notifications when the corresponding disposition "
                        + "is selected. As soon as the disposition is set for a call, an email can be sent to a fixed email address, "
                        + "such as an administrator or supervisor, or a contact record.")
public class REmailNotification implements REntityRoot, HasReadOnlyName {

    public static final String SEND_TO_ADDRESS = "sendToAddress";
    public static final String SEND_TO_ADDRESS_FROM_CRM_FIELD = "sendToAddressFromCrmField";

    public static final String REPLY_TO_ADDRESS = "replyToAddress";
    public static final String FROM_ADDRESS_PREFIX = "fromAddressPrefix";
    public static final String SUBJECT = "subject";
    public static final String EMAIL_TEMPLATE = "emailTemplate";
    public static final String ATTACHMENTS = "attachments";

    @Serial private static final long serialVersionUID = 7634785649891133076L;

    private String id;
    /**
     * Left out of equals/hashCode, so two notifications that differ only in version compare equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
    private String name;
    @Schema(
            name = SEND_TO_ADDRESS,
            description =
            """
                    Sets destination email address where email notifications will be sent. To send a notification to the same email address \
                    every time, set a valid email address to this property. To send the notification to the customer, set the 'sendToAddressFromCrmField' property. \
                    If both properties are set then two separate notifications will be created.""")
    private String sendToAddress;
    @Schema(
            name = SEND_TO_ADDRESS_FROM_CRM_FIELD,
            description = "Sets destination email address from the specified contact field.")
    @RequiredUriReferenceId
    private UriReference sendToAddressFromCrmField;
    /**
     * Non-emptiness is enforced only when validation runs with the create or update group; under
     * the default group this constraint is not applied. required = true affects only the generated
     * schema.
     */
    @Schema(
            name = REPLY_TO_ADDRESS, required = true,
            description =
            "Sets the email address that is used when the recipient of the notification replies to this email. " +
            "The Reply To address is not used as the 'From' address for notification emails. All notifications are sent from <fromAddressPrefix>notification@mailer.example.")
    @NotEmpty(groups = {Groups.ForCreate.class, Groups.ForUpdate.class})
    private String replyToAddress;
    /**
     * This is a structured value built from parameter parts, not a plain string.
     */
    @Schema(
            name = FROM_ADDRESS_PREFIX,
            description =
            "Sets the prefix of the origin email address in this format: <fromAddressPrefix>.notification@mailer.example. " +
            "The text entered in this field appears also as the name of the sender. " +
            "If this field is empty, the default notification@mailer.example address is used.")
    private RFromAddressPrefix fromAddressPrefix;
    @Schema(name = SUBJECT, description = "Sets a subject for this email notification.")
    @Valid
    private REmailNotificationSubject subject;
    /**
     * Cascades into the template in the same way; null is skipped.
     */
    @Schema(name = EMAIL_TEMPLATE, description = "Sets a template for this email notification.")
    @Valid
    private REmailNotificationTemplate emailTemplate;
    @Valid
    @Schema(name = ATTACHMENTS)
    private List<UriReference> attachments;

    /**
     * Returns the same fixed kind for every instance, whatever its field values.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.DISPOSITION_EMAIL_NOTIFICATION;
    }
}
