/*
 * Manages upload rules that live inside one file export configuration. Every operation reads the
 * whole configuration through fileExportVccCrud, finds or changes a rule in its rule list, and
 * writes the whole configuration back. Rules are exposed as ExtFileExportRule, whose conditions,
 * grouping type and custom grouping expression UploadRuleFilter converts to and from the rule's
 * filter XML. Create, update, delete, start and cancel all run the domain validator first and
 * throw before any write or session call when it reports errors.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.domain;

import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.FileExportException;
import com.syratec.cc.ui.admin.config.export.advancedrecordings.UploadRuleFilter;
import com.syratec.inf.interfaces.FileExportConfigurationValue;
import com.syratec.inf.interfaces.FileExportRuleValue;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.junit.connect.NotTested;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.domain.FileExportConfigurationVccCrud;
import com.syratec.ws.admin.rest.callvariables.service.CallVariableService;
import com.syratec.ws.admin.rest.common.api.mapper.EntityIdToValueFunc;
import com.syratec.ws.admin.rest.common.api.mapper.VccEntityManyIdsToNameFunc;
import com.syratec.ws.admin.rest.common.api.mapper.VccEntityManyIdsToValueFunc;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;
import com.google.common.collect.Lists;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.xml.bind.JAXBException;

import lombok.Builder;
import lombok.NonNull;
import lombok.val;

/**
 * Serves both as the CRUD for upload rules and as the id-to-name lookup for them, so other
 * entities can show rule names.
 */
@Singleton
public class UploadRuleVccEntityCrud implements ContextualVccEntityCrud<ExtFileExportRule, Long>, VccEntityManyIdsToNameFunc<Long> {

    private static final long serialVersionUID = -7242448795241807383L;

    /**
     * Read before, and written after, every change; the rule list is only reachable through the
     * configuration it returns.
     */
    private final ContextualVccDataCrud<FileExportConfigurationValue> fileExportVccCrud;
    /**
     * Marked transient, so it is left out when this serializable CRUD is serialized.
     */
    private final transient UploadRuleDomainValidator uploadRuleDomainValidator;
    /**
     * Holds the call variable service, which is partially applied per session and context and
     * handed to the validator for create and update.
     */
    private final VccEntityManyIdsToValueFunc<Long, CAVFullValue> cavIdsToValueFunc;

    /**
     * Injection entry point; it widens the concrete configuration CRUD to the generic interface
     * and delegates to the public constructor.
     */
    @Inject
    @Builder
    UploadRuleVccEntityCrud(
            FileExportConfigurationVccCrud fileExportVccCrud,
            UploadRuleDomainValidator uploadRuleDomainValidator,
            CallVariableService callVariableService) {
        this((ContextualVccDataCrud) fileExportVccCrud, uploadRuleDomainValidator, callVariableService);
    }

    public UploadRuleVccEntityCrud(
            @NonNull ContextualVccDataCrud<FileExportConfigurationValue> fileExportVccCrud,
            @NonNull UploadRuleDomainValidator uploadRuleDomainValidator,
            @NonNull CallVariableService callVariableService) {
        this.fileExportVccCrud = fileExportVccCrud;
        this.uploadRuleDomainValidator = uploadRuleDomainValidator;
        this.cavIdsToValueFunc = callVariableService;
    }

    @NotTested
    @Override
    public ExtFileExportRule makeCopyOf(ExtFileExportRule original) {
        // toBuilder copies field references, so only the domain value is replaced by a separate
        // copy and the other fields stay shared with the original.
        return original.toBuilder()
                .domainValue(VccCrud.makeCopyOfSerializable(original.getDomainValue()))
                .build();
    }

