package com.syratec.ws.admin.rest.security.service;

import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.security.model.user.authenticated.PrincipalWithRoles;

/**
 * Contract for checking a principal's access to a REST API group; a failed check surfaces as a
 * thrown exception, so returning normally means access is granted.
 */
public interface UserPermissionChecker {

    /**
     * Checks whether current user has permissions to access appropriate REST API group for admin-module specific features
     */
    void checkPermissionToAccessApi(PrincipalWithRoles principalWithRoles,
                                    int[] requiredApiGroupPermissions) throws RestAdminException.ErrorTemplateException;
}
