/*
 * Builds a new PwdPolicy, switches off six optional entries by setting them to null, and maps the
 * policy to the REST model through PasswordPolicyMapper.toRest. Each switched-off entry must come
 * out as a null property, while the entries left alone keep their values.
 */
package com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.syratec.inf.interfaces.PwdPolicy;
import com.syratec.inf.interfaces.PwdPolicyEntry;
import com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model.PasswordPolicyMapper;
import com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model.RPasswordPolicy;

import org.junit.jupiter.api.Test;

/**
 * The REST view of a domain password policy whose optional entries are switched off.
 */
class PasswordPolicyMapperTest {

    @Test
    void entriesSwitchedOffAreReadAsNull() throws Exception {
        PwdPolicy policy = new PwdPolicy();
        // Entries not in this array keep the values a new PwdPolicy starts with.
        for (PwdPolicyEntry entry : new PwdPolicyEntry[] {PwdPolicyEntry.CAPITAL_SMBL, PwdPolicyEntry.DIGIT,
                PwdPolicyEntry.SPECIAL_SMBL, PwdPolicyEntry.LOCKOUT, PwdPolicyEntry.ADMINLOCKOUT, PwdPolicyEntry.REUSELIFE}) {
            policy.setPolicyEntryValue(entry, null);
        }
        RPasswordPolicy rest = PasswordPolicyMapper.toRest(policy);
        // The minimum length of 8 and the lockout duration of 30 come from untouched entries. They
        // show that nulling the other entries does not blank the whole complexity and lockout
        // groups.
        assertEquals(8, rest.getPasswordComplexity().getMinPasswordLength().getValue());
        assertNull(rest.getPasswordComplexity().getMinNumberOfCapitalCharacters());
        assertNull(rest.getPasswordComplexity().getMinNumberOfDigits());
        assertNull(rest.getPasswordComplexity().getMinNumberOfSpecialCharacters());
        assertNull(rest.getUserLockout().getMaxUserLoginAttempts());
        assertNull(rest.getUserLockout().getMaxAdminLoginAttempts());
        assertNull(rest.getUserLockout().getNumberOfConsecutiveUniquePasswords());
        assertEquals(30, rest.getUserLockout().getLockoutDurationInMins().getValue());
    }
}
