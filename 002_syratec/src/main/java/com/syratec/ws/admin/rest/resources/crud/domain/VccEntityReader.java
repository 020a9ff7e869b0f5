/*
 * Declares how to read one id-keyed item by its key within an admin session, with failures
 * surfacing as RestAdminException.
 */
package com.syratec.ws.admin.rest.resources.crud.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;

import java.io.Serializable;

public interface VccEntityReader<TItem extends IdObject<TKey>, TKey> extends Serializable {

    TItem read(TKey objectId, CCExtendedAdminSession adminSession)
        throws RestAdminException;
}
