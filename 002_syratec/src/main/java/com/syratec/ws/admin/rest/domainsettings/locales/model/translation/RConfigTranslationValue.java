/*
 * Describes one translated text as it travels over REST: which object field it belongs to, the
 * localized value, and an optional comment. Lombok generates the accessors, equals and hashCode, a
 * builder, and both constructors.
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

@Schema(name = "ConfigTranslationValue")
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class RConfigTranslationValue  implements RestModel {
    public static final String TRANSLATION_VALUE_TEXT_KEY = "objectTextKey";
    public static final String TRANSLATION_VALUE = "value";
    public static final String TRANSLATION_COMMENT = "comment";

    @JsonProperty(TRANSLATION_VALUE_TEXT_KEY)
    @NotNull
    private RObjectTextKey objectTextKey;
    @JsonProperty(TRANSLATION_VALUE)
    @NotNull
    private String value;
    @JsonProperty(TRANSLATION_COMMENT)
    private String comment;
}
