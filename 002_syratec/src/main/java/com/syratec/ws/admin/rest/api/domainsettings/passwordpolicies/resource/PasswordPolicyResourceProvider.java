/*
 * Builds the single password policy REST resource when the container creates this singleton. The
 * constructor takes the injected VCC data CRUD, the lock decorator and the auto-wired
 * dependencies. It combines them through the RestToVccDataCrud builder into a RestDataCrud for
 * RPasswordPolicy, and passes that to a new PasswordPolicyResource. getResource then hands out
 * that same instance on every call.
 */
package com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.resource;

import com.syratec.inf.interfaces.PwdPolicy;
import com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.domain.PasswordPolicyVccDataCrud;
import com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model.PasswordPolicyMapper;
import com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model.RPasswordPolicy;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PasswordPolicyResourceProvider {
    /**
     * Its toString() value is the entity type name the builder receives.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.PASSWORD_POLICY;
    private final PasswordPolicyResource resource;

    @Inject
    PasswordPolicyResourceProvider(
    		PasswordPolicyVccDataCrud vccDataCrud,
            VccLockDecorator vccLockDecorator,
            RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps
    ) {
        // Assembly happens eagerly in the constructor, so getResource never sees a null resource.
        RestDataCrud<RPasswordPolicy> pwdPolicyRestCrud = getPwdPolicyRestCrud(vccDataCrud, vccLockDecorator, autoWiredDataCrudDeps);
        resource = new PasswordPolicyResource(pwdPolicyRestCrud);
    }

    private static RestDataCrud<RPasswordPolicy> getPwdPolicyRestCrud(
            PasswordPolicyVccDataCrud vccDataCrud,
            VccLockDecorator vccLockDecorator,
            RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps
    ) {
        // The builder is typed as REST model RPasswordPolicy over PwdPolicy. Reads and writes on
        // the VCC side are guarded by the lockByConfig lock. PasswordPolicyMapper::merge combines
        // the stored value with incoming data, and toRest maps stored values back to REST. The
        // cast fixes the generic type the method reference targets.
        return RestToVccDataCrud.<RPasswordPolicy, PwdPolicy>withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(
                        vccDataCrud,
                        vccLockDecorator.lockByConfig()
                )
                .withMerger(PasswordPolicyMapper::merge)
                .withItemViewMapper((ModelMapper<RPasswordPolicy, PwdPolicy>) PasswordPolicyMapper::toRest)
                .withAutoWiredDeps(autoWiredDataCrudDeps)
                .build();
    }

    public PasswordPolicyResource getResource() {
        return resource;
    }
}
