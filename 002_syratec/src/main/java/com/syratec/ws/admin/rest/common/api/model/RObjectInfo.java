package com.syratec.ws.admin.rest.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Common base of the REST entities that have an id, a name and a description. The fields are
 * protected so that subclass builders can copy them; the version is left out of equals and
 * hashCode.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
public class RObjectInfo implements REntity, HasId, HasName, HasDescription {

    private static final long serialVersionUID = -2606893612960232735L;

    @JsonProperty(HasId.ID)
    protected String id;

    @JsonProperty(HasName.NAME)
    protected String name;

    @JsonProperty(HasDescription.DESCRIPTION)
    protected String description;

    /**
     * Excluded from equals and hashCode, but still part of toString.
     */
    @Schema(name = HasVersion.VERSION)
    @JsonProperty(HasVersion.VERSION)
    @EqualsAndHashCode.Exclude
    protected String version;

    /**
     * Leaves version null; callers set it separately.
     */
    public RObjectInfo(String id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }
}
