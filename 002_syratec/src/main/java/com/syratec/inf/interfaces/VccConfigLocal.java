/*
 * Gives one stored configuration entry as a name and value pair; several entries may share one
 * name, and VccConfig reads their values in stored order.
 */
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the vcc config entity.
 */
public interface VccConfigLocal extends EJBLocalObject {

    String getEntityVersion();

    Long getId();

    String getPropertyName();

    String getPropertyValue();

    void setPropertyName(String propertyName);

    void setPropertyValue(String propertyValue);
}
