/*
 * Adapts one domain item, reached through a VccDataCrud, to REST read, update, patch and delete
 * calls that return JAX-RS responses. Reads go through RemoteQueryFunc.querySingle with a
 * serializable reader and a serializable mapper factory, which maps the domain item to a REST item
 * whose version EtagService sets. Update and patch validate the body and then, inside the
 * decorator's aroundUpdate, read the current item, compare versions when required, merge the body
 * into a copy, write it back and answer with a fresh read. A staged builder starting at
 * withEntityType collects the crud, mapper, mergers and injected dependencies in a fixed order
 * before build.
 */
package com.syratec.ws.admin.rest.resources.crud.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.helper.SerializableBiFunction;
import com.syratec.helper.SerializableFunction;
import com.syratec.junit.connect.TestTodo;
import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.common.api.model.RData;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.services.RestAdminLoggerFactory;
import com.syratec.ws.admin.rest.common.services.RestfulVccContextFactory;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.common.services.ValidationService;
import com.syratec.ws.admin.rest.common.services.crud.RemoteQueryFunc;
import com.syratec.ws.admin.rest.resources.crud.domain.version.EtagService;
import com.google.common.annotations.VisibleForTesting;

import java.io.Serializable;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.ws.rs.core.Response;

import lombok.Builder;
import lombok.Getter;
import lombok.NonNull;
import lombok.Value;

import org.slf4j.Logger;

/**
 * Crud objects that are ContextualVccDataCrud instances get the VccContext on every read, update
 * and delete, while other crud objects get only the admin session.
 */
@TestTodo
public class RestToVccDataCrud<R extends RData, D> implements RestDataCrud<R> {
  /**
   * Selects the VccContext through the context factory and labels every log message.
   */
  @NonNull
  private final String entityType;

  @NonNull
  private final VccDataCrud<D> vccCrud;

  /**
   * Builds the domain-to-REST mapper from a session and UriService; it has to be serializable
   * because the serializable lambdas given to RemoteQueryFunc capture it.
   */
  @NonNull
  private final SerializableBiFunction<CCExtendedAdminSession, UriService, ModelMapper<R, D>> restMapperFactory;

  /**
   * updateData uses this factory and patchData uses the next one; withMerger sets both to the same
   * factory.
   */
  @NonNull
  private final MergerFunc<R, D> updateMergerFactory;

  @NonNull
  private final MergerFunc<R, D> patchMergerFactory;

  @NonNull
  private final AutoWiredDataCrudDeps deps;

  /**
   * Gives, per admin session, the decorator that wraps updates and deletes; the builder default
   * returns DataCrudDecorator.nullObject().
   */
  @NonNull
  private final Function<CCExtendedAdminSession, ? extends DataCrudDecorator> dataDecoratorFactory;

  @Override
  public Response readData() {
    Logger log = deps.getLog();
    log.debug("Read existing item \"{}\"", entityType);

    R restItem = readRestItem();

    log.debug("Read OK \"{}\": restItem={}", entityType, restItem);
    // Answers 200 OK with the versioned REST item as entity.
    return Response.ok(restItem).build();
  }

  private R readRestItem() {
    EtagService etagService = deps.getEtagService();
    UriService uriService = deps.getUriService();
    VccContext vccContext = deps.getVccContextFactory().createForType(entityType);

    SerializableFunction<CCExtendedAdminSession, D> dataReader = getDataReader(vccContext);
    // Fields are copied into locals so the serializable lambdas below capture these values and not
    // the enclosing instance.
    SerializableBiFunction<CCExtendedAdminSession, UriService, ModelMapper<R, D>> serializableMapperFunc = restMapperFactory;

    CCExtendedAdminSession remoteAdminSession = deps.getAdminSession();

    // The first lambda loads the domain item for the session it is given; the second builds a
    // mapper for that same session and returns a function that maps the item to REST and has
    // EtagService set its version.
    return RemoteQueryFunc.querySingle(
        localSession -> dataReader.apply(localSession),
        (SerializableFunction<CCExtendedAdminSession, SerializableFunction<D, R>> & Serializable) localSession -> {
          ModelMapper<R, D> toRestMapper = serializableMapperFunc.apply(localSession, uriService);
          return (SerializableFunction<D, R> & Serializable) domainItem -> {
            R restItem = toRestMapper.mapToRest(domainItem);
            return etagService.setVersion(restItem);
          };
        },
        remoteAdminSession,
        vccContext
    );
  }

