/*
 * Checks that a user holds the Reporting role. It reads the user through the supplied CRUD and
 * throws UserHasNotRequiredRoleException if the role is missing.
 */
package com.syratec.ws.admin.rest.users.validation;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.service.UserRoleType;
import com.syratec.ws.utils.CommonUtils;

public class ReportDomainValidator {


    public DomainValidationResult validateForUserRole(
            Long userId,
            ContextualVccEntityCrud<UserValue, Long> userVccEntityCrud,
            CCExtendedAdminSession adminSession,
            VccContext context
    ) {
        // The builder never receives entries, so a passing check always returns an empty result;
        // failure is signalled only by the exception.
        DomainValidationResult.DomainValidationResultBuilder validationResult = DomainValidationResult.builder();
        // The read comes first, so any lookup error from the CRUD propagates before the role test.
        final UserValue user = userVccEntityCrud.read(userId, adminSession, context);
        if (!RMapperUtils.hasOneOfRoles(user.getRolesList(), UserRoleType.Reporting)){
            // The message identifies the user by id, not by name.
            throw new RestAdminException.UserHasNotRequiredRoleException(CommonUtils.formatString(
                    "User \"%s\" has no required roles \"%s\"",
                    userId,
                    UserRoleType.Reporting
            ));
        }

        return validationResult.build();
    }


}
