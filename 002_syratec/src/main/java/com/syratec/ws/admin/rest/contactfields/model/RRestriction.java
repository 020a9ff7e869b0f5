/*
 * Models one restriction on a contact field as a pair: a restriction type that must not be null
 * and a string value that may be null. Null properties are omitted from JSON.
 */
package com.syratec.ws.admin.rest.contactfields.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Schema(name = "Restriction")
public class RRestriction implements Serializable {
    public static final String RESTRICTION_TYPE = "restrictionType";

    @Schema(name = RESTRICTION_TYPE, description = "Holds the restriction type.")
    @NotNull
    private RRestrictionType restrictionType;

    /**
     * Kept as text whatever the type, so a MAX limit of 10 is sent as "10". Unlike
     * restrictionType, it has no null check.
     */
    @Schema(name = "value", description = "Holds the restriction value.")
    private String value;

    private static final long serialVersionUID = 1858516659281107041L;
}
