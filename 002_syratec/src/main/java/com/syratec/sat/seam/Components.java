package com.syratec.sat.seam;

import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.LocalHomesFactory;
import com.syratec.sat.TransactionManager;

/**
 * The Seam components that plain objects (no components themselves) use, in one place so tests
 * can give their own.
 */
public class Components {

    /**
     * Looked up on each call, so this object keeps no component.
     */
    public EJBFindersProvider finders() {
        return SeamUtils.getComponent(EJBFindersProvider.class);
    }

    public SystemInfo info() {
        return SeamUtils.getComponent(SystemInfo.class);
    }

    public LocalHomesFactory localHomesFactory() {
        // A new factory on every call, unlike the other methods, which ask Seam.
        return new LocalHomesFactory();
    }

    public LoggedInUser loggedInUser() {
        return SeamUtils.getLoggedInUser();
    }

    public TransactionManager transactionManager() {
        return SeamUtils.getComponent(TransactionManager.class);
    }
}
