/*
 * Static helpers for mapping between API model values and domain values. They merge optional new
 * values into old ones, translate enums and bit flags in both directions, convert ids, Base64 and
 * roles, and split current against desired records into remove, add and update groups. Most
 * helpers pass a null input through as null or do nothing, while a value that matches nothing
 * raises IllegalArgumentException or a RestAdminException. The two flag-merge methods share the
 * private SetFlagsProcedure, which carries a running long through a disabling pass and then an
 * enabling pass.
 */
package com.syratec.ws.admin.rest.common.api.mapper;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.junit.connect.Tested;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.service.UserRoleType;
import com.google.common.collect.Sets;
import com.google.common.io.BaseEncoding;

import gnu.trove.procedure.TIntProcedure;
import gnu.trove.set.hash.TIntHashSet;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RMapperUtils {
    private static final Logger log = LoggerFactory.getLogger(RMapperUtils.class);

    /**
     * No instances are needed; every member is static.
     */
    private RMapperUtils() {}

    /**
     * A null newValue means the value was not supplied, so the old value is kept; any non-null
     * value replaces it.
     */
    public static <T> T updateValue(T oldValue, T newValue) {
        if (newValue != null) {
            return newValue;
        } else {
            return oldValue;
        }
    }

    /**
     * Bit positions outside 0..63, the positions a long can hold, are rejected; a null enable
     * returns flags as given, so a partial update can leave the flag alone.
     */
    public static Long updateFlag(Long flags, int bit, Boolean enable) {
        if (bit < 0 || bit > 63) {
            throw new IllegalArgumentException("flag bit is " + bit);
        }
        if (enable != null) {
            return FlagsUtil.set(flags, bit, enable);
        } else {
            return flags;
        }
    }

    /**
     * Only the empty string maps to the default; null is not treated as empty and goes to the map
     * lookup, and any value the map does not resolve throws IllegalArgumentException carrying that
     * value.
     */
    public static <T extends Enum<T>> T getEnumFromString(String value, Map<String, T> knownConstants, T defaultOnEmptyString) {
        if (value != null && value.isEmpty()) {
            return defaultOnEmptyString;
        }
        T constant = knownConstants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        }
        return constant;
    }

    /**
     * Do not use this method, instead use getFromDomainValue with explicitly provided toDomainFunc
     */
    @Deprecated
    public static <D, T extends Enum<T> & DomainConvertable<D>> T getFromDomainValue(D domainValue, Class<T> restEnumType) {
        return getFromDomainValue(domainValue, restEnumType, t -> t.toDomain());
    }

    public static <D, T extends Enum<T>> T getFromDomainValue(D domainValue, Class<T> restEnumType, Function<T, D> toDomainFunc) {
        if (domainValue == null) {
            return null;
        }
        return Arrays.stream(restEnumType.getEnumConstants())
                .filter(domainConvertable -> domainValue.equals(toDomainFunc.apply(domainConvertable)))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("domain value (" + domainValue + ") doesn't match any value from " + restEnumType.getSimpleName() + " type"));
    }

    /**
     * Returns the first constant, in declaration order, whose whole bit set passes
     * FlagsUtil.isSetAll against domainFlags, so order matters when one constant's bits are a
     * subset of another's; null flags give null and no match throws.
     */
    public static <T extends Enum<T> & Supplier<TIntHashSet>> T getFlagSetEnumFromDomainFlags(Long domainFlags, Class<T> enumClassType) {
        if (domainFlags == null) {
            return null;
        }
        return Arrays.stream(enumClassType.getEnumConstants())
                .filter(restType -> FlagsUtil.isSetAll(domainFlags, restType.get().toArray()))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("flags value (" + domainFlags + ") doesn't match any value from " + enumClassType.getSimpleName() + " type"));
    }

    @Tested
    public static <T extends Enum<T> & Supplier<TIntHashSet>> Optional<T> getFlagSetEnumFromDomainFlagsOpt(Long domainFlags, Class<T> enumClassType) {
        // Null flags become empty through ofNullable, and a failed match is logged as a warning
        // and also returned as empty instead of propagating.
        try {
            return Optional.ofNullable(RMapperUtils.getFlagSetEnumFromDomainFlags(domainFlags, enumClassType));
        } catch (IllegalArgumentException e) {
            log.warn("Failed to map domain type to rest for enum [" + enumClassType + "] and domainFlags [" + domainFlags + "]");
            return Optional.empty();
        }
    }

    /**
     * Same first-match scan as the set variant, but each constant supplies a single bit checked
     * with FlagsUtil.isSet; the first passing constant wins even if later constants' bits are set
     * too.
     */
    public static <T extends Enum<T> & Supplier<Integer>> T getSingleFlagEnumFromDomainFlags(Long domainFlags, Class<T> enumClassType) {
        if (domainFlags == null) {
            return null;
        }
        return Arrays.stream(enumClassType.getEnumConstants())
                .filter(restType -> FlagsUtil.isSet(domainFlags, restType.get()))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("flags value (" + domainFlags + ") doesn't match any value from " + enumClassType.getSimpleName() + " type"));
    }

    /**
     * Null domainFlags returns null rather than building flags from zero. Otherwise every bit of
     * every constant is first passed with enable false, then only the chosen value's bits with
     * enable true. The order matters: the first pass also covers the value's own bits, so
     * reversing the passes would leave them disabled.
     */
    public static <T extends Enum<T> & Supplier<TIntHashSet>> Long mergeFlagSetWithDomainFlags(Long domainFlags, T value, Class<T> enumClassType) {
        if (domainFlags == null) {
            return null;
        }
        SetFlagsProcedure unsetFlagsProcedure = new SetFlagsProcedure(domainFlags, false);
        for (T item : enumClassType.getEnumConstants()) {
            // Trove's forEach calls execute once for each bit in the constant's set, and the
            // procedure accumulates into its own result.
            item.get().forEach(unsetFlagsProcedure);
        }
        long unsetDomainFlags = unsetFlagsProcedure.getResult();
        SetFlagsProcedure setFlagsProcedure = new SetFlagsProcedure(unsetDomainFlags, true);
        value.get().forEach(setFlagsProcedure);
        return setFlagsProcedure.getResult();
    }

    /**
     * Single-bit counterpart of mergeFlagSetWithDomainFlags: each constant gives one bit, fed
     * straight to execute rather than through forEach, with the same disable-all-then-enable-one
     * order.
     */
    public static <T extends Enum<T> & Supplier<Integer>> Long mergeSingleFlagWithDomainFlags(Long domainFlags, T value, Class<T> enumClassType) {
        if (domainFlags == null) {
            return null;
        }
        SetFlagsProcedure unsetFlagsProcedure = new SetFlagsProcedure(domainFlags, false);
        for (T item : enumClassType.getEnumConstants()) {
            unsetFlagsProcedure.execute(item.get());
        }
        long unsetDomainFlags = unsetFlagsProcedure.getResult();
        SetFlagsProcedure setFlagsProcedure = new SetFlagsProcedure(unsetDomainFlags, true);
        setFlagsProcedure.execute(value.get());
        return setFlagsProcedure.getResult();
    }

    /**
     * Mutable accumulator that threads a long through repeated FlagsUtil.set calls with a fixed
     * enable value; each pass uses its own instance, read through getResult when the pass ends.
     */
    private static class SetFlagsProcedure implements TIntProcedure {
        private long result;
        private final boolean enable;

        @Override
        public boolean execute(int flag) {
            result = FlagsUtil.set(result, flag, enable);
            // Returning true tells Trove's forEach to continue, so every bit in the set is
            // processed.
            return true;
        }

        public SetFlagsProcedure(long result, boolean enable) {
            this.result = result;
            this.enable = enable;
        }

        public long getResult() {
            return result;
        }

        public boolean isEnable() {
            return enable;
        }
    }

    /**
     * The consumer runs only when both the object and the extracted property are non-null, so a
     * null never reaches it.
     */
    public static <T, R> void mapPropertyIfNoNull(T object, Function<T, R> propertyGetter, Consumer<R> consumerFunc) {
        if (object == null) {
            return;
        }
        R value = propertyGetter.apply(object);
        if (value == null) {
            return;
        }
        consumerFunc.accept(value);
    }

    /**
     * The string id is turned into a long key by KeyMapper for the given object kind, only after
     * the object and its id are found non-null.
     */
    public static void mapNameAndIdIfNotNull(NamedIdObject<String> stringNamedIdObject, RObjectKind objectKind, NameIdConsumer<Long> nameIdConsumer) {
        mapNamedIdObjectIfNotNull(stringNamedIdObject, (name, id) -> nameIdConsumer.accept(name, KeyMapper.longKeyMapper().toVccKey(id, objectKind)));
    }

    /**
     * A null object or null id is skipped, but the name is passed on unchecked and may be null.
     */
    public static <T> void mapNamedIdObjectIfNotNull(NamedIdObject<T> namedIdObject, NameIdConsumer<T> nameIdConsumer) {
        if (namedIdObject == null) {
            return;
        }
        T id = namedIdObject.getId();
        if (id == null) {
            return;
        }
        nameIdConsumer.accept(namedIdObject.getName(), id);
    }

    /**
     * Null, empty or whitespace-only input yields an empty array; any runtime failure while
     * decoding, such as characters outside the Base64 alphabet, is rethrown as an
     * incorrect-argument RestAdminException.
     */
    public static byte[] base64ToBytes(String base64Data) {
        try {
            if (StringUtils.isBlank(base64Data)) {
                return ArrayUtils.EMPTY_BYTE_ARRAY;
            } else {
                return BaseEncoding.base64().decode(base64Data);
            }
        } catch (RuntimeException e) {
            throw RestAdminException.incorrectArgument("incorrect BASE64 format");
        }
    }

    /**
     * Null and empty arrays both become null rather than an empty string; base64ToBytes turns that
     * null back into an empty array.
     */
    public static String bytesToBase64(byte[] bytes) {
        if (ArrayUtils.isEmpty(bytes)) {
            return null;
        } else {
            return BaseEncoding.base64().encode(bytes);
        }
    }

    /**
     * The three map diffs split keys between the maps: with original {1=a, 2=b} and goals {2=c,
     * 3=d}, remove gives {1=a} from original, add gives {3=d} from goals, and update gives {2=c}
     * because b and c differ. Values must be non-null, since Collectors.toMap rejects null values.
     */
    public static <K, V> Map<K, V> getToRemoveMap(Map<K, V> original, Map<K, V> goals) {
        Set<K> originalIds = original.keySet();
        Set<K> goalsIds = goals.keySet();
        Set<K> toDelete = Sets.difference(originalIds, goalsIds);
        return toDelete.stream().collect(Collectors.toMap(id -> id, id -> original.get(id)));
    }

    public static <K, V> Map<K, V> getToAddMap(Map<K, V> original, Map<K, V> goals) {
        Set<K> originalIds = original.keySet();
        Set<K> goalsIds = goals.keySet();
        Set<K> toAdd = Sets.difference(goalsIds, originalIds);
        return toAdd.stream().collect(Collectors.toMap(id -> id, id -> goals.get(id)));
    }

    public static <K, V> Map<K, V> getToUpdateMap(Map<K, V> original, Map<K, V> goals) {
        Set<K> originalIds = original.keySet();
        Set<K> goalsIds = goals.keySet();
        Set<K> toUpdate = Sets.intersection(goalsIds, originalIds);

        // Shared keys are kept only when the values differ, and the goals value is returned;
        // original values must be non-null because equals is called on them.
        return toUpdate.stream()
                .filter(id -> !original.get(id).equals(goals.get(id)))
                .collect(Collectors.toMap(id -> id, id -> goals.get(id)));
    }

    /**
     * The collection diffs match objects by getId rather than equals; the result is a list in the
     * source collection's iteration order, and every object sharing a removed id is included.
     */
    public static <T extends IdObject<Long>> Collection<T> getToRemoveCollection(Collection<T> original, Collection<T> goals) {
        Set<Long> originalIds = original.stream().map(IdObject::getId).collect(Collectors.toSet());
        Set<Long> goalsIds = goals.stream().map(IdObject::getId).collect(Collectors.toSet());
        Set<Long> toDelete = Sets.difference(originalIds, goalsIds);
        return original.stream().filter(obj -> toDelete.contains(obj.getId())).collect(Collectors.toList());
    }

    /**
     * Returns objects from goals whose ids are absent from original, including every object that
     * shares such an id.
     */
    public static <T extends IdObject<Long>> Collection<T> getToAddCollection(Collection<T> original, Collection<T> goals) {
        Set<Long> originalIds = original.stream().map(IdObject::getId).collect(Collectors.toSet());
        Set<Long> goalsIds = goals.stream().map(IdObject::getId).collect(Collectors.toSet());
        Set<Long> toAdd = Sets.difference(goalsIds, originalIds);
        return goals.stream().filter(obj -> toAdd.contains(obj.getId())).collect(Collectors.toList());
    }

    /**
     * Both collections go through Collectors.toMap keyed by id, so a duplicate id in either one
     * throws IllegalStateException; a goal is returned when its id exists in original and it is
     * not equal to that original object.
     */
    public static <T extends IdObject<Long>> Collection<T> getToUpdateCollection(Collection<T> original, Collection<T> goals) {
        Map<Long, T> originalMap = original.stream().collect(Collectors.toMap(IdObject::getId, obj -> obj));
        Map<Long, T> goalsMap = goals.stream().collect(Collectors.toMap(IdObject::getId, obj -> obj));
        Set<Long> toUpdate = Sets.intersection(goalsMap.keySet(), originalMap.keySet());
        return goals.stream().filter(obj -> toUpdate.contains(obj.getId()) && !obj.equals(originalMap.get(obj.getId())))
                .collect(Collectors.toList());
    }

    /**
     * Null currentRoles throws NullPointerException, while asking for no roles at all counts as
     * allowed; otherwise true is returned as soon as any current role name equals any requested
     * role name.
     */
    public static boolean hasOneOfRoles(Collection<RoleValue> currentRoles, UserRoleType... roles) {
        if (currentRoles == null) {
            throw new NullPointerException("user is null");
        }
        if (roles == null || roles.length < 1) {
            return true;
        }
        for (UserRoleType desiredRole : roles) {
            for (RoleValue role: currentRoles) {
                if (role.getName().equals(desiredRole.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each string is parsed with Long.parseLong into a new list; the first entry that fails,
     * including null or a value beyond the long range, aborts with an IncorrectArgumentException
     * carrying the parser's message.
     */
    public static Collection<Long> toLongIdCollection(Collection<String> collection) {
        try {
            return collection.stream().map(Long::parseLong).collect(Collectors.toList());
        } catch (NumberFormatException e) {
            throw new RestAdminException.IncorrectArgumentException(e.getLocalizedMessage());
        }
    }

    /**
     * Null passes through as null; any other id becomes its decimal string.
     */
    public static String toStringId(Long longId) {
        if (longId == null) {
            return null;
        }
        return longId.toString();
    }
}
