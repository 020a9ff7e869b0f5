/*
 * Converts local password restrictions between their REST form and the domain
 * BlacklistedPasswordValue. toRest builds a new REST object from a domain item. merge copies the
 * REST fields onto an existing domain item and returns that same instance. prepareNewItem supplies
 * the starting domain item used when one is created.
 */
package com.syratec.ws.admin.rest.api.passwordrestrictions.local.model;

import com.syratec.inf.interfaces.BlacklistedPasswordMatchType;
import com.syratec.inf.interfaces.BlacklistedPasswordValue;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;

import java.util.function.Supplier;

@Tested
public class LocalPasswordRestrictionMapper {

    private LocalPasswordRestrictionMapper() { }

    /**
     * The id goes through the long key mapper. A domain match type with no REST counterpart, or a
     * null one, makes fromDomain empty and is reported as UNKNOWN rather than failing.
     */
    public static RLocalPasswordRestriction toRest(BlacklistedPasswordValue domainItem) {
        return RLocalPasswordRestriction.builder()
                .id(KeyMapper.longKeyMapper().toRestId(domainItem.getId()))
                .matchType(RPasswordRestrictionMatchType.fromDomain(domainItem.getMatchType())
                        .orElse(RPasswordRestrictionMatchType.UNKNOWN))
                .value(domainItem.getPattern())
                .build();
    }

    /**
     * Always merges in MergeMode.PATCH; mergeFor mutates domainItem in place.
     */
    public static BlacklistedPasswordValue merge(RLocalPasswordRestriction restItem, BlacklistedPasswordValue domainItem) {
        return mergeFor(MergeMode.PATCH, restItem, domainItem);
    }

    private static BlacklistedPasswordValue mergeFor(MergeMode mergeMode, RLocalPasswordRestriction restItem, BlacklistedPasswordValue domainItem) {
        mergeMode.getFrom((Supplier<RPasswordRestrictionMatchType>) restItem::getMatchType)
                .set(restType -> domainItem.setMatchType(restType.toDomain()));
        mergeMode.getFrom((MergeMode.StringSupplier) restItem::getValue)
                .set(domainItem::setPattern);

        return domainItem;
    }

    /**
     * Starts from an empty pattern and EXACT, which the merge step then overwrites from the
     * request.
     */
    public static BlacklistedPasswordValue prepareNewItem() {
        return new BlacklistedPasswordValue("", BlacklistedPasswordMatchType.EXACT);
    }

}
