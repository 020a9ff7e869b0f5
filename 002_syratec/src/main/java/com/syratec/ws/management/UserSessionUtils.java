/*
 * Obtains a user session from an ExtendedAppProviderClient, logs the session's runtime class with
 * the interfaces that class directly implements, and returns the session unchanged. Login-related
 * exceptions from the client propagate to the caller.
 */
package com.syratec.ws.management;

import com.syratec.cc.interfaces.CCUserSession;
import com.syratec.cc.interfaces.DuplicateLoginException;
import com.syratec.cc.interfaces.InvalidAccountException;
import com.syratec.cc.interfaces.InvalidVersionException;
import com.syratec.cc.interfaces.ServerUnavailableException;
import com.syratec.cc.interfaces.UserLockedOutException;
import com.syratec.inf.interfaces.PwdExpairedException;

import java.util.Arrays;

import org.jboss.logging.Logger;

public abstract class UserSessionUtils {

	private static final Logger LOG = Logger.getLogger(UserSessionUtils.class);

	public static <T extends CCUserSession> T createCCUserSession(
			final String userName,
			final ExtendedAppProviderClient<T> client)
			throws InvalidAccountException, DuplicateLoginException,
			PwdExpairedException, UserLockedOutException,
			InvalidVersionException, ServerUnavailableException {

		LOG.debug("obtaining extended " + client.getAppType() + " session");

		final T session = client.getCCUserSession();

		// A null session from the client makes getClass throw NullPointerException. getInterfaces
		// lists only the interfaces declared directly on that class.
		LOG.info(session.getClass().getCanonicalName() + " interfaces: "
				 + Arrays.toString(session.getClass().getInterfaces()));

		return session;
	}
}
