/*
 * Manages the X509 certificates of one SSO provider, identified by parentId, as a child
 * collection. Certificates have no storage of their own: every read fetches the parent SAML
 * configuration through parentVccCrud and parses its set of PEM strings. Every write asks
 * parentVccCrud to add or remove a PEM string and save the whole provider list again. Updating a
 * certificate in place is refused.
 */
package com.syratec.ws.admin.rest.domainsettings.sso;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.ws.admin.rest.certificates.domain.VccCertificate;
import com.syratec.ws.admin.rest.certificates.domain.VccCertificateMapper;
import com.syratec.ws.admin.rest.certificates.model.CertificateMapperUtils;
import com.syratec.ws.admin.rest.domainsettings.sso.model.SAMLConfigDomain;
import com.syratec.ws.admin.rest.domainsettings.sso.validation.SSOCertificateDomainValidator;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;

@Builder
@AllArgsConstructor(onConstructor_ = {@Inject})
public class SSOCertificateVccEntityCrud implements ContextualVccEntityCrud<VccCertificate, String> {
    private static final long serialVersionUID = -4318886818124946772L;

    // Alias name of the owning provider. Each operation looks it up through parentVccCrud, which
    // throws not-found when no provider has this alias.
    @NonNull
    private final String parentId;
    // Marked transient, so it is skipped when this object is serialized.
    private final transient SSOCertificateDomainValidator validator;
    private final SSOProviderVccEntityCrud parentVccCrud;

    @Override
    public VccCertificate makeCopyOf(VccCertificate original) {
        return VccCrud.makeCopyOfSerializable(original);
    }

    @Override
    public IdObject<String> create(VccCertificate newItem, CCExtendedAdminSession adminSession, VccContext context) {
        try {
            // Validation runs before anything is written, so an invalid certificate leaves the
            // provider's set untouched.
            validator.validateForCreate(newItem)
                    .throwIfErrorsDetected();
            // The certificate is stored in the same PEM form that SSOCertificateMapper.toRest
            // returns to clients.
            String certValue = SSOCertificateMapper.createPemView(newItem.getCertificate().getEncoded());
            parentVccCrud.addCertificate(certValue, parentId, adminSession, context);
            // newItem is returned as given rather than read back. addCertificate puts the string
            // into a HashSet, so adding an identical PEM string a second time still leaves one
            // entry.
            return newItem;
        } catch (CertificateEncodingException e) {
            throw context.serverError(e, "Failed to encode X509 certificate to base64 payload");
        }
    }

    @Override
    public VccCertificate delete(String objectId, CCExtendedAdminSession adminSession, VccContext context) {
        // Reading first makes an unknown id fail with not-found before anything is removed, and
        // supplies the item to return.
        VccCertificate toRemove = read(objectId, adminSession, context);
        parentVccCrud.removeCertificate(objectId, parentId, adminSession, context);
        return toRemove;
    }

    @Override
    public Collection<VccCertificate> readAll(CCExtendedAdminSession adminSession, VccContext context) {
        SAMLConfigDomain domain = parentVccCrud.read(parentId, adminSession, context);
        // Each stored PEM string is parsed and converted. The results are gathered into a Set, so
        // duplicates collapse according to VccCertificate equality.
        return domain.getSamlConfig().getSsoX509Certificates()
                .stream()
                .map(s -> VccCertificateMapper.toVccCertificate(CertificateMapperUtils.createCertificate(s)))
                .collect(Collectors.toSet());
    }

    @Override
    public VccCertificate read(String objectId, CCExtendedAdminSession adminSession, VccContext context) {
        SAMLConfigDomain domain = parentVccCrud.read(parentId, adminSession, context);
        Set<String> stringCerts = domain.getSamlConfig().getSsoX509Certificates();
        // All stored strings are parsed, and the lookup by id goes through CertificateMapperUtils.
        // removeCertificate matches the same id against thumbprints.
        Optional<X509Certificate> searchResult = CertificateMapperUtils.findCertById(CertificateMapperUtils.createCertificates(stringCerts), objectId);
        if (!searchResult.isPresent()) {
            throw context.notFound();
        }
        return VccCertificateMapper.toVccCertificate(searchResult.get());
    }

    @Override
    public void update(VccCertificate original, VccCertificate candidate, CCExtendedAdminSession adminSession, VccContext context) {
        // A certificate can only be changed by deleting it and creating a new one.
        throw context.notSupported();
    }
}
