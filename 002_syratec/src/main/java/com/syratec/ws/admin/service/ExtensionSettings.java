/*
 * Holds optional bounds on extension length, plus a lowest generated extension string, and checks
 * them together in validate. Each length that is set must lie in the range 1 to 6. Only when both
 * lengths are set is the pair checked as a range and the generated extension checked against it
 * through PhoneUtils. The three extension exceptions from that check are rethrown as a single
 * ValidationException naming minimalGeneratedExtension, so callers handle one exception type.
 */
package com.syratec.ws.admin.service;

import com.syratec.cc.interfaces.ExtensionIncorrectFormatException;
import com.syratec.cc.interfaces.ExtensionLengthTooLargeException;
import com.syratec.cc.interfaces.ExtensionLengthTooSmallException;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class ExtensionSettings implements Validatable {
    private Integer minimalExtensionLength;
    private Integer maximalExtensionLength;
    /**
     * Checked only when both length bounds are present; otherwise any value, including a malformed
     * one, is accepted.
     */
    private String minimalGeneratedExtension;

    public Integer getMinimalExtensionLength() {
        return minimalExtensionLength;
    }

    public void setMinimalExtensionLength(Integer minimalExtensionLength) {
        this.minimalExtensionLength = minimalExtensionLength;
    }

    public Integer getMaximalExtensionLength() {
        return maximalExtensionLength;
    }

    public void setMaximalExtensionLength(Integer maximalExtensionLength) {
        this.maximalExtensionLength = maximalExtensionLength;
    }

    public String getMinimalGeneratedExtension() {
        return minimalGeneratedExtension;
    }

    public void setMinimalGeneratedExtension(String minimalGeneratedExtension) {
        this.minimalGeneratedExtension = minimalGeneratedExtension;
    }

    public void validate(ValidationFlags flags) throws ValidationException {
        if (minimalExtensionLength != null) {
            CommonValidators.checkRange(minimalExtensionLength, "minimalExtensionLength", 1, 6);
        }

        if (maximalExtensionLength != null) {
            CommonValidators.checkRange(maximalExtensionLength, "maximalExtensionLength", 1, 6);
        }

        // With only one bound set, the pair check and the generated extension check are both
        // skipped.
        if (minimalExtensionLength != null && maximalExtensionLength != null) {
            CommonValidators.checkIsValidRange(minimalExtensionLength, maximalExtensionLength, "minimalExtensionLength - maximalExtensionLength");
            if (minimalGeneratedExtension != null) {
                try {
                    PhoneUtils.checkExtension(minimalGeneratedExtension, minimalExtensionLength, maximalExtensionLength);
                } catch (ExtensionIncorrectFormatException | ExtensionLengthTooLargeException | ExtensionLengthTooSmallException e) {
                    // Keeps the PhoneUtils message as the validation text, so the caller learns
                    // which extension rule failed, not just that one did.
                    throw new ValidationException.CustomValidatorException(minimalGeneratedExtension, "minimalGeneratedExtension", e.getMessage());
                }
            }
        }

    }
}
