package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the cloud env property entity.
 */
public interface CloudEnvPropertyLocal extends EJBLocalObject {
}
