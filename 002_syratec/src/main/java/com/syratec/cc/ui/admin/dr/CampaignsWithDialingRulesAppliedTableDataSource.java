/*
 * Provides, for the admin table, only those campaigns in the storage whose flags have bit 33 set.
 */
package com.syratec.cc.ui.admin.dr;

import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;
import com.syratec.inf.interfaces.FlagsUtil;

import java.util.ArrayList;
import java.util.Collection;

public class CampaignsWithDialingRulesAppliedTableDataSource extends BaseAdminTableDataSource<PDCampaignValue> {

    private final ObjectStorage<PDCampaignValue> campaigns;

    public CampaignsWithDialingRulesAppliedTableDataSource(ObjectStorage<PDCampaignValue> campaigns) {
        this.campaigns = campaigns;
    }

    @Override
    public Collection<PDCampaignValue> getValues() {
        Collection<PDCampaignValue> filtered = new ArrayList<PDCampaignValue>();
        for (PDCampaignValue pdcv : campaigns.getValues()) {
            if (FlagsUtil.isSet(pdcv.getFlags(), 33)) {
                filtered.add(pdcv);
            }
        }
        return filtered;
    }
}
