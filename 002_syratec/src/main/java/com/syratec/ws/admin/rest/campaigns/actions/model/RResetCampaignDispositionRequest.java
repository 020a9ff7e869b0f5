/*
 * A request body that names a set of disposition IDs, a pair of Long bounds called after and
 * before, and the user name and role behind the request. Bean Validation requires all five fields
 * to be non-null, and the role is read from JSON through RRoles.fromString.
 */
package com.syratec.ws.admin.rest.campaigns.actions.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Collection;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;

@Schema(name = "ResetCampaignDispositionRequest")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString(callSuper = true)

public class RResetCampaignDispositionRequest implements RestModel {
    public static final String DISPOSITION_IDS = "dispositionIds";
    public static final String BEFORE = "before";
    public static final String AFTER = "after";
    public static final String ROLE = "role";
    public static final String USER_NAME = "userName";
    private static final long serialVersionUID = 256344140497453628L;

    @Schema(name = DISPOSITION_IDS)
    @JsonProperty(DISPOSITION_IDS)
    @NotNull
    private Collection<String> dispositionIds;
    /**
     * No constraint here relates after to before, so a request whose after is greater than its
     * before still validates.
     */
    @Schema(name = AFTER)
    @JsonProperty(AFTER)
    @NotNull
    private Long after;
    @Schema(name = BEFORE)
    @JsonProperty(BEFORE)
    @NotNull
    private Long before;
    @Schema(name = USER_NAME)
    @JsonProperty(USER_NAME)
    @NotNull
    private String userName;
    @Schema(name = ROLE)
    @JsonProperty(ROLE)
    @NotNull
    private RRoles role;

}
