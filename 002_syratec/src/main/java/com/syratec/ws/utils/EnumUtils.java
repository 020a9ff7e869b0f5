/*
 * Two-way lookup tables between values. EnumConverter and its two typed subclasses keep pairs in
 * two HashMaps that addConvertion fills one pair at a time. EnumToEnumPlainConverter instead fills
 * two EnumMaps once, in its constructor, by pairing constants of two enum classes that share a
 * name.
 */
package com.syratec.ws.utils;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public abstract class EnumUtils {

    private EnumUtils() {
    }

    public static class EnumConverter<A, B> {

        private final Map<A, B> fromAConvertionMap = new HashMap<A, B>();
        private final Map<B, A> fromBConvertionMap = new HashMap<B, A>();

        /**
         * Adding an existing a with a new b replaces the forward entry but leaves the old b still
         * mapping back to a.
         */
        public void addConvertion(A a, B b) {
            fromAConvertionMap.put(a, b);
            fromBConvertionMap.put(b, a);
        }

        public B convertToB(A a) {
            // An unregistered value gives null.
            return fromAConvertionMap.get(a);
        }

        public A covertToA(B b) {
            return fromBConvertionMap.get(b);
        }
    }

    public static class EnumToEnumConverter<A extends Enum<A>, B extends Enum<B>> extends EnumConverter<A, B> {
    }

    public static class EnumToTypeConverter<A extends Enum<A>, B> extends EnumConverter<A, B> {
    }

    public static class EnumToEnumPlainConverter<A extends Enum<A>, B extends Enum<B>> {

        private final EnumMap<A, B> fromAConvertionMap;
        private final EnumMap<B, A> fromBConvertionMap;

        public EnumToEnumPlainConverter(Class<A> classA, Class<B> classB) {
            fromAConvertionMap = new EnumMap<A, B>(classA);
            fromBConvertionMap = new EnumMap<B, A>(classB);

            
            Map<String, A> mapA = EnumSet.allOf(classA).stream().collect(Collectors.toMap(Enum::name, Function.identity()));
            Map<String, B> mapB = EnumSet.allOf(classB).stream().collect(Collectors.toMap(Enum::name, Function.identity()));
            
            //null values are allowed
            for (Map.Entry<String,A> entryA : mapA.entrySet()) {                
                // A constant with no same-named counterpart maps to null; if A.RED and B.RED both
                // exist they pair up, while A.PINK with no B.PINK maps to null. EnumMap accepts
                // null values.
                fromAConvertionMap.put(entryA.getValue(), mapB.get(entryA.getKey()));
            }
            for (Map.Entry<String,B> entryB : mapB.entrySet()) {                
                fromBConvertionMap.put(entryB.getValue(), mapA.get(entryB.getKey()));
            }            
        }

        public B convertToB(A a) {
            // A null argument returns null without touching the map.
            if (a == null) {
                return null;
            }
            return fromAConvertionMap.get(a);
        }

        public A convertToA(B b) {
            if (b == null) {
                return null;
            }
            return fromBConvertionMap.get(b);
        }
    }

}
