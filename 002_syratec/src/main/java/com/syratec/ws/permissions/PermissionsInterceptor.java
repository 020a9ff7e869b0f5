/*
 * Gates each intercepted call on the caller's session flags. proceed first resets the session
 * context, lets a fixed set of housekeeping method names through unchecked, then applies two tests
 * in order: the interceptor-wide requiredPermission, when not null, must be set, and if the method
 * (or the same-named public method on the target's class) carries @Permissions, at least one
 * listed number must be set. Either failure throws AccessDisallowedException before the target
 * runs.
 */
package com.syratec.ws.permissions;

import com.syratec.util.FlagsUtil;
import com.syratec.ws.exceptions.AccessDisallowedException;
import com.syratec.ws.interceptors.Interceptor;
import com.syratec.ws.management.VccSessionContext;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.interceptor.InvocationContext;

/**
 * 
 * <p>
 * This interceptor checks if the user has certain permissions before invoking the requested method.
 * </p>
 * 
 */
public class PermissionsInterceptor implements Interceptor {
	private static final Set<String>	IGNORED_METHODS	= Collections.unmodifiableSet(new HashSet<>(Arrays.asList("toString", "equals", "hashCode", "closeSession", "getSessionId")));

	private VccSessionContext<?>		userSessionContext;
	private final Integer							requiredPermission;

	public PermissionsInterceptor(VccSessionContext<?> userSessionContext, Integer requiredPermission) {
		this.userSessionContext = userSessionContext;
		this.requiredPermission = requiredPermission;
	}

	@Override
	public Object proceed(InvocationContext context) throws Exception {
		// Runs before the name check, so ignored methods also get the reset.
		userSessionContext.reset();

		if (IGNORED_METHODS.contains(context.getMethod().getName())) {
			return context.proceed();
		}

		boolean[] flags = userSessionContext.getFlags();
		// A null requiredPermission skips this test; otherwise it applies to every non-ignored
		// method of the target.
		if (requiredPermission != null && !FlagsUtil.isSet(flags, requiredPermission)) {
			throw new AccessDisallowedException("You do not have permissions to perform this request");
		}

		Permissions perms = getAnnotation(context);
		if (perms == null) {
			return context.proceed();
		}

		int[] permsFlags = perms.value();
		boolean allowed = false;
		// OR over the listed numbers: @Permissions({25, 26}) passes with only 26 set. An empty
		// list leaves allowed false and denies the call.
		for (int i = 0; i < permsFlags.length; i++) {
			allowed |= FlagsUtil.isSet(flags, permsFlags[i]);
		}
		if (!allowed) {
			throw new AccessDisallowedException("You do not have permissions to perform this request");
		}
		return context.proceed();
	}

	// When the invoked method carries no @Permissions annotation, the same method
	// on the target's class is looked up and its annotation is used instead.
	private static Permissions getAnnotation(InvocationContext context) throws Exception {
		Method method = context.getMethod();
		Permissions perms = method.getAnnotation(Permissions.class);
		if (perms != null) {
			return perms;
		}

		try {
			Method contextMethod = context.getMethod();
			if (contextMethod == null) {
				throw new IllegalStateException("contextMethod is null");
			}
			Class<?> targetClass = context.getTarget().getClass();

			method = targetClass.getMethod(contextMethod.getName(), contextMethod.getParameterTypes());
			if (method == null) {
				return null;
			}
			return method.getAnnotation(Permissions.class);
		} catch (Exception e) {
			return null;
		}
	}
}
