package com.syratec.ws.admin.rest.domainsettings.webcustomization.domain;

import com.syratec.cc.interfaces.WebCustomizationValue;
import com.syratec.inf.interfaces.IdObject;

import java.io.Serializable;
import java.util.Set;

import lombok.Value;

/**
 * One web customization (the value for one application id) together with the domain's whole
 * set of web customizations, which the server stores and replaces as a unit. The value is an
 * element of the set, so changing it changes the set that is written back.
 */
@Value
public class DomainWebCustomizationModel implements IdObject<Long>, Serializable {

    private static final long serialVersionUID = -1208763536434880719L;

    Set<WebCustomizationValue> webCustomizationValues;
    /**
     * The identity exposed through IdObject.
     */
    Long id;
    WebCustomizationValue value;
}
