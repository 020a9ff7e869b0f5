package com.syratec.sat.maintenancegroup;

import java.io.Serializable;

/**
 * The maintenance state of a maintenance group as reported to the maintenance group page.
 */
public class MaintenanceStateInfo implements Serializable {

    /**
     * The class declares no fields, so its serialized form holds only this version id.
     */
    private static final long serialVersionUID = 1L;
}
