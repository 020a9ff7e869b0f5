/*
 * Converts a domain blacklist entry into its REST model by mapping the long id through the shared
 * long key mapper and copying the pattern as the value.
 */
package com.syratec.ws.admin.rest.api.passwordrestrictions.global.model;

import com.syratec.inf.interfaces.BlacklistedPasswordValue;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.passwordrestrictions.local.model.RPasswordRestrictionMatchType;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;

@Tested
public class GlobalPasswordRestrictionMapper {

    private GlobalPasswordRestrictionMapper() {
    }

    public static RGlobalPasswordRestriction toRest(BlacklistedPasswordValue domainItem) {
        return RGlobalPasswordRestriction.builder()
                .id(KeyMapper.longKeyMapper().toRestId(domainItem.getId()))
                .matchType(RPasswordRestrictionMatchType.fromDomain(domainItem.getMatchType()).orElse(RPasswordRestrictionMatchType.UNKNOWN))
                .value(domainItem.getPattern())
                .build();
    }
}
