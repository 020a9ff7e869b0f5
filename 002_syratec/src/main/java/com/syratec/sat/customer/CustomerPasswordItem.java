package com.syratec.sat.customer;

import java.io.Serializable;

/**
 * The password part of a customer item.
 */
public class CustomerPasswordItem implements Serializable {

    /**
     * Kept at 1 while the class declares no fields; change it with the serialized form.
     */
    private static final long serialVersionUID = 1L;
}
