/*
 * Reads the web session expiration settings of a domain into a REST object and patches them back.
 * toRest copies three values: the enabled flag, the maximum inactive time and the warning time.
 * mergeForPatch writes only the fields the request supplies onto the passed DomainConfig and
 * returns that same instance. A configuration write failure becomes a server error.
 */
package com.syratec.ws.admin.rest.domainsettings.web.mapper;

import com.syratec.cc.interfaces.ClientAppType;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.util.XMLConfig;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.domainsettings.web.model.RSessionExpirationSettings;

public class SessionExpirationSettingsMapper {
    private SessionExpirationSettingsMapper(){}

    public static RSessionExpirationSettings toRest(DomainConfig domainItem){
        return RSessionExpirationSettings.builder().
        enableSessionExpiration(domainItem.getWebSessionExpirationEnabled()).
        sessionExpirationTimeout(domainItem.getWebMaxInactiveTime()).
        warningTimeout(domainItem.getWebWarnTimeBeforeExpiration()).
        build();
    }



    /**
     * Each null request field is skipped, so an empty request returns the original with no
     * changes.
     */
    public static DomainConfig mergeForPatch(RSessionExpirationSettings restItem, DomainConfig original){
        try {
            if(restItem.getEnableSessionExpiration()!=null){
                original.setWebSessionExpirationEnabled(restItem.getEnableSessionExpiration());
            }
            if(restItem.getSessionExpirationTimeout()!=null){
                original.setWebMaxInactiveTime(restItem.getSessionExpirationTimeout());
            }
            if(restItem.getWarningTimeout()!=null){
                original.setWebWarnTimeBeforeExpirtaion(restItem.getWarningTimeout());
            }
            return original;
        }catch (XMLConfig.XMLConfigException e){
            throw RestAdminException.serverError("Unknown error was happened");
        }
    }


    /**
     * Same flag-to-type mapping as ClientAccessSettingsMapper.getAppType: both flags give BOTH,
     * one flag gives JAVA or WEB, and neither gives NONE. Null flags throw on unboxing.
     */
    public static ClientAppType getAppType(Boolean javaOverridden, Boolean webOverriden){
        if(javaOverridden&&webOverriden) return ClientAppType.BOTH;
        if(javaOverridden) return ClientAppType.JAVA;
        if(webOverriden) return ClientAppType.WEB;
        return ClientAppType.NONE;
    }
}
