/*
 * REST model of a disposition, mapped to JSON by Jackson under the names in the string constants
 * and documented for Swagger by @Schema. Lombok supplies the accessors, a builder with toBuilder,
 * and no-arg and all-arg constructors. Besides flat flags and references to notifications and
 * reporting call variables, it holds nested settings for answering machine handling, recording
 * transfer, and the final, redial, do-not-dial and do-not-call cases, each validated in cascade.
 * The version field is kept out of equality.
 */
package com.syratec.ws.admin.rest.api.dispositions.model.types;

import com.syratec.ws.admin.rest.api.dispositions.model.RAnsweringMachineAction;
import com.syratec.ws.admin.rest.api.dispositions.model.RDispositionType;
import com.syratec.ws.admin.rest.api.export.common.model.RStandardFTCredentials;
import com.syratec.ws.admin.rest.common.api.model.HasDescription;
import com.syratec.ws.admin.rest.common.api.model.HasName;
import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.NullOrNotBlank;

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
 * A disposition: the outcome that an agent or the system sets for a call, and what it does to the contact and the campaign.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "Disposition")
public class RDisposition implements REntityRoot, HasName, HasDescription {

    /**
     * Fixed serialization id; changing it makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 6927211775140271548L;

    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String TYPE = "type";
    public static final String IS_SYSTEM_DISPOSITION = "isSystemDisposition";
    public static final String AGENT_MUST_CONFIRM = "agentMustConfirm";
    public static final String AGENT_MUST_COMPLETE_WORKSHEET = "agentMustCompleteWorksheet";
    public static final String WORKSHEET_FORBIDDEN = "worksheetForbidden";
    public static final String SEND_EMAIL_NOTIFICATION = "sendEmailNotification";
    public static final String SEND_INSTANT_MESSAGE_NOTIFICATION = "sendInstantMessageNotification";
    public static final String UPLOAD_RECORDINGS = "uploadRecordings";
    public static final String TRACK_AS_FIRST_CALL_RESOLUTION = "trackAsFirstCallResolution";
    public static final String RESET_ATTEMPTS_COUNTER = "resetAttemptsCounter";
    public static final String ONLY_ALLOW_FOR_TRANSFERS_OR_CONFERENCES = "onlyAllowForTransfersOrConferences";
    public static final String NO_PARTY_CONTACT = "noPartyContact";
    public static final String IS_OPEN_DISPOSITION = "isOpenDisposition";
    public static final String THIRD_PARTY_NUMBER = "thirdPartyNumber";
    public static final String CALL_RECORDING_TRANSFER = "callRecordingTransfer";
    public static final String EMAIL_NOTIFICATIONS = "emailNotifications";
    public static final String AGENT_NOTIFICATIONS = "agentNotifications";
    public static final String CALL_VARIABLE_REPORTING = "callVariableReporting";
    public static final String ANSWERING_MACHINE_ACTION = "answeringMachineAction";
    public static final String FINAL_DISPOSITION = "finalDisposition";
    public static final String REDIAL_DISPOSITION = "redialDisposition";
    public static final String DO_NOT_DIAL_DISPOSITION = "doNotDialDisposition";
    /**
     * The last four constants name the nested settings objects of the four disposition kinds.
     */
    public static final String DO_NOT_CALL_DISPOSITION = "doNotCallDisposition";

    /**
     * Always returns DISPOSITION. The kind is not a field, so it can't be set and isn't compared
     * by equals.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.DISPOSITION;
    }

    /**
     * The id is a String with no constraint, so it may be absent from a create body.
     */
    @Schema(name = ID, description = "Holds the unique identifier for this object.")
    @JsonProperty(ID)
    private String id;

    /**
     * On create the name must be non-blank; on patch it may be null but not blank, so a patch
     * without a name passes while "  " fails.
     */
    @Schema(name = NAME, required = true, description = "Holds the name of the disposition.")
    @JsonProperty(NAME)
    @NotBlank(groups = Groups.ForCreate.class)
    @NullOrNotBlank(groups = Groups.ForPatch.class)
    private String name;

    /**
     * The description has no constraint and may be null or empty.
     */
    @Schema(name = DESCRIPTION, description = "Holds the description of the disposition.")
    @JsonProperty(DESCRIPTION)
    private String description;

    /**
     * A plain enum reference with no constraint, so a create body may leave it null.
     */
    @Schema(name = TYPE, description = "Holds the type of the disposition, which decides what happens to the number.")
    @JsonProperty(TYPE)
    private RDispositionType type;

    /**
     * All the flags use Boolean rather than boolean, so a property left out of the JSON stays null
     * instead of turning into false.
     */
    @Schema(name = IS_SYSTEM_DISPOSITION, description = "Whether this is a system disposition.")
    @JsonProperty(IS_SYSTEM_DISPOSITION)
    private Boolean isSystemDisposition;

    @Schema(name = AGENT_MUST_CONFIRM, description = "Whether the agent must confirm the disposition.")
    @JsonProperty(AGENT_MUST_CONFIRM)
    private Boolean agentMustConfirm;

