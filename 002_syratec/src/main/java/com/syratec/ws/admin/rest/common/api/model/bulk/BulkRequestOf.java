/*
 * Models a bulk request as a non-empty, validated collection of typed action requests, plus a flag
 * saying whether execution halts at the first failure. Instances come from the Lombok builder or
 * from of(), which puts one or more actions into an immutable list. The flag reads as false when
 * unset, so a client may leave it out of the request body.
 */
package com.syratec.ws.admin.rest.common.api.model.bulk;

import com.syratec.ws.admin.rest.common.api.model.REntity;
import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;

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
import lombok.Singular;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * Represents the bulk request model.
 * 
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class BulkRequestOf<T extends REntity> implements RestModel {

    private static final long serialVersionUID = 988659798999571304L;

    /**
     * Property name for the action list, kept as a constant so callers can refer to it without
     * spelling the string.
     */
    public static final String ACTIONS = "actions";

    /**
     * Used both as the schema name and as the JSON property name on the getter, which keeps the
     * two in step.
     */
    public static final String STOP_ON_FIRST_FAILURE = "stopOnFirstFailure";

    /**
     * Lombok's getter is suppressed so that the hand-written getter below, with its default, is
     * the one exposed; the setter is still generated.
     */
    @Schema(name = STOP_ON_FIRST_FAILURE,
            description = "If true, the actions will stop executing when first error response is detected. "
                    + "Set false to continue executing actions anyway. "
                    + "Default is false.")
    @Getter(AccessLevel.NONE)
    private Boolean stopOnFirstFailure;

    @Schema(name = "actions",
            required = true,
            description = "Holds the bulk request actions.")
    @NotEmpty
    @Valid
    @Singular
    private Collection<RBulkActionRequest<T>> actions;

    /**
     * Getter for {@link #stopOnFirstFailure}.
     * 
     * @return the value of {@link #stopOnFirstFailure}, or {@code false} if it is not set
     */
    @JsonProperty(STOP_ON_FIRST_FAILURE)
    public Boolean getStopOnFirstFailure() {
        // A null field yields false, so an unset flag behaves like an explicit false.
        return MoreObjects.firstNonNull(stopOnFirstFailure, false);
    }

    /**
     * Creates an instance of {@link BulkRequestOf} with specified {@link RBulkActionRequest} objects as a list of actions.
     */
    @SafeVarargs
    public static <T extends REntity> BulkRequestOf<T> of(RBulkActionRequest<T> firstAction, RBulkActionRequest<T>... moreActions) {
        // Guava's ImmutableList rejects null elements, so a null firstAction or a null entry in
        // moreActions throws NullPointerException.
        return BulkRequestOf.<T> builder()
                .actions(ImmutableList.<RBulkActionRequest<T>> builder().add(firstAction).add(moreActions).build())
                .build();
    }

    /**
     * Returns a fresh, empty builder; the type argument can be given explicitly, as in
     * BulkRequestOf.<T> builder() above.
     */
    public static <T extends REntity> BulkRequestOfBuilder<T> builder() {
        return new BulkRequestOfBuilder<>();
    }
}
