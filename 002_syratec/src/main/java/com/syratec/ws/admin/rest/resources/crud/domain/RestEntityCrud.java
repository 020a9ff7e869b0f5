/*
 * REST CRUD contract for id-addressed entities. Each call is answered with a JAX-RS Response, and
 * bulk execution takes a per-request item limit.
 */
package com.syratec.ws.admin.rest.resources.crud.domain;

import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.common.api.model.EntityListing;
import com.syratec.ws.admin.rest.common.api.model.EntityListingOf;
import com.syratec.ws.admin.rest.common.api.model.REntity;
import com.syratec.ws.admin.rest.common.api.model.bulk.BulkRequestOf;
import com.syratec.ws.admin.rest.common.api.model.bulk.BulkResponseOf;

import javax.ws.rs.core.Response;

public interface RestEntityCrud<T extends REntity> extends RestCrud {

    /**
     * Bulk limit applied when the caller gives none.
     */
    int DEFAULT_BULK_LIMIT = 20;

    int MAX_BULK_LIMIT = 100;

    Response create(T candidate);

    Response readOne(String objectId);

    @Deprecated
    Response readMany();

    Response update(String objectId, T candidate);

    Response patch(String objectId, T patch);

    Response delete(String objectId);

    Response deleteMany(String ids);

    default BulkResponseOf<T> bulk(BulkRequestOf<T> bulkRequest) {
        return bulk(bulkRequest, DEFAULT_BULK_LIMIT);
    }

    BulkResponseOf<T> bulk(BulkRequestOf<T> bulkRequest, int bulkLimit);

    /**
     * Builds the listing from the deprecated readMany and requires its response entity to be an
     * EntityListing. Both casts are unchecked, so R is whatever type the caller asks for.
     */
    default <R extends REntity> EntityListingOf<R> getEntityListing() {
        final Response response = readMany();

        final EntityListing<R> entity = CastUtils.cast(response.getEntity());
        return EntityListingOf.of(entity.getEntities());
    }
}