    @Schema(name = AGENT_MUST_COMPLETE_WORKSHEET, description = "Whether the agent must complete the worksheet before setting the disposition.")
    @JsonProperty(AGENT_MUST_COMPLETE_WORKSHEET)
    private Boolean agentMustCompleteWorksheet;

    @Schema(name = WORKSHEET_FORBIDDEN, description = "Whether the disposition is not available while a worksheet is open.")
    @JsonProperty(WORKSHEET_FORBIDDEN)
    private Boolean worksheetForbidden;

    @Schema(name = SEND_EMAIL_NOTIFICATION, description = "Whether email notifications are sent when the disposition is set.")
    @JsonProperty(SEND_EMAIL_NOTIFICATION)
    private Boolean sendEmailNotification;

    @Schema(name = SEND_INSTANT_MESSAGE_NOTIFICATION, description = "Whether instant message notifications are sent to agents when the disposition is set.")
    @JsonProperty(SEND_INSTANT_MESSAGE_NOTIFICATION)
    private Boolean sendInstantMessageNotification;

    @Schema(name = UPLOAD_RECORDINGS, description = "Whether call recordings with this disposition are uploaded.")
    @JsonProperty(UPLOAD_RECORDINGS)
    private Boolean uploadRecordings;

    @Schema(name = TRACK_AS_FIRST_CALL_RESOLUTION, description = "Whether the disposition counts as a first call resolution.")
    @JsonProperty(TRACK_AS_FIRST_CALL_RESOLUTION)
    private Boolean trackAsFirstCallResolution;

    @Schema(name = RESET_ATTEMPTS_COUNTER, description = "Whether the dialing attempts counter of the number is reset.")
    @JsonProperty(RESET_ATTEMPTS_COUNTER)
    private Boolean resetAttemptsCounter;

    @Schema(name = ONLY_ALLOW_FOR_TRANSFERS_OR_CONFERENCES, description = "Whether the disposition may be set only for transfers or conferences.")
    @JsonProperty(ONLY_ALLOW_FOR_TRANSFERS_OR_CONFERENCES)
    private Boolean onlyAllowForTransfersOrConferences;

    @Schema(name = NO_PARTY_CONTACT, description = "Whether the disposition means that no party was contacted.")
    @JsonProperty(NO_PARTY_CONTACT)
    private Boolean noPartyContact;

    @Schema(name = IS_OPEN_DISPOSITION, description = "Whether the disposition leaves the contact open.")
    @JsonProperty(IS_OPEN_DISPOSITION)
    private Boolean isOpenDisposition;

    /**
     * Free text with no format check here.
     */
    @Schema(name = THIRD_PARTY_NUMBER, description = "Holds the number used for transfers and conferences.")
    @JsonProperty(THIRD_PARTY_NUMBER)
    private String thirdPartyNumber;

    @Schema(name = CALL_RECORDING_TRANSFER, description = "Holds where call recordings with this disposition are transferred.")
    @JsonProperty(CALL_RECORDING_TRANSFER)
    @Valid
    private RStandardFTCredentials callRecordingTransfer;

    @Schema(name = EMAIL_NOTIFICATIONS, description = "Holds the references to the email notifications of the disposition.")
    @JsonProperty(EMAIL_NOTIFICATIONS)
    private List<UriReference> emailNotifications;

    @Schema(name = AGENT_NOTIFICATIONS, description = "Holds the references to the agent notifications of the disposition.")
    @JsonProperty(AGENT_NOTIFICATIONS)
    private List<UriReference> agentNotifications;

    @Schema(name = CALL_VARIABLE_REPORTING, description = "Holds the references to the reporting call variables of the disposition.")
    @JsonProperty(CALL_VARIABLE_REPORTING)
    private List<UriReference> callVariableReporting;

    /**
     * Validated in cascade like the credentials: checked only when not null.
     */
    @Schema(name = ANSWERING_MACHINE_ACTION, description = "Holds what happens when an answering machine is detected.")
    @JsonProperty(ANSWERING_MACHINE_ACTION)
    @Valid
    private RAnsweringMachineAction answeringMachineAction;

    @Schema(name = FINAL_DISPOSITION, description = "Holds the settings of a final disposition.")
    @JsonProperty(FINAL_DISPOSITION)
    @Valid
    private RFinalDisposition finalDisposition;

    @Schema(name = REDIAL_DISPOSITION, description = "Holds the settings of a redial disposition.")
    @JsonProperty(REDIAL_DISPOSITION)
    @Valid
    private RRedialDisposition redialDisposition;

    @Schema(name = DO_NOT_DIAL_DISPOSITION, description = "Holds the settings of a do-not-dial disposition.")
    @JsonProperty(DO_NOT_DIAL_DISPOSITION)
    @Valid
    private RDndDisposition doNotDialDisposition;

    @Schema(name = DO_NOT_CALL_DISPOSITION, description = "Holds the settings of a do-not-call disposition.")
    @JsonProperty(DO_NOT_CALL_DISPOSITION)
    @Valid
    private RDncDisposition doNotCallDisposition;

    /**
     * Left out of equals and hashCode, so two items that differ only in version compare as equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
}
