/*
 * Declares one accept overload for each nested RestAdminException kind, so a single handler object
 * can react differently per error kind. Java picks the overload from the argument's compile-time
 * type, so the argument must be typed as the specific nested class for its dedicated method to
 * run. Implementors must supply every overload.
 */
package com.syratec.ws.admin.rest.common.exception;

public interface RestAdminExceptionVisitor {

    /**
     * Adding a new exception kind means adding a method here, and every implementing class,
     * RestAdminExceptionVisitorAdapter included, must then implement it too.
     */
    void accept(RestAdminException.ServerErrorException error);

    void accept(RestAdminException.ObjectNotFoundByIdException error);

    void accept(RestAdminException.ObjectNotFoundByNameException error);

    void accept(RestAdminException.ObjectCannotBeDeletedException error);

    void accept(RestAdminException.IncorrectArgumentException error);

    void accept(RestAdminException.InvalidIvrScriptException error);

    void accept(RestAdminException.UnsupportedOperationException error);

    void accept(RestAdminException.ErrorTemplateException error);

    void accept(RestAdminException.UserHasNotRequiredRoleException error);

    void accept(RestAdminException.ObjectInUseException error);

    void accept(RestAdminException.NoPermissionException error);

    void accept(RestAdminException.RemoteOperationFailedException error);

    void accept(RestAdminException.CannotCreateDefaultInstanceException error);

    void accept(RestAdminException.DuplicateNameException error);

    void accept(RestAdminException.FailToRemoveUnsuccessfulSaveException error);

    void accept(RestAdminException.ObjectIsLockedException error);

    void accept(RestAdminException.ObjectAlreadyExistException error);

    void accept(RestAdminException.KnownException error);

}
