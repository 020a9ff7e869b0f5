/*
 * Remote-callable wrapper that forwards each UpdateDebugStateListener callback unchanged to a
 * local listener.
 */
package com.syratec.ws.ivr.debug;

import com.syratec.ivr.debug.UpdateDebugStateListener;
import com.syratec.net.Five9RemoteObject;

import java.io.ObjectStreamException;
import java.rmi.RemoteException;

public class UpdateDebugStateListenerProxy extends Five9RemoteObject implements UpdateDebugStateListener {

	private final UpdateDebugStateListener original;

	/**
	 * Construction goes through wrap, which passes on any RemoteException from the superclass
	 * constructor.
	 */
	private UpdateDebugStateListenerProxy(UpdateDebugStateListener original) throws RemoteException {
		this.original = original;
	}

	public static UpdateDebugStateListener wrap(UpdateDebugStateListener original) throws RemoteException {
		return new UpdateDebugStateListenerProxy(original);
	}

	/**
	 * Serialization writes the object returned by getRemoteStub in place of this proxy, so the
	 * wrapped local listener is never serialized.
	 */
	private Object writeReplace() throws ObjectStreamException {
		return getRemoteStub();
	}

	@Override
	public void onStart(String staticData) throws RemoteException {
		original.onStart(staticData);
	}

	@Override
	public void onStateUpdated(String json) throws RemoteException {
		original.onStateUpdated(json);
	}

	@Override
	public void onEnd() throws RemoteException {
		original.onEnd();
	}

	@Override
	public void onError(String reason) throws RemoteException {
		original.onError(reason);
	}
}
