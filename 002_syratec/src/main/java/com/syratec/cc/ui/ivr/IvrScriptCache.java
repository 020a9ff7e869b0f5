/*
 * Keeps four storages of its own, for public, owned and all scripts and for script ownership, in
 * step with the light script and object ownership storages it listens to, and answers ownership
 * and permission questions from them. A script goes to the owned storage when an ownership record
 * with its id exists, and to the public one otherwise. The all storage receives every script
 * either way. Script events add or remove scripts, while ownership events only move scripts
 * already present between the public and owned storages. Instances come only from Builder.build,
 * which subscribes both listeners after construction.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.interfaces.EntityId;
import com.syratec.cc.interfaces.IvrScriptLightValue;
import com.syratec.cc.interfaces.ObjectOwnershipValue;
import com.syratec.cc.interfaces.RoledId;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.objects.ObjectStorageImpl;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.objects.ReadOnlyObjectStorage;
import com.syratec.cc.ui.admin.AdminPermissionsUtils;
import com.syratec.cc.ui.ivr.mappers.IvrScriptOwnershipMapper;
import com.syratec.inf.interfaces.UserValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import org.apache.commons.lang.Validate;

/**
 * Service for getting data about IVR scripts.
 */
public class IvrScriptCache implements IvrScriptOwnershipService {

    /**
     * Base script info.
     */
    private final ReadOnlyObjectStorage<IvrScriptLightValue> lightScriptStorage;
    /**
     * Storage with info about script ownership.
     */
    private final ObjectStorage<IvrScriptOwnershipValue> scriptOwnershipStorage;
    /**
     * Used to resolve owners: an owner id missing here makes an ownership orphan, and a master
     * admin found here gains CAN_REMOVE.
     */
    private final ReadOnlyObjectStorage<UserValue> userStorage;
    private final ReadOnlyObjectStorage<ObjectOwnershipValue> objectOwnershipStorage;
    /**
     * These three script storages are created here and filled only by the two listeners and
     * updateFullScriptValue.
     */
    private final ObjectStorage<IvrScriptValueHolder> publicScriptStorage;
    private final ObjectStorage<IvrScriptValueHolder> ownedScriptStorage;
    private final ObjectStorage<IvrScriptValueHolder> allScriptStorage;

    /**
     * Kept in fields so the cache holds its own reference to each listener it registers through
     * addWeakListener.
     */
    private ObjectStorageChangeListener<IvrScriptLightValue> lightScriptChangeListener;
    private ObjectStorageChangeListener<ObjectOwnershipValue> objectOwnershipChangeListener;

