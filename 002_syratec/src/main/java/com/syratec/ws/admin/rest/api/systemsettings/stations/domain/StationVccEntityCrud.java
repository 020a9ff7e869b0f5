/*
 * Exposes stations as read-only entities by walking the admin session's station groups and pairing
 * each station with the group that contains it. read searches the groups for a matching station
 * id, readAllLazy flattens every group's stations into one stream, and readAll collects that
 * stream. Create, update and delete all refuse through the context, and remote or finder failures
 * are turned into context errors.
 */
package com.syratec.ws.admin.rest.api.systemsettings.stations.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.StationValue;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ejb.FinderException;

public class StationVccEntityCrud implements ContextualVccEntityCrud<StationDomainViewModel, String> {
    private static final long serialVersionUID = -7242448795241807383L;

    @Override
    public IdObject<String> create(StationDomainViewModel newItem, CCExtendedAdminSession adminSession, VccContext context) {
        throw context.notSupported();
    }

    /**
     * Groups are scanned in order and the first group holding a station whose id equals objectId
     * wins, so a station id repeated in two groups resolves to the earlier group. findFirst stops
     * the scan at the first hit, and no hit throws context.notFound.
     */
    @Override
    public StationDomainViewModel read(String objectId, CCExtendedAdminSession adminSession, VccContext context) {
        try {
            return NullSafe.stream(adminSession.getStationGroups()).map(group -> {
                Optional<StationValue> stationCandidate = NullSafe.findFirst(group.getStations(), station -> Objects.equals(station.getId(), objectId));
                return stationCandidate.map(station -> StationDomainViewModel.builder()
                        .group(group)
                        .station(station)
                        .build()).orElse(null);
            }).filter(Objects::nonNull)
              .findFirst().orElseThrow(context::notFound);
        } catch (RemoteException rex) {
            // Only code outside the lambdas can throw these checked exceptions, so they come from
            // fetching the station groups.
            throw context.remoteError(rex);
        } catch (FinderException e) {
            throw context.notFound(e);
        }
    }

    /**
     * The groups are fetched inside the try, but the view models are built only when the caller
     * consumes the returned stream, after this method has returned.
     */
    @Override
    public Stream<StationDomainViewModel> readAllLazy(CCExtendedAdminSession adminSession, VccContext context) {
        try {
            return NullSafe.stream(adminSession.getStationGroups()).flatMap(group -> NullSafe.stream(group.getStations()).map(station ->
                    StationDomainViewModel.builder().group(group)
                               .station(station)
                               .build()));
        } catch (RemoteException rex) {
            throw context.remoteError(rex);
        } catch (FinderException e) {
            throw context.notFound(e);
        }
    }

    @Override
    public Collection<StationDomainViewModel> readAll(CCExtendedAdminSession adminSession, VccContext context) {
        // Materialises the lazy stream, building a view model for every station of every group at
        // once.
        return readAllLazy(adminSession, context).collect(Collectors.toList());
    }

    @Override
    public void update(StationDomainViewModel original, StationDomainViewModel candidate, CCExtendedAdminSession adminSession, VccContext context) {
        throw context.notSupported();
    }

    @Override
    public StationDomainViewModel delete(String objectId, CCExtendedAdminSession adminSession, VccContext context) {
        throw context.notSupported();
    }

    /**
     * StationDomainViewModel implements Serializable so it can be passed here.
     */
    @Override
    public StationDomainViewModel makeCopyOf(StationDomainViewModel original) {
        return VccCrud.makeCopyOfSerializable(original);
    }
}
