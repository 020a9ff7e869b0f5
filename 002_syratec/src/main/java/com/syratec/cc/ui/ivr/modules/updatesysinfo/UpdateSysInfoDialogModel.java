/*
 * Keeps the editable state behind the system update dialog: a SystemUpdateData built from the
 * module's data, and a working list of field-to-value assignments seeded from that data's
 * fieldsToModify map. Dialog edits change the list and the data object directly. specificSave then
 * rebuilds fieldsToModify from the list and writes the data back onto the module. Changing the
 * target object type clears the assignments, may drop the chosen SystemInfo module, and notifies
 * listeners.
 */
package com.syratec.cc.ui.ivr.modules.updatesysinfo;

import com.syratec.cc.ui.ivr.IVRBranchType;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.UnknownIvrModuleException;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialogModel;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.modules.SystemInfo;
import com.syratec.ivr.modules.SystemUpdate;
import com.syratec.ivr.modules.data.SystemInfoModuleData;
import com.syratec.ivr.modules.data.SystemUpdateData;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

final class UpdateSysInfoDialogModel extends ModuleDialogModel<SystemUpdate, SystemUpdateData> {

	private static final Logger LOG = new Logger(UpdateSysInfoDialogModel.class);

	private final SystemUpdateData data;

	/**
	 * Working list of assignments, starting in the map's iteration order and then growing in the
	 * order items are added; removeAssignment drops the first equal item.
	 */
	private final Collection<AssignmentItem> assignmentItems =
			new ArrayList<AssignmentItem>();

	public UpdateSysInfoDialogModel(final SystemUpdate module,
	                                final IVRScriptModel scriptModel) {

		super(module, scriptModel);

		// Created once and also returned by createData, so every edit made through this model acts
		// on this one instance.
		this.data = new SystemUpdateData(getModule().getData());

		for (Map.Entry<SystemUpdateData.SystemUpdateField, ValueHolder> entry :
				this.data.fieldsToModify.entrySet()) {
			assignmentItems.add(new AssignmentItem(entry.getKey(),
					entry.getValue()));
		}
	}

	@Override
	protected SystemUpdateData createData() {
		return LOG.exitAndReturn("createData", this.data);
	}

	@Override
	protected void specificSave(final SystemUpdateData data) throws ModelException,
	                                                                ModuleDataException {
		LOG.entering("specificSave", data);

		// Clearing first means assignments removed in the dialog do not survive a save; for two
		// items with the same field, the later one wins because Map.put replaces.
		data.fieldsToModify.clear();

		for (AssignmentItem assignmentItem : assignmentItems) {
			data.fieldsToModify.put(assignmentItem.getField(),
					assignmentItem.getValue());
		}

		LOG.debug("updated data: " + data);
		getModule().setData(data);
	}

	public Collection<SystemInfo> getSysInfoModules() {

		try {
			// With no target object chosen the type is null, and only SystemInfo modules whose own
			// type is also null match.
			SystemInfoModuleData.SystemInfoType systemInfoType = this.data.objectToModify == null ?
					null :
					this.data.objectToModify.getSystemInfoType();

			Collection<SystemInfo> modules = new ArrayList<SystemInfo>();

			// Only modules in the same branch as this module are offered.
			final IVRBranchType moduleBranchType = getScriptModel().getModuleBranchType(getModule());

			for (Module module : getScriptModel().getModules(moduleBranchType)) {
				if (module instanceof SystemInfo) {
					SystemInfo systemInfoModule = (SystemInfo) module;
					if (systemInfoModule.getData().getSystemInfoType() ==
							systemInfoType)
						modules.add((SystemInfo) module);
				}
			}

			return modules;
		} catch (UnknownIvrModuleException e) {
			LOG.error("", e);
			return Collections.emptyList();
		}
	}

	public Collection<AssignmentItem> getAssignmentItems() {
		return this.assignmentItems;
	}

	public void addAssignment(final AssignmentItem item) {

		LOG.entering("addAssignment", item);
		assignmentItems.add(item);
	}

	public void removeAssignment(final AssignmentItem item) {

		LOG.entering("removeAssignment", item);

		assignmentItems.remove(item);
	}

	public SystemUpdateData.SystemUpdateObject getSystemObjectType() {
		return this.data.objectToModify;
	}

	public void setSystemObjectType(final SystemUpdateData.SystemUpdateObject systemObjectType) {
		LOG.entering("setSystemObjectType", systemObjectType);

		if (this.data.objectToModify != systemObjectType) {
			this.data.objectToModify = systemObjectType;

			// The chosen SystemInfo module is kept only if its info type matches the new target;
			// switching to null keeps it.
			if (systemObjectType != null && this.data.getModule() != null &&
					this.data.getModule().getData().getSystemInfoType() != systemObjectType.getSystemInfoType())
				this.data.setModule(null);

			assignmentItems.clear();

			notifyListeners();
		}
	}

	public SystemInfo getFoundInModule() {
		return this.data.getModule();
	}

	public void setFoundInModule(final SystemInfo module) {
		this.data.setModule(module);
	}

}
