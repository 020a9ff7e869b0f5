package com.syratec.sat.sipprovider.registration;

import com.syratec.telecom.jsip.JSipRegistrationFlags;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of a SIP registration, each a bit of the registration's flags (the bits that
 * {@link JSipRegistrationFlags} combines); the id is the number of the bit.
 */
public enum SipRegistrationFlags {

    USE_PRIMARY_PROXY_AS_CONTACT(0),
    USE_BACKUP_PROXY_AS_CONTACT(1),
    /**
     * Bits 2 and 3 have no option here, so flagsToEnum ignores them.
     */
    USE_PROXY_TO_SEND_REGISTER(4);

    private final int id;

    SipRegistrationFlags(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** The options whose bits are set in the flags, in declaration order. */
    public static List<SipRegistrationFlags> flagsToEnum(long flags) {
        List<SipRegistrationFlags> result = new ArrayList<>();
        for (SipRegistrationFlags flag : values()) {
            // Tests bit id of the flags: 19 (bits 0, 1 and 4) gives USE_PRIMARY_PROXY_AS_CONTACT,
            // USE_BACKUP_PROXY_AS_CONTACT and USE_PROXY_TO_SEND_REGISTER.
            if ((flags & (1L << flag.id)) != 0) {
                result.add(flag);
            }
        }
        return result;
    }
}
