/*
 * Keeps, per object type, a main store of the latest field values by object id and a delta store
 * of what changed, plus sets of names added and removed. processObject merges incoming field maps:
 * a new or renamed object puts a full copy into the delta, while other updates put only the
 * differing fields there. processObjectRemoval drops the object from both stores and records its
 * name as removed.
 */
package com.syratec.ws.supervisor.management;

import com.syratec.util.StrUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A model that stores objects and tracks their changes.
 */
public class DataModel {

    /**
     * Agent is the only constant; nameFieldName is the key under which an object's name sits in
     * its field map.
     */
    public static enum ObjectType {
        Agent("name");
        
        public final String nameFieldName;

        private ObjectType(String nameFieldName) {
            this.nameFieldName = nameFieldName;
        }
    }

    /**
     * Field name to value map for one object; the map constructor copies its argument, so later
     * changes to the caller's map do not reach the stored value.
     */
    public static class ObjectValue extends HashMap<String, String> {
        private static final long serialVersionUID = 201012230001L;
        
        ObjectValue() {}

        ObjectValue(Map<String, String> map) {
            super(map);
        }

    }
    
    private static class Store extends HashMap<Long, ObjectValue> {
        private static final long serialVersionUID = 201012230001L;
        
        Store() {}
    }

    private static class Storage {
        
        /**
         * Filled with one empty store per object type at construction, so getStore never returns
         * null for a non-null type.
         */
        private final Map<ObjectType, Store> stores = 
                new HashMap<ObjectType, Store>(ObjectType.values().length);
        
        public Storage() {
            for (ObjectType objectType : ObjectType.values()) {
                stores.put(objectType, new Store());
            }
        }
        
        public Store getStore(ObjectType objectType) {
            return stores.get(objectType);
        }
        
    }
    
    private static class StoreState {
        
        /**
         * addName and removeName keep the two sets disjoint: adding a name drops it from
         * removedNames and removing drops it from addedNames, e.g. removing x then adding x leaves
         * x only in addedNames.
         */
        public final Set<String> addedNames = new HashSet<String>();
        public final Set<String> removedNames = new HashSet<String>();
        /**
         * Reset to false by every name add or remove, even when the name is null and no set
         * changes.
         */
        public boolean deltaAllowed = false;
        public long timestamp = 0;
        
    }

    private static class StorageState {
        
        private final Map<ObjectType, StoreState> storeStates = 
                new HashMap<ObjectType, StoreState>(ObjectType.values().length);
        
        public StorageState() {
            for (ObjectType objectType : ObjectType.values()) {
                storeStates.put(objectType, new StoreState());
            }
        }
        
        public StoreState getStoreState(ObjectType objectType) {
            return storeStates.get(objectType);
        }
        
    }
    
    private boolean windowSetUp = false;
    /**
     * Per id, deltaStorage holds either a full copy of the object or only the fields changed since
     * that entry was created.
     */
    private final Storage mainStorage = new Storage();
    private final Storage deltaStorage = new Storage();
    private final StorageState storageState = new StorageState();
    
    private void addName(ObjectType objectType, final String objectName) {
        final StoreState storeState = storageState.getStoreState(objectType);

        if (objectName != null) {
            storeState.addedNames.add(objectName);
            storeState.removedNames.remove(objectName);
        }
        storeState.deltaAllowed = false;
    }

    private void removeName(ObjectType objectType, final String objectName) {
        final StoreState storeState = storageState.getStoreState(objectType);

        if (objectName != null) {
            storeState.addedNames.remove(objectName);
            storeState.removedNames.add(objectName);
        }
        storeState.deltaAllowed = false;
    }
    
    public void processObject(
            ObjectType objectType, 
            Long objectId, 
            final Map<String, String> newObject) {

        final Store mainStore = mainStorage.getStore(objectType);
        final Store deltaStore = deltaStorage.getStore(objectType);
        
        ObjectValue storedObject = mainStore.get(objectId);
        
        // First sighting of this id: the name, if present, is recorded as added and separate
        // copies go to the main and delta stores.
        if (storedObject == null) {
            final String objectName = newObject.get(objectType.nameFieldName);
            addName(objectType, objectName);
            
            storedObject = new ObjectValue(newObject);
            mainStore.put(objectId, storedObject);
            // The delta value object is a copy of the main value, it means
            // that the newly added object should be available in the delta storage.
            deltaStore.put(objectId, new ObjectValue(storedObject));
        } else {
            final String objectNewName = newObject.get(objectType.nameFieldName);
            final String objectStoredName = storedObject.get(objectType.nameFieldName);
            
            // A rename counts only when the name key is present and its value differs; e.g. stored
            // name a and new name b moves a to removedNames and b to addedNames, then the delta
            // gets a full copy of the merged object instead of a diff.
            if (newObject.containsKey(objectType.nameFieldName)
                    && !StrUtils.equals(objectNewName, objectStoredName)) {
                removeName(objectType, objectStoredName);
                addName(objectType, objectNewName);

                storedObject.putAll(newObject);
                deltaStore.put(objectId, new ObjectValue(storedObject));
            } else {
                // Otherwise only changed fields reach the delta, which accumulates across calls;
                // e.g. stored {state=idle} and new {state=busy} give delta {state=busy}, and a
                // later {state=busy} adds nothing.
                ObjectValue deltaObject = deltaStore.get(objectId);
                if (deltaObject == null) {
                    deltaObject = new ObjectValue();
                    deltaStore.put(objectId, deltaObject);
                }
                diffObject(newObject, storedObject, deltaObject);
            }
        }
    }
    
    public void processObjectRemoval(
            ObjectType objectType,
            Long objectId) {
        
        final Store mainStore = mainStorage.getStore(objectType);
        final Store deltaStore = deltaStorage.getStore(objectType);
        
        // The name is recorded as removed only if the id was stored; an unknown id leaves the name
        // sets and deltaAllowed untouched.
        ObjectValue storedObject = mainStore.remove(objectId);
        deltaStore.remove(objectId);
        
        if (storedObject != null) {
            removeName(objectType, storedObject.get(objectType.nameFieldName));
        }
    }
    
    /**
     * Writes each field of newObject whose value differs from the stored one into both
     * storedObject and deltaObject; fields absent from newObject stay as stored and equal values
     * are skipped.
     */
    private void diffObject(
            final Map<String, String> newObject,
            final Map<String, String> storedObject,
            Map<String, String> deltaObject) {
        
        for (Map.Entry<String, String> newEntry : newObject.entrySet()) {
            final String fieldName = newEntry.getKey();
            final String fieldNewValue = newEntry.getValue();
            final String fieldStoredValue = storedObject.get(fieldName);
            
            if (!StrUtils.equals(fieldNewValue, fieldStoredValue)) {
                storedObject.put(fieldName, fieldNewValue);
                deltaObject.put(fieldName, fieldNewValue);
            }
        }
        
    }
}
