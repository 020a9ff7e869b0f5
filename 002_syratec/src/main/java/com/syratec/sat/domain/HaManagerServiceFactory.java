package com.syratec.sat.domain;

import com.syratec.ha.HaManagerServiceMBean;

/**
 * Gives the HA manager service; tests give their own.
 */
@FunctionalInterface
public interface HaManagerServiceFactory {

    /**
     * The single abstract method lets a lambda supply a test service.
     */
    HaManagerServiceMBean getHaManagerService();
}
