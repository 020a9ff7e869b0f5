/*
 * Static helpers that move older admin objects forward to v11 types.
 */
package com.syratec.ws.admin.utils;

import com.syratec.ws.admin.service.v11.UserGeneralInfo;
import com.syratec.ws.admin.service.v11.UserInfo;
import com.syratec.ws.admin.service.v11.UserProfile;

/**
 * Abstract with a private constructor, so only its static methods are used.
 */
public abstract class BackwardSupportUtil {
    private BackwardSupportUtil() {
    }

    public static <T> T convert( ForwardConvertible< T > convertible ) {
        // A null convertible yields null instead of a NullPointerException.
        return convertible == null ? null : convertible.convert();
    }

    /**
     * Each create11 overload picks the v11 factory by the argument's unversioned type.
     */
    public static UserGeneralInfo create11( com.syratec.ws.admin.service.UserGeneralInfo other ) {
        return UserGeneralInfo.create( other );
    }

    public static UserInfo create11(com.syratec.ws.admin.service.UserInfo other) {
        return UserInfo.create( other );
    }

    public static UserProfile create11(com.syratec.ws.admin.service.UserProfile other) {
        return UserProfile.create( other );
    }
}
