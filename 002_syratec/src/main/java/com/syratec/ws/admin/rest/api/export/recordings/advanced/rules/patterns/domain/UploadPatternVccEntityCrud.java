/*
 * Manages the filename patterns that belong to one export rule, identified by ruleId, with no
 * storage of its own. Each operation reads the whole rule through the parent rule CRUD, edits its
 * pattern list and, for changes, writes the rule back through the parent's update. A pattern's
 * segments are kept in the rule as an XML string; the shared PATTERN_SER_DES turns segment lists
 * into that XML on write and back into a FilenamePattern on read. Create and update validate
 * first, then serialize, so nothing is saved when validation fails.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.domain;

import com.syratec.cc.cav.CAVValue;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.objects.ObjectStorageImpl;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.FileExportPatternValue;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.recording.export.interfaces.FilenamePattern;
import com.syratec.inf.recording.export.interfaces.FilenamePatternItem;
import com.syratec.inf.recording.export.interfaces.jaxb.FilenamePatternXml;
import com.syratec.junit.connect.NotTested;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.domain.ExtFileExportRule;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.services.crud.RemoteQueryFunc;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.xml.bind.JAXBException;

import lombok.NonNull;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class UploadPatternVccEntityCrud implements ContextualVccEntityCrud<ExtFileExportPattern, Long> {

    private static final long serialVersionUID = -7242448795241807383L;

    /**
     * Built once when the class loads and shared by every instance for both marshalling and
     * unmarshalling.
     */
    public static final FilenamePatternXml PATTERN_SER_DES;

    /**
     * Id of the parent rule; every operation reads this rule, and only its patterns are touched.
     */
    private final long ruleId;

    private final ContextualVccEntityCrud<ExtFileExportRule, Long> parentRuleEntityCrud;

    /**
     * Marked transient, so it is excluded when an instance is serialized.
     */
    private final transient UploadPatternDomainValidator rulePatternDomainValidator;

    static {
        // A static initializer cannot throw a checked exception, so a JAXBException from setting
        // up the XML converter is rethrown unchecked and class initialization fails.
        try {
            // The storages only turn ids into stub objects carrying the id
            PATTERN_SER_DES = new FilenamePatternXml(new ObjectStorageImpl<CRMFieldInfoLight>(ObjectType.CRM_FIELD) {
                @Override
                public CRMFieldInfoLight findById(Long id) {
                    // Only the id is filled in, so contact field segments read back from XML hold
                    // just the referenced id and no other data.
                    return new CRMFieldInfoLight(null, id);
                }
            }, new ObjectStorageImpl<CAVValue>(ObjectType.CAV) {
                @Override
                public CAVValue findById(Long id) {
                    // Call variable references get the same treatment: an empty CAVFullValue with
                    // only its id set.
                    CAVFullValue cavFullValue = new CAVFullValue();
                    cavFullValue.setId(id);
                    return cavFullValue;
                }
            });
        } catch (JAXBException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Inject
    UploadPatternVccEntityCrud(long ruleId,
                               @NonNull ContextualVccEntityCrud<ExtFileExportRule, Long> parentRuleEntityCrud,
                               @NonNull UploadPatternDomainValidator rulePatternDomainValidator) {
        this.ruleId = ruleId;
        this.parentRuleEntityCrud = parentRuleEntityCrud;
        this.rulePatternDomainValidator = rulePatternDomainValidator;
    }

    @Override
    @NotTested
    public ExtFileExportPattern makeCopyOf(ExtFileExportPattern original) {
        return original.toBuilder().domainValue(VccCrud.makeCopyOfSerializable(original.getDomainValue())).build();
    }

    @Override
    public IdObject<Long> create(ExtFileExportPattern newItem,
                                 CCExtendedAdminSession adminSession, VccContext context) {

        // The rule is loaded before validation; this loaded object is the one whose pattern list
        // is extended and saved.
        ExtFileExportRule originalRule = loadRule(adminSession, context);

        rulePatternDomainValidator.validateForCreate(newItem, adminSession, context)
            .throwIfErrorsDetected();

        // Writes the XML into newItem's own domain value and returns that same object.
        FileExportPatternValue patternWithXml = setPatternDataToXml(newItem, context);

        // Appends directly to the list returned by the loaded rule, so that list must be mutable.
        originalRule.getPatterns().add(patternWithXml);

        // The whole rule is saved, with the same object passed as both original and candidate.
        parentRuleEntityCrud.update(originalRule, originalRule, adminSession, context);

        // Reload the rule and find the created pattern by its xml
        return findCreatedPatternByXml(patternWithXml, adminSession, context);
    }

    /**
     * Finds the new pattern's stored id by rereading the rule and comparing XML strings. If
     * several patterns share identical XML, the first in the rule's list is returned, which may be
     * an earlier one; if none matches, a server error is thrown.
     */
    private FileExportPatternValue findCreatedPatternByXml(FileExportPatternValue patternWithXml,
                                                           CCExtendedAdminSession adminSession,
                                                           VccContext context) {
        return RemoteQueryFunc.query(
            localSession -> NullSafe.stream(loadRule(localSession, context).getPatterns())
                .filter(pattern -> Objects.equals(
                    pattern.getPatternXml(),
                    patternWithXml.getPatternXml()))
                .limit(1),
            adminSession, context)
            .stream()
            .findFirst()
            .orElseThrow(() -> context.serverError("Cannot find created upload rule pattern"));
    }

    /**
     * Every operation starts here, so each call reads the rule afresh through the parent CRUD.
     */
    private ExtFileExportRule loadRule(CCExtendedAdminSession adminSession, VccContext context) {
        return parentRuleEntityCrud.read(ruleId, adminSession, context);
    }

    /**
     * An empty segment list returns the domain value untouched, keeping whatever XML it already
     * held; otherwise the segments are marshalled, and the XML is set on the domain value, which
     * is returned as the same object.
     */
    private static FileExportPatternValue setPatternDataToXml(
        ExtFileExportPattern newItem, VccContext context) {

        List<FilenamePatternItem> filePathSegments = newItem.getFilenamePattern().getItems();

        if (CollectionUtils.isEmpty(filePathSegments)) {
            return newItem.getDomainValue();
        }

        String patternXml;
        try {
            patternXml = PATTERN_SER_DES.marshal(new FilenamePattern(filePathSegments));
        } catch (JAXBException e) {
            // A marshalling failure is reported as a server error rather than as a validation
            // error.
            throw context.serverError(e, "Failed to serialize upload rule pattern");
        }

        FileExportPatternValue filePatternValue = newItem.getDomainValue();
        filePatternValue.setPatternXml(patternXml);

        return filePatternValue;
    }

    @Override
    public ExtFileExportPattern read(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        ExtFileExportRule rule = loadRule(adminSession, context);
        // Patterns are looked up only within this instance's rule, so an id belonging to another
        // rule also ends in notFound.
        return getPatternById(objectId, rule)
            .map(patternValue -> extendPatternValue(patternValue, adminSession, context))
            .orElseThrow(context::notFound);
    }

    private static Optional<FileExportPatternValue> getPatternById(Long objectId, ExtFileExportRule rule) {
        // Objects.equals compares ids, so the first pattern with an equal id wins.
        return NullSafe.findFirst(rule.getPatterns(), pattern -> Objects.equals(pattern.getId(), objectId));
    }

    /**
     * Pairs the stored value with the segments parsed from its XML.
     */
    private static ExtFileExportPattern extendPatternValue(FileExportPatternValue patternValue,
                                                           CCExtendedAdminSession adminSession,
                                                           VccContext context) {
        FilenamePattern filenamePattern = getFileNamePatternFromXml(patternValue.getPatternXml(), adminSession, context);
        return ExtFileExportPattern.builder()
            .domainValue(patternValue)
            .filenamePattern(filenamePattern)
            .build();
    }

    private static FilenamePattern getFileNamePatternFromXml(String patternXml, CCExtendedAdminSession adminSession, VccContext context) {
        // Blank XML yields an empty FilenamePattern, so patterns stored without XML can still be
        // read; unparseable XML becomes a server error.
        if (StringUtils.isBlank(patternXml)) {
            return new FilenamePattern();
        }
        try {
            return PATTERN_SER_DES.unmarshal(patternXml);
        } catch (JAXBException e) {
            throw context.serverError(e);
        }
    }

    @Override
    public Collection<ExtFileExportPattern> readAll(CCExtendedAdminSession adminSession, VccContext context) {
        ExtFileExportRule rule = loadRule(adminSession, context);
        // Results follow the order of the rule's pattern list.
        return NullSafe.stream(rule.getPatterns())
            .map(ruleValue -> extendPatternValue(ruleValue, adminSession, context))
            .collect(Collectors.toList());
    }

    @Override
    public void update(ExtFileExportPattern original, ExtFileExportPattern candidate,
                       CCExtendedAdminSession adminSession, VccContext context) {

        // Loaded before validation; a working copy of its pattern list is edited and set back on
        // this object before saving.
        ExtFileExportRule ruleBeforeUpdate = loadRule(adminSession, context);

        rulePatternDomainValidator.validateForUpdate(original, candidate, adminSession, context)
            .throwIfErrorsDetected();

        FileExportPatternValue patternValue = setPatternDataToXml(candidate, context);

        List<FileExportPatternValue> originalPatterns = ruleBeforeUpdate.getPatterns();

        // Lists.newArrayList copies the list, so the loaded list itself is not modified in place.
        List<FileExportPatternValue> updatedPatterns = Lists.newArrayList(originalPatterns);
        // Removal relies on FileExportPatternValue equality and drops only the first equal
        // element; if nothing equals the original, the candidate is still appended. Because the
        // new value goes to the end, an edited pattern moves to the last position: patterns [A, B,
        // C] with B edited become [A, C, B'].
        updatedPatterns.remove(original.getDomainValue());
        updatedPatterns.add(patternValue);
        ruleBeforeUpdate.setPatterns(updatedPatterns);

        parentRuleEntityCrud.update(ruleBeforeUpdate, ruleBeforeUpdate, adminSession, context);
    }

    @Override
    public ExtFileExportPattern delete(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        ExtFileExportRule rule = loadRule(adminSession, context);
        // A missing id fails before the rule is changed.
        FileExportPatternValue patternToDelete = getPatternById(objectId, rule).orElseThrow(context::notFound);

        List<FileExportPatternValue> originalPatterns = rule.getPatterns();
        List<FileExportPatternValue> updatedPatterns = Lists.newArrayList(originalPatterns);
        updatedPatterns.remove(patternToDelete);

        rule.setPatterns(updatedPatterns);
        parentRuleEntityCrud.update(rule, rule, adminSession, context);
        // The removed pattern is returned after the save, with its segments parsed from the XML it
        // had.
        return extendPatternValue(patternToDelete, adminSession, context);
    }


    public static UploadPatternVccEntityCrudBuilder builder() {
        return new UploadPatternVccEntityCrudBuilder();
    }

    public ContextualVccEntityCrud<ExtFileExportRule, Long> getParentRuleEntityCrud() {
        return parentRuleEntityCrud;
    }

    public static class UploadPatternVccEntityCrudBuilder {
        private long ruleId;
        private ContextualVccEntityCrud<ExtFileExportRule, Long> parentRuleEntityCrud;
        private UploadPatternDomainValidator rulePatternDomainValidator;

        UploadPatternVccEntityCrudBuilder() {
        }

        public UploadPatternVccEntityCrudBuilder ruleId(long ruleId) {
            this.ruleId = ruleId;
            return this;
        }

        public UploadPatternVccEntityCrudBuilder parentRuleEntityCrud(
            @NonNull ContextualVccEntityCrud<ExtFileExportRule, Long> parentRuleEntityCrud) {
            this.parentRuleEntityCrud = parentRuleEntityCrud;
            return this;
        }

        public UploadPatternVccEntityCrudBuilder rulePatternDomainValidator(
            @NonNull UploadPatternDomainValidator rulePatternDomainValidator) {
            this.rulePatternDomainValidator = rulePatternDomainValidator;
            return this;
        }

        public UploadPatternVccEntityCrud build() {
            return new UploadPatternVccEntityCrud(this.ruleId, this.parentRuleEntityCrud, this.rulePatternDomainValidator);
        }

        @Override
        public String toString() {
            return "UploadPatternVccEntityCrud.UploadPatternVccEntityCrudBuilder(ruleId=" + this.ruleId + ", parentRuleEntityCrud=" + this.parentRuleEntityCrud + ", rulePatternDomainValidator=" + this.rulePatternDomainValidator + ")";
        }
    }
}
