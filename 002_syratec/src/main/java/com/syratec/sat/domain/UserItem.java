/*
 * Read-only view of a SatUser for display: id, name, full name, extension and email are read once
 * in the constructor, so later changes to the entity do not show up here.
 */
package com.syratec.sat.domain;

import com.syratec.datamodel.entities.customer.SatUser;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.AutoCoverage;

@AutoCoverage
public class UserItem implements NamedObject {

    private final Long id;
    private final String name;
    private final String fullName;
    private final String extension;
    private final String email;

    /**
     * Requires a non-null user; each of its getters is called exactly once.
     */
    public UserItem(SatUser user) {
        this.id = user.getId();
        this.name = user.getName();
        this.fullName = user.getFullName();
        this.extension = user.getExtension();
        this.email = user.getEMail();
    }

    public Long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getFullName() {
        return fullName;
    }

    public String getExtension() {
        return extension;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public String toString() {
        return "UserItem(id=" + this.getId() + ", name=" + this.getName() + ", fullName=" + this.getFullName() + ", extension=" + this.getExtension() + ", email=" + this.getEmail() + ")";
    }
}
