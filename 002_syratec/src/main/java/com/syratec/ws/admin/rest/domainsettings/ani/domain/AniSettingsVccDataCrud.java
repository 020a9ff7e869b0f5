/*
 * Reads and updates a domain's default ANIs and ANI group settings through the admin session.
 * updateData first validates the candidate and throws if there are violations. It then applies the
 * default ANIs, and after them the group settings, as chained TxResultWithRollbackAction steps. A
 * step whose part changed returns an action that writes the original values back; an unchanged
 * part is skipped and returns no action. Remote errors are mapped through the context, and
 * invalid-ANI and permission errors through the validator, and the results are thrown.
 */
package com.syratec.ws.admin.rest.domainsettings.ani.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.DomainAniGroupSettings;
import com.syratec.cc.interfaces.InvalidANIException;
import com.syratec.junit.connect.Tested;
import com.syratec.util.Pair;
import com.syratec.ws.admin.rest.anigroups.domain.AniGroupVccEntityCrud;
import com.syratec.ws.admin.rest.common.services.crud.templates.TxResultWithRollbackAction;
import com.syratec.ws.admin.rest.domainsettings.ani.model.ExtAniSettings;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.rmi.RemoteException;
import java.util.Objects;

import javax.ejb.Singleton;
import javax.inject.Inject;
import javax.naming.NoPermissionException;

import lombok.Builder;
import lombok.NonNull;
import lombok.experimental.FieldDefaults;

import static lombok.AccessLevel.PRIVATE;

@Singleton @Tested
@FieldDefaults(makeFinal = true, level = PRIVATE)
public class AniSettingsVccDataCrud implements ContextualVccDataCrud<ExtAniSettings> {

    private static final long serialVersionUID = 615947820611743333L;

    AniGroupVccEntityCrud aniGroupVccEntityCrud;
    /**
     * Marked transient, so the validator is excluded from serialization, unlike
     * aniGroupVccEntityCrud.
     */
    transient AniSettingsDomainValidator domainValidator;

    @Inject @Builder
    public AniSettingsVccDataCrud(
      @NonNull AniGroupVccEntityCrud aniGroupVccEntityCrud,
      @NonNull AniSettingsDomainValidator domainValidator
    ) {
        this.aniGroupVccEntityCrud = aniGroupVccEntityCrud;
        this.domainValidator = domainValidator;
    }

    @Override
    public ExtAniSettings readData(CCExtendedAdminSession adminSession, VccContext context) {
        Pair<String, String> anis;
        DomainAniGroupSettings domainAniGroupSettings;
        // Both values are read before anything is built, so a RemoteException from either call
        // leaves no partial object.
        try {
            anis = adminSession.getAnis();
            domainAniGroupSettings = adminSession.getDomainAniGroupSettings();
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
        // Pair.first is the domain ANI and Pair.second the DID ANI; setAnis writes them in the
        // same order.
        return ExtAniSettings.builder()
                             .defaultAnis(ExtAniSettings.DefaultAnis.builder()
                                                                    .domainAni(anis.first)
                                                                    .domainDidAni(anis.second)
                                                                    .build())
                             .aniGroupSettings(domainAniGroupSettings)
                             .build();
    }

    @Override
    public void updateData(ExtAniSettings original, ExtAniSettings candidate, CCExtendedAdminSession adminSession,
                           VccContext context) {
         // aniGroupVccEntityCrud serves as the group-name lookup function. Validation runs before
         // any write, so a candidate with violations never reaches the session.
         domainValidator.validateForUpdate(original, candidate,
                                           aniGroupVccEntityCrud,
                                           adminSession, context)
                        .throwIfErrorsDetected();
         // ANIs are written first. The group-settings step sits in a lambda, so it only runs when
         // the chain invokes it through then.
         setAnis(original, candidate, adminSession, context)
                 .then(() -> saveAniGroupSettings(original, candidate, adminSession, context));
    }

    private TxResultWithRollbackAction<ExtAniSettings> setAnis(
      ExtAniSettings original, ExtAniSettings candidate, CCExtendedAdminSession adminSession, VccContext context
    ) {
        ExtAniSettings.DefaultAnis originalDefaultAnis = original.getDefaultAnis();
        ExtAniSettings.DefaultAnis candidateDefaultAnis = candidate.getDefaultAnis();
        // Identical default ANIs need no write, so the single-argument form returns a result with
        // no rollback action.
        if (Objects.equals(originalDefaultAnis, candidateDefaultAnis)) {
            return TxResultWithRollbackAction.of(null);
        }
        try {
            // Both ANIs are sent together, even when only one of them changed.
            adminSession.setAnis(Pair.make(candidateDefaultAnis.getDomainAni(), candidateDefaultAnis.getDomainDidAni()));
            return TxResultWithRollbackAction.of(
              null, ignored -> {
                  try {
                      adminSession.setAnis(Pair.make(originalDefaultAnis.getDomainAni(),
                                                     originalDefaultAnis.getDomainDidAni()));
                  } catch (Exception rollbackError) {
                      throw context.partialSuccess(rollbackError);
                  }
              }
            );
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (InvalidANIException e) {
            // The rejected value is matched against the candidate's domain ANI to pick the field.
            // Any other value, including null, is reported as the DID ANI. For example, domainAni
            // "x", didAni "y" and a rejected "y" gives badDidAni("y"). If both fields hold the
            // same rejected value, it is attributed to the domain ANI.
            String badAni = e.getAni();
            if (Objects.equals(candidateDefaultAnis.getDomainAni(), badAni)) {
                throw domainValidator.onInvalidAniError(e, context);
            } else {
                throw domainValidator.onInvalidDidAniError(e, context);
            }
        } catch (NoPermissionException e) {
            throw domainValidator.onNoPermission(e, context);
        }
    }

    private TxResultWithRollbackAction<ExtAniSettings> saveAniGroupSettings(
      ExtAniSettings original, ExtAniSettings candidate, CCExtendedAdminSession adminSession, VccContext context
    ) {
        // Unchanged group settings, as decided by their equals, are skipped without a write or a
        // rollback action.
        if (Objects.equals(original.getAniGroupSettings(), candidate.getAniGroupSettings())) {
            return TxResultWithRollbackAction.of(null);
        }
        try {
            adminSession.setDomainAniGroupSettings(candidate.getAniGroupSettings());
            return TxResultWithRollbackAction.of(
              null, ignored -> {
                  try {
                      // Restores the group settings read before the update, with rollback failures
                      // handled the same way as in setAnis.
                      adminSession.setDomainAniGroupSettings(original.getAniGroupSettings());
                  } catch (Exception rollbackError) {
                      throw context.partialSuccess(rollbackError);
                  }
              }
            );
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
    }

    @Override
    public ExtAniSettings makeCopyOf(ExtAniSettings original) {
        return VccCrud.makeCopyOfSerializable(original);
    }
}
