/*
 * Holds the settings for a case module: every branch has conditions, and a "No Match" branch with
 * an empty condition is created first. Validation checks the regular expressions and variables of
 * every other branch using the helpers of IfElseModuleData.
 */
package com.syratec.ivr.modules.data;

import com.syratec.ivr.common.Branch;
import com.syratec.ivr.common.Condition;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ModuleDataException;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class CaseModuleData extends BranchedModuleData {

	public CaseModuleData() {
		super();
		initBranches(new Branch[] { new Branch("No Match", new Condition(), null) });
	}

	public CaseModuleData(CaseModuleData other) {
		super(other);
	}

	@Override
	public void validate(IVRScript owner) throws ModuleDataException {
		// Skips the "No Match" branch and any branch without conditions. Regular expressions are
		// checked first, and variables only when an owner is given.
		for (Branch b : branches.values())
			if (b.conditions != null && !"No Match".equals(b.name)) {
				IfElseModuleData.checkRegExprsInConditions(b.conditions);
				if (owner != null) {
					IfElseModuleData.checkVariableInConditions(b.conditions, owner);
				}
			}
	}

	@Override
	public Collection<String> getVariablesInUse() {
		// A set, so a variable used by several conditions appears once; conditions on the "No
		// Match" branch are included as well.
		Set<String> result = new HashSet<String>();
		for (Branch b : branches.values()) {
			if (b.conditions != null) {
				for (Condition c : b.conditions) {
					result.addAll(c.getVariablesInUse());
				}
			}
		}
		return result;
	}

}
