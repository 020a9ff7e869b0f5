package com.syratec.ws.admin.rest.common.api.model;

import com.syratec.inf.interfaces.NamedIdObject;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Represents the URI reference to an entity: its id, optional name and self URI.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
@Builder(toBuilder = true)
@Schema(name = "UriReference",
        description = "Represents the URI reference to an entity.")
public class UriReference implements NamedIdObject<String>, RestModel, HasUriReference {

    /**
     * Reference with every field unset, for places that need a reference value where there is
     * none.
     */
    public static final UriReference NULL_OBJECT = builder().build();

    private static final long serialVersionUID = 3107411960536468209L;

    /**
     * equals compares id, name and selfUri, so withId("x") differs from a reference with id "x"
     * and a name.
     */
    private String id;

    private String name;

    private String selfUri;

    /**
     * Creates a reference that holds only the id of the entity referred to.
     */
    public static UriReference withId(String idOfObjectToReference) {
        // Name and selfUri stay null.
        return builder()
                .id(idOfObjectToReference)
                .build();
    }
}
