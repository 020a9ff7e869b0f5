/*
 * Static helpers that read administration objects through a remote admin session and turn remote,
 * not-found and permission failures into RestAdminException, built either by fixed factory methods
 * or by a caller-supplied VccContext. Some methods do a single read. Others return lookup
 * functions for many ids or names: the "Fast" family asks the session once per requested key,
 * while the "Linear" family loads a whole collection from a SerializableDataSource and filters it.
 * Both families wrap their results in DefaultEntityIdToValueFunc, which tells a
 * requested-but-absent key apart from a key that was never requested. Memoized suppliers put off
 * whole-type name reads until the first lookup and then reuse the result for the life of the
 * returned function.
 */
package com.syratec.ws.admin.rest.common.services;

import com.syratec.cc.interfaces.AccessDeniedException;
import com.syratec.cc.interfaces.CCAdminSession;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.CCUserSession;
import com.syratec.cc.interfaces.IvrScriptValue;
import com.syratec.cc.interfaces.NonFilePromptTypeException;
import com.syratec.cc.interfaces.ObjectsNotFoundException;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.RecordingFileNameItem;
import com.syratec.cc.objects.ObjectType;
import com.syratec.helper.CheckedFunction;
import com.syratec.helper.SerializableFunction;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NameNotFoundException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.inf.interfaces.TtsVoiceValue;
import com.syratec.junit.connect.Tested;
import com.syratec.util.CastUtils;
import com.syratec.util.Pair;
import com.syratec.ws.admin.rest.common.api.mapper.EntityIdToValueFunc;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.exception.RestAdminException.ObjectNotFoundByIdException;
import com.syratec.ws.admin.rest.common.exception.RestAdminException.ObjectNotFoundByNameException;
import com.syratec.ws.admin.rest.common.exception.RestAdminException.RemoteOperationType;
import com.syratec.ws.admin.rest.common.services.crud.RemoteQueryFunc;
import com.syratec.ws.admin.rest.resources.crud.domain.RestfulVccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.google.common.base.MoreObjects;
import com.google.common.base.Suppliers;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import lombok.NonNull;
import lombok.SneakyThrows;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Useful facility functions to read remote data from VCC using {@link CCExtendedAdminSession}. */
public class VccHelperFunc {

    private static final Logger log = LoggerFactory.getLogger(VccHelperFunc.class);

    private VccHelperFunc() {
        // constructs not allowed
    }

    /**
     * Reads one object by id and casts it to whatever T the caller expects. A missing object
     * becomes a not-found-by-id error carrying the type and id, and a transport failure becomes a
     * remote-operation error for that type.
     */
    public static <T> T readById(
            final long id,
            final ObjectType objectType,
            final CCExtendedAdminSession adminSession) {

        try {
            return CastUtils.cast(adminSession.getObjectById(objectType, id));
        } catch (final ObjectNotFoundException e) {
            throw RestAdminException.objectNotFoundById(objectType, id);
        } catch (final RemoteException e) {
            throw RestAdminException.remoteOperationFailed(e, objectType);
        }
    }

    /**
     * Same read as the overload above, but the caller's context builds both errors, so their
     * wording and target type follow that context instead of the fixed factory methods.
     */
    public static <T> T readById(
            final long id,
            final ObjectType objectType,
            final CCExtendedAdminSession adminSession,
            final VccContext context) throws RestAdminException {

        try {
            return CastUtils.cast(adminSession.getObjectById(objectType, id));
        } catch (final ObjectNotFoundException e) {
            throw context.notFound(e);
        } catch (final RemoteException e) {
            throw context.remoteError(e);
        }
    }

    /**
     * Looks up by name through the session's name-pattern query, so the name is passed as a
     * pattern and may match more than one object; the first match is returned.
     */
    @SuppressWarnings(value = "unchecked")
    public static <T> T readByName(
            final String name,
            final ObjectType objectType,
            final CCExtendedAdminSession adminSession) throws RestAdminException {
        try {
            final Collection<NamedIdObject<Long>> objectsByNamePattern =
                    adminSession.getObjectsByNamePattern(objectType, name);
            // A null or empty result is reported as not-found-by-name, the same as the
            // ObjectNotFoundException path.
            if (CollectionUtils.isEmpty(objectsByNamePattern)) {
                throw RestAdminException.objectNotFoundByName(objectType, name);
            }

            // With several matches, the one that comes first in the collection's iteration order
            // wins.
            return CastUtils.cast(Iterables.get(objectsByNamePattern, 0));
        } catch (final ObjectNotFoundException e) {
            throw RestAdminException.objectNotFoundByName(objectType, name);
        } catch (final RemoteException e) {
            throw RestAdminException.remoteOperationFailed(e, objectType);
        }
    }

    /**
     * Reads every object of a type by passing the match-all pattern ".*". An absent type yields an
     * empty list instead of an error, so callers can iterate the result without null checks.
     */
    public static <T> Collection<T> readAllOfType(
            final ObjectType objectType,
            final CCExtendedAdminSession adminSession) {

        try {
            final Collection<T> result = CastUtils
                    .cast(adminSession.getObjectsByNamePattern(objectType, ".*"));

            // The session may return null, which is replaced by an immutable empty list.
            return MoreObjects.firstNonNull(result, Collections.emptyList());
        } catch (final ObjectNotFoundException ignored) {
            return Collections.emptyList();
        } catch (final RemoteException e) {
            throw RestAdminException.remoteOperationFailed(e, objectType);
        }
    }

