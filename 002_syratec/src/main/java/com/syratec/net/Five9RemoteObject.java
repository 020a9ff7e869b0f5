package com.syratec.net;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteObject;
import java.rmi.server.UnicastRemoteObject;

/**
 * Base of objects that are exported for RMI calls when created (on an anonymous port).
 */
public abstract class Five9RemoteObject extends UnicastRemoteObject {

    private static final long serialVersionUID = 1L;

    protected Five9RemoteObject() throws RemoteException {
        // Exports the object on an anonymous port, so it can receive calls as soon as it is
        // constructed.
        super();
    }

    protected Five9RemoteObject(int port) throws RemoteException {
        super(port);
    }

    /**
     * The stub that remote callers use to reach this object.
     *
     * @throws IllegalStateException when the object is no longer exported
     */
    protected Remote getRemoteStub() {
        try {
            // toStub throws NoSuchObjectException when the object is not exported.
            return RemoteObject.toStub(this);
        } catch (NoSuchObjectException e) {
            throw new IllegalStateException("object is not exported", e);
        }
    }

    /**
     * Stops accepting remote calls.
     */
    public boolean unexport() {
        try {
            // True forces the unexport even while calls are in progress. Returns false when the
            // object was not exported.
            return unexportObject(this, true);
        } catch (NoSuchObjectException e) {
            return false;
        }
    }
}
