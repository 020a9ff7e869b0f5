/*
 * Converts certificates between the REST model RCertificate and the domain VccCertificate,
 * choosing the conversion branch by double dispatch on RCertificateType. Outbound, the domain
 * certificate's type string selects the enum constant, whose accept calls visitX509 to build the
 * REST object. Inbound, the merger decodes the Base64 payload into an X.509 certificate and wraps
 * it. Each visitor keeps its input in fields and returns the value stored by setResult, so one
 * instance serves one conversion.
 */
package com.syratec.ws.admin.rest.certificates.model;

import com.syratec.helper.VisitorResult;
import com.syratec.junit.connect.Tested;
import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.certificates.domain.CertificateDomainError;
import com.syratec.ws.admin.rest.certificates.domain.VccCertificate;
import com.syratec.ws.admin.rest.certificates.domain.VccCertificateMapper;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMerger;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.function.Supplier;

import lombok.SneakyThrows;

@Tested
public class CertificateMapper {
    /**
     * This constructor exists to avoid unnecessary creation of object instances
     */
    private CertificateMapper() {
    }

    /**
     * Converts backend object to {@link RCertificate}.
     *
     * @param domainItem object for conversion
     * @return converted {@link RCertificate} object
     */
    public static RCertificate toRest(VccCertificate domainItem) {
        return ToRestResponseVisitor.toRest(domainItem);
    }

    /**
     * The returned merger ignores the existing domain item and builds a fresh VccCertificate from
     * the REST payload alone, so a merge replaces the stored certificate.
     */
    public static ModelMerger<RCertificate, VccCertificate> merge(VccContext context) {
        return (restItem, domainItem) -> {
            final Certificate certificate = ToDomainRequestVisitor.toDomain(MergeMode.PATCH, restItem, context);
            return VccCertificateMapper.toVccCertificate(certificate);
        };
    }

    /**
     * Supplies VccCertificate's null object as the starting domain item.
     */
    public static VccCertificate prepareNewItem(){
        return VccCertificate.nullObject();
    }

    private static class ToDomainRequestVisitor extends VisitorResult<Certificate> implements RCertificateTypeVisitor {

        private final RCertificate restItem;
        private final VccContext context;

        public ToDomainRequestVisitor(RCertificate restItem, VccContext context) {

            this.restItem = restItem;
            this.context = context;
        }

        public static Certificate toDomain(MergeMode mergeMode, RCertificate restItem, VccContext context) {

            final ToDomainRequestVisitor visitor = new ToDomainRequestVisitor(restItem, context);

            // The rest item's type is read through MergeMode.PATCH; when its set callback runs,
            // accept calls visitX509, which fills the result returned below.
            mergeMode.getFrom((Supplier<RCertificateType>) restItem::getType).set(restType -> restType.accept(visitor));

            return visitor.getResult();
        }

        @Override
        public void visitX509(RCertificateType type) {
            try {
                // Only CertificateException is translated below; the decoder throws
                // IllegalArgumentException for text that is not valid Base64.
                final byte[] encodedCert = Base64.getDecoder().decode(restItem.getPayloadBase64());

                final X509Certificate certificate = (X509Certificate) CastUtils.cast(CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(encodedCert)));

                setResult(certificate);
            } catch (CertificateException e) {
                // Undecodable certificate bytes become a domain validation error built by the
                // context and thrown, not returned.
                throw context.validationError(CertificateDomainError.invalidDerEncodedCertificateData(e));
            }
        }

    }

    private static class ToRestResponseVisitor extends VisitorResult<RCertificate> implements RCertificateTypeVisitor {
        private final VccCertificate domainItem;

        public ToRestResponseVisitor(VccCertificate domainItem) {
            this.domainItem = domainItem;
        }

        public static RCertificate toRest(VccCertificate domainItem) {
            // The certificate's type string, for example "X.509", selects the enum constant that
            // decides which visit method builds the response.
            final RCertificateType restType = CertificateMapperUtils.getRestCertTypeFrom(domainItem.getCertificate());

            final ToRestResponseVisitor toRestResponseVisitor = new ToRestResponseVisitor(domainItem);
            restType.accept(toRestResponseVisitor);

            return toRestResponseVisitor.getResult();
        }

        /**
         * getEncoded declares a checked CertificateEncodingException, which SneakyThrows rethrows
         * undeclared; the payload is the Base64 of the DER bytes, the same form the inbound
         * visitor decodes.
         */
        @Override
        @SneakyThrows
        public void visitX509(RCertificateType type) {
            setResult(RCertificate.x509()
                    .id(domainItem.getId())
                    .name(domainItem.getName())
                    .payloadBase64(Base64.getEncoder().encodeToString(domainItem.getCertificate().getEncoded()))
                    .build());
        }



    }

}
