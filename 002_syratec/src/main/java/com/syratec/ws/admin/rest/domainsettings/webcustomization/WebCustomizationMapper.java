/*
 * Converts web customization settings between the domain model and the REST representation. toRest
 * reads fields from the wrapped value, and merge writes REST fields into the original's value.
 */
package com.syratec.ws.admin.rest.domainsettings.webcustomization;

import com.syratec.cc.interfaces.WebCustomizationValue;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.domainsettings.webcustomization.domain.DomainWebCustomizationModel;
import com.syratec.ws.admin.rest.domainsettings.webcustomization.model.RWebCustomization;

public class WebCustomizationMapper {

    private WebCustomizationMapper() {

    }

    public static RWebCustomization toRest(DomainWebCustomizationModel webCustomizationValue) {
        WebCustomizationValue domainValue = webCustomizationValue.getValue();
        // The numeric app id becomes the string id, so app id 7 gives "7".
        return RWebCustomization.builder()
                .id(String.valueOf(domainValue.getAppId()))
                .cssUrl(domainValue.getCssUrl())
                .jsUrl(domainValue.getJsUrl())
                .enabled(domainValue.isEnabled())
                .build();
    }

    /**
     * The original model is changed in place and returned; only the CSS URL, JS URL and enabled
     * fields are merged, never the id.
     */
    public static DomainWebCustomizationModel merge(RWebCustomization restItem, DomainWebCustomizationModel original) {
        WebCustomizationValue domainValue = original.getValue();
        MergeMode mode = MergeMode.PATCH;
        mode.getFrom((MergeMode.StringSupplier) restItem::getCssUrl).set(domainValue::setCssUrl);
        mode.getFrom((MergeMode.StringSupplier) restItem::getJsUrl).set(domainValue::setJsUrl);
        mode.getFrom((MergeMode.BooleanSupplier) restItem::getEnabled).set(domainValue::setEnabled);
        return original;
    }
}
