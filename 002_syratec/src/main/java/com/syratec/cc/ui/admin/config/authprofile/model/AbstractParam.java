/*
 * Holds a name and a value of type T in one Pair, exposes the name as NamedObject, and lets both
 * be replaced in place.
 */
package com.syratec.cc.ui.admin.config.authprofile.model;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.util.Pair;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode
public class AbstractParam<T> implements NamedObject {

    private final Pair<String, T> pair;

    public AbstractParam(AbstractParam<T> other) {
        this(other.getName(), other.getValue());
    }

    public AbstractParam(String first, T second) {
        this.pair = new Pair<String, T>(first, second);
    }

    /**
     * The copy gets its own Pair, so a later setName or setValue on either object leaves the other
     * unchanged; the value object itself is shared.
     */
    public AbstractParam<T> getCopy() {
        return new AbstractParam<T>(this);
    }

    @Override
    public String getName() {
        return pair.first;
    }

    public void setName(String name) {
        pair.first = name;
    }

    public T getValue() {
        return pair.second;
    }

    public void setValue(T value) {
        pair.second = value;
    }

}
