/*
 * Runs a data source inside the admin session's queryDataSource call and maps each domain item to
 * a serializable result, using a mapper built from the session in effect there. It returns one
 * item or a collection. The static query and querySingle methods build an instance and call the
 * private queryCollection or querySingle, which wrap the work in a serializable lambda. Inside
 * that lambda, failures are caught and returned in a DomainEntityListing. Outside it, the
 * listing's error is rethrown. For collections, optional request parameters are converted and
 * applied as sorting, filter operations and pagination on the mapped stream.
 */
package com.syratec.ws.admin.rest.common.services.crud;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.helper.CheckedFunction;
import com.syratec.helper.SerializableFunction;
import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.common.api.query.QFilter;
import com.syratec.ws.admin.rest.common.api.query.QJsonSorter;
import com.syratec.ws.admin.rest.common.api.query.QOperation;
import com.syratec.ws.admin.rest.common.api.query.QPagination;
import com.syratec.ws.admin.rest.common.api.query.QSorting;
import com.syratec.ws.admin.rest.common.api.query.RQueryParams;
import com.syratec.ws.admin.rest.common.api.query.RemoteQueryParams;
import com.syratec.ws.admin.rest.common.services.DomainQueryParamsMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.AccessLevel;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.experimental.FieldDefaults;

import org.apache.commons.lang.StringUtils;

@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
@RequiredArgsConstructor
public class RemoteQueryFunc<R extends Serializable, D> implements Serializable {

    private static final long serialVersionUID = 6436870192889369298L;
    /**
     * Transient, so it is left out if the instance is serialized; the lambdas below capture this
     * instance and reach mapperFunc and vccContext through it.
     */
    @NonNull transient CCExtendedAdminSession remoteAdminSession;
    @NonNull VccContext vccContext;
    /**
     * Takes the session in effect inside the query and returns the item mapper, so mapping uses
     * that session rather than the outer one.
     */
    @NonNull SerializableFunction<CCExtendedAdminSession, SerializableFunction<D, R>> mapperFunc;

    private R querySingle(@NonNull SerializableSingleValueSource<D> dataSource) {

        DomainEntityListing<R> entityListing;

        try
        {

            entityListing = this.remoteAdminSession.queryDataSource( (SerializableFunction<CCExtendedAdminSession, DomainEntityListing>) session -> {

                CCExtendedAdminSession localAdminSession = CCExtendedAdminSession.class.cast(session);
                SerializableFunction<D, R> mapper = mapperFunc.apply(localAdminSession);

                try
                {
                    // A null from the source becomes a not-found error, and so does a null
                    // returned by the mapper, since map then yields empty; otherwise the one
                    // mapped item is wrapped in a one-element listing.
                    return Optional.ofNullable(
                            dataSource.apply(localAdminSession)
                    ).map(mapper
                    ).map(
                            item -> DomainEntityListing.of(ImmutableList.of(item))
                    ).orElseGet(
                            () -> DomainEntityListing.error(this.vccContext.notFound())
                    );
                }
                catch (RuntimeException e)
                {
                    // Errors are returned inside the listing rather than thrown, so they reach the
                    // caller through getError below.
                    return DomainEntityListing.error(e);
                }
                catch (RemoteException e) {
                    return DomainEntityListing.error(this.vccContext.remoteError(e));
                }

            });
        }
        catch (RemoteException e)
        {
            // A RemoteException from the queryDataSource call itself is turned by the context into
            // an unchecked exception and thrown.
            throw this.vccContext.remoteError(e);
        }

        RuntimeException cause = entityListing.getError();
        if (cause != null) {
            throw cause;
        }

        // A listing without error here holds the one item wrapped above.
        return entityListing.getEntities().iterator().next();
    }

    private Collection<R> queryCollection(@NonNull SerializableDataSource<D> dataSource, RemoteQueryParams<R> remoteQueryParams) {

        DomainEntityListing<R> entityListing;

        try {

            entityListing = this.remoteAdminSession.queryDataSource((SerializableFunction<CCExtendedAdminSession, DomainEntityListing>) session -> {

                CCExtendedAdminSession localAdminSession = CCExtendedAdminSession.class.cast(session);

                try {
                    return doLocalQuery(dataSource, localAdminSession, remoteQueryParams);
                }
                catch (RuntimeException e) {
                    return DomainEntityListing.error(e);
                }
                catch (RemoteException e) {
                    return DomainEntityListing.error(this.vccContext.remoteError(e));
                }
            });
        }
        catch (RemoteException e) {
            throw this.vccContext.remoteError(e);
        }

        RuntimeException cause = entityListing.getError();
        if (cause != null) {
            throw cause;
        }

        // A listing without entities is returned as an empty list.
        return MoreObjects.firstNonNull(entityListing.getEntities(), ImmutableList.of());
    }

    private DomainEntityListing<R> doLocalQuery(@NonNull SerializableDataSource<D> dataSource, CCExtendedAdminSession localAdminSession,
                                                RemoteQueryParams<R> remoteQueryParams) throws RemoteException {

        SerializableFunction<D, R> mapper = this.mapperFunc.apply(localAdminSession);
        // A data source that returns null is treated as an empty stream.
        Stream<D> domainItems = MoreObjects.firstNonNull(dataSource.apply(localAdminSession), Stream.of());

        Collection<R> entities;

        if (remoteQueryParams != null) {
            entities = applyQueryParams(domainItems, mapper, remoteQueryParams);
        }
        else {
            entities = domainItems.map(mapper).collect(Collectors.toList());
        }

        return DomainEntityListing.of(entities);
    }

