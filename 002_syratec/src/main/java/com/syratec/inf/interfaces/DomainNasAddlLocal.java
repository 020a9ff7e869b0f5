/*
 * Local view of an additional NAS linked to a domain, with flags, prefer and retention values that
 * can each be changed after creation. DomainLocal.addDomainNasAddl creates it from the same four
 * values.
 */
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the domain nas addl entity.
 */
public interface DomainNasAddlLocal extends EJBLocalObject {

    DomainLocal getDomain();

    long getFlags();

    Long getId();

    NASLocal getNAS();

    Integer getPrefer();

    Integer getRetention();

    void setNAS(NASLocal nas);

    void setFlags(long flags);

    void setPrefer(Integer prefer);

    void setRetention(Integer retention);
}
