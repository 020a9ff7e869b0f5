/*
 * Holds the editable state of a get-digits module while its dialog is open. load copies the module
 * data into fields when the model is constructed, the tab's setters change those fields, and
 * specificSave writes them into a new GetDigitsModuleData that replaces the module's data. Which
 * formats are offered depends on the target variable's type. getFormat and getNumberOfDigits
 * return values checked against that type rather than the raw stored fields, and those checked
 * values are what get saved.
 */
package com.syratec.cc.ui.ivr.modules.getdigits;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialogModel;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.modules.GetDigits;
import com.syratec.ivr.modules.data.GetDigitsModuleData;
import com.syratec.ivr.variables.Type;
import com.syratec.util.Log;

import java.util.Collection;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

class GetDigitsDialogModel extends ModuleDialogModel<GetDigits, GetDigitsModuleData>
{
	private static final Logger LOG = Logger.getLogger(GetDigitsDialogModel.class);
	private static final String CLASSNAME = GetDigitsDialogModel.class.getSimpleName();

	/**
	 * A marker stored as the terminate digit when none is wanted; the tab shows it as the
	 * placeholder in the first combo entry.
	 */
	public static final String IGNORE_TERM_DIGIT = new String(new char[]
	{ (char)120 }); // x
	/**
	 * The order matters, because the tab lists these at combo indices 1 and 2.
	 */
	public static final String[] AVAILABLE_TERMINATE_DIGITS = new String[]
	{ "*", "#" };

	private int numberOfDigits;
	private int maxTime;
	private int maxSilence;
	private String terminateDigit;
	private boolean clearDigitBuffer;

	private IVRVariable targetVariable;
	private String format;
    private boolean collapsible;

	public GetDigitsDialogModel(final GetDigits module, final IVRScriptModel scriptModel)
	{
		super(module, scriptModel);

		Log.entering(LOG, CLASSNAME, "<init>", module, scriptModel);

		load();
	}

	public void setNumberOfDigits(final int numberOfDigits)
	{
		this.numberOfDigits = numberOfDigits;
	}

	public int getNumberOfDigits()
	{
		// If the stored count is 3 and the format's minimum is 5, this returns 5, and that is also
		// the value saved.
		return Math.max(this.numberOfDigits, minDigitBufferLength());
	}

	public boolean isNumberOfDigitsEnabled()
	{
		// The count can be edited only when a variable is chosen and its format does not fix the
		// length itself.
		return targetVariable != null && !GetDigits.hasFormatFixedLength(getFormat());
	}

	public int minDigitBufferLength()
	{
		return GetDigits.minDigitBufferLength(getFormat());
	}

	public void setMaxTime(final int maxTime)
	{
		this.maxTime = maxTime;
	}

	public int getMaxTime()
	{
		return this.maxTime;
	}

	public void setMaxSilence(final int maxSilence)
	{
		this.maxSilence = maxSilence;
	}

	public int getMaxSilence()
	{
		return this.maxSilence;
	}

	public void setTerminateDigit(final String terminateDigit)
	{
		this.terminateDigit = terminateDigit;
	}

	public String getTerminateDigit()
	{
		return terminateDigit;
	}

	public void setClearDigitBuffer(final boolean clearDigitBuffer)
	{
		this.clearDigitBuffer = clearDigitBuffer;
	}

	public boolean isClearDigitBuffer()
	{
		return this.clearDigitBuffer;
	}

	public void setTargetVariable(final IVRVariable targetVariable)
	{
		// Compared by reference, so listeners hear only about a real change of variable.
		if (this.targetVariable != targetVariable)
		{
			this.targetVariable = targetVariable;
			notifyListeners();
		}
	}

	public IVRVariable getTargetVariable()
	{
		return targetVariable;
	}

	public Collection<IVRVariable> getAvailableTargetVariables()
	{
		// Offers only writable variables, of any type except KVLIST.
		return IVRUIUtils.getWritableVariables(getScriptModel().getVariables(), Type.allExcept(Type.KVLIST));
	}

	public void setFormat(final String format)
	{
		if (!StringUtils.equals(this.format, format))
		{
			this.format = format;
			notifyListeners();
		}
	}

	public String getFormat()
	{
		// Returns null when the target type takes no format, even if a format string is stored.
		if (!isFormatEnabled())
			return null;
		final String[] availableFormats = getAvailableFormats();
		// testing that the stored format is valid. If not, return the default one.
		return ArrayUtils.contains(availableFormats, format) ? format : availableFormats[0];
	}

	public boolean isFormatEnabled()
	{
		return getAvailableFormats() != null;
	}

	/**
	 * Returns null when there is no variable or its type takes no format; an unexpected type is
	 * logged and also gives null.
	 */
	public String[] getAvailableFormats()
	{
		if (targetVariable == null)
			return null;

		final Type type = targetVariable.getType();
		switch (type)
		{
		case STRING:
		case ERROR:
		case INTEGER:
		case KVLIST:
			return null;
		case NUMERIC:
		case CURRENCY:
			return new String[]
			{ "$...$CC", "$...$" };
		case CURRENCY_EURO:
			return new String[]
			{ "\u20ac...\u20acCC", "\u20ac...\u20ac" };
		case CURRENCY_POUND:
			return new String[]
			{ "P...Ppp", "P...P" };
		case DATE:
			return GetDigits.DATE_INPUT_FORMATS;
		case TIME:
			return GetDigits.TIME_INPUT_FORMATS;
		default:
			LOG.error("Invalid target variable type: " + type);
			return null;
		}
	}

	@Override
	protected GetDigitsModuleData createData()
	{
		return new GetDigitsModuleData();
	}

	@Override
	protected void specificSave(final GetDigitsModuleData data) throws ModuleDataException
	{
		Log.entering(LOG, CLASSNAME, "specificSave", data);

		// The checked values are saved rather than the raw fields, so the saved count respects the
		// minimum and the saved format is valid or null.
		data.numberOfDigits = this.getNumberOfDigits();
		data.maxTime = this.maxTime;
		data.maxSilence = this.maxSilence;
		data.terminateDigit = this.terminateDigit;
		data.clearDigitBuffer = this.clearDigitBuffer;
		// With no target variable the saved name is null.
		data.targetVariableName = (this.targetVariable == null) ? null : this.targetVariable.getName();
		data.format = getFormat();
		data.collapsible = this.isCollapsible();

		getModule().setData(data);
	}

	private void load()
	{
		Log.entering(LOG, CLASSNAME, "load");

		final GetDigitsModuleData data = getModule().getData();

		this.numberOfDigits = data.numberOfDigits;
		this.maxTime = data.maxTime;
		this.maxSilence = data.maxSilence;
		this.terminateDigit = data.terminateDigit;
		this.clearDigitBuffer = data.clearDigitBuffer;
		// The saved name is looked up again among the script's current variables.
		this.targetVariable = IVRUIUtils.findVariable(getScriptModel(), data.targetVariableName);
		// Stored as read, without checking; getFormat validates it each time it is read.
		this.format = data.format;
        this.collapsible = data.isCollapsible();
	}

    public boolean isCollapsible()
    {
        return collapsible;
    }

    public void setCollapsible(final boolean value)
    {
        // Does nothing when the value is unchanged, so listeners are notified only on a real
        // toggle.
        Log.entering(LOG, CLASSNAME, "setCollapsible", value);

        if(collapsible == value)
            return;

        collapsible = value;
        notifyListeners();
    }
}
