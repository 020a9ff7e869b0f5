/*
 * Runs one item of a bulk request against a REST entity CRUD and wraps the outcome as a bulk
 * response. It is a visitor over the bulk action type, so each visit method handles one kind: it
 * reads the matching action from the request, calls the matching CRUD method, and copies the HTTP
 * status and any returned entity into a response built from the request.
 */
package com.syratec.ws.admin.rest.resources.crud.domain;

import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.common.api.model.REntity;
import com.syratec.ws.admin.rest.common.api.model.bulk.RBulkActionRequest;
import com.syratec.ws.admin.rest.common.api.model.bulk.RBulkActionResponse;
import com.syratec.ws.admin.rest.common.api.model.bulk.RBulkActionStatus;
import com.syratec.ws.admin.rest.common.api.model.bulk.RBulkActionType;
import com.syratec.ws.admin.rest.common.api.model.bulk.RCreateBulkAction;
import com.syratec.ws.admin.rest.common.api.model.bulk.RDeleteBulkAction;
import com.syratec.ws.admin.rest.common.api.model.bulk.RReadBulkAction;
import com.syratec.ws.admin.rest.common.api.model.bulk.RUpdateBulkAction;

import javax.ws.rs.core.Response;

class BulkItemExecutor<T extends REntity> implements RBulkActionType.Visitor<RBulkActionResponse<T>> {

    private final RestEntityCrud<T> impl;
    private final RBulkActionRequest<T> actionRequest;

    /**
     * Every item is marked COMPLETED, whatever the call returned, so a failed call shows only
     * through the HTTP status code copied from the CRUD response.
     */
    private RBulkActionResponse.RBulkActionResponseBuilder<T> getResponseBuilderFrom(Response response) {
        return RBulkActionResponse.<T>fromRequest(actionRequest)
            .httpStatusCode(response.getStatus())
            .status(RBulkActionStatus.COMPLETED);
    }

    @Override
    public RBulkActionResponse<T> visitCreate() {
        final RCreateBulkAction<T> createAction = actionRequest.getCreate();

        final T entity = createAction.getEntity();
        final Response response = impl.create(entity);
        // The response entity is cast to T unchecked. The id comes from the created entity because
        // the create action carries none, so the entity must be non-null here.
        final T createdEntity = CastUtils.cast(response.getEntity());

        return getResponseBuilderFrom(response)
            .entityId(createdEntity.getId())
            .entity(createdEntity)
            .build();
    }

    @Override
    public RBulkActionResponse<T> visitRead() {
        final RReadBulkAction<T> readAction = actionRequest.getRead();
        final String id = readAction.getId();
        final Response response = impl.readOne(id);

        // Read and update report the id taken from the request, not the id of the returned entity.
        final T readEntity = CastUtils.cast(response.getEntity());

        return getResponseBuilderFrom(response)
            .entityId(id)
            .entity(readEntity)
            .build();
    }

    @Override
    public RBulkActionResponse<T> visitUpdate() {
        final RUpdateBulkAction<T> updateAction = actionRequest.getUpdate();
        final T entity = updateAction.getEntity();
        final String id = updateAction.getId();

        // Update actions go through patch, not the CRUD's full update.
        final Response response = impl.patch(id, entity);

        final T updatedEntity = CastUtils.cast(response.getEntity());
        return getResponseBuilderFrom(response)
            .entityId(id)
            .entity(updatedEntity)
            .build();
    }

    @Override
    public RBulkActionResponse<T> visitDelete() {
        final RDeleteBulkAction deleteItem = actionRequest.getDelete();
        final String id = deleteItem.getId();

        // A delete response carries only the id and status, with no entity attached.
        final Response response = impl.delete(id);
        return getResponseBuilderFrom(response)
            .entityId(id)
            .build();
    }

    public BulkItemExecutor(RestEntityCrud<T> impl, RBulkActionRequest<T> actionRequest) {
        this.impl = impl;
        this.actionRequest = actionRequest;
    }
}
