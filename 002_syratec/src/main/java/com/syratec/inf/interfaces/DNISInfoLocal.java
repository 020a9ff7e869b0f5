package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the number information of a DNIS.
 */
public interface DNISInfoLocal extends EJBLocalObject {

    /**
     * Stored as a string; nothing here checks its form.
     */
    String getE164Number();

    void setE164Number(String e164Number);
}
