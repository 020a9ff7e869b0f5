/*
 * Collects which providers must be told that their VCC Messaging Cluster settings changed, then
 * sends each one a sync message over DCCom. Each notifyBy* method opens a joinable transaction,
 * looks up provider and data center, and adds a NotificationTarget of data center name, provider
 * id and provider name to a shared set. perform then sends one SyncVccMessagingClusterMessage per
 * target to all hosts of that data center and adds an info or warning JSF message for each.
 * Targets must be collected before perform runs.
 */
package com.syratec.sat.notifier;

import com.syratec.datamodel.Transaction;
import com.syratec.dccom.DCComProvider;
import com.syratec.dccom.SyncVccMessagingClusterMessage;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DataCenterLocalHome;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.ProviderLocalHome;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.IEntity;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.dccom.DCComController;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.util.Logger;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

import javax.ejb.FinderException;

import lombok.Data;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * This class provides methods for sending messages about changes in VCC Messaging Cluster to DC.
 *
 */
@Name("vccMessagingClusterConfigNotifier")
@Scope(ScopeType.EVENT)
public class VccMessagingClusterConfigNotifier implements IPostCommitAction {

	private static final Logger LOG = new Logger(VccMessagingClusterConfigNotifier.class);

	/**
	 * %1$s is filled with the provider name; the failure text also takes the exception message as
	 * %2$s.
	 */
	static final String MSG_VCC_MESSAGING_CLUSTER_UPDATED = "Notification about changes in VCC Messaging Cluster has "
			+ "been sent to appropriate services of Provider \"%1$s\".";

	static final String MSG_VCC_MESSAGING_CLUSTER_UPDATE_FAIL = "Notification about changes in VCC Messaging Cluster"
			+ " for Provider \"%1$s\" was not sent due to error: \"%2$s\".";

	@In
	private TransactionManager transactionManager;

	@In
	private IFacesMessages jsfMessages;

	@In
	private IEntity<DataCenterLocalHome, DataCenterLocal, Long> dataCenterEntity;

	@In
	private IEntity<ProviderLocalHome, ProviderLocal, Long> providerEntity;

	@In
	private ProviderLocalHome providerHome;

	@In
	private DCComController dccomController;

	/**
	 * Set in the instance initializer, so it exists before any injection; each call builds a new
	 * SyncVccMessagingClusterMessage for the given provider id, tagged "SAT".
	 */
	private Function<Long, Serializable> messageFactory;

	private final Set<NotificationTarget> targets;

	{
		messageFactory = providerId -> {
			return new SyncVccMessagingClusterMessage(providerId, "SAT");
		};
		targets = new HashSet<>();
	}

	/**
	 * Pairs the given data center with the provider, not with the provider's own data center. A
	 * null dataCenterId adds nothing. A missing row is logged as a warning and skipped, and the
	 * finally block commits the transaction either way.
	 */
	public void notifyByDataCenterProvider(Long dataCenterId, long providerId) {
		LOG.entering(Level.INFO, "notifyByDataCenterProvider", new Object[] {dataCenterId, providerId});
		if (dataCenterId == null) {
			return;
		}

		Transaction tx = transactionManager.beginJoinableTransaction();
		try {
			targets.add(convert(dataCenterEntity.find(dataCenterId), providerEntity.find(providerId)));
		} catch (DBObjectNotFoundException e) {
			LOG.warn(e);
		} finally {
			tx.commit();
		}
	}

	/**
	 * A provider that is not found is logged as a warning and adds no target; the transaction is
	 * still committed in finally.
	 */
	public void notifyByProvider(long providerId) {
		LOG.entering(Level.INFO, "notifyByProvider", new Object[] {providerId});

		Transaction tx = transactionManager.beginJoinableTransaction();
		try {
			targets.add(convert(providerEntity.find(providerId)));
		} catch (DBObjectNotFoundException e) {
			LOG.warn(e);
		} finally {
			tx.commit();
		}
	}

	/**
	 * Every provider linked to the cluster gets a target with its own data center. A null
	 * clusterId or a FinderException adds nothing, and the exception is logged as an error.
	 */
	public void notifyByCluster(Long clusterId) {
		LOG.entering(Level.INFO, "notifyByCluster", new Object[] {clusterId});

		if (clusterId == null) {
			return;
		}

		Transaction tx = transactionManager.beginJoinableTransaction();
		try {
			Collection<ProviderLocal> providers = providerHome.findByVccMessagingClusterId(clusterId);
			providers.stream().map(p -> convert(p)).forEach(targets::add);
		} catch (FinderException e) {
			LOG.error(e);
		} finally {
			tx.commit();
		}
	}

	@Override
	public void perform() {
		LOG.entering(Level.INFO, "perform", new Object[] {targets});

		// A RuntimeException is caught per target, so one failed send does not stop the rest.
		// targets is never cleared, so a second perform call sends every message again.
		for (NotificationTarget target: targets) {
			try {
				dccomController
						.sendMessage(target.getDataCenterName(), DCComProvider.HOST_ALL,
								messageFactory.apply(target.getProviderId()));
				jsfMessages.addInfo(MSG_VCC_MESSAGING_CLUSTER_UPDATED, target.getProviderName());
			} catch (RuntimeException e) {
				LOG.warn(e);
				jsfMessages.addWarn(MSG_VCC_MESSAGING_CLUSTER_UPDATE_FAIL, target.getProviderName(), e.getMessage());
			}
		}
	}

	private static NotificationTarget convert(ProviderLocal provider) {
		return convert(provider.getDataCenter(), provider);
	}

	private static NotificationTarget convert(DataCenterLocal dataCenter, ProviderLocal provider) {
		return new NotificationTarget(dataCenter.getName(), provider.getId(), provider.getName());
	}

	@Data
	static final class NotificationTarget {

		private final String dataCenterName;
		private final long providerId;
		private final String providerName;

		public NotificationTarget(String dataCenterName, long providerId, String providerName) {
			this.dataCenterName = dataCenterName;
			this.providerId = providerId;
			this.providerName = providerName;
		}

	}

}
