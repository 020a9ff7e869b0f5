package com.syratec.sat.domain;

import java.io.Serializable;

/**
 * The high-availability status of a domain as the domain page shows it.
 */
public class HAStatusItem implements Serializable {

    /**
     * Kept fixed so stored session state stays readable.
     */
    private static final long serialVersionUID = 1L;
}
