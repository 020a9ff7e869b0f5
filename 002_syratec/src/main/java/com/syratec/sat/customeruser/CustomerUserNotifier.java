package com.syratec.sat.customeruser;

import com.syratec.inf.UserUpdatedMessenger;
import com.syratec.inf.UserUpdatedNotification;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.notifier.IPostCommitAction;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Handles sending notification for customer-user updates
 * 
 *
 */
@Name("customerUserNotifier")
@Scope(ScopeType.EVENT)
public class CustomerUserNotifier implements IPostCommitAction {

	/**
	 * Same source value as the handler's constant; publish receives it each time perform runs.
	 */
	static final String MESSAGE_SOURCE = "SAT";

	private final UserUpdatedNotification userUpdatedNotification;
	
	/**
	 * Constructor
	 */
	public CustomerUserNotifier() {
		this(new UserUpdatedNotification());
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void perform() throws KnownException {
		// Runs as a post-commit action, so collected user changes are published only after the
		// transaction commits.
		userUpdatedNotification.publish(MESSAGE_SOURCE);
	}
	
	/**
	 * Returns the changes collector of {@link #userUpdatedNotification}
	 * @return the changes collector instance to use for collecting user changes
	 */
	public UserUpdatedMessenger getChangesCollector() {
		// The handler writes changes into this collector, and perform later publishes them; both
		// must share this one notification instance.
		return userUpdatedNotification.getChangesCollector();
	}

	/**
	 * Lets a prepared notification be supplied instead of a new one.
	 */
	CustomerUserNotifier(UserUpdatedNotification userUpdatedNotification) {
		this.userUpdatedNotification = userUpdatedNotification;
	}

}
