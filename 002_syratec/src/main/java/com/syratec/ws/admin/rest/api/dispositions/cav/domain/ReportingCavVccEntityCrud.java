/*
 * Creates, reads, updates and deletes the reporting CAV entries of one disposition, identified by
 * dispositionId, by editing the entry list of the parent disposition. Each write loads the parent
 * through parentDispositionCrud, copies it, validates with ReportingCavDomainValidator and throws
 * if any violation is found. It then changes the entry list and saves the whole parent through
 * parentDispositionCrud.update with the unchanged copy and the changed version. CAV definitions
 * needed for validation come from CallVariableService, resolved only for the ids the candidate
 * refers to.
 */
package com.syratec.ws.admin.rest.api.dispositions.cav.domain;

import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.DispositionCCFFullValue;
import com.syratec.cc.interfaces.DispositionCCFSource;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedIdValue;
import com.syratec.junit.connect.Tested;
import com.syratec.util.DiffCollection;
import com.syratec.ws.admin.rest.callvariables.service.CallVariableService;
import com.syratec.ws.admin.rest.common.api.mapper.EntityIdToValueFunc;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import lombok.Builder;
import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Tested
@Builder
public class ReportingCavVccEntityCrud implements ContextualVccEntityCrud<DispositionCCFFullValue, Long> {

    private static final Logger log = LoggerFactory.getLogger(ReportingCavVccEntityCrud.class);

    private static final long serialVersionUID = -6779067734120096008L;

    @NonNull
    private final CallVariableService callVariableService;

    @NonNull
    private final transient ReportingCavDomainValidator validator;

    @NonNull
    private final ContextualVccEntityCrud<PDDispositionFullValue, Long> parentDispositionCrud;

    /**
     * Every operation loads and saves this one parent disposition; entries of other dispositions
     * are never reached.
     */
    @NonNull
    private final Long dispositionId;

    @Override
    public IdObject<Long> create(DispositionCCFFullValue domainItem, CCExtendedAdminSession adminSession,
                                 VccContext context) {

        PDDispositionFullValue disposition = loadParent(adminSession, context);
        // The copy is taken before the entry list is changed, so the parent update receives the
        // state before and after the change.
        PDDispositionFullValue originalDisposition = parentDispositionCrud.makeCopyOf(disposition);

        EntityIdToValueFunc<Long, CAVFullValue> idToCavFunc = getCavIdToValueFunc(domainItem, adminSession, context);

        // The disposition id is set before validation and before the reload lookup below, which
        // matches on it.
        domainItem.setDispositionId(dispositionId);
        validator.validateForCreate(domainItem,
                                    disposition.getCCFFulls(),
                                    idToCavFunc,
                                    context)
                 .throwIfErrorsDetected();

        // The entry is added only after validation passed; a failing check throws before the
        // parent is touched.
        disposition.addCCFFull(domainItem);
        parentDispositionCrud.update(originalDisposition, disposition, adminSession, context);

        // The parent is reloaded to obtain the saved entry and its id. It is matched by
        // disposition id and destination CAV id, a pair that the validator's duplicate check keeps
        // unique within the disposition.
        PDDispositionFullValue updatedDisposition = loadParent(adminSession, context);
        DispositionCCFFullValue createdCavReporting = NullSafe
                .findFirst(updatedDisposition.getCCFFulls(),
                           byDispositionIdAndDestinationId(dispositionId, domainItem.getDestinationCavId()))
                .orElseThrow(() -> context.notFound());

        // The returned name is the destination CAV's full name, or null when the lookup cannot
        // resolve it.
        return new NamedIdValue(createdCavReporting.getId(),
                                idToCavFunc.apply(createdCavReporting.getDestinationCavId())
                                           .map(CAVFullValue::getFullName)
                                           .orElse(null));
    }

