/*
 * Validates beans against validation groups. Implementers supply getViolations, and the default
 * methods turn any non-empty violation set into a ConstraintViolationException. Create and patch
 * pass a discriminator-check group together with their operation group, while update passes only
 * ForUpdate.
 */
package com.syratec.ws.admin.rest.common.services;

import com.syratec.ws.admin.rest.common.api.validation.Groups;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

import org.apache.cxf.helpers.CastUtils;

public interface ValidationService {
    <T> Set<ConstraintViolation<T>> getViolations(T entity, Class... groups);

    default <T> void validateEntity(T entity, Class... groups) {
        Set<ConstraintViolation<T>> constraintViolations = getViolations(entity, groups);
        if (!constraintViolations.isEmpty()) {
            // CastUtils.cast retypes the generic set to fit the exception constructor; an empty
            // set returns without throwing.
            throw new ConstraintViolationException(CastUtils.cast(constraintViolations));
        }
    }

    default <T> void validateForCreate(T entity) {
        validateEntity(entity, Groups.DiscriminatorChecksForCreate.class, Groups.ForCreate.class);
    }

    default <T> void validateForUpdate(T entity) {
        validateEntity(entity, Groups.ForUpdate.class);
    }

    default <T> void validateForPatch(T entity) {
        validateEntity(entity, Groups.DiscriminatorChecksForPatch.class, Groups.ForPatch.class);
    }
}
