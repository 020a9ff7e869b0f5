package com.syratec.cc.ui.common.selectaddress;

import java.io.Serializable;

import com.syratec.inf.interfaces.NamedIdObject;

/**
 * A user that an address can point at.
 */
public interface UserItem extends NamedIdObject<Long>, Serializable {

    String getFullName();

    String getExtension();

    String getEMail();

    /**
     * SkillVMPanel offers a voicemail transfer only to users that are active and have the agent
     * role.
     */
    boolean isActive();

    boolean hasAgentRole();

    boolean canReceiveTransfer();
}
