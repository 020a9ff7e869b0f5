/*
 * Holds the settings for a module that routes the call to one of two branches, "Answ.Machine" or
 * "Live Person". When waitTone is set, maxToneTime must lie within the bounds that AnswerMachine
 * defines.
 */
package com.syratec.ivr.modules.data;

import com.syratec.ivr.common.Branch;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.modules.AnswerMachine;

import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class AnswerMachineModuleData extends BranchedModuleData {

    public static final int DEFAULT_WAIT_TIME = 20;
	public int maxToneTime = DEFAULT_WAIT_TIME;	// 1..60
	public boolean waitTone = true;

	public AnswerMachineModuleData() {
		super();
		// The branches map keeps insertion order, so the answering-machine branch stays first.
		initBranches(new Branch[] {
			new Branch("Answ.Machine"), new Branch("Live Person") });
	}

	public AnswerMachineModuleData(AnswerMachineModuleData copy) {
		super(copy);
		maxToneTime = copy.maxToneTime;
		waitTone = copy.waitTone;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("maxToneTime=").append(maxToneTime);
		sb.append(", waitTone=").append(waitTone);
		sb.append(", ").append(super.toString());

		return sb.toString();
	}

	public static class MaxWaitTimeOutOfRange extends ModuleDataException {}

	@Override
	public void validate(IVRScript owner) throws ModuleDataException {
		// The range is enforced only when waitTone is true; with tone waiting off, any maxToneTime
		// passes.
		if(waitTone && (maxToneTime < AnswerMachine.MIN_WAIT_TIME || maxToneTime > AnswerMachine.MAX_WAIT_TIME)) {
			throw new MaxWaitTimeOutOfRange();
		}
	}

	@Override
	public Collection<String> getVariablesInUse() {
		// This module reads no script variables.
		return Collections.EMPTY_LIST;
	}
}
