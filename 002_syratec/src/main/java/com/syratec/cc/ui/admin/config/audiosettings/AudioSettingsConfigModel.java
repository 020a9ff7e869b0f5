package com.syratec.cc.ui.admin.config.audiosettings;

import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.util.FlagsUtil;

/**
 * Model for Audio Settings Config
 * 
 */
public class AudioSettingsConfigModel extends AbstractDialogModel {
	/**
	 * Current checkbox state; the was* fields below hold the last saved state.
	 */
	private boolean override = false;
	private boolean isAgc = false;
	private boolean isAec = false;

	private boolean wasOverride = false;
	private boolean wasAgc = false;
	private boolean wasAec = false;
	
	/**
	 * Default constructor
	 */
	public AudioSettingsConfigModel()
	{
		wasOverride = false;
	}

	/**
	 * Returns true if the user level settings are overridden.
	 */
	public boolean isOverride()
	{
		return override;
	}

	/**
	 * Set the override state.
	 **/
	public void setOverride(boolean override)
	{
		this.override = override;
	}

	/**
	 * Remembers the current options as the saved state (used by areSettingsChanged)
	 */
	@Override
	public void save()
	{
		// Takes a snapshot so areSettingsChanged can compare against it; it writes nothing
		// anywhere else.
		wasOverride = override;
		wasAgc=isAgc;
		wasAec=isAec;
	}

	/**
	 * True when any of the three options differs from the last snapshot.
	 */
	public boolean areSettingsChanged()
	{
		boolean result;
		result = (override != wasOverride)||(isAgc != wasAgc)||(isAec != wasAec);
		return result;
	}

	/**
	 * Returns true if the Agc is checked.
	 */
	public boolean isAgc()
	{
		return isAgc;
	}

	/**
	 * Set the AGC state.
	 **/
	public void setAgc(boolean isAgc)
	{
		this.isAgc = isAgc;
	}

	/**
	 * Returns true if the Aec is checked.
	 */
	public boolean isAec()
	{
		return isAec;
	}

	/**
	 * Set the AEC state.
	 **/
	public void setAec(boolean isAec)
	{
		this.isAec = isAec;
	}

	/**
	 * Returns the settings packed into a flags value
	 */
	public long getFlags()
	{
		// Bit 0 is override, bit 1 is AGC and bit 2 is AEC; setFlags must use the same bit
		// positions.
		long flags = 0;

		flags = FlagsUtil.set(flags, 0, override);
		flags = FlagsUtil.set(flags, 1, isAgc);
		flags = FlagsUtil.set(flags, 2, isAec);
		return flags;
	}

	/**
	 * Set up all flags from argument long param
	 * @param flags - packed settings flags
	 */
	public void setFlags(long flags)
	{
		this.override = FlagsUtil.isSet(flags, 0);
		this.isAgc = FlagsUtil.isSet(flags, 1);
		this.isAec = FlagsUtil.isSet(flags, 2);
	}
}
