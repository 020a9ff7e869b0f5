/*
 * Exposes one stored ris pair: a primary and a secondary side, each with a URL, a secure flag, a
 * SIP recording port and a transport. It also carries an OTG id. The id, the entity version and
 * the environment id can only be read here.
 */
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the ris pair entity.
 */
public interface RisPairLocal extends EJBLocalObject {

    String getEntityVersion();

    Long getId();

    String getOtgId();

    Integer getPrimarySipRecPort();

    Integer getPrimarySipRecTransport();

    String getPrimaryUrl();

    Integer getSecondarySipRecPort();

    Integer getSecondarySipRecTransport();

    String getSecondaryUrl();

    boolean getSecurePrimaryUrl();

    /**
     * Boxed, unlike the primary flag, so it can be null; check before unboxing.
     */
    Boolean getSecureSecondaryUrl();

    Long getVerintEnvId();

    void setPrimaryUrl(String primaryUrl);

    void setSecurePrimaryUrl(boolean securePrimaryUrl);

    void setPrimarySipRecPort(Integer primarySipRecPort);

    void setPrimarySipRecTransport(Integer primarySipRecTransport);

    void setSecondaryUrl(String secondaryUrl);

    void setSecureSecondaryUrl(Boolean secureSecondaryUrl);

    void setSecondarySipRecPort(Integer secondarySipRecPort);

    void setSecondarySipRecTransport(Integer secondarySipRecTransport);

    void setOtgId(String otgId);
}
