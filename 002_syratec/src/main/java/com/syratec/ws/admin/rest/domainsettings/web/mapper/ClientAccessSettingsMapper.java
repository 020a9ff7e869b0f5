/*
 * Converts domain client-access configuration to four REST override flags and patches it back.
 * Each app type (agent or supervisor) is an enum: JAVA and WEB each set one flag, BOTH sets both,
 * and NONE sets neither. mergeForPatch rebuilds both enums from the flags and writes them, with
 * their override markers, onto the passed DomainConfig, which it mutates and returns.
 */
package com.syratec.ws.admin.rest.domainsettings.web.mapper;

import com.syratec.cc.interfaces.ClientAppType;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.util.XMLConfig;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.domainsettings.web.model.RClientAccessSettings;

import java.util.EnumSet;
import java.util.Optional;

public class ClientAccessSettingsMapper {
    private ClientAccessSettingsMapper(){}

    public static RClientAccessSettings toRest(DomainConfig domainItem){
        return RClientAccessSettings.builder().
                overrideJavaAgentSettings(isJavaOverridden(domainItem.getClientAppType())).
                overrideJavaSupervisorSettings(isJavaOverridden(domainItem.getSupervisorAppType())).
                overrideWebAgentSettings(isWebOverridden(domainItem.getClientAppType())).
                overrideWebSupervisorSettings(isWebOverridden(domainItem.getSupervisorAppType())).
                build();
    }

    private static Boolean isJavaOverridden(ClientAppType domainAppType) {
        return isOverridden(domainAppType, EnumSet.of(ClientAppType.JAVA, ClientAppType.BOTH));
    }

    private static Boolean isWebOverridden(ClientAppType domainAppType) {
        return isOverridden(domainAppType, EnumSet.of(ClientAppType.WEB, ClientAppType.BOTH));
    }

    /**
     * EnumSet.contains returns false for a null type, so a missing app type reads as not
     * overridden.
     */
    private static Boolean isOverridden(ClientAppType domainAppType, EnumSet<ClientAppType> expected) {
        return expected.contains(domainAppType);
    }

    public static DomainConfig mergeForPatch(RClientAccessSettings restItem, DomainConfig original){
        // A flag left out of the request falls back to the value derived from the current type, so
        // a patch can change one flag and keep the other three.
        Boolean javaAgentOverridden = Optional.ofNullable(restItem.getOverrideJavaAgentSettings()).orElse(isJavaOverridden(original.getClientAppType()));

        Boolean webAgentOverridden = Optional.ofNullable(restItem.getOverrideWebAgentSettings()).orElse(isWebOverridden(original.getClientAppType()));

        Boolean javaSupervisorOverridden = Optional.ofNullable(restItem.getOverrideJavaSupervisorSettings()).orElse(isJavaOverridden(original.getSupervisorAppType()));

        Boolean weSupervisorOverridden = Optional.ofNullable(restItem.getOverrideWebSupervisorSettings()).orElse(isWebOverridden(original.getSupervisorAppType()));

        ClientAppType agent = getAppType(javaAgentOverridden, webAgentOverridden);
        ClientAppType supervisor = getAppType(javaSupervisorOverridden, weSupervisorOverridden);



        // The DomainConfig setters can throw XMLConfigException, which is turned into a generic
        // server error.
        try {
            // The override marker is on exactly when at least one interface is overridden, that
            // is, when the type is not NONE.
            original.setClientAppTypeOverload(!agent.equals(ClientAppType.NONE));
            original.setClientAppType(agent);

            original.setSupervisorAppTypeOverload(!supervisor.equals(ClientAppType.NONE));
            original.setSupervisorAppType(supervisor);

            return original;
        }catch (XMLConfig.XMLConfigException e){
            throw RestAdminException.serverError("Unknown error was happened");
        }
    }


    /**
     * Folds two flags into one type: (true, true) gives BOTH, (true, false) gives JAVA, (false,
     * true) gives WEB, and (false, false) gives NONE. The arguments are unboxed, so a null flag
     * throws NullPointerException. mergeForPatch never passes null because it always supplies a
     * fallback.
     */
    public static ClientAppType getAppType(Boolean javaOverridden, Boolean webOverriden){
        if(javaOverridden&&webOverriden) return ClientAppType.BOTH;
        if(javaOverridden) return ClientAppType.JAVA;
        if(webOverriden) return ClientAppType.WEB;
        return ClientAppType.NONE;
    }
}
