package com.syratec.sat.crud;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.DBObjectNotFoundException;

import java.util.Collection;
import java.util.Objects;
import java.util.function.Function;

import javax.ejb.EJBLocalObject;
import javax.ejb.RemoveException;

/**
 * Finds and removes the child entities that a composite CRUD handler edits through their parent
 * (e.g. the properties of a cloud environment).
 */
public final class ChildEntities {

    private ChildEntities() {
    }

    /** The child of that id among the parent's children. */
    public static <L> L find(Collection<L> children, Function<L, Long> idGetter, Long id, String objectType)
            throws DBObjectNotFoundException {
        // This is a linear search. Ids are compared with Objects.equals, so a null id matches a
        // child whose id is null.
        for (L child : children) {
            if (Objects.equals(idGetter.apply(child), id)) {
                return child;
            }
        }
        // Reached only when no child has the id.
        throw new DBObjectNotFoundException(id, objectType);
    }

    public static void remove(EJBLocalObject child, String objectType) throws KnownException {
        try {
            child.remove();
        } catch (RemoveException e) {
            // The RemoveException is turned into a KnownException whose message names the object
            // type.
            throw new KnownException("Cannot delete " + objectType + ": " + e.getMessage(), e);
        }
    }
}