    /**
     * Context variant of readAllOfType: only transport failures go through the context, and a
     * not-found answer still gives an empty list.
     */
    public static <T> Collection<T> readAllOfType(
            final ObjectType objectType,
            final CCExtendedAdminSession adminSession,
            final VccContext context) {

        try {
            final Collection<T> result = CastUtils
                    .cast(adminSession.getObjectsByNamePattern(objectType, ".*"));

            return MoreObjects.firstNonNull(result, Collections.emptyList());
        } catch (final ObjectNotFoundException ignored) {
            return Collections.emptyList();
        } catch (final RemoteException e) {
            throw context.remoteError(e);
        }
    }

    /**
     * A null script id returns null without any remote call. Otherwise transport, not-found and
     * access-denied failures each map to their own REST error; access denied carries the
     * missing-permission error code.
     */
    public static IvrScriptValue getIvrScript(final Long scriptId, final CCExtendedAdminSession session) {
        if (scriptId == null) {
            return null;
        }

        try {
            return session.getIvrScript(scriptId);
        } catch (final RemoteException e) {
            throw RestAdminException.remoteOperationFailed(e, ObjectType.IVRSCRIPT);
        } catch (final ObjectNotFoundException e) {
            throw RestAdminException.objectNotFoundById(ObjectType.IVRSCRIPT, scriptId);
        } catch (final AccessDeniedException e) {
            throw RestAdminException
                    .knownError(e, RApiErrorCode.SEC_USER_HAS_NO_REQUIRED_PERMISSIONS_TO_PERFORM_OPERATION);
        }
    }

    /**
     * Returns an id-to-name lookup over the inverse view of the memoized name-to-id BiMap. The
     * remote read happens on the first apply and is reused by later calls on the same function; an
     * unknown id gives null.
     */
    public static SerializableFunction<Long, String> getCavIdToNameFunc(final CCExtendedAdminSession adminSession) {
        final Supplier<BiMap<String, Long>> cavNamesToIds = getCavNamesToIds(adminSession);

        return (SerializableFunction<Long, String> & Serializable) cavId -> cavNamesToIds.get().inverse().get(cavId);
    }

    /**
     * Builds the full-name-to-id map of all CAVs, deferred by memoized. If two entries share a
     * full name, the merge keeps the later id. A HashBiMap refuses one id under two different
     * names, so ids must be unique for the map to build.
     */
    public static Supplier<BiMap<String, Long>> getCavNamesToIds(final CCExtendedAdminSession adminSession) {
        return memoized(() -> RemoteQueryFunc.query(
                        localSession -> localSession.getCAVs().stream()
                                .map(cavFullValue -> Pair.make(cavFullValue.getFullName(), cavFullValue.getId())),
                        adminSession, RestfulVccContext.newForType(null))
                .stream()
                .collect(Collectors.toMap(p -> p.first, p -> p.second, (v1, v2) -> v2,
                        HashBiMap::create)));
    }

    /**
     * Fetches names passing null instead of an id set. ObjectNotFoundException is reported as a
     * server error and not as not-found, since no single id was asked for.
     */
    public static Map<Long, String> getAllIdsToNamesOf(final ObjectType objectType,
                                                       final CCExtendedAdminSession adminSession) {
        try {
            return adminSession.getNamesByIds(objectType, null);
        } catch (final RemoteException e) {
            throw RestAdminException.remoteOperationFailed(e, objectType);
        } catch (final ObjectNotFoundException e) {
            throw RestAdminException.serverError(e, "Failed to read names of '%s'", objectType);
        }
    }

    /**
     * Returns a lookup backed by a memoized map of all names of the type, read remotely on the
     * first non-null lookup. For example, with the map {3:"A"}, apply(3) gives "A", apply(null)
     * gives null and apply(8) throws not-found-by-id for id 8.
     */
    public static SerializableFunction<Long, String> getAllIdsToNamesAsFunc(final ObjectType objectType,
                                                                            final CCExtendedAdminSession adminSession) {
        final Supplier<Map<Long, String>> memoizedIdToNameMap =
                memoized(() -> getAllIdsToNamesOf(objectType, adminSession));

        return lazyMapAsFunc(memoizedIdToNameMap, objectNotFoundByIdThrower(objectType));
    }

    /**
     * Same memoized lookup, but an id missing from the map goes to the caller's function instead
     * of throwing; that function must not be null.
     */
    public static SerializableFunction<Long, String> getAllIdsToNamesAsFunc(final ObjectType objectType,
                                                                            final CCExtendedAdminSession adminSession,
                                                                            @NonNull
                                                                            final Function<Long, String>
                                                                                    valueComputerForMissingKey) {

        final Supplier<Map<Long, String>> memoizedIdToNameMap =
                memoized(() -> getAllIdsToNamesOf(objectType, adminSession));

        return lazyMapAsFunc(memoizedIdToNameMap, valueComputerForMissingKey);
    }

    /**
     * Delegates using the type's display name.
     */
    public static <K, V> Function<K, V> objectNotFoundByIdThrower(final ObjectType objectType) {
        return objectNotFoundByIdThrower(objectType.getName());
    }

