/*
 * Gives a no-op implementation of every RestAdminExceptionVisitor overload by routing each one to
 * a single overridable fallback. Subclasses override only the error kinds they care about and let
 * the rest fall through to handleByDefault. The visitor then stays usable without writing all
 * eighteen methods.
 */
package com.syratec.ws.admin.rest.common.exception;

public class RestAdminExceptionVisitorAdapter implements RestAdminExceptionVisitor {

    /**
     * Shared fallback for every accept method below, and its body is empty, so an unhandled kind
     * is silently ignored. A subclass can override this one method to catch all kinds it does not
     * handle individually, for example to log or rethrow them.
     */
    protected void handleByDefault(RestAdminException ignore) {

    }

    /**
     * Each accept below does nothing but forward to handleByDefault. Overriding a specific one
     * replaces the fallback for that kind only.
     */
    @Override
    public void accept(RestAdminException.ServerErrorException error) {
        handleByDefault(error);
    }

    @Override
    public void accept(RestAdminException.ObjectNotFoundByIdException error) {
        handleByDefault(error);
    }

    @Override
    public void accept(RestAdminException.ObjectNotFoundByNameException error) {
        handleByDefault(error);
    }

    @Override
    public void accept(RestAdminException.ObjectCannotBeDeletedException error) {
        handleByDefault(error);
    }

    @Override
    public void accept(RestAdminException.InvalidIvrScriptException error) {
        handleByDefault(error);
    }

    @Override
    public void accept(RestAdminException.ObjectInUseException error) {
        handleByDefault(error);
    }

    @Override
    public void accept(RestAdminException.IncorrectArgumentException error) {
        handleByDefault(error);
    }

    @Override
    public void accept(RestAdminException.UnsupportedOperationException error) {
        handleByDefault(error);
    }

    @Override
    public void accept(RestAdminException.ErrorTemplateException error) {
        handleByDefault(error);
    }

    @Override
    public void accept(RestAdminException.UserHasNotRequiredRoleException error) {
        handleByDefault(error);
    }

    @Override
    public void accept(RestAdminException.NoPermissionException error) {
        handleByDefault(error);
    }

    @Override
    public void accept(RestAdminException.RemoteOperationFailedException error) {
        handleByDefault(error);
    }

    @Override
    public void accept(RestAdminException.CannotCreateDefaultInstanceException error) {
        handleByDefault(error);
    }

    @Override
    public void accept(RestAdminException.DuplicateNameException error) {
        handleByDefault(error);
    }

    @Override
    public void accept(RestAdminException.FailToRemoveUnsuccessfulSaveException error) {
        handleByDefault(error);
    }

    @Override
    public void accept(RestAdminException.ObjectIsLockedException error) {
        handleByDefault(error);
    }

    @Override
    public void accept(RestAdminException.ObjectAlreadyExistException error) {
        handleByDefault(error);
    }

    /**
     * KnownException is treated like every other kind here. A subclass that needs special handling
     * for it must override this overload explicitly.
     */
    @Override
    public void accept(RestAdminException.KnownException error) {
        handleByDefault(error);
    }

}
