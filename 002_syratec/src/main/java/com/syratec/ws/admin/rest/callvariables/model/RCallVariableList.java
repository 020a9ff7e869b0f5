/*
 * Holds call variables as a list for the API and serializes without null properties; instances
 * come from the static of factories or the no-argument constructor.
 */
package com.syratec.ws.admin.rest.callvariables.model;

import com.syratec.ws.admin.rest.common.api.model.DisableEmptyProps;
import com.google.common.collect.ImmutableList;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.ToString;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@Schema(name = "CallVariableList")
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ToString
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class RCallVariableList extends ArrayList<RCallVariable> implements DisableEmptyProps {
    private static final long serialVersionUID = 5994252143387318843L;

    private RCallVariableList(Collection<? extends RCallVariable> c) {
        super(c);
    }

    /**
     * Keeps argument order, so of(a, b, c) gives [a, b, c]; a null first argument fails the
     * NonNull check, and Guava's immutable builder rejects null entries in rest.
     */
    public static RCallVariableList of(@NonNull RCallVariable response, RCallVariable... rest) {
        return of(ImmutableList.<RCallVariable>builder().add(response).add(rest).build());
    }

    /**
     * Copies the given elements into a new mutable list.
     */
    public static RCallVariableList of(@NonNull Collection<RCallVariable> callVariable) {
        return new RCallVariableList(callVariable);
    }
}
