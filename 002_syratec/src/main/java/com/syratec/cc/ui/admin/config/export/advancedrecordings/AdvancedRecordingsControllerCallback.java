/*
 * Implements the controller's callback by passing each call on to a CCAdministrator. The object
 * lists (dispositions, CRM fields, CAVs, CAV groups) come from the administrator's objects cache,
 * and configuration, pause-flag and rule-run calls go straight to the administrator. The domain
 * time zone is the only value read from the DomainConfig given at construction.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings;

import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CAVGroupValue;
import com.syratec.cc.interfaces.FileExportException;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.FileExportConfigurationValue;

import java.rmi.RemoteException;
import java.util.TimeZone;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.naming.NoPermissionException;

public class AdvancedRecordingsControllerCallback implements AdvancedRecordingsController.Callback {
	private final CCAdministrator admin;
	private final DomainConfig initialDomainConfig;


	/**
	 * Both arguments are stored as given; later calls read from them.
	 */
	public AdvancedRecordingsControllerCallback(CCAdministrator admin, DomainConfig initialDomainConfig) {
		this.admin = admin;
		this.initialDomainConfig = initialDomainConfig;

	}


	@Override
	public ObjectStorage<PDDispositionFullValue> getDispositionStorage() {
		return admin.getObjectsCache().getDispositions();
	}


	@Override
	public ObjectStorage<CRMFieldInfoLight> getCrmStorage() {
		return admin.getObjectsCache().getCRMFields();
	}

	@Override
	public TypeSettings getTypeSettings() {
		return admin.getDomainTypeSettings();
	}

	@Override
	public ObjectStorage<CAVFullValue> getCavStorage() {
		return admin.getObjectsCache().getCavs();
	}

	/**
	 * The cache's CAV group storage is cast through the raw ObjectStorage type to the type the
	 * interface requires. The compiler does not check this cast, and the element type is not
	 * checked when this method returns.
	 */
	@Override
	public ObjectStorage<CAVGroupValue> getCavGroupStorage() {
		return (ObjectStorage<CAVGroupValue>) (ObjectStorage) admin.getObjectsCache().getCavGroups();
	}


	@Override
	public FileExportConfigurationValue getFileExportConfiguration() {
		return admin.getFileExportConfiguration();
	}

	/**
	 * Exceptions from the administrator reach the caller unchanged;
	 * AdvancedRecordingsController.save() catches them and shows the error.
	 */
	@Override
	public void setFileExportConfiguration(FileExportConfigurationValue cfg) throws RemoteException, RemoveException, CreateException, FinderException, NoPermissionException {
		admin.setFileExportConfiguration(cfg);
	}


	@Override
	public boolean isFtpUploadPaused() {
		return admin.isFtpUploadPaused();
	}

	@Override
	public void setFtpUploadPaused(boolean paused) throws RemoteException, FinderException {
		admin.setFtpUploadPaused(paused);
	}

	@Override
	public void cancelFileExportRuleRun(long ruleId, long runId) throws FileExportException, RemoteException
	{
		admin.cancelFileExportRuleRun(ruleId, runId);
	}

	@Override
	public long startFileExportRuleRun(long ruleId, long fromTimestamp, long toTimestamp) throws FileExportException, RemoteException
	{
		return admin.startFileExportRuleRun(ruleId, fromTimestamp, toTimestamp);
	}

	/**
	 * Comes from the DomainConfig held since construction, not from the administrator.
	 */
	@Override
	public TimeZone getDomainTimeZone() {
		return initialDomainConfig.getDefaultTimeZone();
	}

}
