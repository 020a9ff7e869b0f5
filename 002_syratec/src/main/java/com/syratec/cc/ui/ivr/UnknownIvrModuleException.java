/*
 * Checked exception with no message, fields or constructors of its own, public.
 */
package com.syratec.cc.ui.ivr;

public class UnknownIvrModuleException extends Exception {}
