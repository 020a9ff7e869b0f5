/*
 * Carries one user through the admin REST API as a Lombok-generated bean, serialized with Jackson
 * 1 annotations and described for OpenAPI through Schema annotations. Each public String constant
 * is used both as the JSON property name and as the schema name of its field, so the two always
 * agree. Bean Validation constraints are split by group: what is checked on create differs from
 * what is checked on patch. Roles, media types, packages and skill levels are nested objects held
 * by reference.
 */
package com.syratec.ws.admin.rest.users.model;

import com.syratec.ws.admin.rest.common.api.model.HasName;
import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.AssertLongUriReferenceIdValid;
import com.syratec.ws.admin.rest.common.validation.NullOrNotBlank;
import com.syratec.ws.admin.rest.skill.model.RSkillUserLevel;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.hibernate.validator.constraints.NotBlank;

/**
 * A user of the domain: account details, roles with their permissions, media types and skills.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "User")
public class RUser implements REntityRoot, HasName {

    /**
     * Fixes the serialized form of the class; changing it makes instances serialized under the old
     * value unreadable.
     */
    private static final long serialVersionUID = 7285800746050668102L;

    /**
     * Renaming any of these values changes the JSON wire name and the documented schema name
     * together, which breaks clients that use the old name.
     */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String FIRST_NAME = "firstName";
    public static final String LAST_NAME = "lastName";
    public static final String FULL_NAME = "fullName";
    public static final String EMAIL = "email";
    public static final String EXTENSION = "extension";
    public static final String PHONE_NUMBER = "phoneNumber";
    public static final String OS_LOGIN = "osLogin";
    public static final String ACTIVE = "active";
    public static final String CAN_CHANGE_PASSWORD = "canChangePassword";
    public static final String MUST_CHANGE_PASSWORD = "mustChangePassword";
    public static final String LOCALE = "locale";
    public static final String USER_TIMEZONE = "userTimezone";
    public static final String ADMIN_ROLE = "adminRole";
    public static final String SUPERVISOR_ROLE = "supervisorRole";
    public static final String AGENT_ROLE = "agentRole";
    public static final String REPORTING_ROLE = "reportingRole";
    public static final String MEDIA_TYPES = "mediaTypes";
    public static final String VERINT_PACKAGES = "verintPackages";
    public static final String USER_SKILL_LEVELS = "userSkillLevels";

    /**
     * Returns the same kind for every instance, whatever its fields hold.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.USER;
    }

    @Schema(name = ID, description = "Holds the unique identifier for this object.")
    @JsonProperty(ID)
    private String id;

    /**
     * Only constraints of the requested group run. ForCreate requires a non-blank name, while
     * ForPatch applies NullOrNotBlank instead. Validating with the default group alone runs
     * neither check, because both constraints name an explicit group.
     */
    @Schema(name = NAME, required = true, description = "Holds the login name of the user.")
    @JsonProperty(NAME)
    @NotBlank(groups = Groups.ForCreate.class)
    @NullOrNotBlank(groups = Groups.ForPatch.class)
    private String name;

    @Schema(name = FIRST_NAME, description = "Holds the first name of the user.")
    @JsonProperty(FIRST_NAME)
    private String firstName;

    @Schema(name = LAST_NAME, description = "Holds the last name of the user.")
    @JsonProperty(LAST_NAME)
    private String lastName;

    @Schema(name = FULL_NAME, description = "Holds the full name of the user.")
    @JsonProperty(FULL_NAME)
    private String fullName;

    @Schema(name = EMAIL, description = "Holds the email address of the user.")
    @JsonProperty(EMAIL)
    private String email;

    @Schema(name = EXTENSION, description = "Holds the phone extension of the user.")
    @JsonProperty(EXTENSION)
    private String extension;

    @Schema(name = PHONE_NUMBER, description = "Holds the phone number of the user.")
    @JsonProperty(PHONE_NUMBER)
    private String phoneNumber;

    @Schema(name = OS_LOGIN, description = "Holds the operating system login of the user.")
    @JsonProperty(OS_LOGIN)
    private String osLogin;

    /**
     * Boolean wrappers rather than primitives, so each of these flags can be null as well as true
     * or false.
     */
    @Schema(name = ACTIVE, description = "Whether the user account is active.")
    @JsonProperty(ACTIVE)
    private Boolean active;

    @Schema(name = CAN_CHANGE_PASSWORD, description = "Whether the user may change the password.")
    @JsonProperty(CAN_CHANGE_PASSWORD)
    private Boolean canChangePassword;

    @Schema(name = MUST_CHANGE_PASSWORD, description = "Whether the user must change the password at the next login.")
    @JsonProperty(MUST_CHANGE_PASSWORD)
    private Boolean mustChangePassword;

    /**
     * A UriReference rather than a plain id. AssertLongUriReferenceIdValid is the only constraint
     * declared on it.
     */
    @Schema(name = LOCALE, description = "Holds the reference to the locale of the user.")
    @JsonProperty(LOCALE)
    @AssertLongUriReferenceIdValid
    private UriReference locale;

    @Schema(name = USER_TIMEZONE, description = "Holds the time zone of the user.")
    @JsonProperty(USER_TIMEZONE)
    private RUserTimezone userTimezone;

    /**
     * Null when the user does not hold the role. Each role field is set independently, so a user
     * may hold any combination of the four.
     */
    @Schema(name = ADMIN_ROLE, description = "Holds the administrator role of the user; absent when the user does not have it.")
    @JsonProperty(ADMIN_ROLE)
    private RAdminRole adminRole;

    @Schema(name = SUPERVISOR_ROLE, description = "Holds the supervisor role of the user; absent when the user does not have it.")
    @JsonProperty(SUPERVISOR_ROLE)
    private RSupervisorRole supervisorRole;

    @Schema(name = AGENT_ROLE, description = "Holds the agent role of the user; absent when the user does not have it.")
    @JsonProperty(AGENT_ROLE)
    private RAgentRole agentRole;

    @Schema(name = REPORTING_ROLE, description = "Holds the reporting role of the user; absent when the user does not have it.")
    @JsonProperty(REPORTING_ROLE)
    private RReportingRole reportingRole;

    /**
     * No Valid annotation on this list or on verintPackages, so constraints declared on their
     * elements are not checked when a user is validated.
     */
    @Schema(name = MEDIA_TYPES, description = "Holds the media types that the user handles as an agent.")
    @JsonProperty(MEDIA_TYPES)
    private List<RSccConfigItem> mediaTypes;

    @Schema(name = VERINT_PACKAGES, description = "Holds the workforce optimization packages of the user.")
    @JsonProperty(VERINT_PACKAGES)
    private List<RVerintPackageItem> verintPackages;

    /**
     * Valid cascades validation into each skill level in the list. A null list is skipped.
     */
    @Schema(name = USER_SKILL_LEVELS, description = "Holds the skills of the user with their levels.")
    @JsonProperty(USER_SKILL_LEVELS)
    @Valid
    private List<RSkillUserLevel> userSkillLevels;

    /**
     * Left out of equals and hashCode, so two items that differ only in version compare as equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
}
