/*
 * REST view of one export variable, published as the read-only OpenAPI schema ExportVariable. The
 * type field tells which of callVariable or recordingVariable is filled. The remaining fields
 * describe how the variable can be used in a filter condition: data type, allowed operators,
 * allowed right-hand-side types, value restrictions and predefined value selection. Lombok
 * generates accessors, equals and hashCode, the builder and both constructors. toBuilder starts a
 * new builder from this instance's current values.
 */
package com.syratec.ws.admin.rest.api.export.recordings.variables.model;

import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RCavCondition;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RComparisonOperator;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RFilterRhsType;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RRecordingVariableType;
import com.syratec.ws.admin.rest.common.api.model.HasVersion;
import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.contactfields.model.RContactFieldDataType;
import com.syratec.ws.admin.rest.contactfields.model.RCrmFieldRestrictions;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

import org.codehaus.jackson.annotate.JsonIgnore;

import static io.swagger.v3.oas.annotations.media.Schema.AccessMode.READ_ONLY;
import static lombok.AccessLevel.PRIVATE;

@Data
@Builder
@FieldDefaults(level = PRIVATE)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "ExportVariable", description = "Holds the export variable details.", accessMode = READ_ONLY)
public class RExportVariable implements REntityRoot, RHasExportVariableDetails, HasVersion.Disabled {

    private static final long serialVersionUID = -3252054701788468772L;

    /**
     * Keeps the JSON name of the type property in one place, because the schema descriptions of
     * the two variant fields refer to it.
     */
    public static final String TYPE = "type";

    @Schema(name = TYPE, required = true, description = "Holds the type of this variable.")
    RCavCondition.CavLhsType type;

    /**
     * Hidden from the OpenAPI schema and ignored by the codehaus Jackson mapper. It carries the
     * key produced by the mapper for internal use, not for clients.
     */
    @Hidden
    @JsonIgnore
    String id;

    /**
     * The mapper sets this only in the call variable branch; for recording variables it stays
     * null.
     */
    @Schema(name = "callVariable", description = "Holds the call variable reference. " +
                                                 "Applicable only when the [" + TYPE + "] type is [CALL_VARIABLE]")
    UriReference callVariable;

    /**
     * Set by the mapper only for recording variables, and null even then when the enum constant
     * has no REST type.
     */
    @Schema(name = "recordingVariable", description = "Holds the recording variable type. " +
                                                      "Applicable only when the [" + TYPE + "] type is [RECORDING_VARIABLE]")
    RRecordingVariableType recordingVariable;

    /**
     * Left null for a recording variable whose REST type could not be resolved.
     */
    @Schema(name = "dataType", description = "Holds the data type of this variable.")
    RContactFieldDataType dataType;

    @Schema(name = "allowedOperators", description = "Holds the list of allowed comparison operators for this variable condition.")
    Set<RComparisonOperator> allowedOperators;

    @Schema(name = "allowedRhsTypes", description = "Holds the allowed RHS value types for this variable condition.")
    Set<RFilterRhsType> allowedRhsTypes;

    @Schema(name = "valueRestrictions", description = "Holds the value restrictions defined by this variable.")
    RCrmFieldRestrictions valueRestrictions;

    @Schema(name = "predefinedValueSelection", description = "Holds the predefined value selection mode. "
                                                             + "[NONE] - the variable does not support predefined values. "
                                                             + "[SINGLE_VALUE] - the variable can be assigned only one value form the predefined restriction set. "
                                                             + "[MULTIPLE_VALUES] - the variable can be assigned multiple values from the predefined restriction set.")
    RPredefinedValueSelection predefinedValueSelection;

    /**
     * Returns the same kind for both variable types; clients distinguish the two by the type
     * field.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.EXPORT_VARIABLE;
    }

    /**
     * The builder receives the same references, so the Sets and restriction object are shared with
     * this instance, not copied.
     */
    public RExportVariableBuilder toBuilder() {
        return new RExportVariableBuilder()
                .type(this.type)
                .id(this.id)
                .callVariable(this.callVariable)
                .recordingVariable(this.recordingVariable)
                .dataType(this.dataType)
                .allowedOperators(this.allowedOperators)
                .allowedRhsTypes(this.allowedRhsTypes)
                .valueRestrictions(this.valueRestrictions)
                .predefinedValueSelection(this.predefinedValueSelection);}
}
