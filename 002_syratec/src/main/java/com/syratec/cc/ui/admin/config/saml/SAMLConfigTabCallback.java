/*
 * Supplies the SAML admin model with stored configs, persists edited ones with a success flag, and
 * reports supported integrations with their login URLs.
 */
package com.syratec.cc.ui.admin.config.saml;

import com.syratec.inf.interfaces.AgentApplicationType;
import com.syratec.inf.interfaces.SAMLConfig;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public interface SAMLConfigTabCallback {

    /*public interface*/
    Collection<SAMLConfig> getSettings();

    boolean saveSettings(Collection<SAMLConfig> values);

    Set<AgentApplicationType> getSupportedIntegrations();

    Map<AgentApplicationType, String> getServiceProviderLoginURL();

}
