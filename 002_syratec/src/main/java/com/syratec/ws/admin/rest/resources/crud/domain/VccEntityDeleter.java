/*
 * Declares the delete contract for id-keyed items: remove one item by key and return it, or remove
 * a list of keys within an admin session.
 */
package com.syratec.ws.admin.rest.resources.crud.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.services.crud.templates.MultiDeleteResultReporter;

import java.util.List;

public interface VccEntityDeleter<TItem extends IdObject<TKey>, TKey> {

    TItem delete(TKey objectId, CCExtendedAdminSession adminSession)
        throws RestAdminException;

    /**
     * Unlike delete, this declares no RestAdminException and returns nothing, so outcomes reach
     * the caller only through resultReporter.
     */
    void deleteMany(List<TKey> idsToDelete, CCExtendedAdminSession adminSession,
                    MultiDeleteResultReporter<TKey> resultReporter);

}
