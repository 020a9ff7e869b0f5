/*
 * Turns off the script's reset-error-code setting whatever its earlier value, so every script
 * passing through ends up with false.
 */
package com.syratec.ivr.version;

import com.syratec.ivr.common.IVRScript;

/**
 * Resets reset error code parameter to 'false'
 */
public class ResetErrorCodeUpdater extends VersionCorrector<IVRScript> {

    public ResetErrorCodeUpdater() {
        super(IVRScript.class, true);
    }

    @Override
    protected IVRScript correct(IVRScript target) {
        target.setResetErrorCode(false);
        return target;
    }
}
