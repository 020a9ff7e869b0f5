/*
 * Builds the CertificateResource once per injector as a singleton, at construction time. Injected
 * domain crud, lock decorator and shared dependencies are assembled through the
 * RestToVccEntityCrud builder into a RestEntityCrud for RCertificate, with String keys. That crud
 * is handed to a new CertificateResource, which getResource then returns unchanged on every call.
 */
package com.syratec.ws.admin.rest.certificates.resource;

import com.syratec.ws.admin.rest.certificates.domain.CertificateVccEntityCrud;
import com.syratec.ws.admin.rest.certificates.domain.VccCertificate;
import com.syratec.ws.admin.rest.certificates.model.CertificateMapper;
import com.syratec.ws.admin.rest.certificates.model.RCertificate;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CertificateResourceProvider {

    /**
     * Its toString value becomes the entity type name given to the builder.
     */
    private final static RObjectKind OBJECT_TYPE = RObjectKind.CERTIFICATE;

    private final CertificateResource resource;

    @Inject
    CertificateResourceProvider(CertificateVccEntityCrud vccEntityCrud,
                                VccLockDecorator vccLockDecorator,
                                RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps) {

        // Everything is wired in the constructor, so the resource is complete before any caller
        // can reach getResource.
        RestEntityCrud<RCertificate> restEntityCrud = getRestCrud(vccEntityCrud, vccLockDecorator, autoWiredEntityCrudDeps);
        resource = new CertificateResource(restEntityCrud);
    }

    private static RestEntityCrud<RCertificate> getRestCrud(
            CertificateVccEntityCrud vccEntityCrud,
            VccLockDecorator vccLockDecorator,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {
        // Writes take the lock chosen by lockByConfig. New items come from prepareNewItem, and
        // updates are merged using the VCC context taken from deps. Reads use
        // CertificateMapper::toRest, cast so the method reference targets ModelMapper.
        return (RestToVccEntityCrud.<RCertificate, VccCertificate, String>builder())
            .withEntityType(OBJECT_TYPE.toString())

            .withVccCrud(vccEntityCrud, vccLockDecorator.lockByConfig())

            .withDefaultDomainItemFactory(
                    CertificateMapper::prepareNewItem)

            .withMerger(deps ->
                    CertificateMapper.merge(
                            deps.getVccContext()))

            .withReadItemMapper(
                    (ModelMapper<RCertificate, VccCertificate>) CertificateMapper::toRest)

            .withReadCollectionItemMapper(
                    (ModelMapper<RCertificate, VccCertificate>) CertificateMapper::toRest)

            .withKeyMapper(KeyMapper.stringKeyMapper())

            .withAutoWiredDeps(autoWiredDeps)

            .build();
    }

    public CertificateResource getResource() {
        // Returns the one instance built in the constructor, never a new one.
        return resource;
    }
}
