package com.syratec.sat.domainswitchover;

import java.io.Serializable;

/**
 * Holds a domain's migration state for the switchover page.
 */
public class MgrStateHolder implements Serializable {

    /**
     * Carries no fields; only the serializable type exists.
     */
    private static final long serialVersionUID = 1L;
}