    @Override
    public DispositionCCFFullValue read(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {

        PDDispositionFullValue disposition = loadParent(adminSession, context);
        return doReadCavReportingById(objectId, disposition, context);
    }

    @Override
    public Collection<DispositionCCFFullValue> readAll(CCExtendedAdminSession adminSession, VccContext context) {
        PDDispositionFullValue disposition = loadParent(adminSession, context);
        // Returns the parent's own entry collection as loaded; nothing is copied or filtered here.
        return disposition.getCCFFulls();
    }

    @Override
    public void update(DispositionCCFFullValue original, DispositionCCFFullValue candidate,
                       CCExtendedAdminSession adminSession,
                       VccContext context) {

        PDDispositionFullValue originalDisposition = loadParent(adminSession, context);
        // The changes are applied to a copy so originalDisposition stays as loaded and serves as
        // the "before" state of the parent update.
        PDDispositionFullValue candidateDisposition = parentDispositionCrud.makeCopyOf(originalDisposition);

        EntityIdToValueFunc<Long, CAVFullValue> idToCavFunc = getCavIdToValueFunc(candidate, adminSession, context);

        DiffCollection<DispositionCCFFullValue> oldCCFs = originalDisposition.getCCFFulls();
        // Validation runs against the entries as currently stored, which still include the
        // original version of the entry being updated.
        validator.validateForUpdate(original,
                                    candidate,
                                    oldCCFs,
                                    idToCavFunc,
                                    context)
                 .throwIfErrorsDetected();

        // When an equal entry is already stored, nothing has changed and the parent is not saved.
        if (!oldCCFs.contains(candidate)) {

            candidateDisposition.updateCCFFull(candidate);

            // The list is rebuilt from the stored values with the original replaced by the
            // candidate. Removal depends on an equal original being present in the list.
            Collection<DispositionCCFFullValue> newCCFs = Lists.newArrayList(oldCCFs.getValues());
            newCCFs.remove(original);
            newCCFs.add(candidate);
            candidateDisposition.setCCFFulls(newCCFs);

            parentDispositionCrud.update(originalDisposition, candidateDisposition, adminSession, context);
        }
    }

    private EntityIdToValueFunc<Long, CAVFullValue> getCavIdToValueFunc(DispositionCCFFullValue candidate,
                                                                        CCExtendedAdminSession adminSession,
                                                                        VccContext context) {
        // Only the destination id and, when present, the source CAV id are collected. A set keeps
        // a shared id once, and these are the only CAVs the validator resolves through this
        // function.
        Set<Long> usedCavIds = Sets.newHashSet(candidate.getDestinationCavId());
        Optional.ofNullable(candidate.getCCFSource())
                .map(DispositionCCFSource::getCavId)
                .ifPresent(sourceCavId -> usedCavIds.add(sourceCavId));

        return callVariableService.getIdToValueFuncForMany(usedCavIds, adminSession, context);
    }

    @Override
    public DispositionCCFFullValue delete(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {

        PDDispositionFullValue disposition = loadParent(adminSession, context);
        PDDispositionFullValue originalDisposition = parentDispositionCrud.makeCopyOf(disposition);

        // An unknown id fails with the context's not-found error before the parent is changed.
        DispositionCCFFullValue domainItem = doReadCavReportingById(objectId, disposition, context);

        disposition.removeCCFFull(domainItem);
        parentDispositionCrud.update(originalDisposition, disposition, adminSession, context);

        // The removed entry is returned as it was before deletion.
        return domainItem;
    }

    private PDDispositionFullValue loadParent(CCExtendedAdminSession adminSession, VccContext context) {
        return parentDispositionCrud.read(dispositionId, adminSession, context);
    }

    private static DispositionCCFFullValue doReadCavReportingById(Long id,
                                                                  PDDispositionFullValue disposition,
                                                                  VccContext context) {
        return NullSafe.findFirst(disposition.getCCFFulls(),
                                  domainItemValue -> Objects.equals(domainItemValue.getId(), id))
                       .orElseThrow(() -> context.notFound());
    }

    @Override
    public DispositionCCFFullValue makeCopyOf(DispositionCCFFullValue original) {
        // Copying is handed to VccCrud.makeCopyOfSerializable.
        return VccCrud.makeCopyOfSerializable(original);
    }

    private static Predicate<DispositionCCFFullValue> byDispositionIdAndDestinationId(Long dispositionId,
                                                                                      Long destinationCavId) {
        // Both ids are compared with Objects.equals, so a null id matches only a null id.
        return domainItemValue -> Objects.equals(domainItemValue.getDispositionId(), dispositionId) &&
                                  Objects.equals(domainItemValue.getDestinationCavId(), destinationCavId);
    }

}
