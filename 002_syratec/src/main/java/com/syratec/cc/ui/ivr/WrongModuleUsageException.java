/*
 * Checked exception with no message or fields, visible only within this package.
 */
package com.syratec.cc.ui.ivr;

class WrongModuleUsageException extends Exception {}