    private Collection<R> applyQueryParams(@NonNull Stream<D> domainItems, @NonNull SerializableFunction<D,R> domainToRestMapper,
                                           @NonNull RemoteQueryParams<R> remoteQueryParams) {

        QSorting sorting = remoteQueryParams.getSorting();
        QPagination pagination = remoteQueryParams.getPagination();
        QFilter<R> filter = remoteQueryParams.getFilter();

        // Default pipeline maps every domain item and keeps source order; sorting and filter
        // operations work on mapped items, so they always run after this mapping.
        Function<Stream<D>, Stream<R>> domainStreamMapper = (items) -> items.map(domainToRestMapper);

        if (sorting != null) {
            if (StringUtils.isBlank(sorting.getSortByField())) {
                // No sort field: keep source order, reversed for descending
                if (!sorting.isAscending()) {
                    // Collects the whole stream to reverse it; for example, source items A, B, C
                    // come out as C, B, A before mapping.
                    domainStreamMapper = (items) -> Lists.reverse(items.collect(Collectors.toList())).stream().map(domainToRestMapper);
                }
            }
            else {
                QJsonSorter<R> jsonSorter = QJsonSorter.create(sorting);
                // QJsonSorter, built from the sorting settings, compares the mapped items.
                domainStreamMapper = (items) -> items.map(domainToRestMapper).sorted(jsonSorter::compare);
            }
        }
        else if (filter == null) {

            // Neither sorting nor filtering: page first, then map only the items returned
            return domainItems.skip(pagination.getOffset()).limit(pagination.getLimit()).map(domainToRestMapper).collect(Collectors.toList());
        }

        if (filter != null) {
            for (QOperation operation : filter) {
                // Operations are chained in the order the filter yields them, each applied to the
                // stream the previous one left, and each lambda captures its own loop variable.
                domainStreamMapper = domainStreamMapper.andThen((items) -> operation.applyOn(items));
            }
        }

        // Pagination comes last, after sorting and filtering; with offset 20 and limit 10 over 100
        // remaining items, items 21 to 30 are returned.
        return domainStreamMapper.apply(domainItems).skip(pagination.getOffset()).limit(pagination.getLimit()).collect(Collectors.toList());
    }

    public static <T extends Serializable> Collection<T> query(
            SerializableDataSource<T> dataSource,
            CCExtendedAdminSession adminSession,
            VccContext context) {

        // Maps each item to itself through CastUtils.cast and passes no request parameters, so
        // every item the source yields is returned in source order.
        return query(
                dataSource,
                (Serializable & SerializableFunction<CCExtendedAdminSession, SerializableFunction<T, T>>)(s) -> (Serializable & com.syratec.helper.SerializableFunction<T, T>) (item) -> CastUtils.cast(item),
                null,
                adminSession,
                context
        );
    }

    public static <R extends Serializable, D> R querySingle(
            @NonNull SerializableSingleValueSource<D> dataSource,
            @NonNull SerializableFunction<CCExtendedAdminSession, SerializableFunction<D, R>> mapperFunc,
            @NonNull CCExtendedAdminSession adminSession,
            @NonNull VccContext context) {

        // Each call builds a fresh instance around the given session, context and mapper factory.
        RemoteQueryFunc<R, D> remoteQueryFunc = new RemoteQueryFunc<>(adminSession, context, mapperFunc);

        return remoteQueryFunc.querySingle(dataSource);
    }

    public static <R extends Serializable, D> Collection<R> query(
                                                                  @NonNull SerializableDataSource<D> domainDataSource,
                                                                  @NonNull SerializableFunction<CCExtendedAdminSession, SerializableFunction<D, R>> mapperFunc,
                                                                  RQueryParams requestOptions,
                                                                  @NonNull CCExtendedAdminSession adminSession,
                                                                  @NonNull VccContext context) {

        RemoteQueryParams<R> queryParams = null;

        if (requestOptions != null) {
            // Without request options, queryParams stays null and doLocalQuery maps every item
            // with no sorting, filtering or paging.
            queryParams = (RemoteQueryParams<R>) DomainQueryParamsMapper.toVccParams(requestOptions);
        }

        RemoteQueryFunc<R, D> remoteQueryFunc = new RemoteQueryFunc<>(adminSession, context, mapperFunc);

        return remoteQueryFunc.queryCollection(domainDataSource, queryParams);
    }

    /**
     * Serializable data source that receives the session in effect, may throw RemoteException and
     * yields a stream of domain items.
     */
    public interface SerializableDataSource<T> extends Serializable, CheckedFunction<CCExtendedAdminSession, Stream<T>, RemoteException> {
    }

    /**
     * Like SerializableDataSource but yields one value; a null value is reported as not found.
     */
    public interface SerializableSingleValueSource<T> extends Serializable, CheckedFunction<CCExtendedAdminSession, T, RemoteException> {
    }

}
