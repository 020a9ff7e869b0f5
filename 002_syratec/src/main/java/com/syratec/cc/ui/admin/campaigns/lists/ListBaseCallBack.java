/*
 * Feeds a list dialog with CRM records produced by an asynchronous server request. A call with no
 * start position submits a new request through the supplier, retrying on failure, and then blocks
 * until a status notification for that request id reports it ready. Later pages reuse the stored
 * request id. Notifications arrive through onResponse, which stores the latest status under
 * syncObject and wakes the waiter. Subclasses fetch the records, convert them into dialog data and
 * cancel requests.
 */
package com.syratec.cc.ui.admin.campaigns.lists;

import com.syratec.cc.campaign.lf.RequestOperationException;
import com.syratec.cc.campaign.lf.RequestState;
import com.syratec.cc.interfaces.PDListCRMData;
import com.syratec.cc.interfaces.PDListValue;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.list.ListDialogCallBack;
import com.syratec.cc.ui.admin.node.list.ListDialogCursor;
import com.syratec.cc.ui.admin.node.list.ListTableModel;
import com.syratec.cc.ui.admin.notificator.LFRequestStatusListener;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMRecordValue;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public abstract class ListBaseCallBack implements ListDialogCallBack {
    private static final Logger LOG = new Logger(ListBaseCallBack.class);
    /**
     * Upper bound on submit attempts in doRequest, with one second of sleep after each failed
     * attempt.
     */
    private static final int MAX_REQUEST_ATTEMPTS = 10;
    @FunctionalInterface
    protected interface Clock {
        long read();
    }
    @FunctionalInterface
    public interface RequestSupplier {
        String get() throws RemoteException, RequestOperationException;
    }

    /**
     * Guards response and carries its wait and notify; it is separate from the instance lock held
     * by getCrmData, so onResponse can store a status while a fetch waits.
     */
    private final Object syncObject = new Object();
    private final CCAdministrator administrator;
    private final Runnable doneCallback;
    private final RequestSupplier requestSupplier;
    @VisibleForTesting
    private Clock clock = System::currentTimeMillis;

    private String requestId;
    private RequestState response;
    /**
     * Kept in one field so the very same listener object is both added and later removed.
     */
    private LFRequestStatusListener statusListener = this::onResponse;

    @Override
    public synchronized PDListCRMData getCrmData(long listId, List<Long> crmFields, String[] startFrom, int length) throws Exception {
        // Only the first page starts a request; a call with a start position relies on the
        // requestId stored by an earlier first-page call.
        if (startFrom == null) {
            requestData();
        }
        try {
            return convert(getRecords(requestId, startFrom, length), crmFields, length > 0);
        } catch (RemoteException | RequestOperationException e) {
            cancelRequest(requestId);
            throw e;
        }
    }

    protected abstract List<CRMRecordValue> getRecords(String requestId, String[] startFrom, int length)
            throws RemoteException, RequestOperationException;

    protected abstract PDListCRMData convert(List<CRMRecordValue> records, List<Long> crmFields, boolean isFullData);

    protected abstract void cancelRequest(String requestId);

    protected void onRequestComplition() {
    }

    private void requestData() throws Exception {
        synchronized (syncObject) {
            // The previous status is cleared first so that a stale status cannot satisfy the new
            // wait.
            response = null;
        }
        Notificator.getLFRequestStatusListeners().addListener(statusListener);
        try {
            // The submit runs asynchronously and the wait follows it. get() blocks this thread
            // until both finish, a failure in either surfaces as an ExecutionException, and the
            // finally block still unregisters the listener.
            CompletableFuture
                    .supplyAsync(this::doRequest)
                    .thenAccept(this::doWaitResponse).get();
            onRequestComplition();
        } finally {
            Notificator.getLFRequestStatusListeners().removeListener(statusListener);
        }
    }

    private String doRequest() {
        try {
            // Attempts 1 to 10 each sleep one second after failing, so a supplier that always
            // fails ends here after about ten seconds. A task reported as completed with error or
            // cancelled stops the retries at once, and a RemoteException is not retried at all.
            int i = 1;
            while (i <= MAX_REQUEST_ATTEMPTS) {
                try {
                    requestId = requestSupplier.get();
                    return requestId;
                } catch (RequestOperationException ex) {
                    LOG.info(String.format("doRequest attempt #%d is failed: %s", i, ex.getReason()));
                    if (ex.getReason() == RequestOperationException.Reason.TASK_COMPLETED_WITH_ERROR_OR_CANCELLED) {
                        throw ex;
                    }
                    TimeUnit.SECONDS.sleep(1);
                    ++i;
                }
            }
            throw new ListDialogCallBackExeption("Max number of doRequest attempts is reached");
        } catch (Exception ex) {
            // Wrapping in CompletionException lets the checked failure leave the future chain.
            throw new CompletionException(ex);
        }
    }

    @VisibleForTesting
    protected String doWaitResponse(String requestId) {
        try {
            while (true) {
                // Each round allows one minute for a new status and wakes at least every ten
                // seconds to recheck the clock; an IN_PROGRESS status starts a fresh minute.
                final long start = clock.read();
                synchronized (syncObject) {
                    while (response == null && (clock.read() - start) < TimeUnit.MINUTES.toMillis(1)) {
                        syncObject.wait(TimeUnit.SECONDS.toMillis(10));
                    }
                }
                if (response == null) {
                    throw new ListDialogCallBackExeption(String.format("Request (id: %s) : Timeout of response", requestId));
                }
                final RequestState current = response;
                switch (response.getStatus()) {
                    case IN_PROGRESS:
                        // Keeps waiting; the stored IN_PROGRESS status is cleared unless a newer one
                        // already replaced it, so the next wait blocks for a new status.
                        synchronized (syncObject) {
                            if (response == current) {
                                response = null;
                            }
                        }
                        break;
                    case READY:
                        return requestId;
                    case CANCELED:
                        throw new ListDialogCallBackExeption(String.format("Request (id: %s) : Canceled", requestId));
                    case ERROR:
                        throw new ListDialogCallBackExeption(String.format("Request (id: %s) : Server error while processing", requestId));
                    default:
                        throw new ListDialogCallBackExeption(String.format("Unknown RequestState: %s processing", response.getStatus()));
                }
            }
        } catch (Exception ex) {
            // Any failure while waiting, timeouts included, cancels the server request before it
            // propagates.
            cancelRequest(requestId);
            throw new CompletionException(ex);
        }
    }

    protected String[] getColumnNames(List<Long> crmFields) {
        // Maps every cached CRM field id to its name; Collectors.toMap throws
        // IllegalStateException if two cached fields share an id.
        final Map<Long, String> values = administrator.getObjectsCache().getCRMFields().getValues().stream()
                .collect(Collectors.toMap(CRMFieldInfoLight::getId, CRMFieldInfoLight::getName));
        // Ids with no cached field give a null name in their slot.
        return crmFields.stream().map(values::get).toArray(String[]::new);
    }

    // First element is the record id, followed by the values of the given columns
    protected static String[] convert(CRMRecordValue crm, String[] columnNames) {
        // For example, column names {A, B} give a three-element array holding the record id, field
        // A and field B.
        final String[] result = new String[columnNames.length + 1];
        result[0] = crm.getRecordID().toString();
        for (int i = 1; i <= columnNames.length; ++i) {
            result[i] = crm.getField(columnNames[i - 1]);
        }
        return result;
    }

    void onResponse(RequestState response) {
        // Statuses for other request ids are ignored; a null status passes the check and clears
        // the stored one.
        if (response == null || Objects.equals(response.getRequestId(), requestId)) {
            synchronized (syncObject) {
                this.response = response;
                syncObject.notifyAll();
            }
        }
    }

    @Override
    public void correctListSize(int pageSize, PDListValue listValue, ListDialogCursor cursor, ListTableModel tableModel) {
    }

    @Override
    public void doneDialog() {
        doneCallback.run();
    }

    @Override
    public void updateList(PDListValue listValue) {
    }

    @Override
    public PDListValue getList(PDListValue listValue) throws Exception {
        return listValue;
    }

    protected ListBaseCallBack(CCAdministrator administrator, Runnable doneCallback, RequestSupplier requestSupplier) {
        this.administrator = administrator;
        this.doneCallback = doneCallback;
        this.requestSupplier = requestSupplier;
    }

    protected CCAdministrator getAdministrator() {
        return administrator;
    }

    protected void setClock(Clock clock) {
        this.clock = clock;
    }

}
