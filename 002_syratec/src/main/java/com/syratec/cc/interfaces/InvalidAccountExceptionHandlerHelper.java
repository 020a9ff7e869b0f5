package com.syratec.cc.interfaces;

/**
 * Handles the reasons why an account cannot log in; InvalidAccountException.handle calls the
 * method of its reason. The methods do nothing unless overridden.
 */
public class InvalidAccountExceptionHandlerHelper {

    /**
     * Empty defaults let a subclass override only the reasons it needs.
     */
    public void handleIncorrectUserRole(String message, Throwable cause) {
    }

    public void handleUserNotActive(String message, Throwable cause) {
    }

    public void handleNotActiveAccount(String message, Throwable cause) {
    }

    public void handleNotActiveDomain(String message, Throwable cause) {
    }

    public void handleNoSatPermission(String message, Throwable cause) {
    }
}
