package com.syratec.cc.ui.common;

import com.syratec.inf.interfaces.NamedIdObject;

/**
 * A user as the callback and voicemail panels need it.
 */
public interface UserItem extends NamedIdObject<Long> {

    boolean isActive();

    boolean hasAgentRole();
}
