/*
 * Checks the Velocify fields of a candidate DomainConfig before an update and collects each
 * problem as a violation in a DomainValidationResult rather than throwing. The caller decides what
 * to do with the built result.
 */
package com.syratec.ws.admin.rest.domainsettings.velocify.validation;

import com.syratec.cc.utils.DomainConfig;
import com.syratec.util.EncryptingUtils;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;

import org.apache.commons.lang.StringUtils;

public class VelocifySettingsDomainValidator {
    public VelocifySettingsDomainValidator() {
    }

    public DomainValidationResult validateForUpdate(DomainConfig original, DomainConfig candidate) {
        DomainValidationResult.DomainValidationResultBuilder validationResult = DomainValidationResult.builder();
		checkVelocifySettingsSettings(validationResult, original, candidate);
		return validationResult.build();
	}

	private void checkVelocifySettingsSettings(DomainValidationResult.DomainValidationResultBuilder validationResult,
                                               DomainConfig original, DomainConfig candidate) {
        // Credentials are required only when at least one screen-pop option is on; with both off,
        // no violation is added, even if the username and password are blank.
        if (candidate.getL360AssignOnScreenPop() || candidate.getL360ReassignOnScreenPop()) {

            // isBlank treats a username of only whitespace as missing.
            if(StringUtils.isBlank(candidate.getL360Username())) {
                validationResult.addViolation(VelocifyDomainError.usernameCannotBeEmpty());
            }

            // The check runs on the decrypted text, and isEmpty is used, so a password of only
            // whitespace passes where a username of the same kind would not.
            String password = EncryptingUtils.decryptAES(candidate.getL360Password());
            if (StringUtils.isEmpty(password)) {
                validationResult.addViolation(VelocifyDomainError.passwordCannotBeEmpty());
            }

        }
	}

}
