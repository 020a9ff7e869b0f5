/*
 * Defines the three columns of the ANI group table: name, description and the campaign profiles
 * that use each group. The profile column looks the group's id up in the map of group id to
 * profiles passed in, and shows the profile names sorted and joined by a separator string. The map
 * is held by reference and read each time the column's getter runs, so changes to that same map
 * object appear in later cell values.
 */
package com.syratec.cc.ui.admin.anis;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ui.tables.BaseEasyTableModelData;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.DefaultColumnDescription;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JTable;

import org.apache.commons.collections15.MultiMap;

class ANIGroupTableModelData extends BaseEasyTableModelData<ANIGroup> {
    private static final Logger LOG = new Logger(ANIGroupTableModelData.class);

    private final MultiMap<Long, NamedIdObject<Long>> aniGroupToProfilesMap;

    public ANIGroupTableModelData(JTable table, MultiMap<Long, NamedIdObject<Long>> aniGroupToProfilesMap) {
        this.aniGroupToProfilesMap = aniGroupToProfilesMap;
        setup(table, new ColumnedTableSorter());
    }

    protected void createColumns() {
        // Each column starts 200 wide and is added in this order.
        addColumn(200, new ANIGroupColumn());
        addColumn(200, new DescriptionColumn());
        addColumn(200, new ProfilesColumn(aniGroupToProfilesMap));
    }

    private static class ANIGroupColumn extends DefaultColumnDescription<ANIGroup, String> {
        public ANIGroupColumn() {
            super(Strings.TEXT_ANI_GROUP);
        }

        @Override
        public String translate(ANIGroup anigroup) {
            return anigroup.nameOfANIGroup;
        }
    }

    private static class DescriptionColumn extends DefaultColumnDescription<ANIGroup, String> {
        public DescriptionColumn() {
            super(Strings.TEXT_DESCRIPTION);
        }

        @Override
        public String translate(ANIGroup anigroup) {
            return anigroup.description;
        }
    }

    private static class ProfilesColumn extends TextColumnDescription<ANIGroup>{

        public ProfilesColumn(final MultiMap<Long, NamedIdObject<Long>> map) {
            // The separator is the area-code separator string from the nt strings, reused here
            // between profile names.
            super(Strings.TEXT_CAMPAIGN_PROFILE, new Getter<ANIGroup, String>() {
                public String get(ANIGroup aniGroup) throws RuntimeException {
                    return StrUtils.join(
                        getCampaignProfilesNames(aniGroup.getId(), map),
                        com.syratec.cc.ui.i18n.admin.nt.Strings.TEXT_AREA_CODE_SEPARATOR);
                }
            });
        }
    }

    /**
     * Returns an empty list, and so an empty cell, when the map is null or has no entry for the
     * id; otherwise the profile names in natural String order, e.g. profiles "West" and "East"
     * give "East" then "West".
     */
    private static List<String> getCampaignProfilesNames(
        Long aniGroupID,
        MultiMap<Long, NamedIdObject<Long>> map) 
    {
        // put campaign profile names to the list:
        List<String> campaignProfilesNamesList = new ArrayList<String>();
        if (map != null) {
            Collection<NamedIdObject<Long>> dialProfileList = map.get(aniGroupID);
            if (dialProfileList != null) {
                for (NamedIdObject<Long> dialProfile: dialProfileList) {
                    campaignProfilesNamesList.add(dialProfile.getName());
                }
                Collections.sort(campaignProfilesNamesList);
            }
        }
        LOG.debug("getCampaignProfilesNames: aniGroupId "+aniGroupID+" -> "+campaignProfilesNamesList);
        return   campaignProfilesNamesList;
    }
}
