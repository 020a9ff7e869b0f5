/*
 * Reads and updates a domain's outbound-calls configuration through the admin session as one CRUD
 * resource. Reads come straight from the session; updates are checked by the validator first, and
 * only the auto-calls threshold is then written, by copying the current domain config, changing
 * that one field and passing both versions to the domain config CRUD.
 */
package com.syratec.ws.admin.rest.domainsettings.outbound.domain;

import com.syratec.cc.conf.interfaces.OutboundCallsConfig;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.domainsettings.email.DomainConfigVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.rmi.RemoteException;

import javax.ejb.Singleton;
import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;

@Singleton
@Tested
public class OutboundSettingsVccDataCrud implements ContextualVccDataCrud<OutboundCallsConfig> {

    private static final long serialVersionUID = 615947820611743333L;

    private final DomainConfigVccDataCrud domainConfigVccDataCrud;
    /**
     * Marked transient because the class is serializable; the validator is not written out and
     * would be null after default deserialization.
     */
    private final transient OutboundSettingsDomainValidator domainValidator;

    /**
     * Lombok's NonNull makes the constructor throw NullPointerException for a null argument, so
     * both collaborators are always present on a built instance.
     */
    @Inject
    @Builder
    public OutboundSettingsVccDataCrud(
            @NonNull final DomainConfigVccDataCrud domainConfigVccDataCrud,
            @NonNull final OutboundSettingsDomainValidator domainValidator
    ) {
        this.domainConfigVccDataCrud = domainConfigVccDataCrud;
        this.domainValidator = domainValidator;
    }

    @Override
    public OutboundCallsConfig readData(
            final CCExtendedAdminSession adminSession,
            final VccContext context
    ) {
        try {
            return adminSession.getOutboundCallsConfig();
        } catch (RemoteException e) {
            // The remote failure is turned into the context's own error type and thrown, so
            // callers never see a checked RemoteException.
            throw context.remoteError(e);
        }
    }

    @Override
    public void updateData(
            final OutboundCallsConfig original,
            final OutboundCallsConfig candidate,
            final CCExtendedAdminSession adminSession,
            final VccContext context
    ) {
        // Validation runs before any remote read, so an invalid candidate stops here and the
        // domain config is never fetched or written.
        domainValidator.validateForUpdate(original, candidate, context).throwIfErrorsDetected();

        final DomainConfig originalConfig = domainConfigVccDataCrud.readData(adminSession);
        // Editing a copy leaves originalConfig unchanged, so the domain config CRUD receives both
        // the old and the new state.
        final DomainConfig candidateConfig = domainConfigVccDataCrud.makeCopyOf(originalConfig);
        // Only the threshold is carried over; the validator has already rejected changes to the
        // other two fields, so they need no copying.
        candidateConfig.setAutoCallsThreshold(candidate.getAutoCallsThreshold());
        domainConfigVccDataCrud.updateData(originalConfig, candidateConfig, adminSession);
    }

    @Override
    public OutboundCallsConfig makeCopyOf(final OutboundCallsConfig original) {
        return VccCrud.makeCopyOfSerializable(original);
    }
}
