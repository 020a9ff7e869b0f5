/*
 * Serializable bean holding one domain user's id, owning domain id, name, full name, extension and
 * e-mail address. It has plain getters and setters with no validation, and every field starts as
 * null.
 */
package com.syratec.datamodel.entities.customer;

import java.io.Serializable;

/**
 * A user of a domain, as the operators' console reads it from the domain's database
 * (named query "SatUser.findByDomainId").
 */
public class SatUser implements Serializable {
    /**
     * A fixed value, so serialized instances stay readable after compatible field changes; new
     * fields then deserialize as null.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long domainId;
    private String name;
    private String fullName;
    private String extension;
    private String eMail;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getEMail() {
        return eMail;
    }

    public void setEMail(String eMail) {
        this.eMail = eMail;
    }
}
