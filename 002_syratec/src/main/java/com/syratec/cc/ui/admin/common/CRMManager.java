/*
 * Keeps a local cache of CRM records keyed by record ID. A lookup by ID, a lookup by criteria, an
 * add or update, and a removal all take the same path: a blocking administrator call on a new
 * thread, then a step posted to the Swing event thread. That step changes the map, fires
 * recordsUpdated to every registered Listener and reports to the caller's RequestListener. Each
 * caller listener is wrapped by SwingInvokerProxy first. A change listener on the CRM field
 * storage strips the attributes of removed fields from the cached records.
 */
package com.syratec.cc.ui.admin.common;

import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMLookupResult;
import com.syratec.inf.interfaces.CRMRecordValue;
import com.syratec.inf.interfaces.CRMSessionsRemoveException;
import com.syratec.inf.interfaces.CrmLookupDncOption;
import com.syratec.ui.LateredListenersProxy;
import com.syratec.ui.SwingInvokerProxy;
import com.syratec.util.FieldAppender;
import com.syratec.util.Logger;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.SwingUtilities;

public class CRMManager {
  private static final Logger LOG = new Logger(CRMManager.class);

  /**
   * Passed as the result limit to every criteria lookup.
   */
  public static final int RECORDS_AT_ONCE_LIMIT = 1000;

  private final CCAdministrator admin;
  /**
   * TreeMap, so getRecords iterates in ascending record ID order. Puts, clears and removals only
   * happen inside invokeLater runnables.
   */
  private final Map<Long, CRMRecordValue> records = new TreeMap<Long, CRMRecordValue>();
  private final LateredListenersProxy<Listener> listeners = LateredListenersProxy.create(Listener.class);

  public CRMManager(CCAdministrator admin) {
    LOG.entering("<init>", admin);

    this.admin = admin;

    ((ObjectStorage) admin.getObjectsCache().getCRMFields()).addChangeListener((ObjectStorageChangeListener) SwingInvokerProxy.createProxy(new ObjectStorageChangeListener<CRMFieldInfoLight>() {
      @Override
      public void onObjectStorageChanged(ObjectStorageChangeEvent<CRMFieldInfoLight> e) {
        if (e.getAction() == ObjectStorageChangeEvent.Action.REMOVE) {
          for (CRMFieldInfoLight field : e.getValues()) {
            for (CRMRecordValue record : records.values()) {
              if (record.getAttribute(field.getName()) != null) {
                record.removeAttribute(field.getName());
              }
            }
          }
        }
      }
    }));
  }

  public void addListener(Listener listener) {
    listeners.addListener(listener);
  }

  public void removeListener(Listener listener) {
    listeners.removeListener(listener);
  }

  public Collection<CRMRecordValue> getRecords() {
    // A read-only view of the live map rather than a snapshot, so it shows later lookups and
    // removals.
    return Collections.unmodifiableCollection(records.values());
  }

  public Collection<CRMFieldInfoLight> getCRMFields() {
    return admin.getObjectsCache().getCRMFields().getValues();
  }

