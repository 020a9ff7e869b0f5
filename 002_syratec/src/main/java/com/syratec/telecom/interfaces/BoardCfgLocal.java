package com.syratec.telecom.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of a telephony board's configuration entity.
 */
public interface BoardCfgLocal extends EJBLocalObject {

    /**
     * The id comes back boxed, and unboxing a null id throws NullPointerException.
     */
    Long getId();

    String getName();

    /** The manufacturer id, one of TelecomConstants' DIALOGIC, AUDIOCODES... */
    int getManuf();
}
