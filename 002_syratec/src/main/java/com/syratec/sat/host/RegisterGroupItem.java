/*
 * An immutable, serializable pair of a register group's id and name. The values are copied from
 * the group's local object when the item is built.
 */
package com.syratec.sat.host;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.RegisterGroupLocal;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

/**
 * A register group that a host serves, as the host page lists it.
 */
@AutoCoverage
public class RegisterGroupItem implements NamedIdObject<Long>, Serializable {

    private static final long serialVersionUID = 1L;

    private final Long id;
    private final String name;

    /**
     * Copies both values at construction, so later changes to the local object do not show in the
     * item. A null local throws NullPointerException.
     */
    public RegisterGroupItem(RegisterGroupLocal local) {
        this.id = local.getId();
        this.name = local.getName();
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "RegisterGroupItem(id=" + id + ", name=" + name + ")";
    }
}
