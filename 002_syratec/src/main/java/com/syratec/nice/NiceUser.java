package com.syratec.nice;

import com.syratec.inf.interfaces.RoleValue;

import java.util.Collection;

/**
 * A user or user profile that can hold workforce-optimization features: its roles decide which
 * features are available.
 */
public interface NiceUser {

    Collection<RoleValue> getVccRoles();

    /**
     * Checked with contains, for example for SCREEN_RECORDED_NICE_AGENT before a user is saved.
     */
    Collection<NiceFeature> getNiceFeatures();
}
