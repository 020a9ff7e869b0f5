/*
 * A JSON list of dispositions, built as a mutable ArrayList subclass through static factories.
 * Both factories end in the private constructor, which copies the given elements.
 */
package com.syratec.ws.admin.rest.api.dispositions.model;

import com.syratec.ws.admin.rest.api.dispositions.model.types.RDisposition;
import com.syratec.ws.admin.rest.common.api.model.DisableEmptyProps;
import com.google.common.collect.ImmutableList;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.ToString;

@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@Schema(name = "DispositionList")
public class RDispositionList extends ArrayList<RDisposition> implements DisableEmptyProps {

    private static final long serialVersionUID = 943052626305858919L;

    /**
     * Copies the collection, so the immutable list built by the varargs factory does not make this
     * list immutable.
     */
    private RDispositionList(Collection<? extends RDisposition> c) {
        super(c);
    }

    /**
     * Guava's ImmutableList builder rejects null elements, so a null entry in rest throws
     * NullPointerException.
     */
    public static RDispositionList of(@NonNull RDisposition disposition, RDisposition... rest) {
        return of(ImmutableList.<RDisposition>builder().add(disposition).add(rest).build());
    }

    public static RDispositionList of(@NonNull Collection<RDisposition> dispositions) {
        return new RDispositionList(dispositions);
    }

}
