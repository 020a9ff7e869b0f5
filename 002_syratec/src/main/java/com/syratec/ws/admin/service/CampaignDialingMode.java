/*
 * Translates between this service-level dialing mode and the DialingMode kept in a campaign
 * attributes flags word. flagsToMode decodes the word and maps the decoded value to the constant
 * of the same name. modeToFlags writes a chosen mode into the word and returns the new word.
 */
package com.syratec.ws.admin.service;

import com.syratec.cc.interfaces.CampaignAttributes;

/**
 * Enumerates campaign dialing modes
 * 
 */
public enum CampaignDialingMode
{
    PREDICTIVE, PROGRESSIVE, PREVIEW, POWER;
    

    public static CampaignDialingMode flagsToMode(Long flags)
	{
		CampaignAttributes.DialingMode vccMode = CampaignAttributes.DialingMode.getDialingMode(flags);
		
		// A word with no dialing mode decoded is an error here, not a default mode.
		if (vccMode == null)
		{
			throw new IllegalArgumentException("Dialing mode is not set at all");
		}
		
		switch (vccMode)
		{
		case PROGRESSIVE:
			return PROGRESSIVE;
		case POWER:
			return POWER;
		case PREDICTIVE:
			return PREDICTIVE;
		case PREVIEW:
			return PREVIEW;
		default:
			throw new IllegalArgumentException("No convertion avaliable for " + vccMode);
		}
	}
    
	public static Long modeToFlags(Long flags, CampaignDialingMode mode)
	{
		// A null mode means no change, so the flags come back exactly as passed.
		if (mode != null)
		{
			switch (mode)
				{
				case PREDICTIVE:
					return CampaignAttributes.DialingMode.setFlags(flags, CampaignAttributes.DialingMode.PREDICTIVE);
				case PREVIEW:
					return CampaignAttributes.DialingMode.setFlags(flags, CampaignAttributes.DialingMode.PREVIEW);
				case PROGRESSIVE:
					return CampaignAttributes.DialingMode.setFlags(flags, CampaignAttributes.DialingMode.PROGRESSIVE);
				case POWER:
					return CampaignAttributes.DialingMode.setFlags(flags, CampaignAttributes.DialingMode.POWER);
				default:
					throw new IllegalArgumentException("No convertion avaliable for " + mode);
				}
		}
		else
		{
			return flags;
		}
	}
}
