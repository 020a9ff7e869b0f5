/*
 * Exposes one domain entity type through generic REST create, read, update, patch, delete,
 * multi-delete and bulk operations by translating between REST models and domain objects. Writes
 * pass through an entity decorator built from the current admin session, use a merger to apply the
 * REST body onto a domain item, call the domain CRUD (with a context when it is a
 * ContextualVccEntityCrud), and then re-read the entity so the response carries its stored state
 * and version. Reads go through RemoteQueryFunc with serializable stages that map domain items to
 * REST models and stamp a version through EtagService. Instances are built only through a step
 * builder whose interfaces fix the order in which the parts are supplied. Per-request services
 * such as the session, URI service and query options are fetched from providers on each call.
 */
package com.syratec.ws.admin.rest.resources.crud.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.objects.ObjectType;
import com.syratec.helper.SerializableBiFunction;
import com.syratec.helper.SerializableFunction;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.junit.connect.TestTodo;
import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.common.api.model.EntityListing;
import com.syratec.ws.admin.rest.common.api.model.EntityListingOf;
import com.syratec.ws.admin.rest.common.api.model.HasId;
import com.syratec.ws.admin.rest.common.api.model.RApiError;
import com.syratec.ws.admin.rest.common.api.model.REntity;
import com.syratec.ws.admin.rest.common.api.model.bulk.BulkRequestOf;
import com.syratec.ws.admin.rest.common.api.model.bulk.BulkResponseOf;
import com.syratec.ws.admin.rest.common.api.model.bulk.RBulkActionRequest;
import com.syratec.ws.admin.rest.common.api.model.bulk.RBulkActionResponse;
import com.syratec.ws.admin.rest.common.api.model.bulk.RBulkActionStatus;
import com.syratec.ws.admin.rest.common.api.model.bulk.RBulkActionType;
import com.syratec.ws.admin.rest.common.api.query.RQueryParams;
import com.syratec.ws.admin.rest.common.api.query.SupportedQueryParameters;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.services.ResponseService;
import com.syratec.ws.admin.rest.common.services.RestAdminLoggerFactory;
import com.syratec.ws.admin.rest.common.services.RestfulVccContextFactory;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.common.services.ValidationService;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.RemoteQueryFunc;
import com.syratec.ws.admin.rest.common.services.crud.templates.MultiDeleteResultReporter;
import com.syratec.ws.admin.rest.common.services.crud.templates.TxResult;
import com.syratec.ws.admin.rest.common.services.crud.templates.TxResultWithRollbackAction;
import com.syratec.ws.admin.rest.resources.crud.domain.version.EtagService;
import com.syratec.ws.admin.rest.resources.crud.entity.MultiDeleteUtils;
import com.syratec.ws.admin.rest.resources.crud.entity.RMultiDeleteResult;
import com.syratec.ws.admin.rest.resources.crud.entity.RMultiDeleteResultEntityListing;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Stopwatch;
import com.google.common.base.Ticker;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NonNull;
import lombok.Value;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.Validate;
import org.slf4j.Logger;

import static com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode.SVC_MULTI_DELETE_IDS_CANNOT_BE_EMPTY_1;
import static com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode.SVC_TOO_MANY_ACTIONS_IN_BULK_REQUEST_1;
import static com.syratec.ws.admin.rest.common.exception.RestAdminException.knownErrorWithoutCause;
import static javax.ws.rs.core.MediaType.APPLICATION_JSON_TYPE;

/**
 * Adapts business-domain entity CRUD services to generic REST resource CRUD services
 *
 * @param <TRest>    Model entity type exposed via REST API that represents data on create/update/patch
 *                   operations
 * @param <TGet>     Model entity type exposed via REST dedicated for single entity read operations
 * @param <TGetAll>  Model entity type exposed via REST dedicated for entity list read operations
 * @param <TDomain>  Model entity type for domain layer
 * @param <TKey>     Domain key type (REST key type is String)
 */
