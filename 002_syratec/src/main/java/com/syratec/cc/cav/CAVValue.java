package com.syratec.cc.cav;

import com.syratec.inf.interfaces.NamedIdObject;

/**
 * A call variable: a named value attached to calls, in a group of variables.
 */
public interface CAVValue extends NamedIdObject<Long> {

    /** The group the variable belongs to. */
    NamedIdObject<Long> getCavGroup();

    /** The variable's number among the system variables, or null for a variable of the domain. */
    Long getSystemId();

    /** True when the value must not be shown or logged. */
    boolean isSecure();

    /** "group.name". */
    String getFullName();
}
