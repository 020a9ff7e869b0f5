/*
 * Represents one field of a unified communication with its value in the domain: id, display name,
 * internal name, value type and the value as text. Lombok supplies the accessors, equality without
 * the version, a builder and the constructors. Jackson binds each field under its constant.
 */
package com.syratec.ws.admin.rest.unicom.field.model;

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
 * A field of a unified communication and its value in the domain.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "UnifiedCommunicationField")
public class RUniComField implements REntityRoot {

    private static final long serialVersionUID = 8997476146900674652L;

    /**
     * Each constant serves as both the schema name and the JSON property name of its field, so
     * both change together.
     */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String META_NAME = "metaName";
    public static final String TYPE = "type";
    public static final String VALUE = "value";

    /**
     * Tells the shared REST code that this model is a unified communication field.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.UNIFIED_COMMUNICATION_FIELD;
    }

    @Schema(name = ID, description = "Holds the unique identifier for this object.")
    @JsonProperty(ID)
    private String id;

    @Schema(name = NAME, description = "Holds the display name of the field.")
    @JsonProperty(NAME)
    private String name;

    @Schema(name = META_NAME, description = "Holds the internal name of the field.")
    @JsonProperty(META_NAME)
    private String metaName;

    @Schema(name = TYPE, description = "Holds the type of the field value.")
    @JsonProperty(TYPE)
    private RUniComFieldType type;

    /**
     * The value is held as text for every field type.
     */
    @Schema(name = VALUE, description = "Holds the value of the field in the domain.")
    @JsonProperty(VALUE)
    private String value;

    /**
     * Left out of equals and hashCode, so two items that differ only in version compare as equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
}
