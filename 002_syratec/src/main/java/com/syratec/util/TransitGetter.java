package com.syratec.util;

/**
 * Chains two getters: the second reads from what the first returns.
 */
public class TransitGetter<TObject, TMiddle, TValue> implements Getter<TObject, TValue> {

    private final Getter<TObject, TMiddle> first;
    private final Getter<TMiddle, TValue> second;

    public TransitGetter(Getter<TObject, TMiddle> first, Getter<TMiddle, TValue> second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Static factory, so the three type arguments are inferred from the two getters at the call
     * site.
     */
    public static <TObject, TMiddle, TValue> TransitGetter<TObject, TMiddle, TValue> create(
            Getter<TObject, TMiddle> first, Getter<TMiddle, TValue> second) {
        return new TransitGetter<TObject, TMiddle, TValue>(first, second);
    }

    @Override
    public TValue get(TObject obj) {
        // The first getter's result, null included, goes straight to the second; no null check is
        // made here.
        return second.get(first.get(obj));
    }
}
