/*
 * Singleton that builds the dependency bundles DispositionMapper needs, bound to the caller's
 * admin session. The mapping bundle pairs the given UriService with a cav-name lookup. The merge
 * bundle holds prompt and IVR script name lookups, all obtained from VccHelperFunc for the given
 * session.
 */
package com.syratec.ws.admin.rest.api.dispositions.model.mapper;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.resources.crud.domain.MapperDepsProvider;
import com.syratec.ws.admin.rest.resources.crud.domain.MergerDepsProvider;

import javax.inject.Singleton;

@Singleton
public class DispositionMapperDepsProvider implements MapperDepsProvider<DispositionMapper.MapperDeps>, MergerDepsProvider<DispositionMapper.MergerDeps> {
    private static final long serialVersionUID = 1464398875032679033L;

    /**
     * A new bundle is built on each call, so names are resolved through the session passed in
     * rather than a stored one.
     */
    @Override
    public DispositionMapper.MapperDeps getMapperDeps(CCExtendedAdminSession adminSession, UriService uriService) {
        return DispositionMapper.MapperDeps.builder().
                uriService(uriService).
                cavIdToNameFunc(VccHelperFunc.getCavIdToNameFunc(adminSession)).
                build();
    }

    /**
     * Needs only the session, because merging resolves names and builds no URIs.
     */
    @Override
    public DispositionMapper.MergerDeps getMergerDeps(CCExtendedAdminSession adminSession) {

        return DispositionMapper.MergerDeps.builder().
                promptIdToNameFunc(VccHelperFunc.getPromptNameByIdFunc(adminSession)).
                ivrIdToNameFunc(VccHelperFunc.getIvrScriptNameById(adminSession)).
                build();
    }
}