  @VisibleForTesting
  SerializableFunction<CCExtendedAdminSession, D> getDataReader(VccContext context) {
    VccDataCrud<D> serializableVccCrud = vccCrud;
    // The context is captured here, so the contextual crud sees the same context that was passed
    // to the query.
    return (SerializableFunction<CCExtendedAdminSession, D> & Serializable) localSession -> {
      D result;
      if (ContextualVccDataCrud.class.isInstance(serializableVccCrud))
        result = contextualize(serializableVccCrud).readData(localSession, context);
      else
        result = serializableVccCrud.readData(localSession);
      return result;
    };
  }

  /**
   * Unchecked narrowing through CastUtils; each caller checks isInstance first, so the cast
   * matches the runtime type.
   */
  private static <T> ContextualVccDataCrud<T> contextualize(VccDataCrud<T> crud) {
    return (ContextualVccDataCrud<T>) CastUtils.cast(crud);
  }

  @Override
  public Response updateData(R restItem) {
    // Validation runs before the session and decorator are fetched, so an invalid body never
    // reaches aroundUpdate.
    deps.getValidationService().validateForUpdate(restItem);

    // One session is fetched and reused for the decorator and every step of doUpdate, because each
    // getAdminSession call asks the provider again.
    CCExtendedAdminSession adminSession = deps.getAdminSession();
    DataCrudDecorator dataCrudDecorator = dataDecoratorFactory.apply(adminSession);
    return dataCrudDecorator
        .aroundUpdate(() -> {
          return doUpdate(restItem, updateMergerFactory, adminSession);
        });
  }

  @Override
  public Response deleteData() {
    CCExtendedAdminSession adminSession = deps.getAdminSession();

    Logger log = deps.getLog();
    log.debug("Delete item \"{}\"", entityType);
    DataCrudDecorator dataCrudDecorator = dataDecoratorFactory.apply(adminSession);

    VccContext vccContext = deps.getVccContextFactory().createForType(entityType);
    // The deleter captures the session and context now and runs only when the decorator invokes
    // it.
    Supplier<D> dataDeleter = getDataDeleter(vccContext, adminSession);

    // The deleted item is only logged; it never appears in the response.
    D deletedItem = dataCrudDecorator.aroundDelete(() -> dataDeleter.get());

    log.debug("Delete OK \"{}\": deletedItem={}", entityType, deletedItem);

    // Answers 204 No Content.
    return Response.noContent().build();
  }

  private Supplier<D> getDataDeleter(VccContext context, CCExtendedAdminSession adminSession) {
    return () -> {
      D deletedItem;
      if (ContextualVccDataCrud.class.isInstance(vccCrud))
        deletedItem = contextualize(vccCrud).deleteData(adminSession, context);
      else
        deletedItem = vccCrud.deleteData(adminSession);
      return deletedItem;
    };
  }

  @Override
  public Response patchData(R restItem) {
    // Same flow as updateData, but with validateForPatch and the patch merger.
    deps.getValidationService().validateForPatch(restItem);

    CCExtendedAdminSession adminSession = deps.getAdminSession();
    DataCrudDecorator dataCrudDecorator = dataDecoratorFactory.apply(adminSession);
    return dataCrudDecorator
        .aroundUpdate(() -> {
          return doUpdate(restItem, patchMergerFactory, adminSession);
        });
  }

