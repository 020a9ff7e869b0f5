/*
 * Local entity view of one field of a unified communication record, with a meta name and a display
 * name that can both be changed in place, and a link back to its parent record.
 */
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the unified communication field entity.
 */
public interface UnifiedCommunicationFieldLocal extends EJBLocalObject, NamedIdObject<Long> {

    String getEntityVersion();

    Long getId();

    String getName();

    String getUiName();

    UnifiedCommunicationLocal getUnifiedCommunication();

    void setName(String name);

    void setUiName(String uiName);
}
