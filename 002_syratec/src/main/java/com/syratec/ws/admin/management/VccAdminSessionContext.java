/*
 * Admin session context over an overall admin remote session that caches the user's details per
 * thread. getUserMain fetches the details from the remote session on first use in a thread and
 * reuses them until reset clears that thread's copy. Remote failures become internal server
 * faults.
 */
package com.syratec.ws.admin.management;

import com.syratec.cc.interfaces.CCOverallAdminSession;
import com.syratec.inf.interfaces.UserDetailsDto;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServerExceptionFactory;
import com.syratec.ws.management.VccSessionContext;

import java.rmi.RemoteException;

public class VccAdminSessionContext extends VccSessionContext<CCOverallAdminSession> {

    
    private final ThreadLocal<UserDetailsDto> userMainValue;
    
    
    public VccAdminSessionContext(CCOverallAdminSession vccSession) {
        super(vccSession);
        this.userMainValue = new ThreadLocal<>();
    }
    
    @Override
    public void reset() {
        super.reset();
        // ThreadLocal.set affects only the calling thread, so other threads keep their cached
        // details after this reset.
        userMainValue.set(null);
    }
    
    public UserDetailsDto getUserMain() throws ServerException {
        UserDetailsDto value = userMainValue.get();
        // A null from the session is not cached, so it is fetched again on the next call.
        if (value == null) {
            value = getUserMainFromSession();
            userMainValue.set(value);
        } 
        return value;
    }

    
    private UserDetailsDto getUserMainFromSession() throws ServerException {
        try {
            return getVccSession().getUserDetails();
        } catch (RemoteException ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
    }
    
}
