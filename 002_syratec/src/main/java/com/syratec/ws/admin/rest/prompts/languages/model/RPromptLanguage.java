/*
 * Holds the REST shape of one language prompt, where the type field selects which payload is used.
 * A WAV type uses wavPrompt, and a TTS type uses ttsPrompt. Validation groups apply different
 * language rules for create and for patch. The discriminator setup makes the chosen payload
 * required on create.
 */
package com.syratec.ws.admin.rest.prompts.languages.model;

import com.syratec.ws.admin.rest.common.api.model.HasDiscriminatedTypes;
import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.NullOrNotBlank;
import com.syratec.ws.admin.rest.prompts.model.RPromptType;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;
import javax.validation.constraints.Size;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.hibernate.validator.constraints.NotEmpty;

@Schema(name = RPromptLanguage.SCHEMA_NAME, description = "Each language prompt must correspond to at least one WAV file. The prompt files are either uploaded or generated with TTS.")
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
public class RPromptLanguage
		implements REntityRoot, HasDiscriminatedTypes {

	/**
	 * These property names are used both in the Schema annotations and in setupDiscriminators, so
	 * renaming one changes both places.
	 */
	public static final String WAV_PROMPT = "wavPrompt";
	public static final String TTS_PROMPT = "ttsPrompt";

	private static final long serialVersionUID = -5726655245663681663L;

	public static final String LANGUAGE = "language";
	public static final String SCHEMA_NAME = "LanguagePrompt";
	public static final String TYPE = "type";

	private String id;
	/**
	 * Because version is excluded from equals and hashCode, two objects that differ only in
	 * version compare equal.
	 */
	@EqualsAndHashCode.Exclude
	private String version;

	@Schema(name = TYPE, description = "Holds the type of this language prompt.")
	private RPromptType type;
	/**
	 * On create, language must be non-empty. On patch, the NullOrNotBlank group applies instead,
	 * and the field is capped at 255 characters in both cases.
	 */
	@Schema(name = LANGUAGE, required = true, description = "Holds the language name.")
	@Size(max = 255)
	@NotEmpty(groups = Groups.ForCreate.class)
	@NullOrNotBlank(groups = Groups.ForPatch.class)
	private String language;

	@Valid
	@Schema(name = WAV_PROMPT)
	private RWavPcmu8KMonoPromptLanguage wavPrompt;

	@Valid
	@Schema(name = TTS_PROMPT)
	private RTtsPromptLanguage ttsPrompt;

	@Override
	public RObjectKind getKind() {
		return RObjectKind.PROMPT_LANGUAGE;
	}

	/**
	 * Sets the type discriminator's default to WAV_PCMU_8K_MONO and marks UNKNOWN as read-only.
	 * Each known type is tied to its payload property, which is required on create. For example, a
	 * create request with type TTS must carry ttsPrompt.
	 */
	@Override
	public DiscriminatorConfig setupDiscriminators(DiscriminatorConfig config) {
		return config.addDiscriminatorPropertyWithDefault(TYPE, RPromptType.WAV_PCMU_8K_MONO)
				.withReadonlyTypes(RPromptType.UNKNOWN)
				.whenDiscriminatorIs(RPromptType.WAV_PCMU_8K_MONO, WAV_PROMPT, RequirementType.REQUIRED_FOR_CREATE)
				.whenDiscriminatorIs(RPromptType.TTS, TTS_PROMPT, RequirementType.REQUIRED_FOR_CREATE)
				.build();
	}

	/**
	 * Sets the type to TTS so that it matches the payload; wavPrompt stays null.
	 */
	public static RPromptLanguage ttsPrompt(RTtsPromptLanguage ttsPrompt) {
		return RPromptLanguage.builder()
				.type(RPromptType.TTS)
				.ttsPrompt(ttsPrompt)
				.build();
	}

	public static RPromptLanguage wavPrompt(RWavPcmu8KMonoPromptLanguage wavPrompt) {
		return RPromptLanguage.builder()
				.type(RPromptType.WAV_PCMU_8K_MONO)
				.wavPrompt(wavPrompt)
				.build();
	}

	/**
	 * Carries no payload, only the read-only UNKNOWN type.
	 */
	public static RPromptLanguage unknown() {
		return RPromptLanguage.builder()
				.type(RPromptType.UNKNOWN)
				.build();
	}
	
}
