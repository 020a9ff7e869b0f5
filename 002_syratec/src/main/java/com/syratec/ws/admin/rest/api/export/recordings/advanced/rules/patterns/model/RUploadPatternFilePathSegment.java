/*
 * Describes one piece of an exported recording's file path as a REST model whose type field says
 * which other field carries the segment's content. That content is a literal constant, a recording
 * variable, a call variable reference or a contact field reference, while a directory delimiter
 * carries none. The static factories build each shape with only its matching field set.
 * setupDiscriminators tells the shared discriminator handling which field each type requires. The
 * nested enum serializes to its name string and dispatches per type to a Visitor.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.model;

import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RRecordingVariableType;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.HasDiscriminatedTypes;
import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.validation.RequiredUriReferenceId;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "UploadPatternFilePathSegment", description = "Represents a single segment of the exported recording file path.")
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
public class RUploadPatternFilePathSegment implements RestModel, HasDiscriminatedTypes {
	private static final long serialVersionUID = 660112786099336914L;

	public static final String CONSTANT = "constant";
	public static final String TYPE = "type";

	public static final String RECORDING_VARIABLE = "recordingVariable";
	public static final String CONTACT_FIELD = "contactField";
	public static final String CALL_VARIABLE = "callVariable";

	/**
	 * Must be present for validation to pass; setupDiscriminators also registers CONSTANT as the
	 * default for this discriminator property.
	 */
	@Schema(name = TYPE, required = true, description = "Holds the type of this file path segment.")
	@NotNull
	private RSegmentType type;

	@Schema(name = CONSTANT, description = "Holds the constant value.")
	private String constant;

	@Schema(name = RECORDING_VARIABLE, description = "Holds the type of the recording variable.")
	private RRecordingVariableType recordingVariable;

	@Schema(name = CALL_VARIABLE, description = "Holds the call variable reference.")
	@Valid
	@RequiredUriReferenceId
	private UriReference callVariable;

	@Schema(name = CONTACT_FIELD, description = "Holds the contact field reference.")
	@Valid
	@RequiredUriReferenceId
	private UriReference contactField;

	/**
	 * Output only, per the READ_ONLY access mode; being a Boolean wrapper, it can be null as well
	 * as true or false.
	 */
	@Schema(name = "variableDeleted", accessMode = Schema.AccessMode.READ_ONLY, description = "If true, the referenced variable was deleted. A user must correct this condition, for example, to use " +
			"an existing variable or remove this condition altogether. Applicable only when the type is [callVariable] or [contactField] ]")
	private Boolean variableDeleted;

	@Override
	public DiscriminatorConfig setupDiscriminators(DiscriminatorConfig config) {
		// Registers type as the discriminator with CONSTANT as its default, then ties each payload
		// type to the single property that must accompany it, so type CALL_VARIABLE requires
		// callVariable. DIRECTORY_DELIMITER gets no entry, so no property is tied to it here.
		return config
				.addDiscriminatorPropertyWithDefault(TYPE, RSegmentType.CONSTANT)
				.whenDiscriminatorIs(RSegmentType.CONSTANT, CONSTANT, RequirementType.ALWAYS_REQUIRED)
				.whenDiscriminatorIs(RSegmentType.RECORDING_VARIABLE, RECORDING_VARIABLE, RequirementType.ALWAYS_REQUIRED)
				.whenDiscriminatorIs(RSegmentType.CALL_VARIABLE, CALL_VARIABLE, RequirementType.ALWAYS_REQUIRED)
				.whenDiscriminatorIs(RSegmentType.CONTACT_FIELD, CONTACT_FIELD, RequirementType.ALWAYS_REQUIRED)
				.build();
	}

	/**
	 * Each factory below sets type and exactly one matching payload field through the builder,
	 * leaving the others null; constant("x") yields type CONSTANT with constant "x".
	 */
	public static RUploadPatternFilePathSegment constant(String value) {
		return RUploadPatternFilePathSegment.builder()
				.type(RSegmentType.CONSTANT)
				.constant(value)
				.build();
	}

	public static RUploadPatternFilePathSegment recordingVar(RRecordingVariableType value) {
		return RUploadPatternFilePathSegment.builder()
				.type(RSegmentType.RECORDING_VARIABLE)
				.recordingVariable(value)
				.build();
	}

	/**
	 * Only the type is set, since a delimiter segment carries no value.
	 */
	public static RUploadPatternFilePathSegment directoryDelimiter() {
		return RUploadPatternFilePathSegment.builder()
				.type(RSegmentType.DIRECTORY_DELIMITER)
				.build();
	}

	public static RUploadPatternFilePathSegment callVariable(UriReference value) {
		return RUploadPatternFilePathSegment.builder()
				.type(RSegmentType.CALL_VARIABLE)
				.callVariable(value)
				.build();
	}

	public static RUploadPatternFilePathSegment contactField(UriReference value) {
		return RUploadPatternFilePathSegment.builder()
				.type(RSegmentType.CONTACT_FIELD)
				.contactField(value)
				.build();
	}

	/**
	 * The wire value of each constant is its own name string, which both toString and value return
	 * and fromValue maps back.
	 */
	@AssertEnumMappings(inverseMapping = true)
	public enum RSegmentType {
		CONSTANT("CONSTANT") {
			@Override
			public <T> T accept(Visitor<T> visitor) {
				return visitor.visitConstant(this);
			}
		},
		DIRECTORY_DELIMITER("DIRECTORY_DELIMITER") {
			@Override
			public <T> T accept(Visitor<T> visitor) {
				return visitor.visitDelimiter(this);
			}
		},
		RECORDING_VARIABLE("RECORDING_VARIABLE") {
			@Override
			public <T> T accept(Visitor<T> visitor) {
				return visitor.visitRecordingVariable(this);
			}
		},
		CALL_VARIABLE("CALL_VARIABLE") {
			@Override
			public <T> T accept(Visitor<T> visitor) {
				return visitor.visitCallVariable(this);
			}
		},

		CONTACT_FIELD("CONTACT_FIELD") {
			@Override
			public <T> T accept(Visitor<T> visitor) {
				return visitor.visitContactField(this);
			}
		};

		private final String name;

		/**
		 * Maps each wire value to its constant; the static block fills it after all enum constants
		 * exist, so values() is complete there.
		 */
		private static final Map<String, RSegmentType> CONSTANTS = new HashMap<String, RSegmentType>();

		static {
			for (RSegmentType c : values()) {
				CONSTANTS.put(c.name, c);
			}
		}

		private RSegmentType(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return this.name;
		}

		/**
		 * Jackson 1 (org.codehaus) uses this to write the segment type as its plain name string,
		 * for example "CALL_VARIABLE".
		 */
		@JsonValue
		public String value() {
			return this.name;
		}

		/**
		 * Matching is exact and case-sensitive: "CONTACT_FIELD" resolves, but "contactField" or
		 * any unknown string throws IllegalArgumentException carrying that string, and a null
		 * value also finds no entry and throws.
		 */
		@JsonCreator
		public static RSegmentType fromValue(String value) {
			RSegmentType constant = CONSTANTS.get(value);
			if (constant == null) {
				throw new IllegalArgumentException(value);
			} else {
				return constant;
			}
		}

		/**
		 * Each constant overrides this to call the one Visitor method for its type, so a new
		 * segment type needs both an override and a new Visitor method.
		 */
		public abstract <T> T accept(Visitor<T> visitor);

		public interface Visitor<T> {
			T visitConstant(RSegmentType segmentType);

			T visitDelimiter(RSegmentType segmentType);

			T visitRecordingVariable(RSegmentType segmentType);

			T visitCallVariable(RSegmentType segmentType);

			T visitContactField(RSegmentType segmentType);
		}
	}
}
