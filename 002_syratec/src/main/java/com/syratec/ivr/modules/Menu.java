package com.syratec.ivr.modules;

import com.syratec.ivr.common.Branch;
import com.syratec.ivr.common.BranchedModule;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.modules.data.MenuModuleData;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents Menu module of IVR script: the caller picks a choice by key or voice, and the choice decides the branch.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class Menu extends BranchedModule {

	/**
	 * Counter gives each Menu a unique numbered name.
	 */
	private static final AtomicInteger SERIAL_NUM = new AtomicInteger(0);

	/**
	 * Holds module properties (see {@linkplain MenuModuleData}).
	 */
	private MenuModuleData data = new MenuModuleData();

	/**
	 * Creates new Menu module instance assigning unique module name.
	 */
	public Menu() {
		// Shared counter, so names run "Menu1", "Menu2" and on.
		this.moduleName = "Menu" + SERIAL_NUM.incrementAndGet();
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
	public MenuModuleData getData() {
		return data;
	}

	/**
	 * Validates and sets module properties (data).
	 */
	public void setData(MenuModuleData data) throws ModuleDataException {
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
		// Not allowed in the hangup branch.
		return false;
	}

	/**
	 * A menu uses a module whose fields give the text of its choices.
	 */
	@Override
	public boolean isModuleUsingModule(Module usedModule) {
		// The data's own check runs first. Either check saying yes counts the module as used.
		return data.isModuleUsed(usedModule) || super.isModuleUsingModule(usedModule);
	}

    /**
     * The live branch map of the data, so changes made through BranchedModule show in the data.
     */
    @Override
    protected LinkedHashMap<String, Branch> getBranches() {
        return data.branches;
    }

	@Override
	public void copyProperties(Module module) {
		super.copyProperties(module);
		// Assumes the source is a Menu. The copy gets its own data, so clearing descendants below
		// leaves the source's branches connected.
		data = new MenuModuleData(((Menu) module).data);
		// The copy keeps the branches but none of their connections.
		for (Branch branch : data.branches.values())
			branch.setDescendant(null);
	}
}
