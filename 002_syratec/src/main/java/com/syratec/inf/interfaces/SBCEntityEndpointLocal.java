package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the SBC entity endpoint entity.
 */
public interface SBCEntityEndpointLocal extends EJBLocalObject {
}
