/*
 * Filters on campaign values that accept or reject each value by its campaign type, by a flag
 * being set, or by its ID being absent from a list, plus shared filters for outbound types and for
 * accepting everything. Each filter decides from the single value passed to verify and keeps only
 * what its constructor was given.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.interfaces.CCUtilsLight;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.ui.CampaignType;
import com.syratec.helper.Filter;
import com.syratec.util.FlagsUtil;

import java.util.Collection;
import java.util.Set;

public final class CampaignValidators {
    /**
     * Accepts a value only when the type that CCUtilsLight.getCampaignType derives from it is in
     * the given set; the set is held by reference, so later changes to it change what passes.
     */
    public static class TypeValidator implements Filter<PDCampaignValue> {
        private final Set<CampaignType> types;

        public TypeValidator(Set<CampaignType> types) {
            this.types = types;
        }

        @Override
        public boolean verify(PDCampaignValue value) {
            return types.contains(CCUtilsLight.getCampaignType(value));
        }
    }

    public static final Filter<PDCampaignValue> OUTBOUND_TYPES = new TypeValidator(CampaignType.OUTBOUND_SET);

    public static class FlagValidator implements Filter<PDCampaignValue> {
        private final int flag;

        public FlagValidator(int flag) {
            this.flag = flag;
        }

        @Override
        public boolean verify(PDCampaignValue value) {
            // Passes when the flag given to the constructor is set in the value's flags, as
            // FlagsUtil.isSet decides.
            return FlagsUtil.isSet(value.getFlags(), flag);
        }
    }

    public static class ExcludeListValidator implements Filter<PDCampaignValue> {
        private final Collection<Long> exclude;

        public ExcludeListValidator(Collection<Long> exclude) {
            this.exclude = exclude;
        }

        @Override
        public boolean verify(PDCampaignValue value) {
            // Rejects a value whose ID is in the exclusion collection; an empty collection lets
            // every value through.
            return !exclude.contains(value.getId());
        }
    }

    /**
     * Accepts every value without looking at it, for places that need a filter but no restriction.
     */
    public static final Filter<PDCampaignValue> DUMMY = new Filter<PDCampaignValue>() {
        @Override
        public boolean verify(PDCampaignValue t) {
            return true;
        }
    };
}
