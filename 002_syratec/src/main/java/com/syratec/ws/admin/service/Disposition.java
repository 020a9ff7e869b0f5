/*
 * Models a call disposition: name, description, agent and notification options, and a custom type
 * with its parameters. validate checks the name with a validator chosen from the flags, caps the
 * description length, and range-checks attempts and timer only where the type and parameters call
 * for them. getDefaultFlags separately builds a default flag word, with different bits set for
 * skip-preview dispositions.
 */
package com.syratec.ws.admin.service;

import com.syratec.util.FlagsUtil;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ObjectValidator;
import com.syratec.ws.validators.TimeValue;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import javax.xml.bind.annotation.XmlTransient;

public class Disposition implements Validatable {

    /**
     * Its getter is marked XmlTransient, so JAXB leaves the ID out of the XML.
     */
    private Long id;
    private String name;
    private String description;
    private Boolean agentMustConfirm;
    private Boolean agentMustCompleteWorksheet;
    private Boolean sendEmailNotification;
    private Boolean sendIMNotification;
    private Boolean resetAttemptsCounter;
    private Boolean trackAsFirstCallResolution;
    private CustomDispositionType type;
    /**
     * Optional; when null, validate skips both the attempts and timer checks.
     */
    private DispositionTypeParams typeParameters;

    @XmlTransient()
    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setAgentMustConfirm(Boolean agentMustConfirm) {
        this.agentMustConfirm = agentMustConfirm;
    }

    public Boolean isAgentMustConfirm() {
        return agentMustConfirm;
    }

    public void setAgentMustCompleteWorksheet(Boolean agentMustCompleteWorksheet) {
        this.agentMustCompleteWorksheet = agentMustCompleteWorksheet;
    }

    public Boolean isAgentMustCompleteWorksheet() {
        return agentMustCompleteWorksheet;
    }

    public void setSendEmailNotification(Boolean sendEmailNotification) {
        this.sendEmailNotification = sendEmailNotification;
    }

    public Boolean isSendEmailNotification() {
        return sendEmailNotification;
    }

    public void setSendIMNotification(Boolean sendIMNotification) {
        this.sendIMNotification = sendIMNotification;
    }

    public Boolean isSendIMNotification() {
        return sendIMNotification;
    }

    public void setResetAttemptsCounter(Boolean resetAttemptsCounter) {
        this.resetAttemptsCounter = resetAttemptsCounter;
    }

    public Boolean isResetAttemptsCounter() {
        return resetAttemptsCounter;
    }

    public void setTrackAsFirstCallResolution(Boolean trackAsFirstCallResolution) {
        this.trackAsFirstCallResolution = trackAsFirstCallResolution;
    }

    public Boolean isTrackAsFirstCallResolution() {
        return trackAsFirstCallResolution;
    }

    public void setTypeParameters(DispositionTypeParams typeParameters) {
        this.typeParameters = typeParameters;
    }

    public DispositionTypeParams getTypeParameters() {
        return typeParameters;
    }

    public void setType(CustomDispositionType type) {
        this.type = type;
    }

    public CustomDispositionType getType() {
        return type;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // ObjectValidator picks the name validator from the flags, so the same name can pass or
        // fail depending on the flags passed in.
        CommonValidators.checkNameString(getName(), "Dispositon.name", ObjectValidator.getDispositionNameValidator(flags));
        // A null description is allowed; a set one is limited to 250 characters.
        if (getDescription() != null) {
            CommonValidators.checkMaxLength(getDescription(), "Disposition.description", 250);
        }

        if (typeParameters != null) {
            // Attempts are only range-checked for RedialNumber; for any other type, any attempts
            // value is accepted.
            if ((typeParameters.getAttempts() != null) && CustomDispositionType.RedialNumber.equals(type)) {
                CommonValidators.checkRange(typeParameters.getAttempts(), "Dispositon.typeParameters.attempts",
                        ObjectValidator.DISPOSITION_MIN_ATTEMPTS,
                        ObjectValidator.DISPOSITION_MAX_ATTEMPTS);
            }

            // The timer is converted to milliseconds and wrapped in a TimeValue so it can be
            // compared against the timer limits. A disabled timer skips the check even when a
            // value is set.
            if (typeParameters.isUseTimer() && (typeParameters.getTimer() != null)) {
                CommonValidators.checkRange(new TimeValue(Timer.toMilliseconds(typeParameters.getTimer())),
                        "Dispositon.typeParameters.timer",
                        ObjectValidator.DISPOSITION_MIN_TIMER_VALUE,
                        ObjectValidator.DISPOSITION_MAX_TIMER_VALUE);
            }
        }
    }

    /**
     * Bit positions set for a skip-preview disposition in place of the default ones.
     */
    private static final int[] SkipPreviewDispositionBits = {2};

    /**
     * Bit positions set for every other disposition.
     */
    private static final int[] DefaultDispositionBits = {1, 0};

    private static final long DefaultDispositionFlags = 0L;

    /**
     * Starts from DefaultDispositionFlags and asks FlagsUtil to set either bits 1 and 0 or, for a
     * skip-preview disposition, bit 2 alone; the two sets are never combined.
     */
    public static long getDefaultFlags(final boolean isSkipPreviewDisposition) {
        int[] bitsToSet = DefaultDispositionBits;
        if (isSkipPreviewDisposition) {
            bitsToSet = SkipPreviewDispositionBits;
        }
        return FlagsUtil.setFlags(DefaultDispositionFlags, true, bitsToSet);
    }
}
