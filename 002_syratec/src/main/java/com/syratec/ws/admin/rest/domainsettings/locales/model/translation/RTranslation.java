/*
 * Carries all translated resources for one locale as a collection of translation values. equals
 * and hashCode ignore version, so two payloads with the same locale and resources compare equal
 * even when their versions differ.
 */
package com.syratec.ws.admin.rest.domainsettings.locales.model.translation;

import com.syratec.ws.admin.rest.common.api.model.RData;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Collection;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Schema(name = "Translation")
@Data
@EqualsAndHashCode(exclude = "version")
public class RTranslation implements RData  {
    public static final String LOCALE = "locale";
    public static final String RESOURCES = "resources";

    private static final long serialVersionUID = -6219403249521867727L;

    private String version;
    @Schema (name = LOCALE)
    private String locale;
    @Schema (name = RESOURCES)
    @NotNull
    private Collection<RConfigTranslationValue> resources;
}
