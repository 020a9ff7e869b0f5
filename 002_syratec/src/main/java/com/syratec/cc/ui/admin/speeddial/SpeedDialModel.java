/*
 * Client-side access to the administrator's speed dials. Reads come from the cached ObjectStorage
 * and are returned sorted by code. Create, update and remove are passed to CCAdministrator with
 * their exceptions unchanged, so callers decide how to show failures.
 */
package com.syratec.cc.ui.admin.speeddial;

import com.syratec.cc.interfaces.SpeedDialAdapter;
import com.syratec.cc.interfaces.SpeedDialCodeAlreadyExistException;
import com.syratec.cc.interfaces.SpeedDialNumberAlreadyExistException;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.util.Logger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

class SpeedDialModel {

	private static final Logger LOG = new Logger(SpeedDialModel.class);
	/**
	 * Plain String order on the code, so "10" sorts before "9".
	 */
	private static final Comparator<SpeedDialAdapter> COMPARATOR = new Comparator<SpeedDialAdapter>() {
		public int compare(SpeedDialAdapter o1, SpeedDialAdapter o2) {
			return o1.getCode().compareTo(o2.getCode());
		}
	};

	private final CCAdministrator administrator;
	private final ObjectStorage<SpeedDialAdapter> storage;

	SpeedDialModel(CCAdministrator administrator) {
		LOG.entering("<init>");
		
		this.administrator = administrator;
		// The storage is taken once from the administrator's object cache and is read again on
		// every getSpeeds call.
		storage = administrator.getObjectsCache().getSpeedDials();
	}

	List<SpeedDialAdapter> getSpeeds() {
		// Copies the values into a new list, so sorting never reorders the storage, and each call
		// returns a fresh list.
		ArrayList<SpeedDialAdapter> list = new ArrayList<SpeedDialAdapter>(storage.getValues());
		Collections.sort(list, COMPARATOR);
		return list;
	}

	SpeedDialAdapter createSpeedDial(String code, String number, String description)
			throws RemoteException, SpeedDialCodeAlreadyExistException, SpeedDialNumberAlreadyExistException, CreateException {
		LOG.entering("createSpeedDial", new Object[] { code, number, description });
		
		return administrator.createSpeedDial(code, number, description);
	}

	void updateSpeedDial(SpeedDialAdapter adapter) throws RemoteException, FinderException, SpeedDialNumberAlreadyExistException {
		LOG.entering("updateSpeedDial", adapter);
		
		administrator.updateSpeedDial(adapter);
	}

	void removeSpeedDialAdapter(SpeedDialAdapter adapter) throws RemoteException, FinderException, RemoveException {
		LOG.entering("removeSpeedDialAdapter", adapter);
		
		administrator.removeSpeedDial(adapter);
	}

}
