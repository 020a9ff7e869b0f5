/*
 * Builds the single SSOCertificates resource and the CRUD chain behind it. The injected
 * constructor turns the provider CRUD and the validator into a factory of
 * SSOCertificateVccEntityCrud, one per parent id. The second constructor wraps that factory in a
 * REST CRUD factory. For each provider id it builds a RestToVccEntityCrud with config locking,
 * certificate mappers and string keys. The finished resource is created once and handed out
 * through getResource.
 */
package com.syratec.ws.admin.rest.domainsettings.sso.resources;

import com.syratec.ws.admin.rest.certificates.domain.VccCertificate;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.domainsettings.sso.SSOCertificateMapper;
import com.syratec.ws.admin.rest.domainsettings.sso.SSOCertificateVccEntityCrud;
import com.syratec.ws.admin.rest.domainsettings.sso.SSOProviderVccEntityCrud;
import com.syratec.ws.admin.rest.domainsettings.sso.model.RX509PemEncodedCertificate;
import com.syratec.ws.admin.rest.domainsettings.sso.validation.SSOCertificateDomainValidator;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccEntityCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.google.common.annotations.VisibleForTesting;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SSOCertificatesProvider {

    /**
     * Its string form becomes the entity type of every REST CRUD that is built.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.SSO_CERTIFICATES;

    /**
     * Final and set once in the constructor, so every getResource call sees the same instance.
     */
    private final SSOCertificates resource;

    /**
     * The injected entry point: it only adapts its dependencies into a VCC factory and delegates,
     * so tests can call the other constructor with a factory of their own.
     */
    @Inject
    @VisibleForTesting
    SSOCertificatesProvider(
            SSOProviderVccEntityCrud parentVccCrud,
            VccLockDecorator vccLockDecorator,
            SSOCertificateDomainValidator validator,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps
    ) {
        // Because this(...) must be the first statement, the VCC factory is built by a static
        // helper instead of a local variable.
        this(
                getSSOCertificateVccCrudFactory(parentVccCrud, validator),
                vccLockDecorator,
                autoWiredEntityCrudDeps
        );
    }

    /**
     * Both constructors end here; this one decides how the REST layer is configured.
     */
    @VisibleForTesting
    SSOCertificatesProvider(VccEntityCrudFactory<VccCertificate, String> vccCrudFactory,
                                           VccLockDecorator vccLockDecorator,
                                           RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {

        RestEntityCrudFactory<RX509PemEncodedCertificate> restCrudFactory = createRestCrudFactory(
                vccCrudFactory,
                vccLockDecorator,
                autoWiredDeps
        );

        this.resource = new SSOCertificates(restCrudFactory);
    }



    /**
     * Returns a lambda, so nothing is built here; each call with a provider id creates a new child
     * VCC CRUD and a fully configured REST CRUD.
     */
    private static RestEntityCrudFactory<RX509PemEncodedCertificate> createRestCrudFactory(
            VccEntityCrudFactory<VccCertificate, String> ssoCertificateCrudFactory,
            VccLockDecorator vccLockDecorator, RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {
        return (providerId) -> {
            VccEntityCrud<VccCertificate, String> vccCrud =
                    ssoCertificateCrudFactory.createChildCrudForParentId(providerId);

            // Single reads and collection reads share SSOCertificateMapper::toRest. The casts give
            // the method references their ModelMapper target type. Writes are locked by
            // configuration, and keys are passed through as strings.
            return RestToVccEntityCrud.<RX509PemEncodedCertificate, VccCertificate, String>builder()
                    .withEntityType(OBJECT_TYPE.toString())
                    .withVccCrud(vccCrud, vccLockDecorator.lockByConfig())
                    .withDefaultDomainItemFactory(SSOCertificateMapper::prepareNewItem)
                    .withMerger(SSOCertificateMapper::mergeWithDomain)
                    .withReadItemMapper((ModelMapper<RX509PemEncodedCertificate, VccCertificate>) SSOCertificateMapper::toRest)
                    .withReadCollectionItemMapper((ModelMapper<RX509PemEncodedCertificate, VccCertificate>) SSOCertificateMapper::toRest)
                    .withKeyMapper(KeyMapper.STRING_KEY_MAPPER)
                    .withAutoWiredDeps(autoWiredDeps)
                    .build();
        };
    }

    /**
     * For each parent id it builds a new SSOCertificateVccEntityCrud that shares the same
     * validator and the same parent provider CRUD.
     */
    private static VccEntityCrudFactory<VccCertificate, String> getSSOCertificateVccCrudFactory(
            SSOProviderVccEntityCrud parentVccCrud,
            SSOCertificateDomainValidator validator
    ) {
        return (parentId) -> new SSOCertificateVccEntityCrud(
                parentId,
                validator,
                parentVccCrud
        );
    }


    /**
     * Returns the instance built in the constructor, never a new one.
     */
    public SSOCertificates getResource() {
        return resource;
    }
}
