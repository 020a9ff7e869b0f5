/*
 * Rejects a new name when any existing name compares equal to it under the default-locale
 * Collator, throwing on the first match and returning normally otherwise.
 */
package com.syratec.validators;

import com.syratec.validators.exceptions.DuplicateNameException;

import java.text.Collator;
import java.util.Collection;

/**
 * This class is responsible for <b>case</b> insensitive duplication validation.
 * 
 * 
 */
public final class DuplicateNameValidator {

    public static void validate(String newName, Collection<String> existingNames) throws DuplicateNameException {
        Collator collator = Collator.getInstance();
        // SECONDARY strength ignores case but keeps accents, so "Page" matches "page" while
        // "resume" and "résumé" differ.
        collator.setStrength(Collator.SECONDARY);
        for (String existingRecord : existingNames) {
            if (collator.compare(existingRecord, newName) == 0) {
                throw new DuplicateNameException(newName);
            }
        }
    }
}
