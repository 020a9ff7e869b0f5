package com.syratec.ivr.common;

/**
 * Used for marking invalid user pin.
 *
 */
public class InvalidUserPinException extends Exception {

}
