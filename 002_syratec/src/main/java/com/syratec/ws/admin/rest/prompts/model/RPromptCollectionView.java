/*
 * Represents one entry of the prompt listing: id, name, description, type, the system and override
 * flags, and references to the prompt's language versions. Lombok generates the accessors, equals,
 * hashCode, toString, a builder and both constructors. Jackson binds each field under the name
 * held in its matching constant.
 */
package com.syratec.ws.admin.rest.prompts.model;

import com.syratec.ws.admin.rest.common.api.model.HasDescription;
import com.syratec.ws.admin.rest.common.api.model.HasName;
import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.NullOrNotBlank;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.hibernate.validator.constraints.NotBlank;

/**
 * Item of the prompt listing: the prompt without its audio.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "PromptCollectionView")
public class RPromptCollectionView implements REntityRoot, HasName, HasDescription, PromptCommonDataSetter {

    private static final long serialVersionUID = 1609577688295404676L;

    /**
     * Each constant serves as both the OpenAPI schema name and the JSON property name of its
     * field, so changing one renames the property in the document and on the wire together.
     */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String TYPE = "type";
    public static final String IS_SYSTEM = "isSystem";
    public static final String IS_OVERRIDDEN = "isOverridden";
    public static final String LANGUAGE_PROMPTS = "languagePrompts";

    /**
     * Tells the shared REST code that this model is a prompt.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.PROMPT;
    }

    @Schema(name = ID, description = "Holds the unique identifier for this object.")
    @JsonProperty(ID)
    private String id;

    /**
     * NotBlank runs only when validation is asked for the ForCreate group; a validation with the
     * ForPatch group applies NullOrNotBlank instead.
     */
    @Schema(name = NAME, required = true, description = "Holds the name of the prompt.")
    @JsonProperty(NAME)
    @NotBlank(groups = Groups.ForCreate.class)
    @NullOrNotBlank(groups = Groups.ForPatch.class)
    private String name;

    @Schema(name = DESCRIPTION, description = "Holds the description of the prompt.")
    @JsonProperty(DESCRIPTION)
    private String description;

    /**
     * Required only in the ForCreate group; no constraint applies in the ForPatch group, so a
     * patch may omit the type.
     */
    @Schema(name = TYPE, required = true, description = "Holds the type of the prompt.")
    @JsonProperty(TYPE)
    @NotNull(groups = Groups.ForCreate.class)
    private RPromptType type;

    /**
     * Boxed Boolean, so this flag and the next can be null rather than false when not set.
     */
    @Schema(name = IS_SYSTEM, description = "Whether this is a system prompt.")
    @JsonProperty(IS_SYSTEM)
    private Boolean isSystem;

    @Schema(name = IS_OVERRIDDEN, description = "Whether the domain overrides the system prompt with its own audio.")
    @JsonProperty(IS_OVERRIDDEN)
    private Boolean isOverridden;

    /**
     * Held as a Set, so references that are equal by UriReference.equals appear only once.
     */
    @Schema(name = LANGUAGE_PROMPTS, description = "Holds the references to the language versions of the prompt.")
    @JsonProperty(LANGUAGE_PROMPTS)
    private Set<UriReference> languagePrompts;

    /**
     * Left out of equals and hashCode, so two items that differ only in version compare as equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
}
