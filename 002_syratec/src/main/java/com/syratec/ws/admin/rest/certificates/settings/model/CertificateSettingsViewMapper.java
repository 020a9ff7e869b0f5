/*
 * Turns domain certificate settings into the REST view. The acceptAll flag comes from the domain
 * item, but the certificate list is fetched fresh from the admin session's custom certificates.
 * Each certificate becomes a list item whose ID is its thumbprint, with a friendly name, a type
 * and a self URI. createItemViewMapper captures the session and URI service in a ModelMapper
 * lambda for callers that take a single-argument mapper.
 */
package com.syratec.ws.admin.rest.certificates.settings.model;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.ssl.CertificateManagerException;
import com.syratec.ws.admin.rest.certificates.model.CertificateMapperUtils;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.services.ResourceId;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.domainsettings.certificate.domain.VccCertSettings;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;

import java.rmi.RemoteException;
import java.security.cert.Certificate;
import java.util.Collection;
import java.util.stream.Collectors;

public class CertificateSettingsViewMapper {

    /**
     * Static helpers only; no instances.
     */
    private CertificateSettingsViewMapper() {
    }

    public static RCertificateSettingsView mapToRest(VccCertSettings domainItem, CCExtendedAdminSession adminSession,
                                                     UriService uriService) {
        try {
            RCertificateSettingsView result = new RCertificateSettingsView();
            result.setAcceptAll(domainItem.isAcceptAllCerts());

            // A remote call on each mapping; failures surface as the exceptions caught below.
            Collection<Certificate> customCertificates = adminSession.getCustomCertificates();
            result.setCerts(customCertificates.stream()
                    .map(cert -> {
                        // The thumbprint is both the item ID and the ID in the self URI, so the
                        // link resolves through the certificate resource's ID path.
                        String certId = CertificateMapperUtils.getThumbprint(cert);
                        String certName = CertificateMapperUtils.getFriendlyName(cert);
                        return RCertificateListItemView.builder()
                                .id(certId)
                                .name(certName)
                                .type(CertificateMapperUtils.getRestCertTypeFrom(cert))
                                .selfUri(uriService.getRefTo(ResourceId.CERTIFICATES, certId, certName).getSelfUri())
                                .build();
                    })
                    .collect(Collectors.toList())
            );

            return result;
        } catch (RemoteException | CertificateManagerException e) {
            // Remote and certificate-manager failures are rethrown as a server error, so callers
            // never see checked exceptions.
            throw RestAdminException.serverError(e, "Failed to read certificate settings");
        }
    }

    public static ModelMapper<RCertificateSettingsView, VccCertSettings> createItemViewMapper(
            CCExtendedAdminSession adminSession, UriService uriService) {
        // The session and URI service are captured, and each invocation repeats the full remote
        // read.
        return (vccCertSettings) -> mapToRest(vccCertSettings, adminSession, uriService);
    }
}
