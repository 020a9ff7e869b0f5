/*
 * Unchecked exception with no message, fields or constructors of its own.
 */
package com.syratec.ivr.common;

public class ConditionExistsException extends RuntimeException {

}