    /**
     * Builds a function that never returns: every call throws not-found-by-id. The free type
     * parameters let it fit any missing-key slot, and the id is rendered with String.valueOf, so a
     * null id reads as "null".
     */
    public static <K, V> Function<K, V> objectNotFoundByIdThrower(final String objectType) {
        return id -> {
            throw RestAdminException.objectNotFoundById(objectType, String.valueOf(id));
        };
    }

    /**
     * Adapts a java.util Supplier to Guava's Suppliers.memoize. The delegate runs on the first get
     * and its value is cached. If it throws, nothing is cached, and the next get tries again.
     */
    public static <T> Supplier<T> memoized(final Supplier<T> supplier) {
        return Suppliers.memoize(supplier::get);
    }

    /**
     * Prompt id-to-name lookup; an unknown id throws not-found-by-id.
     */
    public static Function<Long, String> getPromptNameByIdFunc(final CCExtendedAdminSession adminSession) {
        return getAllIdsToNamesAsFunc(ObjectType.PROMPT, adminSession);
    }

    /**
     * IVR script id-to-name lookup; an unknown id throws not-found-by-id.
     */
    public static Function<Long, String> getIvrScriptNameById(final CCExtendedAdminSession adminSession) {
        return getAllIdsToNamesAsFunc(ObjectType.IVRSCRIPT, adminSession);
    }


    /**
     * A null type or a blank name answers false without a remote call. SneakyThrows lets checked
     * exceptions from the session call escape without being declared.
     */
    @SneakyThrows
    public static boolean checkObjectNameExists(final ObjectType objectType, final String objectName,
                                                final CCExtendedAdminSession adminSession) {
        if (objectType == null) {
            return false;
        }

        if (StringUtils.isBlank(objectName)) {
            return false;
        }

        return adminSession.checkObjectExists(objectType, objectName);
    }


    /**
     * True only when the name is taken by an object whose id differs from the given one. For
     * example, if "Sales" belongs to id 9, then id 4 gives true, id 9 gives false (the object
     * keeps its own name), and an unknown name gives false.
     */
    public static boolean checkObjectNameExistsWithDifferentId(final ObjectType objectType, final String name,
                                                               final Long id, final CCExtendedAdminSession adminSession) {
        try {
            final Map<String, Long> nameToId = adminSession.getIdsByNames(objectType, Collections.singleton(name));
            // Objects.equals treats a null id as different from any stored id, so a new object
            // with no id yet is flagged whenever the name exists.
            return nameToId.containsKey(name) && !Objects.equals(id, nameToId.get(name));
        } catch (final NameNotFoundException ignored) {
            return false;
        } catch (final RemoteException e) {
            throw RestAdminException.remoteOperationFailed(e, RemoteOperationType.READ, objectType);
        }

    }

    /**
     * Returns a function that resolves a prompt id to its name, then fetches the prompt file for
     * that name and language. The id-to-name map is read once per returned function, on its first
     * use.
     */
    public static BiFunction<Long, String, RemoteBlockFile> getPromptFileByIdFunc(final CCExtendedAdminSession adminSession) {
        final Function<Long, String> promptNameByIdFunc = VccHelperFunc.getPromptNameByIdFunc(adminSession);

        return (promptId, language) -> {
            // An unknown id throws not-found-by-id here, before any prompt file is requested.
            String promptName = promptNameByIdFunc.apply(promptId);
            try {
                return adminSession.getPrompt(promptName, language);
            } catch (final RemoteException e) {
                throw RestAdminException.remoteOperationFailed(e, RemoteOperationType.READ, ObjectType.PROMPT);
            } catch (final FinderException | FileNotFoundException | NonFilePromptTypeException e) {
                throw RestAdminException.objectNotFoundByName(ObjectType.PROMPT, promptName);
            }
        };
    }

    /**
     * Asks the session for exactly one id. A null or empty answer, or ObjectNotFoundException,
     * both become not-found-by-id.
     */
    public static String getNameById(final ObjectType objectType,
                                     final Long id,
                                     final CCExtendedAdminSession adminSession) {
        try {
            Map<Long, String> namesByIds = adminSession.getNamesByIds(objectType, Collections.singleton(id));
            if (namesByIds == null || namesByIds.isEmpty()) {
                throw RestAdminException.objectNotFoundById(objectType, id);
            }

            // Only one id was requested, so the first entry holds its name.
            String objectName = namesByIds.entrySet().iterator().next().getValue();
            return objectName;
        } catch (ObjectNotFoundException e) {
            throw RestAdminException.objectNotFoundById(objectType, id);
        } catch (RemoteException e) {
            throw RestAdminException.remoteOperationFailed(e, RemoteOperationType.READ, objectType);
        }
    }

    /**
     * Context variant of getNameById: an empty answer becomes the context's not-found error with a
     * fixed message, and transport failures become the context's remote error.
     */
    public static String getNameById(final ObjectType objectType,
                                     final Long id,
                                     final CCExtendedAdminSession adminSession,
                                     final VccContext context) {
        try {
            Map<Long, String> namesByIds = adminSession.getNamesByIds(objectType, Collections.singleton(id));
            if (namesByIds == null || namesByIds.isEmpty()) {
                throw context.notFound("Cannot find object name by id");
            }

            String objectName = namesByIds.entrySet().iterator().next().getValue();
            return objectName;
        } catch (ObjectNotFoundException e) {
            throw context.notFound(e);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }

    }

