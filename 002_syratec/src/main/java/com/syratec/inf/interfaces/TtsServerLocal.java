/*
 * Local entity view of a TTS server, declaring getters only: address and protocol, active flag,
 * data centre and two capacity limits, of which getMaxTtsCapacity may be null and
 * getMaxRecgCapacity may not.
 */
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the tts server entity.
 */
public interface TtsServerLocal extends EJBLocalObject, NamedIdObject<Long> {

    Boolean getActiveFlag();

    String getAddress();

    DataCenterLocal getDataCenter();

    String getEntityVersion();

    Long getId();

    int getMaxRecgCapacity();

    Integer getMaxTtsCapacity();

    String getName();

    String getProto();
}
