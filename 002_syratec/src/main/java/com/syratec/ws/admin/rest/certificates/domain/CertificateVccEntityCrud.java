/*
 * Implements create, read and delete for custom certificates using only the session calls that
 * fetch the whole list and replace it as a whole. Every write therefore reads all certificates
 * first, builds the new full list in memory and hands it back in one setCustomCertificates call.
 * Ids come from VccCertificateMapper. Session exceptions become context errors: manager failures
 * become server errors, RemoteException becomes a remote error, and an unsupported certificate on
 * create becomes a domain violation. Update is not supported.
 */
package com.syratec.ws.admin.rest.certificates.domain;

import static java.util.stream.Collectors.mapping;
import static java.util.stream.Collectors.toList;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.ssl.CertificateManagerException;
import com.syratec.cc.ssl.UnsupportedCertificateException;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.services.crud.templates.MultiDeleteResultReporter;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.rmi.RemoteException;
import java.security.cert.Certificate;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;
import lombok.val;

import org.apache.commons.lang.Validate;

/**
 * CRUD operations for certificates.
 * Differs from other CRUD classes in that all certificates are read from and written to
 * the VCC as a whole.
 *
 */
@Tested
@Slf4j
public class CertificateVccEntityCrud implements ContextualVccEntityCrud<VccCertificate, String> {
    private static final long serialVersionUID = 3_373_598_957_604_392_484L;

    private final CertificateDomainValidator domainValidator;

    @Builder
    @Inject
    public CertificateVccEntityCrud(@NonNull final CertificateDomainValidator domainValidator) {
        this.domainValidator = domainValidator;
    }

    @Override
    public IdObject<String> create(final VccCertificate newItem,
                        final CCExtendedAdminSession adminSession, final VccContext context) {
        // The existing certificates are needed twice: for the duplicate check, and as the base of
        // the merged list written back, because the write replaces the whole set.
        val existingCertificates = readAll(adminSession, context);

        // validate the domain constraints for this certificate
        domainValidator.validateForCreate(newItem, existingCertificates, context)
                       .throwIfErrorsDetected();

        // pass all certificates to the VCC
        try {
            // The candidate is appended after the existing certificates, so with 2 stored ones the
            // session receives a list of 3.
            final Collection<Certificate> mergedCerts =
                    Stream.concat(existingCertificates.stream(), Stream.of(newItem))
                          .map(VccCertificate::getCertificate)
                          .collect(Collectors.toList());

            adminSession.setCustomCertificates(mergedCerts);
        } catch (final CertificateManagerException e) {
            throw context.serverError(e);

        } catch (final UnsupportedCertificateException e) {
            // Thrown if the candidate, or any of the existing certificates, are unsupported
            throw domainValidator.toDomain(e, newItem, context);

        } catch (final RemoteException e) {
            throw context.remoteError(e);
        }

        // The candidate itself is returned unchanged as the created object.
        return newItem;
    }

    @Override
    public VccCertificate read(final String objectId, final CCExtendedAdminSession adminSession,
                               final VccContext context) {
        val allCertificates = readAll(adminSession, context);
        // Reads the full list and scans it for the first certificate whose id equals objectId; if
        // none matches, the context's not-found error is thrown.
        return NullSafe.findFirst(
                allCertificates,
                vccCertificate -> Objects.equals(vccCertificate.getId(), objectId)
        ).orElseThrow(context::notFound);
    }

    @Override
    public Stream<VccCertificate> readAllLazy(final CCExtendedAdminSession adminSession,
                                              final VccContext context) {
        try {
            // Only the getCustomCertificates call runs inside this try; the mapping to
            // VccCertificate happens lazily when the caller consumes the stream.
            return adminSession.getCustomCertificates()
                               .stream()
                               .map(VccCertificateMapper::toVccCertificate);
        } catch (final CertificateManagerException e) {
            throw context.serverError(e);
        } catch (final RemoteException e) {
            throw context.remoteError(e);
        }
    }

    @Override
    public Collection<VccCertificate> readAll(final CCExtendedAdminSession adminSession,
                                              final VccContext context) {
        // Materialises the lazy stream into a list so it can be walked more than once, as create
        // does for validation and merging.
        return readAllLazy(adminSession, context).collect(toList());
    }

