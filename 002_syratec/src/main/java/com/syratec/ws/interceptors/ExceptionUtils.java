package com.syratec.ws.interceptors;

import com.syratec.cc.interfaces.VCCServerRuntimeException;
import com.syratec.util.CastUtils;
import com.syratec.ws.exceptions.ServerException;

import java.rmi.NoSuchObjectException;
import java.security.AccessControlException;

public class ExceptionUtils {
    private ExceptionUtils() {
    }

    /**
     * <p>Identify if following is occurred:</p>
     * <ol>
     *     <li>{@link AccessControlException} with message = "Unauthorized"</li>
     *     <li>{@link VCCServerRuntimeException} caused by {@link AccessControlException} with message = "Unauthorized"</li>
     * </ol>
     * <p>
     *     This means remote session was logged out
     * </p>
     *
     * @param ex exception to check
     * @return whether remote session was logged out
     */
    public static Boolean isRemoteSessionLoggedOut(Exception ex) {
        // Checked first because a stub may deliver the access failure wrapped rather than
        // unwrapped.
        if(ex instanceof VCCServerRuntimeException) {
            // exception not always unwrapped by stubs

            VCCServerRuntimeException vccServerRuntimeException = CastUtils.cast(ex);
            try {
                // Both cause type and the wrapper's own message must match; the cause's message is
                // not checked.
                return vccServerRuntimeException.isCausedBy(AccessControlException.class) &&
                        "Unauthorized".equals(ex.getMessage());
            } catch (RuntimeException e) {
                // if faced any runtime exception we mark it's not AccessControlException
            }
        } else if(ex instanceof AccessControlException) {
            return "Unauthorized".equals(ex.getMessage());
        }

        // Also reached when isCausedBy throws, treating such errors as not logged out.
        return false;
    }

    /**
     * Returns true if given exception is either direct instance of {@link NoSuchObjectException} or is instance of
     * {@link ServerException} with cause = {@link NoSuchObjectException}
     *
     * @param ex exception to check
     * @return is exception called because there is no object on server side (object was unexported)
     */
    public static boolean isRemoteSessionObjectUnexported(Exception ex) {
        // Only a direct cause is inspected; deeper nesting is not recognised.
        return  ex instanceof NoSuchObjectException ||
                (ex instanceof ServerException && ex.getCause() != null && ex.getCause() instanceof NoSuchObjectException);
    }

    /**
     * Returns true if given exception is due of using closed connection
     *
     * @param ex exception to check
     * @return is exception called due of using closed connection
     */
    public static boolean isCallOnClosedRMISession(Exception ex) {
        return isRemoteSessionObjectUnexported(ex) || isRemoteSessionLoggedOut(ex);
    }
}
