/*
 * Switches off the script's use-IVR-time-zone-in-assignment flag for every script it corrects,
 * whatever the earlier value.
 */
package com.syratec.ivr.version;

import com.syratec.ivr.common.IVRScript;

public class UseIvrTimeZoneInAssignmentUpdater extends VersionCorrector<IVRScript> {

    public UseIvrTimeZoneInAssignmentUpdater() {
        super(IVRScript.class, true);
    }

    /**
     * Sets the useIvrTimeZoneInAssignment flag to false.
     */
    @Override
    protected IVRScript correct(IVRScript target) {
        target.setUseIvrTimeZoneInAssignment(false);
        return target;
    }
    
}
