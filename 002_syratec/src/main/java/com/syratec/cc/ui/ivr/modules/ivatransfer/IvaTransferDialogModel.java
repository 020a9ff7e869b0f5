/*
 * Holds the editable state of one IVA transfer module while its dialog is open. load copies the
 * module's data into these fields at construction; the tab controllers read and write them through
 * getters and setters; specificSave copies them into a fresh data object and sets it on the
 * module. Variables are kept as objects while editing and converted from and to names only at load
 * and save. Only the send and receive flags notify listeners, and only when their value actually
 * changes.
 */
package com.syratec.cc.ui.ivr.modules.ivatransfer;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialogModel;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.common.ExternalObjectHolder;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.modules.IvaTransfer;
import com.syratec.ivr.modules.data.IvaTransferModuleData;
import com.syratec.ivr.variables.Type;
import com.syratec.util.Log;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import org.apache.log4j.Logger;

class IvaTransferDialogModel extends ModuleDialogModel<IvaTransfer, IvaTransferModuleData>
{
	private static final Logger LOG = Logger.getLogger(IvaTransferDialogModel.class);
	private static final String CLASSNAME = IvaTransferDialogModel.class.getSimpleName();
	private String projectName;
	private String provider;
	private boolean sendData;
	private IVRVariable sendVariable;
	private boolean receiveData;
	private IVRVariable receiveVariable;
	private int maxTime;

	private ExternalObjectHolder authProfileHolder;

	public IvaTransferDialogModel(IvaTransfer module, IVRScriptModel scriptModel)
	{
		super(module, scriptModel);
		Log.entering(LOG, CLASSNAME, "<init>", module, scriptModel);
		// load runs after the superclass constructor because it reads the module and the script
		// model that the superclass holds.
		load();
	}

	public void setProjectName(String projectName)
	{
		this.projectName = projectName;
	}

	public String getProjectName()
	{
		return projectName;
	}

	public String getProvider()
	{
		return provider;
	}

	public void setProvider(String provider)
	{
		this.provider = provider;
	}

	public boolean isSendData()
	{
		return sendData;
	}

	public void setSendData(boolean sendData)
	{
		// Listeners are notified only on a real change; for example setSendData(true) while
		// already true does nothing.
		if (this.sendData != sendData)
		{
			this.sendData = sendData;
			notifyListeners();
		}
	}

	public IVRVariable getSendVariable()
	{
		return sendVariable;
	}

	public void setSendVariable(IVRVariable sendVariable)
	{
		this.sendVariable = sendVariable;
	}

	public boolean isReceiveData()
	{
		return receiveData;
	}

	public void setReceiveData(boolean receiveData)
	{
		if (this.receiveData != receiveData)
		{
			this.receiveData = receiveData;
			notifyListeners();
		}
	}

	public IVRVariable getReceiveVariable()
	{
		return receiveVariable;
	}

	public void setReceiveVariable(IVRVariable receiveVariable)
	{
		this.receiveVariable = receiveVariable;
	}

	public Collection<IVRVariable> getAvailableVariablesForTransferData()
	{
		// Only KVLIST variables, from any context, are offered as the send or receive variable.
		return IVRUIUtils.getVariables(getScriptModel().getVariables(), Context.ANY, EnumSet.of(Type.KVLIST));
	}

	public int getMaxTime()
	{
		return maxTime;
	}

	public void setMaxTime(int maxTime)
	{
		this.maxTime = maxTime;
	}

	@Override
	protected IvaTransferModuleData createData()
	{
		return new IvaTransferModuleData();
	}

	@Override
	protected void specificSave(IvaTransferModuleData data) throws ModuleDataException
	{
		Log.entering(LOG, CLASSNAME, "specificSave", data);
		data.setProjectName(projectName);
		data.setProvider(provider);
		data.setSendData(sendData);
		// An unset variable is saved as a null name rather than failing.
		data.setSendDataVariable(getVariableName(sendVariable));
		data.setReceiveData(receiveData);
		data.setReceiveDataVariable(getVariableName(receiveVariable));
		data.setMaxTime(maxTime);
		getModule().setData(data);

		// The data gets a new holder built from the model's current one, or null when no auth
		// profile is set.
		data.setAuthProfileHolder(authProfileHolder != null ? new ExternalObjectHolder(authProfileHolder) : null);
	}

	public List<IVRVariable> getVariables()
	{
		return getScriptModel().getVariables();
	}

	public ExternalObjectHolder getAuthProfileHolder()
	{
		return authProfileHolder;
	}

	public void setAuthProfileHolder(ExternalObjectHolder authProfileHolder)
	{
		this.authProfileHolder = authProfileHolder;
	}

	private void load()
	{
		Log.entering(LOG, CLASSNAME, "load");
		IvaTransferModuleData data = getModule().getData();
		projectName = data.getProjectName();
		provider = data.getProvider();
		sendData = data.isSendData();
		receiveData = data.isReceiveData();
		// Stored names are resolved against the script model's variables so the combos can select
		// the matching variable objects.
		sendVariable = findVariableByName(data.getSendDataVariable());
		receiveVariable = findVariableByName(data.getReceiveDataVariable());
		maxTime = data.getMaxTime();

		// Mirrors specificSave: a new holder built from the loaded one, or null when the data has
		// none.
		authProfileHolder = data.getAuthProfileHolder() != null ? new ExternalObjectHolder(data.getAuthProfileHolder()) : null;
	}

	private IVRVariable findVariableByName(String variableName)
	{
		return IVRUIUtils.findVariable(getScriptModel(), variableName);
	}

	private static String getVariableName(IVRVariable variable)
	{
		// A null variable yields a null name, so an empty selection saves no variable.
		if (variable == null)
			return null;
		return variable.getName();
	}
}
