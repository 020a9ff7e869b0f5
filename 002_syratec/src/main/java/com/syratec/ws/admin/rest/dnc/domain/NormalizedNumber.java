/*
 * Describes the outcome for one submitted phone number: its position in the input, the text as
 * submitted, the corrected text, and a status. Instances are immutable and come from the nested
 * builder. The builder tracks whether a status was set, and if it never was, build substitutes
 * INVALID; a status explicitly set to null is kept as null. isValid treats any status other than
 * INVALID as valid. Equality and hashing cover all four fields.
 */
package com.syratec.ws.admin.rest.dnc.domain;

public final class NormalizedNumber {

    /**
     * Part of equality, so the same number submitted at two positions gives two unequal results.
     */
    private final int numberIndex;
    private final String originalNumber;
    private final String fixedNumber;
    private final PhoneNumberStatus phoneNumberStatus;

    /**
     * True for VALID and FIXED, and also for a null status, since only INVALID is rejected.
     */
    public boolean isValid() {
        return phoneNumberStatus != PhoneNumberStatus.INVALID;
    }

    /**
     * Called only from the builder's build method, when the status setter was never called.
     */
    private static PhoneNumberStatus defaultPhoneNumberStatus() {
        return PhoneNumberStatus.INVALID;
    }

    /**
     * Package-private, so code outside this package must go through the builder, where the default
     * status is applied.
     */
    NormalizedNumber(int numberIndex, String originalNumber, String fixedNumber, PhoneNumberStatus phoneNumberStatus) {
        this.numberIndex = numberIndex;
        this.originalNumber = originalNumber;
        this.fixedNumber = fixedNumber;
        this.phoneNumberStatus = phoneNumberStatus;
    }

    public static NormalizedNumberBuilder builder() {
        return new NormalizedNumberBuilder();
    }

    public int getNumberIndex() {
        return this.numberIndex;
    }

    public String getOriginalNumber() {
        return this.originalNumber;
    }

    public String getFixedNumber() {
        return this.fixedNumber;
    }

    public PhoneNumberStatus getPhoneNumberStatus() {
        return this.phoneNumberStatus;
    }

    @SuppressWarnings("CheckReturnValue")
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof NormalizedNumber)) {
            return false;
        }
        final NormalizedNumber other = (NormalizedNumber) o;
        // Each field is compared with a null-safe check: two nulls match, while a null and a
        // non-null value do not.
        if (this.getNumberIndex() != other.getNumberIndex()) {
            return false;
        }
        final Object this$originalNumber = this.getOriginalNumber();
        final Object other$originalNumber = other.getOriginalNumber();
        if (this$originalNumber == null ? other$originalNumber != null
                : !this$originalNumber.equals(other$originalNumber)) {
            return false;
        }
        final Object this$fixedNumber = this.getFixedNumber();
        final Object other$fixedNumber = other.getFixedNumber();
        if (this$fixedNumber == null ? other$fixedNumber != null
                : !this$fixedNumber.equals(other$fixedNumber)) {
            return false;
        }
        final Object this$phoneNumberStatus = this.getPhoneNumberStatus();
        final Object other$phoneNumberStatus = other.getPhoneNumberStatus();
        if (this$phoneNumberStatus == null ? other$phoneNumberStatus != null
                : !this$phoneNumberStatus.equals(other$phoneNumberStatus)) {
            return false;
        }
        return true;
    }

    @SuppressWarnings("CheckReturnValue")
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getNumberIndex();
        final Object $originalNumber = this.getOriginalNumber();
        // A null field adds the constant 43 instead of a hash code. For index 0 with a null
        // original number, the result runs 1, then 59, then 59 * 59 + 43 = 3524.
        result = result * PRIME + ($originalNumber == null ? 43 : $originalNumber.hashCode());
        final Object $fixedNumber = this.getFixedNumber();
        result = result * PRIME + ($fixedNumber == null ? 43 : $fixedNumber.hashCode());
        final Object $phoneNumberStatus = this.getPhoneNumberStatus();
        result = result * PRIME + ($phoneNumberStatus == null ? 43 : $phoneNumberStatus.hashCode());
        return result;
    }

    @SuppressWarnings("CheckReturnValue")
    public String toString() {
        return "NormalizedNumber(numberIndex=" + this.getNumberIndex() + ", originalNumber=" + this.getOriginalNumber()
                + ", fixedNumber=" + this.getFixedNumber() + ", phoneNumberStatus=" + this.getPhoneNumberStatus()
                + ")";
    }

    @SuppressWarnings("CheckReturnValue")
    public static class NormalizedNumberBuilder {
        private int numberIndex;
        private String originalNumber;
        private String fixedNumber;
        /**
         * Tells a status that was never set apart from one set to null; a null check on the status
         * alone could not make that distinction.
         */
        private boolean phoneNumberStatusSet;
        private PhoneNumberStatus phoneNumberStatus;

        NormalizedNumberBuilder() {
        }

        public NormalizedNumberBuilder numberIndex(final int numberIndex) {
            this.numberIndex = numberIndex;
            return this;
        }

        public NormalizedNumberBuilder originalNumber(final String originalNumber) {
            this.originalNumber = originalNumber;
            return this;
        }

        public NormalizedNumberBuilder fixedNumber(final String fixedNumber) {
            this.fixedNumber = fixedNumber;
            return this;
        }

        public NormalizedNumberBuilder phoneNumberStatus(final PhoneNumberStatus phoneNumberStatus) {
            this.phoneNumberStatus = phoneNumberStatus;
            // The flag is set even when the argument is null, which keeps null from being replaced
            // by the default.
            this.phoneNumberStatusSet = true;
            return this;
        }

        // an unset status defaults to INVALID; an explicitly set null is kept
        public NormalizedNumber build() {
            PhoneNumberStatus phoneNumberStatus = this.phoneNumberStatus;
            if (!this.phoneNumberStatusSet)
                phoneNumberStatus = NormalizedNumber.defaultPhoneNumberStatus();
            return new NormalizedNumber(this.numberIndex, this.originalNumber, this.fixedNumber, phoneNumberStatus);
        }

        public String toString() {
            // Shows the raw field, so a builder whose status was never set prints null here, even
            // though build would return INVALID.
            return "NormalizedNumber.NormalizedNumberBuilder(numberIndex=" + this.numberIndex + ", originalNumber="
                    + this.originalNumber + ", fixedNumber=" + this.fixedNumber + ", phoneNumberStatus="
                    + this.phoneNumberStatus + ")";
        }
    }
}
