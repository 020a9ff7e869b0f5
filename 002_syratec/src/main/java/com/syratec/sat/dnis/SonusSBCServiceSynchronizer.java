/*
 * An event-scoped Seam component that records DNIS work during a request and pushes it to the
 * Sonus SBC service as a post-commit action. update and delete only collect entries and return
 * whether each one was new. perform sends the whole update set in one call, then issues one
 * deletion per collected item. Runtime failures are logged and shown as a UI error instead of
 * being rethrown.
 */
package com.syratec.sat.dnis;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.notifier.IPostCommitAction;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sonus.SonusSBCService;
import com.syratec.util.Logger;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("sonusSBCServiceSynchronizer")
@Scope(ScopeType.EVENT)
public class SonusSBCServiceSynchronizer implements IPostCommitAction {

	private static final Logger LOG = new Logger(SonusSBCServiceSynchronizer.class);

	/**
	 * Repeating an update for the same id is stored once, and update then returns false.
	 */
	private Set<Long> updatedDnises = new HashSet<>();
	private Set<DnisDeleteItem> deletedDnises = new HashSet<>();
	private Consumer<Set<Long>> dnisUpdater = SonusSBCService::synchronizeDnis;
	private IDnisDeleter dnisDeleter = SonusSBCService::deleteDnis;

	/**
	 * Injected by Seam and used only when perform catches a failure.
	 */
	@In
	private IFacesMessages jsfMessages;

	@Override
	public void perform() throws KnownException {
		LOG.entering("perform", updatedDnises, deletedDnises);
		try {
			// The update set is sent even when it is empty, and always before any deletion.
			dnisUpdater.accept(updatedDnises);
			for(DnisDeleteItem item : deletedDnises) {
				dnisDeleter.delete(item.getDnisId(), item.getDnisName(), item.getPartitionId());
			}
		} catch (RuntimeException e) {
			LOG.error(e);
			jsfMessages.addError(e.getMessage());
		}
	}

	public boolean update(Long dnisId) {
		LOG.entering("update", dnisId);
		return updatedDnises.add(dnisId);
	}

	public boolean delete(Long dnisId, String dnisName, Long partitionId) {
		LOG.entering("delete", dnisId, dnisName, partitionId);
		return deletedDnises.add(new DnisDeleteItem(dnisId, dnisName, partitionId));
	}

	interface IDnisDeleter {
		void delete(Long dnisId, String dnis, Long partitionId);
	}

	@AutoCoverage
	@Getter
	@EqualsAndHashCode
	@AllArgsConstructor
	private static class DnisDeleteItem {

		private Long dnisId;
		private String dnisName;
		private Long partitionId;
	}

}
