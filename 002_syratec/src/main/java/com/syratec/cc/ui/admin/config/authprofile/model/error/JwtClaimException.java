/*
 * Builds the model errors raised when a JWT claim entry is rejected, each carrying its text from
 * AuthProfileMessages.Dialog.Jwt. The static factories return the concrete nested subclass typed
 * as ModelException, so callers can throw the result without naming the subclass. Code that must
 * tell claim errors apart can still catch JwtClaimException or one nested type. unknownError
 * differs: it returns a plain ModelException with the service's unknown-error text, not a
 * JwtClaimException.
 */
package com.syratec.cc.ui.admin.config.authprofile.model.error;

import com.syratec.cc.ui.admin.config.authprofile.view.AuthProfileMessages;
import com.syratec.ui.mvc.ModelException;

public abstract class JwtClaimException extends ModelException {

    protected JwtClaimException(String message) {
        super(message);
    }

    public static ModelException emptyClaimValueException() {
        return new EmptyClaimValueException();
    }

    public static class EmptyClaimValueException extends JwtClaimException {

        public EmptyClaimValueException() {
            super(AuthProfileMessages.Dialog.Jwt.emptyClaimValue());
        }
    }

    public static ModelException emptyClaimTypeException() {
        return new EmptyClaimTypeException();
    }

    public static class EmptyClaimTypeException extends JwtClaimException {

        public EmptyClaimTypeException() {
            super(AuthProfileMessages.Dialog.Jwt.emptyClaimType());
        }
    }

    /**
     * The claim type is inserted into the message by MessageFormat in claimTypeNameIsReserved.
     */
    public static ModelException claimTypeNameIsReservedException(String claimType) {
        return new ClaimTypeNameIsReservedException(claimType);
    }

    public static class ClaimTypeNameIsReservedException extends JwtClaimException {

        public ClaimTypeNameIsReservedException(String claimType) {
            super(AuthProfileMessages.Dialog.Jwt.claimTypeNameIsReserved(claimType));
        }
    }

    public static ModelException claimTypeAlreadyExistsException(String claimType) {
        return new ClaimTypeAlreadyExistsException(claimType);
    }

    public static class ClaimTypeAlreadyExistsException extends JwtClaimException {

        public ClaimTypeAlreadyExistsException(String claimType) {
            super(AuthProfileMessages.Dialog.Jwt.claimTypeAlreadyExists(claimType));
        }
    }


    public static ModelException unknownError() {
        return new ModelException(AuthProfileMessages.Service.unknownAuthError());
    }
}