    private IvrScriptCache(Builder builder) {
        this.userStorage = builder.getUserStorage();
        this.objectOwnershipStorage = builder.getObjectOwnershipStorage();
        this.lightScriptStorage = builder.getLightScriptStorage();
        this.publicScriptStorage = new ObjectStorageImpl<>(ObjectType.IVRSCRIPT);
        this.ownedScriptStorage = new ObjectStorageImpl<>(ObjectType.IVRSCRIPT);
        this.allScriptStorage = new ObjectStorageImpl<>(ObjectType.IVRSCRIPT);
        this.scriptOwnershipStorage = new ObjectStorageImpl<>(ObjectType.OWNERSHIP);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void init() {
        subscribe();
    }

    /**
     * Chooses by the ownership storage at the moment of the call, so where a script first lands
     * depends on whether its ownership record arrived before the script event; ownership events
     * move it later.
     */
    private ObjectStorage<IvrScriptValueHolder> selectScriptStorage(Long scriptId) {
        if (isOwned(scriptId)) {
            return ownedScriptStorage;
        }
        return publicScriptStorage;
    }

    private boolean isOwned(Long scriptId) {
        return scriptOwnershipStorage.findById(scriptId) != null;
    }

    private void subscribe() {
        lightScriptChangeListener = createScriptChangeListener();
        lightScriptStorage.addWeakListener(lightScriptChangeListener);

        objectOwnershipChangeListener = createOwnershipListener();
        objectOwnershipStorage.addWeakListener(objectOwnershipChangeListener);
    }

    @Override
    public boolean isUserHasPermissions(Long scriptId, Long userId, IvrScriptPermission... permissions) {
        IvrScriptOwnershipValue ownershipInfo = getUserScriptOwnership(userId, scriptId);
        return ownershipInfo == null || ownershipInfo.hasPermissions(permissions);
    }

    @Override
    public Collection<IvrScriptValueHolder> getScriptsOwnedByUser(Long userId) {
        if (userId == null) {
            return Collections.emptyList();
        }
        Collection<IvrScriptValueHolder> scriptsOwnedByUser = new ArrayList<>();
        for (IvrScriptOwnershipValue ownershipValue : scriptOwnershipStorage.getValues()) {
            if (userId.equals(ownershipValue.getUserId())) {
                final Long scriptId = ownershipValue.getId();
                IvrScriptValueHolder ownedIvrScript = ownedScriptStorage.findById(scriptId);
                if (ownedIvrScript != null) {
                    scriptsOwnedByUser.add(ownedIvrScript);
                }
            }
        }
        return scriptsOwnedByUser;
    }

    public ReadOnlyObjectStorage<IvrScriptOwnershipValue> getIvrScriptOwnershipStorage() {
        return scriptOwnershipStorage;
    }

    /**
     * These getters hand out the live internal storages through the read-only type, not copies, so
     * callers see later changes.
     */
    public ReadOnlyObjectStorage<IvrScriptValueHolder> getPublicIvrScriptStorage() {
        return publicScriptStorage;
    }

    public ReadOnlyObjectStorage<IvrScriptValueHolder> getOwnedIvrScriptStorage() {
        return ownedScriptStorage;
    }

    public ReadOnlyObjectStorage<IvrScriptValueHolder> getAllIvrScriptStorage() {
        return allScriptStorage;
    }

    @Override
    public IvrScriptOwnershipValue getUserScriptOwnership(Long userId, Long scriptId) {
        if (scriptId == null) {
            return null;
        }
        IvrScriptOwnershipValue ownershipInfo = getScriptOwnership(scriptId);
        if (ownershipInfo == null) {
            return null;
        }
        // The owner is checked first, so an owner who is also a master admin gets every permission
        // rather than only CAN_REMOVE added.
        if(isUserOwner(userId, ownershipInfo)) {
            IvrScriptOwnershipValue allPermissionsOwner = new IvrScriptOwnershipValue(ownershipInfo);
            allPermissionsOwner.setPermissions(EnumSet.allOf(IvrScriptPermission.class));
            return allPermissionsOwner;
        }
        if (isUserPartitionMaster(userId)) {
            IvrScriptOwnershipValue partitionMasterOwnership = new IvrScriptOwnershipValue(ownershipInfo);
            Set<IvrScriptPermission> permissions = partitionMasterOwnership.getPermissions();
            permissions.add(IvrScriptPermission.CAN_REMOVE);
            partitionMasterOwnership.setPermissions(permissions);
            return partitionMasterOwnership;
        }
        return new IvrScriptOwnershipValue(ownershipInfo);
    }

    @Override
    public IvrScriptOwnershipValue getScriptOwnership(Long scriptId) {
        IvrScriptOwnershipValue scriptOwnershipValue = scriptOwnershipStorage.findById(scriptId);
        return scriptOwnershipValue != null ? new IvrScriptOwnershipValue(scriptOwnershipValue) : null;
    }

    @Override
    public boolean isOrphanOwnership(IvrScriptOwnershipValue ownershipInfo) {
        Long ownerId = ownershipInfo.getUserId();
        UserValue owner = userStorage.findById(ownerId);
        return owner == null;
    }

    /**
     * Stores the full value only in the all storage and leaves the public and owned storages
     * untouched; null values and null ids are ignored.
     */
    public void updateFullScriptValue(IvrScriptValueHolder scriptValue) {
        if (scriptValue == null || scriptValue.getId() == null) {
            return;
        }
        allScriptStorage.update(scriptValue);
    }

    /**
     * Writes both the chosen public or owned storage and the all storage, so the all storage
     * follows every script event.
     */
    private void addToStorage(Long scriptId, IvrScriptValueHolder scriptValueHolder) {
        selectScriptStorage(scriptId).update(scriptValueHolder);
        allScriptStorage.update(scriptValueHolder);
    }

    /**
     * Removes from the storage chosen by the current ownership state and from the all storage,
     * passing the event's user through.
     */
    private void removeFromStorage(Long scriptId, RoledId roleId) {
        selectScriptStorage(scriptId).remove(scriptId, roleId);
        allScriptStorage.remove(scriptId, roleId);
    }

    /**
     * Master admin status is decided by AdminPermissionsUtils for the user found by this id.
     */
    private boolean isUserPartitionMaster(Long userId) {
        UserValue userValue = userStorage.findById(userId);
        return AdminPermissionsUtils.isMasterAdmin(userValue);
    }

    private boolean isUserOwner(Long userId, IvrScriptOwnershipValue ownershipValue) {
        return ownershipValue.getUserId().equals(userId);
    }

    /**
     * Mirrors light script events: CLEAR and REMOVE drop each listed script, UPDATE wraps it with
     * createFromLightValue and stores it, and any other action is ignored.
     */
    private ObjectStorageChangeListener<IvrScriptLightValue> createScriptChangeListener() {
        return new ObjectStorageChangeListener<IvrScriptLightValue>() {
            @Override
            public void onObjectStorageChanged(ObjectStorageChangeEvent<IvrScriptLightValue> event) {
                ObjectStorageChangeEvent.Action action = event.getAction();
                RoledId roleId = event.getUser();
                for (IvrScriptLightValue value : event.getValues()) {
                    Long scriptId = value.getId();
                    if (action.equals(ObjectStorageChangeEvent.Action.CLEAR)
                            || action.equals(ObjectStorageChangeEvent.Action.REMOVE)) {
                        removeFromStorage(scriptId, roleId);
                    } else if (action.equals(ObjectStorageChangeEvent.Action.UPDATE)) {
                        addToStorage(scriptId, IvrScriptValueHolder.createFromLightValue(value));
                    }
                }
            }
        };
    }

    private ObjectStorageChangeListener<ObjectOwnershipValue> createOwnershipListener() {
        return new ObjectOwnershipChangeListener();
    }

    /**
     * Handles ownership events for IVR entities only. The ownership storage is changed first, then
     * the script is moved: on CLEAR or REMOVE from owned to public, on UPDATE from public to
     * owned, and only if it is in the source storage. CLEAR empties the whole ownership storage,
     * but only the scripts listed in the event are moved.
     */
    private class ObjectOwnershipChangeListener implements ObjectStorageChangeListener<ObjectOwnershipValue> {
        @Override
        public void onObjectStorageChanged(ObjectStorageChangeEvent<ObjectOwnershipValue> event) {
            ObjectStorageChangeEvent.Action action = event.getAction();
            RoledId roleId = event.getUser();
            for (ObjectOwnershipValue ownershipValue : event.getValues()) {
                EntityId entityId = ownershipValue.getEntityId();
                if (EntityId.EntityType.IVR.equals(entityId.getType())) {
                    Long scriptId = entityId.getId();
                    if (action.equals(ObjectStorageChangeEvent.Action.CLEAR)
                            || action.equals(ObjectStorageChangeEvent.Action.REMOVE)) {
                        if (action.equals(ObjectStorageChangeEvent.Action.CLEAR)) {
                            scriptOwnershipStorage.clear();
                        } else {
                            scriptOwnershipStorage.remove(scriptId, roleId);
                        }
                        IvrScriptValueHolder ownedScript = ownedScriptStorage.findById(scriptId);
                        if (ownedScript != null) {
                            ownedScriptStorage.remove(scriptId, roleId);
                            publicScriptStorage.update(ownedScript);
                        }
                    } else if (action.equals(ObjectStorageChangeEvent.Action.UPDATE)) {
                        // The mapper converts the generic ownership value into the script
                        // ownership form kept in scriptOwnershipStorage.
                        scriptOwnershipStorage.update(IvrScriptOwnershipMapper.INSTANCE.firstToSecond(ownershipValue));
                        IvrScriptValueHolder freeScript = publicScriptStorage.findById(scriptId);
                        if (freeScript != null) {
                            publicScriptStorage.remove(scriptId, roleId);
                            ownedScriptStorage.update(freeScript);
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects the three source storages; build requires all of them.
     */
    public static final class Builder {

        private ReadOnlyObjectStorage<IvrScriptLightValue> lightScriptStorage;
        private ReadOnlyObjectStorage<ObjectOwnershipValue> objectOwnershipStorage;
        private ReadOnlyObjectStorage<UserValue> userStorage;

        private Builder() {
        }

        public Builder withLightIvrScriptStorage(ReadOnlyObjectStorage<IvrScriptLightValue> storage) {
            lightScriptStorage = storage;
            return this;
        }

        public Builder withObjectOwnershipStorage(ReadOnlyObjectStorage<ObjectOwnershipValue> storage) {
            this.objectOwnershipStorage = storage;
            return this;
        }

        public Builder withUserStorage(ReadOnlyObjectStorage<UserValue> storage) {
            this.userStorage = storage;
            return this;
        }

        /**
         * Validate.notNull throws IllegalArgumentException for any missing storage. init runs
         * after the constructor, so listeners are registered only on a fully built cache.
         */
        public IvrScriptCache build() {
            Validate.notNull(lightScriptStorage);
            Validate.notNull(objectOwnershipStorage);
            Validate.notNull(userStorage);
            IvrScriptCache ivrScriptService = new IvrScriptCache(this);
            ivrScriptService.init();
            return ivrScriptService;
        }

        private ReadOnlyObjectStorage<IvrScriptLightValue> getLightScriptStorage() {
            return lightScriptStorage;
        }

        private ReadOnlyObjectStorage<ObjectOwnershipValue> getObjectOwnershipStorage() {
            return objectOwnershipStorage;
        }

        private ReadOnlyObjectStorage<UserValue> getUserStorage() {
            return userStorage;
        }
    }
}
