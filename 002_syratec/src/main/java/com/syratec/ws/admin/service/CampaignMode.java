/*
 * Maps the two campaign modes to and from their stored integers: BASIC is 0 and ADVANCED is 1.
 */
package com.syratec.ws.admin.service;

public enum CampaignMode
{
    BASIC, ADVANCED;

    public static CampaignMode getMode(int value)
    {
        switch (value)
        {
        case 0:
            return BASIC;
        case 1:
            return ADVANCED;
        // Any other integer, such as 2 or -1, is rejected with IllegalArgumentException.
        default:
            throw new IllegalArgumentException("Illegal campaign mode value = " + value);
        }
    }

    public int toInt()
    {
        if (equals(ADVANCED))
        {
            return 1;
        }

        if (equals(BASIC))
        {
            return 0;
        }

        throw new IllegalArgumentException("Unmapped CampaignMode." + this);
    }
}
