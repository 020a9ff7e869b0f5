/*
 * Two fixed limits on how ANI groups are sized.
 */
package com.syratec.cc.interfaces;

public final class ANIGroupLimits {

    public static final Integer LIMIT_GROUPS_BY_DOMAIN = 275;
    public static final Integer LIMIT_AREA_CODES_BY_GROUP = 350;
}
