/*
 * Keeps the domain's SAML SSO provider configurations, each identified by its alias name, through
 * the admin session. The session only reads and writes the whole collection. So every change reads
 * all configurations, edits or filters them in memory, and saves the full list back through
 * saveDomainSAMLConfiguration. That method turns session exceptions into REST errors. Certificate
 * strings are kept inside each configuration: SSOCertificateVccEntityCrud edits them through
 * addCertificate and removeCertificate, and update leaves them unchanged.
 */
package com.syratec.ws.admin.rest.domainsettings.sso;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.SAMLConfig;
import com.syratec.inf.interfaces.SAMLConfigIncorrectException;
import com.syratec.ws.admin.rest.certificates.model.CertificateMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.domainsettings.sso.model.SAMLConfigDomain;
import com.syratec.ws.admin.rest.domainsettings.sso.validation.SSOProviderValidator;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.Singleton;
import javax.inject.Inject;

import lombok.AllArgsConstructor;
import lombok.Builder;

@Singleton
@Builder
@AllArgsConstructor(onConstructor_ = {@Inject})
public class SSOProviderVccEntityCrud implements ContextualVccEntityCrud<SAMLConfigDomain, String> {
    private static final long serialVersionUID = -7890769437426372011L;
    // Object kind named in not-found errors raised by findById.
    private static final RObjectKind OBJECT_TYPE = RObjectKind.SSO_PROVIDER;

    // Checks new and changed providers against the existing list. It also turns SAML configuration
    // errors from the session into domain errors.
    private transient SSOProviderValidator validator;

    @Override
    public SAMLConfigDomain makeCopyOf(SAMLConfigDomain original) {
        return VccCrud.makeCopyOfSerializable(original);
    }

    @Override
    public IdObject<String> create(SAMLConfigDomain newItem, CCExtendedAdminSession adminSession, VccContext context) {
        // The result is copied into a new ArrayList, so the add below never works on the
        // collection returned by the session.
        Collection<SAMLConfig> all = new ArrayList<>(readAllNative(adminSession, context));
        validator.validateForCreate(newItem, all, context)
                .throwIfErrorsDetected();
        all.add(newItem.getSamlConfig());
        saveDomainSAMLConfiguration(all, adminSession, context);
        // Reading back after the save returns the provider as it was stored. If the save did not
        // keep it, this read throws not-found.
        return read(newItem.getAliasName(), adminSession, context);
    }

    @Override
    public SAMLConfigDomain delete(String objectId, CCExtendedAdminSession adminSession, VccContext context) {
        Collection<SAMLConfig> list = readAllNative(adminSession, context);
        // The lookup comes first, so an unknown alias throws not-found instead of saving an
        // unchanged list. It also supplies the configuration to return.
        SAMLConfig toDelete = findById(list, objectId, context);
        // Every configuration with this alias is filtered out, not just the first one.
        Collection<SAMLConfig> toSet = list.stream()
                .filter(samlConfig -> !samlConfig.getAliasName().equals(objectId))
                .collect(Collectors.toList());
        saveDomainSAMLConfiguration(toSet, adminSession, context);
        return new SAMLConfigDomain(toDelete);
    }

    // Maps session failures to REST errors. FinderException becomes not-found; remove, create and
    // remote failures become remote errors. A rejected configuration goes to the validator, which
    // turns it into a domain error.
    private void saveDomainSAMLConfiguration(Collection<SAMLConfig> configs, CCExtendedAdminSession adminSession, VccContext context) {
        try {
            adminSession.setDomainSAMLConfiguration(configs);
        } catch (FinderException e) {
            throw context.notFound(e);
        } catch (RemoveException | CreateException | RemoteException e) {
            throw context.remoteError(e);
        } catch (SAMLConfigIncorrectException e) {
            throw validator.toDomainError(e, context);
        }
    }

    @Override
    public Collection<SAMLConfigDomain> readAll(CCExtendedAdminSession adminSession, VccContext context) {
        return readAllNative(adminSession, context).stream().map(SAMLConfigDomain::new).collect(Collectors.toList());
    }

