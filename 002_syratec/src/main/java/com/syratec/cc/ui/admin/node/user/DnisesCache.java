/*
 * Keeps client-side maps of all master/backup DNIS values and of those with no campaign, and
 * limits how often they are reloaded. The getters call refreshDnisesIfNeeded, which starts a
 * background thread at most once every ten seconds, and that thread asks the administrator to
 * reload. The thread never writes the maps itself; they change only through updateDNISes. An
 * atomic flag lets one reload thread run at a time. Its finally block stamps the time and clears
 * the flag before listeners get onCacheUpdated.
 */
package com.syratec.cc.ui.admin.node.user;

import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.inf.interfaces.MasterBackupDNISValue;
import com.syratec.util.ListenersProxy;
import com.syratec.util.Logger;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class DnisesCache {

    private static final Logger LOG = new Logger( DnisesCache.class );
    /**
     * Milliseconds, compared with differences of System.currentTimeMillis, so 10*1000 is ten
     * seconds.
     */
    private static final long MIN_DNISES_REFRESH_TIME = 10*1000L;

    private final Map<Long, MasterBackupDNISValue> allDnises = new HashMap<>();
    private final Map<Long, MasterBackupDNISValue> unassignedDnises = new HashMap<>();
    /**
     * Starts at 0, so the first refreshDnisesIfNeeded call always sees a huge gap and reloads.
     */
    private final AtomicLong dnisesTimestamp = new AtomicLong();
    private final AtomicBoolean executingRefresh = new AtomicBoolean( false );

    private final CCAdministrator admin;
    private final ListenersProxy<DnisesCacheListener> listeners
            = ListenersProxy.createSwingProxy( DnisesCacheListener.class, LOG.getImpl() );

    public DnisesCache( CCAdministrator admin ) {
        this.admin = admin;
    }

    public interface DnisesCacheListener {
        public void onCacheUpdated();
    }

    public Map<Long, MasterBackupDNISValue> getUnassignedDnises() {
        refreshDnisesIfNeeded();
        synchronized( unassignedDnises ) {
           // The result is a read-only view over the live map, not a snapshot, so later
           // updateDNISes calls show through it. The reload runs on another thread, so a first
           // call can return an empty map.
           return Collections.unmodifiableMap( unassignedDnises );
        }
    }
    public Map<Long, MasterBackupDNISValue> getAllDnises() {
        refreshDnisesIfNeeded();
        synchronized( allDnises ) {
            return Collections.unmodifiableMap( allDnises );
        }
    }



    public void refreshDnisesIfNeeded() {
        // Example: with the last reload stamped at 50000 ms, a call at 58000 ms sees a gap of
        // 8000, not over 10000, and does nothing; a call at 60001 ms reloads.
        if ( System.currentTimeMillis() - dnisesTimestamp.get() > MIN_DNISES_REFRESH_TIME ) {
            refreshDNISesValues();
        }
    }

    public void refreshDNISesValues() {
        // allow only one task
        if( executingRefresh.compareAndSet( false, true ) ) {
            new RefreshDNISesTask().start();
        }
    }

    private class RefreshDNISesTask extends Thread {

        public RefreshDNISesTask() {
        }

        @Override
        public void run() {
            try {
                admin.reloadMasterBackupDNISs();
                LOG.info( "DNISes refreshed" );
            } catch( RemoteException re ) {
                LOG.error( "RefreshDNISesTask failed", re );
            } finally {
                // Set in finally, so a failed reload also waits the full interval before
                // refreshDnisesIfNeeded retries, and the flag is released even on failure.
                dnisesTimestamp.set( System.currentTimeMillis());
                executingRefresh.set( false );
                
            }
            // Also reached after a caught RemoteException, so listeners are notified whether or
            // not the reload worked; any other exception skips this call.
            listeners.proxy().onCacheUpdated();
        }
    }

    public void updateDNISes( Map<Long, MasterBackupDNISValue> dnises ) {
        LOG.entering( "updateDNISes", new Object[]{dnises});
        synchronized( allDnises ) {
            allDnises.clear();
            allDnises.putAll( dnises );
        }
        synchronized( unassignedDnises ) {
            unassignedDnises.clear();
            for( MasterBackupDNISValue masterBackupDNIS: allDnises.values() ) {
                // Only entries whose campaign id is null count as unassigned. They are keyed by
                // master DNIS id and read from allDnises after its lock has been released.
                if( masterBackupDNIS.getCampaignId() == null ) {
                    unassignedDnises.put( masterBackupDNIS.getMasterDNIS().getId(), masterBackupDNIS );
                }
            }
        }
    }

    public void addListener( DnisesCacheListener listener) {
        listeners.addListener( listener );
    }
}
