/*
 * Describes what to do with a dialed call (drop it, play a prompt or start an IVR script), plus an
 * argument and a maximum wait time. The nested enum stores that choice in two caller-chosen bits
 * of a Long flags word and reads it back. The same pair of bit positions must be passed to
 * typeToFlags and flagsToType for a round trip to hold.
 */
package com.syratec.ws.admin.service;

import com.syratec.util.FlagsUtil;

public class CampaignDialingAction
{

    private CampaignDialingActionType actionType;
    private String actionArgument;
    private Timer maxWaitTime;

    public static enum CampaignDialingActionType
    {
        DROP_CALL, PLAY_PROMPT, START_IVR_SCRIPT;

        public static Long typeToFlags(Long flags, CampaignDialingActionType type, int promptBit, int ivrBit)
        {
            // A null type throws NullPointerException here. PLAY_PROMPT sets the prompt bit and
            // START_IVR_SCRIPT sets the IVR bit, each clearing the other, so flagsToType reads
            // either choice back as written.
            switch (type)
            {
            case DROP_CALL:
                flags = FlagsUtil.setFlags(flags, false, promptBit, ivrBit);
                break;
            case PLAY_PROMPT:
                flags = FlagsUtil.unset(flags, ivrBit);
                flags = FlagsUtil.set(flags, promptBit);
                break;
            case START_IVR_SCRIPT:
                flags = FlagsUtil.set(flags, ivrBit);
                flags = FlagsUtil.unset(flags, promptBit);
                break;
            }
            return flags;
        }

        public static CampaignDialingActionType flagsToType(Long flags, int promptBit, int ivrBit)
        {
            // The IVR bit is tested first, so a word with both bits set reads as START_IVR_SCRIPT.
            if (FlagsUtil.isSet(flags, ivrBit))
            {
                return START_IVR_SCRIPT;
            }
            else if (FlagsUtil.isSet(flags, promptBit))
            {
                return PLAY_PROMPT;
            }
            else
            {
                return DROP_CALL;
            }
        }

    }

    public CampaignDialingActionType getActionType()
    {
        return actionType;
    }

    public String getActionArgument()
    {
        return actionArgument;
    }

    public void setActionType(CampaignDialingActionType actionType)
    {
        this.actionType = actionType;
    }

    public void setActionArgument(String actionArgument)
    {
        this.actionArgument = actionArgument;
    }

    public void setMaxWaitTime(Timer maxWaitTime)
    {
        this.maxWaitTime = maxWaitTime;
    }

    public Timer getMaxWaitTime()
    {
        return maxWaitTime;
    }

}
