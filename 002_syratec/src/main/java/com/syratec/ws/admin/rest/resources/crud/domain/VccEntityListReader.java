/*
 * Declares how to read every id-keyed item visible to an admin session, either as a collection or
 * as a stream.
 */
package com.syratec.ws.admin.rest.resources.crud.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;

import java.io.Serializable;
import java.util.Collection;
import java.util.stream.Stream;

public interface VccEntityListReader<TItem extends IdObject<TKey>, TKey> extends Serializable {

    Collection<TItem> readAll(CCExtendedAdminSession adminSession);

    /**
     * The default builds the stream from the full readAll result through NullSafe.stream, so it
     * reads everything up front unless an implementation overrides it.
     */
    default Stream<TItem> readAllLazy(CCExtendedAdminSession adminSession) {
        return NullSafe.stream(readAll(adminSession));
    }

}
