/*
 * Carries campaign settings and status in Jackson JSON for the admin REST API, with OpenAPI schema
 * metadata and Bean Validation constraints on the fields. Some constraints apply only when
 * validation runs with the create group. Status fields are documented as read-only. Instances come
 * from the no-args constructor plus setters, the all-args constructor, or the Lombok builder.
 */
package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.ws.admin.rest.api.dispositions.model.RDispositionList;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.AssertLongUriReferenceIdValid;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Null fields are left out of the serialized JSON, so a partly filled object produces only the
 * keys that were set.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Schema(name = "CampaignCommonData")
@AllArgsConstructor
@NoArgsConstructor
@ToString(callSuper = true)
@Data
@EqualsAndHashCode(callSuper = false)
public class RCampaignCommonData implements Serializable {

	/**
	 * Each of these constants is used both as the JSON key and as the schema name, so the two
	 * cannot drift apart.
	 */
	public static final String STATE = "state";
	public static final String SYS_MSG_TIME = "sysMsgTime";
	public static final String SYS_MSG = "sysMsg";
	public static final String STATE_SINCE_TIME = "stateSinceTime";
	public static final String SURVEY_ENABLED = "surveyEnabled";
	public static final String MODE = "mode";

	/**
	 * State and the three fields after it are marked read-only in the schema, so the API docs show
	 * them as server-reported rather than client-supplied.
	 */
	@JsonProperty(STATE)
	@Schema(name = STATE, accessMode = Schema.AccessMode.READ_ONLY)
	@Setter
	@Getter
	private RCampaignState state;

	@JsonProperty(SYS_MSG_TIME)
	@Schema(name = SYS_MSG_TIME, accessMode = Schema.AccessMode.READ_ONLY)
	@Setter
	@Getter
	private Long sysMsgTime;

	@JsonProperty(SYS_MSG)
	@Schema(name = SYS_MSG, accessMode = Schema.AccessMode.READ_ONLY)
	@Setter
	@Getter
	private String sysMsg;

	@JsonProperty(STATE_SINCE_TIME)
	@Setter
	@Getter
	@Schema(name = STATE_SINCE_TIME, accessMode = Schema.AccessMode.READ_ONLY)
	private Long stateSinceTime;

	/**
	 * The create group requires mode, but validation under other groups accepts a null mode, so a
	 * payload may leave it out.
	 */
	@JsonProperty(MODE)
	@Setter
	@Getter
	@NotNull(groups = {Groups.ForCreate.class})
	@Schema(name = MODE)
	private RCampaignMode mode;

	@Setter
	@Getter
	@Valid
	@AssertLongUriReferenceIdValid
	@JsonProperty("profile")
	private UriReference profile;

	@Setter
	@Getter
	@Valid
	@NotNull(groups = {Groups.ForCreate.class})
	@JsonProperty("recording")
	private RRecording recording;

	@Setter
	@Getter
	@Valid
	@JsonProperty("transcripts")
	private RTranscripts transcripts;

	@Setter
	@Getter
	@Valid
	@JsonProperty("callWrapup")
	private RCallWrapup callWrapup;

	@Setter
	@Getter
	@AssertLongUriReferenceIdValid
	@JsonProperty("connectors")
	private List<UriReference> connectors;

	@Setter
	@Getter
	@AssertLongUriReferenceIdValid
	@JsonProperty("prompt")
	private UriReference prompt;

	@Setter
	@Getter
	@AssertLongUriReferenceIdValid
	@JsonProperty("promptForWhispering")
	private UriReference promptForWhispering;

	@Setter
	@Getter
	@Valid
	@AssertLongUriReferenceIdValid
	@JsonProperty("skills")
	private List<UriReference> skills;

	@Setter
	@Getter
	@Valid
	@JsonProperty("dispositionAttributes")
	private List<RDispositionAttr> dispositionAttributes;

	@Setter
	@Getter
	@Valid
	@JsonProperty("dispositions")
	private RDispositionList dispositions;

	/**
	 * The builder leaves this field null, so a builder-made instance omits it from JSON until a
	 * setter or the all-args constructor supplies it.
	 */
	@Setter
	@Getter
	@JsonProperty(SURVEY_ENABLED)
	@Schema(name = SURVEY_ENABLED)
	private Boolean surveyEnabled;

	@Setter
	@Getter
	@Valid
	@AssertLongUriReferenceIdValid
	@JsonProperty("surveyCampaign")
	private UriReference surveyCampaign;

	@Setter
	@Getter
	@Valid
	@AssertLongUriReferenceIdValid
	@JsonProperty("surveyCav")
	private UriReference surveyCav;

	@Setter
	@Getter
	@JsonProperty("surveyName")
	private String surveyName;

	@Setter
	@Getter
	@JsonProperty("surveyDescription")
	private String surveyDescription;

	@Setter
	@Getter
	@JsonProperty("noticeEmail")
	private String noticeEmail;

	/**
	 * A fixed serialization id lets Java serialization keep reading stored instances after fields
	 * are added.
	 */
	private static final long serialVersionUID = -428696785894527859L;

	// Builder constructor; surveyEnabled is not settable through the builder
	@Builder
	public RCampaignCommonData(RCampaignMode mode, UriReference profile, RRecording recording,
			RTranscripts transcripts, RCallWrapup callWrapup, List<UriReference> connectors, RCampaignState state,
			Long sysMsgTime, String sysMsg, Long stateSinceTime, UriReference prompt,
			UriReference promptForWhispering, List<UriReference> skills,
			List<RDispositionAttr> dispositionAttributes, RDispositionList dispositions,
			UriReference surveyCampaign, UriReference surveyCav, String surveyName, String surveyDescription,
			String noticeEmail) {
		// Each builder argument goes to the field of the same name, and this order has no effect.
		this.mode = mode;
		this.profile = profile;
		this.recording = recording;
		this.transcripts = transcripts;
		this.callWrapup = callWrapup;
		this.connectors = connectors;
		this.prompt = prompt;
		this.promptForWhispering = promptForWhispering;
		this.skills = skills;
		this.dispositionAttributes = dispositionAttributes;
		this.dispositions = dispositions;
		this.surveyCampaign = surveyCampaign;
		this.surveyCav = surveyCav;
		this.surveyName = surveyName;
		this.surveyDescription = surveyDescription;
		this.noticeEmail = noticeEmail;
		this.sysMsgTime = sysMsgTime;
		this.sysMsg = sysMsg;
		this.stateSinceTime = stateSinceTime;
		// State is assigned last. Every builder parameter maps to a field, so only surveyEnabled
		// stays unset.
		this.state = state;
	}
}
