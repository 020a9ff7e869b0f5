package com.syratec.nice;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;

/**
 * The licenses of the workforce-optimization integration, each counted per user, and the features
 * each one grants.
 */
public enum NiceLicense {
    USER(EnumSet.of(NiceFeature.ADMINISTRATOR, NiceFeature.SUPERVISOR, NiceFeature.REPORT_USER, NiceFeature.NICE_AGENT)),
    SCREEN_RECORDED_AGENT(EnumSet.of(NiceFeature.SCREEN_RECORDED_NICE_AGENT)),
    IEX_SCHEDULED_AGENT(EnumSet.of(NiceFeature.NICE_AGENT_SCHEDULED_BY_IEX));

    private final Collection<NiceFeature> features;

    NiceLicense(EnumSet<NiceFeature> features) {
        // An unmodifiable view of the EnumSet, iterating in declaration order. Each feature
        // appears in exactly one license.
        this.features = Collections.unmodifiableCollection(features);
    }

    public Collection<NiceFeature> getFeatures() {
        return features;
    }
}
