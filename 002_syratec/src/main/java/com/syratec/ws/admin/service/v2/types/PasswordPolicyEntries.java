/*
 * Enumerates the password policy settings, from minimum length to password resetting.
 */
package com.syratec.ws.admin.service.v2.types;

public enum PasswordPolicyEntries {
	MIN_LENGTH, SPECIAL_SMBL, CAPITAL_SMBL, DIGIT, LOCKOUT, ADMINLOCKOUT, REUSELIFE, TIMELIFE, QUESTCANTCONTAINPWD, CANRESETPASSWORD;
}
