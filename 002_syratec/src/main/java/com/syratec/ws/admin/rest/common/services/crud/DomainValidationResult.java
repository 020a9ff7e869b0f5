/*
 * Collects domain validation errors for one entity and carries them as an unchecked exception that
 * can be thrown once errors exist. Callers get a builder, which may run a consumer over each added
 * error, add errors singly, in bulk or merged from other results, set the entity type, id and
 * name, then call build. The built result can be queried by error type or thrown through
 * throwIfErrorsDetected. Errors keep insertion order without duplicates, and an absent set reads
 * as empty.
 */
package com.syratec.ws.admin.rest.common.services.crud;

import com.syratec.cc.objects.ObjectType;
import com.syratec.helper.SerializableConsumer;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Set;
import java.util.function.Consumer;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.NonNull;
import lombok.ToString;
import lombok.Value;
import lombok.experimental.FieldDefaults;
import lombok.experimental.NonFinal;

import org.apache.commons.collections.CollectionUtils;

/**
 * Lombok makes the four fields final with getters and an all-args constructor, and equality and
 * hash use only these fields, not the exception state.
 */
@Value
@NonFinal
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = false)
public class DomainValidationResult extends RuntimeException {

    private static final long serialVersionUID = -1202903924996930480L;
    String entityType;
    String entityId;
    String entityName;
    Set<DomainError> violations;

    public void throwIfErrorsDetected() {

        // The result itself is the exception, so its entity fields and errors travel with it to
        // the handler.
        if (hasViolations()) {
            throw this;
        }
    }

    public Set<DomainError> getViolations() {

        return MoreObjects.firstNonNull(violations, ImmutableSet.<DomainError>of());
    }

    public <T extends DomainError> void forEachOfType(@NonNull Class<T> errorType, @NonNull Consumer<T> errorConsumer) {

        // Keeps only errors that are instances of errorType and casts them, so the consumer also
        // receives subclasses.
        getViolations().stream().filter(errorType::isInstance).map(errorType::cast).forEach(errorConsumer);
    }

    public static DomainValidationResult of(DomainError... violations) {

        // Uses the no-op consumer; with no arguments the list is empty, so the result holds an
        // empty set and reports no violations, which success relies on.
        return builder().addViolations(Arrays.asList(violations)).build();
    }

    public static DomainValidationResult success() {

        return of();
    }

    public static DomainValidationResultBuilder builder() {

        // The no-op consumer is cast to an intersection with Serializable so the builder that
        // holds it stays serializable.
        return new DomainValidationResultBuilder((Serializable & SerializableConsumer<DomainError>) error -> {
        });
    }

    public static DomainValidationResultBuilder customBuilder(SerializableConsumer<DomainError> errorConsumer) {

        return new DomainValidationResultBuilder(errorConsumer);
    }

    public static DomainValidationResultBuilder customBuilder(ObjectType objectType, NamedIdObject entity) {

        return customBuilder(objectType.getName(), entity);
    }

    public static DomainValidationResultBuilder customBuilder(String objectType, NamedIdObject entity) {

        // Each error passed to addViolation is stamped with this object type and entity before it
        // is stored.
        return customBuilder((Serializable & SerializableConsumer<DomainError>) (violation) ->
                violation.setObjectType(objectType).setNamedIdObject(entity));
    }

    public boolean hasViolations() {

        return !CollectionUtils.isEmpty(violations);
    }

    @FieldDefaults(level = AccessLevel.PRIVATE)
    public static class DomainValidationResultBuilder implements Serializable {

        /**
         * Runs on every error passed to addViolation, but not on errors merged through
         * addValidationResult.
         */
        final SerializableConsumer<DomainError> errorConsumer;
        Set<DomainError> violations;
        String entityType;
        String entityId;
        String entityName;

        public DomainValidationResultBuilder(SerializableConsumer<DomainError> errorConsumer) {

            this.errorConsumer = errorConsumer;
        }

        public DomainValidationResultBuilder entityType(String type) {

            this.entityType = type;
            return this;
        }

        public DomainValidationResultBuilder entityName(String name) {

            this.entityName = name;
            return this;
        }

        public DomainValidationResultBuilder entityId(String id) {

            this.entityId = id;
            return this;
        }

        public DomainValidationResultBuilder addViolation(DomainError violation) {

            if (this.violations == null) {
                // The set is created lazily, so a builder that received nothing builds with an
                // empty immutable set.
                this.violations = Sets.newLinkedHashSet();
            }
            // The consumer runs before insertion, so the stored error already carries what it
            // sets; an equal error already present is not added again.
            this.errorConsumer.accept(violation);
            this.violations.add(violation);
            return this;
        }

        public DomainValidationResultBuilder addViolations(Iterable<DomainError> violations) {

            violations.forEach(this::addViolation);
            return this;
        }

        public DomainValidationResultBuilder addValidationResult(DomainValidationResultBuilder validationResult) {

            return addValidationResult(validationResult.build());
        }

        public DomainValidationResultBuilder addValidationResult(DomainValidationResult validationResult) {

            if (this.violations == null) {
                this.violations = Sets.newLinkedHashSet();
            }
            this.violations.addAll(validationResult.getViolations());
            return this;
        }

        public boolean hasViolations() {

            // True once addViolation or addValidationResult has created the set, which each does
            // on its first call.
            return this.violations != null;
        }

        public DomainValidationResult build() {

            return new DomainValidationResult(this.entityType, this.entityId,
                    this.entityName, MoreObjects.firstNonNull(this.violations, ImmutableSet.<DomainError>of()));
        }
    }
}
