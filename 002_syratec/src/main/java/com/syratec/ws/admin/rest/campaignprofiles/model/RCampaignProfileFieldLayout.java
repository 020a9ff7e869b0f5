/*
 * A REST model that controls which contact fields and call variables agents see: a read-only list
 * of field-view references, a view mode and a CTI flag. Lombok supplies accessors, constructors
 * and a builder, and Jackson maps each field under its constant's name. The nested Defaults class
 * repeats as strings the defaults declared in the schema annotations.
 */
package com.syratec.ws.admin.rest.campaignprofiles.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.common.api.model.UriReference;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "CampaignProfileFieldLayout",
        description = "Controls which contact fields and variables are shown to the agents and which fields can be edited by them."
)
public class RCampaignProfileFieldLayout implements RestModel {
    public static final String FIELD_VIEWS = "fieldViews";
    public static final String CTI_FORCE_TO_VIEW_CAVS = "ctiForceToViewCavs";
    public static final String CRM_FIELD_VIEW_MODE = "crmFieldViewMode";
    /**
     * This value matches the wire value of
     * RDialProfileCrmFieldViewMode.APPLY_USER_PROFILE_SETTINGS and serves as the schema default
     * text, so it must follow any change to that enum value.
     */
    public static final String APPLY_USER_PROFILE_SETTINGS = "APPLY_USER_PROFILE_SETTINGS";
    private static final long serialVersionUID = 3172084597452838646L;

    /**
     * READ_ONLY only affects the OpenAPI schema; nothing here stops Jackson from binding this
     * field from a request body.
     */
    @Schema(name = FIELD_VIEWS, accessMode = Schema.AccessMode.READ_ONLY)
    @JsonProperty(FIELD_VIEWS)
    private List<UriReference> fieldViews;

    /**
     * The default exists only in the schema; an omitted value stays null, because neither the
     * builder nor the constructors assign one.
     */
    @Schema(name = CRM_FIELD_VIEW_MODE, defaultValue = APPLY_USER_PROFILE_SETTINGS)
    @JsonProperty(CRM_FIELD_VIEW_MODE)
    private RDialProfileCrmFieldViewMode crmFieldViewMode;

    /**
     * This is a Boolean wrapper, so a missing value is null, which is distinct from an explicit
     * false.
     */
    @Schema(name = CTI_FORCE_TO_VIEW_CAVS, defaultValue = "false",
            description = "<p>Enforces agents to View Call Variables under CTI Web Services.</p>" +
                    "<ul>" +
                    "<li>Enabled: call variables are always displayed to agents.</li>" +
                    "<li>Disabled: call variables are displayed to agents only if they have enabled</li>" +
                    "</ul>"
    )
    @JsonProperty(CTI_FORCE_TO_VIEW_CAVS)
    private Boolean ctiForceToViewCavs;


    /**
     * The defaults are held as strings so they can be used in annotations; the CTI default is the
     * text "false" and must be parsed before it is assigned to the Boolean field.
     */
    public static class Defaults {
        public static final String CTI_FORCE_TO_VIEW_CAVS = "false";
        public static final String CRM_FIELD_VIEW_MODE = APPLY_USER_PROFILE_SETTINGS;

        private Defaults() {
        }
    }
}
