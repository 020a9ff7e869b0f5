package com.syratec.inf.interfaces;

/**
 * A user role (Agent, Supervisor, DomainAdmin...); equal by id.
 */
public class RoleValue extends NamedIdValue<Long> {
    /**
     * Fixed so serialized roles stay readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    public RoleValue(Long id, String name) {
        super(id, name);
    }
}
