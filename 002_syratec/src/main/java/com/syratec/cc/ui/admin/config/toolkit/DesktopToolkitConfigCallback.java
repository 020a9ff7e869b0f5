/*
 * Declares how the toolkit settings screen reads and writes its set of per-application
 * customization values; saving may fail with a ValidateException.
 */
package com.syratec.cc.ui.admin.config.toolkit;

import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.WebCustomizationValue;

import java.util.Set;

public interface DesktopToolkitConfigCallback {

    Set<WebCustomizationValue> getWebCustomizationSettings();

    void setWebCustomizationSettings(Set<WebCustomizationValue> webCustomizationSettings) throws ValidateException;

}
