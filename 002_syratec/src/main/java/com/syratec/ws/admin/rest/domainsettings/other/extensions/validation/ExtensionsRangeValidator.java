/*
 * Checks extension settings before an update and collects the violations in a
 * DomainValidationResult; only minGenExt is checked.
 */
package com.syratec.ws.admin.rest.domainsettings.other.extensions.validation;

import com.syratec.cc.interfaces.DomainExtensionsSettings;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;

import java.util.regex.Pattern;

public class ExtensionsRangeValidator {

    private static final Pattern REGEXP_DIGITS_ONLY = Pattern.compile("\\d+");

 	public DomainValidationResult validateForUpdate(DomainExtensionsSettings domainExtensionsSettings){
         DomainValidationResult.DomainValidationResultBuilder validationBuilder = DomainValidationResult.builder();

         validateMinGenExt(domainExtensionsSettings.getMinGenExt(), validationBuilder);

         return validationBuilder.build();
	}

     private void validateMinGenExt(final String minGenExt, DomainValidationResult.DomainValidationResultBuilder validationBuilder) {

         // matches() needs the whole value to be one or more digits, so "100" passes while "",
         // "-5" or "10a" adds an invalid-format violation; a null value throws from matcher.
         if (!REGEXP_DIGITS_ONLY.matcher(minGenExt).matches()) {
             validationBuilder.addViolation(DomainExtensionError.invalidMinRangeFormatException());
         }
     }

}
