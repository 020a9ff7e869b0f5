package com.syratec.sat.domain;

import com.syratec.ha.HaManagerServiceMBean;

import java.io.Serializable;

import org.jboss.seam.Component;

/**
 * The domain page's access to the HA manager service, which the host binds as the context
 * variable "haManagerService".
 */
public class HAManager implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Looks the service up on every call instead of keeping it, and fails at once when none is
     * bound, so callers never get null.
     */
    public static HaManagerServiceMBean getHaManagerService() {
        HaManagerServiceMBean service = (HaManagerServiceMBean) Component.getInstance("haManagerService");
        if (service == null) {
            throw new IllegalStateException("no HA manager service");
        }
        return service;
    }
}
