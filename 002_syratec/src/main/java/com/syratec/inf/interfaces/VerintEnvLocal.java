/*
 * Exposes one workforce environment entity: its login and enterprise management addresses, export
 * file template, auth token, four NAS links, and child RIS pairs and transcript APIs. The home
 * creates it from a name only, so every other field is set through these setters afterwards.
 * addRisPair and addTranscriptApi create children of the environment and may throw
 * CreateException.
 */
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;

/**
 * Local view of the workforce environment entity.
 */
public interface VerintEnvLocal extends EJBLocalObject, NamedIdObject<Long> {

    String getAuthTokenId();

    String getAuthTokenValue();

    /**
     * Four NAS links, a PDC and a BDC one for each of ASI and WFM, each with its own setter below.
     */
    NASLocal getBdcAsiNas();

    NASLocal getBdcWfmNas();

    /**
     * This is a boxed Boolean, unlike the primitive secure flag, so a caller that unboxes it must
     * handle null.
     */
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

    void setName(String name);

    void setLoginUrl(String loginUrl);

    void setEnterpriseManagementUrl(String enterpriseManagementUrl);

    void setSecureEnterpriseManagementUrl(boolean secureEnterpriseManagementUrl);

    void setExportFileTemplate(String exportFileTemplate);

    void setOtgId(String otgId);

    void setEnabled(Boolean enabled);

    void setAuthTokenId(String authTokenId);

    void setAuthTokenValue(String authTokenValue);

    void setPdcAsiNas(NASLocal pdcAsiNas);

    void setBdcAsiNas(NASLocal bdcAsiNas);

    void setPdcWfmNas(NASLocal pdcWfmNas);

    void setBdcWfmNas(NASLocal bdcWfmNas);

    /** Adds a RIS pair of the environment. */
    RisPairLocal addRisPair(String primaryUrl, String secondaryUrl) throws CreateException;

    /** Adds a transcript API of the environment. */
    TranscriptApiLocal addTranscriptApi(String url, String note) throws CreateException;
}
