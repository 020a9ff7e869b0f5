/*
 * REST model of a user profile for the admin API: a named, described entity with permission flags,
 * one object per role area, a locale, a timezone, and lists of packages, media types, skills and
 * users. Lombok generates the accessors, constructors, builder and equality. Bean Validation
 * annotations check the model, and @Valid cascades those checks into the nested roles and lists.
 */
package com.syratec.ws.admin.rest.userprofiles.model;

import com.syratec.util.FieldAppender;
import com.syratec.ws.admin.rest.common.api.model.HasDescription;
import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.AssertLongUriReferenceIdValid;
import com.syratec.ws.admin.rest.users.model.RAdminRole;
import com.syratec.ws.admin.rest.users.model.RAgentRole;
import com.syratec.ws.admin.rest.users.model.RCRMRole;
import com.syratec.ws.admin.rest.users.model.RReportingRole;
import com.syratec.ws.admin.rest.users.model.RSccConfigItem;
import com.syratec.ws.admin.rest.users.model.RSupervisorRole;
import com.syratec.ws.admin.rest.users.model.RUserTimezone;
import com.syratec.ws.admin.rest.users.model.RVerintPackageItem;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.codehaus.jackson.annotate.JsonProperty;
import org.hibernate.validator.constraints.NotEmpty;

@Schema(name = "UserProfile")
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
@EqualsAndHashCode
public class RUserProfile implements REntityRoot, HasDescription {
    private static final long serialVersionUID = 2769637373817186495L;

    private static final String MEDIA_TYPES = "mediaTypes";
    public static final String CRM_ROLE = "crmRole";

    private String id;
    /**
     * Left out of equals and hashCode, so two profiles that differ only in version compare equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
    private String description;

    /**
     * Checked in the default validation group, so every validation of that group rejects a
     * missing, empty or over-64-character name.
     */
    @Size(max = 64)
    @NotEmpty
    @Schema(required = true, name = "name")
    private String name;

    @JsonProperty("crmCriteriaXml")
    private String crmCriteriaXml;

    /**
     * Required only when the ForCreate group is validated; a payload validated without that group
     * may leave this flag null.
     */
    @NotNull(groups = Groups.ForCreate.class)
    @JsonProperty("canSeeOtherSessions")
    private Boolean canSeeOtherSessions;

    @NotNull(groups = Groups.ForCreate.class)
    @JsonProperty("canPerformCRMLookup")
    private Boolean canPerformCRMLookup;

    @NotNull(groups = Groups.ForCreate.class)
    @JsonProperty("useFieldViews")
    private Boolean useFieldViews;

    @JsonProperty("adminRole")
    private RAdminRole adminRole;

    @Valid
    @JsonProperty("supervisorRole")
    private RSupervisorRole supervisorRole;

    @Valid
    @JsonProperty("agentRole")
    private RAgentRole agentRole;

    @Valid
    @JsonProperty("reportingRole")
    private RReportingRole reportingRole;

    /**
     * The JSON key comes from the public CRM_ROLE constant, so code that uses the constant matches
     * the payload key.
     */
    @Valid
    @JsonProperty(CRM_ROLE)
    private RCRMRole crmRole;

    @JsonProperty("locale")
    @AssertLongUriReferenceIdValid
    private UriReference locale;

    /**
     * This field and the lists below are package-private, but the class-level Lombok annotations
     * still give them getters and setters.
     */
    @JsonProperty("userTimezone")
    RUserTimezone userTimezone;

    @Valid
    @JsonProperty("verintPackages")
    List<RVerintPackageItem> verintPackages;

    @Schema(name = MEDIA_TYPES)
    List<RSccConfigItem> mediaTypes;

    @Valid
    @JsonProperty("skills")
    @AssertLongUriReferenceIdValid
    List<UriReference> skills;

    @Valid
    @JsonProperty("users")
    @AssertLongUriReferenceIdValid
    List<UriReference> users;

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    @Override
    public RObjectKind getKind() {
        // Returns a fixed kind, so every instance reports itself as a user profile whatever its
        // contents.
        return RObjectKind.USER_PROFILE;
    }
}
