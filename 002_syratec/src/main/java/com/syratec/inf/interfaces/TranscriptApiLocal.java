package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the transcript api entity.
 */
public interface TranscriptApiLocal extends EJBLocalObject {

    String getEntityVersion();

    Long getId();

    String getNote();

    String getUrl();

    /**
     * Id of the VerintEnv entity it belongs to; only url and note are settable here.
     */
    Long getVerintEnvId();

    void setUrl(String url);

    void setNote(String note);
}
