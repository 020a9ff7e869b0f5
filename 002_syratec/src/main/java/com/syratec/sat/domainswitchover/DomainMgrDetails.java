package com.syratec.sat.domainswitchover;

import java.io.Serializable;

/**
 * The migration details of a domain shown in the geo details panel.
 */
public class DomainMgrDetails implements Serializable {

    /**
     * Carries no fields. The bean attaches a fresh instance each time the geo panel opens.
     */
    private static final long serialVersionUID = 1L;
}
