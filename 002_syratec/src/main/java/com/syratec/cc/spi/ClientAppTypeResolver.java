package com.syratec.cc.spi;

import com.syratec.cc.interfaces.ClientAppType;
import com.syratec.util.FlagsUtil;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Decides which client applications (desktop, web, both or none) a user may run, from the kind of
 * the domain, the domain's override and the user's flags.
 */
public class ClientAppTypeResolver {

    /** The extents flag of domains whose users run only web clients. */
    private static final int WEB_ONLY_DOMAIN_FLAG = 8;
    /** The extents flag of domains whose users may run either client. */
    private static final int FREEDOM_DOMAIN_FLAG = 46;

    /** Which clients a domain offers. */
    public enum DomainType {
        /** Only the desktop clients. */
        CLASSIC,
        /** Only the web clients. */
        WEB_ONLY,
        /** Either client, as each user's flags say. */
        FREEDOM
    }

    /** The flags of a user that decide the client. */
    public enum UserFlag {
        /** The user may run the application at all. */
        CAN_RUN,
        /** The user may run the desktop client. */
        JAVA,
        /** The user may run the web client. */
        WEB
    }

    public static DomainType mapExtentsFlagsToDomainType(long extentsFlags) {
        // Checked before FREEDOM, so flags that have both give WEB_ONLY.
        if (FlagsUtil.isSet(extentsFlags, WEB_ONLY_DOMAIN_FLAG)) {
            return DomainType.WEB_ONLY;
        }
        if (FlagsUtil.isSet(extentsFlags, FREEDOM_DOMAIN_FLAG)) {
            return DomainType.FREEDOM;
        }
        // Flags with neither bit, including zero, give CLASSIC.
        return DomainType.CLASSIC;
    }

    /**
     * @param userFlags the user's flags, by position
     * @param flagsMap which position holds which flag
     */
    public static Set<UserFlag> mapUserFlags(boolean[] userFlags, Map<Integer, UserFlag> flagsMap) {
        // A null userFlags array gives an empty set, which resolveAllowedAppType turns into NONE.
        Set<UserFlag> result = EnumSet.noneOf(UserFlag.class);
        if (userFlags != null) {
            for (Map.Entry<Integer, UserFlag> entry : flagsMap.entrySet()) {
                int index = entry.getKey();
                // Positions outside the array, or negative, are skipped rather than throwing; an
                // unset position adds nothing.
                if (index >= 0 && index < userFlags.length && userFlags[index]) {
                    result.add(entry.getValue());
                }
            }
        }
        return result;
    }

    /**
     * @param domainAppType the client type the domain sets for all its users, or null
     * @param domainOverride whether domainAppType applies instead of the users' flags
     */
    public ClientAppType resolveAllowedAppType(DomainType domainType, ClientAppType domainAppType, boolean domainOverride,
                                               Set<UserFlag> userFlags) {
        // CAN_RUN is checked before the domain type, so a user without it gets NONE even in a
        // WEB_ONLY or CLASSIC domain. userFlags must not be null.
        if (!userFlags.contains(UserFlag.CAN_RUN)) {
            return ClientAppType.NONE;
        }
        // CLASSIC and WEB_ONLY fix the client regardless of the override and the JAVA and WEB
        // flags; only FREEDOM falls through. A null domainType throws NullPointerException here.
        switch (domainType) {
            case WEB_ONLY:
                return ClientAppType.WEB;
            case CLASSIC:
                return ClientAppType.JAVA;
            default:
                break;
        }
        // The override takes effect only with a non-null domainAppType; otherwise the user's flags
        // decide.
        if (domainOverride && domainAppType != null) {
            return domainAppType;
        }
        boolean java = userFlags.contains(UserFlag.JAVA);
        boolean web = userFlags.contains(UserFlag.WEB);
        if (java && web) {
            return ClientAppType.BOTH;
        }
        if (java) {
            return ClientAppType.JAVA;
        }
        // FREEDOM with neither JAVA nor WEB set gives NONE even though CAN_RUN is set.
        return web ? ClientAppType.WEB : ClientAppType.NONE;
    }
}
