/*
 * Represents a speed dial: an id, the code, the phone number it dials and a description. The code
 * and the phone number carry the same create and patch checks; the description and the version
 * carry none. Lombok supplies the accessors, equality without the version, a builder and the
 * constructors, and Jackson binds each field under its constant.
 */
package com.syratec.ws.admin.rest.speeddials.model;

import com.syratec.ws.admin.rest.common.api.model.HasDescription;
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
 * A speed dial code of the domain and the number it dials.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "SpeedDial")
public class RSpeedDial implements REntityRoot, HasDescription {

    private static final long serialVersionUID = 6689552260452944730L;

    /**
     * Each constant serves as both the schema name and the JSON property name of its field, so
     * both change together.
     */
    public static final String ID = "id";
    public static final String CODE = "code";
    public static final String PHONE_NUMBER = "phoneNumber";
    public static final String DESCRIPTION = "description";

    /**
     * Tells the shared REST code that this model is a speed dial.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.SPEED_DIAL;
    }

    @Schema(name = ID, description = "Holds the unique identifier for this object.")
    @JsonProperty(ID)
    private String id;

    /**
     * In the ForCreate group the code must not be blank; in the ForPatch group NullOrNotBlank
     * applies instead.
     */
    @Schema(name = CODE, required = true, description = "Holds the speed dial code.")
    @JsonProperty(CODE)
    @NotBlank(groups = Groups.ForCreate.class)
    @NullOrNotBlank(groups = Groups.ForPatch.class)
    private String code;

    /**
     * Checked like the code, by the same two groups.
     */
    @Schema(name = PHONE_NUMBER, required = true, description = "Holds the phone number dialed for the code.")
    @JsonProperty(PHONE_NUMBER)
    @NotBlank(groups = Groups.ForCreate.class)
    @NullOrNotBlank(groups = Groups.ForPatch.class)
    private String phoneNumber;

    @Schema(name = DESCRIPTION, description = "Holds the description of the speed dial.")
    @JsonProperty(DESCRIPTION)
    private String description;

    /**
     * Left out of equals and hashCode, so two items that differ only in version compare as equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
}
