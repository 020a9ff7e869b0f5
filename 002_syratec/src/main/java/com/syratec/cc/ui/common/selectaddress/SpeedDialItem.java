package com.syratec.cc.ui.common.selectaddress;

import java.io.Serializable;

import com.syratec.inf.interfaces.NamedIdObject;

/**
 * A speed dial number that an address can point at.
 */
public interface SpeedDialItem extends NamedIdObject<Long>, Serializable {

    String getDescription();

    /**
     * A String, so leading zeros and symbols in the number are kept.
     */
    String getNumber();
}
