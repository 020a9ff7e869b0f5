/*
 * Works out which client application type an admin may run. It combines the domain type derived
 * from the session's extents flags with three fixed user-flag indexes. Each instance keeps one
 * ClientAppTypeResolver and hands it all of the work.
 */
package com.syratec.cc.spi;

import com.syratec.cc.interfaces.ClientAppType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdminAppTypeResolver {

    private static final Map<Integer, ClientAppTypeResolver.UserFlag> ADMIN_USER_FLAGS_MAP;
    static {
        // user flag indexes mapped to the admin application run policy flags
        Map<Integer, ClientAppTypeResolver.UserFlag> flagsMap = new HashMap<Integer, ClientAppTypeResolver.UserFlag>();
        flagsMap.put(188, ClientAppTypeResolver.UserFlag.CAN_RUN);
        flagsMap.put(186, ClientAppTypeResolver.UserFlag.JAVA);
        flagsMap.put(187, ClientAppTypeResolver.UserFlag.WEB);

        // The map is unmodifiable, so every instance shares the same fixed set of three indexes.
        ADMIN_USER_FLAGS_MAP = Collections.unmodifiableMap(flagsMap);
    }

    private final ClientAppTypeResolver clientAppTypeResolver = new ClientAppTypeResolver();

    /**
     * The call passes null and false as the two middle arguments, which are fixed for every admin.
     * Only the extents-derived domain type and the user flags selected through
     * ADMIN_USER_FLAGS_MAP vary between calls.
     */
    public ClientAppType resolveAllowedAppTypeForAdmin(long extentsFlags, boolean[] userFlags) {
        return clientAppTypeResolver.resolveAllowedAppType(ClientAppTypeResolver.mapExtentsFlagsToDomainType(extentsFlags),
                null, false, ClientAppTypeResolver.mapUserFlags(userFlags, ADMIN_USER_FLAGS_MAP));
    }

}
