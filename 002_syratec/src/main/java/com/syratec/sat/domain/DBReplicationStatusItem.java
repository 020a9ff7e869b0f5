package com.syratec.sat.domain;

import java.io.Serializable;

/**
 * The replication status of one of a domain's databases (main or customer) as the pages show it.
 */
public class DBReplicationStatusItem implements Serializable {

    /**
     * Kept at 1 while the class declares no fields; change it with the serialized form.
     */
    private static final long serialVersionUID = 1L;
}
