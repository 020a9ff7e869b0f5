/*
 * Email settings as a REST data object: a version tag, a voicemail notification address with an
 * attachment size cap, a flag for mailing credentials to new users, and three recipient lists.
 * Lombok generates accessors, both constructors, a builder, equals and hashCode; JSON keys come
 * from the string constants, which match the schema and field names.
 */
package com.syratec.ws.admin.rest.domainsettings.email.model;

import com.syratec.ws.admin.rest.common.api.model.RData;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
@EqualsAndHashCode
@Schema(name = "EmailSettings")
public class REmailSettings implements RData {

    /**
     * Pins the Java serialization identifier so that recompiling the class does not change it.
     */
    private static final long serialVersionUID = -8007632137332058444L;

    /**
     * These constants are the JSON keys used by the annotations below; the PSTN constant's name
     * differs from its value, which matches the field name.
     */
    public static final String VOICEMAIL_NOTIFICATION_SETTINGS = "voicemailNotificationSettings";
    public static final String SHOULD_SEND_CREDENTIALS_TO_NEW_USERS = "shouldSendCredentialsToNewUsers";
    public static final String MAINTENANCE_NOTIFICATION_ADDRESSES = "maintenanceNotificationAddresses";
    public static final String PASSWORD_CHANGE_NOTIFICATION_ADDRESSES = "passwordChangeNotificationAddresses";
    public static final String LOG_INTO_PSTN_MODE_NOTIFICATION_ADDRESSES = "pstnLoginNotificationAddresses";
    public static final String VOICEMAIL_NOTIFICATION_ADDRESS = "voicemailNotificationAddress";
    public static final String MAX_SIZE_OF_ATTACHED_VOICEMAIL_MBYTES = "maxSizeOfAttachedVoicemailMBytes";

    /**
     * Left out of equals and hashCode, so two objects differing only in version compare equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;

    @Schema(name = "voicemailNotificationAddress",
            description = "<p>Optional email notification when users receive a voicemail message. "
                          + "This address must be a vendor.example email address. Otherwise, email messages are not sent.</p>"
                          + "<p>This address is also used for bounced email messages and as the reply-to address. Configure "
                          + "voicemail notification in the properties of each user account.</p>")
    @JsonProperty(VOICEMAIL_NOTIFICATION_ADDRESS)
    private String voicemailNotificationAddress;

    /**
     * Bean Validation treats null as valid here, so an omitted value passes, while 0 or 21 fails
     * once validation runs; the field does not start at the schema default, so the builder and
     * no-arg constructor leave it null.
     */
    @Schema(name = "maxSizeOfAttachedVoicemailMBytes",
            defaultValue= Defaults.MAX_SIZE_OF_ATTACHED_VOICEMAIL_MBYTES,
            description = "The email can include the voicemail message as an attachment, which can be very large. If an"
                          + " attachment is larger than the specified size, the email is sent without the attachment.")
    @JsonProperty(MAX_SIZE_OF_ATTACHED_VOICEMAIL_MBYTES)
    @Min(1)
    @Max(20)
    private Integer maxSizeOfAttachedVoicemailMBytes;

    /**
     * Uses the wrapper type, so null (not supplied) stays distinct from false.
     */
    @Schema(name = "shouldSendCredentialsToNewUsers",
            description = "Should a newly created user receive an email with credentials.")
    @JsonProperty(SHOULD_SEND_CREDENTIALS_TO_NEW_USERS)
    private Boolean shouldSendCredentialsToNewUsers;

    @Schema(name = "maintenanceNotificationAddresses",
            description = "Email address of the recipient of maintenance notification.")
    @JsonProperty(MAINTENANCE_NOTIFICATION_ADDRESSES)
    private List<String> maintenanceNotificationAddresses;

    @Schema(name = "passwordChangeNotificationAddresses",
            description = "Email address of the recipient of password change notification.")
    @JsonProperty(PASSWORD_CHANGE_NOTIFICATION_ADDRESSES)
    private List<String> passwordChangeNotificationAddresses;

    @Schema(name = "pstnLoginNotificationAddresses",
            description = "Email address of the recipient of notification when agent logs into PSTN mode.")
    @JsonProperty(LOG_INTO_PSTN_MODE_NOTIFICATION_ADDRESSES)
    private List<String> pstnLoginNotificationAddresses;

    /**
     * Holds defaults as compile-time strings so annotation attributes can reference them; the
     * private constructor blocks instantiation.
     */
    public static class Defaults {
        public static final String MAX_SIZE_OF_ATTACHED_VOICEMAIL_MBYTES = "5";

        private Defaults() {
        }
    }
}
