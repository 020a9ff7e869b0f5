package com.syratec.ws.admin.rest.common.services.crud;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Result of a query run inside the server session: either the entities found or the error that
 * stopped the query, so the error can be rethrown on the caller's side.
 */
@Getter
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public final class DomainEntityListing<R> implements Serializable {

    private static final long serialVersionUID = -6016493313880451672L;

    private final Collection<R> entities;
    private final RuntimeException error;

    public static <R> DomainEntityListing<R> of(Collection<R> entities) {
        // Copies the collection so the listing no longer shares it with the caller. A null
        // collection stays null rather than becoming an empty list.
        return new DomainEntityListing<>(entities == null ? null : new ArrayList<>(entities), null);
    }

    public static <R> DomainEntityListing<R> error(RuntimeException error) {
        // An error listing holds null entities, not an empty collection.
        return new DomainEntityListing<>(null, error);
    }
}
