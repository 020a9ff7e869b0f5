package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the link between a domain and a NAS.
 */
public interface DomainNASLocal extends EJBLocalObject {

    Long getId();

    DomainLocal getDomain();

    NASLocal getNAS();

    /**
     * Repoints this link to another NAS. The domain side has no setter.
     */
    void setNAS(NASLocal nas);
}
