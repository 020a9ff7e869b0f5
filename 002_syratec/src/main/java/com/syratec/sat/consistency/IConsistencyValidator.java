package com.syratec.sat.consistency;

import com.syratec.inf.interfaces.KnownException;

/**
 * Checks that the items registered with it are consistent with each other.
 */
public interface IConsistencyValidator {

    /**
     * Throws KnownException when the registered items are inconsistent; otherwise returns
     * normally.
     */
    void validate() throws KnownException;
}
