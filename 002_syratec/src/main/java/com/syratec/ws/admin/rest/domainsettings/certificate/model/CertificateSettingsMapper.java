/*
 * Converts certificate settings between the REST model and the domain object; mergeForPatch writes
 * into the given domain instance and returns that same instance.
 */
package com.syratec.ws.admin.rest.domainsettings.certificate.model;

import static com.syratec.ws.admin.rest.common.api.mapper.MergeMode.PATCH;

import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.domainsettings.certificate.domain.VccCertSettings;

public class CertificateSettingsMapper {
    private CertificateSettingsMapper() {
    }

    public static VccCertSettings mergeForPatch(RCertificateDomainSettings restItem, VccCertSettings domainItem) {
        // The cast picks the BooleanSupplier form of getFrom for the method reference, and PATCH
        // then decides how acceptAll reaches setAcceptAllCerts.
        PATCH
                .getFrom((MergeMode.BooleanSupplier) restItem::getAcceptAll)
                .set(domainItem::setAcceptAllCerts);
        return domainItem;
    }

    public static RCertificateDomainSettings mapToRest(VccCertSettings domainItem) {
        return RCertificateDomainSettings.builder()
                .acceptAll(domainItem.isAcceptAllCerts())
                .build();
    }
}
