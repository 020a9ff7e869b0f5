package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the domain NAS entity.
 */
public interface DomainNASLocal extends EJBLocalObject {
}
