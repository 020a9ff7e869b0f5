/*
 * Keeps an in-memory index of schedules grouped by the object they act on (a call list, a
 * campaign, the multi-campaign group or CRM) and tells listeners which objects changed. The
 * constructor subscribes to a schedule ObjectStorage through a SwingInvokerProxy-wrapped listener.
 * UPDATE events insert or replace entries by schedule id. CLEAR and REMOVE events delete them.
 * Each handled event produces a single onChange call carrying the set of affected identifiers. The
 * index is filled only by events received after construction, and listeners are held through a
 * weak proxy.
 */
package com.syratec.cc.ui.admin;

import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.admin.common.ScheduleManager;
import com.syratec.scheduler.sum.SumAppClasses.SumSchedule;
import com.syratec.scheduler.sum.SumAppClasses.SumTask;
import com.syratec.ui.SwingInvokerProxy;
import com.syratec.util.ListenersProxy;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class ScheduledObjects
{
    private static final Logger LOG = new Logger(ScheduledObjects.class);
    
    public interface Listener
    {
        void onChange(final Collection<ObjectIdentifier> affectedObjects);
    }
    
    /**
     * Shared key with a null id: every multi-campaign dispositions schedule lands in this one
     * bucket.
     */
    public static final ObjectIdentifier MULTI_CAMPAIGN_IDENTIFIER = new ObjectIdentifier(ObjectType.CAMPAIGN, null);
    /**
     * Single shared bucket for all CRM schedules.
     */
    public static final ObjectIdentifier CRM_IDENTIFIER = new ObjectIdentifier(ObjectType.CRM, null);
    
    /** Map[ObjectIdentifier, Map[schedule id, SumSchedule]] */
    private final Map<ObjectIdentifier, Map<Long, SumSchedule>> scheduledObjects = new HashMap<ObjectIdentifier, Map<Long, SumSchedule>>();
    /**
     * proxy() turns one onChange call into a call on each registered listener, held weakly.
     */
    private final ListenersProxy<ScheduledObjects.Listener> listenersProxy = ListenersProxy.createWeakProxy(ScheduledObjects.Listener.class, LOG.getImpl());
    
    /**
     * Kept in a field so the wrapped listener has a strong reference for as long as this object
     * lives, alongside the storage's weak registration.
     */
    private final ObjectStorageChangeListener<SumSchedule> objectStorageListener;

    public ScheduledObjects(final ObjectStorage<SumSchedule> schedulesStorage)
    {
        LOG.entering("<init>", schedulesStorage);
        
        objectStorageListener = SwingInvokerProxy.createProxy(new ObjectStorageChangeListener<SumSchedule>()
        {
            public void onObjectStorageChanged(final ObjectStorageChangeEvent<SumSchedule> event)
            {
                onScheduleStorageChanged(event);
            }
        });
        
        schedulesStorage.addWeakListener(objectStorageListener);
    }
    
    public void addWeakListener(final ScheduledObjects.Listener weakListener)
    {
        LOG.entering("addWeakListener", weakListener);
        listenersProxy.addListener(weakListener);
    }

    public void removeWeakListener(final ScheduledObjects.Listener weakListener)
    {
        LOG.entering("removeWeakListener", weakListener);
        listenersProxy.removeListener(weakListener);
    }
    
    /**
     * Returns the live values view of the object's map. For an unknown identifier getMap first
     * inserts an empty map, so even a read query adds an entry.
     */
    public Collection<SumSchedule> getSchedules(final ObjectIdentifier objectIdentifier)
    {
        return getMap(objectIdentifier).values();
    }    
    
    /**
     * Copies into a new list only schedules whose type reports isUIVisibleAndScheduled; the result
     * is not a live view.
     */
    public Collection<SumSchedule> getFtpSchedules(final ObjectIdentifier objectIdentifier)
    {
        Collection<SumSchedule> schedules = new ArrayList<SumSchedule>();
        for (SumSchedule schedule : getSchedules(objectIdentifier)) {
            if(schedule.getType().isUIVisibleAndScheduled()) {
                schedules.add(schedule);
            }
        }
        
        return schedules;
    }
    
    public ScheduleManager.ScheduleState getScheduleState(final ObjectIdentifier objectIdentifier)
    {
        return ScheduleManager.getScheduleState(getSchedules(objectIdentifier));
    }
    
    private void onScheduleStorageChanged(final ObjectStorageChangeEvent<SumSchedule> event)
    {
        LOG.entering("onScheduleStorageChanged");
        
        // Any action other than these three updates nothing and notifies no one.
        switch(event.getAction()) {
        case CLEAR:
        case REMOVE:
            // CLEAR is handled like REMOVE, so only the schedules listed in the event are dropped.
            listenersProxy.proxy().onChange(schedulesRemoved(event.getValues()));
            break;
        case UPDATE:
            listenersProxy.proxy().onChange(schedulesUpdated(event.getValues()));
            break;
        }
    }
    
    /**
     * put replaces by schedule id: an existing schedule is overwritten, a new one is added. The
     * HashSet collapses repeats, so two schedules of the same list yield one identifier.
     */
    private Collection<ObjectIdentifier> schedulesUpdated(final Collection<SumSchedule> schedules)
    {
        LOG.entering("schedulesUpdated");
        
        Collection<ObjectIdentifier> affectedObjects = new HashSet<ObjectIdentifier>();
        for (SumSchedule schedule : schedules) {
            final ObjectIdentifier objectIdentifier = getObjectIdentifier(schedule);
            final Map<Long, SumSchedule> schedulesMap = getMap(objectIdentifier);
            
            schedulesMap.put(schedule.getId(), schedule);
            
            affectedObjects.add(objectIdentifier);
        }
        
        LOG.exiting("schedulesUpdated", affectedObjects);
        return affectedObjects;
    }
    
    /**
     * Removing an id that is not indexed is harmless: getMap may create an empty map for it, and
     * the size check then drops that map again.
     */
    private Collection<ObjectIdentifier> schedulesRemoved(final Collection<SumSchedule> schedules)
    {
        LOG.entering("schedulesRemoved");
        
        Collection<ObjectIdentifier> affectedObjects = new HashSet<ObjectIdentifier>();
        for (SumSchedule schedule : schedules) {
            final ObjectIdentifier objectIdentifier = getObjectIdentifier(schedule);
            final Map<Long, SumSchedule> schedulesMap = getMap(objectIdentifier);
            
            schedulesMap.remove(schedule.getId());
            
            // Clear object's schedules if there is no any schedules
            if (schedulesMap.size() == 0) {
                scheduledObjects.remove(objectIdentifier);
            }
            
            affectedObjects.add(objectIdentifier);
        }
        
        LOG.exiting("schedulesRemoved", affectedObjects);
        return affectedObjects;
    }
    
    private Map<Long, SumSchedule> getMap(final ObjectIdentifier objectIdentifier)
    {
        Map<Long, SumSchedule> schedules = scheduledObjects.get(objectIdentifier);
        if (schedules == null) {
            schedules = new HashMap<Long, SumSchedule>();
            scheduledObjects.put(objectIdentifier, schedules);
        }
        return schedules;
    }

    /**
     * Call-list tasks map by list id. Single-campaign dispositions map by the first element of
     * getCampaignsIds, so they need at least one. Multi-campaign and CRM tasks map to the shared
     * constants.
     */
    private static ObjectIdentifier getObjectIdentifier(final SumSchedule schedule)
    {
        final SumTask task = schedule.getTask();
        switch (task.getType()) {
        case CALL_LIST:
            return new ObjectIdentifier(ObjectType.LIST, task.getCallListId());
        case DISPOSITIONS:
            return task.isMultiCampaign() 
                    ? MULTI_CAMPAIGN_IDENTIFIER
                    : new ObjectIdentifier(ObjectType.CAMPAIGN, task.getCampaignsIds().iterator().next());
        case CRM:
            return CRM_IDENTIFIER;
        }
        // Any other task type throws, and the exception escapes the storage event handler.
        throw new IllegalArgumentException("unexpected SumImportType: " + task.getType());
    }
}
