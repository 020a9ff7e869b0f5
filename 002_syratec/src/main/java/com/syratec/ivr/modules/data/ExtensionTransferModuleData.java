/*
 * Holds the settings for an extension transfer step: time and silence limits, the digit that ends
 * input, and whether buffered digits are cleared first. No field names a script variable, so
 * validation accepts any values and no variables are reported.
 */
package com.syratec.ivr.modules.data;

import com.syratec.ivr.common.IVRConstants;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ModuleDataException;

import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Module data for extension transfers.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class ExtensionTransferModuleData extends ModuleData
{

	public int maxTime = IVRConstants.DEFAULT_MAX_TIME;
	public int maxSilence = IVRConstants.DEFAULT_MAX_SILENCE;
	public String terminateDigit = "#";
	public boolean clearDigitBuffer = true;

	public ExtensionTransferModuleData()
	{
	}

	/**
	 * Copies the base data through the superclass, then each of the four settings.
	 */
	public ExtensionTransferModuleData( ExtensionTransferModuleData oth )
	{
		super( oth );
		maxTime = oth.maxTime;
		maxSilence = oth.maxSilence;
		terminateDigit = oth.terminateDigit;
		clearDigitBuffer = oth.clearDigitBuffer;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append( '{' );
		sb.append( "maxTime=" ).append( maxTime );
		sb.append( ", maxSilence=" ).append( maxSilence );
		sb.append( ", terminateDigit=" ).append( terminateDigit );
		sb.append( ", clearDigitBuffer=" ).append( clearDigitBuffer );
		sb.append( '}' );
		return sb.toString();
	}

	/**
	 * Nothing to check against the owner, so every combination of values is accepted.
	 */
	@Override
	public void validate( IVRScript owner ) throws ModuleDataException
	{

	}

	@Override
	public Collection< String > getVariablesInUse()
	{
		return Collections.emptyList();
	}
}
