package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * A long id with a name, as shown for a reference to an entity; equal by id.
 */
public class NamedLongIdValue extends NamedIdValue<Long> {
    private static final long serialVersionUID = 1L;

    public NamedLongIdValue(Long id, String name) {
        super(id, name);
    }

    /** The id and name of an entity; both null for a null entity. */
    public static NamedLongIdValue create(EJBLocalObject local) {
        // Starts empty, so a null entity leaves both the id and the name null.
        NamedLongIdValue result = new NamedLongIdValue(null, null);
        result.load(local);
        return result;
    }

    /**
     * Takes the id (the primary key) and, where the entity has one, the name of an entity; a null
     * entity clears both.
     */
    public void load(EJBLocalObject local) {
        // A null entity clears both fields, so nothing from an earlier load remains.
        if (local == null) {
            setId(null);
            setName(null);
            return;
        }
        Object key = local.getPrimaryKey();
        // Any numeric key is widened, for example Integer 7 becomes 7L. A key that is not a number
        // leaves no id.
        setId(key instanceof Number ? Long.valueOf(((Number) key).longValue()) : null);
        // An entity that has no name gets a null name, not an empty one.
        setName(local instanceof NamedObject ? ((NamedObject) local).getName() : null);
    }
}
