package com.syratec.sat.domain;

/**
 * A bulk action on domains, which may want to hear of domains' state changes while its panel is
 * open.
 */
public interface ActionHandler extends com.syratec.sat.action.ActionHandler {

    /**
     * Actions that need not hear of state changes can return BaseDomainStateListener.INSTANCE.
     */
    DomainStateListener getDomainStateListener();
}
