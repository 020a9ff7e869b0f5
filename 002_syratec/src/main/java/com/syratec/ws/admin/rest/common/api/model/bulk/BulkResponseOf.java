/*
 * Models the outcome of a bulk request: per-action responses, the processing time and an overall
 * success flag. The flag may be set explicitly. When it is left null, its getter derives the value
 * from the action statuses on every call, so a response built only from actions still reports
 * success correctly.
 */
package com.syratec.ws.admin.rest.common.api.model.bulk;

import com.syratec.ws.admin.rest.common.api.model.HasKind;
import com.syratec.ws.admin.rest.common.api.model.REntity;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Collection;

import javax.validation.Valid;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * Represents the bulk response model.
 * 
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class BulkResponseOf<T extends REntity> implements RestModel, HasKind {

    private static final long serialVersionUID = 988659798999571304L;

    /**
     * Excluded from equals and hashCode, so two responses that differ only in timing compare as
     * equal.
     */
    @Schema(name = "took",
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "How long, in milliseconds, it took to process the bulk request.")
    @EqualsAndHashCode.Exclude
    private Long took;

    public static final String ALL_SUCCESS = "allSuccess";

    /**
     * Lombok's getter is suppressed in favour of the computing getter below; the setter still lets
     * a caller fix the value.
     */
    @Schema(name = ALL_SUCCESS,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "If true, all the actions in the bulk request completed successfully.")
    @Getter(AccessLevel.NONE)
    private Boolean allSuccess;

    @Schema(name = "actions",
            description = "Holds the results of executed actions.")
    @NotEmpty
    @Valid
    private Collection<RBulkActionResponse<T>> actions;

    /**
     * The kind is a constant rather than a field, so it cannot be changed through the builder or a
     * setter.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.BULK_RESPONSE;
    }

    /**
     * Getter for {@link #allSuccess}.
     * 
     * @return the value of {@link #allSuccess}, or whether all {@link #actions} are completed if it is not set
     */
    @JsonProperty(ALL_SUCCESS)
    public Boolean getAllSuccess() {
        // The derived value is not stored back into the field. An empty action stream yields true,
        // because allMatch over no elements is true. A single action with any status other than
        // COMPLETED makes the result false.
        return allSuccess != null
                ? allSuccess
                : NullSafe.stream(actions)
                        .allMatch(actionResponse -> actionResponse.getStatus() == RBulkActionStatus.COMPLETED);
    }

    /**
     * Returns a fresh, empty builder with the entity type parameter left to the caller.
     */
    public static <T extends REntity> BulkResponseOfBuilder<T> builder() {
        return new BulkResponseOfBuilder<>();
    }
}