    // Returns the session's own configuration objects. A FinderException is treated as "no
    // providers yet", so the first create starts from an empty list, and reads on such a domain
    // end in not-found.
    public Collection<SAMLConfig> readAllNative(CCExtendedAdminSession adminSession, VccContext context) {
        try {
            return adminSession.getDomainSAMLConfiguration();
        } catch (FinderException e) {
            return Collections.emptyList();
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
    }

    @Override
    public SAMLConfigDomain read(String objectId, CCExtendedAdminSession adminSession, VccContext context) {
        Collection<SAMLConfig> all = readAllNative(adminSession, context);
        return new SAMLConfigDomain(findById(all, objectId, context));
    }

    // Returns the first configuration whose alias equals the id, or throws not-found naming the
    // SSO provider kind and the id.
    private SAMLConfig findById(Collection<SAMLConfig> configs, String objectId, VccContext context) {
        return configs.stream()
                .filter(samlConfig -> samlConfig.getAliasName().equals(objectId))
                .findFirst()
                .orElseThrow(() -> context.notFound(OBJECT_TYPE.toString(), objectId));
    }

    @Override
    public void update(SAMLConfigDomain original, SAMLConfigDomain candidate, CCExtendedAdminSession adminSession, VccContext context) {
        Collection<SAMLConfig> all = readAllNative(adminSession, context);

        SAMLConfig config = findById(all, candidate.getId(), context);
        // The stored certificate set is copied onto the candidate before validation. A provider
        // update therefore never adds or drops certificates; only addCertificate and
        // removeCertificate change them.
        candidate.getSamlConfig().setSsoX509Certificates(config.getSsoX509Certificates());
        validator.validateForUpdate(original, candidate, all, context)
                .throwIfErrorsDetected();

        // Swaps in the candidate wherever the alias matches and keeps list order, the same way
        // replace does.
        Collection<SAMLConfig> updated = all.stream()
                .map(samlConfig -> {
                    if (samlConfig.getAliasName().equals(candidate.getId())) {
                        return candidate.getSamlConfig();
                    }
                    return samlConfig;
                })
                .collect(Collectors.toList());
        saveDomainSAMLConfiguration(updated, adminSession, context);
    }

    // Builds a new list in the same order, with each configuration whose alias matches goal
    // swapped for goal.
    private Collection<SAMLConfig> replace(Collection<SAMLConfig> original, SAMLConfig goal) {
        return original.stream()
                .map(samlConfig -> {
                    if (samlConfig.getAliasName().equals(goal.getAliasName())) {
                        return goal;
                    }
                    return samlConfig;
                })
                .collect(Collectors.toList());
    }

    public void addCertificate(String certificate, String configId, CCExtendedAdminSession adminSession, VccContext context) {
        Collection<SAMLConfig> all = readAllNative(adminSession, context);
        SAMLConfig config = findById(all, configId, context);
        // The configuration from the stored list is changed directly, and then replace puts it
        // back into the list to be saved.
        Collection<String> originalCerts = config.getSsoX509Certificates();
        // A HashSet is used, so adding a PEM string already present leaves the set as it was, for
        // example {A} plus A stays {A}. The list is still saved.
        Set<String> updatedCerts = new HashSet<>(originalCerts);
        updatedCerts.add(certificate);
        config.setSsoX509Certificates(updatedCerts);
        Collection<SAMLConfig> target = replace(all, config);
        saveDomainSAMLConfiguration(target, adminSession, context);
    }

    public void removeCertificate(String certificateId, String configId, CCExtendedAdminSession adminSession, VccContext context) {
        Collection<SAMLConfig> all = readAllNative(adminSession, context);
        SAMLConfig config = findById(all, configId, context);
        Collection<String> originalCerts = config.getSsoX509Certificates();
        // a certificate is identified by its thumbprint
        Set<String> updatedCerts = originalCerts.stream()
                .filter(s -> !CertificateMapperUtils.getThumbprint(CertificateMapperUtils.createCertificate(s)).equals(certificateId))
                .collect(Collectors.toSet());
        config.setSsoX509Certificates(updatedCerts);
        Collection<SAMLConfig> target = replace(all, config);
        saveDomainSAMLConfiguration(target, adminSession, context);
    }
}
