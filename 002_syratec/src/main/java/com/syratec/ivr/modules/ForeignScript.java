package com.syratec.ivr.modules;

import com.syratec.ivr.common.IvrModuleError;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.modules.data.ForeignScriptModuleData;

import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents Foreign Script module of IVR script.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class ForeignScript extends Module {

	/**
	 * Numbering is per class and starts at 1.
	 */
	private static final AtomicInteger SERIAL_NUM = new AtomicInteger(0);

	/**
	 * Creates new ForeignScript module instance assigning unique module name.
	 */
	public ForeignScript() {
		this.moduleName = "ForeignScript" + SERIAL_NUM.incrementAndGet();
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(ModuleVisitor visitor) {
        visitor.visit(this);
    }

	/**
	 * Holds module properties (see {@linkplain ForeignScriptModuleData}).
	 */
	private ForeignScriptModuleData data = new ForeignScriptModuleData();

	/**
	 * Validates and sets module properties (data).
	 */
	public void setData(ForeignScriptModuleData data) throws ModuleDataException {
		// The incoming data must pass validate() before replacing the current data.
		data.validate(null);
		this.data = data;
	}

	/**
	 * Gets module properties (data).
	 */
	@Override
	public ForeignScriptModuleData getData() {
		return data;
	}

	/**
	 * Returns true because this module can have branches related to exceptional cases.
	 */
	@Override
	public boolean canHaveExceptionalBranch() {
		return true;
	}

	@Override
	public boolean canBeOnHangup() {
		return false;
	}

	@Override
	public void copyProperties(Module module) {
		super.copyProperties(module);
		ForeignScript m = (ForeignScript)module;
		// The cast assumes the source is a ForeignScript; another type throws ClassCastException.
		data = new ForeignScriptModuleData(m.data);
	}

	/**
	 * Checked exception carrying an IvrModuleError alongside the message, so callers can report
	 * the specific module error.
	 */
	public static class ForeignScriptException extends Exception {
		private IvrModuleError ivrError;

		public ForeignScriptException(String message, IvrModuleError error) {
			super(message);
			ivrError = error;
		}

		public IvrModuleError getIvrError() {
			return this.ivrError;
		}
	}
}