  /**
   * The context is built from the request, so both the merger and the contextual crud see request
   * data, while the final readData builds a separate context from the entity type alone.
   */
  private Response doUpdate(R restItem, MergerFunc<R, D> mergerFunc, CCExtendedAdminSession adminSession) {
    Logger log = deps.getLog();
    log.debug("Read existing item \"{}\"", entityType);

    RestfulVccContext vccContext = deps.getVccContextFactory().createForRequest(entityType, restItem);
    SerializableFunction<CCExtendedAdminSession, D> dataReader = getDataReader(vccContext);
    EtagService etagService = deps.getEtagService();

    // A not-found style error during this read yields null, so existingItem may be null when it
    // reaches makeCopyOf, the merger and the updater.
    D existingItem = readDomainItem(dataReader, adminSession);

    String requestedVersion = restItem.getVersion();
    // EtagService decides from the requested version whether a check is due; if it is, a second
    // read computes the current version, and checkVersion receives both versions with the context.
    if (etagService.needToCheckVersion(requestedVersion)) {
      String currentVersion = readVersion(dataReader, adminSession, etagService, vccContext);
      etagService.checkVersion(requestedVersion, currentVersion, vccContext);
    }

    log.debug("Merge \"{}\": existingItem={}", entityType, existingItem);
    // The merger works on a copy, so the updater still receives the unchanged original next to the
    // merged candidate.
    D clonedExistingDomainItem = vccCrud.makeCopyOf(existingItem);

    MergerDeps mergerDeps = MergerDeps.builder().adminSession(adminSession).vccContext(vccContext).build();
    // A merger is created for this call from the session and request context, then merges the REST
    // fields into the copy.
    D mergedDomainItem = mergerFunc.merge(mergerDeps).mergeWithDomain(restItem, clonedExistingDomainItem);

    log.debug("Update merged \"{}\": mergedDomainItem={}", entityType, mergedDomainItem);

    BiConsumer<D, D> dataUpdater = getDataUpdater(vccContext, adminSession);
    dataUpdater.accept(existingItem, mergedDomainItem);

    // Re-reads instead of returning the merged item, so the response shows what the store holds
    // afterwards, with its new version.
    return readData();
  }

  /**
   * Calls the reader directly with the given session, not through RemoteQueryFunc. Only a
   * RestAdminException that canIgnoreReadBeforeUpdateError accepts becomes null; every other
   * exception propagates.
   */
  private static <D> D readDomainItem(SerializableFunction<CCExtendedAdminSession, D> dataReader, CCExtendedAdminSession adminSession) {
    try {
      return dataReader.apply(adminSession);
    } catch (RestAdminException e) {
      if (canIgnoreReadBeforeUpdateError(e))
        return null;
      else
        throw e;
    }
  }

  /**
   * Repeats the mapping of readRestItem but keeps only the version string of the mapped item, so
   * the comparison uses the same version a client would have received from a read.
   */
  private String readVersion(SerializableFunction<CCExtendedAdminSession, D> dataReader, CCExtendedAdminSession remoteAdminSession, EtagService etagService, VccContext vccContext) {
    SerializableBiFunction<CCExtendedAdminSession, UriService, ModelMapper<R, D>> serializableMapperFunc = restMapperFactory;
    UriService uriService = deps.getUriService();

    return RemoteQueryFunc.querySingle(
        localSession -> dataReader.apply(localSession),
        (SerializableFunction<CCExtendedAdminSession, SerializableFunction<D, String>> & Serializable) localSession -> {
          ModelMapper<R, D> toRestMapper = serializableMapperFunc.apply(localSession, uriService);
          return (SerializableFunction<D, String> & Serializable) domainItem -> {
            R restItem = toRestMapper.mapToRest(domainItem);
            R versionedRestItem = etagService.setVersion(restItem);
            return versionedRestItem.getVersion();
          };
        },
        remoteAdminSession,
        vccContext
    );
  }

  /**
   * Treats three error shapes as not found: an ObjectNotFoundByIdException, a KnownException whose
   * API error code is SVC_OBJECT_NOT_FOUND_2, and an ErrorTemplateException whose HTTP status is
   * NOT_FOUND. For example, an ErrorTemplateException with status CONFLICT returns false, and
   * readDomainItem rethrows it.
   */
  private static boolean canIgnoreReadBeforeUpdateError(RestAdminException e) {
    if (RestAdminException.ObjectNotFoundByIdException.class.isInstance(e))
      return true;
    if (e instanceof RestAdminException.KnownException) {
      RestAdminException.KnownException exc = (RestAdminException.KnownException) CastUtils.cast(e);
      if (exc.getApiError().getErrorCode().equals(RApiErrorCode.SVC_OBJECT_NOT_FOUND_2))
        return true;
    }
    if (RestAdminException.ErrorTemplateException.class.isInstance(e))
      return ((RestAdminException.ErrorTemplateException) CastUtils.cast(e)).getErrorDetails().getHttpStatus()
          .equals(Response.Status.NOT_FOUND);
    return false;
  }

