/*
 * Maps campaign CRUD requests from the REST admin layer onto the remote admin session, turning
 * each session exception into a RestAdminException. Creation has two phases:
 * prepareDefaultDomainItem validates the request and creates a named campaign stub on the server
 * through a visitor, returning a result whose rollback removes that stub; create then reads the
 * campaign with the new item's id, such as that stub, and runs the same path as update. An update
 * validates, renames first when the name changed, then saves, and the rename is undone unless the
 * save succeeds. An optional campaign type flag, set by subclasses, filters readAll and makes read
 * and delete report other campaigns as not found.
 */
package com.syratec.ws.admin.rest.campaigns.services;

import static com.syratec.ws.admin.rest.common.exception.RestAdminException.incorrectArgument;
import static com.syratec.ws.admin.rest.common.exception.RestAdminException.objectCannotBeDeleted;
import static com.syratec.ws.admin.rest.common.exception.RestAdminException.objectIsUsedBy;
import static com.syratec.ws.admin.rest.common.exception.RestAdminException.objectNotFoundById;
import static com.syratec.ws.admin.rest.common.exception.RestAdminException.objectNotFoundByName;
import static com.syratec.ws.admin.rest.common.exception.RestAdminException.serverError;

import com.syratec.cc.interfaces.AnsMachineTimeoutIsInvalidException;
import com.syratec.cc.interfaces.BothIVRAndPromptAreSpecifiedInDispoException;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.CampaignConfigurationException;
import com.syratec.cc.interfaces.CampaignDoesNotExistException;
import com.syratec.cc.interfaces.CampaignException;
import com.syratec.cc.interfaces.CanNotCreateCampaignMgrInstanceException;
import com.syratec.cc.interfaces.ExtensionIncorrectFormatException;
import com.syratec.cc.interfaces.ExtensionLengthTooLargeException;
import com.syratec.cc.interfaces.ExtensionLengthTooSmallException;
import com.syratec.cc.interfaces.IVRScriptNotFoundException;
import com.syratec.cc.interfaces.MaintenanceModeStartedException;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.ProhibitedDialingModeException;
import com.syratec.cc.interfaces.PromptNotFoundException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.interfaces.WrapupDispositionIsNotRelatedWithCampaignException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.helper.VisitorResult;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.rest.campaigns.model.RAutodialCampaign;
import com.syratec.ws.admin.rest.campaigns.model.RCampaignInfo;
import com.syratec.ws.admin.rest.campaigns.model.RCampaignVisitor;
import com.syratec.ws.admin.rest.campaigns.model.RInboundCampaign;
import com.syratec.ws.admin.rest.campaigns.model.ROutboundCampaign;
import com.syratec.ws.admin.rest.campaigns.validation.CampaignDomainValidator;
import com.syratec.ws.admin.rest.common.api.mapper.EntityIdToValueFunc;
import com.syratec.ws.admin.rest.common.api.mapper.VccEntityManyIdsToNameFunc;
import com.syratec.ws.admin.rest.common.exception.ApiErrorTemplate;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.common.services.crud.templates.TxResult;
import com.syratec.ws.admin.rest.common.services.crud.templates.TxResultWithRollbackAction;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.inject.Inject;

import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

