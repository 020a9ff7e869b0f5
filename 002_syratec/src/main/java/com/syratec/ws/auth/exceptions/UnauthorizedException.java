/*
 * Checked exception without fields or a message; callers must catch or declare it.
 */
package com.syratec.ws.auth.exceptions;

public class UnauthorizedException extends Exception {

}
