/*
 * REST representation of a call list. Lombok generates its accessors, equals and hashCode, both
 * constructors and a builder that can also copy an existing instance. getKind always reports
 * CALL_LIST.
 */
package com.syratec.ws.admin.rest.calllists.model;

import com.syratec.ws.admin.rest.common.api.model.HasName;
import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;

import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.media.Schema.AccessMode;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

@Builder(toBuilder = true)
@AllArgsConstructor
@Data
@NoArgsConstructor
@Schema(name = "CallList")
public class RCallList implements REntityRoot, HasName {

    private static final long serialVersionUID = 5026815322192115400L;

    /**
     * These constants name both the Schema property and the JSON property, so the documented name
     * and the serialized name stay the same.
     */
    public static final String CREATED_AT_MS = "createdAtMs";
    public static final String MODIFIED_AT_MS = "modifiedAtMs";
    public static final String NUMBER_OF_RECORDS = "numberOfRecords";


    private String id;
    /**
     * Version is excluded from equals and hashCode, so two lists that differ only in version
     * compare equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
    private String name;

    /**
     * Read-only in the API schema. The mapper fills it from the domain creation time as epoch
     * milliseconds, or leaves it null.
     */
    @Schema(name = CREATED_AT_MS, accessMode = AccessMode.READ_ONLY)
    @JsonProperty(CREATED_AT_MS)
    private Long createdAtMs;

    @Schema(name = MODIFIED_AT_MS, accessMode = AccessMode.READ_ONLY)
    @JsonProperty(MODIFIED_AT_MS)
    private Long modifiedAtMs;

    @Schema(name = NUMBER_OF_RECORDS, accessMode = AccessMode.READ_ONLY)
    @JsonProperty(NUMBER_OF_RECORDS)
    private Long numberOfRecords;


    @Override
    public RObjectKind getKind() {
        return RObjectKind.CALL_LIST;
    }
}
