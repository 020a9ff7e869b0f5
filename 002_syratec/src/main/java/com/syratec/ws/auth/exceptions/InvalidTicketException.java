/*
 * Checked exception without fields or a message, so callers can tell it apart only by its type.
 */
package com.syratec.ws.auth.exceptions;

public class InvalidTicketException extends Exception {
}
