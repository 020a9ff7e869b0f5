/*
 * Holds the settings for collecting caller digits into a script variable: digit count, time and
 * silence limits, terminating digit, buffer clearing, an optional format and a collapsible flag.
 * validate requires the target variable to be named and present in the owner before the base class
 * checks prompt variables. getVariablesInUse adds the target to the prompt variables.
 * isCollapsible exposes the flag through the Interactive interface.
 */
package com.syratec.ivr.modules.data;

import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.IVRConstants;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.util.StrUtils;

import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType( XmlAccessType.FIELD )
@XmlRootElement
public class GetDigitsModuleData extends ModuleData implements Interactive
{
	public int			numberOfDigits		= IVRConstants.DEFAULT_MAX_DIGITS;
	public int			maxTime				= IVRConstants.DEFAULT_MAX_TIME;
	public int			maxSilence			= IVRConstants.DEFAULT_MAX_SILENCE;
	public String		terminateDigit		= "#";
	public boolean		clearDigitBuffer	= true;
	/**
	 * The default name passes the blank check in validate, but it must still exist as a variable
	 * in the owning script.
	 */
	public String		targetVariableName	= "__BUFFER__";
	public String		format				= null;

    public boolean collapsible;
	
	public GetDigitsModuleData()
	{
		// Only the no-argument constructor presets the inherited disposition; the copy constructor
		// leaves it to super(oth).
		dispo = new ExternalObject( Long.valueOf( -17L ), "Caller Disconnected" );
	}

    public GetDigitsModuleData( GetDigitsModuleData oth )
    {
        super( oth );
        this.clearDigitBuffer = oth.clearDigitBuffer;
        this.format = oth.format;
        this.maxSilence = oth.maxSilence;
        this.maxTime = oth.maxTime;
        this.numberOfDigits = oth.numberOfDigits;
        this.targetVariableName = oth.targetVariableName;
        this.terminateDigit = oth.terminateDigit;
        this.collapsible = oth.collapsible;
    }

	public static class TargetVariableNotSpecifiedException extends ModuleDataException
	{
	}
	
	public void validate( IVRScript owner ) throws ModuleDataException
	{
		// The blank check runs first, so hasVariable is never asked about a blank name. Prompt
		// variables are checked only after the target passes.
		if( StrUtils.isBlank( targetVariableName ) )
			throw new TargetVariableNotSpecifiedException();
		
		if( owner != null )
		{
			if( !owner.hasVariable( targetVariableName ) )
				throw new ModuleData.VariableDoesNotExistException( targetVariableName );
		}
		
		super.checkPromptVariables( owner );
	}	
	
	public Collection< String > getVariablesInUse()
	{
		// The target is added to the collection returned by getVariablesInPrompts, so it is listed
		// alongside any prompt variables.
		Collection< String > result = getVariablesInPrompts(); 
		if( targetVariableName != null )
			result.add( targetVariableName );
		return result;
	}
	
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append( '{' );
		sb.append( "numberOfDigits=" ).append( numberOfDigits );
		sb.append( ", terminateDigit=" ).append( terminateDigit );
		sb.append( ", maxSilence=" ).append( maxSilence );
		sb.append( ", maxTime=" ).append( maxTime );
		sb.append( ", clearDigitBuffer=" ).append( clearDigitBuffer );
		sb.append( ", targetVariableName=" ).append( targetVariableName );
		sb.append( ", format=" ).append( format );
		sb.append( ", prompt=" ).append( prompt );
		sb.append( ", vivrPrompts=" ).append( vivrPrompts );
		sb.append( ", vivrHeader=" ).append( vivrHeader );
        sb.append( ", collapsible=" ).append( collapsible );
        sb.append( ", textChannelData=" ).append( textChannelData );
		sb.append( '}' );
		return sb.toString();
	}

    public boolean isCollapsible()
    {
        return collapsible;
    }
	
}