  /**
   * Passes both the original and the candidate to the crud; the contextual variant also receives
   * the request context.
   */
  private BiConsumer<D, D> getDataUpdater(VccContext context, CCExtendedAdminSession adminSession) {
    return (original, candidate) -> {
      if (ContextualVccDataCrud.class.isInstance(vccCrud))
        contextualize(vccCrud).updateData(original, candidate, adminSession, context);
      else
        vccCrud.updateData(original, candidate, adminSession);
    };
  }

  /**
   * Entry point of the staged builder; each step interface exposes only the calls allowed next.
   */
  public static <R extends RData, D> VccCrudStep<R, D> withEntityType(@NonNull String entityType) {
    return new StepBuilder<>(entityType);
  }

  public interface VccCrudStep<R extends RData, D> {
    default RestMapperStep<R, D> withVccCrud(@NonNull VccDataCrud<D> vccCrud) {
      // The one-argument form uses the null-object decorator for every session.
      return withVccCrud(vccCrud, adminSession -> DataCrudDecorator.nullObject());
    }

    RestMapperStep<R, D> withVccCrud(
        @NonNull VccDataCrud<D> vccCrud,
        @NonNull Function<CCExtendedAdminSession, ? extends DataCrudDecorator> dataCrudDecoratorFactory);
  }

  /**
   * Also extends MergerFuncStep, so a merger can be set before the mapper, and withMerger returns
   * to this same step.
   */
  public interface RestMapperStep<R extends RData, D> extends MergerFuncStep<R, D> {
    /**
     * Wraps a fixed mapper in a serializable factory that ignores both the session and UriService.
     */
    default UpdateMergerFuncStep<R, D> withItemViewMapper(@NonNull ModelMapper<R, D> modelMapper) {
      return withItemViewMapper((SerializableBiFunction<CCExtendedAdminSession, UriService, ModelMapper<R, D>> & Serializable)
          (adminSession, uriService) -> modelMapper);
    }

    /**
     * The mapper depends on the session only; UriService is ignored.
     */
    default UpdateMergerFuncStep<R, D> withItemViewMapper(@NonNull AdminMapperDependency<R, D> mapperFactory) {
      return withItemViewMapper((SerializableBiFunction<CCExtendedAdminSession, UriService, ModelMapper<R, D>> & Serializable)
          (adminSession, uriService) -> mapperFactory.apply(adminSession));
    }

    /**
     * The mapper depends on UriService only; the session is ignored.
     */
    default UpdateMergerFuncStep<R, D> withItemViewMapper(@NonNull UriServiceMapperDependency<R, D> mapperFactory) {
      return withItemViewMapper((SerializableBiFunction<CCExtendedAdminSession, UriService, ModelMapper<R, D>> & Serializable)
          (adminSession, uriService) -> mapperFactory.apply(uriService));
    }

    /**
     * The intersection casts in the defaults above make their lambdas serializable; this form
     * stores the factory unchanged.
     */
    UpdateMergerFuncStep<R, D> withItemViewMapper(@NonNull SerializableBiFunction<CCExtendedAdminSession,
        UriService, ModelMapper<R, D>> mapperFactory);
  }

  public interface MergerFuncStep<R extends RData, D> {
    RestMapperStep<R, D> withMerger(@NonNull MergerFunc<R, D> mergerFactory);

    default RestMapperStep<R, D> withMerger(@NonNull ModelMerger<R, D> merger) {
      // Returns the same merger for every MergerDeps.
      return withMerger(deps -> merger);
    }

    default RestMapperStep<R, D> noMergeSupport() {
      // Ignores its MergerDeps argument and uses whatever RestCrud.notSupported returns for the
      // message, cast to ModelMerger.
      return withMerger(adminSession -> (ModelMerger<R, D>) RestCrud.notSupported("Merge is NOT supported"));
    }
  }

  /**
   * After the mapper, the caller either goes straight to withAutoWiredDeps or sets update and then
   * patch mergers through these deprecated calls.
   */
  public interface UpdateMergerFuncStep<R extends RData, D> extends AutoWiredDepsStep<R, D> {
    @Deprecated
    PatchMergerFuncStep<R, D> withUpdateMerger(@NonNull Function<CCExtendedAdminSession, ModelMerger<R, D>> mergerFactory);

    @Deprecated
    default PatchMergerFuncStep<R, D> withUpdateMerger(@NonNull ModelMerger<R, D> merger) {
      // Returns the same merger for every session.
      return withUpdateMerger(adminSession -> merger);
    }

