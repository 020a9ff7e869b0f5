/*
 * Identifies a piece of translatable text by three parts: the object type, the field on that
 * object, and the object's id. Each RConfigTranslationValue carries one of these keys. All three
 * parts are marked @NotNull for Bean Validation, and both enum parts are read through their
 * fromValue creators.
 */
package com.syratec.ws.admin.rest.domainsettings.locales.model.translation;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

@Schema(name = "ObjectTextKey")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class RObjectTextKey implements RestModel {
    public static final String TRANSLATION_OBJECT_TYPE = "objectType";
    public static final String TRANSLATION_OBJECT_FIELD = "objectField";
    public static final String TRANSLATION_OBJECT_ID = "objectId";

    @JsonProperty(TRANSLATION_OBJECT_TYPE)
    @NotNull
    private RObjectType objectType;
    @NotNull
    @JsonProperty(TRANSLATION_OBJECT_FIELD)
    private RObjectField objectField;
    @NotNull
    @JsonProperty(TRANSLATION_OBJECT_ID)
    private String objectId;
}
