package com.syratec.cc.ui.common.selectaddress;

import java.io.Serializable;

import com.syratec.inf.interfaces.NamedIdObject;

/**
 * A campaign that an address can point at.
 */
public interface CampaignItem extends NamedIdObject<Long>, Serializable {

    /**
     * This is a different type from the vm package's CampaignItem, which has a state instead.
     */
    String getExtension();

    long getFlags();
}