@Slf4j
public class CampaignVccEntityCrud
        implements ContextualVccEntityCrud<PDCampaignValue, Long>, VccEntityManyIdsToNameFunc<Long> {

    private static final long serialVersionUID = -2570036330697869167L;
    private static final ObjectType OBJECT_TYPE = ObjectType.CAMPAIGN;

    /**
     * Flag checked against each campaign's flags; null turns off subtype filtering, so every
     * campaign is accepted.
     */
    private final Integer campaignType;
    /**
     * Transient, so it is not written when this crud is serialized.
     */
    private final transient CampaignDomainValidator domainValidator;

    public CampaignVccEntityCrud(Integer campaignType, @NonNull CampaignDomainValidator domainValidator) {
        this.campaignType = campaignType;
        this.domainValidator = domainValidator;
    }

    @Inject
    public CampaignVccEntityCrud(CampaignDomainValidator domainValidator) {
        this(null, domainValidator);
    }

    @Override
    public PDCampaignValue makeCopyOf(PDCampaignValue original) {
        // Gives callers a separate instance, which matters because update paths compare an
        // original with a candidate and read both names.
        return VccCrud.makeCopyOfSerializable(original);
    }

    @Override
    public IdObject<Long> create(PDCampaignValue newItem, CCExtendedAdminSession adminSession, VccContext context) throws RestAdminException {
        // The campaign has to exist already under newItem's id: read throws not-found otherwise,
        // and also when it has a different subtype.
        PDCampaignValue originalCampaign = read(newItem.getId(), adminSession, context);
        doUpdateCampaign(originalCampaign, newItem, adminSession, context);
        return (IdObject<Long>) newItem;
    }

    private void doUpdateCampaign(PDCampaignValue original, PDCampaignValue candidate, CCExtendedAdminSession adminSession, VccContext context) {
        // Validation runs before any server call, so a rejected candidate leaves the campaign and
        // its name unchanged.
        domainValidator.validateForUpdate(original, candidate, context).throwIfErrorsDetected();
        // The rename runs against the server at once, before the save; the returned result carries
        // the action that restores the old name.
        TxResult<Void> renameCampaignResult = renameCampaign(original.getId(), original.getName(), candidate.getName(), adminSession, context);
        try {
            adminSession.saveCampaign(candidate);
            // Commit is reached only after saveCampaign returns, so any exception from the save
            // leaves the rename uncommitted.
            renameCampaignResult.commit();
        } catch (RemoteException | CanNotCreateCampaignMgrInstanceException e) {
            // A failure to reach the campaign manager is reported as a remote error, the same as a
            // RemoteException.
            throw context.remoteError(e);
        } catch (FinderException e) {
            // Reported with the candidate's id, since the server exception carries no id here.
            throw objectNotFoundById(OBJECT_TYPE, candidate.getId());
        } catch (ExtensionLengthTooSmallException | ExtensionLengthTooLargeException | ExtensionIncorrectFormatException | CampaignException | AnsMachineTimeoutIsInvalidException e) {
            throw incorrectArgument(e.getMessage());
        } catch (BothIVRAndPromptAreSpecifiedInDispoException e) {
            throw incorrectArgument("Both IVR and prompt are specified in disposition");
        } catch (PromptNotFoundException e) {
            // Uses the id of the missing prompt taken from the exception, not the campaign id.
            throw objectNotFoundById(ObjectType.PROMPT, e.getId());
        } catch (IVRScriptNotFoundException e) {
            // IVR scripts are reported by name because the exception supplies a name rather than
            // an id.
            throw objectNotFoundByName(ObjectType.IVRSCRIPT, e.getName());
        } catch (MaintenanceModeStartedException e) {
            throw serverError(e.getMessage());
        } catch (CampaignDoesNotExistException e) {
            throw context.notFound(e);
        } catch (WrapupDispositionIsNotRelatedWithCampaignException e) {
            throw serverError("Wrap up disposition doesn't relate to campaign's dispositions.");
        } catch (ProhibitedDialingModeException e) {
            throw serverError("A valid dialing mode must be selected to save the campaign.");
        } finally {
            // Runs on success and on every failure path; on a failure, commit was never called,
            // which leaves the rename's rollback action pending.
            renameCampaignResult.close();
        }
    }

    private TxResult<Void> renameCampaign(Long campaignId,
                                          String oldName,
                                          String newName,
                                          CCExtendedAdminSession adminSession,
                                          VccContext context) {
        // Objects.equals treats two null names as equal, so an unchanged name, null included,
        // needs no server call and gets no rollback action.
        if (Objects.equals(oldName, newName)) return TxResultWithRollbackAction.of(null);
        try {
            adminSession.renameCampaign(campaignId, newName);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (CampaignConfigurationException e) {
            throw CampaignDomainValidator.toDomainError(e.getMessage(), context);
        } catch (MaintenanceModeStartedException e) {
            throw serverError(e.getMessage());
        } catch (CampaignDoesNotExistException e) {
            throw context.notFound(e);
        }
        // The rollback renames back to oldName; if that also fails, the caller gets a
        // partial-success error naming both names and the campaign id.
        return TxResultWithRollbackAction.of(null, nothing -> {
            try {
                adminSession.renameCampaign(campaignId, oldName);
            } catch (Exception e1) {
                throw RestAdminException.fromErrorTemplate(
                        e1,
                        ApiErrorTemplate.partialSuccess()
                                .errorDetails("Failed to revert campaign's name from [%s] to [%s] after unsuccessful update.", newName, oldName)
                                .objectType(OBJECT_TYPE)
                                .objectId(campaignId));
            }
        });
    }

    public TxResult<PDCampaignValue> prepareDefaultDomainItem(RCampaignInfo campaignInfo, CCExtendedAdminSession adminSession, VccContext context) {
        // A new visitor per call because it holds this request's session, context and result.
        DefaultCampaignCreatorVisitor defaultCampaignCreator = new DefaultCampaignCreatorVisitor(adminSession, context);
        // Validation comes before any server call, so invalid input never leaves a stub behind.
        domainValidator.validateForCreate(campaignInfo, context).throwIfErrorsDetected();

        // Double dispatch picks the visit overload for the request's concrete campaign class, and
        // that overload creates the stub on the server.
        campaignInfo.accept(defaultCampaignCreator);
        // The stub already exists on the server when this returns; the rollback action deletes it
        // by the id the server assigned.
        return TxResultWithRollbackAction.of(
                defaultCampaignCreator.getResult(),
                // on rollback the created campaign stub is removed
                domainValue -> removeCreatedCampaignStub(domainValue.getId(), adminSession)
        );
    }

    /**
     * Any failure while deleting the stub is wrapped as a partial-success error carrying the
     * stub's id.
     */
    private void removeCreatedCampaignStub(Long id, CCExtendedAdminSession adminSession) {
        try {
            adminSession.removeCampaign(id, null);
        } catch (Exception e) {
            throw RestAdminException.fromErrorTemplate(
                    e,
                    ApiErrorTemplate.partialSuccess()
                            .errorDetails("Failed to remove campaign after unsuccessful create")
                            .objectType(OBJECT_TYPE)
                            .objectId(id));
        }
    }

    @Override
    public Collection<PDCampaignValue> readAll(CCExtendedAdminSession adminSession, VccContext context) {
        // Fetches every campaign and filters here, so a subtype crud still pays for loading all
        // campaigns.
        Collection<PDCampaignValue> pdCampaignValues = VccHelperFunc.readAllOfType(OBJECT_TYPE, adminSession);
        return pdCampaignValues.stream()
                .filter(this::isExpectedSubType)
                .collect(Collectors.toList());
    }

    @Override
    public PDCampaignValue read(Long objectId, CCExtendedAdminSession adminSession, VccContext context) throws RestAdminException {
        try {
            PDCampaignValue value = adminSession.getCampaignAttributes(objectId);
            // Throws not-found for a campaign of another subtype, so a type-specific crud hides
            // campaigns it does not manage.
            checkSubType(value, context);
            return value;
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (FinderException e) {
            throw context.notFound(e);
        }
    }

    @Override
    public void update(PDCampaignValue original, PDCampaignValue candidate, CCExtendedAdminSession adminSession, VccContext context) throws RestAdminException {
        doUpdateCampaign(original, candidate, adminSession, context);
    }

    @Override
    public PDCampaignValue delete(Long objectId, CCExtendedAdminSession adminSession, VccContext context) throws RestAdminException {
        // read already throws not-found for a missing or wrong-type campaign, and the removed
        // value is returned to the caller.
        final PDCampaignValue campaignToDelete = read(objectId, adminSession, context);
        checkSubType(campaignToDelete, context);
        try {
            adminSession.removeCampaign(objectId, null);
            return campaignToDelete;
        } catch (RemovingObjectIsInUseException e) {
            // Reports which object types and ids still reference the campaign.
            throw objectIsUsedBy(OBJECT_TYPE, objectId, e.getTypeUsedBy(), e.getIdsOfObjectsUsedBy());
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (ObjectNotFoundException e) {
            // Placed before the catch-all because ObjectNotFoundException would otherwise be
            // handled as a generic deletion failure.
            throw context.notFound(e);
        } catch (Exception e) {
            // Any other exception from removeCampaign becomes a cannot-be-deleted error that keeps
            // the cause.
            throw objectCannotBeDeleted(OBJECT_TYPE, objectId, e);
        }
    }

    @Override
    public EntityIdToValueFunc<Long, String> getIdToNameFuncForMany(Collection<Long> requestedIds, CCExtendedAdminSession adminSession, VccContext context) {
        // No subtype filter here, so names come back for requested ids of any campaign type.
        return VccHelperFunc.getIdToNameFuncForManyFast(requestedIds, OBJECT_TYPE, adminSession, context);
    }

    /**
     * Holds the campaign created by whichever visit overload ran; getResult is read only after
     * accept returns.
     */
    private static class DefaultCampaignCreatorVisitor extends VisitorResult<PDCampaignValue> implements RCampaignVisitor {
        private final CCExtendedAdminSession adminSession;
        private final VccContext context;

        @Override
        public void visit(RInboundCampaign inbound) {
            // Each overload passes its own fixed type code to createCampaign, so the stub's type
            // follows the request's class.
            setResult(
                    createdDefault(inbound, 19)
            );
        }

        @Override
        public void visit(ROutboundCampaign outbound) {
            setResult(
                    createdDefault(outbound, 27)
            );
        }

        @Override
        public void visit(RAutodialCampaign autodial) {
            setResult(
                    createdDefault(autodial, 28)
            );
        }

        private PDCampaignValue createdDefault(NamedObject namedObject, int type) {
            try {
                // Only the name is sent; every other attribute takes the server's defaults until a
                // later update saves the full value.
                return adminSession.createCampaign(namedObject.getName(), type);
            } catch (RemoteException e) {
                throw context.remoteError(e);
            } catch (FinderException e) {
                throw context.notFound(e);
            } catch (CreateException e) {
                // Creation failures such as a rejected name come back as domain errors built from
                // the server message.
                throw CampaignDomainValidator.toDomainError(e.getMessage(), context);
            }
        }

        public DefaultCampaignCreatorVisitor(CCExtendedAdminSession adminSession, VccContext context) {
            this.adminSession = adminSession;
            this.context = context;
        }
    }

    private boolean isExpectedSubType(PDCampaignValue value) {
        if (campaignType == null) return true;
        // A campaign passes when its flags contain the configured flag, e.g. the crud built with
        // INBOUND's domain value keeps only campaigns whose flags have that value set.
        return FlagsUtil.isSet(value.getFlags(), campaignType);
    }

    private void checkSubType(PDCampaignValue value, VccContext context) {
        if (!isExpectedSubType(value)) throw context.notFound();
    }
}
