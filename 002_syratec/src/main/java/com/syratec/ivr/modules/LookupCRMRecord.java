package com.syratec.ivr.modules;

import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.modules.data.LookupCRMRecordModuleData;

import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents Lookup Contact Record module of IVR script.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class LookupCRMRecord extends Module {

	/**
	 * Counter gives each LookupCRMRecord a unique numbered name.
	 */
	private static final AtomicInteger SERIAL_NUM = new AtomicInteger(0);

	/**
	 * Holds module properties (see {@linkplain LookupCRMRecordModuleData}).
	 */
	private LookupCRMRecordModuleData data = new LookupCRMRecordModuleData();

	/**
	 * Creates new LookupCRMRecord module instance assigning unique module name.
	 */
	public LookupCRMRecord() {
		// Shared counter, so names run "LookupCRMRecord1", "LookupCRMRecord2" and on.
		this.moduleName = "LookupCRMRecord" + SERIAL_NUM.incrementAndGet();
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
	public LookupCRMRecordModuleData getData() {
		return data;
	}

	/**
	 * Validates and sets module properties (data).
	 */
	public void setData(LookupCRMRecordModuleData data) throws ModuleDataException {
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
	public boolean canBeDataProducer() {
		// The records it finds may feed later modules, such as an Iterator in CRM_RECORDS mode.
		return true;
	}

	/**
	 * Where the contact record comes from: a lookup in the database, or the record attached to the
	 * call.
	 */
	public enum LookupMode {
		/**
		 * USE_ATTACHED takes the record already attached to the call instead of searching the
		 * database.
		 */
		LOOKUP_IN_DB, USE_ATTACHED
	}

	/**
	 * How the lookup criteria are given: as a simple field list or as an advanced expression.
	 */
	public enum CriteriaType {
		SIMPLE, ADVANCED
	}

	@Override
	public void copyProperties(Module module) {
		super.copyProperties(module);
		// Assumes the source is a LookupCRMRecord.
		data = new LookupCRMRecordModuleData(((LookupCRMRecord) module).data);
	}
}
