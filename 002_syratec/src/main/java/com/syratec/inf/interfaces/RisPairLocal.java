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

    Boolean getSecureSecondaryUrl();

    Long getVerintEnvId();
}
