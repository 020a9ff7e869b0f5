package com.syratec.ivr.modules;

import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.modules.data.IteratorModuleData;

import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents Iterator module of IVR script: moves through the records found by a lookup or the array returned by a query.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class Iterator extends Module {

	/**
	 * Counter gives each Iterator a unique numbered name.
	 */
	private static final AtomicInteger SERIAL_NUM = new AtomicInteger(0);

	/**
	 * Holds module properties (see {@linkplain IteratorModuleData}).
	 */
	private IteratorModuleData data = new IteratorModuleData();

	/**
	 * Creates new Iterator module instance assigning unique module name.
	 */
	public Iterator() {
		// Shared counter, so names run "Iterator1", "Iterator2" and on.
		this.moduleName = "Iterator" + SERIAL_NUM.incrementAndGet();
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
	public IteratorModuleData getData() {
		return data;
	}

	/**
	 * Validates and sets module properties (data).
	 */
	public void setData(IteratorModuleData data) throws ModuleDataException {
		// Validated without an owning script. A failing check throws before assignment, so the old
		// data stays.
		data.validate(null);
		this.data = data;
	}

	@Override
	public boolean canHaveExceptionalBranch() {
		return true;
	}

	/**
	 * What the iterator walks through.
	 */
	public enum IteratorMode {
		/**
		 * CRM_RECORDS walks records found by a lookup, ARRAY the array returned by a query.
		 */
		CRM_RECORDS, ARRAY
	}

	/**
	 * Where the iterator moves to.
	 */
	public enum IteratorOperation {
		NEXT, PREVIOUS, FIRST, LAST, WITH_NUMBER_SPECIFIED
	}

	/**
	 * An iterator uses the module that produces its data set.
	 */
	@Override
	public boolean isModuleUsingModule(Module usedModule) {
		// Compared by identity, so only that very module object counts, not an equal copy. A null
		// module never matches here.
		return (usedModule != null && data.getDataSetOriginatorModule() == usedModule)
				|| super.isModuleUsingModule(usedModule);
	}

	@Override
	public void copyProperties(Module module) {
		super.copyProperties(module);
		// Assumes the source is an Iterator.
		data = new IteratorModuleData(((Iterator) module).data);
	}
}
