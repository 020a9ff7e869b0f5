/*
 * Adapts a Getter to the Supplier interface by binding it to one object at construction; that
 * object is held by reference and never replaced.
 */
package com.syratec.helper;

import com.syratec.util.Getter;

/**
 * Supplies what a getter reads from one fixed object, read anew on each call.
 */
public class GetterToSupplierAdapter<TObject, TValue> implements Supplier<TValue> {

    private final TObject object;
    private final Getter<? super TObject, ? extends TValue> getter;

    public GetterToSupplierAdapter(TObject object, Getter<? super TObject, ? extends TValue> getter) {
        this.object = object;
        this.getter = getter;
    }

    /**
     * Lets callers skip the type arguments, which Java infers from the parameters here, unlike
     * with the constructor.
     */
    public static <TObject, TValue> GetterToSupplierAdapter<TObject, TValue> create(TObject object,
            Getter<? super TObject, ? extends TValue> getter) {
        return new GetterToSupplierAdapter<TObject, TValue>(object, getter);
    }

    @Override
    public TValue get() {
        return getter.get(object);
    }
}
