/*
 * Base class for modules with named outgoing branches. They are kept in a LinkedHashMap keyed by
 * branch name, so iteration order is branch order. moveBranchUp and moveBranchDown rebuild that
 * map with one entry shifted, and subclasses seed it through initBranches.
 */
package com.syratec.ivr.modules.data;

import com.syratec.ivr.common.Branch;
import com.syratec.ivr.common.Condition;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public abstract class BranchedModuleData extends ModuleData {

	public LinkedHashMap<String, Branch> branches = new LinkedHashMap<String, Branch>();

	public BranchedModuleData() {
		super();
	}

	/**
	 * Each branch is rebuilt with the same name and descendant, and every condition is cloned, so
	 * conditions are not shared with the source.
	 */
	public BranchedModuleData(BranchedModuleData other) {
		super(other);
		branches.clear();
		for (Branch branch : other.branches.values()) {
			Branch branchCopy = new Branch(branch.name, branch.getDescendant());
			if (branch.conditions != null)
				for (Condition cond : branch.conditions)
					branchCopy.addCondition((Condition) cond.clone());
			// Keyed by name, so a later branch with the same name replaces an earlier one.
			branches.put(branchCopy.name, branchCopy);
		}
	}

	/**
	 * Holds each non-matching entry back by one step and writes the named entry as soon as it is
	 * seen, which swaps it with its predecessor. Example: A,B,C and move C gives A, then C, then
	 * the held-back B, so A,C,B. Moving the first branch leaves the order unchanged.
	 */
	public void moveBranchUp(String name) {
		if (!branches.containsKey(name)) {
			throw new IllegalArgumentException("Branch " + name + " not found");
		}

		LinkedHashMap<String, Branch> newBranches = new LinkedHashMap<String, Branch>();
		Iterator<Map.Entry<String, Branch>> i = branches.entrySet().iterator();
		Map.Entry<String, Branch> prev = null;
		while (i.hasNext()) {
			Map.Entry<String, Branch> current = i.next();
			if (current.getKey().equals(name)) {
				newBranches.put(current.getKey(), current.getValue());
			} else {
				if (prev != null) {
					newBranches.put(prev.getKey(), prev.getValue());
				}
				prev = current;
			}
		}
		if (prev != null) {
			newBranches.put(prev.getKey(), prev.getValue());
		}
		branches = newBranches;
	}

	/**
	 * Holds back the named entry and writes it right after the next entry. Example: A,B,C and move
	 * A gives B,A,C. The last branch has no successor and is written again at the end, so its
	 * position does not change.
	 */
	public void moveBranchDown(String name) {
		if (!branches.containsKey(name)) {
			throw new IllegalArgumentException("Branch " + name + " not found");
		}

		LinkedHashMap<String, Branch> newBranches = new LinkedHashMap<String, Branch>();
		Iterator<Map.Entry<String, Branch>> i = branches.entrySet().iterator();
		Map.Entry<String, Branch> prev = null;
		while (i.hasNext()) {
			Map.Entry<String, Branch> current = i.next();
			if (current.getKey().equals(name)) {
				prev = current;
			} else {
				newBranches.put(current.getKey(), current.getValue());
				if (prev != null) {
					newBranches.put(prev.getKey(), prev.getValue());
					prev = null;
				}
			}
		}
		if (prev != null) {
			newBranches.put(prev.getKey(), prev.getValue());
		}
		// Replaces the map reference, so a caller still holding the old map sees the old order.
		branches = newBranches;
	}

	@Override
	public String toString() {
		return "branches: " + branches.toString();
	}

	/**
	 * Clears existing branches first; within the array, a later branch with a duplicate name wins.
	 */
	protected void initBranches(Branch[] branches) {
		this.branches.clear();
		for (Branch b : branches) {
			this.branches.put(b.name, b);
		}
	}

}
