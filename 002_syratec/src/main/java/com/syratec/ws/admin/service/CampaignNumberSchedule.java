/*
 * Ties one of a contact's three numbers to a start and a stop time. It also maps each number to a
 * fixed bit position (23, 24 or 25) for storage in a flags word. validate requires a number; the
 * start and stop times are not checked.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class CampaignNumberSchedule
    implements Validatable
{
    public enum CampaignDialNumber
    {
        Primary, Alt1, Alt2;

        /**
         * Inverse of numberToBit: bit 24 gives Alt1, and any bit outside 23 to 25 throws
         * IllegalArgumentException.
         */
        public static CampaignDialNumber bitToNumber(int bit)
        {
            switch (bit)
            {
            case 23:
                return Primary;
            case 24:
                return Alt1;
            case 25:
                return Alt2;
            default:
                throw new IllegalArgumentException("Illegal bit value " + bit);
            }
        }

        public static int numberToBit(CampaignDialNumber number)
        {
            // A null number throws NullPointerException from the switch before the default branch
            // is reached.
            switch (number)
            {
            case Primary:
                return 23;
            case Alt1:
                return 24;
            case Alt2:
                return 25;
            default:
                throw new IllegalArgumentException("Illegal number: " + number);
            }
        }
    }

    private CampaignDialNumber number;
    private Timer startTime;
    private Timer stopTime;

    public CampaignDialNumber getNumber()
    {
        return number;
    }

    public void setNumber(CampaignDialNumber number)
    {
        this.number = number;
    }

    public Timer getStartTime()
    {
        return startTime;
    }

    public void setStartTime(Timer startTime)
    {
        this.startTime = startTime;
    }

    public Timer getStopTime()
    {
        return stopTime;
    }

    public void setStopTime(Timer stopTime)
    {
        this.stopTime = stopTime;
    }

    /**
     * Cached once because values() builds a new array on every call.
     */
    private static final CampaignDialNumber[] copyOfValues = CampaignDialNumber.values();

    /**
     * Matches by constant name. The argument's type is this enum, so every non-null value finds
     * itself and the result is false only for null.
     */
    public static boolean hasNumber(CampaignDialNumber number)
    {
        if (number == null)
        {
            return false;
        }
        for (CampaignDialNumber value : copyOfValues)
        {
            if (value.name().equals(number.name()))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void validate(ValidationFlags flags)
        throws ValidationException
    {
        if (!hasNumber(this.getNumber()))
        {
            throw new ValidationException.ValueRequiredException("CampaignNumberSchedule.number");
        }

    }
}
