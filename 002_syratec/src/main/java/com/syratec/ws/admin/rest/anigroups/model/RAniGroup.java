/*
 * REST model of an ANI group, bound to JSON by Jackson with property names taken from its
 * constants and documented for Swagger. Lombok generates the accessors, equality, a builder with
 * toBuilder, and the constructors. The name is checked per validation group, and the group's local
 * ANIs are held as RLocalAniReference items.
 */
package com.syratec.ws.admin.rest.anigroups.model;

import com.syratec.ws.admin.rest.common.api.model.HasDescription;
import com.syratec.ws.admin.rest.common.api.model.HasName;
import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.NullOrNotBlank;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.hibernate.validator.constraints.NotBlank;

/**
 * REST representation of an ANI group with references to its local ANIs.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "AniGroup")
public class RAniGroup implements REntityRoot, HasName, HasDescription {

    /**
     * Fixed serialization id; changing it makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 7310596640113372545L;

    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String LOCAL_ANIS_REFS = "localAnis";

    /**
     * Always returns ANI_GROUP, the same kind RAniGroupCollectionView returns.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.ANI_GROUP;
    }

    @Schema(name = ID, description = "Holds the unique identifier for this object.")
    @JsonProperty(ID)
    private String id;

    /**
     * Must be non-blank on create; on patch, null is allowed but blank is not.
     */
    @Schema(name = NAME, required = true, description = "Holds the name of the ANI group.")
    @JsonProperty(NAME)
    @NotBlank(groups = Groups.ForCreate.class)
    @NullOrNotBlank(groups = Groups.ForPatch.class)
    private String name;

    @Schema(name = DESCRIPTION, description = "Holds the description of the ANI group.")
    @JsonProperty(DESCRIPTION)
    private String description;

    @Schema(name = LOCAL_ANIS_REFS, description = "Holds the references to the local ANIs of the group.")
    @JsonProperty(LOCAL_ANIS_REFS)
    private List<RLocalAniReference> localAnisRefs;

    /**
     * Left out of equals and hashCode, so two items that differ only in version compare as equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
}