    @Override
    public void update(final VccCertificate original, final VccCertificate candidate,
                       final CCExtendedAdminSession adminSession, final VccContext context) {
        // Certificates cannot be changed in place; every call fails with the context's
        // not-supported error.
        throw context.notSupported();
    }

    @Override
    public VccCertificate delete(final String objectId, final CCExtendedAdminSession adminSession,
                                 final VccContext context) {
        // partition into
        // 1. certificates matching the objectId
        // 2. all other certificates

        val partitionedCerts =
                readAllLazy(adminSession, context)
                        .collect(Collectors.partitioningBy(
                                cert -> Objects.equals(cert.getId(), objectId),
                                mapping(VccCertificate::getCertificate, toList())));

        try {
            // delete the matching certificates
            final List<Certificate> certsToDelete = partitionedCerts.get(true);
            // partitioningBy always yields both the true and false keys, so get(true) is never
            // null. An empty list means no certificate has this id, and nothing is written.
            if (certsToDelete.isEmpty()) {
                throw context.notFound();
            }

            // then save the ones that weren't chosen
            final List<Certificate> otherCerts = partitionedCerts.get(false);
            // The remaining certificates replace the stored set, which removes every matched one.
            adminSession.setCustomCertificates(otherCerts);

            // Commons Validate throws IllegalArgumentException if more than one stored certificate
            // shares the id.
            Validate.isTrue(certsToDelete.size() == 1,
                            "A single certificate MUST be matched by the objectId.");

            // return the deleted certificate
            return NullSafe.mapFrom(NullSafe.first(certsToDelete),
                                    VccCertificateMapper::toVccCertificate);

        } catch (CertificateManagerException | UnsupportedCertificateException e) {
            // Every certificate written here came from the stored set, not from the request, so an
            // unsupported one is reported as a server error rather than a domain violation.
            throw context.serverError(e);
        } catch (final RemoteException e) {
            throw context.remoteError(e);
        }
    }

    @Override
    public void deleteMany(final List<String> idsToDelete, final CCExtendedAdminSession adminSession,
                           final Function<String, VccContext> contextFactory,
                           final MultiDeleteResultReporter<String> resultReporter) {
        // Declared outside the try so the catch block can still report ids already found missing
        // as not found.
        final Set<String> notFoundIds = Sets.newHashSet();

        try {
            // A context built with a null id serves the shared read, since no single requested id
            // owns it.
            val genericContext = contextFactory.apply(null);
            val certsBeforeDelete = readAll(adminSession, genericContext);
            // Collectors.toMap throws IllegalStateException if two stored certificates share an
            // id; the catch below then reports every requested id as failed.
            val idToCertBeforeDelete = certsBeforeDelete.stream().collect(
                    Collectors.toMap(cert -> cert.getId(), cert -> cert.getCertificate()));

            // Removing each found id from the map leaves exactly the certificates to keep.
            for (val idToDelete : idsToDelete) {
                if (idToCertBeforeDelete.containsKey(idToDelete)) {
                    idToCertBeforeDelete.remove(idToDelete);
                } else {
                    notFoundIds.add(idToDelete);
                }
            }

            // Writes only if at least one id matched. Example: with 3 stored certificates and ids
            // [a, x] where only a is stored, 2 entries remain and 2 < 3, so those 2 are written; a
            // is reported as a success and x as not found.
            if (idToCertBeforeDelete.size() < certsBeforeDelete.size()) {
                val values = Lists.<Certificate>newArrayList(idToCertBeforeDelete.values());
                adminSession.setCustomCertificates(values);
            }

            // Results are reported per requested id, in request order, after the single write.
            idsToDelete.forEach(id -> {
                if(notFoundIds.contains(id)){
                    resultReporter.onFailure(id, contextFactory.apply(id).notFound());
                } else {
                    resultReporter.onSuccess(id);
                }
            });
        } catch (Exception error) {
            // A failure in the read, the map build or the write marks each requested id as failed
            // with that error. Ids already known to be missing keep their not-found result
            // instead.
            idsToDelete.forEach(id -> {
                if(notFoundIds.contains(id)){
                    resultReporter.onFailure(id, contextFactory.apply(id).notFound());
                } else {
                    resultReporter.onFailure(id, error);
                }
            });
        }
    }

    @Override
    public VccCertificate makeCopyOf(VccCertificate original) {
        return VccCrud.makeCopyOfSerializable(original);
    }
}
