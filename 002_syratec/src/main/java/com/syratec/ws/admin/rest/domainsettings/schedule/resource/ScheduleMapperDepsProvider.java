/*
 * Bundles the admin session, URI service, VCC context and schedule CRUD into the dependency object
 * that ScheduleMapper's conversions read. The CRUD is passed in as the script-name-by-id function,
 * so the mapper can resolve script names through it. The class is Serializable, and
 * ScheduleProvider captures it inside serializable read-mapper lambdas.
 */
package com.syratec.ws.admin.rest.domainsettings.schedule.resource;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.domainsettings.schedule.ScheduleVccEntityCrud;
import com.syratec.ws.admin.rest.domainsettings.schedule.mapper.ScheduleMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.io.Serializable;

public class ScheduleMapperDepsProvider implements Serializable {

    private static final long serialVersionUID = -3909177331664603408L;

    /**
     * Builds a new MapperDeps on every call and caches nothing, so each read gets exactly the
     * session and context it was given.
     */
    public ScheduleMapper.MapperDeps getMapperDeps(CCExtendedAdminSession adminSession, UriService uriService,
                                                   VccContext vccContext, ScheduleVccEntityCrud scheduleVccEntityCrud) {
        return ScheduleMapper.MapperDeps.builder()
                .adminSession(adminSession)
                .uriService(uriService)
                .vccContext(vccContext)
                .scriptNameByIdFunc(scheduleVccEntityCrud).build();
    }

}
