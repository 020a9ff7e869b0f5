/*
 * Gives the IVR script model listener callbacks empty bodies, so a subclass overrides only the
 * events it needs and inherits no-ops for the others.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.ivr.common.Module;

import java.util.Collection;

public class IVRScriptModelListenerAdapter implements IVRScriptModelListener {

	@Override
	public void onModuleAdded(Module module, IVRBranchType type) {
	}

	@Override
	public void onModuleUpdated(Module module) {
	}

	@Override
	public void onModuleRemoved(Module module) {
	}

	@Override
	public void onConnectionAdded(Module parent, Module child) {
	}

	@Override
	public void onConnectionRemoved(Module parent, Module child) {
	}

	@Override
	public void onConditionalConnectionAdded(Module parent, Module child, String branchName) {
	}

	@Override
	public void onConditionalConnectionRemoved(Module parent, Module child, String branchName) {
	}
	

	@Override
	public void onExceptionRemoved(Module parent, Module child) {
	}
	@Override
	public void onSelectedModuleChange() {
	}

	/**
	 * dx and dy arrive unchanged from the move notifier; here they are ignored.
	 */
	@Override
	public void onMoveSelectedModules(int dx, int dy) {
	}
	
	/**
	 * vars is a raw Collection, so an override sees its elements as Object and must cast them
	 * itself.
	 */
	@Override
	public void onUserVariablesUpdated(Collection vars) {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onShowLabelsChange(boolean show) {
	}

}
