package com.syratec.cc.conf.auth;

import com.syratec.inf.interfaces.NamedIdObject;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;

import java.io.Serializable;

/**
 * An authentication profile of a domain: named settings by which connectors and IVR queries
 * authenticate to outside services.
 */
@Value
@Builder(toBuilder = true)
@AllArgsConstructor
public class AuthProfileValue implements NamedIdObject<Long>, Serializable {
    private static final long serialVersionUID = 1L;

    /** Null for a profile not saved yet. */
    Long id;
    String name;
    /**
     * May be null or an UnknownAuthCfg; AuthProfileValidator then checks only the name and lets
     * the settings through unchecked.
     */
    AuthCfg authConfig;
    String notes;
}
