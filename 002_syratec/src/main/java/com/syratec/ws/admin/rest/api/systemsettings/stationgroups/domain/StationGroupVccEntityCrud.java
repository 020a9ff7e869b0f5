/*
 * Adapts the admin session's station group list to the contextual CRUD contract used by the REST
 * layer, and supports reads only. readAll fetches every group from the session and turns its
 * checked exceptions into context errors. read reuses readAll and filters the result by id.
 * create, update and delete always throw the context's not-supported error.
 */
package com.syratec.ws.admin.rest.api.systemsettings.stationgroups.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.StationGroupValue;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Objects;

import javax.ejb.FinderException;

public class StationGroupVccEntityCrud implements ContextualVccEntityCrud<StationGroupValue, Long> {
    /**
     * Fixed serial version that keeps serialized instances of this CRUD compatible.
     */
    private static final long serialVersionUID = -7242448795241807383L;

    @Override
    public IdObject<Long> create(StationGroupValue newItem, CCExtendedAdminSession adminSession, VccContext context) {
        throw context.notSupported();
    }

    /**
     * Fetches the whole list and scans it for a matching id, so every single read costs a full
     * list call. An absent id raises the context's not-found error, and Objects.equals keeps a
     * null id on either side from throwing.
     */
    @Override
    public StationGroupValue read(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        return NullSafe.findFirst(readAll(adminSession, context), stationGroupValue -> Objects.equals(stationGroupValue.getId(), objectId))
                .orElseThrow(context::notFound);
    }

    @Override
    public Collection<StationGroupValue> readAll(CCExtendedAdminSession adminSession, VccContext context) {
        // A RemoteException becomes the context's remote error, while a FinderException is
        // reported as not found.
        try {
            return adminSession.getStationGroups();
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (FinderException e) {
            throw context.notFound(e);
        }
    }

    @Override
    public void update(StationGroupValue original, StationGroupValue candidate, CCExtendedAdminSession adminSession, VccContext context) {
        throw context.notSupported();
    }

    @Override
    public StationGroupValue delete(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        throw context.notSupported();
    }

    @Override
    public StationGroupValue makeCopyOf(StationGroupValue original) {
        return VccCrud.makeCopyOfSerializable(original);
    }

}
