package com.syratec.sat.partition.features;

import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.sat.partition.PartitionPropertiesItem;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Makes the tenant features of an account fit together before they are saved: a feature that
 * extends another one (e.g. multichannel workforce management extends workforce management) is
 * turned off when the one it extends is off.
 */
public class TenantFeaturesCorrector {

    /** Each extending feature and the feature it extends. */
    static final Map<TenantFeature, TenantFeature> REQUIRED_FEATURES;

    static {
        Map<TenantFeature, TenantFeature> required = new EnumMap<>(TenantFeature.class);
        required.put(TenantFeature.VERINT_TEXT_RECORDING_QUALITY_MONITORING, TenantFeature.VERINT_TEXT_RECORDING);
        required.put(TenantFeature.VERINT_WORKFORCE_MANAGEMENT_MULTICHANNEL, TenantFeature.VERINT_WORKFORCE_MANAGEMENT);
        required.put(TenantFeature.VERINT_PERFORMANCE_MANAGEMENT_MULTICHANNEL, TenantFeature.VERINT_PERFORMANCE_MANAGEMENT);
        REQUIRED_FEATURES = Collections.unmodifiableMap(required);
    }

    public void correct(PartitionPropertiesItem item) {
        // One pass is enough, because no required feature is itself an extending feature in this
        // map. A chain of requirements would need repeated passes.
        REQUIRED_FEATURES.forEach((feature, required) -> {
            // This only turns features off; a missing required feature is never turned on.
            if (item.hasTenantFeature(feature) && !item.hasTenantFeature(required)) {
                item.setTenantFeature(feature, false);
            }
        });
    }
}
