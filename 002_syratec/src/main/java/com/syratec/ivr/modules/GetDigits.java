package com.syratec.ivr.modules;

import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.modules.data.GetDigitsModuleData;

import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represent GetDigits module of IVR script.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class GetDigits extends Module {

	private static final AtomicInteger SERIAL_NUM = new AtomicInteger(0);

	/**
	 * Creates new GetDigits module instance assigning unique module name.
	 */
	public GetDigits() {
		this.moduleName = "GetDigits" + SERIAL_NUM.incrementAndGet();
		// Every new GetDigits starts with an empty compound prompt instead of the data's default.
		data.prompt = new CompoundPrompt();
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(ModuleVisitor visitor) {
        visitor.visit(this);
    }

	/**
	 * Holds module properties (see {@linkplain GetDigitsModuleData}).
	 */
    protected GetDigitsModuleData data = new GetDigitsModuleData();

	/**
	 * Gets module properties (data).
	 */
	@Override
	public GetDigitsModuleData getData() {
		return data;
	}

	/**
	 * Validates and sets module properties (data).
	 */
	public void setData(GetDigitsModuleData data) throws ModuleDataException {
		data.validate(null);
		this.data = data;
	}

	/**
	 * Public and non-final arrays, so other code can change these format lists.
	 */
	public static String[] DATE_INPUT_FORMATS = {"MMDDYY","MMDDYYYY","DDMMYYYY"};
	public static String[] TIME_INPUT_FORMATS = {"HHMMP","HHMM"};
	public static final String CURRENCY_FORMATS_LONG = "$...$CC";
	public static final String CURRENCY_FORMATS_SHORT = "$...$";
	public static final String CURRENCY_EURO_FORMATS_LONG = "\u20AC...\u20ACCC";  // €...€CC
	public static final String CURRENCY_EURO_FORMATS_SHORT = "\u20AC...\u20AC";     // €...€
	public static final String CURRENCY_POUND_FORMATS_LONG = "P...Ppp";
	public static final String CURRENCY_POUND_FORMATS_SHORT = "P...P";
	/**
	 * Keypad digits that stand for AM and PM in time input.
	 */
	public static final char AM_INPUT_CHAR = '2';
	public static final char PM_INPUT_CHAR = '7';

	/**
	 * Returns true because this module can have a prompt.
	 */
	@Override
	public boolean canHavePrompt() {
		return true;
	}

	/**
	 * Returns true because this module can exit on a prompt exception.
	 */
	@Override
	public boolean canExitOnPromptException() {
		return true;
	}

	@Override
	public boolean canBeOnHangup() {
		return false;
	}

    /**
     * This module can have an exceptional branch.
     * @return true for all GetDigits modules
     */
    @Override
    public boolean canHaveExceptionalBranch() {
        return true;
    }


	@Override
	public void copyProperties(Module module) {
		super.copyProperties(module);
		GetDigits gd = (GetDigits) module;
		// Copies the source's data into a new object; the constructor's prompt is replaced too.
		data = new GetDigitsModuleData(gd.data);
	}
	
	/**
	 * A pattern is fixed-length when it has no "..." placeholder; null counts as not fixed.
	 */
	public static boolean hasFormatFixedLength(String formatPattern) {
		if (formatPattern != null && !formatPattern.contains("..."))
			return true;
		else
			return false;
	}
	
	/**
	 * Long currency formats need at least 2 digits and short ones 1; null also gives 1, and any
	 * other pattern gives -1.
	 */
	public static int minDigitBufferLength(String formatPattern) {
		if (formatPattern != null) {
			if (formatPattern.equals("$...$CC") || formatPattern.equals("\u20AC...\u20ACCC") || formatPattern.equals("P...Ppp")) {
				return 2;
			} else if (formatPattern.equals("$...$") || formatPattern.equals("\u20AC...\u20AC") || formatPattern.equals("P...P")) {
				return 1;
			}			
		} else {
			return 1;
		}
		return -1;
	}
}
