/*
 * Static helpers that treat a null argument as absent or empty instead of throwing: equality,
 * defaults, string tests, bounds-checked access to arrays, lists and maps, stream building, and
 * calls to possibly null functions. Several helpers are built on others. orGet and the map lookup
 * with a fallback call get(Supplier) and get(Function, key), first(List) uses get(list, 0),
 * firstOrDefault uses or, and flatMap applies butOnlyNonNull twice. No state is kept, so calls can
 * be made in any order.
 */
package com.syratec.ws.admin.rest.common.api.util;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class NullSafe {

    // disabled constructor for utility
    private NullSafe() {}


    // == equals-not-equals ==


    public static boolean isNull(Object theGivenObject) {
        return theGivenObject == null;
    }

    public static boolean isNotNull(Object theGivenObject) {
        return theGivenObject != null;
    }

    public static boolean equals(Object theGivenObject, Object theExpectedValue) {
        return Objects.equals(theGivenObject, theExpectedValue);
    }

    public static boolean notEquals(Object theGivenObject, Object theExpectedValue) {
        // Objects.equals counts two nulls as equal, so notEquals(null, null) is false.
        final boolean equalsTo = Objects.equals(theGivenObject, theExpectedValue);
        return !equalsTo;
    }


    // == to-string ==


    public static String toString(Object theGivenObject) {
        // A null input gives null, not the text "null" that String.valueOf would give.
        return (theGivenObject != null) ? theGivenObject.toString() : null;
    }

    public static <OBJECT> String toString(OBJECT[] theGivenArray) {
        // A non-null array is rendered element by element, e.g. "[a, b]"; a null array gives null.
        return (theGivenArray != null) ? Arrays.toString(theGivenArray) : null;
    }


    // == or ==


    public static <OBJECT> OBJECT or(OBJECT theGivenObject, OBJECT elseValue) {
        // The fallback is used only when the value is null; the fallback itself may be null.
        return ((theGivenObject == null)) ? elseValue : theGivenObject;
    }

    public static <OBJECT> OBJECT orGet(OBJECT theGivenObject, Supplier<? extends OBJECT> elseSupplier) {
        // The supplier runs only when the value is null, and a null supplier gives null through
        // get(Supplier).
        return (theGivenObject == null) ? get(elseSupplier) : theGivenObject;
    }

    public static int or(Integer theGivenInteger, int elseValue) {
        // A non-null Integer is unboxed, so the result is always a primitive int.
        return (theGivenInteger == null) ? elseValue : theGivenInteger;
    }

    public static long or(Long theGivenLong, long elseValue) {
        return (theGivenLong == null) ? elseValue : theGivenLong;
    }

    public static long or(Long theGivenLong, int elseValue) {
        // The int default is widened, so or(null, 5) gives 5L.
        return (theGivenLong == null) ? (long) elseValue : theGivenLong;
    }

    public static double or(Double theGivenDouble, double elseValue) {
        return (theGivenDouble == null) ? elseValue : theGivenDouble;
    }

    public static double or(Double theGivenDouble, int elseValue) {
        // The int default is promoted, so or(null, 3) gives 3.0.
        return (theGivenDouble == null) ? elseValue : (double) theGivenDouble;
    }

    public static BigInteger or(BigInteger theGivenBigInteger, int elseValue) {
        return (theGivenBigInteger == null) ? BigInteger.valueOf(elseValue) : theGivenBigInteger;
    }

    public static BigInteger or(BigInteger theGivenBigInteger, long elseValue) {
        return (theGivenBigInteger == null) ? BigInteger.valueOf(elseValue) : theGivenBigInteger;
    }

    public static BigDecimal or(BigDecimal theGivenBigDecimal, int elseValue) {
        return (theGivenBigDecimal == null) ? BigDecimal.valueOf(elseValue) : theGivenBigDecimal;
    }

    public static BigDecimal or(BigDecimal theGivenBigDecimal, long elseValue) {
        return (theGivenBigDecimal == null) ? BigDecimal.valueOf(elseValue) : theGivenBigDecimal;
    }

    public static BigDecimal or(BigDecimal theGivenBigDecimal, double elseValue) {
        // BigDecimal.valueOf(double) goes through Double.toString, so 0.1 becomes exactly 0.1 and
        // not its binary expansion.
        return (theGivenBigDecimal == null) ? BigDecimal.valueOf(elseValue) : theGivenBigDecimal;
    }


    public static <OBJECT> Optional<OBJECT> toOptional(OBJECT theGivenObject) {
        return Optional.ofNullable(theGivenObject);
    }


    // == map ==


    public static <OBJECT> void whenNotNull(OBJECT theGivenObject, Consumer<OBJECT> theAction) {
        // The action is skipped for null, but it is not itself checked, so a null action with a
        // non-null object throws.
        if (theGivenObject == null) {
            return;
        }

        theAction.accept(theGivenObject);
    }

    public static <OBJECT, TARGET> TARGET mapFrom(OBJECT theGivenObject, Function<OBJECT, TARGET> transformation) {
        // A null result from the transformation is also returned as null, so the caller cannot
        // tell it apart from a null input.
        return (theGivenObject != null) ? transformation.apply(theGivenObject) : null;
    }


    // == string ==


    public static <OBJECT> int length(String string) {
        // Null counts as length 0, the same as "".
        if (string == null) {
            return 0;
        }

        return string.length();
    }

    public static boolean isEmpty(String theGivenString) {
        // "  " is not empty here but is blank under isBlank, which trims first.
        return (theGivenString == null) || theGivenString.isEmpty();
    }

    public static boolean isBlank(String theGivenString) {
        return (theGivenString == null) || theGivenString.trim().isEmpty();
    }

    /**
     * Whitespace-only text collapses to null, e.g. "  " gives null and " a " gives "a".
     */
    public static String trimToNull(String theGivenString) {
        if (theGivenString == null) {
            return null;
        }

        final String trimmedString = theGivenString.trim();
        if (trimmedString.isEmpty()) {
            return null;
        }

        return trimmedString;
    }

    /**
     * Null and whitespace-only text both give "".
     */
    public static String trimToEmpty(String theGivenString) {
        if (theGivenString == null) {
            return "";
        }

        return theGivenString.trim();
    }

    public static boolean contains(String theGivenString, CharSequence theNeedle) {
        if (theGivenString == null) {
            return false;
        }

        // Only the haystack is null-checked; a null needle still throws from String.contains.
        return theGivenString.contains(theNeedle);
    }

    public static boolean matches(String theGivenString, String theRegex) {
        if (theGivenString == null) {
            return false;
        }

        // String.matches needs the whole string to match the regex, and the pattern is compiled on
        // every call.
        return theGivenString.matches(theRegex);
    }

    public static boolean notMatches(String theGivenString, String theRegex) {
        if (theGivenString == null) {
            // Null gives true, so notMatches is the exact negation of matches for every input.
            return true;
        }

        return !theGivenString.matches(theRegex);
    }


    // == collections ==


    public static <OBJECT> Stream<OBJECT> stream(OBJECT[] array) {
        // A null array gives an empty stream instead of throwing.
        if (array == null) {
            return Stream.empty();
        }
        if (array.length == 0) {
            return Stream.empty();
        }

        return Arrays.stream(array);
    }

    public static <OBJECT> Stream<OBJECT> stream(Collection<OBJECT> collection) {
        if (collection == null) {
            return Stream.empty();
        }

        return collection.stream();
    }

    public static <K, V> Stream<Map.Entry<K, V>> stream(Map<K, V> map) {
        // Guava's firstNonNull puts an empty immutable map in place of a null map, so a null map
        // streams no entries.
        return MoreObjects.firstNonNull(map, ImmutableMap.<K, V>of()).entrySet().stream();
    }

    public static <OBJECT> int length(OBJECT[] array) {
        // Null arrays, collections and maps count as size 0 and as empty in the helpers below.
        if (array == null) {
            return 0;
        }

        return array.length;
    }

    public static <OBJECT> int size(Collection<OBJECT> collection) {
        if (collection == null) {
            return 0;
        }

        return collection.size();
    }

    public static <KEY, VALUE> int size(Map<KEY, VALUE> map) {
        if (map == null) {
            return 0;
        }

        return map.size();
    }

    public static <OBJECT> boolean isEmpty(OBJECT[] array) {
        if (array == null) {
            return true;
        }

        return array.length == 0;
    }

    public static <OBJECT> boolean isEmpty(Collection<OBJECT> collection) {
        if (collection == null) {
            return true;
        }

        return collection.isEmpty();
    }

    public static <KEY, VALUE> boolean isEmpty(Map<KEY, VALUE> map) {
        if (map == null) {
            return true;
        }
        return map.isEmpty();
    }

    public static <OBJECT> List<OBJECT> toList(OBJECT[] array) {
        // Null or empty input gives the shared immutable empty list, and other input gives a new
        // list from Collectors.toList, so callers should not rely on changing the result.
        if (array == null) {
            return Collections.emptyList();
        }
        if (array.length == 0) {
            return Collections.emptyList();
        }

        return Arrays.stream(array).collect(Collectors.toList());
    }

    public static <OBJECT, COLLECTION extends Collection<OBJECT>> List<OBJECT> toList(COLLECTION collection) {
        if (collection == null) {
            return Collections.emptyList();
        }

        // The elements are copied into a new list, so later changes to the source do not show in
        // the result.
        return collection.stream().collect(Collectors.toList());
    }

    public static <OBJECT> List<OBJECT> toList(Stream<OBJECT> stream) {
        if (stream == null) {
            return Collections.emptyList();
        }

        // This is a terminal operation: the given stream is consumed and cannot be used again.
        return stream.collect(Collectors.toList());
    }

    public static <OBJECT> OBJECT get(OBJECT[] array, int index) {
        if (array == null) {
            return null;
        }
        if (array.length == 0) {
            return null;
        }
        // A negative or too-large index gives null, the same as a null element, so the two cases
        // cannot be told apart.
        if (index < 0) {
            return null;
        }
        if (index >= array.length) {
            return null;
        }

        return array[index];
    }

    public static <OBJECT> OBJECT get(List<OBJECT> list, int index) {
        if (list == null) {
            return null;
        }
        if (list.isEmpty()) {
            return null;
        }
        if (index < 0) {
            return null;
        }
        if (index >= list.size()) {
            return null;
        }

        return list.get(index);
    }

    public static <KEY, VALUE> VALUE get(Map<KEY, VALUE> map, KEY key) {
        if (map == null) {
            return null;
        }
        if (map.isEmpty()) {
            return null;
        }
        // Some maps reject a null key in containsKey with a NullPointerException; that case is
        // read as "not present".
        try {
            if (!map.containsKey(key)) {
                return null;
            }
        } catch (NullPointerException e) {
            // keys prohibiting null are ok
            return null;
        }

        // A key that is present but mapped to null still gives null.
        return map.get(key);
    }

    public static <OBJECT> OBJECT get(OBJECT[] array, int index, Function<Integer, OBJECT> orFunction) {
        if (array == null) {
            // The fallback receives the requested index, so get(twoItems, 5, i -> "x" + i) gives
            // "x5"; the fallback is not null-checked here.
            return orFunction.apply(index);
        }
        if (array.length == 0) {
            return orFunction.apply(index);
        }
        if (index < 0) {
            return orFunction.apply(index);
        }
        if (index >= array.length) {
            return orFunction.apply(index);
        }

        return array[index];
    }

    public static <OBJECT> OBJECT get(List<OBJECT> list, int index, Function<Integer, OBJECT> orFunction) {
        if (list == null) {
            // The same rules as the array version: null, empty or out-of-range cases all go to
            // orFunction with the index.
            return orFunction.apply(index);
        }
        if (list.isEmpty()) {
            return orFunction.apply(index);
        }
        if (index < 0) {
            return orFunction.apply(index);
        }
        if (index >= list.size()) {
            return orFunction.apply(index);
        }

        return list.get(index);
    }

    public static <KEY, VALUE> VALUE get(Map<KEY, VALUE> map, KEY key, Function<KEY, VALUE> orFunction) {
        if (map == null) {
            // The fallback goes through get(Function, key), so a null orFunction gives null here
            // instead of throwing.
            return get(orFunction, key);
        }
        if (map.isEmpty()) {
            return get(orFunction, key);
        }
        try {
            if (!map.containsKey(key)) {
                return get(orFunction, key);
            }
        } catch (NullPointerException e) {
            // keys prohibiting null are ok
            return get(orFunction, key);
        }

        // Unlike get(map, key), a key that is present but mapped to null also falls back to
        // orFunction through orGet.
        return orGet(map.get(key), () -> get(orFunction, key));
    }

    public static <OBJECT> OBJECT first(OBJECT[] array) {
        if (array == null) {
            return null;
        }
        if (array.length == 0) {
            return null;
        }

        return array[0];
    }

    public static <OBJECT> OBJECT first(Collection<OBJECT> list) {
        if (list == null) {
            return null;
        }
        if (list.isEmpty()) {
            return null;
        }

        // The iteration order decides which element is first, so for a set without order this can
        // be any element.
        return list.iterator().next();
    }

    public static <OBJECT> OBJECT first(List<OBJECT> list) {
        // A variable with static type List picks this overload, which is the same as get(list, 0).
        return get(list, 0);
    }

    public static <OBJECT> OBJECT firstOrDefault(Collection<OBJECT> list, OBJECT defaultValue) {
        // The default is also returned when the first element is itself null.
        return NullSafe.or(first(list), defaultValue);
    }

    public static <OBJECT> OBJECT firstOrDefault(List<OBJECT> list, OBJECT defaultValue) {
        return NullSafe.or(first(list), defaultValue);
    }

    public static <OBJECT> OBJECT last(OBJECT[] array) {
        if (array == null) {
            return null;
        }
        if (array.length == 0) {
            return null;
        }

        return array[array.length - 1];
    }

    public static <OBJECT> OBJECT last(List<OBJECT> list) {
        if (list == null) {
            return null;
        }
        if (list.isEmpty()) {
            return null;
        }

        // The last index is size minus 1; the empty check before it keeps that from being -1.
        return list.get(list.size() - 1);
    }

    public static <OBJECT> boolean hasAll(OBJECT[] array, Predicate<OBJECT> condition) {
        // Null or empty input gives false, unlike Stream.allMatch, which gives true for an empty
        // stream.
        if (array == null) {
            return false;
        }
        if (array.length == 0) {
            return false;
        }

        return Arrays.stream(array).allMatch(condition);
    }

    public static <OBJECT> boolean hasAll(List<OBJECT> list, Predicate<OBJECT> condition) {
        if (list == null) {
            return false;
        }
        if (list.isEmpty()) {
            return false;
        }

        return list.stream().allMatch(condition);
    }

    public static <OBJECT> boolean hasSome(OBJECT[] array, Predicate<OBJECT> condition) {
        // Null or empty input gives false, the same as anyMatch on an empty stream.
        if (array == null) {
            return false;
        }
        if (array.length == 0) {
            return false;
        }

        return Arrays.stream(array).anyMatch(condition);
    }

    public static <OBJECT> boolean hasSome(List<OBJECT> list, Predicate<OBJECT> condition) {
        if (list == null) {
            return false;
        }
        if (list.isEmpty()) {
            return false;
        }

        return list.stream().anyMatch(condition);
    }

    public static <OBJECT> Stream<OBJECT> butOnly(OBJECT[] array, Predicate<OBJECT> condition) {
        if (array == null) {
            return Stream.empty();
        }

        // The filter is lazy: the condition runs only when the returned stream is consumed.
        return Arrays.stream(array).filter(condition);
    }

    public static <OBJECT, COLLECTION extends Collection<OBJECT>> Stream<OBJECT> butOnly(
            COLLECTION collection, Predicate<OBJECT> condition
    ) {
        if (collection == null) {
            return Stream.empty();
        }

        return collection.stream().filter(condition);
    }

    public static <OBJECT> Optional<OBJECT> findFirst(OBJECT[] array, Predicate<OBJECT> condition) {
        // A null array or no matching element gives an empty Optional.
        if (array == null) {
            return Optional.empty();
        }

        return NullSafe.toOptional(
                Arrays.stream(array).filter(condition).findFirst().orElse(null)
        );
    }

    public static <OBJECT, COLLECTION extends Collection<OBJECT>> Optional<OBJECT> findFirst(
            COLLECTION collection, Predicate<OBJECT> condition
    ) {
        if (collection == null) {
            return Optional.empty();
        }

        return NullSafe.toOptional(
                collection.stream().filter(condition).findFirst().orElse(null)
        );
    }

    public static <OBJECT> Stream<OBJECT> butOnlyNonNull(OBJECT[] array) {
        if (array == null) {
            return Stream.empty();
        }
        if (array.length == 0) {
            return Stream.empty();
        }

        // Null elements are dropped, so [a, null, b] streams a and b.
        return Arrays.stream(array).filter(Objects::nonNull);
    }

    public static <OBJECT, COLLECTION extends Collection<OBJECT>> Stream<OBJECT> butOnlyNonNull(COLLECTION collection) {
        if (collection == null) {
            return Stream.empty();
        }

        return collection.stream().filter(Objects::nonNull);
    }

    public static <OBJECT> Stream<OBJECT> butOnlyNonNull(Stream<OBJECT> stream) {
        if (stream == null) {
            return Stream.empty();
        }

        // Stream.filter is lazy, so the given stream must not have been consumed yet.
        return stream.filter(Objects::nonNull);
    }

    public static <OBJECT, COLLECTION extends Collection<OBJECT>> Stream<OBJECT> flatMap(
            Stream<OBJECT> stream, Function<OBJECT, COLLECTION> mapper
    ) {
        // Each element is mapped to a collection, null collections are dropped, and the rest are
        // flattened with nulls dropped. So [a, b] with a→[1, null] and b→null streams just 1.
        if (stream == null) {
            return Stream.empty();
        }

        return butOnlyNonNull(
                butOnlyNonNull(stream.map(mapper)).flatMap(Collection::stream)
        );
    }


    // == functions ==


    public static <OBJECT> OBJECT get(Supplier<OBJECT> supplier) {
        // A null supplier gives null; orGet relies on this for its fallback.
        if (supplier == null) {
            return null;
        }

        return supplier.get();
    }

    public static <KEY, VALUE> VALUE get(Function<KEY, VALUE> function, KEY key) {
        // A null function gives null; the map lookup with a fallback relies on this.
        if (function == null) {
            return null;
        }

        return function.apply(key);
    }

    public static <KEY, VALUE> VALUE apply(Function<KEY, VALUE> function, KEY key) {
        // Behaves the same as get(Function, key): a null function gives null, and otherwise the
        // function is applied to the key.
        if (function == null) {
            return null;
        }

        return function.apply(key);
    }
}
