package com.syratec.cc.ui.ivr.modules.sysinfo;

import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.ivr.modules.data.SystemInfoModuleData;

import java.util.Comparator;

/**
 * Comparator for {@link SystemInfoModuleData.SystemInfoAttr} which orders attributes
 * by their localized names.
 */
class SystemInfoAttrComparator implements Comparator<SystemInfoModuleData.SystemInfoAttr> {
    private static final SystemInfoAttrComparator INSTANCE = new SystemInfoAttrComparator();

    /**
     * Gets the singleton instance of this type.
     */
    public static SystemInfoAttrComparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(SystemInfoModuleData.SystemInfoAttr o1, SystemInfoModuleData.SystemInfoAttr o2) {
        // Ordering follows the translated names, so it can change with the locale. Two attributes
        // with equal translations compare as 0 and may be merged by a sorted set.
        return IVRTranslator.translate(o1).compareTo(IVRTranslator.translate(o2));
    }

    private SystemInfoAttrComparator() {
    }
}
