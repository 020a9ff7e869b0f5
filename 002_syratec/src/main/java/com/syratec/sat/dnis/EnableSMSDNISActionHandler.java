/*
 * Applies one SMS on or off value to a set of DNIS records inside a single audited transaction,
 * then reruns the DNIS search. The desired value starts as false, so setSMSEnabled(true) must be
 * called before performAction to enable SMS. performAction gets every collaborator from the
 * component factory, changes only the records whose SMS state differs, commits, posts a success
 * message with a count, and refreshes the search.
 */
package com.syratec.sat.dnis;

import com.syratec.inf.interfaces.DNISLocal;
import com.syratec.inf.interfaces.DNISLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.action.ActionHandler;
import com.syratec.sat.audit.AuditableTransaction;
import com.syratec.sat.seam.FacesMessagesImpl;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.log4j.Level;

public class EnableSMSDNISActionHandler implements ActionHandler {

	private static final Logger LOG = new Logger(EnableSMSDNISActionHandler.class);
	static final String MSG_ENABLED = "%s Phone Number(s) have been successfully updated";

	private final Set<Long> ids;
	private IEntity<DNISLocalHome, DNISLocal, Long> entity;
	private SeamComponentFactory seamComponentFactory;
	private boolean isSMSEnabled;

	EnableSMSDNISActionHandler(List<DNISSearchItem> dnises) {
		this(dnises, Entity.DNIS, SeamUtils::getComponent);
	}

	@VisibleForTesting
	EnableSMSDNISActionHandler(List<DNISSearchItem> dnises, IEntity<DNISLocalHome, DNISLocal, Long> entity,
							   SeamComponentFactory seamComponentFactory) {
		// Duplicate ids among the selected items collapse into one set entry, so each record is
		// updated at most once.
		this.ids = dnises.stream().map(d -> d.getId()).collect(Collectors.toSet());
		this.entity = entity;
		this.seamComponentFactory = seamComponentFactory;
		isSMSEnabled = false;
	}

	@Override
	public String getUiPanelId() {
		return "mpEnableSMSes";
	}

	@Override
	public void performAction() throws KnownException {
		LOG.entering(Level.INFO, "performAction", ids);

		// Try-with-resources closes the transaction on every exit path, including an exception
		// thrown before commit is reached.
		try (AuditableTransaction t = component(TransactionManager.class).
			beginAuditableTransaction(entity.getLoggerDefinition().getUpdateAction())) {
			for (Long id : ids) {
				DNISLocal local = t.auditUpdate(entity, id);

				long flags = local.getFlags();

				// Records already in the requested state are skipped, so their flags and E164
				// number stay untouched.
				if (local.getSMSEnabled() != isSMSEnabled) {
					// bit 21 marks the SMS setting of the number
					flags = FlagsUtil.set(flags, 21, isSMSEnabled);

					local.setFlags(flags);
					local.setSMSEnabled(isSMSEnabled);
					component(E164NumberHandler.class).updateE164Number(local);

				}
			}

			t.commit();

			component(FacesMessagesImpl.class)
				.addInfo(String.format(MSG_ENABLED, ids.size()), entity.getObjectType());
		}

		// Runs only if the transaction block finished without throwing, and by then the changes
		// are committed.
		component(DNISCRUD.class).search();
	}

	private <T> T component(Class<T> cls) {
		return seamComponentFactory.create(cls);
	}

	public Set<Long> getIds() {
		return ids;
	}

	public boolean isSMSEnabled() {
		return isSMSEnabled;
	}

	public void setSMSEnabled(boolean isSMSEnabled) {
		this.isSMSEnabled = isSMSEnabled;
	}
	
}
