package com.syratec.ivr.modules;

import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.common.PredefinedMandatoryPromptNotFoundException;
import com.syratec.ivr.common.media.MultiLanguagesPrompt;
import com.syratec.ivr.modules.data.InputModuleData;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents Voice Input module of IVR script: collects an answer by voice or keys against a grammar.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class Input extends Module {

	/**
	 * Counter gives each Input a unique numbered name.
	 */
	private static final AtomicInteger SERIAL_NUM = new AtomicInteger(0);

	/**
	 * Holds module properties (see {@linkplain InputModuleData}).
	 */
	private InputModuleData data = new InputModuleData();

	/**
	 * Creates new Input module instance assigning unique module name.
	 */
	public Input() {
		// Shared counter, so names run "Input1", "Input2" and on.
		this.moduleName = "Input" + SERIAL_NUM.incrementAndGet();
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
	public InputModuleData getData() {
		return data;
	}

	/**
	 * Validates and sets module properties (data).
	 */
	public void setData(InputModuleData data) throws ModuleDataException {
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
	public boolean canExitOnPromptException() {
		return true;
	}

	@Override
	public boolean canHaveExceptionalBranch() {
		return true;
	}

	@Override
	public boolean canBeOnHangup() {
		return false;
	}

	@Override
	public void applyDefaultData(Collection<MultiLanguagesPrompt> defaultPrompts, boolean isSpeechRecognitionEnabled)
			throws PredefinedMandatoryPromptNotFoundException {
		// The data fills its prompts from the given defaults. Whether speech recognition is on is
		// passed through to the data.
		data.initDefaultPrompts(defaultPrompts, isSpeechRecognitionEnabled);
	}

	@Override
	public void copyProperties(Module module) {
		super.copyProperties(module);
		// Assumes the source is an Input; the copy gets its own data object.
		data = new InputModuleData(((Input) module).data);
	}
}
