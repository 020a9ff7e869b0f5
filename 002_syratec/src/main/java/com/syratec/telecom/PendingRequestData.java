/*
 * Tracks one pending AsyncOpResultListener per async operation, recording presence in the
 * requestTypeSet bitmask beside the requestors array; every method synchronizes on the instance,
 * and both remove methods return true once no operation is left pending.
 */
package com.syratec.telecom;

public class PendingRequestData {
  public static final int ASYNCOP_GETDIGITS = 0;
  /**
   * Number of slots; op values must lie below it, since setRequestor indexes the array.
   */
  public static final int ASYNCOP_OPS_NUMBER = 1;

  private int requestTypeSet = 0;
  private AsyncOpResultListener[] requestors = new AsyncOpResultListener[ASYNCOP_OPS_NUMBER];

  public synchronized AsyncOpResultListener getRequestor(int op) {
    if ((requestTypeSet & (1 << op)) != 0) {
      return requestors[op];
    }
    return null;
  }

  public synchronized boolean isRequestorSet(int op) {
    return (requestTypeSet & (1 << op)) != 0;
  }
  
  public synchronized void setRequestor(int op, AsyncOpResultListener requestor) {
    // Presence comes from the bit, not the array, so a null requestor still counts as set.
    requestTypeSet |= (1 << op);
    requestors[op] = requestor;
  }

  public synchronized boolean removeRequestor(int op) {
    if ((requestTypeSet & (1 << op)) != 0) {

      requestTypeSet &= ~(1 << op);
      requestors[op] = null;
    }
    return requestTypeSet == 0;
  }

  public synchronized boolean removeRequestor(AsyncOpResultListener requestor) {
    for (int i = 0; i < ASYNCOP_OPS_NUMBER; i++) {
      if ((requestTypeSet & (1 << i)) != 0) {
        // Matches by identity, clearing every slot that holds this exact listener.
        if (requestors[i] == requestor) {
          requestTypeSet &= ~(1 << i);
          requestors[i] = null;
        }
      }
    }
    return requestTypeSet == 0;
  }
}
