package com.syratec.ivr.modules;

import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.modules.data.LanguageModuleData;

import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents Language module of IVR script: sets the language of the rest of the call, or lets the caller choose it.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class Language extends Module {

	/**
	 * Counter gives each Language a unique numbered name.
	 */
	private static final AtomicInteger SERIAL_NUM = new AtomicInteger(0);

	/**
	 * Holds module properties (see {@linkplain LanguageModuleData}).
	 */
	private LanguageModuleData data = new LanguageModuleData();

	/**
	 * Creates new Language module instance assigning unique module name.
	 */
	public Language() {
		// Shared counter, so names run "Language1", "Language2" and on.
		this.moduleName = "Language" + SERIAL_NUM.incrementAndGet();
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(ModuleVisitor visitor) {
        visitor.visit(this);
    }

	/**
	 * Gets module properties (data).
	 */
	@Override
	public LanguageModuleData getData() {
		return data;
	}

	/**
	 * Validates and sets module properties (data).
	 */
	public void setData(LanguageModuleData data) throws ModuleDataException {
		// Validated without an owning script. A failing check throws before assignment, so the old
		// data stays.
		data.validate(null);
		this.data = data;
	}

	@Override
	public boolean canHavePrompt() {
		return true;
	}

	@Override
	public boolean canPromptBeInterruptible() {
		return true;
	}

	@Override
	public boolean canHaveExceptionalBranch() {
		return true;
	}

	@Override
	public boolean canBeOnHangup() {
		// Not allowed in the hangup branch.
		return false;
	}

	@Override
	public void copyProperties(Module module) {
		super.copyProperties(module);
		// Assumes the source is a Language; the copy gets its own data object.
		data = new LanguageModuleData(((Language) module).data);
	}
}
