package com.syratec.cc.ui.model;

import java.io.Serializable;

import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.RoledId;

/**
 * The logged-in user's personal information, as the login hands it to the client.
 */
public class PersonalInfoImpl implements PersonalInfo, Serializable {

    /**
     * Fixed, so that serialized instances keep reading back as long as the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    private final Long userId;
    private final String userName;
    private final RoledId roledId;
    private final long domainId;
    private final String domainName;
    private final PhoneUtils.NumberFormat phoneNumberFormat;

    public PersonalInfoImpl(Long userId, String userName, RoledId roledId, long domainId, String domainName,
            PhoneUtils.NumberFormat phoneNumberFormat) {
        // Stored as given, with no checks. Any argument but the domain id may be null.
        this.userId = userId;
        this.userName = userName;
        this.roledId = roledId;
        this.domainId = domainId;
        this.domainName = domainName;
        this.phoneNumberFormat = phoneNumberFormat;
    }

    @Override
    public Long getUserId() {
        return userId;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public RoledId getRoledId() {
        return roledId;
    }

    @Override
    public long getDomainId() {
        return domainId;
    }

    @Override
    public String getDomainName() {
        return domainName;
    }

    @Override
    public PhoneUtils.NumberFormat getPhoneNumberFormat() {
        return phoneNumberFormat;
    }

    @Override
    public String toString() {
        // Gives, for example, "jdoe@sales". A null part prints as "null".
        return userName + "@" + domainName;
    }
}
