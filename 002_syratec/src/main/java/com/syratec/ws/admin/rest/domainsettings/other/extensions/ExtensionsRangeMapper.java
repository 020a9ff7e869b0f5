/*
 * Converts extension-range settings between the session's DomainExtensionsSettings and the REST
 * RExtensionRange. It handles both reads and partial updates, where REST fields left absent fall
 * back to the stored values.
 */
package com.syratec.ws.admin.rest.domainsettings.other.extensions;

import static java.util.Optional.ofNullable;

import com.syratec.cc.interfaces.DomainExtensionsSettings;
import com.syratec.ws.admin.rest.domainsettings.other.extensions.model.RExtensionRange;

public class ExtensionsRangeMapper {

    private ExtensionsRangeMapper() {
    }

    /**
     * Convert domain to rest
     */
    public static RExtensionRange toRest(DomainExtensionsSettings domainItem) {
        return RExtensionRange.builder()
                .maxExtensionLength(domainItem.getMaxExtLen())
                .minExtensionLength(domainItem.getMinExtLen())
                .minGeneratedExtension(domainItem.getMinGenExt())
                .build();
    }

    /**
     * Merge rest and database items; values missing in the rest item are taken from the original
     */
    public static DomainExtensionsSettings mergeForPatch(RExtensionRange restItem, DomainExtensionsSettings original) {

        // orElse evaluates its argument eagerly, so original must be non-null even when every REST
        // field is set. Example: rest max 5 with the other fields null, and original min 2, max 4,
        // minGen "100", gives min 2, max 5, minGen "100".
        int maxExtensionLength = ofNullable(
            restItem.getMaxExtensionLength()
        ).orElse(original.getMaxExtLen());
        int minExtensionLength = ofNullable(
            restItem.getMinExtensionLength()
        ).orElse(original.getMinExtLen());
        String minGenerated = ofNullable(
            restItem.getMinGeneratedExtension()
        ).orElse(original.getMinGenExt());

        // The constructor takes min length first, then max length, then the generated value, which
        // differs from the order the values are read above.
        return new DomainExtensionsSettings(
                minExtensionLength,
                maxExtensionLength,
                minGenerated
        );
    }
}