@TestTodo
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class RestToVccEntityCrud<TRest extends REntity, TGet extends REntity, TGetAll extends REntity, TDomain extends IdObject<TKey>, TKey>
        implements RestEntityCrud<TRest> {

    /**
     * Entity type name, passed to key conversion and context creation and written into log lines.
     */
    @NonNull
    private final String entityType;
    /**
     * Domain CRUD backend; each operation checks whether it is a ContextualVccEntityCrud and, if
     * so, calls the overload that also takes a VccContext.
     */
    @NonNull
    private final VccEntityCrud<TDomain, TKey> vccCrud;
    /**
     * Supplies the starting domain item for create inside a TxResult; the builder defaults it to a
     * not-supported factory.
     */
    @NonNull
    private final TxDefaultDomainItemFactory<TRest, TDomain> defaultDomainItemFactory;
    /**
     * Builds the domain-to-REST mapper used by single-item reads and by the version lookup in
     * updates.
     */
    @NonNull
    private final MapperFunc<TGet, TDomain, TKey> restItemMapperFactory;
    /**
     * Builds the domain-to-REST mapper applied to each item of a list read.
     */
    @NonNull
    private final MapperFunc<TGetAll, TDomain, TKey> restCollectionMapperFactory;
    /**
     * Merger for create; the builder's withMerger sets this and the update and patch mergers to
     * one shared function.
     */
    @NonNull
    private final MergerFunc<TRest, TDomain, TKey> createMergerFactory;
    /**
     * Merger used by update, applied to a copy of the existing domain item.
     */
    @NonNull
    private final MergerFunc<TRest, TDomain, TKey> updateMergerFactory;
    /**
     * Merger used by patch; it goes through the same doUpdate path as update and differs only in
     * this merger and the validation call.
     */
    @NonNull
    private final MergerFunc<TRest, TDomain, TKey> patchMergerFactory;
    /**
     * Wraps the mapped list into the listing body returned by readMany; the builder defaults it to
     * EntityListingOf::of.
     */
    @NonNull
    private final Function<Collection<TGetAll>, EntityListing<TGetAll>> entityListingWrapper;
    /**
     * Converts REST string ids to domain keys and back; created keys and multi-delete results are
     * turned back into REST ids with it.
     */
    @NonNull
    private final KeyMapper<TKey> keyMapper;
    /**
     * Request-scoped collaborators; its getters call providers, so each call can yield a different
     * session or URI service.
     */
    @NonNull
    private final AutoWiredEntityCrudDeps deps;
    /**
     * Applied to the current admin session on every write to get the decorator whose around*
     * methods wrap the actual work.
     */
    @NonNull
    private final Function<CCExtendedAdminSession, ? extends EntityCrudDecorator<TKey>> entityDecoratorFactory;

    /**
     * Builder for the common case where the same REST type serves writes, single reads and list
     * reads.
     */
    public static <TRest extends REntity, TDomain extends IdObject<TKey>, TKey>
    EntityTypeStep<TRest, TRest, TRest, TDomain, TKey> builder() {
        return new StepBuilder<>();
    }

    /**
     * Builder that lets single-item reads and list reads use REST types different from the write
     * type.
     */
    public static <TRest extends REntity, TGet extends REntity, TGetAll extends REntity, TDomain extends IdObject<TKey>, TKey>
    EntityTypeStep<TRest, TGet, TGetAll, TDomain, TKey> advancedBuilder() {
        return new StepBuilder<>();
    }

    /**
     * Validates, then runs doCreate inside the decorator and returns its response, which is the
     * freshly read entity.
     */
    @Override
    public Response create(TRest restItem) {
        // Runs before the session and decorator are obtained, so an invalid body fails without
        // touching the decorator.
        validateCreatedEntity(restItem);

        CCExtendedAdminSession adminSession = deps.getAdminSession();
        Logger log = deps.getLog();

        log.debug("Prepare default domain item \"{}\"", entityType);

        // The session fetched above is passed into doCreate, so the decorator and every create
        // step share the same session object.
        EntityCrudDecorator<TKey> entityCrudDecorator = entityDecoratorFactory.apply(adminSession);
        return entityCrudDecorator.aroundCreate(() ->
                doCreate(restItem, adminSession, log));
    }

    private void validateCreatedEntity(TRest restItem) {
        if (HasId.class.isInstance(restItem)) {
            HasId hasId = CastUtils.cast(restItem);
            // a client-supplied id is dropped on create
            hasId.setId(null);
        }
        // Runs after the id has been cleared, so create validation always sees a null id on HasId
        // items.
        deps.getValidationService().validateForCreate(restItem);
    }

    /**
     * Creates the entity in order: default item, merge of the REST body, domain create, commit,
     * then a read of the new entity.
     */
    private Response doCreate(TRest restItem, CCExtendedAdminSession adminSession, Logger log) {
        // The context is built from the request body, so mergers and the contextual create can see
        // what the client sent.
        RestfulVccContext vccContext = deps.getVccContextFactory().createForRequest(entityType, restItem);
        MergerDeps mergerDeps = MergerDeps.builder()
                .adminSession(adminSession)
                .vccContext(vccContext)
                .build();

        // Declared outside the try so the created key is still available after the TxResult has
        // been closed.
        IdObject<TKey> createdId;
        // Try-with-resources closes the TxResult whether or not creation succeeded; if the merge
        // or the create throws, it is closed without commit having been called.
        try (TxResult<TDomain> txResult = defaultDomainItemFactory.prepareDefaultItem(restItem, mergerDeps)) {
            TDomain defaultDomainItem = txResult.getResult();

            log.debug("Merge new item \"{}\"", entityType);
            // The REST body is merged onto the default item; the merger returns the domain item
            // that is actually created.
            TDomain domainItem = createMergerFactory.merge(mergerDeps)
                    .mergeWithDomain(restItem, defaultDomainItem);

            log.debug("Create merged \"{}\": domainItem={}", entityType, domainItem);
            // Picks the contextual or plain create on the domain CRUD and returns the created
            // object whose getId supplies the new key.
            createdId = getEntityCreator(vccContext, adminSession).apply(domainItem);
            log.debug("Created domain item \"{}\": createdId={}", entityType, createdId);

            // Commit is reached only after the create returned normally, marking the default-item
            // transaction as successful before close.
            txResult.commit();
        }

        // The new domain key is mapped back to a REST id and read again after the transaction is
        // closed, so the 200 response shows the stored entity with its version rather than the
        // merged input.
        String restId = keyMapper.toRestId(createdId.getId());
        return readOne(restId);
    }

    /**
     * Returns 200 with the mapped, versioned REST item for the given REST id.
     */
    @Override
    public Response readOne(String id) {
        Logger log = deps.getLog();

        log.debug("Read existing item \"{}\"", entityType);
        TGet restItem = readRestItem(id);
        log.debug("Read OK \"{}\": restItem={}", entityType, restItem);

        return Response.ok(restItem).build();
    }

    /**
     * Converts the id, builds the id context and delegates to RemoteQueryFunc.querySingle with a
     * reader stage and a mapper stage.
     */
    private TGet readRestItem(String id) {
        TKey vccKey = keyMapper.toVccKey(id, entityType);

        RestfulVccContext vccContext = deps.getVccContextFactory().createForId(entityType, id);
        EtagService etagService = deps.getEtagService();
        // Collaborators are copied into locals so the serializable lambdas below capture only
        // these values and not the enclosing instance.
        SerializableBiFunction<TKey, CCExtendedAdminSession, TDomain> entityReader = getEntityReader(vccContext);
        UriService uriService = deps.getUriService();
        MapperFunc<TGet, TDomain, TKey> serializableMapperFunc = restItemMapperFactory;
        // The stages receive the session as an argument from querySingle rather than reading it
        // from deps, so mapping runs with whatever session querySingle supplies.
        return RemoteQueryFunc.querySingle(
                // domain item reader
                adminSession -> entityReader.apply(vccKey, adminSession),
                // mapper to REST stage:
                (Serializable & SerializableFunction<CCExtendedAdminSession, SerializableFunction<TDomain, TGet>>) adminSession -> {
                    // Mapper dependencies are built from the session given to this stage together
                    // with the captured URI service and context.
                    MapperDeps mapperDeps = MapperDeps.builder()
                            .adminSession(adminSession)
                            .uriService(uriService)
                            .vccContext(vccContext)
                            .build();
                    ModelMapper<TGet, TDomain> toRestMapper = serializableMapperFunc.toRest(mapperDeps);
                    // Each mapped item passes through etagService.setVersion, so single reads
                    // return a version value that update and patch can compare against.
                    return (Serializable & SerializableFunction<TDomain, TGet>)
                            domainItem ->
                            etagService.setVersion(toRestMapper.mapToRest(domainItem));
                },
                deps.getAdminSession(),
                vccContext);
    }

    /**
     * Returns 200 with every mapped item wrapped by the listing wrapper; an empty result still
     * yields a listing.
     */
    @Override
    public Response readMany() {
        Logger log = deps.getLog();

        log.debug("Read list of DTO items \"{}\"", entityType);

        // Items are already mapped to REST models and versioned at this point; size is logged
        // after full collection.
        Collection<TGetAll> entities = readRestItems();

        log.debug("Done reading DTO items \"{}\": size={}", entityType, entities.size());

        EntityListing<TGetAll> entityListing = entityListingWrapper.apply(entities);

        return Response.ok(entityListing)
                .build();
    }

    /**
     * Builds a type-level context and delegates to RemoteQueryFunc.query with a lazy stream reader
     * and a per-item mapper stage.
     */
    private Collection<TGetAll> readRestItems() {
        UriService uriService = deps.getUriService();
        RestfulVccContext vccContext = deps.getVccContextFactory().createForType(entityType);
        EtagService etagService = deps.getEtagService();
        SerializableFunction<CCExtendedAdminSession, Stream<TDomain>> listingReader = getStreamReader(vccContext);
        MapperFunc<TGetAll, TDomain, TKey> serializableMapperFunc = restCollectionMapperFactory;
        CCExtendedAdminSession remoteAdminSession = deps.getAdminSession();
        // Query options are fetched from their provider on each call and handed to
        // RemoteQueryFunc.query alongside the stages.
        RQueryParams requestOptions = deps.getRequestOptionsProvider().get();

        // Same stage layout as readRestItem, but the reader yields a stream of domain items and
        // the query options are passed through.
        return RemoteQueryFunc.query(
                // domain items reader
                adminSession -> listingReader.apply(adminSession),
                // item mapper to REST stage:
                (Serializable & SerializableFunction<CCExtendedAdminSession, SerializableFunction<TDomain, TGetAll>>) adminSession -> {
                    MapperDeps mapperDeps = MapperDeps.builder()
                            .adminSession(adminSession)
                            .uriService(uriService)
                            .vccContext(vccContext)
                            .build();
                    ModelMapper<TGetAll, TDomain> toRestMapper = serializableMapperFunc.toRest(mapperDeps);
                    return (Serializable & SerializableFunction<TDomain, TGetAll>)
                            domainItem ->
                            etagService.setVersion(toRestMapper.mapToRest(domainItem));
                },
                requestOptions,
                remoteAdminSession,
                vccContext);
    }

    /**
     * Validates the body for update, converts the id for the decorator, then runs doUpdate with
     * the update merger inside aroundUpdate.
     */
    @Override
    public Response update(String id, TRest restItem) {
        deps.getValidationService().validateForUpdate(restItem);

        // The decorator needs the domain key, so the id is converted here; doUpdate converts it
        // again from the REST id.
        TKey vccKey = keyMapper.toVccKey(id, entityType);

        CCExtendedAdminSession adminSession = deps.getAdminSession();

        EntityCrudDecorator<TKey> entityCrudDecorator = entityDecoratorFactory.apply(adminSession);
        return entityCrudDecorator.aroundUpdate(vccKey, () ->
                doUpdate(id, restItem, updateMergerFactory, adminSession));
    }

    /**
     * Same flow as update but with patch validation and the patch merger, so a partial body can be
     * merged onto the existing item.
     */
    @Override
    public Response patch(String id, TRest restItem) {
        deps.getValidationService().validateForPatch(restItem);

        TKey vccKey = keyMapper.toVccKey(id, entityType);

        CCExtendedAdminSession adminSession = deps.getAdminSession();

        EntityCrudDecorator<TKey> entityCrudDecorator = entityDecoratorFactory.apply(adminSession);
        return entityCrudDecorator.aroundUpdate(vccKey, () ->
                doUpdate(id, restItem, patchMergerFactory, adminSession));
    }

    /**
     * Deletes one entity inside the decorator and returns 204; the deleted domain item is only
     * logged.
     */
    @Override
    public Response delete(String id) {
        CCExtendedAdminSession adminSession = deps.getAdminSession();
        Logger log = deps.getLog();

        log.debug("Delete item \"{}\"", entityType);

        TKey vccKey = keyMapper.toVccKey(id, entityType);

        EntityCrudDecorator<TKey> entityCrudDecorator = entityDecoratorFactory.apply(adminSession);
        // The deleter is bound to a context for this REST id and the current session before the
        // decorator runs it.
        Function<TKey, TDomain> entityDeleter = getEntityDeleter(deps.getVccContextFactory().createForId(entityType, id), adminSession);
        TDomain deletedItem = entityCrudDecorator.aroundDelete(vccKey, () ->
                entityDeleter.apply(vccKey));
        log.debug("Delete OK \"{}\": deletedItem={}", entityType, deletedItem);

        return Response.noContent()
                .build();
    }

    /**
     * Parses a delimited id list, deletes through the decorator and returns 200 with one success
     * or failure entry per id, even when some deletions failed.
     */
    @Override
    public Response deleteMany(String ids) {
        CCExtendedAdminSession adminSession = deps.getAdminSession();

        List<String> idsToDelete = MultiDeleteUtils.filterAndConvertIdsToList(ids);
        // A list that is null or empty after filtering is rejected with an error naming the ids
        // query parameter.
        if (CollectionUtils.isEmpty(idsToDelete)) {
            throw knownErrorWithoutCause(
                    SVC_MULTI_DELETE_IDS_CANNOT_BE_EMPTY_1
                            .paramValuesInOrder(SupportedQueryParameters.IDS.getParamName()));
        }

        // All ids are converted before any deletion starts, so the decorator and deleter receive
        // domain keys only.
        List<TKey> vccIdsToDelete = idsToDelete.stream()
                .map(restId -> keyMapper.toVccKey(restId, entityType))
                .collect(Collectors.toList());

        // Insertion-ordered and keyed by REST id, so results come back in reporting order and two
        // reports for one id leave a single entry.
        Map<String, RMultiDeleteResult> deleteResultMap = Maps.newLinkedHashMap();
        // Both callbacks map the domain key back to a REST id, so successes and failures are
        // recorded under REST ids.
        MultiDeleteResultReporter<TKey> resultReporter = new MultiDeleteResultReporter<TKey>() {
            @Override
            public void onSuccess(TKey id) {
                String restId = keyMapper.toRestId(id);
                deleteResultMap.put(restId, toOkResult(restId));
            }

            @Override
            public void onFailure(TKey id, Exception error) {
                String restId = keyMapper.toRestId(id);
                deleteResultMap.put(restId, toFailedResult(restId, error));
            }
        };

        EntityCrudDecorator<TKey> entityCrudDecorator = entityDecoratorFactory.apply(adminSession);
        // The contextual multi-delete gets a factory that builds a context for each key from its
        // REST id.
        Function<TKey, VccContext> vccCrudContextFactory = (TKey vccId) ->
                deps.getVccContextFactory().createForId(entityType, keyMapper.toRestId(vccId));
        Consumer<List<TKey>> multiDeleter = getMultiDeleter(vccCrudContextFactory, adminSession, resultReporter);
        // The decorator decides which keys are locked; locked keys go to the multi-deleter, and
        // each key that could not be locked is reported as a failure with its exception.
        entityCrudDecorator.aroundDeleteMany(
                vccIdsToDelete,
                lockedKeys -> multiDeleter.accept(lockedKeys),
                failedToLockIds -> failedToLockIds.entrySet()
                        .forEach(e -> resultReporter.onFailure(e.getKey(), e.getValue())));

        // Every requested key must end with exactly one result; for example 3 ids with only 2
        // reported results raise a server error instead of returning a partial listing.
        if (vccIdsToDelete.size() != deleteResultMap.size()) {
            throw RestAdminException.serverError(
                    "Multi-delete expected to return [%s] results but got [%s]",
                    vccIdsToDelete.size(), deleteResultMap.size());
        }
        Collection<RMultiDeleteResult> restResults = deleteResultMap.values();

        // The body is always JSON with per-id outcomes; individual failures are carried as
        // entries, not as the HTTP status.
        return Response.ok(RMultiDeleteResultEntityListing.of(restResults), APPLICATION_JSON_TYPE)
                .build();
    }

    /**
     * Checks arguments and the action count, validates the whole request, then runs the actions
     * through doBulk with the system clock.
     */
    @Override
    public BulkResponseOf<TRest> bulk(BulkRequestOf<TRest> bulkRequest, int maxNumberOfActionsAllowed) {
        Validate.notNull(bulkRequest, "bulk");
        // The limit must lie in 1..99; for example a limit of 100 fails the Validate check before
        // the request is inspected.
        Validate.isTrue(maxNumberOfActionsAllowed > 0, "limit > 0");
        Validate.isTrue(maxNumberOfActionsAllowed < 100, "limit < MAX_SANE_BULK_LIMIT");

        // With a limit of 10, a request of 11 actions is rejected with a known error carrying the
        // limit; 10 actions pass.
        if (bulkRequest.getActions().size() > maxNumberOfActionsAllowed) {
            throw RestAdminException.knownErrorWithoutCause(
                    SVC_TOO_MANY_ACTIONS_IN_BULK_REQUEST_1.paramValuesInOrder(
                            maxNumberOfActionsAllowed));
        }

        ValidationService validationService = deps.getValidationService();
        // The whole bulk request object is validated with the create rules before any action runs.
        validationService.validateForCreate(bulkRequest);

        // The ticker only drives the elapsed time measurement; tests call doBulk with their own
        // ticker.
        return doBulk(bulkRequest, Ticker.systemTicker());
    }

    @VisibleForTesting
    BulkResponseOf<TRest> doBulk(BulkRequestOf<TRest> bulkRequest, Ticker ticker) {
        Stopwatch stopwatch = Stopwatch.createStarted(ticker);
        Collection<RBulkActionResponse<TRest>> actionResults = Lists.newArrayListWithCapacity(bulkRequest.getActions().size());
        // A null stopOnFirstFailure is treated as false, so every action runs regardless of
        // failures.
        boolean stopOnFirstFailure = BooleanUtils.toBoolean(bulkRequest.getStopOnFirstFailure());
        boolean executeNextActions = true;
        for (RBulkActionRequest<TRest> actionRequest : bulkRequest.getActions()) {
            RBulkActionResponse<TRest> actionResult;
            if (executeNextActions) {
                actionResult = executeBulkAction(actionRequest);
                // Only a FAILED status stops later actions; thrown exceptions already become
                // FAILED responses in executeBulkAction.
                if (actionResult.getStatus() == RBulkActionStatus.FAILED && stopOnFirstFailure) {
                    executeNextActions = false;
                }
            } else {
                // Skipped actions are still reported, copied from their request with NOT_EXECUTED,
                // so the response has as many entries as the request.
                actionResult = RBulkActionResponse.<TRest>fromRequest(actionRequest)
                        .status(RBulkActionStatus.NOT_EXECUTED)
                        .build();
            }
            actionResults.add(actionResult);
        }

        // took is the elapsed time of the whole loop in milliseconds, measured with the supplied
        // ticker.
        return BulkResponseOf.<TRest>builder()
                .took(stopwatch.elapsed(TimeUnit.MILLISECONDS))
                .actions(actionResults)
                .build();
    }

    /**
     * The action type dispatches to the matching operation through a BulkItemExecutor bound to
     * this crud and the request; any exception becomes a FAILED response instead of aborting the
     * bulk run.
     */
    private RBulkActionResponse<TRest> executeBulkAction(RBulkActionRequest<TRest> actionRequest) {
        RBulkActionType actionType = actionRequest.getType();
        try {
            return actionType.accept(new BulkItemExecutor<>(this, actionRequest));
        } catch (Exception e) {
            return getActionResponseFromFailed(actionRequest, e);
        }
    }

    /**
     * Turns an exception into a FAILED action response whose HTTP status and error body come from
     * the resolved RApiError.
     */
    private RBulkActionResponse<TRest> getActionResponseFromFailed(RBulkActionRequest<TRest> actionRequest, Exception error) {
        ResponseService responseService = deps.getResponseService();
        Class<? extends Exception> errorType = getExactErrorType(error);
        // Uses the registered exception mapper's response body when the mapper exists and its
        // entity is an RApiError; if any step yields nothing, the error is built straight from the
        // throwable.
        RApiError apiError = Optional.ofNullable(responseService.<Exception>getExceptionMapper(CastUtils.cast(errorType)))
                .map(exceptionMapper -> exceptionMapper.toResponse(CastUtils.cast(error)))
                .map(response -> response.getEntity())
                .filter(RApiError.class::isInstance)
                .map(RApiError.class::cast)
                .orElseGet(() -> RApiError.fromThrowable(error));
        return RBulkActionResponse.<TRest>fromRequest(actionRequest)
                .status(RBulkActionStatus.FAILED)
                .httpStatusCode(apiError.getHttpStatus())
                .error(apiError)
                .build();
    }

    private Class<? extends Exception> getExactErrorType(Exception error) {
        // any RestAdminException subtype is looked up with the RestAdminException mapper
        Class<? extends Exception> errorType;
        if (RestAdminException.class.isInstance(error)) {
            errorType = RestAdminException.class;
        } else {
            errorType = error.getClass();
        }
        return errorType;
    }

    /**
     * The instanceof check runs on each call, so a contextual backend always gets the context and
     * a plain backend never does.
     */
    private Function<TDomain, IdObject<TKey>> getEntityCreator(VccContext context, CCExtendedAdminSession adminSession) {
        return domainItem -> {
            IdObject<TKey> result;
            if (ContextualVccEntityCrud.class.isInstance(vccCrud)) {
                result = contextualize(vccCrud).create(domainItem, adminSession, context);
            } else {
                result = vccCrud.create(domainItem, adminSession);
            }
            return result;
        };
    }

    @VisibleForTesting
    SerializableBiFunction<TKey, CCExtendedAdminSession, TDomain> getEntityReader(VccContext context) {
        VccEntityCrud<TDomain, TKey> serializableVccCrud = vccCrud;
        return (Serializable & SerializableBiFunction<TKey, CCExtendedAdminSession, TDomain>) (vccId, adminSession) -> {
            TDomain result;
            if (ContextualVccEntityCrud.class.isInstance(serializableVccCrud)) {
                result = contextualize(serializableVccCrud).read(vccId, adminSession, context);
            } else {
                result = serializableVccCrud.read(vccId, adminSession);
            }
            return result;
        };
    }

    @VisibleForTesting
    SerializableFunction<CCExtendedAdminSession, Stream<TDomain>> getStreamReader(VccContext context) {
        VccEntityCrud<TDomain, TKey> serializableVccCrud = vccCrud;
        return (Serializable & SerializableFunction<CCExtendedAdminSession, Stream<TDomain>>) adminSession -> {
            Stream<TDomain> result;
            if (ContextualVccEntityCrud.class.isInstance(serializableVccCrud)) {
                result = contextualize(serializableVccCrud)
                        .readAllLazy(adminSession, context);
            } else {
                result = serializableVccCrud.readAllLazy(adminSession);
            }
            return result;
        };
    }

    /**
     * The backend receives both the unmodified original and the merged candidate, so it can
     * compare them when updating.
     */
    private BiConsumer<TDomain, TDomain> getEntityUpdater(VccContext context, CCExtendedAdminSession adminSession) {
        return (original, candidate) -> {
            if (ContextualVccEntityCrud.class.isInstance(vccCrud)) {
                contextualize(vccCrud).update(original, candidate, adminSession, context);
            } else {
                vccCrud.update(original, candidate, adminSession);
            }
        };
    }

    /**
     * Returns the item that the backend reports as deleted; delete only logs it.
     */
    private Function<TKey, TDomain> getEntityDeleter(VccContext context, CCExtendedAdminSession adminSession) {
        return (TKey vccId) -> {
            TDomain deletedItem;
            if (ContextualVccEntityCrud.class.isInstance(vccCrud)) {
                deletedItem = contextualize(vccCrud).delete(vccId, adminSession, context);
            } else {
                deletedItem = vccCrud.delete(vccId, adminSession);
            }
            return deletedItem;
        };
    }

    /**
     * Both branches report each key's outcome through resultReporter; only the contextual branch
     * gets the per-key context factory.
     */
    private Consumer<List<TKey>> getMultiDeleter(
            Function<TKey, VccContext> contextFactory,
            CCExtendedAdminSession adminSession,
            MultiDeleteResultReporter<TKey> resultReporter) {

        return idsToDelete -> {
            if (ContextualVccEntityCrud.class.isInstance(vccCrud)) {
                contextualize(vccCrud).deleteMany(idsToDelete, adminSession, contextFactory, resultReporter);
            } else {
                vccCrud.deleteMany(idsToDelete, adminSession, resultReporter);
            }
        };
    }

    /**
     * Unchecked cast; every caller runs it only after the ContextualVccEntityCrud instance check
     * has passed.
     */
    private static <TDomain extends IdObject<TKey>, TKey>
    ContextualVccEntityCrud<TDomain, TKey> contextualize(VccEntityCrud<TDomain, TKey> crud) {

        return CastUtils.cast(crud);
    }

    private static RMultiDeleteResult toOkResult(String id) {
        return RMultiDeleteResult.success(id);
    }

    /**
     * Only RestAdminException and DomainValidationResult errors are mapped through their
     * registered exception mappers; any other error, or a missing mapper, yields a generic server
     * error.
     */
    private RMultiDeleteResult toFailedResult(String id, Exception error) {
        RApiError apiError = null;
        if (error instanceof RestAdminException) {
            ExceptionMapper<RestAdminException> exceptionMapper =
                    deps.getResponseService().getExceptionMapper(RestAdminException.class);
            if (exceptionMapper != null) {
                RestAdminException restAdminException = CastUtils.cast(error);
                Response response = exceptionMapper.toResponse(restAdminException);
                // The mapper's response entity is used as the RApiError without a type check.
                apiError = CastUtils.cast(response.getEntity());
            }
        } else if (error instanceof DomainValidationResult) {
            ExceptionMapper<DomainValidationResult> exceptionMapper =
                    deps.getResponseService().getExceptionMapper(DomainValidationResult.class);
            if (exceptionMapper != null) {
                DomainValidationResult domainValidationResult = CastUtils.cast(error);
                Response response = exceptionMapper.toResponse(domainValidationResult);
                apiError = CastUtils.cast(response.getEntity());
            }
        }
        // Ensures each failure entry carries an error body even when no mapper produced one.
        if (apiError == null) {
            apiError = RApiError.serverError();
        }

        return RMultiDeleteResult.failure(id, apiError);
    }

    /**
     * Shared by update and patch: reads the current item, optionally checks the client version,
     * merges into a copy, updates, then re-reads for the response.
     */
    private Response doUpdate(String id, TRest restItem, MergerFunc<TRest, TDomain, TKey> mergerFunc,
                              CCExtendedAdminSession adminSession) {

        Logger log = deps.getLog();
        log.debug("Read existing item \"{}\"", entityType);

        TKey vccKey = keyMapper.toVccKey(id, entityType);

        // The context carries both the request body and the id, so mergers and the contextual
        // update see both.
        RestfulVccContext vccContext = deps.getVccContextFactory().createForRequestWithId(entityType, restItem, id);
        SerializableBiFunction<TKey, CCExtendedAdminSession, TDomain> entityReader = getEntityReader(vccContext);

        EtagService etagService = deps.getEtagService();

        // Read directly through the reader with the given session, not through RemoteQueryFunc;
        // this is the item passed as the original to the updater.
        TDomain existingItem = readDomainItem(vccKey, entityReader, adminSession);

        // The version the client sent in the body; the etag service decides whether it must be
        // checked at all.
        String requestedVersion = restItem.getVersion();

        if (etagService.needToCheckVersion(requestedVersion)) {
            UriService uriService = deps.getUriService();
            // The current version comes from mapping the stored item and stamping it, the same
            // path read responses use, so the compared values are produced the same way.
            String currentVersion = readVersion(id, entityReader, adminSession, uriService, etagService, vccContext);

            // Merge and update run only if this check returns normally.
            etagService.checkVersion(requestedVersion, currentVersion, vccContext);
        }

        log.debug("Merge \"{}\": existingItem={}", entityType, existingItem);

        // merge into a copy so the original item is still passed to the updater
        TDomain clonedExistingDomainItem = vccCrud.makeCopyOf(existingItem);

        MergerDeps mergerDeps = MergerDeps.builder()
                .adminSession(adminSession)
                .vccContext(vccContext)
                .build();
        // The merger returns the candidate item; it starts from the copy, leaving existingItem as
        // read.
        TDomain mergedDomainItem = mergerFunc.merge(mergerDeps)
                .mergeWithDomain(restItem, clonedExistingDomainItem);

        log.debug("Update merged \"{}\": mergedDomainItem={}", entityType, mergedDomainItem);

        BiConsumer<TDomain, TDomain> entityUpdater = getEntityUpdater(vccContext, adminSession);
        // Original first, merged candidate second, matching the updater's (original, candidate)
        // order.
        entityUpdater.accept(existingItem, mergedDomainItem);

        // The response is a fresh read, so it reflects what the backend stored and carries the new
        // version.
        return readOne(id);
    }

    /**
     * Applies the reader to a key and session; used both for the direct read in doUpdate and
     * inside the version query.
     */
    private static <TDomain extends IdObject<TKey>, TKey> TDomain readDomainItem(
            TKey vccKey,
            SerializableBiFunction<TKey, CCExtendedAdminSession, TDomain> entityReader,
            CCExtendedAdminSession adminSession) {

        return entityReader.apply(vccKey, adminSession);
    }

    /**
     * Reads and maps one item through RemoteQueryFunc.querySingle like readRestItem, but returns
     * only the version string after setVersion has stamped the mapped item.
     */
    private String readVersion(
            String id,
            SerializableBiFunction<TKey, CCExtendedAdminSession, TDomain> entityReader,
            CCExtendedAdminSession remoteAdminSession,
            UriService uriService,
            EtagService etagService,
            RestfulVccContext vccContext) {

        // The REST id is converted here again even though doUpdate already has the key, because
        // this method receives only the REST id.
        TKey vccKey = keyMapper.toVccKey(id, entityType);
        MapperFunc<TGet, TDomain, TKey> serializableMapperFunc = restItemMapperFactory;
        return RemoteQueryFunc.querySingle(
                // domain item reader
                localSession -> readDomainItem(vccKey, entityReader, localSession),
                // mapper to REST stage:
                (Serializable & SerializableFunction<CCExtendedAdminSession, SerializableFunction<TDomain, String>>) adminSession -> {
                    MapperDeps mapperDeps = MapperDeps.builder()
                            .adminSession(adminSession)
                            .uriService(uriService)
                            .vccContext(vccContext)
                            .build();
                    ModelMapper<TGet, TDomain> toRestMapper = serializableMapperFunc.toRest(mapperDeps);
                    return (Serializable & SerializableFunction<TDomain, String>)
                            domainItem -> {
                        REntity restItem = toRestMapper.mapToRest(domainItem);
                        REntity versionedRestItem = etagService.setVersion(restItem);
                        return versionedRestItem.getVersion();
                    };
                },
                remoteAdminSession,
                vccContext);
    }

    /**
     * Injected bundle of request-scoped services; the session, URI service and query options are
     * behind providers and resolved on each getter call.
     */
    @Getter
    public static class AutoWiredEntityCrudDeps {
        private final RestAdminLoggerFactory restAdminLoggerFactory;
        private final Provider<CCExtendedAdminSession> adminSessionProvider;
        private final Provider<RQueryParams> requestOptionsProvider;
        private final Provider<UriService> uriServiceProvider;
        private final ResponseService responseService;
        private final ValidationService validationService;
        private final RestfulVccContextFactory vccContextFactory;
        private final EtagService etagService;

        @Inject
        @Builder
        public AutoWiredEntityCrudDeps(
                @NonNull RestAdminLoggerFactory restAdminLoggerFactory,
                @NonNull Provider<CCExtendedAdminSession> adminSessionProvider,
                @NonNull Provider<RQueryParams> requestOptionsProvider,
                @NonNull Provider<UriService> uriServiceProvider,
                @NonNull ResponseService responseService,
                @NonNull ValidationService validationService,
                @NonNull RestfulVccContextFactory vccContextFactory,
                @NonNull EtagService etagService) {
            this.restAdminLoggerFactory = restAdminLoggerFactory;
            this.adminSessionProvider = adminSessionProvider;
            this.requestOptionsProvider = requestOptionsProvider;
            this.uriServiceProvider = uriServiceProvider;
            this.responseService = responseService;
            this.validationService = validationService;
            this.vccContextFactory = vccContextFactory;
            this.etagService = etagService;
        }

        /**
         * The logger is looked up for the runtime class of this deps object, so all crud log lines
         * are written under that class.
         */
        public Logger getLog() {
            return restAdminLoggerFactory.getLoggerForClass(getClass());
        }

        /**
         * Each call asks the provider again; create, update, patch and delete fetch it once and
         * pass that single session along.
         */
        public CCExtendedAdminSession getAdminSession() {
            return adminSessionProvider.get();
        }

        public UriService getUriService() {
            return uriServiceProvider.get();
        }
    }

    /**
     * Immutable inputs for mergers and default item factories; Lombok rejects a null session or
     * context when it is built.
     */
    @Value
    @Builder
    public static final class MergerDeps {

        @NonNull
        CCExtendedAdminSession adminSession;
        @NonNull
        RestfulVccContext vccContext;
    }

    /**
     * Immutable inputs for domain-to-REST mappers, built inside the mapping stage from the session
     * it receives.
     */
    @Value
    @Builder
    public static final class MapperDeps {

        @NonNull
        CCExtendedAdminSession adminSession;
        @NonNull
        UriService uriService;
        @NonNull
        RestfulVccContext vccContext;
    }

    /**
     * First builder step; the ObjectType overload passes the type's name.
     */
    public interface EntityTypeStep<TRest extends REntity, TGet extends REntity, TGetAll extends REntity, TDomain extends IdObject<TKey>, TKey> {

        VccCrudStep<TRest, TGet, TGetAll, TDomain, TKey> withEntityType(@NonNull String entityType);

        default VccCrudStep<TRest, TGet, TGetAll, TDomain, TKey> withEntityType(@NonNull ObjectType entityType) {
            return withEntityType(entityType.getName());
        }
    }

    /**
     * The single-argument overload installs a decorator factory that returns the null-object
     * decorator for every session.
     */
    public interface VccCrudStep<TRest extends REntity, TGet extends REntity, TGetAll extends REntity, TDomain extends IdObject<TKey>, TKey> {

        default DefaultDomainItemFactoryStep<TRest, TGet, TGetAll, TDomain, TKey>
        withVccCrud(@NonNull VccEntityCrud<TDomain, TKey> vccCrud) {

            return withVccCrud(vccCrud, adminSession -> EntityCrudDecorator.nullObject());
        }

        DefaultDomainItemFactoryStep<TRest, TGet, TGetAll, TDomain, TKey>
        withVccCrud(
                @NonNull VccEntityCrud<TDomain, TKey> vccCrud,
                @NonNull Function<CCExtendedAdminSession, ? extends EntityCrudDecorator<TKey>> entityDecoratorFactory);
    }

    /**
     * Extends MergerFuncStep, so a caller may skip the default item factory and go straight to a
     * merger, leaving create on the builder's not-supported default.
     */
    public interface DefaultDomainItemFactoryStep<TRest extends REntity, TGet extends REntity, TGetAll extends REntity, TDomain extends IdObject<TKey>, TKey>
            extends MergerFuncStep<TRest, TGet, TGetAll, TDomain, TKey> {

        CreateMergerFuncStep<TRest, TGet, TGetAll, TDomain, TKey>
        withTransactDefaultDomainItemFactory(@NonNull TxDefaultDomainItemFactory<TRest, TDomain> itemFactory);

        default CreateMergerFuncStep<TRest, TGet, TGetAll, TDomain, TKey>
        withDefaultDomainItemFactory(@NonNull DefaultDomainItemFactory<TRest, TDomain> factory) {

            // Plain factories are wrapped with TxResultWithRollbackAction.of, so doCreate can
            // always close and commit a TxResult.
            return withTransactDefaultDomainItemFactory((restItem, deps) ->
                    TxResultWithRollbackAction.of(factory.prepareDefaultItem(restItem, deps)));
        }

        default CreateMergerFuncStep<TRest, TGet, TGetAll, TDomain, TKey>
        withDefaultDomainItemFactory(@NonNull BiFunction<TRest, CCExtendedAdminSession, TDomain> factory) {

            // Adapter for factories that need only the REST item and the admin session from the
            // merger deps.
            return withTransactDefaultDomainItemFactory((restItem, deps) ->
                    TxResultWithRollbackAction.of(factory.apply(restItem, deps.getAdminSession())));
        }

        default CreateMergerFuncStep<TRest, TGet, TGetAll, TDomain, TKey>
        withDefaultDomainItemFactory(@NonNull Function<TRest, TDomain> factory) {

            return withTransactDefaultDomainItemFactory((restItem, deps) ->
                    TxResultWithRollbackAction.of(factory.apply(restItem)));
        }

        /**
         * Adapter for factories that ignore both the REST item and the deps.
         */
        default CreateMergerFuncStep<TRest, TGet, TGetAll, TDomain, TKey>
        withDefaultDomainItemFactory(@NonNull Supplier<TDomain> factory) {

            return withTransactDefaultDomainItemFactory((restItem, deps) ->
                    TxResultWithRollbackAction.of(factory.get()));
        }

        /**
         * Sets both the default item factory and the create merger to not-supported and moves on
         * to the read mappers.
         */
        @Deprecated
        RestItemMapperFactoryStep<TRest, TGet, TGetAll, TDomain, TKey> noCreateSupport();
    }

    /**
     * withMerger sets one merger function for create, update and patch.
     */
    public interface MergerFuncStep<TRest extends REntity, TGet extends REntity, TGetAll extends REntity, TDomain extends IdObject<TKey>, TKey> {

        RestItemMapperFactoryStep<TRest, TGet, TGetAll, TDomain, TKey>
        withMerger(@NonNull MergerFunc<TRest, TDomain, TKey> mergerFunc);

        default RestItemMapperFactoryStep<TRest, TGet, TGetAll, TDomain, TKey>
        withMerger(@NonNull ModelMerger<TRest, TDomain> mapper) {
            return withMerger(deps -> mapper);
        }

        /**
         * Installs a merger that calls RestCrud.notSupported for all three operations.
         */
        default RestItemMapperFactoryStep<TRest, TGet, TGetAll, TDomain, TKey> noMergeSupport() {
            return withMerger(deps ->
                    RestCrud.notSupported("Merge is NOT supported"));
        }
    }

    /**
     * Per-operation path that sets the create merger here and the update and patch mergers after
     * the read mappers.
     */
    public interface CreateMergerFuncStep<TRest extends REntity, TGet extends REntity, TGetAll extends REntity, TDomain extends IdObject<TKey>, TKey>
            extends MergerFuncStep<TRest, TGet, TGetAll, TDomain, TKey> {

        @Deprecated
        RestItemMapperFactoryStep<TRest, TGet, TGetAll, TDomain, TKey>
        withCreateMerger(@NonNull BiFunction<CCExtendedAdminSession, VccContext, ModelMerger<TRest, TDomain>> mergerFactory);

        @Deprecated
        default RestItemMapperFactoryStep<TRest, TGet, TGetAll, TDomain, TKey>
        withCreateMerger(@NonNull Function<CCExtendedAdminSession, ModelMerger<TRest, TDomain>> mergerFactory) {

            // Adapts a session-only factory to the two-argument form by ignoring the context.
            return withCreateMerger((CCExtendedAdminSession adminSession, VccContext context) -> mergerFactory.apply(adminSession));
        }

        @Deprecated
        default RestItemMapperFactoryStep<TRest, TGet, TGetAll, TDomain, TKey>
        withCreateMerger(@NonNull ModelMerger<TRest, TDomain> mapper) {

            return withCreateMerger(adminSession -> mapper);
        }
    }

    /**
     * Every overload adapts its argument to a MapperFunc, passing along only the dependencies it
     * needs.
     */
    public interface RestItemMapperFactoryStep<TRest extends REntity, TGet extends REntity, TGetAll extends REntity, TDomain extends IdObject<TKey>, TKey> {

        RestCollectionMapperFactoryStep<TRest, TGet, TGetAll, TDomain, TKey>
        withReadItemMapper(@NonNull MapperFunc<TGet, TDomain, TKey> mapperFactory);

        default RestCollectionMapperFactoryStep<TRest, TGet, TGetAll, TDomain, TKey>
        withReadItemMapper(@NonNull SerializableBiFunction<CCExtendedAdminSession, UriService, ModelMapper<TGet, TDomain>> mapperFactory) {
            // The cast picks the MapperFunc overload, since a one-argument lambda would also fit
            // the AdminMapperDependency and UriServiceMapperDependency overloads.
            return withReadItemMapper((MapperFunc<TGet, TDomain, TKey>) deps -> mapperFactory.apply(deps.getAdminSession(), deps.getUriService()));
        }

        default RestCollectionMapperFactoryStep<TRest, TGet, TGetAll, TDomain, TKey>
        withReadItemMapper(@NonNull AdminMapperDependency<TGet, TDomain, TKey> mapperFactory) {
            // The intersection cast makes the adapted lambda serializable and selects the
            // two-argument overload.
            return withReadItemMapper(((Serializable & SerializableBiFunction<CCExtendedAdminSession, UriService, ModelMapper<TGet, TDomain>>)
                    (adminSession, uriService) -> mapperFactory.apply(adminSession)));
        }

        default RestCollectionMapperFactoryStep<TRest, TGet, TGetAll, TDomain, TKey>
        withReadItemMapper(@NonNull UriServiceMapperDependency<TGet, TDomain, TKey> mapperFactory) {
            return withReadItemMapper(((Serializable & SerializableBiFunction<CCExtendedAdminSession, UriService, ModelMapper<TGet, TDomain>>)
                    (adminSession, uriService) -> mapperFactory.apply(uriService)));
        }

        default RestCollectionMapperFactoryStep<TRest, TGet, TGetAll, TDomain, TKey>
        withReadItemMapper(@NonNull ModelMapper<TGet, TDomain> mapper) {
            return withReadItemMapper(((Serializable & SerializableBiFunction<CCExtendedAdminSession, UriService, ModelMapper<TGet, TDomain>>)
                    (adminSession, uriService) -> mapper));
        }
    }

    /**
     * Same overload set as the item mapper step, for the mapper used on list reads.
     */
    public interface RestCollectionMapperFactoryStep<TRest extends REntity, TGet extends REntity, TGetAll extends REntity, TDomain extends IdObject<TKey>, TKey> {

        UpdateMergerFuncStep<TRest, TGet, TGetAll, TDomain, TKey>
        withReadCollectionItemMapper(@NonNull MapperFunc<TGetAll, TDomain, TKey> mapperFactory);

        default UpdateMergerFuncStep<TRest, TGet, TGetAll, TDomain, TKey>
        withReadCollectionItemMapper(@NonNull SerializableBiFunction<CCExtendedAdminSession, UriService, ModelMapper<TGetAll, TDomain>> mapperFactory) {
            // The cast picks the MapperFunc overload among the overloads that take a one-argument
            // lambda.
            return withReadCollectionItemMapper((MapperFunc<TGetAll, TDomain, TKey>) deps -> mapperFactory.apply(deps.getAdminSession(), deps.getUriService()));
        }

        default UpdateMergerFuncStep<TRest, TGet, TGetAll, TDomain, TKey>
        withReadCollectionItemMapper(@NonNull AdminMapperDependency<TGetAll, TDomain, TKey> mapperFactory) {
            return withReadCollectionItemMapper(((Serializable & SerializableBiFunction<CCExtendedAdminSession, UriService, ModelMapper<TGetAll, TDomain>>)
                    (adminSession, uriService) -> mapperFactory.apply(adminSession)));
        }

        default UpdateMergerFuncStep<TRest, TGet, TGetAll, TDomain, TKey>
        withReadCollectionItemMapper(@NonNull UriServiceMapperDependency<TGetAll, TDomain, TKey> mapperFactory) {
            return withReadCollectionItemMapper(((Serializable & SerializableBiFunction<CCExtendedAdminSession, UriService, ModelMapper<TGetAll, TDomain>>)
                    (adminSession, uriService) -> mapperFactory.apply(uriService)));
        }

        default UpdateMergerFuncStep<TRest, TGet, TGetAll, TDomain, TKey>
        withReadCollectionItemMapper(@NonNull ModelMapper<TGetAll, TDomain> mapper) {
            return withReadCollectionItemMapper(((Serializable & SerializableBiFunction<CCExtendedAdminSession, UriService, ModelMapper<TGetAll, TDomain>>)
                    (adminSession, uriService) -> mapper));
        }
    }

    /**
     * Extends KeyMapperStep, so update and patch mergers may be skipped and the chain continued
     * with the key mapper.
     */
    @Deprecated
    public interface UpdateMergerFuncStep<TRest extends REntity, TGet extends REntity, TGetAll extends REntity, TDomain extends IdObject<TKey>, TKey>
            extends KeyMapperStep<TRest, TGet, TGetAll, TDomain, TKey> {

        @Deprecated
        PatchMergerFuncStep<TRest, TGet, TGetAll, TDomain, TKey> withUpdateMerger(@NonNull BiFunction<CCExtendedAdminSession, VccContext, ModelMerger<TRest, TDomain>> mergerFactory);

        @Deprecated
        default PatchMergerFuncStep<TRest, TGet, TGetAll, TDomain, TKey>
        withUpdateMerger(@NonNull Function<CCExtendedAdminSession, ModelMerger<TRest, TDomain>> mergerFactory) {
            return withUpdateMerger((CCExtendedAdminSession adminSession, VccContext context) -> mergerFactory.apply(adminSession));
        }

        @Deprecated
        default PatchMergerFuncStep<TRest, TGet, TGetAll, TDomain, TKey>
        withUpdateMerger(@NonNull ModelMerger<TRest, TDomain> merger) {
            // Adapts a fixed merger to the session-only form, which is in turn adapted to the
            // two-argument form.
            return withUpdateMerger(adminSession -> merger);
        }

        @Deprecated
        default PatchMergerFuncStep<TRest, TGet, TGetAll, TDomain, TKey> noUpdateSupport() {
            return withUpdateMerger(adminSession ->
                    RestCrud.notSupported("UPDATE merge is NOT supported"));
        }
    }

    /**
     * Has no skip route: after an update merger a patch merger or noPatchSupport must follow.
     */
    @Deprecated
    public interface PatchMergerFuncStep<TRest extends REntity, TGet extends REntity, TGetAll extends REntity, TDomain extends IdObject<TKey>, TKey> {

        @Deprecated
        EntityListingWrapperStep<TRest, TGet, TGetAll, TDomain, TKey>
        withPatchMerger(@NonNull BiFunction<CCExtendedAdminSession, VccContext, ModelMerger<TRest, TDomain>> mergerFactory);

        @Deprecated
        default EntityListingWrapperStep<TRest, TGet, TGetAll, TDomain, TKey>
        withPatchMerger(@NonNull Function<CCExtendedAdminSession, ModelMerger<TRest, TDomain>> mergerFactory) {
            return withPatchMerger((CCExtendedAdminSession adminSession, VccContext vccContext) -> mergerFactory.apply(adminSession));
        }

        @Deprecated
        default EntityListingWrapperStep<TRest, TGet, TGetAll, TDomain, TKey> withPatchMerger(@NonNull ModelMerger<TRest, TDomain> merger) {
            return withPatchMerger(adminSession -> merger);
        }

        @Deprecated
        default EntityListingWrapperStep<TRest, TGet, TGetAll, TDomain, TKey> noPatchSupport() {
            return withPatchMerger(adminSession ->
                    RestCrud.notSupported("PATCH merge is NOT supported"));
        }
    }

    /**
     * Also a KeyMapperStep, so the listing wrapper is optional and defaults to
     * EntityListingOf::of.
     */
    @Deprecated
    public interface EntityListingWrapperStep<TRest extends REntity, TGet extends REntity, TGetAll extends REntity, TDomain extends IdObject<TKey>, TKey>
            extends KeyMapperStep<TRest, TGet, TGetAll, TDomain, TKey> {

        KeyMapperStep<TRest, TGet, TGetAll, TDomain, TKey>
        withEntityListingWrapper(@NonNull Function<Collection<TGetAll>, EntityListing<TGetAll>> entityListingWrapper);
    }

    /**
     * The key mapper step leads only to the auto-wired deps step, which leads only to build.
     */
    public interface KeyMapperStep<TRest extends REntity, TGet extends REntity, TGetAll extends REntity, TDomain extends IdObject<TKey>, TKey> {

        AutoWiredDepsStep<TRest, TGet, TGetAll, TDomain, TKey>
        withKeyMapper(@NonNull KeyMapper<TKey> keyMapper);
    }

    public interface AutoWiredDepsStep<TRest extends REntity, TGet extends REntity, TGetAll extends REntity, TDomain extends IdObject<TKey>, TKey> {

        BuildStep<TRest, TGet, TGetAll, TDomain, TKey> withAutoWiredDeps(@NonNull AutoWiredEntityCrudDeps deps);
    }

    public interface BuildStep<TRest extends REntity, TGet extends REntity, TGetAll extends REntity, TDomain extends IdObject<TKey>, TKey> {

        RestToVccEntityCrud<TRest, TGet, TGetAll, TDomain, TKey> build();
    }

    /**
     * Serializable so it can be captured by the serializable mapping stages passed to
     * RemoteQueryFunc.
     */
    public interface MapperFunc<R, D extends IdObject<K>, K> extends Serializable {

        ModelMapper<R, D> toRest(MapperDeps deps);
    }

    /**
     * Builds a merger from the session and context of the current write.
     */
    public interface MergerFunc<R, D extends IdObject<K>, K> extends Serializable {

        ModelMerger<R, D> merge(MergerDeps deps);
    }

    /**
     * Returns the default item wrapped in a TxResult that doCreate commits after a successful
     * create and always closes.
     */
    public interface TxDefaultDomainItemFactory<TRest extends REntity, TDomain> {

        TxResult<TDomain> prepareDefaultItem(TRest restItem, MergerDeps deps);
    }

    /**
     * Non-transactional form; the builder wraps it with TxResultWithRollbackAction.of.
     */
    public interface DefaultDomainItemFactory<TRest extends REntity, TDomain> {

        TDomain prepareDefaultItem(TRest restItem, MergerDeps deps);
    }

    public static class StepBuilder<TRest extends REntity, TGet extends REntity, TGetAll extends REntity, TDomain extends IdObject<TKey>, TKey>
            implements EntityTypeStep<TRest, TGet, TGetAll, TDomain, TKey>,
            VccCrudStep<TRest, TGet, TGetAll, TDomain, TKey>,
            DefaultDomainItemFactoryStep<TRest, TGet, TGetAll, TDomain, TKey>,
            RestItemMapperFactoryStep<TRest, TGet, TGetAll, TDomain, TKey>,
            RestCollectionMapperFactoryStep<TRest, TGet, TGetAll, TDomain, TKey>,
            AutoWiredDepsStep<TRest, TGet, TGetAll, TDomain, TKey>,
            KeyMapperStep<TRest, TGet, TGetAll, TDomain, TKey>,
            CreateMergerFuncStep<TRest, TGet, TGetAll, TDomain, TKey>,
            UpdateMergerFuncStep<TRest, TGet, TGetAll, TDomain, TKey>,
            PatchMergerFuncStep<TRest, TGet, TGetAll, TDomain, TKey>,
            EntityListingWrapperStep<TRest, TGet, TGetAll, TDomain, TKey>,
            BuildStep<TRest, TGet, TGetAll, TDomain, TKey> {

        private String entityType;
        private VccEntityCrud<TDomain, TKey> vccCrud;
        private MapperFunc<TGet, TDomain, TKey> itemMapperFactory;
        private MapperFunc<TGetAll, TDomain, TKey> collectionMapperFactory;
        /**
         * Create stays unsupported unless a default item factory step is called.
         */
        private TxDefaultDomainItemFactory<TRest, TDomain> defaultDomainItemFactory =
                (restItem, deps) -> RestCrud.notSupported("CREATE is NOT supported");
        private MergerFunc<TRest, TDomain, TKey> createMergerFactory;
        private MergerFunc<TRest, TDomain, TKey> updateMergerFactory;
        private MergerFunc<TRest, TDomain, TKey> patchMergerFactory;
        private AutoWiredEntityCrudDeps autoWiredDeps;
        private KeyMapper<TKey> keyMapper;
        /**
         * Used when the chain never calls withEntityListingWrapper.
         */
        private Function<Collection<TGetAll>, EntityListing<TGetAll>> entityListingWrapper = EntityListingOf::of;
        private Function<CCExtendedAdminSession, ? extends EntityCrudDecorator<TKey>> entityDecoratorFactory =
                adminSession -> EntityCrudDecorator.nullObject();

        /**
         * Private so instances come only from builder() or advancedBuilder().
         */
        private StepBuilder() {
        }

        @Override
        public StepBuilder<TRest, TGet, TGetAll, TDomain, TKey> withEntityType(@NonNull String entityType) {
            this.entityType = entityType;
            return this;
        }

        @Override
        public DefaultDomainItemFactoryStep<TRest, TGet, TGetAll, TDomain, TKey> withVccCrud(
                @NonNull VccEntityCrud<TDomain, TKey> vccCrud,
                @NonNull Function<CCExtendedAdminSession, ? extends EntityCrudDecorator<TKey>> entityDecoratorFactory) {

            this.vccCrud = vccCrud;
            this.entityDecoratorFactory = entityDecoratorFactory;
            return this;
        }

        @Override
        public CreateMergerFuncStep<TRest, TGet, TGetAll, TDomain, TKey>
        withTransactDefaultDomainItemFactory(@NonNull TxDefaultDomainItemFactory<TRest, TDomain> itemFactory) {
            this.defaultDomainItemFactory = itemFactory;
            return this;
        }

        @Override
        public StepBuilder<TRest, TGet, TGetAll, TDomain, TKey> noCreateSupport() {
            // Both the default item and the create merger are set to not supported.
            withTransactDefaultDomainItemFactory((restItem, deps) -> RestCrud.notSupported("CREATE is NOT supported"));
            // Uses the deprecated session-only overload, which ends in the two-argument
            // withCreateMerger that stores the create merger field.
            withCreateMerger(adminSession -> RestCrud.notSupported("CREATE is NOT supported"));
            return this;
        }

        @Override
        public StepBuilder<TRest, TGet, TGetAll, TDomain, TKey> withAutoWiredDeps(@NonNull AutoWiredEntityCrudDeps deps) {
            this.autoWiredDeps = deps;
            return this;
        }

        @Override
        public StepBuilder<TRest, TGet, TGetAll, TDomain, TKey> withKeyMapper(@NonNull KeyMapper<TKey> keyMapper) {
            this.keyMapper = keyMapper;
            return this;
        }

        @Override
        public StepBuilder<TRest, TGet, TGetAll, TDomain, TKey>
        withCreateMerger(@NonNull BiFunction<CCExtendedAdminSession, VccContext, ModelMerger<TRest, TDomain>> mergerFactory) {

            // Adapts the two-argument factory to a MergerFunc by taking the session and context
            // from MergerDeps; update and patch below do the same.
            this.createMergerFactory = deps -> mergerFactory.apply(deps.getAdminSession(), deps.getVccContext());
            return this;
        }

        @Override
        public RestCollectionMapperFactoryStep<TRest, TGet, TGetAll, TDomain, TKey>
        withReadItemMapper(@NonNull MapperFunc<TGet, TDomain, TKey> mapperFactory) {

            this.itemMapperFactory = mapperFactory;
            return this;
        }

        @Override
        public StepBuilder<TRest, TGet, TGetAll, TDomain, TKey>
        withReadCollectionItemMapper(@NonNull MapperFunc<TGetAll, TDomain, TKey> mapperFactory) {

            this.collectionMapperFactory = mapperFactory;
            return this;
        }

        @Override
        public StepBuilder<TRest, TGet, TGetAll, TDomain, TKey>
        withUpdateMerger(@NonNull BiFunction<CCExtendedAdminSession, VccContext, ModelMerger<TRest, TDomain>> mergerFactory) {

            this.updateMergerFactory = deps -> mergerFactory.apply(deps.getAdminSession(), deps.getVccContext());
            return this;
        }

        @Override
        public EntityListingWrapperStep<TRest, TGet, TGetAll, TDomain, TKey>
        withPatchMerger(@NonNull BiFunction<CCExtendedAdminSession, VccContext, ModelMerger<TRest, TDomain>> mergerFactory) {

            this.patchMergerFactory = deps -> mergerFactory.apply(deps.getAdminSession(), deps.getVccContext());
            return this;
        }

        @Override
        public StepBuilder<TRest, TGet, TGetAll, TDomain, TKey>
        withEntityListingWrapper(@NonNull Function<Collection<TGetAll>, EntityListing<TGetAll>> entityListingWrapper) {

            this.entityListingWrapper = entityListingWrapper;
            return this;
        }

        @Override
        public RestItemMapperFactoryStep<TRest, TGet, TGetAll, TDomain, TKey>
        withMerger(@NonNull MergerFunc<TRest, TDomain, TKey> mergerFunc) {
            // The same function object serves all three operations.
            this.createMergerFactory = mergerFunc;
            this.updateMergerFactory = mergerFunc;
            this.patchMergerFactory = mergerFunc;
            return this;
        }

        @Override
        public RestToVccEntityCrud<TRest, TGet, TGetAll, TDomain, TKey> build() {
            // Arguments must follow the field declaration order of the Lombok all-args
            // constructor; the three merger fields share one type, so reordering them would
            // compile and swap the operations.
            return new RestToVccEntityCrud<>(
                    entityType,
                    vccCrud,
                    defaultDomainItemFactory,
                    itemMapperFactory,
                    collectionMapperFactory,
                    createMergerFactory,
                    updateMergerFactory,
                    patchMergerFactory,
                    entityListingWrapper,
                    keyMapper,
                    autoWiredDeps,
                    entityDecoratorFactory);
        }
    }

    /**
     * Named single-argument mapper factory that needs only the URI service; a distinct type lets
     * the overloads be told apart.
     */
    public interface UriServiceMapperDependency<TRest extends REntity, TDomain extends IdObject<TKey>, TKey>
            extends SerializableFunction<UriService, ModelMapper<TRest, TDomain>> {
    }

    /**
     * Named single-argument mapper factory that needs only the admin session.
     */
    public interface AdminMapperDependency<TRest extends REntity, TDomain extends IdObject<TKey>, TKey>
            extends SerializableFunction<CCExtendedAdminSession, ModelMapper<TRest, TDomain>> {
    }
}
