/*
 * Maps integer flag positions to enum constants, each with an optional inversion, and reads or
 * writes those flags in a boolean array through FlagsUtil. An EnumFlagsConverter subclass
 * registers its pairs in fillConverterMaps, which the base constructor calls. FlagsHelper owns the
 * array, EnumFlagsHelper2 binds one converter to it, and EnumFlagsHelper takes a converter on each
 * call so one array can hold flags of several enums. Looking up an unregistered value throws
 * UnknownIntegerFlagException or UnknownEnumFlagException, which carries the value.
 */
package com.syratec.ws.utils;

import com.syratec.util.FlagsUtil;
import com.syratec.util.Pair;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class EnumFlagsUtils {

    public static class UnknownFlagException extends RuntimeException {

        private final Object flag;

        public Object getFlag() {
            return flag;
        }

        public UnknownFlagException(Object flag) {
            // A null flag gets a fixed message, so getClass is never called on null; Integer 7
            // gives "Unknown Integer flag 7".
            super(flag == null ? "Null flag" : String.format("Unknown %s flag %s", flag.getClass().getSimpleName(), flag));
            this.flag = flag;
        }

    }

    public static class UnknownIntegerFlagException extends UnknownFlagException {

        public UnknownIntegerFlagException(Integer flag) {
            super(flag);
        }

        @Override
        public Integer getFlag() {
            // The cast holds because the only constructor takes an Integer.
            return (Integer) super.getFlag();
        }
    }

    public static class UnknownEnumFlagException extends UnknownFlagException {

        public UnknownEnumFlagException(Enum<?> flag) {
            super(flag);
        }

        @Override
        public Enum<?> getFlag() {
            return (Enum<?>) super.getFlag();
        }
    }

    public static abstract class EnumFlagsConverter<En extends Enum<En>> {

        /**
         * This map and enumToInt are written together by addConversion, and both store the same
         * inverse bit.
         */
        private final Map<Integer, Pair<En, Boolean>> intToEnum = new HashMap<Integer, Pair<En, Boolean>>();
        private final Map<En, Pair<Integer, Boolean>> enumToInt = new HashMap<En, Pair<Integer, Boolean>>();

        public EnumFlagsConverter() {
            // Runs before any subclass field initializers, so fillConverterMaps must not rely on
            // the subclass's own instance fields; the two maps already exist because base field
            // initializers run first.
            fillConverterMaps();
        }

        protected abstract void fillConverterMaps();

        /**
         * A repeated key overwrites in one map only: addConversion(1, A) then addConversion(1, B)
         * leaves 1 mapped to B but keeps both A and B mapped to 1.
         */
        protected EnumFlagsConverter<En> addConversion(int intValue, En enumValue, boolean inverse) {
            intToEnum.put(intValue, new Pair<En, Boolean>(enumValue, inverse));
            enumToInt.put(enumValue, new Pair<Integer, Boolean>(intValue, inverse));
            return this;
        }

        protected EnumFlagsConverter<En> addConversion(int intValue, En enumValue) {
            return addConversion(intValue, enumValue, false);
        }

        /**
         * The enum-first overloads only reorder arguments and delegate.
         */
        protected EnumFlagsConverter<En> addConversion(En enumValue, int intValue, boolean inverse) {
            return addConversion(intValue, enumValue, inverse);
        }

        protected EnumFlagsConverter<En> addConversion(En enumValue, int intValue) {
            return addConversion(intValue, enumValue);
        }

        protected Pair<En, Boolean> intToPair(int flag) throws UnknownIntegerFlagException {
            // A missing mapping throws instead of returning null, so callers never see an absent
            // pair.
            Pair<En, Boolean> value = intToEnum.get(flag);
            if (value == null) {
                throw new UnknownIntegerFlagException(flag);
            }
            return value;
        }

        public En intToEnum(int flag) throws UnknownIntegerFlagException {
            return intToPair(flag).first;
        }

        public boolean isInverse(int flag) throws UnknownIntegerFlagException {
            return intToPair(flag).second;
        }

        protected Pair<Integer, Boolean> enumToPair(En flag) throws UnknownEnumFlagException {
            Pair<Integer, Boolean> value = enumToInt.get(flag);
            if (value == null) {
                throw new UnknownEnumFlagException(flag);
            }
            return value;
        }

        public int enumToInt(En flag) throws UnknownEnumFlagException {
            return enumToPair(flag).first;
        }

        public boolean isInverse(En flag) throws UnknownEnumFlagException {
            return enumToPair(flag).second;
        }

        /**
         * Read-only views over the maps, so they reflect conversions added later.
         */
        public Set<Integer> intFlags() {
            return Collections.unmodifiableSet(intToEnum.keySet());
        }

        public Set<En> enumFlags() {
            return Collections.unmodifiableSet(enumToInt.keySet());
        }

    }

    public static class FlagsHelper {

        private boolean[] flags;
        /**
         * Size of the array the no-argument constructor creates.
         */
        private static final int MAX_FLAGS_COUNT = 128;

        public FlagsHelper(boolean[] flags) {
            this.flags = flags;
        }

        public FlagsHelper() {
            this(new boolean[MAX_FLAGS_COUNT]);
        }

        public boolean[] getFlags() {
            return flags;
        }

        public void setFlags(boolean[] flags) {
            this.flags = flags;
        }

        public boolean isSet(int flag) {
            return FlagsUtil.isSet(flags, flag);
        }

        public void set(int flag, boolean value) {
            FlagsUtil.set(flags, flag, value);
        }
    }

    public static class EnumFlagsHelper2<En extends Enum<En>> extends FlagsHelper {

        private final EnumFlagsConverter<En> converter;

        public EnumFlagsHelper2(EnumFlagsConverter<En> converter, boolean[] flags) {
            super(flags);
            this.converter = converter;
        }

        /**
         * Uses the implicit FlagsHelper() call, so the array gets MAX_FLAGS_COUNT slots.
         */
        public EnumFlagsHelper2(EnumFlagsConverter<En> converter) {
            this.converter = converter;
        }

        /**
         * With inverse set, the stored bit is the negation of the logical value: for pair (5,
         * true), a false bit 5 makes this return true.
         */
        public boolean isSet(En flag) throws UnknownEnumFlagException {
            Pair<Integer, Boolean> pair = converter.enumToPair(flag);
            boolean value = isSet(pair.first.intValue());
            if (pair.second) {
                value = !value;
            }
            return value;
        }

        /**
         * Negates before storing for inverse flags, so a later isSet returns the value passed
         * here.
         */
        public void set(En flag, boolean value) throws UnknownEnumFlagException {
            Pair<Integer, Boolean> pair = converter.enumToPair(flag);
            if (pair.second) {
                value = !value;
            }
            set(pair.first.intValue(), value);
        }
    }

    /**
     * Same inversion logic as EnumFlagsHelper2, but the converter is passed per call rather than
     * held.
     */
    public static abstract class EnumFlagsHelper extends FlagsHelper {

        public EnumFlagsHelper(boolean[] flags) {
            super(flags);
        }

        public EnumFlagsHelper() {
            super();
        }

        public <En extends Enum<En>> boolean isSet(EnumFlagsConverter<En> converter, En flag) throws UnknownEnumFlagException {
            Pair<Integer, Boolean> pair = converter.enumToPair(flag);
            boolean value = isSet(pair.first.intValue());
            if (pair.second) {
                value = !value;
            }
            return value;
        }

        public <En extends Enum<En>> void set(EnumFlagsConverter<En> converter, En flag, boolean value) throws UnknownEnumFlagException {
            Pair<Integer, Boolean> pair = converter.enumToPair(flag);
            if (pair.second) {
                value = !value;
            }
            set(pair.first.intValue(), value);
        }
    }
}
