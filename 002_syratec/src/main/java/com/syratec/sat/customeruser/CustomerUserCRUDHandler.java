/*
 * Exposes a customer user's migration state through the CRUD interface, where only read and update
 * are supported and the other operations throw UnsupportedOperationException. Both supported
 * operations load the entity through findUser, which turns a missing row or an SQL grammar error
 * into a known exception. Update compares the incoming state with the stored one and reports a
 * change to the messenger before overwriting the entity's field. The public constructor takes the
 * messenger from the Seam CustomerUserNotifier component's changes collector, while the
 * package-private one accepts any messenger.
 */
package com.syratec.sat.customeruser;

import com.syratec.datamodel.entities.customer.SatUser125;
import com.syratec.inf.UserUpdatedMessenger;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.KnownRuntimeException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.SessionContext;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.Logger;

import org.hibernate.exception.SQLGrammarException;

/**
 * Handles operations with a CustomerUser, provides {@link CustomerUserCRUDItem} resource.
 * 
 */
public class CustomerUserCRUDHandler implements CRUDHandler<CustomerUserCRUDItem, Long> {
	private static final Logger LOG = new Logger(CustomerUserCRUDHandler.class);
	
	static final String MESSAGE_SOURCE = "SAT";
	static final String MSG_USER_ISNT_MIGRATED_TO_NEW_VERSION = "User with id \"%s\" is not migrated to new version";
	
	private final SessionContext sessionContext;
	
	private final UserUpdatedMessenger userUpdatedMessenger;

	/**
	 * Constructor
	 * @param sessionContext db session context
	 */
	public CustomerUserCRUDHandler(SessionContext sessionContext) {
		// The messenger is the changes collector of the CustomerUserNotifier component, so changes
		// recorded here are kept in the collector that the notifier later publishes from in
		// perform.
		this(sessionContext, SeamUtils.getComponent(CustomerUserNotifier.class).getChangesCollector());
	}
	
	/**
	 * {@inheritDoc}
	 * @throws UnsupportedOperationException method is not supported
	 */
	@Override
	public CustomerUserCRUDItem prepareNewItem() throws KnownException {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * {@inheritDoc}
	 * @throws UnsupportedOperationException method is not supported
	 */
	@Override
	public Long create(CustomerUserCRUDItem item) throws KnownException {
		throw new UnsupportedOperationException();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public CustomerUserCRUDItem read(Long userId) throws KnownException {
		LOG.entering("read", userId);
		return new CustomerUserCRUDItem(findUser(userId));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public CustomerUserCRUDItem update(CustomerUserCRUDItem item) throws KnownException {
		LOG.entering("update", item);
		final SatUser125 user = findUser(item.getId()); 
		// The comparison must run before setPhoenixMigrationState, while the entity still holds
		// the old value; after the assignment both sides would match and no change would be
		// reported.
		if(item.getPhoenixMigrationState().getState() !=	user.getPhoenixMigrationState()) {
			userUpdatedMessenger.phoenixMigrationStateUpdated(user.getId(), user.getDomainId());
		}
		// The entity is changed in place and nothing here saves it explicitly; the method then
		// returns null rather than the updated item.
		user.setPhoenixMigrationState(item.getPhoenixMigrationState().getState());
		return null;
	}

	/**
	 * {@inheritDoc}
	 * @throws UnsupportedOperationException method is not supported
	 */
	@Override
	public CustomerUserCRUDItem delete(Long objectId) throws KnownException {
		throw new UnsupportedOperationException();
	}

	private SatUser125 findUser(Long userId) throws DBObjectNotFoundException {
		try {
			final SatUser125 user = sessionContext.get(SatUser125.class, userId);
			// A null result from the session means no user has this id, which is reported as
			// DBObjectNotFoundException for the customer-user object type.
			if(user == null) {
				throw new DBObjectNotFoundException(userId, Entity.CUSTOMER_USER.getObjectType());
			}
			return user;
		} catch (SQLGrammarException e) {
			throw KnownRuntimeException.createFmt(e, MSG_USER_ISNT_MIGRATED_TO_NEW_VERSION, userId);
		}
	}

	CustomerUserCRUDHandler(SessionContext sessionContext, UserUpdatedMessenger userUpdatedMessenger) {
		this.sessionContext = sessionContext;
		this.userUpdatedMessenger = userUpdatedMessenger;
	}

}