    @Deprecated
    default PatchMergerFuncStep<R, D> noUpdateSupport() {
      return withUpdateMerger(adminSession -> (ModelMerger<R, D>) RestCrud.notSupported("UPDATE merge is NOT supported"));
    }
  }

  public interface PatchMergerFuncStep<R extends RData, D> {
    @Deprecated
    AutoWiredDepsStep<R, D> withPatchMerger(@NonNull Function<CCExtendedAdminSession, ModelMerger<R, D>> mergerFactory);

    @Deprecated
    default AutoWiredDepsStep<R, D> withPatchMerger(@NonNull ModelMerger<R, D> merger) {
      // Returns the same merger for every session.
      return withPatchMerger(adminSession -> merger);
    }

    @Deprecated
    default AutoWiredDepsStep<R, D> noPatchSupport() {
      return withPatchMerger(adminSession -> (ModelMerger<R, D>) RestCrud.notSupported("PATCH merge is NOT supported"));
    }
  }

  public interface AutoWiredDepsStep<R extends RData, D> {
    /**
     * Last required input; the returned step offers only build.
     */
    BuildStep<R, D> withAutoWiredDeps(@NonNull AutoWiredDataCrudDeps autoWiredDeps);
  }

  public interface BuildStep<R extends RData, D> {
    RestToVccDataCrud<R, D> build();
  }

  /**
   * Lombok's null checks on these parameters make build throw a NullPointerException when a step
   * left its field unset, for example when no merger was ever given.
   */
  private RestToVccDataCrud(
      @NonNull String entityType,
      @NonNull VccDataCrud<D> vccCrud,
      @NonNull SerializableBiFunction<CCExtendedAdminSession, UriService, ModelMapper<R, D>> restMapperFactory,
      @NonNull MergerFunc<R, D> updateMergerFactory,
      @NonNull MergerFunc<R, D> patchMergerFactory,
      @NonNull AutoWiredDataCrudDeps deps,
      @NonNull Function<CCExtendedAdminSession, ? extends DataCrudDecorator> dataDecoratorFactory) {

    this.entityType = entityType;
    this.vccCrud = vccCrud;
    this.restMapperFactory = restMapperFactory;
    this.updateMergerFactory = updateMergerFactory;
    this.patchMergerFactory = patchMergerFactory;
    this.deps = deps;
    this.dataDecoratorFactory = dataDecoratorFactory;
  }

  /**
   * One mutable object implements every step and returns itself, so the step types only narrow
   * which methods the caller sees.
   */
  public static class StepBuilder<R extends RData, D> implements
      VccCrudStep<R, D>,
      RestMapperStep<R, D>,
      AutoWiredDepsStep<R, D>,
      UpdateMergerFuncStep<R, D>,
      PatchMergerFuncStep<R, D>,
      BuildStep<R, D> {

    private final String entityType;
    private VccDataCrud<D> vccCrud;
    private SerializableBiFunction<CCExtendedAdminSession, UriService, ModelMapper<R, D>> restMapperFactory;
    private AutoWiredDataCrudDeps autoWiredDeps;
    private MergerFunc<R, D> updateMergerFactory;
    private MergerFunc<R, D> patchMergerFactory;
    /**
     * Default used when the one-argument withVccCrud is called; the two-argument form replaces it.
     */
    private Function<CCExtendedAdminSession, ? extends DataCrudDecorator> dataCrudDecoratorFactory = adminSession -> DataCrudDecorator.nullObject();

    @Override
    public RestMapperStep<R, D> withVccCrud(@NonNull VccDataCrud<D> vccCrud,
                                            @NonNull Function<CCExtendedAdminSession, ? extends DataCrudDecorator> dataCrudDecoratorFactory) {
      this.vccCrud = vccCrud;
      this.dataCrudDecoratorFactory = dataCrudDecoratorFactory;
      return this;
    }

    @Override
    public UpdateMergerFuncStep<R, D> withItemViewMapper(
        SerializableBiFunction<CCExtendedAdminSession, UriService, ModelMapper<R, D>> mapperFactory) {

      this.restMapperFactory = mapperFactory;
      return this;
    }

    @Override
    public StepBuilder<R, D> withAutoWiredDeps(@NonNull AutoWiredDataCrudDeps autoWiredDeps) {
      this.autoWiredDeps = autoWiredDeps;
      return this;
    }

    @Override
    public StepBuilder<R, D> withUpdateMerger(Function<CCExtendedAdminSession, ModelMerger<R, D>> mergerFactory) {
      // Adapts a session-based factory to MergerFunc by taking the session from MergerDeps. The
      // lambda is serializable because MergerFunc extends Serializable, so serializing it also
      // needs mergerFactory to be serializable.
      this.updateMergerFactory = deps -> mergerFactory.apply(deps.getAdminSession());
      return this;
    }

    @Override
    public StepBuilder<R, D> withPatchMerger(Function<CCExtendedAdminSession, ModelMerger<R, D>> mergerFactory) {
      // Same adaptation as withUpdateMerger, applied to the patch merger.
      this.patchMergerFactory = deps -> {
        ModelMerger<R, D> merger = mergerFactory.apply(deps.getAdminSession());
        return merger;
      };
      return this;
    }

    @Override
    public RestMapperStep<R, D> withMerger(@NonNull MergerFunc<R, D> mergerFactory) {
      // Overwrites both factories, so a later withUpdateMerger or withPatchMerger replaces only
      // its own one.
      this.updateMergerFactory = mergerFactory;
      this.patchMergerFactory = mergerFactory;
      return this;
    }

    @Override
    public RestToVccDataCrud<R, D> build() {
      // Passes the fields in constructor order; update and patch factories keep their separate
      // slots even when withMerger made them equal.
      return new RestToVccDataCrud<>(entityType, vccCrud, restMapperFactory, updateMergerFactory, patchMergerFactory, autoWiredDeps, dataCrudDecoratorFactory);
    }

    public StepBuilder(String entityType) {
      this.entityType = entityType;
    }
  }

