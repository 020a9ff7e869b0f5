/*
 * Checked exception with no fields, message or constructors of its own.
 */
package com.syratec.ivr.common;

public class InvalidDefaultFetchToException extends Exception {

}
