/*
 * Keeps the editable state of a campaign-transfer module: the continue-recording flag and the
 * chosen campaign. load copies both from the module's data when the model is created. The setters
 * change only these fields and notify no listeners. At save, createData supplies an empty
 * CampaignTransferModuleData, and specificSave fills it and sets it on the module.
 * getInboundCampaigns supplies the campaign choices, filtered once and then cached.
 */
package com.syratec.cc.ui.ivr.modules.campaigntransfer;

import com.syratec.cc.interfaces.CCUtilsLight;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialogModel;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.modules.CampaignTransfer;
import com.syratec.ivr.modules.data.CampaignTransferModuleData;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.util.List;

import org.apache.commons.collections15.Predicate;

public class CampaignTransferDialogModel extends ModuleDialogModel<CampaignTransfer, CampaignTransferModuleData> {
	private static final Logger LOG = new Logger(CampaignTransferDialogModel.class);
	
	private boolean isContinueRecording;
	private NamedIdObject<Long> campaign;
	
	/**
	 * Stays null until the first getInboundCampaigns call fills it.
	 */
	private List<PDCampaignValue> campaigns = null;
	
	public CampaignTransferDialogModel(CampaignTransfer module, IVRScriptModel scriptModel) {
		super(module, scriptModel);
		LOG.entering("<init>", module, scriptModel);
		
		load();
	}
	
	public final boolean isContinueRecording() {
		return isContinueRecording;
	}

	public final NamedIdObject<Long> getCampaign() {
		return campaign;
	}

	public final void setContinueRecording(boolean isContinueRecording) {
		this.isContinueRecording = isContinueRecording;
	}

	/**
	 * Any NamedIdObject with a Long id is accepted. The tab passes the PDCampaignValue picked in
	 * its combo box, or null.
	 */
	public final void setCampaign(NamedIdObject<Long> campaign) {
		this.campaign = campaign;
	}

	public List<PDCampaignValue> getInboundCampaigns() {
		if (campaigns != null) return campaigns; 
		
		// Keeps only the campaigns that CCUtilsLight.isInboundCampaign accepts. Later calls return
		// this same list without filtering again.
		campaigns = getObjectsCache().getCampaigns().select(new Predicate<PDCampaignValue>() {public boolean evaluate(PDCampaignValue campaign) {return CCUtilsLight.isInboundCampaign(campaign);}});
		
		return campaigns;
	}
	
	private void load() {
		LOG.entering("load");
		
		CampaignTransferModuleData data = getModule().getData();
		
		isContinueRecording = data.isContinueRecording;
		campaign = data.campaign;
	}
	
	@Override
	protected CampaignTransferModuleData createData() {
		// The fresh object has no values until specificSave sets both fields.
		return new CampaignTransferModuleData();
	}

	@Override
	protected void specificSave(CampaignTransferModuleData data)
			throws ModelException, ModuleDataException {
		LOG.entering("specificSave", data);
		
		data.isContinueRecording = isContinueRecording;
		// A chosen campaign is converted to an external object reference, and no selection is
		// saved as null.
		data.campaign = campaign != null ? ExternalObject.createExternalObject(campaign) : null;
		
		getModule().setData(data);
	}
	
}
