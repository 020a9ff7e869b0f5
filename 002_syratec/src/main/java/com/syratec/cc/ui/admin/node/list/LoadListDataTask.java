/*
 * Loads one page of CRM data for a dialing list on a new minimum-priority thread for each execute
 * call, and reports the outcome through Listener. The listener is wrapped first in a logging proxy
 * and then in SwingInvokerProxy. Exactly one of completed, cancelled or failed is called per run.
 * The page is defined by the list id, the startFrom values and length, and covers the ids of all
 * CRM fields cached when the thread runs.
 */
package com.syratec.cc.ui.admin.node.list;

import com.syratec.cc.interfaces.PDListCRMData;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.ui.SwingInvokerProxy;
import com.syratec.util.LoggedProxyFactory;
import com.syratec.util.Logger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

class LoadListDataTask
{
    private static final Logger LOG = new Logger( LoadListDataTask.class );

    private final long listId;
    private final String[] startFrom;
    private final int length;
    private final CRMGetData crmGetData;
    private final CCAdministrator admin;
    /**
     * This flag is volatile because cancel() sets it on the caller's thread while the worker
     * thread reads it.
     */
    private volatile boolean cancelled = false;

    public LoadListDataTask( long aListId, String[] aStartFrom, int aLength, CRMGetData aCrmGetData, CCAdministrator admin )
    {
        LOG.entering("<init>", aListId, aStartFrom, aLength, aCrmGetData);
        listId = aListId;
        startFrom = aStartFrom;
        length = aLength;
        crmGetData = aCrmGetData;
        this.admin = admin;
    }

    public void cancel() {
        LOG.entering("cancel");
        cancelled = true;
    }

    public void execute( final Listener aListener )
    {
        LOG.entering("execute", aListener);
        // The raw listener is first wrapped for logging, and the logged listener is then wrapped
        // by SwingInvokerProxy.
        Listener loggedListener = LoggedProxyFactory.createLoggedProxy(aListener, Listener.class);
        final Listener listener = (Listener)SwingInvokerProxy.createProxy(loggedListener, Listener.class);
        Thread thread = new Thread() {
            @Override
            public void run()
            {
                PDListCRMData crmData;
                try {
                    // The CRM field ids are copied into a new list when the thread runs, not when
                    // the task is built.
                    crmData = crmGetData.getData(listId,
                            new ArrayList<Long>(admin.getObjectsCache().getCRMFields().getIDs()),
                            startFrom, length);
                }
                catch( Exception ex )
                {
                    // A failed fetch reports failed() even if cancel() was already called, because
                    // the flag is checked only after a successful fetch.
                    LOG.error("LoadListDataTask.execute", ex);
                    listener.failed(ex);
                    return;
                }

                // Cancelling does not interrupt the fetch. The data is still loaded, then dropped,
                // and cancelled() is reported instead of completed().
                if (cancelled) {
                    listener.cancelled();
                }
                else {
                    listener.completed(crmData);
                }
            }
        };

        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    public interface Listener
    {
        void completed(PDListCRMData crmData);

        void cancelled();

        void failed(Throwable error);
    }

    /**
     * getData must return the CRM data for the list, for the given field ids, starting at
     * startFrom and limited to length. Any exception it throws is reported through
     * Listener.failed.
     */
    public interface CRMGetData
    {
        public PDListCRMData getData(long aListId, List<Long> aCrmFieldIds, String[] startFrom, int length ) throws RemoteException, Exception;
    }
}
