package com.syratec.cc.ui.ivr.modules.sysinfo;

import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.ivr.modules.data.SystemInfoModuleData;
import com.syratec.util.Getter;

/**
 * Adapter from {@link SystemInfoModuleData.SystemInfoAttr} to {@link String} by
 * turning an object into a localized string representation of it.
 */
class SystemInfoAttr2StrGetter implements Getter<SystemInfoModuleData.SystemInfoAttr, String> {
    private static final SystemInfoAttr2StrGetter instance = new SystemInfoAttr2StrGetter();

    /**
     * Gets the singleton instance of this type.
     */
    public static SystemInfoAttr2StrGetter getInstance() {
        return instance;
    }

    @Override
    public String get(SystemInfoModuleData.SystemInfoAttr        obj) throws RuntimeException {
        // The result is whatever IVRTranslator produces for the attribute, so it follows the
        // current locale rather than the enum name.
        return IVRTranslator.translate(obj);
    }

    private SystemInfoAttr2StrGetter() {
    }
}
