/*
 * Lists the bulk actions of the domain page, each with a display title, the permission it requires
 * and a factory that turns the selected rows into a handler. createActionHandler only applies that
 * factory, and the constructor references create a new handler on every call.
 */
package com.syratec.sat.domain;

import com.syratec.inf.web.SatPermissionAction;
import com.syratec.sat.action.SatAction;
import com.syratec.sat.domain.migration.lm.LmScheduleActionHandler;
import com.syratec.sat.domain.migration.mgr.MgrScheduleActionHandler;

import java.util.List;
import java.util.function.Function;

/**
 * The bulk actions of the domain page, with the permission each needs.
 */
public enum DomainAction implements SatAction.Action<ActionHandler, DomainSearchItem> {
    /**
     * All three actions require MANAGE. Adding an action needs only a new constant whose factory
     * accepts the list of selected items.
     */
    LOCAL_MIGRATION_START("Local Migration", SatPermissionAction.MANAGE, LocalMigrationStartDomainActionHandler::new),
    LM_SCHEDULE("Schedule Local Migration", SatPermissionAction.MANAGE, LmScheduleActionHandler::new),
    MGR_SCHEDULE("Schedule Geo Migration", SatPermissionAction.MANAGE, MgrScheduleActionHandler::new);

    private final String name;
    private final SatPermissionAction permission;
    /**
     * Applied to the selected rows by createActionHandler. The handler receives the list exactly
     * as the caller passed it.
     */
    private final Function<List<DomainSearchItem>, ActionHandler> handlerFactory;

    DomainAction(String name, SatPermissionAction permission, Function<List<DomainSearchItem>, ActionHandler> handlerFactory) {
        this.name = name;
        this.permission = permission;
        this.handlerFactory = handlerFactory;
    }

    public String getName() {
        return name;
    }

    public SatPermissionAction getPermission() {
        return permission;
    }

    @Override
    public ActionHandler createActionHandler(List<DomainSearchItem> items) {
        return handlerFactory.apply(items);
    }
}
