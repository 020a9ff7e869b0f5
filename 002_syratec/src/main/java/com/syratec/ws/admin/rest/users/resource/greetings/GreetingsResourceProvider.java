/*
 * Builds the Greetings resource once by stacking two per-user factories. The inner
 * VccDataCrudFactory turns a REST user id into a UserGreetingsDataCrud that holds the Long user
 * id, the validator and the parent user CRUD from ParentUserSubResourceVccCrudProvider. The outer
 * RestDataCrudFactory wraps that in a RestToVccDataCrud, adding a lock on the parent user and the
 * UserMapper greeting mappers. Greetings calls the outer factory on every request, so both
 * factories run once per request.
 */
package com.syratec.ws.admin.rest.users.resource.greetings;

import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccDataCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.syratec.ws.admin.rest.users.mapper.UserMapper;
import com.syratec.ws.admin.rest.users.model.GreetingDomainModel;
import com.syratec.ws.admin.rest.users.model.RGreeting;
import com.syratec.ws.admin.rest.users.resource.ParentUserSubResourceVccCrudProvider;
import com.syratec.ws.admin.rest.users.services.UserGreetingsDataCrud;
import com.syratec.ws.admin.rest.users.validation.UserGreetingDomainValidator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GreetingsResourceProvider {

    /**
     * The greeting kind names the REST entity type, while the parent USER kind drives key parsing
     * and the lock's domain type.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.USER_GREETING;
    private static final RObjectKind PARENT_TYPE = RObjectKind.USER;

    private final Greetings resource;

    @Inject
    public GreetingsResourceProvider(ParentUserSubResourceVccCrudProvider vccDataCrud,
                                     VccLockDecorator vccLockDecorator,
                                     UserGreetingDomainValidator validator,
                                     RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps) {
        // Turns the parent provider and validator into a VccDataCrudFactory, then defers to the
        // package-private constructor, which can also take such a factory directly.
        this(getUserGreetingsVccCrudFactory(vccDataCrud, validator), vccLockDecorator, autoWiredDataCrudDeps);
    }

    GreetingsResourceProvider(VccDataCrudFactory<GreetingDomainModel> vccDataCrudFactory,
                              VccLockDecorator vccLockDecorator,
                              RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps) {
        RestDataCrudFactory<RGreeting> userGreetingRestCrudFactory = getUserGreetingRestCrudFactory(vccDataCrudFactory, vccLockDecorator, autoWiredDataCrudDeps);
        this.resource = new Greetings(userGreetingRestCrudFactory);
    }

    private static RestDataCrudFactory<RGreeting> getUserGreetingRestCrudFactory(VccDataCrudFactory<GreetingDomainModel> vccDataCrudFactory,
                                                                                 VccLockDecorator vccLockDecorator,
                                                                                 RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDeps) {
        return restUserId -> {
            // The REST id is parsed here as well as in the inner factory, because the lock needs
            // the Long id while createChildCrudForParentId takes the string.
            Long userId = KeyMapper.longKeyMapper().toVccKey(restUserId, PARENT_TYPE);
            VccDataCrud<GreetingDomainModel> vccDataCrud = vccDataCrudFactory.createChildCrudForParentId(restUserId);
            // Locking by parent id ties the lock to the owning user rather than to a greeting key.
            // For example, user "42" gives lockByParentId(USER's domain type, 42L). The cast gives
            // the method reference its ModelMapper target type, and noPatchSupport leaves PUT and
            // DELETE as the only writes.
            return RestToVccDataCrud.<RGreeting, GreetingDomainModel>withEntityType(OBJECT_TYPE.toString())
                    .withVccCrud(vccDataCrud, vccLockDecorator.lockByParentId(PARENT_TYPE.getDomainType(), userId))
                    .withItemViewMapper((ModelMapper<RGreeting, GreetingDomainModel>) UserMapper::mapDomainModelToGreetingToRest)
                    .withUpdateMerger(UserMapper::mapToDomainGreeting)
                    .noPatchSupport()
                    .withAutoWiredDeps(autoWiredDeps)
                    .build();
        };
    }

    private static VccDataCrudFactory<GreetingDomainModel> getUserGreetingsVccCrudFactory(ParentUserSubResourceVccCrudProvider parentVccCrud, UserGreetingDomainValidator validator) {
        return restUserId -> {
            Long userId = KeyMapper.longKeyMapper().toVccKey(restUserId, PARENT_TYPE);
            // The parent CRUD is the cached, USER-context wrapper for the same REST id that was
            // parsed into userId just above.
            return UserGreetingsDataCrud.builder()
                    .domainValidator(validator)
                    .userId(userId)
                    .userVccEntityCrud(parentVccCrud.getForRestId(restUserId))
                    .build();
        };
    }

    /**
     * Returns the instance built in the constructor, unchanged between calls.
     */
    public Greetings getResource() {
        return resource;
    }

}
