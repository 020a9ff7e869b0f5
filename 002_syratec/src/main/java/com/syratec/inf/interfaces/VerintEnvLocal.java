package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the workforce environment entity.
 */
public interface VerintEnvLocal extends EJBLocalObject, NamedIdObject<Long> {

    String getAuthTokenId();

    String getAuthTokenValue();

    NASLocal getBdcAsiNas();

    NASLocal getBdcWfmNas();

    Boolean getEnabled();

    String getEnterpriseManagementUrl();

    String getEntityVersion();

    String getExportFileTemplate();

    Long getId();

    String getLoginUrl();

    String getName();

    String getOtgId();

    NASLocal getPdcAsiNas();

    NASLocal getPdcWfmNas();

    Collection<RisPairLocal> getRisPairs();

    boolean getSecureEnterpriseManagementUrl();

    Collection<TranscriptApiLocal> getTranscriptApis();
}