    /**
     * Only an ObjectNotFoundByIdException turns into an empty Optional; remote failures and any
     * other runtime error still propagate. A null name also gives empty.
     */
    @Tested
    public static Optional<String> getNameByIdOpt(final ObjectType objectType,
                                                  final Long id,
                                                  final CCExtendedAdminSession adminSession) {
        return toOptional(() -> getNameById(objectType, id, adminSession),
                ObjectNotFoundByIdException.class);
    }

    /**
     * Transport failures go through the caller's context.
     */
    public static Collection<TtsVoiceValue> getDefaultDomainTtsVoices(final CCAdminSession adminSession,
                                                                      final VccContext context) {
        try {
            return adminSession.getTTSVoices();
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
    }

    /**
     * Wraps the IOException from the block reader as the context's server error.
     */
    public static byte[] readFromRemoteFile(final RemoteBlockFile remoteBlockFile, VccContext context) {
        try {
            return readFromRemoteFile(remoteBlockFile);
        } catch (IOException e) {
            throw context.serverError(e);
        }
    }

    /**
     * Copies a remote file into memory block by block. The file size is read once before the loop,
     * and each block's own length moves the read offset forward.
     */
    public static byte[] readFromRemoteFile(final RemoteBlockFile remoteBlockFile) throws IOException {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final long size = remoteBlockFile.getFileSize();
        final String extension = remoteBlockFile.getExtension();

        if (log.isDebugEnabled()) {
            log.debug("readFromRemoteFile started with size={}; extension={}", size, extension);
        }

        // Example: for a 10000-byte file returned as blocks of 4096, 4096 and 1808 bytes, the
        // offset goes 0, 4096, 8192, 10000 and the loop stops. A size of 0 reads no block and
        // returns an empty array.
        long offset = 0L;
        while (offset < size) {
            final byte[] block = remoteBlockFile.getBlock(offset);
            offset += block.length;
            baos.write(block);
        }

        if (log.isDebugEnabled()) {
            log.debug("readFromRemoteFile completed");
        }

        return baos.toByteArray();
    }

    /**
     * Id-to-name lookup for many ids with one remote read per id; the mapper keeps only each
     * object's name.
     */
    @Tested
    public static EntityIdToValueFunc<Long, String> getIdToNameFuncForManyFast(final Collection<Long> ids,
                                                                               final ObjectType cachedObjectType,
                                                                               final CCExtendedAdminSession adminSession,
                                                                               final VccContext context) {
        return getIdToValueFuncForManyFast(
                ids,
                cachedObjectType,
                (SerializableFunction<NamedIdObject<Long>, String> & Serializable) NamedObject::getName,
                adminSession,
                context);
    }

    @Tested
    public static EntityIdToValueFunc<String, Long> getNameToIdFuncForManyFast(final Collection<String> names,
                                                                               final ObjectType cachedObjectType,
                                                                               final CCExtendedAdminSession adminSession,
                                                                               final VccContext context) {
        // With names null, all objects of the type are loaded and indexed by name, with a later
        // duplicate name replacing the earlier one.
        if (names == null) {
            final Map<String, Long> nameToId =
                    NullSafe.stream(VccHelperFunc.<NamedIdObject<Long>>readAllOfType(cachedObjectType, adminSession, context))
                            .collect(Collectors.toMap(NamedObject::getName, IdObject::getId, (r, r2) -> r2));

            return EntityIdToValueFunc.from(nameToId);
        }

        // Null names are dropped and duplicates collapse; if nothing remains, an empty lookup is
        // returned with no remote call.
        final Set<String> requestedNames = NullSafe.butOnlyNonNull(names).collect(Collectors.toSet());
        if (CollectionUtils.isEmpty(requestedNames)) {
            return CastUtils.cast(EntityIdToValueFunc.empty());
        }

        // Runs one getIdsByNames call per requested name, so one missing name does not stop the
        // rest from resolving.
        final Map<String, Long> nameToId = RemoteQueryFunc
                .query(
                        localSession -> requestedNames.stream()
                                .map(name -> {
                                    Map<String, Long> namesToIds = null;
                                    try {
                                        // One name per call keeps a NameNotFoundException limited
                                        // to that name, which is then left out. A RemoteException
                                        // aborts the whole lookup through the context.
                                        namesToIds = localSession.getIdsByNames(cachedObjectType, ImmutableList.of(name));
                                    } catch (RemoteException e) {
                                        throw context.remoteError(e);
                                    } catch (NameNotFoundException e) {
                                        // attempt to get remaining names
                                    }

                                    // A name with no answer yields null, which the filter below
                                    // drops, so it ends up requested but absent.
                                    return namesToIds != null ?
                                            Pair.make(name, namesToIds.get(name)) :
                                            null;
                                })
                                .filter(Objects::nonNull),
                        adminSession,
                        context)
                .stream()
                .collect(Collectors.toMap(
                        nameToIdPair -> nameToIdPair.first,
                        nameToIdPair -> nameToIdPair.second,
                        (r, r2) -> r2));

        // The requested set lets the returned lookup answer empty for an absent requested name and
        // fail for any name that was never requested.
        return getKeyToValueFunc(nameToId, requestedNames, context);
    }

    /**
     * Name-to-id lookup that scans the data source's whole collection and keeps the entries whose
     * names were requested.
     */
    @Tested
    public static <K, T extends NamedIdObject<K>> EntityIdToValueFunc<String, K> getNameToIdFuncForManyLinear(
            final Collection<String> names,
            final SerializableDataSource<T> dataSource,
            final CCExtendedAdminSession adminSession,
            final VccContext context) {

        return getKeyToValueFuncForForManyLinear(
                names,
                dataSource,
                (SerializableFunction<T, String> & Serializable) NamedObject::getName,
                (SerializableFunction<T, K> & Serializable) IdObject::getId,
                adminSession,
                context);
    }

    /**
     * Id-to-name lookup that scans the data source's whole collection.
     */
    @Tested
    public static <K, T extends NamedIdObject<K>> EntityIdToValueFunc<K, String> getIdToNameFuncForManyLinear(
            final Collection<K> ids,
            final SerializableDataSource<T> dataSource,
            final CCExtendedAdminSession adminSession,
            final VccContext context) {

        return getIdToValueFuncForManyLinear(
                ids,
                dataSource,
                (SerializableFunction<T, String> & Serializable) NamedObject::getName,
                adminSession,
                context);
    }

    /**
     * Id-to-entity lookup that scans the data source; the identity mapper returns each entity
     * itself as the value.
     */
    @Tested
    public static <K, T extends IdObject<K> & Serializable> EntityIdToValueFunc<K, T> getIdToValueFuncForManyLinear(
            final Collection<K> requestedIds,
            final SerializableDataSource<T> dataSource,
            final CCExtendedAdminSession adminSession,
            final VccContext context) {

        final SerializableFunction<T, T> valueMapperFunc = (SerializableFunction<T, T> & Serializable) entity -> entity;

        return getKeyToValueFuncForForManyLinear(
                requestedIds,
                dataSource,
                (SerializableFunction<T, K> & Serializable) IdObject::getId,
                valueMapperFunc,
                adminSession,
                context);
    }

    /**
     * Id-to-entity lookup with one remote read per id, using an identity mapper.
     */
    @Tested
    public static <T extends NamedIdObject<Long>> EntityIdToValueFunc<Long, T> getIdToValueFuncForManyFast(
            final Collection<Long> ids,
            final ObjectType cachedObjectType,
            final CCExtendedAdminSession adminSession,
            final VccContext context) {

        return getIdToValueFuncForManyFast(
                ids,
                cachedObjectType,
                (SerializableFunction<T, T> & Serializable) entity -> entity,
                adminSession,
                context);
    }

    /**
     * Core of the per-id lookups: with ids null, the whole type is read and indexed; otherwise
     * each non-null id is fetched separately and mapped with valueMapperFunc.
     */
    @Tested
    public static <T extends NamedIdObject<Long>, R> EntityIdToValueFunc<Long, R> getIdToValueFuncForManyFast(
            final Collection<Long> ids,
            final ObjectType cachedObjectType,
            final SerializableFunction<? super T, ? extends R> valueMapperFunc,
            final CCExtendedAdminSession adminSession,
            final VccContext context) {

        // The null case returns a lookup built from the full map, indexed by each object's own id
        // with a later duplicate winning.
        if (ids == null) {
            final Map<Long, R> idToValue =
                    NullSafe.stream(VccHelperFunc.<T>readAllOfType(cachedObjectType, adminSession, context))
                            .collect(Collectors.toMap(IdObject::getId, valueMapperFunc::apply, (r, r2) -> r2));

            return EntityIdToValueFunc.from(idToValue);
        }

        // Null ids are removed and duplicates merged; an empty set returns an empty lookup without
        // any remote call.
        final Set<Long> requestedIds = NullSafe.butOnlyNonNull(ids).collect(Collectors.toSet());
        if (CollectionUtils.isEmpty(requestedIds)) {
            return CastUtils.cast(EntityIdToValueFunc.empty());
        }

        final Map<Long, R> idToValue = RemoteQueryFunc
                .query(
                        localSession -> requestedIds.stream()
                                .map(id -> {
                                    T objectById = null;
                                    try {
                                        // An id the session does not know is skipped so the
                                        // remaining ids still load. A RemoteException ends the
                                        // whole query through the context.
                                        objectById = CastUtils.cast(localSession.getObjectById(cachedObjectType, id));
                                    } catch (RemoteException e) {
                                        throw context.remoteError(e);
                                    } catch (ObjectNotFoundException e) {
                                        // attempt to get remaining ids
                                    }

                                    // The key comes from the loaded object's getId and not from
                                    // the requested id.
                                    return objectById != null ?
                                            Pair.make(objectById.getId(), valueMapperFunc.apply(objectById)) :
                                            null;
                                })
                                .filter(Objects::nonNull),
                        adminSession,
                        context)
                .stream()
                .collect(Collectors.toMap(
                        idToValuePair -> idToValuePair.first,
                        idToValuePair -> idToValuePair.second,
                        (r, r2) -> r2));

        // Ids that were requested but not found stay in the requested set, so the lookup answers
        // empty for them instead of failing.
        return getKeyToValueFunc(idToValue, requestedIds, context);
    }

    /**
     * Id-keyed form of the linear scan, taking the value from the given mapper.
     */
    private static <K, T extends IdObject<K> & Serializable, R> EntityIdToValueFunc<K, R> getIdToValueFuncForManyLinear(
            final Collection<K> requestedIds,
            final SerializableDataSource<T> dataSource,
            final SerializableFunction<T, R> valueMapperFunc,
            final CCExtendedAdminSession adminSession,
            final VccContext context) {

        return getKeyToValueFuncForForManyLinear(
                requestedIds,
                dataSource,
                (SerializableFunction<T, K> & Serializable) IdObject::getId,
                valueMapperFunc,
                adminSession,
                context);
    }

    /**
     * True only if another entity in the data source already uses this entity's name under a
     * different id. For example, if the entity has id 4 and is named "Sales" while the source
     * holds "Sales" under id 9, the result is true; if it holds it under id 4, or not at all, the
     * result is false. A null entity or name gives false.
     */
    public static <K, T extends NamedIdObject<K>> boolean isDuplicateNameLinear(
            final T entity,
            final SerializableDataSource<T> dataSource,
            final CCExtendedAdminSession adminSession,
            final VccContext context) {

        if (entity == null) {
            return false;
        }

        final String candidateName = entity.getName();
        if (candidateName == null) {
            return false;
        }

        final EntityIdToValueFunc<String, K> nameToIdFunc = getNameToIdFuncForManyLinear(
                ImmutableSet.of(candidateName),
                dataSource,
                adminSession,
                context);

        // An absent name gives an empty Optional, which becomes false.
        return nameToIdFunc.apply(candidateName)
                .map(id -> !Objects.equals(id, entity.getId()))
                .orElse(false);
    }

    /**
     * Same duplicate check as isDuplicateNameLinear, but it resolves the name with one per-name
     * remote query on the given type.
     */
    public static <K, T extends NamedIdObject<K>> boolean isDuplicateNameFast(
            final T entity,
            final ObjectType cachedObjectType,
            final CCExtendedAdminSession adminSession,
            final VccContext context) {

        if (entity == null) {
            return false;
        }

        final String candidateName = entity.getName();
        if (candidateName == null) {
            return false;
        }

        // The id found is compared with Objects.equals against the entity's own id, so equal ids
        // mean the name belongs to this same entity.
        final EntityIdToValueFunc<String, Long> nameToIdFunc = getNameToIdFuncForManyFast(
                ImmutableList.of(candidateName),
                cachedObjectType,
                adminSession,
                context);

        return nameToIdFunc.apply(candidateName)
                .map(id -> !Objects.equals(id, entity.getId()))
                .orElse(false);
    }

    /**
     * Shared linear scan: keys and values are taken from each entity of the data source by the two
     * mapper functions.
     */
    private static <K, T extends Serializable, R> EntityIdToValueFunc<K, R> getKeyToValueFuncForForManyLinear(
            final Collection<K> requestedKeys,
            final SerializableDataSource<T> dataSource,
            final SerializableFunction<T, K> keyMapperFunc,
            final SerializableFunction<T, R> valueMapperFunc,
            final CCExtendedAdminSession adminSession,
            final VccContext context) {

        // With no requested keys, every entity is indexed, a later duplicate key replacing an
        // earlier one, and a RemoteException from the data source goes through the context.
        if (requestedKeys == null) {
            final Map<K, R> keyToValueMap;
            try {
                keyToValueMap = dataSource.apply(adminSession)
                        .stream()
                        .collect(Collectors.toMap(keyMapperFunc::apply, valueMapperFunc::apply, (r, r2) -> r2));
            } catch (RemoteException e) {
                throw context.remoteError(e);
            }

            return EntityIdToValueFunc.from(keyToValueMap);
        }

        // Null keys are dropped and duplicates merged before filtering.
        final Set<K> requestedKeySet = NullSafe.butOnlyNonNull(requestedKeys).collect(Collectors.toSet());
        final Map<K, R> keyToValueMap;

        // An empty request skips the remote query. The lookup then has an empty requested set, so
        // any non-null key passed to it raises a server error.
        if (CollectionUtils.isEmpty(requestedKeySet)) {
            keyToValueMap = ImmutableMap.of();
        } else {
            keyToValueMap = RemoteQueryFunc
                    .query(
                            localSession -> {
                                try {
                                    // Null entities are skipped, only entities whose key was
                                    // requested pass, and the stream is capped at the number of
                                    // requested keys, so the scan can stop once that many matches
                                    // are found.
                                    return
                                            NullSafe.butOnlyNonNull(dataSource.apply(localSession))
                                                    .filter(entity -> requestedKeySet.contains(keyMapperFunc.apply(entity)))
                                                    .map(entity -> Pair.make(
                                                            keyMapperFunc.apply(entity), valueMapperFunc.apply(entity)))
                                                    .limit(requestedKeySet.size());
                                } catch (RemoteException e) {
                                    throw context.remoteError(e);
                                }
                            },
                            adminSession,
                            context)
                    .stream()
                    .collect(Collectors.toMap(
                            idToValuePair -> idToValuePair.first, idToValuePair -> idToValuePair.second,
                            (r, r2) -> r2));
        }

        // Requested keys with no matching entity stay in the requested set and answer empty.
        return getKeyToValueFunc(keyToValueMap, requestedKeySet, context);
    }


    /**
     * Wraps a result map with the set of keys that were asked for, so the lookup can tell an
     * absent requested key apart from a key outside the request.
     */
    public static <K, V> EntityIdToValueFunc<K, V> getKeyToValueFunc(
            final Map<K, V> keyToValueMap,
            final Set<K> requestedKeys,
            final VccContext context) {
        return new DefaultEntityIdToValueFunc<>(keyToValueMap, requestedKeys, context);
    }


    /**
     * Each call of the returned function makes one remote request for the given ids, with no
     * caching. A not-found failure reports the whole id collection.
     */
    @Deprecated
    public static Function<Collection<Long>, Map<Long, String>> getNamesByIds(
            final ObjectType objectType,
            final CCExtendedAdminSession adminSession) {
        return ids -> {
            try {
                return adminSession.getNamesByIds(objectType, ids);
            } catch (final RemoteException e) {
                throw RestAdminException.remoteOperationFailed(e, RemoteOperationType.READ, objectType);
            } catch (final ObjectNotFoundException e) {
                throw RestAdminException.objectNotFoundById(objectType, ids);
            }
        };
    }

    /**
     * A transport failure is reported as a failed read of "Account Flags".
     */
    public static long getExtentsFlags(final CCAdminSession adminSession) {
        try {
            return adminSession.getExtentsFlags();
        } catch (RemoteException e) {
            throw RestAdminException
                    .remoteOperationFailed(e, RemoteOperationType.READ, "Account Flags");
        }
    }

    /**
     * A transport failure is reported as a failed read of "Number Format".
     */
    public static PhoneUtils.NumberFormat getNumberFormat(final CCExtendedAdminSession adminSession) {
        try {
            PhoneUtils.NumberFormat numberFormat = adminSession.getNumberFormat();
            return numberFormat;
        } catch (RemoteException e) {
            throw RestAdminException
                    .remoteOperationFailed(e, RemoteOperationType.READ, "Number Format");
        }
    }

    /**
     * Cached user id-to-name resolver for batches of ids.
     */
    public static Function<Collection<Long>, Map<Long, String>> getUserIdsToNamesFunc(
            final CCExtendedAdminSession adminSession) {
        return getManyIdsToNamesFunc(ObjectType.USER, adminSession);
    }


    /**
     * Returns a batch resolver whose name cache lives as long as the returned function. Each call
     * fetches only the ids not yet cached and returns only the entries for the ids it was given.
     */
    @Tested
    public static Function<Collection<Long>, Map<Long, String>> getManyIdsToNamesFunc(
            final ObjectType objectType,
            final CCExtendedAdminSession adminSession) {

        final Map<Long, String> idToNameCache = Maps.newHashMap();

        return objectIds -> {
            final Set<Long> objectIdSet = Sets.newHashSet(objectIds);
            // A live view of the requested ids that are not yet cached; it is read before the
            // cache is updated.
            final Sets.SetView<Long> idsToFetch = Sets.difference(objectIdSet, idToNameCache.keySet());

            // Example: after a first call with {1,2} has cached both names, a call with {2} makes
            // no remote request and returns only id 2.
            if (idsToFetch.isEmpty()) {
                // all ids are cached; return only the requested ones
                final Map<Long, String> cachedView = Maps.newHashMap(idToNameCache);
                cachedView.keySet().retainAll(objectIdSet);
                return cachedView;
            }

            try {
                final Map<Long, String> namesByIds =
                        adminSession.getNamesByIds(objectType, ImmutableSet.copyOf(idsToFetch));

                // Only the ids the session answered are cached, so an id missing from its answer
                // is requested again on the next call that includes it.
                idToNameCache.putAll(namesByIds);
                final Map<Long, String> resultView = Maps.newHashMap(idToNameCache);
                resultView.keySet().retainAll(objectIdSet);

                return resultView;
            } catch (final RemoteException e) {
                throw RestAdminException.remoteOperationFailed(e, RemoteOperationType.READ, objectType);
            } catch (final ObjectNotFoundException e) {
                // The not-found error lists the ids that were fetched in this call, not every
                // requested id.
                throw RestAdminException.objectNotFoundById(objectType, idsToFetch);
            }
        };
    }

    /**
     * Returns a function that reads a lazily supplied map. A null key gives null without touching
     * the supplier, so the map is not loaded for it.
     */
    public static <K, V> SerializableFunction<K, V> lazyMapAsFunc(
            @NonNull final Supplier<Map<K,V>> lazyMap,
            @NonNull final Function<K, V> valueComputerForMissingKey) {

        return (SerializableFunction<K, V> & Serializable) key -> {
            if (key == null) {
                return null;
            }

            Map<K, V> gotMap = lazyMap.get();
            // containsKey is checked before get, so a key stored with a null value returns null
            // instead of going to the missing-key function.
            if (gotMap.containsKey(key)) {
                return gotMap.get(key);
            }

            // Any key absent from the map goes to the missing-key function, which may compute a
            // value or throw.
            return valueComputerForMissingKey.apply(key);
        };
    }

    /**
     * Same behavior as lazyMapAsFunc, over a map that is already built.
     */
    @Tested
    public static <K,V> SerializableFunction<K, V> mapAsFunc(
            @NonNull final Map<K,V> map,
            @NonNull final Function<K, V> valueComputerForMissingKey) {
        return lazyMapAsFunc(() -> map, valueComputerForMissingKey);
    }


    /**
     * True when the session reports no missing id in a one-element check for this id.
     */
    public static boolean checkObjectExistsInCache(
            ObjectType objectType,
            Long id,
            CCExtendedAdminSession adminSession) {

        return getMissingObjectIds(objectType, Collections.singleton(id), adminSession).isEmpty();
    }

    /**
     * The session call returns normally when every id exists; otherwise its
     * ObjectsNotFoundException carries the missing ids, which are returned as the result.
     */
    public static Collection<Long> getMissingObjectIds(
            ObjectType objectType,
            Collection<Long> ids,
            CCExtendedAdminSession adminSession) {
        try {
            adminSession.checkObjectExists(objectType, ids);
            return Collections.emptyList();
        } catch (RemoteException e) {
            throw RestAdminException.remoteOperationFailed(e, RemoteOperationType.READ, objectType);
        } catch (ObjectsNotFoundException e) {
            return e.getIds();
        }
    }

    /**
     * Returns a reader that keeps each entity it loads in a concurrent map, so later calls for the
     * same id make no remote request.
     */
    @Tested
    public static <T extends IdObject<Long>> SerializableFunction<Long, T> readByIdFunc(
            final ObjectType objectType,
            final CCExtendedAdminSession adminSession) throws RestAdminException {

        final Map<Long, T> idToEntity = Maps.newConcurrentMap();
        // If readById throws, computeIfAbsent stores nothing and the error reaches the caller, so
        // a later call for that id tries again.
        return (SerializableFunction<Long, T> & Serializable) id ->
                idToEntity.computeIfAbsent(id, idToCompute -> readById(idToCompute, objectType, adminSession));
    }

    /**
     * Returns a supplier that reads a prompt's audio only when get is called, and gives null if no
     * file exists for the prompt name and language.
     */
    @Tested
    public static Supplier<Byte[]> getLazyPromptWavData(
            final Long promptId,
            final String language,
            final CCExtendedAdminSession adminSession,
            final VccContext context) {

        return () -> {
            // The prompt-file function is built inside the supplier, so each get reads the prompt
            // id-to-name map again.
            final BiFunction<Long, String, RemoteBlockFile> promptFileByIdFunc =
                    getPromptFileByIdFunc(adminSession);

            final RemoteBlockFile remoteBlockFile;
            try {
                // Only a not-found-by-name failure becomes null; an unknown prompt id still throws
                // not-found-by-id from the name lookup.
                remoteBlockFile = promptFileByIdFunc.apply(promptId, language);
            } catch (ObjectNotFoundByNameException e) {
                // a missing prompt yields no data
                return null;
            }

            // Bytes are boxed into a Byte array to match the supplier's type.
            return ArrayUtils.toObject(readFromRemoteFile(remoteBlockFile, context));
        };
    }

    /**
     * A serializable source that reads a whole collection from a session and may throw
     * RemoteException. The linear lookups call it with the query's local session, or with the
     * admin session when every key is wanted.
     */
    public interface SerializableDataSource<T extends Serializable>
            extends Serializable, CheckedFunction<CCExtendedAdminSession, Collection<T>, RemoteException> {
    }

    /**
     * Runs the supplier and wraps its value in an Optional. A runtime error that is an instance of
     * one of the listed classes becomes an empty Optional, and any other error is rethrown
     * unchanged.
     */
    @Tested
    @SafeVarargs
    public static <T> Optional<T> toOptional(
            final Supplier<T> valueSupplier,
            final Class<? extends RestAdminException>... expectedErrorClasses) {
        try {
            return Optional.ofNullable(valueSupplier.get());
        } catch (final RuntimeException error) {
            // The error itself is rethrown when no listed class matches it.
            NullSafe.findFirst(expectedErrorClasses, expectedErrorClass -> expectedErrorClass.isInstance(error))
                    .orElseThrow(() -> error);

            return Optional.empty();
        }
    }

    /**
     * Any failure, checked or not, becomes a server error with a fixed message.
     */
    @Tested
    public static TimeZone getDefaultTimeZone(CCUserSession adminSession) {
        try {
            return adminSession.getTimeZone();
        } catch (Exception e) {
            throw RestAdminException.serverError(e, "Cannot read default time zone");
        }
    }

    /**
     * A transport failure is reported as a server error, not as a remote-operation error.
     */
    @Tested
    public static List<RecordingFileNameItem> getDefaultFileNameParts(CCExtendedAdminSession adminSession) {
        try {
            return adminSession.getDefaultFilePattern();
        } catch (RemoteException e) {
            throw RestAdminException.serverError(e, "Failed to read default file pattern.");
        }
    }

    /**
     * Lookup over a result map plus the keys that were requested. getMapView returns the map
     * itself, not a copy.
     */
    private static class DefaultEntityIdToValueFunc<K, V> implements EntityIdToValueFunc<K, V> {

        private final Map<K, V> keyToValueMap;
        private final Set<K> requestedKeys;
        private final VccContext context;

        @Override
        public Map<K, V> getMapView() {
            return keyToValueMap;
        }

        /**
         * Example: with requested {5,7} and map {5:"a"}, apply(5) gives "a", apply(7) gives empty,
         * apply(null) gives empty and apply(9) raises a server error, since 9 was never requested.
         */
        @Override
        public Optional<V> apply(K key) {
            if (key == null) {
                return Optional.empty();
            }

            final V result = keyToValueMap.get(key);
            // A key mapped to a null value is handled like an absent key.
            if (result == null) {
                if (requestedKeys.contains(key)) {
                    return Optional.empty();
                }

                throw context.serverError(
                        "Unexpected key [%s] supplied while only %s were requested", key, requestedKeys);
            }

            return Optional.of(result);
        }

        public DefaultEntityIdToValueFunc(final Map<K, V> keyToValueMap, final Set<K> requestedKeys,
                                          final VccContext context) {
            this.keyToValueMap = keyToValueMap;
            this.requestedKeys = requestedKeys;
            this.context = context;
        }
    }
}
