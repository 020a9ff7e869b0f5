/*
 * Criteria compound model for system info queries. It keeps the query type it was built with and
 * uses it only to decide whether the user may change condition grouping. The conditions themselves
 * live in the compound manager passed to the superclass.
 */
package com.syratec.cc.ui.ivr.modules.sysinfo;

import com.syratec.cc.ui.common.criteria.CriteriaCompoundManager;
import com.syratec.cc.ui.common.criteria.CriteriaCompoundModel;
import com.syratec.ivr.modules.data.SystemInfoModuleData;

public class SystemInfoCriteriaCompoundModel extends CriteriaCompoundModel<SystemInfoModuleData.SystemInfoAttr, CriteriaOperator, CriteriaValue> {
    private final SystemInfoModuleData.SystemInfoType type;

    public SystemInfoCriteriaCompoundModel(CriteriaCompoundManager<SystemInfoModuleData.SystemInfoAttr, CriteriaOperator, CriteriaValue> compoundManager,
                                           SystemInfoModuleData.SystemInfoType type) {
        super(compoundManager);

        this.type = type;
    }

    @Override
    public boolean canChangeConditionGrouping() {
        // Only the user, skill and voicemail query types allow regrouping. Every other type,
        // including a null type, returns false, so grouping stays fixed for them.
        return type == SystemInfoModuleData.SystemInfoType.USERS
                || type == SystemInfoModuleData.SystemInfoType.SKILLS
                || type == SystemInfoModuleData.SystemInfoType.VOICEMAILS;
    }
}
