/*
 * REST model of a DNIS entry: the number, a free-text description, and a reference to its owner
 * together with the owner's type. Lombok generates accessors, a builder with toBuilder and both
 * constructors, and Jackson maps each field to the name in its constant. No field carries a
 * validation constraint.
 */
package com.syratec.ws.admin.rest.api.systemsettings.dnises.model;

import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A DNIS (dialed number) of the domain and what owns it.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "Dnis")
public class RDnis implements REntityRoot {

    private static final long serialVersionUID = 1640159097353224078L;

    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String OWNER = "owner";
    public static final String OWNER_TYPE = "ownerType";

    /**
     * Constant per class, so every instance reports DNIS as its kind.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.DNIS;
    }

    @Schema(name = ID, description = "Holds the unique identifier for this object.")
    @JsonProperty(ID)
    private String id;

    /**
     * The number itself is held in name; there is no separate number field.
     */
    @Schema(name = NAME, description = "Holds the DNIS.")
    @JsonProperty(NAME)
    private String name;

    @Schema(name = DESCRIPTION, description = "Holds the comments on the DNIS.")
    @JsonProperty(DESCRIPTION)
    private String description;

    /**
     * Owner and ownerType are independent fields; nothing here keeps them consistent, so a caller
     * that sets one should set the other.
     */
    @Schema(name = OWNER, description = "Holds the reference to the owner of the DNIS.")
    @JsonProperty(OWNER)
    private UriReference owner;

    @Schema(name = OWNER_TYPE, description = "Holds the type of the owner.")
    @JsonProperty(OWNER_TYPE)
    private RDnisOwnerType ownerType;

    /**
     * Left out of equals and hashCode, so two items that differ only in version compare as equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
}
