/*
 * Lighter REST model for listing ANI groups. It has the same id, name, description and version as
 * RAniGroup, but no local ANI references, and it is bound to JSON by Jackson and built or copied
 * through Lombok's builder.
 */
package com.syratec.ws.admin.rest.anigroups.model;

import com.syratec.ws.admin.rest.common.api.model.HasDescription;
import com.syratec.ws.admin.rest.common.api.model.HasName;
import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Item of the ANI group listing: the group without its local ANIs.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "AniGroupCollectionView")
public class RAniGroupCollectionView implements REntityRoot, HasName, HasDescription {

    /**
     * Fixed serialization id, separate from RAniGroup's.
     */
    private static final long serialVersionUID = 8961420815705847334L;

    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";

    /**
     * Returns ANI_GROUP, the same kind as the full RAniGroup, so listing items and single groups
     * report one kind.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.ANI_GROUP;
    }

    @Schema(name = ID, description = "Holds the unique identifier for this object.")
    @JsonProperty(ID)
    private String id;

    /**
     * Unlike RAniGroup, name has no NotBlank rules and is not marked required, so any value is
     * accepted.
     */
    @Schema(name = NAME, description = "Holds the name of the ANI group.")
    @JsonProperty(NAME)
    private String name;

    @Schema(name = DESCRIPTION, description = "Holds the description of the ANI group.")
    @JsonProperty(DESCRIPTION)
    private String description;

    /**
     * Left out of equals and hashCode, so two items that differ only in version compare as equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
}
