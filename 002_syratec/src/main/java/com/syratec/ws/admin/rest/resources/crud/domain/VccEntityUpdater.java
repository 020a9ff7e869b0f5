/*
 * Declares how to update an id-keyed item from its original and new versions within an admin
 * session, possibly throwing RestAdminException.
 */
package com.syratec.ws.admin.rest.resources.crud.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;

public interface VccEntityUpdater<TItem extends IdObject<TKey>, TKey> {

    void update(TItem original, TItem newO,
                CCExtendedAdminSession adminSession)
        throws RestAdminException;

}