    @Override
    public IdObject<Long> create(
            ExtFileExportRule newItem, CCExtendedAdminSession adminSession, VccContext context) {
        // The configuration read here is both what the validator checks against and the object
        // that gets mutated and written back.
        val fileExportBeforeUpdate = fileExportVccCrud.readData(adminSession, context);

        uploadRuleDomainValidator.validateForCreate(
                newItem,
                fileExportBeforeUpdate,
                cavIdsToValueFunc.partialApplyForValueFunc(adminSession, context),
                context
        ).throwIfErrorsDetected();

        // This writes the filter XML into newItem's own domain value, so the caller's object is
        // changed too.
        val domainRule = setFilterDataToXml(newItem, context);

        val rules = fileExportBeforeUpdate.getRules();
        rules.add(domainRule);
        // The same object is passed as original and candidate because the change was already
        // applied in place.
        fileExportVccCrud.updateData(fileExportBeforeUpdate, fileExportBeforeUpdate, adminSession, context);

        // The configuration is read again because the stored rule, with its assigned id, is only
        // known after the write. It is matched by name, the first match wins, and no match gives a
        // server error.
        val fileExportAfterUpdate = fileExportVccCrud.readData(adminSession, context);
        return NullSafe.findFirst(
                fileExportAfterUpdate.getRules(),
                rule -> Objects.equals(rule.getName(), domainRule.getName())
        ).orElseThrow(() -> context.serverError("Cannot find created upload rule by name [%s]", domainRule.getName()));
    }

    /**
     * Marshals the conditions, grouping type and custom expression, then returns the same domain
     * value with its filter XML replaced. A marshalling failure becomes a server error.
     */
    private FileExportRuleValue setFilterDataToXml(ExtFileExportRule newItem, VccContext context) {
        UploadRuleFilter filter = new UploadRuleFilter();
        filter.setFilterParams(newItem.getConditions(), newItem.getGroupingType(), newItem.getCustomGroupingExpression());
        String filterXml;
        try {
            filterXml = filter.marshall();
        } catch (JAXBException e) {
            throw context.serverError(e, "Failed to serialize upload rule filter criteria");
        }
        FileExportRuleValue domainValue = newItem.getDomainValue();
        domainValue.setFilterXml(filterXml);
        return domainValue;
    }

    @Override
    public ExtFileExportRule read(
            Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        val fileExport = fileExportVccCrud.readData(adminSession, context);
        return getExtendedRuleById(objectId, context, fileExport);
    }

    /**
     * A missing id ends in context.notFound(), unlike start and cancel, which raise validation
     * errors.
     */
    private static ExtFileExportRule getExtendedRuleById(
            Long objectId, VccContext context, FileExportConfigurationValue fileExport) {
        return findRuleById(objectId, fileExport)
                .map(ruleValue -> extendDomainValue(ruleValue, context))
                .orElseThrow(() -> context.notFound());
    }

    /**
     * Linear search over the rule list. Objects.equals means a null objectId matches a rule whose
     * id is null.
     */
    private static Optional<FileExportRuleValue> findRuleById(Long objectId, FileExportConfigurationValue fileExport) {
        return NullSafe.findFirst(fileExport.getRules(), rule -> Objects.equals(rule.getId(), objectId));
    }

    /**
     * The filter's filter expression becomes the custom grouping expression. The domain value is
     * kept by reference, not copied.
     */
    private static ExtFileExportRule extendDomainValue(FileExportRuleValue domainItem, VccContext vccContext) {
        val domainFilter = getDomainFilterFromXml(domainItem.getFilterXml(), vccContext);
        return ExtFileExportRule.builder()
                .domainValue(domainItem)
                .groupingType(domainFilter.getGroupingType())
                .customGroupingExpression(domainFilter.getFilterExpression())
                .conditions(domainFilter.getConditions())
                .build();
    }

    /**
     * A JAXB failure here becomes a server error, so one rule with unreadable XML makes read or
     * readAll fail as a whole.
     */
    private static UploadRuleFilter getDomainFilterFromXml(String filterXml, VccContext vccContext) {
        UploadRuleFilter domainFilter = new UploadRuleFilter();
        try {
            domainFilter.unmarshall(filterXml);
        } catch (JAXBException e) {
            throw vccContext.serverError(e, "Failed to deserialize upload rule filter criteria");
        }
        return domainFilter;
    }

    @Override
    public Collection<ExtFileExportRule> readAll(
            CCExtendedAdminSession adminSession, VccContext context) {
        val fileExport = fileExportVccCrud.readData(adminSession, context);
        // Each rule is unmarshalled on every call. Nothing is cached between reads.
        return NullSafe.stream(fileExport.getRules())
                .map(ruleValue -> extendDomainValue(ruleValue, context))
                .collect(Collectors.toList());
    }

