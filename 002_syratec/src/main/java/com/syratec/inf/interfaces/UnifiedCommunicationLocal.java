/*
 * Local entity view of a unified communication record: a meta name and display name that can be
 * changed in place, plus its fields, each of which points back here through
 * getUnifiedCommunication.
 */
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the unified communication entity.
 */
public interface UnifiedCommunicationLocal extends EJBLocalObject, NamedIdObject<Long> {

    String getEntityVersion();

    Collection<UnifiedCommunicationFieldLocal> getFields();

    Long getId();

    String getName();

    String getUiName();

    void setName(String name);

    void setUiName(String uiName);
}
