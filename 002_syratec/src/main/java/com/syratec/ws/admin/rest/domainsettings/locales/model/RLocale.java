/*
 * Carries one domain locale over the REST API as a Lombok bean with a builder, its JSON keys and
 * schema names drawn from the public constants.
 */
package com.syratec.ws.admin.rest.domainsettings.locales.model;

import com.syratec.ws.admin.rest.common.api.model.HasName;
import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.NullOrNotBlank;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.hibernate.validator.constraints.NotBlank;

/**
 * A locale of the domain.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "Locale")
public class RLocale implements REntityRoot, HasName {

    private static final long serialVersionUID = 8411843611291513998L;

    public static final String ID = "id";
    public static final String NAME = "name";

    @Override
    public RObjectKind getKind() {
        // The kind is a constant rather than a field, so it stays out of the Lombok equals and
        // hashCode.
        return RObjectKind.LOCALE;
    }

    @Schema(name = ID, description = "Holds the unique identifier for this object.")
    @JsonProperty(ID)
    private String id;

    /**
     * Create requires a non-blank name, and patch allows null but not blank; the validation group
     * in use picks the rule. The constraints check only blankness, not that the text is a valid
     * locale tag.
     */
    @Schema(name = NAME, required = true, description = "Holds the name of the locale, for example en-US.")
    @JsonProperty(NAME)
    @NotBlank(groups = Groups.ForCreate.class)
    @NullOrNotBlank(groups = Groups.ForPatch.class)
    private String name;

    /**
     * Left out of equals and hashCode, so two items that differ only in version compare as equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
}