    @Override
    public void update(
            ExtFileExportRule original,
            ExtFileExportRule candidate,
            CCExtendedAdminSession adminSession,
            VccContext context) {
        // The validator receives original, candidate and the current configuration, so it can
        // compare the change against the stored rules.
        val fileExport = fileExportVccCrud.readData(adminSession, context);

        uploadRuleDomainValidator.validateForUpdate(
                original,
                candidate,
                fileExport,
                cavIdsToValueFunc.partialApplyForValueFunc(adminSession, context),
                context
        ).throwIfErrorsDetected();

        val domainRule = setFilterDataToXml(candidate, context);

        val rules = fileExport.getRules();
        rules.update(domainRule);
        // replace the original rule value with the updated one in the rule list
        Collection<FileExportRuleValue> newRules = Lists.newArrayList(rules.getValues());
        newRules.remove(original.getDomainValue());
        newRules.add(domainRule);
        rules.set(newRules);

        fileExportVccCrud.updateData(fileExport, fileExport, adminSession, context);
    }

    @Override
    public ExtFileExportRule delete(
            Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        val fileExport = fileExportVccCrud.readData(adminSession, context);
        // The rule is resolved before validation, so an unknown id gives notFound and the
        // validator never runs.
        val ruleToDelete = getExtendedRuleById(objectId, context, fileExport);

        uploadRuleDomainValidator.validateForDelete(
                ruleToDelete, fileExport, context
        ).throwIfErrorsDetected();

        val rules = fileExport.getRules();
        // Removal uses the domain value read from this same configuration, so it matches the
        // stored element.
        rules.remove(ruleToDelete.getDomainValue());

        // The returned rule is the extended form read before removal and holds the deleted rule's
        // filter data.
        fileExportVccCrud.updateData(fileExport, fileExport, adminSession, context);

        return ruleToDelete;
    }

    @Override
    public EntityIdToValueFunc<Long, String> getIdToNameFuncForMany(
            Collection<Long> requestedIds, CCExtendedAdminSession adminSession, VccContext context) {
        // The helper reads the rules with whichever session it passes to the lambda and matches
        // the requested ids against them by linear scan.
        return VccHelperFunc.getIdToNameFuncForManyLinear(
                requestedIds,
                localSession ->
                        fileExportVccCrud.readData(localSession, context).getRules(),
                adminSession,
                context
        );
    }

    public Long startFileExport(
            Long ruleId,
            Long startDateTime,
            Long endDateTime,
            CCExtendedAdminSession adminSession,
            VccContext context) {
        val fileExport = fileExportVccCrud.readData(adminSession, context);
        // An unknown rule id is reported as a validation error carrying the id, not as notFound.
        return findRuleById(ruleId, fileExport)
                .map(ruleValue -> {
                    // Validation of the time range and rule runs before the session is called, so
                    // an invalid request starts nothing.
                    uploadRuleDomainValidator.validateStartFileExport(ruleValue, startDateTime, endDateTime, context)
                            .throwIfErrorsDetected();
                    try {
                        // Returns whatever Long the session's startFileExportRuleRun gives back.
                        return adminSession.startFileExportRuleRun(ruleId, startDateTime, endDateTime);
                    } catch (FileExportException e) {
                        // Export failures are surfaced as validation errors, while RemoteException
                        // maps to a remote error.
                        throw context.validationError(new UploadRuleDomainError.StartFileExportException(e));
                    } catch (RemoteException e) {
                        throw context.remoteError(e);
                    }
                })
                .orElseThrow(() -> context.validationError(new UploadRuleDomainError.StartExportRuleNotFoundException(ruleId)));
    }

    public void cancelFileExport(
            Long ruleId,
            Long taskId,
            CCExtendedAdminSession adminSession,
            VccContext context) {
        // Follows the same lookup, validate and delegate order as startFileExport, written as an
        // explicit if/else.
        val fileExport = fileExportVccCrud.readData(adminSession, context);
        val ruleById = findRuleById(ruleId, fileExport);
        if (ruleById.isPresent()) {
            val ruleValue = ruleById.get();
            uploadRuleDomainValidator.validateCancelFileExport(ruleValue, taskId, context)
                    .throwIfErrorsDetected();
            try {
                adminSession.cancelFileExportRuleRun(ruleId, taskId);
            } catch (FileExportException e) {
                // The error carries both rule id and task id, so the caller can tell which run
                // failed to cancel.
                throw context.validationError(new UploadRuleDomainError.CancelFileExportException(ruleId, taskId, e));
            } catch (RemoteException e) {
                throw context.remoteError(e);
            }
        } else {
            throw context.validationError(new UploadRuleDomainError.CancelExportRuleNotFoundException(ruleId));
        }
    }
}
