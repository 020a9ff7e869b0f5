/*
 * Local entity view of a TTS voice with name, description, gender and default flag; it links to
 * its providers and to its language, which is typed only as EJBLocalObject.
 */
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the tts voice entity.
 */
public interface TtsVoiceLocal extends EJBLocalObject, NamedIdObject<Long> {

    boolean getDefaultFlag();

    String getDescription();

    String getEntityVersion();

    String getGender();

    Long getId();

    String getName();

    Collection<ProviderLocal> getProviders();

    EJBLocalObject getTtsLanguage();
}
