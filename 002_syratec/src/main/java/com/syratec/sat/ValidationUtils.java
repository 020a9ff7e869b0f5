package com.syratec.sat;

import com.syratec.helper.CheckedFunction;
import com.syratec.inf.interfaces.KnownException;

import java.util.Objects;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

/**
 * Checks shared by the console's editors.
 */
public final class ValidationUtils {

    static final String MSG_NAME_NOT_UNIQUE = "%s with name \"%s\" already exists";

    private ValidationUtils() {
    }

    /**
     * Fails when the name is changed to one that another object of the type has; an unchanged
     * name passes without a lookup.
     */
    public static <L> void checkForNameUniqueness(String oldName, String newName, String objectType,
            CheckedFunction<String, L, FinderException> findByName) throws KnownException {
        // Also covers two nulls, so an object keeping its name never finds itself.
        if (Objects.equals(oldName, newName)) {
            return;
        }
        // ObjectNotFoundException is a FinderException, so it must stay caught first; either it or
        // a null result means the name is free.
        try {
            if (findByName.apply(newName) != null) {
                throw KnownException.createFmt(MSG_NAME_NOT_UNIQUE, objectType, newName);
            }
        } catch (ObjectNotFoundException e) {
            // the name is free
        } catch (FinderException e) {
            throw new KnownException(e.getMessage(), e);
        }
    }
}
