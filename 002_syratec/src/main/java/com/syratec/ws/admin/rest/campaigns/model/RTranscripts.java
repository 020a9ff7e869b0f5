/*
 * REST model for a campaign's transcript export settings. It holds optional transfer credentials
 * and five Boolean switches. Lombok generates accessors, a builder and both constructors. Null
 * fields are left out of the JSON output.
 */
package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.ws.admin.rest.api.export.common.model.RStandardFTCredentials;
import com.syratec.ws.admin.rest.common.api.validation.Groups;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Schema(name = "Transcripts")
public class RTranscripts implements Serializable {

    private static final String EXPORT_TRANSCRIPT = "exportTranscript";
    private static final String EXPORT_CHAT = "exportChat";
    private static final String EXPORT_EMAIL = "exportEmail";
    private static final String EXPORT_SOCIAL = "exportSocial";
    /**
     * The value "exportAsAID" is the JSON and schema name for the exportAsAID field. Using one
     * constant in both annotations keeps the two names identical.
     */
    private static final String EXPORT_AS_SID = "exportAsAID";

    /**
     * Fixed so that serialized instances stay readable. Changing it makes earlier serialized forms
     * fail to deserialize.
     */
    private static final long serialVersionUID = 1801952285677670134L;

    @JsonProperty("transcriptsCredentials")
    @Valid
    private RStandardFTCredentials transcriptsCredentials;

    /**
     * Required only in the ForCreate validation group. Requests validated without that group may
     * leave it null, and it is then omitted from output.
     */
    @Schema(name = EXPORT_TRANSCRIPT,
            description = "Export transcripts for this campaign (override default domain settings)")
    @JsonProperty(EXPORT_TRANSCRIPT)
    @NotNull(groups = {Groups.ForCreate.class})
    private Boolean exportTranscript;

    @Schema(name = EXPORT_CHAT, description = "chat")
    @JsonProperty(EXPORT_CHAT)
    @NotNull(groups = {Groups.ForCreate.class})
    private Boolean exportChat;

    @Schema(name = EXPORT_EMAIL, description = "email")
    @JsonProperty(EXPORT_EMAIL)
    @NotNull(groups = {Groups.ForCreate.class})
    private Boolean exportEmail;

    @Schema(name = EXPORT_SOCIAL, description = "social")
    @JsonProperty(EXPORT_SOCIAL)
    @NotNull(groups = {Groups.ForCreate.class})
    private Boolean exportSocial;

    @Schema(name = EXPORT_AS_SID,
            description = "Set name of transcript file to UUID during transfer (disable path pattern)")
    @JsonProperty(EXPORT_AS_SID)
    @NotNull(groups = {Groups.ForCreate.class})
    private Boolean exportAsAID;
}
