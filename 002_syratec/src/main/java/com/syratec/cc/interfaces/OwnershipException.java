/*
 * Base of the ownership refusals. The outer class can be thrown for a general case, and each of
 * its five nested subclasses marks one specific failure. A caller catches OwnershipException to
 * handle all of them, or a nested type to handle just one.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: ownership.
 */
public class OwnershipException extends Exception {

    private static final long serialVersionUID = 1L;

    public OwnershipException() {
    }

    public OwnershipException(String message) {
        super(message);
    }

    /**
     * The nested subclasses add no fields and only a message constructor. They differ from each
     * other by type alone, so handling code tells cases apart with catch clauses or instanceof,
     * not by reading data.
     */
    public static class UserDoesNotHavePermissionToChangeOwnership extends OwnershipException {

        private static final long serialVersionUID = 1L;

        public UserDoesNotHavePermissionToChangeOwnership(String message) {
            super(message);
        }
    }

    public static class OwnerDoesNotHaveAllPermissionsException extends OwnershipException {

        private static final long serialVersionUID = 1L;

        public OwnerDoesNotHaveAllPermissionsException(String message) {
            super(message);
        }
    }

    public static class OwnershipAlreadyExistsException extends OwnershipException {

        private static final long serialVersionUID = 1L;

        public OwnershipAlreadyExistsException(String message) {
            super(message);
        }
    }

    public static class OwnershipNotFoundException extends OwnershipException {

        private static final long serialVersionUID = 1L;

        public OwnershipNotFoundException(String message) {
            super(message);
        }
    }

    public static class OwnerIsNotDefinedOwnershipException extends OwnershipException {

        private static final long serialVersionUID = 1L;

        public OwnerIsNotDefinedOwnershipException(String message) {
            super(message);
        }
    }
}