  /**
   * Distinct type that lets the overloaded withItemViewMapper tell a session-based factory from a
   * UriService-based one.
   */
  public interface AdminMapperDependency<R extends RData, D> extends SerializableFunction<CCExtendedAdminSession, ModelMapper<R, D>> {
  }

  public interface UriServiceMapperDependency<R extends RData, D> extends SerializableFunction<UriService, ModelMapper<R, D>> {
  }

  /**
   * Gives the merger for the session and request context of one update or patch.
   */
  public interface MergerFunc<R, D> extends Serializable {
    ModelMerger<R, D> merge(MergerDeps deps);
  }

  /**
   * Immutable holder built once per doUpdate call; Lombok's builder rejects a null session or
   * context.
   */
  @Value
  @Builder
  public static class MergerDeps {
    @NonNull
    private CCExtendedAdminSession adminSession;
    @NonNull
    private RestfulVccContext vccContext;
  }

  /**
   * Injected bundle of services; its providers are called on every getter call, not once at
   * construction.
   */
  @Getter
  public static class AutoWiredDataCrudDeps {
    private final RestAdminLoggerFactory restAdminLoggerFactory;
    private final Provider<CCExtendedAdminSession> adminSessionProvider;
    private final Provider<UriService> uriServiceProvider;
    private final ValidationService validationService;
    private final RestfulVccContextFactory vccContextFactory;
    private final EtagService etagService;

    @Inject
    @Builder
    public AutoWiredDataCrudDeps(
        @NonNull RestAdminLoggerFactory restAdminLoggerFactory,
        @NonNull Provider<CCExtendedAdminSession> adminSessionProvider,
        @NonNull Provider<UriService> uriServiceProvider,
        @NonNull ValidationService validationService,
        @NonNull RestfulVccContextFactory vccContextFactory,
        @NonNull EtagService etagService
    ) {
      this.restAdminLoggerFactory = restAdminLoggerFactory;
      this.adminSessionProvider = adminSessionProvider;
      this.uriServiceProvider = uriServiceProvider;
      this.validationService = validationService;
      this.vccContextFactory = vccContextFactory;
      this.etagService = etagService;
    }

    public Logger getLog() {
      // The logger is obtained for the runtime class of this dependency bundle, not for the crud
      // that uses it.
      return restAdminLoggerFactory.getLoggerForClass(getClass());
    }

    public CCExtendedAdminSession getAdminSession() {
      // Each call asks the provider again, so callers that need one session throughout hold on to
      // the result.
      return adminSessionProvider.get();
    }

    public UriService getUriService() {
      return uriServiceProvider.get();
    }
  }
}