  public void lookup(final Long crmRecordId, final RequestListener<CRMRecordValue> aListener) {
    LOG.entering("lookup", crmRecordId, aListener);

    // Callbacks made from the worker thread, such as requestFailed below, go through this proxy
    // rather than straight to aListener.
    final RequestListener<CRMRecordValue> listener = SwingInvokerProxy.createProxy(aListener, RequestListener.class);

    new Thread() {
      @Override
      public void run() {
        try {
          // The blocking server call runs here, off the event thread.
          final CRMRecordValue crmRecord = admin.lookupCRM(crmRecordId);

          SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
              // Merges the single record in, replacing any cached record with the same ID. Unlike
              // the criteria lookup, all other cached records are kept.
              records.put(crmRecord.getRecordID(), crmRecord);
              listeners.proxy().recordsUpdated(CRMManager.this);
              listener.requestDone(crmRecord);
            }
          });

        } catch (Throwable e) {
          // Any Throwable ends up here, and the cache and record listeners are left unchanged.
          listener.requestFailed(e);
        }
      }
    }.start();
  }

  public void lookup(final Collection<Map<String, String>> criteria, final CrmLookupDncOption dncOption, final RequestListener<CRMLookupInfo> aListener) {
    LOG.entering("lookup", criteria, aListener);

    final RequestListener<CRMLookupInfo> listener = SwingInvokerProxy.createProxy(aListener, RequestListener.class);

    // Criteria are re-keyed by position. Two maps get keys 0 and 1, and the TreeMap keeps them in
    // input order.
    Map<Object, Map<String, String>> serverCriteria = new TreeMap<Object, Map<String, String>>();
    int index = 0;
    for (Map<String, String> hash : criteria) {
      serverCriteria.put(index++, hash);
    }

    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          final CRMLookupResult result = admin.lookupCRMByCriteria(serverCriteria, dncOption, null, RECORDS_AT_ONCE_LIMIT);

          SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
              // A criteria lookup replaces the whole cache: records from earlier lookups are
              // dropped before the new results go in.
              records.clear();
              for (CRMRecordValue crmRecord : result.getRecords()) {
                records.put(crmRecord.getRecordID(), crmRecord);
              }

              listeners.proxy().recordsUpdated(CRMManager.this);
              // The count is the size of the returned list, not of the cache.
              listener.requestDone(new CRMLookupInfo(criteria, dncOption, result.getRecords().size()));
            }
          });

        } catch (Throwable e) {
          listener.requestFailed(e);
        }
      }
    }).start();
  }

  public void update(final CRMRecordValue crmRecord, final RequestListener<?> aListener) {
    LOG.entering("update", crmRecord, aListener);

    final RequestListener<?> listener = SwingInvokerProxy.createProxy(aListener, RequestListener.class);

    new Thread() {
      @Override
      public void run() {
        try {
          CRMRecordValue crmRecordAfterUpdate = null;
          // A null ID marks a record not yet stored on the server. The server's reply is merged
          // back into the same instance.
          if (crmRecord.getRecordID() == null) {
            // add new record
            crmRecord.update(admin.addCRMRecord(crmRecord));
            crmRecordAfterUpdate = crmRecord;

          } else {
            // update existing one
            CRMRecordValue originalRecord = records.get(crmRecord.getRecordID());
            if (!crmRecord.equals(originalRecord)) {
              if (originalRecord != null) {
                CRMRecordValue diff = crmRecord.diff(originalRecord);
                LOG.debug("original: " + originalRecord.getAttributes());
                LOG.debug("diff: " + diff.getAttributes());

                crmRecord.update(admin.updateCRMRecord(diff));
                crmRecordAfterUpdate = crmRecord;
              }
            }
          }

          final CRMRecordValue tmpCRMRecordAfterUpdate = crmRecordAfterUpdate;

          SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
              if (tmpCRMRecordAfterUpdate != null) {
                // Caches the result of clone() rather than the caller's instance. recordsUpdated
                // fires only when something was stored.
                records.put(tmpCRMRecordAfterUpdate.getRecordID(), tmpCRMRecordAfterUpdate.clone());
                listeners.proxy().recordsUpdated(CRMManager.this);
              }

              // Every successful path reports null, including the case where nothing changed.
              listener.requestDone(null);
            }
          });

        } catch (Exception e) {
          listener.requestFailed(e);
        }
      }
    }.start();
  }

  public void remove(final Collection<Long> crmIds, RequestFailureListener aFailureListener) {
    // A null collection is rejected at once on the calling thread. An empty collection is still
    // sent to the server.
    if (crmIds == null) {
      throw new IllegalArgumentException("crmIds is null");
    }
    LOG.entering("remove", crmIds.size());
    LOG.trace("crmIds: " + crmIds);

    final RequestFailureListener failureListener = SwingInvokerProxy.createProxy(aFailureListener, RequestFailureListener.class);

    new Thread() {
      @Override
      public void run() {
        Throwable failure = null;
        try {
          admin.removeCRMrecords(crmIds.toArray(new Long[crmIds.size()]));

        } catch (CRMSessionsRemoveException e) {
          // This exception is only logged. failure stays null, so the IDs are still removed from
          // the cache and listeners are notified.
          LOG.warn("remove()", e);

        } catch (Throwable e) {
          failure = e;
        }

        if (failure == null) {
          SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
              // Removes by key; IDs that were never cached are ignored.
              records.keySet().removeAll(crmIds);
              listeners.proxy().recordsUpdated(CRMManager.this);
            }
          });
        } else {
          // The failure goes only to the failure listener. The cache is left as it was and no
          // recordsUpdated fires.
          failureListener.failed(failure);
        }
      }
    }.start();
  }

  /**
   * Passed to requestDone after a criteria lookup. It echoes the criteria and dncOption used,
   * along with how many records came back.
   */
  public static class CRMLookupInfo {
    private final Collection<Map<String, String>> criteria;
    private final CrmLookupDncOption dncOption;
    private final int matchedRecordsCount;

    protected CRMLookupInfo(Collection<Map<String, String>> criteria, CrmLookupDncOption dncOption, int matchedRecordsCount) {
      this.criteria = criteria;
      this.matchedRecordsCount = matchedRecordsCount;
      this.dncOption = dncOption;
    }

    public Collection<Map<String, String>> getCriteria() {
      return criteria;
    }

    public CrmLookupDncOption getDncOption() {
      return dncOption;
    }

    public int getMatchedRecordsCount() {
      return matchedRecordsCount;
    }

    @Override
    public String toString() {
      return FieldAppender.objectToString(this);
    }
  }

  /**
   * Fired on the event thread after each change to the cached map.
   */
  public interface Listener {
    void recordsUpdated(CRMManager sender);
  }

  public interface RequestFailureListener {
    void failed(Throwable failure);
  }

}
