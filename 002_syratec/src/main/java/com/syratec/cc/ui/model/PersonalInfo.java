package com.syratec.cc.ui.model;

import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.RoledId;

/**
 * What the client knows about the logged-in user and the user's domain.
 */
public interface PersonalInfo {

    Long getUserId();

    String getUserName();

    /** The user's id together with the role the user logged in with. */
    RoledId getRoledId();

    /**
     * A primitive, so unlike the user id it cannot be null.
     */
    long getDomainId();

    String getDomainName();

    /** The domain's phone number format; null when the domain has none. */
    PhoneUtils.NumberFormat getPhoneNumberFormat();
}
