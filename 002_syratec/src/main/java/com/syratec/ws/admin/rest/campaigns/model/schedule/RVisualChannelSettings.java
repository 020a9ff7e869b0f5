/*
 * Holds the visual channel feature switches (callback, chat, video, sentiment feedback, email), a
 * CSS theme reference and X-Frame-Options settings as a serializable REST model, with null fields
 * left out of JSON. The nested RXFrameOption enum converts between the JSON string form, the REST
 * constant and the domain XFrameOption in both directions.
 */
package com.syratec.ws.admin.rest.campaigns.model.schedule;

import com.syratec.ivr.scheduler.XFrameOption;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.AssertLongUriReferenceIdValid;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.validation.constraints.NotNull;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonValue;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Schema(name = "VisualChannelSettings")
@lombok.Builder
@lombok.Data
@lombok.NoArgsConstructor
@lombok.AllArgsConstructor
public class RVisualChannelSettings implements Serializable {
	private static final long serialVersionUID = 8729473156434892953L;

	/**
	 * The feature Booleans are required only when validating with the ForCreate group; other
	 * groups accept null.
	 */
	@JsonProperty("callbackEnabled")
	@NotNull(groups = Groups.ForCreate.class)
	private Boolean callbackEnabled;

	@JsonProperty("chatEnabled")
	@NotNull(groups = Groups.ForCreate.class)
	private Boolean chatEnabled;

	@JsonProperty("videoEnabled")
	@NotNull(groups = Groups.ForCreate.class)
	private Boolean videoEnabled;

	@JsonProperty("sentimentFeedbackEnabled")
	@NotNull(groups = Groups.ForCreate.class)
	private Boolean sentimentFeedbackEnabled;

	@JsonProperty("emailEnabled")
	@NotNull(groups = Groups.ForCreate.class)
	private Boolean emailEnabled;

	/**
	 * The JSON key is "cssTheme" even though the Java field and its Lombok accessors use ccsTheme.
	 */
	@JsonProperty("cssTheme")
	@AssertLongUriReferenceIdValid
	private UriReference ccsTheme;

	@JsonProperty("xFrameOptionsEnabled")
	@NotNull(groups = Groups.ForCreate.class)
	private Boolean xFrameOptionsEnabled;

	@JsonProperty("xFrameOption")
	private RXFrameOption xFrameOption;

	@JsonProperty("xFrameOptionUrl")
	private String xFrameOptionUrl;

	public enum RXFrameOption implements DomainConvertable<XFrameOption> {
		DENY("DENY") {
			@Override
			public XFrameOption toDomain() {
				return XFrameOption.DENY;
			}
		},
		SAME_ORIGIN("SAME_ORIGIN") {
			@Override
			public XFrameOption toDomain() {
				return XFrameOption.SAME_ORIGIN;
			}
		},
		ALLOW_FROM("ALLOW_FROM") {
			@Override
			public XFrameOption toDomain() {
				return XFrameOption.ALLOW_FROM;
			}
		};
		private final String value;
		private final static Map<String, RXFrameOption> CONSTANTS = new HashMap<String, RXFrameOption>();

		static {
			for (RXFrameOption c : values()) {
				CONSTANTS.put(c.value, c);
			}
		}

		RXFrameOption(String value) {
			this.value = value;
		}

		@Override
		public String toString() {
			return this.value;
		}

		/**
		 * Jackson writes the enum as this string, e.g. SAME_ORIGIN becomes "SAME_ORIGIN".
		 */
		@JsonValue
		public String value() {
			return this.value;
		}

		@JsonCreator
		public static RXFrameOption fromValue(String value) {
			// The lookup is exact and case-sensitive: "SAME_ORIGIN" yields SAME_ORIGIN, while
			// "same_origin" or null finds nothing and throws IllegalArgumentException carrying the
			// input as its message.
			RXFrameOption constant = CONSTANTS.get(value);
			if (constant == null) {
				throw new IllegalArgumentException(value);
			} else {
				return constant;
			}
		}

		public static RXFrameOption fromDomainValue(XFrameOption domainValue) {
			// The reverse conversion from domain to REST constant is delegated to RMapperUtils.
			return RMapperUtils.getFromDomainValue(domainValue, RVisualChannelSettings.RXFrameOption.class);
		}
	}
}
