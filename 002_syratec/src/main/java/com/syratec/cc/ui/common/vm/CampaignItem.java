package com.syratec.cc.ui.common.vm;

import java.io.Serializable;

import com.syratec.inf.interfaces.NamedIdObject;

/**
 * A campaign that voicemails came in through.
 */
public interface CampaignItem extends NamedIdObject<Long>, Serializable {

    /** The campaign's state code. */
    int getState();
}
